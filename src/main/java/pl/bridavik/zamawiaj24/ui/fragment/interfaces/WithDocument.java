package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import androidx.fragment.app.Fragment;

import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

public interface WithDocument {
    Document getDocument(Fragment fragment);
    Visit getVisit(Fragment fragment);
    DocDetail getDocDetail(Fragment fragment, Detail detail);
    /**
     * Czy okno jest uruchomione w trybie tylko do odczytu
     *
     * @return TRUE jeśli tak, FALSE w przeciwnym wypadku
     */
    boolean readOnlyMode(Fragment fragment);

    /**
     * Czy dokument jest wyświetlany w trybie sprawdzania stanu magazynu.
     *
     * @param fragment Który fragment wywołuje tę metodę
     */
    boolean warehouseCheckMode(Fragment fragment);

    /**
     * Informuje implementację tego interfejsu, że coś się zmieniło.
     * @param fieldUpdated Jakie pole zostało zaktualizowane
     */
    void updated(UpdatedField fieldUpdated);

    /**
     * Pola, o których zmianie można powiadomić.
     */
    enum UpdatedField {
        DISTRIBUTOR
    }
}
