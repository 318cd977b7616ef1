/*
 * Summarises one walking tour: its ID, title, named start and end points with their coordinates, a
 * route polyline, and a media type and URL. All of these are kept as strings exactly as Gson reads
 * them from JSON. As a Parcelable it writes and reads all eleven fields in one fixed order, so a
 * parcelled copy keeps every value. Coordinates stay strings here, so callers that need numbers
 * must parse them.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Tour implements Parcelable {
    @SerializedName("tourid")

    private String tourid;

    @SerializedName("title")

    private String title;

    @SerializedName("startpointname")

    private String startpointname;

    @SerializedName("startpointlat")

    private String startpointlat;

    @SerializedName("startpointlong")

    private String startpointlong;

    @SerializedName("endpointname")

    private String endpointname;

    @SerializedName("endpointlat")

    private String endpointlat;

    @SerializedName("endpointlong")

    private String endpointlong;

    /**
     * The whole route is held as one string; nothing in this class decodes it.
     */
    @SerializedName("walkroutepolyline")

    private String walkroutepolyline;

    @SerializedName("mediatype")

    private String mediatype;

    @SerializedName("mediaurl")

    private String mediaurl;



    /**
     * Used by Gson; every field starts null.
     */
    public Tour() {
    }

    /**
     * Must mirror writeToParcel one for one: the eleven strings come back in the order they were
     * written, from tourid to mediaurl.
     */
    public Tour(Parcel in) {
        tourid = in.readString();
        title = in.readString();
        startpointname = in.readString();
        startpointlat = in.readString();
        startpointlong = in.readString();
        endpointname = in.readString();
        endpointlat = in.readString();
        endpointlong = in.readString();
        walkroutepolyline = in.readString();
        mediatype = in.readString();
        mediaurl = in.readString();
    }

    /**
     * Lets Android rebuild single tours and arrays of tours from a parcel.
     */
    public static final Creator<Tour> CREATOR = new Creator<Tour>() {
        @Override
        public Tour createFromParcel(Parcel in) {
            return new Tour(in);
        }

        @Override
        public Tour[] newArray(int size) {
            return new Tour[size];
        }
    };

    public String getTourid() {
        return tourid;
    }

    public void setTourid(String tourid) {
        this.tourid = tourid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartpointname() {
        return startpointname;
    }

    public void setStartpointname(String startpointname) {
        this.startpointname = startpointname;
    }

    public String getStartpointlat() {
        return startpointlat;
    }

    public void setStartpointlat(String startpointlat) {
        this.startpointlat = startpointlat;
    }

    public String getStartpointlong() {
        return startpointlong;
    }

    public void setStartpointlong(String startpointlong) {
        this.startpointlong = startpointlong;
    }

    public String getEndpointname() {
        return endpointname;
    }

    public void setEndpointname(String endpointname) {
        this.endpointname = endpointname;
    }

    public String getEndpointlat() {
        return endpointlat;
    }

    public void setEndpointlat(String endpointlat) {
        this.endpointlat = endpointlat;
    }

    public String getEndpointlong() {
        return endpointlong;
    }

    public void setEndpointlong(String endpointlong) {
        this.endpointlong = endpointlong;
    }

    public String getWalkroutepolyline() {
        return walkroutepolyline;
    }

    public void setWalkroutepolyline(String walkroutepolyline) {
        this.walkroutepolyline = walkroutepolyline;
    }

    public String getMediatype() {
        return mediatype;
    }

    public void setMediatype(String mediatype) {
        this.mediatype = mediatype;
    }

    public String getMediaurl() {
        return mediaurl;
    }

    public void setMediaurl(String mediaurl) {
        this.mediaurl = mediaurl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are written as null and read back as null by the matching readString calls.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(tourid);
        dest.writeString(title);
        dest.writeString(startpointname);
        dest.writeString(startpointlat);
        dest.writeString(startpointlong);
        dest.writeString(endpointname);
        dest.writeString(endpointlat);
        dest.writeString(endpointlong);
        dest.writeString(walkroutepolyline);
        dest.writeString(mediatype);
        dest.writeString(mediaurl);



    }
}
