/*
 * Loads the property list for PropertiesActivity and stores it in the shared
 * PropertyManager.INSTANCE rather than handing it to the activity. On success the store is reset,
 * each property is added with its selected values marked by id, and only then is the activity told
 * to show the result.
 */
package welmerix.captivehealth.co.uk.ui.controller;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import welmerix.captivehealth.co.uk.StaffApplication;
import welmerix.captivehealth.co.uk.model.Property;
import welmerix.captivehealth.co.uk.model.PropertyList;
import welmerix.captivehealth.co.uk.model.PropertyValue;
import welmerix.captivehealth.co.uk.requests.PropertiesRequest;
import welmerix.captivehealth.co.uk.ui.PropertiesActivity;
import welmerix.captivehealth.co.uk.utils.PropertyManager;

public class PropertiesController implements Response.ErrorListener, Response.Listener<PropertyList> {

    private static final String TAG = PropertiesController.class.getName();
    private PropertiesActivity propertiesActivity;

    public PropertiesController() {
    }

    public void create(PropertiesActivity propertiesActivity) {
        this.propertiesActivity = propertiesActivity;
        StaffApplication.getInstance().getVolleyQueue().add(new PropertiesRequest(this, this));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TAG, "error");
        propertiesActivity.showError(error);
    }

    @Override
    public void onResponse(PropertyList response) {
        // Called before the loop, so this response's properties go into a freshly reset store.
        PropertyManager.INSTANCE.resetProperties();

        for (Property property : response.getPropertyList()) {
            PropertyManager.INSTANCE.addProperty(property);

            for (PropertyValue propertyValue : property.getValues()) {
                // For example, a property with values 3 and 7 where only 7 is selected is added,
                // and just 7 is marked.
                if (propertyValue.getSelected()) {
                    PropertyManager.INSTANCE.markValueAsSelected(propertyValue.getValueId());
                }
            }
        }

        // Called with no arguments, after every property and selection is in
        // PropertyManager.INSTANCE.
        propertiesActivity.showResult();
    }
}
