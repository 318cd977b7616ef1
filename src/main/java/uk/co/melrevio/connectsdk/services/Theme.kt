/*
 * Applies styling from the CMS.theme map to text views, toolbars and tab bars. Each method reads
 * its keys, casts them with as?, and applies a value only when it is present and of the expected
 * type. A missing or wrongly typed entry leaves that part of the view unchanged. Colours are
 * strings passed to Color.parseColor, which throws for text it cannot parse. The methods keep no
 * state and can be called in any order.
 */
package uk.co.melrevio.connectsdk.services

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.android.material.tabs.TabLayout

class Theme {
    /**
     * The key is a prefix for the lookups in applyToTextView: TITLE reads "titleFontColour" and
     * "titleFontSize".
     */
    enum class Style(val key: String) {
        TITLE("title"),
        SUBTITLE("subtitle"),
    }

    fun applyToTextView(textView: TextView, style: Style) {
        val fontColour = CMS.theme.get(style.key + "FontColour") as? String
        // The size must be stored as a Double; an integer value fails the safe cast and is
        // ignored. The textSize setter takes scaled pixels.
        val fontSize = (CMS.theme.get(style.key + "FontSize") as? Double)?.toFloat()

        if (fontColour != null)
            textView.setTextColor(Color.parseColor(fontColour))
        if (fontSize != null)
            textView.textSize = fontSize
    }

    fun setToolbarThemeColor(toolbar: Toolbar) {

        val backgroundColour = CMS.theme.get("headerBackground") as? String
        val foregroundColour = CMS.theme.get("headerForeground") as? String

        if (backgroundColour != null)
            toolbar.background = ColorDrawable(Color.parseColor(backgroundColour))
        if (foregroundColour != null)
            toolbar.setTitleTextColor(Color.parseColor(foregroundColour))
    }

    fun setSegmentThemeColor(tabBar: TabLayout) {
        val backgroundColour = CMS.theme.get("segmentBackgroundColour") as? String
        val activeTextColour = CMS.theme.get("activeSegmentTextColour") as? String
        val inactiveTextColour = CMS.theme.get("segmentTextColour") as? String

        if (backgroundColour != null)
            tabBar.setBackgroundColor(Color.parseColor(backgroundColour))

        // Tab text colours are set only when an active colour exists. The inactive colour falls
        // back to a fixed grey.
        if (activeTextColour != null) {
            tabBar.setSelectedTabIndicatorColor(Color.parseColor(activeTextColour))
            tabBar.setTabTextColors(
                    Color.parseColor(inactiveTextColour ?: "#7A7B7E"),
                    Color.parseColor(activeTextColour))
        }
    }
}
