/*
 * Shows the web page of one feedback item in a WebView inside a screen with a navigation drawer.
 * onCreate reads the FeedbackItem passed under FEEDITEM_TAG, shows a loading dialog and asks
 * FeedbackController whether the item's URL is valid. Only a valid URL leads on to WebView setup.
 * Before loading, the session cookies in the application's CookieStore are copied into the
 * WebView's CookieManager so that the page request carries the app's session. The dialog closes
 * when a page finishes loading, and the controller is released in onDestroy.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import java.net.CookieStore;
import java.net.HttpCookie;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.FeedbackItem;
import welmerix.captivehealth.co.uk.ui.controller.FeedbackController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.utils.Constants;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent extra key for the FeedbackItem this screen shows; FeedbackListActivity puts the item
     * under this key when it starts the screen.
     */
    public static String FEEDITEM_TAG = "feedbackitem";

    private NavigationController navigationController = NavigationController.getInstance();
    private DrawerLayout drawer;
    private StaffApplication application;

    private FeedbackController feedbackController;

    private FeedbackItem feedbackItem;
    private ProgressDialog progressDialog;
    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        drawer = findViewById(R.id.drawer_layout);
        // The navigation listener is attached only when the layout contains a drawer, so menu
        // selections reach onNavigationItemSelected only in that case.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        feedbackController = new FeedbackController(this);
        application = (StaffApplication) this.getApplication();
        setToolbar(findViewById(worcester.staff.connect.R.id.toolbar));

        // Retrieve arguments
        feedbackItem = (FeedbackItem) getIntent().getExtras().get(FEEDITEM_TAG);
        // The starting intent must carry a FeedbackItem under FEEDITEM_TAG, because getExtras()
        // returns null when an intent has no extras.
        url = feedbackItem.getUrl();
        webView = findViewById(R.id.browserweb);
        // The dialog is shown before the URL check; the invalid-URL branch dismisses it.
        showProgressDialog();
        if (!feedbackController.isUrlValid(url)) {
            dismissProgressDialog();
            showError(FeedbackController.Error.NON_VALID_URL);
            // Returning here skips the WebView setup and the status bar colouring, so with an
            // invalid URL no page is loaded.
            return;
        }
        loadContentToWebview();

        // Set status bar color (api lvl >= 21)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The CMS header colour must be a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise it throws IllegalArgumentException.
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    //Configure the webview, pass the session cookies and load the url
    private void loadContentToWebview() {
        // JavaScript and zoom are enabled before any load; overview mode zooms out so wide pages
        // fit the screen width.
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        //Pass cookies
        CookieManager cookieManager = CookieManager.getInstance();
        CookieStore cookieStore = StaffApplication.getInstance().getCookieStore();
        // Any placeholder in BASE_URL is filled with an empty string, so all the cookies are set
        // against this one base address.
        String baseUrl = String.format(Constants.BASE_URL, "");
        for (HttpCookie cookie : cookieStore.getCookies()) {
            // Each HttpCookie is handed over in its toString() form; this happens before loadUrl
            // below, so the first request already carries the cookies.
            cookieManager.setCookie(baseUrl, cookie.toString());
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //To load url without webview app chooser popup
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after every finished page, including later link navigations; calling
                // dismiss on a dialog that is not showing has no effect.
                dismissProgressDialog();
            }
        });
        // This url is the field that was validated in onCreate.
        loadUrlTo(webView, url);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_feedback);

        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);
    }

    public void showError(FeedbackController.Error error) {
        switch (error) {
            case NON_VALID_URL:
                break;
            case NETWORK_ERROR:
                break;
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private void showProgressDialog() {
        // The dialog is created once and then reused, so repeated calls show the same instance
        // with its message set again.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    private void loadUrlTo(WebView webView, String url) {
        // findViewById returns null when the layout has no browserweb view, and in that case
        // nothing is loaded.
        if (webView != null) {
            webView.loadUrl(url);
            // The WebView is made visible only once a load has been started.
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate creates the controller before its early return, so it is set by the time the
        // activity is destroyed.
        feedbackController.destroy();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegates to the shared NavigationController singleton, passing this activity, the
        // chosen menu id and the drawer.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    @Override
    public void onClick(View view) {
    }
}
