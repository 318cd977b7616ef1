package welmerix.captivehealth.co.uk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;
import java.util.function.BooleanSupplier;

import stubs.server.StubServer;
import uk.co.melrevio.connectsdk.Connect;
import welmerix.captivehealth.co.uk.ui.DashboardActivity;

/** Base of the tests: the stand-in REST server on 127.0.0.1:8089 and the app as Robolectric starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {

    /**
     * Static, so one server serves every test class in the JVM.
     */
    private static StubServer server;

    /**
     * Copy-on-write, so the stream in finishedRequests can read the list while the queue's
     * listener adds to it.
     */
    private final List<Request<?>> finishedRequests = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Later test classes reuse the running server instead of binding the port a second time.
        if (server == null) {
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
    }

    @Before
    public void useThisApplication() throws Exception {
        // StaffApplication keeps the first instance it sees; each test has an application of its own.
        Field instance = StaffApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The field is static, so the target object is null.
        instance.set(null, RuntimeEnvironment.getApplication());
        // A device starts the manifest's providers with the application; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "worcester.staff.connect.firebaseinitprovider");
        // The list belongs to this test instance, so the counts in finishedRequests start at zero
        // in every test.
        StaffApplication.getInstance().getVolleyQueue().addRequestFinishedListener(finishedRequests::add);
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
        // A wall-clock limit of 10000 ms, not Robolectric's looper clock.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs the tasks posted to the main thread, which is where the app's answers are
            // delivered.
            ShadowLooper.idleMainLooper();
            try {
                // Gives the request and server threads time to work between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs what was posted along with the change, so the caller asserts on a settled screen.
        ShadowLooper.idleMainLooper();
    }

    /** The next activity that the given one started. */
    public static Intent started(Activity activity) {
        // Each call takes the Intent off Robolectric's record, so the next call returns a later
        // one, or null once none is left.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the main looper and its clock until the condition holds, so layout, data binding and image loads go on. */
    public static void waitShown(BooleanSupplier condition) {
        waitFor(() -> {
            // Moves the clock one 16 ms frame per round, so delayed tasks also come due;
            // idleMainLooper() alone runs only tasks that are due now.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Waits until the app's queue has finished this many requests of this class (on success or error). */
    public void waitForFinishedRequests(Class<?> request, int count) {
        // At least, not exactly, so extra requests of the class do not stall the wait.
        waitFor(() -> finishedRequests(request) >= count);
    }

    /** How many requests of this class the app's queue has finished in this test. */
    public long finishedRequests(Class<?> request) {
        // isInstance also counts subclasses of the class.
        return finishedRequests.stream().filter(request::isInstance).count();
    }

    /** Becomes true once the app's request to a URL ending in the given path has had its answer. */
    public static AtomicBoolean answered(String path) {
        AtomicBoolean answered = new AtomicBoolean();
        // The listener stays on the queue for the rest of the test; any request that finishes with
        // this suffix sets the flag, whether it succeeded or failed.
        StaffApplication.getInstance().getVolleyQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith(path)) {
                answered.set(true);
            }
        });
        return answered;
    }

    /** What the stand-in answers now, through one of the app's GET requests. */
    public static <T> T fetchFromServer(BiFunction<Response.Listener<T>, Response.ErrorListener, Request<T>> request) {
        AtomicReference<T> got = new AtomicReference<>();
        // An error fails the test instead of leaving waitFor to time out.
        StaffApplication.getInstance().getVolleyQueue().add(request.apply(got::set, error -> {
            throw new AssertionError(error);
        }));
        // A success answer of null never ends this wait, so it times out after ten seconds.
        waitFor(() -> got.get() != null);
        return got.get();
    }

    /** A list of records that the stand-in server keeps in its state, by its path there ("users"; "feedback", "ratings"). */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> storedOnServer(String... path) {
        try {
            Field api = StubServer.class.getDeclaredField("api");
            api.setAccessible(true);
            Object state = api.get(server);
            Field db = state.getClass().getDeclaredField("db");
            db.setAccessible(true);
            Object stored = db.get(state);
            // Each name goes one map deeper: ("feedback", "ratings") reads
            // db["feedback"]["ratings"]. A missing name in the middle throws NullPointerException,
            // and a missing last name returns null.
            for (String name : path) {
                stored = ((Map<String, Object>) stored).get(name);
            }
            // Only the List type is checked here; the element casts happen where the caller reads
            // them.
            return (List<Map<String, Object>>) stored;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The started dashboard, once it has loaded the CMS bundle (its theme colours the screens opened after it). */
    public static DashboardActivity dashboardHost() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        SwipeRefreshLayout refresh = dashboard.findViewById(R.id.swipeRefresh);
        // Refreshing stops when the CMS load ends, whether it succeeded or failed.
        waitFor(() -> !refresh.isRefreshing());
        return dashboard;
    }

    /** The Intent that the app's router, as the dashboard holds it, starts for a route. */
    public static Intent routeFromDashboard(String route) {
        Activity host = dashboardHost();
        Connect.INSTANCE.getRouter(host).navigateTo(route, null);
        return started(host);
    }

    /** Opens a route from the dashboard and starts the screen it leads to. */
    public static <T extends Activity> T openRoute(String route, Class<T> screen) {
        return startScreen(routeFromDashboard(route), screen);
    }

    /** Starts the screen of an Intent (as the previous screen started it), after checking that it is for that screen. */
    public static <T extends Activity> T startScreen(Intent intent, Class<T> screen) {
        // An Intent with no component fails here with a NullPointerException.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Taps a row of a list and returns the Intent of the screen it starts. */
    public static Intent tapRow(Activity activity, ListView list, int position) {
        // Builds a fresh row view for the position, so the click handler gets a real row even
        // before layout.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        return started(activity);
    }

    /** The trimmed text a TextView of the activity shows. */
    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The trimmed text a TextView inside a view (a list's row) shows. */
    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    /** The trimmed text a TextView shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    /** Lays the view out on a phone-sized area, so that a list makes its rows. */
    public static void layOut(View view) {
        // Exact 1080 × 2000 px; a list that has never been measured makes no rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }
}
