/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of Feed objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeedList {

    @SerializedName("resultset")
    public ArrayList<Feed> feedList;

    public ArrayList<Feed> getFeedList() {
        return feedList;
    }
}
