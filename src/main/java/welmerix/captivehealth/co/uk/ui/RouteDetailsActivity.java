/*
 * Shows the details of one point of interest whose id arrives in the launching intent under
 * POI_ID. onCreate reads that id, passes it to a RouteDetailsController and then calls
 * create(this). The data comes back to showResult, which uses only the first point in the list. It
 * fills in the title, address and HTML description, reveals the phone and website bars when there
 * is data for them, and loads a top image with Picasso. That point is kept in pointOfInterest, and
 * onClick reads its URL to open the site in BrowserActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.PointOfInterest;
import welmerix.captivehealth.co.uk.model.PointOfInterestList;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.RouteDetailsController;
import welmerix.captivehealth.co.uk.utils.Constants;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class RouteDetailsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private Handler mHandler;
    private String pointOfInterestId;
    private Bitmap topImage, secondaryImage;

    private RouteDetailsController controller;
    private ProgressDialog progressDialog;

    /**
     * Stays null until showResult gets a non-empty list. The website bar is revealed only after
     * this is set, so its click handler always finds a point here.
     */
    private PointOfInterest pointOfInterest = null;
    private DrawerLayout drawer;
    private RouteDetailsActivity instance;
    /**
     * Extra key under which the launcher puts the point-of-interest id; RouteMapActivity sets it
     * when opening this screen.
     */
    public static final String POI_ID = "markerListItemId";
    public static final String POI_TAG = "poi_tag";
    private String interestId;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_route_details);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        instance = this;

        Bundle bundle = this.getIntent().getExtras();
        // With no extras, setup stops here: no toolbar title, no controller and no status bar
        // colour.
        if (bundle == null) {
            return;
        }
        interestId= bundle.getString(POI_ID);
        System.out.print("test");
        setToolbar((Toolbar) findViewById(worcester.staff.connect.R.id.toolbar));
        controller = new RouteDetailsController();
        // The id is handed to the controller before create(this), in that order.
        controller.sendInterestId(interestId);
        controller.create(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_tourlist);
        new Theme().setToolbarThemeColor(toolbar);
    }


    public void showResult(PointOfInterestList pointOfInterestList) {

        // A null list and an empty list both leave the screen as the layout defines it.
        if (pointOfInterestList.getPointOfInterests() != null) {

            if(pointOfInterestList.getPointOfInterests().size()>0)
            {
                pointOfInterest = pointOfInterestList.getPointOfInterests().get(0);

                TextView titletv = (TextView)findViewById(R.id.titleitem);
                titletv.setText(pointOfInterest.getTitle());

                TextView address = findViewById(worcester.staff.connect.R.id.subtitle);
                address.setText(pointOfInterest.getAddress());

                TextView description_tv = findViewById(worcester.staff.connect.R.id.description);
                // The description passes through Utils.replaceSequenceWithTags and is then
                // rendered with Html.fromHtml, so markup in the text is shown as styling.
                description_tv.setText(Html.fromHtml(Utils.replaceSequenceWithTags(pointOfInterest.getDescription())));


                // The phone bar becomes visible only when there is phone text.
                if (!pointOfInterest.getInterestPhone().isEmpty()) {
                    LinearLayout telephonebar = findViewById(R.id.telephonebar);
                    telephonebar.setVisibility(View.VISIBLE);
                    TextView telephone_tv = findViewById(R.id.telephone);
                    telephone_tv.setText(pointOfInterest.getInterestPhone());
                }

                // A URL needs at least two characters to reveal the website bar; a one-character
                // value leaves it hidden, because length > 1 also covers the isEmpty test.
                if(!(pointOfInterest.getInterestUrl().isEmpty()) && pointOfInterest.getInterestUrl().length()>1) {
                    LinearLayout websitebar = (LinearLayout) findViewById(R.id.websitebar);
                    websitebar.setVisibility(View.VISIBLE);
                }

                final String topUriPath;
                // BASE_IMAGE_URL is a format string, and the media URL is substituted into it.
                final String media_url= String.format(Constants.BASE_IMAGE_URL,pointOfInterest.getMediaUrl());
                // Media type "1" treats mediaUrl as a YouTube video id and builds the URL of that
                // video's "0.jpg" thumbnail. Type "0" and any other value use the formatted image
                // URL.
                switch (pointOfInterest.getMediaType()){
                    case "0":
                        topUriPath = media_url;
                        break;
                    case "1":
                        topUriPath = "https://img.youtube.com/vi/"+pointOfInterest.getMediaUrl()+"/0.jpg";
                        break;
                    default:
                        topUriPath = media_url;
                }

                    // The top image area is shown for every point, whatever the media type.
                    LinearLayout topvideobar = (LinearLayout) findViewById(R.id.top_vidoe_layout);
                    topvideobar.setVisibility(View.VISIBLE);
                    ImageView top_image = (ImageView) findViewById(R.id.top_image);
                    // Picasso fetches the image in the background and sets it on the ImageView
                    // when it arrives.
                    Picasso.with(this).load(topUriPath).into(top_image);


            }

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.website:
            case R.id.websitebar:
                // Both ids open the same page, titled with the tour list string, with the URL
                // wrapped in a Urldetails passed as the "url" extra.
                Urldetails urldetails = new Urldetails(getString(R.string.titlebar_tourlist), pointOfInterest.getInterestUrl());
                Intent websiteIntent = new Intent(this, BrowserActivity.class);
                websiteIntent.putExtra("url", urldetails);
                startActivity(websiteIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Errors are not reported; the screen keeps its layout defaults.
     */
    public void showError(VolleyError error) {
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
