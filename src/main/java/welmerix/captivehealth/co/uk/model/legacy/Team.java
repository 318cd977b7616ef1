/*
 * Models a team as a tree decoded by Gson. Besides its own strings, a team holds lists of members,
 * quality items and child teams, and each child is again a Team. The Parcel constructor and
 * writeToParcel form a matched pair: the nine strings go first and the three typed lists follow.
 * The children list recurses through CREATOR, so a whole subtree is written and rebuilt in one
 * pass. Two getters return processed text rather than the raw field: the description loses its
 * HTML markup, and the manager name is trimmed.
 */
package welmerix.captivehealth.co.uk.model.legacy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.QualityMatter;

public class Team implements Parcelable {
    @SerializedName("teamid")
    private String teamid;
    @SerializedName("teamname")
    private String teamname;
    @SerializedName("teamsubtitle")
    private String teamsubtitle;
    @SerializedName("description")
    private String description;
    @SerializedName("teamphoto")
    private String teamphoto;
    @SerializedName("managername")
    private String managername;
    @SerializedName("managerid")
    private String managerid;
    /**
     * These lists start out empty, so when the key is absent from the JSON, or the no-arg
     * constructor is used, callers get an empty list rather than null. The Parcel constructor also
     * reads into these same instances.
     */
    @SerializedName("teammembers")
    private ArrayList<Member> teammembers = new ArrayList<>();
    @SerializedName("qualitymatters")
    private ArrayList<QualityMatter> qualitymatters = new ArrayList<>();
    @SerializedName("children")
    private ArrayList<Team> children = new ArrayList<>();
    @SerializedName("landlinephone")
    private String landlinephone;
    @SerializedName("email")
    private String email;

    public Team() {
    }

    /**
     * Strings are read in the order writeToParcel writes them, and the lists after them.
     * readTypedList fills the already-created lists, and the children list calls back into this
     * constructor once for each child.
     */
    public Team(Parcel in) {
        this.teamid = in.readString();
        this.teamname = in.readString();
        this.teamsubtitle = in.readString();
        this.description = in.readString();
        this.teamphoto = in.readString();
        this.managername = in.readString();
        this.managerid = in.readString();
        this.landlinephone = in.readString();
        this.email = in.readString();
        in.readTypedList(this.teammembers, Member.CREATOR);
        in.readTypedList(this.qualitymatters, QualityMatter.CREATOR);
        in.readTypedList(this.children, Team.CREATOR);
    }

    /**
     * Android uses this to rebuild a Team, and the Parcel constructor uses it for each child, so
     * the recursion goes as deep as the team tree.
     */
    public static final Parcelable.Creator<Team> CREATOR = new Parcelable.Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel source) {
            return new Team(source);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the strings before the lists, in the order the Parcel constructor reads them;
     * writeTypedList requires Member and QualityMatter to be Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.teamid);
        dest.writeString(this.teamname);
        dest.writeString(this.teamsubtitle);
        dest.writeString(this.description);
        dest.writeString(this.teamphoto);
        dest.writeString(this.managername);
        dest.writeString(this.managerid);
        dest.writeString(this.landlinephone);
        dest.writeString(this.email);
        dest.writeTypedList(this.teammembers);
        dest.writeTypedList(this.qualitymatters);
        dest.writeTypedList(this.children);
    }

    public String getTeamid() {
        return teamid;
    }

    public void setTeamid(String teamid) {
        this.teamid = teamid;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    /**
     * Strips HTML markup on every call, so the value returned differs from what setDescription
     * stored; a team without a description gives an empty string.
     */
    public String getDescription() {
        return Html.fromHtml(description == null ? "" : description).toString();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Trims surrounding whitespace and stores the trimmed value back in the field, so later calls
     * and writeToParcel see the trimmed name. A null or empty name is returned unchanged.
     */
    public String getManagername() {

        if (!TextUtils.isEmpty(managername)) {
            managername = managername.trim();
        }

        return managername;
    }

    public void setManagername(String managername) {
        this.managername = managername;
    }

    public String getManagerid() {
        return managerid;
    }

    public void setManagerid(String managerid) {
        this.managerid = managerid;
    }

    public String getTeamsubtitle() {
        return teamsubtitle;
    }

    public void setTeamsubtitle(String teamsubtitle) {
        this.teamsubtitle = teamsubtitle;
    }

    public String getLandlinephone() {
        return landlinephone;
    }

    public void setLandlinephone(String landlinephone) {
        this.landlinephone = landlinephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTeamphoto() {
        return teamphoto;
    }

    public void setTeamphoto(String teamphoto) {
        this.teamphoto = teamphoto;
    }

    public ArrayList<Member> getTeammembers() {
        return teammembers;
    }

    public void setTeammembers(ArrayList<Member> teammembers) {
        this.teammembers = teammembers;
    }

    public ArrayList<QualityMatter> getQualitymatters() {
        return qualitymatters;
    }

    public void setQualitymatters(ArrayList<QualityMatter> qualitymatters) {
        this.qualitymatters = qualitymatters;
    }

    public ArrayList<Team> getChildren() {
        return children;
    }
}
