/*
 * Shows the tweet list layout with a toolbar titled from the newshub_twitter string and coloured
 * by Theme. On Lollipop and newer it also sets the status bar to the CMS header colour.
 */
package welmerix.captivehealth.co.uk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import welmerix.captivehealth.co.uk.R

import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class TwitterActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tweet_list)
        // The toolbar id comes from the worcester.staff.connect R class, not from this package's
        // R.
        val toolbar = findViewById<Toolbar>(worcester.staff.connect.R.id.toolbar)
        setSupportActionBar(toolbar)
        toolbar.setTitle(R.string.newshub_twitter)
        val theme = Theme()
        theme.setToolbarThemeColor(toolbar)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Color.parseColor throws IllegalArgumentException if the CMS header colour cannot be
            // parsed.
            window.statusBarColor = Color.parseColor(CMS.headerColor)
        }
    }
}
