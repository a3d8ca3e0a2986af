/*
 * Builds one greenDAO session over a single Database by turning a shared map of per-DAO
 * configurations into ready DAOs. The constructor works in three fixed passes: clone each DAO's
 * config and give the copy an identity scope of the requested type, then build each DAO from its
 * copy and this session, then register each DAO under its entity class. The passes must run in
 * that order, because a DAO needs its scoped config and registration needs the DAO. Afterwards the
 * DAOs are reached through getters, and clear() empties every config's identity scope, the only
 * state the session changes after construction.
 */
package pl.bridavik.zamawiaj24.greendao.model;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds and registers the DAOs (data access objects) of all entities
 * 
 * */
public class DaoSession extends AbstractDaoSession {

	/**
	 * Per-session copies of the configurations passed in through the constructor map, one for each
	 * DAO class. Each is final and assigned once in the constructor. The matching DAO below is
	 * built from this same object, so the identity scope that clear() later empties is the one
	 * that DAO reads and fills while loading entities.
	 */
	private final DaoConfig additionalWorkDaoConfig;
	private final DaoConfig cashRegisterDaoConfig;
	private final DaoConfig concessionContractorDaoConfig;
	private final DaoConfig concessionDefDaoConfig;
	private final DaoConfig contractorDaoConfig;
	private final DaoConfig contractorAddressDaoConfig;
	private final DaoConfig contractorCategoryDaoConfig;
	private final DaoConfig contractorStatusDaoConfig;
	private final DaoConfig crashAppDaoConfig;
	private final DaoConfig defCurrencyDaoConfig;
	private final DaoConfig defDocumentDaoConfig;
	private final DaoConfig defVisitDaoConfig;
	private final DaoConfig defVisitTabDaoConfig;
	private final DaoConfig detailDaoConfig;
	private final DaoConfig detailBarcodeDaoConfig;
	private final DaoConfig detailCategoryDaoConfig;
	private final DaoConfig detailContractorDaoConfig;
	private final DaoConfig detailPictureDaoConfig;
	private final DaoConfig detailRetailChainDaoConfig;
	private final DaoConfig detailUnitDaoConfig;
	private final DaoConfig deviceDaoConfig;
	private final DaoConfig dictionaryDaoConfig;
	private final DaoConfig dictionaryItemsDaoConfig;
	private final DaoConfig docDetailDaoConfig;
	private final DaoConfig documentDaoConfig;
	private final DaoConfig empScheduleEventDaoConfig;
	private final DaoConfig empScheduleEventTypeDaoConfig;
	private final DaoConfig eventLogDaoConfig;
	private final DaoConfig featureDaoConfig;
	private final DaoConfig featureLinkDaoConfig;
	private final DaoConfig featureValueDaoConfig;
	private final DaoConfig messageDaoConfig;
	private final DaoConfig noteDaoConfig;
	private final DaoConfig paymentTypeDaoConfig;
	private final DaoConfig personDaoConfig;
	private final DaoConfig pictureCategoryDaoConfig;
	private final DaoConfig pictureDataDaoConfig;
	private final DaoConfig poolDaoConfig;
	private final DaoConfig poolAnswerDaoConfig;
	private final DaoConfig poolAnswerQuestionDaoConfig;
	/**
	 * Configs whose names contain underscores go through the same clone-and-scope path as the
	 * rest. Their names must match the DAO and entity classes exactly, because the constructor
	 * looks each one up by its DAO class object.
	 */
	private final DaoConfig poolPools_ContractorCategoryContractorCategoriesDaoConfig;
	private final DaoConfig poolPools_RetailChainRetailChainsDaoConfig;
	private final DaoConfig poolQuestionDaoConfig;
	private final DaoConfig priceDetailDaoConfig;
	private final DaoConfig priceListDaoConfig;
	private final DaoConfig promotionDaoConfig;
	private final DaoConfig promotionDetailDaoConfig;
	private final DaoConfig promotionPromotions_ContractorContractorsDaoConfig;
	private final DaoConfig readingInfoDaoConfig;
	private final DaoConfig remarkDaoConfig;
	private final DaoConfig reportFormatDaoConfig;
	private final DaoConfig retailChainDaoConfig;
	private final DaoConfig salesPlanDaoConfig;
	private final DaoConfig salesPlanCategoryDaoConfig;
	private final DaoConfig salesPlanCategorySalesPlanCategories_DetailDetailsDaoConfig;
	private final DaoConfig salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2DaoConfig;
	private final DaoConfig salesPlan_ContractorDaoConfig;
	private final DaoConfig salesmanSettingObjectDaoConfig;
	private final DaoConfig salesmanSettingTabDaoConfig;
	private final DaoConfig shopAreaDaoConfig;
	private final DaoConfig traceDaoConfig;
	private final DaoConfig traceContractorDaoConfig;
	private final DaoConfig unitDaoConfig;
	private final DaoConfig unitUnits_ContractorContractorsDaoConfig;
	private final DaoConfig userDaoConfig;
	private final DaoConfig userLoggedDaoConfig;
	private final DaoConfig vehicleDaoConfig;
	private final DaoConfig vehicleTypeDaoConfig;
	private final DaoConfig visitDaoConfig;
	/**
	 * Last config field. Every field in this block needs a matching lookup and initIdentityScope
	 * call in the constructor and a clearIdentityScope call in clear(), or its DAO would be left
	 * without a scope or keep stale cache entries.
	 */
	private final DaoConfig warehouseDaoConfig;

