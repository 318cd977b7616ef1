package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.PointOfInterestList;
import welmerix.captivehealth.co.uk.requests.RouteDetailsRequest;
import welmerix.captivehealth.co.uk.ui.RouteDetailsActivity;

/**
 * Fetches points of interest for the id set through sendInterestId, which must be called before
 * create.
 */
public class RouteDetailsController implements Response.ErrorListener, Response.Listener<PointOfInterestList>{

	private static final String TAG = RouteDetailsController.class.getName();
	
	private String interestId;

	private RouteDetailsActivity routeDetailsActivity;

	/**
	 * Store the activity before queuing, since either callback dereferences it.
	 */
	public void create(RouteDetailsActivity routeDetailsActivity) {
     this.routeDetailsActivity = routeDetailsActivity;
     	
     // The id is read at this point; setting it after create does not affect the queued request,
     // and an unset id is passed as null.
     RouteDetailsRequest routeDetailsRequest = new RouteDetailsRequest(this.interestId,  this, this);
     // added to the request queue and have the method automatically invoked as the request completes. 
	 StaffApplication.getInstance().getVolleyQueue().add(routeDetailsRequest);
	}
	

	  /**
	   * Only stores the id; nothing is sent until create runs.
	   */
	  public void sendInterestId(String interestId){
		  this.interestId=interestId;
		  System.out.println("Benefits");  
			   
	  }

	  public void onErrorResponse(VolleyError error) {
			
			Log.e(TAG, "error...");

			// Hand off the error to our UI [the activity] for appropriate display.
			this.routeDetailsActivity.showError(error);
		}


		@Override
		public void onResponse(PointOfInterestList response) {

			Log.e(TAG, "onSuccess" );
         // Hand the result off to our UI [the activity] to display appropriately.
			this.routeDetailsActivity.showResult(response);
		}

}
