/*
 * Builds the server addresses the app calls, all from the one SERVER prefix. List endpoints are
 * fixed strings. Addresses that need an id or values are either %s templates, where the caller
 * decides whether to encode, or format methods that read values from a model object. Most format
 * methods pass each value through enc. formatDocumentUrl keeps its argument unencoded because it
 * is a path whose slashes must stay.
 */
package welmerix.captivehealth.co.uk.utils;

import java.net.URLEncoder;

import welmerix.captivehealth.co.uk.model.Benefit;
import welmerix.captivehealth.co.uk.model.Member;
import welmerix.captivehealth.co.uk.model.NativeFeedbackObject;
import welmerix.captivehealth.co.uk.model.RatingObject;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.Vacancy;
import welmerix.captivehealth.co.uk.model.legacy.Team;

/**
 * URLs of the REST server (the stand-in on 127.0.0.1:8089, the same host as the string resources
 * connect_api_url and base_url). Templates holding %s are filled by their callers with
 * String.format; the format methods below encode the values they put into a query.
 */
public class Constants {

    // The server that every URL below is built on.
    private static final String SERVER = "http://127.0.0.1:8089/";

    /**
     * Filled with a path relative to the server root, giving SERVER followed by that path;
     * formatDocumentUrl uses it.
     */
    public static final String BASE_URL = SERVER + "%s";
    /**
     * The %s is a file name under the images folder.
     */
    public static final String BASE_IMAGE_URL = SERVER + "images/%s";

    /**
     * The %s is a picture file name under images/profile.
     */
    public static final String URL_PROFILE_PICTURE = SERVER + "images/profile/%s";
    public static final String URL_DEFAULT_PROFILE_PICTURE = SERVER + "images/profile/default.png";
    public static final String URL_EDIT_PROFILE = SERVER + "public/user/edit-profile";
    public static final String URL_PRIVACY_POLICY = SERVER + "privacy-policy";

    // The caller (LoginRequest) does not encode the username and password.
    public static final String API_LOGIN = SERVER + "api/login?username=%s&password=%s";
    // POST; CHAPI.updatePushToken sends the token as a JSON body {"token": "..."}.
    public static final String API_URL_PUSH_TOKEN = SERVER + "api/push-token";
    public static final String API_DASHBOARD_NOTIFICATION = SERVER + "api/dashboard/notifications";

    public static final String URL_ABOUT = SERVER + "api/about";
    public static final String URL_BENEFIT = SERVER + "api/benefits";
    public static final String URL_JOBS = SERVER + "api/vacancies";
    public static final String URL_TOURLIST = SERVER + "api/tours";
    public static final String URL_TWEET_LIST = SERVER + "api/tweets";
    public static final String URL_QUALITY_LIST = SERVER + "api/qualitymatters/teams";
    public static final String FEEDBACK_LIST = SERVER + "api/feedback";

    public static final String API_WHOSWHO_TEAM_LIST_URL = SERVER + "api/whoswho/teams";
    // The query is put in as it is given.
    public static final String API_WHOSWHO_SEARCH = SERVER + "api/whoswho/search?q=%s";

    public static final String API_QUALITY_MATTERS_LISTS_URL = SERVER + "api/qualitymatters/lists";
    public static final String API_QUALITY_MATTERS_ITEM_URL = SERVER + "api/qualitymatters/items/%s";

    public static final String API_EVENT_INVITE_LIST_URL = SERVER + "api/events/invites";
    /**
     * The %s is one invite's id, placed as the last path segment.
     */
    public static final String API_EVENT_INVITE_URL = SERVER + "api/events/invites/%s";

    public static final String API_RSS_NEWS_FEED = SERVER + "api/news";
    public static final String API_NEWS_FEED = SERVER + "api/news/feeds";
    /**
     * Takes two placeholders, filled in order: the user id, then the feed id.
     */
    public static final String API_SET_NEWS_FEED = SERVER + "api/news/feeds/select?userid=%s&feedid=%s";

    public static final String API_URL_INAPP_MESSAGES = SERVER + "api/messages";
    /**
     * The message id goes in the middle of the path, before /delete.
     */
    public static final String API_URL_INAPP_MESSAGE_DELETE = SERVER + "api/messages/%s/delete";

