/*
 * Maps numeric user type ids to roles; fromTypeId returns null for unmatched ids, such as 3.
 */
package welmerix.captivehealth.co.uk.model

enum class UserType(val typeId: Int) {

    PATIENT(1),
    STAFF(2),
    ADMIN(4);

    companion object {
        fun fromTypeId(typeId: Int): UserType? {
            return UserType.values().firstOrNull { it.typeId == typeId }
        }
    }
}
