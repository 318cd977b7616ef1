/*
 * Loads a list of tweets for a fragment. create stores the fragment and queues a request with this
 * controller as both listeners. The callbacks pass the tweets or the error straight to the
 * fragment without logging.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.TweetList;
import welmerix.captivehealth.co.uk.requests.TweetListRequest;
import welmerix.captivehealth.co.uk.ui.TwitterFragment;

public class TwitterController implements Response.ErrorListener, Response.Listener<TweetList>{
	
	 private static final String TAG = TwitterController.class.getName();
		
	 private TwitterFragment twitterFragment;	
	     
	 /**
	  * Each call queues a fresh request and replaces the stored fragment.
	  */
	 public void create(TwitterFragment twitterFragment) {
		this.twitterFragment = twitterFragment;
		TweetListRequest tweetListRequest = new TweetListRequest(this,this);

		StaffApplication.getInstance().getVolleyQueue().add(tweetListRequest);
	 }
	 
	 public void onErrorResponse(VolleyError error) {
		 this.twitterFragment.showError(error);
     }
	   
    @Override
	public void onResponse(TweetList response) {
    	
       this.twitterFragment.showResult(response);
   }
	   
	 
	 
	 
	 
}
