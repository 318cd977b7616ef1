/*
 * Tests the news-feed settings screen, reached by tapping its button on the settings screen and
 * launching the recorded intent. The test waits for the two feed checkboxes, checks their labels
 * and ticks, then toggles the second feed and reads the feed list back from the server to see the
 * choice stored. A SaveFeedSelectionRequest sent straight to the queue then restores the original
 * choice. waitForFinishedRequests counts finished requests of a class across the whole test, so
 * the second wait asks for 2.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Feed;
import welmerix.captivehealth.co.uk.requests.FeedRequest;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SaveFeedSelectionRequest;

public class FeedSettingsActivityTest extends StandInTest {

    @Test
    public void showsTheFeedsWithTheUsersChoiceAndSavesAToggle() {
        logIn("cgreen", "secret71");
        SettingsActivity settings = openRoute("content://settings", SettingsActivity.class);
        // The news-feed button is only tapped after the profile request has finished.
        waitForFinishedRequests(ProfileRequest.class, 1);
        settings.findViewById(R.id.btn_news_feed).performClick();
        FeedSettingsActivity activity = startScreen(started(settings), FeedSettingsActivity.class);
        LinearLayout list = activity.findViewById(R.id.feed_list);
        // Feeds are added as child views of a LinearLayout, so the wait counts children and
        // expects exactly two rows.
        waitFor(() -> list.getChildCount() == 2);
        CheckBox trustNews = list.getChildAt(0).findViewById(R.id.txt_feed);
        CheckBox research = list.getChildAt(1).findViewById(R.id.txt_feed);
        assertEquals("Trust news", trustNews.getText().toString());
        assertTrue(trustNews.isChecked());
        assertEquals("Research", research.getText().toString());
        assertFalse(research.isChecked());

        // One click both changes the tick and sends a save. The test waits for that save to finish
        // before querying the server.
        research.performClick();
        waitForFinishedRequests(SaveFeedSelectionRequest.class, 1);

        // Index 1 is the second feed, whose id is "2", and it must now be stored as selected.
        Feed stored = fetchFromServer(FeedRequest::new).getFeedList().get(1);
        assertEquals("2", stored.getFeedid());
        assertTrue(stored.isSelected());

        // A save the server accepts reaches no error listener (this one puts cgreen's choice back).
        AtomicReference<VolleyError> error = new AtomicReference<>();
        StaffApplication.getInstance().getVolleyQueue().add(new SaveFeedSelectionRequest("cgreen", "2", error::set, error::set));
        // 2 because the save triggered by the click has already been counted.
        waitForFinishedRequests(SaveFeedSelectionRequest.class, 2);
        assertNull(error.get());
        // After the direct request the second feed is stored as unselected again.
        assertFalse(fetchFromServer(FeedRequest::new).getFeedList().get(1).isSelected());
    }
}
