/*
 * Wraps the JSON "resultset" array that Gson parses into QualityMatter objects; the getter returns
 * that list, or null when the key is absent.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class QualitymatterList {
    @SerializedName("resultset")
    public ArrayList<QualityMatter> qualityMatters;

    public ArrayList<QualityMatter> getQualityMatters() {
        return qualityMatters;
    }}
