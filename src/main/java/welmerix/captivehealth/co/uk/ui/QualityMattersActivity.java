/*
 * Shows a searchable list of teams in a ListActivity. A QualityMatterController is created and
 * given this activity. showResult adds each team of a TeamList to the inner adapter, which keeps a
 * full list, origin, and a shown list, team. After every edit, the text in the search box is run
 * through the adapter's filter, which swaps the shown list for the teams whose name contains the
 * query, ignoring case. Tapping a row passes the shown team as a parcelable extra to
 * QualitymatterDetailsActivity.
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
import android.util.Log;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Iterator;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.QualityMatterController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class QualityMattersActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener, NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "QualityMattersActivity";
    private QualityMatterController controller;
    private ProgressDialog progressDialog;
    private EditText txtSearch;
    private TeamList teamList;
    private MyAdapter adapter;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Sets the slide animation used for the transition into this activity.
        overridePendingTransition(R.anim.slide_left_in,R.anim.slide_right_out);

        setContentView(R.layout.activity_qualitymatters);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        controller = new QualityMatterController();
        controller.create(this);
        // The adapter is built with no list, so it starts empty and is filled only through add.
        adapter = new MyAdapter(this, -1, null);

        txtSearch = (EditText) findViewById(R.id.txtSearch);

        // Only afterTextChanged does any work. Each edit filters the full list again with the
        // whole current text, so deleting characters widens the result again.
        txtSearch.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }


            @Override
            public void afterTextChanged(Editable s) {

                String text = s.toString();
                adapter.getFilter().filter(text);
            }
        });

        setListAdapter(adapter);


        getListView().setOnItemClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    private void setToolbar(Toolbar toolbar) {

        toolbar.setTitle(R.string.titlebar_qualitymatters);
        Theme theme = new Theme();
        theme.setToolbarThemeColor(toolbar);

    }

    /**
     * Appends each team of the result through the adapter's add, which also updates both of its
     * private lists. A result with a null team list adds nothing but still refreshes the view.
     * Passing the same result twice lists each team twice.
     */
    public void showResult(TeamList result) {
        if (result.getTeamList() != null) {

            Iterator<Team> iterator = result.getTeamList().iterator();
            Team team;
            while (iterator.hasNext()) {
                team = iterator.next();
                adapter.add(team);

            }
        }

        adapter.notifyDataSetChanged();


    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Back closes an open drawer first, and leaves the activity only when the drawer is closed.
     * The drawer is looked up again if onCreate found none.
     */
    @Override
    public void onBackPressed() {

        if(drawer == null)

        {
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * ArrayAdapter subclass that keeps two lists of its own: origin holds every added team, and
     * team holds what is shown. getCount, getItem and getView read only team, so a filter changes
     * what the list shows while origin stays whole.
     */
    private class MyAdapter extends ArrayAdapter<Team> {
        private ArrayList<Team> team = new ArrayList<Team>();
        private ArrayList<Team> origin = new ArrayList<Team>();
        private Context context;


        /**
         * The -1 resource id passed by the activity is never used for inflating, because getView
         * inflates list_items itself. When a list is given, both fields refer to that same list
         * object.
         */
        public MyAdapter(Context context, int textViewResourceId, ArrayList<Team> list) {
            super(context, textViewResourceId);
            this.context = context;

            if (list != null) {
                this.team = list;
                this.origin = list;
            }

        }

        /**
         * Adds to the superclass store and to both lists. When the adapter is built with null, as
         * the activity does, team and origin start as two separate lists, so each team lands once
         * in each. After a filter, team is the filter's own list, so a new team joins the current
         * view as well as origin.
         */
        @Override
        public void add(Team object) {
            super.add(object);
            team.add(object);
            origin.add(object);
        }

        @Override
        public int getCount() {
            return ((team != null) ? team.size() : 0);
        }

        // Items come from the filtered list that getView shows.
        @Override
        public Team getItem(int position) {
            return team.get(position);
        }


        /**
         * Reuses a recycled row when one is passed in, otherwise inflates list_items. Either way,
         * the title is set from the shown list's team at that position.
         */
        @Override
        public View getView(int position, View rowView, ViewGroup parent) {
            View view = rowView;
            Team team = this.team.get(position);
            LayoutInflater inflater = getLayoutInflater();
            ViewHolder holder = new ViewHolder();
            if (view == null) {
                view = inflater.inflate(R.layout.list_items, null);

            }
            holder.title = (TextView) view.findViewById(androidx.media.R.id.title);

            holder.title.setText(team.getTeamname());

            view.setTag(holder);

            return view;


        }

        /**
         * A new Filter is made on every call, and the search box calls this for each text change.
         * Per the platform Filter, performFiltering runs on a worker thread and publishResults on
         * the UI thread.
         */
        @Override
        public Filter getFilter() {
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint,
                                              Filter.FilterResults results) {
                    // After a filter, team is either a copy of origin (empty query) or a new list
                    // of matches.
                    team = (ArrayList<Team>) results.values;
                    notifyDataSetChanged();

                }


                @Override
                protected Filter.FilterResults performFiltering(CharSequence constraint) {
                    Filter.FilterResults result = new Filter.FilterResults();
                    // Empty query returns a copy of the unfiltered list, so add does not put a team
                    // into one list twice.
                    if (constraint.length() == 0) {
                        result.values = new ArrayList<Team>(origin);
                        result.count = origin.size();
                        return result;
                    }
                    ArrayList<Team> newResults = new ArrayList<Team>();
                    // Matching is a case-insensitive substring test on the team name: for the
                    // query "Ward", a team named "North ward" matches because both sides are
                    // lowercased. Teams with a null or empty name never match a non-empty query.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < origin.size(); i++) {
                        Team team = origin.get(i);

                        String teamdep = team.getTeamname();

                        if (!TextUtils.isEmpty(teamdep)) {
                            if(teamdep.toLowerCase().contains(constraint)) {
                                newResults.add(team);
                            }
                        }

                    }
                    result.values = newResults;
                    result.count = newResults.size();
                    return result;
                }
            };

            return filter;
        }


    }

    /**
     * view holder for efficient processing of list items
     */
    static class ViewHolder {

        TextView title;

    }

    public void showError(VolleyError error) {

    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return navigationController.onNavigationItemSelected(this, menuItem.getItemId(), drawer);

    }

    /**
     * position indexes the filtered list, and adapter.getItem reads that same list, so the team
     * opened is the row tapped even while a search is active.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Team team = adapter.getItem(position);
        Intent intent = new Intent(this, QualitymatterDetailsActivity.class);
        // Team is passed as a Parcelable; the details screen reads it back with getParcelable
        // under TEAM_TAG.
        intent.putExtra(QualitymatterDetailsActivity.TEAM_TAG, team);
        startActivity(intent);

    }
}
