/*
 * Describes a user record from JSON and moves it between Android components as a Parcelable. It
 * also derives a UserType and a display name from stored fields. writeToParcel writes eleven
 * values in a fixed order, and the private constructor reads them back in that same order. Title,
 * mobile, description and photo are the nullable strings.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class User(
        val id: Int,
        val username: String,
        val title: String?,
        @SerializedName("firstname")
        val firstName: String,
        @SerializedName("lastname")
        val lastName: String,
        @SerializedName("email")
        val email: String,
        @SerializedName("work_email")
        val workEmail: String,
        val mobile: String?,
        val description: String?,
        val photo: String?,
        @SerializedName("type_id")
        val typeId: Int
)
    : Parcelable
{
    // Reordering any line here or in writeToParcel misaligns every later field. A null read where
    // !! is used throws NullPointerException.
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        username = parcel.readString()!!,
        title = parcel.readString(),
        firstName = parcel.readString()!!,
        lastName = parcel.readString()!!,
        email = parcel.readString()!!,
        workEmail = parcel.readString()!!,
        mobile = parcel.readString(),
        description = parcel.readString(),
        photo = parcel.readString(),
        typeId = parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(username)
        parcel.writeString(title)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        parcel.writeString(workEmail)
        parcel.writeString(mobile)
        parcel.writeString(description)
        parcel.writeString(photo)
        parcel.writeInt(typeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    val type: UserType get()
    {
        // This is computed on each access, and the !! throws NullPointerException if fromTypeId
        // returns null for this typeId.
        return UserType.fromTypeId(typeId)!!
    }

    val fullName: String get()
    {
        // The two names are joined with a single space, so first name "A" and last name "B" give
        // "A B". The title is not included.
        return "$firstName $lastName"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<User> {
            override fun createFromParcel(parcel: Parcel) = User(parcel)
            override fun newArray(size: Int): Array<User?> = arrayOfNulls(size)
        }
    }
}
