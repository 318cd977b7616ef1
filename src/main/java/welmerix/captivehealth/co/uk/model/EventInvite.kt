/*
 * Links a user to an event through an invitation whose read time and response can be changed after
 * it is created. It is parcelled by writing its own fields first and then the whole Event. The
 * Parcel constructor reads them back in the same order, so the nested Event is read last.
 */
package welmerix.captivehealth.co.uk.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

data class EventInvite (
	val id: Int,
	@SerializedName("event_id") val eventId: Int,
	@SerializedName("user_id") val userId: Int,
	@SerializedName("sent_at") val sentAt: Date?,
	@SerializedName("read_at") var readAt: Date?,
	var response: Response?,
	val event: Event,
): Parcelable {
	enum class Response {
		accepted, tentative, declined, cancelled,
	}

	constructor(parcel: Parcel) : this(
		parcel.readInt(),
		parcel.readInt(),
		parcel.readInt(),
		parcel.readSerializable() as Date?,
		parcel.readSerializable() as Date?,
		if(parcel.readInt() == 0) {
			null
		} else {
			Response.valueOf(parcel.readString()!!)
		},
		Event.createFromParcel(parcel)
	) {
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(id)
		parcel.writeInt(eventId)
		parcel.writeInt(userId)
		parcel.writeSerializable(sentAt)
		parcel.writeSerializable(readAt)
		if(response == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The !! is needed because response is a mutable property, so Kotlin cannot smart-cast
			// it after the null check.
			parcel.writeString(response!!.name)
		}
		event.writeToParcel(parcel, flags)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<EventInvite> {
		override fun createFromParcel(parcel: Parcel): EventInvite {
			return EventInvite(parcel)
		}

		override fun newArray(size: Int): Array<EventInvite?> {
			return arrayOfNulls(size)
		}
	}
}