	/**
	 * DAO instances, one per entity class, created once in the constructor and never reassigned.
	 * Each is given this session when it is built. Callers reach them through the getters at the
	 * bottom of the class, or indirectly through the entity-class registry filled by registerDao.
	 */
	private final AdditionalWorkDao additionalWorkDao;
	private final CashRegisterDao cashRegisterDao;
	private final ConcessionContractorDao concessionContractorDao;
	private final ConcessionDefDao concessionDefDao;
	private final ContractorDao contractorDao;
	private final ContractorAddressDao contractorAddressDao;
	private final ContractorCategoryDao contractorCategoryDao;
	private final ContractorStatusDao contractorStatusDao;
	private final CrashAppDao crashAppDao;
	private final DefCurrencyDao defCurrencyDao;
	private final DefDocumentDao defDocumentDao;
	private final DefVisitDao defVisitDao;
	private final DefVisitTabDao defVisitTabDao;
	private final DetailDao detailDao;
	private final DetailBarcodeDao detailBarcodeDao;
	private final DetailCategoryDao detailCategoryDao;
	private final DetailContractorDao detailContractorDao;
	private final DetailPictureDao detailPictureDao;
	private final DetailRetailChainDao detailRetailChainDao;
	private final DetailUnitDao detailUnitDao;
	private final DeviceDao deviceDao;
	private final DictionaryDao dictionaryDao;
	private final DictionaryItemsDao dictionaryItemsDao;
	private final DocDetailDao docDetailDao;
	private final DocumentDao documentDao;
	private final EmpScheduleEventDao empScheduleEventDao;
	private final EmpScheduleEventTypeDao empScheduleEventTypeDao;
	private final EventLogDao eventLogDao;
	private final FeatureDao featureDao;
	private final FeatureLinkDao featureLinkDao;
	private final FeatureValueDao featureValueDao;
	private final MessageDao messageDao;
	private final NoteDao noteDao;
	private final PaymentTypeDao paymentTypeDao;
	private final PersonDao personDao;
	private final PictureCategoryDao pictureCategoryDao;
	private final PictureDataDao pictureDataDao;
	private final PoolDao poolDao;
	private final PoolAnswerDao poolAnswerDao;
	private final PoolAnswerQuestionDao poolAnswerQuestionDao;
	/**
	 * The field type and the field name repeat the same long class name. Renaming that class means
	 * changing this field, its config field, its constructor lines, its registerDao line, its
	 * clear() line and its getter together.
	 */
	private final PoolPools_ContractorCategoryContractorCategoriesDao poolPools_ContractorCategoryContractorCategoriesDao;
	private final PoolPools_RetailChainRetailChainsDao poolPools_RetailChainRetailChainsDao;
	private final PoolQuestionDao poolQuestionDao;
	private final PriceDetailDao priceDetailDao;
	private final PriceListDao priceListDao;
	private final PromotionDao promotionDao;
	private final PromotionDetailDao promotionDetailDao;
	private final PromotionPromotions_ContractorContractorsDao promotionPromotions_ContractorContractorsDao;
	private final ReadingInfoDao readingInfoDao;
	private final RemarkDao remarkDao;
	private final ReportFormatDao reportFormatDao;
	private final RetailChainDao retailChainDao;
	private final SalesPlanDao salesPlanDao;
	private final SalesPlanCategoryDao salesPlanCategoryDao;
	private final SalesPlanCategorySalesPlanCategories_DetailDetailsDao salesPlanCategorySalesPlanCategories_DetailDetailsDao;
	private final SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao;
	private final SalesPlan_ContractorDao salesPlan_ContractorDao;
	private final SalesmanSettingObjectDao salesmanSettingObjectDao;
	private final SalesmanSettingTabDao salesmanSettingTabDao;
	private final ShopAreaDao shopAreaDao;
	private final TraceDao traceDao;
	private final TraceContractorDao traceContractorDao;
	private final UnitDao unitDao;
	private final UnitUnits_ContractorContractorsDao unitUnits_ContractorContractorsDao;
	private final UserDao userDao;
	private final UserLoggedDao userLoggedDao;
	private final VehicleDao vehicleDao;
	private final VehicleTypeDao vehicleTypeDao;
	private final VisitDao visitDao;
	private final WarehouseDao warehouseDao;

