/*
 * Supplies the ViewPager that a tab layout binds to.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import androidx.viewpager.widget.ViewPager;

/**
 * Udostępnia ViewPager dla SmartTabLayout.
 */

public interface SmartTabLayoutSupport {
    ViewPager getViewPager();
}
