/*
 * Wraps a JSON response whose "resultset" array Gson maps into an ArrayList of BenefitURI entries.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BenefitURIList {

    @SerializedName("resultset")
    public ArrayList<BenefitURI> benefitURIList;

    public ArrayList<BenefitURI> getBenefitURIList() {
        return benefitURIList;
    }
}
