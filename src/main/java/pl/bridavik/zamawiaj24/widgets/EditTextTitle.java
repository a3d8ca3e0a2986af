/*
 * Compound field made of a title TextView and an EditText, inflated from one layout into this
 * LinearLayout. Optional XML attributes set the title and the initial value. Enabling or disabling
 * the view is forwarded to the edit box. The edited text survives state save and restore through a
 * SavedState parcel.
 */
package pl.bridavik.zamawiaj24.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.bridavik.zamawiaj24.R;

public class EditTextTitle extends LinearLayout {

    private TextView tvTitle;
    private EditText edValue;
    private final AttributeSet attrs;

    public EditTextTitle (Context context) {
        super(context);
        // init runs before attrs is assigned, but it receives null directly, so only the layout is
        // inflated.
        init(null);
        this.attrs = null;
    }

    public EditTextTitle (Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        init(this.attrs);
    }

    public EditTextTitle (Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs = attrs;
        init(this.attrs);
    }

    public EditTextTitle (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.attrs = attrs;
        init(this.attrs);
    }

    private void init (AttributeSet aSet) {
        inflate(getContext(), R.layout.widget_edit_field, this);
        tvTitle = findViewById(R.id.tv_title);
        edValue = findViewById(R.id.ed_value);

        if ( aSet == null ) { return; }

        // Reads positions 1 and 2 of the EditTextTitle styleable array as title and value, so
        // changing the declared attribute order changes what is read.
        TypedArray a = getContext().getTheme().obtainStyledAttributes(aSet, R.styleable.EditTextTitle, 0,0);
        tvTitle.setText(a.getString(1));
        edValue.setText(a.getString(2));
        // The TypedArray must be recycled after reading, or the pooled array is never returned.
        a.recycle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // LinearLayout does not pass setEnabled on to its children, so the edit box is updated
        // here.
        edValue.setEnabled(enabled);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superInstance = super.onSaveInstanceState();
        SavedState state = new SavedState(superInstance);
        // Stores the text as a plain String, so any spans are lost; Android only saves this state
        // for views that have an id.
        state.value = edValue.getText().toString();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // State that did not come from this class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        edValue.setText(ss.value);
    }

    public void setValue ( CharSequence value ) {
        edValue.setText(value);
    }

    public void setValue ( int value ) {
        // EditText.setText(int) treats the argument as a string resource id, so a plain number is
        // looked up as a resource rather than shown.
        edValue.setText(value);
    }

    public Editable getValue ( ) {
        // Returns the live Editable, so changes made to it appear in the field.
        return edValue.getText();
    }

    public EditText getEdValue() {
        return edValue;
    }

    /**
     * Parcel form of the field's text; fields must be written and read in the same order,
     * superclass state first and then value.
     */
    public static class SavedState extends View.BaseSavedState {
        String value;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.value = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(value);
        }

        /**
         * Parcelable requires this static CREATOR to rebuild the state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int i) {
                return new SavedState[i];
            }
        };
    }
}
