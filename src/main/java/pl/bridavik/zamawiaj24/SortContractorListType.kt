/*
 * Defines the sort orders offered for the contractor list, each with a position and two string
 * resource ids as PreferenceListValues requires.
 */
package pl.bridavik.zamawiaj24

/**
 * Kolejność sortowania
 * [entries] - wartość w stringach
 */
enum class SortContractorListType(
    override val order: Int,
    override val entries: Int,
    override val value: Int
) : PreferenceListValues {
    /**
     * The order values count 0 to 6 in the same sequence as the declarations, so adding a constant
     * in the middle changes the numbers that follow it.
     */
    CONTRACTOR_NAME(0, R.string.orderByName, R.string.pref_val_order_by_name),
    CONTRACTOR_IDENTIFIER(1, R.string.orderByIdentifier, R.string.pref_val_order_by_identifier),
    CONTRACTOR_ADDRESS_NAME(
        2,
        R.string.orderByCityAndName,
        R.string.pref_val_order_by_city_and_name
    ),
    CONTRACTOR_ADDRESS_IDENTIFIER(
        3, R.string.orderByCityAndIdentifier,
        R.string.pref_val_order_by_city_and_identifier
    ),
    /**
     * The distance, last visit and last document options follow the four name, identifier and city
     * based orders.
     */
    CONTRACTOR_DISTANCE(4, R.string.orderByDistance, R.string.pref_val_order_by_distance),
    CONTRACTOR_LAST_VISIT(5, R.string.orderByLastVisit, R.string.orderByLastVisit),
    CONTRACTOR_LAST_DOCUMENT(6, R.string.orderByLastDocument, R.string.orderByLastDocument)
}
