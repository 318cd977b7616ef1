/*
 * Wraps the JSON object whose "resultset" array Gson parses into points of interest; the getter
 * returns that list itself, or null when the key is absent.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PointOfInterestList {
    @SerializedName("resultset")
    ArrayList<PointOfInterest> pointOfInterests;

    public ArrayList<PointOfInterest> getPointOfInterests() {
        return pointOfInterests;
    }}
