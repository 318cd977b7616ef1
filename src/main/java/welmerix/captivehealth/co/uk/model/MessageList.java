/*
 * Wraps a JSON response whose "resultset" array Gson maps into Message objects. The list stays
 * null when that key is absent from the JSON.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MessageList {

    @SerializedName("resultset")
    public ArrayList<Message> messageList = null;

    public ArrayList<Message> getMessageList() {
        return messageList;
    }
}
