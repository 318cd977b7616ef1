/*
 * Fetches event invites with a GET and turns the JSON array in the reply into a list of
 * EventInvite objects. Volley calls parseNetworkResponse first, and only a success result from it
 * reaches deliverResponse and the listener passed in. Any exception while parsing becomes an error
 * result for the error listener instead.
 */
package welmerix.captivehealth.co.uk.requests

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import welmerix.captivehealth.co.uk.model.EventInvite
import welmerix.captivehealth.co.uk.utils.Constants

class EventInviteListRequest(private val responseListener: Response.Listener<List<EventInvite>>, errorListener: Response.ErrorListener) :
        Request<List<EventInvite>>(Request.Method.GET, Constants.API_EVENT_INVITE_LIST_URL, errorListener) {
    override fun parseNetworkResponse(response: NetworkResponse): Response<List<EventInvite>> {

        val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .create()
        return try {
            // The anonymous TypeToken subclass keeps the List element type, so Gson builds
            // EventInvite objects instead of generic maps.
            val inviteListType = object : TypeToken<List<EventInvite>>() {}.type
            val json = String(response.data)
            val invites = gson.fromJson<List<EventInvite>>(json, inviteListType)
            Response.success(invites, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(VolleyError(e.message))
        }
    }

    override fun deliverResponse(response: List<EventInvite>) {
        responseListener.onResponse(response)
    }
}
