package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one entry of the about resultset.
 */
public class About {

    @SerializedName("title")
    private String title;

    @SerializedName("about")
    private String about;

    /**
     * Gson fills the fields by reflection, and any absent key leaves its field null.
     */
    public About() {
    }

    public String getTitle() {
        return title;
    }

    public String getAbout() {
        return about;
    }
}
