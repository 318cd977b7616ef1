package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.R;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class DashboardActivityTest extends StandInTest {

    @Test
    public void showsTheTilesOfTheCmsBundle() {
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        GridView tiles = activity.findViewById(R.id.tiles);
        // The CMS singleton's dashboard and the grid adapter fill in separately, so the test waits
        // on both.
        waitFor(() -> CMS.INSTANCE.getDashboard() != null && tiles.getAdapter().getCount() > 0);
        // The bundle has 13 tiles, and the first routes to the message hub.
        assertEquals(13, tiles.getAdapter().getCount());
        assertEquals("content://messagehub", CMS.INSTANCE.getDashboard().get(0).getRoute());
    }

    @Test
    public void pullToRefreshAfterLoggingInShowsTheNotificationCountsAsBadges() throws Exception {
        DashboardActivity activity = loaded(Robolectric.buildActivity(DashboardActivity.class).setup().get());
        assertEquals(Color.parseColor("#005EB8"), activity.getWindow().getStatusBarColor());
        assertNotNull(activity.findViewById(R.id.backgroundImage));
        // Before login the vacancies badge is hidden.
        assertEquals(View.GONE, vacanciesBadge(activity).getVisibility());

        logIn("bjones", "secret2");
        // SwipeRefreshLayout gives no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefresh))).onRefresh();
        loaded(activity);
        // The vacancies tile counts the open jobs (two in the seed data).
        assertEquals(View.VISIBLE, vacanciesBadge(activity).getVisibility());
        assertEquals("2", vacanciesBadge(activity).getText().toString());
    }

    @Test
    public void aFailedLoadShowsTheErrorOverlayWhoseRetryLoadsAgain() {
        Connect.INSTANCE.setBaseApiUrl("http://127.0.0.1:8089/missing/%s");
        DashboardActivity activity = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.retry_button) != null);
        // The failure stops the spinner as well as showing the overlay.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());

        Connect.INSTANCE.setBaseApiUrl(activity.getString(R.string.connect_api_url));
        activity.findViewById(R.id.retry_button).performClick();
        // Retry removes the overlay at once, before the new load finishes, and it stays gone after
        // the load succeeds.
        assertNull(activity.findViewById(R.id.retry_button));
        loaded(activity);
        assertNull(activity.findViewById(R.id.retry_button));
        assertEquals(13, ((GridView) activity.findViewById(R.id.tiles)).getAdapter().getCount());
    }

    @Test
    public void aPushTapOpensItsMessageOnlyOnceTheCmsHasLoadedAndOnlyOnce() {
        // A cold start whose CMS load fails opens nothing, so no screen can meet an empty theme.
        Connect.INSTANCE.setBaseApiUrl("http://127.0.0.1:8089/missing/%s");
        // message_id goes in as the string "3" and must reach MessageDetailsActivity as the int 3.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class).putExtra("message_id", "3");
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class, tap).setup();
        DashboardActivity activity = controller.get();
        waitFor(() -> activity.findViewById(R.id.retry_button) != null);
        // Nothing starts while the CMS has not loaded.
        assertNull(started(activity));

        Connect.INSTANCE.setBaseApiUrl(activity.getString(R.string.connect_api_url));
        activity.findViewById(R.id.retry_button).performClick();
        loaded(activity);
        Intent next = started(activity);
        assertEquals(MessageDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra(MessageDetailsActivity.MESSAGE_ID, 0));

        // Pausing and resuming after the message opened starts nothing again, so the push extra is
        // acted on only once.
        controller.pause().resume();
        loaded(activity);
        assertNull(started(activity));
    }

    @Test
    public void aPushTapWithASurveyOpensItInTheBrowser() {
        // The survey extras carry both the address and the title the browser shows.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), DashboardActivity.class)
                .putExtra("survey_url", "http://127.0.0.1:8089/public/survey/1").putExtra("survey_title", "Ward survey");
        DashboardActivity activity = loaded(Robolectric.buildActivity(DashboardActivity.class, tap).setup().get());
        Intent next = started(activity);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        Urldetails url = (Urldetails) next.getSerializableExtra("url");
        assertEquals("Ward survey", url.getBrowsertitle());
        assertEquals("http://127.0.0.1:8089/public/survey/1", url.getUrl());
    }

    /** Waits for the dashboard's CMS load to finish. */
    static DashboardActivity loaded(DashboardActivity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipeRefresh);
        waitFor(() -> !refresh.isRefreshing());
        return activity;
    }

    /**
     * Tile 5 is the vacancies tile; building its view straight from the adapter shows the badge as
     * bound, without a layout pass.
     */
    private static TextView vacanciesBadge(DashboardActivity activity) {
        GridView tiles = activity.findViewById(R.id.tiles);
        return tiles.getAdapter().getView(5, null, tiles).findViewById(R.id.badge);
    }
}
