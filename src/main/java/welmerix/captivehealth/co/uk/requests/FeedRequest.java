/*
 * Downloads the news feed from API_NEWS_FEED with a Volley GET and converts the JSON body into a
 * FeedList using Gson. parseNetworkResponse does the conversion on a Volley worker thread, and the
 * outcome then goes to deliverResponse or deliverError. Every exception raised while parsing
 * becomes a VolleyError with a fixed message, and the cause is not carried over.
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

import welmerix.captivehealth.co.uk.model.FeedList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class FeedRequest extends Request<FeedList> {
    private static final String TAG = FeedRequest.class.getName();
    private final Response.Listener<FeedList> responseListener;

    public FeedRequest(Response.Listener<FeedList> listener,
                       Response.ErrorListener errorListener) {

        super(Method.GET, Constants.API_NEWS_FEED, errorListener);

        this.responseListener = listener;
    }

    /**
     * The body is decoded with the platform default charset, and cache headers from the response
     * let Volley's cache reuse it.
     */
    @Override
    protected Response<FeedList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), FeedList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    @Override
    protected void deliverResponse(FeedList feedList) {

        if (responseListener != null) {
            responseListener.onResponse(feedList);
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
