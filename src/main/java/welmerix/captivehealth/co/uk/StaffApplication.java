/*
 * Process-wide application object. On create it sets up the Connect SDK, Flurry analytics, a
 * cookie store and a Volley queue, then tries to log back in with saved credentials. onCreate must
 * run before the other members, because preferences, cookieStore and volleyQueue are set only in
 * init. Credentials and a cookie string live in the private "ch" preferences file. saveCredential
 * writes them, resumeSession reads them, and openSession posts a LoginRequest that, on success,
 * sets the static login flag and sends the Firebase token to CHAPI.
 */
package welmerix.captivehealth.co.uk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;

import welmerix.captivehealth.co.uk.requests.LoginRequest;
import welmerix.captivehealth.co.uk.responses.LoginResponse;
import welmerix.captivehealth.co.uk.ui.QualityMattersActivity;
import welmerix.captivehealth.co.uk.utils.CHAPI;
import welmerix.captivehealth.co.uk.utils.CustomCookieStore;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.interfaces.Application;

public class StaffApplication extends Application {

    private static final String TAG = "CaptiveHealthApplicatio";

    /**
     * Preference file name and key names; all are non-final statics.
     */
    private static String PREFS = "ch";
    private static String PREF_COOKIE = "savecookie";
    private static String PREF_USERNAME = "username";
    private static String PREF_PASSWORD = "password";

    /**
     * Set by the first onCreate only; getInstance returns null before that.
     */
    private static StaffApplication instance;
    private RequestQueue volleyQueue;
    private CookieStore cookieStore;

    /**
     * Static and reset to false by init. It becomes true only through saveCredential,
     * setLogged(true) or a successful login response.
     */
    private static boolean isLoggedIn;
    private SharedPreferences preferences;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

        String appId;
        // Looks up a string resource by name at run time; getIdentifier returns 0 when no such
        // resource exists, and the fallback literal is used.
        int appIdResId = this.getResources().getIdentifier("canonical_application_id", "string", this.getPackageName());
        if (appIdResId != 0) {
            appId = this.getString(appIdResId);
        } else {
            appId = "worcester.staff.connect";
        }
        Connect.init(this, getString(R.string.connect_api_url), Router.class, appId);
        initializeFlurry();

        // Keeps the first instance if onCreate were ever called again.
        if (instance == null)
            instance = this;

        // Runs last, so instance is already set when resumeSession queues its login request.
        init();
    }

    private void init() {

        preferences = getSharedPreferences(PREFS, MODE_PRIVATE);
        // Each process start begins logged out, even when credentials are stored, until the
        // asynchronous login succeeds.
        isLoggedIn = false;

        cookieStore = new CustomCookieStore();
        // Installs the manager as the JVM-wide default, so HttpURLConnection traffic keeps its
        // cookies in cookieStore, which logout later empties; ACCEPT_ALL takes every cookie a
        // server sends.
        CookieHandler.setDefault(new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL));

        // The queue must exist before resumeSession, which adds a request to it.
        volleyQueue = Volley.newRequestQueue(this);

        resumeSession();

    }

    private void initializeFlurry() {
        // Uses the flurry_api_key string resource, logs at VERBOSE and captures uncaught
        // exceptions.
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .withCaptureUncaughtExceptions(true)
                .withContinueSessionMillis(10)
                .withLogLevel(Log.VERBOSE)
                .build(this, getString(R.string.flurry_api_key));
    }

    public static StaffApplication getInstance() {
        return instance;
    }

    @Override
    public RequestQueue getVolleyQueue() {
        return volleyQueue;
    }

    /**
     * Only requestCode 100 with RESULT_OK acts, starting QualityMattersActivity from the caller's
     * context; every other code or result does nothing.
     */
    public void onActivityResults(Context context, int requestCode, int resultCode) {
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    context.startActivity(new Intent(this, QualityMattersActivity.class));
                }
                break;
            default:
                break;
        }
    }

    public String getCookie() {
        // Returns null if no cookie was ever saved, or after logout.
        return preferences.getString(PREF_COOKIE, null);
    }

    public void saveCookie(String cookie) {
        // apply writes in the background and does not report failure.
        preferences.edit().putString(PREF_COOKIE, cookie).apply();
    }

    public void saveCredential(String username, String password) {
        // The flag is set without checking the credentials against the server.
        isLoggedIn = true;
        Log.d(TAG, "saveCredential(): u: " + username);
        // Two separate editors, so each value is written by its own apply.
        preferences.edit().putString(PREF_USERNAME, username).apply();
        preferences.edit().putString(PREF_PASSWORD, password).apply();
    }

    public String getUsername() {
        return preferences.getString(PREF_USERNAME, null);
    }

    public String getPassword() {
        return preferences.getString(PREF_PASSWORD, null);
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    @Override
    public boolean isLogged() {
        return isLoggedIn;
    }

    @Override
    public void setLogged(boolean logged) {
        isLoggedIn = logged;
    }

    public boolean logout() {
        // commit writes at once and returns whether the clear succeeded. Because every key is
        // removed, the next resumeSession finds no credentials and does nothing.
        isLoggedIn = false;
        cookieStore.removeAll();
        return preferences.edit().clear().commit();

    }

    public void resumeSession() {
        String username = getUsername();
        String password = getPassword();

        // Both values must be non-null; empty strings still pass and trigger a login attempt.
        if (username != null && password != null)
            openSession(username, password);

    }

    private void openSession(String username, String password) {
        Log.d(TAG, "Attempting to authenticate with username: " + username);

        // The request runs off the calling thread; its outcome reaches only the listeners below,
        // and this method returns at once.
        volleyQueue.add(
                new LoginRequest(username,
                        password, new Response.Listener<LoginResponse>() {
                    @Override
                    public void onResponse(LoginResponse response) {
                        // A failed response leaves isLoggedIn unchanged, which is false after
                        // init.
                        if (!response.isLogged()) {
                            Log.d(TAG, "Authentication failed: " + response.getError());
                            return;
                        }
                        Log.d(TAG, "Authenticated");
                        isLoggedIn = true;
                        // The token is fetched only after a successful login, and an empty token
                        // is not sent.
                        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                            if (!token.isEmpty()) {
                                CHAPI.updatePushToken(token);
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network or server errors are only logged; nothing retries and the flag
                        // stays as it was.
                        Log.d(TAG, "Authentication failed: " + error.toString());
                    }
                }));
    }

}
