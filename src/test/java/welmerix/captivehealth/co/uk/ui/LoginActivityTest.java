/*
 * Tests the login screen, with the CMS theme loaded before each test through dashboardHost().
 * login() builds the screen from an intent and submit() fills both fields and clicks log-in.
 * alert() turns the latest dialog into "title: message" for comparison. The tests cover where the
 * screen goes after success, that the user name and password are kept by StaffApplication, and
 * passwords with reserved characters. They also cover answers arriving after the screen is
 * destroyed, checks made before any request is sent, the server's error message and the browser
 * links.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import uk.co.melrevio.connectsdk.models.ContentItem;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.requests.LoginRequest;

public class LoginActivityTest extends StandInTest {

    @Before
    public void loadTheCms() {
        // The login screen takes its status bar colour from the CMS theme the dashboard loads.
        dashboardHost();
    }

    private static LoginActivity login(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
    }

    private static void submit(LoginActivity activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.email)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.log_in_button).performClick();
    }

    private static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Joining title and message lets one string assertion check both, such as "Login: Username
        // not valid".
        return Shadows.shadowOf(dialog).getTitle() + ": " + Shadows.shadowOf(dialog).getMessage();
    }

    @Test
    public void loggingInSavesTheCredentialsAndOpensTheNextScreen() {
        LoginActivity activity = login(intent().putExtra(LoginActivity.NEXT_ACTIVITY, WhoswhoActivity.class.getName()));
        submit(activity, "jsmith", "secret1");
        // The login answer arrives asynchronously, so the test waits for the screen to finish
        // before reading the started intent.
        waitFor(activity::isFinishing);
        assertEquals(WhoswhoActivity.class.getName(), started(activity).getComponent().getClassName());
        StaffApplication app = StaffApplication.getInstance();
        assertTrue(app.isLogged());
        assertEquals("jsmith", app.getUsername());
        assertEquals("secret1", app.getPassword());
    }

    @Test
    public void loggingInFromAnAuthTileJustFinishes() {
        LoginActivity activity = login(intent().putExtra(LoginActivity.FINISH_AFTER_LOGIN, true));
        submit(activity, "bjones", "secret2");
        waitFor(activity::isFinishing);
        // With FINISH_AFTER_LOGIN the screen finishes without starting anything, so no started
        // intent is recorded.
        assertNull(started(activity));
    }

    @Test
    public void loggingInFromAnAuthSegmentOpensTheSegment() {
        LoginActivity activity = login(routeFromDashboard("content://my-updates"));
        submit(activity, "jsmith", "secret1");
        waitFor(activity::isFinishing);
        Intent segment = started(activity);
        assertEquals(SegmentedActivity.class.getName(), segment.getComponent().getClassName());
        // The segment is opened with the ContentItem of the route that led to the login screen,
        // carried in the "content_item" extra.
        assertEquals("My updates", ((ContentItem) segment.getParcelableExtra("content_item")).getTitle());
    }

    @Test
    public void aPasswordWithReservedCharactersLogsIn() {
        LoginActivity activity = login(intent().putExtra(LoginActivity.FINISH_AFTER_LOGIN, true));
        // The password holds ampersand, plus, space and hash, which all have special meaning in
        // URL and form encoding. It must reach the server and be stored unchanged.
        submit(activity, "ekhan", "s&cret+73 #");
        waitForFinishedRequests(LoginRequest.class, 1);
        assertTrue(StaffApplication.getInstance().isLogged());
        assertEquals("s&cret+73 #", StaffApplication.getInstance().getPassword());
    }

    @Test
    public void answersArrivingAfterTheScreenIsClosedStillLogIn() {
        // Each screen submits and is destroyed before its answer comes back. The wrong password
        // goes first, so the last answer to arrive is the good one, and the app must end up logged
        // in with no screen left.
        for (String password : new String[]{"wrong-password", "secret1"}) {
            ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class, intent()).setup();
            submit(screen.get(), "jsmith", password);
            screen.pause().stop().destroy();
        }
        // Both requests are waited for, whatever order they finish in.
        waitForFinishedRequests(LoginRequest.class, 2);
        assertTrue(StaffApplication.getInstance().isLogged());
    }

    @Test
    public void userNameAndPasswordAreCheckedBeforeAnythingIsSent() {
        LoginActivity activity = login(intent());
        submit(activity, "12345", "secret1");
        // The dialogs are read right after each click with no wait, so these checks must run
        // locally before any request is sent. Here an all-digit user name, a four-letter password
        // and an all-digit password are each rejected.
        assertEquals("Login: Username not valid", alert());
        submit(activity, "jsmith", "abcd");
        assertEquals("Login: Password not valid", alert());
        submit(activity, "jsmith", "123456");
        assertEquals("Login: Password not valid", alert());
        assertFalse(StaffApplication.getInstance().isLogged());
    }

    @Test
    public void aWrongPasswordShowsTheServersError() {
        LoginActivity activity = login(intent());
        submit(activity, "jsmith", "wrong-password");
        // Unlike the local checks, this dialog only appears once the server answers, hence the
        // wait.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Login failed: Incorrect username or password.", alert());
        assertFalse(StaffApplication.getInstance().isLogged());
        // A failed login leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void forgotPasswordPrivacyAndSignUpOpenTheBrowser() {
        LoginActivity activity = login(intent());
        activity.findViewById(R.id.forgot_password_button).performClick();
        assertEquals("http://127.0.0.1:8089/public/user/pass-recovery", browsed(activity));
        activity.findViewById(R.id.privacy_button).performClick();
        assertEquals("http://127.0.0.1:8089/privacy-policy", browsed(activity));
        activity.findViewById(R.id.sign_up_button).performClick();
        assertEquals("http://127.0.0.1:8089/public/user/user/typeId/2", browsed(activity));
    }

    private static String browsed(LoginActivity activity) {
        Intent next = started(activity);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        // Each link opens BrowserActivity with a Serializable Urldetails in the "url" extra.
        return ((Urldetails) next.getSerializableExtra("url")).getUrl();
    }
}
