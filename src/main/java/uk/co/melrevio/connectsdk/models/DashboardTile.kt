/*
 * Dashboard tile data; auth and badge are mutable, with defaults.
 */
package uk.co.melrevio.connectsdk.models

class DashboardTile(
    val route: String,
    val icon: String,
    val title: String = ""
) {
    var auth: Boolean = false

    var badge: Int = 0
}
