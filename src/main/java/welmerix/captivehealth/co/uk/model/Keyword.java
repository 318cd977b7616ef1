/*
 * Gson fills the three keyword fields by name through the no-argument constructor. A key missing
 * from the JSON leaves its field null, and nothing in this class sets them.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

/**
 * The three saved news search keywords.
 */
public class Keyword {

    @SerializedName("keyword1")
    private String keyword1;

    @SerializedName("keyword2")
    private String keyword2;

    @SerializedName("keyword3")
    private String keyword3;

    public Keyword() {
    }

    public String getKeyword1() {
        return keyword1;
    }

    public String getKeyword2() {
        return keyword2;
    }

    public String getKeyword3() {
        return keyword3;
    }
}
