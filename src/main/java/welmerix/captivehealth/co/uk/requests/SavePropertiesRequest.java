package welmerix.captivehealth.co.uk.requests;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.utils.Constants;

public class SavePropertiesRequest extends Request<Boolean> {

    private final Response.ErrorListener errorListener;

    public SavePropertiesRequest(ArrayList<Integer> keys, Response.ErrorListener listener, Response.ErrorListener errorListener) {
        // Keys are joined with commas into the URL itself, not the POST body; for example [3, 7]
        // becomes "3,7", and an empty list gives an empty segment.
        super(Request.Method.POST, String.format(Constants.API_URL_PROPERTIES_UPDATE, TextUtils.join(",", keys)), listener);

        Log.i("CaptiveHealthApplicatio", "Sending new properties to server: " + TextUtils.join(",", keys));

        this.errorListener = errorListener;
    }

    @Override
    protected void deliverResponse(Boolean aBoolean) {
    }

    @Override
    protected Response<Boolean> parseNetworkResponse(NetworkResponse networkResponse) {
        // No response is parsed, so a successful POST reaches no listener.
        return null;
    }
}
