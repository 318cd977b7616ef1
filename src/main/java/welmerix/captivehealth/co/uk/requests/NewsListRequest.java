/*
 * Downloads the news list from Constants.API_RSS_NEWS_FEED with a Volley GET and parses the body
 * as JSON into a NewsList. Parsing runs on a worker thread. The listener calls happen on the main
 * thread, and errors are logged after their listener runs.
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

import welmerix.captivehealth.co.uk.model.NewsList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http News request for requesting News list
 * 
 */
public class NewsListRequest extends Request<NewsList> {
	private static final String TAG = NewsListRequest.class.getName();

	private final Response.Listener<NewsList> responseListener;

	public NewsListRequest(Response.Listener<NewsList> listener,
			ErrorListener errorListener) {

		super(Request.Method.GET, Constants.API_RSS_NEWS_FEED, errorListener);

		this.responseListener = listener;
	}

	@Override
	protected Response<NewsList> parseNetworkResponse(NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		NewsList parsed;
		try {
			// The body must be JSON that matches NewsList. Any other format fails here and reaches
			// deliverError as "error...".
			parsed = gson.fromJson(new String(response.data), NewsList.class);
		} catch (Exception ex) {
			return Response.error(new VolleyError("error..."));  //TODO change this!
		}

		// The cache headers are attached so that a repeated request can be answered from Volley's
		// cache when the server allows it.
		Response<NewsList> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(NewsList response) {
		if (responseListener != null) {
			// A null listener is allowed, and the result is then discarded.
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		// This is logged after super has called the ErrorListener.
		Log.e(TAG, error.toString());
	}
}
