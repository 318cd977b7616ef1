/*
 * Tells the server which feed a user picked by sending a GET request with both ids in the URL. Any
 * HTTP success counts as true and the body is never read. Failures go through Volley's error path
 * to the third constructor argument.
 */
package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SaveFeedSelectionRequest extends Request<Boolean>
{
    private final Response.ErrorListener errorListener;


    /**
     * userId and feedId fill the format string's placeholders in that order and are not
     * URL-encoded, unlike the values in the other save requests.
     */
    public SaveFeedSelectionRequest(String userId, String feedId, Response.ErrorListener responseListener, Response.ErrorListener listener)
    {
        super(Request.Method.GET, String.format(Constants.API_SET_NEWS_FEED, userId, feedId), responseListener);
        errorListener = listener;
    }

    @Override
    protected void deliverResponse(Boolean aBoolean)
    {

    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse)
    {
        String data = new String(networkResponse.data);
        System.out.print("here");
        // A success is parsed so that Volley does not report it as an error; deliverResponse has
        // no caller to tell.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
