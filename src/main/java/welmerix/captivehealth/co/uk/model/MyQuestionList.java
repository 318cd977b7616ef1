/*
 * Gson model of an unanswered survey, made of a title and a link. It is Parcelable as two strings,
 * title then link, and CREATOR rebuilds it through the Parcel constructor.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One unanswered survey; toString gives the title, which ArrayAdapter shows.
 */
public class MyQuestionList implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("link")
    private String link;

    public MyQuestionList() {
    }

    public MyQuestionList(Parcel parcel) {
        title = parcel.readString();
        link = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    /**
     * Returns the title unchanged, so a survey whose JSON had no title gives null here.
     */
    @Override
    public String toString() {
        return title;
    }

    public static final Creator<MyQuestionList> CREATOR = new Creator<MyQuestionList>() {
        public MyQuestionList createFromParcel(Parcel parcel) {
            return new MyQuestionList(parcel);
        }
        public MyQuestionList[] newArray(int size) {
            return new MyQuestionList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(link);
    }
}
