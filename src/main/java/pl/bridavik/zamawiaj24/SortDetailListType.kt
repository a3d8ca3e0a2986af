/*
 * Defines the sort orders for the detail list, each giving its position plus a label and a
 * pref_val string resource id.
 */
package pl.bridavik.zamawiaj24

enum class SortDetailListType(override val order: Int, override val entries: Int, override val value: Int): PreferenceListValues {
    /**
     * Several constants reuse resource ids that SortDocumentDetailListType also uses, such as
     * orderByName and pref_val_order_by_name.
     */
    DETAIL_CATEGORY_NAME(0, R.string.orderByCategoryAndName, R.string.pref_val_order_by_category_name),
    DETAIL_CATEGORY_IDENTIFIER(1, R.string.orderByCategoryAndIdentifier, R.string.pref_val_order_by_category_and_identifier),
    DETAIL_NAME(2, R.string.orderByName, R.string.pref_val_order_by_name),
    DETAIL_IDENTIFIER(3, R.string.orderByIdentifier, R.string.pref_val_order_by_identifier),
    DETAIL_STOCK_QUANTITY(4, R.string.orderByStockQuantity, R.string.pref_val_order_by_stock_quantity)
}
