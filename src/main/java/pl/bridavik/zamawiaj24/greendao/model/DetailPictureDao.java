/*
 * Maps DetailPicture rows, each holding a detail oid plus image and thumbnail paths, to the
 * DetailPicture table through greenDAO's AbstractDao, keyed by the Long oid, and adds deep loading
 * that fetches the referenced Detail in the same query. getSelectDeep builds, once, a SELECT that
 * lists this table's columns under alias T, then Detail's columns under alias T0, joined with a
 * LEFT JOIN. loadCurrentDeep reads the picture from the start of each row and the Detail from the
 * columns after it. loadDeep and queryDeep append their WHERE clause to that prefix, and
 * loadAllDeepFromCursor expects a cursor with the same column layout. The deep methods and
 * attachEntity rely on the DaoSession from the two-argument constructor.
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
 * DAO for table "DetailPicture".
*/
public class DetailPictureDao extends AbstractDao<DetailPicture, Long> {

    public static final String TABLENAME = "DetailPicture";

    /**
     * Properties of entity DetailPicture.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        /**
         * Unlike the link tables, this foreign key column is named DetailOid, and getSelectDeep's
         * join condition spells it out literally.
         */
        public final static Property DetailOid = new Property(1, Long.class, "detailOid", false, "DetailOid");
        public final static Property Path = new Property(2, String.class, "path", false, "Path");
        public final static Property ThumbPath = new Property(3, String.class, "thumbPath", false, "ThumbPath");
    }

    /**
     * Used by getSelectDeep and loadCurrentDeep to reach the DetailDao, and by attachEntity; it
     * stays null when the config-only constructor is used.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryDetail_Pictures and reused afterwards through
     * forCurrentThread.
     */
    private Query<DetailPicture> detail_PicturesQuery;
    /**
     * Caches the deep SELECT prefix after the first call to getSelectDeep, so the column lists are
     * read only once.
     */
    private String selectDeep;

    public DetailPictureDao(DaoConfig config) {
        super(config);
    }
    
    public DetailPictureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Oid is INTEGER PRIMARY KEY, an alias of the SQLite rowid, so inserting with a null oid
        // lets SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"DetailPicture\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"DetailOid\" INTEGER," + // 1: detailOid
                "\"Path\" TEXT," + // 2: path
                "\"ThumbPath\" TEXT);"); // 3: thumbPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DetailPicture\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailPicture entity) {
        // The statement is reused, so clearing first makes a null field bind as NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailPicture entity) {
        // Same slots as the DatabaseStatement overload; a column change must be made in both.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        Long detailOid = entity.getDetailOid();
        if (detailOid != null) {
            stmt.bindLong(2, detailOid);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(3, path);
        }
 
        String thumbPath = entity.getThumbPath();
        if (thumbPath != null) {
            stmt.bindString(4, thumbPath);
        }
    }

    @Override
    protected final void attachEntity(DetailPicture entity) {
        // After the superclass registers the entity, the session is injected so that DetailPicture
        // can resolve getDetail and run delete, refresh and update.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checks isNull because getLong would report a NULL key as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DetailPicture readEntity(Cursor cursor, int offset) {
        // loadCurrentDeep relies on the offset: the picture is read at offset 0 and the Detail at
        // offset 4, just after these four columns.
        DetailPicture entity = new DetailPicture( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // detailOid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // path
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // thumbPath
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DetailPicture entity, int offset) {
        // Overwrites each field of the given instance with the row's values, with NULL becoming
        // null.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDetailOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DetailPicture entity, long rowId) {
        // Copies the assigned row id into oid, which is the rowid alias and so the key.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DetailPicture entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DetailPicture entity) {
        // Reads the oid without a null check on the entity, unlike getKey.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update existing rows of this table.
        return true;
    }
    
    /** Internal query to resolve the "pictures" to-many relationship of Detail. */
    public List<DetailPicture> _queryDetail_Pictures(Long detailOid) {
        // The lock keeps two threads from each building and storing the shared query on the first
        // call.
        synchronized (this) {
            if (detail_PicturesQuery == null) {
                QueryBuilder<DetailPicture> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter at index 0 that each call fills, so one built query
                // serves every detail oid.
                queryBuilder.where(Properties.DetailOid.eq(null));
                detail_PicturesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own query instance, so setting the parameter does not race with
        // other threads.
        Query<DetailPicture> query = detail_PicturesQuery.forCurrentThread();
        query.setParameter(0, detailOid);
        return query.list();
    }

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // The result has the form SELECT T's columns, T0's columns FROM DetailPicture T LEFT
            // JOIN Detail T0 ON T.DetailOid=T0.Oid, followed by a space so that a WHERE clause can
            // be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDetailDao().getAllColumns());
            builder.append(" FROM DetailPicture T");
            // LEFT JOIN keeps pictures whose DetailOid is null or matches no Detail row; for those
            // rows the T0 columns come back NULL.
            builder.append(" LEFT JOIN Detail T0 ON T.\"DetailOid\"=T0.\"Oid\"");
            // This trailing space is what allows loadDeep and queryDeep to append their text
            // directly after the prefix.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DetailPicture loadCurrentDeep(Cursor cursor, boolean lock) {
        // With lock true the identity scope is locked for this row alone; loadAllDeepFromCursor
        // passes false because it already holds the lock for the whole loop.
        DetailPicture entity = loadCurrent(cursor, 0, lock);
        // The offset equals this entity's column count, 4, so the Detail is read from column 4
        // onward, in the order getSelectDeep listed the columns.
        int offset = getAllColumns().length;

        Detail detail = loadCurrentOther(daoSession.getDetailDao(), cursor, offset);
        // setDetail also sets detailOid and the resolved key from the loaded Detail, so a later
        // getDetail does not query again; when no Detail was loaded it sets detailOid to null.
        entity.setDetail(detail);

        return entity;    
    }

    public DetailPicture loadDeep(Long key) {
        // Deep loading by key works only for a single-column primary key; assertSinglePk throws
        // otherwise.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the T-qualified Oid column with a ? placeholder, so the key is passed as a bind
        // argument rather than pasted into the SQL.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes string arguments, so the Long key is passed in its decimal text form.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // With no row, null is returned; more than one row throws, and cursor.getCount()
            // supplies the count for the message.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closing in finally releases the cursor on every path, including the null return and
            // the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DetailPicture objects. */
    public List<DetailPicture> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<DetailPicture> list = new ArrayList<DetailPicture>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch, with room reserved for count
            // entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally keeps an exception in the middle of the loop from leaving
                // the identity scope locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<DetailPicture> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // Unlike loadAllDeepFromCursor, which leaves the cursor open, this closes it even when
            // loading fails.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DetailPicture> queryDeep(String where, String... selectionArg) {
        // where is appended right after the prefix's trailing space, so it must start with a
        // keyword such as WHERE, and columns need the T or T0 alias because both tables have Oid;
        // for example, WHERE T.DetailOid=? with argument 5.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
