/*
 * Maps Message entities to the "Message" SQLite table through greenDAO, keyed by a text GUID
 * rather than a rowid. Properties fixes each column's ordinal, createTable lays the columns out in
 * that same order, bindValues writes them as 1-based statement parameters, and readEntity reads
 * them back at cursor offset plus ordinal, so all four must change together. The creation time
 * goes through a DateConverter in both directions, and booleans are stored as 0 or 1. Two cached
 * queries fetch the messages linked to one contractor or to one visit.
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

import pl.bridavik.zamawiaj24.greendao.converters.DateConverter;

/** 
 * DAO for table "Message".
*/
public class MessageDao extends AbstractDao<Message, String> {

    public static final String TABLENAME = "Message";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The ordinal 0..8 is the position used by bindValues (ordinal + 1) and readEntity (offset
         * + ordinal). The last argument is the real column name, which can differ from the field
         * name: linkedDocumentId lives in column "LinkedDocument". Queries should therefore use
         * these constants, not raw names.
         */
        public final static Property Guid = new Property(0, String.class, "guid", true, "GUID");
        public final static Property CreatedTime = new Property(1, String.class, "createdTime", false, "CreatedTime");
        public final static Property CreatedByUser = new Property(2, Long.class, "createdByUser", false, "CreatedByUser");
        public final static Property MessageContent = new Property(3, String.class, "messageContent", false, "MessageContent");
        public final static Property LinkedDocumentId = new Property(4, Long.class, "linkedDocumentId", false, "LinkedDocument");
        public final static Property ContractorGuid = new Property(5, String.class, "contractorGuid", false, "Contractor");
        public final static Property VisitId = new Property(6, Long.class, "visitId", false, "LinkedVisit");
        public final static Property DoSend = new Property(7, boolean.class, "doSend", false, "DO_SEND");
        public final static Property OnRemoteServer = new Property(8, boolean.class, "onRemoteServer", false, "ON_REMOTE_SERVER");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity it attaches.
     */
    private DaoSession daoSession;

