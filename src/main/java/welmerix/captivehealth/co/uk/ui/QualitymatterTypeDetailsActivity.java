/*
 * Shows one quality matter for a team. The QualitymatterType in the QTYPE extra supplies the team
 * id and type, which are set on a QualitymatterTypeDetailsController before its create call.
 * showResult keeps the first matter of a QualitymatterList and shows its title and description. It
 * also makes the website and document sections visible when the matter has a URL or documents.
 * Clicks on those sections use the stored matter to open BrowserActivity or DocumentActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.QualityMatter;
import welmerix.captivehealth.co.uk.model.QualitymatterList;
import welmerix.captivehealth.co.uk.model.QualitymatterType;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.QualitymatterTypeDetailsController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;

public class QualitymatterTypeDetailsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "QualitymatterTypeDetail";
    /**
     * The extra is read with getSerializable, so callers put a QualitymatterType under this key as
     * a Serializable.
     */
    public static String QTYPE = "qualitytype";
    private QualitymatterTypeDetailsController controller;
    private QualitymatterTypeDetailsActivity instance;
    private ProgressDialog progressDialog;
    private DrawerLayout drawer;
    private Handler mHandler;
    private String teamId;
    private String type;
    private NavigationController navigationController = NavigationController.getInstance();
    private QualitymatterList qualitymatterList;
    private QualityMatter qualityMatter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);

         overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);

        setContentView(R.layout.activity_qualitymatter_type_details);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        instance = this;


        Bundle bundle = getIntent().getExtras();
        // The screen must be opened with a QualitymatterType under QTYPE; with no extras, bundle
        // is null.
        QualitymatterType qualitymatterType = (QualitymatterType) bundle.getSerializable(QTYPE);
        teamId = qualitymatterType.getTeamid();
         type = qualitymatterType.getType();
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);

        setToolbar(toolbar);
        controller = new QualitymatterTypeDetailsController();

        controller.setTeamId(teamId);
        controller.setQualitymatterType(type);
        controller.create(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_qualitymatters);
        uk.co.melrevio.connectsdk.services.Theme theme = new uk.co.melrevio.connectsdk.services.Theme();
        theme.setToolbarThemeColor(toolbar);

    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.document:
            case R.id.viewdocument:
                // get(0) throws IndexOutOfBoundsException on an empty list, so this case needs at
                // least one document. showResult shows the document section only when the list is
                // non-empty.
                qualityMatter.getDocuments().get(0);
                // The documents are copied into a new ArrayList, the type
                // putParcelableArrayListExtra takes. The list is raw-typed, so its elements must
                // be Parcelable at run time.
                ArrayList documentList = new ArrayList<>();
                documentList.addAll(qualityMatter.getDocuments());
                Intent intent = new Intent(this, DocumentActivity.class);
                intent.putParcelableArrayListExtra(DocumentActivity.DOCUMENTLIST,documentList);
                startActivity(intent);
                break;

            case R.id.website:
            case R.id.websitebar:

                intent = new Intent(this, BrowserActivity.class);
                // The browser receives the quality matters title string and the matter's URL
                // wrapped in one Urldetails extra under the key "url".
                Urldetails urldetails = new Urldetails(getString(R.string.titlebar_qualitymatters), qualityMatter.getUrl());
                intent.putExtra("url", urldetails);
                startActivity(intent);
                break;



        }


    }

    /**
     * Only the first matter in the result is shown; onClick relies on qualityMatter being set
     * here. An empty result shows nothing.
     */
    public void showResult(QualitymatterList result) {

        if (result.getQualityMatters().isEmpty()) {
            return;
        }
        qualityMatter = result.getQualityMatters().get(0);

        System.out.println("here");

        final TextView txttitle = (TextView) findViewById(R.id.titleitem);
        txttitle.setText(qualityMatter.getTitle());
        final TextView txtdescription = (TextView) findViewById(worcester.staff.connect.R.id.description);
        // The description is turned into a String, then passed through replaceSequenceWithTags and
        // Html.fromHtml, as on the team screen.
        txtdescription.setText(Html.fromHtml(Utils.replaceSequenceWithTags(qualityMatter.getDescription().toString())));


        // The website section needs a URL of at least two characters. The document section needs a
        // non-null, non-empty list, so the get(0) in onClick has an element when reached from that
        // section.
        if (!qualityMatter.getUrl().isEmpty() && qualityMatter.getUrl().length() > 1) {
            LinearLayout websitebar = (LinearLayout) findViewById(R.id.websitebar);
            websitebar.setVisibility(View.VISIBLE);


        }
        if (qualityMatter.getDocuments() != null && qualityMatter.getDocuments().size() > 0) {
            LinearLayout viewdocument = (LinearLayout) findViewById(R.id.viewdocument);
            viewdocument.setVisibility(View.VISIBLE);


        }


    }

    /**
     * Back closes an open drawer first, and leaves the activity only when the drawer is closed.
     * The drawer is looked up again if onCreate found none.
     */
    @Override
    public void onBackPressed() {

        if(drawer == null)

        {
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    public void showError(VolleyError error) {
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return navigationController.onNavigationItemSelected(this, menuItem.getItemId(), drawer);

    }
}
