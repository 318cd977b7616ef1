/*
 * Holds one member's profile and contact details as ten strings read from JSON by Gson, and passes
 * them between Android components as a Parcelable. The Parcel constructor reads the strings in
 * exactly the order writeToParcel writes them, which here is also the field declaration order. A
 * new field must go at the same position in both methods, or every value after it will shift into
 * the wrong field.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Member implements Parcelable {

    @SerializedName("userid")
    private String userid;

    @SerializedName("membername")
    private String membername;

    @SerializedName("jobtitle")
    private String jobtitle;

    @SerializedName("teamname")
    private String teamname;

    @SerializedName("memberdetails")
    private String memberdetails;

    @SerializedName("memberphoto")
    private String memberphoto;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("landlinephone")
    private String landlinephone;

    @SerializedName("pagernumber")
    private String pagernumber;

    @SerializedName("email")
    private String email;

    /**
     * Lets code such as Gson create an empty Member next to the Parcel constructor. All fields
     * stay null until they are set.
     */
    public Member(){

    }

    /**
     * Restores the ten strings in the order writeToParcel wrote them. There are no length prefixes
     * or markers, so position alone decides which value lands in which field.
     */
    public Member(Parcel parcel){
        userid  = parcel.readString();
        membername = parcel.readString();
        jobtitle = parcel.readString();
        teamname = parcel.readString();
        memberdetails = parcel.readString();
        memberphoto = parcel.readString();
        mobile = parcel.readString();
        landlinephone = parcel.readString();
        pagernumber = parcel.readString();
        email = parcel.readString();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getMembername() {
        return membername;
    }

    public void setMembername(String membername) {
        this.membername = membername;
    }

    public String getJobtitle() {
        return jobtitle;
    }

    public void setJobtitle(String jobtitle) {
        this.jobtitle = jobtitle;
    }

    public String getTeamname() {
        return teamname;
    }

    public void setTeamname(String teamname) {
        this.teamname = teamname;
    }

    public String getMemberdetails() {
        return memberdetails;
    }

    public void setMemberdetails(String memberdetails) {
        this.memberdetails = memberdetails;
    }

    public String getMemberphoto() {
        return memberphoto;
    }

    public void setMemberphoto(String memberphoto) {
        this.memberphoto = memberphoto;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLandlinephone() {
        return landlinephone;
    }

    public void setLandlinephone(String landlinephone) {
        this.landlinephone = landlinephone;
    }

    public String getPagernumber() {
        return pagernumber;
    }

    public void setPagernumber(String pagernumber) {
        this.pagernumber = pagernumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Lets Android rebuild single Member objects and arrays of them from a Parcel. It must be a
     * public static field named CREATOR.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>(){
        public Member createFromParcel(Parcel parcel) {
            return new Member(parcel);
        }
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the fields in declaration order. A field that is null here is read back as null,
        // so unset fields survive the round trip unchanged.
        parcel.writeString(userid);
        parcel.writeString(membername);
        parcel.writeString(jobtitle);
        parcel.writeString(teamname);
        parcel.writeString(memberdetails);
        parcel.writeString(memberphoto);
        parcel.writeString(mobile);
        parcel.writeString(landlinephone);
        parcel.writeString(pagernumber);
        parcel.writeString(email);
    }
}
