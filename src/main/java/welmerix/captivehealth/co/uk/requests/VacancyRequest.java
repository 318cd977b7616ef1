/*
 * Retrieves the list of job vacancies from a fixed URL and maps the JSON body onto a VacancyList
 * with Gson. Parsing takes place in parseNetworkResponse away from the main thread. The parsed
 * list reaches the listener via deliverResponse, and any error reaches the error listener via
 * deliverError, which also logs it.
 */
package welmerix.captivehealth.co.uk.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class VacancyRequest extends Request<VacancyList>
{
    private static final String TAG = VacancyRequest.class.getName();
    private final Response.Listener<VacancyList> responseListener;

    public VacancyRequest(Response.Listener<VacancyList> listener, Response.ErrorListener errorListener)
    {
        // No arguments shape the URL, so every instance requests the same resource and can share a
        // cache entry.
        super(Request.Method.GET, Constants.URL_JOBS, errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<VacancyList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // An empty reply makes Gson return null, and that null is delivered as a success.
            return Response.success(gson.fromJson(new String(networkResponse.data), VacancyList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Malformed JSON produces a generic VolleyError instead of an exception.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(VacancyList vacancyList)
    {
        // A null listener is tolerated.
        if (responseListener != null)
        {
            responseListener.onResponse(vacancyList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // Logging follows the error listener call.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
