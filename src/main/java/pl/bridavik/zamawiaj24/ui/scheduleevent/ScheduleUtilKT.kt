/*
 * Reads and writes per-day schedule events through a greenDAO session, and picks a colour for a
 * day. Events are found by exact day and event types by oid. Two writers create the event for a
 * day when needed: one applies server data, the other applies a local edit. A new event is
 * inserted first and then updated with its fields. Local edits set the updated flag, and clearing
 * an event marks it deleted instead of removing the row.
 */
package pl.bridavik.zamawiaj24.ui.scheduleevent

import java.util.Date

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.external.types.SupervisingType
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEvent
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventDao
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventType
import pl.bridavik.zamawiaj24.greendao.model.EmpScheduleEventTypeDao
import pl.bridavik.zamawiaj24.greendao.utils.DbUtil

/**
 * Day is matched by equality with the whole Date value, so only an event stored with exactly the
 * same timestamp is found.
 */
fun EmpScheduleEventDao.loadScheduleEvent(date: Date): EmpScheduleEvent? {
    return this.queryBuilder()
            .where(EmpScheduleEventDao.Properties.Day.eq(date))
            .limit(1)
            .unique()
}

fun EmpScheduleEventTypeDao.loadScheduleEventType(oid: Int): EmpScheduleEventType? {
    return this.queryBuilder()
            .where(EmpScheduleEventTypeDao.Properties.Oid.eq(oid))
            .limit(1)
            .unique()
}


fun getScheduleEvent(db: DaoSession, date: Date): EmpScheduleEvent? = db.empScheduleEventDao.loadScheduleEvent(date)
fun getScheduleEventType(db: DaoSession, oid: Int): EmpScheduleEventType? = db.empScheduleEventTypeDao.loadScheduleEventType(oid)

/**
 * The event is written only when the type oid exists locally; otherwise the existing event, or
 * null, comes back unchanged. The updated flag is not touched here.
 */
fun setScheduleEventFromServer(db: DaoSession, date: Date, eventTypeOid: Int,
                               notes: String?, supervisingType: Long): EmpScheduleEvent?{
    val eventType = getScheduleEventType(db, eventTypeOid)
    var event = getScheduleEvent(db, date)
    if(eventType!=null){
        if(event==null){
            event = createScheduleEvent(db, date)
            // The new row is inserted before its fields are set, so the update below always has a
            // stored row to write to.
            db.insert(event)
        }
        event.empScheduleEventType = eventType
        event.notes = notes
        event.supervisingType = supervisingType
        db.update(event)
    }
    return event
}

fun setScheduleEvent(db: DaoSession, date: Date, eventType: EmpScheduleEventType?,
                     notes: String?): EmpScheduleEvent?{
    var event = getScheduleEvent(db, date)
    // A type or notes alone keeps the event active; only both being null counts as clearing the
    // day.
    if(eventType!=null || notes!=null){
        if(event==null){
            event = createScheduleEvent(db, date)
            db.insert(event)
        }
        event.empScheduleEventType = eventType
        event.notes = notes
        event.updated = true
        event.deleted = false
        db.update(event)
    }else{
        // Clearing keeps the row: for example, null type and null notes on a day with an event
        // give notes "", deleted true and updated true.
        if(event!=null){
            event.empScheduleEventType = null
            event.notes = ""
            event.updated = true
            event.deleted = true
            db.update(event)
        }
    }
    return event
}

fun createScheduleEvent(): EmpScheduleEvent {
    val item = EmpScheduleEvent()
    item.guid = DbUtil.rndGuid()
    return item
}

fun createScheduleEvent(daoSession: DaoSession, dateOfWork_: Date): EmpScheduleEvent {
    val item = createScheduleEvent()
    item.day = dateOfWork_
    item.deleted = false
    item.__setDaoSession(daoSession)
    return item
}

/**
 * Only types with confirmationNeeded get a state colour, with a null supervisingType read as 0.
 * Any state that matches none of the three values falls back to colorPrimary.
 */
fun getDayTypeColor(empScheduleEvent: EmpScheduleEvent): Int{
    if(empScheduleEvent.empScheduleEventType!=null){
        if(empScheduleEvent.empScheduleEventType!=null){
            if(empScheduleEvent.empScheduleEventType.confirmationNeeded){
                val state = empScheduleEvent.supervisingType?.toInt()?:0
                if(state == SupervisingType.EMPTY.value)return R.color.colorPrimary
                if(state == SupervisingType.REJECTED.value)return R.color.textHighlighted
                if(state == SupervisingType.ACCEPTED.value)return R.color.calendarGreen
            }
        }
    }
    return R.color.colorPrimary
}
