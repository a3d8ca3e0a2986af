/*
 * Downloads the logged-in user's traces from the server and merges them into the local greenDAO
 * database. execute fetches the list and, when rewriteChanges is set, first flags every stored
 * trace inactive. It then builds one Trace per downloaded item, in ascending number order, through
 * createTrace and hands the batch to TraceUtil.insertInTx. createTrace reuses a stored row with
 * the same guid or creates a new one. The same flag decides whether the trace's contractor links
 * are rebuilt from the download or whether only contractors already stored locally are added. In
 * backendless mode nothing happens.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.util.Log;

import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.external.types.DayOfWeek;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType;
import pl.bridavik.zamawiaj24.greendao.external.types.TraceType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Trace;
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor;
import pl.bridavik.zamawiaj24.greendao.model.TraceDao;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtil;
import pl.bridavik.zamawiaj24.greendao.utils.TraceUtilKT;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.TraceContractorData;
import pl.bridavik.zamawiaj24.services.rest.model.TraceData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.TracesDownloadData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;

import retrofit2.Response;

public class TracesDownloaderTask extends TaskProgressV2 {

    private final DaoSession db;
    private final App app;

    /**
     * When true, server data wins: local traces are marked inactive before the merge and each
     * trace's contractor links are deleted and rebuilt. When false, contractors are only added.
     */
    private final boolean rewriteChanges; // rewrite local changes

    public TracesDownloaderTask(App app) {
        // Defaults to letting server data overwrite local changes.
        this(app, true);
    }

    public TracesDownloaderTask(App app, boolean rewriteChanges) {
        this.app = app;
        this.db = app.db();
        this.rewriteChanges = rewriteChanges;
    }

    @Override
    protected void execute() throws Exception {
        // Backendless mode has nothing to download, so the task ends without error.
        if (app.isBackendless()) {
            return;
        }

        BridavikPROService srv = ServiceBuilder.createService(app, BridavikPROService.class);
        // Synchronous Retrofit call on the task's thread; a logged-in user is required because its
        // oid is dereferenced here.
        Response<TracesDownloadData> res = srv.getTraces(app.getUserLogged().getOid()).execute();
        // Non-2xx responses fail the task with the HTTP message and code, e.g. "..., status code:
        // 404".
        if (!res.isSuccessful()) {
            throw new Exception(res.message() + ", status code: " + res.code());
        }

        TracesDownloadData data = res.body();
        if (data == null) {
            throw new Exception("data is null");
        }
        // -1 means no error
        if (data.getErrorCode() == ErrorsREST.SUCCESS) {
            List<TraceData> items = data.getData();
            // A null list changes nothing, but an empty list with rewriteChanges set still marks
            // every stored trace inactive and then inserts none.
            if (items != null) {

                if (rewriteChanges) {
                    // mark all traces as inactive
                    TraceDao dao = db.getTraceDao();
                    // Traces missing from the download stay inactive afterwards; those present get
                    // their inactive flag back from the server in createTrace.
                    List<Trace> list = dao.loadAll();
                    for (Trace t : list) {
                        t.setInactive(true);
                        dao.update(t);
                    }
                }

                Log.i(TAG, "pobrano tras: " + items.size());
                // Sorting before mapping means traces are built, and their contractors merged, in
                // ascending number order.
                List<Trace> traces = Stream.of(items)
                        .sortBy(TraceData::getNo)
                        .map(this::createTrace)
                        .toList();

                Log.i(TAG, "zapisuje trasy: " + traces.size());
                TraceUtil.insertInTx(db, traces);
            }
        }
    }

    /**
     * Looks the trace up by its guid key and reports whether a row exists.
     */
    private boolean existTrace(String guid) {
        TraceDao traceDao = db.getTraceDao();
        Trace trace = traceDao.load(guid);
        return trace != null;
    }

    private Trace createTrace(TraceData item) {
        TraceDao traceDao = db.getTraceDao();
        // Loading by guid lets a download update the existing row instead of adding a second one
        // with the same key.
        Trace trace = traceDao.load(item.getGuid());
        if (trace == null) {
            trace = new Trace(item.getGuid(), item.getNo(), item.getName(), item.getUserOid(), item.getInactive(), false,
                    TraceType.Companion.getValueFrom(item.getType()), item.getDateOfWork(), null, false, item.getPeriod(), DayOfWeek.getFromValue(item.getDayOfWeekOid()), null);
            // Attaching the new entity to the session lets getShops resolve its relation later in
            // this method.
            trace.__setDaoSession(db);
        } else {
            // Existing traces keep their user oid and other local fields; only these server fields
            // are overwritten.
            trace.setNo(item.getNo());
            trace.setName(item.getName());
            trace.setInactive(item.getInactive());
            trace.setType(TraceType.Companion.getValueFrom(item.getType()));
            trace.setDateOfWork(item.getDateOfWork());
            trace.setPeriod(item.getPeriod());
            trace.setDayOfWeek(DayOfWeek.getFromValue(item.getDayOfWeekOid()));
        }

        // A null contractor list is treated as empty so both branches below can iterate it.
        List<TraceContractorData> items = item.getItems() != null ? item.getItems() : new ArrayList<TraceContractorData>();

        // usuwanie wczesniejszych relacji kontrahent - trasa
        // zastepowanie nowych
        if (rewriteChanges) {
            // todo remove old related Contractor objects
            // remove old traceContractor
            if (item.getItems() != null && item.getItems().size() > 0) {
                // Old links are deleted only when the download carries at least one contractor.
                // With a null or empty list the stored links stay and nothing new is added.
                // resetShops drops the cached list so the next getShops reloads from the database.
                for (TraceContractor oldTShop : trace.getShops()) {
                    oldTShop.delete();
                }
                trace.resetShops();
            }

            // New links are built in ascending number order, each pointing at this trace's guid
            // and attached to the session.
            List<TraceContractor> tcList = Stream.of(items)
                    .sortBy(TraceContractorData::getNo)
                    .map(it -> {
                        TraceContractor tc = new TraceContractor(it.getGuid(), TraceContractorType.Companion.getValueFrom(it.getType()),
                                it.getNo(), it.getContractorGuid(), item.getGuid(), it.getCity(), it.getLatitude(), it.getLongitude());
                        tc.__setDaoSession(db);
                        return tc;
                    })
                    .toList();

            // The new links are appended to the trace's shop list, and renumberContractors then
            // runs over the whole list.
            trace.getShops().addAll(tcList);
            TraceUtilKT.renumberContractors(trace);

        } else {
            // Without rewriting, only items with a non-empty contractor guid that matches a stored
            // contractor are passed on; the rest are skipped.
            List<Contractor> contractors = new ArrayList<>();
            // add only when contractor exists
            for (TraceContractorData c : items) {
                if (!Common.isNullOrEmpty(c.getContractorGuid())) {
                    Contractor contractor = db.getContractorDao().load(c.getContractorGuid());
                    if (contractor != null) {
                        contractors.add(contractor);
                    }
                }
            }
            TraceUtil.AddContractors(contractors, trace, db);
        }

        return trace;
    }

}
