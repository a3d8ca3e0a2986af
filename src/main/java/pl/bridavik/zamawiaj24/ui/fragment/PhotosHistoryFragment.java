/*
 * Shows, in a picture list, the photos of every visit for the host's contractor within the last
 * twelve months up to the end of today, and adds new photos taken with CameraActivity. The
 * contractor comes from a WithShop host and the current visit from a WithVisit host, both read in
 * onAttach. Adding a photo goes from onClickAddPhoto, through the PictureCategoryQDCtrl dialog
 * when active categories exist, to onSelectedPictureCategory, then startCameraActivity,
 * onActivityResult and onCloseCameraActivity. That last step saves a PictureData and puts it first
 * in mPictures. The selected category survives recreation through its oid in the saved state.
 */
package pl.bridavik.zamawiaj24.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenlenia.autils.AutoNoColumnsGridLayoutManager;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.AlertConfirmDeletePhotoBinding;
import pl.bridavik.zamawiaj24.databinding.FragmentPhotosBinding;
import pl.bridavik.zamawiaj24.databinding.RowPictureBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategory;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategoryDao;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.DetailPictureUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.camera.CameraActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class PhotosHistoryFragment extends BaseFragment implements SupportFloatingActionButton, HasTitle {

    /**
     * Saved-state key holding the oid of the selected picture category.
     */
    private static final String ARG_SELECTED_PICTURE_CATEGORIE = "selected-picture-categorie";
    private static final int CM_DELETE = 1;
    private RecyclerView rvPictures;

    private WithVisit mVisit;
    private MyAdapter mAdapter;
    private AutoNoColumnsGridLayoutManager autoNoColumnsGridLayoutManager;
    private Contractor contractor;
    private PictureCategory selectedCategorie;
    /**
     * Immutable empty list until onCreateView loads photos; onCloseCameraActivity swaps in an
     * ArrayList before its first insert.
     */
    private List<PictureData> mPictures = Collections.emptyList();
    private FragmentPhotosBinding binding;

    public PhotosHistoryFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // -1 when nothing was saved; only a positive oid is loaded back from the database.
            long selectedCateogrieOID = savedInstanceState.getLong(ARG_SELECTED_PICTURE_CATEGORIE, -1);
            if (selectedCateogrieOID > 0) {
                selectedCategorie = db.getPictureCategoryDao().load(selectedCateogrieOID);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPhotosBinding.inflate(inflater, container, false);
        // Without a contractor no query runs and mPictures keeps its previous value, initially
        // empty.
        if (contractor != null) {
            // Visits come newest first, and their photos are appended in that order, so the photos
            // of recent visits lead the list.
            QueryBuilder<Visit> qb = db.getVisitDao().queryBuilder().orderDesc(VisitDao.Properties.Date);
            // Start of the window: the current calendar after Common.resetCalendar with zeros,
            // moved back twelve months, so today gives the same day a year earlier.
            Calendar mCal = Builder.of(Calendar.getInstance()).build(c -> {
                Common.resetCalendar(c, 0, 0, 0, 0);
                c.add(Calendar.MONTH, -12);
            });
            Date dateFrom = mCal.getTime();
            // End of the window is the end of today, so visits later today are still included.
            Date dateTo = Common.endOfDay(new Date());
            if (dateFrom != null) {
                qb.where(VisitDao.Properties.Date.ge(dateFrom.getTime()));
            }
            if (dateTo != null) {
                qb.where(VisitDao.Properties.Date.le(dateTo.getTime()));
            }
            if (contractor != null) {
                // Only visits whose contractor GUID matches the host's contractor.
                qb.where(VisitDao.Properties.ContractorGuid.eq(contractor.getGuid()));
            }
            List<Visit> visits = qb.list();
            List<PictureData> images = new ArrayList<>();
            for (Visit v : visits) {
                // getPhotos resolves the visit's photo relation from the database.
                for (PictureData data : v.getPhotos()) {
                    images.add(data);
                }
            }
            mPictures = images;
        }
        refreshNoPhotoInfo();
        rvPictures = binding.recyclerViewPictures;
        initRecyclerView();
        return binding.getRoot();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The oid is stored only when a category is selected, so a restore without it leaves
        // selectedCategorie null.
        NS.of(selectedCategorie)
                .n(PictureCategory::getOid)
                .action(oid -> outState.putLong(ARG_SELECTED_PICTURE_CATEGORIE, oid));
    }

    private void refreshNoPhotoInfo() {
        // A null or empty list shows the no-photos text.
        binding.tvNoPhotosInfo.setVisibility((mPictures == null || mPictures.isEmpty()) ?
                View.VISIBLE : View.GONE);
    }

    public void initRecyclerView() {
        // Returns when called before onCreateView has set rvPictures.
        if (rvPictures == null) {
            return;
        }
        rvPictures.setAdapter(mAdapter = new MyAdapter());
        rvPictures.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        rvPictures.addItemDecoration(new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL));

        // Built with the list and the default image size; each MyViewHolder reads its current
        // width and height to size its row.
        autoNoColumnsGridLayoutManager = new AutoNoColumnsGridLayoutManager(getContext(), rvPictures,
                getResources().getDimensionPixelSize(R.dimen.visitPhotos_defaultImageSize));
    }

    private void openPictoreFullScreen(int position) {
        // position must be a valid index into mPictures.
        PictureData data = mPictures.get(position);
        try {
            // A failure to open the external viewer is only logged.
            DetailPictureUtil.showImageInExternaApp(getActivity(), data);
        } catch (Exception e) {
            Log.e(TAG, null, e);
        }
    }

    /**
     * Pyta użytkownika o potwierdzenie usunięcia zdjęcia
     */
    private void deletePictureAsk(int position) {
        final AlertConfirmDeletePhotoBinding view = AlertConfirmDeletePhotoBinding.inflate(LayoutInflater.from(getContext()));
        PictureData data = mPictures.get(position);
        // The confirmation shows a preview loaded from the photo's file path.
        ImageLoader.getInstance().displayImage("file:///" + data.getPath(), view.image);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.confirm)
                .setView(view.getRoot())
                .setNegativeButton(android.R.string.yes, (dialog, which) -> {
                    // The row, list entry and file are removed only when Common.dbTask reports
                    // that the database delete succeeded.
                    if (Common.dbTask(getActivity(), () -> db.delete(data))) {
                        mAdapter.notifyItemRemoved(position);
                        mPictures.remove(position);
                        refreshNoPhotoInfo();
                        try {
                            // File removal errors are ignored; the database row is already gone.
                            File f = new File(data.getPath());
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                })
                .setPositiveButton(android.R.string.no, null)
                .show();
    }

    private void onClickAddPhoto(View v) {
        try {
            // Counts active picture categories.
            long count = db.getPictureCategoryDao().queryBuilder()
                    .where(PictureCategoryDao.Properties.Inactive.eq(false)).count();
            // With no active category the photo is taken uncategorised; otherwise a dialog tagged
            // "select-category" asks for one first.
            if (count == 0) {
                selectedCategorie = null;
                startCameraActivity();
            } else {
                new QuickDialog.Builder(this, "select-category")
                        .title(R.string.choosePictureCategory)
                        .controller(PictureCategoryQDCtrl.class)
                        .show(getFragmentManager());
            }
        } catch (DaoException e) {
            Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            Log.e(TAG, null, e);
            // In debug builds the error is rethrown after the toast and log.
            if (app.isDebug()) {
                throw e;
            }
        }
    }

    /**
     * Called for the dialog tagged "select-category" when its positive action fires.
     */
    @PositiveButtonQD("select-category")
    public void onSelectedPictureCategory(PictureCategoryQDCtrl controller) {
        selectedCategorie = controller.getSelectedCategory();
        // Posted to the root view so the camera starts after the dialog callback has returned.
        binding.getRoot().post(this::startCameraActivity);
    }

    private void startCameraActivity() {
        final Intent i = new Intent(getActivity(), CameraActivity.class);
        // Request code 16, the code onActivityResult matches.
        startActivityForResult(i, 16);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is redrawn for any result of this request, including a cancelled camera.
        if (requestCode == 16) {
            onCloseCameraActivity(resultCode, data);
            mAdapter.notifyDataSetChanged();
            refreshNoPhotoInfo();
        }
    }

    private void onCloseCameraActivity(int resultCode, Intent data) {
        // Each guard returns without saving: a cancelled result, no current visit, an empty or
        // missing "patch-image" path, or a file that does not exist.
        if ((resultCode != Activity.RESULT_OK) || (data == null)) {
            return;
        }
        Visit visit = mVisit.getVisit();
        if (visit == null) {
            return;
        }
        String patchToImage = data.getStringExtra("patch-image");
        if ((patchToImage == null) || patchToImage.isEmpty()) {
            return;
        }
        File f = new File(patchToImage);
        if (!f.exists()) {
            return;
        }
        PictureData d = new PictureData();
        d.setPath(f.getPath());
        d.setVisit(visit);
        // Each new photo gets a random GUID; its category is null when taken without a choice.
        d.setGuid(Common.randGuidStr());
        d.setPictureCategory(selectedCategorie);
        // On a successful save the photo joins the visit's photo list and goes first in mPictures,
        // matching the newest-first order.
        if (Common.dbTask(getActivity(), () -> db.insertOrReplace(d))) {
            visit.getPhotos().add(d);
            if (mPictures.isEmpty()) {
                mPictures = new ArrayList<>();
            }
            mPictures.add(0, d);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each host interface is optional; without WithVisit, mVisit stays null, and without
        // WithShop no photos are loaded.
        if (context instanceof WithVisit) {
            mVisit = (WithVisit) context;
        }
        if (context instanceof WithShop) {
            try {
                contractor = ((WithShop) context).getShop();
            } catch (ClassCastException e) {
                throw new RuntimeException("Activity must implement WithShop interface");
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return getText(R.string.photos);
    }

    @Override
    public boolean setFloatingActionButton(FloatingActionButton fab) {
        // Always false; this fragment configures no floating action button.
        return false;
    }

    private class MyViewHolder extends ViewHolderBinding<RowPictureBinding, PictureData>
            implements AutoNoColumnsGridLayoutManager.VHResponsible {

        MyViewHolder(RowPictureBinding view) {
            super(view);
            // Rows take their size from the grid manager as soon as they are created.
            updateLayout(autoNoColumnsGridLayoutManager.getCurrentWidth(),
                    autoNoColumnsGridLayoutManager.getCurrentHeight());
            view.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is looked up from the bound item at click time, so clicks follow
                    // the list after inserts and removals; -1 means the photo is no longer listed.
                    if (mPictures.indexOf(item) == -1) {
                        return;
                    }
                    openPictoreFullScreen(mPictures.indexOf(item));
                }
            });
            view.getRoot().setOnCreateContextMenuListener((menu, v, menuInfo) -> {
                final int position = mPictures.indexOf(MyViewHolder.this.item);
            });
        }

        @Override
        protected void bind(RowPictureBinding binding, PictureData picture, int position) {
            ImageLoader.getInstance().displayImage("file:///" + picture.getPath(), binding.image);
            updatePictureCategory(binding, picture);
        }

        private void updatePictureCategory(RowPictureBinding viewBinding, PictureData data) {
            PictureCategory categorie = data.getPictureCategory();
            String name = categorie == null ? "" : categorie.getName();
            // Day, month, year, hours and minutes in the default locale.
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            String visitDate = (data.getVisit() != null && data.getVisit().getDate() != null) ?
                    dateFormat.format(data.getVisit().getDate()) : "";
            // Shows "visit date - category"; with both missing the text is just " - ".
            viewBinding.tvCategory.setText(visitDate + " - " + name);
        }

        @Override
        public void updateLayout(int viewWidth, int viewHeight) {
            // Changes the root's existing layout params; called from the constructor and through
            // the VHResponsible interface.
            ViewGroup.LayoutParams params = binding.getRoot().getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            binding.getRoot().setLayoutParams(params);
        }
    }

    private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(RowPictureBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Rows are read straight from mPictures, so the list must be changed before the
            // matching notify call.
            holder.bind(mPictures.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mPictures.size();
        }
    }

    /**
     * Dialog controller for choosing a picture category; it reads the database through
     * App.instance() because it is static and has no fragment fields.
     */
    public static class PictureCategoryQDCtrl extends ControllerQD {

        private List<PictureCategory> pictureCategories;
        private QuickDialog qd;
        private PictureCategory selectedCategory;

        @Override
        public void onCreate(QuickDialog qd, Bundle savedInstanceState) {
            super.onCreate(qd, savedInstanceState);
            this.qd = qd;
        }

        @Override
        public AlertDialog.Builder onCreateBuilder(AlertDialog.Builder builder, Bundle savedInstanceState) {
            // Uses the same active-only filter as the count in onClickAddPhoto, so the dialog
            // opens only when this list is non-empty.
            pictureCategories = App.instance().db().getPictureCategoryDao().queryBuilder()
                    .where(PictureCategoryDao.Properties.Inactive.eq(false)).list();
            CharSequence[] items = Stream.of(pictureCategories)
                    .map(PictureCategory::getName)
                    .toArray(CharSequence[]::new);
            // No row is preselected; picking one stores it, dismisses the dialog and reports a
            // positive-button click, so the choice needs no separate confirm button.
            builder.setSingleChoiceItems(items, -1, (dialog, which) -> {
                try {
                    selectedCategory = pictureCategories.get(which);
                    qd.dismiss();
                    qd.onClick(dialog, AlertDialog.BUTTON_POSITIVE);
                } catch (IllegalStateException e) {
                }
            });

            return super.onCreateBuilder(builder, savedInstanceState);
        }

        /**
         * Null until a row has been picked.
         */
        public PictureCategory getSelectedCategory() {
            return selectedCategory;
        }
    }
}
