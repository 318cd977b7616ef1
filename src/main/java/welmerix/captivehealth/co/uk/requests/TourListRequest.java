/*
 * Downloads the tour list from a fixed URL and maps the JSON reply onto a TourList. Parsing
 * happens in parseNetworkResponse off the main thread. The parsed list reaches the listener
 * through deliverResponse, and failures are passed on and logged in deliverError.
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

import welmerix.captivehealth.co.uk.model.TourList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class TourListRequest extends Request<TourList>
{
    private static final String TAG = TourListRequest.class.getName();
    private final Response.Listener<TourList> responseListener;

    public TourListRequest(Response.Listener<TourList> listener, Response.ErrorListener errorListener)
    {
        super(Request.Method.GET, Constants.URL_TOURLIST, errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<TourList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // The cache entry built from the response headers lets the request queue serve a later
            // identical GET from its cache when those headers allow it.
            return Response.success(gson.fromJson(new String(networkResponse.data), TourList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Malformed or unexpected JSON is reported as a generic error instead of throwing, so
            // the exception's detail is lost.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(TourList tourList)
    {
        // A null listener is allowed; the parsed list is then dropped.
        if (responseListener != null)
        {
            responseListener.onResponse(tourList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
