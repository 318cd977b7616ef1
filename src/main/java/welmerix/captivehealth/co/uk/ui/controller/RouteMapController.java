/*
 * Fetches the route list for one tour. sendTourlistObject stores the tour, then create records the
 * map activity, builds a request from that tour and queues it on the application-wide Volley
 * queue. This controller is both listener and error listener, so the outcome returns here and is
 * handed to the activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.TourRouteList;
import welmerix.captivehealth.co.uk.requests.TourRouteListRequest;
import welmerix.captivehealth.co.uk.ui.RouteMapActivity;

public class RouteMapController implements Response.ErrorListener, Response.Listener<TourRouteList>{
	
	private static final String TAG = RouteMapController.class.getName();
	
	private Tour tour;

	private RouteMapActivity routeMapActivity;

	/**
	 * The tour is read when the request is built, so set it beforehand; a null tour is passed on
	 * as it is.
	 */
	public void create(RouteMapActivity routeMapActivity) {
    this.routeMapActivity = routeMapActivity;
     	
    TourRouteListRequest tourRouteListRequest=new TourRouteListRequest(this.tour, this, this);
     // added to the request queue and have the method automatically invoked as the request completes. 
	StaffApplication.getInstance().getVolleyQueue().add(tourRouteListRequest);
	}
	
	public void sendTourlistObject(Tour tour){
		 this.tour=tour;
		 System.out.print("Here");  
		 
		 
	}

	public void onErrorResponse(VolleyError error) {
		Log.e(TAG, "error");
	    this.routeMapActivity.showError(error);
	}

	@Override
	public void onResponse(TourRouteList response) {
		Log.e(TAG, "onSuccess");
		// Hand the result off to our UI [the activity] to display appropriately.
	    this.routeMapActivity.showResult(response);
	}

}
