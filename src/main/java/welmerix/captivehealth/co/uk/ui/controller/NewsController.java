/*
 * Loads the news list for NewsFragment: create stores the fragment and queues a NewsListRequest
 * with this controller as both listeners; the NewsList or VolleyError is then passed to the
 * fragment's showResult or showError.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.NewsList;
import welmerix.captivehealth.co.uk.requests.NewsListRequest;
import welmerix.captivehealth.co.uk.ui.NewsFragment;

public class NewsController implements Response.ErrorListener, Response.Listener<NewsList> {

    private static final String TAG = NewsController.class.getName();
    private NewsFragment newsFragment;

    public NewsController() {
    }

    public void create(NewsFragment newsFragment) {
        // Assigned before queuing because the callbacks dereference newsFragment.
        this.newsFragment = newsFragment;
        StaffApplication.getInstance().getVolleyQueue().add(new NewsListRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        newsFragment.showError(error);
    }

    @Override
    public void onResponse(NewsList response) {
        newsFragment.showResult(response);
    }
}
