/*
 * Saves or deletes trace–contractor rows one at a time through the DAO. save overwrites a row with
 * the same key. The list delete gets transaction protection only from its caller, as in
 * TraceUtil.deleteInTx.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;

public class TraceShopUtil {

  public static void save(DaoSession daoSession, TraceContractor traceShop) {
    daoSession.getTraceContractorDao().insertOrReplace(traceShop);
  }

  public static void delete(DaoSession daoSession, List<TraceContractor> list) {
    for(int i = 0; i < list.size(); i++) {
      delete(daoSession, list.get(i));
    }
  }

  public static void delete(DaoSession daoSession, TraceContractor traceShop) {
    daoSession.getTraceContractorDao().delete(traceShop);
  }
}
