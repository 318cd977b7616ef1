/*
 * Gson model of a quality matter: four strings and a list of Document objects. It is Parcelable:
 * the four strings are written in a fixed order, followed by the documents as a typed list. The
 * Parcel constructor reads them back in that same order.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A quality matter of a legacy Team, with lower-case keys; its documents are parcelled as a typed list.
 */
public class QualityMatter implements Parcelable {

    @SerializedName("typename")
    private String typename;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    /**
     * Starts as an empty list, so a response with no documents key gives an empty list rather than
     * null, and the Parcel constructor has a list to fill.
     */
    @SerializedName("documents")
    private ArrayList<Document> documents = new ArrayList<>();

    public QualityMatter() {
    }

    public QualityMatter(Parcel parcel) {
        typename = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        url = parcel.readString();
        // Fills the list created by the field initializer, which runs before this constructor
        // body; an empty list that was written reads back as empty.
        parcel.readTypedList(documents, Document.CREATOR);
    }

    public String getTypename() {
        return typename;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public ArrayList<Document> getDocuments() {
        return documents;
    }

    public static final Creator<QualityMatter> CREATOR = new Creator<QualityMatter>() {
        public QualityMatter createFromParcel(Parcel parcel) {
            return new QualityMatter(parcel);
        }
        public QualityMatter[] newArray(int size) {
            return new QualityMatter[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(typename);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(url);
        parcel.writeTypedList(documents);
    }
}
