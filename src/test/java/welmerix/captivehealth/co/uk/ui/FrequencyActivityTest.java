/*
 * Tests the email frequency screen. Opened from settings, it must tick the radio button matching
 * the stored profile, and each click must save through SaveNewsFrequencyRequest. The stored value
 * is then read back from the server with ProfileRequest, and the user's weekly choice is put back
 * at the end. Going back must start the settings screen with FLAG_ACTIVITY_CLEAR_TOP set. A second
 * test builds the screen from a hand-made profile without the anonymous and email flags, and
 * checks that saving stores "1" for both.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.UserProfile;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SaveNewsFrequencyRequest;

public class FrequencyActivityTest extends StandInTest {

    private static String storedFrequency() {
        // Reads the frequency from the first profile the server returns, not from the screen, so
        // it shows what was actually saved.
        return fetchFromServer(ProfileRequest::new).getUserProfiles().get(0).getFreq();
    }

    @Test
    public void showsTheCurrentChoiceAndSavesANewOne() {
        logIn("jsmith", "secret1");
        SettingsActivity settings = openRoute("content://settings", SettingsActivity.class);
        // The email button is tapped only once the first name is filled in and the profile request
        // has finished, so the screen opens with the profile loaded.
        waitFor(() -> ((TextView) settings.findViewById(R.id.firstName)).length() > 0);
        waitForFinishedRequests(ProfileRequest.class, 1);
        settings.findViewById(R.id.btn_email).performClick();
        FrequencyActivity activity = startScreen(started(settings), FrequencyActivity.class);
        RadioButton weekly = activity.findViewById(R.id.btn_weekly);
        RadioButton monthly = activity.findViewById(R.id.btn_monthly);
        assertTrue(weekly.isChecked());
        assertFalse(monthly.isChecked());

        monthly.performClick();
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 1);
        assertEquals("FREQ_MONTHLY", storedFrequency());

        // jsmith's weekly choice is put back.
        weekly.performClick();
        // Save requests are counted across the test, so the second save is waited for with 2.
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 2);
        assertEquals("FREQ_WEEKLY", storedFrequency());
        // A null latest toast means neither save showed a toast message.
        assertNull(ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        Intent back = started(activity);
        assertEquals(SettingsActivity.class.getName(), back.getComponent().getClassName());
        // The mask isolates the CLEAR_TOP bit, so any other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Test
    public void aProfileWithoutTheAnonymousAndEmailFlagsSavesDefaultsForBoth() {
        logIn("apatel", "secret3");
        dashboardHost();
        UserProfile profile = new UserProfile();
        profile.setFreq("FREQ_MONTHLY");
        profile.setSmsenabled("1");
        // The profile sets only the frequency and the SMS flag; anonymous and email-enabled are
        // left unset before it goes in as the FREQUENCY extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrequencyActivity.class).putExtra(FrequencyActivity.FREQUENCY, profile);
        FrequencyActivity activity = Robolectric.buildActivity(FrequencyActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_weekly).performClick();
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 1);

        UserProfile stored = fetchFromServer(ProfileRequest::new).getUserProfiles().get(0);
        assertEquals("FREQ_WEEKLY", stored.getFreq());
        // Both flags that were missing from the passed profile are stored as "1" after the save.
        assertEquals("1", stored.getAnonymous());
        assertEquals("1", stored.getEmailenabled());
    }
}
