/*
 * Hosts a FolderFragment for the ContentItem passed in the intent under CONTENT_ITEM. It titles
 * the screen after that item and colors the toolbar and status bar from the theme. The fragment is
 * added only on first creation, and the up button finishes the activity.
 */
package uk.co.melrevio.connectsdk.activities

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.fragments.FolderFragment
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class FolderActivity : AppCompatActivity() {

	companion object {
		const val CONTENT_ITEM = "content_item"
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_folder)
		setSupportActionBar(findViewById(R.id.toolbar))

		val theme = Theme()
		theme.setToolbarThemeColor(findViewById(R.id.toolbar))

		supportActionBar?.setDisplayHomeAsUpEnabled(true)

		// On recreation the fragment manager restores the existing fragment, so adding it again
		// here would stack a second copy in R.id.fragment.
		if (savedInstanceState == null) {
			// If the extra is missing, the !! below throws.
			val contentItem = intent.getParcelableExtra(CONTENT_ITEM) as ContentItem?

			title = contentItem!!.title

			val fragment = FolderFragment.newInstance(contentItem)
			supportFragmentManager.beginTransaction()
									.add(R.id.fragment, fragment)
									.commit()
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// parseColor throws if CMS.headerColor is not a valid color string.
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
