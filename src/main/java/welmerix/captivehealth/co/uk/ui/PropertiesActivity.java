/*
 * Settings-style screen that lists the visible properties, each row showing a label and its
 * selected values as text, and opens a value editor for the tapped one. onCreate hands this
 * activity to a PropertiesController; showResult then reads PropertyManager's visible properties
 * and inflates one row per property, tagging each row with its Property. onClick reads that tag
 * and starts PropertyValuesActivity for a result, while a view with no Property tag acts as back.
 * Back finishes this screen and starts SettingsActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.model.Property;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.ui.controller.PropertiesController;
import welmerix.captivehealth.co.uk.utils.PropertyManager;

import uk.co.melrevio.connectsdk.services.CMS;
import uk.co.melrevio.connectsdk.services.Theme;

public class PropertiesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{

    private PropertiesController controller;
    private NavigationController navigationController = NavigationController.getInstance();
    private DrawerLayout drawer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // showResult adds its rows to the aboutmelist container in this layout.
        setContentView(R.layout.activity_about_me);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        controller = new PropertiesController();
        // The layout is already set when the controller is created, and showResult looks up its
        // container in that layout.
        controller.create(this);
        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        // Change the status bar colour on devices running >= Lollipop.

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }
    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle(R.string.titlebar_settings);
        final Theme t = new Theme();
        t.setToolbarThemeColor(toolbar);
    }

    /**
     * Public with a View parameter so a layout can name it as a click handler; rows built in
     * showResult carry their Property as tag, and any view without one triggers onBackPressed.
     */
    public void onClick(View v) {
        final Property property = (Property)v.getTag();
        if (property == null) {
            this.onBackPressed();
            return;
        }
        final Intent i = new Intent(this, PropertyValuesActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only the property id is passed, under PropertyValuesActivity.PROPERTY, and request code
        // 1 tags the result.
        i.putExtra(PropertyValuesActivity.PROPERTY, property.getPropertyId());
        startActivityForResult(i, 1);
    }

    public void showError(VolleyError error) {
    }

    public void showResult() {
        // Rows are appended without clearing the container first, so calling this twice lists
        // every property twice.
        ArrayList<Property> properties = PropertyManager.INSTANCE.getVisibleProperties();
        LinearLayout ll = findViewById(R.id.aboutmelist);
        LayoutInflater linf = getLayoutInflater();
        RelativeLayout rl;
        for (Property property: properties) {
            // Each row is inflated with a null root and then added to the list; its tag lets
            // onClick recover the Property.
            rl = (RelativeLayout)linf.inflate(R.layout.property_list, null);
            TextView tv = rl.findViewById(androidx.media.R.id.title);
            tv.setText(property.getLabel());
            tv = rl.findViewById(worcester.staff.connect.R.id.subtitle);
            // The subtitle holds the current selection as rendered by getSelectedValuesAsText.
            tv.setText(property.getSelectedValuesAsText());
            rl.setTag(property);
            ll.addView(rl);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes this screen first, then starts settings as a new activity in place of the one
        // below, so back always leads to settings.
        super.onBackPressed();
        final Intent i = new Intent(this, SettingsActivity.class);
        // CLEAR_TOP removes any activities above an existing settings screen in the task, so
        // repeated trips do not stack settings screens.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        return navigationController.onNavigationItemSelected(this, item.getItemId(), drawer);
    }
}
