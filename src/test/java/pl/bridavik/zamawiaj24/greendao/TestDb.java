package pl.bridavik.zamawiaj24.greendao;

import org.greenrobot.greendao.database.Database;
import org.robolectric.RuntimeEnvironment;

import pl.bridavik.zamawiaj24.greendao.model.DaoMaster;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;

/** A fresh database opened as the app opens it: DaoOpenHelper creates every table on first use. */
public final class TestDb {
    private TestDb() {
    }

    public static DaoSession newSession() {
        Database db = new DaoOpenHelper(RuntimeEnvironment.getApplication(), "test.db").getWritableDb();
        return new DaoMaster(db).newSession();
    }
}
