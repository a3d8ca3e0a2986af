/*
 * Sliding pane controller for the visit screen, which passes its activity, toolbar and pane to
 * SlidePaneCtrl.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import pl.bridavik.zamawiaj24.widgets.SlidePaneCtrl;

public class SlidingPaneVisitCtrl extends SlidePaneCtrl {

    public SlidingPaneVisitCtrl(FragmentActivity activity, Toolbar toolbar, SlidingPaneLayout slidingPane) {
        super(activity, toolbar, slidingPane);
    }

    /**
     * Left empty, so slide offsets cause no extra reaction on this screen.
     */
    @Override
    protected void onPanelSlide(View panel, float slideOffset) {
    }
}
