/*
 * Gson fills vacancyList from the JSON "resultset" array; without that key it stays null.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class VacancyList {
    @SerializedName("resultset")
    public ArrayList<Vacancy> vacancyList;

    public ArrayList<Vacancy> getVacancyList() {
        return vacancyList;
    }
}
