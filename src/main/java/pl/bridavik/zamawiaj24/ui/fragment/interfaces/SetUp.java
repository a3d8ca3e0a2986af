package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

public interface SetUp {
    /**
     * Wywoływane gdy Activity w której jesteś jest już wczytana i Ty potrzebujesz zainicjalizować w
     * tym momencie.
     */
    void setUp();
}
