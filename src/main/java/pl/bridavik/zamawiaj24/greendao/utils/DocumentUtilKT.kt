/*
 * Queries documents by day, month or date range and manages their numbering. The next number comes
 * from a DefDocument counter (curNo, curSeries) that is checked against the month's newest
 * document and saved back through the session. renumber walks a month's documents in creation
 * order and raises curNo to match. The split functions build new documents from one source
 * document, insert them, re-read each by oid and then renumber it, so every split document is
 * already stored when renumbering runs. Other helpers format printable numbers, group lines by
 * category and clone lines.
 */
@file:JvmName("DocumentUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import android.text.TextUtils

import java.util.Calendar
import java.util.Date

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.Preferences
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory
import pl.bridavik.zamawiaj24.greendao.model.DetailCategoryDao
import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.ui.document.PickDistributorsForDocumentActivity
import pl.bridavik.zamawiaj24.utils.endOfDay
import pl.bridavik.zamawiaj24.utils.startOfDay

/**
 * Zwraca ostatnio dodany dokument w danym dniu,
 * jesli go nie ma to zwraca od razu obiekt new Document()
 *
 * @param session
 * @param date data
 * @return
 */
fun getLastDocumentFromDay(session: DaoSession, date: Date): Document {
    // Both bounds are inclusive here (ge/le), unlike the day queries below, which use lt for the
    // end.
    val dateFrom = date.startOfDay()
    val dateTo = date.endOfDay()
    // The newest document is picked by the highest oid, not by creation time.
    val lastDocument = session.documentDao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(dateFrom))
            .where(DocumentDao.Properties.CreatedAt.le(dateTo))
            .where(DocumentDao.Properties.Inactive.eq(false))
            .orderDesc(DocumentDao.Properties.Oid)
            .limit(1).unique()

    // Never returns null: callers get a fresh, unsaved Document when the day has none.
    return lastDocument ?: Document()
}

/**
 *
 * Zwraca listę dokumentów z konkretnego dnia
 *
 * @param session
 * @param date
 * @return
 */
fun getDocumentsFromDate(session: DaoSession, date: Date): List<Document> {
    val dao = session.getDocumentDao()
    return dao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(date.startOfDay()))
            .where(DocumentDao.Properties.CreatedAt.lt(date.endOfDay()))
            .where(DocumentDao.Properties.Inactive.eq(false))
            .list()
}

/**
 *
 * Zwraca listę dokumentów z konkretnego dnia
 *
 * @param session
 * @param date
 * @return
 */
fun getDocumentsFromDateNoReport(session: DaoSession, date: Date): List<Document> {
    // Same as the day query above, but documents of the RAPORT definition are excluded.
    val dao = session.getDocumentDao()
    return dao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(date.startOfDay()))
            .where(DocumentDao.Properties.CreatedAt.lt(date.endOfDay()))
            .where(DocumentDao.Properties.Inactive.eq(false))
            .where(DocumentDao.Properties.DefDocOid.notEq(DefDocument.Symbol.RAPORT.defDocOid))
            .list()
}

/**
 * Zwraca dokumenty z miesiąca podanej daty.
 *
 * @param dao
 * @param date
 */
fun getDocumentsFromDate(dao: DocumentDao, date: Date): List<Document> {
    // For a date inside a month, the range runs from the first day of that month up to the start
    // of the day after the month's last day.
    val startDate = date.beginningOfMonth
    val endDate = date.endOfMonth

    return getDocumentsFromDate(dao, startDate, endDate)
}

/**
 * Zwraca dokumenty z przedziału dat. Oba dni przyjmowane inclusive.
 */
fun getDocumentsFromDate(dao: DocumentDao, date: Date, endInclusive: Date): List<Document> {
    // Documents of the VIRTUAL definition and inactive documents are excluded, while the day
    // queries above keep VIRTUAL ones.
    return dao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(date.startOfDay()))
            .where(DocumentDao.Properties.CreatedAt.lt(endInclusive.startOfNextDay))
            .where(DocumentDao.Properties.Inactive.eq(false))
            .where(DocumentDao.Properties.DefDocOid.notEq(DefDocument.Symbol.VIRTUAL.defDocOid)).list()
}

