@file:JvmName("TraceUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import com.google.android.gms.maps.model.LatLng

import java.util.Date

import org.greenrobot.greendao.query.WhereCondition

import pl.bridavik.zamawiaj24.greendao.external.types.CurrentWeek
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType
import pl.bridavik.zamawiaj24.greendao.external.types.TracesPeriod
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.greendao.model.TraceDao

/**
 * Each function passes its arguments to the TraceUtilImpl method of the same name unchanged and
 * returns its result. Java callers reach them as static methods of TraceUtilKT.
 */
fun adjustIndexAfterContractor(trace: Trace, contractor: Contractor): Int =
    TraceUtilImpl.adjustIndexAfterContractor(trace, contractor)

fun adjustIndexForOptimalAppendContractor(trace: Trace, contractor: Contractor): Int =
    TraceUtilImpl.adjustIndexForOptimalAppendContractor(trace, contractor)

fun adjustIndexForOptimalLengthOfTrace(trace: Trace, position: LatLng): Int =
    TraceUtilImpl.adjustIndexForOptimalLengthOfTrace(trace, position)

fun contractorExists(trace: Trace, contractor: Contractor): Boolean =
    TraceUtilImpl.contractorExists(trace, contractor)

/**
 * Has the same arguments as loadDayOfWorkDateCondition and createDateOfWorkConditionValue, so the
 * three can be used with the same date.
 */
fun loadDayOfWork(dao: TraceDao, date: Date): Trace =
    TraceUtilImpl.loadDayOfWork(dao, date)

fun loadDayOfWorkDateCondition(date: Date): WhereCondition =
    TraceUtilImpl.loadDayOfWorkDateCondition(date)

fun createDateOfWorkConditionValue(date: Date): String =
    TraceUtilImpl.createDateOfWorkConditionValue(date)

fun createTrace(session: DaoSession, userGUID: Long): Trace =
    TraceUtilImpl.createTrace(session, userGUID)

fun createTrace(userGUID: Long, type: TraceType): Trace =
    TraceUtilImpl.createTrace(userGUID, type)

fun createDayOfWork(session: DaoSession, userGUID: Long, date: Date): Trace =
    TraceUtilImpl.createDayOfWork(session, userGUID, date)

fun getTrace(session: DaoSession, date: Date): Trace =
    TraceUtilImpl.getTrace(session, date)

fun getTraceForToday(session: DaoSession): Trace =
    TraceUtilImpl.getTraceForToday(session)

fun getDayOfWork(dao: TraceDao, session: DaoSession, userGUID: Long, date: Date): Trace =
    TraceUtilImpl.getDayOfWork(dao, session, userGUID, date)

fun getCurrentWeek(week: CurrentWeek, type: TracesPeriod, date: Date): CurrentWeek =
    TraceUtilImpl.getCurrentWeek(week, type, date)

fun getCurrentWeekOldApi(week: CurrentWeek, type: TracesPeriod, date: Date): CurrentWeek =
    TraceUtilImpl.getCurrentWeekOldApi(week, type, date)

fun loadAllTracesSortedNo(dao: TraceDao): List<Trace> =
    TraceUtilImpl.loadAllTracesSortedNo(dao)

fun createDefaultNameDayOfWork(date: Date): String =
    TraceUtilImpl.createDefaultNameDayOfWork(date)

fun createTraceContractor(trace: Trace, session: DaoSession, contractor: Contractor): TraceContractor =
    TraceUtilImpl.createTraceContractor(trace, session, contractor)

fun createTraceContractor(trace: Trace, session: DaoSession, type: TraceContractorType): TraceContractor =
    TraceUtilImpl.createTraceContractor(trace, session, type)

/**
 * The two addContractor overloads differ only in whether trace or session comes first. Each
 * forwards to the TraceUtilImpl overload with the same order.
 */
fun addContractor(trace: Trace, session: DaoSession, contractor: Contractor, index: Int): TraceContractor =
    TraceUtilImpl.addContractor(trace, session, contractor, index)

fun addContractor(session: DaoSession, trace: Trace, contractor: Contractor, index: Int): TraceContractor =
    TraceUtilImpl.addContractor(session, trace, contractor, index)

fun removeTraceContractor(trace: Trace, traceContractor: TraceContractor): Int =
    TraceUtilImpl.removeTraceContractor(trace, traceContractor)

/**
 * renumberContractors only changes the objects in memory, and renumberContractorsAndSave also
 * receives the session.
 */
fun renumberContractors(trace: Trace) {
    TraceUtilImpl.renumberContractors(trace)
}

fun renumberContractorsAndSave(trace: Trace, session: DaoSession) {
    TraceUtilImpl.renumberContractorsAndSave(trace, session)
}

fun refreshAll(trace: Trace) {
    TraceUtilImpl.refreshAll(trace)
}

fun saveAll(trace: Trace, session: DaoSession) {
    TraceUtilImpl.saveAll(trace, session)
}

/**
 * Unlike saveAll, this calls the InTx variant.
 */
fun saveAllInTx(trace: Trace, session: DaoSession) {
    TraceUtilImpl.saveAllInTx(trace, session)
}

fun getVisitedContractors(session: DaoSession, forDate: Date): List<Contractor> =
    TraceUtilImpl.getVisitedContractors(session, forDate)

fun getPlannedContractors(session: DaoSession, forDate: Date): List<Contractor> =
    TraceUtilImpl.getPlannedContractors(session, forDate)

fun getPlannedContractors(session: DaoSession, trace: Trace): List<Contractor> =
    TraceUtilImpl.getPlannedContractors(session, trace)

fun getTraceProgress(session: DaoSession, forDate: Date, trace: Trace): Float =
    TraceUtilImpl.getTraceProgress(session, forDate, trace)
