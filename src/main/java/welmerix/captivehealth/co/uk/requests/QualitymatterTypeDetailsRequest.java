/*
 * Requests the quality-matter details of one type for one team with a Volley GET and maps the JSON
 * onto a QualitymatterList. The URL is built by Constants.formatQualitymatterTypeDetailsUrl from
 * teamId and type, in that order. Parsing runs on a worker thread. The listeners are called on the
 * main thread, and errors are logged after the ErrorListener runs.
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

import welmerix.captivehealth.co.uk.model.QualitymatterList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http qualitymatter type details request for requesting the details of a qualitymatter type 
 *
 */
public class QualitymatterTypeDetailsRequest extends Request<QualitymatterList> {
	/**
	 * The log tag is the fully qualified class name.
	 */
	private static final String TAG = QualitymatterTypeDetailsRequest.class.getName();
	
	private final Response.Listener<QualitymatterList> responseListener;
	
	public QualitymatterTypeDetailsRequest(String teamId, String type, Response.Listener<QualitymatterList> listener,  ErrorListener errorListener) {
		
		// Both string arguments are fixed into the URL at construction, so each pair of teamId and
		// type needs its own request instance.
		super(Request.Method.GET, Constants.formatQualitymatterTypeDetailsUrl(teamId, type), errorListener);
		
		this.responseListener = listener;
	}
	
	@Override
    protected Response<QualitymatterList> parseNetworkResponse(NetworkResponse response) {    	
    	 Gson gson = new GsonBuilder().create();
    	 QualitymatterList parsed;
         try {
             // The body is decoded with the default charset and mapped onto QualitymatterList. An
             // empty body gives null, which still counts as a success.
             parsed = gson.fromJson(new String(response.data), QualitymatterList.class);   
         } catch (Exception ex) { 
        	 // Every parse exception is replaced by a VolleyError with the message "error...".
        	 return Response.error(new VolleyError("error..."));        //TODO change this!
         }
         
         Response<QualitymatterList> result = Response.success(parsed, HttpHeaderParser
                 .parseCacheHeaders(response));
         return result;
    }
	
	
	@Override
    protected void deliverResponse(QualitymatterList response) {
    	if (responseListener != null) {
    		// A null listener means the result is dropped.
    		responseListener.onResponse(response);
    	}
    }

	
	@Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // This is logged after super has delivered the error.
        Log.e(TAG, error.toString());
    }
}
