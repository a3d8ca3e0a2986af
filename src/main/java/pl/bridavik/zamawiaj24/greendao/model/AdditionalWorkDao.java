/*
 * greenDAO mapping between AdditionalWork objects and the AdditionalWork SQLite table. createTable
 * and dropTable issue the DDL. The bindValues methods copy an entity's five fields into statement
 * parameters 1 to 5 in column order, and the readEntity methods read them back from a cursor
 * starting at a column offset. computingType passes both ways through a ComputingTypeConverter
 * held by the DAO, and documentNeeded is stored as 0 or 1. Oid is the key: updateKeyAfterInsert
 * writes the new row id into the entity, and getKey and hasKey read it.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.ComputingTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.ComputingType;

/** 
 * DAO for table "AdditionalWork".
*/
public class AdditionalWorkDao extends AbstractDao<AdditionalWork, Long> {

    public static final String TABLENAME = "AdditionalWork";

    /**
     * Properties of entity AdditionalWork.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinals 0 to 4 match the column order in createTable and the cursor offsets in
         * readEntity, and the last argument is the SQL column name.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property EffortPoints = new Property(2, double.class, "effortPoints", false, "EffortPoints");
        public final static Property DocumentNeeded = new Property(3, boolean.class, "documentNeeded", false, "DocumentNeeded");
        /**
         * Typed Integer rather than ComputingType because the column holds the converter's
         * database value, not the enum.
         */
        public final static Property ComputingType = new Property(4, Integer.class, "computingType", false, "ComputingType");
    }

    /**
     * One converter instance serves every read and write in this DAO.
     */
    private final ComputingTypeConverter computingTypeConverter = new ComputingTypeConverter();

    public AdditionalWorkDao(DaoConfig config) {
        super(config);
    }
    
    public AdditionalWorkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert that leaves
        // it unbound gets a generated value.
        db.execSQL("CREATE TABLE " + constraint + "\"AdditionalWork\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"EffortPoints\" REAL NOT NULL ," + // 2: effortPoints
                "\"DocumentNeeded\" INTEGER NOT NULL ," + // 3: documentNeeded
                "\"ComputingType\" INTEGER);"); // 4: computingType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AdditionalWork\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AdditionalWork entity) {
        // Prepared statements are reused, and null fields are skipped rather than bound. Clearing
        // first makes a skipped parameter NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // Parameter indexes are one higher than the Property ordinals, for example Oid has
            // ordinal 0 and uses parameter 1.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindDouble(3, entity.getEffortPoints());
        // The boolean becomes 1 or 0 for the INTEGER NOT NULL column.
        stmt.bindLong(4, entity.getDocumentNeeded() ? 1L: 0L);
 
        ComputingType computingType = entity.getComputingType();
        if (computingType != null) {
            // A null computingType is never passed to the converter, so the column stays NULL.
            stmt.bindLong(5, computingTypeConverter.convertToDatabaseValue(computingType));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AdditionalWork entity) {
        // Same mapping as the DatabaseStatement overload but for the platform statement type, and
        // any change must be made in both.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindDouble(3, entity.getEffortPoints());
        stmt.bindLong(4, entity.getDocumentNeeded() ? 1L: 0L);
 
        ComputingType computingType = entity.getComputingType();
        if (computingType != null) {
            stmt.bindLong(5, computingTypeConverter.convertToDatabaseValue(computingType));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column, so a row whose entity columns
        // start at index 3 reads its key from index 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AdditionalWork readEntity(Cursor cursor, int offset) {
        // effortPoints and documentNeeded are read without a null check because their columns are
        // NOT NULL. getShort(...) != 0 turns the stored 0 or 1 back into a boolean.
        AdditionalWork entity = new AdditionalWork( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getDouble(offset + 2), // effortPoints
            cursor.getShort(offset + 3) != 0, // documentNeeded
            cursor.isNull(offset + 4) ? null : computingTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)) // computingType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AdditionalWork entity, int offset) {
        // Overwrites the existing instance in place, so a NULL column sets that field to null
        // rather than keeping its old value.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEffortPoints(cursor.getDouble(offset + 2));
        entity.setDocumentNeeded(cursor.getShort(offset + 3) != 0);
        entity.setComputingType(cursor.isNull(offset + 4) ? null : computingTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(AdditionalWork entity, long rowId) {
        // The row id from the insert becomes the entity's Oid, since the Oid column is the rowid.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(AdditionalWork entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AdditionalWork entity) {
        // Returns false while Oid is null, for example on a new entity before insert assigns its
        // row id.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
