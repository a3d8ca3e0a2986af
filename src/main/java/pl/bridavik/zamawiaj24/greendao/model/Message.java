/*
 * Holds one message with its creation metadata, text, send flags, and references by id or guid to
 * a linked document, a contractor and a visit. Each reference can be resolved lazily into an
 * object through the greenDAO session: the getter compares the current id with the id it last
 * loaded and reloads only when they differ. Relation getters and delete, refresh and update work
 * only after __setDaoSession has attached a session; otherwise they throw DaoException. The two
 * factories fill in a random guid, the current time and the logged-in user's Oid.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * The session, DAO and resolved-key fields are transient. After deserialization the message is
 * detached, and each relation getter treats its cache as unresolved.
 */
public class Message  implements Serializable {
    private static final long serialVersionUID = 20L;
    private String guid;
    private Date createdTime;
    private Long createdByUser;
    /**
     * Only the no-argument constructor keeps this empty default. The full constructor assigns
     * whatever it is given, including null.
     */
    private String messageContent = "";
    private Long linkedDocumentId;
    private String contractorGuid;
    private Long visitId;
    private boolean doSend = false;
    private boolean onRemoteServer = false;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MessageDao myDao;

    private Document linkedDocument;
    /**
     * Records which linkedDocumentId the cached linkedDocument was loaded for. This is what lets
     * getLinkedDocument notice that the id has changed since.
     */
    private transient Long linkedDocument__resolvedKey;

    private Contractor contractor;
    private transient String contractor__resolvedKey;

    private Visit visit;
    private transient Long visit__resolvedKey;


    public Message() {
    }

    /**
     * Assigns all nine stored fields. The relation caches stay empty, so the first getter call for
     * each relation loads from the database.
     */
    public Message(String guid, Date createdTime, Long createdByUser, String messageContent, Long linkedDocumentId, String contractorGuid, Long visitId, boolean doSend, boolean onRemoteServer) {
        this.guid = guid;
        this.createdTime = createdTime;
        this.createdByUser = createdByUser;
        this.messageContent = messageContent;
        this.linkedDocumentId = linkedDocumentId;
        this.contractorGuid = contractorGuid;
        this.visitId = visitId;
        this.doSend = doSend;
        this.onRemoteServer = onRemoteServer;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Date getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(Date createdTime) {
        this.createdTime = createdTime;
    }

    public Long getCreatedByUser() {
        return createdByUser;
    }

    public void setCreatedByUser(Long createdByUser) {
        this.createdByUser = createdByUser;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public Long getLinkedDocumentId() {
        return linkedDocumentId;
    }

    public void setLinkedDocumentId(Long linkedDocumentId) {
        this.linkedDocumentId = linkedDocumentId;
    }

    public String getContractorGuid() {
        return contractorGuid;
    }

    public void setContractorGuid(String contractorGuid) {
        this.contractorGuid = contractorGuid;
    }

    public boolean getOnRemoteServer() {
        return onRemoteServer;
    }

    public void setOnRemoteServer(boolean onRemoteServer) {
        this.onRemoteServer = onRemoteServer;
    }

    /** To-one relationship, resolved on first access. */
    public Document getLinkedDocument() {
        // The key is read once so that the comparison, the load and the recorded key all use the
        // same value.
        Long __key = this.linkedDocumentId;
        // Reloads when nothing has been resolved yet or when the id differs from the one last
        // loaded. A null id keeps the resolved key null, so this branch runs on every call.
        if (linkedDocument__resolvedKey == null || !linkedDocument__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document linkedDocumentNew = targetDao.load(__key);
            // The load runs outside the lock. Only the paired assignment is synchronized, so other
            // threads never see the object and its resolved key out of step.
            synchronized (this) {
                linkedDocument = linkedDocumentNew;
            	linkedDocument__resolvedKey = __key;
            }
        }
        return linkedDocument;
    }

    public void setLinkedDocument(Document linkedDocument) {
        synchronized (this) {
            this.linkedDocument = linkedDocument;
            // Keeps the id in step with the object, and records it as resolved so the next getter
            // call does not reload.
            linkedDocumentId = linkedDocument == null ? null : linkedDocument.getId();
            linkedDocument__resolvedKey = linkedDocumentId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Contractor getContractor() {
        // The contractor is keyed by guid text rather than a numeric id.
        String __key = this.contractorGuid;
        if (contractor__resolvedKey == null || contractor__resolvedKey != __key ) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorDao targetDao = daoSession.getContractorDao();
            Contractor contractorNew = targetDao.load(__key);
            synchronized (this) {
                contractor = contractorNew;
            	contractor__resolvedKey = __key;
            }
        }
        return contractor;
    }

    public void setContractor(Contractor contractor) {
        synchronized (this) {
            this.contractor = contractor;
            // A null contractor clears the guid and marks the null as resolved.
            contractorGuid = contractor == null ? null : contractor.getGuid();
            contractor__resolvedKey = contractorGuid;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Requires a session attached through __setDaoSession; a new message from newInstance has
        // none.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public static Message newInstance(Contractor contractor, Long visitId){
        Message m = new Message();
        // A fresh random guid is assigned here. App.instance().getUserLogged() must return a
        // logged-in user, or this line fails before the message exists.
        m.guid = Common.randGuidStr();
        m.createdTime = new Date();
        m.createdByUser = App.instance().getUserLogged().getOid();
        // Going through setContractor fills contractorGuid and pre-resolves the contractor, so
        // getContractor will not hit the database for it.
        m.setContractor(contractor);
        m.setVisitId(visitId);
        return m;
    }

    public static Message newInstance(Contractor contractor, Long visitId, Long linkedDocumenId){
        Message m = new Message();
        m.guid = Common.randGuidStr();
        m.createdTime = new Date();
        m.createdByUser = App.instance().getUserLogged().getOid();
        m.setContractor(contractor);
        m.setVisitId(visitId);
        // Only the id is set, so the document itself is loaded on the first getLinkedDocument call
        // once a session is attached.
        m.setLinkedDocumentId(linkedDocumenId);
        return m;
    }

    public boolean getDoSend() {
        return doSend;
    }

    public void setDoSend(boolean doSend) {
        this.doSend = doSend;
    }

    /** To-one relationship, resolved on first access. */
    public Visit getVisit() {
        Long __key = this.visitId;
        // Same resolve-on-change rule as getLinkedDocument, keyed on visitId.
        if (visit__resolvedKey == null || !visit__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            Visit visitNew = targetDao.load(__key);
            synchronized (this) {
                visit = visitNew;
            	visit__resolvedKey = __key;
            }
        }
        return visit;
    }

    public void setVisit(Visit visit) {
        synchronized (this) {
            this.visit = visit;
            // Keeps visitId and the resolved key equal to the new visit's id, or null when visit
            // is null.
            visitId = visit == null ? null : visit.getId();
            visit__resolvedKey = visitId;
        }
    }

    public Long getVisitId() {
        return visitId;
    }

    public void setVisitId(Long visitId) {
        // The resolved key is not updated here, so a changed id makes the next getVisit call
        // reload.
        this.visitId = visitId;
    }

    /** Called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches both the session and the DAO, and later relation getters and
        // active operations then throw DaoException.
        myDao = daoSession != null ? daoSession.getMessageDao() : null;
    }

}
