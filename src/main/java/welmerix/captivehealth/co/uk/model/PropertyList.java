/*
 * Holds a list of properties in the public field propertyList; it has no SerializedName
 * annotation, so Gson matches the JSON key by the field name propertyList.
 */
package welmerix.captivehealth.co.uk.model;

import java.util.ArrayList;

public class PropertyList {
    public ArrayList<Property> propertyList;

    public ArrayList<Property> getPropertyList() {
        return propertyList;
    }
}
