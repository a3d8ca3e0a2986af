package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Zapewnia powiadamianie obserwatora o zmianie stanu widoczności fragmentu.
 */
public interface OnHiddenChangedFragmentObserver {
    /**
     * @param fragment Fragment, którego widoczność się zmieniła
     * @param hidden Jeśli stał się niewidoczny, to TRUE, w przeciwnym wypadku FALSE
     */
    void onHiddenChangedFragment(Fragment fragment, boolean hidden);
}
