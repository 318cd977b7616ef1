/*
 * Shows one vacancy in detail. onCreate takes the Vacancy passed in the intent and hands it to a
 * VacancyDetailsController, then hands over the activity itself. showResult fills the title, an
 * optional closing date and the description from the first entry of a VacancyList. It also starts
 * a DocumentController when the vacancy flags documents. showDocumentResult stores the documents
 * and reveals the view-document bar, and onClick opens the website, benefits or document screens
 * from three bars.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.DocumentList;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.model.Vacancy;
import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.ui.controller.DocumentController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.VacancyDetailsController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class VacancyDetailsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {

    private VacancyDetailsController controller;
    private DrawerLayout drawer;
    private Vacancy vacancy;
    private DocumentList documentList;
    private NavigationController navigationController = NavigationController.getInstance();
    /**
     * Intent extra key under which VacancyActivity stores the selected Vacancy and onCreate reads
     * it back.
     */
    public static String VACANCY = "vacancy_data";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_vacancy_details);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Expects the activity to be started with the VACANCY extra, and the cast assumes that
        // extra holds a Vacancy.
        Bundle bundle = getIntent().getExtras();
        vacancy = (Vacancy) bundle.get(VACANCY);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        controller = new VacancyDetailsController();
        // The vacancy is given to the controller before create, so it is already set when create
        // runs with this activity.
        controller.sendVacancyObject(vacancy);
        controller.create(this);
        System.out.println();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // setSupportActionBar must come first, because getSupportActionBar returns null until a
        // toolbar has been installed as the action bar.
        getSupportActionBar().setTitle(R.string.titlebar_vacancy);
        new Theme().setToolbarThemeColor(toolbar);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.websitebar:
                // The link carries the vacancy's url together with the vacancy title string and is
                // sent to BrowserActivity under the "url" key.
                Urldetails urldetails = new Urldetails(getString(R.string.titlebar_vacancy), vacancy.getUrl());
                Intent intent = new Intent(this, BrowserActivity.class);
                intent.putExtra("url", urldetails);
                startActivity(intent);
                break;
            case R.id.benefitbar:
                Intent intent1 = new Intent(this, BenefitActivity.class);
                // Unlike the other two targets, the benefits screen is started with
                // FLAG_ACTIVITY_NEW_TASK.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                break;
            case R.id.viewdocument:
                Intent intent2 = new Intent(this, DocumentActivity.class);
                // documentList is only assigned in showDocumentResult, which also makes this bar
                // visible, so the list is set by the time the bar appears there.
                intent2.putParcelableArrayListExtra(DocumentActivity.DOCUMENTLIST, documentList.getDocuments());
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    public void showResult(VacancyList vacancyList) {
        // Only the first vacancy is used; a null or empty list leaves the screen untouched.
        if (vacancyList.getVacancyList() != null && vacancyList.getVacancyList().size() != 0) {
            // The loaded vacancy replaces the one from the intent, so later website clicks use its
            // url.
            vacancy = vacancyList.getVacancyList().get(0);
            TextView textView = findViewById(R.id.titleitem);
            textView.setText(vacancy.getTitle());

            // TextUtils.isEmpty already covers both null and empty text, so the closing-date bar
            // stays hidden in either case and is shown only when a date exists.
            if (!TextUtils.isEmpty(vacancy.getClosingdate()) && !vacancy.getClosingdate().isEmpty()) {
                LinearLayout linearLayout = findViewById(R.id.subtitlebar);
                linearLayout.setVisibility(View.VISIBLE);
                TextView subtitle = findViewById(R.id.txtsubtitle);
                subtitle.setText(Html.fromHtml(Utils.replaceSequenceWithTags("Closing Date: "
                        + vacancy.getClosingdate())));
            }
            TextView description = findViewById(worcester.staff.connect.R.id.description);
            description.setText(Html.fromHtml(Utils.replaceSequenceWithTags(vacancy.getDescription())));

            // Documents are fetched only when documentexist equals "1" in any letter case; a null
            // flag skips the fetch. The request is keyed by the vacancy's job id, and the
            // controller is given this activity.
            if (vacancy.getDocumentexist() != null && vacancy.getDocumentexist().equalsIgnoreCase("1")) {
                DocumentController documentController = new DocumentController();
                documentController.setJobId(vacancy.getJobid());
                documentController.create(this);
            }
        }
    }

    public void showError(VolleyError error) {
    }

    /**
     * Keeps the list for the view-document click before showing its bar.
     */
    public void showDocumentResult(DocumentList documents) {
        this.documentList = documents;
        LinearLayout linearLayout = findViewById(R.id.viewdocument);
        linearLayout.setVisibility(View.VISIBLE);
    }

    public void showDocumentError(VolleyError error) {
    }

    @Override
    public void onBackPressed() {
        if(drawer == null){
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
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }
}
