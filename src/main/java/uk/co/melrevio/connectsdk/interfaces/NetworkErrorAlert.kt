/*
 * Requires implementers to expose an optional alert of this type.
 */
package uk.co.melrevio.connectsdk.interfaces

interface NetworkErrorAlert {
    val networkErrorAlert: NetworkErrorAlert?
}
