/*
 * Fetches quality matters groups with a GET, parses the JSON array into QualityMattersGroup
 * objects and passes on only those that hold at least one item. Parsing and filtering are split:
 * parseNetworkResponse keeps every group, including empty ones, and deliverResponse trims the list
 * just before the listener sees it. Errors are delivered to the error listener and then logged.
 */
package welmerix.captivehealth.co.uk.requests

import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.HttpHeaderParser
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import welmerix.captivehealth.co.uk.model.QualityMattersGroup
import welmerix.captivehealth.co.uk.utils.Constants

class QualityMattersGroupListRequest(private val responseListener: Response.Listener<List<QualityMattersGroup>>?,
                                     errorListener: Response.ErrorListener) :
        Request<List<QualityMattersGroup>>(Request.Method.GET, Constants.API_QUALITY_MATTERS_LISTS_URL, errorListener) {
    companion object {
        private val TAG = QualityMattersGroupListRequest::class.java.name
    }

    override fun parseNetworkResponse(response: NetworkResponse): Response<List<QualityMattersGroup>> {
        val gson = GsonBuilder().create()

        return try {
            val collectionType = object : TypeToken<List<QualityMattersGroup>>() {}.type
            val groups = gson.fromJson<List<QualityMattersGroup>>(String(response.data), collectionType)
            Response.success(groups, HttpHeaderParser.parseCacheHeaders(response))
        } catch (e: Exception) {
            Response.error(VolleyError(e.message))
        }
    }

    override fun deliverResponse(response: List<QualityMattersGroup>) {
        // Only groups that contain items are passed on
        val trimmedResults = response.filter { it.items.isNotEmpty() }
        // The listener is optional; when it is null, the trimmed list is simply discarded.
        responseListener?.onResponse(trimmedResults)
    }

    override fun deliverError(error: VolleyError) {
        super.deliverError(error)
        Log.e(TAG, error.toString())
    }
}
