package welmerix.captivehealth.co.uk.services

import android.util.Log

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import welmerix.captivehealth.co.uk.StaffApplication
import welmerix.captivehealth.co.uk.utils.CHAPI

class WelmeRixFirebaseMessagingService : FirebaseMessagingService(){
    companion object {
        private const val TAG = "FirebaseMessagingSvc"
    }

    /**
     * The token is only logged and passed on here; when no user is logged in it is dropped, and
     * the next login (LoginController, StaffApplication.openSession) sends the current one.
     */
    override fun onNewToken(token: String) {
        Log.d(TAG, "FCM registration token: $token")
        sendRegistrationToServer(token);
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(TAG, "FMC Message received: $remoteMessage")

        remoteMessage.notification

        // The notification payload is read but unused, so handling falls through to the base
        // service.
        super.onMessageReceived(remoteMessage)
    }

    private fun sendRegistrationToServer(token: String) {
        // Only send the token while a user is logged in
        if (StaffApplication.getInstance().isLogged){
            CHAPI.updatePushToken(token)
        }
    }

}
