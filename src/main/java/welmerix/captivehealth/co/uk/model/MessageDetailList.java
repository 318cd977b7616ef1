/*
 * Wraps a JSON response whose "resultset" holds a single MessageDetails object, not an array,
 * exposed through a getter and setter.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

public class MessageDetailList {
    @SerializedName("resultset")
    public MessageDetails resultset;

    public MessageDetails getMessageDetails() {
        return resultset;
    }

    public void setMessageDetails(MessageDetails resultset) {
        this.resultset = resultset;
    }

}
