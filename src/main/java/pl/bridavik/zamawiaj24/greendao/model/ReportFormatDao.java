/*
 * Maps ReportFormat objects to the SQLite table ReportFormat through greenDAO's AbstractDao, keyed
 * by the Long Oid column. createTable and dropTable handle the schema, bindValues copies the six
 * fields into a prepared statement, readEntity and readKey rebuild objects from a cursor, and
 * updateKeyAfterInsert stores the assigned row id. All of these rely on one column order:
 * Properties ordinals, the createTable column list, bind indices and cursor offsets.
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
 * DAO for table "ReportFormat".
*/
public class ReportFormatDao extends AbstractDao<ReportFormat, Long> {

    public static final String TABLENAME = "ReportFormat";

    /**
     * Properties of entity ReportFormat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 5 fix each column's position; the bind index is ordinal plus one, so
         * Footer at ordinal 5 binds at index 6.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property IsDefault = new Property(2, boolean.class, "isDefault", false, "IsDefault");
        public final static Property TxtData = new Property(3, String.class, "txtData", false, "TxtData");
        public final static Property Title = new Property(4, String.class, "title", false, "Title");
        public final static Property Footer = new Property(5, String.class, "footer", false, "Footer");
    }



    public ReportFormatDao(DaoConfig config) {
        super(config);
    }
    
    public ReportFormatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the call harmless on a database that already has the table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ReportFormat\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"IsDefault\" INTEGER NOT NULL ," + // 2: isDefault
                "\"TxtData\" TEXT," + // 3: txtData
                "\"Title\" TEXT," + // 4: title
                "\"Footer\" TEXT);"); // 5: footer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ReportFormat\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportFormat entity) {
        // Needed because null strings are skipped, not bound; a reused statement would otherwise
        // carry over the previous format's name, text, title or footer.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // A null oid stays NULL so SQLite picks the row id on insert.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // IsDefault is NOT NULL and stored as 1 for true, 0 for false.
        stmt.bindLong(3, entity.getIsDefault() ? 1L: 0L);
 
        String txtData = entity.getTxtData();
        if (txtData != null) {
            stmt.bindString(4, txtData);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String footer = entity.getFooter();
        if (footer != null) {
            stmt.bindString(6, footer);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportFormat entity) {
        // Same bindings on Android's own statement type; the two overloads must change together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getIsDefault() ? 1L: 0L);
 
        String txtData = entity.getTxtData();
        if (txtData != null) {
            stmt.bindString(4, txtData);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
 
        String footer = entity.getFooter();
        if (footer != null) {
            stmt.bindString(6, footer);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; the key sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ReportFormat readEntity(Cursor cursor, int offset) {
        // Reads six consecutive columns from offset; NULL text becomes null and IsDefault is true
        // for any nonzero value.
        ReportFormat entity = new ReportFormat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // isDefault
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // txtData
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // footer
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ReportFormat entity, int offset) {
        // Refills an existing object from the same columns so it can be reloaded in place.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsDefault(cursor.getShort(offset + 2) != 0);
        entity.setTxtData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFooter(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ReportFormat entity, long rowId) {
        // Row id 12 from an insert becomes the oid and the returned key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ReportFormat entity) {
        // A null entity gives null here, while hasKey would fail on it.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ReportFormat entity) {
        // True when oid is set, as after an insert; a new object with a null oid has no key yet.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