	/**
	 * Precondition: daoConfigMap must hold an entry for every DAO class looked up below. Map.get
	 * returns null for a missing key, and the chained clone() on that null throws
	 * NullPointerException, so a single absent entry aborts construction partway and no session is
	 * returned. The map's own DaoConfig objects are only read and cloned here, so one map can seed
	 * several sessions, each with separate identity scopes. The type argument goes unchanged to
	 * every initIdentityScope call, so all DAOs in one session share one caching policy.
	 */
	public DaoSession(Database database, IdentityScopeType type,
			Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
		// Java requires super(database) to come first. The base session keeps the Database for its
		// own work, while the DAOs below are built only from their configs and this session.
		super(database);

		// Cloning before initIdentityScope keeps the scope per session. The scope is assigned on
		// the copy, not on the map's entry, so objects cached by this session are not shared with
		// another session built from the same map. Example: two sessions built from one map with
		// IdentityScopeType.Session each get their own scope for AdditionalWorkDao, and clearing
		// one leaves the other intact.
		additionalWorkDaoConfig = daoConfigMap.get(AdditionalWorkDao.class)
				.clone();
		// In greenDAO, IdentityScopeType.Session gives this DAO a fresh scope, so repeated loads
		// of one key return the same entity object within the session. With IdentityScopeType.None
		// no scope is set, and each load builds a new object.
		additionalWorkDaoConfig.initIdentityScope(type);

		// The same two steps, lookup-and-clone and then scope initialisation, repeat for each DAO
		// class. The order among DAOs carries no dependency, since each config is built only from
		// its own map entry.
		cashRegisterDaoConfig = daoConfigMap.get(CashRegisterDao.class).clone();
		cashRegisterDaoConfig.initIdentityScope(type);

		concessionContractorDaoConfig = daoConfigMap.get(
				ConcessionContractorDao.class).clone();
		concessionContractorDaoConfig.initIdentityScope(type);

		concessionDefDaoConfig = daoConfigMap
				.get(ConcessionDefDao.class).clone();
		concessionDefDaoConfig.initIdentityScope(type);

		contractorDaoConfig = daoConfigMap.get(ContractorDao.class).clone();
		contractorDaoConfig.initIdentityScope(type);

		contractorAddressDaoConfig = daoConfigMap
				.get(ContractorAddressDao.class).clone();
		contractorAddressDaoConfig.initIdentityScope(type);

		contractorCategoryDaoConfig = daoConfigMap.get(
				ContractorCategoryDao.class).clone();
		contractorCategoryDaoConfig.initIdentityScope(type);

		contractorStatusDaoConfig = daoConfigMap.get(
				ContractorStatusDao.class).clone();
		contractorStatusDaoConfig.initIdentityScope(type);

		crashAppDaoConfig = daoConfigMap.get(CrashAppDao.class).clone();
		crashAppDaoConfig.initIdentityScope(type);

		defCurrencyDaoConfig = daoConfigMap.get(DefCurrencyDao.class).clone();
		defCurrencyDaoConfig.initIdentityScope(type);

		defDocumentDaoConfig = daoConfigMap.get(DefDocumentDao.class).clone();
		defDocumentDaoConfig.initIdentityScope(type);

		defVisitDaoConfig = daoConfigMap.get(DefVisitDao.class).clone();
		defVisitDaoConfig.initIdentityScope(type);

		defVisitTabDaoConfig = daoConfigMap.get(DefVisitTabDao.class).clone();
		defVisitTabDaoConfig.initIdentityScope(type);

		detailDaoConfig = daoConfigMap.get(DetailDao.class).clone();
		detailDaoConfig.initIdentityScope(type);

		detailBarcodeDaoConfig = daoConfigMap.get(DetailBarcodeDao.class)
				.clone();
		detailBarcodeDaoConfig.initIdentityScope(type);

		detailCategoryDaoConfig = daoConfigMap.get(DetailCategoryDao.class)
				.clone();
		detailCategoryDaoConfig.initIdentityScope(type);

		detailContractorDaoConfig = daoConfigMap.get(
				DetailContractorDao.class).clone();
		detailContractorDaoConfig.initIdentityScope(type);

		detailPictureDaoConfig = daoConfigMap.get(DetailPictureDao.class)
				.clone();
		detailPictureDaoConfig.initIdentityScope(type);

		detailRetailChainDaoConfig = daoConfigMap.get(
				DetailRetailChainDao.class).clone();
		detailRetailChainDaoConfig.initIdentityScope(type);

		detailUnitDaoConfig = daoConfigMap.get(DetailUnitDao.class).clone();
		detailUnitDaoConfig.initIdentityScope(type);

		// Like every entry here, the key is the DAO class object itself, so the map must be keyed
		// by this exact class. A different class object, even a subclass, would not match, and get
		// would return null.
		deviceDaoConfig = daoConfigMap.get(DeviceDao.class).clone();
		deviceDaoConfig.initIdentityScope(type);

		dictionaryDaoConfig = daoConfigMap.get(DictionaryDao.class).clone();
		dictionaryDaoConfig.initIdentityScope(type);

		dictionaryItemsDaoConfig = daoConfigMap.get(DictionaryItemsDao.class)
				.clone();
		dictionaryItemsDaoConfig.initIdentityScope(type);

		docDetailDaoConfig = daoConfigMap.get(DocDetailDao.class).clone();
		docDetailDaoConfig.initIdentityScope(type);

		documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
		documentDaoConfig.initIdentityScope(type);

		empScheduleEventDaoConfig = daoConfigMap.get(EmpScheduleEventDao.class)
				.clone();
		empScheduleEventDaoConfig.initIdentityScope(type);

		empScheduleEventTypeDaoConfig = daoConfigMap.get(
				EmpScheduleEventTypeDao.class).clone();
		empScheduleEventTypeDaoConfig.initIdentityScope(type);

		eventLogDaoConfig = daoConfigMap.get(EventLogDao.class).clone();
		eventLogDaoConfig.initIdentityScope(type);

		featureDaoConfig = daoConfigMap.get(FeatureDao.class).clone();
		featureDaoConfig.initIdentityScope(type);

		featureLinkDaoConfig = daoConfigMap.get(FeatureLinkDao.class).clone();
		featureLinkDaoConfig.initIdentityScope(type);

		featureValueDaoConfig = daoConfigMap.get(FeatureValueDao.class).clone();
		featureValueDaoConfig.initIdentityScope(type);

		messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
		messageDaoConfig.initIdentityScope(type);

		noteDaoConfig = daoConfigMap.get(NoteDao.class).clone();
		noteDaoConfig.initIdentityScope(type);

		paymentTypeDaoConfig = daoConfigMap.get(PaymentTypeDao.class).clone();
		paymentTypeDaoConfig.initIdentityScope(type);

		personDaoConfig = daoConfigMap.get(PersonDao.class).clone();
		personDaoConfig.initIdentityScope(type);

		pictureCategoryDaoConfig = daoConfigMap.get(PictureCategoryDao.class)
				.clone();
		pictureCategoryDaoConfig.initIdentityScope(type);

		pictureDataDaoConfig = daoConfigMap.get(PictureDataDao.class).clone();
		pictureDataDaoConfig.initIdentityScope(type);

		// Scope initialisation happens on a config before any DAO exists. No DAO can load entities
		// in this window, so nothing is cached under a scope that is about to be replaced.
		poolDaoConfig = daoConfigMap.get(PoolDao.class).clone();
		poolDaoConfig.initIdentityScope(type);

		poolAnswerDaoConfig = daoConfigMap.get(PoolAnswerDao.class).clone();
		poolAnswerDaoConfig.initIdentityScope(type);

		poolAnswerQuestionDaoConfig = daoConfigMap.get(
				PoolAnswerQuestionDao.class).clone();
		poolAnswerQuestionDaoConfig.initIdentityScope(type);

		// Long generated names break across lines here, but the step is the same: fetch by DAO
		// class, clone, then scope on the next statement. A misspelled class literal would not
		// compile, while a DAO class that is declared but absent from the map fails only at run
		// time with NullPointerException.
		poolPools_ContractorCategoryContractorCategoriesDaoConfig = daoConfigMap
				.get(PoolPools_ContractorCategoryContractorCategoriesDao.class)
				.clone();
		poolPools_ContractorCategoryContractorCategoriesDaoConfig
				.initIdentityScope(type);

		poolPools_RetailChainRetailChainsDaoConfig = daoConfigMap.get(
				PoolPools_RetailChainRetailChainsDao.class).clone();
		poolPools_RetailChainRetailChainsDaoConfig.initIdentityScope(type);

		poolQuestionDaoConfig = daoConfigMap.get(PoolQuestionDao.class).clone();
		poolQuestionDaoConfig.initIdentityScope(type);

		priceDetailDaoConfig = daoConfigMap.get(PriceDetailDao.class).clone();
		priceDetailDaoConfig.initIdentityScope(type);

		priceListDaoConfig = daoConfigMap.get(PriceListDao.class).clone();
		priceListDaoConfig.initIdentityScope(type);

		promotionDaoConfig = daoConfigMap.get(PromotionDao.class).clone();
		promotionDaoConfig.initIdentityScope(type);

		promotionDetailDaoConfig = daoConfigMap.get(PromotionDetailDao.class)
				.clone();
		promotionDetailDaoConfig.initIdentityScope(type);

		promotionPromotions_ContractorContractorsDaoConfig = daoConfigMap.get(
				PromotionPromotions_ContractorContractorsDao.class).clone();
		promotionPromotions_ContractorContractorsDaoConfig
				.initIdentityScope(type);

		readingInfoDaoConfig = daoConfigMap.get(ReadingInfoDao.class).clone();
		readingInfoDaoConfig.initIdentityScope(type);

		remarkDaoConfig = daoConfigMap.get(RemarkDao.class).clone();
		remarkDaoConfig.initIdentityScope(type);

		reportFormatDaoConfig = daoConfigMap.get(ReportFormatDao.class).clone();
		reportFormatDaoConfig.initIdentityScope(type);

		retailChainDaoConfig = daoConfigMap.get(RetailChainDao.class).clone();
		retailChainDaoConfig.initIdentityScope(type);

		salesPlanDaoConfig = daoConfigMap.get(SalesPlanDao.class).clone();
		salesPlanDaoConfig.initIdentityScope(type);

		salesPlanCategoryDaoConfig = daoConfigMap.get(
				SalesPlanCategoryDao.class).clone();
		salesPlanCategoryDaoConfig.initIdentityScope(type);

		salesPlanCategorySalesPlanCategories_DetailDetailsDaoConfig = daoConfigMap
				.get(SalesPlanCategorySalesPlanCategories_DetailDetailsDao.class)
				.clone();
		salesPlanCategorySalesPlanCategories_DetailDetailsDaoConfig
				.initIdentityScope(type);

		// The class name is used as it stands, including its trailing digit. The lookup key, the
		// field and the DAO constructed later must all spell it the same way.
		salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2DaoConfig = daoConfigMap
				.get(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao.class)
				.clone();
		salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2DaoConfig
				.initIdentityScope(type);

		salesPlan_ContractorDaoConfig = daoConfigMap.get(
				SalesPlan_ContractorDao.class).clone();
		salesPlan_ContractorDaoConfig.initIdentityScope(type);

		salesmanSettingObjectDaoConfig = daoConfigMap.get(
				SalesmanSettingObjectDao.class).clone();
		salesmanSettingObjectDaoConfig.initIdentityScope(type);

		salesmanSettingTabDaoConfig = daoConfigMap.get(
				SalesmanSettingTabDao.class).clone();
		salesmanSettingTabDaoConfig.initIdentityScope(type);

		shopAreaDaoConfig = daoConfigMap.get(ShopAreaDao.class).clone();
		shopAreaDaoConfig.initIdentityScope(type);

		traceDaoConfig = daoConfigMap.get(TraceDao.class).clone();
		traceDaoConfig.initIdentityScope(type);

		traceContractorDaoConfig = daoConfigMap.get(TraceContractorDao.class)
				.clone();
		traceContractorDaoConfig.initIdentityScope(type);

		unitDaoConfig = daoConfigMap.get(UnitDao.class).clone();
		unitDaoConfig.initIdentityScope(type);

		unitUnits_ContractorContractorsDaoConfig = daoConfigMap.get(
				UnitUnits_ContractorContractorsDao.class).clone();
		unitUnits_ContractorContractorsDaoConfig.initIdentityScope(type);

		userDaoConfig = daoConfigMap.get(UserDao.class).clone();
		userDaoConfig.initIdentityScope(type);

		userLoggedDaoConfig = daoConfigMap.get(UserLoggedDao.class).clone();
		userLoggedDaoConfig.initIdentityScope(type);

		vehicleDaoConfig = daoConfigMap.get(VehicleDao.class).clone();
		vehicleDaoConfig.initIdentityScope(type);

		vehicleTypeDaoConfig = daoConfigMap.get(VehicleTypeDao.class).clone();
		vehicleTypeDaoConfig.initIdentityScope(type);

		visitDaoConfig = daoConfigMap.get(VisitDao.class).clone();
		visitDaoConfig.initIdentityScope(type);

		// Last config step. By this point every final config field has been assigned, as Java
		// requires before the constructor ends, and each DAO below can be built from a ready,
		// scoped config.
		warehouseDaoConfig = daoConfigMap.get(WarehouseDao.class).clone();
		warehouseDaoConfig.initIdentityScope(type);

		// DAOs are built only after all configs are scoped. Each constructor receives its own
		// config and this session. Passing this from inside the constructor hands out a session
		// whose later DAO fields are still unset, so a DAO constructor that read another DAO from
		// the session at this point would see null.
		additionalWorkDao = new AdditionalWorkDao(additionalWorkDaoConfig,
				this);
		cashRegisterDao = new CashRegisterDao(cashRegisterDaoConfig, this);
		concessionContractorDao = new ConcessionContractorDao(
				concessionContractorDaoConfig, this);
		concessionDefDao = new ConcessionDefDao(
				concessionDefDaoConfig, this);
		contractorDao = new ContractorDao(contractorDaoConfig, this);
		contractorAddressDao = new ContractorAddressDao(
				contractorAddressDaoConfig, this);
		contractorCategoryDao = new ContractorCategoryDao(
				contractorCategoryDaoConfig, this);
		contractorStatusDao = new ContractorStatusDao(
				contractorStatusDaoConfig, this);
		crashAppDao = new CrashAppDao(crashAppDaoConfig, this);
		defCurrencyDao = new DefCurrencyDao(defCurrencyDaoConfig, this);
		defDocumentDao = new DefDocumentDao(defDocumentDaoConfig, this);
		defVisitDao = new DefVisitDao(defVisitDaoConfig, this);
		defVisitTabDao = new DefVisitTabDao(defVisitTabDaoConfig, this);
		detailDao = new DetailDao(detailDaoConfig, this);
		detailBarcodeDao = new DetailBarcodeDao(detailBarcodeDaoConfig, this);
		detailCategoryDao = new DetailCategoryDao(detailCategoryDaoConfig, this);
		detailContractorDao = new DetailContractorDao(detailContractorDaoConfig, this);
		detailPictureDao = new DetailPictureDao(detailPictureDaoConfig, this);
		detailRetailChainDao = new DetailRetailChainDao(detailRetailChainDaoConfig, this);
		detailUnitDao = new DetailUnitDao(detailUnitDaoConfig, this);
		deviceDao = new DeviceDao(deviceDaoConfig, this);
		dictionaryDao = new DictionaryDao(dictionaryDaoConfig, this);
		dictionaryItemsDao = new DictionaryItemsDao(dictionaryItemsDaoConfig, this);
		docDetailDao = new DocDetailDao(docDetailDaoConfig, this);
		documentDao = new DocumentDao(documentDaoConfig, this);
		empScheduleEventDao = new EmpScheduleEventDao(empScheduleEventDaoConfig, this);
		empScheduleEventTypeDao = new EmpScheduleEventTypeDao(empScheduleEventTypeDaoConfig, this);
		eventLogDao = new EventLogDao(eventLogDaoConfig, this);
		featureDao = new FeatureDao(featureDaoConfig, this);
		featureLinkDao = new FeatureLinkDao(featureLinkDaoConfig, this);
		featureValueDao = new FeatureValueDao(featureValueDaoConfig, this);
		messageDao = new MessageDao(messageDaoConfig, this);
		noteDao = new NoteDao(noteDaoConfig, this);
		paymentTypeDao = new PaymentTypeDao(paymentTypeDaoConfig, this);
		personDao = new PersonDao(personDaoConfig, this);
		pictureCategoryDao = new PictureCategoryDao(pictureCategoryDaoConfig, this);
		pictureDataDao = new PictureDataDao(pictureDataDaoConfig, this);
		poolDao = new PoolDao(poolDaoConfig, this);
		poolAnswerDao = new PoolAnswerDao(poolAnswerDaoConfig, this);
		poolAnswerQuestionDao = new PoolAnswerQuestionDao(poolAnswerQuestionDaoConfig, this);
		// The config passed must be the field with the same name. Swapping two configs would give
		// a DAO another entity's table metadata and identity scope, with no compile error because
		// all configs share the DaoConfig type.
		poolPools_ContractorCategoryContractorCategoriesDao = new PoolPools_ContractorCategoryContractorCategoriesDao(poolPools_ContractorCategoryContractorCategoriesDaoConfig, this);
		poolPools_RetailChainRetailChainsDao = new PoolPools_RetailChainRetailChainsDao(poolPools_RetailChainRetailChainsDaoConfig, this);
		poolQuestionDao = new PoolQuestionDao(poolQuestionDaoConfig, this);
		priceDetailDao = new PriceDetailDao(priceDetailDaoConfig, this);
		priceListDao = new PriceListDao(priceListDaoConfig, this);
		promotionDao = new PromotionDao(promotionDaoConfig, this);
		promotionDetailDao = new PromotionDetailDao(promotionDetailDaoConfig, this);
		promotionPromotions_ContractorContractorsDao = new PromotionPromotions_ContractorContractorsDao(promotionPromotions_ContractorContractorsDaoConfig, this);
		readingInfoDao = new ReadingInfoDao(readingInfoDaoConfig, this);
		remarkDao = new RemarkDao(remarkDaoConfig, this);
		reportFormatDao = new ReportFormatDao(reportFormatDaoConfig, this);
		retailChainDao = new RetailChainDao(retailChainDaoConfig, this);
		salesPlanDao = new SalesPlanDao(salesPlanDaoConfig, this);
		salesPlanCategoryDao = new SalesPlanCategoryDao(salesPlanCategoryDaoConfig, this);
		salesPlanCategorySalesPlanCategories_DetailDetailsDao = new SalesPlanCategorySalesPlanCategories_DetailDetailsDao(salesPlanCategorySalesPlanCategories_DetailDetailsDaoConfig, this);
		salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao = new SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao(salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2DaoConfig, this);
		salesPlan_ContractorDao = new SalesPlan_ContractorDao(salesPlan_ContractorDaoConfig, this);
		salesmanSettingObjectDao = new SalesmanSettingObjectDao(salesmanSettingObjectDaoConfig, this);
		salesmanSettingTabDao = new SalesmanSettingTabDao(salesmanSettingTabDaoConfig, this);
		shopAreaDao = new ShopAreaDao(shopAreaDaoConfig, this);
		traceDao = new TraceDao(traceDaoConfig, this);
		traceContractorDao = new TraceContractorDao(traceContractorDaoConfig, this);
		unitDao = new UnitDao(unitDaoConfig, this);
		unitUnits_ContractorContractorsDao = new UnitUnits_ContractorContractorsDao(unitUnits_ContractorContractorsDaoConfig, this);
		userDao = new UserDao(userDaoConfig, this);
		userLoggedDao = new UserLoggedDao(userLoggedDaoConfig, this);
		vehicleDao = new VehicleDao(vehicleDaoConfig, this);
		vehicleTypeDao = new VehicleTypeDao(vehicleTypeDaoConfig, this);
		visitDao = new VisitDao(visitDaoConfig, this);
		// After this line every DAO field is set, so the registration pass below can refer to each
		// one.
		warehouseDao = new WarehouseDao(warehouseDaoConfig, this);

		// registerDao, inherited from AbstractDaoSession, records which DAO serves each entity
		// class. In greenDAO the base session's generic methods, such as insert(entity) or
		// load(Class, key), use this record to pick a DAO from the entity's runtime class. An
		// entity class left out here has no DAO in that lookup, so those generic calls cannot be
		// served for it.
		registerDao(AdditionalWork.class, additionalWorkDao);
		registerDao(CashRegister.class, cashRegisterDao);
		registerDao(ConcessionContractor.class, concessionContractorDao);
		registerDao(ConcessionDef.class, concessionDefDao);
		registerDao(Contractor.class, contractorDao);
		registerDao(ContractorAddress.class, contractorAddressDao);
		registerDao(ContractorCategory.class, contractorCategoryDao);
		registerDao(ContractorStatus.class, contractorStatusDao);
		registerDao(CrashApp.class, crashAppDao);
		registerDao(DefCurrency.class, defCurrencyDao);
		registerDao(DefDocument.class, defDocumentDao);
		registerDao(DefVisit.class, defVisitDao);
		registerDao(DefVisitTab.class, defVisitTabDao);
		registerDao(Detail.class, detailDao);
		registerDao(DetailBarcode.class, detailBarcodeDao);
		registerDao(DetailCategory.class, detailCategoryDao);
		registerDao(DetailContractor.class, detailContractorDao);
		registerDao(DetailPicture.class, detailPictureDao);
		registerDao(DetailRetailChain.class, detailRetailChainDao);
		registerDao(DetailUnit.class, detailUnitDao);
		registerDao(Device.class, deviceDao);
		registerDao(Dictionary.class, dictionaryDao);
		registerDao(DictionaryItems.class, dictionaryItemsDao);
		registerDao(DocDetail.class, docDetailDao);
		registerDao(Document.class, documentDao);
		registerDao(EmpScheduleEvent.class, empScheduleEventDao);
		registerDao(EmpScheduleEventType.class, empScheduleEventTypeDao);
		registerDao(EventLog.class, eventLogDao);
		registerDao(Feature.class, featureDao);
		registerDao(FeatureLink.class, featureLinkDao);
		registerDao(FeatureValue.class, featureValueDao);
		registerDao(Message.class, messageDao);
		registerDao(Note.class, noteDao);
		registerDao(PaymentType.class, paymentTypeDao);
		registerDao(Person.class, personDao);
		registerDao(PictureCategory.class, pictureCategoryDao);
		registerDao(PictureData.class, pictureDataDao);
		registerDao(Pool.class, poolDao);
		registerDao(PoolAnswer.class, poolAnswerDao);
		registerDao(PoolAnswerQuestion.class, poolAnswerQuestionDao);
		// Registration is by exact class, so the key must be the entity class this DAO reads and
		// writes. Pairing an entity with another entity's DAO would route generic inserts and
		// loads to the wrong table.
		registerDao(PoolPools_ContractorCategoryContractorCategories.class, poolPools_ContractorCategoryContractorCategoriesDao);
		registerDao(PoolPools_RetailChainRetailChains.class, poolPools_RetailChainRetailChainsDao);
		registerDao(PoolQuestion.class, poolQuestionDao);
		registerDao(PriceDetail.class, priceDetailDao);
		registerDao(PriceList.class, priceListDao);
		registerDao(Promotion.class, promotionDao);
		registerDao(PromotionDetail.class, promotionDetailDao);
		registerDao(PromotionPromotions_ContractorContractors.class, promotionPromotions_ContractorContractorsDao);
		registerDao(ReadingInfo.class, readingInfoDao);
		registerDao(Remark.class, remarkDao);
		registerDao(ReportFormat.class, reportFormatDao);
		registerDao(RetailChain.class, retailChainDao);
		registerDao(SalesPlan.class, salesPlanDao);
		registerDao(SalesPlanCategory.class, salesPlanCategoryDao);
		registerDao(SalesPlanCategorySalesPlanCategories_DetailDetails.class, salesPlanCategorySalesPlanCategories_DetailDetailsDao);
		registerDao(SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2.class, salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao);
		registerDao(SalesPlan_Contractor.class, salesPlan_ContractorDao);
		registerDao(SalesmanSettingObject.class, salesmanSettingObjectDao);
		registerDao(SalesmanSettingTab.class, salesmanSettingTabDao);
		registerDao(ShopArea.class, shopAreaDao);
		registerDao(Trace.class, traceDao);
		registerDao(TraceContractor.class, traceContractorDao);
		registerDao(Unit.class, unitDao);
		registerDao(UnitUnits_ContractorContractors.class, unitUnits_ContractorContractorsDao);
		registerDao(User.class, userDao);
		registerDao(UserLogged.class, userLoggedDao);
		registerDao(Vehicle.class, vehicleDao);
		registerDao(VehicleType.class, vehicleTypeDao);
		registerDao(Visit.class, visitDao);
		// Registration ends construction. The config and DAO fields are final from here on, and
		// only the contents of the identity scopes change, through use and through clear().
		registerDao(Warehouse.class, warehouseDao);
	}

