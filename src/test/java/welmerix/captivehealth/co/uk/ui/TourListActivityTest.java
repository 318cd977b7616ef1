package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.atomic.AtomicReference;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.TourList;
import welmerix.captivehealth.co.uk.requests.TourListRequest;

public class TourListActivityTest extends StandInTest {

    @Test
    public void listsTheToursSearchesAndOpensTheRouteMap() {
        Intent intent = FromDashboard.route("content://map");
        assertEquals(TourListActivity.class.getName(), intent.getComponent().getClassName());
        TourListActivity activity = Robolectric.buildActivity(TourListActivity.class, intent).setup().get();
        ListView list = activity.getListView();
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Welcome tour", title(list, 0));

        ((EditText) activity.findViewById(R.id.txtSearch)).setText("WARD");
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Car park to ward 5", title(list, 0));

        shadowOf(list).performItemClick(0);
        Intent next = started(activity);
        assertEquals(RouteMapActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Car park to ward 5", ((Tour) next.getParcelableExtra(RouteMapActivity.ROUTE_TAG)).getTitle());
    }

    /** A tour as the list gets it from the server (through the app's tour list request). */
    static Tour tour(String title) {
        AtomicReference<TourList> got = new AtomicReference<>();
        StaffApplication.getInstance().getVolleyQueue().add(new TourListRequest(got::set, error -> { }));
        waitFor(() -> got.get() != null);
        for (Tour tour : got.get().getTourList()) {
            if (title.equals(tour.getTitle())) {
                return tour;
            }
        }
        throw new AssertionError("no tour " + title);
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }
}
