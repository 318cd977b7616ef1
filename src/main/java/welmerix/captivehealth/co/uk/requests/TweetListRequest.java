/*
 * Fetches a list of tweets from a fixed URL and parses the JSON body into a TweetList with Gson.
 * The parse step runs on Volley's worker thread. The result is then handed to the listener in
 * deliverResponse, while errors pass to the error listener and the log in deliverError.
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

import welmerix.captivehealth.co.uk.model.TweetList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class TweetListRequest extends Request<TweetList>
{
    private static final String TAG = TweetListRequest.class.getName();
    private final Response.Listener<TweetList> responseListener;

    public TweetListRequest(Response.Listener<TweetList> listener, Response.ErrorListener errorListener)
    {
        super(Request.Method.GET, Constants.URL_TWEET_LIST, errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<TweetList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // The body is decoded with the platform's default charset, and any charset named in
            // the response headers is ignored.
            String json = new String(networkResponse.data);
            return Response.success(gson.fromJson(json, TweetList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Parse failures end up in deliverError like network errors, so the error listener
            // receives both kinds.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(TweetList tweetList)
    {
        // With no listener the tweets are parsed and then discarded.
        if (responseListener != null)
        {
            responseListener.onResponse(tweetList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // super runs the error listener first, then the error is logged.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
