/*
 * Builds and queries route records (Trace) and their ordered stops (TraceContractor) through a
 * greenDAO session. Regular traces are picked for today by combining a stored rotation week with
 * the weekday. Day-of-work traces are found or created per calendar date and compared with visits
 * to give progress. Stops live in the trace's shops list: inserting and removing edit that list in
 * memory, renumber the stops and set updated, and nothing reaches the database until saveAll or
 * saveAllInTx writes the trace and replaces its stop rows.
 */
@file:JvmName("TraceUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import android.annotation.SuppressLint

import com.google.android.gms.maps.model.LatLng

import java.text.SimpleDateFormat
import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.greendao.query.WhereCondition

import pl.bridavik.zamawiaj24.Preferences
import pl.bridavik.zamawiaj24.greendao.external.types.CurrentWeek
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.external.types.TracesPeriod
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.model.TraceContractorDao
import pl.bridavik.zamawiaj24.greendao.model.TraceDao
import pl.bridavik.zamawiaj24.utils.build
import pl.bridavik.zamawiaj24.utils.adjustIndexToShortestDistance

/**
 * Fills every field a new trace needs with neutral defaults and a fresh guid; nothing is inserted
 * into the database.
 */
fun createTrace(userOid_: Long, type: TraceType): Trace {
    return Trace().apply {
        guid = DbUtil.rndGuid()
        userOid = userOid_
        name = ""
        no = 0
        this.type = type
        period = 0
        dayOfWeek = DayOfWeek.NONE
    }
}

/**
 * The ordering number comes from TraceUtil.getNextNO on the given session.
 */
fun createTrace(db: DaoSession, userOid: Long): Trace {
    return createTrace(userOid, TraceType.TRACE).also {
        it.no = TraceUtil.getNextNO(db)
    }
}

/**
 * Attaching the session lets the unsaved trace resolve relations such as shops lazily; the name is
 * the date formatted by createDefaultNameDayOfWork.
 */
fun createDayOfWork(daoSession: DaoSession, userOid: Long, dateOfWork_: Date): Trace {
    return createTrace(userOid, TraceType.DAY_OF_WORK).also {
        it.name = createDefaultNameDayOfWork(dateOfWork_)
        it.dateOfWork = dateOfWork_
        it.__setDaoSession(daoSession)
    }
}

/**
 * Advances the stored rotation week by the whole weeks elapsed since it was chosen, wrapping
 * within the period's length; any missing or UNDEFINED input yields UNDEFINED.
 */
fun getCurrentWeek(lastSelectedWeek: CurrentWeek?, period: TracesPeriod?, lastSelectionDate: java.util.Date?): CurrentWeek {
    if (lastSelectedWeek == null || lastSelectedWeek == CurrentWeek.UNDEFINED || lastSelectionDate == null || period == null || period == TracesPeriod.UNDEFINED) {
        return CurrentWeek.UNDEFINED
    }
    val date2: LocalDateTime = LocalDateTime.now()
    val date1: LocalDateTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(lastSelectionDate.time), java.time.ZoneId.systemDefault())
    val duration: Duration = Duration.between(date1, date2)
    // 604800 is the number of seconds in a week (7 × 24 × 3600); integer division drops partial
    // weeks, and a selection time more than a week ahead gives a negative count.
    var weeksPassed = duration.seconds / 604800

    val maxLength = CurrentWeek.getValueFrom(period.value)
    var newWeek: Long = lastSelectedWeek.value + weeksPassed
    return if (newWeek <= maxLength.value) {
        CurrentWeek.getValueFrom(newWeek.toInt())
    } else {
        // The loop steps val once per week beyond the maximum, starting at FIRST_WEEK and wrapping
        // back to it after the maximum. Taking FIRST_WEEK as 1 and a maximum of 4: week 3 plus 6
        // weeks gives newWeek 9, five steps move val through 2, 3, 4, 1, 2, and the result is week
        // 2.
        var `val` = CurrentWeek.FIRST_WEEK.value
        while (newWeek > maxLength.value) {
            newWeek--
            `val`++
            if (`val` > maxLength.value) {
                `val` = CurrentWeek.FIRST_WEEK.value
            }
        }
        CurrentWeek.getValueFrom(`val`)
    }
}

/**
 * Same calculation as getCurrentWeek using only java.util and TimeUnit, for devices without
 * java.time.
 */
