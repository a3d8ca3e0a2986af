/*
 * Builds one user's day snapshot from the local database. It loads documents and visits created in
 * the half-open range from start up to but not including end, newest first. It also loads the
 * work-time registration logs and a schedule event for the same range. Documents and visits become
 * lightweight entries. The logs supply both the work intervals and the reported day type.
 */
package pl.bridavik.zamawiaj24.ui.main.home

import java.util.Date
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventDao
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao
import pl.bridavik.zamawiaj24.greendao.model.VisitDao

private fun loadSnapshot(
    activity: DaySummaryActivity,
    userOid: Long,
    start: Date,
    end: Date
): DaySummaryActivity.Snapshot {
    // Report-type documents are dropped after the query, not in it. A blank or missing number
    // falls back to the id, so id 42 shows as #42.
    val documents = activity.app.db().documentDao.queryBuilder()
        .where(
            DocumentDao.Properties.CreatedByUser.eq(userOid),
            DocumentDao.Properties.CreatedTime.ge(start),
            DocumentDao.Properties.CreatedTime.lt(end)
        )
        .orderDesc(DocumentDao.Properties.CreatedTime)
        .list()
        .filterNot { it.defDocument?.documentType == DocumentType.Report }
        .map {
            // The price is gross or net according to the activity's preference. An entry counts as
            // sent once any send time is set.
            DaySummaryActivity.DocumentEntry(
                id = it.id,
                guid = activity.normalizedGuid(it.guid),
                sequenceNumber = it.number.orEmpty().ifBlank { "#${it.id}" },
                contractorName = it.contractor?.name,
                documentName = it.defDocument?.name,
                priceValue = if (activity.preferGross) it.priceGross else it.priceNet,
                isReceiveOrder = it.defDocument?.documentType == DocumentType.ReceiversOrder,
                draft = it.documentStatus == DocumentStatus.Draft,
                sent = it.sendTime != null
            )
        }

    // Visits use the same range and the same number fallback. The draft flag is copied from the
    // visit as is.
    val visits = activity.app.db().visitDao.queryBuilder()
        .where(
            VisitDao.Properties.UserOid.eq(userOid),
            VisitDao.Properties.Date.ge(start),
            VisitDao.Properties.Date.lt(end)
        )
        .orderDesc(VisitDao.Properties.Date)
        .list()
        .map {
            DaySummaryActivity.VisitEntry(
                guid = activity.normalizedGuid(it.guid),
                sequenceNumber = it.number.orEmpty().ifBlank { "#${it.id}" },
                contractorName = it.contractor?.name,
                date = it.date,
                draft = it.isDraft,
                sent = it.sentTime != null
            )
        }

    // The logs are sorted by ascending start, so lastOrNull below picks the latest reported type.
    // A log with no end time becomes an interval with a null stop.
    val logs = activity.app.db().eventLogDao.queryBuilder()
        .where(
            EventLogDao.Properties.User.eq(userOid),
            EventLogDao.Properties.EventType.eq(ProductionEventType.WORK_TIME_REGISTRATION.value),
            EventLogDao.Properties.TimeFrom.ge(start),
            EventLogDao.Properties.TimeFrom.lt(end)
        )
        .orderAsc(EventLogDao.Properties.TimeFrom)
        .list()
    // Takes the first schedule row in range whose deleted flag is not true, so a null flag counts
    // as live.
    val empEvent = activity.app.db().empScheduleEventDao.queryBuilder()
        .where(
            EmpScheduleEventDao.Properties.Day.ge(start),
            EmpScheduleEventDao.Properties.Day.lt(end)
        )
        .list()
        .firstOrNull { it.deleted != true }
    // The latest logged event type wins over the scheduled one
    val raportedType =
        logs.lastOrNull { it.empScheduleEventType != null }?.empScheduleEventType?.name
    // Intervals are epoch milliseconds, matching the pair shape that DayWorkTime.duration takes,
    // where a null stop is closed at now.
    return DaySummaryActivity.Snapshot(
        documents = documents,
        visits = visits,
        dayInfo = DaySummaryActivity.DayInfo(
            empScheduleEventType = raportedType ?: empEvent?.empScheduleEventType?.name,
            workIntervals = logs.map { it.timeFrom.time to it.timeTo?.time }
        )
    )
}
