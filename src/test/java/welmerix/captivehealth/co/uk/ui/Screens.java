package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static welmerix.captivehealth.co.uk.StandInTest.started;
import static welmerix.captivehealth.co.uk.StandInTest.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;

/** Test helpers: start screens the way the app does and read what they show. */
final class Screens {

    private Screens() {
    }

    /**
     * The screen that the app's router (as the dashboard holds it) starts for the route. A bare
     * activity hosts the router: a second DashboardActivity in one JVM fails in the SDK, as Glide
     * then hands it the cached background before the dashboard has a size.
     */
    static <T extends Activity> T open(String route, Class<T> screen) {
        Activity host = host();
        Connect.INSTANCE.getRouter(host).navigateTo(route, null);
        return start(started(host), screen);
    }

    /** A started activity to start screens from, with the CMS bundle loaded as the dashboard loads it. */
    static Activity host() {
        if (CMS.INSTANCE.getContent("content://about") == null) {
            AtomicBoolean loaded = new AtomicBoolean();
            CMS.INSTANCE.updateConfiguration(() -> {
                loaded.set(true);
                return Unit.INSTANCE;
            }, () -> {
                throw new AssertionError("the CMS bundle did not load");
            });
            waitFor(loaded::get);
        }
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts the intent that a screen started, after checking that it is for the given screen. */
    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    /** Lays the view out on a phone-sized area, so that a RecyclerView makes its rows. */
    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
