package welmerix.captivehealth.co.uk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import uk.co.melrevio.connectsdk.Connect;
import uk.co.melrevio.connectsdk.services.CMS;
import welmerix.captivehealth.co.uk.ui.DashboardActivity;

/**
 * The README's start: the stand-in server, StaffApplication and the launcher activity in Robolectric.
 * Prints the visible texts of the screen and writes target/screen.png. With -Droute=<url> the
 * dashboard's router opens that route and the screen it starts is shown instead; -Duser and
 * -Dpassword save credentials first, so the start logs in as the app does (resumeSession).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends StandInTest {

    @Test
    public void start() throws Exception {
        // Credentials are saved before the dashboard is built, so its start can log in.
        if (System.getProperty("user") != null) {
            logIn(System.getProperty("user"), System.getProperty("password"));
        }
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // The test waits until the CMS has a non-empty dashboard before any route is opened.
        waitFor(() -> CMS.INSTANCE.getDashboard() != null && !CMS.INSTANCE.getDashboard().isEmpty());
        Activity shown = dashboard;
        String route = System.getProperty("route");
        if (route != null && !route.isEmpty()) {
            Connect.INSTANCE.getRouter(dashboard).navigateTo(route, null);
            Intent next = started(dashboard);
            // When the route started nothing, the dashboard itself is shown.
            if (next != null) {
                // The activity is built from the intent's class name together with the intent, so
                // it receives the intent's extras.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        }
        settle();
        View root = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        print(root);
        // This runs after settle, so the root has been laid out; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    /** Lets the screen's requests and images arrive, with the main looper's clock running. */
    private static void settle() throws InterruptedException {
        // 60 rounds of 50 ms give about 3 seconds, both on the looper's clock and in real time.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    private static void print(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
