/*
 * Maps three tabs to fixed positions: 0, 1 and 2.
 */
package welmerix.captivehealth.co.uk.ui

enum class Tab(val position : Int) {
    ALL(0),
    PEOPLE(1),
    TEAMS(2)
}
