/*
 * Bundles the teams and users found by a search into one parcelable result.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WhosWhoSearchResult(
        val teams: List<Team>,
        val users: List<User>
) : Parcelable
