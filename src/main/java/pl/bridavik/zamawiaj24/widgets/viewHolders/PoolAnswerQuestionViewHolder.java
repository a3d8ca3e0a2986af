/*
 * Shows one question and its answer as an indented child row of an expandable list. bind puts the
 * question text in tv1 and, in tv2, the first typed answer value that is set, falling back to
 * yes/no or a no-answer string.
 */
package pl.bridavik.zamawiaj24.widgets.viewHolders;

import android.view.View;
import android.view.ViewGroup;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

import org.jsoup.helper.StringUtil;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.RowKeyValueExpandableBinding;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion;
import pl.bridavik.zamawiaj24.utils.AndroidUtil;

public class PoolAnswerQuestionViewHolder extends AbstractExpandableItemViewHolder {
    private final RowKeyValueExpandableBinding binding;


    public PoolAnswerQuestionViewHolder(RowKeyValueExpandableBinding binding) {
        super(binding.getRoot());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        // Indents the child row by 30 px. The cast requires the inflated root to already carry
        // MarginLayoutParams; otherwise construction throws.
        params.leftMargin = (int) 30;
        binding.getRoot().setLayoutParams(params);
        this.binding = binding;
        AndroidUtil.clearTextView(binding.tv1, binding.tv2, binding.separator);

    }

    public void bind(PoolAnswerQuestion answerQuestion) {
        binding.tv1.setText(createTextTv1(answerQuestion));
        binding.tv2.setText(createTextTv2(answerQuestion));
        binding.separator.setVisibility(View.VISIBLE);
    }


    private CharSequence createTextTv1(PoolAnswerQuestion answerQuestion) {
        return answerQuestion.getQuestion() == null ? "" : answerQuestion.getQuestion().getQuestion();
    }

    /**
     * Checks in a fixed order: int, double, non-blank string, boolean, then no answer. An answer
     * holding an int of 5 and a string shows "5". A blank string with no other value shows the
     * no-answer text.
     */
    private CharSequence createTextTv2(PoolAnswerQuestion answerQuestion) {
        if (answerQuestion.getIntValue() != null) return answerQuestion.getIntValue().toString();
        if (answerQuestion.getDoubleValue() != null) return answerQuestion.getDoubleValue().toString();
        if (!StringUtil.isBlank(answerQuestion.getStringValue())) return answerQuestion.getStringValue();
        if (answerQuestion.getBoolValue() != null)
            return answerQuestion.getBoolValue() ? getString(R.string.yes) : getString(R.string.no);

        return getString(R.string.noAnswer);
    }

    private String getString(int res_id) {
        return binding.getRoot().getContext().getResources().getString(res_id);
    }
}
