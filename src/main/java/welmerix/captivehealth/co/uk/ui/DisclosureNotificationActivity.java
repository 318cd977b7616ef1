/*
 * Shows a fixed disclosure text about notification settings under a themed toolbar. onCreate does
 * all the work, and the screen keeps no state.
 */
package welmerix.captivehealth.co.uk.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import welmerix.captivehealth.co.uk.R;

import uk.co.melrevio.connectsdk.services.Theme;

/**
 * Static page explaining how notification settings are used; opened from SettingsActivity.
 */
public class DisclosureNotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is set through the support action bar, so it takes effect only after the
        // toolbar has been installed on the line above.
        getSupportActionBar().setTitle(R.string.titlebar_disclosure_notification);
        new Theme().setToolbarThemeColor(toolbar);

        TextView text = findViewById(R.id.disclosure_text);
        text.setText(R.string.disclosure_notification);
    }
}
