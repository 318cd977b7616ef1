/*
 * Shows event invites in data-bound rows from EventListItemBinding, and passes the tapped
 * EventInvite to OnItemClickListener. The invites list is a var, so replacing it needs a notify
 * call before the list redraws.
 */
package welmerix.captivehealth.co.uk.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import welmerix.captivehealth.co.uk.databinding.EventListItemBinding
import welmerix.captivehealth.co.uk.model.EventInvite

class EventListAdapter(var invites: List<EventInvite>, val listener: OnItemClickListener) :
    RecyclerView.Adapter<EventListAdapter.EventViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(invite: EventInvite)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = EventListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(invites[position], listener)
    }

    override fun getItemCount() = invites.size

    class EventViewHolder(private val binding: EventListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(invite: EventInvite, listener: OnItemClickListener) {
            // Setting the listener on each bind keeps a recycled row's taps tied to its current
            // invite.
            binding.root.setOnClickListener { listener.onItemClick(invite) }
            binding.invite = invite
            // executePendingBindings applies the new invite now, not on the next frame, so the row
            // is measured and drawn with this item's data.
            binding.executePendingBindings()
        }
    }
}
