/*
 * Holds the app's CMS configuration in process-wide state: a theme map, dashboard tiles, hotspots,
 * content items and an unread-message count. updateConfiguration fetches one bundle through the
 * Volley queue and replaces the theme, dashboard, hotspots and content in that order. Readers such
 * as getContent, getImageUrl, headerColor and isEnabledNewsSettings see null or empty values until
 * a load completes.
 */
package uk.co.melrevio.connectsdk.services

import android.util.Log

import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.beust.klaxon.Converter
import com.beust.klaxon.JsonObject
import com.beust.klaxon.JsonValue
import com.beust.klaxon.Klaxon
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import uk.co.melrevio.connectsdk.Connect
import uk.co.melrevio.connectsdk.models.ContentItem
import uk.co.melrevio.connectsdk.models.DashboardHotspot
import uk.co.melrevio.connectsdk.models.DashboardTile
import uk.co.melrevio.connectsdk.utils.DeviceInfo

object CMS {
    private const val TAG = "CMS"
    var dashboard: List<DashboardTile>? = emptyList()
    var content: List<ContentItem>? = null
    var hotspots: List<DashboardHotspot>? = null
    var theme: HashMap<String, Any> = HashMap<String, Any>()
    var unreadMessages = 0

    /**
     * Exactly one of the callbacks runs: success after every section has been replaced, failure on
     * a network or HTTP failure.
     */
    fun updateConfiguration(
        success: () -> Unit,
        failure: () -> Unit) {
        // Connect.baseApiUrl is used as a format string, and its placeholder receives a path built
        // from the density qualifier and the application id.
        val url = String.format(Connect.baseApiUrl, String.format("phonejson/content/assetScale/%s/bundle/%s/", DeviceInfo.pixelDensityQualifier, Connect.applicationId))
        Log.d(TAG, "CMS load content: $url")
        val req = JsonObjectRequest(Request.Method.GET, url, null, Response.Listener { response ->
            Log.d(TAG, response.toString())
            // If a key is missing, the getJSONObject or getJSONArray call throws inside the
            // listener, so success is skipped and any sections already assigned stay replaced.
            val themeJson = response.getJSONObject("theme").toString()
            val type = object : TypeToken<HashMap<String, Any>>() {}.type
            theme = Gson().fromJson<HashMap<String, Any>>(themeJson, type)
            val dashboardString = response.getJSONArray("dashboard").toString()
            dashboard = Klaxon().parseArray<DashboardTile>(dashboardString)
            val hotspotsString = response.getJSONArray("hotspots").toString()
            hotspots = Klaxon().parseArray<DashboardHotspot>(hotspotsString)
            val jsonArray = response.getJSONArray("content")
            Log.d(TAG, jsonArray.toString())
            val contentString = jsonArray.toString()
            // The converter keeps each item's properties as a Klaxon JsonObject instead of mapping
            // them to a class.
            content = Klaxon().converter(convertJsonObject).parseArray<ContentItem>(contentString)
            success() }, { _ ->
            failure() })
            Connect.application!!.volleyQueue.add(req)
        }

        fun getContent(url: String): ContentItem? {
            return content?.firstOrNull { it.route == url }
        }

        fun getImageUrl(key: String): String? {
            return theme[key] as String?
        }

        val headerColor: String? get() {
            return theme["headerBackground"] as String?
        }

        /**
         * True while content is unloaded; otherwise true only if some item's view is news-list.
         */
        val isEnabledNewsSettings: Boolean
            get() = content?.map(ContentItem::view)?.contains("news-list") ?: true
    }

// Passes JSON objects through untouched so content properties stay as JsonObject
val convertJsonObject = object : Converter {
    override fun canConvert(cls: Class<*>): kotlin.Boolean {
        return cls == JsonObject::class.java
    }

    override fun toJson(value: Any): String {
        return (value as JsonObject).toJsonString()
    }

    override fun fromJson(jv: JsonValue): Any? {
        // inside holds the parsed value; the !! throws when it is null.
        return jv.inside!!
    }

}
