/*
 * Stand-in for BottomSheetBehaviorGoogleMapsLike of co.com.parsoniisolutions custombottomsheetbehavior
 * (not served to this build): a CoordinatorLayout bottom sheet with an anchor point between
 * collapsed and expanded, as in Google Maps. The dragging, settling and nested scrolling are done
 * by Material's BottomSheetBehavior, whose half-expanded state serves as the anchor point; this
 * class keeps the library's state numbers: 1 dragging, 2 settling, 3 anchor point, 4 expanded,
 * 5 collapsed, 6 hidden. Layouts name it in app:layout_behavior, and app:behavior_peekHeight sets
 * the collapsed height.
 */
package co.com.parsoniisolutions.custombottomsheetbehavior.lib;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetBehaviorGoogleMapsLike<V extends View> extends CoordinatorLayout.Behavior<V> {

    /** This class's state number -> Material's (index) and back. */
    private static final int[] TO_SHEET = {0, 1, 2, BottomSheetBehavior.STATE_HALF_EXPANDED,
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN};
    private static final int[] FROM_SHEET = {0, 1, 2, 4, 5, 6, 3};

    public abstract static class BottomSheetCallback {

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);
    }

    private final BottomSheetBehavior<V> sheet;

    public BottomSheetBehaviorGoogleMapsLike(Context context, AttributeSet attrs) {
        super(context, attrs);
        sheet = new BottomSheetBehavior<>(context, attrs);
        // the sheet expands to the parent's full height, the anchor point lies half-way
        sheet.setFitToContents(false);
    }

    public static <V extends View> BottomSheetBehaviorGoogleMapsLike<V> from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetBehaviorGoogleMapsLike)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehaviorGoogleMapsLike");
        }
        @SuppressWarnings("unchecked")
        BottomSheetBehaviorGoogleMapsLike<V> result = (BottomSheetBehaviorGoogleMapsLike<V>) behavior;
        return result;
    }

    public int getState() {
        return FROM_SHEET[sheet.getState()];
    }

    public void setState(int state) {
        sheet.setState(TO_SHEET[state]);
    }

    public boolean isHideable() {
        return sheet.isHideable();
    }

    public void setHideable(boolean hideable) {
        sheet.setHideable(hideable);
    }

    public void addBottomSheetCallback(final BottomSheetCallback callback) {
        sheet.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, FROM_SHEET[newState]);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    // CoordinatorLayout's calls go to the Material sheet

    @Override
    public void onAttachedToLayoutParams(@NonNull CoordinatorLayout.LayoutParams params) {
        sheet.onAttachedToLayoutParams(params);
    }

    @Override
    public void onDetachedFromLayoutParams() {
        sheet.onDetachedFromLayoutParams();
    }

    @Override
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child) {
        return sheet.onSaveInstanceState(parent, child);
    }

    @Override
    public void onRestoreInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull Parcelable state) {
        sheet.onRestoreInstanceState(parent, child, state);
    }

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        return sheet.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return sheet.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return sheet.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        return sheet.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        sheet.onNestedPreScroll(parent, child, target, dx, dy, consumed, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, int dxConsumed,
                               int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        sheet.onNestedScroll(parent, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target, int type) {
        sheet.onStopNestedScroll(parent, child, target, type);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull View target,
                                    float velocityX, float velocityY) {
        return sheet.onNestedPreFling(parent, child, target, velocityX, velocityY);
    }
}
