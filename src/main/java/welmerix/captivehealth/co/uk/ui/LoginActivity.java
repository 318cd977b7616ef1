/*
 * Login screen that passes the typed username and password to LoginController and opens the
 * password recovery, privacy policy and sign-up pages in BrowserActivity. Callers can pass
 * NEXT_ACTIVITY, the class name of a screen to open after login, or set FINISH_AFTER_LOGIN so that
 * the screen simply closes. The public alert methods show validation and login errors in a dialog.
 * moveToNextActivity either finishes or starts the next screen with this intent's extras, and the
 * controller is released in onDestroy.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.LoginController;

import uk.co.melrevio.connectsdk.services.CMS;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    public static final String NEXT_ACTIVITY = "next_activity";
    /**
     * Boolean extra: when true, moveToNextActivity just finishes this screen and returns to
     * whichever screen started it.
     */
    public static final String FINISH_AFTER_LOGIN = "GO_TO_SETTINGS_AFTER_LOGIN";
    private static final String TAG = LoginActivity.class.getName();

    private LoginActivity instance;
    private LoginController controller;
    private WebView webView;
    private EditText usernameET;
    private EditText passwordET;
    private ProgressDialog progressDialog;

    //Class name of the activity to open after login
    private String nextActivityClassName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        instance = this;

        if (getIntent().getExtras() != null) {
            // Stays null when the intent has no extras; moveToNextActivity then fails in
            // Class.forName and simply finishes.
            nextActivityClassName = getIntent().getExtras().getString(NEXT_ACTIVITY);
        }

        usernameET = findViewById(R.id.email);
        passwordET = findViewById(R.id.password);
        controller = new LoginController(this);

        // Set status bar color (api lvl >= 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.destroy();
    }

    //Login screen buttons
    @Override
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            case R.id.log_in_button:
                // The raw text of both fields, without trimming, goes to the controller, which
                // handles validation and the login request.
                controller.login(usernameET.getText().toString(), passwordET.getText().toString());
                break;
            case R.id.forgot_password_button:
                // base_url is a format string resource; getString puts the path into its
                // placeholder, here "public/user/pass-recovery".
                url = getString(R.string.base_url, "public/user/pass-recovery");
                openWebView(url);
                break;
            case R.id.privacy_button:
                url = getString(R.string.base_url, getString(R.string.privacy_policy_path));
                openWebView(url);
                break;
            case R.id.sign_up_button:
                url = getString(R.string.base_url, "public/user/user/typeId/2");
                openWebView(url);
                break;
        }
    }

    public void openWebView(String url) {
        // Only URLs that end in lowercase ".pdf" are wrapped, since endsWith is case-sensitive.
        if(url.endsWith(".pdf")){
            // Show PDFs through the online document viewer
            url = String.format("https://docs.google.com/viewer?url=%s&embedded=true", url);
        }
        // The page is passed to BrowserActivity as a Urldetails under the "url" extra, titled with
        // the settings title string.
        Urldetails current = new Urldetails(getString(R.string.titlebar_settings), url);
        Intent intent = new Intent(LoginActivity.this, BrowserActivity.class);
        intent.putExtra("url", current);
        startActivity(intent);
    }

    public void showUsernameValidationAlert() {
        alertMessage("Login", "Username not valid");
    }

    public void showPasswordValidationAlert() {
        alertMessage("Login", "Password not valid");
    }

    public void showLoginErrorAlert(String error) {
        alertMessage("Login failed", error);
    }

    public void moveToNextActivity() {
        // This is checked first, so FINISH_AFTER_LOGIN takes priority over any NEXT_ACTIVITY.
        if (getIntent().getBooleanExtra(FINISH_AFTER_LOGIN, false)) {
            finish();
            return;
        }

        Intent intent;
        try {
            intent = new Intent(this, Class.forName(nextActivityClassName));
            // Every extra of this intent, NEXT_ACTIVITY included, is copied to the next screen.
            intent.putExtras(getIntent());
        } catch (Exception e) {
            // Any failure to resolve the class, such as a null or unknown name, just closes the
            // login screen.
            finish();
            return;
        }
        startActivity(intent);
        // Finishing takes the login screen off the back stack, so going back from the next screen
        // does not return to it.
        finish();
    }

    //Show alerts to indicate errors
    private void alertMessage(String title, String message) {
        AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
        dlgAlert.setTitle(title);
        dlgAlert.setMessage(message);
        dlgAlert.setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        dlgAlert.show();
    }

}
