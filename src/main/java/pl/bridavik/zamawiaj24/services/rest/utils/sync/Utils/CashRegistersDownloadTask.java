/*
 * Downloads cash-register balances for the logged-in user from the REST service and keeps them in
 * memory, without writing them to the local database. execute reports progress, calls the service
 * synchronously and passes the response body to progressData, which checks the envelope and stores
 * the list. GetCashBalance can only return data after execute has finished.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.Utils;

import android.database.SQLException;

import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import retrofit2.Call;
import retrofit2.Response;

public class CashRegistersDownloadTask extends TaskProgressV2 {

	public static class CashBalanceData {
		public long Oid;
		public String Symbol;
		public String Warehouse;
		public Double Balance;
		public String ExternalID;
	}

	public static class MyData extends PackData<List<CashBalanceData>> {}

	/**
	 * Stays null when the body is null, when the envelope carries no data, or when any error is
	 * thrown before progressData finishes.
	 */
	private List<CashBalanceData> documents;

	public CashRegistersDownloadTask(App app) {
		this.app = app;
	}

	private static final int PH_CONN = 0;
	private static final int PH_SAVE_1 = 1;
	private static final int PH_SAVE_DOCUMENTS = 2;
	private final App app;
	private ProgressHelper progressHelper;

	@Override
	protected void execute() throws Exception {
		// Three weighted steps (connect, first save, documents); the PH_* constants below index
		// them in this order.
		progressHelper = new ProgressHelper.Builder()
				.addStep(.5f, 1)
				.addStep(1, 1)
				.addStep(1, 1)
				.build();

		setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(PH_CONN, 0.3f));

		Call<MyData> call;
		Response<MyData> response;

		BridavikPROService service = ServiceBuilder.createBridavikPROService(this.app);
		call = service.getCashBalance(app.getUserLogged().getOid());
		response = call.execute();
		// A non-2xx HTTP status ends the task with a message-only exception; a null HTTP message
		// is passed through Common.valNotNull before it is formatted into the text.
		if (!response.isSuccessful())
			throw new OnlyMessageException(app.getString(R.string.errServerConnection_, Common.valNotNull(response.message())));

		setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_CONN, 1));

		progressData(response.body());
	}

	/**
	 * Checks the envelope in a fixed order: a null body returns quietly, a non-SUCCESS error code
	 * throws ServerException, and null data returns quietly. In each of these cases documents is
	 * left unset. The message is copied into the inherited field before the error check, so it is
	 * also available when the call fails.
	 */
	private void progressData(MyData data) throws SQLException, ServerException {
		if (data == null) return;

		message = data.getMessage();

		if (data.getErrorCode() != ErrorsREST.SUCCESS) throw new ServerException(message, data.getErrorCode());

		if (data.getData() == null) return;

		List<CashBalanceData> documents = (List<CashBalanceData>) data.getData();

		setProgress(app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_1, 1));

		this.documents = documents;
	}

	private void SaveDocuments(DaoSession db, List<DocumentExtended> documentExtendList) {
		setProgress(this.app.getString(R.string.savingContractors), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0));

		if (documentExtendList != null && !documentExtendList.isEmpty()) {
			int listSize = documentExtendList.size();
			progressHelper.setLenght(PH_SAVE_DOCUMENTS, listSize);
			int count = 0;
			for (DocumentExtended documentExtended : documentExtendList) {
				setProgress(this.app.getString(R.string.savingDocuments__, ++count, listSize), progressHelper.calcProgressInt(PH_SAVE_DOCUMENTS, 0));
			}
		}
	}

	/**
	 * Returns null until execute has stored a list.
	 */
	public List<CashBalanceData> GetCashBalance() {
		return this.documents;
	}
}
