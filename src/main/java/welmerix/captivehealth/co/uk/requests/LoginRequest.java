/*
 * Logs a user in with a Volley POST whose URL carries the encoded username and password, and maps
 * the JSON reply onto a LoginResponse. A successful reply reaches successListener on the main
 * thread. Because deliverError is not overridden, failures go only to the ErrorListener, with
 * nothing logged here.
 */
package welmerix.captivehealth.co.uk.requests;

import android.net.Uri;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.responses.LoginResponse;
import welmerix.captivehealth.co.uk.utils.Constants;

public class LoginRequest extends Request<LoginResponse> {
	private final Response.Listener<LoginResponse> successListener;

	public LoginRequest(String username, String password,
			Response.Listener<LoginResponse> listener,
			ErrorListener errorListener) {

		// Uri.encode percent-escapes each value before it is formatted in, username first and then
		// password, so "a b&c" becomes "a%20b%26c" and cannot split the URL.
		super(Request.Method.POST, String.format(Constants.API_LOGIN, Uri.encode(username),
				Uri.encode(password)), errorListener);

		// The first attempt gets 10000 ms. With Volley's default single retry and backoff
		// multiplier 1, the retry gets 10000 + 10000 × 1 = 20000 ms.
		setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

		this.successListener = listener;
	}

	@Override
	protected Response<LoginResponse> parseNetworkResponse(
			NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		LoginResponse parsed;
		// There is no try here, so a malformed body throws out of this method, and Volley's
		// dispatcher turns the exception into a VolleyError for the error listener.
		parsed = gson.fromJson(new String(response.data), LoginResponse.class);

		Response<LoginResponse> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(LoginResponse response) {
		if (successListener != null) {
			successListener.onResponse(response);
		}
	}
}
