/*
 * Maps Document entities to and from the SQLite table "Document" through greenDAO's AbstractDao,
 * keyed by the Long "id" column. Writes go through the two bindValues overloads, which fill
 * statement slots 1 to 36 in the same order as the Properties ordinals 0 to 35. Reads go through
 * readEntity, which takes cursor columns offset+0 to offset+35 in that same order, so createTable,
 * Properties, binding and reading must change together. The DaoSession from the two-argument
 * constructor is kept, handed to loaded entities, and used to reach the other DAOs for the joined
 * "deep" queries. The relationship queries and the deep SELECT text are built lazily on first use
 * and cached in fields.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.greendao.converters.DocumentStatusConverter;
import pl.bridavik.zamawiaj24.greendao.converters.NewDateConverter;
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;

/** 
 * DAO for table "Document".
*/
public class DocumentDao extends AbstractDao<Document, Long> {

    /**
     * The SQL in createTable, dropTable and getSelectDeep spells the table name out literally
     * instead of using this constant, so renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "Document";

    /**
     * Properties of entity Document.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes its ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is both the cursor position after the offset and the binding slot
         * minus one, so Id at ordinal 0 is read at offset+0 and bound to slot 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Several column names differ from their property names (defDocumentOid is stored in
         * "DefDocument"); queries, indexes and the joins in getSelectDeep use the column name.
         */
        public final static Property DefDocumentOid = new Property(1, Long.class, "defDocumentOid", false, "DefDocument");
        public final static Property Date = new Property(2, java.util.Date.class, "date", false, "Date");
        public final static Property Number = new Property(3, String.class, "number", false, "Number");
        public final static Property Guid = new Property(4, String.class, "guid", false, "guid");
        public final static Property ContractorGuid = new Property(5, String.class, "contractorGuid", false, "Contractor");
        public final static Property NumberInPeriod = new Property(6, int.class, "numberInPeriod", false, "NumberInPeriod");
        /**
         * Declared Integer because the column holds the integer produced by
         * documentStatusConverter, not the DocumentStatus value the entity carries.
         */
        public final static Property DocumentStatus = new Property(7, Integer.class, "documentStatus", false, "DocumentStatus");
        public final static Property WindowClosedByUser = new Property(8, boolean.class, "windowClosedByUser", false, "WindowClosedByUser");
        public final static Property Notes = new Property(9, String.class, "notes", false, "Notes");
        public final static Property Priority = new Property(10, int.class, "priority", false, "Priority");
        public final static Property ParentDocumentId = new Property(11, Long.class, "parentDocumentId", false, "ParentDocument");
        public final static Property CreatedByUser = new Property(12, Long.class, "createdByUser", false, "CreatedByUser");
        public final static Property CreatedTime = new Property(13, java.util.Date.class, "createdTime", false, "CreatedTime");
        public final static Property EditedByUser = new Property(14, Long.class, "editedByUser", false, "EditedByUser");
        public final static Property EditedTime = new Property(15, java.util.Date.class, "editedTime", false, "EditedTime");
        public final static Property PrintCount = new Property(16, int.class, "printCount", false, "PrintCount");
        public final static Property NetWorkingTime = new Property(17, long.class, "netWorkingTime", false, "NetWorkingTime");
        public final static Property GrossWorkingTime = new Property(18, long.class, "grossWorkingTime", false, "GrossWorkingTime");
        public final static Property ApprovedTime = new Property(19, java.util.Date.class, "approvedTime", false, "ApprovedTime");
        public final static Property Contractor2Guid = new Property(20, String.class, "contractor2Guid", false, "Contractor2");
        public final static Property ContactPersonGuid = new Property(21, String.class, "contactPersonGuid", false, "ContactPerson");
        public final static Property DeliveryAddressGuid = new Property(22, String.class, "deliveryAddressGuid", false, "DeliveryAddress");
        public final static Property PriceNet = new Property(23, double.class, "priceNet", false, "PriceNet");
        public final static Property PriceGross = new Property(24, double.class, "priceGross", false, "PriceGross");
        public final static Property Latitude = new Property(25, double.class, "latitude", false, "Latitude");
        public final static Property Longitude = new Property(26, double.class, "longitude", false, "Longitude");
        public final static Property DoNotSend = new Property(27, boolean.class, "doNotSend", false, "DoNotSend");
        public final static Property SendTime = new Property(28, java.util.Date.class, "sendTime", false, "SendTime");
        public final static Property PriceListOid = new Property(29, Long.class, "priceListOid", false, "PriceList");
        public final static Property PaymentTypeOid = new Property(30, Long.class, "paymentTypeOid", false, "PaymentType");
        public final static Property PaymentDays = new Property(31, int.class, "paymentDays", false, "PaymentDays");
        public final static Property VisitOid = new Property(32, Long.class, "visitOid", false, "Visit");
        /**
         * Declared String.class because the column holds the text produced by
         * realisationDateConverter, while the entity holds a java.util.Date.
         */
        public final static Property RealisationDate = new Property(33, String.class, "realisationDate", false, "RealisationDate");
        public final static Property Loaded = new Property(34, boolean.class, "loaded", false, "Loaded");
        /**
         * Unlike the other columns, this one is named in upper snake case, and any hand-written
         * SQL has to use that exact spelling.
         */
        public final static Property DoSendToService = new Property(35, boolean.class, "doSendToService", false, "DO_SEND_TO_SERVICE");
    }

    /**
     * One converter instance per DAO, shared by both bindValues overloads and both readEntity
     * methods so a value written and read back passes through the same conversion.
     */
    private final DocumentStatusConverter documentStatusConverter = new DocumentStatusConverter();
    private final NewDateConverter realisationDateConverter = new NewDateConverter();

    /**
     * Stays null when the single-argument constructor is used; attachEntity, getSelectDeep and
     * loadCurrentDeep all use it, so deep loading needs the two-argument constructor.
     */
    private DaoSession daoSession;

    /**
     * Relationship queries cached after their first build; each is created under the DAO's lock
     * and then cloned per thread when run.
     */
    private Query<Document> document_ChildrenDocumentsQuery;
    private Query<Document> person_DocumentsQuery;
    private Query<Document> visit_DocumentsQuery;

    public DocumentDao(DaoConfig config) {
        super(config);
    }
    
    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is reused for both index statements below, so asking for IF NOT EXISTS
        // applies to the table and its indexes together.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Wrapper-typed properties map to nullable columns and primitive ones to NOT NULL columns;
        // dates are stored as INTEGER milliseconds, and only RealisationDate is stored as TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"Document\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DefDocument\" INTEGER," + // 1: defDocumentOid
                "\"Date\" INTEGER," + // 2: date
                "\"Number\" TEXT," + // 3: number
                "\"guid\" TEXT," + // 4: guid
                "\"Contractor\" TEXT," + // 5: contractorGuid
                "\"NumberInPeriod\" INTEGER NOT NULL ," + // 6: numberInPeriod
                "\"DocumentStatus\" INTEGER," + // 7: documentStatus
                "\"WindowClosedByUser\" INTEGER NOT NULL ," + // 8: windowClosedByUser
                "\"Notes\" TEXT," + // 9: notes
                "\"Priority\" INTEGER NOT NULL ," + // 10: priority
                "\"ParentDocument\" INTEGER," + // 11: parentDocumentId
                "\"CreatedByUser\" INTEGER," + // 12: createdByUser
                "\"CreatedTime\" INTEGER," + // 13: createdTime
                "\"EditedByUser\" INTEGER," + // 14: editedByUser
                "\"EditedTime\" INTEGER," + // 15: editedTime
                "\"PrintCount\" INTEGER NOT NULL ," + // 16: printCount
                "\"NetWorkingTime\" INTEGER NOT NULL ," + // 17: netWorkingTime
                "\"GrossWorkingTime\" INTEGER NOT NULL ," + // 18: grossWorkingTime
                "\"ApprovedTime\" INTEGER," + // 19: approvedTime
                "\"Contractor2\" TEXT," + // 20: contractor2Guid
                "\"ContactPerson\" TEXT," + // 21: contactPersonGuid
                "\"DeliveryAddress\" TEXT," + // 22: deliveryAddressGuid
                "\"PriceNet\" REAL NOT NULL ," + // 23: priceNet
                "\"PriceGross\" REAL NOT NULL ," + // 24: priceGross
                "\"Latitude\" REAL NOT NULL ," + // 25: latitude
                "\"Longitude\" REAL NOT NULL ," + // 26: longitude
                "\"DoNotSend\" INTEGER NOT NULL ," + // 27: doNotSend
                "\"SendTime\" INTEGER," + // 28: sendTime
                "\"PriceList\" INTEGER," + // 29: priceListOid
                "\"PaymentType\" INTEGER," + // 30: paymentTypeOid
                "\"PaymentDays\" INTEGER NOT NULL ," + // 31: paymentDays
                "\"Visit\" INTEGER," + // 32: visitOid
                "\"RealisationDate\" TEXT," + // 33: realisationDate
                "\"Loaded\" INTEGER NOT NULL ," + // 34: loaded
                "\"DO_SEND_TO_SERVICE\" INTEGER NOT NULL );"); // 35: doSendToService
        // A unique index on guid makes a second row with the same non-null guid fail on insert;
        // SQLite treats NULLs as distinct here, so several rows may have no guid.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_Document_guid ON \"Document\"" +
                " (\"guid\" ASC);");
        // Indexes the column that _queryVisit_Documents filters on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_Document_Visit ON \"Document\"" +
                " (\"Visit\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Dropping the table in SQLite also removes the two indexes created with it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"Document\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Document entity) {
        // Statements are reused between entities, and null fields are written by leaving their
        // slot unbound; clearing first turns every unbound slot into NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so SQLite's AUTOINCREMENT assigns a new key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(2, defDocumentOid);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            // Dates are written as epoch milliseconds from getTime(); readEntity rebuilds them
            // with new Date(long), so a Date of 1500 ms is stored as 1500.
            stmt.bindLong(3, date.getTime());
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(5, guid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(6, contractorGuid);
        }
        // Primitive fields are bound unconditionally, matching the NOT NULL columns they go into.
        stmt.bindLong(7, entity.getNumberInPeriod());
 
        DocumentStatus documentStatus = entity.getDocumentStatus();
        if (documentStatus != null) {
            // The enum is stored as the integer the converter returns and rebuilt from it by
            // convertToEntityProperty when read.
            stmt.bindLong(8, documentStatusConverter.convertToDatabaseValue(documentStatus));
        }
        // Booleans are stored as 1 or 0; reading treats any non-zero value as true.
        stmt.bindLong(9, entity.getWindowClosedByUser() ? 1L: 0L);
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
        stmt.bindLong(11, entity.getPriority());
 
        Long parentDocumentId = entity.getParentDocumentId();
        if (parentDocumentId != null) {
            stmt.bindLong(12, parentDocumentId);
        }
 
        Long createdByUser = entity.getCreatedByUser();
        if (createdByUser != null) {
            stmt.bindLong(13, createdByUser);
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(14, createdTime.getTime());
        }
 
        Long editedByUser = entity.getEditedByUser();
        if (editedByUser != null) {
            stmt.bindLong(15, editedByUser);
        }
 
        java.util.Date editedTime = entity.getEditedTime();
        if (editedTime != null) {
            stmt.bindLong(16, editedTime.getTime());
        }
        stmt.bindLong(17, entity.getPrintCount());
        stmt.bindLong(18, entity.getNetWorkingTime());
        stmt.bindLong(19, entity.getGrossWorkingTime());
 
        java.util.Date approvedTime = entity.getApprovedTime();
        if (approvedTime != null) {
            stmt.bindLong(20, approvedTime.getTime());
        }
 
        String contractor2Guid = entity.getContractor2Guid();
        if (contractor2Guid != null) {
            stmt.bindString(21, contractor2Guid);
        }
 
        String contactPersonGuid = entity.getContactPersonGuid();
        if (contactPersonGuid != null) {
            stmt.bindString(22, contactPersonGuid);
        }
 
        String deliveryAddressGuid = entity.getDeliveryAddressGuid();
        if (deliveryAddressGuid != null) {
            stmt.bindString(23, deliveryAddressGuid);
        }
        // Prices and coordinates are bound as doubles into the REAL columns.
        stmt.bindDouble(24, entity.getPriceNet());
        stmt.bindDouble(25, entity.getPriceGross());
        stmt.bindDouble(26, entity.getLatitude());
        stmt.bindDouble(27, entity.getLongitude());
        stmt.bindLong(28, entity.getDoNotSend() ? 1L: 0L);
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(29, sendTime.getTime());
        }
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(30, priceListOid);
        }
 
        Long paymentTypeOid = entity.getPaymentTypeOid();
        if (paymentTypeOid != null) {
            stmt.bindLong(31, paymentTypeOid);
        }
        stmt.bindLong(32, entity.getPaymentDays());
 
        Long visitOid = entity.getVisitOid();
        if (visitOid != null) {
            stmt.bindLong(33, visitOid);
        }
 
        java.util.Date realisationDate = entity.getRealisationDate();
        if (realisationDate != null) {
            // RealisationDate is the one date written as text, in whatever form NewDateConverter
            // produces, so it cannot be compared with the millisecond columns.
            stmt.bindString(34, realisationDateConverter.convertToDatabaseValue(realisationDate));
        }
        stmt.bindLong(35, entity.getLoaded() ? 1L: 0L);
        // Slot 36 is the last one and corresponds to ordinal 35; a new column must take slot 37
        // here and in the other overload.
        stmt.bindLong(36, entity.getDoSendToService() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Document entity) {
        // Mirrors the DatabaseStatement overload slot for slot for the raw Android statement type;
        // both overloads must stay identical or the two write paths would store different rows.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long defDocumentOid = entity.getDefDocumentOid();
        if (defDocumentOid != null) {
            stmt.bindLong(2, defDocumentOid);
        }
 
        java.util.Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date.getTime());
        }
 
        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(4, number);
        }
 
        String guid = entity.getGuid();
        if (guid != null) {
            stmt.bindString(5, guid);
        }
 
        String contractorGuid = entity.getContractorGuid();
        if (contractorGuid != null) {
            stmt.bindString(6, contractorGuid);
        }
        stmt.bindLong(7, entity.getNumberInPeriod());
 
        DocumentStatus documentStatus = entity.getDocumentStatus();
        if (documentStatus != null) {
            stmt.bindLong(8, documentStatusConverter.convertToDatabaseValue(documentStatus));
        }
        stmt.bindLong(9, entity.getWindowClosedByUser() ? 1L: 0L);
 
        String notes = entity.getNotes();
        if (notes != null) {
            stmt.bindString(10, notes);
        }
        stmt.bindLong(11, entity.getPriority());
 
        Long parentDocumentId = entity.getParentDocumentId();
        if (parentDocumentId != null) {
            stmt.bindLong(12, parentDocumentId);
        }
 
        Long createdByUser = entity.getCreatedByUser();
        if (createdByUser != null) {
            stmt.bindLong(13, createdByUser);
        }
 
        java.util.Date createdTime = entity.getCreatedTime();
        if (createdTime != null) {
            stmt.bindLong(14, createdTime.getTime());
        }
 
        Long editedByUser = entity.getEditedByUser();
        if (editedByUser != null) {
            stmt.bindLong(15, editedByUser);
        }
 
        java.util.Date editedTime = entity.getEditedTime();
        if (editedTime != null) {
            stmt.bindLong(16, editedTime.getTime());
        }
        stmt.bindLong(17, entity.getPrintCount());
        stmt.bindLong(18, entity.getNetWorkingTime());
        stmt.bindLong(19, entity.getGrossWorkingTime());
 
        java.util.Date approvedTime = entity.getApprovedTime();
        if (approvedTime != null) {
            stmt.bindLong(20, approvedTime.getTime());
        }
 
        String contractor2Guid = entity.getContractor2Guid();
        if (contractor2Guid != null) {
            stmt.bindString(21, contractor2Guid);
        }
 
        String contactPersonGuid = entity.getContactPersonGuid();
        if (contactPersonGuid != null) {
            stmt.bindString(22, contactPersonGuid);
        }
 
        String deliveryAddressGuid = entity.getDeliveryAddressGuid();
        if (deliveryAddressGuid != null) {
            stmt.bindString(23, deliveryAddressGuid);
        }
        stmt.bindDouble(24, entity.getPriceNet());
        stmt.bindDouble(25, entity.getPriceGross());
        stmt.bindDouble(26, entity.getLatitude());
        stmt.bindDouble(27, entity.getLongitude());
        stmt.bindLong(28, entity.getDoNotSend() ? 1L: 0L);
 
        java.util.Date sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindLong(29, sendTime.getTime());
        }
 
        Long priceListOid = entity.getPriceListOid();
        if (priceListOid != null) {
            stmt.bindLong(30, priceListOid);
        }
 
        Long paymentTypeOid = entity.getPaymentTypeOid();
        if (paymentTypeOid != null) {
            stmt.bindLong(31, paymentTypeOid);
        }
        stmt.bindLong(32, entity.getPaymentDays());
 
        Long visitOid = entity.getVisitOid();
        if (visitOid != null) {
            stmt.bindLong(33, visitOid);
        }
 
        java.util.Date realisationDate = entity.getRealisationDate();
        if (realisationDate != null) {
            stmt.bindString(34, realisationDateConverter.convertToDatabaseValue(realisationDate));
        }
        stmt.bindLong(35, entity.getLoaded() ? 1L: 0L);
        stmt.bindLong(36, entity.getDoSendToService() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Document entity) {
        // The base class registers the entity first; the session is then given to it so it can
        // look up related objects through the other DAOs.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first Document column after the offset, and a NULL there yields a
        // null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Document readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order of Document and the ordinals in Properties; the
        // offset lets this read a Document whose columns start mid-row, as for the parent document
        // in a deep query.
        Document entity = new Document( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // defDocumentOid
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // number
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // guid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // contractorGuid
            cursor.getInt(offset + 6), // numberInPeriod
            cursor.isNull(offset + 7) ? null : documentStatusConverter.convertToEntityProperty(cursor.getInt(offset + 7)), // documentStatus
            cursor.getShort(offset + 8) != 0, // windowClosedByUser
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // notes
            cursor.getInt(offset + 10), // priority
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // parentDocumentId
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // createdByUser
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // createdTime
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // editedByUser
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // editedTime
            cursor.getInt(offset + 16), // printCount
            cursor.getLong(offset + 17), // netWorkingTime
            cursor.getLong(offset + 18), // grossWorkingTime
            cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)), // approvedTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // contractor2Guid
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // contactPersonGuid
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // deliveryAddressGuid
            cursor.getDouble(offset + 23), // priceNet
            cursor.getDouble(offset + 24), // priceGross
            cursor.getDouble(offset + 25), // latitude
            cursor.getDouble(offset + 26), // longitude
            cursor.getShort(offset + 27) != 0, // doNotSend
            cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)), // sendTime
            cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29), // priceListOid
            cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30), // paymentTypeOid
            cursor.getInt(offset + 31), // paymentDays
            cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32), // visitOid
            cursor.isNull(offset + 33) ? null : realisationDateConverter.convertToEntityProperty(cursor.getString(offset + 33)), // realisationDate
            cursor.getShort(offset + 34) != 0, // loaded
            cursor.getShort(offset + 35) != 0 // doSendToService
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Document entity, int offset) {
        // Refreshes an existing instance in place from the same columns as the constructor path,
        // so both readEntity methods must be kept in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDefDocumentOid(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
        entity.setNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setGuid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContractorGuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNumberInPeriod(cursor.getInt(offset + 6));
        entity.setDocumentStatus(cursor.isNull(offset + 7) ? null : documentStatusConverter.convertToEntityProperty(cursor.getInt(offset + 7)));
        entity.setWindowClosedByUser(cursor.getShort(offset + 8) != 0);
        entity.setNotes(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPriority(cursor.getInt(offset + 10));
        entity.setParentDocumentId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setCreatedByUser(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setCreatedTime(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setEditedByUser(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setEditedTime(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setPrintCount(cursor.getInt(offset + 16));
        entity.setNetWorkingTime(cursor.getLong(offset + 17));
        entity.setGrossWorkingTime(cursor.getLong(offset + 18));
        entity.setApprovedTime(cursor.isNull(offset + 19) ? null : new java.util.Date(cursor.getLong(offset + 19)));
        entity.setContractor2Guid(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setContactPersonGuid(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDeliveryAddressGuid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setPriceNet(cursor.getDouble(offset + 23));
        entity.setPriceGross(cursor.getDouble(offset + 24));
        entity.setLatitude(cursor.getDouble(offset + 25));
        entity.setLongitude(cursor.getDouble(offset + 26));
        entity.setDoNotSend(cursor.getShort(offset + 27) != 0);
        entity.setSendTime(cursor.isNull(offset + 28) ? null : new java.util.Date(cursor.getLong(offset + 28)));
        entity.setPriceListOid(cursor.isNull(offset + 29) ? null : cursor.getLong(offset + 29));
        entity.setPaymentTypeOid(cursor.isNull(offset + 30) ? null : cursor.getLong(offset + 30));
        entity.setPaymentDays(cursor.getInt(offset + 31));
        entity.setVisitOid(cursor.isNull(offset + 32) ? null : cursor.getLong(offset + 32));
        entity.setRealisationDate(cursor.isNull(offset + 33) ? null : realisationDateConverter.convertToEntityProperty(cursor.getString(offset + 33)));
        entity.setLoaded(cursor.getShort(offset + 34) != 0);
        entity.setDoSendToService(cursor.getShort(offset + 35) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Document entity, long rowId) {
        // SQLite's row id becomes the entity's id; since "id" is the INTEGER PRIMARY KEY, the row
        // id is that column, so the returned key matches what is stored.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Document entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Document entity) {
        // Dereferences entity directly, so a non-null argument is expected; a null id means the
        // entity has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes to existing rows with UPDATE.
        return true;
    }
    
    /** Internal query to resolve the "children" to-many relationship of Document. */
    public List<Document> _queryDocument_ChildrenDocuments(Long parentDocumentId) {
        // The lock makes sure only one shared Query is built even if several threads ask for it at
        // once.
        synchronized (this) {
            if (document_ChildrenDocumentsQuery == null) {
                QueryBuilder<Document> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; the real value is filled in for each
                // call by setParameter below.
                queryBuilder.where(Properties.ParentDocumentId.eq(null));
                document_ChildrenDocumentsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy of the query, so setting the parameter
        // does not disturb other threads using the same cached query.
        Query<Document> query = document_ChildrenDocumentsQuery.forCurrentThread();
        // A null parentDocumentId compares "ParentDocument = NULL", which is never true in SQL, so
        // the result is an empty list rather than the documents without a parent.
        query.setParameter(0, parentDocumentId);
        return query.list();
    }

    /** Internal query to resolve the "documents" to-many relationship of Person. */
    public List<Document> _queryPerson_Documents(String contactPersonGuid) {
        synchronized (this) {
            if (person_DocumentsQuery == null) {
                QueryBuilder<Document> queryBuilder = queryBuilder();
                // Same pattern as the children query, filtering on the "ContactPerson" text column
                // with the given guid.
                queryBuilder.where(Properties.ContactPersonGuid.eq(null));
                person_DocumentsQuery = queryBuilder.build();
            }
        }
        Query<Document> query = person_DocumentsQuery.forCurrentThread();
        query.setParameter(0, contactPersonGuid);
        return query.list();
    }

    /** Internal query to resolve the "documents" to-many relationship of Visit. */
    public List<Document> _queryVisit_Documents(Long visitOid) {
        synchronized (this) {
            if (visit_DocumentsQuery == null) {
                QueryBuilder<Document> queryBuilder = queryBuilder();
                // Same pattern again on the "Visit" column, which the IDX_Document_Visit index
                // covers.
                queryBuilder.where(Properties.VisitOid.eq(null));
                visit_DocumentsQuery = queryBuilder.build();
            }
        }
        Query<Document> query = visit_DocumentsQuery.forCurrentThread();
        query.setParameter(0, visitOid);
        return query.list();
    }

    /**
     * Cached SELECT text shared by loadDeep and queryDeep; built once because it does not depend
     * on any argument.
     */
    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            // Column groups are emitted in the order T, T0 to T9, and loadCurrentDeep reads them
            // back in that exact order by summing column counts, so both methods must change
            // together.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getDefDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            // T2 is the Document table joined to itself to fetch the parent document's columns.
            SqlUtils.appendColumns(builder, "T2", daoSession.getDocumentDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getUserDao().getAllColumns());
            builder.append(',');
            // Contractor is selected twice, once per foreign column, under the separate aliases T1
            // and T4.
            SqlUtils.appendColumns(builder, "T4", daoSession.getContractorDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getPersonDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getContractorAddressDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getPriceListDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T8", daoSession.getPaymentTypeDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T9", daoSession.getVisitDao().getAllColumns());
            // LEFT JOINs keep every Document row even when a referenced row is missing; the joined
            // columns are then NULL.
            builder.append(" FROM Document T");
            builder.append(" LEFT JOIN DefDocument T0 ON T.\"DefDocument\"=T0.\"Oid\"");
            builder.append(" LEFT JOIN Contractor T1 ON T.\"Contractor\"=T1.\"Guid\"");
            builder.append(" LEFT JOIN Document T2 ON T.\"ParentDocument\"=T2.\"id\"");
            builder.append(" LEFT JOIN User T3 ON T.\"CreatedByUser\"=T3.\"Oid\"");
            builder.append(" LEFT JOIN Contractor T4 ON T.\"Contractor2\"=T4.\"Guid\"");
            builder.append(" LEFT JOIN Person T5 ON T.\"ContactPerson\"=T5.\"Guid\"");
            builder.append(" LEFT JOIN ContractorAddress T6 ON T.\"DeliveryAddress\"=T6.\"Guid\"");
            builder.append(" LEFT JOIN PriceList T7 ON T.\"PriceList\"=T7.\"Oid\"");
            builder.append(" LEFT JOIN PaymentType T8 ON T.\"PaymentType\"=T8.\"Oid\"");
            // Visit rows are matched on their "_id" column, while the other tables use "Oid",
            // "Guid" or "id".
            builder.append(" LEFT JOIN Visit T9 ON T.\"Visit\"=T9.\"_id\"");
            // The trailing space lets callers append "WHERE ..." directly, as loadDeep and
            // queryDeep do.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected Document loadCurrentDeep(Cursor cursor, boolean lock) {
        // The Document's own columns come first in the deep row, so it is read at offset 0 with
        // the caller's lock choice.
        Document entity = loadCurrent(cursor, 0, lock);
        // Starts the running offset after the Document columns; with the 36 columns here, the
        // DefDocument group begins at cursor column 36, and each step below advances by the
        // previous DAO's column count.
        int offset = getAllColumns().length;

        // loadCurrentOther returns null when the joined primary-key column is NULL, so an
        // unmatched LEFT JOIN leaves the relation null.
        DefDocument defDocument = loadCurrentOther(daoSession.getDefDocumentDao(), cursor, offset);
        entity.setDefDocument(defDocument);
        offset += daoSession.getDefDocumentDao().getAllColumns().length;

        Contractor contractor = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setContractor(contractor);
        offset += daoSession.getContractorDao().getAllColumns().length;

        // The parent document uses this DAO's own column count, so it advances the offset by
        // another 36 columns.
        Document parentDocument = loadCurrentOther(daoSession.getDocumentDao(), cursor, offset);
        entity.setParentDocument(parentDocument);
        offset += daoSession.getDocumentDao().getAllColumns().length;

        User createdUser = loadCurrentOther(daoSession.getUserDao(), cursor, offset);
        entity.setCreatedUser(createdUser);
        offset += daoSession.getUserDao().getAllColumns().length;

        Contractor contractor2 = loadCurrentOther(daoSession.getContractorDao(), cursor, offset);
        entity.setContractor2(contractor2);
        offset += daoSession.getContractorDao().getAllColumns().length;

        Person contactPerson = loadCurrentOther(daoSession.getPersonDao(), cursor, offset);
        entity.setContactPerson(contactPerson);
        offset += daoSession.getPersonDao().getAllColumns().length;

        ContractorAddress deliveryAddress = loadCurrentOther(daoSession.getContractorAddressDao(), cursor, offset);
        entity.setDeliveryAddress(deliveryAddress);
        offset += daoSession.getContractorAddressDao().getAllColumns().length;

        PriceList priceList = loadCurrentOther(daoSession.getPriceListDao(), cursor, offset);
        entity.setPriceList(priceList);
        offset += daoSession.getPriceListDao().getAllColumns().length;

        PaymentType paymentType = loadCurrentOther(daoSession.getPaymentTypeDao(), cursor, offset);
        entity.setPaymentType(paymentType);
        offset += daoSession.getPaymentTypeDao().getAllColumns().length;

        // Visit is the last group, so the offset is not advanced afterwards.
        Visit visit = loadCurrentOther(daoSession.getVisitDao(), cursor, offset);
        entity.setVisit(visit);

        return entity;    
    }

    public Document loadDeep(Long key) {
        // The WHERE clause below matches one key column against one argument, which only works
        // with a single-column primary key.
        assertSinglePk();
        // A null key returns null without running a query.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends the primary-key comparison with alias T, giving T."id"=? after the joined
        // SELECT.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument; key 42 is sent as "42" and matched against the
        // integer id column.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws with the count, so a key that matched 2
            // rows reports "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Locks the identity scope for this single entity, because no outer lock is held here.
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed whether loading succeeds, returns null or throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Document objects. */
    public List<Document> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front, so a cursor with 5 rows allocates room for
        // 5.
        int count = cursor.getCount();
        List<Document> list = new ArrayList<Document>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and pre-sized, which is why
            // each row is then loaded with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocking in finally releases the scope even if reading a row throws part way.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        // An empty cursor yields an empty list; this method leaves the cursor open for the caller.
        return list;
    }
    
    protected List<Document> loadDeepAllAndCloseCursor(Cursor cursor) {
        // Wraps loadAllDeepFromCursor and closes the cursor afterwards, including when reading
        // fails.
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Document> queryDeep(String where, String... selectionArg) {
        // The caller's text is appended right after the joined FROM clause, so it should start
        // with WHERE or another clause and qualify columns with the aliases, for example
        // T."Visit"=?, because the joined tables share column names.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
