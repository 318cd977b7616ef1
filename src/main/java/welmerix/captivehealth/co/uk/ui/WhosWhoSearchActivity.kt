/*
 * Searches the who's-who directory and lists teams and people in two sections of one RecyclerView.
 * A submitted query goes out through the Volley queue, and the response is kept in result.
 * updateSections rebuilds both sections from that result and the chosen tab, so switching tabs
 * filters the stored result without a new request. Tapping a row converts the Team or User into
 * the model objects that TeamDetailsActivity and MemberActivity read, then starts that screen.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.SearchView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.volley.VolleyError
import com.cruxlab.sectionedrecyclerview.lib.SectionDataManager
import com.google.android.material.tabs.TabLayout

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.adapters.WhosWhoSearchTeamListAdapter
import welmerix.captivehealth.co.uk.adapters.WhosWhoSearchUserListAdapter
import welmerix.captivehealth.co.uk.model.Member
import welmerix.captivehealth.co.uk.model.Team
import welmerix.captivehealth.co.uk.model.User
import welmerix.captivehealth.co.uk.model.WhosWhoSearchResult
import welmerix.captivehealth.co.uk.requests.WhosWhoSearchRequest

import uk.co.melrevio.connectsdk.services.Theme

/**
 * Who's who search: a submitted query is sent as a WhosWhoSearchRequest and the result is shown
 * as a "Teams" section and a "People" section; the tabs narrow the list to one of them.
 */
class WhosWhoSearchActivity : AppCompatActivity(), SearchView.OnQueryTextListener, TabLayout.OnTabSelectedListener {

    companion object {
        private const val TAG = "WhosWhoSearchActivity"
        // Both sections share one header layout, so they share one header type.
        private const val HEADER_TYPE: Short = 1
    }

    private val sectionDataManager = SectionDataManager()
    private lateinit var teamAdapter: WhosWhoSearchTeamListAdapter
    private lateinit var userAdapter: WhosWhoSearchUserListAdapter
    private var result: WhosWhoSearchResult? = null
    private var tab = Tab.ALL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whos_who_search)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.titlebar_whoswho)
        Theme().setToolbarThemeColor(toolbar)

        // Headers stay hidden until a result fills their section.
        teamAdapter = WhosWhoSearchTeamListAdapter(emptyList(), false, false) { openTeam(it) }
        userAdapter = WhosWhoSearchUserListAdapter(emptyList(), false, false) { openUser(it) }
        // Sections are numbered in the order they are added: teams are section 0 and users section
        // 1, the indexes that updateSections refreshes.
        sectionDataManager.addSection(teamAdapter, HEADER_TYPE)
        sectionDataManager.addSection(userAdapter, HEADER_TYPE)

        val recyclerView = findViewById<RecyclerView>(R.id.list)!!
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = sectionDataManager.adapter

        findViewById<SearchView>(R.id.search)!!.setOnQueryTextListener(this)
        findViewById<TabLayout>(R.id.tabs)!!.addOnTabSelectedListener(this)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        StaffApplication.getInstance().volleyQueue.add(
            WhosWhoSearchRequest(Uri.encode(query), { showResult(it) }, { showError(it) }))
        // Returning true tells the SearchView that the submit has been handled.
        return true
    }

    /**
     * Returning false leaves typing to the SearchView, and nothing is sent until submit.
     */
    override fun onQueryTextChange(newText: String): Boolean = false

    override fun onTabSelected(selected: TabLayout.Tab) {
        // Picks the Tab entry whose position matches the selected tab; first throws if no entry
        // has that position.
        tab = Tab.values().first { it.position == selected.position }
        updateSections()
    }

    override fun onTabUnselected(selected: TabLayout.Tab) {}

    override fun onTabReselected(selected: TabLayout.Tab) {}

    private fun showResult(result: WhosWhoSearchResult?) {
        this.result = result
        updateSections()
    }

    private fun showError(error: VolleyError?) {
        Log.e(TAG, error.toString())
    }

    private fun updateSections() {
        // Before the first response there is nothing to filter, so tab changes only take effect
        // once a result exists.
        val result = result ?: return
        // For example, on the TEAMS tab the people section gets an empty list and the teams
        // section gets all of result.teams; on ALL both sections are filled.
        teamAdapter.items = if (tab == Tab.PEOPLE) emptyList() else result.teams
        userAdapter.items = if (tab == Tab.TEAMS) emptyList() else result.users
        sectionDataManager.updateSection(0)
        sectionDataManager.updateSection(1)
        // Headers follow the filtered lists, so a section emptied by the tab also loses its
        // header.
        teamAdapter.updateHeaderVisibility(teamAdapter.items.isNotEmpty())
        userAdapter.updateHeaderVisibility(userAdapter.items.isNotEmpty())
    }

    /**
     * TeamDetailsActivity reads a legacy Team under "team_tags"; its request needs only the id.
     */
    private fun openTeam(team: Team) {
        val legacyTeam = welmerix.captivehealth.co.uk.model.legacy.Team()
        // The legacy model keeps the id as a string, so the numeric id is converted here.
        legacyTeam.teamid = team.id.toString()
        legacyTeam.teamname = team.name
        val intent = Intent(this, TeamDetailsActivity::class.java)
        intent.putExtra(TeamDetailsActivity.TEAM_TAG, legacyTeam)
        startActivity(intent)
    }

    /**
     * MemberActivity reads a Member under "member"; its request needs only the user id.
     */
    private fun openUser(user: User) {
        val member = Member()
        member.userid = user.id.toString()
        member.membername = user.fullName
        val intent = Intent(this, MemberActivity::class.java)
        intent.putExtra(MemberActivity.MEMBER, member)
        startActivity(intent)
    }
}
