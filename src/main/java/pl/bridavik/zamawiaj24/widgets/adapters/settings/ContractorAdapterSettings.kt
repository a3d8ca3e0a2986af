/*
 * Holds two read-only flags, multiselect and showOccurrences, which can be set only through the
 * constructor.
 */
package pl.bridavik.zamawiaj24.widgets.adapters.settings

class ContractorAdapterSettings(
        val multiselect: Boolean,
        val showOccurrences: Boolean
)
