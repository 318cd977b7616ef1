/*
 * Lets the user choose how often news arrives: daily, weekly, fortnightly or monthly. onCreate
 * reads the UserProfile passed under FREQUENCY, clears all four radio buttons and checks the one
 * that matches the profile's stored code. A click that reaches onClick maps the button to a code
 * such as "FREQ_WEEKLY". The code is sent, together with the profile's anonymous, email and SMS
 * flags, in a SaveNewsFrequencyRequest on the shared Volley queue, and a failed request shows a
 * toast. Going back reopens SettingsActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.UserProfile;
import welmerix.captivehealth.co.uk.requests.SaveNewsFrequencyRequest;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class FrequencyActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, Response.ErrorListener, Response.Listener<Boolean> {


    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();
    /**
     * One radio button for each frequency; the codes they send are listed in onClick.
     */
    private RadioButton rb_daily, rb_weekly, rb_forthnight, rb_monthly;
    private UserProfile userProfile;
    /**
     * Intent extra key for the UserProfile this screen is started with.
     */
    public static String FREQUENCY = "frequency";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequency);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        // Retrieve arguments
        userProfile = (UserProfile) getIntent().getExtras().get(FREQUENCY);

        rb_daily = findViewById(R.id.btn_daily);
        rb_weekly = findViewById(R.id.btn_weekly);
        rb_forthnight = findViewById(R.id.btn_forthnight);
        rb_monthly = findViewById(R.id.btn_monthly);

        // Clearing first means at most one button is checked afterwards, whatever the layout's
        // defaults; an unknown code leaves all four unchecked.
        uncheckAll();
        checkRadio();

        setToolbar(findViewById(worcester.staff.connect.R.id.toolbar));

        // Set status bar color (api lvl >= 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        // The title is set on the Toolbar widget itself; this screen does not install the toolbar
        // as its action bar.
        toolbar.setTitle(R.string.titlebar_settings);

        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);
    }

    private void uncheckAll() {
        rb_monthly.setChecked(false);
        rb_daily.setChecked(false);
        rb_weekly.setChecked(false);
        rb_forthnight.setChecked(false);
    }

    private void checkRadio() {
        // A switch on a null String throws NullPointerException, so with no stored frequency the
        // switch is skipped and no button is checked.
        if (userProfile.getFreq() != null) {
            switch (userProfile.getFreq()) {
                // These cases must match exactly the codes that onClick sends, including
                // "FREQ_FORT" for fortnightly.
                case "FREQ_MONTHLY":
                    rb_monthly.setChecked(true);
                    break;
                case "FREQ_FORT":
                    rb_forthnight.setChecked(true);
                    break;
                case "FREQ_DAILY":
                    rb_daily.setChecked(true);
                    break;
                case "FREQ_WEEKLY":
                    rb_weekly.setChecked(true);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawer == null) {
            // Looks the drawer up again if onCreate found none; if the layout still has none,
            // drawer stays null here.
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }
        // When the drawer is open, back only closes it; the screen is left only when the drawer is
        // shut.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Reopen the settings screen after going back, in place of the one below
            super.onBackPressed();
            Intent intent = new Intent(FrequencyActivity.this, SettingsActivity.class);
            // With CLEAR_TOP, if a SettingsActivity is already in the task, the activities above
            // it are cleared instead of a second copy being stacked on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    @Override
    public void onClick(View v) {

        // Only the four frequency button ids are handled and other views are ignored; each id maps
        // to a code that checkRadio recognises, so btn_forthnight sends "FREQ_FORT".
        switch (v.getId()) {

            case R.id.btn_daily:
                Log.d("Test", "Test");
                saveSelectedInput("FREQ_DAILY");
                break;
            case R.id.btn_weekly:
                saveSelectedInput("FREQ_WEEKLY");
                break;
            case R.id.btn_forthnight:
                saveSelectedInput("FREQ_FORT");
                break;
            case R.id.btn_monthly:
                saveSelectedInput("FREQ_MONTHLY");
                break;
        }
    }

    /**
     * Each null flag of anonymous, email and SMS is defaulted to "1".
     */
    private void saveSelectedInput(String frequency) {
        // The defaults are written back into userProfile, so the profile in memory keeps them for
        // later saves; the request below reads the flags from the profile after this step. The
        // profile's own frequency is not changed here.
        if (userProfile.getAnonymous() == null) {
            userProfile.setAnonymous("1");
        }
        if (userProfile.getEmailenabled() == null) {
            userProfile.setEmailenabled("1");
        }
        if (userProfile.getSmsenabled() == null) {
            userProfile.setSmsenabled("1");
        }
        // Update
        StaffApplication.getInstance().getVolleyQueue()
                .add(new SaveNewsFrequencyRequest(frequency, userProfile.getAnonymous(), userProfile.getEmailenabled(),
                        userProfile.getSmsenabled(), this, this));
    }

    @Override
    public void onResponse(Boolean success) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley calls this on the main thread when the save request fails, for example with no
        // network or an error status.
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }

}
