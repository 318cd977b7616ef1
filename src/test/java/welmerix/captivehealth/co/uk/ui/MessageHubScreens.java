package welmerix.captivehealth.co.uk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.volley.RequestQueue;

import kotlin.Unit;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;

/** Base of the message hub tests: the hub as the dashboard's router opens it, and the screens it starts. */
abstract class MessageHubScreens extends StandInTest {

    /** Opens the view "messagehub", as the dashboard's tile does. */
    static MsgNewsActivity hub() {
        return open("content://messagehub");
    }

    /**
     * Loads the CMS bundle as the dashboard does, then opens a route with the app's router from an
     * activity standing in for the dashboard screen.
     */
    static <T extends Activity> T open(String route) {
        AtomicBoolean loaded = new AtomicBoolean();
        CMS.INSTANCE.updateConfiguration(() -> {
            loaded.set(true);
            return Unit.INSTANCE;
        }, () -> Unit.INSTANCE);
        waitFor(loaded::get);
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        Connect.INSTANCE.getRouter(dashboard).navigateTo(route, null);
        return next(dashboard);
    }

    /** Starts the activity that the given one started, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        Intent intent = started(from);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Like waitFor, but lets the clock run too, so layout, animations and image loads go on. */
    static void waitShown(BooleanSupplier condition) {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Becomes true once the app's request to a URL ending in the given path has had its answer. */
    static AtomicBoolean answered(String path) {
        AtomicBoolean answered = new AtomicBoolean();
        StaffApplication.getInstance().getVolleyQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED && request.getUrl().endsWith(path)) {
                answered.set(true);
            }
        });
        return answered;
    }

    /** A finger tap or a horizontal drag from x0 to x1 on the view. */
    static void drag(View view, float x0, float x1) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 4; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x1, y, 0));
    }
}
