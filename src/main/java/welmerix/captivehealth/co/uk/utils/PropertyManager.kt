/*
 * One process-wide holder for properties and selected value ids. resetProperties clears both
 * lists; without that call, addProperty keeps appending to the earlier entries.
 */
package welmerix.captivehealth.co.uk.utils

import welmerix.captivehealth.co.uk.model.Property

/**
 * Holds the user's properties and the ids of the selected values, rebuilt from each properties
 * response.
 */
object PropertyManager {
    private val properties = ArrayList<Property>()
    private val selectedValues = ArrayList<Int>()

    fun resetProperties() {
        properties.clear()
        selectedValues.clear()
    }

    fun addProperty(property: Property) {
        properties.add(property)
    }

    fun getPropertyForID(id: Int?): Property? {
        return properties.firstOrNull { it.propertyId == id }
    }

    fun getVisibleProperties(): ArrayList<Property> {
        return ArrayList(properties.filter { it.isVisible() })
    }

    fun markValueAsSelected(valueId: Int?) {
        // Keeps ids unique: an id that is already there is not added a second time.
        if (valueId != null && !selectedValues.contains(valueId)) selectedValues.add(valueId)
    }

    fun toggleValueSelectedState(valueId: Int?) {
        if (valueId == null) return
        // remove returns false when the id was absent, so one call selects an unselected id and
        // deselects a selected one.
        if (!selectedValues.remove(valueId)) selectedValues.add(valueId)
    }

    fun isValueSelected(valueId: Int?): Boolean {
        return valueId != null && selectedValues.contains(valueId)
    }

    fun getSelectedValues(): ArrayList<Int> {
        // Returns a copy, so callers cannot change the stored selection.
        return ArrayList(selectedValues)
    }
}
