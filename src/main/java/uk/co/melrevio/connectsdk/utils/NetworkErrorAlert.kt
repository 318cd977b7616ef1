/*
 * Overlays a connection-error layout on an activity's content view. On retry it removes the
 * overlay and calls the activity's reload. The layout is inflated once per instance, so repeated
 * show calls reuse the same view.
 */
package uk.co.melrevio.connectsdk.utils

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button

import androidx.constraintlayout.widget.ConstraintLayout

import uk.co.melrevio.connectsdk.R
import uk.co.melrevio.connectsdk.interfaces.Reloadable

class NetworkErrorAlert<T>(val activity: T) where T: Activity, T: Reloadable {
    private val parentView = activity.findViewById<ViewGroup>(android.R.id.content)
    /**
     * Passing false gives the view the parent's layout params without attaching it; show does the
     * attaching.
     */
    private val errorLayout = activity.layoutInflater.inflate(R.layout.layout_error_connection, parentView, false) as ConstraintLayout
    private val retryButton = errorLayout.findViewById<Button>(R.id.retry_button)

    fun show() {

        // The parent check keeps the view from being added twice, which addView rejects.
        if (errorLayout.parent == null)
            parentView.addView(errorLayout)

        retryButton.setOnClickListener {
            parentView.removeView(errorLayout)
            activity.reload()
        }
    }
}
