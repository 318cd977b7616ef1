/*
 * Sends a rating in two steps. create only records the activity, and sendRating builds and queues
 * the request from whatever rating object is held at that moment. The result or error goes back to
 * the recorded activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.RatingObject;
import welmerix.captivehealth.co.uk.requests.RateThisAppRequest;
import welmerix.captivehealth.co.uk.responses.RatingResponse;
import welmerix.captivehealth.co.uk.ui.RateThisAppActivity;

public class RateThisAppController implements Response.ErrorListener, Response.Listener<RatingResponse>{

	
	private static final String TAG = RateThisAppController.class.getName();
		
	private RateThisAppActivity rateThisAppActivity;
		
	private RatingObject ratingObject;
		
	public void create(RateThisAppActivity rateThisAppActivity) {
		     this.rateThisAppActivity=rateThisAppActivity;
	}

	/**
	 * Call setRatingObject and create first. An unset rating is passed as null, and without create
	 * the callbacks have no activity to report to.
	 */
	public void sendRating() {
	   RateThisAppRequest rateThisAppRequest = new RateThisAppRequest(this.ratingObject, this, this);
	   // added to the request queue and have the method automatically invoked as the request completes. 
	   StaffApplication.getInstance().getVolleyQueue().add(rateThisAppRequest);
	}
		
	public void setRatingObject(RatingObject ratingObject){
      this.ratingObject=ratingObject;
	}
	

    public void onErrorResponse(VolleyError error) {
			
	    Log.e(TAG, "error");
		this.rateThisAppActivity.showError(error);
	}


	@Override
	public void onResponse(RatingResponse response) {
			
		Log.e(TAG, "onSuccess" );
		this.rateThisAppActivity.showResult(response);

		
	}

}
