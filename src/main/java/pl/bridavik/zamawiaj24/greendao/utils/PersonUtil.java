/*
 * Builds a statement with DbUtil from the person table's ContractorId and the contractor table's
 * Guid, logs it at info level and runs it as raw SQL on the session's database.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.util.Log;

import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.PersonDao;

public class PersonUtil {
	private static final String TAG = "PersonUtil";

	public static void clearUnusedPerson(DaoSession daoSession) {
		String sql = DbUtil.buildUnusedRelationSQL(
				daoSession.getPersonDao(), PersonDao.Properties.ContractorId,
				daoSession.getContractorDao(), ContractorDao.Properties.Guid
		);

		Log.i(TAG, sql);
		daoSession.getDatabase().execSQL(sql);
	}
}
