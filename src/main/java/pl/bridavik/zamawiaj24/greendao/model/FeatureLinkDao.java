/*
 * Maps FeatureLink entities to and from a six-column SQLite table keyed by Oid, on top of
 * greenDAO's AbstractDao. Writes bind entity fields to statement slots 1–6, and reads take cursor
 * columns offset+0..5 in the same order, so the column order in createTable, Properties, both
 * bindValues methods and both readEntity methods must stay aligned. Three query templates are
 * built lazily and cached; each fetches the links for one feature, document or document position
 * id. The deep-load path builds one SELECT that left-joins Feature and DefDocument twice, then
 * slices each cursor row into the link and its three related entities by column counts.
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
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "FeatureLink".
*/
public class FeatureLinkDao extends AbstractDao<FeatureLink, Long> {

    public static final String TABLENAME = "FeatureLink";

    /**
     * Properties of entity FeatureLink.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column ordinal: bindValues uses ordinal+1 as the slot
         * and readEntity uses offset+ordinal. The fourth argument, true only here, marks Oid as
         * the primary key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, Integer.class, "no", false, "No");
        /**
         * The Java property name and the SQL column name differ here, so "featureOid" is stored in
         * the column "Feature" that the index and joins use.
         */
        public final static Property FeatureOid = new Property(2, Long.class, "featureOid", false, "Feature");
        public final static Property DefDocumentOid = new Property(3, Long.class, "defDocumentOid", false, "DefDocument");
        /**
         * This id is joined against the DefDocument table in getSelectDeep, the same table as the
         * DefDocument column.
         */
        public final static Property DefDocumentPositionOid = new Property(4, Long.class, "defDocumentPositionOid", false, "DefDocumentPosition");
        public final static Property DefaultValue = new Property(5, String.class, "defaultValue", false, "DefaultValue");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and every deep-load method read it.
     */
    private DaoSession daoSession;

    /**
     * These query templates are built once, on first use, under the DAO's lock, and each call then
     * runs its own per-thread copy.
     */
    private Query<FeatureLink> defDocument_DocumentFeatureLinksQuery;
    private Query<FeatureLink> defDocument_DocumentPositionLinksQuery;
    private Query<FeatureLink> feature_FeatureLinksQuery;

    public FeatureLinkDao(DaoConfig config) {
        super(config);
    }
    
