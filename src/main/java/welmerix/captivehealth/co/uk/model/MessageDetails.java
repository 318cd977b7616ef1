/*
 * Holds the full content of one in-app message as sixteen strings read from JSON by Gson, and
 * passes it between Android components as a Parcelable. Only getters are exposed, so values come
 * from deserialization or from a Parcel. The Parcel constructor and writeToParcel share one order,
 * which puts date before status, unlike the field declarations. Both methods must change together
 * when a field is added.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MessageDetails implements Parcelable {


    /**
     * Named id in code but filled from the JSON key "userinappmessageid", the same key
     * HomeNotification maps to its own field.
     */
    @SerializedName("userinappmessageid")
    private String id;

    @SerializedName("status")
    private String status;

    @SerializedName("date")
    private String date;

    @SerializedName("templatemessageid")
    private String templatemessageid;

    @SerializedName("header")
    private String header;

    @SerializedName("messagetype")
    private String messagetype;

    @SerializedName("body")
    private String body;

    @SerializedName("cachedate")
    private String cachedate;

    @SerializedName("messagehubid")
    private String messagehubid;

    @SerializedName("hyperlink")
    private String hyperlink;

    @SerializedName("image")
    private String image;

    @SerializedName("title")
    private String title;


    @SerializedName("surveyid")
    private String surveyid;

    @SerializedName("documentid")
    private String documentid;

    @SerializedName("mapitemid")
    private String mapitemid;

    @SerializedName("sender")
    private String sender;

    /**
     * Read-only access; no setters exist, so fields change only through Gson or the Parcel
     * constructor.
     */
    public String getId(){return id;}
    public String getStatus(){return status;}
    public String getDate(){return date;}
    public String getTemplatemessageid(){return templatemessageid;}
    public String getHeader(){return header;}
    public String getMessagetype(){return messagetype;}
    public String getBody(){return body;}
    public String getCachedate(){return cachedate;}
    public String getMessagehubid(){return messagehubid;}
    public String getHyperlink(){return hyperlink;}
    public String getImage(){return image;}
    public String getTitle(){return title;}
    public String getSurveyid(){return surveyid;}
    public String getDocumentid(){return documentid;}
    public String getMapitemid(){return mapitemid;}
    public String getSender(){return sender;}

    public MessageDetails(){

    }

    /**
     * Reads sixteen strings with date before status, matching writeToParcel. Moving either call
     * alone would silently swap those two values.
     */
    public MessageDetails(Parcel parcel){
        id = parcel.readString();
        date  = parcel.readString();
        status = parcel.readString();
        templatemessageid = parcel.readString();
        header = parcel.readString();
        messagetype = parcel.readString();
        body = parcel.readString();
        cachedate = parcel.readString();
        messagehubid = parcel.readString();
        hyperlink = parcel.readString();
        image = parcel.readString();
        title = parcel.readString();
        surveyid = parcel.readString();
        documentid = parcel.readString();
        mapitemid = parcel.readString();
        sender = parcel.readString();
    }

    /**
     * Lets Android rebuild single MessageDetails objects and arrays of them from a Parcel. It must
     * be a public static field named CREATOR.
     */
    public static final Creator<MessageDetails> CREATOR = new Creator<MessageDetails>(){
        public MessageDetails createFromParcel(Parcel parcel) {
            return new MessageDetails(parcel);
        }
        public MessageDetails[] newArray(int size) {
            return new MessageDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order must match the Parcel constructor
        parcel.writeString(id);
        parcel.writeString(date);
        parcel.writeString(status);
        parcel.writeString(templatemessageid);
        parcel.writeString(header);
        parcel.writeString(messagetype);
        parcel.writeString(body);
        parcel.writeString(cachedate);
        parcel.writeString(messagehubid);
        parcel.writeString(hyperlink);
        parcel.writeString(image);
        parcel.writeString(title);
        parcel.writeString(surveyid);
        parcel.writeString(documentid);
        parcel.writeString(mapitemid);
        // sender is written last, matching its last place in the Parcel constructor. A new field
        // added after it must also be read last there.
        parcel.writeString(sender);
    }
}
