package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.activities.PageActivity;
import uk.co.melrevio.connectsdk.fragments.FolderFragment;
import uk.co.melrevio.connectsdk.fragments.PageFragment;
import uk.co.melrevio.connectsdk.models.ContentItem;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.adapters.SectionsPagerAdapter;
import welmerix.captivehealth.co.uk.model.Urldetails;

/** The CMS folder, page and segmented screens, opened through the dashboard's router. */
public class CmsScreensTest extends StandInTest {

    /**
     * Set by loadTheCms before each test; open fetches the router against it.
     */
    private DashboardActivity dashboard;

    @Before
    public void loadTheCms() {
        dashboard = dashboardHost();
    }

    /** The screen the router starts for the url, started as the router starts it. */
    @SuppressWarnings("unchecked")
    private Activity open(String url) throws Exception {
        // The router starts the screen from the dashboard rather than returning it, so the Intent
        // is read back from the dashboard's started activities.
        Connect.INSTANCE.getRouter(dashboard).navigateTo(url, null);
        Intent next = started(dashboard);
        // The class comes from the Intent's component name, so open works for whichever screen
        // kind the router chooses.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
    }

    @Test
    public void aFolderListsItsChildren() throws Exception {
        Activity folder = open("content://staff-info");
        assertEquals("Staff information", folder.getTitle().toString());
        assertEquals("Staff information", text(folder, R.id.titleTextView));
        assertEquals("Policies and practical information", text(folder, R.id.subtitleTextView));

        RecyclerView list = folder.findViewById(R.id.recyclerView);
        // The adapter is cast so its ViewHolders can be created and bound by hand, which needs no
        // layout pass.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> rows = new ArrayList<>();
        RecyclerView.ViewHolder last = null;
        // Each row gets a fresh holder of its own view type, and the last holder is kept for the
        // click below.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            last = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(last, i);
            rows.add(text(last.itemView, android.R.id.text1));
        }
        assertEquals(Arrays.asList("Parking", "Wellbeing", "Intranet"), rows);

        // Each row opens its own kind of screen: the intranet is a web page.
        last.itemView.performClick();
        Intent web = started(folder);
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", ((Urldetails) web.getSerializableExtra("url")).getUrl());
    }

    @Test
    public void aPageShowsItsBodyAndRoutesItsLinks() throws Exception {
        Activity page = open("content://page-parking");
        assertEquals("Parking", page.getTitle().toString());
        WebView web = page.findViewById(R.id.webView);
        ShadowWebView shadow = Shadows.shadowOf(web);
        // The body goes in through loadDataWithBaseURL, so the shadow's last data holds the HTML,
        // and contains avoids depending on the surrounding markup.
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("Staff permits are valid in car parks B and C."));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "content://page-wellbeing"));
        Intent next = started(page);
        assertEquals(PageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Wellbeing", ((ContentItem) next.getParcelableExtra("content_item")).getTitle());

        // A tel: link is handed on as an Intent whose data is the same URI; its return value is
        // not checked.
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "tel:01905000200");
        assertEquals("tel:01905000200", started(page).getDataString());
    }

    @Test
    public void aSegmentHidesItsAuthChildrenWhileLoggedOut() throws Exception {
        Activity segment = open("content://updates");
        assertEquals("Updates", segment.getTitle().toString());
        // Logged out, the segment lists five tabs; Messages, shown in the next test after login,
        // is left out.
        assertEquals(Arrays.asList("News", "Twitter", "Staff information", "Wellbeing", "Intranet"), tabs(segment));
    }

    @Test
    public void aSegmentShowsOneTabPerChildOfEachKind() throws Exception {
        logIn("jsmith", "secret1");
        Activity segment = open("content://updates");
        assertEquals(Arrays.asList("News", "Messages", "Twitter", "Staff information", "Wellbeing", "Intranet"), tabs(segment));

        ViewPager pager = segment.findViewById(R.id.viewPager);
        SectionsPagerAdapter adapter = (SectionsPagerAdapter) pager.getAdapter();
        List<Class<?>> kinds = new ArrayList<>();
        // getItem makes one fragment per position, and its class shows which kind each tab maps
        // to.
        for (int i = 0; i < adapter.getCount(); i++) kinds.add(adapter.getItem(i).getClass());
        assertEquals(Arrays.asList(NewsFragment.class, MessageListFragment.class, TwitterFragment.class,
                FolderFragment.class, PageFragment.class, WebViewFragment.class), kinds);

        // Position 5 is the sixth tab, Intranet, backed by WebViewFragment.
        pager.setCurrentItem(5);
        // The pager adds the tab's fragment later, so the web view is waited for rather than
        // looked up at once.
        waitFor(() -> segment.findViewById(R.id.webView) != null);
        WebView web = segment.findViewById(R.id.webView);
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", Shadows.shadowOf(web).getLastLoadedUrl());
        // A reload goes to the shown tab's fragment, whichever fragments the pager has kept.
        ((SegmentedActivity) segment).reload();
    }

    /**
     * Reads each tab's text in order; String.valueOf turns a null text into "null" instead of
     * failing.
     */
    private static List<String> tabs(Activity segment) {
        TabLayout tabs = segment.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        return titles;
    }
}
