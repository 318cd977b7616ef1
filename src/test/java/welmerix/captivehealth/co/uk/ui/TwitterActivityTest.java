package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;

public class TwitterActivityTest extends StandInTest {

    @Test
    public void listsTheTweetsWithNameHandleDateAndAvatar() {
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        hub.findViewById(R.id.twitter).performClick();
        TwitterActivity screen = startScreen(started(hub), TwitterActivity.class);
        assertEquals("Twitter", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = screen.findViewById(android.R.id.list);
        // Rows exist only once laid out after the tweets arrive, so the clock is moved on until
        // both are shown.
        waitShown(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("Car park D is now open. #parking http://example.org/p", text(first, R.id.news_title));
        assertEquals("The Trust", text(first, R.id.twitteruserfullname));
        assertEquals("@TheTrust", text(first, R.id.twitterhandle));
        // Only the date's shape, yyyy-MM-dd HH:mm, is checked, not a fixed time.
        assertTrue(text(first, R.id.publish_date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("Well done to ward 5 on their award!", text(list.getChildAt(1), R.id.news_title));
        ImageView avatar = first.findViewById(R.id.icontwitter);
        // The avatar loads separately from the text, so it is awaited last.
        waitShown(() -> avatar.getDrawable() != null);
    }
}
