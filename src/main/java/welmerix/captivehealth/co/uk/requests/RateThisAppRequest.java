/*
 * Sends an app rating as a Volley GET whose URL Constants builds from a RatingObject, and maps the
 * JSON reply onto a RatingResponse. Failures reach only the ErrorListener, because deliverError is
 * not overridden here.
 */
package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.RatingObject;
import welmerix.captivehealth.co.uk.responses.RatingResponse;
import welmerix.captivehealth.co.uk.utils.Constants;

public class RateThisAppRequest extends Request<RatingResponse> {
	private final Response.Listener<RatingResponse> successListener;

	public RateThisAppRequest(RatingObject ratingObj,
			Response.Listener<RatingResponse> listener,
			ErrorListener errorListener) {

		// The rating data goes into the URL, since this GET request carries no body.
		super(Request.Method.GET, Constants.formatRatingUrl(ratingObj),
				errorListener);

		this.successListener = listener;
	}

	@Override
	protected Response<RatingResponse> parseNetworkResponse(
			NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		RatingResponse parsed;
		// There is no try here, so a malformed reply throws, and Volley wraps the exception in a
		// VolleyError for the error listener.
		parsed = gson.fromJson(new String(response.data), RatingResponse.class);

		Response<RatingResponse> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(RatingResponse response) {
		if (successListener != null) {
			// This runs on the main thread, and the reply is dropped when no listener was given.
			successListener.onResponse(response);
		}
	}
}
