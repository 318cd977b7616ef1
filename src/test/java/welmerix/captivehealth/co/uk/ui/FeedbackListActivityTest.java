package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;
import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.FeedbackItem;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class FeedbackListActivityTest extends StandInTest {

    @Test
    public void routeShowsTheUsersFeedbackListAndOpensItsItems() {
        logIn("jsmith", "secret1");
        FeedbackListActivity activity = (FeedbackListActivity) route("content://feedback");
        ListView list = loaded(activity);

        assertEquals("Feedback", activity.getSupportActionBar().getTitle());
        assertEquals("Tell us what you think. Your answers help us improve.",
                ((TextView) activity.findViewById(R.id.txtsubtitle)).getText().toString().trim());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Unanswered questionnaires", text(list, 0, R.id.item_title));
        assertEquals("2", text(list, 0, R.id.survey_count));
        assertEquals("Report a concern", text(list, 1, R.id.item_title));
        assertEquals("Staff survey", text(list, 2, R.id.item_title));

        Intent nativeForm = click(activity, list, 1);
        assertEquals(NativeFeedbackActivity.class.getName(), nativeForm.getComponent().getClassName());
        assertEquals("1", ((FeedbackItem) nativeForm.getParcelableExtra(NativeFeedbackActivity.FEEDITEM_TAG)).getFeedbackid());
        Intent web = click(activity, list, 2);
        assertEquals(FeedbackActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Staff survey", ((FeedbackItem) web.getParcelableExtra(FeedbackActivity.FEEDITEM_TAG)).getTitle());
    }

    @Test
    public void answeredSurveysAreNotCounted() {
        logIn("bjones", "secret2");
        dashboard();
        ListView list = loaded(Robolectric.buildActivity(FeedbackListActivity.class).setup().get());
        assertEquals("1", text(list, 0, R.id.survey_count));
    }

    @Test
    public void surveyListOpensTheTappedSurveyInTheBrowser() {
        logIn("jsmith", "secret1");
        dashboard();
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        Intent next = click(feedback, loaded(feedback), 0);
        assertEquals(SurveyListActivity.class.getName(), next.getComponent().getClassName());

        SurveyListActivity activity = Robolectric.buildActivity(SurveyListActivity.class, next).setup().get();
        ListView surveys = activity.findViewById(R.id.survey_list);
        assertEquals(2, surveys.getAdapter().getCount());
        assertEquals("Ward environment survey", text(surveys, 0, android.R.id.text1));
        assertEquals("Canteen survey", text(surveys, 1, android.R.id.text1));

        Intent browser = click(activity, surveys, 1);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Urldetails url = (Urldetails) browser.getSerializableExtra("url");
        assertEquals("Canteen survey", url.getBrowsertitle());
        assertEquals("http://127.0.0.1:8089/public/survey/2", url.getUrl());
    }

    @Test
    public void webFeedbackLoadsThePageWithTheSessionCookie() {
        logIn("jsmith", "secret1");
        dashboard();
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        Intent next = click(feedback, loaded(feedback), 2);

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        WebView web = activity.findViewById(R.id.browserweb);
        assertEquals("http://127.0.0.1:8089/public/feedback/staff-survey", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1:8089/").contains("ch_session="));
    }

    /**
     * Starts the app at its dashboard and waits for the CMS bundle (theme and content). Glide is
     * torn down first: an image it kept in memory from an earlier test arrives before the
     * dashboard's first layout, and scaling it to a width of 0 throws.
     */
    static DashboardActivity dashboard() {
        Glide.tearDown();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> CMS.INSTANCE.getHeaderColor() != null && CMS.INSTANCE.getContent() != null);
        return dashboard;
    }

    /** Opens a route from the dashboard's router and starts the screen it asks for. */
    static android.app.Activity route(String route) {
        DashboardActivity dashboard = dashboard();
        Connect.INSTANCE.getRouter(dashboard).navigateTo(route, null);
        Intent next = started(dashboard);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The feedback list once the stand-in's answer is shown. */
    static ListView loaded(FeedbackListActivity activity) {
        ListView list = activity.findViewById(R.id.feedback_list);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Taps a row and returns the intent of the screen it starts. */
    static Intent click(android.app.Activity activity, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        return started(activity);
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A list the stand-in server keeps under "feedback" (submissions, ratings). */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> stored(String name) {
        try {
            Field server = StandInTest.class.getDeclaredField("server");
            server.setAccessible(true);
            Field api = StubServer.class.getDeclaredField("api");
            api.setAccessible(true);
            Object state = api.get(server.get(null));
            Field db = state.getClass().getDeclaredField("db");
            db.setAccessible(true);
            return (List<Map<String, Object>>) ((Map<String, Object>) ((Map<String, Object>) db.get(state)).get("feedback")).get(name);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
