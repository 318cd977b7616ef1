/*
 * Loads the feedback list into FeedbackListActivity: create remembers the activity and queues a
 * FeedbackListRequest whose listener is this controller, and the callbacks pass the FeedbackList
 * or VolleyError on through showResult or showError.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.FeedbackList;
import welmerix.captivehealth.co.uk.requests.FeedbackListRequest;
import welmerix.captivehealth.co.uk.ui.FeedbackListActivity;

public class FeedbackListController implements Response.ErrorListener, Response.Listener<FeedbackList> {

    private static final String TAG = FeedbackListController.class.getName();
    private FeedbackListActivity feedbackListActivity;

    public FeedbackListController() {
    }

    public void create(FeedbackListActivity feedbackListActivity) {
        // Stored first because the callbacks use this field; calling create again replaces the
        // activity and queues another request.
        this.feedbackListActivity = feedbackListActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new FeedbackListRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        feedbackListActivity.showError(error);
    }

    @Override
    public void onResponse(FeedbackList response) {
        Log.e(TAG, "onSuccess");

        feedbackListActivity.showResult(response);
    }
}
