package welmerix.captivehealth.co.uk.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Login result; on success the server echoes the credentials, which are saved for the silent
 * re-login, and on failure error holds the message shown to the user.
 */
public class LoginResponse {

    /**
     * A missing key deserializes as false, so a reply without it reads as not logged in.
     */
    @SerializedName("logged")
    private boolean logged;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("error")
    private String error;

    public boolean isLogged() {
        return logged;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getError() {
        return error;
    }
}
