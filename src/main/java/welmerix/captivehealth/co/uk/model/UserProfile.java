/*
 * Carries one user's preference record as Gson reads it from JSON, filling each field from the key
 * named in its SerializedName annotation. Every value is kept as a String, including the enabled
 * flags and the frequency, and nothing here parses or checks them. The Parcel constructor and
 * writeToParcel together move a profile between Android components, and they stay correct only
 * while both handle the five fields in the same order.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserProfile implements Parcelable {
    @SerializedName("anonymous")
    private String anonymous;
    @SerializedName("emailenabled")
    private String emailenabled;
    @SerializedName("smsenabled")
    private String smsenabled;
    @SerializedName("freq")
    private String freq;
    @SerializedName("email")
    private String email;

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getEmailenabled() {
        return emailenabled;
    }

    public void setEmailenabled(String emailenabled) {
        this.emailenabled = emailenabled;
    }

    public String getSmsenabled() {
        return smsenabled;
    }

    public void setSmsenabled(String smsenabled) {
        this.smsenabled = smsenabled;
    }

    public String getFreq() {
        return freq;
    }

    public void setFreq(String freq) {
        this.freq = freq;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Gson uses this to build an empty profile and then sets fields by reflection, so any key
     * missing from the JSON leaves its field null.
     */
    public UserProfile() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them; reordering either side
     * silently swaps values between fields.
     */
    public UserProfile (Parcel in) {
        this.anonymous = in.readString();
        this.emailenabled = in.readString();
        this.smsenabled = in.readString();
        this.freq = in.readString();
        this.email = in.readString();
    }

    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.anonymous);
        dest.writeString(this.emailenabled);
        dest.writeString(this.smsenabled);
        dest.writeString(this.freq);
        dest.writeString(this.email);
    }
}
