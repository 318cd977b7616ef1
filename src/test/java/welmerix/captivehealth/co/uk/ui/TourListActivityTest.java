package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.requests.TourListRequest;

public class TourListActivityTest extends StandInTest {

    @Test
    public void listsTheToursSearchesAndOpensTheRouteMap() {
        TourListActivity activity = openRoute("content://map", TourListActivity.class);
        ListView list = activity.getListView();
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome tour", title(list, 0));

        ((EditText) activity.findViewById(R.id.txtSearch)).setText("WARD");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Car park to ward 5", title(list, 0));

        // Position 0 now refers to the filtered list, so the click opens the searched tour and not
        // the first of all.
        shadowOf(list).performItemClick(0);
        Intent next = started(activity);
        assertEquals(RouteMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Car park to ward 5", ((Tour) next.getParcelableExtra(RouteMapActivity.ROUTE_TAG)).getTitle());
    }

    /** A tour as the list gets it from the server (through the app's tour list request). */
    static Tour tour(String title) {
        // The tour is fetched from the server so it carries the same fields the list screen passes
        // on.
        for (Tour tour : fetchFromServer(TourListRequest::new).getTourList()) {
            if (title.equals(tour.getTitle())) {
                return tour;
            }
        }
        // The test fails outright when the server has no tour of that title.
        throw new AssertionError("no tour " + title);
    }

    private static String title(ListView list, int position) {
        return text(list.getAdapter().getView(position, null, list).findViewById(R.id.title));
    }
}
