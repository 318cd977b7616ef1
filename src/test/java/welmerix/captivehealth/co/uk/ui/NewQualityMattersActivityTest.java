/*
 * Checks the newer quality matters screens against a local server. The groups screen builds one
 * tab per group with items, each page lists its items, and a tapped item opens
 * QualityMattersItemActivity, whose view-online button and document rows open the browser screens.
 * item builds the intent the groups screen would send, with group_title and item_id extras, so an
 * item screen can be opened for any chosen id. The other tests cover an item with no address or
 * documents, an answer passed straight to onResponse with an empty Url, and a load that yields no
 * item, detected through a request queue listener.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.QualityMatters;
import welmerix.captivehealth.co.uk.model.Urldetails;
import welmerix.captivehealth.co.uk.requests.QualityMattersRequest;

public class NewQualityMattersActivityTest extends StandInTest {

    @Test
    public void showsTheGroupsAndAnItemWithItsDocuments() {
        logIn("jsmith", "secret1");
        NewQualityMattersActivity screen = openRoute("content://qualitymatters", NewQualityMattersActivity.class);
        TabLayout tabs = screen.findViewById(R.id.tabs);
        // Tabs are added only once the groups arrive, so the test waits for the first one before
        // counting.
        waitFor(() -> tabs.getTabCount() > 0);
        // The group without items is left out.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Safety", tabs.getTabAt(0).getText());
        assertEquals("Experience", tabs.getTabAt(1).getText());
        // "android:switcher:" plus the container id plus ":0" is the tag a FragmentPagerAdapter
        // gives the page at position 0, which finds the first group's fragment.
        View page = screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":0").getView();
        assertEquals("How safe our care is.", text(page.findViewById(R.id.description)));
        RecyclerView items = page.findViewById(R.id.list);
        // The RecyclerView must be laid out before its item views exist to be counted and clicked.
        layOut(items);
        assertEquals(2, items.getChildCount());
        assertEquals("Updated monthly", text(items.getChildAt(0).findViewById(R.id.subtitle)));
        items.getChildAt(0).performClick();

        QualityMattersItemActivity item = startScreen(started(screen), QualityMattersItemActivity.class);
        // The item screen loads its own details, so its fields are read only once getItem is
        // non-null.
        waitFor(() -> item.getItem() != null);
        // The action bar shows the group title from the intent, not the item's title.
        assertEquals("Safety", item.getSupportActionBar().getTitle());
        assertEquals("Infection control", text(item, R.id.itemTitle));
        assertEquals("MRSA and C. difficile rates.", text(item, R.id.description));
        item.findViewById(R.id.button_view_online).performClick();
        // The Urldetails extra carries the item's page address joined to the server base.
        assertEquals("http://127.0.0.1:8089/public/pages/infection-control", ((Urldetails) started(item).getSerializableExtra("url")).getUrl());
        RecyclerView documents = item.findViewById(R.id.document_list);
        layOut(documents);
        assertEquals("Infection control dashboard", text(documents.getChildAt(0).findViewById(R.id.title)));
        documents.getChildAt(0).performClick();
        DocumentBrowserActivity browser = startScreen(started(item), DocumentBrowserActivity.class);
        assertEquals("Infection control dashboard", browser.getSupportActionBar().getTitle());
        // The web view is given the document's full address on the server.
        assertEquals("http://127.0.0.1:8089/documents/qm-infection-1.pdf",
                shadowOf((WebView) browser.findViewById(R.id.browserweb)).getLastLoadedUrl());
    }

    @Test
    public void anItemWithoutAddressOrDocumentsHidesThem() {
        logIn("jsmith", "secret1");
        QualityMattersItemActivity item = item(12);
        // Item 12 comes back without an address or documents, so the button and the documents
        // section are both GONE.
        waitFor(() -> item.getItem() != null);
        assertEquals("Falls", text(item, R.id.itemTitle));
        assertEquals(View.GONE, item.findViewById(R.id.button_view_online).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.documents).getVisibility());

        // This answer has an empty Url and no description field, and the description view shows
        // empty text.
        item.onResponse(new Gson().fromJson("{\"QualityMatterId\":12,\"Title\":\"Falls\",\"Subtitle\":\"Updated quarterly\",\"Url\":\"\"}",
                QualityMatters.class));
        assertEquals("", text(item, R.id.description));
    }

    @Test
    public void aFailedLoadLeavesTheScreenEmpty() {
        logIn("jsmith", "secret1");
        // Set by the listener when the QualityMattersRequest finishes, whatever its outcome.
        // Waiting on getItem would never end when no item loads.
        AtomicBoolean finished = new AtomicBoolean();
        StaffApplication.getInstance().getVolleyQueue().addRequestEventListener((request, event) -> {
            if (request instanceof QualityMattersRequest && event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                finished.set(true);
            }
        });
        QualityMattersItemActivity item = item(999);
        waitFor(finished::get);
        // For id 999 the load ends without an item, so the title stays empty.
        assertNull(item.getItem());
        assertEquals("", text(item, R.id.itemTitle));
        // With no item loaded, the view-online button starts nothing.
        item.findViewById(R.id.button_view_online).performClick();
        assertNull(started(item));
    }

    /** The item screen as the groups screen starts it. */
    private static QualityMattersItemActivity item(int id) {
        // The dashboard host supplies the context the intent is built from, as a running screen
        // would.
        Intent intent = new Intent(dashboardHost(), QualityMattersItemActivity.class);
        intent.putExtra("group_title", "Safety");
        intent.putExtra("item_id", id);
        return startScreen(intent, QualityMattersItemActivity.class);
    }
}
