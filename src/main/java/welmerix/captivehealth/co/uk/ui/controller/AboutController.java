/*
 * Fetches the about content for AboutActivity: create stores the activity and queues an
 * AboutRequest with this controller as both listeners, and the request's outcome comes back
 * through onResponse or onErrorResponse, which hand it to the activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.AboutList;
import welmerix.captivehealth.co.uk.requests.AboutRequest;
import welmerix.captivehealth.co.uk.ui.AboutActivity;

public class AboutController implements Response.ErrorListener, Response.Listener<AboutList> {

    private static final String TAG = AboutController.class.getName();
    private AboutActivity aboutActivity;

    public AboutController() {
    }

    public void create(AboutActivity aboutActivity) {
        // The activity is stored before the request is queued because both callbacks dereference
        // it.
        this.aboutActivity = aboutActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new AboutRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        aboutActivity.showError(error);
    }

    @Override
    public void onResponse(AboutList response) {
        Log.e(TAG, "onSuccess");

        aboutActivity.showResult(response);
    }
}
