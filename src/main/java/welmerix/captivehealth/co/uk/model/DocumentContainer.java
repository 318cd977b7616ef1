/*
 * Pairs a title with its own list of Document items and implements Serializable, so a container
 * can be written with Java serialization. That succeeds only if every Document in the list is
 * serializable too.
 */
package welmerix.captivehealth.co.uk.model;

import java.io.Serializable;
import java.util.ArrayList;

public class DocumentContainer implements Serializable {

    private String title;
    private ArrayList<Document> docContainer;

    public DocumentContainer(String title, ArrayList<Document> list){
        this.title = title;
        // Copies the given items into a new list, so later changes to the caller's list do not
        // reach this container. A null list throws NullPointerException at addAll.
        docContainer = new ArrayList<>();
        docContainer.addAll(list);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Document> getDocContainer() {
        return docContainer;
    }

    /**
     * Unlike the constructor, this stores the given list reference as is, without copying it.
     */
    public void setDocContainer(ArrayList<Document> docContainer) {
        this.docContainer = docContainer;
    }

}
