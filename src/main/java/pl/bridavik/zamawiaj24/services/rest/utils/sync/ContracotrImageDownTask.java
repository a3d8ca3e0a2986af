/*
 * Downloads one contractor's logo from the REST service into the file path that ContractorUtil
 * gives for that contractor. It then builds a JPEG thumbnail, stores both paths on the contractor
 * and persists it with update(). The nested ContracotrImagesDownTask selects contractors flagged
 * HasLogo whose logo or thumbnail file is missing. It runs one single-contractor task per
 * contractor, one after another on its own thread, with a shared listener folding each child's
 * progress into one combined bar. Both tasks do nothing in backendless mode.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import android.graphics.Bitmap;
import android.util.Log;

import com.zenlenia.autils.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.uiThread.ProgressHelper;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.uiThread.utils.HasProgress;
import pl.bridavik.zamawiaj24.uiThread.utils.ProgressListener;
import pl.bridavik.zamawiaj24.utils.Common;

import retrofit2.Response;

public class ContracotrImageDownTask extends TaskProgressV2 {
    
    private final App app;
    private final Contractor contractor;
    
    public ContracotrImageDownTask(App app, Contractor contractor) {
        this.app            = app;
        this.contractor     = contractor;
    }
    
    @Override
    protected void execute() throws Exception {
        // In backendless mode the task returns before touching any file or the contractor, so no
        // message is set.
        if (app.isBackendless()) {
            return;
        }
        
        // Three progress steps, indexed 0 to 2, are used below for connecting, streaming the body
        // and saving. calcProgressInt(step, value) turns a position inside one step into the
        // overall integer progress.
        ProgressHelper progressHelper = new ProgressHelper.Builder()
                .addStep(0.1f, 1.0f)
                .addStep(1.0f, 1.0f)
                .addStep(0.1f, 1.0f)
                .build();
        
        setProgress(app.getString(R.string.connecting), progressHelper.calcProgressInt(0, 0.5f));
        
        File picFile        = ContractorUtil.getLogoFile(app, contractor);
        File parent         = picFile.getParentFile();

        // A plain file sitting at the directory path would make mkdirs fail, so it is removed
        // first.
        if (parent.exists() && parent.isFile()) {
            parent.delete();
        }
        if (!parent.exists())
            parent.mkdirs();

        // An old logo is deleted so createNewFile can start a new file. createNewFile returns
        // false when the file cannot be created, and the task then ends with a message rather than
        // an exception.
        if (picFile.exists()) {
            picFile.delete();
        }

        if (!picFile.createNewFile()) {
            this.message = "No write access: " + picFile.getPath();
            Log.e(TAG, this.message);
            return;
        }

        BufferedOutputStream out = null;
        InputStream          in  = null;
        ResponseBody        body = null;

        try {
            setProgress(null, progressHelper.calcProgressInt(0, 0.5f));
            BridavikPROService service    = ServiceBuilder.createService(app, BridavikPROService.class);
            // Blocking call keyed by the logged user's oid and the contractor's GUID.
            Response<ResponseBody> resp = service.getContractorLogo(app.getUserLogged().getOid(), contractor.getGuid()).execute();
                    
            if (resp.isSuccessful()) {
                // The output stream is opened before the body is checked. Returning on a null body
                // or stream leaves the contractor's logo path unchanged.
                out         = new BufferedOutputStream(new FileOutputStream(picFile));
                body        = resp.body();
                if (body == null)
                    return;

                in          = body.byteStream();
                if (in == null) {
                    return;
                }

                // contentLength() is -1 when the server sends no size. The ratio is then negative
                // and the clamp pins it to 0. With 4096 of 16384 bytes read, part is 0.25 and step
                // 1 reports a quarter done.
                long allLenght  = body.contentLength();
                byte[] buf      = new byte[8192];
                int len;
                long downLenght = 0;

                while ((len = in.read(buf)) > -1) {
                    out.write(buf, 0, len);
                    downLenght += len;
                    float part = (float) ((double) downLenght / (double) allLenght);
                    setProgress(null, progressHelper.calcProgressInt(1, Math.max(0.0f, Math.min(part, 1.0f))));
                }

                setProgress(null, progressHelper.calcProgressInt(1, 1.0f));
                out.flush();
                
                // The streams are closed before the thumbnail is built, so createThumb reads a
                // fully written file. The finally block closes them again.
                Common.closeAll(out, in, body);
                
                setProgress(null, progressHelper.calcProgressInt(2, 0.3f));
                // The logo path is set before createThumb, which may add the thumbnail path.
                // update() then writes both. A failed thumbnail still saves the logo path, because
                // createThumb catches everything and returns false.
                contractor.setLogoPath(picFile.getAbsolutePath());
                createThumb(picFile, contractor);
                contractor.update();
                
                
                setProgress(null, progressHelper.calcProgressInt(2, 1.0f));
                return;
            }
            else {
                // A non-success response is only logged. The task ends without an exception, and
                // the contractor is not updated.
                Log.e(TAG, "Picture not exists, oid: " + contractor.getGuid());
                setProgress(null, progressHelper.calcProgressInt(2, 1.0f));
            }
        }
        finally {
            Common.closeAll(out, in, body);
        }
    }

    
    /**
     * Decodes the downloaded logo with a 160 by 160 target size and writes it as JPEG at quality
     * 90 to the contractor's thumbnail file. It then records that path on the contractor, without
     * saving it. It returns false when decoding yields null or anything throws; the throwable is
     * logged.
     */
    private boolean createThumb(File logoFile, Contractor contractor) {
        Bitmap bmp = null;
        try {
            // The image is supplied through a factory that opens a new FileInputStream from the
            // logo file each time it is called.
            bmp = BitmapUtils.resizeBitmap(f -> {
                return new FileInputStream(logoFile);
            }, 160, 160);
            if (bmp != null) {
                File thumbFile = ContractorUtil.getLogoThumbFile(app, contractor);
                OutputStream out = null;
                try {
                    out = new FileOutputStream(thumbFile);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    contractor.setLogoThumbPath(thumbFile.getAbsolutePath());
                }
                finally {
                    if (out != null) out.close();
                }
                return true;
            }
            return false;   
        }
        catch (Throwable e) {
            Log.e(TAG, null, e);
            return false; 
        }
        finally {
            // The bitmap is recycled on every exit, since its pixels are either already written to
            // the JPEG or not needed.
            if (bmp != null) bmp.recycle();
        }
    }
    
    /**
     * Runs its children synchronously: each per-contractor task is executed with run() on the
     * current thread before the next one starts.
     */
    public static class ContracotrImagesDownTask extends TaskProgressV2 {

        private final DaoSession db;
        private final App app;

        public ContracotrImagesDownTask(App app) {
            this.app = app;
            this.db  = app.db();
        }

        @Override
        public void execute() throws Exception {
            List<Contractor> contractors = db.getContractorDao().queryBuilder()
                    .where(ContractorDao.Properties.HasLogo.eq(true))
                    .list();

            List<Contractor> toRemove = new ArrayList<>();

            for (Contractor contractor : contractors) {
                // A contractor is skipped only when both paths are set and both files exist. A
                // missing thumbnail alone triggers a full re-download of the logo.
                if (    contractor.getLogoPath() != null && contractor.getLogoThumbPath() != null &&
                        new File(contractor.getLogoPath()).exists() && 
                        new File(contractor.getLogoThumbPath()).exists()
                ) {
                    toRemove.add(contractor);
                }
            }
            
            // toRemove holds the same object references taken from contractors, so removeAll
            // matches them even by identity.
            contractors.removeAll(toRemove);
            
            if (contractors.isEmpty()) {
                return;
            }
            
            // One listener is shared by all child tasks. Its counter selects the slot of the
            // combined bar that the current child fills.
            MyProgressListener listener = new MyProgressListener(contractors.size());

            // Reset to empty so the join below can use isEmpty() to avoid a leading newline.
            message = "";
            
            for (Contractor contractor : contractors) {
                ContracotrImageDownTask action = new ContracotrImageDownTask(App.instance(), contractor);
                action.setProgressListener(listener);
                action.run();
                
                // The first child failure stops the loop and rethrows that child's exception.
                // Contractors already handled keep their saved logos.
                if (action.getE() != null) {
                    throw action.getE();
                }

                String msgLocal = action.getMessage();
                if (!Common.isNullOrEmpty(msgLocal))      {
                    // Non-empty child messages, such as the no-write-access text, are joined with
                    // newlines.
                    message += message.isEmpty() ? msgLocal : "\n" + msgLocal;
                }
                // The counter advances only after the child finishes, so the next child's progress
                // lands in the next slot.
                listener.next();
            }
        }

        private class MyProgressListener implements ProgressListener {

            int counter = 0;
            int len;

            private final ProgressHelper progressHelper;

            MyProgressListener(int len) {
                this.len        = len;

                ProgressHelper.Builder builder = new ProgressHelper.Builder();
                // Each contractor gets a step registered with the same arguments, so every slot in
                // the bar is the same size.
                for (int i = 0;i < len; ++i) {
                    builder.addStep(1.0f, 100.0f);
                }
                progressHelper = builder.build();
            }

            @Override
            public void setProgress(HasProgress task, String message, Integer progress) {
                // The child's own message is ignored. The label shows the zero-based counter and
                // the total. A null progress stays null, so only the text changes.
                ContracotrImagesDownTask.this.setProgress(App.instance().getString(R.string.downloadingImages, counter, len),  
                        progress != null ? progressHelper.calcProgressInt(counter, progress) : null);
            }

            public void next() {
                ++counter;
            }
            
            @Override
            public void setError(String error) {
                
            }
        }
    }
}
