/*
 * Roles for the legacy user model; fromTypeId returns null when no role has the id.
 */
package welmerix.captivehealth.co.uk.model.legacy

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
