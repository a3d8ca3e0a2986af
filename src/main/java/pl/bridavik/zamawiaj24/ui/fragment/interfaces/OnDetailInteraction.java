/*
 * Callbacks for click, long click and check on one detail item, each passing the fragment where it
 * happened; long click returns a boolean.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import androidx.fragment.app.Fragment;

import pl.bridavik.zamawiaj24.greendao.model.Detail;

/**
 * Umożliwia reagowanie na interakcję z elementami listy szczegółów.
 */
public interface OnDetailInteraction {
    void onDetailClicked(Fragment detailsFragment, Detail detail);
    boolean onDetailLongClick(Fragment detailsFragment, Detail detail);
    void onDetailChecked(Fragment detailsFragment, Detail detail);
}
