/*
 * Sends feedback as a Volley GET whose URL Constants builds from a NativeFeedbackObject, and maps
 * the JSON reply onto a NativeFeedbackResponse. Failures reach only the ErrorListener, because
 * deliverError is not overridden and nothing is logged.
 */
package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.NativeFeedbackObject;
import welmerix.captivehealth.co.uk.responses.NativeFeedbackResponse;
import welmerix.captivehealth.co.uk.utils.Constants;

public class NativeFeedbackRequest extends Request<NativeFeedbackResponse> {
	private final Response.Listener<NativeFeedbackResponse> successListener;

	public NativeFeedbackRequest(NativeFeedbackObject feedback,
			Response.Listener<NativeFeedbackResponse> listener,
			ErrorListener errorListener) {

		// The whole feedback payload travels in the formatted URL, since this GET request has no
		// body.
		super(Request.Method.GET, Constants.formatNativeFeedbackUrl(feedback),
				errorListener);

		this.successListener = listener;
	}

	@Override
	protected Response<NativeFeedbackResponse> parseNetworkResponse(
			NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		NativeFeedbackResponse parsed;
		// There is no try here, so a malformed reply throws, and Volley's dispatcher wraps the
		// exception in a VolleyError for the error listener.
		parsed = gson.fromJson(new String(response.data),
				NativeFeedbackResponse.class);

		Response<NativeFeedbackResponse> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(NativeFeedbackResponse response) {
		// This runs on the main thread, and a null listener simply drops the reply.
		if (successListener != null) {
			successListener.onResponse(response);
		}
	}
}
