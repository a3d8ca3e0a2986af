/*
 * Stores picture files for Detail records in the app-private files directory and keeps
 * DetailPicture rows in step with server data. Each picture has a full image named by its oid plus
 * ".jpg" and a thumbnail named by its oid plus "_thumb.jpg". updateImages deletes rows (and their
 * files) that the server no longer lists and inserts rows with null paths for new oids.
 * getFirstThumbFile picks a usable thumbnail, rebuilding it with createThumb when only the full
 * image remains. getImageUri turns a stored path into a URI, which showImageInExternaApp hands to
 * Common.showImageInExternalApplication.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.collection.LongSparseArray;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.annimon.stream.Stream;
import com.zenlenia.autils.BitmapUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture;
import pl.bridavik.zamawiaj24.greendao.model.DetailPictureDao;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.services.rest.model.DetailsAndPricesData;
import pl.bridavik.zamawiaj24.utils.Common;

@SuppressWarnings({"unused", "ResultOfMethodCallIgnored"})
public class DetailPictureUtil {

    private static final String TAG = "DetailPictureUtil";

    private static final String DETAIL_PICTURE_DIR = "detail-images";


    // Only builds the path from the oid; the file may not exist and no directory is created here.
    public static File getFile(Context context, DetailPicture model) {
        String directory = getDirectoryPath(context);

        return new File(directory, getFileName(model));
    }

    private static String getFileName(DetailPicture model) {
        String fileName = model.getOid() + ".jpg";

        return fileName;
    }

    private static String getDirectoryPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + DETAIL_PICTURE_DIR;
    }

    public static File getFileThumb(Context context, DetailPicture detailPicture) {
        String directory = getDirectoryPath(context);
        return new File(directory, getThumbFileName(detailPicture));
    }

    private static String getThumbFileName(DetailPicture model) {
        return model.getOid() + "_thumb.jpg";
    }

    // Both files are removed first, then the entity row, so a failed file delete never keeps the
    // row alive.
    public static void delete(DetailPicture model) {
        deleteFileIfExists(model.getPath());
        deleteFileIfExists(model.getThumbPath());

        model.delete();
    }

    // Null or empty paths are ignored, and any exception is logged and swallowed so that delete
    // still reaches model.delete().
    private static void deleteFileIfExists(String path) {
        if (Common.isNullOrEmpty(path)) {
            return;
        }

        try {

            File file = new File(path);

            if (file.exists()) {
                file.delete();
            }

        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    // Loads every existing picture row of this detail by detail oid and reconciles it against the
    // server list.
    public static void updateImages(DaoSession daoSession, Detail detail, List<DetailsAndPricesData.DetailPictureData> pictureDataList) {

        List<DetailPicture> list = daoSession
                .getDetailPictureDao()
                .queryBuilder()
                .where(DetailPictureDao.Properties.DetailOid.eq(detail.getOid()))
                .list();

        updateImages(daoSession, detail, pictureDataList, list);
    }

    // oldList should hold this detail's rows. Example: old oids {1,2}, data oids {2,3} gives row 1
    // deleted with its files, row 2 left unchanged, row 3 inserted with null paths. A null
    // pictureDataList leaves dataMap empty, so every old row is deleted and nothing is inserted.
    public static void updateImages(DaoSession daoSession, Detail detail, List<DetailsAndPricesData.DetailPictureData> pictureDataList, List<DetailPicture> oldList) {

        LongSparseArray<DetailsAndPricesData.DetailPictureData> dataMap = new LongSparseArray<>();

        if (pictureDataList != null) {
            Stream.of(pictureDataList)
                    .forEach(model -> dataMap.put(model.Oid, model));
        }

        LongSparseArray<DetailPicture> modelsMap = new LongSparseArray<>();

        Stream.of(oldList)
                .forEach(model -> modelsMap.put(model.getOid(), model));

        // Deletion pass: any stored oid absent from the server data loses its row and files.
        Stream.of(oldList)
                .forEach(model -> {

                    DetailsAndPricesData.DetailPictureData data = dataMap.get(model.getOid());
                    if (data == null) {
                        DetailPictureUtil.delete(model);
                    }
                });

        DetailPictureDao dao = daoSession.getDetailPictureDao();
        if (pictureDataList != null) {

            Stream.of(pictureDataList)
                    .forEach(data -> {

                        // Rows that already exist are never updated from the server data; only
                        // unknown oids get a new row. A duplicate oid in the data is inserted
                        // twice, but insertOrReplace keeps one row.
                        DetailPicture model = modelsMap.get(data.Oid);

                        if (model == null) {
                            model = new DetailPicture(data.Oid, detail.getOid(), null, null);

                            dao.insertOrReplace(model);
                        }
                    });
        }

        // Clears the detail's cached picture list so the next getPictures call reflects the
        // deletions and inserts.
        detail.resetPictures();
    }

    // queryDeep joins each picture to its Detail as T0; a null T0 oid means the detail row is
    // missing, so these orphaned pictures are deleted with their files.
    public static void deleteNotUsedPictures(DaoSession daoSession) {

        Stream.of(daoSession.getDetailPictureDao()
                .queryDeep("WHERE T0." + DetailDao.Properties.Oid.columnName + " is null "))
                .forEach(DetailPictureUtil::delete);
    }

    // Walks pictures in list order and returns the first thumbnail file that exists. Pictures with
    // an empty thumb path are skipped even if a full image exists. When the thumb file is missing,
    // a new one is built from the full image and persisted (update errors ignored). Returns null
    // for a null detail or when no picture qualifies.
    public static File getFirstThumbFile(Context context, Detail detail) {

        if (detail != null) {

            List<DetailPicture> pictureList = detail.getPictures();

            if (!pictureList.isEmpty()) {

                for (int i = 0; i < pictureList.size(); ++i) {
                    DetailPicture detailPicture = pictureList.get(i);

                    if (!Common.isNullOrEmpty(detailPicture.getThumbPath())) {

                        File file = new File(detailPicture.getThumbPath());
                        if (!file.exists()) {

                            if (!Common.isNullOrEmpty(detailPicture.getPath())) {
                                File oldFile = new File(detailPicture.getPath());

                                if (oldFile.exists() && createThumb(context, oldFile, detailPicture)) {

                                    try {
                                        detailPicture.update();
                                    } catch (Exception ex) {}
                                }
                            }

                            // Rechecks the stored thumb path; if it is still missing, both paths
                            // are cleared so this picture is skipped on later calls.
                            if (!file.exists()) {
                                deletePathAndSave(detailPicture);

                                continue;
                            }
                        }

                        return file;
                    }
                }
            }
        }

        return null;

    }

    // Clearing both paths makes later lookups treat the picture as having no files; a failed
    // update is only logged.
    private static void deletePathAndSave(DetailPicture detailPicture) {
        try {
            detailPicture.setPath(null);
            detailPicture.setThumbPath(null);

            detailPicture.update();
        } catch (Exception ex) {
            Log.w(TAG, null, ex);
        }
    }


    // Pairs a URI with where its file lives; showImageInExternaApp passes true to
    // Common.showImageInExternalApplication only for DIR_PRIVATE.
    public static class ImageUri {
        public enum Type {
            DIR_PRIVATE,
            DIR_PUBLIC
        }

        public final Type type;
        public final Uri uri;

        public ImageUri(Type type, Uri uri) {
            this.type = type;
            this.uri = uri;
        }
    }

    // Returns null when the path is empty or the file is missing. Files under getFilesDir get a
    // FileProvider content URI with the authority from R.string.provider_photo_path; other paths
    // get a plain file URI.
    public static ImageUri getImageUri(Context context, DetailPicture model) {

        String path = model.getPath();
        if (!Common.isNullOrEmpty(path)) {
            File file = new File(path);

            if (file.exists()) {

                if (isInPrivateDirecotry(context, model)) {

                    return new ImageUri(
                            ImageUri.Type.DIR_PRIVATE,
                            FileProvider.getUriForFile(
                                    context,
                                    context.getString(R.string.provider_photo_path),
                                    file));
                } else {

                    return new ImageUri(
                            ImageUri.Type.DIR_PUBLIC,
                            Uri.fromFile(file));
                }
            }
        }

        return null;
    }

    // Same logic as the DetailPicture variant, applied to a PictureData path.
    public static ImageUri getImageUri(Context context, PictureData model) {

        String path = model.getPath();
        if (!Common.isNullOrEmpty(path)) {
            File file = new File(path);

            if (file.exists()) {

                if (isInPrivateDirecotry(context, model)) {

                    return new ImageUri(
                            ImageUri.Type.DIR_PRIVATE,
                            FileProvider.getUriForFile(
                                    context,
                                    context.getString(R.string.provider_photo_path),
                                    file));
                } else {

                    return new ImageUri(
                            ImageUri.Type.DIR_PUBLIC,
                            Uri.fromFile(file));
                }
            }
        }

        return null;
    }

    // A plain string prefix test on the stored path against the files directory; it is only called
    // after the path was checked to be non-empty.
    private static boolean isInPrivateDirecotry(Context context, DetailPicture model) {
        return model.getPath().startsWith(context.getFilesDir().getPath());
    }

    private static boolean isInPrivateDirecotry(Context context, PictureData model) {
        return model.getPath().startsWith(context.getFilesDir().getPath());
    }

    // A null URI (no path or no file) becomes an Exception carrying the localized error string.
    public static void showImageInExternaApp(FragmentActivity activity, DetailPicture model) throws Exception {

        ImageUri imageUri = getImageUri(activity, model);

        if (imageUri == null) {
            throw new Exception(activity.getString(R.string.error));
        }

        Common.showImageInExternalApplication(
                activity,
                imageUri.uri,
                imageUri.type == ImageUri.Type.DIR_PRIVATE);
    }

    public static void showImageInExternaApp(FragmentActivity activity, PictureData model) throws Exception {

        ImageUri imageUri = getImageUri(activity, model);

        if (imageUri == null) {
            throw new Exception(activity.getString(R.string.error));
        }

        Common.showImageInExternalApplication(
                activity,
                imageUri.uri,
                imageUri.type == ImageUri.Type.DIR_PRIVATE);
    }

    // Decodes the image through BitmapUtils into a bitmap bounded by 160x160, writes it as JPEG at
    // quality 90 to the thumb file and sets thumbPath only in memory; the caller must save the
    // entity. Returns true only when a bitmap was decoded and written; any Throwable is logged and
    // gives false. The bitmap is always recycled.
    public static boolean createThumb(Context context, File pictureFile, DetailPicture detailPicture) {

        Bitmap resized = null;
        int width = 160;
        int height = 160;

        try {
            resized = BitmapUtils.resizeBitmap(
                    ignored -> new FileInputStream(pictureFile),
                    width,
                    height);

            if (resized != null) {
                File file = getAndPrepareThumbFile(context, detailPicture);

                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);

                    resized.compress(
                            Bitmap.CompressFormat.JPEG,
                            90,
                            out);

                    // Set only after compress returns, so a failed write leaves the old thumbPath
                    // in place.
                    detailPicture.setThumbPath(file.getAbsolutePath());

                } finally {
                    if (out != null) {
                        out.close();
                    }
                }

                return true;
            }
        } catch (Throwable ex) {
            Log.e(TAG, null, ex);
        } finally {
            if (resized != null) {
                resized.recycle();
            }
        }

        return false;
    }

    // Any old thumbnail is deleted and an empty file is created. If the directory is missing,
    // createNewFile fails quietly here and the later FileOutputStream throws, which makes
    // createThumb return false.
    private static File getAndPrepareThumbFile(Context context, DetailPicture detailPicture) {

        File thumb = getFileThumb(context, detailPicture);
        if (thumb.exists()) {
            thumb.delete();
        }

        try {
            thumb.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return thumb;
    }
}