/**
 *
 * Zwraca bieżącą numerację
 *
 * @param session
 * @param defDocument
 * @return
 */
fun getDocNumber(session: DaoSession, defDocument: DefDocument): Pair<Int, String?> {
    // Unlike the three-argument overload, this always goes through the month lookup, even when the
    // definition has a series.
    return getDocNumberForDay(session, defDocument, Date())
}

/**
 * Pair.first is the number and Pair.second is the series; this order matches setNumber.
 */
private fun getDocNumberForDay(session: DaoSession, defDocument: DefDocument, date: Date): Pair<Int, String?> {

    // Only the newest active document of this definition in the date's month (the default,
    // monthly numbering period) is looked at.
    val document = session.documentDao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(date.beginningOfMonth))
            .where(DocumentDao.Properties.CreatedAt.lt(date.add(Calendar.MONTH, 1).beginningOfMonth))
            .where(DocumentDao.Properties.Inactive.eq(false))
            .where(DocumentDao.Properties.DefDocOid.eq(defDocument.oid))
            .orderDesc(DocumentDao.Properties.Oid)
            .limit(1).unique() ?: Document()
    // A number of 0 is treated as no earlier numbered document in the month.
    if (document.number == 0) {
        // The counter is rewritten only when there is no series or curNo is 1; otherwise the
        // stored curNo is returned as is. Example: the month's last number 7, no series, so curNo
        // becomes 8 and is saved.
        if (defDocument.curSeries == null || defDocument.curNo == 1) {
            // An empty month restarts the counter at 1, and the definition is flagged as updated
            // and saved.
            defDocument.curNo = 1
            defDocument.updated = true

            session.getDefDocumentDao().insertOrReplace(defDocument)
        }

        return Pair(defDocument.curNo, defDocument.curSeries)
    }

    // The number continues from the newest document by oid, not from the largest number. If a
    // later-inserted document carries number 4 while an older one carries 9, the counter becomes
    // 5.
    if (defDocument.curSeries == null || defDocument.curNo == 1) {
        defDocument.curNo = document.number + 1
        defDocument.updated = true

        session.getDefDocumentDao().insertOrReplace(defDocument)
    }

    return Pair(defDocument.curNo, defDocument.curSeries)
}

/**
 *
 * Zwraca bieżącą numerację
 *
 * @param session
 * @param defDocument
 * @return
 */
fun getDocNumber(session: DaoSession, defDocument: DefDocument, date: Date): Pair<Int, String?> {

    // With a series set, the stored counter is returned unchanged, without a query and without a
    // save.
    if (defDocument.curSeries == null) {
        return getDocNumberForDay(session, defDocument, date)
    }

    return Pair(defDocument.curNo, defDocument.curSeries)
}

/**
 * Składa numer dokumentu z numeru, serii i daty według okresu numeracji
 */
fun getDocumentNumber(date: Date, period: Int, series: String = "", number: Long): String {
    // A monthly period, number 7, series A and a date in March give A/7/03/ followed by the year;
    // the yearly period leaves out the month, and any period other than YEAR gets the monthly
    // form.
    val calendar = Calendar.getInstance()
    calendar.time = date
    val year = calendar.get(Calendar.YEAR)
    val datePart = if (period == Preferences.PeriodOfNumbering.YEAR) "$year"
        else String.format("%02d/%d", calendar.get(Calendar.MONTH) + 1, year)

    return if (series.isEmpty()) "$number/$datePart" else "$series/$number/$datePart"
}

fun setNumber(document: Document, docNumber: Pair<Int, String?>) {
    document.series = docNumber.second
    document.number = docNumber.first
}

