/*
 * Holds one map entry parsed from JSON, with snake_case keys mapped through SerializedName, and
 * lets it move between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order. Every nullable number is
 * written as a presence flag followed by its value. The companion also provides an "image"
 * data-binding adapter that loads a URL into an ImageView with Glide and falls back to a calendar
 * drawable.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.google.gson.annotations.SerializedName
import java.util.Date
import welmerix.captivehealth.co.uk.R
import welmerix.captivehealth.co.uk.utils.Constants

data class MapItem (
    val id: Int,
    @SerializedName("map_id")
    val mapId: Int?,
    val title: String?,
    val address: String?,
    @SerializedName("item_type")
    val itemType: String?,
    val description: String?,
    val url: String?,
    val phone: String?,
    @SerializedName("media_type")
    val mediaType: String?,
    @SerializedName("media_url")
    val mediaUrl: String?,
    @SerializedName("media_path")
    val mediaPath: String?,
    @SerializedName("secondary_image")
    val secondaryImage: String?,
    @SerializedName("open_time")
    val openTime: String?,
    @SerializedName("close_time")
    val closeTime: String?,
    val latitude: Double?,
    val longitude: Double?,
    @SerializedName("extracted_map_item_id")
    val extractedMapItemId: Int?,
    @SerializedName("cache_date")
    val cacheDate: Date?,
    val email: String?,
    val count: Int?) : Parcelable {

    /**
     * Gives null when mediaUrl is null or empty. Otherwise the result is Constants.BASE_URL used
     * as a format string with mediaPath as its argument.
     */
    fun getAbsoluteMediaUrl(): String? {
        return if (mediaUrl.isNullOrEmpty()) {
            null
        } else
            String.format(Constants.BASE_URL, mediaPath)
    }

    /**
     * Fields go out in constructor order, and createFromParcel reads them back in exactly this
     * sequence. Adding, removing or reordering a field here needs the same change there, or every
     * later value is misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // A parcel int can't carry null, so a 0 flag means null and a 1 flag is followed by the
        // value. For example, mapId 7 writes 1 then 7, while a null mapId writes just 0.
        if (mapId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(mapId)
        }
        // writeString accepts null directly, so string fields need no presence flag.
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(itemType)
        parcel.writeString(description)
        parcel.writeString(url)
        parcel.writeString(phone)
        parcel.writeString(mediaType)
        parcel.writeString(mediaUrl)
        parcel.writeString(mediaPath)
        parcel.writeString(secondaryImage)
        parcel.writeString(openTime)
        parcel.writeString(closeTime)
        if (latitude == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(latitude)

        }
        if (longitude == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(longitude)

        }
        if (extractedMapItemId == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(extractedMapItemId)
        }
        // The Date is written as a Serializable, which also carries null, and is cast back to
        // Date? on read.
        parcel.writeSerializable(cacheDate)
        parcel.writeString(email)
        if (count == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmStatic
        @BindingAdapter("image")
        fun loadImage(view: ImageView, url: String?) {
            // A null or empty URL shows the calendar drawable in place of a remote image.
            if (url == null || url.isNullOrEmpty()) {
                Glide.with(view.context).load(R.drawable.calendar).into(view)
            } else {
                Glide.with(view.context).load(url).into(view)
            }
        }

        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MapItem> {
            override fun createFromParcel(parcel: Parcel): MapItem {
                // Nullable numbers are preceded by a presence flag (0 = null)
                return MapItem(
                    parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readSerializable() as Date?,
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt())
            }

            override fun newArray(size: Int): Array<MapItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