	/**
	 * Empties the identity scope of each config, so cached entity objects are dropped and later
	 * loads read rows again and build new objects. Entities already held by callers are not
	 * changed by this; they simply stop being the instances the session hands back. With
	 * IdentityScopeType.None the configs carry no scope, so the calls have nothing to empty. The
	 * database rows themselves are not touched.
	 */
	public void clear() {
		 // This list must name every config field. A config left out here would keep serving
		 // cached objects after clear(), so a new DAO needs a line here as well as in the
		 // constructor.
		 additionalWorkDaoConfig.clearIdentityScope();
		 cashRegisterDaoConfig.clearIdentityScope();
		 concessionContractorDaoConfig.clearIdentityScope();
		 concessionDefDaoConfig.clearIdentityScope();
		 contractorDaoConfig.clearIdentityScope();
		 contractorAddressDaoConfig.clearIdentityScope();
		 contractorCategoryDaoConfig.clearIdentityScope();
		 contractorStatusDaoConfig.clearIdentityScope();
		 crashAppDaoConfig.clearIdentityScope();
		 defCurrencyDaoConfig.clearIdentityScope();
		 defDocumentDaoConfig.clearIdentityScope();
		 defVisitDaoConfig.clearIdentityScope();
		 defVisitTabDaoConfig.clearIdentityScope();
		 detailDaoConfig.clearIdentityScope();
		 detailBarcodeDaoConfig.clearIdentityScope();
		 detailCategoryDaoConfig.clearIdentityScope();
		 detailContractorDaoConfig.clearIdentityScope();
		 detailPictureDaoConfig.clearIdentityScope();
		 detailRetailChainDaoConfig.clearIdentityScope();
		 detailUnitDaoConfig.clearIdentityScope();
		 deviceDaoConfig.clearIdentityScope();
		 dictionaryDaoConfig.clearIdentityScope();
		 dictionaryItemsDaoConfig.clearIdentityScope();
		 docDetailDaoConfig.clearIdentityScope();
		 documentDaoConfig.clearIdentityScope();
		 empScheduleEventDaoConfig.clearIdentityScope();
		 empScheduleEventTypeDaoConfig.clearIdentityScope();
		 eventLogDaoConfig.clearIdentityScope();
		 featureDaoConfig.clearIdentityScope();
		 featureLinkDaoConfig.clearIdentityScope();
		 featureValueDaoConfig.clearIdentityScope();
		 messageDaoConfig.clearIdentityScope();
		 noteDaoConfig.clearIdentityScope();
		 paymentTypeDaoConfig.clearIdentityScope();
		 personDaoConfig.clearIdentityScope();
		 pictureCategoryDaoConfig.clearIdentityScope();
		 pictureDataDaoConfig.clearIdentityScope();
		 poolDaoConfig.clearIdentityScope();
		 poolAnswerDaoConfig.clearIdentityScope();
		 poolAnswerQuestionDaoConfig.clearIdentityScope();
		 poolPools_ContractorCategoryContractorCategoriesDaoConfig.clearIdentityScope();
		 poolPools_RetailChainRetailChainsDaoConfig.clearIdentityScope();
		 poolQuestionDaoConfig.clearIdentityScope();
		 priceDetailDaoConfig.clearIdentityScope();
		 priceListDaoConfig.clearIdentityScope();
		 promotionDaoConfig.clearIdentityScope();
		 promotionDetailDaoConfig.clearIdentityScope();
		 promotionPromotions_ContractorContractorsDaoConfig.clearIdentityScope();
		 readingInfoDaoConfig.clearIdentityScope();
		 remarkDaoConfig.clearIdentityScope();
		 reportFormatDaoConfig.clearIdentityScope();
		 retailChainDaoConfig.clearIdentityScope();
		 salesPlanDaoConfig.clearIdentityScope();
		 salesPlanCategoryDaoConfig.clearIdentityScope();
		 salesPlanCategorySalesPlanCategories_DetailDetailsDaoConfig.clearIdentityScope();
		 salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2DaoConfig.clearIdentityScope();
		 salesPlan_ContractorDaoConfig.clearIdentityScope();
		 salesmanSettingObjectDaoConfig.clearIdentityScope();
		 salesmanSettingTabDaoConfig.clearIdentityScope();
		 shopAreaDaoConfig.clearIdentityScope();
		 traceDaoConfig.clearIdentityScope();
		 traceContractorDaoConfig.clearIdentityScope();
		 unitDaoConfig.clearIdentityScope();
		 unitUnits_ContractorContractorsDaoConfig.clearIdentityScope();
		 userDaoConfig.clearIdentityScope();
		 userLoggedDaoConfig.clearIdentityScope();
		 vehicleDaoConfig.clearIdentityScope();
		 vehicleTypeDaoConfig.clearIdentityScope();
		 visitDaoConfig.clearIdentityScope();
		 // The order of these calls does not matter, because each one affects only its own
		 // config's scope.
		 warehouseDaoConfig.clearIdentityScope();
	}

