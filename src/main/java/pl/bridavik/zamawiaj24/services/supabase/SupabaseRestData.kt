/*
 * Converts rows read from Supabase into the app's REST transfer objects, one extension function
 * per row type. Each converter either fills a new object through its setters inside apply, or
 * lists JSON field names with values and lets restData build the object through Gson, so every key
 * must match a serialized field name exactly as written. Date strings go through toDateOrNull,
 * Instants through toDate and colour strings through toColorOrNull, and all three give null
 * instead of throwing. Nullable flags are narrowed with == true, and missing numbers get fixed
 * defaults. Ends that the server gives as exclusive are moved one millisecond back before they are
 * stored.
 */
package pl.bridavik.zamawiaj24.services.supabase

import android.graphics.Color
import java.util.Calendar
import java.util.Date
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import pl.bridavik.zamawiaj24.greendao.external.types.AnswerType
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType
import pl.bridavik.zamawiaj24.greendao.external.types.PriceType
import pl.bridavik.zamawiaj24.greendao.external.types.PromotionType
import pl.bridavik.zamawiaj24.greendao.external.types.VisitType
import pl.bridavik.zamawiaj24.services.rest.model.ContractorCategoryData
import pl.bridavik.zamawiaj24.services.rest.model.ContractorStatusData
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData
import pl.bridavik.zamawiaj24.services.rest.model.DefVisitData
import pl.bridavik.zamawiaj24.services.rest.model.DefVisitTabData
import pl.bridavik.zamawiaj24.services.rest.model.DictionaryData
import pl.bridavik.zamawiaj24.services.rest.model.DocumentData
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleEventTypeData
import pl.bridavik.zamawiaj24.services.rest.model.PaymentTypeData
import pl.bridavik.zamawiaj24.services.rest.model.PictureCategoryData
import pl.bridavik.zamawiaj24.services.rest.model.PoolData
import pl.bridavik.zamawiaj24.services.rest.model.PromotionData
import pl.bridavik.zamawiaj24.services.rest.model.SalesmanSettingsData
import pl.bridavik.zamawiaj24.services.rest.model.VehicleData
import pl.bridavik.zamawiaj24.services.rest.model.VisitData
import pl.bridavik.zamawiaj24.supabase.model.ContractorCategory
import pl.bridavik.zamawiaj24.supabase.model.ContractorStatus
import pl.bridavik.zamawiaj24.supabase.model.DocumentItemMobileView
import pl.bridavik.zamawiaj24.supabase.model.DocumentMobileView
import pl.bridavik.zamawiaj24.supabase.model.MobileSettings
import pl.bridavik.zamawiaj24.supabase.model.PaymentForm
import pl.bridavik.zamawiaj24.supabase.model.ProductSetProduct
import pl.bridavik.zamawiaj24.supabase.model.Promotion
import pl.bridavik.zamawiaj24.supabase.model.ScheduleEventTypeData
import pl.bridavik.zamawiaj24.supabase.model.Survey
import pl.bridavik.zamawiaj24.supabase.model.SurveyQuestion
import pl.bridavik.zamawiaj24.supabase.model.SurveyQuestionOption
import pl.bridavik.zamawiaj24.supabase.model.Vehicle
import pl.bridavik.zamawiaj24.supabase.model.VisitDefinition
import pl.bridavik.zamawiaj24.supabase.model.VisitMobileView
import pl.bridavik.zamawiaj24.supabase.model.VisitPhotoCategory
import pl.bridavik.zamawiaj24.supabase.model.VisitTab
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType as LocalDocumentType
import pl.bridavik.zamawiaj24.supabase.model.DocumentType as SupabaseDocumentType

/*
 * Supabase rows turned into the transfer objects the REST sync reads, so that one set of save
 * helpers stores both. Objects whose fields are private are built the way the REST client builds
 * them: from their JSON form, through the app's Gson.
 */

private val gson = Common.createGson()

/**
 * Wraps the pairs in a map, turns that map into a JSON tree and reads T from the tree; Gson skips
 * keys that no field of T is named for, so a misspelled key is silently lost and that field is not
 * set from the pairs.
 */
private inline fun <reified T> restData(vararg fields: Pair<String, Any?>): T =
    gson.fromJson(gson.toJsonTree(mapOf(*fields)), T::class.java)

