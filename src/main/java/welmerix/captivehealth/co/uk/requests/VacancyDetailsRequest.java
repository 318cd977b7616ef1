/*
 * Requests the details of a single vacancy, using a GET URL built from the Vacancy given. The JSON
 * reply is parsed into a VacancyList rather than a single object. Volley calls
 * parseNetworkResponse on a worker thread, then deliverResponse or deliverError. The latter also
 * logs the failure.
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

import welmerix.captivehealth.co.uk.model.Vacancy;
import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.utils.Constants;

/**
 * Retrieves details of the vacancy.
 */
public class VacancyDetailsRequest extends Request<VacancyList>
{
    private static final String TAG = VacancyDetailsRequest.class.getName();
    private final Response.Listener<VacancyList> responseListener;

    public VacancyDetailsRequest(Vacancy vacancy, Response.Listener<VacancyList> listener, Response.ErrorListener errorListener)
    {
        // The URL is computed once, when the request is constructed.
        super(Request.Method.GET, Constants.formatVacancyDetailsUrl(vacancy), errorListener);
        this.responseListener = listener;
    }

    @Override
    protected Response<VacancyList> parseNetworkResponse(NetworkResponse networkResponse)
    {
        Gson gson = new GsonBuilder().create();
        try {
            // Parse and cache headers are read together. A body that Gson reads as empty yields a
            // null list, which still counts as success.
            return Response.success(gson.fromJson(new String(networkResponse.data), VacancyList.class), HttpHeaderParser.parseCacheHeaders(networkResponse));
        }
        catch (Exception e)
        {
            // Any exception, including malformed JSON, is turned into one generic error.
            return Response.error(new VolleyError("error..."));
        }
    }

    @Override
    protected void deliverResponse(VacancyList vacancyList)
    {
        // The null check means the request can be sent with no listener; the result is then
        // ignored.
        if (responseListener != null)
        {
            responseListener.onResponse(vacancyList);
        }
    }

    @Override
    public void deliverError(VolleyError error)
    {
        // The error listener is called before logging, so the log line appears after the caller
        // has reacted.
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
