/*
 * Detail screen for one benefit inside a navigation drawer. onCreate reads the Benefit passed
 * under BENEFIT, gives it to BenefitDetailsController before calling create, and themes the
 * toolbar and status bar. showResult fills in the title and HTML description, reveals the
 * telephone and email bars only when those fields have text, and adds a tappable row for each
 * link. onClick opens a tapped link in BrowserActivity, and showError shows a short toast.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Benefit;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.model.BenefitURI;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.BenefitDetailsController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class BenefitDetailsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG = "BenefitDetailsActivity";
    /**
     * Intent extra key shared with BenefitActivity, which puts the chosen Benefit under it.
     */
    public static String BENEFIT = "benefit";
    private Benefit benefit;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();
    private BenefitDetailsController controller;
    private ProgressDialog progressDialog;
    private BenefitList benefitList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_benefit_details);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Requires the BENEFIT extra: with no extras, getExtras() returns null and this line
        // throws, and the cast assumes the extra holds a Benefit.
        benefit = (Benefit) getIntent().getExtras().get(BENEFIT);
        Toolbar toolbar = (Toolbar) findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);
        // sendBenefitObject runs before create, so the controller already holds this benefit when
        // create is called.
        controller = new BenefitDetailsController();
        controller.sendBenefitObject(benefit);
        controller.create(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }


    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);

        //set the toolbar color
        getSupportActionBar().setTitle(R.string.titlebar_benefit);
        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);

    }

    public void showResult(BenefitList list){
        // The list from the controller replaces the benefit from the intent; only its first entry
        // is shown and an empty list shows nothing.
        if (list.getBenefitList().isEmpty()) {
            return;
        }
        benefit = list.getBenefitList().get(0);
        // The title and description are always set, while the telephone, email and link bars keep
        // their layout state unless their data is present.
        TextView txttitle = (TextView) findViewById(R.id.titleitem);
        txttitle.setText(benefit.getBenefittitle());
        TextView description = (TextView) findViewById(R.id.description);
        description.setText(Html.fromHtml(Utils.replaceSequenceWithTags(benefit.getBenefitdescription())));

        if(!TextUtils.isEmpty(benefit.getTelephone())){
            LinearLayout telephonebar = (LinearLayout) findViewById(R.id.telephonebar);
            telephonebar.setVisibility(View.VISIBLE);

            TextView txttelephone = (TextView) findViewById(R.id.txttelephone);
            // The telephone text goes through the same tag conversion and HTML rendering as the
            // description, unlike the email, which is set as plain text.
            txttelephone.setText(Html.fromHtml(Utils.replaceSequenceWithTags(benefit.getTelephone())));
        }

        if(!TextUtils.isEmpty(benefit.getEmail())){
            LinearLayout emailbar = (LinearLayout) findViewById(R.id.emailbar);
            emailbar.setVisibility(View.VISIBLE);

            TextView txtemail = (TextView) findViewById(R.id.txtemail);
            txtemail.setText(benefit.getEmail());
        }

        // getBenefiturl() must not be null; each entry becomes one inflated website_bar row
        // appended to whatever websitebar already holds.
        if(benefit.getBenefiturl().size() > 0){
            LinearLayout llLinks = (LinearLayout) findViewById(R.id.websitebar);
            llLinks.setVisibility(View.VISIBLE);

            if (llLinks == null)
                return;

            int count = benefit.getBenefiturl().size();
            LayoutInflater inflater = getLayoutInflater();

            for (int i = 0; i < count; i++) {
                BenefitURI uri = benefit.getBenefiturl().get(i);
                // Each row carries its BenefitURI as its tag and this activity as its click
                // listener; onClick reacts only when the clicked view's id is website_layout, so
                // website_bar's root view must have that id.
                LinearLayout llLink = (LinearLayout) inflater.inflate(R.layout.website_bar, null);
                TextView textView = (TextView) llLink.findViewById(R.id.website);
                textView.setText(benefit.getBenefiturl().get(i).getTitle());
                llLinks.addView(llLink);
                llLink.setTag(uri);
                llLink.setOnClickListener(this);
            }
        }

    }


    @Override
    public void onClick(View v) {

        // Clicks on any other view are ignored.
        if (v.getId() == R.id.website_layout) {
            String clickedurl = ((BenefitURI) v.getTag()).getUrl();
            // Links ending in ".pdf" are wrapped, encoded, in the Google Docs viewer URL so the
            // in-app browser can display them.
            if(clickedurl.endsWith(".pdf")){
                // endsWith is case-sensitive, so a link ending in ".PDF" skips this wrapping and
                // is opened as it is.
                clickedurl = String.format("https://docs.google.com/viewer?url=%s&embedded=true",Uri.encode(clickedurl));
            }
            Log.d(TAG, "Clicked tag: " + clickedurl);
            // The browser receives a Urldetails holding the benefit title string and the final
            // URL, passed as the "url" extra.
            Urldetails data = new Urldetails(getString(R.string.titlebar_benefit),clickedurl);
            Intent intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("url", data);
            startActivity(intent);
        }

    }


    @Override
    public void onBackPressed() {
        // Same back handling as the list screen: the drawer lookup is retried, and an open drawer
        // closes first.
        if(drawer == null){
            drawer = (DrawerLayout) findViewById(worcester.staff.connect.R.id.drawer_layout);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegated to the shared NavigationController with this activity and the drawer.
        return navigationController.onNavigationItemSelected(this,item.getItemId(),drawer);
    }

    public void showError(VolleyError error){
        // A failure shows only a short load_failed toast; nothing on screen is cleared or retried.
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }
}
