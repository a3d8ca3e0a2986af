/*
 * Creates, closes and queries work-time registration rows in the event log through greenDAO. A
 * shift counts as open while a WORK_TIME_REGISTRATION row started within the last four days has no
 * end time. onBeginWork adds such a row only if none is open, and onEndWork closes the newest open
 * one. A shift started on an earlier day ends at the time given by
 * Common.getLastActionsDateFromDay instead of now.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.text.format.DateUtils;
import android.util.Log;

import com.annimon.stream.Stream;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.external.types.ProductionEventType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.EventLogDao;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;

public class EventLogUtil {

	/**
	 * Looks the row up by primary key and returns null when no row has that id.
	 */
	public static EventLog getEvent(DaoSession dao, Long eventId) {
		QueryBuilder<EventLog> qb = dao.queryBuilder(EventLog.class);

		qb.where(EventLogDao.Properties.Id.eq(eventId));

		return qb.limit(1).unique();
	}

	public List<EventLog> getEventsToSend(DaoSession daoSession) {
		EventLogDao eventLogDao = daoSession.getEventLogDao();

		return getEventsToSend(eventLogDao);
	}

	/**
	 * Returns every row whose Updated flag is true, the flag that onBeginWork and onEndWork set
	 * when they write.
	 */
	private List<EventLog> getEventsToSend(EventLogDao eventLogDao) {
		return eventLogDao
				.queryBuilder()
				.where(EventLogDao.Properties.Updated.eq(true))
				.list();
	}

	/**
	 * Zdarzenie na rejestrację czasu pracy - rozpoczęcie pracy
	 */
	public static void onBeginWork(App app, UserLogged userLogged) {
		DaoSession daoSession = app.db();
		// Starting while a shift is already open does nothing, so this never opens a second one.
		if (getLastWorkStartedEventLog(daoSession) == null) {
			EventLog eventLog = new EventLog();
			eventLog.__setDaoSession(daoSession);
			eventLog.setUpdated(true);
			eventLog.setEventType(ProductionEventType.WORK_TIME_REGISTRATION);
			eventLog.setUser(userLogged.getOid());
			eventLog.setTimeFrom(new Date());
			eventLog.setGuid(Common.randGuidStr());
			eventLog.setCreated(new Date());

			MyLocation myLocation = app.getMyLocation();
			eventLog.setLatitude(myLocation.getLatitude());
			eventLog.setLongitude(myLocation.getLongitude());
			daoSession.insert(eventLog);

			if (!myLocation.isSetted()) {
				// When there is no location fix yet, the next location update overwrites the
				// coordinates and saves the row again with insertOrReplace; any failure there is
				// only logged.
				app.addOnNextLocationChangedAction(location -> {
					try {
						eventLog.setLatitude(location.getLatitude());
						eventLog.setLongitude(location.getLongitude());
						daoSession.insertOrReplace(eventLog);
					} catch (Exception e) {
						Log.e("EventLogUtil", e.getMessage(), e);
					}
				});
			}

		}
	}

	/**
	 * Does nothing when either argument is null; the linked remark is deleted before the event
	 * itself.
	 */
	public static void deleteEventLog(DaoSession daoSession, EventLog eventLogRemove) {
		if (daoSession != null && eventLogRemove != null) {
			RemarkUtil.deleteRemark(daoSession, eventLogRemove.getRemark());
			daoSession.getEventLogDao().delete(eventLogRemove);
		}
	}

	/**
	 * Computes the same end time, duration and end coordinates as onEndWork on the open shift, but
	 * neither sets Updated nor saves; returns null when no shift is open.
	 */
	public static EventLog getEndWorkEventLog(App app, DaoSession daoSession) {
		EventLog endEventLog = null;

		endEventLog = EventLogUtil.getLastWorkStartedEventLog(daoSession);
		if (endEventLog == null) return null;

		Date timeFrom = endEventLog.getTimeFrom();
		Date now = new Date();

		// Example: a shift started yesterday at 08:00 for which getLastActionsDateFromDay returns
		// 16:30 gets a diff of 30,600,000 ms; when it returns null, the end equals the start and
		// the diff is 0.
		if (!DateUtils.isToday(timeFrom.getTime())) {
			now = Common.getLastActionsDateFromDay(daoSession, timeFrom);
			if (now == null) now = timeFrom;
		}

		endEventLog.setTimeTo(now);
		endEventLog.setTimeDiff(now.getTime() - timeFrom.getTime());

		MyLocation myLocation = app.getMyLocation();
		endEventLog.setLongitude2(myLocation.getLongitude());
		endEventLog.setLatitude2(myLocation.getLatitude());

		return endEventLog;
	}

	public static void onEndWork(App app, DaoSession daoSession) {
		EventLog endEventLog = null;

		endEventLog = EventLogUtil.getLastWorkStartedEventLog(daoSession);
		if (endEventLog == null) return;

		Date timeFrom = endEventLog.getTimeFrom();
		Date now = new Date();

		if (!DateUtils.isToday(timeFrom.getTime())) {
			now = Common.getLastActionsDateFromDay(daoSession, timeFrom);
			if (now == null) now = timeFrom;
		}

		endEventLog.setTimeTo(now);
		endEventLog.setTimeDiff(now.getTime() - timeFrom.getTime());

		MyLocation myLocation = app.getMyLocation();
		endEventLog.setLongitude2(myLocation.getLongitude());
		endEventLog.setLatitude2(myLocation.getLatitude());
		endEventLog.setUpdated(true);

		daoSession.insertOrReplace(endEventLog);
	}

	public static boolean isWorkStarted(DaoSession daoSession) {
		return getLastWorkStartedEventLog(daoSession) != null;
	}

	/**
	 * The cutoff is midnight four days before today, so a shift opened five days ago no longer
	 * counts as open; when several rows match, the newest start wins.
	 */
	public static EventLog getLastWorkStartedEventLog(DaoSession daoSession) {
		return Stream.of(daoSession.getEventLogDao()
				.queryBuilder()
				.where(
						EventLogDao.Properties.TimeFrom.ge(Common.addDays(Common.startOfDay(new Date()), -4)),
						EventLogDao.Properties.TimeTo.isNull(),
						EventLogDao.Properties.EventType.eq(ProductionEventType.WORK_TIME_REGISTRATION.getValue())

				).orderDesc(EventLogDao.Properties.TimeFrom).list())
				.findFirst().orElse(null);
	}


	/**
	 * Matches rows created after the day's start and up to its end inclusive, and returns the
	 * latest one or null.
	 */
	public static EventLog getLastEventLogFromDay(DaoSession daoSession, Date day) {
		return Stream.of(daoSession.getEventLogDao()
				.queryBuilder()
				.where(
						EventLogDao.Properties.Created.gt(Common.startOfDay(day)),
						EventLogDao.Properties.Created.le(Common.endOfDay(day))
				).orderDesc(EventLogDao.Properties.Created).list())
				.findFirst().orElse(null);
	}

}
