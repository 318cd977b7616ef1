/*
 * Implements CookieStore by passing each of its six calls straight to the store of a private
 * CookieManager. It adds no rules of its own and returns whatever that store returns.
 */
package welmerix.captivehealth.co.uk.utils;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * The app's cookie jar: keeps the session cookies in memory for the life of the process.
 */
public class CustomCookieStore implements CookieStore {

    /**
     * Only the manager's store is kept; the manager itself is not used again.
     */
    private final CookieStore store = new CookieManager().getCookieStore();

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        return store.removeAll();
    }
}
