/*
 * Holds one CMS content entry: a route, a view name, a title and a JSON property bag, read through
 * typed getters that return a default when a key is absent. It is Parcelable: writeToParcel writes
 * the three strings and then the properties as JSON text, and the Parcel constructor reads them
 * back in that same order and reparses the JSON.
 */
package uk.co.melrevio.connectsdk.models

import android.os.Parcel
import android.os.Parcelable

import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser

class ContentItem : Parcelable {
    val route: String
    val view: String
    val title: String
    val properties: JsonObject

    constructor(route: String, view: String, title: String, properties: JsonObject) {
        this.route = route
        this.view = view
        this.title = title
        this.properties = properties
    }

    constructor(parcel: Parcel) {
        route = parcel.readString()!!
        view = parcel.readString()!!
        title = parcel.readString()!!
        properties = Parser.default().parse(StringBuilder(parcel.readString()!!)) as JsonObject
    }

    /**
     * A key that is present but holds null also yields the default, because ?: treats both cases
     * the same.
     */
    operator fun get(key: String, or: Any): Any {
        return properties[key] ?: or
    }

    /**
     * The cast throws ClassCastException when the stored value has another type, such as a number
     * under this key.
     */
    fun getString(key: String, or: String): String {
        return get(key, or) as String
    }

    fun getInt(key: String, or: Int): Int {
        return get(key, or) as Int
    }

    fun getBool(key: String, or: Boolean): Boolean {
        return get(key, or) as Boolean
    }

    fun getJsonObject(key: String, or: JsonObject): JsonObject {
        return get(key, or) as JsonObject
    }

    fun getJsonArray(key: String, or: JsonArray<Any>): JsonArray<Any> {
        return get(key, or) as JsonArray<Any>
    }

    val children: Array<String> get() {
        // Returns an empty array when children is missing or not a JSON array; element types are
        // not checked.
        return if (properties["children"] !is JsonArray<*>) arrayOf<String>() else (properties["children"] as JsonArray<String>).toTypedArray()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(route)
        parcel.writeString(view)
        parcel.writeString(title)
        parcel.writeString(properties.toJsonString())
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ContentItem> {
        override fun createFromParcel(parcel: Parcel): ContentItem {
            return ContentItem(parcel)
        }

        override fun newArray(size: Int): Array<ContentItem?> {
            return arrayOfNulls(size)
        }
    }
}
