/*
 * Holds a set of Boolean settings decoded from a snake_case keyed record by kotlinx.serialization,
 * where each @SerialName gives the key a property is read from and written to. The class has no
 * logic of its own, so every rule about missing or null values comes from its property types and
 * defaults.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The first sixteen flags have no default, so decoding fails when any of their keys is absent. Of
 * the last four, three are nullable and default to null, and splitOrdersByCategoryDistributor
 * defaults to false, so records without those keys still decode.
 */
@Serializable
data class MobileSettings(
    @SerialName("hide_button_new_document") val hideButtonNewDocument: Boolean,
    @SerialName("hide_button_start_day") val hideButtonStartDay: Boolean,
    @SerialName("hide_route_selection") val hideRouteSelection: Boolean,
    @SerialName("hide_contractor_selection") val hideContractorSelection: Boolean,
    @SerialName("show_button_select_document_type") val showButtonSelectDocumentType: Boolean,
    @SerialName("location_required") val locationRequired: Boolean,
    @SerialName("force_document_send_to_distributor") val forceDocumentSendToDistributor: Boolean,
    @SerialName("lock_route_after_day_start") val lockRouteAfterDayStart: Boolean,
    @SerialName("copy_route_on_day_start") val copyRouteOnDayStart: Boolean,
    @SerialName("require_full_sync_before_day_start") val requireFullSyncBeforeDayStart: Boolean,
    @SerialName("require_full_sync_before_day_end") val requireFullSyncBeforeDayEnd: Boolean,
    @SerialName("block_document_price_edit") val blockDocumentPriceEdit: Boolean,
    @SerialName("allow_duplicate_document_items") val allowDuplicateDocumentItems: Boolean,
    @SerialName("require_day_start_before_document") val requireDayStartBeforeDocument: Boolean,
    @SerialName("require_day_start_before_visit") val requireDayStartBeforeVisit: Boolean,
    @SerialName("only_contractors_from_selected_route") val onlyContractorsFromSelectedRoute: Boolean,
    @SerialName("enable_report_quantity_input") val enableReportQuantityInput: Boolean? = null,
    @SerialName("orders_require_payment_method") val ordersRequirePaymentMethod: Boolean? = null,
    @SerialName("split_orders_by_category_distributor") val splitOrdersByCategoryDistributor: Boolean = false,
    @SerialName("allow_products_on_displays") val allowProductsOnDisplays: Boolean? = null
)
