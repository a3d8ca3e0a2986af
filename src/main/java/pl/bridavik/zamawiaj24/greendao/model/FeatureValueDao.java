/*
 * Maps FeatureValue entities to the "FeatureValue" SQLite table through greenDAO's AbstractDao. It
 * creates and drops the table, binds entity fields to statement parameters by column position, and
 * rebuilds entities from cursor rows. For to-many relationships it offers lazily built, cached
 * queries keyed on one foreign-key column. Its "deep" loading joins six related tables in one
 * SELECT and splits each cursor row into entities by column offset. The column order in
 * Properties, createTable, bindValues, readEntity and getSelectDeep must stay the same, because
 * every step addresses columns by position.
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
 * DAO for table "FeatureValue".
*/
public class FeatureValueDao extends AbstractDao<FeatureValue, Long> {

    public static final String TABLENAME = "FeatureValue";

    /**
     * Properties of entity FeatureValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: the cursor index read in readEntity, and one less
         * than the bind index in bindValues. Only Oid is flagged as primary key. Some property
         * names differ from their column names; for example, featureLinkOid is stored in column
         * FeatureLink and documentOid in Document.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Guid = new Property(1, String.class, "guid", false, "Guid");
        public final static Property FeatureOid = new Property(2, Long.class, "featureOid", false, "FeatureOid");
        public final static Property FeatureLinkOid = new Property(3, Long.class, "featureLinkOid", false, "FeatureLink");
        public final static Property DocumentOid = new Property(4, Long.class, "documentOid", false, "Document");
        public final static Property DocDetailOid = new Property(5, Long.class, "docDetailOid", false, "DocDetail");
        public final static Property DetailOid = new Property(6, Long.class, "detailOid", false, "DetailOid");
        public final static Property DictionaryItemOid = new Property(7, Long.class, "dictionaryItemOid", false, "DictionaryItem");
        public final static Property Value = new Property(8, String.class, "value", false, "Value");
        /**
         * Updated is the only primitive here, which is why its column is created NOT NULL and is
         * always bound.
         */
        public final static Property Updated = new Property(9, boolean.class, "updated", false, "Updated");
    }

    /**
     * Set only by the two-argument constructor and left null by the one-argument constructor.
     * attachEntity, getSelectDeep and loadCurrentDeep all read it, so deep loading needs a
     * session-backed DAO.
     */
    private DaoSession daoSession;

    /**
     * Each to-many query is built once on first use, under a lock on this DAO, and then reused
     * with a new parameter on every call.
     */
    private Query<FeatureValue> detail_DetailFeaturesQuery;
    private Query<FeatureValue> docDetail_FeatureValueQuery;
    private Query<FeatureValue> document_FeatureValuesQuery;
    private Query<FeatureValue> feature_FeatureValuesQuery;
    private Query<FeatureValue> featureLink_FeatureValuesQuery;
    /**
     * Cached deep SELECT text, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    public FeatureValueDao(DaoConfig config) {
        super(config);
    }
    
    public FeatureValueDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, both the table and the index statements become no-ops on an
        // existing schema instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FeatureValue\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: oid
                "\"Guid\" TEXT," + // 1: guid
                "\"FeatureOid\" INTEGER," + // 2: featureOid
                "\"FeatureLink\" INTEGER," + // 3: featureLinkOid
                "\"Document\" INTEGER," + // 4: documentOid
                "\"DocDetail\" INTEGER," + // 5: docDetailOid
                "\"DetailOid\" INTEGER," + // 6: detailOid
                "\"DictionaryItem\" INTEGER," + // 7: dictionaryItemOid
                "\"Value\" TEXT," + // 8: value
                "\"Updated\" INTEGER NOT NULL );"); // 9: updated
        // Indexing DetailOid lets the WHERE DetailOid = ? lookup in _queryDetail_DetailFeatures
        // avoid a full table scan.
        db.execSQL("CREATE INDEX " + constraint + "IDX_FeatureValue_DetailOid ON \"FeatureValue\"" +
                " (\"DetailOid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FeatureValue\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FeatureValue entity) {
        // Compiled statements are reused across entities. Without clearing, a null field below
        // would keep the previous entity's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // A null Oid leaves parameter 1 as NULL, so on insert SQLite assigns the next
            // AUTOINCREMENT row id.
            stmt.bindLong(1, oid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        Long featureOid = entity.getFeatureOid();
        if (featureOid != null) {
            stmt.bindLong(3, featureOid);
        }
 
        Long featureLinkOid = entity.getFeatureLinkOid();
        if (featureLinkOid != null) {
            stmt.bindLong(4, featureLinkOid);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(5, documentOid);
        }
 
        Long docDetailOid = entity.getDocDetailOid();
        if (docDetailOid != null) {
            stmt.bindLong(6, docDetailOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(7, detailOid);
        }
 
        Long dictionaryItemOid = entity.getDictionaryItemOid();
        if (dictionaryItemOid != null) {
            stmt.bindLong(8, dictionaryItemOid);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(9, value);
        }
        // The boolean is stored as 1 or 0 and always bound, matching the NOT NULL column.
        stmt.bindLong(10, entity.getUpdated() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FeatureValue entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(2, guid);
        }
 
        Long featureOid = entity.getFeatureOid();
        if (featureOid != null) {
            stmt.bindLong(3, featureOid);
        }
 
        Long featureLinkOid = entity.getFeatureLinkOid();
        if (featureLinkOid != null) {
            stmt.bindLong(4, featureLinkOid);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(5, documentOid);
        }
 
        Long docDetailOid = entity.getDocDetailOid();
        if (docDetailOid != null) {
            stmt.bindLong(6, docDetailOid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(7, detailOid);
        }
 
        Long dictionaryItemOid = entity.getDictionaryItemOid();
        if (dictionaryItemOid != null) {
            stmt.bindLong(8, dictionaryItemOid);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(9, value);
        }
        stmt.bindLong(10, entity.getUpdated() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(FeatureValue entity) {
        super.attachEntity(entity);
        // Giving the entity the session is what lets its relation getters and active operations
        // reach the other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block. offset lets this entity start
        // mid-row, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FeatureValue readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals. Every nullable column maps SQL
        // NULL to a Java null rather than to 0 or an empty string.
        FeatureValue entity = new FeatureValue( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // guid
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // featureOid
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // featureLinkOid
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // documentOid
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // docDetailOid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // detailOid
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // dictionaryItemOid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // value
            cursor.getShort(offset + 9) != 0 // updated
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FeatureValue entity, int offset) {
        // Overwrites all fields of an existing instance in place, for example when refreshing an
        // entity already held in memory.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFeatureOid(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFeatureLinkOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setDocumentOid(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setDocDetailOid(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setDetailOid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDictionaryItemOid(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setValue(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads back as true.
        entity.setUpdated(cursor.getShort(offset + 9) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(FeatureValue entity, long rowId) {
        // Oid is an INTEGER PRIMARY KEY, so it aliases SQLite's rowid. The id returned by the
        // insert therefore becomes the entity's key.
        entity.setOid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FeatureValue entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(FeatureValue entity) {
        // A null Oid means the entity has no key yet, for example before its first insert.
        return entity.getOid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() and refresh() on FeatureValue rows.
        return true;
    }
    
    /** Internal query to resolve the "detailFeatures" to-many relationship of Detail. */
    public List<FeatureValue> _queryDetail_DetailFeatures(Long detailOid) {
        // The lock covers only the one-time build. forCurrentThread then gives this thread its own
        // copy, so setParameter cannot disturb a concurrent caller.
        synchronized (this) {
            if (detail_DetailFeaturesQuery == null) {
                QueryBuilder<FeatureValue> queryBuilder = queryBuilder();
                // The null passed to eq is a placeholder for parameter 0, which is replaced on
                // each call.
                queryBuilder.where(Properties.DetailOid.eq(null));
                detail_DetailFeaturesQuery = queryBuilder.build();
            }
        }
        Query<FeatureValue> query = detail_DetailFeaturesQuery.forCurrentThread();
        query.setParameter(0, detailOid);
        return query.list();
    }

    /** Internal query to resolve the "featureValue" to-many relationship of DocDetail. */
    public List<FeatureValue> _queryDocDetail_FeatureValue(Long docDetailOid) {
        // Same lazy build-then-bind pattern, filtering on the DocDetail column.
        synchronized (this) {
            if (docDetail_FeatureValueQuery == null) {
                QueryBuilder<FeatureValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocDetailOid.eq(null));
                docDetail_FeatureValueQuery = queryBuilder.build();
            }
        }
        Query<FeatureValue> query = docDetail_FeatureValueQuery.forCurrentThread();
        query.setParameter(0, docDetailOid);
        return query.list();
    }

    /** Internal query to resolve the "featureValues" to-many relationship of Document. */
    public List<FeatureValue> _queryDocument_FeatureValues(Long documentOid) {
        // Same pattern, filtering on the Document column.
        synchronized (this) {
            if (document_FeatureValuesQuery == null) {
                QueryBuilder<FeatureValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocumentOid.eq(null));
                document_FeatureValuesQuery = queryBuilder.build();
            }
        }
        Query<FeatureValue> query = document_FeatureValuesQuery.forCurrentThread();
        query.setParameter(0, documentOid);
        return query.list();
    }

    /** Internal query to resolve the "featureValues" to-many relationship of Feature. */
    public List<FeatureValue> _queryFeature_FeatureValues(Long featureOid) {
        // Same pattern, filtering on the FeatureOid column.
        synchronized (this) {
            if (feature_FeatureValuesQuery == null) {
                QueryBuilder<FeatureValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FeatureOid.eq(null));
                feature_FeatureValuesQuery = queryBuilder.build();
            }
        }
        Query<FeatureValue> query = feature_FeatureValuesQuery.forCurrentThread();
        query.setParameter(0, featureOid);
        return query.list();
    }

    /** Internal query to resolve the "featureValues" to-many relationship of FeatureLink. */
    public List<FeatureValue> _queryFeatureLink_FeatureValues(Long featureLinkOid) {
        // Same pattern, filtering on the FeatureLink column.
        synchronized (this) {
            if (featureLink_FeatureValuesQuery == null) {
                QueryBuilder<FeatureValue> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.FeatureLinkOid.eq(null));
                featureLink_FeatureValuesQuery = queryBuilder.build();
            }
        }
        Query<FeatureValue> query = featureLink_FeatureValuesQuery.forCurrentThread();
        query.setParameter(0, featureLinkOid);
        return query.list();
    }

    /**
     * Columns are appended in the order T, T0 to T5. loadCurrentDeep reads them back in exactly
     * this order, so adding or reordering a join needs the same change there.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFeatureDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFeatureLinkDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDocDetailDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getDetailDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getDictionaryItemsDao().getAllColumns());
            // LEFT JOINs keep a FeatureValue row even when a reference is null or matches nothing;
            // that table's columns then come back as NULL.
            builder.append(" FROM FeatureValue T");
            builder.append(" LEFT JOIN Feature T0 ON T.\"FeatureOid\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN FeatureLink T1 ON T.\"FeatureLink\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN Document T2 ON T.\"Document\"=T2.\"id\"");
            builder.append(" LEFT JOIN DocDetail T3 ON T.\"DocDetail\"=T3.\"Id\"");
            builder.append(" LEFT JOIN Detail T4 ON T.\"DetailOid\"=T4.\"Oid\"");
            builder.append(" LEFT JOIN DictionaryItems T5 ON T.\"DictionaryItem\"=T5.\"Oid\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FeatureValue loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies the first columns. offset then moves past each joined table's
        // column count. Example: FeatureValue has 10 columns, so Feature's block starts at index
        // 10.
        FeatureValue entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Feature feature = loadCurrentOther(daoSession.getFeatureDao(), cursor, offset);
        entity.setFeature(feature);
        offset += daoSession.getFeatureDao().getAllColumns().length;

        FeatureLink featureLink = loadCurrentOther(daoSession.getFeatureLinkDao(), cursor, offset);
        entity.setFeatureLink(featureLink);
        offset += daoSession.getFeatureLinkDao().getAllColumns().length;

        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(document);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        DocDetail docDetail = loadCurrentOther(daoSession.getDocDetailDao(), cursor, offset);
        entity.setDocDetail(docDetail);
        offset += daoSession.getDocDetailDao().getAllColumns().length;

        Detail detail = loadCurrentOther(daoSession.getDetailDao(), cursor, offset);
        entity.setDetail(detail);
        offset += daoSession.getDetailDao().getAllColumns().length;

        DictionaryItems dictionaryItem = loadCurrentOther(daoSession.getDictionaryItemsDao(), cursor, offset);
        // This is the last block, so offset is not advanced again.
        entity.setDictionaryItem(dictionaryItem);

        return entity;    
    }

    public FeatureValue loadDeep(Long key) {
        // Deep loading by a single Long key requires exactly one primary-key column.
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key condition on alias T, giving roughly WHERE T."Oid"=?.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes only string arguments, so the numeric key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null. If the first row is not also the last, there are at least two
            // matches, and that is rejected as non-unique.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because no identity-scope lock is held yet on this single-row path.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the null return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FeatureValue objects. */
    public List<FeatureValue> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count so it never has to grow.
        int count = cursor.getCount();
        List<FeatureValue> list = new ArrayList<FeatureValue>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized ahead. That is why
            // each row is loaded with lock=false, and why unlock sits in finally so a failing row
            // cannot leave the scope locked.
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
        // An empty cursor yields an empty list rather than null.
        return list;
    }
    
    /**
     * Owns the cursor: it is closed even if reading a row throws.
     */
    protected List<FeatureValue> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FeatureValue> queryDeep(String where, String... selectionArg) {
        // where is concatenated straight after the deep SELECT's trailing space. It must therefore
        // begin with its own keyword and refer to FeatureValue columns through alias T, e.g. WHERE
        // T."DetailOid"=?.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
