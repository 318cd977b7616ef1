/*
 * Loads the team list for the quality matters screen. create stores the activity, builds a request
 * with this controller as both listeners, and queues it on the application-wide Volley queue. One
 * of the two callbacks then hands the outcome back to that activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.requests.QualityMatterRequest;
import welmerix.captivehealth.co.uk.ui.QualityMattersActivity;

public class QualityMatterController implements Response.ErrorListener, Response.Listener<TeamList>{
	
	private static final String TAG = QualityMatterController.class.getName();
	
	private QualityMattersActivity qualityMattersActivity;

	/**
	 * The activity is stored before the request is queued, so whichever callback runs finds it
	 * set.
	 */
	public void create(QualityMattersActivity qualityMattersActivity) {
     this.qualityMattersActivity = qualityMattersActivity;
     	
     QualityMatterRequest qualityMatterRequest = new QualityMatterRequest(this, this);
     // added to the request queue and have the method automatically invoked as the request completes. 
	 StaffApplication.getInstance().getVolleyQueue().add(qualityMatterRequest);
	}

	public void onErrorResponse(VolleyError error) { 	
		Log.e(TAG, "error");
	    this.qualityMattersActivity.showError(error);
	}

	@Override
	public void onResponse(TeamList response) {
		 Log.e(TAG, "error");
		  this.qualityMattersActivity.showResult(response);
	}

}
