package welmerix.captivehealth.co.uk.ui;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Urldetails;

import uk.co.melrevio.connectsdk.services.Theme;

/**
 * In-app browser: shows the Urldetails passed under "url", its title on the toolbar and its
 * address in a WebView.
 */
public class BrowserActivity extends AppCompatActivity {

    private Urldetails urldetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        // Every caller passes a Urldetails under "url"; without it this throws.
        urldetails = (Urldetails) getIntent().getSerializableExtra("url");

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        // setToolbar reads urldetails, so this call must come after the extra is read.
        setToolbar(toolbar);

        WebView webView = findViewById(R.id.browserweb);
        // JavaScript is enabled for every page this browser loads.
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps links inside this WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(urldetails.getUrl());
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above.
        getSupportActionBar().setTitle(urldetails.getBrowsertitle());
        new Theme().setToolbarThemeColor(toolbar);
    }
}
