/*
 * Sets up the message list screen. It inflates the layout, titles and themes the toolbar, and on
 * Lollipop and later colours the status bar with the header colour from CMS.
 */
package welmerix.captivehealth.co.uk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import welmerix.captivehealth.co.uk.R
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class MessageListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        Log.d("YYY", "onCreate")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_messagelist)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        // The title is set straight on the toolbar view, which is not installed as the support
        // action bar.
        toolbar.setTitle(R.string.newshub_messages)

        Theme().setToolbarThemeColor(toolbar)
        // statusBarColor exists only from Lollipop, hence the check. Color.parseColor throws if
        // headerColor is not a colour string it can parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =  Color.parseColor(CMS.headerColor)
        }
    }
}
