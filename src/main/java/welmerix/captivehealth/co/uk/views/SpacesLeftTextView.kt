/*
 * Shows how many places an event has left, coloured by how close it is to full, with the threshold
 * and starting count read from XML attributes.
 */
package welmerix.captivehealth.co.uk.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import welmerix.captivehealth.co.uk.R

class SpacesLeftTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(context, attrs) {

    var lowSpacesThreshold = 5

    /**
     * The initializer sets the backing field without running this setter, so text first appears
     * when init assigns the attribute value.
     */
    var spacesLeft = 0
        set(spacesLeft) {
            field = spacesLeft
            val ending = if (spacesLeft > 1) "s" else ""
            // With a threshold of 5, 0 gives red "Event full", 3 gives orange "Only 3 spaces
            // left", and 7 gives grey "7 spaces left". Negative counts also fall to the grey
            // branch.
            when {
                spacesLeft == 0 -> {
                    text = "Event full"
                    setTextColor(Color.RED)
                }
                spacesLeft in 1..lowSpacesThreshold -> {
                    text = "Only $spacesLeft space$ending left"
                    setTextColor(Color.rgb(255, 128, 0))
                }
                else -> {
                    text = "$spacesLeft space$ending left"
                    setTextColor(Color.GRAY)
                }
            }
            invalidate()
            requestLayout()
        }

    init {

        val attributes = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.SpacesLeftTextView,
                0, 0)

        try {
            // Read before spacesLeft, so the setter already uses the configured threshold.
            lowSpacesThreshold = attributes.getInteger(R.styleable.SpacesLeftTextView_lowSpacesThreshold, 5)
            spacesLeft = attributes.getInteger(R.styleable.SpacesLeftTextView_spacesLeft, 0)
        } finally {
            attributes.recycle()
        }
    }
}
