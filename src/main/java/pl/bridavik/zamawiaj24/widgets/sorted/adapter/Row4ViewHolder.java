package pl.bridavik.zamawiaj24.widgets.sorted.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import pl.bridavik.zamawiaj24.databinding.RowCheckbox4tvBinding;

/**
 * ViewHolder for a row with a CheckBox and four TextViews (tv1 to tv4), cleared on creation
 */
public abstract class Row4ViewHolder<T> extends ViewHolderBinding<RowCheckbox4tvBinding, T> {

    public Row4ViewHolder(ViewGroup vg) {
        this(LayoutInflater.from(vg.getContext()), vg);
    }
    /**
     * Inflates without attaching to the parent, as RecyclerView requires. The four text views are
     * cleared so no layout text shows before the first bind.
     */
    public Row4ViewHolder(LayoutInflater inflater, ViewGroup vg) {
        super(RowCheckbox4tvBinding.inflate(inflater, vg, false));
        RowCheckbox4tvBinding b = getBinder();
        b.tv1.setText("");
        b.tv2.setText("");
        b.tv3.setText("");
        b.tv4.setText("");
    }
}
