/*
 * Builds an SQL statement with DbUtil.buildUnusedRelationSQL from the unit–contractor link table's
 * ContractorGUID column and the contractor table's Guid column. It logs the statement at info
 * level under TAG and then runs it directly on the database, outside the DAO layer.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.util.Log;

import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.UnitUnits_ContractorContractorsDao;

public class UnitUnits_ContractorContractorsUtil {

  private static final String TAG = "UnitUnits_Contractor util";

  public static void removeUnusedRelation(DaoSession daoSession) {
    String sql = DbUtil.buildUnusedRelationSQL(
      daoSession.getUnitUnits_ContractorContractorsDao(),
      UnitUnits_ContractorContractorsDao.Properties.ContractorGUID,
      daoSession.getContractorDao(),
      ContractorDao.Properties.Guid
    );
    Log.i(TAG, sql);
    daoSession.getDatabase().execSQL(sql);
  }
}
