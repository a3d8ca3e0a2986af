/*
 * Lists photos from visits in a date period and opens a tapped photo in an external viewer app.
 * onCreate loads visits within MainActivity's period, or the last 14 days, newest first, and
 * flattens their photos into `pictures`. The adapter reads that field directly, so a reload must
 * be followed by notifyDataSetChanged. Each row shows the photo, the visit's contractor and date,
 * the category, and an AI analysis button shown only when app.isSupabase() is true.
 */
package pl.bridavik.zamawiaj24.ui.main.photos;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlenia.autils.NS;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentPhotosBinding;
import pl.bridavik.zamawiaj24.databinding.RowContractorPictureBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.PictureCategory;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.model.VisitDao;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.CenterFragment;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.visit.PhotoAiAnalysisDialogHelper;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolderBinding;

public class ContractorPhotosFragment extends CenterFragment implements TimeStartEndSupport {

  /**
   * Date and time pattern for row dates and for single bounds in the empty-list text.
   */
  private final DateFormat dateFormat =
      new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
  private FragmentPhotosBinding binding;
  /**
   * Shared by the loader, the adapter and the click handlers; a position in this list is a row
   * position in the adapter.
   */
  private List<PictureData> pictures = new ArrayList<>();
  private MyAdapter adapter;
  private Date startTime;
  private Date endTime;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    loadPictures();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentPhotosBinding.inflate(inflater, container, false);
    binding.tvSteps.setVisibility(View.GONE);
    binding.tvNoPhotosInfo.setText(R.string.emptyList);

