/*
 * Asks the backend for the app version listed in the Play store and keeps it so the caller can
 * read it after the task has run. A null at any step of the response, body and data chain leaves
 * currentVersion null, as does backendless mode.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.util.Log;

import com.zenlenia.autils.NS;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.pack.VersionAppData;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

import retrofit2.Call;
import retrofit2.Response;

public class VersionAppOnShopPlay extends TaskProgressV2 {

    private final App app;

    private String currentVersion = null;

    public VersionAppOnShopPlay(App app) {
        super();
        this.app = app;
    }

    @Override
    protected void execute() throws Exception {
        if (app.isBackendless()) {
            return;
        }

        BridavikPROService srv = ServiceBuilder.createBridavikPROService(app);

        Call<VersionAppData> getVersionAppOnShopPLAY = srv.getVersionAppOnShopPLAY();

        // A non-2xx response has a null body, so it also yields null here rather than an
        // exception.
        currentVersion =
        NS.of(getVersionAppOnShopPLAY.execute())
                .n(Response::body)
                .n(VersionAppData::getData)
                .val();

        Log.i(TAG, "wersja na sklepie play: " + currentVersion);
    }

    /**
     * Null until execute has run and the server returned a version.
     */
    public String getCurrentVersion() {
        return currentVersion;
    }
}
