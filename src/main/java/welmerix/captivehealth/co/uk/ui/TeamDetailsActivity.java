/*
 * Shows one team's details, starting from a Team parcelable passed in the intent under TEAM_TAG
 * and handed to TeamDetailsController. showResult takes a fetched TeamList, replaces the intent's
 * team with its first entry, and reveals only the sections whose fields are present. It also
 * builds a clickable row per member and lists up to five child teams. Tapping a member row or the
 * manager views opens MemberActivity. Tapping a child team starts this same activity for that
 * team, and viewAllSubteams passes the current team to ChildTeamListActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.adapters.ChildTeamListAdapter;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.ui.controller.TeamDetailsController;
import welmerix.captivehealth.co.uk.utils.Constants;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;

public class TeamDetailsActivity extends AppCompatActivity implements View.OnClickListener, ChildTeamListAdapter.OnItemClickListener {
    /**
     * Extras key for the Team parcelable; onItemClick also uses it when this activity relaunches
     * itself for a child team.
     */
    public static final String TEAM_TAG = "team_tags";
    /**
     * Cap on child teams listed inline; with more than this, the view-all button appears showing
     * the full count.
     */
    public static final int SHOW_MAX_TEAMS = 5;
    private ProgressDialog progressDialog;
    private TeamDetailsController controller;
    private TeamList teamList;
    private Bitmap topImage;
    /**
     * Starts as the intent's team and is overwritten by showResult; onClick and viewAllSubteams
     * read whichever value is current.
     */
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_team_details);
        // getExtras() returns null when the intent has no extras, so callers must start this
        // activity with TEAM_TAG set.
        team = getIntent().getExtras().getParcelable(TEAM_TAG);
        // Stays hidden unless populateChildTeamList finds at least one child team.
        findViewById(R.id.child_teams_container).setVisibility(View.GONE);

        controller = new TeamDetailsController();
        controller.setTeamObject(team);
        controller.create(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Member rows built in showResult carry their Member as the view tag, which is read
            // back here.
            case R.id.memeber_listitem:
                Member newmember = (Member) view.getTag();
                System.out.println();
                Intent myIntent = new Intent(TeamDetailsActivity.this, MemberActivity.class);
                myIntent.putExtra(MemberActivity.MEMBER, newmember);
                TeamDetailsActivity.this.startActivity(myIntent);
                break;
            // All three manager views share one action: a Member holding only the team's manager
            // id and name is sent, so MemberActivity gets no other member fields.
            case R.id.managerbar:
            case R.id.managerimage:
            case R.id.txtmanager:


                Member newMember1 = new Member();
                newMember1.setUserid(team.getManagerid());
                newMember1.setMembername(team.getManagername());

                Intent myIntent1 = new Intent(TeamDetailsActivity.this, MemberActivity.class);
                myIntent1.putExtra(MemberActivity.MEMBER, newMember1);
                TeamDetailsActivity.this.startActivity(myIntent1);
                break;
        }
    }

    /**
     * The error is not inspected; every failure shows the same short load_failed toast.
     */
    public void showError(VolleyError error) {
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show();
    }

    public void showResult(TeamList result) {
        // The fetched team replaces the one from the intent, so every field below and the child
        // list come from the first entry. An empty result list shows nothing.
        if (result.getTeamList().isEmpty()) {
            return;
        }
        team = result.getTeamList().get(0);
        TextView txtTeamTitle;
        TextView txtTeamDescription;
        ImageView imgMidImageView;
        TextView txtSubTitle;
        TextView txtManager;
        TextView txtTelephone;
        TextView txtEmail;
        LinearLayout midImageLayout;
        LinearLayout subtitlebar;
        LinearLayout managerbar;
        LinearLayout telephonebar;
        LinearLayout emailbar;
        LinearLayout memberlistbar;
        LinearLayout topVideoLayout;
        Member member;
        RelativeLayout reLayouts;

        topVideoLayout = (LinearLayout) findViewById(R.id.top_vidoe_layout);
        // Hidden here and not shown again anywhere in this class.
        topVideoLayout.setVisibility(View.GONE);

        txtTeamTitle = (TextView) findViewById(R.id.titleitem);
        txtTeamTitle.setText(team.getTeamname());

        //Sub title
        if (!TextUtils.isEmpty(team.getTeamsubtitle()) && !team.getTeamsubtitle().isEmpty()) {
            // Each optional bar is made visible only when its field is non-empty; otherwise its
            // visibility is left as the layout sets it.
            subtitlebar = (LinearLayout) findViewById(R.id.subtitlebar);
            subtitlebar.setVisibility(View.VISIBLE);
            txtSubTitle = (TextView) findViewById(R.id.txtsubtitle);
            // Utils turns sequences in the text into tags before Html.fromHtml renders it; the
            // description, manager and phone below get the same treatment, while the email is set
            // as plain text.
            txtSubTitle.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getTeamsubtitle())));
        }

        // Description
        txtTeamDescription = (TextView) findViewById(worcester.staff.connect.R.id.description);
        // A team without a description gets an empty one from getDescription.
        txtTeamDescription.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getDescription())));

        //Manager
        if (!TextUtils.isEmpty(team.getManagername())) {
            // Only the name is tested here; the manager id used later by onClick is not checked.
            managerbar = (LinearLayout) findViewById(R.id.managerbar);
            managerbar.setVisibility(View.VISIBLE);
            txtManager = (TextView) findViewById(R.id.txtmanager);
            txtManager.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getManagername())));
        }

        //Phone number
        if (!TextUtils.isEmpty(team.getLandlinephone()) && !team.getLandlinephone().isEmpty()) {
            telephonebar = (LinearLayout) findViewById(R.id.telephonebar);
            telephonebar.setVisibility(View.VISIBLE);
            txtTelephone = (TextView) findViewById(R.id.txttelephone);
            txtTelephone.setText(Html.fromHtml(Utils.replaceSequenceWithTags(team.getLandlinephone())));
        }

        //Email
        if (!TextUtils.isEmpty(team.getEmail()) && !team.getEmail().isEmpty()) {
            emailbar = (LinearLayout) findViewById(R.id.emailbar);
            emailbar.setVisibility(View.VISIBLE);
            txtEmail = (TextView) findViewById(R.id.txtemail);
            txtEmail.setText(team.getEmail());
        }

        //Team member list

        if (team.getTeammembers().size() > 0) {
            memberlistbar = (LinearLayout) findViewById(R.id.memeberlist_layoutbar);
            memberlistbar.setVisibility(View.VISIBLE);

            if (memberlistbar != null) {
                int count = team.getTeammembers().size();
                LayoutInflater inflater = getLayoutInflater();
                for (int i = 0; i < count; i++) {
                    member = team.getTeammembers().get(i);
                    // Each member gets a freshly inflated row with no parent, so the row root's
                    // layout_ attributes are not applied.
                    reLayouts = (RelativeLayout) inflater.inflate(R.layout.memeber_items, null);
                    TextView txt = reLayouts.findViewById(androidx.media.R.id.title);
                    txt.setText(team.getTeammembers().get(i).getMembername());

                    // addView appends without clearing, so each call to showResult adds another
                    // full set of member rows.
                    memberlistbar.addView(reLayouts);
                    // The tag and this activity as listener let onClick open MemberActivity, but
                    // only if the inflated row's id is memeber_listitem, since that is the case
                    // onClick matches.
                    reLayouts.setTag(member);
                    reLayouts.setOnClickListener(this);
                }
            }
        }

        if (!TextUtils.isEmpty(team.getTeamphoto())) {
            // BASE_IMAGE_URL is used as a format string whose placeholder takes the photo value;
            // Picasso then loads the resulting URL asynchronously into the mid image.
            String midImageUrl = String.format(Constants.BASE_IMAGE_URL, team.getTeamphoto());
            imgMidImageView = (ImageView) findViewById(R.id.mid_image);
            midImageLayout = (LinearLayout) findViewById(R.id.mid_image_layout);
            midImageLayout.setVisibility(View.VISIBLE);

            Picasso.with(this)
                    .load(midImageUrl)
                    .into(imgMidImageView);
        }
        // Child teams are read from the fetched team, because team was reassigned at the top of
        // this method.
        populateChildTeamList();
    }

    private void populateChildTeamList() {
        ArrayList<Team> children = team.getChildren();
        // getChildren must not be null; an empty list returns early and leaves the container
        // hidden.
        if (children.size() == 0) return;
        findViewById(R.id.child_teams_container).setVisibility(View.VISIBLE);

        Button view_all_child_teams = findViewById(R.id.view_all_child_teams);
        // Example: with 8 children the button shows text formatted with 8 and the list shows 5;
        // with exactly 5 the button is hidden and all 5 are listed.
        if (children.size() > SHOW_MAX_TEAMS) {
            view_all_child_teams.setText(String.format(getResources().getString(R.string.view_all_child_teams), children.size()));
        } else {
            view_all_child_teams.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = findViewById(R.id.child_teams);
        // subList is a view over children rather than a copy, so later changes to the team's child
        // list show through to the adapter.
        ChildTeamListAdapter adapter = new ChildTeamListAdapter(children.subList(0, Math.min(children.size(), SHOW_MAX_TEAMS)), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void onItemClick(Team team) {
        // getClass() relaunches TeamDetailsActivity itself, stacking one screen per level of the
        // hierarchy; the parameter shadows the team field.
        Intent intent = new Intent(this, getClass());
        intent.putExtra(TEAM_TAG, team);
        startActivity(intent);
    }

    /**
     * The View parameter matches the signature Android needs for an XML onClick handler. The key
     * "team" differs from TEAM_TAG, so ChildTeamListActivity must read that key.
     */
    public void viewAllSubteams(View v) {
        Intent intent = new Intent(this, ChildTeamListActivity.class);
        intent.putExtra("team", team);
        startActivity(intent);
    }
}