	/**
	 * Each getter returns the single DAO built in the constructor. Repeated calls return the same
	 * instance, so state kept by a DAO, such as its identity scope, is shared by every caller
	 * using this session.
	 */
	public AdditionalWorkDao getAdditionalWorkDao() {
		return additionalWorkDao;
	}

	public CashRegisterDao getCashRegisterDao() {
		return cashRegisterDao;
	}

	public ConcessionContractorDao getConcessionContractorDao() {
		return concessionContractorDao;
	}

	public ConcessionDefDao getConcessionDefDao() {
		return concessionDefDao;
	}

	public ContractorDao getContractorDao() {
		return contractorDao;
	}

	public ContractorAddressDao getContractorAddressDao() {
		return contractorAddressDao;
	}

	public ContractorCategoryDao getContractorCategoryDao() {
		return contractorCategoryDao;
	}

	public ContractorStatusDao getContractorStatusDao() {
		return contractorStatusDao;
	}

	public CrashAppDao getCrashAppDao() {
		return crashAppDao;
	}

	public DefCurrencyDao getDefCurrencyDao() {
		return defCurrencyDao;
	}

	public DefDocumentDao getDefDocumentDao() {
		return defDocumentDao;
	}

	public DefVisitDao getDefVisitDao() {
		return defVisitDao;
	}

