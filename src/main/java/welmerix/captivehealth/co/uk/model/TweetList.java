/*
 * Wraps the JSON "resultset" array that Gson parses into Tweet objects; the getter returns that
 * list, or null when the key is absent.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TweetList {
    @SerializedName("resultset")
    public ArrayList<Tweet> tweets;

    public ArrayList<Tweet> getTweets() {
        return tweets;
    }
}
