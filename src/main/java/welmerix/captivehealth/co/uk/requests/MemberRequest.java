/*
 * Requests one member's details with a Volley GET to a URL that Constants builds from the given
 * Member, and parses the JSON reply into a MemberList. Parsing runs on Volley's worker thread. The
 * listener calls and the error logging run on the main thread.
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

import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.MemberList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Define the http member request for requesting the member list
 * 
 */
public class MemberRequest extends Request<MemberList> {
	private static final String TAG = MemberRequest.class.getName();

	private final Response.Listener<MemberList> responseListener;

	public MemberRequest(Member member,
			Response.Listener<MemberList> listener,
			ErrorListener errorListener) {

		// The URL string is built once, when the request is constructed, so later changes to the
		// Member do not affect this request.
		super(Request.Method.GET, Constants.formatMemberDetailsUrl(member),
				errorListener);

		this.responseListener = listener;
	}

	@Override
	protected Response<MemberList> parseNetworkResponse(NetworkResponse response) {
		Gson gson = new GsonBuilder().create();
		MemberList parsed;
		try {
			// Any exception thrown while parsing is replaced by a VolleyError whose message is
			// only "error...", and that error is routed to deliverError.
			parsed = gson.fromJson(new String(response.data), MemberList.class);
		} catch (Exception ex) {
			return Response.error(new VolleyError("error..."));
		}

		Response<MemberList> result = Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
		return result;
	}

	@Override
	protected void deliverResponse(MemberList response) {
		// A null listener is allowed, and the parsed list is then dropped.
		if (responseListener != null) {
			responseListener.onResponse(response);
		}
	}

	@Override
	public void deliverError(VolleyError error) {
		super.deliverError(error);
		// This runs after super has already passed the error to the ErrorListener.
		Log.e(TAG, error.toString());
	}
}
