/*
 * Maps PictureData entities to and from the PictureData SQLite table through greenDAO's
 * AbstractDao. Writes go through bindValues, which fills nine statement slots in the column order
 * fixed by Properties and createTable. Reads go through readEntity and readKey, which take the
 * same order starting at a cursor offset. The three _query methods return the pictures that point
 * at one related row by a foreign-key column, and each builds its query once and then reuses it.
 * The deep-load methods build one SELECT that left-joins four related tables, then split each
 * result row into the picture plus its Visit, PictureCategory, ConcessionContractor and Document,
 * reaching the related DAOs through the shared DaoSession.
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
 * Entities are keyed by a Long held in the _id column, and isEntityUpdateable returns true, so
 * rows can be updated in place by that key.
 */
public class PictureDataDao extends AbstractDao<PictureData, Long> {

    public static final String TABLENAME = "PictureData";

    /**
     * Properties of entity PictureData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is both the column's position in the table and the amount added to a cursor
         * offset when reading; the bind index is the ordinal plus one. The last argument is the
         * SQL column name, which often differs from the property name, e.g. visitId is stored in
         * "Visit", so raw SQL must use the column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Path = new Property(1, String.class, "path", false, "Path");
        public final static Property VisitId = new Property(2, Long.class, "visitId", false, "Visit");
        public final static Property Guid = new Property(3, String.class, "guid", false, "Guid");
        /**
         * doSend is a primitive boolean, so it always has a value and its column is NOT NULL.
         */
        public final static Property DoSend = new Property(4, boolean.class, "doSend", false, "DO_SEND");
        public final static Property SendTime = new Property(5, Long.class, "sendTime", false, "SEND_TIME");
        public final static Property PictureCategoryOid = new Property(6, Long.class, "pictureCategoryOid", false, "PictureCategory");
        public final static Property ConcessionContractorGUID = new Property(7, String.class, "concessionContractorGUID", false, "ConcessionContractor");
        public final static Property DocumentOid = new Property(8, Long.class, "documentOid", false, "Document");
    }

    /**
     * Set only by the two-argument constructor; attachEntity hands it to attached entities, and
     * the deep-load methods reach the related DAOs through it.
     */
    private DaoSession daoSession;

    /**
     * Each of these is built on first use by its matching _query method and then reused for every
     * later call.
     */
    private Query<PictureData> concessionContractor_PictureDatasQuery;
    private Query<PictureData> document_PhotosQuery;
    private Query<PictureData> visit_PhotosQuery;

    /**
     * Cached text of the deep SELECT, built once by getSelectDeep.
     */
    private String selectDeep;

    public PictureDataDao(DaoConfig config) {
        super(config);
    }

    public PictureDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is applied to the index statement, so a repeated call with ifNotExists
        // true leaves both the table and the index in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals and the bind and read code below.
        // Only Guid and DO_SEND are NOT NULL, and the index on Visit serves lookups by visit such
        // as _queryVisit_Photos.
        db.execSQL("CREATE TABLE " + constraint + "\"PictureData\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"Path\" TEXT," + // 1: path
                "\"Visit\" INTEGER," + // 2: visitId
                "\"Guid\" TEXT NOT NULL ," + // 3: guid
                "\"DO_SEND\" INTEGER NOT NULL ," + // 4: doSend
                "\"SEND_TIME\" INTEGER," + // 5: sendTime
                "\"PictureCategory\" INTEGER," + // 6: pictureCategoryOid
                "\"ConcessionContractor\" TEXT," + // 7: concessionContractorGUID
                "\"Document\" INTEGER);"); // 8: documentOid
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_PictureData_Visit ON \"PictureData\"" +
                " (\"Visit\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops a table's indexes together with the table, so IDX_PictureData_Visit needs
        // no separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PictureData\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PictureData entity) {
        // The statement is reused between entities; without clearing, a null field skipped below
        // would keep the previous entity's value instead of binding NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, one above the ordinal: id, ordinal 0, binds at 1, and
            // documentOid, ordinal 8, binds at 9. A null id stays unbound, i.e. NULL, which lets
            // the INTEGER PRIMARY KEY AUTOINCREMENT column assign the key on insert.
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(3, visitId);
        }
        // guid and doSend are bound without a null check because their columns are NOT NULL, so
        // the entity must carry a guid. doSend is stored as 1 for true and 0 for false.
        stmt.bindString(4, entity.getGuid());
        stmt.bindLong(5, entity.getDoSend() ? 1L: 0L);
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(6, sendTime);
        }
 
        Long pictureCategoryOid = entity.getPictureCategoryOid();
        if (pictureCategoryOid != null) {
            stmt.bindLong(7, pictureCategoryOid);
        }
 
        String concessionContractorGUID = entity.getConcessionContractorGUID();
        if (concessionContractorGUID != null) {
            stmt.bindString(8, concessionContractorGUID);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(9, documentOid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PictureData entity) {
        // Same binding as the DatabaseStatement overload, for a plain Android SQLiteStatement; the
        // two must change together to keep the column order identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(3, visitId);
        }
        stmt.bindString(4, entity.getGuid());
        stmt.bindLong(5, entity.getDoSend() ? 1L: 0L);
 
        Long sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(6, sendTime);
        }
 
        Long pictureCategoryOid = entity.getPictureCategoryOid();
        if (pictureCategoryOid != null) {
            stmt.bindLong(7, pictureCategoryOid);
        }
 
        String concessionContractorGUID = entity.getConcessionContractorGUID();
        if (concessionContractorGUID != null) {
            stmt.bindString(8, concessionContractorGUID);
        }
 
        Long documentOid = entity.getDocumentOid();
        if (documentOid != null) {
            stmt.bindLong(9, documentOid);
        }
    }

    @Override
    protected final void attachEntity(PictureData entity) {
        super.attachEntity(entity);
        // Besides registering the entity with the base class, this gives it the session, so its
        // lazy relation getters and its own delete, refresh and update calls can reach their DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, hence offset + 0; a NULL _id reads
        // as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PictureData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + ordinal, so the same code works when this entity's block
        // does not start at column 0, as in deep loads. NULL reads as null for wrapper fields,
        // guid is read as is, and doSend is true for any non-zero value: 1 gives true and 0 gives
        // false.
        PictureData entity = new PictureData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // visitId
            cursor.getString(offset + 3), // guid
            cursor.getShort(offset + 4) != 0, // doSend
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // sendTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // pictureCategoryOid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // concessionContractorGUID
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // documentOid
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PictureData entity, int offset) {
        // Fills an existing instance instead of creating one. Every field is set, so a NULL column
        // replaces an earlier non-null value with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVisitId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setGuid(cursor.getString(offset + 3));
        entity.setDoSend(cursor.getShort(offset + 4) != 0);
        entity.setSendTime(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPictureCategoryOid(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setConcessionContractorGUID(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDocumentOid(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PictureData entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the SQLite row id is the key itself, so the insert's
        // rowId is stored back as the entity id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PictureData entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PictureData entity) {
        // An entity with no id is treated as not yet stored.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "concessionContractor_PictureDatas" to-many relationship of ConcessionContractor. */
    public List<PictureData> _queryConcessionContractor_PictureDatas(String concessionContractorGUID) {
        // Building under the DAO lock means only one query is ever cached even if threads arrive
        // together. The eq(null) value is a placeholder that setParameter(0, ...) replaces on each
        // call.
        synchronized (this) {
            if (concessionContractor_PictureDatasQuery == null) {
                QueryBuilder<PictureData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcessionContractorGUID.eq(null));
                concessionContractor_PictureDatasQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // here does not disturb a call running on another thread.
        Query<PictureData> query = concessionContractor_PictureDatasQuery.forCurrentThread();
        query.setParameter(0, concessionContractorGUID);
        return query.list();
    }

    /** Internal query to resolve the "document_Photos" to-many relationship of Document. */
    public List<PictureData> _queryDocument_Photos(Long documentOid) {
        // Same pattern as _queryConcessionContractor_PictureDatas, filtering on the "Document"
        // column.
        synchronized (this) {
            if (document_PhotosQuery == null) {
                QueryBuilder<PictureData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.DocumentOid.eq(null));
                document_PhotosQuery = queryBuilder.build();
            }
        }
        Query<PictureData> query = document_PhotosQuery.forCurrentThread();
        query.setParameter(0, documentOid);
        return query.list();
    }

    /** Internal query to resolve the "visit_Photos" to-many relationship of Visit. */
    public List<PictureData> _queryVisit_Photos(Long visitId) {
        // Same pattern, filtering on the indexed "Visit" column.
        synchronized (this) {
            if (visit_PhotosQuery == null) {
                QueryBuilder<PictureData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.VisitId.eq(null));
                visit_PhotosQuery = queryBuilder.build();
            }
        }
        Query<PictureData> query = visit_PhotosQuery.forCurrentThread();
        query.setParameter(0, visitId);
        return query.list();
    }

    protected String getSelectDeep() {
        // Built once and cached. The related DAOs come from daoSession, so this needs a DAO
        // constructed with a session.
        if (selectDeep == null) {
            // Column blocks are listed in a fixed order, T and then T0 to T3, and loadCurrentDeep
            // relies on that order when it advances its offset.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getVisitDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getPictureCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getConcessionContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getDocumentDao().getAllColumns());
            builder.append(" FROM PictureData T");
            // LEFT JOIN keeps a picture row even when its foreign key is null or matches no row;
            // the joined columns then come back as NULL. Each join targets that table's key
            // column: _id for Visit, Oid for PictureCategory, Guid for ConcessionContractor and id
            // for Document.
            builder.append(" LEFT JOIN Visit T0 ON T.\"Visit\"=T0.\"_id\"");
            builder.append(" LEFT JOIN PictureCategory T1 ON T.\"PictureCategory\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN ConcessionContractor T2 ON T.\"ConcessionContractor\"=T2.\"Guid\"");
            builder.append(" LEFT JOIN Document T3 ON T.\"Document\"=T3.\"id\"");
            // The trailing space lets callers append a WHERE clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected PictureData loadCurrentDeep(Cursor cursor, boolean lock) {
        // The picture fills the first block, so the related blocks start after its columns. With 9
        // PictureData columns, Visit starts at offset 9; if Visit had v columns, PictureCategory
        // would start at 9 + v.
        PictureData entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        Visit visit = loadCurrentOther(daoSession.getVisitDao(), cursor, offset);
        entity.setVisit(visit);
        offset += daoSession.getVisitDao().getAllColumns().length;

        PictureCategory pictureCategory = loadCurrentOther(daoSession.getPictureCategoryDao(), cursor, offset);
        entity.setPictureCategory(pictureCategory);
        offset += daoSession.getPictureCategoryDao().getAllColumns().length;

        ConcessionContractor concessionContractor = loadCurrentOther(daoSession.getConcessionContractorDao(), cursor, offset);
        entity.setConcessionContractor(concessionContractor);
        offset += daoSession.getConcessionContractorDao().getAllColumns().length;

        // Document is the last block, so the offset is not advanced after it.
        Document document = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setDocument(document);

        return entity;    
    }

    public PictureData loadDeep(Long key) {
        // Deep loading by key needs exactly one primary key column, and a null key returns null
        // without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary key column with a ? placeholder, which is then
        // bound to the key as a string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null, and more than one row for a primary key is treated as an error,
            // with the row count in the message.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because a single load does not already hold the identity scope lock,
            // unlike loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including when the exception above is thrown.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new PictureData objects. */
    public List<PictureData> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front; an empty cursor returns an empty list
        // without touching the identity scope, and the cursor is left open for the caller.
        int count = cursor.getCount();
        List<PictureData> list = new ArrayList<PictureData>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop, with room reserved for count
                // entries, so each row is loaded with lock false; the finally block unlocks it
                // even if a row fails.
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
    
    protected List<PictureData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Closes the cursor whether or not loading succeeds.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<PictureData> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the trailing space, so it must start with a clause
        // keyword and name columns by alias, e.g. WHERE T."Visit"=? with the visit id as the one
        // argument. A bare name shared by joined tables, such as _id, would be ambiguous.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
