/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of Benefit objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BenefitList {

    @SerializedName("resultset")
    public List<Benefit> benefitList;

    public List<Benefit> getBenefitList() {
        return benefitList;
    }
}
