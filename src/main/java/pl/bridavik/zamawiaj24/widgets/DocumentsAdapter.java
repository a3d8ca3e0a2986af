/*
 * Adapter for an expandable list in which each document is a group and its detail lines are the
 * children. A group row shows a visit header, a day separator, the contractor, the number with
 * notes, a status or send time, and net and gross prices. Each row compares itself with the
 * document above it to decide whether a new day begins. Double clicks and context menu requests
 * are passed to the DocumentsAdapterListener together with the bound document. Ids are stable and
 * taken from the entity ids.
 */
package pl.bridavik.zamawiaj24.widgets;

import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentStatus;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.utils.DocDetailUtil;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;
import pl.bridavik.zamawiaj24.utils.Common;

@SuppressWarnings("unchecked")
public class DocumentsAdapter extends AbstractExpandableItemAdapter<DocumentsAdapter.DocumentViewHolder, DocumentsAdapter.DocDetailViewHolder> {

    /**
     * Called from click and context menu handlers without a null check, so it must be supplied.
     */
    private final DocumentsAdapterListener mCallback;
    /**
     * May be null; the count methods then report zero, so the id and bind methods are never
     * reached.
     */
    private List<Document> mDocuments;
    private TreeSet<Integer> sectionHeader = new TreeSet<>();
    /**
     * A single two-decimal format shared by every group holder for the price line.
     */
    protected final DecimalFormat dfPrice;

    public DocumentsAdapter (DocumentsAdapterListener callback, List<Document> documents) {

        mCallback = callback;
        mDocuments = documents;
        this.dfPrice = Common.getDecimalFormat(2);

        // Stable ids require unique group and child ids, which is why the entity ids are returned
        // below.
        setHasStableIds(true);
    }

    public void setDocuments( List<Document> documents ) {
        // Neither this method nor swapDocuments notifies the view, so callers must trigger a
        // refresh themselves.
        mDocuments = documents;
    }

    @Override
    public int getGroupCount() {
        if ( mDocuments == null ) { return 0; }
        return mDocuments.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        if ( mDocuments == null ) { return 0; }
        return mDocuments.get(groupPosition).getDocDetails().size();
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
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RowDocumentsDocumentBinding b = RowDocumentsDocumentBinding.inflate(inflater, parent, false);
        return new DocumentViewHolder(b);
    }

