/*
 * Fetches the list of tours and relays the outcome to the tour list screen. create stores the
 * activity, then queues a request that takes no parameters. Volley later calls onResponse or
 * onErrorResponse, which log and forward to that activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TourList;
import welmerix.captivehealth.co.uk.requests.TourListRequest;
import welmerix.captivehealth.co.uk.ui.TourListActivity;

public class TourListController implements Response.ErrorListener, Response.Listener<TourList>{

private static final String TAG = TourListController.class.getName();
	
    private TourListActivity tourListActivity;	
     
    public void create(TourListActivity tourListActivity) {
      this.tourListActivity = tourListActivity;
     	
      TourListRequest tourListRequest = new TourListRequest(this, this);
      // added to the request queue and have the method automatically invoked as the request completes. 
      StaffApplication.getInstance().getVolleyQueue().add(tourListRequest);
    }
    
   
     /**
      * This is reached only after create has queued the request, so the activity is already
      * stored.
      */
     public void onErrorResponse(VolleyError error) {
		Log.e(TAG, "error");
		this.tourListActivity.showError(error);
	 }
	   
   
    @Override
	public void onResponse(TourList response) {

     Log.e(TAG, "onSuccess" );
     this.tourListActivity.showResult(response);	
   }

}
