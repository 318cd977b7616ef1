package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.QualitymatterList;
import welmerix.captivehealth.co.uk.requests.QualitymatterTypeDetailsRequest;
import welmerix.captivehealth.co.uk.ui.QualitymatterTypeDetailsActivity;

/**
 * Fetches details for a team and type pair; both setters must run before create, or nulls go into
 * the request.
 */
public class QualitymatterTypeDetailsController implements Response.ErrorListener, Response.Listener<QualitymatterList>{

	private static final String TAG = QualitymatterTypeDetailsController.class.getName();
	
	private String teamId;
	
	private String qualitymatterType;

	private QualitymatterTypeDetailsActivity  qualitymatterTypeDetailsActivity;

	/**
	 * Store the activity before queuing, since either callback dereferences it.
	 */
	public void create(QualitymatterTypeDetailsActivity qualitymatterTypeDetailsActivity) {
     this.qualitymatterTypeDetailsActivity = qualitymatterTypeDetailsActivity;
     	
     // Both values are captured at construction time, so later setter calls do not change this
     // request.
     QualitymatterTypeDetailsRequest qualitymatterTypeDetailsRequest = new QualitymatterTypeDetailsRequest(this.teamId,  this.qualitymatterType,  this, this);
     // added to the request queue and have the method automatically invoked as the request completes. 
	 StaffApplication.getInstance().getVolleyQueue().add(qualitymatterTypeDetailsRequest);
	}
	

	  /**
	   * Stores the id for the next create call.
	   */
	  public void setTeamId(String teamId){
		  this.teamId=teamId;
		  System.out.println("TeamId"+teamId);  
	  }
	  
	  
	  /**
	   * The value is read only when create builds the request.
	   */
	  public void setQualitymatterType(String qualitymatterType){
		  this.qualitymatterType=qualitymatterType;
		  System.out.println("tyep"+qualitymatterType);  
	  }

	  public void onErrorResponse(VolleyError error) {
			
			Log.e(TAG, "error...");

			// Hand off the error to our UI [the activity] for appropriate display.
			this.qualitymatterTypeDetailsActivity.showError(error);
		}


		@Override
		public void onResponse(QualitymatterList response) {
			

			// We do have a successful response from the API. 

			Log.e(TAG, "onSuccess" );

			// Hand the result off to our UI [the activity] to display appropriately.
			this.qualitymatterTypeDetailsActivity.showResult(response);
			
		}
}
