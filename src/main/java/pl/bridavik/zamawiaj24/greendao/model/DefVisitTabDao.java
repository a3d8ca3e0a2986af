/*
 * Maps DefVisitTab entities to rows of the DefVisitTab table through greenDAO's AbstractDao, with
 * the Long oid in column Oid as the primary key. Writes go through bindValues, which fills eight
 * statement parameters in the column order that createTable declares, and readEntity reads the
 * same columns back from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert copies the SQLite row id into the entity. attachEntity hands the stored
 * session to each attached entity, and _queryDefVisit_DefVisitTabs lists the tabs whose DefVisit
 * column equals a parent key, using one query that is built on first use and then cached.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "DefVisitTab".
*/
public class DefVisitTabDao extends AbstractDao<DefVisitTab, Long> {

    /**
     * createTable and dropTable spell the table name as their own literal, so changing this
     * constant alone does not change the SQL.
     */
    public static final String TABLENAME = "DefVisitTab";

    /**
     * Properties of entity DefVisitTab.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal (0 to 7) must match the column position in createTable, the bind index
         * minus one in bindValues and the cursor offset in readEntity.
         */
        public final static Property Oid = new Property(0, Long.class, "oid", true, "Oid");
        public final static Property No = new Property(1, int.class, "no", false, "No");
        public final static Property Title = new Property(2, String.class, "title", false, "Title");
        /**
         * The Java property is defVisitOid but the column is DefVisit, so queries built from this
         * Property filter on DefVisit.
         */
        public final static Property DefVisitOid = new Property(3, Long.class, "defVisitOid", false, "DefVisit");
        public final static Property TabTag = new Property(4, String.class, "tabTag", false, "TabTag");
        /**
         * A Java boolean kept as INTEGER NOT NULL holding 1 or 0.
         */
        public final static Property Invisible = new Property(5, boolean.class, "invisible", false, "Invisible");
        public final static Property Steps = new Property(6, String.class, "steps", false, "Steps");
        public final static Property StepsTextColor = new Property(7, Integer.class, "stepsTextColor", false, "StepsTextColor");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes null to
     * the entity.
     */
    private DaoSession daoSession;

    /**
     * Built once by _queryDefVisit_DefVisitTabs under a lock on this DAO and reused for every
     * parent key after that.
     */
    private Query<DefVisitTab> defVisit_DefVisitTabsQuery;

    public DefVisitTabDao(DaoConfig config) {
        super(config);
    }
    
    public DefVisitTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DefVisitTab\" (" + //
                "\"Oid\" INTEGER PRIMARY KEY ," + // 0: oid
                "\"No\" INTEGER NOT NULL ," + // 1: no
                "\"Title\" TEXT," + // 2: title
                "\"DefVisit\" INTEGER," + // 3: defVisitOid
                "\"TabTag\" TEXT," + // 4: tabTag
                "\"Invisible\" INTEGER NOT NULL ," + // 5: invisible
                "\"Steps\" TEXT," + // 6: steps
                "\"StepsTextColor\" INTEGER);"); // 7: stepsTextColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DefVisitTab\"";
        db.execSQL(sql);
    }

    /**
     * Parameter indexes start at 1, so each is the property ordinal plus one. A null field is left
     * unbound and so becomes SQL NULL, and a null oid lets SQLite assign the INTEGER PRIMARY KEY.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DefVisitTab entity) {
        // The statement is reused, so without clearing, a null field would keep the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(4, defVisitOid);
        }
 
        String tabTag = entity.getTabTag();
        if (tabTag != null) {
            stmt.bindString(5, tabTag);
        }
        // true is written as 1 and false as 0.
        stmt.bindLong(6, entity.getInvisible() ? 1L: 0L);
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(7, steps);
        }
 
        Integer stepsTextColor = entity.getStepsTextColor();
        if (stepsTextColor != null) {
            stmt.bindLong(8, stepsTextColor);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for the Android statement type, and the two
     * must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DefVisitTab entity) {
        stmt.clearBindings();
 
        Long oid = entity.getOid();
        if (oid != null) {
            stmt.bindLong(1, oid);
        }
        stmt.bindLong(2, entity.getNo());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        Long defVisitOid = entity.getDefVisitOid();
        if (defVisitOid != null) {
            stmt.bindLong(4, defVisitOid);
        }
 
        String tabTag = entity.getTabTag();
        if (tabTag != null) {
            stmt.bindString(5, tabTag);
        }
        stmt.bindLong(6, entity.getInvisible() ? 1L: 0L);
 
        String steps = entity.getSteps();
        if (steps != null) {
            stmt.bindString(7, steps);
        }
 
        Integer stepsTextColor = entity.getStepsTextColor();
        if (stepsTextColor != null) {
            stmt.bindLong(8, stepsTextColor);
        }
    }

    @Override
    protected final void attachEntity(DefVisitTab entity) {
        super.attachEntity(entity);
        // This lets the entity reach other DAOs through the session when it resolves its
        // relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * offset is the cursor column that holds Oid. With offset 3, for example, Oid is read from
     * column 3, Title from column 5 and StepsTextColor from column 10.
     */
    @Override
    public DefVisitTab readEntity(Cursor cursor, int offset) {
        DefVisitTab entity = new DefVisitTab( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // oid
            cursor.getInt(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // defVisitOid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // tabTag
            cursor.getShort(offset + 5) != 0, // invisible
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // steps
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // stepsTextColor
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity in place, using the same column order as the
     * constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, DefVisitTab entity, int offset) {
        entity.setOid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNo(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDefVisitOid(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTabTag(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads back as true.
        entity.setInvisible(cursor.getShort(offset + 5) != 0);
        entity.setSteps(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStepsTextColor(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DefVisitTab entity, long rowId) {
        // Keeps the in-memory entity's key equal to its row's key, so later update and delete
        // calls find that row.
        entity.setOid(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DefVisitTab entity) {
        if(entity != null) {
            return entity.getOid();
        } else {
            return null;
        }
    }

    /**
     * Expects a non-null entity, unlike getKey.
     */
    @Override
    public boolean hasKey(DefVisitTab entity) {
        return entity.getOid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() write changes to existing rows.
        return true;
    }
    
    /** Internal query to resolve the "defVisitTabs" to-many relationship of DefVisit. */
    public List<DefVisitTab> _queryDefVisit_DefVisitTabs(Long defVisitOid) {
        // Locking on the DAO keeps two threads from building the shared query at the same time.
        synchronized (this) {
            if (defVisit_DefVisitTabsQuery == null) {
                QueryBuilder<DefVisitTab> queryBuilder = queryBuilder();
                // eq(null) creates a placeholder at parameter index 0, which the caller's key
                // fills before each run.
                queryBuilder.where(Properties.DefVisitOid.eq(null));
                defVisit_DefVisitTabsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting the parameter here
        // cannot change another thread's query.
        Query<DefVisitTab> query = defVisit_DefVisitTabsQuery.forCurrentThread();
        query.setParameter(0, defVisitOid);
        return query.list();
    }

}
