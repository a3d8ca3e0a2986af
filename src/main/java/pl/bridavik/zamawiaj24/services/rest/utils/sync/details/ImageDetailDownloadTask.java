/*
 * Downloads the binary picture for one DetailPicture record into the file chosen by
 * DetailPictureUtil, then stores the file path on the record, builds a thumbnail and saves the
 * record. The work runs in execute in a fixed order: prepare the target file, fetch the body over
 * the REST service, stream it to disk, then update the record. Progress is reported through
 * setProgress across three weighted steps (preparation, download, finishing). Failures to create
 * the file or a missing response end the task early without setting a path.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.details;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Common;

import retrofit2.Response;

public class ImageDetailDownloadTask extends TaskProgressV2 {
    private static final String TAG = "ImageDetailDownloadTask";

    private final App app;
    private final DetailPicture detailPicture;

    public ImageDetailDownloadTask(App app, DetailPicture detailPicture) {
        this.app = app;
        this.detailPicture = detailPicture;
    }

    @Override
    public void execute() throws Exception {
        // Step 1 carries ten times the weight of steps 0 and 2, so download progress dominates the
        // reported value.
        ProgressHelper ph = new ProgressHelper.Builder()
                .addStep(0.1f, 1)
                .addStep(1, 1) // download
                .addStep(0.1f, 1)
                .build();

        File file = DetailPictureUtil.getFile(app, detailPicture);
        File file_dir = file.getParentFile();
        if (!file_dir.exists()) {
            // noinspection ResultOfMethodCallIgnored
            file_dir.mkdirs();
        }

        // Any existing file is removed first so createNewFile below starts from an empty file.
        if (file.exists()) {
            // noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        // A false result here is treated as missing write access; the task returns normally and
        // reports only through message.
        if (!file.createNewFile()) {
            message = "No write access: " + file.getPath();
            Log.e(TAG, message);
            return;
        }

        BufferedOutputStream bufferedOutputStream = null;
        InputStream stream = null;
        ResponseBody body = null;
        try {
            setProgress(null, ph.calcProgressInt(0, 0.5f));
            Response<ResponseBody> response = ServiceBuilder.createService(app, BridavikPROService.class)
                    .getDetailPicture(app.getUserLogged().getOid(), detailPicture.getOid()).execute();

            // On an unsuccessful response the task returns without touching the record, so its
            // path stays unset.
            if (!response.isSuccessful()) {
                Log.e(TAG, "Picture not exists, oid: " + detailPicture.getOid());
                return;
            }

            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));

            body = response.body();
            if (body == null) {
                return;
            }

            stream = body.byteStream();
            if (stream == null) {
                return;
            }

            // contentLength can be -1 when the size is unknown.
            long len = body.contentLength();
            final byte[] buffer = new byte[8 * 1024];
            int read;
            long downloaded = 0;
            while ((read = stream.read(buffer)) > -1) {
                bufferedOutputStream.write(buffer, 0, read);
                downloaded += read;
                // The fraction is clamped to 0..1. For example, 8192 of 16384 bytes gives 0.5;
                // with len of -1 the negative ratio clamps to 0.
                setProgress(null, ph.calcProgressInt(1, Math.max(0f, Math.min((float) (downloaded / (double) len), 1f))));
            }
            setProgress(null, ph.calcProgressInt(1, 1f));
            bufferedOutputStream.flush();
        }
        finally {
            // Runs on every exit from the try, including the early returns and exceptions.
            Common.closeAll(bufferedOutputStream, stream, body);
        }

        // File download completed, create thumb, update path
        setProgress(null, ph.calcProgressInt(2, 0.3f));
        // The path is set only after the streams are closed and the whole body was written.
        detailPicture.setPath(file.getAbsolutePath());
        DetailPictureUtil.createThumb(app, file, detailPicture);
        // Saves the new path and thumbnail data to the database.
        detailPicture.update();
        setProgress(null, ph.calcProgressInt(2, 1f));
    }
}
