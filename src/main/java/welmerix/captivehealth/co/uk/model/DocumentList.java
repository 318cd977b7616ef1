/*
 * Wraps a JSON response whose "resultset" array Gson maps into a list of Document objects.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DocumentList {

    @SerializedName("resultset")
    public ArrayList<Document> documents;

    public ArrayList<Document> getDocuments() {
        return documents;
    }
}
