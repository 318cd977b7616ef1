/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of About objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AboutList {

    @SerializedName("resultset")
    public ArrayList<About> aboutList;

    public ArrayList<About> getAboutList() {
        return aboutList;
    }
}
