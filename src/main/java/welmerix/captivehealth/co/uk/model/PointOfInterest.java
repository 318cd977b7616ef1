/*
 * Holds one point of interest as Gson reads it from JSON, with each field mapped from the key in
 * its SerializedName and every value kept as a string, coordinates included. It can also pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor move only
 * the ID, title, image type, latitude and longitude, in that order. A copy rebuilt from a parcel
 * therefore has null address, description, URL, phone, media and secondary image fields.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PointOfInterest implements Parcelable {
    @SerializedName("interestid")

    private String interestPointID;

    @SerializedName("title")

    private String title;

    @SerializedName("latitude")

    private String latitude;

    @SerializedName("longitude")

    private String longitude;

    @SerializedName("address")

    private String address;

    @SerializedName("description")

    private String description;

    @SerializedName("interesturl")

    private String interesturl;

    @SerializedName("interestphone")

    private String interestphone;

    @SerializedName("mediatype")

    private String mediaType;

    @SerializedName("mediaurl")

    private String mediaUrl;

    @SerializedName("secondaryimage")

    private String secondaryImage;
    @SerializedName("imagetype")

    private String imagetype;

    /**
     * No-argument constructor for Gson and other callers; every field stays null until parsing or
     * a setter fills it.
     */
    public PointOfInterest() {
    }


    /**
     * Reads the five strings in exactly the order writeToParcel writes them; changing either
     * order, or adding a field on one side only, puts every later value into the wrong field.
     */
    public PointOfInterest(Parcel in) {

        interestPointID = in.readString();
        title = in.readString();
        imagetype = in.readString();
        latitude = in.readString();
        longitude = in.readString();

    }

    /**
     * Android uses this to rebuild instances and arrays from a parcel, and TourRoute passes it to
     * readTypedList for its nested points.
     */
    public static final Creator<PointOfInterest> CREATOR = new Creator<PointOfInterest>() {
        @Override
        public PointOfInterest createFromParcel(Parcel in) {
            return new PointOfInterest(in);
        }

        @Override
        public PointOfInterest[] newArray(int size) {
            return new PointOfInterest[size];
        }
    };

    public String getInterestPointID() {
        return this.interestPointID;
    }

    public String getTitle() {
        return this.title;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getAddress() {
        return this.address;
    }

    public String getDescription() {
        return this.description;
    }

    public String getInterestUrl() {
        return this.interesturl;
    }

    public String getInterestPhone() {
        return this.interestphone;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public String getMediaUrl() {
        return this.mediaUrl;
    }


    public String getSecondaryImage() {
        return this.secondaryImage;
    }

    public String getImagetype() {
        return imagetype;
    }

    /**
     * Image type is the only field with a setter, so it is the only value callers can change after
     * parsing.
     */
    public void setImagetype(String imagetype) {
        this.imagetype = imagetype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are allowed here, because Parcel.writeString records them and the matching
     * readString returns null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(interestPointID);
        dest.writeString(title);
        dest.writeString(imagetype);
        dest.writeString(latitude);
        dest.writeString(longitude);

    }
}
