/*
 * Saves three keywords by encoding each one into the query of a GET URL. Any successful HTTP
 * response is reported to the listener as true without reading the body. Failures go to the error
 * listener.
 */
package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.net.URLEncoder;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SaveKeywordsRequest extends Request<Boolean>
{
    private final Response.Listener<Boolean> responseListener;


    public SaveKeywordsRequest(String keyword1, String keyword2, String keyword3, Response.Listener<Boolean> responseListener, Response.ErrorListener errorListener)
    {
        // Each keyword is form-encoded before formatting, so "heart health" becomes
        // "heart+health". A null keyword makes URLEncoder throw a NullPointerException here,
        // before any request is queued.
        super(Request.Method.GET, String.format(Constants.API_URL_SET_KEYWORD, URLEncoder.encode(keyword1), URLEncoder.encode(keyword2), URLEncoder.encode(keyword3)), errorListener);
        this.responseListener = responseListener;
    }

    @Override
    protected void deliverResponse(Boolean aBoolean)
    {
        // Volley calls this only after parseNetworkResponse returns a success. There is no null
        // check, so a listener must be supplied.
        responseListener.onResponse(aBoolean);
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse)
    {
        String data = new String(networkResponse.data);
        System.out.print("here");
        // A success goes to the response listener, errors to the error listener.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
