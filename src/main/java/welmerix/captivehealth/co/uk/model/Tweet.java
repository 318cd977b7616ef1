/*
 * Gson model of one tweet: five strings taken from the matching JSON keys. publishdate is kept as
 * the raw string, and twitterusrid is held apart from the display name twitterusrfullname.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One tweet of the tweet list.
 */
public class Tweet {

    @SerializedName("text")
    private String text;

    @SerializedName("twitterusrfullname")
    private String twitterusrfullname;

    @SerializedName("twitterusrid")
    private String twitterusrid;

    @SerializedName("imageurl")
    private String imageurl;

    @SerializedName("publishdate")
    private String publishdate;

    public Tweet() {
    }

    public String getText() {
        return text;
    }

    public String getTwitterusrfullname() {
        return twitterusrfullname;
    }

    public String getTwitterusrid() {
        return twitterusrid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getPublishdate() {
        return publishdate;
    }
}