fun getCurrentWeekOldApi(lastSelectedWeek: CurrentWeek?, period: TracesPeriod?, lastSelectionDate: java.util.Date?): CurrentWeek {
    if (lastSelectedWeek == null || lastSelectedWeek == CurrentWeek.UNDEFINED || lastSelectionDate == null || period == null || period == TracesPeriod.UNDEFINED) {
        return CurrentWeek.UNDEFINED
    }
    val currentDate = java.util.Date()
    val diffInMillis = currentDate.time - lastSelectionDate.time
    // TimeUnit truncates to whole days before dividing by 7, so 13 days 23 hours count as 13 days,
    // which is one week.
    var weeksPassed: Long = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS) / 7

    val maxLength = CurrentWeek.getValueFrom(period.value)
    var newWeek: Long = lastSelectedWeek.value + weeksPassed
    return if (newWeek <= maxLength.value) {
        CurrentWeek.getValueFrom(newWeek.toInt())
    } else {
        var `val` = CurrentWeek.FIRST_WEEK.value
        while (newWeek > maxLength.value) {
            newWeek--
            `val`++
            if (`val` > maxLength.value) {
                `val` = CurrentWeek.FIRST_WEEK.value
            }
        }
        CurrentWeek.getValueFrom(`val`)
    }
}

/**
 * Reads the period, the stored week and the time it was selected from Preferences, advances the
 * week, then looks up the active regular trace for that week and today's weekday. Returns null
 * when the week is UNDEFINED or no trace matches.
 */
fun getTraceForToday(daoSession: DaoSession): Trace? {
    val pref = Preferences.instance()
    val tracePeriod = TracesPeriod.getValueFrom(pref.tracesPeriodOid)
    val currentWeek = CurrentWeek.getValueFrom(pref.currentWeekOid)
    val lastSelectionDate = java.util.Date(pref.currentWeekChangedDateMilliSeconds)
    // java.time exists from API level 26 (O), so older devices take the java.util path.
    val actualCurrentWeek: CurrentWeek = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
        getCurrentWeek(currentWeek, tracePeriod, lastSelectionDate)
    } else {
        getCurrentWeekOldApi(currentWeek, tracePeriod, lastSelectionDate)
    }
    if (actualCurrentWeek == CurrentWeek.UNDEFINED) {
        return null
    }
    val dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)

    val traceDao = daoSession.traceDao
    var q = traceDao.queryBuilder()
            .where(
                    TraceDao.Properties.Type.eq(TraceType.TRACE.value),
                    TraceDao.Properties.Inactive.eq(false),
                    TraceDao.Properties.Period.eq(actualCurrentWeek.value)
            )
    // Maps Calendar's weekday constants onto the app's DayOfWeek values; the else branch leaves
    // the query without a weekday filter.
    q = when (dayOfWeek) {
        Calendar.SUNDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.SUNDAY.value))
        Calendar.MONDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.MONDAY.value))
        Calendar.TUESDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.TUESDAY.value))
        Calendar.WEDNESDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.WEDNESDAY.value))
        Calendar.THURSDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.THURSDAY.value))
        Calendar.FRIDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.FRIDAY.value))
        Calendar.SATURDAY -> q.where(TraceDao.Properties.DayOfWeek.eq(DayOfWeek.SATURDAY.value))
        else -> q
    }
    // greenDAO's unique returns null when nothing matches and throws when more than one row does.
    return q.unique()
}

@SuppressLint("SimpleDateFormat")
fun createDefaultNameDayOfWork(date: java.util.Date): String {
    // E gives the abbreviated weekday name in the device locale, so names differ between locales.
    return SimpleDateFormat("E dd-MM-yyyy", Locale.getDefault()).format(date)
}

/**
 * Active regular traces only, in ascending No order; day-of-work traces are excluded.
 */
fun TraceDao.loadAllTracesSortedNo(): List<Trace?> {
    return queryBuilder()
            .where(
                    TraceDao.Properties.Type.eq(TraceType.TRACE.value),
                    TraceDao.Properties.Inactive.eq(false)
            )
            .orderAsc(TraceDao.Properties.No)
            .list()
}

fun TraceDao.getDayOfWork(db: DaoSession, userOid: Long, date: java.util.Date): Trace {
    // A newly created trace is not inserted here, so the caller must save it to keep it.
    return loadDayOfWork(date) ?: createDayOfWork(db, userOid, date)
}

