package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

/**
 * Powiadamia o zmianie zaznaczenia cechy.
 */
public interface FeatureCheckedUncheckedSupport {
    void onFeatureCheckedChanged(boolean commit);
}