	public DefVisitTabDao getDefVisitTabDao() {
		return defVisitTabDao;
	}

	public DetailDao getDetailDao() {
		return detailDao;
	}

	public DetailBarcodeDao getDetailBarcodeDao() {
		return detailBarcodeDao;
	}

	public DetailCategoryDao getDetailCategoryDao() {
		return detailCategoryDao;
	}

	public DetailContractorDao getDetailContractorDao() {
		return detailContractorDao;
	}

	public DetailPictureDao getDetailPictureDao() {
		return detailPictureDao;
	}

	public DetailRetailChainDao getDetailRetailChainDao() {
		return detailRetailChainDao;
	}

	public DetailUnitDao getDetailUnitDao() {
		return detailUnitDao;
	}

	public DeviceDao getDeviceDao() {
		return deviceDao;
	}

	public DictionaryDao getDictionaryDao() {
		return dictionaryDao;
	}

	public DictionaryItemsDao getDictionaryItemsDao() {
		return dictionaryItemsDao;
	}

	public DocDetailDao getDocDetailDao() {
		return docDetailDao;
	}

	/**
	 * Once construction has succeeded, these getters never return null, since each field is final
	 * and assigned from a constructor call.
	 */
	public DocumentDao getDocumentDao() {
		return documentDao;
	}

