/*
 * Lets a host set up its menu for a fragment; CenterFragment calls it on attach.
 */
package pl.bridavik.zamawiaj24.ui.main;

import androidx.fragment.app.Fragment;

public interface OnResponsiveMenu {



    void initMenu(Fragment fragment);
}
