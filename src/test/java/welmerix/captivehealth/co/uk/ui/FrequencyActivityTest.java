package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SaveNewsFrequencyRequest;

public class FrequencyActivityTest extends StandInTest {

    private static String storedFrequency() {
        return fetchFromServer(ProfileRequest::new).getUserProfiles().get(0).getFreq();
    }

    @Test
    public void showsTheCurrentChoiceAndSavesANewOne() {
        logIn("jsmith", "secret1");
        SettingsActivity settings = openRoute("content://settings", SettingsActivity.class);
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
        waitForFinishedRequests(SaveNewsFrequencyRequest.class, 2);
        assertEquals("FREQ_WEEKLY", storedFrequency());

        activity.onBackPressed();
        assertEquals(SettingsActivity.class.getName(), started(activity).getComponent().getClassName());
    }
}
