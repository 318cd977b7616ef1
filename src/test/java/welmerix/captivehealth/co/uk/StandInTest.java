package welmerix.captivehealth.co.uk;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import com.google.firebase.provider.FirebaseInitProvider;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;

/** Base of the tests: the stand-in REST server on 127.0.0.1:8089 and the app as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Before
    public void useThisApplication() throws Exception {
        // StaffApplication keeps the first instance it sees; each test has an application of its own.
        Field instance = StaffApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, RuntimeEnvironment.getApplication());
        // A device starts the manifest's providers with the application; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "worcester.staff.connect.firebaseinitprovider");
    }

    /** Logs in as the app does at start with saved credentials (StaffApplication.resumeSession). */
    public static void logIn(String user, String password) {
        StaffApplication app = StaffApplication.getInstance();
        app.saveCredential(user, password);
        app.setLogged(false);
        app.resumeSession();
        waitFor(app::isLogged);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** The next activity that the given one started. */
    public static Intent started(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
