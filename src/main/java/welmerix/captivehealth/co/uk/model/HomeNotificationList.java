/*
 * Wraps a JSON response whose "resultset" array Gson maps into HomeNotification objects, one per
 * array element.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HomeNotificationList {

    @SerializedName("resultset")
    public ArrayList<HomeNotification> homeNotificationList;

    public ArrayList<HomeNotification> getHomeNotificationList() {
        return homeNotificationList;
    }
}
