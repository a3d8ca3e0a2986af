/*
 * Defines the sort orders for document detail lists, matching SortDetailListType in its other
 * entries but with POCITION_NO placed first.
 */
package pl.bridavik.zamawiaj24

enum class SortDocumentDetailListType(override val order: Int, override val entries: Int, override val value: Int): PreferenceListValues {
    /**
     * Because POCITION_NO holds 0, DETAIL_CATEGORY_NAME is 1 here but 0 in SortDetailListType, so
     * order values cannot be swapped between the two enums.
     */
    POCITION_NO(0, R.string.orderByNo, R.string.pref_val_order_by_no),
    DETAIL_CATEGORY_NAME(1, R.string.orderByCategoryAndName, R.string.pref_val_order_by_category_name),
    DETAIL_CATEGORY_IDENTIFIER(2, R.string.orderByCategoryAndIdentifier, R.string.pref_val_order_by_category_and_identifier),
    DETAIL_NAME(3, R.string.orderByName, R.string.pref_val_order_by_name),
    DETAIL_IDENTIFIER(4, R.string.orderByIdentifier, R.string.pref_val_order_by_identifier),
    DETAIL_STOCK_QUANTITY(5, R.string.orderByStockQuantity, R.string.pref_val_order_by_stock_quantity)
}
