/*
 * Reads and writes the rows that link a trace to a contractor. loadContractorTraces is the shared
 * query; hasContractorTraces and getContractorTraceNames each run it again, so every call reads
 * the database. Inserts use insertOrReplace, so a row whose key already exists is overwritten
 * rather than rejected.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.utils.Common;

public class TraceContractorUtil {

  /**
   * limit(1) keeps unique() from failing on more than one match. The result is null when no row
   * has this GUID.
   */
  public static TraceContractor getTraceContractor(DaoSession daoSession, String guid) {
    QueryBuilder<TraceContractor> queryBuilder = daoSession.queryBuilder(TraceContractor.class);

    queryBuilder.where(TraceContractorDao.Properties.Guid.eq(guid));
    return queryBuilder.limit(1).unique();
  }

  /**
   * Writes each row separately with no transaction of its own. TraceUtil.insertInTx calls it
   * inside runInTx.
   */
  public static void insert(DaoSession daoSession, List<TraceContractor> traceContractors) {
    Stream.of(traceContractors).forEach(tc -> insert(daoSession, tc));
  }

  public static void insert(DaoSession daoSession, TraceContractor traceContractor) {
    daoSession.getTraceContractorDao().insertOrReplace(traceContractor);
  }

  /**
   * Returns one contractor's rows whose trace is active and of TRACE type, optionally leaving out
   * one trace. A null or empty exclude GUID adds no exclusion. The join matches TraceGuid to
   * Trace.Guid.
   */
  public static List<TraceContractor> loadContractorTraces(DaoSession daoSession, String contractorGUID, String excludeTraceGUID) {
    QueryBuilder<TraceContractor> qb = daoSession.getTraceContractorDao().queryBuilder()
    .where(TraceContractorDao.Properties.ContractorGuid.eq(contractorGUID));
    if(!Common.isNullOrEmpty(excludeTraceGUID)) {
      qb.where(TraceContractorDao.Properties.TraceGuid.notEq(excludeTraceGUID));
    }
    qb.join(TraceContractorDao.Properties.TraceGuid, Trace.class, TraceDao.Properties.Guid)
        .where(TraceDao.Properties.Type.eq(TraceType.TRACE.getValue()),
              TraceDao.Properties.Inactive.eq(false));
    return qb.list();
  }

  public static Boolean hasContractorTraces(DaoSession daoSession, String contractorGUID, String excludeTraceGUID) {
    return loadContractorTraces(daoSession, contractorGUID, excludeTraceGUID).size() > 0;
  }

  public static String getContractorTraceNames(DaoSession daoSession, String contractorGUID, String excludeTraceGUID) {
    List<TraceContractor> traceContractors = loadContractorTraces(daoSession, contractorGUID, excludeTraceGUID);
    final StringBuilder sb = new StringBuilder();
    // Joins the trace names with ", " in the order the query returns the rows. For example, traces
    // named A and B give "A, B", and no rows give an empty string.
    for(TraceContractor tcon : traceContractors) {
      if(sb.length() > 0)
        sb.append(", ");
      sb.append(tcon.getTrace().getName());
    }
    return sb.toString();
  }
}
