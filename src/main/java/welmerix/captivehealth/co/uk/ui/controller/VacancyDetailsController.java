/*
 * Fetches details for one vacancy. sendVacancyObject stores the vacancy, then create records the
 * details screen, builds the request from that vacancy and queues it. Both callbacks log and pass
 * the result or error to that screen, so create must have run before either one fires.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Vacancy;
import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.requests.VacancyDetailsRequest;
import welmerix.captivehealth.co.uk.ui.VacancyDetailsActivity;

public class VacancyDetailsController implements Response.ErrorListener, Response.Listener<VacancyList>{
	
	private static final String TAG = VacancyDetailsController.class.getName();
	
	
	private Vacancy vacancy;

	private VacancyDetailsActivity vacancyDetailsActivity;

	
	/**
	 * The vacancy is read here, so setting another one later does not change a queued request. If
	 * none was set, null is passed.
	 */
	public void create(VacancyDetailsActivity vacancyDetailsActivity) {
	     this.vacancyDetailsActivity = vacancyDetailsActivity;
	     	
	     VacancyDetailsRequest vacancyDetailsRequest = new VacancyDetailsRequest(this.vacancy, this, this);
	     // added to the request queue and have the method automatically invoked as the request completes. 
		 StaffApplication.getInstance().getVolleyQueue().add(vacancyDetailsRequest);
	}
		

	  public void sendVacancyObject(Vacancy vacancy){
		   this.vacancy =vacancy;
	 }
	  
	  public void onErrorResponse(VolleyError error) {
			Log.e(TAG, "error");
		    this.vacancyDetailsActivity.showError(error);
		}


		@Override
		public void onResponse(VacancyList response) {
			Log.e(TAG, "onSuccess");
			// Hand the result off to our UI [the activity] to display appropriately.
		    this.vacancyDetailsActivity.showResult(response);
		}

}
