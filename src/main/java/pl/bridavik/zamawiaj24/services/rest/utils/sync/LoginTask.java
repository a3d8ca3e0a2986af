/*
 * Logs the user in against one of three backends chosen through App (Backendless, Supabase or the
 * REST service) and leaves the result in packData for getData. The Backendless path builds the
 * LoginPackData itself and stores the owner's company as a contractor. The Supabase path runs a
 * Kotlin suspend adapter, blocking the task thread. The REST path calls login and saves the
 * returned sync definitions through SyncDefinitionsDataSaveHelper. On every path the DaoSession
 * cache is cleared when execute ends.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.content.Context;

import com.backendless.Backendless;
import com.backendless.BackendlessUser;
import com.backendless.exceptions.BackendlessException;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.UserData;
import pl.bridavik.zamawiaj24.services.rest.model.UserLogin;
import pl.bridavik.zamawiaj24.services.rest.model.pack.LoginPackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.SyncDefinitionsDataSaveHelper;
import pl.bridavik.zamawiaj24.services.supabase.SupabaseLoginAdapter;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import retrofit2.Response;

public class LoginTask extends TaskProgressV2 {
	private final UserLogin userLogin;
	private final App app;
	private final Context context;
	/**
	 * Result of the last execute, read through getData once the task has run.
	 */
	private LoginPackData packData;
	private DaoSession db;
    /**
     * Kept as given because the Backendless path logs in with them directly instead of through
     * userLogin.
     */
    public final String userName;
	public final String pass;
	private static final String TAG = LoginTask.class.getSimpleName();

	public LoginTask(App app, String userName, String pass, Context context) {
		userLogin = new UserLogin(context, userName, pass, null);
        this.userName = userName;
        this.pass = pass;
		this.context = context;
		this.app = app;
		this.db = app.db();
	}

	@Override
	protected void execute() throws Exception {
		try {
			if (App.instance().isBackendless()) {
				executeBackendless();
				return;
			}
			if (App.instance().isSupabase()) {
				// runBlocking bridges the adapter's suspend execute into this synchronous method
				// and returns its LoginPackData.
				packData = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
						(scope, continuation) -> new SupabaseLoginAdapter(userLogin, context, app).execute(continuation));
				return;
			}

			Response<LoginPackData> d = ServiceBuilder
					.createBridavikPROService(App.instance()).login(userLogin)
					.execute();
			if (!d.isSuccessful()) {
				throw new OnlyMessageException(context.getString(R.string.errServerConnection_,
						Common.valNotNull(d.message())));
			}

			packData = d.body();
			// A successful HTTP response with no body is treated as a failure.
			if (packData == null) {
				throw new Exception("data is null");
			}
			DaoSession s = App.instance().db();

			// Sync definitions are stored only when the pack carries user data; the pack's error
			// code is not checked here and reaches the caller through getData.
			if (packData.getData() != null) {
				UserData data = packData.getData();
                SyncDefinitionsDataSaveHelper syncDefinitionsDataSaveHelper = new SyncDefinitionsDataSaveHelper(s);
                syncDefinitionsDataSaveHelper.saveInTx(data.getSyncDefinitionsData());
			}
			
		} finally {
			// Runs on every path, including the early returns and any exception.
			App.instance().db().clear();
		}
	}

	private void executeBackendless() throws Exception {
		packData = new LoginPackData();
		try {
			// Ends any earlier session before logging in the new user.
			if (Backendless.UserService.loggedInUser() != null) {
					Backendless.UserService.logout();
			}

			BackendlessUser u = Backendless.UserService.login(
					userName,
					pass);

			String ownerId = (String) u.getProperty("ownerId");
			// A user who is its own owner is rejected: it is logged out and a BackendlessException
			// is thrown. The catch below turns that into errorCode 1 with the license message.
			if (u.getObjectId().equalsIgnoreCase(ownerId)) {
					Backendless.UserService.logout();
					throw new BackendlessException(
							context.getString(R.string.blessLicenseInvalid));
			}

			BackendlessUser owner = Backendless.UserService.findById(ownerId);
			String companyName = (String) owner
					.getProperty("companyName");
			if (!Common.isNullOrEmpty(companyName)) {
				// The company is the first contractor of type 1. When none exists, one is created
				// with a random guid; its name and address are refreshed from the owner's
				// properties.
				Contractor company = db.getContractorDao()
						.queryBuilder()
						.where(ContractorDao.Properties.ContractorType.eq(1))
						.limit(1)
						.unique();
				if (company == null) {
					company = new Contractor();
					company.setContractorType(1);
					company.setDistributor(true);
					company.setGuid(Common.randGuidStr());
				}
				company.setName(companyName);
				company.setCity((String) owner
						.getProperty("companyCity"));
				company.setZip((String) owner
						.getProperty("companyZip"));
				company.setStreet((String) owner
						.getProperty("companyAddress"));
				db.insertOrReplace(company);
			}

			// In this path -1 marks success and 1 marks failure.
			packData.setErrorCode(-1); // success
			UserData userData = new UserData();
			userData.setOid((Integer) u.getProperty("oid"));
			String firstName = (String) u.getProperty("firstName");
			String lastName = (String) u.getProperty("lastName");
			// When both names are empty or null, the login name becomes the full name; otherwise
			// first and last names are joined with a space.
			if (Common.isNullOrEmpty(Common.valNotNull(lastName) + Common.valNotNull(firstName))) {
				userData.setFullName(userName);
				}
			else {
				userData.setFullName(Common.JoinStrings(firstName, lastName,
						" "));
				}
			userData.setDocumentsCode((String) u.getProperty("documentsCode"));
			packData.setData(userData);
		} catch (BackendlessException e) {
			packData.setErrorCode(1);
			packData.setMessage(e.getMessage());
			// Backendless code 3003 replaces the server text with the localized wrong-credentials
			// message.
			if (e.getCode() != null && e.getCode().equals("3003")) {
				packData.setMessage(context.getString(R.string.incorrectPassOrUsername));
			}
		} catch (Exception e) {
			// Any other exception, for example from a property cast, is rethrown as
			// ServerException with code 100.
			throw new ServerException(e.getMessage(), 100);
		}
	}

	public LoginPackData getData() {
		return packData;
	}
}
