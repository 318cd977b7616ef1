/*
 * Requests the details of one benefit. The address comes from Constants.formatBenefitDetailsUrl
 * applied to the given Benefit, and Gson parses the JSON body into a BenefitList. Volley calls
 * parseNetworkResponse off the main thread and then passes the result to deliverResponse, or a
 * failure to deliverError. If Gson cannot read the body, the request reports a VolleyError with a
 * fixed message rather than the parse exception.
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

import welmerix.captivehealth.co.uk.model.Benefit;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class BenefitDetailsRequest extends Request<BenefitList> {
    private static final String TAG = BenefitDetailsRequest.class.getName();
    private final Response.Listener<BenefitList> responseListener;

    /**
     * The URL is built once, here, from the benefit, so later changes to that object do not alter
     * this request.
     */
    public BenefitDetailsRequest(Benefit benefit,
                                 Response.Listener<BenefitList> listener,
                                 Response.ErrorListener errorListener) {

        super(Method.GET, Constants.formatBenefitDetailsUrl(benefit), errorListener);

        this.responseListener = listener;
    }

    @Override
    protected Response<BenefitList> parseNetworkResponse(NetworkResponse networkResponse) {

        Gson gson = new GsonBuilder().create();

        try {

            return Response.success(
                    gson.fromJson(new String(networkResponse.data), BenefitList.class),
                    HttpHeaderParser.parseCacheHeaders(networkResponse));
        } catch (Exception e) {
            return Response.error(new VolleyError("error..."));
        }

    }

    @Override
    protected void deliverResponse(BenefitList benefitList) {

        if (responseListener != null) {
            responseListener.onResponse(benefitList);
        }

    }

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
