/*
 * Click listener that runs an action only on a double click, using DoubleClickedHelper for the
 * timing. A single click goes to onFirstClicked, a second click within the window goes to
 * onDoubleClicked, and clicks during the lock after a double click are dropped. DoubleClickedToast
 * shows a hint on the first click, and DoubleClickedFinish uses that hint to make closing a screen
 * need two taps.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;

import pl.bridavik.zamawiaj24.R;

public class DoubleClickedViewHelper implements View.OnClickListener {

    private static final String TAG = "DoubleClickedViewHelper";
    private final DoubleClickedHelper doubleClickedHelper;
    private final Consumer<View> mAction;

    public DoubleClickedViewHelper(Consumer<View> action) {
        // The default window is 250 ms between clicks.
        this(250, action);
    }

    public DoubleClickedViewHelper(long maxTimeBetweenClicking, Consumer<View> action) {
        doubleClickedHelper = new DoubleClickedHelper(maxTimeBetweenClicking);
        mAction = action;
    }

    @Override
    final public void onClick(View v) {
        // Returning here keeps locked clicks from reaching either hook.
        if (doubleClickedHelper.isLocked()) return;

        if (doubleClickedHelper.onClicked()) {
            onDoubleClicked(v);
        } else {
            onFirstClicked(v);
        }
    }

    protected void onFirstClicked(View v) { }

    protected void onDoubleClicked(View v) {
        // A null action makes the double click a no-op here; subclasses may still act after
        // calling super.
        if (mAction != null)
            mAction.accept(v);
    }

    /**
     * The first click shows the text resource as a short toast, and the double click runs the
     * action and hides that toast.
     */
    public static class DoubleClickedToast extends DoubleClickedViewHelper {

        private final int mTextInt;
        Toast mToast;

        public DoubleClickedToast(long maxTimeBetweenClicking, Consumer<View> action, int textInt) {
            super(maxTimeBetweenClicking, action);
            mTextInt = textInt;
        }

        @Override
        protected void onDoubleClicked(View v) {
            super.onDoubleClicked(v);
            // mToast is not null here, because a double click needs an earlier first click through
            // onFirstClicked, which creates the toast.
            mToast.cancel();
        }

        @Override
        protected void onFirstClicked(View v) {
            // The previous hint is cancelled first so repeated first clicks do not queue up
            // toasts.
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = createToast(v);
            mToast.show();
        }

        private Toast createToast(View v) {
            return Toast.makeText(v.getContext(), getText(v.getContext()), Toast.LENGTH_SHORT);
        }

        private CharSequence getText(Context context) {
            return context.getText(mTextInt);
        }

    }

    /**
     * Finishes the activity on a second tap within two seconds by default, after the first tap
     * shows the close-screen hint.
     */
    public static class DoubleClickedFinish extends DoubleClickedToast {

        private final Activity mActivity;
        private Function<View, Boolean> action = null;

        public DoubleClickedFinish(Activity activity) {
            this(activity, 2000);
        }

        public DoubleClickedFinish(Activity activity, long maxTimeBetweenClicking) {
            // The parent action is null; the optional action field below decides whether to finish
            // instead.
            super(maxTimeBetweenClicking, null, R.string.clickOneAgainToCloseScreen);
            mActivity = activity;
        }

        @Override
        protected void onDoubleClicked(View v) {
            super.onDoubleClicked(v);
            // Without an action the activity always finishes. With one, it finishes only when the
            // action returns true.
            if (action != null ? action.apply(v) : true) {
                mActivity.finish();
            }
        }

        /**
         * Returns this so the call can be chained onto the constructor.
         */
        public DoubleClickedFinish setAction(final Function<View, Boolean> action) {
            this.action = action;
            return this;
        }

    }
}
