/*
 * Maps navigation requests from the connect SDK onto this app's screens by starting activities
 * with the router's context. openContent switches on a content item's view string: some views
 * start their activity directly, others go through startActivityOrLogin, which checks the SDK
 * application's logged-in flag and otherwise calls startLoginActivity with the target class.
 * Folder, page and segment screens get the content item itself as the "content_item" extra, while
 * browser screens get a Urldetails built from a title and a URL.
 */
package welmerix.captivehealth.co.uk

import android.app.Activity
import android.content.Context
import android.content.Intent

import welmerix.captivehealth.co.uk.model.Urldetails
import welmerix.captivehealth.co.uk.ui.AboutActivity
import welmerix.captivehealth.co.uk.ui.BenefitActivity
import welmerix.captivehealth.co.uk.ui.BrowserActivity
import welmerix.captivehealth.co.uk.ui.DashboardActivity
import welmerix.captivehealth.co.uk.ui.EventListActivity
import welmerix.captivehealth.co.uk.ui.FeedbackListActivity
import welmerix.captivehealth.co.uk.ui.LoginActivity
import welmerix.captivehealth.co.uk.ui.MsgNewsActivity
import welmerix.captivehealth.co.uk.ui.NewQualityMattersActivity
import welmerix.captivehealth.co.uk.ui.RateThisAppActivity
import welmerix.captivehealth.co.uk.ui.SegmentedActivity
import welmerix.captivehealth.co.uk.ui.SettingsActivity
import welmerix.captivehealth.co.uk.ui.TourListActivity
import welmerix.captivehealth.co.uk.ui.VacancyActivity
import welmerix.captivehealth.co.uk.ui.WhoswhoActivity

import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.activities.FolderActivity
import uk.co.melrevio.connectsdk.activities.PageActivity
import uk.co.melrevio.connectsdk.models.ContentItem

class Router(context: Context) : uk.co.melrevio.connectsdk.interfaces.Router(context) {

    override fun openDashboard() {
        context.startActivity(Intent(context, DashboardActivity::class.java))
    }

    override fun openWebsite(url: String, title: String) {
        val intent = Intent(context, BrowserActivity::class.java)
        // Urldetails takes the title first and the URL second, the same order the webview branch
        // of openContent uses.
        intent.putExtra("url", Urldetails(title, url))
        context.startActivity(intent)
    }

    override fun openContent(contentItem: ContentItem) {
        // The when has no else branch, so a view string not listed here starts no activity and the
        // call does nothing.
        when (contentItem.view) {
            "about" -> {
                val intent = Intent(context, AboutActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK lets the activity start even when the router's context is
                // not an Activity, such as an application context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "feedback-list" -> startActivityOrLogin(FeedbackListActivity::class.java)
            "qualitymatters" -> startActivityOrLogin(NewQualityMattersActivity::class.java)
            "whoswho" -> startActivityOrLogin(WhoswhoActivity::class.java)
            "benefits" -> {
                val intent = Intent(context, BenefitActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "settings" -> startActivityOrLogin(SettingsActivity::class.java)
            "apprating" -> {
                val intent = Intent(context, RateThisAppActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "events" -> startActivityOrLogin(EventListActivity::class.java)
            "folder" -> {
                val intent = Intent(context, FolderActivity::class.java)
                intent.putExtra("content_item", contentItem)
                context.startActivity(intent)
            }
            "page" -> {
                val intent = Intent(context, PageActivity::class.java)
                intent.putExtra("content_item", contentItem)
                context.startActivity(intent)
            }
            "webview" -> {
                // A content item with no "url" value falls back to an empty string, so the browser
                // screen still gets a Urldetails object.
                val url = Urldetails(contentItem.title, contentItem.getString("url", ""))
                val intent = Intent(context, BrowserActivity::class.java)
                intent.putExtra("url", url)
                context.startActivity(intent)
            }
            "vacancies" -> {
                val intent = Intent(context, VacancyActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "map" -> {
                val intent = Intent(context, TourListActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "messagehub" -> {
                val intent = Intent(context, MsgNewsActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(intent)
            }
            "segment" -> {
                // If the user isn't logged into the app and the segment has been
                // marked as needing authorisation then send them to the login screen
                if (!Connect.application!!.isLogged && contentItem.getBool("auth", false)) {
                    // The login screen gets the segment activity's class name plus the same
                    // content item that the else branch would pass directly. The `!!` on
                    // Connect.application throws if the SDK application has not been set.
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.putExtra("next_activity", SegmentedActivity::class.java.name)
                    intent.putExtra("content_item", contentItem)
                    context.startActivity(intent)
                } else {
                    val intent = Intent(context, SegmentedActivity::class.java)
                    intent.putExtra("content_item", contentItem)
                    context.startActivity(intent)
                }
            }
        }
    }

    override fun openService(service: String) {
        TODO("Not yet implemented")
    }

    /**
     * Exactly one extra is added. A non-null class puts its name under "next_activity", while null
     * sets "GO_TO_SETTINGS_AFTER_LOGIN" to true.
     */
    override fun startLoginActivity(nextActivityClass: Class<Activity>?) {
        val intent = Intent(context, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

        if (nextActivityClass != null) {
            intent.putExtra("next_activity", nextActivityClass.name)
        } else {
            intent.putExtra("GO_TO_SETTINGS_AFTER_LOGIN", true)
        }

        context.startActivity(intent)
    }

    /**
     * Gates the screens that need a session. A logged-in user goes straight to activityClass in a
     * new task, and anyone else is sent to the login screen with that class as the next activity.
     */
    private fun <T : Activity> startActivityOrLogin(activityClass: Class<T>) {
        if (Connect.application!!.isLogged) {
            val intent = Intent(context, activityClass)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } else {
            // The cast is unchecked, but startLoginActivity only reads the class's name, so the
            // erased type never matters.
            @Suppress("UNCHECKED_CAST")
            startLoginActivity(activityClass as Class<Activity>)
        }
    }
}