	public EmpScheduleEventDao getEmpScheduleEventDao() {
		return empScheduleEventDao;
	}

	public EmpScheduleEventTypeDao getEmpScheduleEventTypeDao() {
		return empScheduleEventTypeDao;
	}

	public EventLogDao getEventLogDao() {
		return eventLogDao;
	}

	public FeatureDao getFeatureDao() {
		return featureDao;
	}

	public FeatureLinkDao getFeatureLinkDao() {
		return featureLinkDao;
	}

	public FeatureValueDao getFeatureValueDao() {
		return featureValueDao;
	}

	public MessageDao getMessageDao() {
		return messageDao;
	}

	public NoteDao getNoteDao() {
		return noteDao;
	}

	public PaymentTypeDao getPaymentTypeDao() {
		return paymentTypeDao;
	}

	public PersonDao getPersonDao() {
		return personDao;
	}

	public PictureCategoryDao getPictureCategoryDao() {
		return pictureCategoryDao;
	}

	public PictureDataDao getPictureDataDao() {
		return pictureDataDao;
	}

	public PoolDao getPoolDao() {
		return poolDao;
	}

	public PoolAnswerDao getPoolAnswerDao() {
		return poolAnswerDao;
	}

	public PoolAnswerQuestionDao getPoolAnswerQuestionDao() {
		return poolAnswerQuestionDao;
	}

