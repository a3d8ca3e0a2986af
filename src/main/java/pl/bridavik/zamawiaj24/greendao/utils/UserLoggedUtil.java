/*
 * Queries stored login records. Each lookup orders by UnixTime descending and takes at most one
 * row: the newest overall, the newest since the start of today, the newest still open, or the
 * newest independent-salesman record. wasStandaloneLogout tells whether a record from today has
 * ended. getStandaloneModeUser is the only method that writes, and it replaces the whole table
 * with a default record when none is found.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.UserLogged;
import pl.bridavik.zamawiaj24.greendao.model.UserLoggedDao;
import pl.bridavik.zamawiaj24.utils.Common;

public class UserLoggedUtil {

  /**
   * True when the stored day is today or yesterday. The time is compared with the start of
   * yesterday. A null time gives false.
   */
  public static boolean hasLastLoggedToday(UserLogged userLogged) {
    Date ms = userLogged.getUnixTime();
    if(ms == null)
      return false;
    Calendar lastLogged = Calendar.getInstance();
    lastLogged.setTime(ms);
    Calendar today = Calendar.getInstance();
    today.setTime(Common.startOfDay(new Date()));
    // Moving the start of today back one day makes any time from yesterday, at whatever hour, pass
    // the check.
    today.add(Calendar.DAY_OF_YEAR, -1);
    return !lastLogged.before(today);
  }

  /**
   * Returns null when the table is empty.
   */
  public static UserLogged getLastLoggedUser(DaoSession daoSession) {
    final QueryBuilder<UserLogged> qb = daoSession.getUserLoggedDao().queryBuilder();
    qb.orderDesc(UserLoggedDao.Properties.UnixTime).limit(1);
    final UserLogged userLogged = qb.unique();
    return userLogged;
  }

  public static UserLogged getTodayLastLoggedUser(DaoSession daoSession) {
    Date today = Common.startOfDay(new Date());
    final QueryBuilder<UserLogged> qb = daoSession.getUserLoggedDao().queryBuilder();
    // gt excludes a record stamped exactly at the start of today.
    qb.where(UserLoggedDao.Properties.UnixTime.gt(today)).orderDesc(UserLoggedDao.Properties.UnixTime)
        .limit(1);
    final UserLogged userLogged = qb.unique();
    return userLogged;
  }


  /**
   * Returns the newest record with no TimeTo. Any exception from the query gives null.
   */
  public static UserLogged getTodayStillLoggedUser(DaoSession daoSession) {
    try {
      Common.startOfDay(new Date());
      final QueryBuilder<UserLogged> qb = daoSession.getUserLoggedDao().queryBuilder();
      qb.where(UserLoggedDao.Properties.TimeTo.isNull()).orderDesc(UserLoggedDao.Properties.UnixTime)
          .limit(1);
      return qb.unique();
    } catch (Exception ignore) {
    }
    return null;
  }

  /**
   * Returns the newest independent-salesman record. When there is none, it stores a default one
   * with Oid 0, the default salesman name from resources, an empty password and the current time.
   */
  public static UserLogged getStandaloneModeUser(Context context, DaoSession daoSession) {
    final QueryBuilder<UserLogged> qb = daoSession.getUserLoggedDao().queryBuilder();
    qb.where(UserLoggedDao.Properties.SalesmanZ24Type.eq(SalesmanZ24Type.IndependentSalesman)).orderDesc(UserLoggedDao.Properties.UnixTime)
        .limit(1);
    UserLogged userLogged = qb.unique();
    if(userLogged == null) {
      userLogged = new UserLogged();
      userLogged.setOid(0);
      userLogged.setSalesmanZ24Type(SalesmanZ24Type.IndependentSalesman);
      userLogged.setName(context.getString(R.string.defSalesmanName));
      userLogged.setPass("");
      userLogged.setFullName(context.getString(R.string.defSalesmanName));
      userLogged.setPassDecrypt(null);
      userLogged.setUnixTime(new Date());
      // deleteAll removes every stored login record first, so the default becomes the only record.
      daoSession.deleteAll(UserLogged.class);
      daoSession.insert(userLogged);
    }
    return userLogged;
  }

  /**
   * True when any record started after the start of today has a TimeTo at or before now. The
   * ordering does not change the boolean result.
   */
  public static boolean wasStandaloneLogout(DaoSession daoSession) {
    Date today = Common.startOfDay(new Date());
    final QueryBuilder<UserLogged> qb = daoSession.getUserLoggedDao().queryBuilder();
    qb.where(UserLoggedDao.Properties.UnixTime.gt(today),
      UserLoggedDao.Properties.TimeTo.le(new Date())).orderDesc(UserLoggedDao.Properties.UnixTime)
        .limit(1);
    return qb.unique() != null;
  }
}
