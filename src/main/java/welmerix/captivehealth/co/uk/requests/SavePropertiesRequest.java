/*
 * Sends a list of integer keys to the server as a POST whose URL holds the keys. It logs what is
 * sent and reports true for any HTTP success without reading the reply.
 */
package welmerix.captivehealth.co.uk.requests;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SavePropertiesRequest extends Request<Boolean> {

    private final Response.Listener<Boolean> listener;

    public SavePropertiesRequest(ArrayList<Integer> keys, Response.Listener<Boolean> listener, Response.ErrorListener errorListener) {
        // Keys are joined with commas, so [3, 7, 12] becomes "3,7,12", and an empty list leaves
        // that URL segment empty. getBody is not overridden, so no POST body is sent.
        super(Request.Method.POST, String.format(Constants.API_URL_PROPERTIES_UPDATE, TextUtils.join(",", keys)), errorListener);

        Log.i("CaptiveHealthApplicatio", "Sending new properties to server: " + TextUtils.join(",", keys));

        this.listener = listener;
    }

    @Override
    protected void deliverResponse(Boolean aBoolean) {
        // There is no null check here, so the listener passed in is required.
        listener.onResponse(aBoolean);
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse) {
        // A successful POST goes to the response listener.
        return Response.success(true, HttpHeaderParser.parseCacheHeaders(networkResponse));
    }
}
