/*
 * Maps DefVisit objects to and from the "DefVisit" SQLite table through greenDAO's AbstractDao,
 * keyed by the nullable Long Oid column. Writes go through bindValues, which fills 20 statement
 * parameters in column order. Reads go through readEntity, which reads the same 20 columns
 * starting at a cursor offset. A single VisitTypeConverter instance turns the VisitType enum into
 * an integer for both directions. Deep loads build one cached SELECT that left-joins the picture
 * category, contractor status and document tables, then split each joined row using the column
 * counts of the DAOs held in the DaoSession, so those paths need the session-taking constructor.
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

import pl.bridavik.zamawiaj24.greendao.converters.VisitTypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.VisitType;

/**
 * DAO for table "DefVisit".
*/
public class DefVisitDao extends AbstractDao<DefVisit, Long> {

    /**
     * Same name that createTable, dropTable and the FROM clause of getSelectDeep spell out
     * literally, so renaming the table means changing all of them together.
     */
    public static final String TABLENAME = "DefVisit";

    /**
     * Properties of entity DefVisit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column index: bindValues binds it at index + 1,
         * and readEntity reads it at offset + index. Oid is the only property flagged as primary
         * key.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property Name = new Property(1, String.class, "name", false, "Name");
        public final static Property No = new Property(2, int.class, "no", false, "No");
        public final static Property Symbol = new Property(3, String.class, "symbol", false, "Symbol");
        /**
         * Declared as Integer because the column holds the converter's integer, not the enum
         * itself.
         */
        public final static Property VisitType = new Property(4, Integer.class, "visitType", false, "VisitType");
        public final static Property NumberingFormat = new Property(5, String.class, "numberingFormat", false, "NumberingFormat");
        public final static Property NumberingPeriod = new Property(6, int.class, "numberingPeriod", false, "NumberingPeriod");
        public final static Property IsDefault = new Property(7, boolean.class, "isDefault", false, "IsDefault");
        public final static Property MobileShowAsButton = new Property(8, boolean.class, "mobileShowAsButton", false, "MobileShowAsButton");
        public final static Property RequirePoolCompletedBeforeDoc = new Property(9, boolean.class, "requirePoolCompletedBeforeDoc", false, "RequirePoolCompletedBeforeDoc");
        public final static Property EffortPoints = new Property(10, Integer.class, "effortPoints", false, "EffortPoints");
        public final static Property PhotoRequired = new Property(11, boolean.class, "photoRequired", false, "PhotoRequired");
        public final static Property NextDayPlanRequired = new Property(12, boolean.class, "nextDayPlanRequired", false, "NextDayPlanRequired");
        public final static Property NoteRequired = new Property(13, boolean.class, "noteRequired", false, "NoteRequired");
        public final static Property PhotoBeforeVisitRequired = new Property(14, boolean.class, "photoBeforeVisitRequired", false, "PhotoBeforeVisitRequired");
        /**
         * Property name and column name differ here, as they do for ContractorStatusOid and
         * DefDocumentOid; the deep-select joins use the column names "PhotoBeforeVisitCategory",
         * "ContractorStatus" and "DefDocument".
         */
        public final static Property PhotoBeforeVisitCategoryOid = new Property(15, Long.class, "photoBeforeVisitCategoryOid", false, "PhotoBeforeVisitCategory");
        public final static Property ContractorStatusChangeRequired = new Property(16, boolean.class, "contractorStatusChangeRequired", false, "ContractorStatusChangeRequired");
        public final static Property ContractorStatusOid = new Property(17, Long.class, "contractorStatusOid", false, "ContractorStatus");
        public final static Property DefDocumentOid = new Property(18, Long.class, "defDocumentOid", false, "DefDocument");
        public final static Property ContractorSelectionRequired = new Property(19, boolean.class, "contractorSelectionRequired", false, "ContractorSelectionRequired");
    }

    /**
     * Stays null when the one-argument constructor is used. attachEntity then hands entities a
     * null session, and getSelectDeep and loadCurrentDeep dereference it directly.
     */
    private DaoSession daoSession;

    /**
     * Shared by both bindValues overloads and both readEntity overloads, so an enum written by one
     * is read back by the same mapping.
     */
    private final VisitTypeConverter visitTypeConverter = new VisitTypeConverter();

    /**
     * Built lazily by getSelectDeep on first use and reused afterwards; it is null until then.
     */
    private String selectDeep;

    public DefVisitDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so that attachEntity and the deep-load joins can
     * reach it.
     */
    public DefVisitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, true gives "CREATE TABLE IF NOT EXISTS \"DefVisit\" (...", so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive int and boolean properties become NOT NULL columns, and booleans are stored as
        // INTEGER 0/1. Oid is INTEGER PRIMARY KEY, so an insert without an Oid gets the SQLite
        // rowid as its key.
        db.execSQL("CREATE TABLE " + constraint + "\"DefVisit\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"Name\" TEXT," + // 1: name
                "\"No\" INTEGER NOT NULL ," + // 2: no
                "\"Symbol\" TEXT," + // 3: symbol
                "\"VisitType\" INTEGER," + // 4: visitType
                "\"NumberingFormat\" TEXT," + // 5: numberingFormat
                "\"NumberingPeriod\" INTEGER NOT NULL ," + // 6: numberingPeriod
                "\"IsDefault\" INTEGER NOT NULL ," + // 7: isDefault
                "\"MobileShowAsButton\" INTEGER NOT NULL ," + // 8: mobileShowAsButton
                "\"RequirePoolCompletedBeforeDoc\" INTEGER NOT NULL ," + // 9: requirePoolCompletedBeforeDoc
                "\"EffortPoints\" INTEGER," + // 10: effortPoints
                "\"PhotoRequired\" INTEGER NOT NULL ," + // 11: photoRequired
                "\"NextDayPlanRequired\" INTEGER NOT NULL ," + // 12: nextDayPlanRequired
                "\"NoteRequired\" INTEGER NOT NULL ," + // 13: noteRequired
                "\"PhotoBeforeVisitRequired\" INTEGER NOT NULL ," + // 14: photoBeforeVisitRequired
                "\"PhotoBeforeVisitCategory\" INTEGER," + // 15: photoBeforeVisitCategoryOid
                "\"ContractorStatusChangeRequired\" INTEGER NOT NULL ," + // 16: contractorStatusChangeRequired
                "\"ContractorStatus\" INTEGER," + // 17: contractorStatusOid
                "\"DefDocument\" INTEGER," + // 18: defDocumentOid
                "\"ContractorSelectionRequired\" INTEGER NOT NULL );"); // 19: contractorSelectionRequired
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DefVisit\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DefVisit entity) {
        // The statement is reused across entities, and null fields below are simply not bound;
        // without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            // Leaving Oid unbound inserts NULL, so SQLite assigns the rowid; updateKeyAfterInsert
            // later writes that value back into the entity.
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // No is a primitive int, so it is always bound, matching its NOT NULL column.
        stmt.bindLong(3, entity.getNo());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        VisitType visitType = entity.getVisitType();
        if (visitType != null) {
            // A null VisitType leaves parameter 5 unbound, which stores NULL; readEntity maps NULL
            // back to null without calling the converter.
            stmt.bindLong(5, visitTypeConverter.convertToDatabaseValue(visitType));
        }
 
        String numberingFormat = entity.getNumberingFormat();
        if (numberingFormat != null) {
            stmt.bindString(6, numberingFormat);
        }
        stmt.bindLong(7, entity.getNumberingPeriod());
        // Booleans are written as 1 or 0; readEntity turns any nonzero value back into true.
        stmt.bindLong(8, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(9, entity.getMobileShowAsButton() ? 1L: 0L);
        stmt.bindLong(10, entity.getRequirePoolCompletedBeforeDoc() ? 1L: 0L);
 
        Integer effortPoints = entity.getEffortPoints();
        if (effortPoints != null) {
            stmt.bindLong(11, effortPoints);
        }
        stmt.bindLong(12, entity.getPhotoRequired() ? 1L: 0L);
        stmt.bindLong(13, entity.getNextDayPlanRequired() ? 1L: 0L);
        stmt.bindLong(14, entity.getNoteRequired() ? 1L: 0L);
        stmt.bindLong(15, entity.getPhotoBeforeVisitRequired() ? 1L: 0L);
 
        Long photoBeforeVisitCategoryOid = entity.getPhotoBeforeVisitCategoryOid();
        if (photoBeforeVisitCategoryOid != null) {
            stmt.bindLong(16, photoBeforeVisitCategoryOid);
        }
        stmt.bindLong(17, entity.getContractorStatusChangeRequired() ? 1L: 0L);
 
        Long contractorStatusOid = entity.getContractorStatusOid();
        if (contractorStatusOid != null) {
            stmt.bindLong(18, contractorStatusOid);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(19, defDocumentOid);
        }
        // Parameter indexes run 1 to 20, one above the Property index, and must stay in the column
        // order of createTable.
        stmt.bindLong(20, entity.getContractorSelectionRequired() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DefVisit entity) {
        // Binds exactly as the DatabaseStatement overload does, for the raw Android statement
        // type; any column change has to be made in both overloads.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getNo());
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(4, symbol);
        }
 
        VisitType visitType = entity.getVisitType();
        if (visitType != null) {
            stmt.bindLong(5, visitTypeConverter.convertToDatabaseValue(visitType));
        }
 
        String numberingFormat = entity.getNumberingFormat();
        if (numberingFormat != null) {
            stmt.bindString(6, numberingFormat);
        }
        stmt.bindLong(7, entity.getNumberingPeriod());
        stmt.bindLong(8, entity.getIsDefault() ? 1L: 0L);
        stmt.bindLong(9, entity.getMobileShowAsButton() ? 1L: 0L);
        stmt.bindLong(10, entity.getRequirePoolCompletedBeforeDoc() ? 1L: 0L);
 
        Integer effortPoints = entity.getEffortPoints();
        if (effortPoints != null) {
            stmt.bindLong(11, effortPoints);
        }
        stmt.bindLong(12, entity.getPhotoRequired() ? 1L: 0L);
        stmt.bindLong(13, entity.getNextDayPlanRequired() ? 1L: 0L);
        stmt.bindLong(14, entity.getNoteRequired() ? 1L: 0L);
        stmt.bindLong(15, entity.getPhotoBeforeVisitRequired() ? 1L: 0L);
 
        Long photoBeforeVisitCategoryOid = entity.getPhotoBeforeVisitCategoryOid();
        if (photoBeforeVisitCategoryOid != null) {
            stmt.bindLong(16, photoBeforeVisitCategoryOid);
        }
        stmt.bindLong(17, entity.getContractorStatusChangeRequired() ? 1L: 0L);
 
        Long contractorStatusOid = entity.getContractorStatusOid();
        if (contractorStatusOid != null) {
            stmt.bindLong(18, contractorStatusOid);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(19, defDocumentOid);
        }
        stmt.bindLong(20, entity.getContractorSelectionRequired() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(DefVisit entity) {
        super.attachEntity(entity);
        // Gives the loaded or inserted entity the session it uses to resolve its relations lazily.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row at the given offset; a NULL Oid yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DefVisit readEntity(Cursor cursor, int offset) {
        // Columns are read in Property index order from offset, so the same code reads a plain row
        // at offset 0 and the DefVisit part of a joined row. Nullable columns are checked with
        // isNull first, while NOT NULL columns are read directly, and boolean columns become true
        // when nonzero.
        DefVisit entity = new DefVisit( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // no
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // symbol
            cursor.isNull(offset + 4) ? null : visitTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)), // visitType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // numberingFormat
            cursor.getInt(offset + 6), // numberingPeriod
            cursor.getShort(offset + 7) != 0, // isDefault
            cursor.getShort(offset + 8) != 0, // mobileShowAsButton
            cursor.getShort(offset + 9) != 0, // requirePoolCompletedBeforeDoc
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // effortPoints
            cursor.getShort(offset + 11) != 0, // photoRequired
            cursor.getShort(offset + 12) != 0, // nextDayPlanRequired
            cursor.getShort(offset + 13) != 0, // noteRequired
            cursor.getShort(offset + 14) != 0, // photoBeforeVisitRequired
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // photoBeforeVisitCategoryOid
            cursor.getShort(offset + 16) != 0, // contractorStatusChangeRequired
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17), // contractorStatusOid
            cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18), // defDocumentOid
            cursor.getShort(offset + 19) != 0 // contractorSelectionRequired
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DefVisit entity, int offset) {
        // Overwrites every field of an existing instance, including Oid, using the same column
        // mapping as the constructing readEntity above.
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNo(cursor.getInt(offset + 2));
        entity.setSymbol(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVisitType(cursor.isNull(offset + 4) ? null : visitTypeConverter.convertToEntityProperty(cursor.getInt(offset + 4)));
        entity.setNumberingFormat(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumberingPeriod(cursor.getInt(offset + 6));
        entity.setIsDefault(cursor.getShort(offset + 7) != 0);
        entity.setMobileShowAsButton(cursor.getShort(offset + 8) != 0);
        entity.setRequirePoolCompletedBeforeDoc(cursor.getShort(offset + 9) != 0);
        entity.setEffortPoints(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPhotoRequired(cursor.getShort(offset + 11) != 0);
        entity.setNextDayPlanRequired(cursor.getShort(offset + 12) != 0);
        entity.setNoteRequired(cursor.getShort(offset + 13) != 0);
        entity.setPhotoBeforeVisitRequired(cursor.getShort(offset + 14) != 0);
        entity.setPhotoBeforeVisitCategoryOid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setContractorStatusChangeRequired(cursor.getShort(offset + 16) != 0);
        entity.setContractorStatusOid(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
        entity.setDefDocumentOid(cursor.isNull(offset + 18) ? null : cursor.getLong(offset + 18));
        entity.setContractorSelectionRequired(cursor.getShort(offset + 19) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DefVisit entity, long rowId) {
        // Because Oid is INTEGER PRIMARY KEY, the SQLite rowid is the key. For example, inserting
        // an entity with a null Oid that gets rowId 42 sets its Oid to 42 and returns 42.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DefVisit entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DefVisit entity) {
        // A null Oid means the entity has no key yet; unlike getKey, a null entity is not checked
        // for here.
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update and refresh be used on DefVisit rows.
        return true;
    }
    
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column order is DefVisit columns under alias T, then T0, T1 and T2; loadCurrentDeep
            // consumes them in exactly this order, so the two must change together.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getPictureCategoryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContractorStatusDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getDefDocumentDao().getAllColumns());
            // LEFT JOINs keep DefVisit rows whose foreign key is NULL or matches nothing; the
            // joined columns of such rows are NULL.
            builder.append(" FROM DefVisit T");
            builder.append(" LEFT JOIN PictureCategory T0 ON T.\"PhotoBeforeVisitCategory\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN ContractorStatus T1 ON T.\"ContractorStatus\"=T1.\"Oid\"");
            builder.append(" LEFT JOIN DefDocument T2 ON T.\"DefDocument\"=T2.\"Oid\"");
            // The trailing space lets loadDeep and queryDeep append a clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected DefVisit loadCurrentDeep(Cursor cursor, boolean lock) {
        // DefVisit's own columns start at index 0 of the joined row.
        DefVisit entity = loadCurrent(cursor, 0, lock);
        // For example, DefVisit has 20 columns, so the PictureCategory columns start at index 20;
        // if PictureCategory has n columns, the ContractorStatus columns start at 20 + n.
        int offset = getAllColumns().length;

        PictureCategory photoBeforeVisitCategory = loadCurrentOther(daoSession.getPictureCategoryDao(), cursor, offset);
        entity.setPhotoBeforeVisitCategory(photoBeforeVisitCategory);
        // Advances past the PictureCategory columns whatever was read, since the layout of each
        // row is fixed by getSelectDeep.
        offset += daoSession.getPictureCategoryDao().getAllColumns().length;

        ContractorStatus contractorStatus = loadCurrentOther(daoSession.getContractorStatusDao(), cursor, offset);
        entity.setContractorStatus(contractorStatus);
        offset += daoSession.getContractorStatusDao().getAllColumns().length;

        DefDocument defDocument = loadCurrentOther(daoSession.getDefDocumentDao(), cursor, offset);
        entity.setDefDocument(defDocument);

        return entity;    
    }

    public DefVisit loadDeep(Long key) {
        // Key lookup by a single value only works when the entity has exactly one primary key
        // column, which this check enforces.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the Oid equality with a placeholder under alias T, and the key value fills that
        // placeholder.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument, for example 7 becomes "7".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row means no DefVisit with that Oid, so null is returned; more than one row
            // raises an exception, and the finally block closes the cursor in every case.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock=true because this single load does not hold the identity-scope lock,
            // unlike the batch loop in loadAllDeepFromCursor.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new DefVisit objects. */
    public List<DefVisit> loadAllDeepFromCursor(Cursor cursor) {
        // The count pre-sizes the list and reserves room in the identity scope for the whole
        // batch.
        int count = cursor.getCount();
        List<DefVisit> list = new ArrayList<DefVisit>(count);
        
        // An empty cursor returns an empty list and takes no lock.
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The lock is taken once for the whole batch, which is why each row is loaded with
                // lock=false; the finally block releases it even if a row fails.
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
     * Closes the cursor whether loading succeeds or throws; the caller must not use the cursor
     * afterwards.
     */
    protected List<DefVisit> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<DefVisit> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the joined SELECT, so it should start with
        // "WHERE" and refer to columns through the aliases T, T0, T1 and T2, for example "WHERE
        // T.\"IsDefault\"=?" with argument "1".
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
