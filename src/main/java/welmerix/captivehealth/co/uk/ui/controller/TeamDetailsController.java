package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.requests.TeamDetailsRequest;
import welmerix.captivehealth.co.uk.ui.TeamDetailsActivity;

/**
 * Fetches details for the team set through setTeamObject, which must be called before create.
 */
public class TeamDetailsController implements Response.ErrorListener, Response.Listener<TeamList>{


		private static final String TAG = TeamDetailsController.class.getName();
		
		private Team  team;

		private TeamDetailsActivity teamDetailsActivity;

		/**
		 * Store the activity before queuing, since either callback dereferences it.
		 */
		public void create(TeamDetailsActivity teamDetailsActivity) {
	     this.teamDetailsActivity = teamDetailsActivity;
	     	
	     // The team is read at construction, so a later setTeamObject call does not alter this
	     // request; if unset, null is passed.
	     TeamDetailsRequest teamDetailsRequest = new TeamDetailsRequest(this.team,  this, this);
	     // added to the request queue and have the method automatically invoked as the request completes. 
		 StaffApplication.getInstance().getVolleyQueue().add(teamDetailsRequest);
		}
		

		  /**
		   * Stores the team for the next create call.
		   */
		  public void setTeamObject(Team team){
			   this.team =team;
			   System.out.println("Benefits");  
				   
		  }

		  public void onErrorResponse(VolleyError error) {
				
				Log.e(TAG, "error...");

				// Hand off the error to our UI [the activity] for appropriate display.
				this.teamDetailsActivity.showError(error);
			}


			@Override
			public void onResponse(TeamList response) {
				

				// We do have a successful response from the API. 

				Log.e(TAG, "onSuccess" );

				// Hand the result off to our UI [the activity] to display appropriately.
				this.teamDetailsActivity.showResult(response);
				
			}
}
