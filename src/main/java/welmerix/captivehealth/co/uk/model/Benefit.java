/*
 * Holds one benefit entry read from JSON by Gson field names and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the same nine
 * values in the same order: eight strings, then the typed list of BenefitURI items. That order
 * differs from the field declaration order, so both methods must change together when a field is
 * added. getBenefitdescription returns the description with HTML markup turned into plain text,
 * while the setter and the parcel keep the raw markup.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Benefit implements Parcelable {

    @SerializedName("benefitid")
    private String benefitid;

    @SerializedName("benefitdescription")
    private String benefitdescription;

    @SerializedName("benefitsubtitle")
    private String benefitsubtitle;

    @SerializedName("benefittitle")
    private String benefittitle;

    @SerializedName("telephone")
    private String telephone;

    @SerializedName("email")
    private String email;

    @SerializedName("mediatype")
    private String mediatype;

    @SerializedName("mediaurl")
    private String mediaurl;

    /**
     * Starts as an empty list because readTypedList fills a list passed to it. Field initializers
     * run before the Parcel constructor body, so the list is never null when that call is reached.
     */
    @SerializedName("benefiturl")
    private ArrayList<BenefitURI> benefiturl = new ArrayList<>();

    public Benefit(){

    }

    /**
     * Rebuilds a Benefit from a Parcel in writeToParcel's order: id, title, subtitle, description,
     * email, telephone, media type, media URL, then the URI list. Reading two of these in a
     * different order would shift values into the wrong fields.
     */
    public Benefit(Parcel parcel){
        benefitid = parcel.readString();
        benefittitle = parcel.readString();
        benefitsubtitle = parcel.readString();
        benefitdescription = parcel.readString();
        email = parcel.readString();
        telephone = parcel.readString();
        mediatype = parcel.readString();
        mediaurl = parcel.readString();
        parcel.readTypedList(benefiturl,BenefitURI.CREATOR);
    }

    /**
     * Converts the stored HTML to plain text on each call, so a description of "<b>Free</b> &amp;
     * easy" comes back as "Free & easy". The raw markup stays in the field and is what gets
     * parcelled.
     */
    public String getBenefitdescription() {
        return Html.fromHtml(benefitdescription).toString();
    }

    public void setBenefitdescription(String benefitdescription) {
        this.benefitdescription = benefitdescription;
    }

    public String getBenefitid() {
        return benefitid;
    }

    public void setBenefitid(String benefitid) {
        this.benefitid = benefitid;
    }

    public String getBenefitsubtitle() {
        return benefitsubtitle;
    }

    public void setBenefitsubtitle(String benefitsubtitle) {
        this.benefitsubtitle = benefitsubtitle;
    }

    public String getBenefittitle() {
        return benefittitle;
    }

    public void setBenefittitle(String benefittitle) {
        this.benefittitle = benefittitle;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public ArrayList<BenefitURI> getBenefiturl() {
        return benefiturl;
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * through this object.
     */
    public void setBenefiturl(ArrayList<BenefitURI> benefiturl) {
        this.benefiturl = benefiturl;
    }

    /**
     * Lets Android rebuild single Benefit objects and arrays of them from a Parcel. The framework
     * finds it only as a public static field named CREATOR.
     */
    public static final Creator<Benefit> CREATOR = new Creator<Benefit>(){
        public Benefit createFromParcel(Parcel parcel) {
            return new Benefit(parcel);
        }
        public Benefit[] newArray(int size) {
            return new Benefit[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor
        parcel.writeString(benefitid);
        parcel.writeString(benefittitle);
        parcel.writeString(benefitsubtitle);
        parcel.writeString(benefitdescription);
        parcel.writeString(email);
        parcel.writeString(telephone);
        parcel.writeString(mediatype);
        parcel.writeString(mediaurl);
        // Written last to match the readTypedList call that ends the Parcel constructor. Each
        // BenefitURI is written through its own writeToParcel.
        parcel.writeTypedList(benefiturl);
    }
}
