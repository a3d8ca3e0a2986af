/*
 * Downloads the document definitions for the logged-in user from the REST service and replaces
 * every local DefDocument row with them. execute does nothing when the app is backendless;
 * otherwise it reports progress in two phases, makes a blocking Retrofit call and passes the body
 * to progressData. progressData checks the server's own error code, then rewrites the table inside
 * one database transaction.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import java.util.ArrayList;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.DefDocumentsData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Response;

public class DownDefDocumentTask extends TaskProgressV2 {

    private final App app;
    /**
     * Phase indices for ProgressHelper; they follow the order of the addStep calls below, so 0 is
     * the download step and 1 is the save step.
     */
    private static final int PH_DONWLOADING = 0;
    private static final int PH_SAVING = 1;

    public DownDefDocumentTask(App app) {
        this.app = app;
    }

    @Override
    protected void execute() throws Exception {
        if(app.isBackendless()) return;
        final ProgressHelper progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1f) // PH_DONWLOADING
                .addStep(1f, 1f)   // PH_SAVING
                .build();

        setProgress(app.getString(R.string.downloadingDefDocument), progressHelper.calcProgressInt(PH_DONWLOADING, 0.5f));
        // Retrofit's execute() runs the request synchronously, so this blocks the thread running
        // the task until the server answers.
        Response<DefDocumentsData> response= ServiceBuilder.createService(app, BridavikPROService.class)
                .getDefDocuments(app.getUserLogged().getOid())
                .execute();
        if(!response.isSuccessful()){
            // A non-2xx HTTP status aborts the task; a null status message is replaced by "???" so
            // the exception always carries text.
            throw new Exception(response.message() == null?"???":response.message());
        }
        setProgress(app.getString(R.string.saveingDefDocuments), progressHelper.calcProgressInt(PH_SAVING, 0.5f));
        progressData(response.body());
    }

    private void progressData(DefDocumentsData data) throws Exception {
        // An HTTP success can still carry an application error, which is raised as ServerException
        // before the database is touched.
        if(data.getErrorCode() != ErrorsREST.SUCCESS ) throw new ServerException(data.getMessage(), data.getErrorCode());
        DaoSession daoSession = app.db();
        // Delete and inserts share one transaction: if any insert throws, endTransaction runs
        // without setTransactionSuccessful, rolls back, and the old rows stay.
        daoSession.getDatabase().beginTransaction();
        try{
            // The table is fully replaced, so definitions the server no longer returns are dropped
            // locally.
            daoSession.deleteAll(DefDocument.class);
            ArrayList<DefDocumentData> documentsData = data.getData();
            for(DefDocumentData defDocumentData : documentsData ){
                DefDocument defDocument = new DefDocument();
                defDocumentData.copyTo(defDocument);
                daoSession.insert(defDocument);
            }
            daoSession.getDatabase().setTransactionSuccessful();
        }finally {
            daoSession.getDatabase().endTransaction();
        }
    }
}
