/*
 * Maps CrashApp objects to rows of the CrashApp SQLite table for greenDAO. createTable and
 * dropTable issue the table DDL. Both bindValues overloads copy entity fields into statement
 * parameters 1 to 6, and the readEntity overloads copy a cursor row back starting at a given
 * column offset. The primary key is the caller-supplied GUID text, so the row id SQLite returns on
 * insert is never used as the key. Three positions must stay aligned: a Properties ordinal i,
 * statement parameter i+1 and cursor column offset+i.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CrashApp".
*/
public class CrashAppDao extends AbstractDao<CrashApp, String> {

    /**
     * Must match the quoted table name written into the SQL in createTable and dropTable.
     */
    public static final String TABLENAME = "CrashApp";

    /**
     * Properties of entity CrashApp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the GUID column is where readKey and readEntity
         * look first.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property Logcat = new Property(1, String.class, "logcat", false, "Logcat");
        public final static Property VersionApp = new Property(2, String.class, "versionApp", false, "VersionApp");
        public final static Property Device = new Property(3, String.class, "device", false, "Device");
        /**
         * A primitive int, so the column is NOT NULL, and reads use getInt without a null check.
         */
        public final static Property AndroidSdkInt = new Property(4, int.class, "androidSdkInt", false, "AndroidSdkInt");
        /**
         * Kept as INTEGER 0 or 1 in the database; bindValues encodes it and readEntity decodes it.
         */
        public final static Property DoSend = new Property(5, boolean.class, "doSend", false, "DoSend");
    }


    public CrashAppDao(DaoConfig config) {
        super(config);
    }
    
    public CrashAppDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS, so running it against an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CrashApp\" (" + //
                "\"GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"Logcat\" TEXT," + // 1: logcat
                "\"VersionApp\" TEXT," + // 2: versionApp
                "\"Device\" TEXT," + // 3: device
                "\"AndroidSdkInt\" INTEGER NOT NULL ," + // 4: androidSdkInt
                "\"DoSend\" INTEGER NOT NULL );"); // 5: doSend
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CrashApp\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CrashApp entity) {
        // The statement is reused across entities and a null string field is simply not bound.
        // Clearing first makes such a slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String logcat = entity.getLogcat();
        if (logcat != null) {
            stmt.bindString(2, logcat);
        }
 
        String versionApp = entity.getVersionApp();
        if (versionApp != null) {
            stmt.bindString(3, versionApp);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(4, device);
        }
        // Primitive fields have no null case, so parameters 5 and 6 are always bound.
        stmt.bindLong(5, entity.getAndroidSdkInt());
        // true is stored as 1 and false as 0. readEntity treats any non-zero value as true.
        stmt.bindLong(6, entity.getDoSend() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CrashApp entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement. The
        // two must change together or the two statement paths would write different rows.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String logcat = entity.getLogcat();
        if (logcat != null) {
            stmt.bindString(2, logcat);
        }
 
        String versionApp = entity.getVersionApp();
        if (versionApp != null) {
            stmt.bindString(3, versionApp);
        }
 
        String device = entity.getDevice();
        if (device != null) {
            stmt.bindString(4, device);
        }
        stmt.bindLong(5, entity.getAndroidSdkInt());
        stmt.bindLong(6, entity.getDoSend() ? 1L: 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. It returns null when that column is SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */    
    @Override
    public CrashApp readEntity(Cursor cursor, int offset) {
        // The offset lets a CrashApp be read from the middle of a wider row. For example, with
        // offset 3, guid comes from column 3 and doSend from column 8.
        CrashApp entity = new CrashApp( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // logcat
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // versionApp
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // device
            cursor.getInt(offset + 4), // androidSdkInt
            cursor.getShort(offset + 5) != 0 // doSend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CrashApp entity, int offset) {
        // Refreshes an existing instance in place, using the same column-to-field mapping as the
        // overload that builds a new object.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setLogcat(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersionApp(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDevice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAndroidSdkInt(cursor.getInt(offset + 4));
        entity.setDoSend(cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(CrashApp entity, long rowId) {
        // The key is set by the caller before insert, for example by CrashApp.newInstance. So
        // rowId is ignored and the existing guid is returned unchanged.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(CrashApp entity) {
        // Tolerates a null entity by returning null.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CrashApp entity) {
        // Needs a non-null entity. A CrashApp whose guid is still null counts as having no key.
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update operations for this entity type; rows are matched on GUID.
        return true;
    }
    
}
