/*
 * Requests the details of one team with a Volley GET to a URL that Constants formats from a legacy
 * Team, and maps the JSON reply onto a TeamList. It shares its result type with
 * QualityMatterRequest but asks for a team-specific URL. The result reaches the listener on the
 * main thread, and failures are passed on and then logged.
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

import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http request for requesting the details of a team
 *
 */
public class QualitymatterDetailsRequest extends Request<TeamList> {
	/**
	 * The log tag is the fully qualified class name.
	 */
	private static final String TAG = QualitymatterDetailsRequest.class.getName();
	
	private final Response.Listener<TeamList> responseListener;
	
	public QualitymatterDetailsRequest(Team team, Response.Listener<TeamList> listener,  ErrorListener errorListener) {
		
		// The URL is fixed when the request is constructed, so later changes to the Team do not
		// affect it.
		super(Request.Method.GET, Constants.formatQualitymatterDetailsUrl(team), errorListener);
		
		this.responseListener = listener;
	}
	
	@Override
    protected Response<TeamList> parseNetworkResponse(NetworkResponse response) {    	
    	 Gson gson = new GsonBuilder().create();
    	 TeamList parsed;
         try {
             // The reply is parsed as a TeamList even though a single team was requested.
             parsed = gson.fromJson(new String(response.data), TeamList.class);   
         } catch (Exception ex) { 
        	 // Any decoding problem is reported only as "error...", so the cause does not reach
        	 // the ErrorListener.
        	 return Response.error(new VolleyError("error..."));        //TODO change this!
         }
         
         Response<TeamList> result = Response.success(parsed, HttpHeaderParser
                 .parseCacheHeaders(response));
         return result;
    }
	
	
	@Override
    protected void deliverResponse(TeamList response) {
    	if (responseListener != null) {
    		// This runs on the main thread and only for a non-null listener.
    		responseListener.onResponse(response);
    	}
    }

	
	@Override
    public void deliverError(VolleyError error) {
        // The ErrorListener is called before the log line is written.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
