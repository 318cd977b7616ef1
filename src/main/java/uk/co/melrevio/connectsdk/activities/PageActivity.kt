/*
 * Shows one ContentItem from the intent's CONTENT_ITEM extra as a PageFragment, with the item's
 * title as the screen title. It colors the toolbar and status bar from the theme. The up button
 * closes the screen instead of navigating to a parent.
 */
package uk.co.melrevio.connectsdk.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.fragments.PageFragment
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class PageActivity : AppCompatActivity() {

	companion object {
		const val CONTENT_ITEM = "content_item"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_page)
		setSupportActionBar(findViewById(R.id.toolbar))

		val theme = Theme()
		theme.setToolbarThemeColor(findViewById(R.id.toolbar))

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// Only on first creation: after a configuration change, the restored fragment is already
		// in R.id.fragment.
		if (savedInstanceState == null) {
			val contentItem = intent.getParcelableExtra(CONTENT_ITEM) as ContentItem?
			title = contentItem!!.title

			val fragment = PageFragment.newInstance(contentItem)

			supportFragmentManager.beginTransaction()
									.add(R.id.fragment, fragment)
									.commit()
		}

		// statusBarColor exists from Lollipop (API 21) onward, so older devices keep the default
		// bar color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.statusBarColor = Color.parseColor(CMS.headerColor)
		}
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		val id = item.itemId
		return if (id == android.R.id.home) {
			finish()
			true
		} else {
			super.onOptionsItemSelected(item)
		}
	}
}
