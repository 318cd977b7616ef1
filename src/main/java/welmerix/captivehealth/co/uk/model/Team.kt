/*
 * Carries one team's details, mapped from snake_case JSON keys such as team_name and user_id, and
 * moves them between Android components as a Parcelable. writeToParcel and the private constructor
 * share one field order, and CREATOR rebuilds instances from it.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Team(
    val id: Int,
    @SerializedName("team_name")
    val name: String,
    @SerializedName("team_subtitle")
    val teamSubtitle: String,
    val description: String,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("user_id")
    val managerId: Int
)
    : Parcelable
{
    // The two media fields are read without !! because they may hold null. The other three strings
    // throw NullPointerException if a null was written for them.
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        name = parcel.readString()!!,
        teamSubtitle = parcel.readString()!!,
        description = parcel.readString()!!,
        mediaType = parcel.readString(),
        mediaUrl = parcel.readString(),
        managerId = parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(teamSubtitle)
        parcel.writeString(description)
        parcel.writeString(mediaType)
        parcel.writeString(mediaUrl)
        parcel.writeInt(managerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Team> {
            override fun createFromParcel(parcel: Parcel) = Team(parcel)
            override fun newArray(size: Int): Array<Team?> = arrayOfNulls(size)
        }
    }

}