fun renumber(document: Document, reset: Boolean = false) {
    //Funkcja przeładowuje numeracji z zaciągnięciem z bazy danych

    val daoSession = App.get().daoSession

    // Nothing is renumbered for a document without a definition.
    val defDocument: DefDocument = document.defDocument?:return

    var counter = defDocument.curNo

    if (reset) {
        counter = 0
    }

    val previousDocument: Document? = document.previousDocument

    var previousMonth : Date = Date().beginningOfMonth

    if (previousDocument != null) {
        // A previous document overrides both curNo and the reset flag, so reset only takes effect
        // when there is no previous document.
        counter = previousDocument.number + 1
        previousMonth = previousDocument.dateC.beginningOfMonth
    }

    //pobieramy listę dokumentów w kolejności ich dodawania
    val where = daoSession.documentDao.queryBuilder()
            .where(DocumentDao.Properties.CreatedAt.ge(previousMonth),
                    DocumentDao.Properties.CreatedAt.lt(previousMonth.endOfMonth),
                    DocumentDao.Properties.DefDocOid.eq(document.defDocOid))

    where.where(DocumentDao.Properties.Oid.le(document.oid))
    // Documents up to and including this one's oid are numbered in order of creation time;
    // inactive documents are not filtered out here.
    val list = where.orderAsc(DocumentDao.Properties.CreatedAt).list()

    for (dc: Document in list) {
        dc.number = counter
        dc.updated = true
        dc.updateNumberToPrint()

        // A document with oid 0 whose print number is already set is updated only in memory.
        if (dc.oid != 0L || TextUtils.isEmpty(dc.numberPrint)) {
            dc.save(false)
        }

        counter++
    }

    // curNo is only ever raised. If it is 10 and the walk ends with counter 6, the definition is
    // left alone. update() requires the definition row to exist.
    if (counter >= defDocument.curNo) {
        defDocument.curNo = counter
        defDocument.updated = true

        daoSession.defDocumentDao.update(defDocument)
    }

}

/**
 * The start returned here is inclusive.
 */
fun getBeginningNumberInPeriod(date: Date, period: Int): Date {
    if (period == Preferences.PeriodOfNumbering.YEAR) {
        return date.beginningOfYear
    } else {
        //monthly, default is monthly period
        return date.beginningOfMonth
    }
}

/**
 * The end is exclusive: the start of the next year or the next month. Any period other than YEAR
 * counts as monthly.
 */
fun getEndOfNumberInPeriodExclusive(date: Date, period: Int): Date {
    return if (period == Preferences.PeriodOfNumbering.YEAR) {
        date.add(Calendar.YEAR, 1).beginningOfYear
    } else {
        //monthly, default is monthly period
        date.add(Calendar.MONTH, 1).beginningOfMonth
    }
}

fun getCategoriesDocDetails(document: Document) : List<Pair<DetailCategory, List<DocDetail>>> {
    // Gives the distinct category oids in the order they first appear among the document's lines.
    val categories = document.docDetails.filterNotNull().map { docDetail -> docDetail.categoryOid }.toSet().toList()

    return categories.map {categoryOid ->

        val category = App.get().daoSession.detailCategoryDao.queryBuilder()
                .where(DetailCategoryDao.Properties.Oid.eq(categoryOid))
                .limit(1).unique()

        // Runs one category query per distinct oid and pairs it with that category's lines, in the
        // document's line order.
        category to document.docDetails.filter { docDetail -> docDetail.categoryOid.equals(categoryOid) }
    }
}

/**
 * Dodawanie nowego detail do dokumentu i inkrementacja numeru na liście
 */
fun addDocDetailFromDocument(document: Document, session: DaoSession, docDetail: DocDetail) {
    // The detail is only linked and given a line number; it is not added to document.docDetails
    // and not saved, so lp advances only if the caller adds it.
    docDetail.documentOid = document.oid
    docDetail.lp = document.docDetails.count() + 1
}

/**
 * Kopiuj detale do dokumentu, z filtrem
 */
fun cloneDocDetails(session: DaoSession, source: Document, target: Document, detailFilter: (detail: DocDetail) -> Boolean) {
    val clones: MutableList<DocDetail> = mutableListOf<DocDetail>()

    val detailsToClone = source.docDetails.filter{detailFilter(it)}
    // The clones get line numbers 1, 2, ... in the filtered order and point at the target's oid.
    detailsToClone.forEachIndexed { index, docDetail ->
        clones += docDetail.clone(target.oid, index + 1, session)
    }

    // The target's lines are replaced, not appended to.
    target.docDetails = clones

    clones.forEach { clone ->
        clone.document = target
    }
}


/*
* Metoda do tworzenia kilku dokumentów z virtual do divide document mode
 */
