/*
 * Gson model of a titled link that can travel in a Parcel. Both fields go through the Parcel as
 * strings in one fixed order, title then url. CREATOR rebuilds instances through the Parcel
 * constructor.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One link of a benefit; parcelled inside Benefit with writeTypedList.
 */
public class BenefitURI implements Parcelable {

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    public BenefitURI() {
    }

    public BenefitURI(Parcel parcel) {
        title = parcel.readString();
        url = parcel.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static final Creator<BenefitURI> CREATOR = new Creator<BenefitURI>() {
        public BenefitURI createFromParcel(Parcel parcel) {
            return new BenefitURI(parcel);
        }
        public BenefitURI[] newArray(int size) {
            return new BenefitURI[size];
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
