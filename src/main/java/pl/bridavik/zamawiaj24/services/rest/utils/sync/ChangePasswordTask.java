/*
 * Background task that sends a password change for the logged-in user to the REST service and
 * keeps the server's result code and message for the caller. The constructor builds the request
 * payload once. The overridden execute picks a branch by App.isBackendless(). On the default
 * branch it makes a blocking Retrofit call and copies the outcome from the response body. Callers
 * read getResultCode and getMessage afterwards.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import java.io.IOException;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.ChangePasswordData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Response;

public class ChangePasswordTask extends TaskProgressV2 {

    /**
     * Starts as UNKNOW_ERROR, so callers see an error code unless executeDefault receives a
     * successful HTTP response carrying a code.
     */
    private int    resultCode = ErrorsREST.UNKNOW_ERROR;
    private String message;
    private final ChangePasswordData newPassword;
    
    public ChangePasswordTask(long idUser, String oldPassword, String password, String passwordConfirm) {
        // The login name is read from App's current logged user, not from a parameter; idUser and
        // the two passwords are passed in as given.
        newPassword      = new ChangePasswordData(idUser, App.instance().getUserLogged().getName(), oldPassword, password);
    }
    
    @Override
    protected void execute() throws Exception {
        if (App.instance().isBackendless())
            executeBackendless();
        else
            this.executeDefault();
    }
    
    private void executeBackendless() throws Exception {
        pl.bridavik.zamawiaj24.services.rest.model.pack.ChangePasswordData changePasswordDataRet =
                new pl.bridavik.zamawiaj24.services.rest.model.pack.ChangePasswordData();
    }
    private void executeDefault() throws Exception {
        BridavikPROService service = ServiceBuilder.createBridavikPROService(App.instance());

        // Retrofit's execute() is synchronous and blocks this thread until the response arrives.
        Response<pl.bridavik.zamawiaj24.services.rest.model.pack.ChangePasswordData> resp =
                service.changePassword(newPassword).execute();
        if (resp.isSuccessful()) {
            pl.bridavik.zamawiaj24.services.rest.model.pack.ChangePasswordData changePasswordData = resp.body(); 
            
            // HTTP success only means the request got through; the real outcome is the body's
            // error code, which may be any ErrorsREST value, not just SUCCESS (-1).
            message     = changePasswordData.getMessage();
            resultCode  = changePasswordData.getErrorCode();
        }
        else {
            // A non-2xx response becomes an IOException with the HTTP reason phrase, and
            // resultCode keeps its previous value.
            throw new IOException(resp.message());
        }
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
