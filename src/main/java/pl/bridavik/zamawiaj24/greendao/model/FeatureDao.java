/*
 * Maps Feature entities to rows of the "Feature" table and back, and loads them either alone or
 * joined with their Dictionary row. The table columns, the Properties ordinals, the statement bind
 * indexes and the cursor offsets all share one order, so bindValues writes a row and readEntity
 * reads it with the same layout. The FeatureType field goes through typeConverter in both
 * directions. Deep loads build a cached SELECT with a LEFT JOIN to Dictionary, then split each
 * cursor row into a Feature and a Dictionary. Deep loading and attachEntity use the DaoSession
 * passed to the two-argument constructor.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import pl.bridavik.zamawiaj24.greendao.converters.FeatureTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.FeatureType;

/** 
 * DAO for table "Feature".
*/
public class FeatureDao extends AbstractDao<Feature, Long> {

    public static final String TABLENAME = "Feature";

    /**
     * Turns a FeatureType into the integer stored in the Type column and back; bindValues and both
     * readEntity methods depend on it mapping the same way in each direction.
     */
    private final FeatureTypeConverter typeConverter = new FeatureTypeConverter();

    /**
     * Properties of entity Feature.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position, matching CREATE TABLE and the cursor offsets;
         * note that DictionaryOid is stored in the column named "Dictionary", not "DictionaryOid".
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, int.class, "no", false, "No");
        public final static Property Type = new Property(2, Integer.class, "type", false, "Type");
        public final static Property Name = new Property(3, String.class, "name", false, "Name");
        public final static Property ValueType = new Property(4, int.class, "valueType", false, "ValueType");
        public final static Property ExternalName = new Property(5, String.class, "externalName", false, "ExternalName");
        public final static Property OnlyDictionary = new Property(6, boolean.class, "onlyDictionary", false, "OnlyDictionary");
        public final static Property DictionaryOid = new Property(7, Long.class, "dictionaryOid", false, "Dictionary");
        public final static Property Required = new Property(8, boolean.class, "required", false, "Required");
        public final static Property DefaultValue = new Property(9, String.class, "defaultValue", false, "DefaultValue");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity passes it to entities and
     * the deep-load methods call getDictionaryDao on it.
     */
    private DaoSession daoSession;


    public FeatureDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Use this constructor when deep loading or lazy relations on attached entities are needed,
     * since it is the one that keeps the session.
     */
    public FeatureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With IF NOT EXISTS, calling this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes every index used below: column n is bound at index n+1 and
        // read at offset+n.
        db.execSQL("CREATE TABLE " + constraint + "\"Feature\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: oid
                "\"No\" INTEGER NOT NULL ," + // 1: no
                "\"Type\" INTEGER," + // 2: type
                "\"Name\" TEXT," + // 3: name
                "\"ValueType\" INTEGER NOT NULL ," + // 4: valueType
                "\"ExternalName\" TEXT," + // 5: externalName
                "\"OnlyDictionary\" INTEGER NOT NULL ," + // 6: onlyDictionary
                "\"Dictionary\" INTEGER," + // 7: dictionaryOid
                "\"Required\" INTEGER NOT NULL ," + // 8: required
                "\"DefaultValue\" TEXT);"); // 9: defaultValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Feature\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Feature entity) {
        // The statement is reused, so bindings are cleared first; a null field is then skipped and
        // stays NULL rather than keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null oid is left unbound, so the row gets a NULL key and the AUTOINCREMENT primary key
        // picks a new one on insert.
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        FeatureType type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getValueType());
 
        String externalName = entity.getExternalName();
        if (externalName != null) {
            stmt.bindString(6, externalName);
        }
        // Booleans go into NOT NULL INTEGER columns as 1 or 0; readEntity treats any non-zero
        // value as true.
        stmt.bindLong(7, entity.getOnlyDictionary() ? 1L: 0L);
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(8, dictionaryOid);
        }
        stmt.bindLong(9, entity.getRequired() ? 1L: 0L);
 
        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(10, defaultValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Feature entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        FeatureType type = entity.getType();
        if (type != null) {
            stmt.bindLong(3, typeConverter.convertToDatabaseValue(type));
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getValueType());
 
        String externalName = entity.getExternalName();
        if (externalName != null) {
            stmt.bindString(6, externalName);
        }
        stmt.bindLong(7, entity.getOnlyDictionary() ? 1L: 0L);
 
        Long dictionaryOid = entity.getDictionaryOid();
        if (dictionaryOid != null) {
            stmt.bindLong(8, dictionaryOid);
        }
        stmt.bindLong(9, entity.getRequired() ? 1L: 0L);
 
        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(10, defaultValue);
        }
    }

    @Override
    protected final void attachEntity(Feature entity) {
        // Gives the entity the session so its lazy relation getters and active delete, refresh and
        // update can work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset alone locates it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Feature readEntity(Cursor cursor, int offset) {
        // offset is where this entity's ten columns start in the row; for example, with offset 0,
        // name is read from column 3 and dictionaryOid from column 7.
        Feature entity = new Feature( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 2)), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // valueType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // externalName
            cursor.getShort(offset + 6) != 0, // onlyDictionary
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dictionaryOid
            cursor.getShort(offset + 8) != 0, // required
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // defaultValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Feature entity, int offset) {
        // Fills an existing instance instead of creating one, using the same offsets and null
        // checks as the constructor-based reader.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.getInt(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getInt(offset + 2)));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setValueType(cursor.getInt(offset + 4));
        entity.setExternalName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOnlyDictionary(cursor.getShort(offset + 6) != 0);
        entity.setDictionaryOid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setRequired(cursor.getShort(offset + 8) != 0);
        entity.setDefaultValue(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Feature entity, long rowId) {
        // Copies the row id SQLite assigned into oid, so the entity carries its key after insert.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Feature entity) {
        // Tolerates a null entity, while hasKey below calls getOid directly and needs a non-null
        // entity.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Feature entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    private String selectDeep;
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Builds "SELECT T.<Feature columns>,T0.<Dictionary columns> FROM Feature T LEFT JOIN
            // Dictionary T0 ON ..." once and caches it; the LEFT JOIN keeps features without a
            // dictionary, and the trailing space lets callers append a WHERE clause directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDictionaryDao().getAllColumns());
            builder.append(" FROM Feature T");
            builder.append(" LEFT JOIN Dictionary T0 ON T.\"Dictionary\"=T0.\"Oid\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Feature loadCurrentDeep(Cursor cursor, boolean lock) {
        Feature entity = loadCurrent(cursor, 0, lock);
        // Dictionary columns follow the Feature columns in the joined row, so with ten Feature
        // columns they start at cursor index 10.
        int offset = getAllColumns().length;

        Dictionary dictionary = loadCurrentOther(daoSession.getDictionaryDao(), cursor, offset);
        entity.setDictionary(dictionary);

        return entity;    
    }

    public Feature loadDeep(Long key) {
        // Loading by key needs exactly one primary key column; a null key returns null without
        // running a query.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string bind argument for the placeholder written by
        // appendColumnsEqValue.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null, more than one row throws, and the finally block closes the cursor
            // on every path.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Feature objects. */
    public List<Feature> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Feature> list = new ArrayList<Feature>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each loadCurrentDeep call passes lock=false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }

    /**
     * Owns the cursor: it is closed even if reading a row throws.
     */
    protected List<Feature> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Feature> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the select, so it must begin with its own keyword
        // and use the T and T0 aliases, e.g. queryDeep("WHERE T.\"No\"=?", "3").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
