/*
 * Sets up the news screen. It inflates the layout, installs the toolbar as the action bar, themes
 * it and gives it the news title, and on Lollipop and later colours the status bar from
 * CMS.headerColor.
 */
package welmerix.captivehealth.co.uk.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import welmerix.captivehealth.co.uk.R
import uk.co.melrevio.connectsdk.services.CMS
import uk.co.melrevio.connectsdk.services.Theme

class NewsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news)
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)

        Theme().setToolbarThemeColor(toolbar)
        toolbar.setTitle(R.string.newshub_news)

        // statusBarColor exists only from Lollipop, hence the check. Color.parseColor throws if
        // headerColor cannot be parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor =  Color.parseColor(CMS.headerColor)
        }
    }
}
