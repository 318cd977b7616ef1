/*
 * Loads keywords for SettingsKeywordsActivity: create keeps the activity and queues a
 * KeywordRequest that reports to this controller, whose callbacks pass the KeywordList or the
 * error to the activity's showResult or showError.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.KeywordList;
import welmerix.captivehealth.co.uk.requests.KeywordRequest;
import welmerix.captivehealth.co.uk.ui.SettingsKeywordsActivity;

public class KeywordController implements Response.ErrorListener, Response.Listener<KeywordList> {

    private static final String TAG = KeywordController.class.getName();
    private SettingsKeywordsActivity settingsKeywordsActivity;

    public KeywordController() {
    }

    public void create(SettingsKeywordsActivity settingsKeywordsActivity) {
        // Assigned ahead of the queue call so the activity is in place for whichever callback the
        // request ends in; each create call sends a new request.
        this.settingsKeywordsActivity = settingsKeywordsActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new KeywordRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        settingsKeywordsActivity.showError(error);
    }

    @Override
    public void onResponse(KeywordList response) {
        Log.e(TAG, "onSuccess");

        settingsKeywordsActivity.showResult(response);
    }
}