    /**
     * Shared by both bindValues overloads and both readEntity overloads, so the text written for
     * CreatedTime is the same text parsed back.
     */
    private final DateConverter createdTimeConverter = new DateConverter();
    /**
     * Built lazily on first use and then reused; creation is guarded by synchronizing on this DAO.
     */
    private Query<Message> contractor_MessagesQuery;
    private Query<Message> visit_MessagesQuery;

    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals. GUID is NOT NULL, so a message
        // without a guid cannot be inserted. DO_SEND and ON_REMOTE_SERVER come from primitive
        // booleans that are always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"Message\" (" + //
                "\"GUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: guid
                "\"CreatedTime\" TEXT," + // 1: createdTime
                "\"CreatedByUser\" INTEGER," + // 2: createdByUser
                "\"MessageContent\" TEXT," + // 3: messageContent
                "\"LinkedDocument\" INTEGER," + // 4: linkedDocumentId
                "\"Contractor\" TEXT," + // 5: contractorGuid
                "\"LinkedVisit\" INTEGER," + // 6: visitId
                "\"DO_SEND\" INTEGER NOT NULL ," + // 7: doSend
                "\"ON_REMOTE_SERVER\" INTEGER NOT NULL );"); // 8: onRemoteServer
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Message\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Message entity) {
        // Clearing first matters because null fields are skipped below. Their parameters then stay
        // NULL instead of keeping a value bound for a previous entity on this reused statement.
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(2, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        Long createdByUser = entity.getCreatedByUser();
        if (createdByUser != null) {
            stmt.bindLong(3, createdByUser);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }
 
        Long linkedDocumentId = entity.getLinkedDocumentId();
        if (linkedDocumentId != null) {
            stmt.bindLong(5, linkedDocumentId);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(6, contractorGuid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(7, visitId);
        }
        // Booleans are written as 1 or 0, and readEntity turns any nonzero value back into true.
        stmt.bindLong(8, entity.getDoSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getOnRemoteServer() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload above, for the raw Android statement type; a
     * change to one must be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Message entity) {
        stmt.clearBindings();
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(1, guid);
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindString(2, createdTimeConverter.convertToDatabaseValue(createdTime));
        }
 
        Long createdByUser = entity.getCreatedByUser();
        if (createdByUser != null) {
            stmt.bindLong(3, createdByUser);
        }
 
        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(4, messageContent);
        }
 
        Long linkedDocumentId = entity.getLinkedDocumentId();
        if (linkedDocumentId != null) {
            stmt.bindLong(5, linkedDocumentId);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(6, contractorGuid);
        }
 
        Long visitId = entity.getVisitId();
        if (visitId != null) {
            stmt.bindLong(7, visitId);
        }
        stmt.bindLong(8, entity.getDoSend() ? 1L: 0L);
        stmt.bindLong(9, entity.getOnRemoteServer() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Message entity) {
        super.attachEntity(entity);
        // After the base class has attached the entity, this passes the DAO's session to it so the
        // entity can reach other DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of the entity's block of columns; offset shifts the whole block when
        // the row holds other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity. With offset 0, the guid is read from cursor column 0 and
        // onRemoteServer from column 8. Each nullable column is checked with isNull first, so SQL
        // NULL becomes Java null instead of 0.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // guid
            cursor.isNull(offset + 1) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 1)), // createdTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // createdByUser
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // messageContent
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // linkedDocumentId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contractorGuid
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // visitId
            cursor.getShort(offset + 7) != 0, // doSend
            cursor.getShort(offset + 8) != 0 // onRemoteServer
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Refills an existing instance in place, field by field, in the same column order as the
        // constructor call above.
        entity.setGuid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCreatedTime(cursor.isNull(offset + 1) ? null : createdTimeConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCreatedByUser(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMessageContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLinkedDocumentId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setContractorGuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVisitId(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setDoSend(cursor.getShort(offset + 7) != 0);
        entity.setOnRemoteServer(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(Message entity, long rowId) {
        // The primary key is the text GUID set by the caller, not SQLite's rowid, so rowId is
        // ignored.
        return entity.getGuid();
    }
    
    @Override
    public String getKey(Message entity) {
        // Returns null for a null entity instead of failing.
        if(entity != null) {
            return entity.getGuid();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Message entity) {
        // A message has an identity for update or delete only once its guid is set.
        return entity.getGuid() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "messages" to-many relationship of Contractor. */
    public List<Message> _queryContractor_Messages(String contractorGuid) {
        // Synchronizing on the DAO lets only one thread build and store the shared query.
        synchronized (this) {
            if (contractor_MessagesQuery == null) {
                QueryBuilder<Message> queryBuilder = queryBuilder();
                // eq(null) only reserves the parameter slot at index 0; the real guid is set on
                // each call below.
                queryBuilder.where(Properties.ContractorGuid.eq(null));
                contractor_MessagesQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy owned by the calling thread, so setting parameter 0 cannot
        // disturb a concurrent call on another thread.
        Query<Message> query = contractor_MessagesQuery.forCurrentThread();
        query.setParameter(0, contractorGuid);
        // Runs outside the lock, so a slow read does not block other callers.
        return query.list();
    }

    /** Internal query to resolve the "messages" to-many relationship of Visit. */
    public List<Message> _queryVisit_Messages(Long visitId) {
        synchronized (this) {
            if (visit_MessagesQuery == null) {
                QueryBuilder<Message> queryBuilder = queryBuilder();
                // Uses the same lazy, per-thread pattern as the contractor query, but filters the
                // LinkedVisit column by visit id.
                queryBuilder.where(Properties.VisitId.eq(null));
                visit_MessagesQuery = queryBuilder.build();
            }
        }
        Query<Message> query = visit_MessagesQuery.forCurrentThread();
        query.setParameter(0, visitId);
        return query.list();
    }

}
