/*
 * Deletes one remark through its DAO, and does nothing when the session or the remark is null.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Remark;

public class RemarkUtil {

  public static void deleteRemark(DaoSession daoSession, Remark remark) {
    if(daoSession == null || remark == null)
      return;
    daoSession.getRemarkDao().delete(remark);
  }
}
