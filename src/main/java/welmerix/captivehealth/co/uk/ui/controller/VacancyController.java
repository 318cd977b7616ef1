/*
 * Fetches the vacancy list. create stores the vacancy screen and queues a request on the
 * application-wide Volley queue. The two callbacks log and forward the list or the error to that
 * screen.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.requests.VacancyRequest;
import welmerix.captivehealth.co.uk.ui.VacancyActivity;

public class VacancyController implements Response.ErrorListener, Response.Listener<VacancyList>{

	
	 private static final String TAG = VacancyController.class.getName();
	
	 private VacancyActivity   vacancyActivity;	
	     
	 /**
	  * The screen is stored before queuing, so a callback that arrives later finds it set.
	  */
	 public void create(VacancyActivity  vacancyActivity) {
		 this.vacancyActivity   =   vacancyActivity ;
		 VacancyRequest vacancyRequest = new VacancyRequest(this, this);

		 StaffApplication.getInstance().getVolleyQueue().add(vacancyRequest);
	 }
	 
	 
	 public void onErrorResponse(VolleyError error) {
	 	Log.e(TAG, "error");
		this.vacancyActivity.showError(error);
	 }
	   
	   
	 @Override
	 public void onResponse(VacancyList response) {

	     Log.e(TAG, "onSuccess" );
	     this.vacancyActivity.showResult(response);	
	   }
	

}
