/*
 * Retrieves the dashboard notifications from the API_DASHBOARD_NOTIFICATION address with a Volley
 * GET and maps the JSON onto a HomeNotificationList with Gson. Volley parses the body on a worker
 * thread in parseNetworkResponse and then delivers either the parsed list or an error to the
 * matching listener. Malformed JSON, or any other exception while parsing, is turned into a
 * VolleyError with a fixed message, so the caught exception is not passed on.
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

import welmerix.captivehealth.co.uk.model.HomeNotificationList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class DashboardRequest extends Request<HomeNotificationList> {
    private static final String TAG = DashboardRequest.class.getName();
    private final Response.Listener<HomeNotificationList> responseListener;

    public DashboardRequest(Response.Listener<HomeNotificationList> listener,
                            Response.ErrorListener errorListener) {

        super(Method.GET, Constants.API_DASHBOARD_NOTIFICATION, errorListener);

        this.responseListener = listener;
    }

    /**
     * The cache headers decide how long Volley's cache may reuse this response, and the body bytes
     * are decoded with the platform default charset.
     */
    @Override
    protected Response<HomeNotificationList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), HomeNotificationList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    /**
     * A null listener is allowed, and the parsed list is then dropped.
     */
    @Override
    protected void deliverResponse(HomeNotificationList homeNotificationList) {

        if (responseListener != null) {
            responseListener.onResponse(homeNotificationList);
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
