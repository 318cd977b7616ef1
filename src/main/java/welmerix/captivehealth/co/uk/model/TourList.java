/*
 * Wraps the JSON "resultset" array that Gson parses into tours; the getter returns that list, or
 * null when the key is absent.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TourList {
    @SerializedName("resultset")
    public ArrayList<Tour> tourList;

    public ArrayList<Tour> getTourList() {
        return tourList;
    }
}
