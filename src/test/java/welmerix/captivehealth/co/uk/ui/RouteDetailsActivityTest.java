package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Urldetails;

public class RouteDetailsActivityTest extends StandInTest {

    @Test
    public void showsThePointOfInterestAndOpensItsWebsite() {
        RouteDetailsActivity activity = open("1");
        // The details arrive from the server after start, so a filled title signals that the
        // screen has its data.
        waitFor(() -> text(activity, R.id.titleitem).length() > 0);

        assertEquals("Main entrance", text(activity, R.id.titleitem));
        assertEquals("Charles Hastings Way, Worcester, WR5 1DD", text(activity, R.id.subtitle));
        assertEquals("Reception, shop and café.", text(activity, R.id.description));
        // Point 1 has a phone number, so its row is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.telephonebar).getVisibility());
        assertEquals("01905 000000", text(activity, R.id.telephone));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_vidoe_layout).getVisibility());
        ImageView image = activity.findViewById(R.id.top_image);
        // Picasso hands decoded images to the main thread after a delay, so the paused clock is moved on.
        waitShown(() -> image.getDrawable() != null);

        activity.findViewById(R.id.websitebar).performClick();
        // The website opens in the app's browser screen, with the address carried as a serialized
        // Urldetails.
        Intent next = started(activity);
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8089/public/pages/intranet", ((Urldetails) next.getSerializableExtra("url")).getUrl());
    }

    @Test
    public void aPointWithoutPhoneOrWebsiteHidesThoseRows() {
        // Point 2 has neither phone nor website, so both rows must be hidden rather than left
        // empty.
        RouteDetailsActivity activity = open("2");
        waitFor(() -> text(activity, R.id.titleitem).length() > 0);

        assertEquals("Restaurant", text(activity, R.id.titleitem));
        assertEquals(View.GONE, activity.findViewById(R.id.telephonebar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.websitebar).getVisibility());
    }

    /** Starts the point-of-interest screen as the route map and the event detail do. */
    private static RouteDetailsActivity open(String id) {
        // The id goes as a string, the same as the route map's details button sends it.
        return startScreen(new Intent(dashboardHost(), RouteDetailsActivity.class)
                .putExtra(RouteDetailsActivity.POI_ID, id), RouteDetailsActivity.class);
    }
}
