/*
 * Validates login input, sends a LoginRequest and reacts to its LoginResponse for a LoginActivity.
 * On success it saves the credentials, passes the Firebase messaging token to CHAPI and advances
 * the view; on a refused login or a network error it shows an alert. After destroy drops the view,
 * the callbacks skip every view call.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.messaging.FirebaseMessaging;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.requests.LoginRequest;
import welmerix.captivehealth.co.uk.responses.LoginResponse;
import welmerix.captivehealth.co.uk.ui.LoginActivity;
import welmerix.captivehealth.co.uk.utils.CHAPI;

public class LoginController implements Response.ErrorListener, Response.Listener<LoginResponse> {

    private static final String TAG = LoginController.class.getName();
    private LoginActivity view;

    public LoginController(LoginActivity view) {
        this.view = view;
    }

    public void login(String username, String password) {
        // Username is checked before password, so with both invalid only the username alert
        // appears and no request is sent.
        if (!validateUsername(username)) {
            this.view.showUsernameValidationAlert();

            return;
        }

        if (!validatePassword(password)) {
            this.view.showPasswordValidationAlert();

            return;
        }

        StaffApplication.getInstance().getVolleyQueue().add(new LoginRequest(username, password, this, this));
    }

    public boolean validatePassword(String password) {
        // Needs at least five characters, not all digits: "abc12" passes, "12345" fails as digits
        // only, "ab1" fails on length.
        return (!TextUtils.isEmpty(password) && !TextUtils.isDigitsOnly(password) && password.length() >= 5);
    }

    public boolean validateUsername(String username) {
        // Any non-empty value that is not all digits is accepted, for example "a1"; "1234" is
        // refused.
        return (!TextUtils.isEmpty(username) && !TextUtils.isDigitsOnly(username));
    }

    public void destroy() {
        this.view = null;
    }

    @Override
    public void onErrorResponse(VolleyError errorResponse) {
        Log.e(TAG, errorResponse.toString());
        // Calling destroy before a response arrives leaves view null here; nothing is shown then.
        if (view != null) {
            view.showLoginErrorAlert("Error connecting to server. Please try again.");
        }
    }

    @Override
    public void onResponse(LoginResponse response) {
        if (response.isLogged()) {
            StaffApplication.getInstance().saveCredential(response.getUsername(), response.getPassword());
            // The token arrives asynchronously, so moveToNextActivity below runs without waiting
            // for it; an empty token is not sent.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
                if (!token.isEmpty()) {
                    CHAPI.updatePushToken(token);
                }
            });
            if (view != null) {
                view.moveToNextActivity();
            }
        } else if (view != null) {
            view.showLoginErrorAlert(response.getError());
        }
    }
}
