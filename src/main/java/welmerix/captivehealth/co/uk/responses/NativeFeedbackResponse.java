/*
 * Holds the "resultset" string list that Gson maps from a reply and reduces it to a single success
 * flag.
 */
package welmerix.captivehealth.co.uk.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NativeFeedbackResponse {
    private static final String SUCCESS="success";
    private static final String FAIL="failed";

    @SerializedName("resultset")
    private List<String> resultSet;

    /**
     * True only for a non-empty list with no "failed" entry in any letter case:
     * ["success","FAILED"] gives false, ["ok"] gives true, and null or [] gives false.
     */
    public boolean isSucced(){

        if(resultSet != null && resultSet.size() >0){
            for(String string : resultSet){
                if(FAIL.equalsIgnoreCase(string))
                    return false;
            }

            return true;
        }
        return false;

    }
}
