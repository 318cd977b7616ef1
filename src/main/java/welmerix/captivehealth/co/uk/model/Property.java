/*
 * Describes one selectable property and its possible values, read by Gson from JSON keys such as
 * PropertyId and Values, and passable as a Parcelable. Selection state is not taken from the
 * parsed values: getSelectedValues asks PropertyValue.isSelected, which consults
 * PropertyManager.INSTANCE by value ID, and getSelectedValuesAsText builds on that list.
 * Visibility follows a parent chain. A property with a parent ID is shown only when
 * PropertyManager finds the parent and that parent has at least one selected value, and values are
 * filtered the same way by their own parent value.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import welmerix.captivehealth.co.uk.utils.PropertyManager;

public class Property implements Parcelable {

    @SerializedName("PropertyId")
    private Integer propertyId;
    @SerializedName("Label")
    private String label;
    @SerializedName("Mandatory")
    private Boolean mandatory;
    @SerializedName("ParentPropertyId")
    private Integer parentPropertyId;
    @SerializedName("SelectMultiple")
    private Boolean selectMultiple;
    @SerializedName("Values")
    private List<PropertyValue> values = null;

    /**
     * Reads fields with readValue in the same order writeToParcel writes them, so boxed nulls
     * survive the round trip; values is created first because readList fills an existing list
     * rather than returning one.
     */
    protected Property(Parcel in) {
        propertyId = (Integer) in.readValue(Integer.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
        mandatory = (Boolean) in.readValue(Boolean.class.getClassLoader());
        parentPropertyId = (Integer) in.readValue(Integer.class.getClassLoader());
        selectMultiple = (Boolean) in.readValue(Boolean.class.getClassLoader());
        values = new ArrayList<>();
        in.readList(values, PropertyValue.class.getClassLoader());
    }

    public Property() {
    }

    public Integer getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(Integer propertyId) {
        this.propertyId = propertyId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean getMandatory() {
        return mandatory;
    }

    public void setMandatory(Boolean mandatory) {
        this.mandatory = mandatory;
    }

    public Integer getParentPropertyId() {
        return parentPropertyId;
    }

    public void setParentPropertyId(Integer parentPropertyId) {
        this.parentPropertyId = parentPropertyId;
    }

    public Boolean getSelectMultiple() {
        return selectMultiple;
    }

    public void setSelectMultiple(Boolean selectMultiple) {
        this.selectMultiple = selectMultiple;
    }

    public List<PropertyValue> getValues() {
        return values;
    }

    /**
     * Replaces the list reference and then calls sortValues, so any ordering rule for values
     * belongs in that method.
     */
    public void setValues(List<PropertyValue> values) {
        this.values = values;
        sortValues();
    }

    public void sortValues() {
    }

    /**
     * Joins the selected labels with a comma and a space: for values A, B and C with A and C
     * selected the result is "A, C", and with none selected it is an empty string.
     */
    public String getSelectedValuesAsText() {

        ArrayList<String> selectedItemsAsStrings = new ArrayList<String>();

        ArrayList<PropertyValue> selectedValues = getSelectedValues();
        for (PropertyValue v : selectedValues) {
            selectedItemsAsStrings.add(v.getLabel());
        }

        return TextUtils.join(", ", selectedItemsAsStrings);
    }

    /**
     * Returns a new list on each call, in the order of getValues, so callers may change it without
     * altering the property's own list.
     */
    public ArrayList<PropertyValue> getSelectedValues() {
        ArrayList<PropertyValue> result = new ArrayList<>();

        for (PropertyValue v : getValues()) {
            if (v.isSelected()) result.add(v);
        }

        return result;
    }

    public ArrayList<PropertyValue> getVisibleValues() {
        ArrayList<PropertyValue> result = new ArrayList<>();

        for (PropertyValue v : getValues()) {
            if (v.isVisible()) result.add(v);
        }

        return result;
    }

    public Boolean isVisible() {
        // A property with no parent ID counts as visible without consulting PropertyManager.
        if (getParentPropertyId() == null) return true;
        Property parent = PropertyManager.INSTANCE.getPropertyForID(getParentPropertyId());

        // A property is visible only when the parent property has a value selected
        return parent != null && parent.getSelectedValues().size() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Boolean and Integer fields go through writeValue, so null stays distinct from false or zero
     * after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(propertyId);
        dest.writeValue(label);
        dest.writeValue(mandatory);
        dest.writeValue(parentPropertyId);
        dest.writeValue(selectMultiple);
        dest.writeList(values);
    }

    public static final Creator<Property> CREATOR = new Creator<Property>() {
        @Override
        public Property createFromParcel(Parcel in) {
            return new Property(in);
        }

        @Override
        public Property[] newArray(int size) {
            return new Property[size];
        }
    };
}
