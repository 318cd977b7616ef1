package welmerix.captivehealth.co.uk.services;

import org.junit.Test;
import org.robolectric.Robolectric;

import welmerix.captivehealth.co.uk.StandInTest;

public class WelmeRixFirebaseMessagingServiceTest extends StandInTest {

    @Test
    public void aNewTokenReachesTheServerWhileLoggedIn() {
        logIn("apatel", "secret3");
        // A new value on every run, so a token left on the server by an earlier run cannot satisfy
        // the check.
        String token = "token-" + System.nanoTime();
        Robolectric.setupService(WelmeRixFirebaseMessagingService.class).onNewToken(token);
        // Polls the server's stored users, because the update is checked where it lands.
        waitFor(() -> storedOnServer("users").stream().anyMatch(user ->
                "apatel".equals(user.get("username")) && token.equals(user.get("push_token"))));
    }
}
