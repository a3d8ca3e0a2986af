package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import pl.bridavik.zamawiaj24.greendao.model.DefVisit;

public interface IsATab {
    /**
     * Inicjalizuje kroki i tytuł fragmentu.
     * @param visit Definicja wizyty
     */
    void initFragmentStepsAndTitle(DefVisit visit);
}
