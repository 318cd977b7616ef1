/*
 * Tests the about-me screens reached from settings. propertiesOf logs in, opens settings, waits
 * for its profile request, taps the about-me button and waits for the property rows. valuesOf taps
 * a row to open PropertyValuesActivity for it, and value reads the check box of one value row.
 * Each save is checked by waiting for one finished SavePropertiesRequest and then reading the
 * selection back from the server through stored. The tests cover a multi-choice toggle that keeps
 * the screen open, a single choice that replaces the old value and returns to the list, and a
 * refused save reported by a toast.
 */
package welmerix.captivehealth.co.uk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import welmerix.captivehealth.co.uk.R;
import welmerix.captivehealth.co.uk.StandInTest;
import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Property;
import welmerix.captivehealth.co.uk.model.PropertyValue;
import welmerix.captivehealth.co.uk.requests.PropertiesRequest;
import welmerix.captivehealth.co.uk.requests.ProfileRequest;
import welmerix.captivehealth.co.uk.requests.SavePropertiesRequest;

public class PropertiesActivityTest extends StandInTest {

    /** The about-me screen as settings opens it, with the user's properties shown. */
    private PropertiesActivity propertiesOf(String user, String password) {
        logIn(user, password);
        SettingsActivity settings = openRoute("content://settings", SettingsActivity.class);
        // The about-me button is tapped only after the one profile request has finished.
        waitForFinishedRequests(ProfileRequest.class, 1);
        settings.findViewById(R.id.btn_aboutme).performClick();
        PropertiesActivity activity = startScreen(started(settings), PropertiesActivity.class);
        LinearLayout list = activity.findViewById(R.id.aboutmelist);
        // Property rows are added once the properties load, so the caller always gets a filled
        // list.
        waitFor(() -> list.getChildCount() > 0);
        return activity;
    }

    private static View row(PropertiesActivity activity, int i) {
        return ((LinearLayout) activity.findViewById(R.id.aboutmelist)).getChildAt(i);
    }

    private static String rowText(PropertiesActivity activity, int i, int id) {
        return text(row(activity, i), id);
    }

    /** The values screen that a tap on a property row opens. */
    private static PropertyValuesActivity valuesOf(PropertiesActivity activity, int row) {
        row(activity, row).performClick();
        return startScreen(started(activity), PropertyValuesActivity.class);
    }

    private static CheckBox value(PropertyValuesActivity activity, int i) {
        // In each value row, the check box has the id txt_feed.
        return ((LinearLayout) activity.findViewById(R.id.property_value_listitem)).getChildAt(i).findViewById(R.id.txt_feed);
    }

    /** Labels of the values the stand-in has stored as selected for a property. */
    private static List<String> stored(int propertyId) {
        List<String> out = new ArrayList<>();
        // The properties are fetched afresh from the server, so the result shows what was saved
        // rather than what the screen displays.
        for (Property p : fetchFromServer(PropertiesRequest::new).getPropertyList()) {
            // Properties with other ids are skipped. For example, stored(3) collects the labels of
            // the selected values of property 3 only.
            if (p.getPropertyId() != propertyId) continue;
            for (PropertyValue v : p.getValues()) if (v.getSelected()) out.add(v.getLabel());
        }
        return out;
    }

    @Test
    public void showsThePropertiesWithTheirSelectedValues() {
        PropertiesActivity activity = propertiesOf("jsmith", "secret1");

        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.aboutmelist)).getChildCount());
        assertEquals("Staff group", rowText(activity, 0, androidx.media.R.id.title));
        assertEquals("Medical", rowText(activity, 0, worcester.staff.connect.R.id.subtitle));
        assertEquals("Specialty", rowText(activity, 1, androidx.media.R.id.title));
        assertEquals("Acute medicine", rowText(activity, 1, worcester.staff.connect.R.id.subtitle));
        assertEquals("Site", rowText(activity, 2, androidx.media.R.id.title));
        // This user has no selected value for Site, so its subtitle is empty.
        assertEquals("", rowText(activity, 2, worcester.staff.connect.R.id.subtitle));

        row(activity, 1).performClick();
        Intent values = started(activity);
        assertEquals(PropertyValuesActivity.class.getName(), values.getComponent().getClassName());
        // The Specialty row at index 1 opens with PROPERTY set to 2. Because the default passed is
        // 0, a missing extra would fail the check.
        assertEquals(2, values.getIntExtra(PropertyValuesActivity.PROPERTY, 0));
    }

    @Test
    public void togglingAValueSavesTheSelection() {
        // Row 2 is Site, which offers several choices and is read back as property 3.
        PropertyValuesActivity activity = valuesOf(propertiesOf("cgreen", "secret71"), 2);
        assertEquals("Site", text(activity, R.id.titletext));
        assertEquals("Choose one or more", text(activity, R.id.sub_titletext));
        assertEquals("Royal", value(activity, 0).getText().toString());
        // Royal starts unchecked, so the click selects it.
        assertFalse(value(activity, 0).isChecked());

        value(activity, 0).performClick();
        // Each click sends a save, and the test waits for exactly one to finish before checking.
        waitForFinishedRequests(SavePropertiesRequest.class, 1);

        assertTrue(value(activity, 0).isChecked());
        // With several choices allowed, the screen stays open after a good save and shows no
        // toast.
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Royal"), stored(3));
    }

    @Test
    public void aFailedSaveIsTold() {
        PropertyValuesActivity activity = valuesOf(propertiesOf("jsmith", "secret1"), 2);
        // The server has forgotten the session, so it refuses the save.
        StaffApplication.getInstance().getCookieStore().removeAll();

        value(activity, 1).performClick();
        waitForFinishedRequests(SavePropertiesRequest.class, 1);

        // The refused save is reported with the save_failed text as a toast.
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSingleChoiceReplacesTheOldValueAndGoesBack() {
        // Row 0 is Staff group, a single choice read back as property 1, whose first value starts
        // checked.
        PropertyValuesActivity activity = valuesOf(propertiesOf("cgreen", "secret71"), 0);
        assertEquals("Choose one", text(activity, R.id.sub_titletext));
        assertTrue(value(activity, 0).isChecked());
        assertEquals("Nursing", value(activity, 1).getText().toString());

        // Picking Nursing must replace the checked value, not add to it.
        value(activity, 1).performClick();
        waitForFinishedRequests(SavePropertiesRequest.class, 1);

        // After a single choice is saved, the screen finishes itself and starts the property list.
        assertTrue(activity.isFinishing());
        Intent list = started(activity);
        assertEquals(PropertiesActivity.class.getName(), list.getComponent().getClassName());
        // The list below is started afresh in place, not stacked again on top of it.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, list.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only Nursing is stored, so the earlier value is no longer selected on the server.
        assertEquals(List.of("Nursing"), stored(1));
    }
}
