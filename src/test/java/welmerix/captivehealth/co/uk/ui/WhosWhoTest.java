package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.requests.WhosWhoSearchRequest;

/** Who's who: the team list, the search, team details with child teams, and member details. */
public class WhosWhoTest extends StandInTest {

    @Test
    public void teamListFromTheRouterOpensTeamDetailsAndSearch() {
        logIn("jsmith", "secret1");
        WhoswhoActivity activity = openRoute("content://whoswho", WhoswhoActivity.class);
        ListView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getCount() > 0);

        assertEquals("Who's Who", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // Eight teams are listed, and row 0 is Acute Medicine, whose id 1 the click below must
        // carry into TeamDetailsActivity.
        assertEquals(8, list.getCount());
        assertEquals("Acute Medicine", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());

        Shadows.shadowOf(list).performItemClick(0);
        Intent details = started(activity);
        assertEquals(TeamDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", ((Team) details.getParcelableExtra(TeamDetailsActivity.TEAM_TAG)).getTeamid());

        Shadows.shadowOf(activity).clickMenuItem(R.id.app_bar_search);
        assertEquals(WhosWhoSearchActivity.class.getName(), started(activity).getComponent().getClassName());
    }

    @Test
    public void searchShowsTeamsAndPeopleInSectionsThatOpenTheirDetails() {
        logIn("jsmith", "secret1");
        WhosWhoSearchActivity activity = Robolectric.buildActivity(WhosWhoSearchActivity.class).setup().get();
        RecyclerView list = search(activity, "ne");

        assertEquals(Arrays.asList("Teams", "Acute Medicine", "People", "Jane Smith", "Ben Jones"), rows(list));

        // Child 1 is the only team row, under the Teams header at 0, and child 4 is Ben Jones, the
        // last person row, whose userid is 2.
        list.getChildAt(1).performClick();
        Intent team = started(activity);
        assertEquals(TeamDetailsActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("1", ((Team) team.getParcelableExtra(TeamDetailsActivity.TEAM_TAG)).getTeamid());

        list.getChildAt(4).performClick();
        Intent member = started(activity);
        assertEquals(MemberActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("2", ((Member) member.getParcelableExtra(MemberActivity.MEMBER)).getUserid());
    }

    @Test
    public void searchTabNarrowsTheResultToOneSection() {
        logIn("jsmith", "secret1");
        WhosWhoSearchActivity activity = Robolectric.buildActivity(WhosWhoSearchActivity.class).setup().get();
        RecyclerView list = search(activity, "ne");

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Selecting the People tab drops the Teams header and its row from the same list, leaving
        // only the People section.
        tabs.getTabAt(Tab.PEOPLE.getPosition()).select();

        assertEquals(Arrays.asList("People", "Jane Smith", "Ben Jones"), rows(list));
    }

    @Test
    public void aFailedSearchCallsItsErrorHandlerOnce() {
        logIn("jsmith", "secret1");
        // A one-element array lets the lambda count calls, since a local captured by a lambda must
        // be effectively final.
        int[] errors = {0};
        // The stand-in answers an empty query with 400.
        StaffApplication.getInstance().getVolleyQueue().add(new WhosWhoSearchRequest("",
                result -> Unit.INSTANCE, error -> { errors[0]++; return Unit.INSTANCE; }));
        // Waiting for the first error and then asserting exactly one catches a handler called
        // twice for one failed request.
        waitFor(() -> errors[0] > 0);
        assertEquals(1, errors[0]);
    }

    @Test
    public void teamDetailsShowTheTeamItsMembersAndFiveChildTeams() {
        logIn("jsmith", "secret1");
        TeamDetailsActivity activity = Robolectric.buildActivity(TeamDetailsActivity.class, teamIntent("1")).setup().get();
        TextView title = activity.findViewById(R.id.titleitem);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Acute Medicine", title.getText().toString());
        assertEquals("Acute medical unit", text(activity, R.id.txtsubtitle));
        assertTrue(text(activity, R.id.description).startsWith("Assessment and treatment"));
        assertEquals("Dr Jane Smith", text(activity, R.id.txtmanager));
        assertEquals("01905 000100", text(activity, R.id.txttelephone));
        assertEquals("acute@trust.example", text(activity, R.id.txtemail));
        ImageView photo = activity.findViewById(R.id.mid_image);
        // The photo arrives separately from the text, so it has a wait of its own.
        waitShown(() -> photo.getDrawable() != null);

        // Asha Patel is a member too, but has asked to stay anonymous.
        LinearLayout members = activity.findViewById(R.id.memeberlist_layoutbar);
        // Two child views, with Jane Smith at index 1; her tap must start MemberActivity with
        // userid 1.
        assertEquals(2, members.getChildCount());
        View jane = members.getChildAt(1);
        assertEquals("Dr Jane Smith", text(jane, R.id.title));
        jane.performClick();
        assertEquals("1", ((Member) started(activity).getParcelableExtra(MemberActivity.MEMBER)).getUserid());

        RecyclerView children = activity.findViewById(R.id.child_teams);
        // The team has six child teams, but the inline list holds five while the link states the
        // full count of six.
        assertEquals(5, children.getAdapter().getItemCount());
        assertEquals("View all 6 child teams", text(activity, R.id.view_all_child_teams));
        layOut(children);
        children.getChildAt(0).performClick();
        Intent child = started(activity);
        assertEquals(TeamDetailsActivity.class.getName(), child.getComponent().getClassName());
        assertEquals("Ward 5", ((Team) child.getParcelableExtra(TeamDetailsActivity.TEAM_TAG)).getTeamname());
    }

    @Test
    public void viewAllListsEveryChildTeam() {
        logIn("jsmith", "secret1");
        TeamDetailsActivity details = Robolectric.buildActivity(TeamDetailsActivity.class, teamIntent("1")).setup().get();
        View viewAll = details.findViewById(R.id.view_all_child_teams);
        // Waits for the child-teams container to show, which happens only once the details have
        // arrived, before tapping View all.
        waitFor(() -> details.findViewById(R.id.child_teams_container).getVisibility() == View.VISIBLE);
        viewAll.performClick();

        // The intent started by the View all tap is handed to buildActivity, so the list gets
        // exactly the extras the details screen passed.
        ChildTeamListActivity activity = Robolectric.buildActivity(ChildTeamListActivity.class, started(details)).setup().get();
        assertEquals("Acute Medicine", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RecyclerView list = activity.findViewById(R.id.list);
        layOut(list);
        assertEquals(Arrays.asList("Ward 5", "Ward 6", "Ward 7", "Ambulatory care", "Acute frailty unit",
                "Same day emergency care"), rows(list));

        // Row 5 is Same day emergency care, the sixth child and one not shown inline, whose id is
        // 8.
        list.getChildAt(5).performClick();
        assertEquals("8", ((Team) started(activity).getParcelableExtra(TeamDetailsActivity.TEAM_TAG)).getTeamid());
    }

    @Test
    public void teamDetailsHideWhatTheTeamLacks() {
        logIn("jsmith", "secret1");
        TeamDetailsActivity activity = Robolectric.buildActivity(TeamDetailsActivity.class, teamIntent("3")).setup().get();
        TextView title = activity.findViewById(R.id.titleitem);
        waitFor(() -> title.getText().length() > 0);

        assertEquals("Pharmacy", title.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emailbar).getVisibility());
        // Team 3 has only an email, so every other optional row and the child-teams container must
        // be GONE.
        for (int id : new int[]{R.id.subtitlebar, R.id.managerbar, R.id.telephonebar, R.id.mid_image_layout,
                R.id.child_teams_container}) {
            assertEquals(View.GONE, activity.findViewById(id).getVisibility());
        }

        // A result with no description field is fed straight to showResult, to check that a
        // missing description shows as an empty string.
        activity.showResult(new Gson().fromJson("{\"resultset\":[{\"teamid\":\"3\",\"teamname\":\"Pharmacy\"}]}", TeamList.class));
        assertEquals("", text(activity, R.id.description));
    }

    @Test
    public void memberDetailsShowTheMember() {
        logIn("jsmith", "secret1");
        Member member = new Member();
        member.setUserid("2");
        // Only the userid is set. The name, title and other fields appear only after the reply for
        // id 2, hence the wait below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class).putExtra(MemberActivity.MEMBER, member);
        MemberActivity activity = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.txtname);
        waitFor(() -> name.getText().length() > 0);

        assertEquals("Mr Ben Jones", name.getText().toString());
        assertEquals("Charge nurse", text(activity, R.id.txttitle));
        assertEquals("Ward 5", text(activity, R.id.txtteamname));
        assertEquals("Ward 5 charge nurse.", text(activity, R.id.description));
        assertEquals("01905 000102", text(activity, R.id.txttelephone));
        // Ben Jones has no pager number, so the pager row is GONE while telephone and email still
        // show.
        assertEquals(View.GONE, activity.findViewById(R.id.pagerbar).getVisibility());
        assertEquals("ben.jones@trust.example", text(activity, R.id.txtemail));
        ImageView photo = activity.findViewById(R.id.profile_image);
        waitShown(() -> photo.getDrawable() != null);
    }

    /**
     * setQuery with submit true runs the search, and the helper returns as soon as the adapter
     * holds any row.
     */
    private static RecyclerView search(WhosWhoSearchActivity activity, String query) {
        RecyclerView list = activity.findViewById(R.id.list);
        ((SearchView) activity.findViewById(R.id.search)).setQuery(query, true);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    /**
     * A Team with only its id set, put under TEAM_TAG where TeamDetailsActivity reads it.
     */
    private static Intent teamIntent(String teamid) {
        Team team = new Team();
        team.setTeamid(teamid);
        return new Intent(RuntimeEnvironment.getApplication(), TeamDetailsActivity.class).putExtra(TeamDetailsActivity.TEAM_TAG, team);
    }

    /** The texts of a list's rows, after laying it out. */
    private static List<String> rows(RecyclerView list) {
        layOut(list);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row, header or item, is cast to TextView, so this works only while each row
            // view is itself a TextView.
            texts.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
