package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

/**
 * Wymuszenie zapisania czegoś w wizycie.
 */
public interface SavableVisit {
    /**
     * Zapisuje dane fragmentu w wizycie.
     */
    boolean saveVisit();
}
