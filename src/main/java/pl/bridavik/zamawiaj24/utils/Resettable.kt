/*
 * Contract for objects whose cached state can be dropped by reset.
 */
package pl.bridavik.zamawiaj24.utils

interface Resettable {
    fun reset()
}
