/*
 * Models one job vacancy as Gson decodes it from JSON, with each field bound to the key named in
 * its SerializedName annotation. All nine values, the closing date and the document flag among
 * them, are held as raw Strings and are never parsed. A vacancy moves between components as a
 * Parcel: writeToParcel emits the nine strings, and the Parcel constructor, reached through
 * CREATOR, reads them back. Both sides must therefore keep the same field order.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vacancy implements Parcelable {
    @SerializedName("jobid")
    private String jobid;
    @SerializedName("title")
    private String title;
    @SerializedName("team")
    private String team;
    @SerializedName("description")
    private String description;
    @SerializedName("email")
    private String email;
    @SerializedName("contact")
    private String contact;
    @SerializedName("url")
    private String url;
    @SerializedName("closingdate")
    private String closingdate;
    @SerializedName("documentexist")
    private String documentexist;

    /**
     * Lets Gson create an empty instance and set its fields by reflection; keys absent from the
     * JSON leave their fields null.
     */
    public Vacancy() {
    }

    /**
     * The order must mirror writeToParcel exactly: jobid, title, team, description, email,
     * contact, url, closingdate, documentexist. A field added to one side but not the other shifts
     * every later value.
     */
    public Vacancy(Parcel in) {
        this.jobid = in.readString();
        this.title = in.readString();
        this.team = in.readString();
        this.description = in.readString();
        this.email = in.readString();
        this.contact = in.readString();
        this.url = in.readString();
        this.closingdate = in.readString();
        this.documentexist = in.readString();
    }

    /**
     * Android uses this creator to rebuild vacancies from a Parcel, either one at a time or as a
     * typed array sized by newArray.
     */
    public static final Parcelable.Creator<Vacancy> CREATOR = new Parcelable.Creator<Vacancy>() {
        @Override
        public Vacancy createFromParcel(Parcel source) {
            return new Vacancy(source);
        }

        @Override
        public Vacancy[] newArray(int size) {
            return new Vacancy[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(jobid);
        dest.writeString(title);
        dest.writeString(team);
        dest.writeString(description);
        dest.writeString(email);
        dest.writeString(contact);
        dest.writeString(url);
        dest.writeString(closingdate);
        dest.writeString(documentexist);

    }

    public String getJobid() {
        return jobid;
    }

    public void setJobid(String jobid) {
        this.jobid = jobid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getClosingdate() {
        return closingdate;
    }

    public void setClosingdate(String closingdate) {
        this.closingdate = closingdate;
    }

    public String getDocumentexist() {
        return documentexist;
    }

    public void setDocumentexist(String documentexist) {
        this.documentexist = documentexist;
    }
}
