/*
 * Turns a DocumentData order into a serializable header row whose fields carry snake_case wire
 * names. copyFrom copies fields one to one, fixes id to 0 and updatedAt to null, and takes the
 * team id from the caller. It also works out the send-after moment, the money totals and the VAT
 * amount. The Date extensions convert java.util.Date values into kotlinx Instants for the ISO-8601
 * serializer.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.math.BigDecimal
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData
import pl.bridavik.zamawiaj24.supabase.serializers.BigDecimalSerializer

/**
 * createdAt and sendAfter are written as ISO-8601 instants, updatedAt stays a plain string, and
 * the three totals go through BigDecimalSerializer. The non-nullable fields must be present when
 * decoding.
 */
@Serializable
data class DocumentHeaderRpc(
    val id: Long,
    @SerialName("document_type_id")
    val documentTypeId: Long,
    val guid: String?,
    val number: String?,
    val latitude: Double?,
    val longitude: Double?,
    @SerialName("created_at")
    @Serializable(with = InstantIso8601Serializer::class)
    val createdAt: Instant?,
    @SerialName("updated_at")
    val updatedAt: String?,
    @SerialName("send_after")
    @Serializable(with = InstantIso8601Serializer::class)
    val sendAfter: Instant?,
    @SerialName("team_id")
    val teamId: String,
    val notes: String?,
    @SerialName("contractor_guid")
    val contractorGuid: String?,
    @SerialName("delivery_address_guid")
    val deliveryAddressGuid: String?,
    @SerialName("distributor_guid")
    val distributorGuid: String?,
    @SerialName("do_not_send_to_distributor")
    val doNotSendToDistributor: Boolean,
    @SerialName("total_net_amount")
    @Serializable(with = BigDecimalSerializer::class)
    val totalNetAmount: BigDecimal?,
    @SerialName("total_gross_amount")
    @Serializable(with = BigDecimalSerializer::class)
    val totalGrossAmount: BigDecimal?,
    @SerialName("total_vat_amount")
    @Serializable(with = BigDecimalSerializer::class)
    val totalVatAmount: BigDecimal?,
    @SerialName("payment_form_id")
    val paymentFormId: Long,
    @SerialName("visit_guid")
    val visitGuid: String?
) {
    companion object {
        /**
         * The null contractor guid is replaced with an empty string, and distributorGuid comes
         * from Contractor2Guid.
         */
        fun copyFrom(source: DocumentData, teamId: String): DocumentHeaderRpc {
            // The prices are read once so that the totals and the VAT are computed from the same
            // two doubles.
            val priceNet = source.PriceNet
            val priceGross = source.PriceGross
            val realisationDate = source.RealisationDate

            // Falls back to the creation day when no realisation date is set
            val sendAfter = realisationDate?.toStartOfDayInstantUtc()
                ?: source.CreatedTime.toStartOfDayInstantUtc()

            // BigDecimal.valueOf uses the shortest decimal string of the double, so 12.3 stays
            // 12.3 rather than its binary expansion.
            return DocumentHeaderRpc(
                id = 0L,
                documentTypeId = source.getDefDocumentOid(),
                guid = source.Guid,
                number = source.Number,
                latitude = source.Latitude,
                longitude = source.Longigude,
                createdAt = source.CreatedTime.toKotlinInstantCompat(),
                updatedAt = null,
                sendAfter = sendAfter,
                teamId = teamId,
                notes = source.Notes,
                contractorGuid = source.ContractorGuid ?: "",
                deliveryAddressGuid = source.DeliveryAddressGuid,
                distributorGuid = source.Contractor2Guid,
                doNotSendToDistributor = source.DoNotSend,
                totalNetAmount = BigDecimal.valueOf(priceNet),
                totalGrossAmount = BigDecimal.valueOf(priceGross),
                totalVatAmount = calculateVat(priceNet, priceGross),
                paymentFormId = source.PaymentType,
                visitGuid = source.VisitGuid
            )
        }

        /**
         * Keeps the same moment at millisecond precision, with no time-zone shift.
         */
        fun Date.toKotlinInstantCompat(): Instant = Instant.fromEpochMilliseconds(time)

        fun Date.toStartOfDayInstantUtc(): Instant {
            // Truncation is done in UTC, not the device zone. For example, 01:30 at UTC+2 is 23:30
            // UTC of the previous day, so it maps to that previous day's midnight.
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                timeInMillis = this@toStartOfDayInstantUtc.time
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            return Instant.fromEpochMilliseconds(calendar.timeInMillis)
        }

        private fun calculateVat(net: Double, gross: Double): BigDecimal {
            // For net 100.0 and gross 123.0 this gives 23.0. If gross is below net, the result is
            // 0.0, never negative.
            val vatAmount = (gross - net).coerceAtLeast(0.0)
            return BigDecimal.valueOf(vatAmount)
        }
    }
}
