/*
 * Compound view that inflates a Spinner and a title TextView into a RelativeLayout, sets the title
 * from the first SpinnerTitle styleable attribute, and exposes the inner spinner's selection and
 * enabled state. Every constructor funnels into init. Because the spinner's id is generated anew
 * for each instance, the widget saves the selected position itself in a SavedState parcel and sets
 * it back on the spinner on restore.
 */
package pl.bridavik.zamawiaj24.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import pl.bridavik.zamawiaj24.R;

public class SpinnerTitle extends RelativeLayout {

    private Spinner spinner;
    private TextView title;


    public SpinnerTitle(Context context) {
        super(context);
        init(context, null);
    }

    public SpinnerTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SpinnerTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public SpinnerTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // Passing this as root attaches the inflated views as children of this widget, so
        // findViewById below finds them.
        inflate(context, R.layout.widget_spinner_edit, this);

        spinner = (Spinner) findViewById(R.id.value);
        // Each widget's spinner gets its own id, so two widgets on one screen do not save and
        // restore their spinner states under the same key.
        spinner.setId(View.generateViewId());
        title = (TextView) findViewById(R.id.title);

        // Views created from code have no attributes, so the title keeps whatever the layout gives
        // it.
        if (attrs == null) return;

        final Resources.Theme theme = context.getTheme();
        // Only the SpinnerTitle styleable is read, with no default style attribute or resource.
        final TypedArray spinner_title = theme.obtainStyledAttributes(
                attrs,
                R.styleable.SpinnerTitle,
                0, 0);

        // Index 0 is the first attribute of the SpinnerTitle styleable; when the XML omits it,
        // getString returns null and the title shows no text.
        title.setText(spinner_title.getString(0));
    }

    public void setSelection(int position) {
        this.spinner.setSelection(position);
    }

    public int getSelection() {
        return this.spinner.getSelectedItemPosition();
    }

    /**
     * Disabling the container alone would leave the inner spinner usable, so the state is passed
     * down to it.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        this.spinner.setEnabled(enabled);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        // With nothing selected this stores Spinner's invalid position, -1.
        ss.selectedPosition = this.spinner.getSelectedItemPosition();

        return ss;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {

        // State not made by this class goes to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;

        // The superclass receives only the state it produced, unwrapped from the SavedState.
        super.onRestoreInstanceState(ss.getSuperState());

        this.spinner.setSelection(ss.selectedPosition);

    }

    /**
     * Parcel layout is the superclass state followed by one int; writeToParcel and the Parcel
     * constructor must read and write in this same order.
     */
    public static class SavedState extends View.BaseSavedState {
        int selectedPosition;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.selectedPosition);
        }

        /**
         * Android looks up this static CREATOR field to rebuild the state from a Parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR
                = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public Spinner getSpinner() { return spinner; }

    public TextView getTitle() { return title; }

}
