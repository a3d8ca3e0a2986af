package pl.bridavik.zamawiaj24.greendao.model;

import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Property;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.ToOne;

import pl.bridavik.zamawiaj24.greendao.external.types.VisitType;

@Entity
public class DefVisit {

    @Id
    private Long oid;

    private String name;

    @Property(nameInDb = "no_w")
    private int no = 0;

    private String symbol;

    private VisitType visitType;

    private String numberingFormat;

    private int numberingPeriod;

    @Property(nameInDb = "isdefault")
    private boolean isDefault = false;

    private boolean mobileShowAsButton = false;

    private boolean requirePoolCompletedBeforeDoc = false;

    private Integer effortPoints;

    private boolean photoRequired = false; //wymagaj zdjecia obowiazkowe

    private boolean nextDayPlanRequired = false; //Wymagaj planowanego terminu nastepnej wizyty

    private boolean noteRequired = false;  //wymagaj opisu

    private boolean photoBeforeVisitRequired = false; //Wymagaj zdjecia przed wizyta

    private boolean contractorStatusChangeRequired = false; //Wymagaj zmiana statusu kontrahenta

    private Long photoBeforeVisitCategoryOid; //Kategoria zdjec przed wizyta

    private Long contractorStatusOid; //Status kontrahenta

    private Long defDocumentOid; //Domyslny dokument powiazany z wizyta

    private boolean contractorSelectionRequired = false; //Wybor kontrahenta wymagany

    public DefVisit() {
    }

    public DefVisit(Long oid, String name, int no, String symbol, VisitType visitType, String numberingFormat, int numberingPeriod, boolean isDefault, boolean mobileShowAsButton, boolean requirePoolCompletedBeforeDoc, Integer effortPoints, boolean photoRequired, boolean nextDayPlanRequired, boolean noteRequired, boolean photoBeforeVisitRequired, Long photoBeforeVisitCategoryOid, boolean contractorStatusChangeRequired, Long contractorStatusOid, Long defDocumentOid, boolean contractorSelectionRequired) {
        this.oid = oid;
        this.name = name;
        this.no = no;
        this.symbol = symbol;
        this.visitType = visitType;
        this.numberingFormat = numberingFormat;
        this.numberingPeriod = numberingPeriod;
        this.isDefault = isDefault;
        this.mobileShowAsButton = mobileShowAsButton;
        this.requirePoolCompletedBeforeDoc = requirePoolCompletedBeforeDoc;
        this.effortPoints = effortPoints;
        this.photoRequired = photoRequired;
        this.nextDayPlanRequired = nextDayPlanRequired;
        this.noteRequired = noteRequired;
        this.photoBeforeVisitRequired = photoBeforeVisitRequired;
        this.photoBeforeVisitCategoryOid = photoBeforeVisitCategoryOid;
        this.contractorStatusChangeRequired = contractorStatusChangeRequired;
        this.contractorStatusOid = contractorStatusOid;
        this.defDocumentOid =defDocumentOid;
        this.contractorSelectionRequired = contractorSelectionRequired;
    }

    public Long getOid() {
        return this.oid;
    }

