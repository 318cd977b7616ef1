/*
 * Displays a folder ContentItem: its title, an optional subtitle and a vertical, divided list of
 * its children through FolderListingAdapter. The item arrives as a parcelable argument set by
 * newInstance. onCreate reads it, and onViewCreated uses it once the view exists.
 */
package uk.co.melrevio.connectsdk.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmStatic
import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.adapters.FolderListingAdapter
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.Theme

/**
 * Argument key shared by newInstance and onCreate.
 */
private const val ARG_CONTENT_ITEM = "content_item"

class FolderFragment : Fragment() {

	private var contentItem: ContentItem? = null

	/**
	 * Arguments survive recreation, so the item is restored here without any saved-state handling.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		if (arguments != null) {
			contentItem = arguments?.getParcelable(ARG_CONTENT_ITEM)
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
							  container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_folder, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		requireView().findViewById<TextView>(R.id.titleTextView).text = contentItem?.title

		Theme().applyToTextView(requireView().findViewById(R.id.titleTextView), Theme.Style.TITLE)

		val subtitle = contentItem?.getString("subtitle", "")
		// An empty string, which is the default when the key is absent, hides the subtitle view so
		// it takes no space.
		if (subtitle != "") {
			requireView().findViewById<TextView>(R.id.subtitleTextView).text = subtitle
			Theme().applyToTextView(requireView().findViewById(R.id.subtitleTextView), Theme.Style.SUBTITLE)
		} else {
			requireView().findViewById<TextView>(R.id.subtitleTextView).visibility = View.GONE
		}

		val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
		// Requires the item to have been passed through newInstance, otherwise this throws.
		recyclerView.adapter = FolderListingAdapter(contentItem!!)

		val context = recyclerView.context
		recyclerView.layoutManager = LinearLayoutManager(context)
		// The divider follows the layout manager's orientation, which is vertical by default.
		recyclerView.addItemDecoration(DividerItemDecoration(view.context, (recyclerView.layoutManager as LinearLayoutManager).orientation))

		recyclerView.adapter?.notifyDataSetChanged()
	}

	companion object {
		@JvmStatic
		fun newInstance(contentItem: ContentItem) : FolderFragment {
			return FolderFragment().apply {
				arguments = Bundle().apply {
					putParcelable(ARG_CONTENT_ITEM, contentItem)
				}
			}
		}
	}
}
