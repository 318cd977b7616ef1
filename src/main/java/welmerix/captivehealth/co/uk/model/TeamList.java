/*
 * Wraps the JSON "resultset" array, which Gson parses into Team objects from the legacy package;
 * the getter returns that list, or null when the key is missing.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.model.legacy.Team;

public class TeamList {
    @SerializedName("resultset")
    public ArrayList<Team> teamList;

    public ArrayList<Team> getTeamList() {
        return teamList;
    }
}