fun createDocumentsFromVirtualDocument(session: DaoSession, document: Document) : List<Document> {
    // Without a WZ definition, or one without an oid, the source document is returned as is and
    // nothing is created.
    val wzDefDocument = DefDocument.from(DefDocument.Symbol.WZ, session) ?: return listOf(document)
    val defDocumentOid = wzDefDocument.oid ?: return listOf(document)

    // One new document is created per addDocDetailFrom value, and that value becomes the
    // document's contractor oid.
    val list = document.docDetails.groupBy{it.addDocDetailFrom}

    val documents = mutableListOf<Document>()

    list.forEach {
        // The number is taken from the WZ definition the new document gets.
        val docNumber = getDocNumber(session, wzDefDocument)
        // Each document gets its own creation time, so creation order follows the group order that
        // renumber later walks.
        val born = Date()

        val doc = Document()
        setNumber(doc, docNumber)
        doc.setPayAt(document.payAt)
        doc.setDocDetails(it.value)
        doc.setDefDocOid(defDocumentOid)
        doc.setContractorOid(it.key)
        doc.setCreatedAt(born)
        doc.setDateC(document.date)
        doc.setDate(document.date)
        doc.setNumberPrint(document.numberPrint)
        doc.setInactive(false)
        doc.setDeviceOid(document.deviceOid)
        // document.user must be set, or this line throws.
        doc.setUserOid(document.user.oid)
        session.documentDao.insertOrReplace(doc)

        documents.add(doc)
    }

    //update numeracji
    documents.forEach {
        // Each new document is read back from the database by oid before renumbering; a document
        // that is not found is skipped.
        val newDocument = session.documentDao.queryBuilder().where(DocumentDao.Properties.Oid.eq(it.oid))
                .unique()?:return@forEach

        renumber(newDocument, false)
    }

    return documents
}

/**
 * Metoda do tworzenia dokumentu per kategoria per kontrachent do kategory divide document mode
 */
fun createDocumentsForCategoryDistributor(session: DaoSession, document: Document, list: List<PickDistributorsForDocumentActivity.DetailCategoryContractorPair>) : List<Document> {

    // The list must not be empty, since list[0] throws otherwise. Only lines of the first pair's
    // category are split.
    val currentDetailCategoryDocDetails = document.docDetails
            .filter { it.categoryOid == list[0].category.oid }

    var documents = listOf<Document>()
    var gpDocumentNumber : Pair<Int, String?>? = null

    val defDocumentOid = document.defDocument.oid

    list.forEach { pair ->
        var sortedDocDetails = currentDetailCategoryDocDetails.filter {it.addDocDetailFrom == pair.contractor.oid || !document.structuredDocument}

        // Line numbers restart at 1 for each contractor. The lines still point at the source
        // document, and lines shared between contractors keep the last contractor's numbering.
        sortedDocDetails.forEachIndexed { index, docDetail ->
            docDetail.document = document
            docDetail.lp = index + 1
        }

        // A structured document fetches a number per new document. Otherwise one number is fetched
        // once and shared by all of them, so three contractors start with the same number until
        // the renumber pass below.
        val docNumber = if (document.structuredDocument) getDocNumber(session, document.defDocument)
            else gpDocumentNumber ?: getDocNumber(session, document.defDocument).also {gpDocumentNumber = it}

        val born = Date()

        val doc = Document()
        setNumber(doc, docNumber)
        doc.setPayAt(document.payAt)
        doc.setDocDetails(sortedDocDetails)
        doc.setDefDocOid(defDocumentOid)
        doc.setContractorOid(pair.contractor.oid)
        doc.setCreatedAt(born)
        doc.setDateC(document.date)
        doc.setDate(document.date)
        doc.setNumberPrint(document.numberPrint)
        doc.setInactive(false)
        doc.setDeviceOid(document.deviceOid)
        doc.setUserOid(document.user.oid)
        session.documentDao.insertOrReplace(doc)

        documents = documents + doc
    }

    //update numeracji
    documents.forEach {
        val newDocument = session.documentDao.queryBuilder().where(DocumentDao.Properties.Oid.eq(it.oid))
                .unique()?:return@forEach

        renumber(newDocument, false)
    }


    return documents
}
