/*
 * Downloads one user's employee schedule for a given year and month and writes it to the local
 * database. execute skips everything when the app is backendless, shows two progress phases and
 * makes a blocking Retrofit call. progressData rejects a non-success error code from the server.
 * Then, in one transaction, it saves the event types through EmpScheduleDataSaverHelper and
 * applies each working day through ScheduleUtilKTKt.setScheduleEventFromServer. No table is
 * cleared here, so what happens to existing rows depends on those two helpers.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleDays;
import pl.bridavik.zamawiaj24.services.rest.model.EmpScheduleEventDataFromDatabase;
import pl.bridavik.zamawiaj24.services.rest.model.WorkingPeriodData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.EmpSchedulePackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.EmpScheduleDataSaverHelper;
import pl.bridavik.zamawiaj24.ui.scheduleevent.ScheduleUtilKTKt;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Response;

public class EmpScheduleDownTask extends TaskProgressV2 {

    private final App app;
    /**
     * year and month are sent to the server unchanged; this class does no range check on them.
     */
    private final int year;
    private final int month;
    private static final int PH_DONWLOADING = 0;
    private static final int PH_SAVING = 1;

    public EmpScheduleDownTask(App app, int year, int month) {
        this.app = app;
        this.year = year;
        this.month = month;
    }

    @Override
    protected void execute() throws Exception {
        if(app.isBackendless()) return;
        final ProgressHelper progressHelper = new ProgressHelper.Builder()
                .addStep(0.5f, 1f) // PH_DONWLOADING
                .addStep(1f, 1f)   // PH_SAVING
                .build();
        setProgress(app.getString(R.string.downloading), progressHelper.calcProgressInt(PH_DONWLOADING, 0.5f));
        Response<EmpSchedulePackData> response= ServiceBuilder.createService(app, BridavikPROService.class)
                .getEmpSchedule(app.getUserLogged().getOid(), year, month)
                .execute();
        if(!response.isSuccessful()){
            // A failed HTTP status ends the task with the status message, or "???" when there is
            // none.
            throw new Exception(response.message() == null?"???":response.message());
        }
        setProgress(app.getString(R.string.saveingDefDocuments), progressHelper.calcProgressInt(PH_SAVING, 0.5f));
        progressData(response.body());
    }

    private void progressData(EmpSchedulePackData response) throws Exception {
        // An application-level error in an HTTP-successful reply stops processing before any
        // database write.
        if(response.getErrorCode() != ErrorsREST.SUCCESS ) throw new ServerException(response.getMessage(), response.getErrorCode());
        DaoSession daoSession = app.db();
        // Everything below commits together; an exception from either helper rolls back the whole
        // month.
        daoSession.getDatabase().beginTransaction();
        try{
            WorkingPeriodData responseData = response.getData();

            EmpScheduleDataSaverHelper saverHelper = new EmpScheduleDataSaverHelper(daoSession);
            // Event types are stored before the days, which refer to them by
            // EmpScheduleEventTypeOid.
            saverHelper.saveInTx(responseData.EmpScheduleEventTypes);

            // Days arrive grouped by schedule type; each day in each group is applied one by one.
            for( EmpScheduleDays scheduleDays : responseData.WorkingDaysByScheduleType){

                for( EmpScheduleEventDataFromDatabase eventData : scheduleDays.WorkingDays){

                    ScheduleUtilKTKt.setScheduleEventFromServer(daoSession, eventData.Day, eventData.EmpScheduleEventTypeOid,eventData.Notes,eventData.SupervisingType);

                }

            }


            daoSession.getDatabase().setTransactionSuccessful();
        }finally {
            daoSession.getDatabase().endTransaction();
        }
    }



}
