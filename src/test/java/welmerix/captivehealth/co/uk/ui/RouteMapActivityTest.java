package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.maps.RecordedMap;
import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.model.TourRouteList;

public class RouteMapActivityTest extends StandInTest {

    @Test
    public void drawsTheRouteItsPointsStartAndEndAndOpensAPoint() throws Exception {
        // Granting fine location before start skips the permission request, so the map draws at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteMapActivity activity = open("Welcome tour");
        // The full marker count signals that drawing finished; the checks below assume all five
        // exist.
        waitFor(() -> RecordedMap.last().markers().size() == 5);
        RecordedMap map = RecordedMap.last();

        // The route line has four points, and one ground overlay is drawn with it.
        assertEquals(4, map.polylines().get(0).getPoints().size());
        assertEquals(1, map.groundOverlays().size());
        List<Marker> markers = map.markers();
        assertEquals("Staff car park C", markers.get(0).getTitle());
        assertEquals(new LatLng(52.1902, -2.1861), markers.get(0).getPosition());
        assertEquals("Restaurant", markers.get(1).getTitle());
        assertEquals("Main entrance", markers.get(3).getTitle());
        // The last camera update is the one the map ends on: centred on the first marker at zoom
        // 14.
        CameraPosition camera = (CameraPosition) map.cameraUpdates().get(map.cameraUpdates().size() - 1);
        assertEquals(new LatLng(52.1902, -2.1861), camera.target);
        assertEquals(14f, camera.zoom, 0f);

        // The info window is built for the marker's point, so its name matches the marker title.
        TextView name = map.infoWindow(markers.get(3)).findViewById(R.id.poiname);
        assertEquals("Main entrance", name.getText().toString());
        map.clickInfoWindow(markers.get(3));
        // Clicking the info window opens a dialog, and its details button starts the details
        // screen with the point's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_showdetails).performClick();
        Intent next = started(activity);
        assertEquals(RouteDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra(RouteDetailsActivity.POI_ID));
    }

    @Test
    public void withoutLocationPermissionItAsksAndDrawsOnceItIsGranted() {
        // No permission is granted here, so the activity must ask before drawing anything.
        RouteMapActivity activity = open("Welcome tour");
        waitFor(() -> shadowOf(activity).getLastRequestedPermission() != null);

        // Only coarse location is requested.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Nothing is drawn while the request is pending.
        assertTrue(RecordedMap.last().markers().isEmpty());
        assertTrue(RecordedMap.last().polylines().isEmpty());

        // The grant is recorded first so the app's permission state agrees with the result handed
        // to the callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> RecordedMap.last().markers().size() == 5);
        assertEquals(1, RecordedMap.last().polylines().size());
    }

    @Test
    public void anEmptyRouteListOrARouteWithoutStartOrMiddlePointKeepsTheMap() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        RouteMapActivity activity = open("Welcome tour");
        waitFor(() -> RecordedMap.last().markers().size() == 5);
        RecordedMap map = RecordedMap.last();
        // The camera count before the bad results; none of them may move the camera.
        int cameraUpdates = map.cameraUpdates().size();

        // An empty route list and a route with no points add nothing.
        activity.showResult(routes("[]"));
        activity.showResult(routes("[{\"tourid\":\"1\",\"interestpoint\":[]}]"));
        // The point with coordinates is still placed, five markers becoming six, even though the
        // second point has no position.
        activity.showResult(routes("[{\"tourid\":\"1\",\"interestpoint\":[{\"interestid\":\"1\",\"title\":\"Main entrance\","
                + "\"latitude\":\"52.1893\",\"longitude\":\"-2.1880\"},{\"interestid\":\"4\",\"title\":\"Chapel\"}]}]"));
        assertEquals(6, map.markers().size());
        assertEquals(cameraUpdates, map.cameraUpdates().size());
    }

    private static TourRouteList routes(String resultset) {
        // Wraps the array under resultset, the same shape as the server's response.
        return new Gson().fromJson("{\"resultset\":" + resultset + "}", TourRouteList.class);
    }

    /** Starts the route map as the tour list does. */
    private static RouteMapActivity open(String tour) {
        return startScreen(new Intent(dashboardHost(), RouteMapActivity.class)
                .putExtra(RouteMapActivity.ROUTE_TAG, TourListActivityTest.tour(tour)), RouteMapActivity.class);
    }
}
