package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.net.URLEncoder;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SaveKeywordsRequest extends Request<Boolean>
{
    private final Response.ErrorListener errorListener;


    public SaveKeywordsRequest(String userId, String feedId, String keywords, Response.ErrorListener responseListener, Response.ErrorListener listener)
    {
        // Each argument is URL-encoded before it goes into the query, so spaces or ampersands in
        // keywords cannot split the parameters.
        super(Request.Method.GET, String.format(Constants.API_URL_SET_KEYWORD, URLEncoder.encode(userId), URLEncoder.encode(feedId), URLEncoder.encode(keywords)), responseListener);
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
        // Returning null means no success value ever reaches a listener; callers learn only of
        // errors, and only through the first listener.
        return null;
    }
}
