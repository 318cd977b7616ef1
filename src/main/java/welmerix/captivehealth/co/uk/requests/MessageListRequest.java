/*
 * Fetches the incoming in-app message list from Constants.API_URL_INAPP_MESSAGES with a Volley GET
 * and maps the JSON onto a MessageList. The request takes no parameters, so every instance asks
 * for the same URL. Results and errors reach the listeners on the main thread, and errors are also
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

import welmerix.captivehealth.co.uk.model.MessageList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the Incomming message list http request.
 * 
 * 
 */
public class MessageListRequest extends Request<MessageList> {
	private static final String TAG = MessageListRequest.class.getName();

	private final Response.Listener<MessageList> responseListener;

	public MessageListRequest(Response.Listener<MessageList> listener,
			ErrorListener errorListener) {

		super(Request.Method.GET, Constants.API_URL_INAPP_MESSAGES,
				errorListener);

		this.responseListener = listener;
	}

	@Override
	protected Response<MessageList> parseNetworkResponse(
			NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		MessageList parsed;
		try {
			// Gson maps the JSON text onto MessageList. If the body is empty, Gson returns null,
			// and that null is still delivered as a success.
			parsed = gson.fromJson(new String(response.data),
					MessageList.class);
		} catch (Exception ex) {
			// Any parse exception becomes a VolleyError, which Volley routes to deliverError.
			return Response.error(new VolleyError("error..."));
		}

		Response<MessageList> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(MessageList response) {
		// With no listener, the parsed list is dropped.
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		// This logs the error after the ErrorListener has run.
		Log.e(TAG, error.toString());
	}
}
