/*
 * Fetches the user's profile settings from Constants.API_URL_SETTINGS with a Volley GET and maps
 * the JSON onto a UserProfileList. The constructor takes no user parameters, so the URL is the
 * same for every instance. The result goes to the listener on the main thread, and failures go to
 * the ErrorListener and are then logged.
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

import welmerix.captivehealth.co.uk.model.UserProfileList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http profile request for requesting profile list 
 *
 */
public class ProfileRequest extends Request<UserProfileList> {
	/**
	 * The fully qualified class name is used as the log tag.
	 */
	private static final String TAG = ProfileRequest.class.getName();
	
	private final Response.Listener<UserProfileList> responseListener;
	
	public ProfileRequest(Response.Listener<UserProfileList> listener,  ErrorListener errorListener) {
		
		super(Request.Method.GET, Constants.API_URL_SETTINGS, errorListener);
		
		this.responseListener = listener;
	}
	
	@Override
    protected Response<UserProfileList> parseNetworkResponse(NetworkResponse response) {    	
    	 Gson gson = new GsonBuilder().create();
         UserProfileList parsed;
         try {
             // The bytes are decoded with the default charset and mapped onto UserProfileList. An
             // empty body yields null, which is still passed on as a success.
             parsed = gson.fromJson(new String(response.data), UserProfileList.class);   
         } catch (Exception ex) { 
        	 // Every parse exception collapses to the same "error..." message.
        	 return Response.error(new VolleyError("error..."));        //TODO change this!
         }
         
         Response<UserProfileList> result = Response.success(parsed, HttpHeaderParser
                 .parseCacheHeaders(response));
         return result;
    }
	
	
	@Override
    protected void deliverResponse(UserProfileList response) {
    	if (responseListener != null) {
    		// This runs on the main thread and only when a listener was supplied.
    		responseListener.onResponse(response);
    	}
    }

	
	@Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // This runs after super has notified the ErrorListener.
        Log.e(TAG, error.toString());
    }
}
