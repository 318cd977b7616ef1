package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Keyword;
import welmerix.captivehealth.co.uk.requests.KeywordRequest;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SaveKeywordsRequest;

public class SettingsKeywordsActivityTest extends StandInTest {

    /** The keywords screen as settings opens it, with the saved keywords shown. */
    private SettingsKeywordsActivity keywordsOf(String user, String password, String first) {
        logIn(user, password);
        // Opened from settings, so the keyword screen gets the intent settings builds.
        SettingsActivity settings = openRoute("content://settings", SettingsActivity.class);
        waitForFinishedRequests(ProfileRequest.class, 1);
        settings.findViewById(R.id.btn_keyword).performClick();
        SettingsKeywordsActivity activity = startScreen(started(settings), SettingsKeywordsActivity.class);
        // The field is empty until the server's keywords arrive, so the wait is on the expected
        // first keyword.
        waitFor(() -> field(activity, 0).getText().toString().equals(first));
        return activity;
    }

    private static EditText field(SettingsKeywordsActivity activity, int i) {
        // Indices 0 to 2 pick one of the three keyword fields; any other index throws.
        return activity.findViewById(new int[]{R.id.keyword_0, R.id.keyword_1, R.id.keyword_2}[i]);
    }

    private static Keyword stored() {
        return fetchFromServer(KeywordRequest::new).getKeyword();
    }

    private static String dialogTitle() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The appcompat dialog's title sits in its own view, looked up by the appcompat id.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Button handlers may post their work, and idling runs it before the checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheKeywordsAndSavesThem() {
        SettingsKeywordsActivity activity = keywordsOf("cgreen", "secret71", "audit");
        assertEquals("", field(activity, 1).getText().toString());

        field(activity, 1).setText("hand hygiene");
        shadowOf(activity).clickMenuItem(R.id.save);
        waitForFinishedRequests(SaveKeywordsRequest.class, 1);

        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // A good save closes the screen.
        assertTrue(activity.isFinishing());
        assertEquals("audit", stored().getKeyword1());
        assertEquals("hand hygiene", stored().getKeyword2());
    }

    @Test
    public void aFailedSaveSaysSoAndKeepsTheScreen() {
        SettingsKeywordsActivity activity = keywordsOf("jsmith", "secret1", "sepsis");
        // The server has forgotten the session, so it refuses the save.
        StaffApplication.getInstance().getCookieStore().removeAll();

        field(activity, 1).setText("stroke");
        shadowOf(activity).clickMenuItem(R.id.save);
        waitForFinishedRequests(SaveKeywordsRequest.class, 1);

        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aShortKeywordIsNotSavedAndBackOffersToAbandonIt() {
        SettingsKeywordsActivity activity = keywordsOf("jsmith", "secret1", "sepsis");

        // Three characters, one below the minimum of four.
        field(activity, 2).setText("flu");
        shadowOf(activity).clickMenuItem(R.id.save);
        assertEquals("Keyword must have at least 4 characters", field(activity, 2).getError().toString());
        assertFalse(activity.isFinishing());
        // No toast is shown: the invalid keyword stops the save before any request is made.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertEquals("Invalid keywords", dialogTitle());
        // The negative button abandons the changes: the screen closes, nothing is sent, and the
        // third keyword stays empty on the server.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, finishedRequests(SaveKeywordsRequest.class));
        assertEquals("", stored().getKeyword3());
    }

    @Test
    public void backWithChangesAsksWhetherToSave() {
        SettingsKeywordsActivity activity = keywordsOf("jsmith", "secret1", "sepsis");

        field(activity, 0).setText("stroke");
        activity.onBackPressed();
        assertEquals("Unsaved changes", dialogTitle());
        // Declining to save closes the screen and leaves the stored first keyword unchanged.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertEquals("sepsis", stored().getKeyword1());
    }
}
