/*
 * Loads the user profile list for the settings screen. create records the activity and queues a
 * profile request on the application-wide Volley queue, with this controller as both listeners.
 * Each callback relays its result or error to that activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.UserProfileList;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.ui.SettingsActivity;

public class SettingsController implements Response.ErrorListener, Response.Listener<UserProfileList>{

	

	 private static final String TAG = SettingsController.class.getName();
	
	 private SettingsActivity settingsActivity;	
	     
	 /**
	  * Each call queues a new request and replaces the stored activity.
	  */
	 public void create(SettingsActivity settingsActivity) {
		 this.settingsActivity = settingsActivity;
		 ProfileRequest profileRequest = new ProfileRequest(this, this);

		 StaffApplication.getInstance().getVolleyQueue().add(profileRequest);
	 }
	 
	 
	 public void onErrorResponse(VolleyError error) {
	 	Log.e(TAG, "error");
		this.settingsActivity.showError(error);
	 }
	   
	   
	 @Override
	 public void onResponse(UserProfileList response) {

	     Log.e(TAG, "onSuccess" );
	     this.settingsActivity.showResult(response);	
	   }

}
