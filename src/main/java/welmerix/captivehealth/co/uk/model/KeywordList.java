/*
 * Wraps a JSON response whose "resultset" is a single Keyword object rather than an array, read
 * and replaced through the getter and setter.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

public class KeywordList {

    @SerializedName("resultset")
    public Keyword resultset;

    public Keyword getKeyword() {
        return resultset;
    }

    public void setKeyword(Keyword resultset) {
        this.resultset = resultset;
    }

}