/** ISO-8601 timestamp ("...Z", "...+00:00" or without offset, read in the device zone) or "yyyy-MM-dd". */
internal fun String?.toDateOrNull(): Date? {
    // Null, empty or whitespace-only input gives null before any parsing is tried.
    if (this.isNullOrBlank()) return null
    val text = trim()
    // A trimmed length of exactly ten is taken as a plain yyyy-MM-dd date; a ten-character string
    // that fails to parse gives null and is not retried as a timestamp.
    if (text.length == 10) {
        return runCatching { LocalDate.parse(text) }.getOrNull()?.let {
            Calendar.getInstance().apply {
                // clear() drops the current time of day, so the result is midnight in the device
                // zone; the month is lowered by one because Calendar counts months from 0, so
                // month 3 is set as 2.
                clear()
                set(it.year, it.monthNumber - 1, it.dayOfMonth)
            }.time
        }
    }
    // Strings with "Z" or an offset parse as an Instant; otherwise the text is read as a local
    // date-time in the system zone, and if both attempts fail the result is null.
    val instant = runCatching { Instant.parse(text) }.getOrNull()
        ?: runCatching { LocalDateTime.parse(text).toInstant(TimeZone.currentSystemDefault()) }.getOrNull()
    return instant?.let { Date(it.toEpochMilliseconds()) }
}

/**
 * Keeps millisecond precision and passes null through unchanged.
 */
private fun Instant?.toDate(): Date? = this?.let { Date(it.toEpochMilliseconds()) }

/** "#RRGGBB" or a colour name; anything else gives null. */
private fun String?.toColorOrNull(): Int? =
    if (this.isNullOrBlank()) null else runCatching { Color.parseColor(trim()) }.getOrNull()

/**
 * settings may be null, and then RequirePaymentType is false.
 */
internal fun SupabaseDocumentType.toDefDocumentData(settings: MobileSettings?): DefDocumentData {
    // Matching ignores case and surrounding spaces; sale, invoice and receipt all become Sale, and
    // a null or unknown type becomes ReceiversOrder.
    val type = when (documentType?.trim()?.lowercase()) {
        "offer" -> LocalDocumentType.Offer
        "report" -> LocalDocumentType.Report
        "sale", "invoice", "receipt" -> LocalDocumentType.Sale
        else -> LocalDocumentType.ReceiversOrder
    }
    // Inside apply, this is the new DefDocumentData, so the row is kept as source and read through
    // that name.
    val source = this
    return DefDocumentData().apply {
        Oid = source.id.toInt()
        Guid = source.guid
        Name = source.name
        Symbol = source.symbol
        IsDefault = source.isDefault == true
        // Stores the numeric value of the mapped local type.
        DocumentType_2 = type.getVal()
        NumberingFormat = source.numberingFormat
        NumberingPeriod = source.numberingPeriod ?: 0
        No = source.sortOrder ?: 0
        DefPriceListOid = -1
        ContractorRequired = source.contractorRequired == true
        Contractor2Required = source.contractor2Required == true
        ContractorSelectionRequired = source.contractorSelectionRequired == true
        ContractorsRequiredIsSet = true
        CalculateVatFromGrossPrice = source.calculateVatFromGrossPrice == true
        MobileShowAsButton = source.showAsButton == true
        // Orders need a payment form only when the team's mobile settings ask for it.
        RequirePaymentType = type == LocalDocumentType.ReceiversOrder && settings?.ordersRequirePaymentMethod == true
    }
}

/**
 * Every definition is given the TradeVisit visit type. Missing flags become false and missing
 * numbering period and order become 0, while the status, photo category and document type ids pass
 * through as they are, possibly null.
 */
internal fun VisitDefinition.toDefVisitData(): DefVisitData = restData(
    "Oid" to id,
    "Name" to name,
    "NumberingFormat" to numberingFormat,
    "NumberingPeriod" to (numberingPeriod ?: 0),
    "VisitTypeOid" to VisitType.TradeVisit.getVal(),
    "No" to (no ?: 0),
    "IsDefault" to (isDefault == true),
    "MobileShowAsButton" to (mobileShowAsButton == true),
    "ContractorStatusChangeRequired" to (contractorStatusChangeRequired == true),
    "ContractorStatusOid" to contractorStatusId,
    "NextDayPlanRequired" to (nextDayPlanRequired == true),
    "NoteRequired" to (noteRequired == true),
    "PhotoRequired" to (photoRequired == true),
    "PhotoBeforeVisitRequired" to (photoBeforeVisitRequired == true),
    "PhotoBeforeVisitCategoryOid" to photoBeforeVisitCategoryId,
    "RequiredPoolCompletedBeforeDoc" to (requiredPoolCompletedBeforeDoc == true),
    "DefDocumentOid" to documentTypeId,
    "ContractorSelectionRequired" to (contractorSelectionRequired == true),
)

