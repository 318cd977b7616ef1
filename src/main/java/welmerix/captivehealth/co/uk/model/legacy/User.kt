/*
 * Models a user record mapped from JSON by Gson and parcelable across Android components, with a
 * role derived from its numeric type id.
 */
package welmerix.captivehealth.co.uk.model.legacy

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Title, mobile, description, photo and type id may be null, while the other fields are declared
 * non-null. The type getter turns a null id into 1, which is PATIENT. An id with no matching role,
 * such as 3, makes the non-null assertion throw.
 */
@Parcelize
data class User(
        @SerializedName("Id")
        val id: Int,
        @SerializedName("Username")
        val username: String,
        @SerializedName("Title")
        val title: String?,
        @SerializedName("Firstname")
        val firstName: String,
        @SerializedName("Lastname")
        val lastName: String,
        @SerializedName("Email")
        val email: String,
        @SerializedName("WorkEmail")
        val workEmail: String,
        @SerializedName("Mobile")
        val mobile: String?,
        @SerializedName("Description")
        val description: String?,
        @SerializedName("Photo")
        val photo: String?,
        @SerializedName("TypeId")
        val typeId: Int?
) : Parcelable {

    // A missing type id counts as a patient.
    val type get() =  UserType.fromTypeId(typeId ?: 1)!!
}
