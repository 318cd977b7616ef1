/*
 * Loads feed data for FeedSettingsActivity: create keeps the activity and queues a FeedRequest
 * listened to by this controller, and the callbacks hand the FeedList or the VolleyError to the
 * activity unchanged.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.FeedList;
import welmerix.captivehealth.co.uk.requests.FeedRequest;
import welmerix.captivehealth.co.uk.ui.FeedSettingsActivity;

public class FeedController implements Response.ErrorListener, Response.Listener<FeedList> {

    private static final String TAG = FeedController.class.getName();
    private FeedSettingsActivity feedActivity;

    public FeedController() {
    }

    public void create(FeedSettingsActivity feedActivity) {
        // Must be assigned before the request is queued, because either callback dereferences
        // feedActivity.
        this.feedActivity = feedActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new FeedRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        feedActivity.showError(error);
    }

    @Override
    public void onResponse(FeedList response) {
        Log.e(TAG, "onSuccess");
        feedActivity.showResult(response);
    }
}
