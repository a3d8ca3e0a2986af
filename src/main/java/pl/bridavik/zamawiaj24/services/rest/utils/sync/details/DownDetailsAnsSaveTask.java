/*
 * Replaces the local product catalogue with data fetched page by page, either from Backendless or
 * from the REST service, depending on App.isBackendless. The catalogue covers products, units,
 * categories, currencies, price lists, barcodes, feature values, prices, and contractor and
 * retail-chain links. All pages are written inside one SQLite transaction. The first page triggers
 * beforeSave, which wipes the tables and inserts reference data, and each page then goes through
 * saveDatas. When the last page is detected, afterSave removes unused pictures and the transaction
 * is marked successful. An exception on any page skips that mark, so endTransaction rolls
 * everything back and the previous catalogue stays.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.details;

import android.util.Log;

import com.backendless.persistence.DataQueryBuilder;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.function.BiConsumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.backendless.model.Currency;
import pl.bridavik.zamawiaj24.backendless.model.Detail;
import pl.bridavik.zamawiaj24.backendless.model.DetailCategory;
import pl.bridavik.zamawiaj24.backendless.model.Unit;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefCurrency;
import pl.bridavik.zamawiaj24.greendao.model.DetailBarcode;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChain;
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChainDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValueDao;
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;
import pl.bridavik.zamawiaj24.greendao.model.PriceList;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DetailContractorData;
import pl.bridavik.zamawiaj24.services.rest.model.DetailsAndPricesData;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityCreatorInstance;
import pl.bridavik.zamawiaj24.services.rest.utils.EntityData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Const;

import retrofit2.Call;
import retrofit2.Response;

public class DownDetailsAnsSaveTask extends TaskProgressV2 {

    /**
     * Indices of the steps in mProgressHelper, in the order they are added with addStep in
     * execute.
     */
    private static final int PH_DOWNLOADING = 0;
    private static final int PH_PROCESS_DATA = 1;
    private static final int PH_SAVING_INFO = 2;
    private static final int PH_SAVING_DETAILS = 3;
    private static final int PH_SAVING_DETAIL_UNITS = 4;
    private static final int PH_END_TRANSACTION = 5;

    private final App app;
    private DaoSession db;

    private ProgressHelper mProgressHelper;

    public DownDetailsAnsSaveTask(App app) {
        this.app = app;
        db = app.db();
    }

    @Override
    protected void execute() throws Exception {

        mProgressHelper = new ProgressHelper.Builder()
                .addStep(1, 100) // pobieranie danych
                .addStep(2, 2)
                .addStep(1, 2)
                .addStep(3, 1)
                .addStep(2, 1)
                .addStep(1, 1)
                .build();

        setProgress(app.getString(R.string.downloadingDetails), mProgressHelper.calcProgressInt(PH_DOWNLOADING, 50));

        DetailsAndPricesPackData pack;
        BridavikPROService service = null;
        if (!App.instance().isBackendless()) {
            service = ServiceBuilder.createService(app, BridavikPROService.class);
        }
        // Holds the first product Oid of the previous page; -1 matches no real product on the
        // first pass. If a page starts with the same Oid as the one before it, the same page came
        // back again, and the loop stops without saving it.
        Long firstDetailOid = new Long(-1);
        // Pages are 1-based inclusive ranges. With a page size of 50 the requests cover 1..50,
        // then 51..100, and so on.
        int pagerTo = 1;
        int pagerFrom = pagerTo;
        pagerTo = pagerFrom + Const.GET_PAGER_DETAIL() - 1;
        boolean noMoreData = false;

        // A single transaction spans every page, so a partly downloaded catalogue is never
        // committed.
        db.getDatabase().beginTransaction();
        try {
            DetailsAndPricesData data;
            do { // pętla po stronach danych

                // backendless
                if (App.instance().isBackendless()) {
                    data = new DetailsAndPricesData();
                    // Units, currencies, categories and the price list are fetched only together
                    // with the first page.
                    if (pagerFrom == 1) {
                        getInitDataFromBackendless(data);
                    }

                    DataQueryBuilder builder = BackendlessUtil.getQueryBuilder();
                    builder.setPageSize(Const.GET_PAGER_DETAIL());
                    // Backendless offsets are zero-based, so the second page of 50 starts at
                    // offset 50.
                    builder.setOffset(pagerFrom - 1);

                    List<Detail> details = Detail.find(builder);
                    List<DetailsAndPricesData.DetailData> detailDatas = new ArrayList<>();
                    List<DetailsAndPricesData.DetailUnitData> detailUnitDatas = new ArrayList<>();
                    for (Detail src : details) {
                        DetailsAndPricesData.DetailData det = new DetailsAndPricesData.DetailData().copyFrom(src);
                        detailDatas.add(det);
                        // A unit conversion is produced only when both the multipack unit Oid and
                        // the multipack quantity are present and positive.
                        if (src.getMultipackUnitOid() != null && src.getMultipackUnitOid() > 0) {
                            if (src.getMultipackQuantity() != null && src.getMultipackQuantity() > 0) {
                                detailUnitDatas.add(new DetailsAndPricesData.DetailUnitData().copyFrom(src));
                            }
                        }
                    }
                    data.setDetailsData(detailDatas);
                    data.setDetailUnitsData(detailUnitDatas);

                } else {
                    Call<DetailsAndPricesPackData> call = service.getDetailsAndPrices(app.getUserLogged().getOid(), new PagedData(pagerFrom, pagerTo));
                    Response<DetailsAndPricesPackData> response = call.execute();

                    if (!response.isSuccessful())
                        throw new Exception(response.message() == null ? "error ???" : response.message());

                    Log.e(TAG, "Przetwarzam dane");
                    setProgress(app.getString(R.string.processingData), mProgressHelper.calcProgressInt(PH_PROCESS_DATA, 0.5f));

                    pack = response.body();
                    if (pack == null) throw new Exception("error #0");
                    if (pack.getErrorCode() != ErrorsREST.SUCCESS) throw new ServerException(pack.getMessage(), pack.getErrorCode());

                    data = pack.getData();
                }
                if (data != null) {

                    // The wipe and the reference-data insert run once, before the first page's
                    // products are saved. Running them later would delete products already saved
                    // from earlier pages.
                    if (pagerFrom == 1) beforeSave(data);

                    if (data.getDetails() != null && data.getDetails().size() > 0) {
                        DetailsAndPricesData.DetailData detailData = data.getDetails().get(0);
                        if (detailData.Oid.equals(firstDetailOid)) {// porównanie
                            noMoreData = true;
                        }
                        firstDetailOid = new Long(detailData.Oid.longValue());
                    }
                    if (!noMoreData) {
                        saveDatas(pagerFrom, data);
                    }
                }
                // Advances to the next range whether or not this page was saved.
                pagerFrom = pagerTo + 1;
                pagerTo = pagerFrom + Const.GET_PAGER_DETAIL() - 1;

                if (!noMoreData) {
                    // An empty page, a missing page or a page shorter than the page size is
                    // treated as the last one. For example, 37 items with a page size of 50 stop
                    // the loop, while exactly 50 items request another page.
                    if (data == null || data.getDetails() == null || data.getDetails().size() == 0) {
                        noMoreData = true;
                    } else if (data.getDetails().size() != Const.GET_PAGER_DETAIL()) {
                        noMoreData = true;
                    }
                }
                // Commit path: pictures are cleaned up, then the transaction is marked successful.
                // db.clear then empties the DAO session's entity cache of the objects it holds.
                if (noMoreData) {
                    setProgress(app.getString(R.string.processingData), mProgressHelper.calcProgressInt(PH_END_TRANSACTION, 1));
                    afterSave();
                    db.getDatabase().setTransactionSuccessful();
                    db.clear();
                }
            } while (!noMoreData);
        } finally {
            // Commits only if setTransactionSuccessful was reached; otherwise it rolls back.
            db.getDatabase().endTransaction();
        }
    }

    /**
     * Builds the reference data that the REST service would send with the first page. It fills
     * units, currencies and categories from Backendless and adds one synthesized price list with
     * Oid 1. The price list's currency is the Oid of the last currency returned, or 0 when there
     * are none.
     */
    private void getInitDataFromBackendless(DetailsAndPricesData data) {

        DataQueryBuilder builder = BackendlessUtil.getQueryBuilder(true);
        List<Unit> units = Unit.find(builder);
        List<DetailsAndPricesData.UnitData> unitDatas = new ArrayList<>();
        for (Unit src : units) {
            unitDatas.add(new DetailsAndPricesData.UnitData().copyFrom(src));
        }
        data.setUnitsData(unitDatas);


        Integer currencyOid = 0;
        List<Currency> currs = Currency.find(builder);
        List<DetailsAndPricesData.DefCurrencyData> defCurrencyDatas = new ArrayList<>();
        for (Currency src : currs) {
            defCurrencyDatas.add(new DetailsAndPricesData.DefCurrencyData().copyFrom(src));
            currencyOid = src.getOid();
        }
        data.setDefCurrencyData(defCurrencyDatas);


        List<DetailCategory> cats = DetailCategory.find(BackendlessUtil.getQueryBuilder());
        List<DetailsAndPricesData.DetailCategoryData> categoryDatas = new ArrayList<>();
        for (DetailCategory src : cats) {
            categoryDatas.add(new DetailsAndPricesData.DetailCategoryData().copyFrom(src));
        }
        data.setDetailCategoriesData(categoryDatas);

        List<DetailsAndPricesData.PriceListData> priceListDatas = new ArrayList<>();
        DetailsAndPricesData.PriceListData priceListData = new DetailsAndPricesData.PriceListData();
        priceListData.Currency = (long) currencyOid.intValue();
        priceListData.Oid = 1L;
        priceListData.Name = "Cennik";
        priceListData.No = 1;
        priceListData.PriceType_2 = 0;
        priceListDatas.add(priceListData);
        data.setPriceLists(priceListDatas);
    }

    /**
     * Deletes only those feature values that are tied to a product; feature values with a null
     * DetailOid survive. Every other catalogue table is cleared completely before this page's
     * reference lists are inserted.
     */
    private void beforeSave(DetailsAndPricesData data) throws Exception {
        for (FeatureValue value :
                db.getFeatureValueDao().queryBuilder().where(FeatureValueDao.Properties.DetailOid.isNotNull()).list()) {
            db.delete(value);
        }
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.Unit.class);
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.DetailCategory.class);
        db.deleteAll(DetailBarcode.class);
        db.deleteAll(PriceList.class);
        db.deleteAll(pl.bridavik.zamawiaj24.greendao.model.Detail.class);
        db.deleteAll(DetailUnit.class);
        db.deleteAll(DefCurrency.class);
        db.deleteAll(PriceDetail.class);
        db.deleteAll(DetailContractor.class);
        db.deleteAll(DetailRetailChain.class);

        insert(data.getDefCurrencyData(), DefCurrency::new, db.getDefCurrencyDao());
        insert(data.getUnitsData(), pl.bridavik.zamawiaj24.greendao.model.Unit::new, db.getUnitDao());
        insert(data.getDetailBarcodeData(), DetailBarcode::new, db.getDetailBarcodeDao());
        insert(data.getDetailCategoriesData(), pl.bridavik.zamawiaj24.greendao.model.DetailCategory::new, db.getDetailCategoryDao());
        insert(data.getPriceLists(), PriceList::new, db.getPriceListDao());
        insert(data.getFeatureValuesData(), FeatureValue::new, db.getFeatureValueDao());
    }

    /**
     * For each product of the page, inserts the product and then its prices, pictures, contractor
     * links and retail-chain links, followed by the page's unit conversions.
     */
    private void saveDatas(int pagerFrom, DetailsAndPricesData data) throws Exception {

        setProgress(app.getString(R.string.savingDataDetails), mProgressHelper.calcProgressInt(PH_SAVING_INFO, 1));

        if (data.getDetails() != null) mProgressHelper.setLenght(PH_SAVING_DETAILS, data.getDetails().size());

        DetailDao detailDao = db.getDetailDao();
        task(data.getDetails(), pl.bridavik.zamawiaj24.greendao.model.Detail::new, (det, detailData) -> {
                    detailDao.insert(det);
                    // The Oid is read back after the insert, and the page's prices, contractors
                    // and retail chains are linked to that key.
                    long newOid = det.getOid();

                    insert(detailData.Prices, () -> {
                        PriceDetail priceDetail = new PriceDetail();
                        priceDetail.setDetailOid(newOid);
                        return priceDetail;
                    }, db.getPriceDetailDao());

                    DetailPictureUtil.updateImages(db, det, detailData.DetailPictures);

                    // Explicit contractor entries with quantities take precedence. The plain
                    // contractor GUID list is used only when those entries are empty, and it gets
                    // quantity 0.
                    if (!ListUtils.isNullOrEmpty(detailData.DetailContractors)) {
                        DetailContractorDao contractorDao = db.getDetailContractorDao();
                        for (DetailContractorData src : detailData.DetailContractors) {
                            contractorDao.insert(new DetailContractor(null, det.getOid(), src.ContractorGUID, Double.valueOf(src.Quantity)));
                        }
                    } else if (!ListUtils.isNullOrEmpty(detailData.ContractorGuids)) {
                        DetailContractorDao contractorDao = db.getDetailContractorDao();
                        for (String src : detailData.ContractorGuids) {
                            contractorDao.insert(new DetailContractor(null, det.getOid(), src, Double.valueOf(0)));
                        }
                    }

                    if (!ListUtils.isNullOrEmpty(detailData.RetailChainOids)) {
                        DetailRetailChainDao retailChainDao = db.getDetailRetailChainDao();
                        for (Long src : detailData.RetailChainOids) {
                            retailChainDao.insert(new DetailRetailChain(null, det.getOid(), src));
                        }
                    }
                },
                (i, total) -> {
                    // Counters are shifted by pagerFrom - 1 so they run across pages. For the
                    // second page of 50, item 1 shows as 51 of 100.
                    this.setProgress(
                            app.getString(R.string.savingDetails__, i + pagerFrom - 1, total + pagerFrom - 1),
                            mProgressHelper.calcProgressInt(PH_SAVING_DETAILS, i)
                    );
                });
        if (data.getDetailUnitsData() != null) {
            mProgressHelper.setLenght(PH_SAVING_DETAIL_UNITS, data.getDetailUnitsData().size());
        }

        // Passes a null message, so only the progress value changes while saving unit conversions.
        insert(data.getDetailUnitsData(), DetailUnit::new, db.getDetailUnitDao(),
                (i, total) -> setProgress(null, mProgressHelper.calcProgressInt(PH_SAVING_DETAIL_UNITS, i)));

        Log.e(TAG, "ZAKOŃCZENIE TRANSAKCJI");
    }

    private void afterSave() throws Exception {
        // usuwam nieużywane obrazki
        DetailPictureUtil.deleteNotUsedPictures(db);
    }

    /**
     * Same as the four-argument insert, without progress reporting.
     */
    private <T> void insert(List<? extends EntityData<T>> dataList, EntityCreatorInstance<T> creator, AbstractDao<T, ?> dao) {
        insert(dataList, creator, dao, null);
    }

    private <T> void insert(List<? extends EntityData<T>> dataList, EntityCreatorInstance<T> creator, AbstractDao<T, ?> dao, BiConsumer<Integer, Integer> progressCallBack) {
        task(dataList, creator, (t, data) -> {
            dao.insert(t);
            return;
        }, progressCallBack);
    }

    /**
     * Does nothing for a null or empty list. For each element it creates a fresh entity, copies
     * the data into it and hands both to the task. Progress callbacks are throttled to about one
     * per percent of the list.
     */
    private <T, U extends EntityData<T>> void task(List<U> data, EntityCreatorInstance<T> creator, BiConsumer<T, U> task, BiConsumer<Integer, Integer> progressCallBack) {

        if (data == null || data.isEmpty()) return;

        int listSize = data.size();
        // postęp zgłaszany co ok. 1% elementów
        int progresspercent = (int) Math.ceil(listSize / 100f);

        int tmpCount = 0;
        for (U entityData : data) {
            T t = creator.newInstance();
            entityData.copyTo(t);
            task.accept(t, entityData);
            if (progressCallBack != null) {
                // The remainder is taken on the count before incrementing, and the callback
                // receives the count after it. With an interval of 3, the reported values are 1,
                // 4, 7 and so on.
                if (tmpCount++ % progresspercent == 0) progressCallBack.accept(tmpCount, listSize);
            }
        }
    }

    /**
     * Request body for the REST call, carrying an inclusive 1-based From..To range of products.
     */
    public static class PagedData {
        public PagedData(int from, int to) {
            this.From = from;
            this.To = to;
        }

        int From;
        int To;
    }
}
