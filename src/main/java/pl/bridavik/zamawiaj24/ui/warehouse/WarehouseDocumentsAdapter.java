/*
 * An expandable RecyclerView adapter that shows each Document as a group row and its DocDetail
 * lines as child rows. Group rows show the contractor, the creator and creation time, the net
 * price, a loaded or not-loaded colour, a visit header and a date separator. The separator appears
 * only when a document's day differs from the day of the document before it, so day grouping
 * depends on the list's order. Group rows detect double taps themselves, and they report those
 * taps and context-menu requests through DocumentsAdapterListener. Stable ids come from document
 * and detail ids.
 */
package pl.bridavik.zamawiaj24.ui.warehouse;

import android.content.Context;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.zenlenia.autils.function.Function;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocDetailBinding;
import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

public class WarehouseDocumentsAdapter extends AbstractExpandableItemAdapter<WarehouseDocumentsAdapter.DocumentViewHolder, WarehouseDocumentsAdapter.DocDetailViewHolder> {

    private final DocumentsAdapterListener mCallback;
    private Context context;
    private TreeSet<Integer> sectionHeader = new TreeSet<>();
    private List<Document> mDocuments;
    protected final DecimalFormat dfPrice;

    public WarehouseDocumentsAdapter(DocumentsAdapterListener callback, List<Document> documents, Context context) {
        mCallback = callback;
        this.context = context;
        this.mDocuments = documents;
        // dfPrice formats the net price shown in each group row.
        dfPrice = Common.getDecimalFormat(2);
        // Stable ids rely on getGroupId and getChildId, which return the document and detail ids.
        setHasStableIds(true);
    }

    /**
     * Only replaces the list reference; the caller has to trigger a RecyclerView notify call for
     * rows to change.
     */
    public void setDocuments(List<Document> mDocuments) {
        this.mDocuments = mDocuments;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so no other lookup runs against it.
        return mDocuments == null ? 0 : mDocuments.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Each document's detail list must be non-null when the document list is set.
        return mDocuments == null ? 0 : mDocuments.get(groupPosition).getDocDetails().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mDocuments.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mDocuments.get(groupPosition).getDocDetails().get(childPosition).getId();
    }

    @Override
    public DocumentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new DocumentViewHolder(RowDocumentsDocumentBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public DocDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new DocDetailViewHolder(RowDocumentsDocDetailBinding.inflate(LayoutInflater.from(parent.getContext()),parent,false));
    }

    @Override
    public void onBindGroupViewHolder(DocumentViewHolder holder, int groupPosition, int viewType) {
        // The first group has no predecessor, so its separator is shown whenever its date can be
        // formatted.
        if (groupPosition < 1) holder.bind(mDocuments.get(groupPosition),null);
        else holder.bind(mDocuments.get(groupPosition), mDocuments.get(groupPosition - 1));
    }

    @Override
    public void onBindChildViewHolder(DocDetailViewHolder holder, int groupPosition, int childPosition, int viewType) {
        holder.bind(mDocuments.get(groupPosition).getDocDetails().get(childPosition));
    }


    /**
     * Same effect as setDocuments: the reference is swapped without any notification.
     */
    public void swapDocuments(List<Document> documents) {
        this.mDocuments = documents;
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(DocumentViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any touch position may expand or collapse a group.
        return true;
    }

    public interface DocumentsAdapterListener {
        void onCreateContextMenu(Document document, ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo);

        void onDoubleClickedDocument(Document currentDocument);
    }

    public class DocumentViewHolder extends AbstractExpandableItemViewHolder {
        private Document mDocument;
        private Document previousDocument;
        private final RowDocumentsDocumentBinding binding;

        /**
         * df uses a day-only pattern; formatting and re-parsing with it cuts a timestamp to
         * midnight. dfOnlyTime is used for today's documents and dfWithTime for other days.
         */
        DateFormat df = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
        DateFormat dfWithTime = new SimpleDateFormat("HH:mm dd-MM-yy", Locale.getDefault());
        DateFormat dfOnlyTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

        protected DocumentViewHolder(RowDocumentsDocumentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // clear views every time
            AndroidUtil.clearTextView(binding.tvHeader, binding.tv1, binding.tv2, binding.tv3, binding.tv4);

            // The context menu reports whichever document was bound last to this holder.
            binding.container.setOnCreateContextMenuListener(this::onCreateContextMenu);

            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // The top margin is applied only when the layout params support margins.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = (int) itemView.getResources().getDimension(R.dimen.recycler_view_item_margin_top);
                itemView.setLayoutParams(layoutParams);
            }

            // Double-tap detection. The first tap stores a check that captures its time, and a
            // later tap counts as a double tap when the check finds less than 300 ms have passed.
            // For example, taps at 1000 and 1250 ms differ by 250, which is a double tap; taps at
            // 1000 and 1400 ms differ by 400, so the second tap is treated as a new first tap.
            binding.container.setOnClickListener(new View.OnClickListener() {
                Function<Void, Boolean> nextAction;

                @Override
                public void onClick(View view) {
                    if (nextAction != null && nextAction.apply(null)) {
                        /* Double-click */
                        mCallback.onDoubleClickedDocument(mDocument);
                    } else {
                        final long timeBefore = System.currentTimeMillis();

                        /* Set up condition */
                        nextAction = currentVoid -> {
                            long timeDelta = System.currentTimeMillis() - timeBefore;
                            return timeDelta < 300;
                        };
                    }
                }
            });
        }

        private void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            mCallback.onCreateContextMenu(mDocument, contextMenu, view, contextMenuInfo);
        }

