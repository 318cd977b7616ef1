/*
 * Shows a list of vacancies in a ListActivity with a navigation drawer. onCreate builds the
 * screen, hands itself to a VacancyController and installs an empty adapter. showResult later
 * fills that adapter from a VacancyList, and showError reports a failed load in a dialog. Tapping
 * a row passes the chosen Vacancy to VacancyDetailsActivity. The back key and the drawer menu are
 * handled through the shared NavigationController singleton.
 */
package welmerix.captivehealth.co.uk.ui;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Vacancy;
import welmerix.captivehealth.co.uk.model.VacancyList;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.VacancyController;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class VacancyActivity extends ListActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    private VacancyController controller;
    private DrawerLayout drawer;
    private MyAdapter adapter;
    private VacancyList vacancyList;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        setContentView(R.layout.activity_vacancy);
        drawer = findViewById(R.id.drawer_layout);
        // The navigation menu listener is wired only when the layout contains a drawer; a null
        // drawer skips it.
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        controller = new VacancyController();
        controller.create(this);

        // The resource id is never inflated because getView is overridden, so -1 is never used.
        // Passing null starts the adapter with its own empty list.
        adapter = new MyAdapter(this,  -1, null);

        setListAdapter(adapter);
        getListView().setOnItemClickListener(this);

        // Window.setStatusBarColor exists only from API 21, hence the guard. Color.parseColor
        // throws IllegalArgumentException if the CMS header colour string is not a valid colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.titlebar_vacancy);
        new Theme().setToolbarThemeColor(toolbar);
    }

    /**
     * Shows a one-button dialog; the neutral button cancels the dialog, which also dismisses it.
     */
    private void alertMessage(String title, String message) {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setNeutralButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Appends every vacancy to the adapter without clearing it first, so a second call lists each
     * entry again. notifyDataSetChanged redraws the list once, after all the adds.
     */
    public void showResult(VacancyList vacancyList) {
        for (Vacancy app : vacancyList.getVacancyList()) {
            adapter.add(app);
        }
        adapter.notifyDataSetChanged();
    }

    public void showError(VolleyError error) {
        alertMessage(getString(R.string.error), getString(R.string.load_failed));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // getItem reads ArrayAdapter's internal storage, which MyAdapter.add keeps in step with
        // its own list, so the position matches the row that was tapped. Vacancy must be
        // Parcelable or Serializable for this putExtra overload to apply.
        Intent intent = new Intent(this, VacancyDetailsActivity.class);
        intent.putExtra(VacancyDetailsActivity.VACANCY, adapter.getItem(position));
        startActivity(intent);
    }

    /**
     * Keeps its own list in parallel with ArrayAdapter's storage: add writes to both, getView
     * reads the own list, and getCount and getItem come from the superclass. Because of this,
     * items must only be added through add.
     */
    private class MyAdapter extends ArrayAdapter<Vacancy> {

        private ArrayList<Vacancy> vacancy = new ArrayList<>();
        private Context context;
        ViewHolder viewHolder;

        public MyAdapter(Context context, int resource, ArrayList<Vacancy> vacancyRef) {
            super(context, resource);
            this.context = context;

            if (vacancyRef != null) {
                this.vacancy = vacancyRef;
            }
        }

        @Override
        public void add(Vacancy vacancyRef) {
            super.add(vacancyRef);
            this.vacancy.add(vacancyRef);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given and inflates list_items otherwise. A fresh
            // ViewHolder is made on each call and stored as the row's tag.
            Vacancy app = this.vacancy.get(position);
            LayoutInflater inflater = getLayoutInflater();
            viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_items, null);
            }
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.title.setText(app.getTitle());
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
        // Routing is delegated to the shared NavigationController, which is given this activity
        // and the drawer; its return value is passed straight back.
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }
}
