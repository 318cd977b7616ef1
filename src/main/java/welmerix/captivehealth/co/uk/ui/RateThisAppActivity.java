/*
 * Collects five star ratings and a free-text comment for the app and submits them through a
 * RateThisAppController. onCreate looks up the views, makes the comment field's keyboard action
 * behave like the submit button, and creates the controller with this activity. onClick checks
 * that the comment is non-empty and that every bar has at least one whole star. It then calls
 * sendRating, which packs the values into a RatingObject and hands it to the controller. The
 * outcome arrives through showResult or showError, and only a successful result resets the fields.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.RatingObject;
import welmerix.captivehealth.co.uk.responses.RatingResponse;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.RateThisAppController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

/**
 * onClick handles the submit button; the editor listener in onCreate also calls it directly, so
 * both paths share one validation.
 */
public class RateThisAppActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private EditText commentsET;
    private RatingBar vacancyRatingBar, whoswhoRatingBar, benefitRatingBar, qualitymattersRatingBar, takeaTourRatingBar;

    private RateThisAppController controller;

    private ProgressDialog progressDialog;

    private DrawerLayout drawer;

    /**
     * Obtained through getInstance, as in the other activities here; drawer item selections are
     * passed to it.
     */
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_ratethisapp);
        drawer = findViewById(R.id.drawer_layout);
        // The layout may have no drawer; the navigation listener is attached only when one is
        // found, and drawer stays null otherwise.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        setToolbar(findViewById(worcester.staff.connect.R.id.toolbar));
        commentsET = findViewById(R.id.edit_comments);
        vacancyRatingBar = findViewById(R.id.rate_vacancies);
        whoswhoRatingBar = findViewById(R.id.rate_whoswho);
        benefitRatingBar = findViewById(R.id.rate_benefit);
        qualitymattersRatingBar = findViewById(R.id.rate_qualitymatters);
        takeaTourRatingBar = findViewById(R.id.take_tour);

        // Submit from the keyboard's search/done action or the Enter key
        commentsET.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The Enter-key test reads event, which is null for plain IME actions, so it is
                // checked for null first.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The real submit button is looked up and passed in, so onClick's id switch
                    // takes the submit branch exactly as a tap would.
                    onClick(findViewById(R.id.btn_submit));
                    handled = true;
                }
                return handled;
            }
        });

        controller = new RateThisAppController();
        // The controller is given this activity; showResult and showError are the public methods
        // that take the submission outcome.
        controller.create(this);

        // setStatusBarColor exists only from Lollipop (API 21). The header colour must be in a
        // form Color.parseColor accepts, such as "#RRGGBB", or it throws IllegalArgumentException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }


    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns this toolbar only because setSupportActionBar ran first.
        getSupportActionBar().setTitle(R.string.titlebar_ratethisapp);
        new Theme().setToolbarThemeColor(toolbar);
    }


    private void sendRating() {
        // Each float rating becomes text through String.valueOf, so 4 stars is sent as "4.0" and
        // three and a half as "3.5".
        RatingObject ratingObject = new RatingObject.Builder()
                .setRatingOnVacancy(String.valueOf(vacancyRatingBar.getRating()))
                .setRatingOnWhoswho(String.valueOf(whoswhoRatingBar.getRating()))
                .setRatingOnQuality(String.valueOf(qualitymattersRatingBar.getRating()))
                .setRatingOnBenefit(String.valueOf(benefitRatingBar.getRating()))
                .setRatingOnTakeTour(String.valueOf(takeaTourRatingBar.getRating()))
                .setComments(commentsET.getText().toString()).build();

        // The rating object is stored on the controller first, and then the send is started.
        controller.setRatingObject(ratingObject);
        controller.sendRating();
    }

    /**
     * The error detail is not read; every failure shows the same fixed message.
     */
    public void showError(VolleyError error) {
        alertMessage(getString(R.string.rateapp_title), "Failed submission");
    }

    public void showResult(RatingResponse ratingResponse) {

        if (ratingResponse.isSucced()) {
            alertMessage(getString(R.string.rateapp_title), "Successfully submitted");
            // Fields are cleared only on success, so after a failure the user's input stays for
            // another attempt.
            clearFields();
        } else {
            alertMessage(getString(R.string.rateapp_title), "Failed submission");
        }
    }

    private void clearFields() {
        commentsET.setText(null);
        vacancyRatingBar.setRating(0.0f);
        whoswhoRatingBar.setRating(0.0f);
        qualitymattersRatingBar.setRating(0.0f);
        benefitRatingBar.setRating(0.0f);
        takeaTourRatingBar.setRating(0.0f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // The (int) cast truncates, so a bar at 0.5 counts as 0 and blocks submission,
                // while 1.5 counts as 1 and passes. A comment made only of spaces has a length
                // above zero and is accepted.
                if (! (commentsET.getText().toString().length() > 0) || ((int) vacancyRatingBar.getRating() <= 0) || ((int) whoswhoRatingBar.getRating() <= 0) || ((int) qualitymattersRatingBar.getRating() <= 0) || ((int) benefitRatingBar.getRating() <= 0) || ((int) takeaTourRatingBar.getRating() <= 0)) {
                    alertMessage(getString(R.string.error), getString(R.string.rateapp_msg));
                } else {
                    sendRating();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dialog has a single neutral OK button that cancels it. It is used for the validation
     * error and for both submission outcomes.
     */
    private void alertMessage(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title).setMessage(msg).setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // If onCreate found no drawer, it is looked up again before use.
        if (drawer == null) {
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegates with this activity, the item id and the drawer field as it currently stands.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }
}
