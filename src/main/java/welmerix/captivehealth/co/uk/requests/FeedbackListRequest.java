/*
 * Fetches the feedback entries from the FEEDBACK_LIST address with a Volley GET and decodes the
 * JSON into a FeedbackList with Gson. Volley runs parseNetworkResponse on a worker thread and then
 * passes the parsed list to deliverResponse, or an error to deliverError. Any failure while
 * parsing becomes a VolleyError holding a fixed message in place of the original exception.
 */
package welmerix.captivehealth.co.uk.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import welmerix.captivehealth.co.uk.model.FeedbackList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class FeedbackListRequest extends Request<FeedbackList> {
    private static final String TAG = FeedbackListRequest.class.getName();
    private final Response.Listener<FeedbackList> responseListener;

    public FeedbackListRequest(Response.Listener<FeedbackList> listener,
                               Response.ErrorListener errorListener) {

        super(Method.GET, Constants.FEEDBACK_LIST, errorListener);

        this.responseListener = listener;
    }

    /**
     * Volley builds its cache entry from the response headers, so a cached reply may be delivered
     * without a fresh download.
     */
    @Override
    protected Response<FeedbackList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), FeedbackList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    @Override
    protected void deliverResponse(FeedbackList feedbackList) {

        if (responseListener != null) {
            responseListener.onResponse(feedbackList);
        }

    }

    /**
     * super.deliverError notifies the error listener before the error text is logged under this
     * class's name.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
