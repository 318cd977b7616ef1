/*
 * Runs a who's-who search with a GET, putting the query text into the search URL, and parses the
 * JSON reply into a WhosWhoSearchResult. Callers supply plain Kotlin functions instead of Volley
 * listeners. The success function is called from deliverResponse, and the error function is called
 * through the wrapped ErrorListener, after which the error is logged.
 */
package welmerix.captivehealth.co.uk.requests

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import welmerix.captivehealth.co.uk.model.WhosWhoSearchResult
import welmerix.captivehealth.co.uk.utils.Constants

class WhosWhoSearchRequest(query: String,
                           private val responseHandler: (WhosWhoSearchResult?) -> Unit,
                           private val errorHandler: (VolleyError?) -> Unit) :
        Request<WhosWhoSearchResult>(Request.Method.GET, String.format(Constants.API_WHOSWHO_SEARCH, query), Response.ErrorListener { errorHandler.invoke(it) }) {

    companion object {
        private val TAG = WhosWhoSearchRequest::class.java.name
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<WhosWhoSearchResult> {
        val gson = GsonBuilder().create()

        return try {
            val results = gson.fromJson(String(response.data), WhosWhoSearchResult::class.java)
            Response.success(results, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(VolleyError(e.message))
        }
    }

    override fun deliverResponse(response: WhosWhoSearchResult?) {
        // A null result, such as Gson gives for an empty body, reaches the handler as null.
        responseHandler.invoke(response)
    }

    override fun deliverError(error: VolleyError?) {
        super.deliverError(error)
        Log.e(TAG, error.toString())
    }
}
