package welmerix.captivehealth.co.uk.ui;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.bumptech.glide.Glide;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;

/**
 * Settings tests: the app's start (dashboard and CMS), its routes, the requests the app's queue has
 * finished, and what the stand-in stored, read back with the app's own request classes.
 * Seed users cgreen and dwhite belong to these tests: they change their settings or deactivate them.
 */
public abstract class SettingsTestBase extends StandInTest {

    private final List<Request<?>> finished = new CopyOnWriteArrayList<>();

    @Before
    public void recordFinishedRequests() {
        StaffApplication.getInstance().getVolleyQueue().addRequestFinishedListener(finished::add);
        // A fresh Glide: from an earlier test's memory it would hand the dashboard its background
        // before layout, and scaling that to width 0 throws.
        Glide.tearDown();
    }

    /** Starts the dashboard as the app does, opens the route and starts the screen it leads to. */
    static <T extends Activity> T open(String route, Class<T> screen) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        waitFor(() -> CMS.INSTANCE.getDashboard() != null);
        Connect.INSTANCE.getRouter(dashboard).navigateTo(route, null);
        return start(started(dashboard), screen);
    }

    /** Starts the screen of an intent that the previous screen started. */
    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the app's queue has finished a request of this class (on success or error). */
    void waitForFinished(Class<?> request, int count) {
        waitFor(() -> finished(request) >= count);
    }

    long finished(Class<?> request) {
        return finished.stream().filter(request::isInstance).count();
    }

    /** What the stand-in answers now, through one of the app's GET requests. */
    static <T> T fetch(BiFunction<Response.Listener<T>, Response.ErrorListener, Request<T>> request) {
        AtomicReference<T> got = new AtomicReference<>();
        StaffApplication.getInstance().getVolleyQueue().add(request.apply(got::set, error -> {
            throw new AssertionError(error);
        }));
        waitFor(() -> got.get() != null);
        return got.get();
    }
}
