/*
 * Lists teams in a toolbar screen with a navigation drawer and a search action. onCreate installs
 * the toolbar, hands itself to a WhoswhoController and attaches an empty adapter to the list view.
 * showResult hides the progress bar and fills the adapter from a TeamList. Tapping a row opens
 * TeamDetailsActivity with that Team, and the search item opens WhosWhoSearchActivity. Back and
 * drawer handling follow the same NavigationController pattern as the vacancy screens.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.TeamList;
import welmerix.captivehealth.co.uk.model.legacy.Team;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.WhoswhoController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class WhoswhoActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    private DrawerLayout drawer;
    private MyAdapter adapter;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_whoswho);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        // The toolbar must be the support action bar before setToolbar runs, because setToolbar
        // calls getSupportActionBar, which returns null until then.
        setSupportActionBar(toolbar);

        setToolbar(toolbar);

        WhoswhoController controller = new WhoswhoController();
        controller.create(this);

        // -1 is never inflated because getView is overridden, and null starts the adapter on its
        // own empty list.
        adapter = new MyAdapter(this,  -1, null);
        ListView listView = findViewById(worcester.staff.connect.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        getSupportActionBar().setTitle(R.string.titlebar_whoswho);
        new Theme().setToolbarThemeColor(toolbar);
    }

    @Override
    public void onClick(View view) {

    }

    public void showResult(TeamList teamList) {
        // The progress bar is hidden as soon as a result arrives, even when the list is null and
        // nothing is added.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (teamList.getTeamList() != null) {
            for (Team team : teamList.getTeamList()) {
                adapter.add(team);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void showError(VolleyError error) {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this, TeamDetailsActivity.class);
        // The Team is passed under the "team_tags" key. getItem reads ArrayAdapter's storage,
        // which add keeps aligned with the adapter's own list.
        intent.putExtra("team_tags", adapter.getItem(position));
        startActivity(intent);
    }

    /**
     * Holds the teams twice, in ArrayAdapter's storage and in its own list. add appends to both,
     * while getCount and getView read the own list. Rows and getItem therefore stay aligned only
     * while items enter through add.
     */
    private class MyAdapter extends ArrayAdapter<Team> {

        ViewHolder viewHolder;
        private ArrayList<Team> team = new ArrayList<>();

        public MyAdapter(Context context, int resource, ArrayList<Team> teamRef) {
            super(context, resource);

            if (teamRef != null) {
                this.team = teamRef;
            }
        }

        @Override
        public void add(Team teamRef) {
            super.add(teamRef);
            this.team.add(teamRef);
        }

        @Override
        public int getCount() {
            // Counting the own list keeps the row count equal to the entries that getView can
            // read.
            return this.team != null ? this.team.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Team app = this.team.get(position);
            LayoutInflater inflater = getLayoutInflater();
            viewHolder = new ViewHolder();
            if (convertView == null) {
                // Inflating against parent with attachToRoot false lets the row take its layout
                // params from the list without adding it; the ListView attaches the returned view
                // itself.
                convertView = inflater.inflate(R.layout.list_items, parent, false);
            }
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.title.setText(app.getTeamname());
            convertView.setTag(viewHolder);
            return convertView;
        }
    }

    static class ViewHolder {
        TextView title;
    }

    @Override
    public void onBackPressed() {
        if(drawer == null){
            drawer = findViewById(worcester.staff.connect.R.id.drawer_layout);
        }
        // With the drawer open at the start edge, back only closes the drawer; otherwise the
        // default back handling finishes the activity.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.whos_who, menu);
        // Returning true makes the inflated menu, including the search item, appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the search screen from the action bar search item.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.app_bar_search) {
            Intent intent = new Intent(this, WhosWhoSearchActivity.class);
            startActivity(intent);
            return true;
        }

        // Any other item falls back to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
