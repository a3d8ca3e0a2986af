@file:JvmName("VisitUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import java.util.Date
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Device
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion
import pl.bridavik.zamawiaj24.greendao.model.PoolQuestion
import pl.bridavik.zamawiaj24.greendao.model.Visit
import pl.bridavik.zamawiaj24.greendao.model.VisitDao
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.utils.endOfDay
import pl.bridavik.zamawiaj24.utils.startOfDay

/***
 * Pobiera visity z wybranego dnia.
 */
fun VisitDao.getVisitsFromDate(date: Date): List<Visit> {
    return this.getVisitsFromDate(date.startOfDay(), date.endOfDay())
}

/**
 * Pobiera visity miedzy wybranymi datami.
 */
fun VisitDao.getVisitsFromDate(start: Date, endDate: Date): List<Visit> {
    // Start is inclusive and end is exclusive, and results come back oldest first.
    return this.queryBuilder().where(
            VisitDao.Properties.Date.ge(start.time),
            VisitDao.Properties.Date.lt(endDate.time)
    )
            .orderAsc(VisitDao.Properties.Date)
            .list()
}


/***
 * Zmienia zaplanowaną kolejną wizytę ("next visit") na podaną datę.
 */
internal fun Visit.changeNextVisitTraceContractor(db: DaoSession, date: Date) {
    val contractor = this.contractor ?: return
    // jeeli ta sama data i ze tego samego trace-a to nic nie robimy.
    if (!mustChangeNextVisit(contractor, date)) {
        return
    }
    // właściwa data, usuwamy zaplanowan wizyte contractor IF EXISTS.
    removeNextVisitTraceContractor(db)
    //dodaje nową wizytę
    createNextVisit(db, contractor, date)
}

/**
 * Zwraca true jeżeli musi zmienić next visit.
 *
 * - jeżeli nie ma to zwraca true
 * - jeżeli ten sam contractor i ten sam dzień pracy co data to zwraca false.
 *
 */
private fun Visit.mustChangeNextVisit(contractor: Contractor, date: Date): Boolean {
    return nextVisitTraceContractor?.let {
        val trace = nextVisitTraceContractor.trace ?: return true
        // A null dateOfWork stays null and never equals a day start, so the visit is replanned.
        val dateOfContractor = trace.dateOfWork?.let { it.startOfDay() }
        val dateOfVisit = date.startOfDay()

        // Both sides are cut to the start of the day, so 09:00 and 17:00 on the same day count as
        // equal.
        if (it.contractorGuid == contractor.guid && dateOfContractor == dateOfVisit) {
            return false
        }
        true
    } ?: run {
        return true
    }
}

/**
 * Ustawia visit i jego dokumenty jako draft - roboczy.
 *
 */
internal fun Visit?.setAsDraft(db: DaoSession, isDraft: Boolean) {
    if (this === null) return
    // czy ma wysłać do serwisu?
    this.doSendToService = !isDraft
    // ustawia sam status na roboczy/gotowy
    this.isDraft = isDraft
    // zmieńmy statusy na draft/finished
    for (document in this.documents) {
        // Drafts are never sent. Finished documents are sent.
        document.doSendToService = !isDraft
        document.documentStatus = if (isDraft) DocumentStatus.Draft else DocumentStatus.Finished
        db.insertOrReplace(document)
    }
    // Documents are saved first, then the visit itself.
    db.insertOrReplace(this)
}

/**
 * Tworzy kolejną wizytę dla kontraktor-a. (Plan)
 *
 */
fun Visit.createNextVisit(db: DaoSession, contractor: Contractor, date: Date) {
    val traceDao = db.traceDao
    val dayOfWork = traceDao.getDayOfWork(db, this.userOid, date)
    dayOfWork.updated = true
    db.traceDao.insertOrReplaceInTx(dayOfWork)
    this.nextVisitTraceContractor = dayOfWork.addContractor(
            db,
            contractor,
            dayOfWork.adjustIndexForOptimalAppendContractor(contractor)
    )
    dayOfWork.saveAllInTx(db)
}

/**
 * Pobiera ostatni visit z wybranego dnia.
 */
fun getLastVisitFromDay(db: DaoSession, day: Date?): Visit? {
    if (day == null) {
        return null
    }
    // Unlike getVisitsFromDate, this range includes endOfDay and skips drafts.
    val visits = db.visitDao.queryBuilder().where(
            VisitDao.Properties.Date.ge(Common.startOfDay(day)),
            VisitDao.Properties.Date.le(Common.endOfDay(day)),
            VisitDao.Properties.IsDraft.eq(false))
            .list()
    if (visits.isNullOrEmpty()) {
        return null
    }
    if (visits.size > 1) {
        // Sorting by dateTo ascending puts the latest-ending visit last. compareValues ranks a
        // null dateTo before any date, so such a visit is picked only if every candidate's dateTo
        // is null.
        visits.sortWith(Comparator { o1, o2 -> compareValues(o1.dateTo, o2.dateTo) })
    }
    return visits.lastOrNull()
}

/**
 * Pobiera ostatnią odpowiedź danego sklepu.
 */
fun Visit?.getLastAnswer(db: DaoSession, question: PoolQuestion?, device: Device?): PoolAnswerQuestion? {
    if (this == null) {
        return null
    }
    if (question == null) return null
    // pobiera wcześniejsze wizyty idąc od tyłu.
    val answers = db.visitDao.queryBuilder()
            .where(VisitDao.Properties.Date.lt(this.date))
            .orderDesc(VisitDao.Properties.Date)
            .list()
            .flatMap {
                it.poolAnswers

            }
            // zostawia ankiety dla tego sklepu.
            .filter {
                it.contractor == this.contractor
            }
            // zwraca listę pytań.
            .flatMap { poolAnswer ->
                poolAnswer.poolAnswerQuestions
            }
    // With no device, an answer from any device matches.
    if (device == null) {
        return answers
                .firstOrNull { (it.question == question) }
    } else {
        return answers
                .firstOrNull { (it.poolAnswer.device == device && it.question == question) }
    }
}

/**
 * Usuwa zaplanowaną kolejną wizytę z kalendarza.
 */
fun Visit.removeNextVisitTraceContractor(session: DaoSession) {
    this.nextVisitTraceContractor?.let { visitTraceContractor ->
        visitTraceContractor.trace?.let { trace ->
            trace.updated = true
            session.insertOrReplace(trace)
        }
        this.nextVisitTraceContractorGUID = null
        this.nextVisitTraceContractor = null
        // The entry is dropped from the cached shops list so the in-memory trace matches the
        // deleted row.
        visitTraceContractor.trace?.shops?.remove(visitTraceContractor)
        session.traceContractorDao.delete(visitTraceContractor)
    }

}
