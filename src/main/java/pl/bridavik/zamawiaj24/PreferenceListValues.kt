/*
 * Common contract for enums that pair a list position with two string resource ids.
 */
package pl.bridavik.zamawiaj24

interface PreferenceListValues {
        val order: Int
        val entries: Int
        val value: Int
}