    public FeatureLinkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same optional "IF NOT EXISTS " prefix also goes on both CREATE INDEX statements, so
        // a repeated call with true leaves the existing table and indexes as they are.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FeatureLink\" (" +
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER," + // 1: no
                "\"Feature\" INTEGER," + // 2: featureOid
                "\"DefDocument\" INTEGER," + // 3: defDocumentOid
                "\"DefDocumentPosition\" INTEGER," + // 4: defDocumentPositionOid
                "\"DefaultValue\" TEXT);"); // 5: defaultValue
        // The indexes cover the Feature and DefDocument columns that two of the relation queries
        // filter on; DefDocumentPosition gets no index.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FeatureLink_Feature ON \"FeatureLink\"" +
                " (\"Feature\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_FeatureLink_DefDocument ON \"FeatureLink\"" +
                " (\"DefDocument\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FeatureLink\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureLink entity) {
        // Statements are reused, so old bindings are cleared first; a null field then leaves its
        // slot unbound, which SQLite reads as NULL rather than a value left from the previous
        // entity.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // With a null oid, slot 1 stays NULL, so on insert SQLite assigns the INTEGER PRIMARY
            // KEY itself, and updateKeyAfterInsert copies it back.
            stmt.bindLong(1, oid);
        }
 
        Integer no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
        Long featureOid = entity.getFeatureOid();
        if (featureOid != null) {
            stmt.bindLong(3, featureOid);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(4, defDocumentOid);
        }
 
        Long defDocumentPositionOid = entity.getDefDocumentPositionOid();
        if (defDocumentPositionOid != null) {
            stmt.bindLong(5, defDocumentPositionOid);
        }
 
        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(6, defaultValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureLink entity) {
        // Same slot layout as the DatabaseStatement variant, applied to a raw Android
        // SQLiteStatement; the two must be changed together.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Integer no = entity.getNo();
        if (no != null) {
            stmt.bindLong(2, no);
        }
 
        Long featureOid = entity.getFeatureOid();
        if (featureOid != null) {
            stmt.bindLong(3, featureOid);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(4, defDocumentOid);
        }
 
        Long defDocumentPositionOid = entity.getDefDocumentPositionOid();
        if (defDocumentPositionOid != null) {
            stmt.bindLong(5, defDocumentPositionOid);
        }
 
        String defaultValue = entity.getDefaultValue();
        if (defaultValue != null) {
            stmt.bindString(6, defaultValue);
        }
    }

    @Override
    protected final void attachEntity(FeatureLink entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, and gives it the session its relation
        // getters resolve through.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; the offset shifts it when the columns sit
        // inside a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FeatureLink readEntity(Cursor cursor, int offset) {
        // Reading at offset+0..5 lets the same mapping run on joined rows where the link's columns
        // don't start at 0, as loadCurrentDeep relies on.
        FeatureLink entity = new FeatureLink(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // featureOid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // defDocumentOid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // defDocumentPositionOid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // defaultValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FeatureLink entity, int offset) {
        // Overwrites all six fields of an existing instance in place, in the same column order as
        // the constructor call above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFeatureOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setDefDocumentOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDefDocumentPositionOid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDefaultValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FeatureLink entity, long rowId) {
        // Oid is an INTEGER PRIMARY KEY and so aliases SQLite's rowid: an insert with a null oid
        // that yields rowId 7 leaves the entity with oid 7.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FeatureLink entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FeatureLink entity) {
        // Needs a non-null entity; a null oid means the row has not been inserted yet.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "documentFeatureLinks" to-many relationship of DefDocument. */
    public List<FeatureLink> _queryDefDocument_DocumentFeatureLinks(Long defDocumentOid) {
        // The lock only covers building the shared template, so two threads can't both build it;
        // running the query happens outside the lock.
        synchronized (this) {
            if (defDocument_DocumentFeatureLinksQuery == null) {
                QueryBuilder<FeatureLink> queryBuilder = queryBuilder();
                // The null is a placeholder; each call sets the real id as parameter 0.
                queryBuilder.where(Properties.DefDocumentOid.eq(null));
                defDocument_DocumentFeatureLinksQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy for the calling thread, so setParameter on one thread
        // does not change the id another thread is querying with.
        Query<FeatureLink> query = defDocument_DocumentFeatureLinksQuery.forCurrentThread();
        query.setParameter(0, defDocumentOid);
        return query.list();
    }

    /** Internal query to resolve the "documentPositionLinks" to-many relationship of DefDocument. */
    public List<FeatureLink> _queryDefDocument_DocumentPositionLinks(Long defDocumentPositionOid) {
        synchronized (this) {
            if (defDocument_DocumentPositionLinksQuery == null) {
                QueryBuilder<FeatureLink> queryBuilder = queryBuilder();
                // Filters on the DefDocumentPosition column, which getSelectDeep joins to the
                // DefDocument table.
                queryBuilder.where(Properties.DefDocumentPositionOid.eq(null));
                defDocument_DocumentPositionLinksQuery = queryBuilder.build();
            }
        }
        Query<FeatureLink> query = defDocument_DocumentPositionLinksQuery.forCurrentThread();
        query.setParameter(0, defDocumentPositionOid);
        return query.list();
    }

    /** Internal query to resolve the "featureLinks" to-many relationship of Feature. */
    public List<FeatureLink> _queryFeature_FeatureLinks(Long featureOid) {
        synchronized (this) {
            if (feature_FeatureLinksQuery == null) {
                QueryBuilder<FeatureLink> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FeatureOid.eq(null));
                feature_FeatureLinksQuery = queryBuilder.build();
            }
        }
        Query<FeatureLink> query = feature_FeatureLinksQuery.forCurrentThread();
        query.setParameter(0, featureOid);
        return query.list();
    }

    /**
     * The deep SELECT text is built on the first getSelectDeep call and reused after that.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Columns are listed as T, T0, T1, T2, in the same order loadCurrentDeep slices them;
            // changing one order without the other shifts every offset.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFeatureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getDefDocumentDao().getAllColumns());
            builder.append(',');
            // DefDocument's columns appear twice, under aliases T1 and T2, because two link
            // columns point at that table.
            SqlUtils.appendColumns(builder, "T2", daoSession.getDefDocumentDao().getAllColumns());
            builder.append(" FROM FeatureLink T");
            // LEFT JOIN keeps links whose reference is NULL or matches no row; those joined
            // columns come back NULL.
            builder.append(" LEFT JOIN Feature T0 ON T.\"Feature\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN DefDocument T1 ON T.\"DefDocument\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN DefDocument T2 ON T.\"DefDocumentPosition\"=T2.\"Oid\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FeatureLink loadCurrentDeep(Cursor cursor, boolean lock) {
        FeatureLink entity = loadCurrent(cursor, 0, lock);
        // Worked offsets: the link has 6 columns, so Feature starts at 6; with F Feature columns
        // and D DefDocument columns, the document starts at 6+F and the position at 6+F+D.
        int offset = getAllColumns().length;

        Feature feature = loadCurrentOther(daoSession.getFeatureDao(), cursor, offset);
        entity.setFeature(feature);
        offset += daoSession.getFeatureDao().getAllColumns().length;

        DefDocument defDocument = loadCurrentOther(daoSession.getDefDocumentDao(), cursor, offset);
        entity.setDefDocument(defDocument);
        offset += daoSession.getDefDocumentDao().getAllColumns().length;

        // The third slice reuses the DefDocument DAO for alias T2; the offset is not advanced
        // afterwards because no columns follow.
        DefDocument defDocumentPosition = loadCurrentOther(daoSession.getDefDocumentDao(), cursor, offset);
        entity.setDefDocumentPosition(defDocumentPosition);

        return entity;    
    }

    public FeatureLink loadDeep(Long key) {
        // Deep loading supports a single primary-key column only, the one used in the WHERE clause
        // below.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the equality test on T's primary key with a "?" placeholder, which the key's
        // string form fills.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, more than one row throws with the row count, and exactly one
            // row is loaded with lock true.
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
    
    /** Reads all available rows from the given cursor and returns a list of new FeatureLink objects. */
    public List<FeatureLink> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is presized to the cursor's row count; an empty cursor returns it empty without
        // touching the identity scope.
        List<FeatureLink> list = new ArrayList<FeatureLink>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries, so
            // each row loads with lock false; finally unlocks it even if a row fails.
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
    
    protected List<FeatureLink> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FeatureLink> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the select's trailing space, so it must begin
        // with its own keyword and use the aliases, e.g. queryDeep("WHERE T.\"Feature\"=?", "5").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
