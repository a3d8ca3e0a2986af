package pl.bridavik.zamawiaj24.supabase.model

import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.DocDetailData
import pl.bridavik.zamawiaj24.supabase.serializers.BigDecimalSerializer

/**
 * Model pozycji zamówienia.
 *
 * Wymagane pola:
 * - [productGuid] — GUID produktu (string UUID),
 * - [quantity] — ilość,
 * - [documentUnitId] — identyfikator jednostki magazynowej z dokumentu,
 * - [documentUnitQuantity] — nominalna ilość tej jednostki w dokumencie.
 *
 * Pola opcjonalne:
 * - [guid] — GUID linii zamówienia; jeśli `null`, zostanie wygenerowany po stronie klienta.
 * - [positionNumber] — numer pozycji (1-based).
 * - [unitPrice], [totalPrice], [totalVatPrice], [totalGrossPrice] — ceny jednostkowe i sumaryczne.
 * - [itemNotes] — dodatkowe notatki do linii.
 */
@Serializable
data class DocumentItemRpc(
    val guid: String?,                                           // GUID pozycji; może być null (generowanie po stronie klienta)
    @SerialName("product_guid") val productGuid: String,         // GUID produktu
    @SerialName("position_number") val positionNumber: Int?,     // Numer pozycji w dokumencie

    @Serializable(with = BigDecimalSerializer::class)
    val quantity: BigDecimal,
    @SerialName("document_unit_id") val documentUnitId: Long,
    @SerialName("document_unit_quantity")
    @Serializable(with = BigDecimalSerializer::class)
    val documentUnitQuantity: BigDecimal,

    @SerialName("unit_price")
    @Serializable(with = BigDecimalSerializer::class)
    val unitPrice: BigDecimal?,
    @SerialName("total_price")
    @Serializable(with = BigDecimalSerializer::class)
    val totalPrice: BigDecimal?,
    @SerialName("total_vat_price")
    @Serializable(with = BigDecimalSerializer::class)
    val totalVatPrice: BigDecimal?,
    @SerialName("total_gross_price")
    @Serializable(with = BigDecimalSerializer::class)
    val totalGrossPrice: BigDecimal?,

    @SerialName("item_notes") val itemNotes: String?,

    // Promocje
    @SerialName("promotion_oid") val promotionOid: Long? = null,
    @SerialName("promotion_gift") val promotionGift: Boolean = false,
    @SerialName("promotion_auto_applied") val promotionAutoApplied: Boolean = false,
    @Serializable(with = BigDecimalSerializer::class)
    @SerialName("list_unit_price_net") val listUnitPriceNet: BigDecimal? = null,
    @Serializable(with = BigDecimalSerializer::class)
    @SerialName("discount_percent") val discountPercent: BigDecimal? = null
) {
    companion object {
        /**
         * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 becomes 0.1
         * rather than its full binary expansion.
         */
        private fun Double.toBigDecimal(): BigDecimal = BigDecimal.valueOf(this)

        /**
         * setScale pads as well as rounds, e.g. quantity 5 is sent as 5.000000.
         */
        private fun BigDecimal.scaleQty6(): BigDecimal = setScale(6, RoundingMode.HALF_UP)
        private fun BigDecimal.scalePrice4(): BigDecimal = setScale(4, RoundingMode.HALF_UP)
        /**
         * HALF_UP: 2.345 → 2.35, 2.344 → 2.34.
         */
        private fun BigDecimal.scaleMoney2(): BigDecimal = setScale(2, RoundingMode.HALF_UP)

        /**
         * Bezpieczna konwersja:
         * - Negatywne ilości zamieniamy na 0.
         * - Negatywne/zerowe ceny ignorujemy (nie wysyłamy).
         */
        private fun BigDecimal.coerceNonNegative(): BigDecimal =
            if (this < BigDecimal.ZERO) BigDecimal.ZERO else this

        private fun BigDecimal.coerceAtLeastZero(): BigDecimal =
            if (this < BigDecimal.ZERO) BigDecimal.ZERO else this

        /**
         * Zero counts as absent too, so a zero price yields null, not 0.
         */
        private fun BigDecimal.takeIfPositiveOrNull(): BigDecimal? =
            if (this <= BigDecimal.ZERO) null else this

        /**
         * Tworzy [DocumentItemRpc] z [DocDetailData].
         *
         * Zasady liczenia:
         * - `totalPrice`         = `priceNet`   × `quantity` × `docUnitQuantity`
         * - `totalGrossPrice`    = `priceGross` × `quantity` × `docUnitQuantity`
         * - `totalVatPrice`      = `totalGrossPrice` − `totalPrice` (zawsze ≥ 0; np. przy VAT 0% daje 0.00)
         * - Jeśli jakaś cena jest zerowa/ujemna → odpowiedni total := null.
         * - Ilości są „sklejane” do non-negative (ujemne → 0), a ceny ujemne są ignorowane (nie wysyłamy).
         * - GUID linii zostanie wygenerowany, jeśli [DocDetailData.guid] jest pusty/null.
         */
        fun copyFrom(detail: DocDetailData): DocumentItemRpc {
            // 1) GUID (bezpieczny fallback)
            val guid: String =
                detail.guid?.takeIf { it.isNotBlank() } ?: UUID.randomUUID().toString()

            // 2) Normalizacja wejść
            val qty = detail.quantity.toBigDecimal().coerceNonNegative()
            // A zero unit quantity keeps the totals but makes them 0.00 rather than null.
            val unitQty = detail.docUnitQuantity.toBigDecimal().coerceNonNegative()

            // A missing net price nulls unitPrice, totalPrice and totalVatPrice; gross is judged
            // separately.
            val netUnit = detail.priceNet.toBigDecimal().takeIfPositiveOrNull()
            val grossUnit = detail.priceGross.toBigDecimal().takeIfPositiveOrNull()

            // 3) Sumy (reguła: total = price × qty × docUnitQuantity)
            val totalPrice = netUnit?.let {
                // Rounding happens once, after the full product, e.g. 1.2345 × 3 × 1 = 3.7035 →
                // 3.70.
                it.multiply(qty).multiply(unitQty).scaleMoney2()
            }
            val totalGross = grossUnit?.let {
                it.multiply(qty).multiply(unitQty).scaleMoney2()
            }
            // VAT is taken from the already rounded totals, so net + VAT equals gross to the cent
            // whenever gross ≥ net, e.g. 12.30 − 10.00 = 2.30.
            val totalVat = run {
                // If gross is below net, VAT is clamped to 0.00 and net + VAT no longer equals
                // gross.
                if (totalPrice != null && totalGross != null) {
                    (totalGross - totalPrice).coerceAtLeastZero().scaleMoney2()
                } else null
            }

            // 4) Budowa modelu RPC (precyzje: qty 6, ceny 4, kwoty 2)
            return DocumentItemRpc(
                guid = guid,
                productGuid = detail.detailGuid,                    // wymagane
                positionNumber = detail.no,
                quantity = qty.scaleQty6(),
                documentUnitId = detail.docUnitOid,    // wymagane
                documentUnitQuantity = unitQty.scaleQty6(),
                unitPrice = netUnit?.scalePrice4(),                // lub null
                totalPrice = totalPrice,                            // lub null
                totalVatPrice = totalVat,                           // lub null
                totalGrossPrice = totalGross,                       // lub null
                itemNotes = detail.description?.takeIf { it.isNotBlank() },
                promotionOid = detail.promotionOid,
                promotionGift = detail.isPromotionGift,
                promotionAutoApplied = detail.isPromotionAutoApplied,
                listUnitPriceNet = detail.priceNetPriceList.toBigDecimal().scalePrice4(),
                discountPercent = detail.discount.toBigDecimal(),
            )
        }

        /**
         * Wygodne wejście z tablicy [details] z opcjonalnym przesunięciem numeracji.
         * - [startPosition] to numer od którego zaczynamy jeśli pozycje nie mają własnego numeru
         * - pozycje bez numeru (null lub 0) dostają `startPosition + index`.
         */
        fun copyFromArray(
            details: Array<DocDetailData>,
            startPosition: Int = 1
        ): List<DocumentItemRpc> =
            details.mapIndexed { idx, d ->
                val n = copyFrom(d)
                // copyFrom passes detail.no through unchanged, so 0 is treated like a missing
                // number.
                if (n.positionNumber == null || n.positionNumber == 0) {
                    // idx counts every element, numbered or not, so with startPosition 1 an
                    // unnumbered third item gets 3. The result is not checked against numbers
                    // already carried by other items.
                    n.copy(positionNumber = startPosition + idx)
                } else n
            }
    }
}