/**
 * Numbers stops from 1 in list order, so No mirrors the position after each insert or remove.
 */
fun Trace.renumberContractors() {
    var no = 1
    shops.forEach { it.no = no++ }
}

/**
 * Writes each renumbered stop back with update, without touching the trace row itself.
 */
fun Trace.renumberContractorsAndSave(db: DaoSession) {
    renumberContractors()
    shops.forEach {
        db.update(it)
    }
}

/**
 * Contractors without coordinates go to the end; otherwise the index comes from the
 * shortest-distance search.
 */
fun Trace.adjustIndexForOptimalAppendContractor(contractor: Contractor): Int {
    if (!contractor.hasLocation()) {
        return shops.size
    }
    return adjustIndexForOptimalLengthOfTrace(contractor.latLng())
}

/**
 * Returns the slot right after the first stop whose contractor equals afterContractor, e.g. 3 for
 * a match at position 2; without a match it points past the last stop.
 */
fun Trace.adjustIndexAfterContractor(afterContractor: Contractor): Int {
    var index = 0
    shops.forEach {
        if (it.contractor == afterContractor) {
            return index + 1
        } else {
            index++
        }
    }
    return shops.size //stay default and append at end
}

fun Trace.adjustIndexForOptimalLengthOfTrace(position: LatLng): Int {
    // The search needs coordinates for every stop, and this check also ensures CONTRACTOR stops
    // have a non-null contractor before latLng is called below.
    if (shops.any { !it.hasLocation }) {
        //trace has undefined positions, we can't optimize
        return shops.size
    }
    val latLngList = shops.map {
        when (it.type) {
            TraceContractorType.CONTRACTOR -> it.contractor.latLng()
            TraceContractorType.CITY -> LatLng(it.latitude, it.longitude)
        }
    }
    // The returned index is the insertion slot chosen by adjustIndexToShortestDistance for the new
    // position among these coordinates.
    return latLngList.toList().adjustIndexToShortestDistance(position)
}

/**
 * Same as the extension; the trace comes second here, so this signature does not clash with the
 * compiled extension.
 */
fun addContractor(db: DaoSession, trace: Trace, contractor: Contractor, index: Int): TraceContractor {
    return trace.addContractor(db, contractor, index)
}

/**
 * The index must lie between 0 and the current size, as List.add throws otherwise; the change
 * stays in memory until the trace is saved.
 */
fun Trace.addContractor(db: DaoSession, contractor: Contractor, index: Int): TraceContractor {
    val traceContractor = createTraceContractor(db, contractor)
    updated = true
    shops.add(index, traceContractor)
    renumberContractors()
    return traceContractor
}

/**
 * Sets the back-reference to this trace and a session for lazy loading, but does not add the stop
 * to shops.
 */
fun Trace.createTraceContractor(db: DaoSession, type: TraceContractorType): TraceContractor {
    return build(TraceContractor()) {
        __setDaoSession(db)
        guid = DbUtil.rndGuid()
        this.type = type
        trace = this@createTraceContractor
    }
}

/**
 * Starts from a CONTRACTOR-type stop and then links the contractor.
 */
fun Trace.createTraceContractor(db: DaoSession, newContractor: Contractor): TraceContractor {
    return build(createTraceContractor(db, TraceContractorType.CONTRACTOR)) {
        contractor = newContractor
    }
}

/**
 * Returns the stop's former position, or -1 when it is absent, in which case neither the numbering
 * nor updated change.
 */
fun Trace.removeTraceContractor(traceContractor: TraceContractor): Int {
    val index = shops.indexOf(traceContractor)
    if (index > -1) {
        shops.remove(traceContractor)
        renumberContractors()
        updated = true
    }
    return index
}

/**
 * Compares contractors with equals and returns on the first matching stop.
 */
fun Trace.contractorExists(contractor: Contractor): Boolean {
    shops.forEach {
        if (it.contractor == contractor) {
            return true
        }
    }
    return false
}


/**
 * Running inside a transaction makes the delete and reinsert of stops all-or-nothing.
 */
fun Trace.saveAllInTx(db: DaoSession) {
    db.runInTx { saveAll(db) }
}

/**
 * Writes the trace, deletes every stop row carrying its guid, then inserts the current list, so
 * stops removed in memory vanish from the table and the rest keep their new numbers.
 */
