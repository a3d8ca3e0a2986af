/*
 * Fetches the sync definitions from the backend that the App flags select: Backendless first, then
 * Supabase, and otherwise the REST service built by ServiceBuilder. Each branch builds a
 * SyncDefinitionsData and hands it to a SyncDefinitionsDataSaveHelper bound to app.db().
 * Exceptions from any branch propagate out of execute, and the finally block runs on every path.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import com.backendless.Backendless;
import com.backendless.BackendlessUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.backendless.BackendlessUtil;
import pl.bridavik.zamawiaj24.backendless.model.DefDocument;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.LicenseData;
import pl.bridavik.zamawiaj24.services.rest.model.SyncDefinitionsData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.SyncDefinitionsDataSaveHelper;
import pl.bridavik.zamawiaj24.services.supabase.ShopDisplays;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Response;

public class SyncDefinitionsTask extends TaskProgressV2 {

    private final App app;
    private SupabaseDownloader supabaseDownloader;

    public SyncDefinitionsTask( App app) {
        this.app = app;
        this.supabaseDownloader = new SupabaseDownloader(app);
    }

    @Override
    protected void execute() throws Exception {
        try {
            // Backendless is tested before Supabase, so if both flags were set the Backendless
            // branch would run. The flags are read from App.instance() rather than from the
            // injected app.
            if(App.instance().isBackendless()) {
                SyncDefinitionsData data = new SyncDefinitionsData();
                // Every DefDocument the query returns is copied into a DefDocumentData, so the
                // data handed to the save helper holds only the REST model type.
                List<DefDocument> dDefDocuments = DefDocument.find(BackendlessUtil.getQueryBuilder(true));
                List<DefDocumentData> defDocumentsData = new ArrayList<>();
                for(DefDocument dDefDocument : dDefDocuments){
                    defDocumentsData.add(new DefDocumentData().copyFrom(dDefDocument));
                }
                data.setDefDocumentsData(defDocumentsData);
                LicenseData licenseData = new LicenseData();

                // License fields come from the properties of the main owner user. Each field is
                // set only when its key exists, and otherwise LicenseData keeps its own default. A
                // value of another type fails the cast with ClassCastException, which leaves
                // execute once the finally block has run.
                BackendlessUser backendlessUser = Backendless.UserService.findById(BackendlessUtil.getMainOwnerId());
                backendlessUser.getProperties();

                if(backendlessUser.getProperties().containsKey("licenseSyncDocuments")){
                    licenseData.setSyncDocuments((Boolean) backendlessUser.getProperties().get("licenseSyncDocuments"));
                }
                if(backendlessUser.getProperties().containsKey("licenseValidDate")){
                    licenseData.setLicenseValidDate((Date) backendlessUser.getProperties().get("licenseValidDate"));
                }
                data.setLicenseData(licenseData);
                SyncDefinitionsDataSaveHelper syncDefinitionsDataSaveHelper = new SyncDefinitionsDataSaveHelper(app.db());
                syncDefinitionsDataSaveHelper.saveInTx(data);
            } else if(App.instance().isSupabase()) {
                SyncDefinitionsData data = new SyncDefinitionsData();
                // Authentication is requested before any download. No return value is used, so the
                // downloader fills the data object passed in. The team, owner and member ids all
                // come from the logged-in user.
                supabaseDownloader.ensureAuthenticatedBlocking();
                String teamId = App.instance().getUserLogged().getTeam_id();
                String ownerId = App.instance().getUserLogged().getUser_id();
                String userId = App.instance().getUserLogged().getMember_id();
                supabaseDownloader.getDefinitionsBlocking(data, teamId, ownerId, userId);

                SyncDefinitionsDataSaveHelper syncDefinitionsDataSaveHelper = new SyncDefinitionsDataSaveHelper(app.db());
                // The catalog shop sync runs only after the save helper has returned without an
                // exception.
                syncDefinitionsDataSaveHelper.saveInTx(data);

                // Sync catalog shops/displays
                new ShopDisplays(app).syncCatalogBlocking();
            } else {
                // Retrofit's execute() performs the call synchronously. The response uses the pack
                // variant of SyncDefinitionsData, whose getData() supplies the object the save
                // helper takes.
                Response<pl.bridavik.zamawiaj24.services.rest.model.pack.SyncDefinitionsData> respons = ServiceBuilder
                        .createBridavikPROService(app)
                        .getSyncDefinitions(app.getUserLogged().getOid())
                        .execute();

                // A non-2xx HTTP status becomes an Exception carrying the response message.
                if (!respons.isSuccessful()) {
                    throw new Exception(respons.message());
                }
                pl.bridavik.zamawiaj24.services.rest.model.pack.SyncDefinitionsData data = respons.body();
                // A null body or an error code other than SUCCESS ends the task normally with
                // nothing saved.
                if(data != null && data.getErrorCode() == ErrorsREST.SUCCESS) {
                    SyncDefinitionsDataSaveHelper syncDefinitionsDataSaveHelper = new SyncDefinitionsDataSaveHelper(app.db());
                    syncDefinitionsDataSaveHelper.saveInTx(data.getData());
                }
            }
        } finally {
            // Runs after every branch, including when one throws.
            app.db().clear();
        }
    }
}
