/*
 * Loads the full team list for the who's-who screen from a fixed URL and parses it into a TeamList
 * with Gson. The request waits up to a minute per attempt instead of Volley's default timeout.
 * Parsed results go to the listener through deliverResponse, and errors go to the error listener
 * and the log through deliverError.
 */
package welmerix.captivehealth.co.uk.requests;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.ui.controller.WhoswhoController;
import welmerix.captivehealth.co.uk.utils.Constants;

public class WhoswhoRequest extends Request<TeamList>
{
    /**
     * The tag is taken from WhoswhoController, so this request's errors appear in the log under
     * that class's name.
     */
    private static final String TAG = WhoswhoController.class.getName();
    private final Response.Listener<TeamList> responseListener;

    public WhoswhoRequest(Response.Listener<TeamList> listener, Response.ErrorListener errorListener)
    {
        // The retry policy is set in the constructor so that it applies to the first attempt. The
        // default multiplier of 1 doubles the timeout to 120000 ms on the single default retry.
        super(Request.Method.GET, Constants.API_WHOSWHO_TEAM_LIST_URL, errorListener);
        //set timeout to a minute
        setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        this.responseListener = listener;
    }

    @Override
    protected Response<TeamList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // An empty reply gives a null TeamList, which is still delivered as a success.
            return Response.success(gson.fromJson(new String(networkResponse.data), TeamList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Any parsing exception is reduced to a generic error.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(TeamList teamList)
    {
        if (responseListener != null)
        {
            // With no listener the parsed list is dropped.
            responseListener.onResponse(teamList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // The error listener runs first, and the error is logged after it returns.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
