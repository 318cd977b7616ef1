package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.toolbox.JsonArrayRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.UserProfile;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.responses.LoginResponse;
import welmerix.captivehealth.co.uk.requests.LoginRequest;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SaveNewsFrequencyRequest;
import welmerix.captivehealth.co.uk.utils.Constants;

public class SettingsActivityTest extends StandInTest {

    private static boolean checked(SettingsActivity activity, int id) {
        return ((Switch) activity.findViewById(id)).isChecked();
    }

    private static boolean shown(SettingsActivity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The settings route once logged in, with the profile (switches), the user from `me` and the registration fields shown. */
    private SettingsActivity settingsOf(String user, String password) {
        logIn(user, password);
        SettingsActivity activity = openRoute("content://settings", SettingsActivity.class);
        // The name comes from `me`, while the profile and the registration fields come from
        // separate requests; all three are awaited so no field is read half-filled.
        waitFor(() -> text(activity, R.id.firstName).length() > 0);
        waitForFinishedRequests(ProfileRequest.class, 1);
        waitForFinishedRequests(JsonArrayRequest.class, 1);
        return activity;
    }

    private static UserProfile stored() {
        // Reads the profile back from the server, not from the screen, so saves are checked where
        // they landed.
        return fetchFromServer(ProfileRequest::new).getUserProfiles().get(0);
    }

    @Test
    public void showsTheUserAndTheirProfileFromTheServer() {
        SettingsActivity activity = settingsOf("jsmith", "secret1");

        assertEquals("Jane", text(activity, R.id.firstName));
        assertEquals("Smith", text(activity, R.id.lastName));
        assertEquals("Dr", text(activity, R.id.title));
        assertEquals("jane.smith@trust.example", text(activity, R.id.email));
        assertEquals("jane.smith@example.org", text(activity, R.id.preferredEmailAddress));
        assertEquals("07700 900001", text(activity, R.id.preferredSmsNumber));
        assertFalse(checked(activity, R.id.btn_anonymity));
        assertTrue(checked(activity, R.id.btn_alert_email));
        assertFalse(checked(activity, R.id.btn_alert_sms));
        assertTrue(shown(activity, R.id.btn_email));
        // The stand-in's registration fields have no Description; the CMS has a news list.
        assertFalse(shown(activity, R.id.description));
        assertTrue(shown(activity, R.id.title));
        assertTrue(shown(activity, R.id.container_news_settings));
    }

    @Test
    public void switchesSaveEachFlagKeepingTheOthersAndAFrequency() {
        SettingsActivity activity = settingsOf("cgreen", "secret71");
        // The email flag starts on, so the second click turns it off.
        assertTrue(checked(activity, R.id.btn_alert_email));

        activity.findViewById(R.id.btn_alert_sms).performClick();
        // Each save is awaited before the next click, so the second save builds on the first one's
        // result.
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 1);
        activity.findViewById(R.id.btn_alert_email).performClick();
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 2);

        // cgreen has no frequency: a valid default goes with the flags, and the second save keeps the first.
        UserProfile profile = stored();
        assertEquals("1", profile.getSmsenabled());
        assertEquals("0", profile.getEmailenabled());
        // Anonymity was not touched and keeps its stored value.
        assertEquals("1", profile.getAnonymous());
        assertEquals("FREQ_WEEKLY", profile.getFreq());
        // With email alerts off, the email frequency button is hidden.
        assertFalse(shown(activity, R.id.btn_email));
        // Both saves succeeded, so no failure was told.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwitchTouchedWithoutAProfileSavesNothing() {
        logIn("jsmith", "secret1");
        // The server has forgotten the session: the profile request is refused and no profile arrives.
        StaffApplication.getInstance().getCookieStore().removeAll();
        SettingsActivity activity = openRoute("content://settings", SettingsActivity.class);
        // The refused profile request still counts as finished, which is the point to wait for.
        waitForFinishedRequests(ProfileRequest.class, 1);

        activity.findViewById(R.id.btn_anonymity).performClick();

        // Saves run asynchronously, so half a second is allowed for any stray save to finish
        // before counting none.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(0, finishedRequests(SaveNewsFrequencyRequest.class));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        SettingsActivity activity = settingsOf("jsmith", "secret1");

