/*
 * Represents a titled group of QualityMatters entries with an optional description, decoded from
 * JSON and passed between Android components as a Parcelable. The nested list is flattened into
 * the parcel as a count followed by each item in order. The private constructor reads that count
 * back and rebuilds the same number of items.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QualityMattersGroup(
        @SerializedName("QualityMattersListId")
        var qualityMattersListId : Int,

        @SerializedName("Title")
        val title : String,

        @SerializedName("Description")
        val description: String?,

        @SerializedName("Items")
        val items : List<QualityMatters>
    )
    :
    Parcelable
{
    // The order must match writeToParcel: list id, title, nullable description, item count, then
    // the items. Only description is read without !!, so it may come back null.
    private constructor(parcel: Parcel) : this(
            qualityMattersListId= parcel.readInt(),
            title = parcel.readString()!!,
            description = parcel.readString(),
            items = MutableList<QualityMatters>(
            parcel.readInt())  {
        // This runs once per index from zero to count minus one, so the items come back in the
        // same order the loop below wrote them.
        QualityMatters.CREATOR.createFromParcel(parcel)
    }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qualityMattersListId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeInt(items.size)
        for (qualityMatters in items) {
            qualityMatters.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QualityMattersGroup> {
            override fun createFromParcel(parcel: Parcel) = QualityMattersGroup(parcel)
            override fun newArray(size: Int): Array<QualityMattersGroup?> = arrayOfNulls(size)
        }
    }

}
