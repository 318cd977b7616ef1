/*
 * Shows quality matters groups as swipeable pages with a matching tab strip, one
 * QualityMattersFragment per group. onCreate builds a pager adapter over an empty list, links the
 * pager with the tabs and queues a request for the groups. onResponse replaces
 * qualityMattersGroupList and notifies the adapter, so pages and tab titles appear only once the
 * response arrives. A tap on an item inside a fragment comes back through
 * onListFragmentInteraction, which opens the item screen with the group title and the item id.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_new_quality_matters.*
import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.model.QualityMattersGroup
import welmerix.captivehealth.co.uk.requests.QualityMattersGroupListRequest
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class NewQualityMattersActivity : AppCompatActivity(), Response.Listener<List<QualityMattersGroup>>, Response.ErrorListener, QualityMattersFragment.OnListFragmentInteractionListener {

    /**
     * The adapter that supplies one fragment per quality matters group.
     */
    private var mSectionsPagerAdapter: SectionsPagerAdapter? = null
    /**
     * SectionsPagerAdapter reads its count, titles and fragments from this list. It stays empty
     * until the response arrives, so the pager starts with zero pages.
     */
    var qualityMattersGroupList: List<QualityMattersGroup> = emptyList()

    override fun onResponse(qualityMattersGroupList: List<QualityMattersGroup>?) {
        this.qualityMattersGroupList = qualityMattersGroupList!!

        // This notification makes the pager call getCount and getPageTitle again against the new
        // list.
        mSectionsPagerAdapter?.notifyDataSetChanged()
    }

    override fun onListFragmentInteraction(title: String, item_id: Int) {
        // The item screen receives the group title and the item id under the keys group_title and
        // item_id.
        val intent = Intent(this, QualityMattersItemActivity::class.java)
        intent.putExtra("group_title", title)
        intent.putExtra("item_id", item_id)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_quality_matters)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        Theme().setToolbarThemeColor(toolbar)

        // Create the adapter that will return a fragment for each
        // quality matters group.
        mSectionsPagerAdapter = SectionsPagerAdapter(supportFragmentManager)

        // Set up the ViewPager with the sections adapter.
        val viewPager: ViewPager = findViewById(R.id.container)
        viewPager.adapter = mSectionsPagerAdapter

        // These two listeners link the views both ways: swiping a page moves the tab indicator,
        // and tapping a tab moves the pager.
        container.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
        tabs.addOnTabSelectedListener(TabLayout.ViewPagerOnTabSelectedListener(container))

        /* Is this the ideal place to do this? */
        val request = QualityMattersGroupListRequest(this, this)
        StaffApplication.getInstance().volleyQueue.add(request)

        // setupWithViewPager fills the tabs from getPageTitle and refills them whenever the
        // adapter reports a change, which is how the tabs appear after onResponse.
        tabs.setupWithViewPager(findViewById(R.id.container) as ViewPager)

        Theme().setSegmentThemeColor(findViewById<TabLayout>(R.id.tabs))

        // Color.parseColor throws if headerColor is not a colour string it can parse.
        window.statusBarColor =  Color.parseColor(CMS.headerColor)
    }

    /**
     * Failures leave the pager with no pages and tell the user.
     */
    override fun onErrorResponse(error: VolleyError?) {
        // A short toast is the only feedback, and the request is not retried.
        Toast.makeText(this, R.string.load_failed, Toast.LENGTH_SHORT).show()
    }

    /**
     * A [FragmentPagerAdapter] that returns a fragment for each quality matters group.
     */
    inner class SectionsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * The pager asks only for positions in 0 until getCount, so the index always falls within
         * the current list.
         */
        override fun getItem(position: Int): Fragment {
            // getItem is called to instantiate the fragment for the given page.
            return QualityMattersFragment.newInstance(qualityMattersGroupList[position])
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return qualityMattersGroupList[position].title
        }

        override fun getCount(): Int {
            return qualityMattersGroupList.size
        }
    }

    companion object {
        const val TAG = "NewQualityMattersActivi"

    }
}
