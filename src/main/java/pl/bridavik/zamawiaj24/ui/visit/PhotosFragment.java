/*
 * Shows the photos of the host's current visit in a RecyclerView and adds new ones taken with a
 * camera. The floating action button picks a category (from a QuickDialog, from the before-visit
 * preference or definition, or none) and then starts either the in-app CameraActivity (request 16)
 * or the system camera intent (request 1) after a runtime camera permission check.
 * onActivityResult sends the captured file to NewPicture or onCloseCameraActivity. Both store a
 * PictureData row, append it to the visit's photo list and refresh the adapter, which reads
 * mPictures. The chosen category, the pending capture path, the before-visit flag and the report
 * id are saved in the instance state and restored in onCreate, because the camera or settings
 * screen may run while the fragment is recreated.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenia.autils.AutoNoColumnsGridLayoutManager;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.AlertConfirmDeletePhotoBinding;
import pl.bridavik.zamawiaj24.databinding.FragmentPhotosBinding;
import pl.bridavik.zamawiaj24.databinding.RowPictureBinding;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategory;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategoryDao;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.camera.CameraActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.ImageUtils;
import pl.bridavik.zamawiaj24.utils.KUtils;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

/**
 * A visit tab that supplies its own FAB action and a title taken from the visit definition's
 * matching tab, falling back to a string resource.
 */
