/*
 * Creates, copies, stores and looks up traces together with their contractor rows, reached through
 * getShops. Writes go to the trace row and each shop row; the InTx variants wrap that work in one
 * transaction. The numbering queries (getNextNO, loadAllSortedNO, getNextTrace, getFirstTrace)
 * share one filter, active and of type TRACE or with no type, and order by No. copyAuto,
 * copyFromTrace and AddContractors build a trace's contractor list from another trace or from a
 * list.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.utils.Common;

public class TraceUtil {

  /**
   * Creates a new trace through TraceUtilKT.createDayOfWork for the logged user, names it after
   * the source plus today's date in dd.MM.yyyy, and copies every shop row onto it. For example, a
   * source named North gives "North " followed by today's date.
   */
  public static Trace copyAuto(DaoSession daoSession, Trace source) {
    Trace dest = TraceUtilKT.createDayOfWork(daoSession, App.getInstance().getUserLogged().getOid(), new Date());

    DateFormat df = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
    String name = source.getName();
    String currentDate = df.format(new Date());
    dest.setName(name + " " + currentDate);
    // A TRACE source becomes the parent itself; any other source passes its own parent on.
    Trace parentTrace = source.getType() == TraceType.TRACE ? source : source.getParentTrace();
    // The parent is set only when createDayOfWork returned a DAY_OF_WORK trace.
    if(dest.getType() == TraceType.DAY_OF_WORK && parentTrace != null) {
      dest.setParentTraceWithNameEdit(parentTrace);
    }
    dest.setAutocreated(true);
    dest.setUpdated(true);
    // dest is stored before the copied rows, which point to it through TraceGuid.
    daoSession.insertOrReplace(dest);
    List<TraceContractor> sourceTraceShops = source.getShops();

    for(int i = 0; i < sourceTraceShops.size(); i++) {
      TraceContractor tc = sourceTraceShops.get(i);
      TraceContractor newTC = new TraceContractor();
      newTC.setType(tc.getType());
      newTC.setLongitude(tc.getLongitude());
      newTC.setCity(tc.getCity());
      newTC.setLatitude(tc.getLatitude());
      newTC.setContractor(tc.getContractor());
      newTC.setNo(tc.getNo());
      newTC.setContractorGuid(tc.getContractorGuid());
      newTC.setTrace(dest);
      newTC.setTraceGuid(dest.getGuid());
      // A fresh GUID is needed because insertOrReplace would otherwise overwrite the source's own
      // row instead of adding a copy.
      newTC.setGuid(DbUtil.rndGuid());
      daoSession.insertOrReplace(newTC);
    }

    return dest;
  }

  /**
   * Adds the source's contractors to dest and, for a day-of-work dest, takes over the source's
   * parent. It then marks dest as updated and updates it. A null src or dest returns without any
   * change.
   */
  public static void copyFromTrace(Trace src, Trace dest, DaoSession daoSession) {
    if(src == null || dest == null)
      return;
    final List<Contractor> contractors = new ArrayList<>();
    for(TraceContractor tc : src.getShops()) {
      contractors.add(tc.getContractor());
    }

    if(dest.getType() == TraceType.DAY_OF_WORK && src.getParentTrace() != null) {
      dest.setParentTraceWithNameEdit(src.getParentTrace());
    }

    AddContractors(contractors, dest, daoSession);
    dest.setUpdated(true);
    daoSession.update(dest);
  }

  /**
   * Duplicates in the input are removed by equals, and contractors the trace already has are
   * skipped. New rows are appended to the in-memory shop list; they are stored and renumbered with
   * a save only when a session is given. A null session changes only the in-memory trace.
   */
  public static void AddContractors(List<Contractor> newContractors, Trace trace, DaoSession daoSession) {

    List<Contractor> distinctContractors = Stream.of(newContractors).distinct().toList();
    for(Contractor contractor : distinctContractors) {
      if(!trace.contractorExists(contractor)) {
        final TraceContractor newTraceContractor = TraceContractor.newInstance();
        newTraceContractor.setTrace(trace);
        newTraceContractor.setContractor(contractor);
        trace.getShops().add(newTraceContractor);
        if(daoSession != null) {
          daoSession.insertOrReplace(newTraceContractor);
        }
      }
    }
    if(daoSession != null) {
      TraceUtilKT.renumberContractorsAndSave(trace, daoSession);
    } else {
      TraceUtilKT.renumberContractors(trace);
    }
  }

  /**
   * Writes the trace and then each row in its current shop list, with no transaction of its own.
   */
  public static void save(DaoSession daoSession, Trace trace) {
    daoSession.getTraceDao().insertOrReplace(trace);

    List<TraceContractor> traceShops = trace.getShops();
    for(int i = 0; i < traceShops.size(); i++) {
      TraceShopUtil.save(daoSession, traceShops.get(i));
    }
  }

  /**
   * Deletes the shop rows and then the trace inside one greenDAO transaction, so an exception
   * rolls back both.
   */
  public static void deleteInTx(DaoSession daoSession, Trace trace) {
    daoSession.runInTx(() -> delete(daoSession, trace));
  }

  public static void delete(DaoSession daoSession, Trace trace) {
    TraceShopUtil.delete(daoSession, trace.getShops());
    daoSession.getTraceDao().delete(trace);
  }

  public static void insertInTx(DaoSession daoSession, List<Trace> list) {
    daoSession.runInTx(() -> Stream.of(list).forEach(trace -> insert(daoSession, trace)));
  }

  private static void insert(DaoSession daoSession, Trace trace) {
    daoSession.getTraceDao().insertOrReplace(trace);
    TraceContractorUtil.insert(daoSession, trace.getShops());
  }

  /**
   * Returns the highest No among active TRACE or untyped traces plus one; for example, a highest
   * No of 7 gives 8. uniqueOrThrow throws when no row matches, and that exception, like any other,
   * gives 1.
   */
  public static int getNextNO(DaoSession daoSession) {
    QueryBuilder<Trace> queryBuilder = daoSession.getTraceDao().queryBuilder();
    int next = 1;
    try{
      queryBuilder.where(TraceDao.Properties.Inactive.eq(false))
        .whereOr(TraceDao.Properties.Type.eq(TraceType.TRACE.getValue()), TraceDao.Properties.Type.isNull())
        .orderDesc(TraceDao.Properties.No).limit(1);
      Trace t = queryBuilder.uniqueOrThrow();
      next = t.getNo() + 1;
    }catch (Exception ignore){
      next = 1;
    }
    return next;
  }

  public static List<Trace> loadAllSortedNO(DaoSession daoSession) {
    QueryBuilder<Trace> queryBuilder = daoSession.getTraceDao().queryBuilder();
    queryBuilder.where(TraceDao.Properties.Inactive.eq(false))
        .whereOr(TraceDao.Properties.Type.eq(TraceType.TRACE.getValue()), TraceDao.Properties.Type.isNull())
        .orderAsc(TraceDao.Properties.No);
    return queryBuilder.list();
  }

  /**
   * Loads the trace by its GUID key, or returns null when it is missing. When the day of month of
   * ms equals today's, the same trace is returned; otherwise the next trace by No is returned.
   */
  public static Trace getCurrentTrace(DaoSession daoSession, long ms, String traceGUID) {
    Trace current = daoSession.getTraceDao().load(traceGUID);
    if(current == null)
      return null;
    Calendar startDayTime = Common.getCalendarFromTime(ms);
    Calendar current_D = Calendar.getInstance();

    if(startDayTime.get(Calendar.DAY_OF_MONTH) == current_D.get(Calendar.DAY_OF_MONTH)) {
      return current;
    } else {
      current = getNextTrace(daoSession, current.getNo());
      return current;
    }
  }

  /**
   * Takes the smallest No above lastTNo and wraps round to the first trace. For example, with Nos
   * 1, 3 and 5 and lastTNo 5, nothing is greater, so the trace with No 1 is returned.
   */
  private static Trace getNextTrace(DaoSession daoSession, int lastTNo) {


    QueryBuilder<Trace> queryBuilder = daoSession.getTraceDao().queryBuilder();
    Trace t = queryBuilder.where(TraceDao.Properties.Inactive.eq(false), TraceDao.Properties.No.gt(lastTNo))
        .whereOr(TraceDao.Properties.Type.eq(TraceType.TRACE.getValue()), TraceDao.Properties.Type.isNull())
        .orderAsc(TraceDao.Properties.No).limit(1).unique();
    if(t == null) {
      t = getFirstTrace(daoSession);
    }
    return t;
  }

  private static Trace getFirstTrace(DaoSession daoSession) {
    QueryBuilder<Trace> queryBuilder = daoSession.getTraceDao().queryBuilder();
    queryBuilder.where(TraceDao.Properties.Inactive.eq(false))
        .whereOr(TraceDao.Properties.Type.eq(TraceType.TRACE.getValue()), TraceDao.Properties.Type.isNull())
        .orderAsc(TraceDao.Properties.No).limit(1);
    return queryBuilder.unique();
  }

  /**
   * Matches by GUID, not by entity reference. Every shop row needs a non-null contractor GUID,
   * because equals is called on it.
   */
  public static boolean ExistsInTrace(Trace trace, Contractor contr) {
    boolean existsInTrace = false;
    for(TraceContractor c : trace.getShops()) {
      if(c.getContractorGuid().equals(contr.getGuid())) {
        existsInTrace = true;
        break;
      }
    }
    return existsInTrace;
  }

  public static Trace getTraceFromGuid(DaoSession daoSession, String traceGuid) {
    QueryBuilder<Trace> queryBuilder = daoSession.queryBuilder(Trace.class);

    queryBuilder.where(TraceDao.Properties.Guid.eq(traceGuid));

    return queryBuilder.limit(1).unique();
  }

  /**
   * Returns the position of the first shop row with the contractor's GUID, or -1 for null input or
   * no match. For example, rows with GUIDs a, b, c and contractor b give 1.
   */
  public static int getPosInTraceFromTrace(Trace trace, Contractor contractor) {
    if(trace == null || trace.getShops() == null || contractor == null) {
      return -1;
    }
    List<String> guids = Stream.of(trace.getShops()).map(TraceContractor::getContractorGuid).toList();
    return guids.indexOf(contractor.getGuid());
  }

  /**
   * A null trace is not editable. A day-of-work trace with a date leaves the decision to the
   * preferences; every other trace is editable.
   */
  public static boolean IsEditable(Trace trace) {
    if(trace == null) {
      return false;
    }

    if(trace.getType() == TraceType.DAY_OF_WORK && trace.getDateOfWork() != null) {
      return App.getInstance().prefs().isEditableDayOfWork(trace.getDateOfWork());
    }
    return true;
  }
}
