package uk.co.melrevio.connectsdk.models

/**
 * Title always stays empty, since nothing in this class sets it.
 */
class DashboardTile(
    val route: String,
    val icon: String
) {
    val title: String = ""

    var auth: Boolean = false

    var badge: Int = 0
}
