/*
 * Loads the message list for MessageListFragment: create keeps the fragment and queues a
 * MessageListRequest with this controller as listener, and the callbacks forward the MessageList
 * or VolleyError to the fragment's showResult or showError.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.MessageList;
import welmerix.captivehealth.co.uk.requests.MessageListRequest;
import welmerix.captivehealth.co.uk.ui.MessageListFragment;

public class MessageListController implements Response.ErrorListener, Response.Listener<MessageList> {

    private static final String TAG = MessageListController.class.getName();
    private MessageListFragment messageListFragment;

    public MessageListController() {
    }

    public void create(MessageListFragment messageListFragment) {
        // Stored before queuing because both callbacks dereference the fragment; each create call
        // queues a fresh request.
        this.messageListFragment = messageListFragment;
        StaffApplication.getInstance().getVolleyQueue().add(new MessageListRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        messageListFragment.showError(error);
    }

    @Override
    public void onResponse(MessageList response) {
        Log.e(TAG, "onSuccess");

        messageListFragment.showResult(response);
    }
}
