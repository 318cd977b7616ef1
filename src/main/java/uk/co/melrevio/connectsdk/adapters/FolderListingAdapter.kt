/*
 * Lists the children of one ContentItem as single-line rows. Each child entry is resolved through
 * CMS.getContent when its row is bound. The row shows the child's title in the theme's title
 * color, and a tap hands the resolved item to the Connect router.
 */
package uk.co.melrevio.connectsdk.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.services.CMS

internal class FolderListingAdapter constructor(private val contentItem: ContentItem) : RecyclerView.Adapter<FolderListingAdapter.ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val view = LayoutInflater.from(parent.context)
				.inflate(android.R.layout.simple_list_item_1, parent, false)
		return ViewHolder(view)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// The lookup happens at bind time, so a child that CMS cannot resolve makes the !! throw
		// while the list scrolls.
		val contentItem = CMS.getContent(contentItem.children[position])
		holder.bind(contentItem!!)
	}

	override fun getItemCount(): Int {
		return contentItem.children.size
	}

	class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

		private val textView: TextView = view.findViewById(android.R.id.text1)
		private lateinit var contentItem: ContentItem

		/**
		 * Runs once per holder, not once per bind, so the color stays as the holder is recycled
		 * across positions.
		 */
		init {
			val titleFontColour = CMS.theme["titleFontColour"] as? String
			if (titleFontColour != null) {
				textView.setTextColor(Color.parseColor(titleFontColour))
			}

			view.setOnClickListener(this)
		}

		/**
		 * Must run before onClick, which reads the lateinit field.
		 */
		fun bind(contentItem: ContentItem) {
			this.contentItem = contentItem
			this.textView.text = contentItem.title
		}

		override fun onClick(view: View) {
			Connect.getRouter(itemView.context).navigateTo(this.contentItem)
		}
	}
}
