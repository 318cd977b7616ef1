/*
 * Saves credentials, resumes the session and, once the app's queue has finished a request, checks
 * that the app is still logged out.
 */
package welmerix.captivehealth.co.uk;

import static org.junit.Assert.assertFalse;

import com.android.volley.RequestQueue;

import org.junit.Test;

public class StaffApplicationTest extends StandInTest {

    @Test
    public void savedCredentialsTheServerRejectsLeaveTheAppLoggedOut() {
        StaffApplication app = StaffApplication.getInstance();
        app.saveCredential("jsmith", "an-old-password");
        app.setLogged(false);
        boolean[] answered = {false};
        app.getVolleyQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) answered[0] = true;
        });
        app.resumeSession();
        // Waiting for isLogged, as logIn does, would time out when the login fails, so the test
        // waits for the first finished request instead.
        waitFor(() -> answered[0]);
        assertFalse(app.isLogged());
    }
}
