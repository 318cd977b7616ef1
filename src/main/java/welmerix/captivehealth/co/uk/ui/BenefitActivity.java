/*
 * Searchable list of benefits inside a navigation drawer. onCreate themes the toolbar, hands the
 * activity to BenefitController, and installs MyBenefitAdapter, whose Filter is re-run on every
 * edit of the search box. showResult feeds benefits into the adapter one at a time. The adapter
 * keeps two lists: origin holds every item added, and benefit holds the rows currently shown,
 * which the Filter replaces with matches from origin. Tapping a row opens BenefitDetailsActivity
 * with the Benefit at that shown position.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Benefit;
import welmerix.captivehealth.co.uk.model.BenefitList;
import welmerix.captivehealth.co.uk.ui.controller.BenefitController;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class BenefitActivity extends ListActivity implements View.OnClickListener,AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "BenefitActivity";
    private BenefitController controller;
    private MyBenefitAdapter adapter;
    private DrawerLayout drawer;
    private EditText txtSearch;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, TAG);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_benefit);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        Toolbar toolbar = (Toolbar) findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);
        controller = new BenefitController();
        controller.create(this);

        // Built with no list, so benefit and origin start as two separate empty ArrayLists from
        // their field initializers; the -1 resource id does not matter because getView inflates
        // list_items itself.
        adapter = new BenefitActivity.MyBenefitAdapter(this, -1, null);

        txtSearch = (EditText) findViewById(R.id.txtSearch);
        txtSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Each edit builds a new Filter and queues a filtering pass over the whole text,
                // and the results replace the shown rows asynchronously.
                adapter.getFilter().filter(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // The ListView reads rows through the overridden getCount and getView, so it shows the
        // adapter's benefit list rather than ArrayAdapter's internal one.
        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    /**
     * Styles the toolbar view directly, because as a ListActivity this screen cannot install it
     * with setSupportActionBar.
     */
    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.titlebar_benefit);
        //set the toolbar color
        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);
    }

    /**
     * Each item goes through the adapter's add, which stores it in ArrayAdapter and in both of the
     * adapter's own lists; notifyDataSetChanged then redraws the rows.
     */
    public void showResult(BenefitList list) {
        for(Benefit benefit : list.getBenefitList()){
            adapter.add(benefit);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the chosen Benefit as an Intent extra under
        // BenefitDetailsActivity.BENEFIT, which that screen reads back in onCreate.
        Intent intent = new Intent(this, BenefitDetailsActivity.class);
        // The visible rows come from the filtered list, not the adapter's own item list
        intent.putExtra(BenefitDetailsActivity.BENEFIT,adapter.getBenefit().get(position));
        startActivity(intent);
    }

    /**
     * Same back handling as the other drawer screens: the drawer lookup is retried if it is
     * missing, and an open drawer closes before back leaves.
     */
    @Override
    public void onBackPressed() {
        if(drawer == null){
            drawer = (DrawerLayout) findViewById(worcester.staff.connect.R.id.drawer_layout);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegated to the shared NavigationController together with this activity and the drawer.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    public void showError(VolleyError error){

    }

    /**
     * ArrayAdapter whose row count and rows come from its own benefit list, not from the items
     * stored in the superclass; origin keeps every added item so each filter pass starts from the
     * full set.
     */
    private class MyBenefitAdapter extends ArrayAdapter<Benefit> {
        private Context context;
        private ArrayList<Benefit> benefit = new ArrayList<>();
        private ArrayList<Benefit> origin = new ArrayList<>();

        /**
         * A non-null list is assigned to both fields, so they then refer to the same ArrayList
         * object; null keeps the two empty defaults.
         */
        public MyBenefitAdapter(Context context, int textViewResourceId, ArrayList<Benefit> benefit) {
            super(context, textViewResourceId);
            this.context = context;
            if(benefit != null){
                this.benefit = benefit;
                this.origin = benefit;
            }

        }
        /**
         * Stores the item in the superclass and in both benefit and origin, so it shows now and is
         * kept in origin for later filter passes.
         */
        @Override
        public void add(Benefit benefit){
            super.add(benefit);
            this.benefit.add(benefit);
            this.origin.add(benefit);
        }

        public ArrayList<Benefit> getBenefit(){
            return benefit;
        }

        /**
         * The row count follows the shown list, so after filtering it equals the number of
         * matches; a null list gives 0.
         */
        @Override
        public int getCount() {
            return benefit != null ? benefit.size() : 0;
        }

        /**
         * position indexes the shown list, the same list onItemClick reads, so the tapped row and
         * the opened Benefit agree.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Benefit benefititem = benefit.get(position);

            LayoutInflater inflater = getLayoutInflater();
            ViewHolder viewHolder = new ViewHolder();
            // A recycled convertView is reused as it is and only a missing one is inflated; the
            // title is set again on every call.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_items, null);
            }

            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.title.setText(benefititem.getBenefittitle());
            convertView.setTag(viewHolder);
            return convertView;
        }

        @Override
        public Filter getFilter() {

            // A new Filter is built on each call; Android's Filter runs performFiltering on a
            // worker thread and publishResults on the UI thread.
            return new Filter() {
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the shown list with the filter result; when the query is empty this
                    // is a copy of origin.
                    benefit = (ArrayList<Benefit>) results.values;//filtered list
                    notifyDataSetChanged();
                }

                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults results = new FilterResults();

                    if (constraint.length() == 0) {
                        results.values = new ArrayList<Benefit>(origin);
                        results.count = origin.size();
                    }else{
                        ArrayList<Benefit> FilteredArrayNames = new ArrayList<Benefit>();
                        // Case-insensitive substring match on the title: the query "GYM" becomes
                        // "gym" and matches "Local Gym Offers" but not "Cycle scheme"; items with
                        // a null or empty title never match.
                        String filtertext = constraint.toString().toLowerCase();

                        for (int i = 0; i < origin.size(); i++) {
                            Benefit benefit = origin.get(i);
                            String dataNames = benefit.getBenefittitle();
                            if (!TextUtils.isEmpty(dataNames)) {
                                if (dataNames.toLowerCase().contains(filtertext)) {
                                    FilteredArrayNames.add(benefit);
                                }
                            }
                        }


                        results.count = FilteredArrayNames.size();
                        results.values = FilteredArrayNames;
                    }
                    return results;
                }
            };
        }
    }

    /**
     * Holder attached to each row as its tag; it stores only the title view.
     */
    static class ViewHolder {
        TextView title;

    }
}
