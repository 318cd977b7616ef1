/*
 * Loads the detail entries of one message, chosen by messageId, with a Volley GET and parses the
 * JSON into a MessageDetailList. Before parsing, the raw body is written to standard output. The
 * result reaches the listener on the main thread, and failures are both passed on and logged.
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

import welmerix.captivehealth.co.uk.model.MessageDetailList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the MessageDetail list http request.
 *
 */
public class MessageDetailListRequest extends Request<MessageDetailList> {
	private static final String TAG = MessageDetailListRequest.class.getName();

	private final Response.Listener<MessageDetailList> responseListener;

	public MessageDetailListRequest(Integer messageId,
			Response.Listener<MessageDetailList> listener,
			ErrorListener errorListener) {

		// The URL is formatted once from messageId when the request is built.
		super(Request.Method.GET, Constants.formatMessageDetailUrl(messageId),
				errorListener);

		this.responseListener = listener;
	}

	@Override
	protected Response<MessageDetailList> parseNetworkResponse(
			NetworkResponse response) {
		// The body is decoded twice, here for printing and again for Gson, each time with the
		// platform default charset.
		String t = new String(response.data);
		System.out.print(t);
		Gson gson = new GsonBuilder().create();
		MessageDetailList parsed;
		try {
			parsed = gson.fromJson(new String(response.data),
					MessageDetailList.class);
			// This is reached only when fromJson returns without throwing.
			System.out.print("here");
		} catch (Exception ex) {
			// A parse failure loses its original exception and reaches deliverError as "error...".
			return Response.error(new VolleyError("error..."));
		}

		Response<MessageDetailList> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(MessageDetailList response) {
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		// The ErrorListener is notified first, and the error is logged afterwards.
		super.deliverError(error);
		Log.e(TAG, error.toString());
	}
}
