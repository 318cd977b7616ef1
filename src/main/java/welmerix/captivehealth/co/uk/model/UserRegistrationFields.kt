/*
 * Answers whether a registration field with a given name is in the list.
 */
package welmerix.captivehealth.co.uk.model

import java.util.ArrayList

data class UserRegistrationFields(
        private val fields: ArrayList<UserRegistrationField>
) {
    fun contains(name: String) = fields.any { it.name == name }
}