    public static final String API_URL_ME = SERVER + "api/me";
    public static final String API_URL_USER_REGISTRATION_FIELDS = SERVER + "api/settings/registration-fields";
    public static final String API_URL_SETTINGS = SERVER + "api/settings/profile";
    // freq, anonymous, emailenabled, smsenabled; SaveNewsFrequencyRequest encodes them.
    public static final String API_URL_SETTINGS_UPDATE = SERVER + "api/settings/profile/update?freq=%s&anonymous=%s&emailenabled=%s&smsenabled=%s";
    public static final String API_URL_KEYWORD = SERVER + "api/settings/keywords";
    // SaveKeywordsRequest encodes the three keywords.
    public static final String API_URL_SET_KEYWORD = SERVER + "api/settings/keywords/update?keyword1=%s&keyword2=%s&keyword3=%s";
    public static final String API_URL_PROPERTIES = SERVER + "api/settings/properties";
    // Value ids joined with commas, e.g. "1,2,3".
    public static final String API_URL_PROPERTIES_UPDATE = SERVER + "api/settings/properties/update?values=%s";
    // The caller encodes the password (Uri.encode).
    public static final String API_URL_DEACTIVE_ACCOUNT = SERVER + "api/account/deactivate?password=%s";

    public static String formatBenefitDetailsUrl(Benefit benefit) {
        // Ids go through enc, so a null benefit id leaves the path ending in a slash.
        return SERVER + "api/benefits/" + enc(benefit.getBenefitid());
    }

    public static String formatVacancyDetailsUrl(Vacancy vacancy) {
        return SERVER + "api/vacancies/" + enc(vacancy.getJobid());
    }

    /**
     * Documents of one vacancy.
     */
    public static String formatVacancyDocumentsUrl(String folderId) {
        // The folder id is one path segment; enc turns any slash inside it into %2F, so it cannot
        // add segments.
        return SERVER + "api/vacancies/" + enc(folderId) + "/documents";
    }

    /**
     * A quality-matters document location is a path on the server, e.g. "documents/qm-1.pdf".
     */
    public static String formatDocumentUrl(String location) {
        // Goes through BASE_URL rather than enc because enc would turn documents/qm-1.pdf into
        // documents%2Fqm-1.pdf.
        return String.format(BASE_URL, location);
    }

    public static String formatTeamDetailsUrl(Team team) {
        return SERVER + "api/whoswho/teams/" + enc(team.getTeamid());
    }

    public static String formatMemberDetailsUrl(Member member) {
        return SERVER + "api/whoswho/members/" + enc(member.getUserid());
    }

    public static String formatMessageDetailUrl(Integer messageId) {
        // The id is appended as a number, not through enc, because digits need no encoding.
        return SERVER + "api/messages/" + messageId;
    }

    public static String formatQualitymatterDetailsUrl(Team team) {
        return SERVER + "api/qualitymatters/teams/" + enc(team.getTeamid());
    }

    public static String formatQualitymatterTypeDetailsUrl(String teamId, String type) {
        // The type name is a query value; enc turns a space into +, so Audit report becomes
        // typename=Audit+report.
        return SERVER + "api/qualitymatters/teams/" + enc(teamId) + "/type?typename=" + enc(type);
    }

    public static String formatTourDetailsUrl(Tour tour) {
        return SERVER + "api/tours/" + enc(tour.getTourid());
    }

    public static String formatTourRouteDetailsUrl(String interestId) {
        return SERVER + "api/tours/points/" + enc(interestId);
    }

    public static String formatNativeFeedbackUrl(NativeFeedbackObject feedback) {
        // Seven values in a fixed order, each through enc. A value that is missing still sends its
        // parameter name with nothing after the equals sign, as in &email=.
        return SERVER + "api/feedback/native?feedbackid=" + enc(feedback.getFeedbackId())
                + "&title=" + enc(feedback.getTitle())
                + "&subtitle=" + enc(feedback.getSubtitle())
                + "&comment=" + enc(feedback.getComment())
                + "&caresettings=" + enc(feedback.getCareSettings())
                + "&email=" + enc(feedback.getEmail())
                + "&phone=" + enc(feedback.getPhone());
    }

    public static String formatRatingUrl(RatingObject rating) {
        // Each rating and the comment go through enc, so comment text containing & or = stays
        // inside its own parameter.
        return SERVER + "api/rating?vacancy=" + enc(rating.getRatingOnVacancy())
                + "&whoswho=" + enc(rating.getRatingOnWhoswho())
                + "&quality=" + enc(rating.getRatingOnQuality())
                + "&benefit=" + enc(rating.getRatingOnBenefit())
                + "&taketour=" + enc(rating.getRatingOnTakeTour())
                + "&comments=" + enc(rating.getComments());
    }

    // A null value is sent as an empty one.
    private static String enc(String value) {
        // The one-argument URLEncoder.encode applies form encoding with the platform's default
        // charset, so a b&c becomes a+b%26c.
        return value == null ? "" : URLEncoder.encode(value);
    }
}
