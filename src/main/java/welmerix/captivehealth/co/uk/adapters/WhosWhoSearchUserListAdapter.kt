/*
 * Renders User objects as one section of a sectioned RecyclerView under a fixed "People" header,
 * following the same pattern as the team adapter. Each row shows the user's fullName, and tapping
 * it passes that user to clickHandler. The constructor's header flags are handed unchanged to
 * SectionAdapter.
 */
package welmerix.captivehealth.co.uk.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cruxlab.sectionedrecyclerview.lib.BaseSectionAdapter
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.User

class WhosWhoSearchUserListAdapter(
    var items: List<User>,
    isHeaderVisible: Boolean,
    isHeaderPinned: Boolean,
    private val clickHandler: (User) -> Unit
) : SectionAdapter<WhosWhoSearchUserListAdapter.ViewHolder, WhosWhoSearchUserListAdapter.HeaderViewHolder>(
    isHeaderVisible,
    isHeaderPinned
) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Short): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // The row is inflated without attaching it to parent, since the RecyclerView adds it;
        // parent only supplies the layout params.
        val view = inflater.inflate(R.layout.list_basic_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * getItemCount returns items.size, so each position passed here is a valid index into the
     * current list.
     */
    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(items[position], clickHandler)

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeaderViewHolder(inflater.inflate(R.layout.list_basic_header, parent, false))
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder) = holder.bind("People")

    override fun getItemCount(): Int = items.size

    class ViewHolder(val view: View) : BaseSectionAdapter.ItemViewHolder(view) {

        var name: TextView = view.findViewById(androidx.media.R.id.title)

        fun bind(user: User, clickHandler: (User) -> Unit) {
            // A new listener is set each time a holder is bound, so a reused row never calls back
            // with a previously shown user.
            view.setOnClickListener { clickHandler(user) }

            name.text = user.fullName
        }
    }

    class HeaderViewHolder(val view: View) : BaseSectionAdapter.HeaderViewHolder(view) {
        var title: TextView = view.findViewById(androidx.media.R.id.title)

        fun bind(title: String) {
            this.title.text = title
        }
    }
}