/**
 * A missing or unparseable colour becomes null; steps are passed through unchanged.
 */
internal fun VisitTab.toDefVisitTabData(): DefVisitTabData = restData(
    "Oid" to id,
    "No" to (no ?: 0),
    "DefVisitOid" to visitDefinitionId,
    "Title" to title,
    "TabTag" to tabTag,
    "Invisible" to (invisible == true),
    "Steps" to steps,
    "StepsTextColor" to stepsTextColor.toColorOrNull(),
)

/**
 * Copies id, parent id and name with no defaults, so a root category keeps whatever parentId
 * holds.
 */
internal fun ContractorCategory.toContractorCategoryData(): ContractorCategoryData {
    val source = this
    return ContractorCategoryData().apply {
        Oid = source.id
        ParentCategory = source.parentId
        Name = source.name
    }
}

/**
 * A missing or unparseable status colour gives a null Color.
 */
internal fun ContractorStatus.toContractorStatusData(): ContractorStatusData {
    val source = this
    return ContractorStatusData().apply {
        Oid = source.id
        Name = source.name
        this.Color = source.color.toColorOrNull()
    }
}

/**
 * Copies only id and name.
 */
internal fun PaymentForm.toPaymentTypeData(): PaymentTypeData {
    val source = this
    return PaymentTypeData().apply {
        Oid = source.id
        Name = source.name
    }
}

/**
 * Copies only id and name into the lower-case fields of the picture category.
 */
internal fun VisitPhotoCategory.toPictureCategoryData(): PictureCategoryData {
    val source = this
    return PictureCategoryData().apply {
        oid = source.id
        name = source.name
    }
}

/**
 * Blank parts are dropped before joining: brand "A" with model "B" gives "A B", a brand alone
 * gives just the brand, and two blank parts give null.
 */
internal fun Vehicle.toVehicleData(): VehicleData = restData(
    "Oid" to id,
    "RegNo" to registrationNumber,
    // The local vehicle keeps one model line, so the brand goes in front of the model.
    "Model" to listOfNotNull(brand, model).filter { it.isNotBlank() }.joinToString(" ").ifBlank { null },
    "OdometerValue" to currentOdometer,
)

/**
 * Inactive is the negation of is_active, and confirmation is copied as given.
 */
internal fun ScheduleEventTypeData.toEmpScheduleEventTypeData(): EmpScheduleEventTypeData {
    val source = this
    return EmpScheduleEventTypeData().apply {
        Oid = source.id.toInt()
        No = source.no
        Symbol = source.code
        Name = source.name
        // The category is trimmed and lower-cased; any value outside the five listed ones becomes
        // OTHER.
        this.DayType = when (source.category.trim().lowercase()) {
            "work", "work_day" -> pl.bridavik.zamawiaj24.greendao.external.types.DayType.WORK_DAY
            "vacation", "leave", "absence" -> pl.bridavik.zamawiaj24.greendao.external.types.DayType.VACATION
            else -> pl.bridavik.zamawiaj24.greendao.external.types.DayType.OTHER
        }.value
        Inactive = !source.is_active
        ConfirmationNeeded = source.requires_confirmation
    }
}

/**
 * Only ProductsOnShelf is forced to a boolean; the other settings pass through as they are, so a
 * missing setting stays null.
 */
internal fun MobileSettings.toSalesmanSettingsData(): SalesmanSettingsData = restData(
    "ProductsOnShelf" to (enableReportQuantityInput == true),
    "RequiredLocation" to locationRequired,
    "LockChangePrice" to blockDocumentPriceEdit,
    "RequireStartWorkDay" to requireDayStartBeforeDocument,
    "RouteLockAfterStartDay" to lockRouteAfterDayStart,
    "RouteCopyAfterStartDay" to copyRouteOnDayStart,
    "RequireFullSynchronizationBeforeStartDay" to requireFullSyncBeforeDayStart,
    "RequireFullSynchronizationBeforeEndDay" to requireFullSyncBeforeDayEnd,
)

