/*
 * Maps Person objects to rows of the Person table for greenDAO and back, keyed by the text guid
 * instead of a numeric row id. The Properties ordinals, the column order in createTable, the
 * 1-based bind indices in bindValues and the cursor offsets in readEntity all follow one
 * eight-column order, so adding or moving a column means changing all four together. Entities the
 * base class attaches receive this DAO's session through attachEntity. _queryContractor_Persons
 * lists the persons of one contractor for the to-many side of that relation.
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
 * DAO for table "Person".
*/
public class PersonDao extends AbstractDao<Person, String> {

    public static final String TABLENAME = "Person";

    /**
     * Properties of entity Person.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag makes guid the primary key; each ordinal is also the offset
         * readEntity adds to the row's starting column.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "Guid");
        public final static Property FirstName = new Property(1, String.class, "firstName", false, "FirstName");
        public final static Property LastName = new Property(2, String.class, "lastName", false, "LastName");
        public final static Property Email = new Property(3, String.class, "email", false, "Email");
        public final static Property Phone1 = new Property(4, String.class, "phone1", false, "Phone1");
        public final static Property Phone2 = new Property(5, String.class, "phone2", false, "Phone2");
        public final static Property Notes = new Property(6, String.class, "notes", false, "Notes");
        /**
         * The property is contractorId but the column is named Contractor, so raw SQL must use the
         * column name, while QueryBuilder conditions can use this constant.
         */
        public final static Property ContractorId = new Property(7, String.class, "contractorId", false, "Contractor");
    }


    /**
     * Stays null when the one-argument constructor is used, and attachEntity then passes that null
     * on to each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryContractor_Persons and reused afterwards as a template;
     * each call runs on a per-thread copy.
     */
    private Query<Person> contractor_PersonsQuery;

    public PersonDao(DaoConfig config) {
        super(config);
    }
    
    public PersonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement succeeds when the table already exists; without it SQLite
        // reports an error for an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Guid is TEXT PRIMARY KEY NOT NULL, so the database rejects a Person stored without a
        // guid; every other column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"Person\" (" + //
                "\"Guid\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"FirstName\" TEXT," + // 1: firstName
                "\"LastName\" TEXT," + // 2: lastName
                "\"Email\" TEXT," + // 3: email
                "\"Phone1\" TEXT," + // 4: phone1
                "\"Phone2\" TEXT," + // 5: phone2
                "\"Notes\" TEXT," + // 6: notes
                "\"Contractor\" TEXT);"); // 7: contractorId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Person\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Person entity) {
        // The statement is reused across entities, and a null field is simply left unbound.
        // Clearing first makes every unbound parameter NULL, so a null field cannot keep the
        // previous entity's value.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            // Bind indices are the property ordinal plus one because SQLite parameters are
            // 1-based: guid has ordinal 0 and binds to 1, contractorId has ordinal 7 and binds to
            // 8.
            stmt.bindString(1, guid);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String phone1 = entity.getPhone1();
        if (phone1 != null) {
            stmt.bindString(5, phone1);
        }
 
        String phone2 = entity.getPhone2();
        if (phone2 != null) {
            stmt.bindString(6, phone2);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String contractorId = entity.getContractorId();
        if (contractorId != null) {
            stmt.bindString(8, contractorId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Person entity) {
        // Same binding as the DatabaseStatement overload, for the platform statement type; the two
        // must be kept identical.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(2, firstName);
        }
 
        String lastName = entity.getLastName();
        if (lastName != null) {
            stmt.bindString(3, lastName);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(4, email);
        }
 
        String phone1 = entity.getPhone1();
        if (phone1 != null) {
            stmt.bindString(5, phone1);
        }
 
        String phone2 = entity.getPhone2();
        if (phone2 != null) {
            stmt.bindString(6, phone2);
        }
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(7, notes);
        }
 
        String contractorId = entity.getContractorId();
        if (contractorId != null) {
            stmt.bindString(8, contractorId);
        }
    }

    @Override
    protected final void attachEntity(Person entity) {
        super.attachEntity(entity);
        // Runs after the base class has registered the entity and gives it the session it needs
        // for relation lookups.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first Person column; the offset lets this also work when Person's columns
        // follow another table's columns in a joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Person readEntity(Cursor cursor, int offset) {
        // Offsets 0 to 7 follow the createTable column order. With offset 8, for example, guid
        // comes from cursor column 8 and contractorId from column 15.
        Person entity = new Person( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // firstName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // lastName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // email
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // notes
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // contractorId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Person entity, int offset) {
        // Overwrites every field of an existing instance in place, the guid included, using the
        // same column layout.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFirstName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLastName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEmail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPhone2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNotes(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContractorId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(Person entity, long rowId) {
        // The rowId SQLite assigns is ignored, because the key is the guid the entity already
        // carries.
        return entity.getGuid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Person entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(Person entity) {
        // A Person whose guid is still null counts as having no key.
        return entity.getGuid() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "persons" to-many relationship of Contractor. */
    public List<Person> _queryContractor_Persons(String contractorId) {
        // The lock only guards building the shared template once; running the query happens
        // outside it, on a thread's own copy.
        synchronized (this) {
            if (contractor_PersonsQuery == null) {
                QueryBuilder<Person> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0; the real contractor id is set on each
                // call.
                queryBuilder.where(Properties.ContractorId.eq(null));
                contractor_PersonsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns this thread's instance of the query, so setting its parameter
        // does not disturb other threads using the same template.
        Query<Person> query = contractor_PersonsQuery.forCurrentThread();
        query.setParameter(0, contractorId);
        // Returns the persons whose Contractor column equals contractorId.
        return query.list();
    }

}
