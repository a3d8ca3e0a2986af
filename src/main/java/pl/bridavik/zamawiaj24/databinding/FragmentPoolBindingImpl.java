/*
 * Binds the fragment_pool question screen. It holds the question with its odometer and distance
 * texts, the answer inputs (yes/no radio group, spinner, calendar, free-text field), the
 * last-answer block and a next button. The public constructor lets mapBindings fill a 17-slot
 * array, with the root in slot 0 and the sixteen listed ids in slots 1 to 16. The private
 * constructor then casts each slot into the matching parameter of FragmentPoolBinding. The layout
 * has no bound expressions or observed fields, so the dirty flag only records whether a pass is
 * pending.
 */
package pl.bridavik.zamawiaj24.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import pl.bridavik.zamawiaj24.R;

/**
 * Maps the views of fragment_pool found by mapBindings onto the fields. There are no variables, so
 * a rebind only clears the dirty flags.
 */
public class FragmentPoolBindingImpl extends FragmentPoolBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the bindings[] index that a cast below reads. A new view with an id needs
        // an entry here, a larger count in mapBindings and its own cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvQuestion, 1);
        sViewsWithIds.put(R.id.tvCurrentOdometerValue, 2);
        sViewsWithIds.put(R.id.tvCurrentDistance, 3);
        sViewsWithIds.put(R.id.tvChooseAnswer, 4);
        sViewsWithIds.put(R.id.radioGroupYesNo, 5);
        sViewsWithIds.put(R.id.rbYes, 6);
        sViewsWithIds.put(R.id.rbNo, 7);
        sViewsWithIds.put(R.id.spDictionary, 8);
        sViewsWithIds.put(R.id.cvDateAnswer, 9);
        sViewsWithIds.put(R.id.tvCustomAnswer, 10);
        sViewsWithIds.put(R.id.edCustomAnswer, 11);
        sViewsWithIds.put(R.id.lastAnswerContainer, 12);
        sViewsWithIds.put(R.id.separator, 13);
        sViewsWithIds.put(R.id.tvLastAnswer, 14);
        sViewsWithIds.put(R.id.tvLastAnswerDate, 15);
        sViewsWithIds.put(R.id.btNext, 16);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentPoolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is one root slot plus the sixteen ids above; a slot number of 17 or more would not
        // fit the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentPoolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: btNext from
        // slot 16 comes first and tvQuestion from slot 1 comes last. A cast that does not match
        // the view's type throws ClassCastException. Two swapped TextView arguments would still
        // run but exchange views. The 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.CalendarView) bindings[9]
            , (android.widget.EditText) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioButton) bindings[7]
            , (android.widget.RadioButton) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            );
        // Slot 0 is the ScrollView root. Clearing its tag frees the tag after mapBindings has used
        // it to recognise the layout.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field value with the single bit 0x1 and asks for the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the writers use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing bound to data, clearing the flag is the whole pass. After it,
            // hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
