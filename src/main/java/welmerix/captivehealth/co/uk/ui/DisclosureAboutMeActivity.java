/*
 * Shows a fixed disclosure text under a toolbar titled from a string resource; nothing is read
 * from the Intent.
 */
package welmerix.captivehealth.co.uk.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import welmerix.captivehealth.co.uk.R;

import uk.co.melrevio.connectsdk.services.Theme;

/**
 * Static page explaining how the About Me answers are used; opened from SettingsActivity.
 */
public class DisclosureAboutMeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        // getSupportActionBar reflects this toolbar only after this call, so the title set next
        // lands on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_disclosure_about_me);
        new Theme().setToolbarThemeColor(toolbar);

        TextView text = findViewById(R.id.disclosure_text);
        text.setText(R.string.disclosure_about_me);
    }
}
