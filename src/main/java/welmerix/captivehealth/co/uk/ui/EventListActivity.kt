/*
 * Shows the user's event invites in one list split across three tabs: upcoming, past and
 * cancelled. onCreate wires up the drawer, toolbar, recycler and tab listener, then queues a
 * single request for the invite list. onResponse stores the full list in invites and filters it
 * for whichever tab is selected. Each later tab switch filters that same stored list again without
 * a new request. Tapping an item stamps it as read, sends that update in the background and opens
 * the detail screen with the invite attached.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import java.util.Date
import kotlinx.android.synthetic.main.activity_event_list.*
import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.adapters.EventListAdapter
import welmerix.captivehealth.co.uk.model.Event
import welmerix.captivehealth.co.uk.model.EventInvite
import welmerix.captivehealth.co.uk.requests.EventInviteListRequest
import welmerix.captivehealth.co.uk.requests.EventInviteRequest
import welmerix.captivehealth.co.uk.ui.controller.NavigationController
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class EventListActivity : AppCompatActivity(), Response.Listener<List<EventInvite>>, Response.ErrorListener,
    NavigationView.OnNavigationItemSelectedListener, EventListAdapter.OnItemClickListener {

    /**
     * Holds the full, unfiltered list from the last successful response, and every show method
     * filters it. Until the request returns it is empty, so all tabs show nothing.
     */
    private var invites: List<EventInvite> = emptyList()
    /**
     * Built once with an empty list and reused throughout; showInvites swaps its list instead of
     * creating a new adapter.
     */
    private val eventListAdapter = EventListAdapter(emptyList(), this)
    private val navigationController = NavigationController.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_list)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        setSupportActionBar(toolbar)

        Theme().setToolbarThemeColor(toolbar)

        val layoutManager = LinearLayoutManager(this)
        recycler_view.setLayoutManager(layoutManager)
        recycler_view.setAdapter(eventListAdapter)

        val tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0, any other position and a null tab all fall back to upcoming.
                when (tab?.position) {
                    0 -> showUpcomingEvents()
                    1 -> showPastEvents()
                    2 -> showCancelledEvents()
                    else -> showUpcomingEvents()
                }
            }
            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })

        // The activity is both the success and the error listener, so the result arrives in
        // onResponse or in onErrorResponse.
        val inviteListRequest = EventInviteListRequest(this, this)
        StaffApplication.getInstance().volleyQueue.add(inviteListRequest)

        Theme().setSegmentThemeColor(findViewById<TabLayout>(R.id.tabs))

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =  Color.parseColor(CMS.headerColor)
        }
    }

    private fun showInvites(invites: List<EventInvite>) {
        // The placeholder shows only when the filtered list is empty, for example on the cancelled
        // tab when no event is cancelled.
        placeholder.visibility =
            if (invites.size == 0)
                View.VISIBLE
            else
                View.GONE

        eventListAdapter.invites = invites
        eventListAdapter.notifyDataSetChanged()
    }

    private fun showUpcomingEvents() {
        showInvites(this.invites.filter {
            // Non-cancelled events are split at the current moment. An event starting exactly now
            // counts as past, because this test is strictly greater and the past test uses
            // less-or-equal.
            it.event.status != Event.Status.cancelled &&
                    it.event.datetimeStart > Date()
        })
    }

    private fun showPastEvents() {
        showInvites(this.invites.filter {
            it.event.status != Event.Status.cancelled &&
                    it.event.datetimeStart <= Date()
        })
    }

    private fun showCancelledEvents() {
        showInvites(this.invites.filter {
            // Cancelled events appear here whatever their start time, and never on the other two
            // tabs.
            it.event.status == Event.Status.cancelled
        })
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return this.navigationController.onNavigationItemSelected(this, item.itemId, this.findViewById(R.id.drawer_layout))
    }

    override fun onResponse(response: List<EventInvite>?) {
        // A null response leaves the list that is already shown unchanged.
        if (response == null)
            return

        // The filter of the selected tab is applied.
        this.invites = response
        // This mirrors the mapping in the tab listener, so a response that arrives after the user
        // has switched tabs is filtered for the tab now selected.
        when (findViewById<TabLayout>(R.id.tabs).selectedTabPosition) {
            1 -> showPastEvents()
            2 -> showCancelledEvents()
            else -> showUpcomingEvents()
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        // Errors are only logged, so the list keeps whatever it showed before.
        Log.d(TAG, "Error: $error)")
    }

    override fun onItemClick(invite: EventInvite) {
        // Marking runs before the intent is built, so the invite passed as an extra already
        // carries its readAt time.
        markAsRead(invite)

        val intent = Intent(this, EventInviteDetailActivity::class.java)
        intent.putExtra("INVITE", invite)
        startActivity(intent)
    }

    private fun markAsRead(invite: EventInvite) {
        invite.readAt = Date()
        // The success and error callbacks are empty, so the result of the read update is never
        // checked or shown.
        val request = EventInviteRequest(invite, {}, {})
        StaffApplication.getInstance().volleyQueue.add(request)
    }

    companion object {
        private const val TAG = "EventListActivity"
    }
}
