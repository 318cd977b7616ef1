package welmerix.captivehealth.co.uk.services;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import welmerix.captivehealth.co.uk.StandInTest;

public class WelmeRixFirebaseMessagingServiceTest extends StandInTest {

    @Test
    public void aNewTokenReachesTheServerWhileLoggedIn() {
        logIn("apatel", "secret3");
        String token = "token-" + System.nanoTime();
        Robolectric.setupService(WelmeRixFirebaseMessagingService.class).onNewToken(token);
        waitFor(() -> token.equals(storedUser("apatel").get("push_token")));
    }

    /** The stand-in server's stored record of a user (its state, read as the server keeps it). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> storedUser(String username) {
        try {
            Field server = StandInTest.class.getDeclaredField("server");
            server.setAccessible(true);
            Object stub = server.get(null);
            Field api = stub.getClass().getDeclaredField("api");
            api.setAccessible(true);
            Object state = api.get(stub);
            Field db = state.getClass().getDeclaredField("db");
            db.setAccessible(true);
            for (Map<String, Object> u : (List<Map<String, Object>>) ((Map<String, Object>) db.get(state)).get("users")) {
                if (username.equals(u.get("username"))) return u;
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
