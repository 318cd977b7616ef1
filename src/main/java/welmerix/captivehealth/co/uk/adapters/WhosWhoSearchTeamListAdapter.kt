/*
 * Shows a list of Team objects as one section of a sectioned RecyclerView, under a header reading
 * "Teams". The library inflates rows through the create methods and fills them through the bind
 * methods, and item taps reach clickHandler with the bound team. Header visibility and pinning go
 * straight to the SectionAdapter base.
 */
package welmerix.captivehealth.co.uk.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cruxlab.sectionedrecyclerview.lib.BaseSectionAdapter
import com.cruxlab.sectionedrecyclerview.lib.SectionAdapter

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.Team

class WhosWhoSearchTeamListAdapter(
    var items: List<Team>,
    isHeaderVisible: Boolean,
    isHeaderPinned: Boolean,
    private val clickHandler: (Team) -> Unit
) : SectionAdapter<WhosWhoSearchTeamListAdapter.ViewHolder, WhosWhoSearchTeamListAdapter.HeaderViewHolder>(isHeaderVisible, isHeaderPinned) {

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Short): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false because the RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        val view = inflater.inflate(R.layout.list_basic_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * The position runs from zero up to getItemCount, which is items.size, so it indexes items
     * directly.
     */
    override fun onBindItemViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position], clickHandler)

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeaderViewHolder(inflater.inflate(R.layout.list_basic_header, parent, false))
    }

    override fun onBindHeaderViewHolder(holder: HeaderViewHolder) = holder.bind("Teams")

    override fun getItemCount(): Int = items.size

    class ViewHolder(val view: View) : BaseSectionAdapter.ItemViewHolder(view) {

        var teamName: TextView = view.findViewById(androidx.media.R.id.title)

        fun bind(team: Team, clickHandler: (Team) -> Unit) {
            // The listener is replaced on every bind, so a recycled row reports the team it now
            // shows.
            view.setOnClickListener { clickHandler(team) }

            teamName.text = team.name
        }
    }

    class HeaderViewHolder(val view: View) : BaseSectionAdapter.HeaderViewHolder(view) {
        var title: TextView = view.findViewById(androidx.media.R.id.title)

        fun bind(title: String) {
            this.title.text = title
        }
    }
}
