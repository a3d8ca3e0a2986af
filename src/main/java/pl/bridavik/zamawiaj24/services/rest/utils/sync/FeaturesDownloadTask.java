/*
 * Downloads features and feature links for the logged-in user and replaces the local Feature and
 * FeatureLink tables. execute builds a four-step ProgressHelper and keeps it in a field so the
 * save methods can set per-item lengths. It makes a blocking Retrofit call and turns an HTTP
 * failure into an OnlyMessageException with localized text. progressData ignores a null body and
 * stores the server message. It rejects an error code, then saves features before links inside one
 * transaction, because links look up their Feature rows by oid. The DAO session cache is cleared
 * afterwards whether or not the save succeeded.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.database.SQLException;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao;
import pl.bridavik.zamawiaj24.greendao.model.Dictionary;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryDao;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItems;
import pl.bridavik.zamawiaj24.greendao.model.DictionaryItemsDao;
import pl.bridavik.zamawiaj24.greendao.model.Feature;
import pl.bridavik.zamawiaj24.greendao.model.FeatureDao;
import pl.bridavik.zamawiaj24.greendao.model.FeatureLink;
import pl.bridavik.zamawiaj24.greendao.model.FeatureLinkDao;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DictionaryData;
import pl.bridavik.zamawiaj24.services.rest.model.FeatureData;
import pl.bridavik.zamawiaj24.services.rest.model.SyncModel.FeatureSyncData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.FeaturePackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

/**
 * Pobieranie danych cech + linków do cech z serwera
 */
@Deprecated
public class FeaturesDownloadTask extends TaskProgressV2 {
    private final App app;
    /**
     * Assigned in execute and read by SaveFeatures and SaveFeatureLinks, so those methods depend
     * on execute having built it first.
     */
    private ProgressHelper progressHelper;

    private static final int PH_CONN = 0; // pobieranie z serwera
    /**
     * Reported once when the transaction starts, before the per-item feature and link phases.
     */
    private static final int PH_SAVE_1 = 1;
    private static final int PH_SAVE_FEATURES = 2; // zapisywanie cech
    private static final int PH_SAVE_FEATURE_LINKS = 3; // zapisywanie linków do cech


    public FeaturesDownloadTask(App app){
        this.app = app;
    }



    @Override
    protected void execute() throws Exception {
        if(app.isBackendless()) return;

        progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1f) // PH_CONN
                .addStep(1f, 1f)   // PH_SAVE_1
                .addStep(1f, 1f)   // PH_SAVE_FEATURES
                .addStep(0.5f, 1f)   // PH_SAVE_FEATURE_LINKS
                .build();

