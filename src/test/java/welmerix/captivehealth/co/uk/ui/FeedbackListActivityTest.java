/*
 * Tests the feedback list screen: the header texts, the three rows and the surveys row's count.
 * Each row's tap is checked for the screen it opens and the FeedbackItem it passes along. Further
 * tests follow the surveys row into the survey list and then the browser, and the web-feedback row
 * into a WebView loaded with the session cookie. loaded() waits for the list's adapter to be
 * attached. The text helper inflates a fresh row by calling getView with no view to reuse.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.FeedbackItem;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class FeedbackListActivityTest extends StandInTest {

    @Test
    public void routeShowsTheUsersFeedbackListAndOpensItsItems() {
        logIn("jsmith", "secret1");
        FeedbackListActivity activity = openRoute("content://feedback", FeedbackListActivity.class);
        ListView list = loaded(activity);

        assertEquals("Feedback", activity.getSupportActionBar().getTitle());
        assertEquals("Tell us what you think. Your answers help us improve.",
                text(activity, R.id.txtsubtitle));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Unanswered questionnaires", text(list, 0, R.id.item_title));
        assertEquals("2", text(list, 0, R.id.survey_count));
        assertEquals("Report a concern", text(list, 1, R.id.item_title));
        assertEquals("Staff survey", text(list, 2, R.id.item_title));
        // A feedback row made from the recycled surveys row shows no count.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals(View.GONE, recycled.findViewById(R.id.survey_count).getVisibility());

        // Row 1 opens the native form carrying feedback id "1", and row 2 opens the web form
        // carrying its title.
        Intent nativeForm = tapRow(activity, list, 1);
        assertEquals(NativeFeedbackActivity.class.getName(), nativeForm.getComponent().getClassName());
        assertEquals("1", ((FeedbackItem) nativeForm.getParcelableExtra(NativeFeedbackActivity.FEEDITEM_TAG)).getFeedbackid());
        Intent web = tapRow(activity, list, 2);
        assertEquals(FeedbackActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Staff survey", ((FeedbackItem) web.getParcelableExtra(FeedbackActivity.FEEDITEM_TAG)).getTitle());
    }

    @Test
    public void surveyListOpensTheTappedSurveyInTheBrowser() {
        logIn("jsmith", "secret1");
        dashboardHost();
        // Here the activity is built directly, after the dashboard host is loaded, rather than
        // through the route.
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        Intent next = tapRow(feedback, loaded(feedback), 0);
        assertEquals(SurveyListActivity.class.getName(), next.getComponent().getClassName());

        SurveyListActivity activity = Robolectric.buildActivity(SurveyListActivity.class, next).setup().get();
        ListView surveys = activity.findViewById(R.id.survey_list);
        // No wait comes before this count, so both surveys must be in the list as soon as setup()
        // returns.
        assertEquals(2, surveys.getAdapter().getCount());
        assertEquals("Ward environment survey", text(surveys, 0, android.R.id.text1));
        assertEquals("Canteen survey", text(surveys, 1, android.R.id.text1));

        Intent browser = tapRow(activity, surveys, 1);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Urldetails url = (Urldetails) browser.getSerializableExtra("url");
        assertEquals("Canteen survey", url.getBrowsertitle());
        assertEquals("http://127.0.0.1:8089/public/survey/2", url.getUrl());
    }

    @Test
    public void webFeedbackLoadsThePageWithTheSessionCookie() {
        logIn("jsmith", "secret1");
        dashboardHost();
        FeedbackListActivity feedback = Robolectric.buildActivity(FeedbackListActivity.class).setup().get();
        Intent next = tapRow(feedback, loaded(feedback), 2);

        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
        WebView web = activity.findViewById(R.id.browserweb);
        // Robolectric's WebView shadow records the last URL passed to loadUrl, which is what is
        // compared here.
        assertEquals("http://127.0.0.1:8089/public/feedback/staff-survey", Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        // contains() is used because the cookie string may hold other cookies beside the session
        // one set by logging in.
        assertTrue(CookieManager.getInstance().getCookie("http://127.0.0.1:8089/").contains("ch_session="));
    }

    /** The feedback list once the stand-in's answer is shown. */
    private static ListView loaded(FeedbackListActivity activity) {
        ListView list = activity.findViewById(R.id.feedback_list);
        // Only the adapter being attached is waited for; callers then read rows straight away and
        // assume it already holds the data.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String text(ListView list, int position, int id) {
        // Passing null as the view to reuse makes the adapter inflate a new row, so no recycled
        // state leaks into the text read.
        return text(list.getAdapter().getView(position, null, list), id);
    }
}
