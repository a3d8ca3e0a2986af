/*
 * Lists the detail records of the document held by the host activity in a vertical RecyclerView.
 * onAttach stores the host as WithDocument, onCreate reads the document's details through it, and
 * onCreateView builds a sorted DocDetailAdapter and loads those details, so this call order is
 * required. Edits arrive through the DetailList and DocDetailList callbacks, which either re-sort
 * one row or reload every row. commit writes the shown order back into each detail's number.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenia.autils.NS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.SortDocumentDetailListType;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderListBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.helpers.DetailHelper;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailAdapter;
import pl.bridavik.zamawiaj24.ui.doc_detail.DocDetailOrderViewHolder;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DocDetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDocument;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.SortedListEditor;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public class DocumentListFragment extends BaseFragment implements DetailList, DocDetailList, Commitable {

    private List<DocDetail> details;

    private DocDetailAdapter mAdapter;
    private WithDocument mDocumentActivity;

    private FragmentOrderListBinding binding;
    DecimalFormat df2;

    {
        supportHiddenChanged = true;
        df2 = Common.getDecimalFormat(2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        details = (List) NS.of(mDocumentActivity)
                .n(c -> c.getDocument(this))
                .n(Document::getDocDetails)
                .val(new ArrayList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        binding = FragmentOrderListBinding.inflate(inflater, container, false);

        DetailHelper helper = new DetailHelper(app);
        // Both modes are read once here and captured by every view holder the adapter creates, so
        // a mode change only shows after the view is rebuilt.
        boolean warehouseCheckMode = mDocumentActivity.warehouseCheckMode(this);
        boolean readOnlyMode = mDocumentActivity.readOnlyMode(this);

        // With a chosen sort type other than POCITION_NO, the adapter's app-only constructor is
        // used; with no preference or POCITION_NO, rows are ordered by their number instead.
        if (app.prefs().getTypeOfSortDocumentDetails() != null
                && app.prefs().getTypeOfSortDocumentDetails() != SortDocumentDetailListType.POCITION_NO) {

            mAdapter = new DocDetailAdapter(app) {
                @Override
                protected ViewHolder<DocDetail> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                    return new DocDetailOrderViewHolder(DocumentListFragment.this, inflater, parent, warehouseCheckMode, readOnlyMode);
                }
            };

        } else {
            // Ascending by getNo: numbers 3 and 5 give 3 - 5 = -2, so number 3 is placed first.
            mAdapter = new DocDetailAdapter((o1, o2) ->
                    o1.getNo() - o2.getNo(), helper) {

                @Override
                protected ViewHolder<DocDetail> onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
                    return new DocDetailOrderViewHolder(DocumentListFragment.this, inflater, parent, warehouseCheckMode, readOnlyMode);
                }
            };
        }

        RecyclerView orderDetails = binding.fragmentListRecyclerView;
        orderDetails.setHasFixedSize(true);
        orderDetails.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));


        orderDetails.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        orderDetails.setAdapter(mAdapter);

        // Loads the details read in onCreate into the adapter; the edit takes effect only on
        // commit.
        mAdapter.edit().replaceAll(details).commit();

        onHiddenChanged(false);
        return binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // This runs before onCreate, so the document lookups there and in onCreateView depend
            // on this host reference; a host that does not implement WithDocument fails here at
            // attach time.
            mDocumentActivity = (WithDocument) context;
        } catch (ClassCastException e) {
            throw new RuntimeException("Activity must implement DocumentActivity");
        }
    }

    @Override
    public void onEditedDocDetail(DocDetail detail) {
        // Removing and re-adding the detail in one edit lets the sorted list place it by its new
        // sort key; commit applies both steps together.
        SortedListEditor<DocDetail> docs = mAdapter.edit()
                .remove(detail);
        docs.add(detail);
        docs.commit();
    }

    @Override
    public void onEditedDetail(Detail detail) {
        // A change to an underlying Detail can affect many rows, so the whole list is re-read from
        // the document and replaced rather than updating a single row.
        details = (List) NS.of(mDocumentActivity)
                .n(c -> c.getDocument(this))
                .n(Document::getDocDetails)
                .val(new ArrayList());

        mAdapter.edit().replaceAll(details).commit();
        mAdapter.notifyDataSetChanged();
        onHiddenChanged(false);
    }

    @Override
    public void notifySetDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void commit() {
        // Before onCreateView there is no adapter, so nothing is renumbered.
        if (null != mAdapter) {
            int count = mAdapter.getItemCount();
            int count2 = 1;

            // Numbers follow the adapter's current order starting from 1, and null items are
            // skipped without using up a number: three rows numbered 4, 7 and 9 become 1, 2 and 3.
            for (int i = 0; i < count; i++) {
                DocDetail docDetail = mAdapter.getItem(i);
                if (null != docDetail) {
                    docDetail.setNo(count2++);
                }
            }
        }
    }
}
