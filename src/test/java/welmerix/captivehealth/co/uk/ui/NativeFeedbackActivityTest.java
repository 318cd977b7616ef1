/*
 * Drives the native feedback form end to end. open logs in, loads the dashboard host, waits for
 * the feedback list's adapter and taps its second row to start the form. fill writes the four text
 * fields, and submit taps the button and returns the message of the newest alert, so every test
 * reads its outcome from that alert. The tests cover a sent form whose fields are cleared and
 * whose values reach the server's feedback submissions, local refusals that move focus to the
 * field at fault, and a form the server refuses that keeps its input.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;

public class NativeFeedbackActivityTest extends StandInTest {

    /**
     * Set only by open, so each test calls open before field, fill or submit touch it.
     */
    private NativeFeedbackActivity activity;

    @Test
    public void submitSendsTheFormAndClearsTheFields() {
        open();
        assertEquals("Report a concern", activity.getSupportActionBar().getTitle());
        assertEquals("Tell us about something that worried you at work.",
                text(activity, R.id.txt_subtitle));
        // The submission count before sending is taken as the index of the new one. With three
        // already stored, the form sent here is read back at index 3, so submissions from earlier
        // tests do not matter.
        int before = storedOnServer("feedback", "submissions").size();

        fill("The ward door sticks", "Ward 4", "jo@trust.example", "0123");
        assertEquals(activity.getString(R.string.formSubmission_success), submit(true));

        assertEquals("", field(R.id.edit_comments).getText().toString());
        assertEquals("", field(R.id.txt_email).getText().toString());
        Map<String, Object> sent = storedOnServer("feedback", "submissions").get(before);
        assertEquals("The ward door sticks", sent.get("comment"));
        assertEquals("Ward 4", sent.get("caresettings"));
        assertEquals("jo@trust.example", sent.get("email"));
        // Compared as text, so the check holds whatever type the stored value was parsed into.
        assertEquals("1", String.valueOf(sent.get("feedbackid")));
        assertEquals("1", String.valueOf(sent.get("user")));
    }

    @Test
    public void aTooShortEmailIsRefused() {
        open();
        // A five-character address is refused before sending, the email message is shown, and
        // focus goes to the email field.
        fill("Too warm", "Ward 4", "a@b.c", "");
        assertEquals("Please enter a valid email address or leave it blank", submit(false));
        assertTrue(field(R.id.txt_email).hasFocus());
    }

    @Test
    public void commentsAndCareSettingAreRequired() {
        open();
        // The comments are filled but the care setting is empty, so the required-field message is
        // shown and the care setting field takes focus.
        fill("Too warm", "", "", "");
        assertEquals(activity.getString(R.string.rateapp_msg), submit(false));
        assertTrue(field(R.id.txt_caresettings).hasFocus());
    }

    @Test
    public void aFormTheServerRefusesKeepsTheFields() {
        open();
        // Comments of only spaces get past the local checks and are sent, and the server's refusal
        // shows the failure message while the care setting text stays.
        fill("   ", "Ward 4", "", "");
        assertEquals(activity.getString(R.string.formSubmission_failed), submit(true));
        assertEquals("Ward 4", field(R.id.txt_caresettings).getText().toString());
    }

    /** Opens the NATIVE item from the feedback list, as a user does. */
    private void open() {
        logIn("jsmith", "secret1");
        dashboardHost();
        FeedbackListActivity list = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.feedback_list);
        // The list is filled by an asynchronous load, so a row can be tapped only after an adapter
        // is set.
        waitFor(() -> rows.getAdapter() != null);
        // Index 1 is the second row, the NATIVE item, and startScreen runs the intent that the tap
        // started.
        activity = startScreen(tapRow(list, rows, 1), NativeFeedbackActivity.class);
    }

    private EditText field(int id) {
        return activity.findViewById(id);
    }

    private void fill(String comments, String careSetting, String email, String phone) {
        field(R.id.edit_comments).setText(comments);
        field(R.id.txt_caresettings).setText(careSetting);
        field(R.id.txt_email).setText(email);
        field(R.id.txt_phone).setText(phone);
    }

    /** Taps submit and returns the message of the alert shown, waiting for the server when asked. */
    private String submit(boolean sent) {
        // The alert already showing is kept so the one raised by this tap can be told apart from
        // it.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.btn_submit).performClick();
        if (sent) {
            // A sent form raises its alert only after the server answers, so the test waits for
            // the latest alert to change. A local refusal raises it at once and needs no wait.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != shown);
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Fails if no new alert appeared, rather than returning the message of an older one.
        assertNotEquals(shown, alert);
        return Shadows.shadowOf(alert).getMessage().toString();
    }
}
