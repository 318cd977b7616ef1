/*
 * Tests the events screen by logging in, opening the events route and waiting until the invite
 * list's adapter has been filled from the server. Once the rows are there, the tests check their
 * contents, how the tabs filter them, the empty placeholder, and that a tap opens the detail
 * screen and marks the invite read on the server. Rows are read through row(), which has the
 * adapter create and bind a fresh holder. The assertions therefore depend only on the adapter, not
 * on which children the RecyclerView has laid out.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.EventInvite;

public class EventListActivityTest extends StandInTest {

    @Test
    public void showsUpcomingInvitesAndTheTabsFilterThem() {
        logIn("jsmith", "secret1");
        EventListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The wait only proves at least one item has arrived, so the exact count is asserted
        // separately afterwards.
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Ward 5 away day", text(first, R.id.title));
        assertEquals("Main entrance", text(first, R.id.location));
        assertEquals("Team building and planning for next year.", text(first, R.id.description));
        View second = row(list, 1);
        assertEquals("Sepsis update webinar", text(second, R.id.title));
        // INVISIBLE rather than GONE is expected for a read invite, so a hidden dot still takes up
        // its space in the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.unread_indicator).getVisibility());

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Counts are asserted right after select() with no wait, so a tab change must refilter the
        // loaded invites on the main thread without a new request.
        tabs.getTabAt(1).select();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Fire safety training", text(row(list, 0), R.id.title));
        tabs.getTabAt(2).select();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Summer fair", text(row(list, 0), R.id.title));
    }

    @Test
    public void theTabSelectedBeforeTheListArrivesKeepsItsFilter() {
        logIn("jsmith", "secret1");
        Intent intent = routeFromDashboard("content://events");
        RequestQueue queue = StaffApplication.getInstance().getVolleyQueue();
        // Stopping the queue holds the list request, so the tab is selected before any invites
        // arrive. The filter must then be applied to data that comes in later, not only on tab
        // clicks.
        queue.stop();
        EventListActivity activity = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(2).select();
        queue.start();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Summer fair", text(row(list, 0), R.id.title));
    }

    @Test
    public void anEmptyTabShowsThePlaceholder() {
        logIn("bjones", "secret2");
        EventListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // The placeholder stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());

        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        // This user has no invites under tab 1, so the adapter is empty and the placeholder must
        // become visible.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());
    }

    @Test
    public void aTapMarksTheInviteReadOnTheServerAndOpensItsDetail() {
        logIn("jsmith", "secret1");
        EventListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread_indicator).getVisibility());

        // The click works on a view from row(), which means the adapter's bind step must attach
        // the click listener itself.
        row.performClick();

        Intent next = started(activity);
        assertEquals(EventInviteDetailActivity.class.getName(), next.getComponent().getClassName());
        EventInvite invite = next.getParcelableExtra(EventInviteDetailActivity.INVITE);
        assertEquals("Ward 5 away day", invite.getEvent().getTitle());
        // The read mark is sent to the server separately from opening the detail, so the test
        // polls the server's copy of the invite until readAt is set.
        waitFor(() -> EventInviteDetailActivityTest.invite(invite.getId()).getReadAt() != null);
    }

    /** Opens the events route from the dashboard. */
    private static EventListActivity open() {
        return openRoute("content://events", EventListActivity.class);
    }

    /** The row the list's adapter makes for a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // The unchecked cast is needed because getAdapter() returns a wildcard type, which
        // createViewHolder and bindViewHolder would not accept together.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        // The item view type for the position is passed so that an adapter with several row
        // layouts inflates the right one.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
