/*
 * Detects double clicks from timestamps. onClicked records a first click and returns false; a
 * second click within the window returns true and starts a one-second lock, during which every
 * click returns false. Example with a 300 ms window: clicks at 0 and 200 ms give false then true,
 * and a click at 800 ms is ignored because of the lock.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.util.Log;

public class DoubleClickedHelper {

    private static final String TAG = "DoubleClickedHelper";
    private long mLastClicked_ms = 0;
    private long mLockTime_ms;
    private long mMaxTimeBetweenClicking_ms = 300;

    public DoubleClickedHelper() {
    }

    public DoubleClickedHelper(long maxTimeBetweenClicking_ms) {
        mMaxTimeBetweenClicking_ms = maxTimeBetweenClicking_ms;
    }

    public boolean onClicked() {
        long current_time = System.currentTimeMillis();
        if (isLocked()) {
            Log.i(TAG, "locked");
            return false;
        }

        // mLastClicked_ms starts at 0, so the very first click is always far outside the window
        // and counts as a first click.
        if (current_time - mLastClicked_ms < mMaxTimeBetweenClicking_ms) {
            mLockTime_ms = System.currentTimeMillis();
            return true;
        } else {
            mLastClicked_ms = current_time;
            return false;
        }
    }

    public boolean isLocked() {
        return System.currentTimeMillis() - mLockTime_ms < 1000;
    }

    public static class DoubleClickedObjectHelper {
        private final DoubleClickedHelper helper;
        private Object lastObject = null;

        public DoubleClickedObjectHelper() {
            helper = new DoubleClickedHelper();
        }

        /**
         * Objects are compared by reference. When the clicked object changes, the stored time is
         * reset, so two clicks on different objects never count as a double click.
         */
        public boolean onClicked(Object object) {
            if (lastObject != object) {
                helper.mLastClicked_ms = 0;
            }
            lastObject = object;
            return helper.onClicked();
        }
    }

}
