/*
 * Persists the link rows that pair a contractor GUID with a Unit oid, the table UnitDao joins
 * through to list a contractor's units. Unlike the entity tables, the key is the last column, _id,
 * so it is bound at position 3 and read at offset + 2. Property names differ from column names:
 * contractorGUID is stored in Contractor and unitOid in Unit. bindValues writes rows, readEntity
 * reads them back, and the row id assigned on insert is copied into id.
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
 * DAO for table "UnitUnits_ContractorContractors".
*/
public class UnitUnits_ContractorContractorsDao extends AbstractDao<UnitUnits_ContractorContractors, Long> {

    public static final String TABLENAME = "UnitUnits_ContractorContractors";

    /**
     * Properties of entity UnitUnits_ContractorContractors.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * No column is NOT NULL and there is no unique constraint, so a link may lack either side
         * and the same contractor and unit pair can be stored twice, which would list that unit
         * twice in the join.
         */
        public final static Property ContractorGUID = new Property(0, String.class, "contractorGUID", false, "Contractor");
        public final static Property UnitOid = new Property(1, Long.class, "unitOid", false, "Unit");
        public final static Property Id = new Property(2, Long.class, "id", true, "_id");
    }

    public UnitUnits_ContractorContractorsDao(DaoConfig config) {
        super(config);
    }
    
    public UnitUnits_ContractorContractorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"UnitUnits_ContractorContractors\" (" + //
                "\"Contractor\" TEXT," + // 0: contractorGUID
                "\"Unit\" INTEGER," + // 1: unitOid
                "\"_id\" INTEGER PRIMARY KEY );"); // 2: id
        // Indexes Contractor, the column UnitDao filters on; the same IF NOT EXISTS prefix is
        // reused, so a repeat call with ifNotExists true does not fail on the index either.
        db.execSQL("CREATE INDEX " + constraint + "IDX_UnitUnits_ContractorContractors_Contractor ON \"UnitUnits_ContractorContractors\"" +
                " (\"Contractor\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UnitUnits_ContractorContractors\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UnitUnits_ContractorContractors entity) {
        // Cleared first so a null field leaves its position NULL rather than the previous row's
        // value; a null id lets SQLite assign the row id.
        stmt.clearBindings();
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(1, contractorGUID);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(2, unitOid);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UnitUnits_ContractorContractors entity) {
        stmt.clearBindings();
 
        String contractorGUID = entity.getContractorGUID();
        if (contractorGUID != null) {
            stmt.bindString(1, contractorGUID);
        }
 
        Long unitOid = entity.getUnitOid();
        if (unitOid != null) {
            stmt.bindLong(2, unitOid);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(3, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the third column of the block, hence offset + 2 rather than offset + 0
        // as in the entity DAOs.
        return cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
    }    

    @Override
    public UnitUnits_ContractorContractors readEntity(Cursor cursor, int offset) {
        UnitUnits_ContractorContractors entity = new UnitUnits_ContractorContractors( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // contractorGUID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // unitOid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UnitUnits_ContractorContractors entity, int offset) {
        entity.setContractorGUID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUnitOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UnitUnits_ContractorContractors entity, long rowId) {
        // Copies the row id SQLite assigned into id so the object can be updated or deleted later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UnitUnits_ContractorContractors entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UnitUnits_ContractorContractors entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
