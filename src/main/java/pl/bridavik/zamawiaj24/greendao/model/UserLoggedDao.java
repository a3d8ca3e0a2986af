/*
 * Maps UserLogged entities to and from the "UserLogged" SQLite table through greenDAO's
 * AbstractDao, keyed by the nullable Long id held in the "_id" column. createTable and dropTable
 * manage the schema. The two bindValues overloads copy an entity's 24 fields into statement
 * parameters, and readKey and the two readEntity overloads copy a cursor row back. All of them
 * depend on one shared column order, the ordinal of each Property, so the CREATE TABLE text, the
 * bind indices and the cursor offsets must change together. Two converter instances translate the
 * timeTo date and the salesmanZ24Type enum in both directions.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;
import pl.bridavik.zamawiaj24.greendao.converters.SalesmanZ24TypeConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.SalesmanZ24Type;

/** 
 * DAO for table "UserLogged".
*/
public class UserLoggedDao extends AbstractDao<UserLogged, Long> {

    /**
     * greenDAO builds its SQL with this table name, so it must match the quoted name used in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "UserLogged";

    /**
     * Properties of entity UserLogged.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives its ordinal (the column's position in the table and in every row
         * read here), the Java type, the entity field name, whether it is the primary key, and the
         * database column name; only Id is marked as key, and its column is "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Oid is declared with a primitive type, is created NOT NULL, and is bound and read
         * without any null check.
         */
        public final static Property Oid = new Property(1, long.class, "oid", false, "Oid");
        public final static Property Name = new Property(2, String.class, "name", false, "Name");
        public final static Property Pass = new Property(3, String.class, "pass", false, "Pass");
        /**
         * Declared as java.util.Date but stored in an INTEGER column holding Date.getTime()
         * milliseconds; a Date one second after the epoch is written as 1000.
         */
        public final static Property UnixTime = new Property(4, java.util.Date.class, "unixTime", false, "UnixTime");
        /**
         * Declared with String, the type of its TEXT column, while the entity holds a
         * java.util.Date that passes through timeToConverter.
         */
        public final static Property TimeTo = new Property(5, String.class, "timeTo", false, "TimeTo");
        public final static Property FullName = new Property(6, String.class, "fullName", false, "FullName");
        /**
         * Column names mix styles: PASS_DECRYPT and everything from AUTH_ID onward are upper case,
         * the earlier ones mixed case, so hand-written SQL must use the exact names given here.
         */
        public final static Property PassDecrypt = new Property(7, String.class, "passDecrypt", false, "PASS_DECRYPT");
        public final static Property DocumentsCode = new Property(8, String.class, "documentsCode", false, "DocumentsCode");
        public final static Property Rights = new Property(9, String.class, "rights", false, "Rights");
        /**
         * Declared with Integer, the type of its INTEGER column, while the entity field is a
         * SalesmanZ24Type that passes through salesmanZ24TypeConverter.
         */
        public final static Property SalesmanZ24Type = new Property(10, Integer.class, "salesmanZ24Type", false, "SalesmanZ24Type");
        public final static Property DefaultWarehouseOid = new Property(11, Long.class, "defaultWarehouseOid", false, "DefaultWarehouseOid");
        public final static Property DefaultCashRegisterOid = new Property(12, Long.class, "defaultCashRegisterOid", false, "DefaultCashRegisterOid");
        /**
         * Properties from ordinal 13 onward are not passed to the entity constructor in
         * readEntity; they are filled in through setters after construction.
         */
        public final static Property Auth_id = new Property(13, String.class, "auth_id", false, "AUTH_ID");
        public final static Property User_id = new Property(14, String.class, "user_id", false, "USER_ID");
        public final static Property Member_id = new Property(15, String.class, "member_id", false, "MEMBER_ID");
        public final static Property Team_id = new Property(16, String.class, "team_id", false, "TEAM_ID");
        public final static Property User_email = new Property(17, String.class, "user_email", false, "USER_EMAIL");
        public final static Property Phone = new Property(18, String.class, "phone", false, "PHONE");
        /**
         * The three route-start Double properties map to REAL columns and are bound with
         * bindDouble.
         */
        public final static Property RouteStartLatitude = new Property(19, Double.class, "routeStartLatitude", false, "ROUTE_START_LATITUDE");
        public final static Property RouteStartLongitude = new Property(20, Double.class, "routeStartLongitude", false, "ROUTE_START_LONGITUDE");
        public final static Property RouteStartName = new Property(21, String.class, "routeStartName", false, "ROUTE_START_NAME");
        public final static Property RouteStartAccuracyM = new Property(22, Double.class, "routeStartAccuracyM", false, "ROUTE_START_ACCURACY_M");
        public final static Property RouteStartUpdatedAt = new Property(23, String.class, "routeStartUpdatedAt", false, "ROUTE_START_UPDATED_AT");
    }

    /**
     * One converter instance serves both bindValues overloads and both readEntity overloads, so
     * the text written by convertToDatabaseValue must parse back to the same Date through
     * convertToEntityProperty.
     */
    private final NewDateConverter timeToConverter = new NewDateConverter();
    /**
     * Turns the enum into the integer bound at parameter 11 and turns the int read at cursor
     * offset 10 back into the enum.
     */
    private final SalesmanZ24TypeConverter salesmanZ24TypeConverter = new SalesmanZ24TypeConverter();

    /**
     * Neither constructor keeps the session in this class; the two-argument form only passes it on
     * to AbstractDao.
     */
    public UserLoggedDao(DaoConfig config) {
        super(config);
    }
    
    public UserLoggedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS "UserLogged"
        // and does nothing on an existing schema; when it is false, SQLite fails if the table is
        // already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order. Declaring "_id" as INTEGER PRIMARY KEY makes
        // it an alias of SQLite's rowid, so updateKeyAfterInsert can copy the returned row id into
        // the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"UserLogged\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"Oid\" INTEGER NOT NULL ," + // 1: oid
                "\"Name\" TEXT," + // 2: name
                "\"Pass\" TEXT," + // 3: pass
                "\"UnixTime\" INTEGER," + // 4: unixTime
                "\"TimeTo\" TEXT," + // 5: timeTo
                "\"FullName\" TEXT," + // 6: fullName
                "\"PASS_DECRYPT\" TEXT," + // 7: passDecrypt
                "\"DocumentsCode\" TEXT," + // 8: documentsCode
                "\"Rights\" TEXT," + // 9: rights
                "\"SalesmanZ24Type\" INTEGER," + // 10: salesmanZ24Type
                "\"DefaultWarehouseOid\" INTEGER," + // 11: defaultWarehouseOid
                "\"DefaultCashRegisterOid\" INTEGER," + // 12: defaultCashRegisterOid
                "\"AUTH_ID\" TEXT," + // 13: auth_id
                "\"USER_ID\" TEXT," + // 14: user_id
                "\"MEMBER_ID\" TEXT," + // 15: member_id
                "\"TEAM_ID\" TEXT," + // 16: team_id
                "\"USER_EMAIL\" TEXT," + // 17: user_email
                "\"PHONE\" TEXT," + // 18: phone
                "\"ROUTE_START_LATITUDE\" REAL," + // 19: routeStartLatitude
                "\"ROUTE_START_LONGITUDE\" REAL," + // 20: routeStartLongitude
                "\"ROUTE_START_NAME\" TEXT," + // 21: routeStartName
                "\"ROUTE_START_ACCURACY_M\" REAL," + // 22: routeStartAccuracyM
                "\"ROUTE_START_UPDATED_AT\" TEXT);"); // 23: routeStartUpdatedAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // If ifExists is true this yields DROP TABLE IF EXISTS "UserLogged", which does nothing
        // when the table is absent; if it is false, dropping a missing table makes SQLite fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UserLogged\"";
        db.execSQL(sql);
    }

    /**
     * Fills a greenDAO statement for insert or update. The column at ordinal k is bound at
     * parameter k + 1, because parameters start at 1 and ordinals at 0; for example Name, ordinal
     * 2, goes to parameter 3.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLogged entity) {
        // The statement is reused across entities, and a null field is simply not bound, so
        // without this reset it would carry the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, and for an INTEGER PRIMARY KEY column SQLite then
        // assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(4, pass);
        }
 
        java.util.Date unixTime = entity.getUnixTime();
        if (unixTime != null) {
            // Stored as epoch milliseconds, the same form that readEntity wraps back into a Date.
            stmt.bindLong(5, unixTime.getTime());
        }
 
        java.util.Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            // The text form comes from NewDateConverter and is read back by the same instance in
            // readEntity.
            stmt.bindString(6, timeToConverter.convertToDatabaseValue(timeTo));
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(7, fullName);
        }
 
        String passDecrypt = entity.getPassDecrypt();
        if (passDecrypt != null) {
            stmt.bindString(8, passDecrypt);
        }
 
        String documentsCode = entity.getDocumentsCode();
        if (documentsCode != null) {
            stmt.bindString(9, documentsCode);
        }
 
        String rights = entity.getRights();
        if (rights != null) {
            stmt.bindString(10, rights);
        }
 
        SalesmanZ24Type salesmanZ24Type = entity.getSalesmanZ24Type();
        if (salesmanZ24Type != null) {
            // The enum is stored as the integer the converter returns and read back with
            // cursor.getInt.
            stmt.bindLong(11, salesmanZ24TypeConverter.convertToDatabaseValue(salesmanZ24Type));
        }
 
        Long defaultWarehouseOid = entity.getDefaultWarehouseOid();
        if (defaultWarehouseOid != null) {
            stmt.bindLong(12, defaultWarehouseOid);
        }
 
        Long defaultCashRegisterOid = entity.getDefaultCashRegisterOid();
        if (defaultCashRegisterOid != null) {
            stmt.bindLong(13, defaultCashRegisterOid);
        }
 
        String auth_id = entity.getAuth_id();
        if (auth_id != null) {
            stmt.bindString(14, auth_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(15, user_id);
        }
 
        String member_id = entity.getMember_id();
        if (member_id != null) {
            stmt.bindString(16, member_id);
        }
 
        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(17, team_id);
        }
 
        String user_email = entity.getUser_email();
        if (user_email != null) {
            stmt.bindString(18, user_email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(19, phone);
        }
 
        Double routeStartLatitude = entity.getRouteStartLatitude();
        if (routeStartLatitude != null) {
            stmt.bindDouble(20, routeStartLatitude);
        }
 
        Double routeStartLongitude = entity.getRouteStartLongitude();
        if (routeStartLongitude != null) {
            stmt.bindDouble(21, routeStartLongitude);
        }
 
        String routeStartName = entity.getRouteStartName();
        if (routeStartName != null) {
            stmt.bindString(22, routeStartName);
        }
 
        Double routeStartAccuracyM = entity.getRouteStartAccuracyM();
        if (routeStartAccuracyM != null) {
            stmt.bindDouble(23, routeStartAccuracyM);
        }
 
        String routeStartUpdatedAt = entity.getRouteStartUpdatedAt();
        if (routeStartUpdatedAt != null) {
            // This is the last of 24 parameters, one per column created in createTable.
            stmt.bindString(24, routeStartUpdatedAt);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a plain Android SQLiteStatement. Both are used by
     * AbstractDao, so an edit to one must be repeated in the other to keep the columns in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLogged entity) {
        // The same reset applies here, so unbound null fields become NULL rather than stale
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getOid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String pass = entity.getPass();
        if (pass != null) {
            stmt.bindString(4, pass);
        }
 
        java.util.Date unixTime = entity.getUnixTime();
        if (unixTime != null) {
            stmt.bindLong(5, unixTime.getTime());
        }
 
        java.util.Date timeTo = entity.getTimeTo();
        if (timeTo != null) {
            stmt.bindString(6, timeToConverter.convertToDatabaseValue(timeTo));
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(7, fullName);
        }
 
        String passDecrypt = entity.getPassDecrypt();
        if (passDecrypt != null) {
            stmt.bindString(8, passDecrypt);
        }
 
        String documentsCode = entity.getDocumentsCode();
        if (documentsCode != null) {
            stmt.bindString(9, documentsCode);
        }
 
        String rights = entity.getRights();
        if (rights != null) {
            stmt.bindString(10, rights);
        }
 
        SalesmanZ24Type salesmanZ24Type = entity.getSalesmanZ24Type();
        if (salesmanZ24Type != null) {
            stmt.bindLong(11, salesmanZ24TypeConverter.convertToDatabaseValue(salesmanZ24Type));
        }
 
        Long defaultWarehouseOid = entity.getDefaultWarehouseOid();
        if (defaultWarehouseOid != null) {
            stmt.bindLong(12, defaultWarehouseOid);
        }
 
        Long defaultCashRegisterOid = entity.getDefaultCashRegisterOid();
        if (defaultCashRegisterOid != null) {
            stmt.bindLong(13, defaultCashRegisterOid);
        }
 
        String auth_id = entity.getAuth_id();
        if (auth_id != null) {
            stmt.bindString(14, auth_id);
        }
 
        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(15, user_id);
        }
 
        String member_id = entity.getMember_id();
        if (member_id != null) {
            stmt.bindString(16, member_id);
        }
 
        String team_id = entity.getTeam_id();
        if (team_id != null) {
            stmt.bindString(17, team_id);
        }
 
        String user_email = entity.getUser_email();
        if (user_email != null) {
            stmt.bindString(18, user_email);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(19, phone);
        }
 
        Double routeStartLatitude = entity.getRouteStartLatitude();
        if (routeStartLatitude != null) {
            stmt.bindDouble(20, routeStartLatitude);
        }
 
        Double routeStartLongitude = entity.getRouteStartLongitude();
        if (routeStartLongitude != null) {
            stmt.bindDouble(21, routeStartLongitude);
        }
 
        String routeStartName = entity.getRouteStartName();
        if (routeStartName != null) {
            stmt.bindString(22, routeStartName);
        }
 
        Double routeStartAccuracyM = entity.getRouteStartAccuracyM();
        if (routeStartAccuracyM != null) {
            stmt.bindDouble(23, routeStartAccuracyM);
        }
 
        String routeStartUpdatedAt = entity.getRouteStartUpdatedAt();
        if (routeStartUpdatedAt != null) {
            stmt.bindString(24, routeStartUpdatedAt);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0. The offset lets the same code read this table's columns when
        // they start later in a wider row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserLogged readEntity(Cursor cursor, int offset) {
        // The constructor gets the first 13 columns, offsets 0 to 12, in Property order. Each
        // nullable column is checked with isNull first, because getLong or getInt on a NULL column
        // would not yield null. Oid is read without a check, matching its NOT NULL column.
        UserLogged entity = new UserLogged( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // oid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pass
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // unixTime
            cursor.isNull(offset + 5) ? null : timeToConverter.convertToEntityProperty(cursor.getString(offset + 5)), // timeTo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fullName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // passDecrypt
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // documentsCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // rights
            cursor.isNull(offset + 10) ? null : salesmanZ24TypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)), // salesmanZ24Type
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // defaultWarehouseOid
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // defaultCashRegisterOid
        );
        // Columns 13 to 23 are applied through setters after construction; each offset is its bind
        // parameter minus one, so Phone is parameter 19 and offset + 18.
        entity.setAuth_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMember_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeam_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_email(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRouteStartLatitude(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setRouteStartLongitude(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setRouteStartName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRouteStartAccuracyM(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setRouteStartUpdatedAt(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        return entity;
    }
     
    /**
     * Used to refresh an existing entity: every field is overwritten from the row, id and oid
     * included, using the same offsets as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, UserLogged entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPass(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnixTime(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // The timeTo text goes back through the same converter instance that produced it during
        // binding.
        entity.setTimeTo(cursor.isNull(offset + 5) ? null : timeToConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setFullName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPassDecrypt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDocumentsCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRights(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // The stored integer is read with getInt and then mapped back to the enum by the
        // converter.
        entity.setSalesmanZ24Type(cursor.isNull(offset + 10) ? null : salesmanZ24TypeConverter.convertToEntityProperty(cursor.getInt(offset + 10)));
        entity.setDefaultWarehouseOid(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setDefaultCashRegisterOid(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setAuth_id(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUser_id(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMember_id(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTeam_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setUser_email(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPhone(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setRouteStartLatitude(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        entity.setRouteStartLongitude(cursor.isNull(offset + 20) ? null : cursor.getDouble(offset + 20));
        entity.setRouteStartName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setRouteStartAccuracyM(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setRouteStartUpdatedAt(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Since "_id" is the rowid alias, this
     * is the entity's primary key: an explicitly bound id comes back unchanged, and a null id on
     * an empty table yields 1.
     */
    @Override
    protected final Long updateKeyAfterInsert(UserLogged entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity instead of throwing.
     */
    @Override
    public Long getKey(UserLogged entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * An entity whose id is null is reported as having no key; AbstractDao's save uses this to
     * choose between insert and update.
     */
    @Override
    public boolean hasKey(UserLogged entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
