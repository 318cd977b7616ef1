package welmerix.captivehealth.co.uk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.activities.FolderActivity;
import uk.co.melrevio.connectsdk.activities.PageActivity;
import uk.co.melrevio.connectsdk.models.ContentItem;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.ui.AboutActivity;
import welmerix.captivehealth.co.uk.ui.BenefitActivity;
import welmerix.captivehealth.co.uk.ui.BrowserActivity;
import welmerix.captivehealth.co.uk.ui.DashboardActivity;
import welmerix.captivehealth.co.uk.ui.EventListActivity;
import welmerix.captivehealth.co.uk.ui.FeedbackListActivity;
import welmerix.captivehealth.co.uk.ui.LoginActivity;
import welmerix.captivehealth.co.uk.ui.MsgNewsActivity;
import welmerix.captivehealth.co.uk.ui.NewQualityMattersActivity;
import welmerix.captivehealth.co.uk.ui.RateThisAppActivity;
import welmerix.captivehealth.co.uk.ui.SegmentedActivity;
import welmerix.captivehealth.co.uk.ui.SettingsActivity;
import welmerix.captivehealth.co.uk.ui.TourListActivity;
import welmerix.captivehealth.co.uk.ui.VacancyActivity;
import welmerix.captivehealth.co.uk.ui.WhoswhoActivity;

public class RouterTest extends StandInTest {

    private DashboardActivity dashboard;

    @Before
    public void loadTheCms() {
        dashboard = dashboardHost();
    }

    private Intent route(String url) {
        // The router is looked up for the dashboard, so the dashboard is the activity whose
        // started Intent is then read.
        Connect.INSTANCE.getRouter(dashboard).navigateTo(url, null);
        return started(dashboard);
    }

    @Test
    public void aTileRoutesByItsUrlAndAnAuthTileSendsALoggedOutUserToLogin() {
        GridView tiles = dashboard.findViewById(R.id.tiles);
        // Tiles are reached by their position in the grid, so these indexes depend on the tile
        // order the dashboard loaded. Clicking the view built for position 9 runs its handler
        // without drawing the grid.
        tiles.getAdapter().getView(9, null, tiles).performClick();
        Intent segment = started(dashboard);
        assertEquals(SegmentedActivity.class.getName(), segment.getComponent().getClassName());
        // SegmentedActivity receives the tapped item itself under content_item, and the assertion
        // checks the route carried in it.
        assertEquals("content://updates", ((ContentItem) segment.getParcelableExtra("content_item")).getRoute());

        // No logIn has run in this test, so this tile, which needs a login, opens LoginActivity
        // instead of its own screen.
        tiles.getAdapter().getView(8, null, tiles).performClick();
        Intent login = started(dashboard);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The flag must be true for a login started from this tile.
        assertTrue(login.getBooleanExtra(LoginActivity.FINISH_AFTER_LOGIN, false));

        // A web page tile gives the browser its title.
        tiles.getAdapter().getView(12, null, tiles).performClick();
        Urldetails web = (Urldetails) started(dashboard).getSerializableExtra("url");
        assertEquals("Intranet", web.getBrowsertitle());
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", web.getUrl());
    }

    @Test
    public void aHotspotOnTheBackgroundImageRoutesByItsUrl() {
        ViewGroup board = dashboard.findViewById(R.id.dashboard);
        // Hotspot buttons are added to the board after it is built, so the test waits until the
        // last child is a Button before searching.
        waitFor(() -> board.getChildAt(board.getChildCount() - 1) instanceof Button);
        // The first hotspot of the bundle (content://about) is the first button added.
        View hotspot = null;
        // The loop has no upper bound; it ends because the wait above ensures at least one Button
        // is present.
        for (int i = 0; hotspot == null; i++) {
            if (board.getChildAt(i) instanceof Button) hotspot = board.getChildAt(i);
        }
        hotspot.performClick();
        assertEquals(AboutActivity.class.getName(), started(dashboard).getComponent().getClassName());
    }

    @Test
    public void linksRouteByScheme() {
        Intent web = route("https://example.org/a");
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.org/a", ((Urldetails) web.getSerializableExtra("url")).getUrl());

        // tel: and mailto: links become ACTION_VIEW intents that carry the link unchanged as their
        // data.
        Intent tel = route("tel:01905000000");
        assertEquals(Intent.ACTION_VIEW, tel.getAction());
        assertEquals(Uri.parse("tel:01905000000"), tel.getData());
        assertEquals(Uri.parse("mailto:it@trust.example"), route("mailto:it@trust.example").getData());

        // A bare word with no scheme still routes, in this case to the dashboard.
        assertEquals(DashboardActivity.class.getName(), route("dashboard").getComponent().getClassName());
    }

    @Test
    public void eachViewKeyOpensItsScreen() {
        // Logging in first lets the login-gated keys, such as whoswho, open their own screens.
        logIn("jsmith", "secret1");
        // A LinkedHashMap keeps the order of put, so keys are routed in the order listed, and each
        // assertion names its key as the failure message.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("content://about", AboutActivity.class);
        screens.put("content://feedback", FeedbackListActivity.class);
        screens.put("content://qualitymatters", NewQualityMattersActivity.class);
        screens.put("content://whoswho", WhoswhoActivity.class);
        screens.put("content://benefits", BenefitActivity.class);
        screens.put("content://settings", SettingsActivity.class);
        screens.put("content://apprating", RateThisAppActivity.class);
        screens.put("content://events", EventListActivity.class);
        screens.put("content://vacancies", VacancyActivity.class);
        screens.put("content://map", TourListActivity.class);
        screens.put("content://messagehub", MsgNewsActivity.class);
        screens.put("content://staff-info", FolderActivity.class);
        screens.put("content://page-parking", PageActivity.class);
        screens.put("content://intranet", BrowserActivity.class);
        screens.put("content://my-updates", SegmentedActivity.class);
        for (Map.Entry<String, Class<?>> e : screens.entrySet()) {
            assertEquals(e.getKey(), e.getValue().getName(), route(e.getKey()).getComponent().getClassName());
        }
        // The intranet key is routed again to read its extra, which gives the browser the same
        // title and address as the web page tile.
        Urldetails intranet = (Urldetails) route("content://intranet").getSerializableExtra("url");
        assertEquals("Intranet", intranet.getBrowsertitle());
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", intranet.getUrl());
    }

    @Test
    public void screensThatNeedLoginSendALoggedOutUserToLoginWithThemAsNext() {
        // With no login, whoswho opens LoginActivity and names WhoswhoActivity under
        // NEXT_ACTIVITY.
        Intent login = route("content://whoswho");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(WhoswhoActivity.class.getName(), login.getStringExtra(LoginActivity.NEXT_ACTIVITY));
    }
}
