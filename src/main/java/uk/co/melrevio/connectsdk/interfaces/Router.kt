/*
 * Dispatches navigation by route string. Content items and dashboard tiles reduce to a route and
 * title, which navigateTo(url, title) matches by exact value or prefix. Each match goes to an
 * abstract open method that subclasses supply, while phone and mail links go to an ACTION_VIEW
 * intent. Tile navigation checks login state first.
 */
package uk.co.melrevio.connectsdk.interfaces

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.models.DashboardTile
import uk.co.melrevio.connectsdk.services.CMS

abstract class Router(val context: Context) {
    fun navigateTo(contentItem: ContentItem) {
        navigateTo(contentItem.route, contentItem.title)
    }

    fun navigateTo(url: String, title: String?) {
        // Routes matching none of these branches are ignored.
        if (url == "dashboard") {
            openDashboard()
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openWebsite(url, title ?: "")
        } else if (url.startsWith("tel:") || url.startsWith("mailto:") || url.startsWith("telprompt:")) {
            openUrl(url)
        } else if (url.startsWith("service://")) {
            openService(url)
        } else if (url.startsWith("content://")) {
            // The route is looked up in the content CMS has loaded; the !! throws if no item has
            // this route or content has not been loaded yet.
            openContent(CMS.getContent(url)!!)
        }
    }

    protected abstract fun openDashboard()
    protected abstract fun openWebsite(url: String, title: String)
    protected abstract fun openService(service: String)
    protected abstract fun openContent(contentItem: ContentItem)

    protected abstract fun startLoginActivity(nextActivityClass: Class<Activity>?)

    fun navigateTo(tile: DashboardTile) {
        val application = Connect.application

        // Tiles that require authentication send logged-out users to the login screen
        if (application?.isLogged != true && tile.auth) {
            startLoginActivity(null)
        } else {
            navigateTo(tile.route, tile.title)
        }
    }

    private fun openUrl(url: String) {
        val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(i)
    }
}