	public PoolPools_ContractorCategoryContractorCategoriesDao getPoolPools_ContractorCategoryContractorCategoriesDao() {
		return poolPools_ContractorCategoryContractorCategoriesDao;
	}

	public PoolPools_RetailChainRetailChainsDao getPoolPools_RetailChainRetailChainsDao() {
		return poolPools_RetailChainRetailChainsDao;
	}

	public PoolQuestionDao getPoolQuestionDao() {
		return poolQuestionDao;
	}

	public PriceDetailDao getPriceDetailDao() {
		return priceDetailDao;
	}

	public PriceListDao getPriceListDao() {
		return priceListDao;
	}

	public PromotionDao getPromotionDao() {
		return promotionDao;
	}

	public PromotionDetailDao getPromotionDetailDao() {
		return promotionDetailDao;
	}

	public PromotionPromotions_ContractorContractorsDao getPromotionPromotions_ContractorContractorsDao() {
		return promotionPromotions_ContractorContractorsDao;
	}

	public ReadingInfoDao getReadingInfoDao() {
		return readingInfoDao;
	}

	public RemarkDao getRemarkDao() {
		return remarkDao;
	}

	public ReportFormatDao getReportFormatDao() {
		return reportFormatDao;
	}

	public RetailChainDao getRetailChainDao() {
		return retailChainDao;
	}

	public SalesPlanDao getSalesPlanDao() {
		return salesPlanDao;
	}

	public SalesPlanCategoryDao getSalesPlanCategoryDao() {
		return salesPlanCategoryDao;
	}

	/**
	 * Adding an entity means six matching edits: a config field, a DAO field, the clone-and-scope
	 * lines, the DAO construction, the registerDao call, the clear() line and a getter like this
	 * one.
	 */
	public SalesPlanCategorySalesPlanCategories_DetailDetailsDao getSalesPlanCategorySalesPlanCategories_DetailDetailsDao() {
		return salesPlanCategorySalesPlanCategories_DetailDetailsDao;
	}

	public SalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao getSalesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao() {
		return salesPlanIgnoredSalesPlans_ContractorIgnoredContractors2Dao;
	}

	public SalesPlan_ContractorDao getSalesPlan_ContractorDao() {
		return salesPlan_ContractorDao;
	}

	public SalesmanSettingObjectDao getSalesmanSettingObjectDao() {
		return salesmanSettingObjectDao;
	}

	public SalesmanSettingTabDao getSalesmanSettingTabDao() {
		return salesmanSettingTabDao;
	}

	public ShopAreaDao getShopAreaDao() {
		return shopAreaDao;
	}

	public TraceDao getTraceDao() {
		return traceDao;
	}

	public TraceContractorDao getTraceContractorDao() {
		return traceContractorDao;
	}

	public UnitDao getUnitDao() {
		return unitDao;
	}

	public UnitUnits_ContractorContractorsDao getUnitUnits_ContractorContractorsDao() {
		return unitUnits_ContractorContractorsDao;
	}

	public UserDao getUserDao() {
		return userDao;
	}

	public UserLoggedDao getUserLoggedDao() {
		return userLoggedDao;
	}

	public VehicleDao getVehicleDao() {
		return vehicleDao;
	}

	public VehicleTypeDao getVehicleTypeDao() {
		return vehicleTypeDao;
	}

	public VisitDao getVisitDao() {
		return visitDao;
	}

	/**
	 * Last getter. The class offers no way to replace a DAO or config after construction, so
	 * switching to another Database or another scope type means building a new DaoSession from the
	 * same map.
	 */
	public WarehouseDao getWarehouseDao() {
		return warehouseDao;
	}
}