        // Shows partial progress within the connection step before the request blocks.
        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));
        Response<FeaturePackData> features = ServiceBuilder.createBridavikPROService(app)
                .getFeatures(app.getUserLogged().getOid())
                .execute();
        if(!features.isSuccessful()){
            // The HTTP status message is wrapped in the localized errServerConnection_ text, so
            // the user sees only that message.
            throw new OnlyMessageException(app.getString(R.string.errServerConnection_, Common.valNotNull(features.message())));
        }
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_CONN, 1f));
        progressData(features.body());

    }

    private void progressData(FeaturePackData data) throws SQLException, ServerException {
        // A null body ends the task quietly with the tables untouched and no error.
        if(data == null) return;

        // Kept in the inherited message field before the error check, so the server's text is
        // available on success and on failure.
        this.message = data.getMessage();


        if(data.getErrorCode() != ErrorsREST.SUCCESS ) throw new ServerException(message, data.getErrorCode());
        DaoSession daoSession = App.instance().db();
        // A reply without a data section leaves both tables as they were.
        if(data.getData() == null) return;
        daoSession.getDatabase().beginTransaction();

        List<FeatureData.FeatureLinkData> featureLinks = data.getData().Links;
        List<FeatureData> features = data.getData().Features;
        try{
            setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_1, 1f));
            // Features must be written first; SaveFeatureLinks resolves each link's feature by oid
            // against the rows saved here.
            SaveFeatures(daoSession, features);
            SaveFeatureLinks(daoSession, featureLinks);
            daoSession.getDatabase().setTransactionSuccessful();
        }finally {
            daoSession.getDatabase().endTransaction();
            // Clearing the session drops cached entities, so later reads load fresh rows, both
            // after a commit and after a rollback.
            daoSession.clear();
        }
    }

    private void SaveFeatureLinks(DaoSession daoSession, List<FeatureData.FeatureLinkData> featureLinks) {
        // Because the table is emptied first, the oid lookup below finds a row only when the same
        // oid appeared earlier in this list; that row is then overwritten by insertOrReplace.
        daoSession.deleteAll(FeatureLink.class);
        if(featureLinks == null || featureLinks.isEmpty()) return;
        int count = featureLinks.size(), i = 0;
        progressHelper.setLenght(PH_SAVE_FEATURE_LINKS, count);
        for(FeatureData.FeatureLinkData featureLinkData : featureLinks){
            // The counter advances before the null check, so null entries still count; with 3
            // entries the text gets 1, 2, 3 of 3.
            setProgress(app.getString(R.string.savingFeatures__, ++i, count), progressHelper.calcProgressInt(PH_SAVE_FEATURE_LINKS, 0));
            if(featureLinkData == null) continue;
            FeatureLink featureLink = daoSession.getFeatureLinkDao().queryBuilder()
                    .where(FeatureLinkDao.Properties.Oid.eq(featureLinkData.getOid()))
                    .limit(1).unique();
            if(featureLink == null) featureLink = new FeatureLink();
            featureLinkData.copyTo(featureLink);

            // Referenced ids are cast to long; an id below 1, or one with no matching row, leaves
            // that relation setter uncalled and keeps whatever copyTo set.
            Feature feature = GetFeatureFromOid(daoSession, (long) featureLinkData.getFeature());
            DefDocument d = GetDefDocumentFromOid(daoSession, (long) featureLinkData.getDefDocument());
            DefDocument dp = GetDefDocumentFromOid(daoSession, (long) featureLinkData.getDefDocumentPosition());

            if(feature != null) featureLink.setFeature(feature);
            if(d != null) featureLink.setDefDocument(d);
            if(dp != null) featureLink.setDefDocumentPosition(dp);

            daoSession.insertOrReplace(featureLink);


        }

    }

    private DefDocument GetDefDocumentFromOid(DaoSession daoSession, Long oid) {
        // Ids below 1 mean "no reference" and return null without querying; for example 0 skips
        // the lookup.
        if(oid < 1) return null;
        return daoSession.getDefDocumentDao().queryBuilder().where(DefDocumentDao.Properties.Oid.eq(oid)).limit(1).unique();
    }

    private Feature GetFeatureFromOid(DaoSession daoSession, Long oid) {
        if(oid < 1) return null;
        return daoSession.getFeatureDao().queryBuilder().where(FeatureDao.Properties.Oid.eq(oid)).limit(1).unique();
    }

    private void SaveFeatures(DaoSession daoSession, List<FeatureData> featureDatas) {
        // Full replace: features absent from the reply are removed; a duplicate oid later in the
        // list overwrites the earlier one.
        daoSession.deleteAll(Feature.class);
        if(featureDatas == null || featureDatas.isEmpty()) return;
        int count = featureDatas.size(), i = 0;
        progressHelper.setLenght(PH_SAVE_FEATURES, count);
        for(FeatureData featureData : featureDatas){
            setProgress(app.getString(R.string.savingFeatures__, ++i, count), progressHelper.calcProgressInt(PH_SAVE_FEATURES, 0f));
            // A null entry is skipped, but the counter above has already advanced for it.
            if(featureData == null) continue;
            Feature feature = daoSession.getFeatureDao().queryBuilder()
                    .where(FeatureDao.Properties.Oid.eq(featureData.getOid()))
                    .limit(1).unique();
            if(feature == null) feature = new Feature();
            featureData.copyTo(feature);
            daoSession.insertOrReplace(feature);
        }
    }


    @Deprecated
    private Dictionary SaveDictionary(DaoSession daoSession, DictionaryData dictionaryData) {
        if(dictionaryData == null) return null;
        Dictionary dictionary = daoSession.getDictionaryDao().queryBuilder()
                .where(DictionaryDao.Properties.Oid.eq(dictionaryData.getOid()))
                .limit(1).unique();
        if(dictionary == null) dictionary = new Dictionary();
        dictionaryData.copyTo(dictionary);
        this.SaveDictionaryItems(daoSession, dictionary, dictionaryData.getItems());
        daoSession.insertOrReplace(dictionary);

        return dictionary;
    }

    /**
     * Zapis/nadpisanie pozycji ze słowników
     * @param dictionaryItemsData Dane z serwer
     */
    @Deprecated
    private void SaveDictionaryItems(DaoSession daoSession, Dictionary dictionary, List<DictionaryData.DictionaryItemData> dictionaryItemsData) {
        if(dictionaryItemsData == null || dictionaryItemsData.isEmpty()) return;
        for(DictionaryData.DictionaryItemData itemData: dictionaryItemsData){
            if(itemData == null) continue;
            DictionaryItems dictionaryItems = daoSession.getDictionaryItemsDao().queryBuilder()
                    .where(DictionaryItemsDao.Properties.Oid.eq(itemData.getOid()))
                    .limit(1).unique();
            if(dictionaryItems == null) dictionaryItems = new DictionaryItems();
            itemData.copyTo(dictionaryItems);
            // Ties each item to its parent through the oid that copyTo placed on the dictionary.
            dictionaryItems.setDictionaryOid(dictionary.getOid());
            daoSession.insertOrReplace(dictionaryItems);
        }
    }
}
