/*
 * Ties a Toolbar navigation icon to a SlidingPaneLayout: a DrawerArrowDrawable follows the pane's
 * slide offset, and tapping the icon toggles the pane. The constructor sets the icon and clears
 * the layout's fade colors, then setUp must be called to register the slide listener and click
 * handler and to sync the arrow with the pane's current state. Subclasses react to slides, opens
 * and closes by overriding three empty protected hooks that the listener forwards to.
 */
package pl.bridavik.zamawiaj24.widgets;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

public class SlidePaneCtrl {
    private final DrawerArrowDrawable mDrawerArrowDrawable;
    private final SlidingPaneLayout mSlidingPaneLayout;
    private final Toolbar mToolbar;

    public SlidePaneCtrl(FragmentActivity activity, Toolbar toolbar, SlidingPaneLayout slidingPaneLayout) {
        mSlidingPaneLayout = slidingPaneLayout;

        mDrawerArrowDrawable = new DrawerArrowDrawable(activity);
        mDrawerArrowDrawable.setColor(Color.WHITE);

        mToolbar = toolbar;
        mToolbar.setNavigationIcon(mDrawerArrowDrawable);

        // A color of 0 is fully transparent, so neither pane is dimmed while sliding.
        mSlidingPaneLayout.setCoveredFadeColor(0);
        mSlidingPaneLayout.setSliderFadeColor(0);
        mSlidingPaneLayout.setDrawingCacheBackgroundColor(0);

    }

    /**
     * Slide offset runs from 0 (closed) to 1 (open) and drives the arrow before the subclass hook
     * runs; open and close events carry no offset and only reach the hooks.
     */
    private final SlidingPaneLayout.PanelSlideListener panelSlideListener = new SlidingPaneLayout.SimplePanelSlideListener() {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
            mDrawerArrowDrawable.setProgress(slideOffset);
            SlidePaneCtrl.this.onPanelSlide(panel, slideOffset);
        }

        @Override
        public void onPanelOpened(View panel) {
            SlidePaneCtrl.this.onPanelOpened(panel);
        }

        @Override
        public void onPanelClosed(View panel) {
            SlidePaneCtrl.this.onPanelClosed(panel);
        }
    };

    public void setUp() {

        mSlidingPaneLayout.setPanelSlideListener(panelSlideListener);

        mToolbar.setNavigationOnClickListener(this::onNavigationClicked);

        // The check is posted to the layout's message queue instead of running now, then fires the
        // matching open or close hook once and sets the arrow to 1 or 0, so a pane that starts
        // open shows the arrow already turned.
        mSlidingPaneLayout.post(() -> {
            float slideOffset;

            if (mSlidingPaneLayout.isOpen()) {
                onPanelOpened(mSlidingPaneLayout);
                slideOffset = 1f;
            } else {
                onPanelClosed(mSlidingPaneLayout);
                slideOffset = 0f;
            }

            // Going through the listener rather than the drawable keeps the subclass onPanelSlide
            // hook in step with the arrow.
            panelSlideListener.onPanelSlide(mSlidingPaneLayout, slideOffset);
        });
    }

    private void onNavigationClicked(View view) {
        if (mSlidingPaneLayout.isOpen()) {
            mSlidingPaneLayout.closePane();
        } else {
            mSlidingPaneLayout.openPane();
        }
    }


    /**
     * Empty by default; subclasses override these to react to pane movement.
     */
    protected void onPanelSlide(View view, float slideOffset) {}

    protected void onPanelOpened(View view) {}

    protected void onPanelClosed(View view) {}
}
