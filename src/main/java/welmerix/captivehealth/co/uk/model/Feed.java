package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

/**
 * One news feed the user can follow; selected tells whether the user follows it.
 */
public class Feed {

    @SerializedName("feedid")
    private String feedid;

    @SerializedName("feedname")
    private String feedname;

    /**
     * A missing key leaves this false, so the feed counts as not followed.
     */
    @SerializedName("selected")
    private boolean selected;

    public Feed() {
    }

    public String getFeedid() {
        return feedid;
    }

    public String getFeedname() {
        return feedname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
