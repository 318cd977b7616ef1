/*
 * Fetches the keyword list with a Volley GET to Constants.API_URL_KEYWORD and maps the JSON body
 * onto a KeywordList. Volley runs parseNetworkResponse on a worker thread, then passes the result
 * to deliverResponse, or a failure to deliverError, on the main thread.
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

import welmerix.captivehealth.co.uk.model.KeywordList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http keywords request for requesting the keyword list
 *
 */
public class KeywordRequest extends Request<KeywordList> {
	/**
	 * The fully qualified class name, so each request type logs under its own tag.
	 */
	private static final String TAG = KeywordRequest.class.getName();
	
	private final Response.Listener<KeywordList> responseListener;
	
	public KeywordRequest(Response.Listener<KeywordList> listener,  ErrorListener errorListener) {
		
		super(Request.Method.GET, Constants.API_URL_KEYWORD, errorListener);
		
		this.responseListener = listener;
	}
	
	@Override
    protected Response<KeywordList> parseNetworkResponse(NetworkResponse response) {    	
    	 Gson gson = new GsonBuilder().create();
         KeywordList parsed;
         try {
             // The bytes are decoded with the platform default charset, then Gson maps the JSON
             // text onto KeywordList.
             parsed = gson.fromJson(new String(response.data), KeywordList.class);   
         } catch (Exception ex) { 
        	 return Response.error(new VolleyError("error..."));        //TODO change this!
         }
         
         // The cache entry is built from the response headers, so Volley's cache follows whatever
         // caching the server allows.
         Response<KeywordList> result = Response.success(parsed, HttpHeaderParser
                 .parseCacheHeaders(response));
         return result;
    }
	
	
	@Override
    protected void deliverResponse(KeywordList response) {
    	if (responseListener != null) {
    		responseListener.onResponse(response);
    	}
    }

	
	@Override
    public void deliverError(VolleyError error) {
        // super hands the error to the ErrorListener given to the constructor, and the error is
        // logged only after that listener returns.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