public class PhotosFragment extends BaseFragment
        implements SupportFloatingActionButton, HasTitle, IsATab {


    private static final String ARG_IS_BEFORE_VISIT = "is-before-visit";
    private static final String ARG_CURRENT_PHOTO_PATH = "current-photo-path";
    private static final String ARG_SELECTED_PICTURE_CATEGORY = "selected-picture-category";
    private static final String ARG_REPORT_OID = "report-oid";
    private static final String QD_PERMISSION_CAMERA = "permission-camera";

    /**
     * Request code for the system camera intent. The permission request in
     * CheckPermissionsAndOpenCamera also uses 1, but it arrives through
     * onRequestPermissionsResult, not onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;


    private FragmentPhotosBinding binding;
    private RecyclerView rvPictures;
    private MyAdapter mAdapter;
    private WithVisit mVisit;
    /**
     * Starts as an empty list so getItemCount and refreshNoPhotoInfo work before onCreateView
     * assigns the visit's photos.
     */
    private List<PictureData> mPictures = Collections.emptyList();
    /**
     * Compared with each DefVisitTab tag to find this tab's title and steps;
     * setFragmentAsBeforeVisit switches it between the two tab tags.
     */
    private String FRAGMENT_TAB_TAG = "visit-photos";
    /**
     * Null until a matching tab is found; getTitle then falls back to the generic photos string.
     */
    private String FRAGMENT_TAB_TITLE;
    /**
     * Category given to the next photo that is saved; null means the photo has no category. It is
     * kept across recreation only by its oid.
     */
    private PictureCategory selectedCategory;
    private boolean beforeVisit = false;
    /**
     * When set, each new photo is linked to this document through its id.
     */
    private Document mReport = null;

    public PhotosFragment() {
        // The capture path starts empty, so NewPicture ignores a result that arrives before
        // createImageFile has run.
        supportHiddenChanged = true;
        currentTmpPhotoPath = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The category is reloaded only for a positive oid. The report is reloaded for any stored
        // value other than the default -1, so a missing key leaves mReport null.
        if(savedInstanceState != null){
            long oid = savedInstanceState.getLong(ARG_SELECTED_PICTURE_CATEGORY, -1);
            if(oid > 0)
                selectedCategory = db.getPictureCategoryDao().load(oid);

            oid = savedInstanceState.getLong(ARG_REPORT_OID, -1);
            if(oid != -1){
                mReport = db.getDocumentDao().load(oid);
            }

            beforeVisit = savedInstanceState.getBoolean(ARG_IS_BEFORE_VISIT, false);

            currentTmpPhotoPath = savedInstanceState.getString(ARG_CURRENT_PHOTO_PATH, "");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPhotosBinding.inflate(inflater, container, false);
        // mVisit is assigned in onAttach, so this needs the fragment to be attached to a WithVisit
        // host first.
        Visit visit = mVisit.getVisit();
        if(visit != null) {
            initFragmentStepsAndTitle(visit.getDefVisit());
        }

        // Without a visit the previous list stays in place; with one, the adapter reads the
        // visit's photo list from here on.
        mPictures = mVisit.getVisit() != null ? mVisit.getVisit().getPhotos() : this.mPictures;
        // binding must already be inflated, because the empty-state label is one of its views.
        refreshNoPhotoInfo();

        rvPictures = binding.recyclerViewPictures;
        initRecyclerView();

        return binding.getRoot();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null category is saved, under its oid; onCreate loads it again from the
        // PictureCategory table.
        NS.of(selectedCategory)
                .n(PictureCategory::getOid)
                .action(oid -> outState.putLong(ARG_SELECTED_PICTURE_CATEGORY, oid));

        outState.putBoolean(ARG_IS_BEFORE_VISIT, beforeVisit);
        outState.putString(ARG_CURRENT_PHOTO_PATH, currentTmpPhotoPath);

        // The report is saved by id and loaded again through DocumentDao in onCreate.
        if(this.mReport != null){
            outState.putLong(ARG_REPORT_OID, this.mReport.getId());
        }
    }

    private void refreshNoPhotoInfo(){
        // The "no photos" label is hidden only when the list is non-null and has at least one
        // item.
        binding.tvNoPhotosInfo.setVisibility(mPictures != null && !mPictures.isEmpty() ?
                View.GONE : View.VISIBLE);
    }

    @Override
    public void initFragmentStepsAndTitle(DefVisit mDefVisit) {
        // The steps start hidden so that they stay hidden when there is no definition, no matching
        // tab or no step text.
        binding.tvSteps.setVisibility(View.GONE);
        if (mDefVisit == null) {
            return;
        }
        // Takes the first tab whose tag equals FRAGMENT_TAB_TAG; the tag depends on whether
        // setFragmentAsBeforeVisit was called with true.
        DefVisitTab tab = Stream.of(mDefVisit.getDefVisitTabs())
            .filter(defVisitTab -> defVisitTab.getTabTag().equals(FRAGMENT_TAB_TAG))
            .findFirst().orElse(null);

        if (tab == null) {
            return;
        }

        // Stored for getTitle even when the tab has no steps.
        this.FRAGMENT_TAB_TITLE = tab.getTitle();
        String steps = tab.getSteps();
        if (steps != null && !steps.isEmpty()) {
            binding.tvSteps.setVisibility(View.VISIBLE);
            binding.tvSteps.setText(tab.getSteps());
            // A tab without its own steps colour shows the steps in black.
            binding.tvSteps.setTextColor(tab.getStepsTextColor() != null ?
                    tab.getStepsTextColor() : Color.BLACK);
        }
    }

    public void initRecyclerView(){
        // Returns early when called before onCreateView has assigned rvPictures.
        if(rvPictures == null)
            return;

        mAdapter = new MyAdapter();
        rvPictures.setAdapter(mAdapter);
        // A one-column grid with vertical dividers between rows.
        rvPictures.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rvPictures.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        int defaultImageSize = getResources().getDimensionPixelSize(R.dimen.visitPhotos_defaultImageSize);
        // Assigned while the adapter is being set, before the first layout creates any
        // MyViewHolder; the holder constructor reads this manager's current width and height.
        autoNoColumnsGridLayoutManager = new AutoNoColumnsGridLayoutManager(getContext(), rvPictures, defaultImageSize);
    }

    /**
     * Asks before deleting the photo at index i of mPictures, showing its image in the dialog. The
     * delete action sits on the negative button, which is labelled yes.
     */
    private void deletePictureAsk(int i) {
        AlertConfirmDeletePhotoBinding binding = AlertConfirmDeletePhotoBinding.inflate(LayoutInflater.from(getContext()));
        PictureData item = mPictures.get(i);

        ImageLoader.getInstance().displayImage("file:///" + item.getPath(), binding.image);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)

                .setView(binding.getRoot())
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {
                    // The list, the adapter and the file are changed only when the database delete
                    // succeeds; a failed delete leaves everything as it was.
                    boolean success = Common.dbTask(getActivity(), () -> db.delete(item));
                    if(success) {
                        mAdapter.notifyItemRemoved(i);
                        mPictures.remove(i);
                        refreshNoPhotoInfo();
                        // Failure to remove the image file is ignored; the database row is already
                        // gone at this point.
                        try {
                            File f = new File(item.getPath());
                            f.delete();
                        } catch (Exception ignore) {
                        }
                    }
                })
                .setPositiveButton(android.R.string.no, null)
                .show();
    }

    @Override
    public boolean setFloatingActionButton(FloatingActionButton fab) {
        // In read-only mode the FAB is not set up and false is returned.
        if(mVisit.readonlyMode())
            return false;

        fab.setImageResource(R.drawable.ic_add_a_photo_white_24dp);
        // The handler depends on beforeVisit at the moment the FAB is configured, so changing the
        // flag later does not change an FAB that is already set.
        if(beforeVisit){
            fab.setOnClickListener(this::onClickAddPhotoBeforeVisit);
        } else {
            fab.setOnClickListener(this::onClickAddPhoto);
        }
        return true;
    }


    /**
     * Asks for a category only when at least one active category exists. Otherwise the photo is
     * taken with no category.
     */
    private void onClickAddPhoto(View v){
        try {
            long catCount = db.getPictureCategoryDao().queryBuilder()
                    .where(PictureCategoryDao.Properties.Inactive.eq(false))
                    .count();

            if(catCount == 0){
                selectedCategory = null;
                startCameraActivity();
            } else {

                // The dialog continues in onSelectedPictureCategory once a category is tapped.
                new QuickDialog.Builder(this, "select-category")
                        .title(R.string.choosePictureCategory)
                        .controller(PictureCategoryQDCtrl.class)
                        .show(getFragmentManager());
            }

        } catch (DaoException e) {
            // Query failures are shown as a toast and logged; in debug builds they are rethrown.
            Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(TAG, null, e);
            if(app.isDebug()){
                throw e;
            }
        }
    }
    /**
     * Never shows the category dialog. If the preference holds no category name, the visit
     * definition's before-visit category is used; otherwise the first active or inactive category
     * with that name is used.
     */
    private void onClickAddPhotoBeforeVisit(View v){

        try {
            long catCount = db.getPictureCategoryDao().queryBuilder()
                    .where(PictureCategoryDao.Properties.Inactive.eq(false))
                    .count();

            if(catCount == 0){
                selectedCategory = null;
                startCameraActivity();
            } else {
                Visit visit = mVisit.getVisit();
                String photoBeforeVisitCategory = prefs.getPhotoBeforeVisitCategory();
                if(visit != null
                        && visit.getDefVisit() != null
                        && photoBeforeVisitCategory == null){
                    selectedCategory = visit.getDefVisit().getPhotoBeforeVisitCategory();
                }
                else {
                    // limit(1) keeps unique() from seeing more than one row when names repeat; no
                    // match gives a null category.
                    selectedCategory = db.getPictureCategoryDao().queryBuilder()
                            .where(PictureCategoryDao.Properties.Name.eq(photoBeforeVisitCategory))
                            .limit(1).unique();
                }
                startCameraActivity();
            }

        } catch (DaoException e) {
            Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(TAG, null, e);
            if(app.isDebug()){
                throw e;
            }
        }
    }

    @PositiveButtonQD("select-category")
    public void onSelectedPictureCategory(PictureCategoryQDCtrl ctrl){

        selectedCategory = ctrl.getSelectedCategory();
        // Posted to the root view so the camera starts after the dialog's click callback has
        // returned.
        binding.getRoot().post(this::startCameraActivity);
    }

    private void startCameraActivity(){
        // One branch uses the in-app CameraActivity, whose result comes back as request 16. The
        // other uses the system camera, after the permission check.
        if(prefs.useOnwCameraWindow()){
            int requestCode = 16;
            startActivityForResult(new Intent(getActivity(), CameraActivity.class), requestCode);
        } else {
            CheckPermissionsAndOpenCamera();
        }
    }


    /**
     * Set by createImageFile and read when request 1 returns. It is saved in the instance state
     * because the fragment may be recreated while the camera app is open.
     */
    String currentTmpPhotoPath;
    private File createImageFile() throws IOException {
        // Create an image file name
        @SuppressLint("SimpleDateFormat") String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Gives names of the form Z24_yyyyMMdd_HHmmss_orig.jpg; NewPicture later removes "_orig"
        // to name the resized copy and the gallery copy.
        String imageFileName = "Z24_" + timeStamp + "_orig";
        // Placed in the app-specific external pictures directory.
        File image = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageFileName + ".jpg");

        // Remember the path of the new file
        currentTmpPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ignore) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The FileProvider authority comes from a string resource and must match the
                // provider that is declared for this app.
                Uri photoUri = FileProvider.getUriForFile(getActivity(),
                        getActivity().getString(R.string.provider_photo_path),
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    
    /**
     * Below Android M no runtime permission is needed. When the user has denied before, the
     * explanation dialog is shown. Otherwise permission is requested with code 1, and the answer
     * arrives in onRequestPermissionsResult.
     */
    private void CheckPermissionsAndOpenCamera() {
        // zapytanie o dostep do kamery
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                Manifest.permission.CAMERA)) {
            showAlertNoPermissionCamera();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    /**
     * Shows a non-cancelable dialog that can send the user to the app settings. If showing it
     * throws IllegalStateException, a toast with the same message is shown instead.
     */
    private void showAlertNoPermissionCamera() {
        try {
            new QuickDialog.Builder(this, QD_PERMISSION_CAMERA)
                    .message(R.string.requiredPermissionCamera)
                    .positiveButton(R.string.changePermission)
                    .negativeButton(android.R.string.cancel)
                    .finishActivityIfNegativeBTClicked()
                    .cancelable(false)
                    .show(getActivity().getSupportFragmentManager());
        } catch (IllegalStateException e){
            Toast.makeText(getActivity(), R.string.requiredPermissionCamera, Toast.LENGTH_LONG).show();
        }
    }

    @PositiveButtonQD(QD_PERMISSION_CAMERA)
    public void onChangePermissionClicked() {
        Intent i = new Intent();
        // Opens the system details page for this app's own package.
        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        i.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
        // Request code 11 brings the user back to case 11 in onActivityResult. That case runs
        // whatever result the settings screen returns.
        startActivityForResult(i, 11);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the camera permission request code 1 is handled; other codes fall through.
        switch (requestCode){
            case 1:
                onCameraPermissionResult(permissions, grantResults);
                break;

            default:
                break;
        }
    }

    private void onCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, as from an interrupted request, counts as a denial and shows the
        // alert again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dispatchTakePictureIntent();
        } else {
            showAlertNoPermissionCamera();
        }
    }


    /**
     * Category picker used inside the QuickDialog. It is static and reads the database through
     * App.instance(), since it has no reference to the fragment.
     */
    public static class PictureCategoryQDCtrl extends ControllerQD{
        private List<PictureCategory> pictureCategories;
        private QuickDialog qd;
        private PictureCategory selectedCategory;

        @Override
        public void onCreate(QuickDialog qd, @Nullable Bundle savedInstanceState) {
            super.onCreate(qd, savedInstanceState);
            this.qd = qd;
        }

        @Override
        public AlertDialog.Builder onCreateBuilder(AlertDialog.Builder b, Bundle savedInstanceState) {

            // Loads the active categories each time the builder is created. The names array keeps
            // the same order, so the tapped index also selects from pictureCategories.
            pictureCategories = App.instance().db().getPictureCategoryDao().queryBuilder()
                    .where(PictureCategoryDao.Properties.Inactive.eq(false))
                    .list();

            CharSequence[] names = Stream.of(pictureCategories)
                    .map(PictureCategory::getName)
                    .toArray(CharSequence[]::new);

            // Starts with nothing checked (-1). A tap stores the category, closes the dialog and
            // fires the positive button, so the fragment's @PositiveButtonQD handler reads
            // getSelectedCategory; IllegalStateException from that sequence is ignored.
            b.setSingleChoiceItems(names, -1, (dialog, which) -> {
                try {
                    selectedCategory = pictureCategories.get(which);
                    qd.dismiss();
                    qd.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } catch (IllegalStateException ignore) {
                }
            });
            return super.onCreateBuilder(b, savedInstanceState);
        }

        public PictureCategory getSelectedCategory() {
            return selectedCategory;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every other request code needs RESULT_OK, so a cancelled system camera or CameraActivity
        // adds no photo.
        if (resultCode == Activity.RESULT_OK || requestCode == 11) {

            switch (requestCode) {
                case REQUEST_IMAGE_CAPTURE: {
                    File outFile = new File(currentTmpPhotoPath);
                    // Covers camera apps that return only a bitmap in the "data" extra and leave
                    // the EXTRA_OUTPUT file missing or zero bytes long.
                    if(data != null && data.getExtras() != null
                            && data.getExtras().get("data") instanceof Bitmap
                            && (!outFile.exists() || outFile.length() == 0)){
                        Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
                        try (FileOutputStream fos = new FileOutputStream(createImageFile())) {
                            // Written as JPEG at quality 85; a failed write is ignored, and
                            // NewPicture then finds no usable file.
                            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
                        } catch (Exception ignore){}
                    }
                    // Both branches end here. If the camera left the output file empty and
                    // returned a bitmap in the extras, it was just written to a fresh file and
                    // currentTmpPhotoPath now points there.
                    // Otherwise this is the EXTRA_OUTPUT file chosen before launch. NewPicture
                    // ignores an empty path or a file that does not exist.
                    NewPicture(currentTmpPhotoPath);

                    break;
                }

                case 11:
                    // After the user returns from settings, permission is checked again. If it is
                    // still denied, the alert comes back; if it is granted, nothing is launched
                    // until the FAB is tapped again.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M
                            && ContextCompat.checkSelfPermission(getActivity(),
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        showAlertNoPermissionCamera();
                    }
                    break;

                case 16:
                    onCloseCameraActivity(resultCode, data);
                    // onCloseCameraActivity does not refresh the views itself, so the whole list
                    // and the empty-state label are refreshed here.
                    mAdapter.notifyDataSetChanged();
                    refreshNoPhotoInfo();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Turns a captured file into a stored photo. It skips an empty or missing path, optionally
     * copies the image to the gallery, replaces the original with a downsampled JPEG, inserts the
     * row and refreshes the list.
     */
    private void NewPicture(String path){
        if(path == null || path.isEmpty())
            return;

        File file = new File(path);
        if(!file.exists())
            return;

        PictureData picture = new PictureData();
        if(mReport != null)
            picture.setDocumentOid(mReport.getId());

        if(prefs.savePhotoToGallery()){
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(path);
                // Takes the text after the last slash and drops "_orig", so .../Z24_A_orig.jpg is
                // saved to the gallery as Z24_A.jpg.
                String fName = path.substring(path.lastIndexOf("/") + 1).replace("_orig", "");
                KUtils.saveMediaToStorage(bitmap, getContext(), fName);
            }catch (Exception ignore){}
        }

        boolean resized = false;
        File destFile = file;
        try {
            // For .../Z24_A_orig.jpg the resized copy goes to .../Z24_A.jpg; 1200 and 720 are
            // passed to ImageUtils.decodeSampledBitmapFromFile to bound the decoded image.
            destFile = new File(path.replace("_orig", ""));

            try (FileOutputStream fos = new FileOutputStream(destFile)) {
                Bitmap loadedBitmap = ImageUtils.decodeSampledBitmapFromFile(file, 1200, 720);
                loadedBitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);
            }
            resized = true;
        } catch (Exception ignore){}

        // The original is deleted only after the resized copy was fully written. If any step
        // threw, the original file is stored instead.
        if(resized) {
            file.delete();
            file = destFile;
        }

        picture.setPath(file.getPath());
        picture.setVisit(mVisit.getVisit());
        picture.setGuid(Common.randGuidStr());
        picture.setPictureCategory(selectedCategory);


        boolean success = Common.dbTask(getActivity(), () -> db.insertOrReplace(picture));

        // Only a successful insert adds the photo to the visit's list; the adapter and label are
        // refreshed in both cases.
        if (success) {
            mVisit.getVisit().getPhotos().add(picture);
        }
        mAdapter.notifyDataSetChanged();
        refreshNoPhotoInfo();
    }

    /**
     * Stores the image that CameraActivity returns in the "patch-image" extra. It fills the same
     * fields as NewPicture but makes no gallery copy and no resized copy. It returns without
     * storing anything on a non-OK result, missing data, no visit, an empty path or a missing
     * file.
     */
    private void onCloseCameraActivity(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        Visit visit = mVisit.getVisit();
        if (visit == null) {
            return;
        }

        final String imgPath = data.getStringExtra("patch-image");
        if (imgPath == null || imgPath.isEmpty()) {
            return;
        }
        File file = new File(imgPath);
        if (!file.exists())
            return;

        PictureData picture = new PictureData();
        if(mReport != null)
            picture.setDocumentOid(mReport.getId());


        picture.setPath(file.getPath());
        picture.setVisit(mVisit.getVisit());
        picture.setGuid(Common.randGuidStr());
        picture.setPictureCategory(selectedCategory);

        boolean success = Common.dbTask(getActivity(), () -> db.insertOrReplace(picture));
        if (success) {
            mVisit.getVisit().getPhotos().add(picture);
        }
    }

    /**
     * Assigned in initRecyclerView; each MyViewHolder takes its initial cell size from it.
     */
    private AutoNoColumnsGridLayoutManager autoNoColumnsGridLayoutManager;

    /**
     * Row showing one photo with its category label, sized to the grid cell. A long press opens a
     * context menu to delete the photo or change its category.
     */
    private class MyViewHolder extends ViewHolderBinding<RowPictureBinding, PictureData>
            implements AutoNoColumnsGridLayoutManager.VHResponsible {

        MyViewHolder(RowPictureBinding binding) {
            super(binding);
            binding.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                // No menu is shown when the holder's item is no longer in mPictures, for example
                // after it was deleted.
                if(mPictures.indexOf(item) == -1)
                    return;

                menu.add(R.string.delete).setOnMenuItemClickListener(menuItem -> {
                    // The index is looked up when the menu item is clicked rather than taken from
                    // the bind position, so it stays right after other rows were removed.
                    deletePictureAsk(mPictures.indexOf(item));
                    return true;
                }).setEnabled(!mVisit.readonlyMode());

                // Both menu entries are disabled, but still shown, in read-only mode.
                menu.add(R.string.changeCategoryPhoto)
                        .setEnabled(!mVisit.readonlyMode())
                        .setOnMenuItemClickListener(menuItem -> {
                            try {
                                List<PictureCategory> categories = db.getPictureCategoryDao().queryBuilder()
                                        .where(PictureCategoryDao.Properties.Inactive.eq(false))
                                        .list();
                                String[] names = Stream.of(categories).map(PictureCategory::getName)
                                        .toArray(String[]::new);
                                new AlertDialog.Builder(getActivity())

                                        .setItems(names, (dialog, which) -> {
                                            // The new category is written to the database straight
                                            // away through item.update().
                                            item.setPictureCategory(categories.get(which));
                                            item.update();
                                        })
                                        .setOnDismissListener(dialog -> {
                                            // The label is refreshed on every dismiss, whether a
                                            // category was picked or the dialog was closed with
                                            // OK.
                                            updatePictureCategory(binding, item);
                                        })
                                        .setPositiveButton(R.string.ok, null)
                                        .show();
                            } catch (Exception ex) {
                                // Any failure while loading categories or building the dialog is
                                // only logged as a warning.
                                Log.w(TAG, null, ex);
                            }
                            return true;
                        });
            });

            // updateLayout is the VHResponsible callback; here it is applied once with the
            // manager's current cell size.
            int width = autoNoColumnsGridLayoutManager.getCurrentWidth();
            int height = autoNoColumnsGridLayoutManager.getCurrentHeight();
            updateLayout(width, height);
        }

        @Override
        protected void bind(RowPictureBinding binding, PictureData item, int position) {

            Log.d(TAG,  "file:///" + item.getPath());
            // The image is loaded from a file URI built from the stored absolute path.
            ImageLoader.getInstance().displayImage("file:///" + item.getPath(), binding.image);
            updatePictureCategory(binding, item);

        }

        private void updatePictureCategory(RowPictureBinding binding, PictureData item) {
            PictureCategory pictureCategory = item.getPictureCategory();
            // A photo without a category shows an empty label.
            String catName = pictureCategory == null ? "" : pictureCategory.getName();
            binding.tvCategory.setText(catName);
        }

        @Override
        public void updateLayout(int width, int height) {
            // The parent passed when inflating in onCreateViewHolder gives the root its layout
            // params. They are changed in place and set again so the new size is applied.
            ViewGroup.LayoutParams oldLayoutParams = binding.getRoot().getLayoutParams();
            oldLayoutParams.width = width;
            oldLayoutParams.height = height;

            binding.getRoot().setLayoutParams(oldLayoutParams);
        }
    }

    /**
     * Reads mPictures directly, so every change to that list must be followed by a notify call.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            RowPictureBinding binding = RowPictureBinding.inflate(LayoutInflater.from(parent.getContext()),
                    parent, false);

            return new MyViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // bind comes from ViewHolderBinding and receives the item and its position.
            holder.bind(mPictures.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mPictures.size();
        }
    }


    private void scanFile(String path) {

        MediaScannerConnection.scanFile(getActivity(),
                new String[] { path }, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        Log.i(TAG, "Finished scanning " + path);
                    }
                });
    }


    /**
     * Only photos saved after this call are linked to the report; the report is also kept across
     * recreation by its id.
     */
    public void setReport(Document report) {
        this.mReport = report;
    }

    /**
     * Sets both the flag and the tab tag. The tag is read in onCreateView through
     * initFragmentStepsAndTitle, so this must be called before the view is created to affect the
     * title and steps.
     */
    public void setFragmentAsBeforeVisit(boolean beforeVisit) {
        if(beforeVisit) {
            this.beforeVisit = true;
            FRAGMENT_TAB_TAG = "photos-before-visit";
        }else{
            this.beforeVisit = false;
            FRAGMENT_TAB_TAG = "visit-photos";
        }
    }

    /**
     * Changes only the flag, which picks the FAB handler; the tab tag stays as it was.
     */
    public void setBeforeVisit(boolean beforeVisit) {
        this.beforeVisit = beforeVisit;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement WithVisit makes this cast throw ClassCastException.
        mVisit = (WithVisit) context;
    }

    @Override
    public CharSequence getTitle() {
        // Uses the matching tab's title once initFragmentStepsAndTitle has found one.
        if(FRAGMENT_TAB_TITLE != null)
            return FRAGMENT_TAB_TITLE;

        return getText(R.string.photos);
    }
}