        void bind(Document currentDocument, Document previousDocument) {

            // The previous document is kept only so the date separator can compare days.
            this.mDocument = currentDocument;
            this.previousDocument = previousDocument;

            setHeader(binding.tvHeader, currentDocument);
            setDateSeparator(binding.separator, mDocument, this.previousDocument);
            setColor(binding.colorFrame, currentDocument);

            setTv1(binding.tv1, currentDocument);
            binding.tv2.setText(createTextTv2(currentDocument));
            binding.tv3.setText(createTv3Text(currentDocument));
            binding.tv4.setText(createTextTv4(currentDocument));
        }

        protected void setColor(FrameLayout frame, Document currentDocument) {
            frame.setBackgroundColor(ContextCompat.getColor(context,
                    currentDocument.getLoaded() ?
                            R.color.warehouse_loaded :
                            R.color.warehouse_not_loaded));
        }

        protected void setHeader(TextView tvHeader, Document currentDocument) {
            if (currentDocument.getVisit() == null) {
                tvHeader.setVisibility(View.GONE);
            } else {
                tvHeader.setVisibility(View.VISIBLE);
                tvHeader.setText(getString(R.string.visit));
            }
        }

        /**
         * Formatting and re-parsing with the day-only format drops the time, so 08:10 and 17:45 on
         * one day compare equal and the separator is hidden. Any exception, such as a null created
         * time, hides the separator.
         */
        private void setDateSeparator(FrameLayout separator, Document currentDocument, Document previousDocument) {
            try {
                Date currentDate = df.parse(df.format(currentDocument.getCreatedTime()));
                String displayDate = createDisplayDate(currentDocument.getCreatedTime());

                if (previousDocument != null) {
                    Date previousDate = df.parse(df.format(previousDocument.getCreatedTime()));
                    if (currentDate.compareTo(previousDate) == 0) {
                        separator.setVisibility(View.GONE);
                        return;
                    }
                }

                // The separator's first child must be a TextView; any other view throws, and the
                // catch then hides the separator.
                TextView view = (TextView) separator.getChildAt(0);
                view.setText(displayDate);
                separator.setVisibility(View.VISIBLE);

            } catch (Exception ignored) {
                separator.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the today string for the current day and the yesterday string for the day
         * before. Otherwise it returns the weekday name from the default locale, a space, and the
         * day-only date. Both dates are reduced to midnight before their millisecond values are
         * compared. Any exception returns an empty string.
         */
        private String createDisplayDate(Date date) {

            try {
                Calendar actualDate = Calendar.getInstance();
                actualDate.setTime(date);

                Calendar today = Calendar.getInstance();

                Date newDate = df.parse(df.format(date));
                Date nowDate = df.parse(df.format(new Date()));

                today.setTime(nowDate);

                // Calendar.add rolls over months and years, so on the first of a month yesterday
                // becomes the last day of the previous month.
                today.add(Calendar.DAY_OF_MONTH, -1);

                Date yesterdayDate = df.parse(df.format(today.getTime()));

                String displayDate = actualDate.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + df.format(newDate);

                if (newDate.getTime() == nowDate.getTime()) {
                    displayDate = getString(R.string.today);
                }

                // A date cannot equal both today and yesterday, so at most one of these overrides
                // applies.
                if (newDate.getTime() == yesterdayDate.getTime()) {
                    displayDate = getString(R.string.yesterday);
                }

                return displayDate;
            } catch (Exception x) {
                return "";
            }
        }


        protected String createTextTv4(Document currentDocument) {
            return dfPrice.format(currentDocument.getPriceNet()) + " zł";
        }

        protected void setTv1(TextView tv1, Document currentDocument) {
            // A missing contractor leaves the name blank instead of failing.
            tv1.setText(currentDocument.getContractor() == null ? "" : currentDocument.getContractor().getName());
        }

        protected CharSequence createTextTv2(Document currentDocument) {
            return currentDocument.getContractor() == null ? "" : currentDocument.getContractor().getZipCityStreetNumber();
        }

        protected String createTv3Text(Document currentDocument) {
            // Joins the creator's full name and the creation time with ", ". The time is shown as
            // HH:mm when Common.IsSameDay reports that it falls on today, and as HH:mm dd-MM-yy
            // otherwise. A missing user or time contributes an empty part.
            return Common.JoinStrings(
                    currentDocument.getCreatedUser() == null ?
                            "" :
                            currentDocument.getCreatedUser().getFullName(),
                    currentDocument.getCreatedTime() == null ?
                            "" :
                            (currentDocument.getCreatedTime() != null
                                    && Common.IsSameDay(currentDocument.getCreatedTime(), new Date())
                                    ? dfOnlyTime.format(currentDocument.getCreatedTime())
                                    : dfWithTime.format(currentDocument.getCreatedTime())), ", ");
        }

        protected String getString(int resId) {
            // Resources come from the row view's own context, not the adapter's stored context.
            return binding.getRoot().getContext().getString(resId);
        }
    }

    class DocDetailViewHolder extends AbstractExpandableItemViewHolder {
        private final RowDocumentsDocDetailBinding binding;
        private final DetailHelper mDetailHelper = new DetailHelper(App.instance());

        DocDetailViewHolder(RowDocumentsDocDetailBinding binding) {
            super(binding.getRoot());

            // Assumes the inflated root has margin layout params; the left indent of 30 is in
            // pixels.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
            layoutParams.leftMargin = 30;
            binding.getRoot().setLayoutParams(layoutParams);

            this.binding = binding;

            binding.tv1.setText("");
            binding.tv2.setText("");
            binding.tv3.setText("");
            binding.tv4.setText("");

        }

        void bind(DocDetail docDetail) {
            Detail detail = docDetail.getDetail();
            List<FeatureValue> featureValues = docDetail.getFeatureValue();

            // A detail row with no Detail shows an empty name and EAN.
            String name = "", ean = "";
            if (detail != null) {
                name = mDetailHelper.getName(detail);
                ean = detail.getEan();
            }

            // Shows the quantity, then a space and the unit symbol when a unit is set.
            String docDetailQuantity = String.valueOf(docDetail.getDocUnitQuantity());

            if (docDetail.getDocUnit() != null) {
                docDetailQuantity += " " + docDetail.getDocUnit().getSymbol();
            }

            binding.tv1.setText(name);
            binding.tv2.setText(ean);
            binding.tv3.setText(docDetailQuantity);
            // Detail rows leave tv4 blank.
            binding.tv4.setText("");

            binding.container.setBackgroundColor(ContextCompat.getColor(context,
                    docDetail.getLoaded() ?
                            R.color.warehouse_loaded :
                            R.color.warehouse_not_loaded));

            // The feature list must be non-null. INVISIBLE hides tv5 but keeps its space, so rows
            // keep the same height.
            if (featureValues.isEmpty()) {
                binding.tv5.setVisibility(View.INVISIBLE);
            } else {
                binding.tv5.setVisibility(View.VISIBLE);

                StringBuilder sb = new StringBuilder();

                // Builds "name - value | " for each feature and skips entries without a Feature.
                // For example, colour red and size L give "colour - red | size - L | ", with a
                // trailing separator. If every entry is skipped, tv5 stays visible but empty.
                for (FeatureValue featureValue : featureValues) {
                    if (featureValue.getFeature() == null) continue;
                    sb.append(featureValue.getFeature().getName());
                    sb.append(" - ");
                    sb.append(featureValue.getValue());
                    sb.append(" | ");
                }

                binding.tv5.setText(sb.toString());
            }

        }
    }
}
