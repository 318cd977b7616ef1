/*
 * Loads the benefit list with a Volley GET to the fixed URL_BENEFIT address and decodes the JSON
 * reply into the same BenefitList type the details request uses. parseNetworkResponse runs on a
 * Volley worker thread. Its result is handed to deliverResponse, or its failure to deliverError,
 * and Volley calls the listeners from there. Any exception during parsing becomes a VolleyError
 * that holds only a fixed message.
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

import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.utils.Constants;

public class BenefitRequest extends Request<BenefitList> {
    private static final String TAG = BenefitRequest.class.getName();
    private final Response.Listener<BenefitList> responseListener;

    public BenefitRequest(Response.Listener<BenefitList> listener,
                          Response.ErrorListener errorListener) {

        super(Method.GET, Constants.URL_BENEFIT, errorListener);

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

    /**
     * The error listener is called first, through super, and the error is then logged under this
     * class's name.
     */
    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        Log.e(TAG, error.toString());
    }
}
