/*
 * Shows one team's details. It reads the Team parcel from the TEAM_TAG extra, hands it to a
 * QualitymatterDetailsController, and calls create. showResult then fills the layout from the
 * first team of a TeamList. Subtitle, manager, telephone, email and quality matter sections are
 * made visible only when their text or list has content. Quality matter rows are tagged with their
 * QualityMatter. onClick opens QualitymatterTypeDetailsActivity for a row and MemberActivity for
 * the manager, and load failures show a Toast.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.QualityMatter;
import welmerix.captivehealth.co.uk.model.QualitymatterType;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.QualitymatterDetailsController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;

public class QualitymatterDetailsActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private QualitymatterDetailsController controller;
    private QualitymatterDetailsActivity instance;
    public static String TEAM_TAG = "team_tags";
    private  Team team;
    private ProgressDialog progressDialog;
    private Bitmap topImage;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);


        setContentView(R.layout.activity_qualitymatter_details);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);


        // getExtras returns null when the Intent has no extras, so this screen expects to be
        // started with TEAM_TAG set, as QualityMattersActivity does.
        Bundle b = getIntent().getExtras();
        team  = b.getParcelable(TEAM_TAG);
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);

        setToolbar(toolbar);
        controller = new QualitymatterDetailsController();
        // The team is handed to the controller before create is called.
        controller.sendTeamObject(team);
        controller.create(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    /**
     * This screen installs the toolbar as the support action bar, so the title is set through
     * getSupportActionBar.
     */
    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.titlebar_qualitymatters);
        uk.co.melrevio.connectsdk.services.Theme theme = new uk.co.melrevio.connectsdk.services.Theme();
        theme.setToolbarThemeColor(toolbar);

    }

    /**
     * The team field is replaced by the first loaded team, so later clicks use the loaded team's
     * ids rather than the parcel from the Intent.
     */
    public void showResult(TeamList result) {
        // The mid image layout is hidden on every call, before the empty check, so it is gone even
        // when nothing else is shown.
        findViewById(R.id.mid_image_layout).setVisibility(View.GONE);
        ArrayList<Team> alistTeam = result.getTeamList();
         // Only the first team of the result is shown; an empty result list shows nothing.
         if (alistTeam.isEmpty()) {
             return;
         }
         team=alistTeam.get(0);
        TextView txttitle = (TextView) findViewById(R.id.titleitem);
        txttitle.setText(team.getTeamname());

        if (!team.getTeamsubtitle().isEmpty() ) {

            final LinearLayout subtitle = (LinearLayout) findViewById(R.id.subtitlebar);
            subtitle.setVisibility(View.VISIBLE);
            final TextView txtsubtitle = (TextView) findViewById(R.id.txtsubtitle);
            // Subtitle, description, manager and telephone text pass through
            // Utils.replaceSequenceWithTags and then Html.fromHtml, so they display as formatted
            // HTML; the email is set as plain text.
            txtsubtitle.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getTeamsubtitle())));

        }
        final TextView txtdescription = (TextView) findViewById(worcester.staff.connect.R.id.description);
        txtdescription.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getDescription())));


        // The manager section appears only for a name of two or more characters: "Jo" shows the
        // bar but "J" does not. The email section below uses the same rule.
        if (!team.getManagername().isEmpty() && team.getManagername().length() > 1) {
            final LinearLayout managerbar = (LinearLayout) findViewById(R.id.managerbar);
            managerbar.setVisibility(View.VISIBLE);
            TextView txtmanager = (TextView) findViewById(R.id.txtmanager);
            txtmanager.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getManagername())));

        }
        if (!team.getLandlinephone().isEmpty()) {
            final LinearLayout telephonebar = (LinearLayout) findViewById(R.id.telephonebar);
            telephonebar.setVisibility(View.VISIBLE);
            TextView txttelephone = (TextView) findViewById(R.id.txttelephone);
            txttelephone.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getLandlinephone())));

        }

        if (!team.getEmail().isEmpty() && team.getEmail().length() > 1) {

            LinearLayout emailbar = (LinearLayout) findViewById(R.id.emailbar);
            emailbar.setVisibility(View.VISIBLE);
            TextView txtemail = (TextView) findViewById(R.id.txtemail);
            txtemail.setText(team.getEmail());

        }
        // One quality_bar row is inflated and appended for each quality matter. Rows are only
        // appended, so a second showResult call adds a second set after the first.
        if (team.getQualitymatters().size() > 0) {
            LinearLayout linlaquality = (LinearLayout) findViewById(R.id.qualitylist_bar);
            linlaquality.setVisibility(View.VISIBLE);

            if (linlaquality != null) {
                int count = team.getQualitymatters().size();
                LayoutInflater inflater = this.getLayoutInflater();
                for (int i = 0; i < count; i++) {
                    QualityMatter qual = team.getQualitymatters().get(i);
                    LinearLayout itemLayout = (LinearLayout) inflater.inflate(R.layout.quality_bar, null);
                    TextView txt1 = (TextView) itemLayout
                            .findViewById(R.id.txtquality);
                    txt1.setText(team.getQualitymatters().get(i).getTypename());
                    linlaquality.addView(itemLayout);
                    // onClick reads this tag back when a view with the quality_layout id is
                    // clicked.
                    itemLayout.setTag(qual);

                    itemLayout.setOnClickListener(this);


                }
            }
        }


    }


    /**
     * Dispatches on the clicked view's id. A quality row opens the type screen with a
     * QualitymatterType built from the team id and the matter's type name. The manager views open
     * MemberActivity. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quality_layout:
                QualityMatter qualitymatter = (QualityMatter) v.getTag();
                QualitymatterType qualitymatterType = new QualitymatterType(team.getTeamid(),qualitymatter.getTypename());
                Intent intent = new Intent(this, QualitymatterTypeDetailsActivity.class);
                intent.putExtra(QualitymatterTypeDetailsActivity.QTYPE, qualitymatterType);
                startActivity(intent);
                break;
            case R.id.txtmanager:
            case R.id.managerbar:
                // The Member passed on holds only the manager's id and name, taken from the loaded
                // team.
                Member member = new Member();
                member.setUserid(team.getManagerid());
                member.setMembername(team.getManagername());

                Intent memberIntent = new Intent(this, MemberActivity.class);
                memberIntent.putExtra(MemberActivity.MEMBER, member);
                startActivity(memberIntent);
                break;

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
    
   @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return navigationController.onNavigationItemSelected(this, menuItem.getItemId(), drawer);

    }

    public void showError(VolleyError error) {
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

}