    public void setOid(Long oid) {
        this.oid = oid;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNo() {
        return this.no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public VisitType getVisitType() {
        return this.visitType;
    }

    public void setVisitType(VisitType visitType) {
        this.visitType = visitType;
    }

    public String getNumberingFormat() {
        return this.numberingFormat;
    }

    public void setNumberingFormat(String numberingFormat) {
        this.numberingFormat = numberingFormat;
    }

    public int getNumberingPeriod() {
        return this.numberingPeriod;
    }

    public void setNumberingPeriod(int numberingPeriod) {
        this.numberingPeriod = numberingPeriod;
    }

    public boolean getIsDefault() {
        return this.isDefault;
    }

    public void setIsDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean getMobileShowAsButton() {
        return this.mobileShowAsButton;
    }

    public void setMobileShowAsButton(boolean mobileShowAsButton) {
        this.mobileShowAsButton = mobileShowAsButton;
    }

    public boolean getRequirePoolCompletedBeforeDoc() {
        return this.requirePoolCompletedBeforeDoc;
    }

    public void setRequirePoolCompletedBeforeDoc(boolean requirePoolCompletedBeforeDoc) {
        this.requirePoolCompletedBeforeDoc = requirePoolCompletedBeforeDoc;
    }

    public Integer getEffortPoints() {
        return this.effortPoints;
    }

    public void setEffortPoints(Integer effortPoints) {
        this.effortPoints = effortPoints;
    }

    public boolean getPhotoRequired() {
        return this.photoRequired;
    }

    public void setPhotoRequired(boolean photoRequired) {
        this.photoRequired = photoRequired;
    }

    public boolean getNextDayPlanRequired() {
        return this.nextDayPlanRequired;
    }

    public void setNextDayPlanRequired(boolean nextDayPlanRequired) {
        this.nextDayPlanRequired = nextDayPlanRequired;
    }

    public boolean getNoteRequired() {
        return this.noteRequired;
    }

    public void setNoteRequired(boolean noteRequired) {
        this.noteRequired = noteRequired;
    }

    public boolean getPhotoBeforeVisitRequired() {
        return this.photoBeforeVisitRequired;
    }

    public void setPhotoBeforeVisitRequired(boolean photoBeforeVisitRequired) {
        this.photoBeforeVisitRequired = photoBeforeVisitRequired;
    }

    public Long getPhotoBeforeVisitCategoryOid() {
        return this.photoBeforeVisitCategoryOid;
    }

    public void setPhotoBeforeVisitCategoryOid(Long photoBeforeVisitCategoryOid) {
        this.photoBeforeVisitCategoryOid = photoBeforeVisitCategoryOid;
    }

    public boolean getContractorStatusChangeRequired() {
        return this.contractorStatusChangeRequired;
    }

    public void setContractorStatusChangeRequired(boolean contractorStatusChangeRequired) {
        this.contractorStatusChangeRequired = contractorStatusChangeRequired;
    }

    public Long getContractorStatusOid() {
        return this.contractorStatusOid;
    }

    public void setContractorStatusOid(Long contractorStatusOid) {
        this.contractorStatusOid = contractorStatusOid;
    }

    @Generated(hash = 1110072382)
    private transient Long photoBeforeVisitCategory__resolvedKey;
    @ToOne(joinProperty = "photoBeforeVisitCategoryOid")
    private PictureCategory photoBeforeVisitCategory;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1898758853)
    public PictureCategory getPhotoBeforeVisitCategory() {
        Long __key = this.photoBeforeVisitCategoryOid;
        if (photoBeforeVisitCategory__resolvedKey == null
                || !photoBeforeVisitCategory__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PictureCategoryDao targetDao = daoSession.getPictureCategoryDao();
            PictureCategory photoBeforeVisitCategoryNew = targetDao.load(__key);
            synchronized (this) {
                photoBeforeVisitCategory = photoBeforeVisitCategoryNew;
            	photoBeforeVisitCategory__resolvedKey = __key;
            }
        }
        return photoBeforeVisitCategory;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 943511379)
    public void setPhotoBeforeVisitCategory(@NotNull PictureCategory photoBeforeVisitCategory) {
        synchronized (this) {
            this.photoBeforeVisitCategory = photoBeforeVisitCategory;
            photoBeforeVisitCategoryOid = photoBeforeVisitCategory == null ? null : photoBeforeVisitCategory.getOid();
            photoBeforeVisitCategory__resolvedKey = photoBeforeVisitCategoryOid;
        }
    }

    @Generated(hash = 352285799)
    private transient Long contractorStatus__resolvedKey;
    @ToOne(joinProperty = "contractorStatusOid")
    private ContractorStatus contractorStatus;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 1837416778)
    public ContractorStatus getContractorStatus() {
        Long __key = this.contractorStatusOid;
        if (contractorStatus__resolvedKey == null
                || !contractorStatus__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ContractorStatusDao targetDao = daoSession.getContractorStatusDao();
            ContractorStatus contractorStatusNew = targetDao.load(__key);
            synchronized (this) {
                contractorStatus = contractorStatusNew;
            	contractorStatus__resolvedKey = __key;
            }
        }
        return contractorStatus;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1596737821)
    public void setContractorStatus(@NotNull ContractorStatus contractorStatus) {
        synchronized (this) {
            this.contractorStatus = contractorStatus;
            contractorStatusOid = contractorStatus == null ? null : contractorStatus.getOid();
            contractorStatus__resolvedKey = contractorStatusOid;
        }
    }

