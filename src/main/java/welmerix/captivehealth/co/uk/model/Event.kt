/*
 * Defines an event record that Gson fills from JSON, with snake_case keys mapped by
 * SerializedName, and that Android can pass between components as a Parcelable. writeToParcel
 * writes every field in a fixed sequence, and the Parcel constructor reads them back in that same
 * sequence. The CREATOR companion hands that constructor to the framework. getAddress turns the
 * event's address into a multi-line string for display.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class Event (
	val id: Int,
	@SerializedName("type_id") val typeId: Int,
	@SerializedName("created_by") val createdBy: Int,
	@SerializedName("is_online") val isOnline: Boolean,
	val title: String,
	val description: String,
	@SerializedName("datetime_start") val datetimeStart: Date,
	@SerializedName("datetime_end") val datetimeEnd: Date,
	@SerializedName("map_item") val mapItem: MapItem?,
	val location: String,
	@SerializedName("location_name") val locationName: String?,
	@SerializedName("location_address") val locationAddress: String?,
	@SerializedName("location_lat") val locationLat: Double,
	@SerializedName("location_lon") val locationLon: Double,
	@SerializedName("location_url") val locationUrl: String?,
	@SerializedName("location_instructions") val locationInstructions: String?,
	val status: Status,
	@SerializedName("reminders_on") val remindersOn: Boolean,
	@SerializedName("min_attendees") val minAttendees: Int,
	@SerializedName("max_attendees") val maxAttendees: Int,
	@SerializedName("spaces_left") val spacesLeft: Int,
): Parcelable {
	enum class Status {
		draft, live, cancelled,
	}

	/**
	 * Uses mapItem's address when a map item is set, otherwise locationAddress, and turns each ",
	 * " into a line break: "1 High St, Leeds" becomes "1 High St\nLeeds". A null address gives "".
	 * If mapItem is set but has no address, the result is "" and locationAddress is not consulted.
	 */
	fun getAddress(): String {
		if (mapItem == null)
			return locationAddress?.replace(", ", "\n") ?: ""
		return mapItem.address?.replace(", ", "\n") ?: ""
	}

	/**
	 * Each read must match the position of its write in writeToParcel, or values shift into the
	 * wrong fields. The !! on title, description, location and status throws if a null string is
	 * read there.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt(),
		parcel.readInt(),
		parcel.readInt() != 0,
		parcel.readString()!!,
		parcel.readString()!!,
		parcel.readSerializable() as Date,
		parcel.readSerializable() as Date,
		if(parcel.readInt() == 0) {
			null
		} else {
			MapItem.CREATOR.createFromParcel(parcel)
		},
		parcel.readString()!!,
		parcel.readString(),
		parcel.readString(),
		parcel.readDouble(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		Status.valueOf(parcel.readString()!!),
		parcel.readInt() != 0,
		parcel.readInt(),
		parcel.readInt(),
		parcel.readInt()
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeInt(typeId)
		parcel.writeInt(createdBy)
		// Booleans are stored as 1 or 0 and read back as != 0.
		parcel.writeInt(if(isOnline) 1 else 0)
		parcel.writeString(title)
		parcel.writeString(description)
		// Dates go through Java serialization, so readSerializable must cast them back to Date.
		parcel.writeSerializable(datetimeStart)
		parcel.writeSerializable(datetimeEnd)
		if(mapItem == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			mapItem.writeToParcel(parcel, flags)
		}
		parcel.writeString(location)
		parcel.writeString(locationName)
		parcel.writeString(locationAddress)
		parcel.writeDouble(locationLat)
		parcel.writeDouble(locationLon)
		parcel.writeString(locationUrl)
		parcel.writeString(locationInstructions)
		// The status is stored by enum name, and Status.valueOf throws for a name that has no
		// matching constant.
		parcel.writeString(status.name)
		parcel.writeInt(if(remindersOn) 1 else 0)
		parcel.writeInt(minAttendees)
		parcel.writeInt(maxAttendees)
		parcel.writeInt(spacesLeft)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up the creator through this companion, which it names CREATOR.
	 */
	companion object CREATOR : Parcelable.Creator<Event> {
		override fun createFromParcel(parcel: Parcel): Event {
			return Event(parcel)
		}

		override fun newArray(size: Int): Array<Event?> {
			return arrayOfNulls(size)
		}
	}
}
