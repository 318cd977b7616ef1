/*
 * Holds values read from one JSON object by Gson and exposes them only through getters, so
 * instances come from deserialization rather than being set in code. Every field except
 * eventInvites arrives as a String, so callers must parse any numeric value themselves.
 */
package welmerix.captivehealth.co.uk.model;

import com.google.gson.annotations.SerializedName;

public class HomeNotification {

    @SerializedName("surveycount")
    private String surveycount;

    @SerializedName("userinappmessageid")
    private String userinappmessageid;

    @SerializedName("jobs")
    private String jobs;

    @SerializedName("qualityitems")
    private String qualityitems;

    @SerializedName("benefitsitem")
    private String benefitsitem;

    @SerializedName("about")
    private String about;

    @SerializedName("maps")
    private String maps;

    /**
     * Boxed Integer rather than int, so a missing "event_invites" key leaves it null. Callers must
     * check for null before unboxing.
     */
    @SerializedName ("event_invites")
    private Integer eventInvites;

    public String getSurveycount() {
        return surveycount;
    }

    public String getUserinappmessageid() {
        return userinappmessageid;
    }

    public String getJobs() {
        return jobs;
    }

    public String getQualityitems() {
        return qualityitems;
    }

    public String getBenefitsitem() {
        return benefitsitem;
    }

    public String getAbout() {
        return about;
    }

    public String getMaps() {
        return maps;
    }

    public Integer getEventInvites() {
        return eventInvites;
    }
}
