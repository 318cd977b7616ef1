/*
 * Sends one event invite to the server with a PUT, building the URL from the invite's id and
 * writing the invite as JSON for the body. The reply is parsed with the same date pattern into a
 * new EventInvite, which goes to the listener. A parse failure goes to the error listener instead.
 */
package welmerix.captivehealth.co.uk.requests

import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import welmerix.captivehealth.co.uk.model.EventInvite
import welmerix.captivehealth.co.uk.utils.Constants

class EventInviteRequest(private val invite: EventInvite, private val responseListener: Response.Listener<EventInvite>, errorListener: Response.ErrorListener) :
        Request<EventInvite>(Request.Method.PUT, String.format(Constants.API_EVENT_INVITE_URL, invite.id), errorListener) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<EventInvite> {
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        return try {
            // This local invite holds the server's reply and shadows the constructor's invite,
            // which is the one that was sent.
            val invite = gson.fromJson(String(response.data), EventInvite::class.java)
            Response.success(invite, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(VolleyError(e.message))
        }
    }

    override fun deliverResponse(response: EventInvite) {
        responseListener.onResponse(response)
    }

    override fun getBody(): ByteArray {
        // Dates are written in the list request's "yyyy-MM-dd HH:mm:ss" pattern.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        val eventInviteAsString = gson.toJson(invite)
        // Kotlin's toByteArray encodes in UTF-8 by default, which suits the JSON content type
        // declared below.
        return eventInviteAsString.toByteArray()
    }

    override fun getBodyContentType() = "application/json"
}
