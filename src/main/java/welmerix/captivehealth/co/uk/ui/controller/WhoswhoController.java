package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.requests.WhoswhoRequest;
import welmerix.captivehealth.co.uk.ui.WhoswhoActivity;

/**
 * Loads the team list for the who's who screen; create needs only the activity.
 */
public class WhoswhoController implements Response.ErrorListener, Response.Listener<TeamList>{
	
	private static final String TAG = WhoswhoController.class.getName();
	
	private WhoswhoActivity whoswhoActivity;
	   
	/**
	 * The activity must be set before the request is queued, since both callbacks dereference it;
	 * each call sends a new request.
	 */
	public void create(WhoswhoActivity whoswhoActivity){
	    this.whoswhoActivity = whoswhoActivity;
		
	    WhoswhoRequest whoswhoRequest= new WhoswhoRequest(this, this);
		// added to the request queue and have the method automatically invoked as the request completes. 
		StaffApplication.getInstance().getVolleyQueue().add(whoswhoRequest);
	}

	    public void onErrorResponse(VolleyError error) {
		   
	        Log.e(TAG, "error");
		   
	        // Hand off the error to our UI [the activity] for appropriate display.
	        this.whoswhoActivity.showError(error);
	    }

	  
	  
	    /*on success*/
	    @Override
	    public void onResponse(TeamList response) {

	        // Logged at error level although this is the success path.
	        Log.e(TAG, "Response" );

	        // Hand the result off to our UI [the activity] to display appropriately.
	        this.whoswhoActivity.showResult(response);
	    }

	   


}
