/*
 * Form screen for sending a comment, care-setting text, an optional email and a phone number
 * against one feedback item passed in the launching intent. onCreate reads the FeedbackItem extra,
 * keeps its id, shows its description as HTML in the subtitle and then hands this activity to a
 * NativeFeedbackController. The submit button is checked in onClick, and only valid input reaches
 * sendFeedback, which builds a NativeFeedbackObject, gives it to the controller and asks it to
 * send. showResult takes the response: success shows a confirmation dialog and clears the form,
 * failure shows a dialog and keeps the input.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.FeedbackItem;
import welmerix.captivehealth.co.uk.model.NativeFeedbackObject;
import welmerix.captivehealth.co.uk.responses.NativeFeedbackResponse;
import welmerix.captivehealth.co.uk.ui.controller.NativeFeedbackController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class NativeFeedbackActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent extra key under which the launching screen puts the FeedbackItem; onCreate expects
     * the extra to be present.
     */
    public static String FEEDITEM_TAG = "FeedItem";
    private NativeFeedbackController controller;
    private EditText txtComment;
    private EditText txtCaresettings;
    private EditText txtEmail;
    private EditText txtPhone;
    private FeedbackItem feedbackItem;
    private TextView txtSubtitle;
    private TextView txtTitle;
    /**
     * Copied from the item in onCreate only when the item has an id; otherwise it stays null and
     * goes into the built object as null.
     */
    private String feedbackId;

    private NavigationController navigationController = NavigationController.getInstance();
    private DrawerLayout drawer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);

        setContentView(R.layout.activity_native_survey);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        txtSubtitle = findViewById(R.id.txt_subtitle);
        txtComment = findViewById(R.id.edit_comments);
        txtCaresettings = findViewById(R.id.txt_caresettings);
        txtEmail = findViewById(R.id.txt_email);
        txtPhone = findViewById(R.id.txt_phone);
        Bundle bundle = getIntent().getExtras();
        // Bundle.get returns an Object, so the extra stored under FEEDITEM_TAG must be a
        // FeedbackItem for this cast.
        feedbackItem = (FeedbackItem) bundle.get(FEEDITEM_TAG);
        // Title and subtitle are set only for an item with an id; an item without one leaves both
        // unset and feedbackId null.
        if (feedbackItem.getFeedbackid() != null) {
            feedbackId = feedbackItem.getFeedbackid();
            // Html.fromHtml renders the description's markup as styled text, so tags in it are not
            // shown literally.
            txtSubtitle.setText(Html.fromHtml(feedbackItem.getDescription()));
            setToolbar(toolbar);
        }
        controller = new NativeFeedbackController();
        // Created last, after the fields and feedbackId are set; sendFeedback and the submit path
        // use this controller.
        controller.create(this);

        // Change the status bar colour on devices running >= Lollipop.

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    /**
     * String.valueOf on each Editable yields its text, so an empty field is sent as an empty
     * string rather than null. The object is set on the controller before it is told to send.
     */
    public void sendFeedback() {
        NativeFeedbackObject nativeFeedbackObject = new NativeFeedbackObject.Builder()
                .setComment(String.valueOf(txtComment.getText()))
                .setCareSettings(String.valueOf(txtCaresettings.getText()))
                .setEmail(String.valueOf(txtEmail.getText()))
                .setPhone(String.valueOf(txtPhone.getText()))
                .setFeedbackId(feedbackId)
                .build();
        controller.setNativeFeedbackObject(nativeFeedbackObject);
        controller.sendFeedback();
    }

    public void showResult(NativeFeedbackResponse response) {
        // Fields are cleared only on success, so a failed submission keeps the user's input for
        // another try.
        if (response.isSucced()) {
            alertMessage(getString(R.string.titlebar_nativefeedback), getString(R.string.formSubmission_success));
            clearFields();
        }
        else {
            alertMessage(getString(R.string.titlebar_nativefeedback), getString(R.string.formSubmission_failed));
        }
    }

    private void clearFields() {
        txtComment.setText(null);
        txtCaresettings.setText(null);
        txtEmail.setText(null);
        txtPhone.setText(null);
    }

    /**
     * Unlike the other screens, this one makes the toolbar the support action bar, so the item's
     * title is set through getSupportActionBar.
     */
    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(feedbackItem.getTitle());
        final Theme t = new Theme();
        t.setToolbarThemeColor(toolbar);
    }

    @Override
    public void onBackPressed() {
        // Looks the drawer up again if onCreate did not find one.
        if (drawer == null) {
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }
        // An open drawer is closed first, so back does not leave the screen while the menu is
        // showing.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                String email = txtEmail.getText().toString();
                if (email.length() == 0 || (email.contains("@") && email.length() >= 6))
                    if (txtComment.getText().toString().length() > 0 && txtCaresettings.getText().toString().length() >0){
                        sendFeedback();
                    }
                    else
                    {
                        // Comment and care settings are both required; the first empty one of the
                        // two, in that order, gets focus.
                        alertMessage(getString(R.string.error),getString(R.string.rateapp_msg));
                        if (txtComment.getText().toString().length() == 0)
                            txtComment.requestFocus();
                        else if (txtCaresettings.getText().toString().length() == 0)
                            txtCaresettings.requestFocus();
                    }
                else {
                    // The email is checked before the other fields, so a bad email with an empty
                    // comment shows only this message.
                    alertMessage(getString(R.string.error),"Please enter a valid email address or leave it blank");
                    txtEmail.requestFocus();
                }
                break;
            default:
                break;
        }
    }

    /**
     * OK only cancels the dialog; show does not block, so a caller's next step, such as
     * clearFields, runs at once.
     */
    private void alertMessage(String title, String message) {
        new android.app.AlertDialog.Builder(NativeFeedbackActivity.this).setTitle(title).setMessage(message)
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }).show();
    }

    /**
     * Leaves the form and its contents unchanged when a request fails.
     */
    public void showError(VolleyError error) {}
}
