/*
 * Gson model of one news item. Every field is a string copied from the matching JSON key without
 * parsing, so publishdate and thumbnail stay exactly as received. A missing key leaves its field
 * null.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One news item of the RSS feed list.
 */
public class News {

    @SerializedName("link")
    private String link;

    @SerializedName("feed")
    private String feed;

    @SerializedName("title")
    private String title;

    @SerializedName("publishdate")
    private String publishdate;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("description")
    private String description;

    public News() {
    }

    public String getLink() {
        return link;
    }

    public String getFeed() {
        return feed;
    }

    public String getTitle() {
        return title;
    }

    public String getPublishdate() {
        return publishdate;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }
}
