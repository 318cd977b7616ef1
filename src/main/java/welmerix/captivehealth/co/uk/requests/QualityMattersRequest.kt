/*
 * Fetches one quality matters item by numeric id with a GET and parses the JSON reply into a
 * QualityMatters object. A successful parse goes to the listener. A Gson exception is wrapped in a
 * VolleyError, which reaches the error listener and is then logged.
 */
package welmerix.captivehealth.co.uk.requests

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import welmerix.captivehealth.co.uk.model.QualityMatters
import welmerix.captivehealth.co.uk.utils.Constants

class QualityMattersRequest(id: Int, private val responseListener: Response.Listener<QualityMatters>, errorListener: Response.ErrorListener) :
        Request<QualityMatters>(Request.Method.GET, String.format(Constants.API_QUALITY_MATTERS_ITEM_URL, id), errorListener) {
    companion object {
        private val TAG = QualityMattersRequest::class.java.name
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<QualityMatters> {
        val gson = GsonBuilder().create()

        return try {
            val matter = gson.fromJson(String(response.data), QualityMatters::class.java)
            Response.success(matter, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(VolleyError(e.message))
        }
    }

    /**
     * Gson returns null for an empty body, and that null is passed to the listener unchanged.
     */
    override fun deliverResponse(response: QualityMatters?) {
        responseListener.onResponse(response)
    }

    override fun deliverError(error: VolleyError?) {
        super.deliverError(error)
        Log.e(TAG, error.toString())
    }
}
