/*
 * Full-screen photo capture that returns the saved JPEG's absolute path in the result extra
 * ARG_IMAGE_PATH. onCreate checks the CAMERA permission and either opens the back camera at once
 * or goes through the runtime request and a settings dialog. initCamera opens the camera, picks
 * the tallest picture size and attaches a CameraPreview. A tap autofocuses and takes the picture,
 * and mPicture writes the raw bytes to a temporary file, re-encodes a downscaled copy under the
 * final name, optionally copies it to the gallery, then finishes. The shared Camera is released in
 * onDestroy.
 */
package pl.bridavik.zamawiaj24.ui.camera;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.utils.ImageUtils;
import pl.bridavik.zamawiaj24.utils.KUtils;

public class CameraActivity extends AppCompatActivity {
    public static final String ARG_IMAGE_PATH = "patch-image";
    private static final String TAG = "CameraActivity";

    /**
     * Built once in initCamera from the current time in milliseconds (e.g. "12345.jpg"); mPicture
     * uses it for both the temporary and the final file.
     */
    private String filename;
    private CameraPreview mPreview;
    private Camera mCamera;
    private FloatingActionButton btTakePicture;

    private boolean lockButton= false;
    private boolean photoTaken=false;
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE = 11;
    private static final String QD_PERMISSION_CAMERA = "permission-camera";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);
        btTakePicture=findViewById(R.id.cameraActivity_btTakePicture);

        // Below Android M permissions are granted at install time, so the camera is opened
        // directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                // When the system says a rationale is due, the explanation dialog is shown instead
                // of requesting again; its positive button leads to the app's settings screen.
                if(ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.CAMERA)){
                    showAlertNoPermissionCamera();
                }else{
                    ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},REQUEST_CODE_CAMERA);
                }
            }else{
                initCamera();
            }
        }else{
            initCamera();
        }
    }

    /**
     * The dialog cannot be cancelled, and its negative button finishes the activity. If showing it
     * throws IllegalStateException, a toast with the same message is shown and the activity
     * closes, so the screen never stays open without both a camera and a prompt.
     */
    private void showAlertNoPermissionCamera() {
        try {
            new QuickDialog.Builder(this,QD_PERMISSION_CAMERA)
                    .message(R.string.requiredPermissionCamera)
                    .positiveButton(R.string.changePermission)
                    .negativeButton(android.R.string.cancel)
                    .finishActivityIfNegativeBTClicked()
                    .cancelable(false)
                    .show(getSupportFragmentManager());
        }catch (IllegalStateException ex){
            Toast.makeText(this, R.string.requiredPermissionCamera, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Bound by the QuickDialog annotation to the positive button of the QD_PERMISSION_CAMERA
     * dialog. It opens this package's system details page with REQUEST_CODE so onActivityResult
     * can re-check.
     */
    @PositiveButtonQD(QD_PERMISSION_CAMERA)
    public void onChangePermissionClicked(){
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from settings the dialog is shown again only while the permission is still
        // denied.
        switch(requestCode){
            case REQUEST_CODE:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
                        showAlertNoPermissionCamera();
                    }
                }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch(requestCode){
            case REQUEST_CODE_CAMERA:
                onCameraPermissionResult(permissions, grantResults);
                break;
        }
    }

    private void onCameraPermissionResult(String[] permissions, int[] grantResults) {
        // An empty result array is treated as a denial, so a cancelled request shows the
        // permission dialog.
        if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            initCamera();
        }else{
            showAlertNoPermissionCamera();
        }
    }

    private void initCamera(){
        filename = System.currentTimeMillis() +".jpg";

        mCamera = getCameraInstance();
        // Camera.open failed or no camera exists; the activity stays open with only a toast, and
        // mCamera stays null.
        if(mCamera==null){
            Toast.makeText(this,"Nie wykryto kamery w twoim urządzeniu",Toast.LENGTH_LONG).show();
            return;
        }

        Camera.Parameters parameters = mCamera.getParameters();
        if (parameters != null) {
            List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
            if (sizes != null && sizes.size() > 0) {

                // Sorts by height, largest first, so the tallest supported size is chosen: e.g.
                // heights 480, 1080, 720 order as 1080, 720, 480, and 1080 is used.
                Collections.sort(sizes, (o1, o2) -> {
                    return o2.height - o1.height;
                });

                Camera.Size size = sizes.get(0);
                parameters.setPictureSize(size.width, size.height);
            }

            // Parameters are written back even when no picture sizes were reported, leaving the
            // camera's defaults in place.
            mCamera.setParameters(parameters);
        }

        // The preview starts the camera preview once its surface exists, so it must be created
        // only after mCamera is non-null.
        mPreview = new CameraPreview(this, mCamera);
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraActivity_previewContent);
        preview.addView(mPreview);


    }

    @Override
    protected void onDestroy() {
        // Releasing frees the camera for other apps; it is nulled so later callbacks see no
        // camera.
        if(mCamera!=null){
            mCamera.release();
            mCamera=null;
        }
        super.onDestroy();
    }



    public void onTakePictureClick(View v){

        // lockButton is set here and cleared only if starting autofocus fails, so otherwise only
        // the first tap starts a capture.
        if(!lockButton){
            lockButton=true;
            btTakePicture.setEnabled(false);

            // A tap with no camera (permission denied or open failed) reports an error and closes
            // the activity.
            if(mCamera==null){
                Toast.makeText(this,R.string.error,Toast.LENGTH_LONG).show();
                finish();
                return;
            }

            try {
                // Capture starts only from the autofocus callback, whether or not focus succeeded,
                // so the shutter fires after focusing ends.
                mCamera.autoFocus((success, camera) -> {
                    btTakePicture.setEnabled(true);
                    mCamera.takePicture(null,null,mPicture);
                });
            }catch (Exception e){
                Log.d(TAG, "Error taking picture: " + e.getMessage());
                lockButton=false;
                btTakePicture.setEnabled(true);
            }

        }
    }

    private Camera.PictureCallback mPicture = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // The raw JPEG bytes go first to "<filename>tmp" in internal storage. If that write
            // fails the callback returns without a result, and the activity stays open.
            File photoTmp=new File(getFilesDir(),filename+"tmp");

            boolean tmpFileSaved=true;
            try {
                FileOutputStream fos = new FileOutputStream(photoTmp);
                fos.write(data);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d(TAG, "File not found: " + e.getMessage());
                tmpFileSaved=false;
            } catch (IOException e) {
                Log.d(TAG, "Error accessing file: " + e.getMessage());
                tmpFileSaved=false;
            }

            if(!tmpFileSaved) return;

            File photojFinal=new File(getFilesDir(),filename);
            boolean photoFileSaved=true;

            try{
                try(OutputStream fos = new FileOutputStream(photojFinal)){
                    // Decodes the temporary file with bounds 1200 and 720 and re-encodes it as
                    // JPEG at quality 85 under the final name. When the preference is set, the
                    // same bitmap is also saved to the gallery.
                    Bitmap bitmap = ImageUtils.decodeSampledBitmapFromFile(photoTmp,1200,720);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);

                    if(Preferences.instance().savePhotoToGallery()){
                        KUtils.saveMediaToStorage(bitmap, App.getInstance().getApplicationContext(), filename);
                    }
                }
            }catch(Throwable t){
                photoFileSaved=false;
                // fall back to the unscaled original photo
                photoTmp.renameTo(new File(getFilesDir(),filename));
            }

            // The temporary file is deleted only after a successful re-encode. On failure it has
            // been renamed to the final name, so photojFinal still points at a usable file.
            if(photoFileSaved)
                photoTmp.delete();

            photoTaken=true;
            setResult(RESULT_OK,new IntentBuilder().putExtra(ARG_IMAGE_PATH,photojFinal.getAbsolutePath()).build());
            finish();
        }
    };

    /**
     * Opens the camera with the id given by CAMERA_FACING_BACK. Any failure, such as a camera in
     * use or absent, is logged and yields null, which initCamera reports with a toast.
     */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
        }
        catch (Throwable t){
            Log.d(TAG, "Error get camera instance: " + t.getMessage());
        }

        return c;
    }

    /**
     * A SurfaceView that drives the preview of a camera it does not own: it never releases
     * mCamera, which the activity releases in onDestroy.
     */
    public static class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        private SurfaceHolder mHolder;
        private Camera mCamera;

        public CameraPreview(Context context, Camera camera) {
            super(context);
            mCamera = camera;

            mHolder = getHolder();
            mHolder.addCallback(this);
            // deprecated setting
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        /**
         * Binds the camera to the new surface and starts the preview. Errors are only logged,
         * leaving a blank preview.
         */
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            } catch (IOException e) {
                Log.d(TAG, "Error setting camera open: " + e.getMessage());
            }
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
        }

        /**
         * Runs after size or format changes. The preview is stopped, with errors ignored since it
         * may not be running, then rebound to the holder and restarted.
         */
        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

            if (mHolder.getSurface() == null){
                // preview surface does not exist
                return;
            }

            // stop preview before making changes
            try {
                mCamera.stopPreview();
            } catch (Exception e){
                Log.d(TAG, "Error stopping preview: " + e.getMessage());
            }

            // restart preview
            try {
                mCamera.setPreviewDisplay(mHolder);
                mCamera.startPreview();

            } catch (Exception e){
                Log.d(TAG, "Error starting camera open: " + e.getMessage());
            }
        }
    }
}
