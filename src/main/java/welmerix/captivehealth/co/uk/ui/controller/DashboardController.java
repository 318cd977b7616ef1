/*
 * Queues a DashboardRequest when create is called with a DashboardActivity; both the
 * HomeNotificationList result and any VolleyError only reach the log, and neither callback calls
 * the stored activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.HomeNotificationList;
import welmerix.captivehealth.co.uk.requests.DashboardRequest;
import welmerix.captivehealth.co.uk.ui.DashboardActivity;

public class DashboardController implements Response.ErrorListener, Response.Listener<HomeNotificationList> {

    private static final String TAG = DashboardController.class.getName();
    private DashboardActivity dashboardActivity;

    public DashboardController() {
    }

    public void create(DashboardActivity dashboardActivity) {

        this.dashboardActivity = dashboardActivity;
        // This controller is passed as both listeners, so the request's result arrives in one of
        // the two methods below.
        StaffApplication.getInstance().getVolleyQueue().add(new DashboardRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
    }

    @Override
    public void onResponse(HomeNotificationList response) {
        Log.e(TAG, "onSuccess");

    }

}