        activity.findViewById(R.id.btn_email).performClick();
        Intent frequency = started(activity);
        assertEquals(FrequencyActivity.class.getName(), frequency.getComponent().getClassName());
        // The frequency screen receives the whole profile, carrying its stored frequency.
        assertEquals("FREQ_WEEKLY", ((UserProfile) frequency.getParcelableExtra(FrequencyActivity.FREQUENCY)).getFreq());
        activity.findViewById(R.id.btn_aboutme).performClick();
        assertEquals(PropertiesActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_keyword).performClick();
        assertEquals(SettingsKeywordsActivity.class.getName(), started(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_news_feed).performClick();
        assertEquals(FeedSettingsActivity.class.getName(), started(activity).getComponent().getClassName());

        // These handlers are called with a null view, so they must not depend on their argument.
        activity.editProfile(null);
        assertEquals(Constants.URL_EDIT_PROFILE, ((Urldetails) started(activity).getSerializableExtra("url")).getUrl());
        activity.showPrivacyPolicy(null);
        assertEquals(Constants.URL_PRIVACY_POLICY, ((Urldetails) started(activity).getSerializableExtra("url")).getUrl());

        activity.showAboutMeDisclosure(null);
        // The disclosure screens are actually started, to check that each shows its own text.
        DisclosureAboutMeActivity aboutMe = startScreen(started(activity), DisclosureAboutMeActivity.class);
        assertEquals(aboutMe.getString(R.string.disclosure_about_me), ((TextView) aboutMe.findViewById(R.id.disclosure_text)).getText().toString());
        activity.showNotificationsDisclosure(null);
        DisclosureNotificationActivity notification = startScreen(started(activity), DisclosureNotificationActivity.class);
        assertEquals(notification.getString(R.string.disclosure_notification), ((TextView) notification.findViewById(R.id.disclosure_text)).getText().toString());
    }

    @Test
    public void logOutGoesToTheDashboardLoggedOut() {
        SettingsActivity activity = settingsOf("jsmith", "secret1");

        activity.findViewById(R.id.logOutButton).performClick();

        assertEquals(DashboardActivity.class.getName(), started(activity).getComponent().getClassName());
        // Settings finishes as it hands over to the dashboard.
        assertTrue(activity.isFinishing());
        assertFalse(StaffApplication.getInstance().isLogged());
        // Logging out clears the username as well as the logged-in flag.
        assertEquals(null, StaffApplication.getInstance().getUsername());
    }

    /** Types the password into the deactivation dialog and waits for the server's answer. */
    private static android.app.AlertDialog deactivate(SettingsActivity activity, String password) {
        activity.findViewById(R.id.deactiveAccountButton).performClick();
        // The prompt is an appcompat dialog, which ShadowAlertDialog does not record.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The input is found by type, searching the dialog's view tree depth first.
        EditText input = findEditText(dialog.getWindow().getDecorView());
        input.setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Because the prompt is not recorded, any latest platform alert is the server's answer.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        // Null when the tree holds no EditText.
        return null;
    }

    @Test
    public void deactivatingWithThePasswordLogsOut() {
        // A user of its own is deactivated so that the accounts other tests log in with stay
        // usable.
        SettingsActivity activity = settingsOf("dwhite", "secret72");

        android.app.AlertDialog alert = deactivate(activity, "secret72");
        assertEquals("Success", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the work the button queued, including the move to the
        // dashboard.
        ShadowLooper.idleMainLooper();

        assertEquals(DashboardActivity.class.getName(), started(activity).getComponent().getClassName());
        assertFalse(StaffApplication.getInstance().isLogged());
        // Logging in again shows the server deactivated the account, not just that the app logged
        // out.
        LoginResponse login = fetchFromServer((listener, error) -> new LoginRequest("dwhite", "secret72", listener, error));
        assertEquals("This account has been deactivated.", login.getError());
    }

    @Test
    public void deactivatingWithAWrongPasswordShowsTheServersError() {
        SettingsActivity activity = settingsOf("jsmith", "secret1");

        android.app.AlertDialog alert = deactivate(activity, "wrong");

        assertEquals("Error", shadowOf(alert).getTitle().toString());
        assertEquals("The password is not correct.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        // Dismissing an error starts no screen.
        assertEquals(null, started(activity));
        // Still logged in: the server still answers with the profile.
        assertTrue(StaffApplication.getInstance().isLogged());
        assertEquals("1", stored().getEmailenabled());
    }

}
