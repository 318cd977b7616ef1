/*
 * Walks the team-based quality matters screens. The teams list, narrowed by its search box, opens
 * a team's types, a type opens its details with a website link and a document list, and a document
 * opens in DocumentBrowserActivity. The first test starts this chain through
 * StaffApplication.onActivityResults with request code 100 and RESULT_OK, and the last test checks
 * that RESULT_CANCELED with the same code starts nothing. Other tests pass parsed answers straight
 * to showResult, checking that teams delivered after a cleared search are listed once and that an
 * empty type answer leaves the title blank. One test opens a team directly to reach its manager's
 * member details.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.QualitymatterList;
import welmerix.captivehealth.co.uk.model.QualitymatterType;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.model.legacy.Team;

/** The quality matters by team: QualityMattersActivity, QualitymatterDetailsActivity, QualitymatterTypeDetailsActivity. */
public class QualityMattersActivityTest extends StandInTest {

    @Test
    public void showsTheTeamsTheirTypesAndATypesDocuments() {
        logIn("jsmith", "secret1");
        Activity host = dashboardHost();
        // Request code 100 with RESULT_OK makes the application start the teams screen from the
        // host.
        StaffApplication.getInstance().onActivityResults(host, 100, Activity.RESULT_OK);
        QualityMattersActivity teams = startScreen(started(host), QualityMattersActivity.class);
        ListView rows = teams.getListView();
        // Both teams must load before the search is used, or the filtered count would mean
        // nothing.
        waitFor(() -> rows.getAdapter().getCount() == 2);
        ((EditText) teams.findViewById(R.id.txtSearch)).setText("ward");
        // The search "ward" leaves one team, so position 0 is then that team.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);

        QualitymatterDetailsActivity team = startScreen(started(teams), QualitymatterDetailsActivity.class);
        LinearLayout types = team.findViewById(R.id.qualitylist_bar);
        // Type rows are added once the team's types load.
        waitFor(() -> types.getChildCount() > 0);
        assertEquals("Ward 5", text(team, R.id.titleitem));
        assertEquals(1, types.getChildCount());
        assertEquals("Falls", text(types.getChildAt(0).findViewById(R.id.txtquality)));
        types.getChildAt(0).performClick();

        QualitymatterTypeDetailsActivity type = startScreen(started(team), QualitymatterTypeDetailsActivity.class);
        View documents = type.findViewById(R.id.viewdocument);
        // The document button turns visible only after the type's details arrive, so the texts are
        // read after that.
        waitFor(() -> documents.getVisibility() == View.VISIBLE);
        assertEquals("Falls on ward 5", text(type, R.id.titleitem));
        assertEquals("Falls per 1,000 bed days, last twelve months.", text(type, R.id.description));
        type.findViewById(R.id.websitebar).performClick();
        assertEquals("http://127.0.0.1:8089/public/pages/falls", ((Urldetails) started(type).getSerializableExtra("url")).getUrl());
        documents.performClick();
        DocumentActivity list = startScreen(started(type), DocumentActivity.class);
        ListView documentRows = list.findViewById(R.id.list);
        // The document adapter holds the titles as plain strings.
        assertEquals("Falls prevention policy", documentRows.getAdapter().getItem(0));
        documentRows.performItemClick(null, 0, 0);
        DocumentBrowserActivity browser = startScreen(started(list), DocumentBrowserActivity.class);
        assertEquals("http://127.0.0.1:8089/documents/falls-policy.pdf",
                shadowOf((WebView) browser.findViewById(R.id.browserweb)).getLastLoadedUrl());
    }

    @Test
    public void teamsDeliveredAfterTheSearchIsClearedAppearOnce() {
        logIn("jsmith", "secret1");
        // Here the teams screen is started directly from the host, not through the result path.
        QualityMattersActivity teams = startScreen(new Intent(dashboardHost(), QualityMattersActivity.class), QualityMattersActivity.class);
        ListView rows = teams.getListView();
        waitFor(() -> rows.getAdapter().getCount() == 2);
        EditText search = teams.findViewById(R.id.txtSearch);
        search.setText("ward");
        waitFor(() -> rows.getAdapter().getCount() == 1);
        search.setText("");
        waitFor(() -> rows.getAdapter().getCount() == 2);

        // A team delivered after the search is cleared raises the count from 2 to 3, so it is
        // listed once.
        teams.showResult(new Gson().fromJson("{\"resultset\":[{\"teamid\":\"3\",\"teamname\":\"Pharmacy\"}]}", TeamList.class));
        assertEquals(3, rows.getAdapter().getCount());
    }

    @Test
    public void aTypeWithoutQualityMattersShowsNothing() {
        Intent intent = new Intent(dashboardHost(), QualitymatterTypeDetailsActivity.class)
                .putExtra(QualitymatterTypeDetailsActivity.QTYPE, new QualitymatterType("2", "Falls"));
        QualitymatterTypeDetailsActivity type = startScreen(intent, QualitymatterTypeDetailsActivity.class);
        // An empty resultset leaves the title empty.
        type.showResult(new Gson().fromJson("{\"resultset\":[]}", QualitymatterList.class));
        assertEquals("", text(type, R.id.titleitem));
    }

    @Test
    public void theManagerOpensTheirMemberDetails() {
        logIn("jsmith", "secret1");
        Team ward = new Team();
        // Only the team id is set, and the screen loads the rest of team 2 itself.
        ward.setTeamid("2");
        Intent intent = new Intent(dashboardHost(), QualitymatterDetailsActivity.class);
        intent.putExtra(QualitymatterDetailsActivity.TEAM_TAG, ward);
        QualitymatterDetailsActivity team = startScreen(intent, QualitymatterDetailsActivity.class);
        View manager = team.findViewById(R.id.managerbar);
        // The manager bar appears only once the team details include a manager.
        waitFor(() -> manager.getVisibility() == View.VISIBLE);
        manager.performClick();
        Intent next = started(team);
        assertEquals(MemberActivity.class.getName(), next.getComponent().getClassName());
        // The Member is read from the extras, with the manager's user id and name.
        Member member = (Member) next.getExtras().get(MemberActivity.MEMBER);
        assertEquals("2", member.getUserid());
        assertEquals("Mr Ben Jones", member.getMembername());
    }

    @Test
    public void anotherResultStartsNothing() {
        Activity host = dashboardHost();
        // The same request code with RESULT_CANCELED must start no screen.
        StaffApplication.getInstance().onActivityResults(host, 100, Activity.RESULT_CANCELED);
        assertNull(started(host));
    }
}
