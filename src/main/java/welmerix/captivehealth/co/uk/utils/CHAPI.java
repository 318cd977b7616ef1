package welmerix.captivehealth.co.uk.utils;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.util.Collections;

import welmerix.captivehealth.co.uk.StaffApplication;

/**
 * Calls on the app's API that are not tied to one screen.
 */
public class CHAPI {

    private static final String TAG = CHAPI.class.getName();

    /**
     * POSTs {"token": token} as JSON to Constants.API_URL_PUSH_TOKEN so the logged-in user gets
     * push messages on this device. The result is only logged.
     */
    public static void updatePushToken(String token) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, Constants.API_URL_PUSH_TOKEN,
                new JSONObject(Collections.singletonMap("token", token)),
                response -> Log.d(TAG, "Push token updated"),
                error -> Log.e(TAG, "Push token update failed: " + error.toString()));
        // The request is queued and the method returns at once. A failure is only logged and never
        // retried.
        StaffApplication.getInstance().getVolleyQueue().add(request);
    }
}