fun Trace.saveAll(db: DaoSession) {
    db.insertOrReplace(this)
    val traceContractorDao = db.traceContractorDao
    // shops are read before the delete so that a lazy load cannot pick up the emptied table
    val shops = this.shops
    traceContractorDao.queryBuilder()
            .where(TraceContractorDao.Properties.TraceGuid.eq(guid))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    shops.forEach { traceContractorDao.insertOrReplace(it) }
}

/**
 * Reloads the trace's own columns, then drops the cached shops so the next access loads stops
 * afresh from the database.
 */
fun Trace.refreshAll() {
    refresh()
    resetShops()
}

fun createDateOfWorkConditionValue(date: java.util.Date): String {
    // Produces a LIKE prefix of the day followed by %, so any stored value whose text starts with
    // that date matches; Locale.US keeps the digits ASCII whatever the device locale.
    return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date) + "%"
}

fun loadDayOfWorkDateCondition(date: java.util.Date): WhereCondition {
    return TraceDao.Properties.DateOfWork.like(createDateOfWorkConditionValue(date))
}

/**
 * limit(1) keeps unique from throwing when several day-of-work traces share a date; which one
 * comes back is then up to the database.
 */
fun TraceDao.loadDayOfWork(date: java.util.Date): Trace? {
    return queryBuilder()
            .where(
                    TraceDao.Properties.Type.eq(TraceType.DAY_OF_WORK.value),
                    loadDayOfWorkDateCondition(date)
            )
            .limit(1)
            .unique()
}

fun getPlannedContractors(db: DaoSession, trace: Trace): List<Contractor?> {
    // Only CONTRACTOR stops with a linked contractor count, and distinct drops a contractor
    // planned more than once.
    return trace.shops.filter { it.type == TraceContractorType.CONTRACTOR && it.contractor != null }.map { it.contractor }.distinct()
}

fun getPlannedContractors(db: DaoSession, date: java.util.Date): List<Contractor?> {
    val traceDao = db.traceDao
    val trace = traceDao.loadDayOfWork(date)
    if (trace != null) {
        return getPlannedContractors(db, trace)
    }
    return emptyList()
}

fun getVisitedContractors(db: DaoSession, date: java.util.Date): List<Contractor?> {
    val visitDao = db.visitDao
    // One entry per contractor visited, taken from getVisitsFromDate for the date.
    return visitDao.getVisitsFromDate(date).filter { it.contractor != null }.map { it.contractor }.distinct()
}

/**
 * Share of distinct planned contractors that also appear among the day's visits, clamped to 0..1:
 * 3 of 4 planned visited gives 0.75, visits to unplanned contractors do not raise it, and an empty
 * plan gives 0.
 */
fun getTraceProgress(db: DaoSession, date: java.util.Date, trace: Trace): Float {
    val visitedContractors = getVisitedContractors(db, date)
    val plannedContractors = getPlannedContractors(db, trace)
    if (plannedContractors.isNotEmpty()) {
        val progress = visitedContractors.intersect(plannedContractors)
        return Math.max(Math.min(progress.size.toFloat() / plannedContractors.size.toFloat(), 1f), 0f)
    }
    return 0f
}

/**
 * Returns only an existing day-of-work trace for the date and never creates one.
 */
fun getTrace(db: DaoSession, date: java.util.Date): Trace? {
    val traceDao = db.traceDao
    return traceDao.loadDayOfWork(date)
}

/**
 * Forms taking the trace as the first argument, for callers that use them. Each passes its
 * arguments to the extension of the same name; the JVM name differs because the extension already
 * compiles to that static signature.
 */
@JvmName("adjustIndexForOptimalAppendContractorOf")
fun adjustIndexForOptimalAppendContractor(trace: Trace, contractor: Contractor): Int =
    trace.adjustIndexForOptimalAppendContractor(contractor)

@JvmName("adjustIndexForOptimalLengthOfTraceOf")
fun adjustIndexForOptimalLengthOfTrace(trace: Trace, position: LatLng): Int =
    trace.adjustIndexForOptimalLengthOfTrace(position)

@JvmName("addContractorOf")
fun addContractor(trace: Trace, session: DaoSession, contractor: Contractor, index: Int): TraceContractor =
    trace.addContractor(session, contractor, index)

@JvmName("renumberContractorsOf")
fun renumberContractors(trace: Trace) {
    trace.renumberContractors()
}

@JvmName("refreshAllOf")
fun refreshAll(trace: Trace) {
    trace.refreshAll()
}
