/*
 * Expandable adapter over a list of PoolAnswer objects: each answer is a group and its
 * PoolAnswerQuestion entries are its children. Group rows use a RowDocumentsDocumentBinding layout
 * with the shared listener; child rows use a key-value layout. Each group row is bound with its
 * own answer and the one before it, or null for the first. IDs are list indices, and swapPools
 * only replaces the list reference; this class posts no change notification.
 */
package pl.bridavik.zamawiaj24.widgets.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;

import java.util.List;

import pl.bridavik.zamawiaj24.databinding.RowDocumentsDocumentBinding;
import pl.bridavik.zamawiaj24.databinding.RowKeyValueExpandableBinding;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.PoolAnswerAdapterListener;
import pl.bridavik.zamawiaj24.widgets.viewHolders.PoolAnswerQuestionViewHolder;
import pl.bridavik.zamawiaj24.widgets.viewHolders.PoolAnswerViewHolder;

public class PoolAnswerAdapter extends AbstractExpandableItemAdapter<PoolAnswerViewHolder, PoolAnswerQuestionViewHolder> {

    private final PoolAnswerAdapterListener mCallback;
    private List<PoolAnswer> mPools;

    public PoolAnswerAdapter(PoolAnswerAdapterListener callback, List<PoolAnswer> pools) {
        this.mCallback = callback;
        this.mPools = pools;

        setHasStableIds(true);
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups.
        return mPools == null ? 0 : mPools.size();
    }

    @Override
    public int getChildCount(int i) {
        // Counts the questions of answer i; a null list gives 0.
        return mPools == null ? 0 : mPools.get(i).getPoolAnswerQuestions().size();
    }

    /**
     * Group IDs are positions, e.g. group 3 has ID 3, so after a reorder or swap a different
     * answer at index 3 takes over that ID.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Child IDs are the child index alone, so child 0 of every group has ID 0.
     */
    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public PoolAnswerViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowDocumentsDocumentBinding binding = RowDocumentsDocumentBinding.inflate(layoutInflater, parent, false);

        return new PoolAnswerViewHolder(binding, mCallback);
    }

    @Override
    public PoolAnswerQuestionViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        RowKeyValueExpandableBinding binding = RowKeyValueExpandableBinding.inflate(layoutInflater, parent, false);

        return new PoolAnswerQuestionViewHolder(binding);
    }

    @Override
    public void onBindGroupViewHolder(PoolAnswerViewHolder poolAnswerViewHolder, int position1, int i1) {
        // The first group (position 0) has no predecessor and gets null; group 2, for example,
        // gets answers 2 and 1.
        if(position1 < 1)
            poolAnswerViewHolder.bind(mPools.get(position1), null);
        else
            poolAnswerViewHolder.bind(mPools.get(position1), mPools.get(position1-1));
    }

    @Override
    public void onBindChildViewHolder(PoolAnswerQuestionViewHolder poolAnswerQuestionViewHolder, int position1, int position2,
                                      int viewType) {
        // position1 picks the answer, position2 the question within it.
        poolAnswerQuestionViewHolder.bind((PoolAnswerQuestion) mPools.get(position1).getPoolAnswerQuestions().get(position2));
    }

    /**
     * Every group can be expanded or collapsed, wherever the tap lands.
     */
    @Override
    public boolean onCheckCanExpandOrCollapseGroup(PoolAnswerViewHolder poolAnswerViewHolder, int i, int i1, int i2, boolean b) {
        return true;
    }

    public void swapPools(List<PoolAnswer> offers) {
        mPools = offers;
    }
}
