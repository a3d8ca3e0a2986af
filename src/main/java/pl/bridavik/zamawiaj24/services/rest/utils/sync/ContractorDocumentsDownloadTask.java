/*
 * Fetches a contractor's history documents from the REST service, starting at a given date, and
 * keeps them in memory for the caller. execute checks backendless mode, requests the pack
 * synchronously and hands the body to progressData. progressData turns a server error code into a
 * ServerException and otherwise stores the list inside a database transaction. Progress is
 * reported through ProgressHelper steps indexed by the PH_ constants.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.database.SQLException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;
import pl.bridavik.zamawiaj24.services.rest.model.pack.ContractorDocumentsPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Response;

public class ContractorDocumentsDownloadTask extends TaskProgressV2 {

    /**
     * Created at the start of execute; progressData and SaveDocuments use it and need it set
     * first.
     */
    private ProgressHelper                  progressHelper;
    
    private List<DocumentExtended>          documents;
    
    private String      dateFrom;
    private final App   app;
    
    private String      contractorGuid;

    private static final int PH_CONN                = 0;
    private static final int PH_SAVE_1              = 1;
    private static final int PH_SAVE_DOCUMENTS      = 2;
    
    public ContractorDocumentsDownloadTask(App app, Date dateFrom, String contractorGuid) {
        DateFormat sdf          = new SimpleDateFormat("yyyMMdd", Locale.getDefault());
        this.app                = app;
        // The date is turned into a digit string once, here, and sent as text in the request.
        this.dateFrom           = sdf.format(dateFrom);
        this.contractorGuid     = contractorGuid;
    }

    @Override
    protected void execute() throws Exception {
        if (app.isBackendless()) {
            return;
        }
        
        progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1.0f)
                .addStep(1.0f, 1.0f)
                .addStep(1.0f, 1.0f)
                .build();
        
        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));
        Response<ContractorDocumentsPackData> resp = ServiceBuilder.createBridavikPROService(app)
                .getContractorsHistoryDocuments(contractorGuid, dateFrom).execute();

        // Only an HTTP-level failure becomes an OnlyMessageException with a localized connection
        // error; application-level errors are checked in progressData.
        if (resp.isSuccessful()) {
            setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_CONN, 1.0f));
            progressData(resp.body());
        }
        else {
            throw new OnlyMessageException(app.getString(R.string.errServerConnection_, Common.valNotNull(resp.message())));
        }
    }
    
    private void progressData(ContractorDocumentsPackData data) throws SQLException, ServerException {
        // A null body ends the task quietly, leaving documents and message unchanged.
        if (data == null)
            return;
        
        message     = data.getMessage();
        
        // SUCCESS is -1, so any other code becomes a ServerException carrying the server's
        // message. For example, UNKNOW_ERROR (100) does.
        if (data.getErrorCode() != ErrorsREST.SUCCESS) {
            throw new ServerException(message, data.getErrorCode());
        }
        
        DaoSession session = App.instance().db();
        session.getDatabase().beginTransaction();
        // This branch returns before the try block, so it must end the transaction itself.
        if (data.getData() == null) {
            session.getDatabase().endTransaction();
            return;
        }
        List<DocumentExtended> documents = (List) data.getData();

        try {
            setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_1, 1.0f));
            this.documents = documents;
            // The transaction is marked successful only after the list is stored. session.clear()
            // then empties the greenDAO session's cached entities.
            session.getDatabase().setTransactionSuccessful();
        } finally {
            session.getDatabase().endTransaction();
            session.clear();
        }
        
        
    }
    
    private void SaveDocuments(DaoSession session, List<DocumentExtended> documents) {
        setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0.0f));
        
        if (documents != null && !documents.isEmpty()) {
            int counter = 0;
            int len     = documents.size();
            
            progressHelper.setLenght(PH_SAVE_DOCUMENTS, len);
            
            for (DocumentExtended document : documents) {
                setProgress(app.getString(R.string.savingDocuments__, ++counter, len), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0.0f));
            }
        }
    }

    /**
     * Returns null until an execute has received SUCCESS with non-null data.
     */
    public List<DocumentExtended> GetDocuments() {  
        return documents;
    }
}
