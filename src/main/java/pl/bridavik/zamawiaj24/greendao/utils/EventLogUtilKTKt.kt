@file:JvmName("EventLogUtilKTKt")

package pl.bridavik.zamawiaj24.greendao.utils

import java.util.Date

import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao
import pl.bridavik.zamawiaj24.utils.endOfDay
import pl.bridavik.zamawiaj24.utils.startOfDay
import pl.bridavik.zamawiaj24.utils.model.MyLocation

/**
 * Finalize EventLog by adding end time and geolocation
 */
fun EventLog.finishEventLog(location: MyLocation, dateTo: Date) {
    // timeDiff is in milliseconds, and timeFrom must already be set. Nothing is saved here.
    this.timeTo = dateTo
    this.timeDiff = timeTo.time - timeFrom.time
    this.latitude2 = location.latitude
    this.longitude2 = location.longitude

    updated = true
}

/**
 * Finalize EventLog by adding end time and geolocation
 */
fun EventLog.finishEventLog(location: MyLocation) {
    this.finishEventLog(location, Date())
}

/**
 * Metoda do pobierania zdarzeń rozpoczętych od start (włącznie) do endDate (wyłącznie)
 */
fun EventLogDao.getEventsFromDate(start: Date, endDate: Date): List<EventLog>{
    // TimeFrom is compared as epoch milliseconds; start is inclusive, end exclusive, oldest first.
    return queryBuilder().where(EventLogDao.Properties.TimeFrom.ge(
            start.time), EventLogDao.Properties.TimeFrom.lt(endDate.time)).orderAsc(EventLogDao.Properties.TimeFrom).list()
}

/**
 * Metoda do pobierania zdarzeń mieszczących się w konkretnym dniu - time jest zerowany
 */
fun EventLogDao.getEventsFromDate(date: Date): List<EventLog>{
    // An event starting exactly at endOfDay is excluded.
    return getEventsFromDate(date.startOfDay(), date.endOfDay())
}
