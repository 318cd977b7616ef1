/*
 * Shows one quality-matters item that is fetched by its id. onCreate reads the item id and group
 * title from the intent and queues a QualityMattersRequest on the application's Volley queue, with
 * this activity as both the success and the error listener. onResponse keeps the item and fills
 * the views through updateView. Tapping a document opens DocumentBrowserActivity, and the
 * view-online button opens BrowserActivity with the item's url. Until the response arrives, item
 * is null.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.volley.Response
import com.android.volley.VolleyError

import kotlinx.android.synthetic.main.activity_quality_matters_item.*

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.adapters.QualityMattersDocumentsAdapter
import welmerix.captivehealth.co.uk.model.QualityMatters
import welmerix.captivehealth.co.uk.model.QualityMattersDocument
import welmerix.captivehealth.co.uk.model.Urldetails
import welmerix.captivehealth.co.uk.requests.QualityMattersRequest
import welmerix.captivehealth.co.uk.utils.Constants

import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class QualityMattersItemActivity : AppCompatActivity(), Response.Listener<QualityMatters>, Response.ErrorListener {

    var item:QualityMatters? = null
    private var groupTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quality_matters_item)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val theme = Theme()
        theme.setToolbarThemeColor(toolbar)

        // A missing extra gives -1, and the request is still sent with that id.
        val item_id = intent.getIntExtra(ITEM_ID, -1)
        groupTitle = intent.getStringExtra(GROUP_TITLE)

        // Now create request
        StaffApplication.getInstance()
            .volleyQueue
            .add(QualityMattersRequest(item_id, this, this))

        // Color.parseColor throws IllegalArgumentException if the CMS header colour is not a
        // colour string it can parse.
        window.statusBarColor = Color.parseColor(CMS.headerColor)
    }

    override fun onResponse(qualityMatters: QualityMatters) {
        item = qualityMatters
        updateView(qualityMatters)
    }

    /**
     * Failures are ignored (QualityMattersRequest logs them), leaving the screen without an item.
     */
    override fun onErrorResponse(error: VolleyError?) {
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun updateView(item: QualityMatters) {

        supportActionBar?.title = groupTitle
        itemTitle.text = item.title
        subtitle.text = item.subtitle
        // Html.fromHtml turns the description's HTML markup into styled text.
        description.text = Html.fromHtml(item.description)

        // Only an exactly empty url hides the button; any other value leaves it visible.
        if (item.url=="") {
            button_view_online.visibility = View.GONE
        }

        val documents = item.documents
        if (documents == null || documents.isEmpty()) {
            // The local val named documents shadows the synthetic view property, so the view is
            // reached through this.
            this.documents.visibility = View.GONE
        } else {
            val rv = document_list

            rv.layoutManager = LinearLayoutManager(this)
            rv.addItemDecoration(DividerItemDecoration(rv.context,
                (rv.layoutManager as LinearLayoutManager).getOrientation()))
            // The anonymous listener gets each tapped document from the adapter and opens it in
            // the document browser.
            rv.adapter = QualityMattersDocumentsAdapter(documents, object : QualityMattersItemActivity.OnListFragmentInteractionListener {
                override fun onListFragmentInteraction(document: QualityMattersDocument) {
                    val i = Intent(this@QualityMattersItemActivity, DocumentBrowserActivity::class.java)
                    // The document name becomes the title, and its location is turned into a full
                    // address by Constants.formatDocumentUrl.
                    i.putExtra("url", Urldetails(document.name, Constants.formatDocumentUrl(document.location)))
                    startActivity(i)
                }

            })

        }
    }

    /**
     * Takes a View so it can act as a click handler; the view itself is not used.
     */
    fun viewOnlineClicked(view: View) {
        viewOnline()
    }

    private fun viewOnline() {
        // Before the response arrives, item is null and the tap does nothing.
        val item = item ?: return
        val i = Intent(this, BrowserActivity::class.java)
        i.putExtra("url", Urldetails(item.title, item.url))
        startActivity(i)
    }

    /**
     * Callback used by the documents adapter to report which document was tapped.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(document: QualityMattersDocument)
    }

    companion object {
        /**
         * Intent extra keys that onCreate reads.
         */
        const val ITEM_ID = "item_id"
        const val GROUP_TITLE = "group_title"
    }
}
