/*
 * Gson fills the list from the JSON "resultset" array; it stays null when that key is missing.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfileList {
    @SerializedName("resultset")
    public ArrayList<UserProfile> userProfiles;

    public ArrayList<UserProfile> getUserProfiles() {
        return userProfiles;
    }
}
