/*
 * Lists tours in a searchable list inside a navigation drawer and opens a tapped tour in
 * RouteMapActivity. onCreate shows a progress dialog, starts TourListController and attaches an
 * empty MyAdapter; showResult later dismisses the dialog and appends each fetched tour. Typing in
 * the search box runs the adapter's filter, which matches titles case-insensitively against every
 * loaded tour. The view shows only the matches, and a tapped position is resolved through that
 * filtered list. Drawer selections are delegated to NavigationController, and Back closes an open
 * drawer before leaving the screen.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Tour;
import welmerix.captivehealth.co.uk.model.TourList;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.TourListController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class TourListActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private TourListController controller;
    private ProgressDialog progressDialog;
    private MyAdapter adapter;
    private EditText txtSearch;
    private TourList tourList;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_tourlist);
        drawer = findViewById(R.id.drawer_layout);
        // The drawer may be absent from this layout, so the navigation listener is only attached
        // when it exists.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait");
        // Shown before the controller starts; only showResult dismisses it.
        progressDialog.show();

        controller = new TourListController();
        controller.create(this);

        // With null objects, tour and origin start as two separate empty lists that add() fills in
        // step. The -1 resource is never used because getView inflates its own row.
        adapter = new MyAdapter(this, -1, null);
        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Filter runs the matching on a background thread and publishes on the UI thread,
                // so the list updates shortly after each edit.
                adapter.getFilter().filter(s.toString());
            }
        });

        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    @Override
    public void onClick(View v) {

    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.titlebar_tourlist);
        Theme th = new Theme();
        th.setToolbarThemeColor(toolbar);
    }

    public void showError(VolleyError error) {

    }

    public void showResult(TourList tourList) {
        progressDialog.dismiss();
        // Each tour goes through MyAdapter.add, which feeds the base ArrayAdapter, tour and origin
        // together.
        for (Tour n : tourList.getTourList()) {
            adapter.add(n);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent myIntent = new Intent(TourListActivity.this, RouteMapActivity.class);
        // getItem reads the filtered list, so the position matches the row the user saw; the Tour
        // itself is passed as the ROUTE_TAG extra.
        myIntent.putExtra(RouteMapActivity.ROUTE_TAG, adapter.getItem(position));
        TourListActivity.this.startActivity(myIntent);
    }

    @Override
    public void onBackPressed() {
        // Looked up again if onCreate found none; the isDrawerOpen check below needs a non-null
        // layout.
        if (drawer == null) drawer = (DrawerLayout) findViewById(worcester.staff.connect.R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Menu handling is delegated along with this activity and the drawer, which can be null.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    static class ViewHolder {
        TextView title;
    }

    /**
     * origin holds every loaded tour, while tour holds what is shown and is swapped by the filter.
     * getCount, getItem and getView read tour, not the base ArrayAdapter's storage, even though
     * add also feeds the base.
     */
    private class MyAdapter extends ArrayAdapter<Tour> {
        private ArrayList<Tour> tour = new ArrayList<Tour>();
        private ArrayList<Tour> origin = new ArrayList<Tour>();
        private Context context;

        public MyAdapter(Context context, int textViewResourceId, ArrayList<Tour> objects) {
            super(context, textViewResourceId);
            this.context = context;

            if (objects != null) {
                // When a list is passed, both fields point at the same object until the filter
                // publishes a separate list.
                this.tour = objects;
                this.origin = objects;
            }
        }

        @Override
        public void add(Tour object) {
            super.add(object);
            this.tour.add(object);
            this.origin.add(object);
        }

        public ArrayList<Tour> getTour() {
            return this.tour;
        }

        @Override
        public int getCount() {
            // A null list, for example from a filter result, gives zero rows instead of throwing.
            return this.tour != null ? this.tour.size() : 0;
        }

        // Items come from the filtered list shown in the view
        @Override
        public Tour getItem(int position) {
            return tour.get(position);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Tour row = tour.get(position);
            View row_view = convertView;

            LayoutInflater inflater = getLayoutInflater();
            ViewHolder viewHolder = new ViewHolder();

            if (row_view == null) {
                // A recycled row is reused as is; a new row is inflated only when there is no
                // convertView, with no parent, so the root's layout params are ignored.
                row_view = inflater.inflate(R.layout.list_items, null);
            }

            viewHolder.title = (TextView) row_view.findViewById(androidx.media.R.id.title);
            viewHolder.title.setText(row.getTitle());
            row_view.setTag(viewHolder);
            return row_view;
        }

        @NonNull
        @Override
        public Filter getFilter() {

            return new Filter() {
                @Override
                protected FilterResults performFiltering(
                        CharSequence constraint) {

                    FilterResults results = new FilterResults();
                    // An empty query returns a copy of origin, so after publishResults, tour and
                    // origin stay two lists.
                    if (constraint.length() == 0) {
                        results.values = new ArrayList<Tour>(origin);
                        results.count = origin.size();
                        return results;
                    }

                    ArrayList<Tour> nList = new ArrayList<Tour>();
                    // Example: the query "Park" becomes "park" and matches the title "Hyde PARK
                    // walk" after lowercasing; null or empty titles never match.
                    String filterString = constraint.toString().toLowerCase();

                    // The scan always runs over origin, so widening a search brings back tours
                    // hidden by the previous query.
                    for (int i = 0; i < origin.size(); i++) {
                        Tour data = origin.get(i);
                        String title = data.getTitle();
                        if (!TextUtils.isEmpty(title) && title.toLowerCase().contains(filterString)) {
                            nList.add(data);
                        }
                    }
                    results.values = nList;
                    results.count = nList.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint,
                                              FilterResults results) {

                    // This runs on the UI thread, so swapping the reference here is what getCount,
                    // getItem and getView read next.
                    tour = (ArrayList<Tour>) results.values;
                    MyAdapter.this.notifyDataSetChanged();
                }
            };

        }
    }

}
