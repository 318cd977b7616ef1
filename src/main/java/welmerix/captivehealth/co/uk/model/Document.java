/*
 * Gson model of a titled document link that can be carried as a Parcelable or through Java
 * serialization. Its Parcel form is two strings, title then url. CREATOR turns them back into an
 * object with the Parcel constructor.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A document of a vacancy or quality matter.
 */
public class Document implements Parcelable, Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public Document() {
    }

    public Document(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        public Document createFromParcel(Parcel parcel) {
            return new Document(parcel);
        }
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(url);
    }
}
