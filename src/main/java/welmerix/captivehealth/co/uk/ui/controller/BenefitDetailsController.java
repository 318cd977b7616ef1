/*
 * Loads details for one benefit into BenefitDetailsActivity; sendBenefitObject must run before
 * create, because create builds the BenefitDetailsRequest from the benefit held at that moment.
 * The request reports to this controller, which forwards the BenefitList or the error to the
 * activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Benefit;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.requests.BenefitDetailsRequest;
import welmerix.captivehealth.co.uk.ui.BenefitDetailsActivity;

public class BenefitDetailsController implements Response.ErrorListener, Response.Listener<BenefitList> {

    private static final String TAG = BenefitDetailsController.class.getName();
    private Benefit benefit;
    private BenefitDetailsActivity benefitDetailsActivity;

    public BenefitDetailsController() {
    }

    public void create(BenefitDetailsActivity benefitDetailsActivity) {
        this.benefitDetailsActivity = benefitDetailsActivity;
        // A later sendBenefitObject call does not change this request; the benefit is read here,
        // once.
        StaffApplication.getInstance().getVolleyQueue().add(new BenefitDetailsRequest(benefit, this, this));
    }

    public void sendBenefitObject(Benefit benefit) {

        // Only stored; no request is sent until create.
        this.benefit = benefit;
        System.out.println("Benefits");

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error...");
        benefitDetailsActivity.showError(error);
    }

    @Override
    public void onResponse(BenefitList response) {
        Log.e(TAG, "onSuccess");

        benefitDetailsActivity.showResult(response);
    }
}
