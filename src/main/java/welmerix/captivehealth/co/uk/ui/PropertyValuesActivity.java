/*
 * Shows the visible values of one property, found by the int id in the PROPERTY extra, as
 * checkboxes inflated from a row layout. Each checkbox carries its PropertyValue as its tag.
 * onCheckedChanged uses that tag to flip the value's state in PropertyManager.INSTANCE, rebuild
 * the list, and queue a SavePropertiesRequest on the app's Volley queue. The activity is both
 * listener and error listener for that request. For a single-choice property, a change also leaves
 * the screen through onBackPressed, which reopens PropertiesActivity.
 */
package welmerix.captivehealth.co.uk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Property;
import welmerix.captivehealth.co.uk.model.PropertyValue;
import welmerix.captivehealth.co.uk.requests.SavePropertiesRequest;
import welmerix.captivehealth.co.uk.ui.controller.NavigationController;
import welmerix.captivehealth.co.uk.utils.PropertyManager;

import uk.co.melrevio.connectsdk.services.CMS;

/**
 * Lists the visible values of one property as checkboxes and saves every selection change to the
 * server; a failed save is told in a Toast.
 */
public class PropertyValuesActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, Response.ErrorListener, Response.Listener<Boolean>, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Intent extra key under which callers pass the property id as an int; it is public and not
     * final.
     */
    public static String PROPERTY = "propertyid";
    private Property property;
    private TextView title;
    private TextView subtitle;
    private DrawerLayout drawer;
    private NavigationController navigationController = NavigationController.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // A missing extra gives 0, which is looked up like any other id. setupUI reads property
        // straight away, so the lookup has to return a property for the id.
        int propertyID = getIntent().getIntExtra(PROPERTY, 0);
        property = PropertyManager.INSTANCE.getPropertyForID(propertyID);
        // The content view must be set before any findViewById below. The drawer may be absent
        // from this layout, and then no navigation listener is attached.
        setContentView(R.layout.activity_about_me_property);
        drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        setupUI();

        Toolbar toolbar = findViewById(worcester.staff.connect.R.id.toolbar);
        setToolbar(toolbar);

        // setStatusBarColor needs API 21, hence the version check. Color.parseColor throws
        // IllegalArgumentException if the header colour string is not in a form it can parse.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor(CMS.INSTANCE.getHeaderColor()));
        }

    }

    /**
     * Sets the title and lets the SDK Theme colour the toolbar; the toolbar is not installed as
     * the support action bar here.
     */
    private void setToolbar(Toolbar toolbar) {

        toolbar.setTitle(R.string.titlebar_settings);
        uk.co.melrevio.connectsdk.services.Theme theme = new uk.co.melrevio.connectsdk.services.Theme();
        theme.setToolbarThemeColor(toolbar);

    }
    /**
     * Rebuilds the checkbox list from PropertyManager's current state. It runs on create and again
     * after every toggle. With a null or empty value list it returns before touching any view, so
     * title, subtitle and any earlier rows stay as they were.
     */
    private void setupUI() {

        ArrayList<PropertyValue> propertyValues = property.getVisibleValues();

        if (propertyValues == null || propertyValues.size() == 0) {
            return;
        }

        title = findViewById(R.id.titletext);
        title.setText(property.getLabel());

        subtitle = findViewById(R.id.sub_titletext);
        subtitle.setText(property.getSelectMultiple() ? "Choose one or more" : "Choose one");

        LinearLayout container = findViewById(R.id.property_value_listitem);
        LayoutInflater layoutInflater = this.getLayoutInflater();

        // Old rows are dropped first, so repeated calls do not append a second copy of every
        // value.
        container.removeAllViewsInLayout();

        for (int i = 0; i < propertyValues.size(); i++) {

            PropertyValue propertyValue = propertyValues.get(i);

            LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.feed_item, null);

            CheckBox propertyCheckbox = layout.findViewById(R.id.txt_feed);
            propertyCheckbox.setText(propertyValue.getLabel());

            // The checked state is set before the listener is attached, so restoring a selected
            // value does not fire onCheckedChanged or send a save.
            if (propertyValue.isSelected()) {
                propertyCheckbox.setChecked(true);
            }

            propertyCheckbox.setOnCheckedChangeListener(this);

            container.addView(layout);

            // onCheckedChanged reads this tag back to learn which value the box stands for.
            propertyCheckbox.setTag(propertyValue);

        }

    }


    /**
     * Example for a single-choice property with values A (selected) and B, where the user ticks B.
     * The loop visits the selected values {A}; A's id differs from B's, so A is toggled off. B is
     * then toggled on, the list is redrawn, the save holds B, and the screen closes.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        PropertyValue propertyValue = (PropertyValue) compoundButton.getTag();

        // A checkbox without a tag has no value to toggle, so the screen is left instead.
        if (propertyValue == null) {
            onBackPressed();
            return;
        }

        // A single-choice property keeps one value: any other selected value is cleared first.
        if (!property.getSelectMultiple()) {
            for (PropertyValue selected : property.getSelectedValues()) {
                if (!selected.getValueId().equals(propertyValue.getValueId())) PropertyManager.INSTANCE.toggleValueSelectedState(selected.getValueId());
            }
        }

        // The manager's state is flipped rather than set from isChecked. The loop above skipped
        // this value, so it is toggled exactly once.
        PropertyManager.INSTANCE.toggleValueSelectedState(propertyValue.getValueId());

        // The redraw makes every box show the manager's state, including values cleared by the
        // loop above.
        setupUI();

        // The request carries every selected value PropertyManager holds, not only this
        // property's.
        StaffApplication.getInstance().getVolleyQueue().add(new SavePropertiesRequest(PropertyManager.INSTANCE.getSelectedValues(), this, this));

        if (!property.getSelectMultiple()) {
            onBackPressed();
        }

    }

    @Override
    public void onBackPressed() {

        // After the normal back handling, the properties list is started again as a fresh
        // activity in place of the one below.
        super.onBackPressed();

        Intent intent = new Intent(this, PropertiesActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }
    /**
     * Drawer menu choices go to the shared NavigationController together with this activity and
     * the drawer, which is null when the layout has none.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return navigationController.onNavigationItemSelected(this, menuItem.getItemId(), drawer);

    }
    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(this, R.string.save_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * A successful save needs no feedback, so the Boolean result is ignored.
     */
    @Override
    public void onResponse(Boolean response) {
    }
}
