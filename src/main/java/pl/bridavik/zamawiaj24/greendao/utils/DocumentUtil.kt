/*
 * Reads, numbers and splits order documents stored through a greenDAO session. Day queries feed
 * on-screen lists and the "last document" lookup. The two create* functions turn one source
 * document into several new documents: each copies the header, saves it, clones a filtered set of
 * detail lines through addDocDetailFromDocument, renumbers and recalculates them, then saves
 * again. getDocNumber finds the highest number already used in the document type's numbering
 * period, and getDocumentNumber expands that number into the type's text template.
 */
@file:JvmName("DocumentUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import java.util.Calendar
import java.util.Date
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.ui.document.PickDistributorsForDocumentActivity
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.*

fun getDocumentsFromDate(db: DaoSession, date: Date) =
    db.documentDao.getDocumentsFromDate(date)

/**
 * Widens the given date to the bounds from startOfDay and endOfDay and passes them to the range
 * query below.
 */
fun DocumentDao.getDocumentsFromDate(date: Date) =
    getDocumentsFromDate(date.startOfDay(), date.endOfDay())


/**
 * The start is inclusive and endDate is exclusive, so back-to-back ranges never return the same
 * document twice; results are oldest first.
 */
fun DocumentDao.getDocumentsFromDate(start: Date, endDate: Date): List<Document> =
    queryBuilder().where(
        DocumentDao.Properties.Date.ge(start.time),
        DocumentDao.Properties.Date.lt(endDate.time)
    ).orderAsc(DocumentDao.Properties.Date).list()


/**
 * Uses the same one-day window as getDocumentsFromDate, but joins each document to its DefDocument
 * so that types can be filtered.
 */
fun getDocumentsFromDateNoReport(db: DaoSession, date: Date): List<Document> {
    val query = db.documentDao.queryBuilder().where(
        DocumentDao.Properties.Date.ge(date.startOfDay().time),
        DocumentDao.Properties.Date.lt(date.endOfDay().time)
    ).orderAsc(DocumentDao.Properties.Date)

    // The join drops every document whose definition has the Report or Contract type, leaving only
    // the other kinds for the day.
    query.join(
        DocumentDao.Properties.DefDocumentOid,
        DefDocument::class.java,
        DefDocumentDao.Properties.Oid
    ).where(DefDocumentDao.Properties.DocumentType.notIn(DocumentType.Report.value, DocumentType.Contract.value))

    return query.list()
}


/**
 * Null entries in docDetails are dropped first. Lines whose detail or category is null all fall
 * into one group keyed by null, so callers must accept a null category.
 */
fun Document.getCategoriesDocDetails(): List<Pair<DetailCategory?, List<DocDetail?>>> {
    val byCategory: Map<DetailCategory?, List<DocDetail?>> =
        this.getDocDetails()
        .filterNotNull()
            .groupBy { it.detail?.detailCategory }
    val categoriesDocDetails = byCategory.map { Pair(it.key, it.value) }.toList()
    return categoriesDocDetails

}

/**
 * Draft documents are excluded, and the day's end bound is inclusive. A null day returns null
 * without touching the database.
 */
fun getLastDocumentFromDay(db: DaoSession, day: Date?): Document? {
    if (day == null) return null

    val list = db.documentDao.queryBuilder().where(
        DocumentDao.Properties.Date.ge(Common.startOfDay(day)),
        DocumentDao.Properties.Date.le(Common.endOfDay(day)),
        DocumentDao.Properties.DocumentStatus.notEq(DocumentStatus.Draft.value)
    ).list()

    // After sorting by date, the last element is the latest non-draft document of the day; an
    // empty result gives null.
    if(list.isNotEmpty()){
        if( list.size > 1) {
            list.sortBy { it.date }
        }
        return list.last()
    }

    return null
}

/**
 * Clears the base document's number and numberInPeriod before the split, then builds one new
 * document per distinct contractorGUID in pairs. Empty pairs return an empty list, but the base
 * document is still cleared.
 */
fun createDocumentsForCategoryDistributor(db: DaoSession, baseDoc: Document, pairs: List<PickDistributorsForDocumentActivity.DetailCategoryContractorPair>) : List<Document>{
    baseDoc.number = ""
    baseDoc.numberInPeriod = 0
    db.update(baseDoc)

    baseDoc.getCategoriesDocDetails()

    // Pairs with the same contractor GUID are merged, so two categories sent to one distributor
    // produce a single document.
    val distinctDistrib = pairs.groupBy { it.contractorGUID }
    val newDocuments = mutableListOf<Document>()

    for (distrib in distinctDistrib){
        val doc = DocumentUtil.createDocument(
            db,
            baseDoc.defDocument,
            baseDoc.contractor
        )

        doc.date = baseDoc.date
        doc.defDocumentOid = baseDoc.defDocumentOid
        doc.documentStatus = baseDoc.documentStatus
        doc.notes = baseDoc.notes
        doc.priority = baseDoc.priority
        doc.parentDocumentId = baseDoc.parentDocumentId
        doc.createdByUser = baseDoc.createdByUser
        doc.createdTime = baseDoc.createdTime
        doc.netWorkingTime = baseDoc.netWorkingTime
        doc.grossWorkingTime = baseDoc.grossWorkingTime
        doc.approvedTime = baseDoc.approvedTime
        doc.latitude = baseDoc.latitude
        doc.longitude = baseDoc.longitude
        // The distributor's GUID becomes the second contractor; every other header field is taken
        // from the base document.
        doc.contractor2Guid = distrib.key
        doc.doNotSend = baseDoc.doNotSend
        doc.sendTime = baseDoc.sendTime
        doc.visitOid = baseDoc.visitOid
        doc.doSendToService = baseDoc.doSendToService

        // The header is saved before any lines are attached, so each cloned line is added to a
        // document that is already stored.
        db.documentDao.insertOrReplace(doc)

        // Example: pairs (A, cat 1), (B, cat 2), (A, cat 3) give A the categories [1, 3]. A then
        // receives only the base lines whose detail is in category 1 or 3.
        val categoriesDistrib = pairs.filter { it.contractorGUID == distrib.key }.map{x -> x.detailCategoryOid}

        cloneDocDetails(db, baseDoc, doc) { it.detail != null && categoriesDistrib.contains(it.detail.categoryOid) }

        // Gives the copied lines sequence numbers that start at 1 and saves them; the second
        // insertOrReplace then stores the recalculated totals.
        doc.renumber(true)

        DocumentUtil.calculateValuePrice(doc)

        db.documentDao.insertOrReplace(doc)

        newDocuments.add(doc)
    }

    return newDocuments.toList()
}

/**
 * Splits a document by the feature values on its lines. Each distinct value is treated as the
 * Symbol or Name of a document definition, and one document of that type is built per value.
 */
fun createDocumentsFromVirtualDocument(db: DaoSession, virtualDoc: Document) : List<Document> {
    virtualDoc.number = ""
    virtualDoc.numberInPeriod = 0
    db.update(virtualDoc)

    // Collects the values from every line's feature values, so a value shared by many lines yields
    // only one target document.
    val distinctDistrib = virtualDoc.docDetails.map { x -> x.featureValue }.flatten().map{x -> x.value}.distinct()
    val newDocuments = mutableListOf<Document>()

    for (distrib in distinctDistrib){
        //distrib is the Symbol or Name
        val defDocList = db.defDocumentDao.queryBuilder().whereOr(
            DefDocumentDao.Properties.Symbol.eq(distrib),
            DefDocumentDao.Properties.Name.eq(distrib)).limit(1)
        // A value that matches no DefDocument is skipped silently, and lines carrying only that
        // value go into no new document.
        val defDoc = defDocList.unique() ?: continue

        val doc = DocumentUtil.createDocument(
            db,
            defDoc,
            virtualDoc.contractor
        )

        doc.date = virtualDoc.date
        doc.defDocumentOid = defDoc.oid
        doc.documentStatus = virtualDoc.documentStatus

        doc.notes = virtualDoc.notes

        doc.contractorGuid = virtualDoc.contractorGuid
        doc.priority = virtualDoc.priority
        doc.parentDocumentId = virtualDoc.parentDocumentId
        doc.createdByUser = virtualDoc.createdByUser
        doc.createdTime = virtualDoc.createdTime
        doc.priceGross = virtualDoc.priceGross
        doc.priceNet = virtualDoc.priceNet
        doc.netWorkingTime = virtualDoc.netWorkingTime
        doc.grossWorkingTime = virtualDoc.grossWorkingTime
        doc.approvedTime = virtualDoc.approvedTime
        doc.latitude = virtualDoc.latitude
        doc.longitude = virtualDoc.longitude
        doc.doNotSend = virtualDoc.doNotSend
        doc.sendTime = virtualDoc.sendTime
        doc.paymentTypeOid = virtualDoc.paymentTypeOid
        doc.visitOid = virtualDoc.visitOid
        doc.doSendToService = virtualDoc.doSendToService

        // The second contractor is copied only when the target definition requires one; otherwise
        // it keeps whatever createDocument set.
        if(defDoc.contractor2Required) {
            doc.contractor2Guid = virtualDoc.contractor2Guid
        }

        db.documentDao.insertOrReplace(doc)

       // A line with two different matching values is cloned into both resulting documents.
       cloneDocDetails(db, virtualDoc, doc) { x -> x.featureValue.any{ y -> y.value == distrib } }

        doc.renumber(true)

        DocumentUtil.calculateValuePrice(doc)

        db.documentDao.insertOrReplace(doc)

        newDocuments.add(doc)
    }

    return newDocuments.toList()
}

/**
 * Copies, in order, the source lines that pass condition. The source lines themselves are left
 * unchanged.
 */
fun cloneDocDetails(db: DaoSession, fromDocument: Document, toDocument: Document, condition: (DocDetail) -> Boolean)
{
    val details  = fromDocument.docDetails.filter(condition)
    details.forEach {
        toDocument.addDocDetailFromDocument(db, it)
    }
}

/**
 * The copy gets its own guid and is registered through DocumentUtil.addDocDetail before it is
 * written with insertOrReplace.
 */
fun Document.addDocDetailFromDocument(db: DaoSession, docDetail: DocDetail)
{
    val detail = createCopyDocDetail(docDetail)
    DocumentUtil.addDocDetail(db, this, detail)
    db.docDetailDao.insertOrReplace(detail)
}

/**
 * Copies the quantity, unit, price, promotion and delivery fields. A fresh guid keeps the copy
 * separate from the source line, and resetFeatureValue starts it with its own feature values.
 */
private fun createCopyDocDetail(docDetail: DocDetail): DocDetail {
    val detail = DocDetail()

    detail.guid = DbUtil.rndGuid()
    detail.detailOid = docDetail.detailOid
    detail.detailName = docDetail.detailName
    detail.quantity = docDetail.quantity
    detail.docUnitOid = docDetail.docUnitOid
    detail.docUnitQuantity = docDetail.docUnitQuantity
    detail.description = docDetail.description
    detail.priceGross = docDetail.priceGross
    detail.priceNet = docDetail.priceNet
    detail.promotionDetailOid = docDetail.promotionDetailOid
    detail.deliveredAtVisitId = docDetail.deliveredAtVisitId

    detail.resetFeatureValue()
    return detail
}

fun Document.renumber(saveDocDetail: Boolean = false){
    docDetails.forEachIndexed{
        n, docDetail ->
        docDetail.no = n + 1
        if(saveDocDetail){
            docDetail.update()
        }
    }
}

fun getDocNumber(db: DaoSession, defDocument: DefDocument) : Pair<Int, String> =
    getDocNumber(db, defDocument, Date())

fun Document.setNumber(numberPair: Pair<Int, String>){
    this.numberInPeriod = numberPair.first
    this.number = numberPair.second
}

/**
 * The next number is one more than the highest numberInPeriod among documents of this definition
 * dated inside the period containing date. With no such document it is 1. Ordering by date and
 * then by number, limited to one row, takes the newest numbered document as the maximum.
 */
fun getDocNumber(db: DaoSession, defDocument: DefDocument, date: Date): Pair<Int, String> {
    val beginningNumberInPeriod = getBeginningNumberInPeriod(date, defDocument.numberingPeriod)
    val endOfNumberInPeriodExclusive =
        getEndOfNumberInPeriodExclusive(date, defDocument.numberingPeriod)

    val query = db.documentDao.queryBuilder()

    query.join(
        DocumentDao.Properties.DefDocumentOid,
        DefDocument::class.java,
        DefDocumentDao.Properties.Oid
    ).where(DefDocumentDao.Properties.Oid.eq(defDocument.oid))


    query.where(
        DocumentDao.Properties.Date.ge(beginningNumberInPeriod.time),
        DocumentDao.Properties.Date.lt(endOfNumberInPeriodExclusive.time),
        DocumentDao.Properties.NumberInPeriod.gt(0)
    )
    query.orderDesc(
        DocumentDao.Properties.Date,
        DocumentDao.Properties.NumberInPeriod
    )

    query.limit(1)

    val max = query.unique()

    var numberInPeriod =
        if (max == null) 0 else max.numberInPeriod
    numberInPeriod = numberInPeriod + 1
    var docNumber = getDocumentNumber(date, numberInPeriod, defDocument.numberingFormat)
    return Pair(numberInPeriod, docNumber)
}

/**
 * Expands the template token by token. "!!" is protected as a literal "!", and "$y", "$M" and "$d"
 * as literal letters. Date tokens are replaced longest first, "i" becomes noPeriod, and the first
 * P code found becomes the user's documentsCode or, without one, userOid. "!W1" and "!CR" become
 * the default warehouse and cash register symbols.
 */
fun getDocumentNumber(
    date: Date,
    noPeriod: Int,
    numberingFormat: String?,
    userOid: Long = App.instance().userLogged.oid
): String {
    val nf = numberingFormat ?: ""
    // The order matters: "yyyy" must be replaced before "yy" or "y", or a four-letter token would
    // be consumed piecewise.
    val parts = arrayOf("yyyy", "MMMM", "dddd", "yyy", "MMM", "ddd", "yy", "MM", "dd", "y", "M", "d")
    val calendar = Calendar.getInstance()
    calendar.time = date
    var n = nf.replace("!!", "~~++~~")
        .replace("\$y", "!a!")
        .replace("\$M", "!b!")
        .replace("\$d", "!c!")
    // Presence is checked against the original template, but the replacement is made on the partly
    // rewritten string. Example: with month index 2, token "MM" is replaced by the value 3
    // formatted by Common.getDecimalFormat at width 2.
    for (part in parts.indices) {
        if (nf.contains(parts[part])) {
            val value = if (parts[part].contains("y")) {
                calendar[Calendar.YEAR]
            } else if (parts[part].contains("M")) {
                1 + calendar[Calendar.MONTH]
            } else if (parts[part].contains("d")) {
                calendar[Calendar.DAY_OF_MONTH]
            } else {
                0
            }
            n = n.replace(
                parts[part],
                Common.getDecimalFormat(parts[part].length, 0).format(value.toLong())
            )
        }
    }
    // "i" is replaced only after the date tokens, so a template "i/MM" with noPeriod 7 becomes 7
    // followed by the formatted month. "$P" is hidden as "%M%" so the code loop cannot consume it.
    n = n.replace("!a!", "y").replace("!b!", "M").replace("!c!", "d")
        .replace("i", "" + noPeriod).replace("\$P", "%M%")
    val pcodes =
        arrayOf("PPPP", "PPP", "PP", "P")
    var prepl = userOid.toString()
    if (!App.instance().userLogged.documentsCode.isNullOrEmpty()) {
        prepl = App.instance().userLogged.documentsCode!!
    }
    // Only the first user code pattern found is replaced
    val beforeCodes = n
    // For each length from longest to shortest, the "!"-prefixed form is tried before the bare
    // one, and the loop stops at the first replacement that changes the string.
    for (pc in pcodes.indices) {
        n = n.replace("!" + pcodes[pc], prepl)
        if (n != beforeCodes) break
        n = n.replace(pcodes[pc], prepl)
        if (n != beforeCodes) break
    }
    n = n.replace("%M%", "P")
    n = n.replace("~~++~~", "!")
    if (App.instance().userLogged.defaultWarehouseOid != null && App.instance()
            .userLogged.defaultWarehouseOid
        .toLong() > 0
    ) {
        val warehouse = App.instance().db().warehouseDao.load(
            App.instance().userLogged.defaultWarehouseOid
        )
        if (warehouse != null && warehouse.symbol != null) n =
            n.replace("!W1", warehouse.symbol)
    }
    if (App.instance().userLogged.defaultCashRegisterOid != null && App.instance()
            .userLogged.defaultCashRegisterOid
        .toLong() > 0
    ) {
        val cashRegister = App.instance().db().cashRegisterDao.load(
            App.instance().userLogged.defaultCashRegisterOid
        )
        if (cashRegister != null && cashRegister.symbol != null) n =
            n.replace("!CR", cashRegister.symbol)
    }
    return n
}

/**
 * Returns the first day of the period block that contains date, with periods measured in months. A
 * value of 0 or less means the numbering never resets, so the epoch is returned. Example: a period
 * of 3 and month index 7 give month index 6, day 1, at start of day.
 */
fun getBeginningNumberInPeriod(date: Date, numberInPeriod: Int): Date =
    if (numberInPeriod <= 0) {
        Date(0)
    } else {
        val calendar = Calendar.getInstance()
        calendar.time = date
        val month = calendar.getMonth()
        calendar.setDayOfMonth(1)
        calendar.startOfDay()
        calendar.setMonth(month - month % numberInPeriod)
        calendar.time
    }


/**
 * The exclusive end is the block start plus numberInPeriod months. Without a period it is the
 * largest Date, which fits the epoch start above.
 */
fun getEndOfNumberInPeriodExclusive(date: Date, numberInPeriod: Int): Date {
    return if (numberInPeriod <= 0) {
        Date(Long.MAX_VALUE)
    } else {
        val calendar = Calendar.getInstance()
        calendar.time =
            getBeginningNumberInPeriod(date, numberInPeriod)
        calendar.add(Calendar.MONTH, numberInPeriod)
        calendar.startOfDay()
        calendar.time!!
    }
}
