/*
 * Fetches the points of interest for a tour route with a Volley GET to a URL that Constants
 * formats from the route string, and maps the JSON onto a PointOfInterestList. Volley parses on a
 * worker thread and delivers to the listeners on the main thread. Failures are logged after the
 * ErrorListener has been called.
 */
package welmerix.captivehealth.co.uk.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.PointOfInterestList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http request for RouteDetailsRequest
 *
 */
public class RouteDetailsRequest extends Request<PointOfInterestList> {
	/**
	 * The fully qualified class name serves as the log tag.
	 */
	private static final String TAG = RouteDetailsRequest.class.getName();
	
	private final Response.Listener<PointOfInterestList> responseListener;
	
	public RouteDetailsRequest(String route, Response.Listener<PointOfInterestList> listener,  ErrorListener errorListener) {
		
		// The route string is formatted into the URL once, so a different route needs a new
		// request.
		super(Request.Method.GET, Constants.formatTourRouteDetailsUrl(route), errorListener);
		
		this.responseListener = listener;
	}
	
	@Override
    protected Response<PointOfInterestList> parseNetworkResponse(NetworkResponse response) {    	
    	 Gson gson = new GsonBuilder().create();
    	 PointOfInterestList parsed;
         try {
             // The bytes are decoded with the platform default charset and mapped onto
             // PointOfInterestList. An empty body yields null, which is still delivered as a
             // success.
             parsed = gson.fromJson(new String(response.data), PointOfInterestList.class);   
         } catch (Exception ex) { 
        	 // Any parse exception reaches deliverError as a VolleyError carrying only "error...".
        	 return Response.error(new VolleyError("error..."));        //TODO change this!
         }
         
         
         // Cache metadata from the response headers lets Volley reuse this result when the server
         // permits.
         Response<PointOfInterestList> result = Response.success(parsed, HttpHeaderParser
                 .parseCacheHeaders(response));
         return result;
    }
	
	
	@Override
    protected void deliverResponse(PointOfInterestList response) {
    	if (responseListener != null) {
    		// This is skipped when the listener is null.
    		responseListener.onResponse(response);
    	}
    }

	
	@Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // This runs after super has handed the error to the ErrorListener.
        Log.e(TAG, error.toString());
    }
}
