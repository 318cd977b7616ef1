/*
 * Shows one QualityMattersGroup, passed in as a parcelable argument, as an optional description
 * header above a list of the group's items with dividers. newInstance packs the group into the
 * arguments, onCreate reads it back, and onCreateView builds the list adapter from the group's
 * title and items plus the stored listener. The host context must implement
 * OnListFragmentInteractionListener: onAttach stores it and onDetach clears it. On Lollipop and
 * newer, onCreate also sets the activity's status bar to the CMS header colour.
 */
package welmerix.captivehealth.co.uk.ui

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.model.QualityMattersGroup

import uk.co.melrevio.connectsdk.services.CMS

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the [OnListFragmentInteractionListener]
 * interface.
 */
class QualityMattersFragment : Fragment() {

    private var qualityMattersGroup: QualityMattersGroup? = null
    private var listener: OnListFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The group is set only through these arguments, which newInstance fills; without
            // arguments it stays null.
            qualityMattersGroup = it.getParcelable(ARG_QUALITY_MATTERS_GROUP)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity?.window?.statusBarColor = Color.parseColor(CMS.headerColor)
        }
    }

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_qualitymatters_list, container, false)

        // The safe call gives null both when the group is missing and when its description is
        // missing, so either case hides the whole header.
        if (qualityMattersGroup?.description == null) {
            view.findViewById<LinearLayout>(R.id.header).visibility = View.GONE
        } else {

            val description = view.findViewById<TextView>(R.id.description)
            description.text = qualityMattersGroup?.description

        }

        // Set the adapter
        if (view.findViewById<View>(R.id.list) is RecyclerView) {
            with(view.findViewById<View>(R.id.list) as RecyclerView) {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(view.context,
                    (layoutManager as LinearLayoutManager).getOrientation()))
                // onAttach runs before onCreateView, so the listener handed to the adapter here is
                // the one onAttach stored.
                adapter = MyQualityMattersRecyclerViewAdapter(qualityMattersGroup!!.title!!, qualityMattersGroup!!.items!!, listener)
            }
        }
        return view
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnListFragmentInteractionListener) {
            listener = context
        } else {
            // Throwing here makes a host without the listener interface fail as soon as the
            // fragment attaches, not later on the first tap.
            throw RuntimeException("$context must implement OnListFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference means the fragment no longer holds the activity once it has been
        // detached.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnListFragmentInteractionListener {
        fun onListFragmentInteraction(title:String, item_id: Int)
    }

    companion object {
        /**
         * Bundle key shared by newInstance, which writes the group, and onCreate, which reads it.
         */
        const val ARG_QUALITY_MATTERS_GROUP = "quality-matters-group"

        @JvmStatic
        fun newInstance(qualityMattersGroup: QualityMattersGroup): QualityMattersFragment {
            val fragment =
                QualityMattersFragment()
            val args = Bundle()
            args.putParcelable(ARG_QUALITY_MATTERS_GROUP, qualityMattersGroup)
            fragment.arguments = args
            return fragment
        }
    }


}