    @ToMany(referencedJoinProperty = "defVisitOid")
    private List<DefVisitTab> defVisitTabs;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 767441856)
    public List<DefVisitTab> getDefVisitTabs() {
        if (defVisitTabs == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefVisitTabDao targetDao = daoSession.getDefVisitTabDao();
            List<DefVisitTab> defVisitTabsNew = targetDao._queryDefVisit_DefVisitTabs(oid);
            synchronized (this) {
                if (defVisitTabs == null) {
                    defVisitTabs = defVisitTabsNew;
                }
            }
        }
        return defVisitTabs;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 254889839)
    public synchronized void resetDefVisitTabs() {
        defVisitTabs = null;
    }

    @ToMany(referencedJoinProperty = "visitOid")
    private List<Visit> visits;

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    @Generated(hash = 1129937343)
    public List<Visit> getVisits() {
        if (visits == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VisitDao targetDao = daoSession.getVisitDao();
            List<Visit> visitsNew = targetDao._queryDefVisit_Visits(oid);
            synchronized (this) {
                if (visits == null) {
                    visits = visitsNew;
                }
            }
        }
        return visits;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    @Generated(hash = 2051401371)
    public synchronized void resetVisits() {
        visits = null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 128553479)
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 1942392019)
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    @Generated(hash = 713229351)
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public Long getDefDocumentOid() {
        return this.defDocumentOid;
    }

    public void setDefDocumentOid(Long defDocumentOid) {
        this.defDocumentOid = defDocumentOid;
    }

    @Generated(hash = 1462164353)
    private transient Long defDocument__resolvedKey;
    @ToOne(joinProperty = "defDocumentOid")
    private DefDocument defDocument;
    /** To-one relationship, resolved on first access. */
    @Generated(hash = 235396274)
    public DefDocument getDefDocument() {
        Long __key = this.defDocumentOid;
        if (defDocument__resolvedKey == null
                || !defDocument__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DefDocumentDao targetDao = daoSession.getDefDocumentDao();
            DefDocument defDocumentNew = targetDao.load(__key);
            synchronized (this) {
                defDocument = defDocumentNew;
            	defDocument__resolvedKey = __key;
            }
        }
        return defDocument;
    }

    /** called by internal mechanisms, do not call yourself. */
    @Generated(hash = 1679405127)
    public void setDefDocument(@NotNull DefDocument defDocument) {
        synchronized (this) {
            this.defDocument = defDocument;
            defDocumentOid = defDocument == null ? null : defDocument.getOid();
            defDocument__resolvedKey = defDocumentOid;
        }
    }

    public boolean getContractorSelectionRequired() {
        return this.contractorSelectionRequired;
    }

    public void setContractorSelectionRequired(
            boolean contractorSelectionRequired) {
        this.contractorSelectionRequired = contractorSelectionRequired;
    }

    /** Used for active entity operations. */
    @Generated(hash = 512817242)
    private transient DefVisitDao myDao;

    /** Used to resolve relations */
    @Generated(hash = 2040040024)
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @Generated(hash = 584430588)
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDefVisitDao() : null;
    }

}
