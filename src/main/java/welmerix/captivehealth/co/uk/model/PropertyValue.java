/*
 * One choice within a Property, parsed by Gson from keys such as ValueId and Selected, and
 * passable as a Parcelable through boxed readValue and writeValue calls in matching order. Both
 * whether it counts as selected and whether it is visible under its parent value are answered by
 * PropertyManager.INSTANCE from value IDs, not from the parsed Selected field.
 */
package welmerix.captivehealth.co.uk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import welmerix.captivehealth.co.uk.utils.PropertyManager;

public class PropertyValue implements Parcelable {

    @SerializedName("ValueId")
    private Integer valueId;
    @SerializedName("Label")
    private String label;
    @SerializedName("ParentValueId")
    private Integer parentValueId;
    @SerializedName("Weight")
    private Integer weight;
    @SerializedName("Selected")
    private Boolean selected;

    /**
     * Reads the five boxed fields in the order writeToParcel writes them, keeping any nulls.
     */
    protected PropertyValue(Parcel in) {
        valueId = (Integer) in.readValue(Integer.class.getClassLoader());
        label = (String) in.readValue(String.class.getClassLoader());
        parentValueId = (Integer) in.readValue(Integer.class.getClassLoader());
        weight = (Integer) in.readValue(Integer.class.getClassLoader());
        selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public PropertyValue() {
    }

    public Integer getValueId() {
        return valueId;
    }

    public void setValueId(Integer valueId) {
        this.valueId = valueId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getParentValueId() {
        return parentValueId;
    }

    public void setParentValueId(Integer parentValueId) {
        this.parentValueId = parentValueId;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    /**
     * Returns the Selected flag as parsed from JSON; isSelected does not read it.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Asks PropertyManager whether this value's ID is selected, so the answer can change without
     * this object changing.
     */
    public Boolean isSelected() {
        return PropertyManager.INSTANCE.isValueSelected(getValueId());
    }

    /**
     * A value with no parent is visible; otherwise it is visible only while its parent value ID is
     * selected, so a child with ParentValueId 7 appears once value 7 is selected.
     */
    public Boolean isVisible() {
        if (getParentValueId() == null) return true;
        if (getParentValueId() != null && PropertyManager.INSTANCE.isValueSelected(getParentValueId())) {
            return true;
        } else return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(valueId);
        dest.writeValue(label);
        dest.writeValue(parentValueId);
        dest.writeValue(weight);
        dest.writeValue(selected);
    }

    public static final Creator<PropertyValue> CREATOR = new Creator<PropertyValue>() {
        @Override
        public PropertyValue createFromParcel(Parcel in) {
            return new PropertyValue(in);
        }

        @Override
        public PropertyValue[] newArray(int size) {
            return new PropertyValue[size];
        }
    };
}
