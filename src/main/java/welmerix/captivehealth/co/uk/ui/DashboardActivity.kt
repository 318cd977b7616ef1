package welmerix.captivehealth.co.uk.ui

import android.content.Intent
import android.os.Bundle

import welmerix.captivehealth.co.uk.Router
import welmerix.captivehealth.co.uk.model.Urldetails

import uk.co.melrevio.connectsdk.activities.BaseDashboardActivity

/**
 *  This activity is the main hub for the app
 *
 */
class DashboardActivity: BaseDashboardActivity() {

    /**
     * Fixed offset returned to the base dashboard for placing its tiles.
     */
    override val tilesTopOffset = 211
    private val router = Router(this)

    override fun getRouter(): Router {
        return router
    }

    companion object {
        private const val MESSAGE_ID = "message_id"
        private const val SURVEY_URL = "survey_url"
        private const val SURVEY_TITLE = "survey_title"
    }


    // This method will handle any intent bundles from push notifications once the CMS
    // configuration has loaded, so the screen it opens has its theme.
    override fun onConfigurationUpdated() {
        // The extras are cleared once handled, so later resumes and refreshes do not open the same
        // push target again.
        // Check if the intent contains extra data
        if(intent.extras != null ) {
            val bundle = intent.extras

            if (bundle != null) {
                // Handle opening messages
                if (bundle.getString(MESSAGE_ID) != null) {
                    // Integer.valueOf throws NumberFormatException if the message id extra is not
                    // a decimal integer.
                    val messageID = Integer.valueOf(bundle.getString(MESSAGE_ID)!!)
                    val intent = Intent(this, MessageDetailsActivity::class.java)
                    intent.putExtra(MessageDetailsActivity.MESSAGE_ID, messageID)
                    startActivity(intent)
                }
                // Handle opening surveys
                else if (bundle.getString(SURVEY_URL) != null) {
                    // Only reached when no message id is present; a message id takes priority over
                    // a survey URL.
                    val intent = Intent(this, BrowserActivity::class.java)
                    // The title may be null; only the URL is checked.
                    intent.putExtra("url", Urldetails(bundle.getString(SURVEY_TITLE),bundle.getString(SURVEY_URL)))
                    startActivity(intent)
                }
                intent.replaceExtras(Bundle())
            }
        }
    }
}
