/*
 * Shows a list of teams by name in rows inflated from list_basic_item, and passes the tapped Team
 * to OnItemClickListener. Because items is a var, assigning a new list changes what getItemCount
 * and onBindViewHolder read, but the RecyclerView only redraws after a notify call.
 */
package welmerix.captivehealth.co.uk.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.legacy.Team

/**
 * [RecyclerView.Adapter] that can display a [Team].
 */
class ChildTeamListAdapter(
    var items: List<Team>,
    val listener: OnItemClickListener
) : RecyclerView.Adapter<ChildTeamListAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(team: Team)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.list_basic_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position], listener)
    }

    override fun getItemCount() = items.size

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The title view is looked up once per holder, not on every bind.
         */
        var teamName: TextView = view.findViewById(R.id.title)

        fun bind(team: Team, listener: OnItemClickListener) {
            // The click listener is set again on each bind, so a recycled row reports the team it
            // now shows and not an earlier one.
            view.setOnClickListener { listener.onItemClick(team) }

            teamName.text = team.teamname
        }
    }
}
