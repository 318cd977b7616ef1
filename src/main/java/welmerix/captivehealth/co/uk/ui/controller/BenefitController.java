/*
 * Loads the benefit list for BenefitActivity: create keeps the activity and queues a
 * BenefitRequest that reports back to this controller, whose callbacks pass the list or the error
 * to the activity's showResult or showError.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.requests.BenefitRequest;
import welmerix.captivehealth.co.uk.ui.BenefitActivity;

public class BenefitController implements Response.ErrorListener, Response.Listener<BenefitList> {

    private static final String TAG = BenefitController.class.getName();
    private BenefitActivity benefitActivity;

    public BenefitController() {
    }

    public void create(BenefitActivity benefitActivity) {
        // Set before adding the request, since either callback calls a method on this field.
        this.benefitActivity = benefitActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new BenefitRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        benefitActivity.showError(error);
    }

    @Override
    public void onResponse(BenefitList response) {
        Log.e(TAG, "onSuccess");

        benefitActivity.showResult(response);
    }
}