/** A survey becomes a pool; questions with options get a dictionary of their own, keyed by the question id. */
internal fun Survey.toPoolData(questions: List<SurveyQuestion>, options: Map<Long, List<SurveyQuestionOption>>): PoolData {
    // Inside apply, this is the new PoolData, so the survey is kept as source.
    val source = this
    return PoolData().apply {
        Oid = source.id.toInt()
        Name = source.name
        // The survey type is trimmed and lower-cased; two spellings each map to begin and end of
        // work, and any unknown type becomes VISIT.
        Type = when (source.surveyType.trim().lowercase()) {
            "login" -> PoolType.LOGIN
            "logout" -> PoolType.LOGOUT
            "day_start", "begin_of_work" -> PoolType.BEGIN_OF_WORK
            "day_end", "end_of_work" -> PoolType.END_OF_WORK
            "orderless_visit" -> PoolType.ORDERLESS_VISIT
            "meter_reading" -> PoolType.METER_READING
            else -> PoolType.VISIT
        }.`val`
        Inactive = !source.isActive
        // TimeConstrained is always true, even when both bounds parse to null.
        TimeConstrained = true
        // For a midnight exclusive end, subtracting 1 ms gives 23:59:59.999 of the previous day.
        AvailableFrom = source.dateFrom.toDateOrNull()
        // The period ends before date_to_exclusive, so the last day is the day before it.
        AvailableTo = source.dateToExclusive.toDateOrNull()?.let { Date(it.time - 1) }
        CreatedTime = source.createdAt.toDateOrNull()
        ForceAnswer = source.forceAnswer
        DefVisitOid = source.visitDefinitionId
        // Inactive questions are dropped, and the rest are ordered by their no field.
        Questions = questions.filter { it.isActive }.sortedBy { it.no }.map { question ->
            val hasOptions = !options[question.id].isNullOrEmpty()
            // hasOptions is false both when the question id has no map entry and when its list is
            // empty.
            PoolData.PoolQuestionData().apply {
                Oid = question.id.toInt()
                Pos = question.no
                Question = question.question
                // Several spellings share each answer type; anything unknown is treated as free
                // text.
                AnswerTypeVal = when (question.answerType.trim().lowercase()) {
                    "boolean", "bool", "yes_no" -> AnswerType.Bool_
                    "integer", "int", "number" -> AnswerType.Int_
                    "decimal", "double", "numeric" -> AnswerType.Double_
                    "date" -> AnswerType.Date_
                    else -> AnswerType.String_
                }.value
                // With options and no custom answer, only dictionary items are accepted; with
                // options and custom answers allowed, the dictionary is offered but free text is
                // allowed; without options there is no dictionary.
                OnlyDictionary = hasOptions && !question.allowCustomAnswer
                // The dictionary id reuses the question id, which is also the Oid that
                // toDictionaryData gives the matching dictionary.
                DictionaryOid = if (hasOptions) question.id else null
            }
        }
    }
}

/**
 * Items are ordered by no, and each one points back through DictionaryOid to the question id used
 * as this dictionary's Oid.
 */
internal fun SurveyQuestion.toDictionaryData(options: List<SurveyQuestionOption>): DictionaryData = restData(
    "Oid" to id,
    "Name" to question,
    "Items" to options.sortedBy { it.no }.map { mapOf("Oid" to it.id, "Item" to it.value, "DictionaryOid" to id) },
)

/** contractorGuids: the shops the promotion is limited to; empty when it has no contractor group. */
internal fun Promotion.toPromotionData(products: List<ProductSetProduct>, contractorGuids: List<String>): PromotionData {
    // The trimmed, lower-cased effect type picks fixed prices for the three listed names; every
    // other effect, including a blank one, is a percentage promotion.
    val fixedPrice = effectType.trim().lowercase() in setOf("promotional_price", "fixed_price", "price")
    return restData(
        "Oid" to id,
        "Name" to name,
        "Notes" to description,
        "TimeFrom" to dateFrom.toDateOrNull(),
        // copyTo stretches TimeTo to the end of its day, so the day before date_to_exclusive is sent.
        "TimeTo" to dateToExclusive.toDateOrNull()?.let { Date(it.time - 1) },
        "DiscountPricesPercent" to (discountPercent ?: 0.0),
        "IgnoreContractorDiscount" to (exclusive == true),
        "CreatedTime" to createdAt.toDateOrNull(),
        "EditedTime" to updatedAt.toDateOrNull(),
        "PriceType_2" to PriceType.PRICE_NET.getVal(),
        "PromotionType_2" to (if (fixedPrice) PromotionType.FixedPrices else PromotionType.Percentage).getVal(),
        "Contractors" to contractorGuids,
        "Details" to products.map {
            // Each product gets the same promotionalPrice (0.0 when missing) in a fixed-price
            // promotion, and 0.0 in a percentage one.
            mapOf(
                "DetailGuid" to it.productGuid,
                "DetailOid" to it.productId,
                "Price" to (if (fixedPrice) promotionalPrice ?: 0.0 else 0.0),
            )
        },
    )
}

