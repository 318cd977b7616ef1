/*
 * Shows a ContentItem's sections as tabs over a ViewPager. onCreate requires the CONTENT_ITEM
 * extra, uses the item's title for the toolbar and window, gives the item to SectionsPagerAdapter
 * and links the tabs to the pager. setToolbar then applies the theme colours to the toolbar and
 * the tabs. reload passes the request on to the fragment under the selected tab, if that fragment
 * implements Reloadable.
 */
package welmerix.captivehealth.co.uk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

import kotlinx.android.synthetic.main.activity_segmented.*

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.adapters.SectionsPagerAdapter
import welmerix.captivehealth.co.uk.ui.controller.NavigationController

import uk.co.melrevio.connectsdk.interfaces.Reloadable
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme
import uk.co.melrevio.connectsdk.utils.NetworkErrorAlert

class SegmentedActivity : AppCompatActivity(), Reloadable {
    override fun reload() {
        val currentTab = tabs.selectedTabPosition
        // The pager's adapter tags each fragment it adds with the pager's id and the tab position.
        val activeFragment = supportFragmentManager.findFragmentByTag("android:switcher:${viewPager.id}:$currentTab")
        // A tag with no fragment gives null, which fails this check just as a non-Reloadable
        // fragment does, so nothing is reloaded.
        if (activeFragment is Reloadable)
            activeFragment.reload()
    }

    private val navigationController: NavigationController = NavigationController.getInstance()
    private lateinit var contentItem: ContentItem
    private var drawer: DrawerLayout? = null

    lateinit var networkErrorAlert: NetworkErrorAlert<SegmentedActivity>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_segmented)
        setSupportActionBar(findViewById(R.id.toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A missing extra makes the !! throw, and an extra that is not a ContentItem makes the
        // cast throw.
        contentItem = intent.getParcelableExtra<Parcelable>(CONTENT_ITEM)!! as ContentItem

        val toolbar: Toolbar = toolbar as Toolbar
        toolbar.setTitle(contentItem.title)
        setTitle(contentItem.title)

        // The adapter adds its fragments to supportFragmentManager, which is where reload looks
        // them up by tag.
        val sectionsPagerAdapter = SectionsPagerAdapter(contentItem, supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        viewPager.adapter = sectionsPagerAdapter

        // Once view pager adapter set - assign to tabs
        tabs.setupWithViewPager(viewPager)

        // lateinit and public, so reading it before onCreate reaches this line throws
        // UninitializedPropertyAccessException.
        networkErrorAlert = NetworkErrorAlert(this)
        // setToolbar sets the same toolbar as the action bar again before colouring it.
        setToolbar(toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.statusBarColor = Color.parseColor(CMS.headerColor)

    }

    private fun setToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)

        val theme = Theme()
        theme.setToolbarThemeColor(toolbar)

        val theme2 = Theme()
        // The tab strip gets its colours from a separate Theme instance.
        theme2.setSegmentThemeColor(tabs)


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up navigation finishes this activity directly rather than going through the back
                // handling.
                finish()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    companion object {
        const val CONTENT_ITEM = "content_item"
    }

}
