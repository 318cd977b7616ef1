/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of News objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewsList {

    @SerializedName("resultset")
    public ArrayList<News> newsList;

    public ArrayList<News> getNewsList() {
        return newsList;
    }
}
