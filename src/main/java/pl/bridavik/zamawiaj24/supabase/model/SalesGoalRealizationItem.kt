/*
 * Holds one flat row of sales-goal realization data: document and visit references, contractor and
 * product details, document quantity and pricing, and realized value, quantity and amount.
 */
package pl.bridavik.zamawiaj24.supabase.model

data class SalesGoalRealizationItem(
    val eventKind: String,
    val documentNumber: String,
    val documentDate: String,
    val visitNumber: String,
    val visitDate: String,
    val contractorName: String,
    val contractorFullAddress: String,
    val productName: String,
    val productGtin: String,
    val quantity: Double,
    val documentUnitName: String,
    val unitPrice: Double,
    val lineValue: Double,
    val realizedValue: Double,
    val realizedQuantity: Double,
    val productUnitName: String,
    val realizedAmount: Double,
)
