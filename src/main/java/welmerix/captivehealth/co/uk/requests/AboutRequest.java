/*
 * Fetches the about content with a Volley GET to a fixed address and turns the JSON body into an
 * AboutList with Gson. Parsing runs in parseNetworkResponse on a Volley worker thread. The result
 * then reaches the listener through deliverResponse, or a failure reaches it through deliverError.
 * Any parse failure becomes a VolleyError that carries only a fixed message.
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

import welmerix.captivehealth.co.uk.model.AboutList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class AboutRequest extends Request<AboutList> {
    private static final String TAG = AboutRequest.class.getName();
    private final Response.Listener<AboutList> responseListener;

    public AboutRequest(Response.Listener<AboutList> listener,
                        Response.ErrorListener errorListener) {

        super(Method.GET, Constants.URL_ABOUT, errorListener);

        this.responseListener = listener;
    }

    /**
     * Decodes the body bytes with the platform default charset. The cache entry built from the
     * response headers lets Volley's cache serve later identical requests.
     */
    @Override
    protected Response<AboutList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), AboutList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    @Override
    protected void deliverResponse(AboutList aboutList) {

        if (responseListener != null) {
            responseListener.onResponse(aboutList);
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
