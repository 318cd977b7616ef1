/*
 * Holds one related link, its ID, title, type and URL, as strings parsed by Gson from the keys in
 * its SerializedName annotations. All four fields go through a parcel in the order ID, title,
 * type, URL, so a copy rebuilt by CREATOR matches the original.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RelatedLinks implements Parcelable {

    @SerializedName("linkid")

    private String linkid;
    @SerializedName("linktitle")

    private String linktitle;
    @SerializedName("linktype")

    private String linktype;
    @SerializedName("url")

    private String url;

    /**
     * Leaves every field null for Gson or the setters to fill.
     */
    public RelatedLinks() {
    }

    public String getLinkid() {
        return linkid;
    }

    public void setLinkid(String linkid) {
        this.linkid = linkid;
    }

    public String getLinktitle() {
        return linktitle;
    }

    public void setLinktitle(String linktitle) {
        this.linktitle = linktitle;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them, so the two methods must
     * change together.
     */
    public RelatedLinks(Parcel in) {

        linkid = in.readString();
        linktitle = in.readString();
        linktype = in.readString();
        url = in.readString();

    }

    public static final Creator<RelatedLinks> CREATOR = new Creator<RelatedLinks>() {
        @Override
        public RelatedLinks createFromParcel(Parcel in) {
            return new RelatedLinks(in);
        }

        @Override
        public RelatedLinks[] newArray(int size) {
            return new RelatedLinks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(linkid);
        dest.writeString(linktitle);
        dest.writeString(linktype);
        dest.writeString(url);

    }
}
