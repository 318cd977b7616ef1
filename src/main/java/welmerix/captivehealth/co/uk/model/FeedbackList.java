/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of Feedback objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedbackList {

    @SerializedName("resultset")
    public ArrayList<Feedback> feedbackList;

    public ArrayList<Feedback> getFeedbackList() {
        return feedbackList;
    }
}
