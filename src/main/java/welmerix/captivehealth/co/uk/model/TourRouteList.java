/*
 * Wraps the JSON "resultset" array that Gson parses into tour routes; the getter hands back that
 * list, or null when the key is missing.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TourRouteList {
    @SerializedName("resultset")
    public ArrayList<TourRoute> tourRouteList;

    public ArrayList<TourRoute> getTourRouteList() {
        return tourRouteList;
    }
}
