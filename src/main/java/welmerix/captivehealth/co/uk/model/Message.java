/*
 * Holds a summary of one in-app message read from JSON by Gson, with getters only, and passes it
 * between Android components as a Parcelable. The Parcel constructor reads one int and then five
 * strings in the same order writeToParcel writes them.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Message implements Parcelable {

    /**
     * Boxed so a missing "id" key leaves it null. The parcel stores it as a plain int, so it must
     * be set before the message is written.
     */
    @SerializedName("id")
    private Integer id;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("date")
    private String date;

    @SerializedName ("status")
    private String status;

    @SerializedName ("inappheader")
    private String inappheader;

    @SerializedName ("inappbody")
    private String inappbody;
    
    public Integer getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
    }

    public String getInappheader() {
        return inappheader;
    }

    public String getInappbody() {
        return inappbody;
    }

    public Message(){

    }

    /**
     * Reads id first as an int, which autoboxes to a non-null Integer. The five strings follow in
     * writeToParcel's order.
     */
    public Message(Parcel parcel){
        id = parcel.readInt();
        thumbnail = parcel.readString();
        date = parcel.readString();
        status = parcel.readString();
        inappheader = parcel.readString();
        inappbody = parcel.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>(){
        public Message createFromParcel(Parcel parcel) {
            return new Message(parcel);
        }
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeInt unboxes id, so a null id throws NullPointerException here before anything else
        // is written.
        parcel.writeInt(id);
        parcel.writeString(thumbnail);
        parcel.writeString(date);
        parcel.writeString(status);
        parcel.writeString(inappheader);
        parcel.writeString(inappbody);
    }
}