    final RecyclerView recyclerView = binding.recyclerViewPictures;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    recyclerView.addItemDecoration(
        new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));

    // The adapter holds no list of its own; count and rows come from `pictures`.
    adapter = new MyAdapter();
    recyclerView.setAdapter(adapter);
    setTitle(getText(R.string.photos));

    refreshNoPhotoInfo();

    return binding.getRoot();
  }

  /**
   * Same fallback as the messages list: MainActivity's dates, else 14 days back (1,209,600,000 ms)
   * to now, widened to whole days.
   */
  private void loadPictures() {
    // Without a selected period, default to the last 14 days
    startTime =
        Common.startOfDay(
                    NS.of(MainActivity.getStartDate())
                            .val(new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 14))));
    endTime =
        Common.endOfDay(NS.of(MainActivity.getEndDate()).val(new Date()));
    loadPictures(startTime, endTime);
  }

  /**
   * Visit dates are compared as epoch milliseconds from getTime(). Photos follow visit order,
   * newest visit first, and within a visit the order getPhotos returns. When Common.dbTask returns
   * false, the list becomes empty.
   */
  private void loadPictures(Date startDate, Date endDate) {
    startTime = startDate;
    endTime = endDate;

    if (!Common.dbTask(
        getActivity(),
        () -> {
          QueryBuilder<Visit> qb =
              db.getVisitDao().queryBuilder().orderDesc(VisitDao.Properties.Date);
          if (startDate != null) {
            qb.where(VisitDao.Properties.Date.ge(startDate.getTime()));
          }
          if (endDate != null) {
            qb.where(VisitDao.Properties.Date.le(endDate.getTime()));
          }
          List<Visit> visits = qb.list();
          List<PictureData> result = new ArrayList<>();
          for (Visit visit : visits) {
            result.addAll(visit.getPhotos());
          }
          pictures = result;
        })) {
      pictures = new ArrayList<>();
    }
  }

  /**
   * Checks `pictures` itself rather than the adapter count; before the view exists there is
   * nothing to update.
   */
  private void refreshNoPhotoInfo() {
    if (binding == null) {
      return;
    }
    binding.tvNoPhotosInfo.setVisibility(pictures == null || pictures.isEmpty()
        ? View.VISIBLE
        : View.GONE);
    if (pictures == null || pictures.isEmpty()) {
      String info = getString(R.string.emptyList) + "\n\n";
      if (startTime != null && endTime != null) {
        info += Common.betweenTwoDaysStr(startTime.getTime(), endTime.getTime());
      } else {
        info += (startTime == null ? "?" : dateFormat.format(startTime));
        info += " - ";
        info += (endTime == null ? "?" : dateFormat.format(endTime));
      }
      binding.tvNoPhotosInfo.setText(info);
    }
  }

  @Override
  public void onSelectedPeriodTime(Date date1, Date date2) {
    loadPictures(date1, date2);
    // A null adapter means the view does not exist yet; onCreateView shows the loaded list and the
    // empty text when it runs.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      refreshNoPhotoInfo();
    }
  }

  /**
   * Offers a dialog with a single open item, which opens the photo at the same position.
   */
  private void showPictureOptions(int position) {
    if (getActivity() == null) {
      return;
    }
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.photos)
        .setItems(
            new CharSequence[] {getString(R.string.open)},
            (dialog, which) -> openPictureFullScreen(position))
        .show();
  }

  /**
   * Any failure while opening, such as a missing activity, an empty path, a missing file, a path
   * outside the provider's configured paths or no viewer app, is logged and shown as a long toast
   * with the exception message, or the generic error when that is empty.
   */
  private void openPictureFullScreen(int position) {
    final PictureData pictureData = pictures.get(position);
    try {
      openPictureInExternalApp(pictureData);
    } catch (Exception ex) {
      Log.e(TAG, null, ex);
      Toast.makeText(
              getContext(),
              Common.isNullOrEmpty(ex.getMessage()) ? getString(R.string.error) : ex.getMessage(),
              Toast.LENGTH_LONG)
          .show();
    }
  }

  /**
   * Wraps the file in a content URI from FileProvider with the authority from a string resource.
   * Read access is granted through the intent flag and also explicitly to every package whose
   * activity can handle the intent.
   */
  private void openPictureInExternalApp(final PictureData pictureData) throws Exception {
    FragmentActivity context = getActivity();
    if (context == null || Common.isNullOrEmpty(pictureData.getPath())) {
      throw new Exception(getString(R.string.error));
    }
    File file = new File(pictureData.getPath());
    if (!file.exists()) {
      throw new Exception(getString(R.string.error));
    }
    final Uri uri = FileProvider.getUriForFile(context, getString(R.string.provider_photo_path), file);
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(uri, "image/*");
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    List<ResolveInfo> resInfoList =
        context.getPackageManager().queryIntentActivities(intent, 0);
    for (ResolveInfo resolveInfo : resInfoList) {
      context.grantUriPermission(
          resolveInfo.activityInfo.packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    startActivity(intent);
  }

  private class MyViewHolder extends ViewHolderBinding<RowContractorPictureBinding, PictureData> {

    MyViewHolder(RowContractorPictureBinding binding) {
      super(binding);

      View.OnClickListener onPhotoClick =
          v -> {
            // The position comes from `indexOf` on the bound picture, not from the holder. Its -1
            // for a missing picture equals RecyclerView.NO_POSITION, so the check skips pictures
            // no longer in the list.
            int position = pictures.indexOf(item);
            if (position != RecyclerView.NO_POSITION) {
              openPictureFullScreen(position);
            }
          };
      binding.image.setOnClickListener(onPhotoClick);
      binding.getRoot().setOnClickListener(onPhotoClick);
    }

    @Override
    protected void bind(RowContractorPictureBinding binding, PictureData data, int position) {
      Glide.with(binding.getRoot().getContext())
          .load("file:///" + data.getPath())
          .into(binding.image);

      Visit visit = data.getVisit();
      Contractor contractor = visit == null ? null : visit.getContractor();
      PictureCategory category = data.getPictureCategory();

      binding.tvContractor.setText(ContractorUtil.getNameAndFullAddress(contractor));
      binding.tvDate.setText(
          visit == null || visit.getDate() == null ? "" : dateFormat.format(visit.getDate()));
      binding.tvCategory.setText(category == null ? "" : category.getName());
      // Visibility and listener are set again on every bind because holders are recycled across
      // pictures.
      binding.buttonAiAnalysis.setVisibility(
          app.isSupabase() ? View.VISIBLE : View.GONE);
      binding.buttonAiAnalysis.setOnClickListener(
          v -> PhotoAiAnalysisDialogHelper.show(
              ContractorPhotosFragment.this,
              app,
              data));
    }
  }

  private class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
      RowContractorPictureBinding binding = RowContractorPictureBinding.inflate(layoutInflater, parent, false);
      return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
      holder.bind(pictures.get(position), position);
    }

    @Override
    public int getItemCount() {
      // Reads the current list each time, so replacing `pictures` takes effect at the next
      // notifyDataSetChanged.
      return pictures.size();
    }
  }
}
