package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;

/** The side drawer (NavigationController) of a screen that implements its listener. */
public class NavigationDrawerTest extends StandInTest {

    @Before
    public void loadTheCms() {
        // This runs before each test, so the dashboard host is set up before any drawer is opened.
        dashboardHost();
    }

    /** Opens the drawer of the about screen and picks the item, as a tap on it does. */
    private static AboutActivity pick(int item) {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        DrawerLayout drawer = about.findViewById(R.id.drawer_layout);
        // Opening the drawer without animation leaves it fully open at once, with no frames to
        // run.
        drawer.openDrawer(Gravity.START, false);
        NavigationView nav = about.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the item was handled.
        assertTrue(nav.getMenu().performIdentifierAction(item, 0));
        // A drawer field left null would throw here, when the controller closes the drawer.
        return about;
    }

    @Test
    public void homeOpensTheDashboard() {
        AboutActivity about = pick(R.id.nav_home);
        assertEquals(DashboardActivity.class.getName(), started(about).getComponent().getClassName());
    }

    @Test
    public void settingsAsksALoggedOutUserToLogInFirst() {
        // When logged out, settings goes to the login screen, which carries SettingsActivity as
        // the screen to open next.
        Intent login = started(pick(R.id.nav_settings));
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), login.getStringExtra(LoginActivity.NEXT_ACTIVITY));
    }

    @Test
    public void signOutLogsOutAndOpensTheDashboard() {
        logIn("jsmith", "secret1");
        Intent home = started(pick(R.id.nav_signout));
        StaffApplication app = StaffApplication.getInstance();
        // Sign-out has cleared both the logged-in state and the username by the time the dashboard
        // is started.
        assertFalse(app.isLogged());
        assertNull(app.getUsername());
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP removes the screens above the dashboard instead of stacking a new one.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The dashboard stays on the back stack below the screens opened from it.
        assertEquals(0, home.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }
}
