package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.requests.QualitymatterDetailsRequest;
import welmerix.captivehealth.co.uk.ui.QualitymatterDetailsActivity;

/**
 * Fetches details for the team set through sendTeamObject; callers must set it before create.
 */
public class QualitymatterDetailsController implements Response.ErrorListener, Response.Listener<TeamList>{

	private static final String TAG = QualitymatterDetailsController.class.getName();
	
	private Team team;

	private QualitymatterDetailsActivity qualitymatterDetailsActivity;

	/**
	 * Stores the activity first, because both callbacks dereference it once the queued request
	 * completes.
	 */
	public void create(QualitymatterDetailsActivity qualitymatterDetailsActivity) {
     this.qualitymatterDetailsActivity = qualitymatterDetailsActivity;
     	
     // The team is read here, so a sendTeamObject call made after create has no effect on this
     // request; if never set, null is passed.
     QualitymatterDetailsRequest qualitymatterDetailsRequest=new QualitymatterDetailsRequest(this.team, this, this);
     // added to the request queue and have the method automatically invoked as the request completes. 
	 StaffApplication.getInstance().getVolleyQueue().add(qualitymatterDetailsRequest);
	}
	

	  /**
	   * Must be called before create for the team to reach the request.
	   */
	  public void sendTeamObject(Team team){
		  this.team=team;
		  System.out.println("Benefits");  
			   
	  }

	  public void onErrorResponse(VolleyError error) {
			
			Log.e(TAG, "error...");

			// Hand off the error to our UI [the activity] for appropriate display.
			this.qualitymatterDetailsActivity.showError(error);
		}


		@Override
		public void onResponse(TeamList response) {
			

			// We do have a successful response from the API. 

			Log.e(TAG, "onSuccess" );

			// Hand the result off to our UI [the activity] to display appropriately.
			this.qualitymatterDetailsActivity.showResult(response);
			
		}




}
