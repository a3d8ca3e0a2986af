/*
 * Uploads one locally stored picture as a multipart request and marks its PictureData as sent when
 * the server reports success. execute resolves the file and wraps it in a "picture" part. It then
 * asks getUploadCallProvider for the call; the base version targets the visit image endpoint, and
 * the nested subclasses override it for concession and document pictures. HTTP failures and server
 * error codes return quietly, leaving the doSend flag as it was.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync;

import com.zenlenia.autils.NS;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategory;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.services.rest.BridavikPROService;
import pl.bridavik.zamawiaj24.services.rest.ServiceBuilder;
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;
import pl.bridavik.zamawiaj24.utils.Const;

import retrofit2.Call;
import retrofit2.Response;

public class UploadPictureDataTask extends TaskProgressV2 {

    private final App app;
    private final DaoSession db;
    private PictureData pictureData;

    public UploadPictureDataTask(App app, PictureData pictureData) {
        this.app = app;
        this.db = app.db();
        this.pictureData = pictureData;
    }

    @Override
    protected void execute() throws Exception {
        if (app.isBackendless()) {
            return;
        }

        // Throws before any network call if the path is missing or is a directory.
        File file = getFile();

        RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
        // getFile runs again here, repeating the existence check, and its name becomes the
        // uploaded filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", getFile().getName(), requestFile);

        Call<PackData.PackDataString> call = getUploadCallProvider(ServiceBuilder.createBridavikPROService(app), app, pictureData, body);

        Response<PackData.PackDataString> res = call.execute();

        // Unlike a failed trace download, a non-2xx response ends the task without an exception.
        if (!res.isSuccessful()) {
            return;
        }

        PackData.PackDataString data = res.body();
        if (data != null) {
            // -1 means no error
            if (data.getErrorCode() == ErrorsREST.SUCCESS) {

                // uaktualnij lokalnie obiekt PictureData
                pictureData.setDoSend(false);
                // The send time is stored in epoch milliseconds. update writes the entity back
                // through its session, so pictureData must be attached to one.
                pictureData.setSendTime(System.currentTimeMillis());
                pictureData.update();
            }
        }
    }

    /**
     * Picks one of two uploadVisitImage variants, depending on whether the picture's document has
     * a guid. The visit guid is null when there is no visit, and the category oid falls back to -1
     * when there is no category.
     */
    protected Call<PackData.PackDataString> getUploadCallProvider(BridavikPROService srv, App app, PictureData pictureData, MultipartBody.Part body) {
        String documentGuid = NS.of(pictureData.getDocument()).n(Document::getGuid).val(null);
        if (documentGuid != null) {
            return srv.uploadVisitImage(app.getUserLogged().getOid(), pictureData.getVisit() != null ? pictureData.getVisit().getGuid() : null, pictureData.getGuid(),
                    NS.of(pictureData.getPictureCategory()).n(PictureCategory::getOid).val(-1L), NS.of(pictureData.getDocument()).n(Document::getGuid).val(Const.DEFAULT_GUID), body);
        } else {
            return srv.uploadVisitImage(app.getUserLogged().getOid(), pictureData.getVisit() != null ? pictureData.getVisit().getGuid() : null, pictureData.getGuid(),
                    NS.of(pictureData.getPictureCategory()).n(PictureCategory::getOid).val(-1L), body);
        }
    }

    /**
     * Fails with a RuntimeException naming the path when the file is absent or is a directory.
     */
    public File getFile() {
        File file = new File(pictureData.getPath());
        if (!file.exists() || file.isDirectory()) {
            throw new RuntimeException("Plik " + pictureData.getPath() + " nie istnieje");
        }
        return file;
    }

    public static class ConcessionPicture extends UploadPictureDataTask {

        public ConcessionPicture(App app, PictureData pictureData) {
            super(app, pictureData);
        }

        @Override
        protected Call<PackData.PackDataString> getUploadCallProvider(BridavikPROService srv, App app, PictureData pictureData, MultipartBody.Part body) {
            // Concession pictures send the concession contractor guid in place of visit and
            // category data.
            return srv.uploadConcessionPicture(app.getUserLogged().getOid(), pictureData.getConcessionContractorGUID(), pictureData.getGuid(), body);
        }
    }

    public static class DocumentPicture extends UploadPictureDataTask {

        public DocumentPicture(App app, PictureData pictureData) {
            super(app, pictureData);
        }

        @Override
        protected Call<PackData.PackDataString> getUploadCallProvider(BridavikPROService srv, App app, PictureData pictureData, MultipartBody.Part body) {
            // Document pictures dereference getDocument directly, so pictureData must have a
            // document.
            return srv.uploadDocumentImage(app.getUserLogged().getOid(), pictureData.getDocument().getGuid(), pictureData.getGuid(), body);
        }
    }

}
