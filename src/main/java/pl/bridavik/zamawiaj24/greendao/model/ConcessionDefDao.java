/*
 * Maps ConcessionDef entities, with a numeric Oid key, a name and a description, to the
 * "ConcessionDef" table through greenDAO's AbstractDao. Fields are bound into insert and update
 * statements and read back from cursors at an offset. Its three columns form the T0 block that
 * ConcessionContractorDao's deep select joins on Oid.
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
 * DAO for table "ConcessionDef".
 */
public class ConcessionDefDao extends AbstractDao<ConcessionDef, Long> {

    public static final String TABLENAME = "ConcessionDef";

    /**
     * Properties of entity ConcessionDef.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Oid is declared INTEGER PRIMARY KEY, which in SQLite is an alias for the rowid.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property Description = new Property(2, String.class, "description", false, "Description");
    }

    private DaoSession daoSession;


    public ConcessionDefDao(DaoConfig config) {
        super(config);
    }
    
    public ConcessionDefDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid has no NOT NULL, so inserting with a null oid lets SQLite assign the next rowid as
        // the key.
        db.execSQL("CREATE TABLE " + constraint + "\"ConcessionDef\" (" +
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"Description\" TEXT);"); // 2: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ConcessionDef\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ConcessionDef entity) {
        // Clearing first leaves a null oid unbound, so it is written as NULL and SQLite chooses
        // the key.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConcessionDef entity) {
        // Must stay in step with the DatabaseStatement overload above: same indexes and null
        // handling.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
    }

    @Override
    protected final void attachEntity(ConcessionDef entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this block; in ConcessionContractorDao's deep join, offset is 12
        // because twelve columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ConcessionDef readEntity(Cursor cursor, int offset) {
        ConcessionDef entity = new ConcessionDef(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ConcessionDef entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ConcessionDef entity, long rowId) {
        // Because Oid aliases the rowid, the inserted rowId is the key. Writing it back gives an
        // entity inserted with a null oid its generated value; for example, rowId 7 sets oid to 7.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ConcessionDef entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ConcessionDef entity) {
        // Only a non-null Oid counts as having a key; a null one marks an entity not yet inserted.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run update and refresh on ConcessionDef.
        return true;
    }
    
}
