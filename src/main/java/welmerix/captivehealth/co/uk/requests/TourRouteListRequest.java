/*
 * Loads the route list for one tour, using a GET URL derived from the Tour passed in. Gson parses
 * the JSON reply into a TourRouteList inside parseNetworkResponse. The outcome reaches the
 * listener through deliverResponse, or the error listener through deliverError, which also writes
 * the error to the log.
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

import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.TourRouteList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class TourRouteListRequest extends Request<TourRouteList>
{
    private static final String TAG = TourRouteListRequest.class.getName();
    private final Response.Listener<TourRouteList> responseListener;

    public TourRouteListRequest(Tour tour, Response.Listener<TourRouteList> listener, Response.ErrorListener errorListener)
    {
        // The URL is built once here, so later changes to the Tour do not affect this request.
        super(Request.Method.GET, Constants.formatTourDetailsUrl(tour), errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<TourRouteList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // An empty body gives Gson no value to parse, so a null list is delivered as a
            // success.
            return Response.success(gson.fromJson(new String(networkResponse.data), TourRouteList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Every exception during parsing maps to the same message, so callers cannot tell one
            // cause from another.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(TourRouteList tourRouteList)
    {
        if (responseListener != null)
        {
            responseListener.onResponse(tourRouteList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // The error listener runs before the log line.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
