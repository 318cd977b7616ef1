/*
 * Single-method contract: implementers supply a no-argument reload() call.
 */
package uk.co.melrevio.connectsdk.interfaces

interface Reloadable {
    fun reload()
}
