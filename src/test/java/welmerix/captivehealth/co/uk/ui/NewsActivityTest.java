/*
 * Covers the news list reached from the message hub. openNews taps the news entry and starts the
 * intent it produced, and the tests then read the ListView that NewsFragment fills. They check the
 * rows, the date's shape, the thumbnail and the browser intent an item opens, the search box that
 * filters on the description, and the placeholder shown when showResult gets an empty resultset.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.NewsList;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class NewsActivityTest extends StandInTest {

    private static NewsActivity openNews() {
        MsgNewsActivity hub = openRoute("content://messagehub", MsgNewsActivity.class);
        hub.findViewById(R.id.news).performClick();
        return startScreen(started(hub), NewsActivity.class);
    }

    @Test
    public void listsTheNewsAndOpensAnItemInTheBrowser() {
        NewsActivity screen = openNews();
        assertEquals("News", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        ListView list = screen.findViewById(android.R.id.list);
        // The three rows arrive asynchronously, so the test waits for them before reading any
        // child.
        waitShown(() -> list.getChildCount() == 3);
        View first = list.getChildAt(0);
        assertEquals("Trust news", text(first, R.id.title));
        assertEquals("New car park opens", text(first, R.id.description));
        // The date is checked only by its shape: a four-digit year, month and day, then hours and
        // minutes.
        assertTrue(text(first, R.id.date).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        assertEquals("Research", text(list.getChildAt(2), R.id.title));
        ImageView thumbnail = first.findViewById(R.id.image);
        // The thumbnail loads after its row, so the test waits for its drawable.
        waitShown(() -> thumbnail.getDrawable() != null);

        // The click gives position 0 and id 0. The intent must carry a Urldetails with the item's
        // address and "News" as the browser title.
        list.performItemClick(first, 0, 0);
        Intent browser = started(screen);
        assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Urldetails url = (Urldetails) browser.getSerializableExtra("url");
        assertEquals("http://127.0.0.1:8089/public/news/1", url.getUrl());
        assertEquals("News", url.getBrowsertitle());
    }

    @Test
    public void theSearchBoxFiltersOnTheDescription() {
        NewsActivity screen = openNews();
        ListView list = screen.findViewById(android.R.id.list);
        waitShown(() -> list.getChildCount() == 3);
        EditText search = screen.findViewById(R.id.txtSearch);
        // Only the car park item's description mentions spaces.
        search.setText("SPACES");
        waitShown(() -> list.getChildCount() == 1);
        assertEquals("New car park opens", text(list.getChildAt(0), R.id.description));
        // Clearing the box brings back all three rows.
        search.setText("");
        waitShown(() -> list.getChildCount() == 3);
        // An item that arrives after the search is cleared is listed once.
        NewsFragment news = (NewsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.news_fragment);
        // showResult is called directly after the search is cleared. Three earlier rows plus the
        // late one make four, and a higher count would mean the item was listed twice.
        news.showResult(new Gson().fromJson("{\"resultset\":[{\"title\":\"Late item\"}]}", NewsList.class));
        assertEquals(4, list.getAdapter().getCount());
    }

    @Test
    public void showsThePlaceholderForAnEmptyList() {
        NewsActivity screen = openNews();
        NewsFragment news = (NewsFragment) screen.getSupportFragmentManager().findFragmentById(R.id.news_fragment);
        View placeholder = screen.findViewById(R.id.news_placeholder);
        // The placeholder stays hidden while the list has rows.
        assertEquals(View.GONE, placeholder.getVisibility());
        news.showResult(new Gson().fromJson("{\"resultset\":[]}", NewsList.class));
        assertEquals(View.VISIBLE, placeholder.getVisibility());
    }
}