/**
 * A null ownerOid is sent as a null UserOid, and missing start or end coordinates become 0.0.
 */
internal fun VisitMobileView.toVisitData(ownerOid: Long?): VisitData = restData(
    "Guid" to guid,
    "Date" to startedAt.toDate(),
    "DateTo" to endedAt.toDate(),
    "ContractorGuid" to contractorGuid,
    "UserOid" to ownerOid,
    "Latitude" to (startLatitude ?: 0.0),
    "Longitude" to (startLongitude ?: 0.0),
    "Latitude2" to (endLatitude ?: 0.0),
    "Longitude2" to (endLongitude ?: 0.0),
    "Number" to number,
    "DefVisitOid" to visitDefinitionId,
    "Notes" to notes,
    // A visit on the server has been sent; its creation time stands for the send time.
    "SentTime" to createdAt.toDate(),
)

/**
 * The document date and creation time both come from createdAt; SendTime uses activatedAt and
 * falls back to createdAt when the document was never activated.
 */
internal fun DocumentMobileView.toDocumentData(
    items: List<DocumentItemMobileView>,
    visitGuid: String?,
    ownerOid: Long?,
): DocumentData = restData(
    "Guid" to guid,
    "DefDocumentOid" to (documentTypeId ?: -1L),
    "Date" to createdAt.toDate(),
    "CreatedTime" to createdAt.toDate(),
    "ApprovedTime" to activatedAt.toDate(),
    "SendTime" to (activatedAt ?: createdAt).toDate(),
    "RealisationDate" to sendAfter.toDate(),
    "Number" to number,
    "ContractorGuid" to contractorGuid,
    "DocumentStatus" to documentStatusValue(),
    "Notes" to notes,
    "CreatedByUser" to (ownerOid ?: 0L),
    "PriceNet" to (totalNetAmount?.toDouble() ?: 0.0),
    "PriceGross" to (totalGrossAmount?.toDouble() ?: 0.0),
    "Latitude" to (latitude ?: 0.0),
    "Longigude" to (longitude ?: 0.0),
    "DoNotSend" to (doNotSendToDistributor == true),
    "PaymentType" to (paymentFormId ?: -1L),
    "VisitGuid" to visitGuid,
    "DocDetailDatas" to items.sortedBy { it.positionNumber ?: Int.MAX_VALUE }.map { it.toDocDetailFields() },
)

/**
 * Builds one detail row as a field map for restData, so its keys follow the same naming rule as
 * the document's keys.
 */
private fun DocumentItemMobileView.toDocDetailFields(): Map<String, Any?> {
    // A missing quantity counts as 0 and a missing unit multiplier as 1.
    val quantity = quantity?.toDouble() ?: 0.0
    val unitQuantity = documentUnitQuantity?.toDouble() ?: 1.0
    val net = unitPrice?.toDouble() ?: 0.0
    // The view holds the gross line total only; the gross unit price is taken back from it.
    val units = quantity * unitQuantity
    // Example: quantity 2 with unit quantity 6 gives 12 units, so a gross total of 24.6 yields
    // 2.05; with zero units or no total, the gross price falls back to the net price.
    val gross = totalGrossPrice?.toDouble()?.takeIf { units > 0.0 }?.let { it / units } ?: net
    // The price-list prices are set equal to the document prices, so no price change is recorded.
    return mapOf(
        "Guid" to guid,
        "DetailGuid" to productGuid,
        "DetailName" to productName,
        "No" to (positionNumber ?: 0),
        "Quantity" to quantity,
        "DocUnitOid" to (documentUnitId ?: -1L),
        "DocUnitQuantity" to unitQuantity,
        "Description" to itemNotes,
        "PriceNet" to net,
        "PriceGross" to gross,
        "PriceNetPriceList" to net,
        "PriceGrossPriceList" to gross,
        "Promotion" to promotionId,
    )
}
