package welmerix.captivehealth.co.uk.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.net.URLEncoder;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SaveNewsFrequencyRequest extends Request<Boolean>
{
    private final Response.ErrorListener errorListener;


    public SaveNewsFrequencyRequest(String frequency, String anonymous, String emailEnabled, String smsEnabled, Response.ErrorListener responseListener, Response.ErrorListener listener)
    {
        // All four values are URL-encoded before formatting, so frequency or the email flag cannot
        // break the query string.
        super(Request.Method.GET, String.format(Constants.API_URL_SETTINGS_UPDATE, URLEncoder.encode(frequency), URLEncoder.encode(anonymous), URLEncoder.encode(emailEnabled), URLEncoder.encode(smsEnabled)), responseListener);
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
        // A success is parsed so that Volley does not report it as an error; no success callback
        // runs, and errors are reported through the first listener.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
