/*
 * Submits a NativeFeedbackObject for NativeFeedbackActivity in three steps: create stores the
 * activity, setNativeFeedbackObject stores the payload, and sendFeedback queues the
 * NativeFeedbackRequest. The server's NativeFeedbackResponse or the error goes back to the
 * activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.NativeFeedbackObject;
import welmerix.captivehealth.co.uk.requests.NativeFeedbackRequest;
import welmerix.captivehealth.co.uk.responses.NativeFeedbackResponse;
import welmerix.captivehealth.co.uk.ui.NativeFeedbackActivity;

public class NativeFeedbackController implements Response.ErrorListener, Response.Listener<NativeFeedbackResponse> {

    private static final String TAG = NativeFeedbackController.class.getName();
    private NativeFeedbackActivity nativeFeedbackActivity;
    private NativeFeedbackObject nativeFeedbackObject;

    public NativeFeedbackController() {
    }

    public void create(NativeFeedbackActivity nativeFeedbackActivity) {

        // Unlike the loading controllers, create sends nothing; it only sets the target of the
        // callbacks, so it must run before sendFeedback.
        this.nativeFeedbackActivity = nativeFeedbackActivity;
    }

    public void sendFeedback() {
        // Uses whatever object was last set; each call queues a separate request.
        StaffApplication.getInstance().getVolleyQueue().add(new NativeFeedbackRequest(nativeFeedbackObject, this, this));
    }

    public void setNativeFeedbackObject(NativeFeedbackObject nativeFeedbackObject) {
        this.nativeFeedbackObject = nativeFeedbackObject;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        nativeFeedbackActivity.showError(error);
    }

    @Override
    public void onResponse(NativeFeedbackResponse response) {
        nativeFeedbackActivity.showResult(response);
    }
}
