/*
 * Holds the route of a tour: start and end coordinates, a walk polyline, a congratulation distance
 * and the list of points of interest along it, parsed by Gson from JSON. As a Parcelable it writes
 * the seven strings, then the points as a typed list, then the distance, and the Parcel
 * constructor reads them back in that same order. Each nested point goes through PointOfInterest's
 * own parcel methods, so rebuilt points keep only the fields that class writes.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TourRoute implements Parcelable {
    @SerializedName("tourid")
    private String tourid;

    @SerializedName("title")
    private String title;

    @SerializedName("startpointlat")
    private String startPointLat;

    @SerializedName("startpointlong")
    private String startPointLong;

    @SerializedName("endpointlat")
    private String endPointLat;

    @SerializedName("endpointlong")
    private String endPointLong;

    @SerializedName("walkroutepolyline")
    private String walkRoutePolyline;

    /**
     * A primitive int, so a missing JSON key leaves it at 0 rather than null.
     */
    @SerializedName("congratsdistance")
    private int congratsdistance;

    /**
     * Initialised here so that the list already exists when the Parcel constructor calls
     * readTypedList on it, and so that it is empty rather than null when Gson finds no such key.
     */
    @SerializedName("interestpoint")
    private ArrayList<PointOfInterest> pointOfInterests = new ArrayList<>();

    public TourRoute() {
    }

    public TourRoute(Parcel in) {
        tourid = in.readString();
        title = in.readString();
        startPointLat = in.readString();
        startPointLong = in.readString();
        endPointLat = in.readString();
        endPointLong = in.readString();
        walkRoutePolyline = in.readString();
        // readTypedList fills the existing list using PointOfInterest.CREATOR; the points must be
        // read before the int because writeToParcel writes them in that order.
        in.readTypedList(pointOfInterests, PointOfInterest.CREATOR);
        congratsdistance = in.readInt();
    }

    public static final Creator<TourRoute> CREATOR = new Creator<TourRoute>() {
        @Override
        public TourRoute createFromParcel(Parcel in) {
            return new TourRoute(in);
        }

        @Override
        public TourRoute[] newArray(int size) {
            return new TourRoute[size];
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

    public String getStartPointLat() {
        return startPointLat;
    }

    public void setStartPointLat(String startPointLat) {
        this.startPointLat = startPointLat;
    }

    public String getStartPointLong() {
        return startPointLong;
    }

    public void setStartPointLong(String startPointLong) {
        this.startPointLong = startPointLong;
    }

    public String getEndPointLat() {
        return endPointLat;
    }

    public void setEndPointLat(String endPointLat) {
        this.endPointLat = endPointLat;
    }

    public String getEndPointLong() {
        return endPointLong;
    }

    public void setEndPointLong(String endPointLong) {
        this.endPointLong = endPointLong;
    }

    public String getWalkRoutePolyline() {
        return walkRoutePolyline;
    }

    public void setWalkRoutePolyline(String walkRoutePolyline) {
        this.walkRoutePolyline = walkRoutePolyline;
    }

    public int getCongratsdistance() {
        return congratsdistance;
    }

    public void setCongratsdistance(int congratsdistance) {
        this.congratsdistance = congratsdistance;
    }

    public ArrayList<PointOfInterest> getPointOfInterests() {
        return pointOfInterests;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this route.
     */
    public void setPointOfInterests(ArrayList<PointOfInterest> pointOfInterests) {
        this.pointOfInterests = pointOfInterests;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tourid);
        dest.writeString(title);
        dest.writeString(startPointLat);
        dest.writeString(startPointLong);
        dest.writeString(endPointLat);  // latitude
        dest.writeString(endPointLong);
        dest.writeString(walkRoutePolyline);
        dest.writeTypedList(pointOfInterests);
        dest.writeInt(congratsdistance);
    }
}
