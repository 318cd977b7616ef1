/*
 * Lists quality matters documents by name, and forwards a tapped document to the optional
 * interaction listener. Every row shares one click listener, which finds the document from the
 * view's tag; onBindViewHolder sets that tag, so binding must happen before a tap can be handled.
 */
package welmerix.captivehealth.co.uk.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.QualityMattersDocument
import welmerix.captivehealth.co.uk.ui.QualityMattersItemActivity

/**
 * [RecyclerView.Adapter] that can display a [QualityMattersDocument]
 */
class QualityMattersDocumentsAdapter(
    private val values: List<QualityMattersDocument>,
    private val listener: QualityMattersItemActivity.OnListFragmentInteractionListener?
) : RecyclerView.Adapter<QualityMattersDocumentsAdapter.ViewHolder>() {

    /**
     * This single listener serves every row. It reads the document back from the tapped view's
     * tag, and the cast throws if the tag holds anything else. When listener is null, taps are
     * ignored.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener { v ->
        val item = v.tag as QualityMattersDocument
        listener?.onListFragmentInteraction(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_quality_matters_document, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = values[position]
        holder.title.text = item.name

        with(holder.mView) {
            // The tag is replaced on every bind, so a recycled row hands over the document it
            // currently shows.
            tag = item
            setOnClickListener(onClickListener)
        }
    }

    override fun getItemCount(): Int = values.size

    /**
     * Being an inner class, each holder keeps a reference to the adapter that created it.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val title: TextView = mView.findViewById(R.id.title)

        override fun toString(): String {
            // The default holder text is followed by the title in quotes, for example
            // "ViewHolder{...} 'Policy'".
            return super.toString() + " '" + title.text + "'"
        }
    }
}
