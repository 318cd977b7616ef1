/*
 * Draws one tour on a Google map: a walking-route polyline, entrance and exit markers, a
 * ground-image overlay, and point-of-interest markers that the controller supplies later. onCreate
 * sets up only the toolbar and asks the MapFragment for the map. All map work happens in
 * onMapReady, which first needs a location permission. It then reads the Tour parcelled under
 * ROUTE_TAG, passes it to a RouteMapController and draws what the Tour already holds. showResult
 * takes the controller's TourRouteList, adds a marker for each point that has coordinates, records
 * each marker's id in markerList, and moves the camera. Tapping a marker's info window opens a
 * dialog whose button starts RouteDetailsActivity for that point.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.PointOfInterest;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.TourRoute;
import welmerix.captivehealth.co.uk.model.TourRouteList;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.RouteMapController;
import welmerix.captivehealth.co.uk.utils.Utils;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class RouteMapActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback {

    private GoogleMap map;
    private Tour tour;
    private TourRoute tourRoute;
    private RouteMapController controller;
    private TourRouteList tourRouteList;
    /**
     * Holds the id of every point of interest, including points without coordinates that get no
     * marker.
     */
    private ArrayList<String> listOfMarker;
    /**
     * Maps each point-of-interest marker to its interest point id. Start and end markers are not
     * put here, so a lookup for them gives null.
     */
    private HashMap<Marker, String> markerList;
    /**
     * Id of the marker whose info window was tapped last. The dialog button reads it when clicked.
     */
    private String markerListItemId = "";
    private ProgressDialog progressDialog;
    /**
     * Id passed to showDialog and matched in onCreateDialog.
     */
    static final int CUSTOM_DIALOG_ID = 0;
    private DrawerLayout drawer;
    private RouteMapActivity instance;
    /**
     * The activity's managed dialogs call onCreateDialog only on the first showDialog for an id
     * and reuse the dialog afterwards. This works because the button listener reads
     * markerListItemId at click time, not when the dialog is built.
     */
    Dialog dialog = null;
    private Marker marker;
    private static final String TAG = "RouteMapActivity";
    public static String ROUTE_TAG = "route_tag";
    private NavigationController navigationController = NavigationController.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_routemap);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        setToolbar((Toolbar) findViewById(worcester.staff.connect.R.id.toolbar));
        // This is the platform MapFragment from getFragmentManager, not the support one.
        // getMapAsync calls onMapReady once the map is ready.
        MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without either location permission, a request is made and the map stays uninitialised
        // until onRequestPermissionsResult asks for the map again once the permission is granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Only coarse location is requested, with request code 0; granting it is enough to
            // pass the check above next time.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            return;
        }
        this.map = googleMap;
        // Showing the user's location requires a location permission, which the check above
        // guarantees at this point.
        this.map.setMyLocationEnabled(true);
        this.map.setIndoorEnabled(true);
        this.map.getUiSettings().setZoomControlsEnabled(false);

        try {
            // Initialises the maps library so BitmapDescriptorFactory can create icons; a failure
            // is only printed, and drawing continues.
            MapsInitializer.initialize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = this;
        controller = new RouteMapController();
        listOfMarker = new ArrayList<>();
        markerList = new HashMap<>();

        // The launcher must put a Tour in the extras under ROUTE_TAG; everything drawn below comes
        // from it.
        tour = getIntent().getExtras().getParcelable(ROUTE_TAG);
        tour.getTourid();
        // The tour is handed to the controller before create(this), which leads to showResult
        // adding the point markers.
        controller.sendTourlistObject(tour);
        controller.create(this);
        // The polyline, start and end markers and overlay are drawn straight from the Tour, while
        // the point-of-interest markers arrive later through showResult.
        drawPolyLine();
        drawStartEndPoint();
        System.out.print("");
        addMapOverlay();

        this.map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Start and end markers are not in markerList, so their info windows open but a
                // tap on them does nothing.
                markerListItemId = markerList.get(marker);
                if (markerListItemId != null) {
                    showDialog(CUSTOM_DIALOG_ID);
                }

            }
        });

        this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning null keeps the default window frame, and getInfoContents supplies only
                // its inside.
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // A new view is inflated with no parent on each call and shows only the marker
                // title.
                View view = getLayoutInflater().inflate(R.layout.custom_infowindow,
                        null);

                TextView poiname = (TextView) view.findViewById(R.id.poiname);

                poiname.setText(marker.getTitle());

                return view;
            }
        });


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; coarse location is the only permission requested, so
        // that result is its. Asking for the map again re-runs onMapReady, which now gets past the
        // permission check.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        }
    }

    private void addMapOverlay() {

        // The overlay corners come from string resources parsed as decimal degrees; a value that
        // is not numeric throws NumberFormatException.
        LatLng sw_lat_lng = new LatLng( Double.parseDouble(getString(R.string.map_overlay_sw_lat)),
                                        Double.parseDouble(getString(R.string.map_overlay_sw_long)));
        LatLng ne_lat_lng = new LatLng( Double.parseDouble(getString(R.string.map_overlay_ne_lat)),
                                        Double.parseDouble(getString(R.string.map_overlay_ne_long)));

        LatLngBounds bounds = new LatLngBounds(
                sw_lat_lng, ne_lat_lng);
        // The overlay image is stretched to fill the box between the south-west and north-east
        // corners.
        GroundOverlayOptions newarkMap = new GroundOverlayOptions()
                .image(BitmapDescriptorFactory.fromResource(R.drawable.map_overlay))
                .positionFromBounds(bounds);
        map.addGroundOverlay(newarkMap);
    }

    private void setToolbar(Toolbar toolbar) {
        // The title is set on the toolbar itself; this screen does not install the toolbar as the
        // support action bar.
        toolbar.setTitle(R.string.titlebar_tourlist);
        new Theme().setToolbarThemeColor(toolbar);
    }

    private void drawPolyLine() {


        PolylineOptions rectOptions = new PolylineOptions();

        // Utils.decodePoly turns the tour's encoded route string into the LatLng points joined in
        // order.
        ArrayList<LatLng> points = Utils.decodePoly(tour.getWalkroutepolyline());

        if (points.size() != 0) {
            for (int i = 0; i < points.size(); i++) {
                rectOptions.add(points.get(i));
            }
        }
        // The polyline is added even with no points; an empty PolylineOptions draws nothing.
        map.addPolyline(rectOptions);
    }

    private void drawStartEndPoint() {

        // Each end gets a marker only when both of its coordinates are present. The strings are
        // parsed as doubles.
        if (tour.getStartpointlat() != null && tour.getStartpointlong() != null) {
            double latitude1 = Double.parseDouble(tour.getStartpointlat());
            double longitude1 = Double.parseDouble(tour.getStartpointlong());
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude1, longitude1)).title(tour.getStartpointname()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_entrance)));
        }

        if (tour.getEndpointlat() != null && tour.getEndpointlong() != null) {
            double latitude2 = Double.parseDouble(tour.getEndpointlat());
            double longitude2 = Double.parseDouble(tour.getEndpointlong());
            map.addMarker(new MarkerOptions()
                    .position(new LatLng(latitude2, longitude2)).title(tour.getEndpointname()).icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_exit)));
        }
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        switch (id) {
            // The dialog has no title bar and a transparent window background, so only the custom
            // layout's own shape shows.
            case CUSTOM_DIALOG_ID:
                dialog = new Dialog(instance);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.custom_dialog_layout);
                RelativeLayout btn_showdetails = (RelativeLayout) dialog.findViewById(R.id.btn_showdetails);
                btn_showdetails.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(instance, RouteDetailsActivity.class);
                        intent.putExtra(RouteDetailsActivity.POI_ID, markerListItemId);
                        // The details screen is started with FLAG_ACTIVITY_NEW_TASK and gets the
                        // chosen id under RouteDetailsActivity.POI_ID.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // cancel only hides the dialog; the activity keeps it and reuses it on the
                        // next showDialog.
                        dialog.cancel();
                    }
                });
                break;

        }

        return dialog;
    }

    public void showError(VolleyError error) {
    }

    public void showResult(TourRouteList tourRouteList) {

        // Only the first route is used; an empty list leaves no route.
        tourRoute = tourRouteList.getTourRouteList().isEmpty() ? null : tourRouteList.getTourRouteList().get(0);

        if (tourRoute != null) {
            addInterestPoints();
        }
        System.out.println("Here");
    }

    private void addInterestPoints() {

        // The point count is read once and used both for the loop and to pick the middle point
        // below.
        int size = tourRoute.getPointOfInterests().size();
        System.out.print("Here");

        for (int i = 0; i < size; i++) {

            // A point missing either coordinate gets no marker, but its id is still added to
            // listOfMarker.
            if (tourRoute.getPointOfInterests().get(i).getLatitude() != null && tourRoute.getPointOfInterests().get(i).getLongitude() != null) {

                double interestPointLatitude = Double.parseDouble(tourRoute.getPointOfInterests().get(i).getLatitude());
                double interestPointlongitude = Double.parseDouble(tourRoute.getPointOfInterests().get(i).getLongitude());
                String imageType = tourRoute.getPointOfInterests().get(i).getImagetype();
                marker = map.addMarker(new MarkerOptions()
                        .position(new LatLng(interestPointLatitude, interestPointlongitude)).title(tourRoute.getPointOfInterests().get(i).getTitle()).icon(BitmapDescriptorFactory.fromBitmap(Utils.getEventMarker(this,imageType))));
                markerList.put(marker, tourRoute.getPointOfInterests().get(i).getInterestPointID());
            }

            listOfMarker.add(tourRoute.getPointOfInterests().get(i).getInterestPointID());
        }


        // The camera centres on the route's start point at zoom level 14 when both start
        // coordinates are present.
        if(tourRoute.getStartPointLat() != null && tourRoute.getStartPointLong() != null) {

            double centerLatitude = Double.parseDouble(tourRoute.getStartPointLat());
            double centerLongitude = Double.parseDouble(tourRoute.getStartPointLong());

            CameraUpdate location = CameraUpdateFactory.newLatLngZoom(new LatLng(centerLatitude, centerLongitude), 14);
            map.animateCamera(location);

        }else{

            // When the route has no start point, the camera centres on the middle point, for
            // example index 2 of 5. With no points, or a middle point without coordinates, the
            // camera stays where it is.
            int mid = size/2;
            if (size > 0 && tourRoute.getPointOfInterests().get(mid).getLatitude() != null && tourRoute.getPointOfInterests().get(mid).getLongitude() != null) {
                CameraUpdate location2 = CameraUpdateFactory.newLatLngZoom(new LatLng( Double.parseDouble(tourRoute.getPointOfInterests().get(mid).getLatitude()),
                        Double.parseDouble(tourRoute.getPointOfInterests().get(mid).getLongitude())), 14);
                map.animateCamera(location2);
            }
        }

    }



    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegates with this activity, the item id and the drawer field, which may be null.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

}
