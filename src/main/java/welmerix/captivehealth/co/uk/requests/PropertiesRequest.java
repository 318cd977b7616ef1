/*
 * Fetches the property list from Constants.API_URL_PROPERTIES with a Volley GET. The body is
 * expected to be a bare JSON array of Property objects, which is wrapped in a new PropertyList.
 * Parsing runs on a worker thread, and the listener calls run on the main thread, with errors also
 * logged.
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
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import welmerix.captivehealth.co.uk.model.Property;
import welmerix.captivehealth.co.uk.model.PropertyList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the properties http request
 * 
 * 
 */
public class PropertiesRequest extends Request<PropertyList> {
	private static final String TAG = PropertiesRequest.class.getName();

	private final Response.Listener<PropertyList> responseListener;

	public PropertiesRequest(Response.Listener<PropertyList> listener,
			ErrorListener errorListener) {

		super(Request.Method.GET, Constants.API_URL_PROPERTIES, errorListener);

		this.responseListener = listener;
	}

	@Override
	protected Response<PropertyList> parseNetworkResponse(
			NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		PropertyList parsed;
		try {
			// A plain Class object cannot carry the element type because of erasure, so the
			// anonymous TypeToken subclass captures ArrayList<Property> for Gson.
			Type listType = new TypeToken<ArrayList<Property>>() {
			}.getType();
			PropertyList plist = new PropertyList();
			// The array is parsed straight into the propertyList field. For example,
			// "[{...},{...}]" gives a list of two Property objects.
			plist.propertyList = gson.fromJson(new String(response.data),
					listType);
			parsed = plist;
		} catch (Exception ex) {
			// Unlike the other requests, a decode failure carries a descriptive message to
			// deliverError.
			return Response.error(new VolleyError(
					"Failed to decode property list"));
		}

		Response<PropertyList> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(PropertyList response) {
		if (responseListener != null) {
			// A null listener means the wrapped list is dropped.
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		// This is logged after the ErrorListener has run.
		Log.e(TAG, error.toString());
	}
}
