/*
 * Models a quality-matters entry from JSON with capitalised keys and makes it Parcelable,
 * including its nested list of QualityMattersDocument items. Title, subtitle and description are
 * stored raw under underscore names. Getters strip HTML markup from them with Html.fromHtml each
 * time they are read. writeToParcel and CREATOR must keep the same field order.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import android.text.Html
import com.google.gson.annotations.SerializedName

data class QualityMatters(
        @SerializedName("QualityMatterId")
    val qualityMattersId: Int,
        @SerializedName("QualityMattersListId")
    val qualityMattersListId: Int,
        @SerializedName("Url")
    val url: String?,
        @SerializedName("Title")
    val _title: String,
        @SerializedName("Description")
    val _description: String?,
        @SerializedName("Subtitle")
    val _subtitle: String,
        @SerializedName("LastUpdate")
    val lastUpdate: String?,
        @SerializedName("Documents")
    val documents: List<QualityMattersDocument>?
    ) : Parcelable {

    /**
     * This field order is the contract that createFromParcel reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(qualityMattersId)
        parcel.writeInt(qualityMattersListId)
        parcel.writeString(url)
        parcel.writeString(_title)
        parcel.writeString(_description)
        parcel.writeString(_subtitle)
        parcel.writeString(lastUpdate)
        // A 0 flag marks a null list. Otherwise the code writes 1, then the size, then each
        // document's own parcel data in list order. An empty list therefore writes 1 then 0 and
        // reads back as an empty list, not null.
        if (documents == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(documents.size)
            for ((index) in documents.withIndex()) {
                documents[index].writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Converts the stored HTML to plain text on every access; for example, "A &amp; B" becomes "A
     * & B".
     */
    val title: String
        get()  = Html.fromHtml(this._title).toString()

    val subtitle: String
        get()  = Html.fromHtml(this._subtitle).toString()

    /**
     * A null description becomes an empty string.
     */
    val description: String
        get() = Html.fromHtml(this._description ?: "").toString()

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QualityMatters> {
            override fun createFromParcel(parcel: Parcel): QualityMatters {
                val qualityMattersId: Int = parcel.readInt()
                val qualityMattersListId: Int = parcel.readInt()
                val url: String? = parcel.readString()
                val title: String? = parcel.readString()
                val description: String? = parcel.readString()
                val subtitle: String? = parcel.readString()
                val lastUpdate: String? = parcel.readString()
                var documents: ArrayList<QualityMattersDocument>? = null
                // A presence flag precedes the document count
                if (parcel.readInt() != 0) {
                    val docCount = parcel.readInt()
                    documents = ArrayList(docCount)
                    for (i in 0 until docCount) {
                        // Each document is rebuilt by its own CREATOR, which reads from the
                        // current parcel position and mirrors the writes made in writeToParcel.
                        documents.add(QualityMattersDocument.CREATOR.createFromParcel(parcel))
                    }
                }
                // The constructor requires a non-null title and subtitle, so a null string read
                // for either throws here.
                return QualityMatters(qualityMattersId, qualityMattersListId, url, title!!
                        , description, subtitle!!, lastUpdate, documents)
            }

            override fun newArray(size: Int): Array<QualityMatters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
