/*
 * Binds a list of QualityMatters items into rows that show a title and a subtitle, and reports
 * taps to an optional listener along with the adapter's group title. At bind time each row view
 * stores its item's id in its tag. A single shared click listener reads that tag back, so the
 * click path never needs the row position.
 */
package welmerix.captivehealth.co.uk.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.QualityMatters

/**
 * [RecyclerView.Adapter] that can display a [QualityMatters] and makes a call to the
 * specified [QualityMattersFragment.OnListFragmentInteractionListener].
 */
class MyQualityMattersRecyclerViewAdapter(
    private val title: String,
    private val mValues: List<QualityMatters>,
    private val mListener: QualityMattersFragment.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<MyQualityMattersRecyclerViewAdapter.ViewHolder>() {

    /**
     * One instance is shared by every row. It casts the view's tag to Int, so a row must have its
     * tag set to an id before it is clicked.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as Int
            // Notify the active callbacks interface (the activity, if the
            // fragment is attached to one) that an item has been selected.
            mListener?.onListFragmentInteraction(title, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_qualitymatters, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // position always lies in 0 until mValues.size, the count that getItemCount reports.
        val item = mValues[position]
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle

        with(holder.mView) {
            // The tag is rewritten on every bind, so a recycled view reports the item it now shows
            // rather than the one it held before.
            tag = item.qualityMattersId
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int {
        return mValues.size
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView = mView.findViewById(R.id.title)
        val subtitle: TextView = mView.findViewById(R.id.subtitle)

        override fun toString(): String {
            return super.toString() + " '" + subtitle.text + "'"
        }
    }
}
