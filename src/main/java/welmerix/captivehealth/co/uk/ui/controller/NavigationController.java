/*
 * Handles navigation drawer selections by starting the matching activity and closing the drawer.
 * One instance is created on the first getInstance call and reused; it holds no other state, so
 * each call depends only on its arguments and the application's login state.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.ui.DashboardActivity;
import welmerix.captivehealth.co.uk.ui.LoginActivity;
import welmerix.captivehealth.co.uk.ui.RateThisAppActivity;
import welmerix.captivehealth.co.uk.ui.SettingsActivity;

public class NavigationController {

    private static NavigationController instance;

    private NavigationController() {
    }

    public static NavigationController getInstance() {
        if (instance == null) {
            instance = new NavigationController();
        }

        return instance;
    }

    /**
     * Always returns true, including for ids that match no case.
     */
    public boolean onNavigationItemSelected(Context context, int itemId, DrawerLayout drawer) {
        Intent intent;

        switch (itemId) {
            case R.id.nav_home:
                intent = new Intent(context, DashboardActivity.class);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.nav_settings:

                // When not logged in, the login screen opens instead, carrying SettingsActivity's
                // class name under "next_activity".
                if (StaffApplication.getInstance().isLogged()) {
                    intent = new Intent(context, SettingsActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("next_activity", SettingsActivity.class.getName());
                }

                context.startActivity(intent);
                break;
            case R.id.nav_signout:
                // Logout runs before the intent is built, so the dashboard starts only after it
                // has returned.
                StaffApplication.getInstance().logout();

                intent = new Intent(context, DashboardActivity.class);
                // CLEAR_TOP finishes any activities above an existing DashboardActivity in the
                // task, so back does not lead to screens opened before sign-out.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            case R.id.nav_ratethisapp:
                intent = new Intent(context, RateThisAppActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            default:
                break;
        }

        // Runs for every id, unknown ones included, after any activity has been started.
        drawer.closeDrawer(Gravity.START);

        return true;
    }
}
