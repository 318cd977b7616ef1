/*
 * Holds one document record decoded from JSON using the Gson key names, and moves it between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor share one
 * fixed field order: three ints, three strings, then one int. CREATOR is the entry point the
 * platform calls to rebuild an instance.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QualityMattersDocument(
        @SerializedName("Id")
        val id : Int,

        @SerializedName("DocumentId")
        val documentId : Int,

        @SerializedName("QualityMattersId")
        val qualityMattersId : Int,

        @SerializedName("Name")
        val name : String,

        @SerializedName("UploadDate")
        val uploadDate: String,

        @SerializedName("Location")
        val location: String,

        @SerializedName("TypeId")
        val typeId : Int
)
    :
    Parcelable
{
    // Reads must mirror writeToParcel exactly, because swapping any two lines shifts every later
    // value. Each !! throws NullPointerException if a null string was written.
    private constructor(parcel: Parcel) : this(
        id = parcel.readInt(),
        documentId= parcel.readInt(),
        qualityMattersId= parcel.readInt(),
        name = parcel.readString()!!,
        uploadDate = parcel.readString()!!,
        location = parcel.readString()!!,
        typeId= parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(documentId)
        parcel.writeInt(qualityMattersId)
        parcel.writeString(name)
        parcel.writeString(uploadDate)
        parcel.writeString(location)
        parcel.writeInt(typeId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QualityMattersDocument> {
            // Delegates to the private constructor, which reads the fields in their written order.
            override fun createFromParcel(parcel: Parcel) = QualityMattersDocument(parcel)
            override fun newArray(size: Int): Array<QualityMattersDocument?> = arrayOfNulls(size)
        }
    }

}
