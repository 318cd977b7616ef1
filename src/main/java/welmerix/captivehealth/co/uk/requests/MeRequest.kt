/*
 * Loads a User record from Constants.API_URL_ME with a GET and maps the JSON reply onto the legacy
 * User model. Unlike the other requests here, parsing has no try/catch, so a Gson exception leaves
 * parseNetworkResponse rather than being turned into an error result.
 */
package welmerix.captivehealth.co.uk.requests

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import welmerix.captivehealth.co.uk.model.legacy.User
import welmerix.captivehealth.co.uk.utils.Constants

class MeRequest(private val responseListener: Response.Listener<User>, errorListener: Response.ErrorListener) :
        Request<User>(Request.Method.GET, Constants.API_URL_ME, errorListener) {
    companion object {
        private val TAG = javaClass.name
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<User> {
        val gson = GsonBuilder().create()
        return Response.success(gson.fromJson<User>(String(response.data),
                User::class.java), HttpHeaderParser.parseCacheHeaders(response))
    }

    override fun deliverResponse(user: User) {
        responseListener.onResponse(user)
    }

    override fun deliverError(error: VolleyError) {
        // The superclass call passes the error to the constructor's error listener, so the
        // listener still gets it; logging is only an extra step after that.
        super.deliverError(error)
        Log.e(TAG, error.toString())
    }
}
