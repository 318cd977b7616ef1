/*
 * Gson model of one feedback entry, also Parcelable so it can be put in a Bundle or Intent. Its
 * Parcel form is five strings in a fixed order: feedbackid, type, title, description, url.
 * writeToParcel writes them and the Parcel constructor, called by CREATOR, reads them back in the
 * same order.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One feedback entry; type is "NATIVE", "EXTERNAL" or another value.
 */
public class FeedbackItem implements Parcelable {

    @SerializedName("feedbackid")
    private String feedbackid;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("url")
    private String url;

    public FeedbackItem() {
    }

    /**
     * The reads must mirror writeToParcel field for field; adding a field to only one of the two
     * shifts every later value.
     */
    public FeedbackItem(Parcel parcel) {
        feedbackid = parcel.readString();
        type = parcel.readString();
        title = parcel.readString();
        description = parcel.readString();
        url = parcel.readString();
    }

    public String getFeedbackid() {
        return feedbackid;
    }

    public String getType() {
        return type;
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

    /**
     * Android looks up this static CREATOR by name when unparcelling; newArray serves reads of
     * typed arrays.
     */
    public static final Creator<FeedbackItem> CREATOR = new Creator<FeedbackItem>() {
        public FeedbackItem createFromParcel(Parcel parcel) {
            return new FeedbackItem(parcel);
        }
        public FeedbackItem[] newArray(int size) {
            return new FeedbackItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(feedbackid);
        parcel.writeString(type);
        parcel.writeString(title);
        parcel.writeString(description);
        parcel.writeString(url);
    }
}
