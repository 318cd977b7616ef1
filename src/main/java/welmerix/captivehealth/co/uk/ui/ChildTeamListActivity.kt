/*
 * Shows the child teams of a team passed in the launching intent, with the toolbar titled by that
 * parent team's name. The list adapter calls back onItemClick, which opens TeamDetailsActivity for
 * the tapped child team. Drawer menu selections are handed to the shared NavigationController
 * along with this activity and its drawer layout.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.navigation.NavigationView

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.adapters.ChildTeamListAdapter
import welmerix.captivehealth.co.uk.model.legacy.Team
import welmerix.captivehealth.co.uk.ui.controller.NavigationController

import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

/**
 * This activity will show a list of child teams that the user can view, clicking on a team will go
 * to it's details.
 */
class ChildTeamListActivity : AppCompatActivity(), ChildTeamListAdapter.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {

    companion object {
        /**
         * Callers must put a Team parcelable under this key; onCreate asserts it with !!, so a
         * launch without it throws a NullPointerException.
         */
        const val TEAM = "team"
    }

    private val navigationController = NavigationController.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_team_list)
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener(this)
        val team = intent.getParcelableExtra<Team>(TEAM)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))

        // Apply custom theme color to toolbar
        val theme = Theme()
        theme.setToolbarThemeColor(findViewById<Toolbar>(R.id.toolbar))


        // Update the toolbar title to be the parent team name
        supportActionBar!!.title = team!!.teamname

        // The adapter gets the parent team's children list, and row taps come back through
        // onItemClick on this activity.
        findViewById<RecyclerView>(R.id.list).adapter = ChildTeamListAdapter(team!!.children, this)
        findViewById<RecyclerView>(R.id.list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.list).addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

        // Change the status bar colour to the header colour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Window.statusBarColor only exists from Lollipop, hence the version check;
            // Color.parseColor throws IllegalArgumentException if CMS.headerColor is not a
            // parseable colour string.
            window.statusBarColor = Color.parseColor(CMS.headerColor)
        }
    }

    override fun onItemClick(team: Team) {
        val intent = Intent(this, TeamDetailsActivity::class.java)
        // The child team travels under the literal key "team_tags", not under TEAM.
        intent.putExtra("team_tags", team)
        startActivity(intent)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // The controller's Boolean is returned unchanged, so NavigationView treats the item as
        // handled exactly when the controller returns true.
        return navigationController.onNavigationItemSelected(this, item.itemId, findViewById<DrawerLayout>(R.id.drawer_layout))
    }

}
