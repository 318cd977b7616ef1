/*
 * Describes one registration form field by name and placeholder, mapped from JSON keys and
 * parcelable between Android components.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UserRegistrationField(
        @SerializedName("Name")
        val name: String,
        @SerializedName("Placeholder")
        val placeholder: String
) : Parcelable