    @Override
    public DocDetailViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RowDocumentsDocDetailBinding b = RowDocumentsDocDetailBinding.inflate(inflater, parent, false);
        return new DocDetailViewHolder(b);
    }

    @Override
    public void onBindGroupViewHolder(DocumentsAdapter.DocumentViewHolder holder, int groupPosition, int viewType) {
        Document previous = null;

        if ( groupPosition < 1) {
            holder.bind(mDocuments.get(groupPosition), previous);
            return;
        }

        previous = mDocuments.get(groupPosition - 1);
        holder.bind(mDocuments.get(groupPosition), previous);
    }

    @Override
    public void onBindChildViewHolder(DocumentsAdapter.DocDetailViewHolder holder, int groupPosition, int childPosition, int viewType) {
        holder.bind(mDocuments.get(groupPosition).getDocDetails().get(childPosition));
    }

    public void swapDocuments(List<Document> documents ) {
        mDocuments = documents;

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(DocumentViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // Any group may expand or collapse on a tap anywhere in its row.
        return true;
    }

    /**
     * Child row for one document detail line, indented from the group row.
     */
    class DocDetailViewHolder extends AbstractExpandableItemViewHolder {

        private final RowDocumentsDocDetailBinding binding;
        private final DetailHelper mDetailHelper;

        DocDetailViewHolder(RowDocumentsDocDetailBinding binding) {
            super(binding.getRoot());
            mDetailHelper = new DetailHelper(App.instance());

            {
                // Inflating with the RecyclerView as parent gives RecyclerView layout params,
                // which are margin params, so this cast holds.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
                // The value is raw pixels, not density-independent units.
                lp.leftMargin = 30;
                binding.getRoot().setLayoutParams(lp);
            }

            this.binding = binding;
            binding.tv1.setText("");
            binding.tv2.setText("");
            binding.tv3.setText("");
            binding.tv4.setText("");
        }

        void bind(DocDetail item) {
            binding.tv1.setText(DocDetailUtil.getDocDetailListTv1(item, true));
            binding.tv2.setText(DocDetailUtil.getDocDetailListTv2(item.getDetail()));
            binding.tv3.setText(DocDetailUtil.getDocDetailListTv3(item));
            binding.tv4.setText(DocDetailUtil.getDocDetailListTv4(item));
            binding.tv5.setText(DocDetailUtil.getDocDetailListTv5(item));
            // Visibility is recomputed on every bind because holders are reused, so tv5 is hidden
            // only when its own text is empty.
            binding.tv5.setVisibility(Common.isNullOrEmpty(binding.tv5.getText().toString()) ? View.GONE : View.VISIBLE);
        }
    }

    public class DocumentViewHolder extends AbstractExpandableItemViewHolder {

        /**
         * The document last bound, which the click and context menu callbacks report.
         */
        private Document mDocument;
        private Document previousDocument;
        /**
         * Formatting and then parsing through this day-only pattern drops the time of day, which
         * is how dates are compared by calendar day below.
         */
        DateFormat df = new SimpleDateFormat("dd-MM-yy", Locale.getDefault());
        DateFormat dfWithTime = new SimpleDateFormat("HH:mm dd-MM-yy", Locale.getDefault());
        DateFormat dfOnlyTime = new SimpleDateFormat("HH:mm", Locale.getDefault());

        private final RowDocumentsDocumentBinding binding;

        protected DocumentViewHolder(RowDocumentsDocumentBinding binding) {
            super(binding.getRoot());

            this.binding = binding;
            // Clears header and text views so that a fresh holder shows nothing before its first
            // bind.
            AndroidUtil.clearTextView(binding.tvHeader, binding.tv1, binding.tv2, binding.tv3, binding.tv4);
            // The context menu is built by the listener for whichever document is bound at that
            // moment.
            binding.container.setOnCreateContextMenuListener(this::onCreateContextMenu);

            {
                ViewGroup.LayoutParams lp = binding.getRoot().getLayoutParams();
                if (lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    // The dimension resource is converted to pixels and truncated to an int.
                    mlp.topMargin = (int)binding.getRoot().getResources().getDimension(R.dimen.recycler_view_item_margin_top);
                    binding.getRoot().setLayoutParams(lp);
                }
            }

            // A second click within 300 ms of the previous one counts as a double click
            binding.container.setOnClickListener(new View.OnClickListener() {
                // Holds a check tied to the previous click's time; when applied at the next click
                // it reports whether that click came soon enough.
                Function<Void,Boolean> nextAction;

                @Override
                public void onClick(View view) {
                    // nextAction is cleared after a double click, so the next click starts a new
                    // gesture.
                    if (nextAction != null && nextAction.apply(null)) {
                        nextAction = null;
                        mCallback.onDoubleClickedDocument(mDocument);
                        return;
                    }

                    // Example: a first click at 1000 ms stores this check. A second click at 1250
                    // ms gives 250 < 300, so it counts as a double click. A second click at 1400
                    // ms gives 400, so it starts a new gesture with a fresh check instead.
                    long time = System.currentTimeMillis();
                    nextAction = (Void v) ->  {
                        return (System.currentTimeMillis() - time) < 300;
                    };
                }
            });
        }

        private void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

            mCallback.onCreateContextMenu(mDocument, menu, v, menuInfo);
        }

        /**
         * previous is null for the first group and is only used to decide on the day separator.
         */
        void bind(Document item, Document previous) {
            mDocument = item;
            previousDocument = previous;

            setHeader(binding.tvHeader, mDocument);
            // The parameter named nextItem receives the previous document here.
            setDateSeparator(binding.separator, mDocument, previousDocument);

            setTv1(binding.tv1, item);
            binding.tv2.setText(createTextTv2(item));
            binding.tv3.setText(createTv3Text(item));
            binding.tv4.setText(createTextTv4(item));
        }

        protected void setHeader(TextView textView, Document item) {
            // The header depends only on whether a visit is linked; it shows a fixed visit label,
            // not data from the visit.
            if (item.getVisit() == null) {
                textView.setVisibility(View.GONE);
                return;
            }

            textView.setVisibility(View.VISIBLE);
            textView.setText(getString(R.string.visit));
        }

        private void setDateSeparator(FrameLayout separator, Document currentItem, Document nextItem) {

            try {
                // Both creation times are cut to the day. The separator shows when there is no
                // earlier document or the days differ, so documents at 09:15 and 17:40 on one day
                // share one separator.
                Date currentDate = df.parse(df.format(currentItem.getCreatedTime()));
                String dateText =  createDisplayDate(currentItem.getCreatedTime());

                if (nextItem == null || currentDate.compareTo(df.parse(df.format(nextItem.getCreatedTime()))) != 0) {
                    // The separator's first child must be a TextView, because the label is written
                    // there.
                    TextView dateView = (TextView) separator.getChildAt(0);
                    dateView.setText(dateText);
                    separator.setVisibility(View.VISIBLE);
                } else {
                    separator.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Any failure while formatting or parsing hides the separator rather than showing
                // a wrong date.
                separator.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the today or yesterday resource string when the day matches, otherwise the full
         * weekday name followed by dd-MM-yy; returns an empty string on any failure.
         */
        private String createDisplayDate(Date date) {
            try {
                Calendar currentCal = Calendar.getInstance();
                currentCal.setTime(date);
                Calendar calendarParam = Calendar.getInstance();
                Date currentDate = df.parse(df.format(date));
                Date todaysDate = df.parse(df.format(new Date()));
                calendarParam.setTime(todaysDate);
                // Yesterday is found by stepping today's midnight back one day and truncating
                // again. A document from yesterday at 23:50 cuts to that same midnight and gets
                // the yesterday label.
                calendarParam.add(Calendar.DAY_OF_MONTH, -1);
                Date yesterdayDate = df.parse(df.format(calendarParam.getTime()));

                String dateText = currentCal.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()) + " " + df.format(currentDate);

                // Both sides were truncated through df, so equal millisecond values mean the same
                // calendar day.
                if (currentDate.getTime() == todaysDate.getTime()) {
                    dateText = getString(R.string.today);
                }
                if (currentDate.getTime() == yesterdayDate.getTime()) {
                    dateText = getString(R.string.yesterday);
                }

                return dateText;

            } catch (Exception e) {
                return "";
            }
        }


        protected String createTextTv4(Document item) {
            // Net and gross prices, each with two decimals, separated by a slash and followed by a
            // fixed currency suffix.
            return dfPrice.format(item.getPriceNet()) + " / " + dfPrice.format(item.getPriceGross()) + " z\u0142";
        }

        protected void setTv1(TextView view, Document item) {
            // Documents without a contractor show an empty line.
            view.setText(item.getContractor() == null ? "" : item.getContractor().getName());
        }

        protected CharSequence createTextTv2(Document item) {
            // Joins the number and the notes with a comma and two tabs.
            return Common.JoinStrings(item.getNumber(), item.getNotes(), ",\t\t");
        }

        /**
         * The checks run in this order: an unfinished document shows the draft label, and a
         * do-not-send document shows the no-send label even if a send time exists. A sent document
         * shows its send time. Documents flagged for sending but not yet sent show the to-send
         * label, and any other document shows its creation date or an empty string.
         */
        protected String createTv3Text(Document item) {
            String sentTimeLabel = getString(R.string.sentTimeShort);

            if (item.getDocumentStatus() != DocumentStatus.Finished) {
                return getString(R.string.sketch_);
            }

            if (item.getDoNotSend()) {
                return getString(R.string.noSend_);
            }

            if (item.getSendTime() != null) {
                // Only the clock time is shown when the document was sent on the day it was
                // created; otherwise the time and date are shown.
                if (item.getCreatedTime() != null && Common.IsSameDay(item.getSendTime(),item.getCreatedTime())) {
                    return sentTimeLabel + ": " + dfOnlyTime.format(item.getSendTime());
                } else {
                    return sentTimeLabel + ": " + dfWithTime.format(item.getSendTime());
                }
            }

            if (item.getDoSendToService() && item.getSendTime() == null) {
                return getString(R.string.doSend);
            }

            Date time = item.getCreatedTime();
            return time == null ? "" : df.format(time);
        }


        protected String getString(int resId) {
            // Resources are resolved through the row's own context.
            return binding.getRoot().getContext().getString(resId);
        }

    }

    /**
     * Implemented by the screen that hosts the list in order to react to row gestures.
     */
    public interface DocumentsAdapterListener {
        void onDoubleClickedDocument( Document clickedDocument );
        void onCreateContextMenu(Document document, ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
    }
}
