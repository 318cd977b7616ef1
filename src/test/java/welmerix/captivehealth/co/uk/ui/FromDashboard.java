package welmerix.captivehealth.co.uk.ui;

import static welmerix.captivehealth.co.uk.StandInTest.started;
import static welmerix.captivehealth.co.uk.StandInTest.waitFor;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;

/**
 * The app's start for the events and tours tests: the CMS bundle loaded as the dashboard loads it
 * (its theme colours the screens opened after it), and the router the dashboard holds. A bare
 * activity hosts the router: a second DashboardActivity in one JVM fails in the SDK, as Glide then
 * hands it the cached background before the dashboard has a size.
 */
final class FromDashboard {

    private FromDashboard() {
    }

    /** A started activity, with the CMS bundle loaded. */
    static Activity start() {
        if (CMS.INSTANCE.getHeaderColor() == null) {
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

    /** The Intent the dashboard's router starts for a route. */
    static Intent route(String route) {
        Activity host = start();
        Connect.INSTANCE.getRouter(host).navigateTo(route, null);
        return started(host);
    }
}
