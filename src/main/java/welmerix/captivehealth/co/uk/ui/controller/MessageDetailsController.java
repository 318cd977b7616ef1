/*
 * Fetches the details of one message for MessageDetailsActivity; unlike the other controllers
 * here, the request is queued in the constructor, so building the object is enough to start
 * loading. The callbacks pass the MessageDetailList or the error to the activity.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.MessageDetailList;
import welmerix.captivehealth.co.uk.requests.MessageDetailListRequest;
import welmerix.captivehealth.co.uk.ui.MessageDetailsActivity;

public class MessageDetailsController implements Response.ErrorListener,Response.Listener<MessageDetailList> {

    private static final String TAG = MessageDetailsController.class.getName();
    private MessageDetailsActivity messageDetailsActivity;

    public MessageDetailsController(Integer messageId, MessageDetailsActivity messageDetailsActivity) {
        // The activity is assigned before the request is queued so it is set when either callback
        // runs; messageId goes into the request unchanged.
        this.messageDetailsActivity = messageDetailsActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new MessageDetailListRequest(messageId,this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        messageDetailsActivity.showError(error);
    }

    @Override
    public void onResponse(MessageDetailList response) {
        Log.e(TAG, "onSuccess");

        messageDetailsActivity.showResult(response);
    }
}
