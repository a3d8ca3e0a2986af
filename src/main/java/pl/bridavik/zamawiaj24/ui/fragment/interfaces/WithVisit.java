package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import pl.bridavik.zamawiaj24.greendao.model.DefDocument;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

/**
 * Umożliwienie interakcji z innymi fragmentami, które posiadają listę dokumentów.
 */
public interface WithVisit {
    Visit getVisit();

    /**
     * Do celów konfiguracyjnych dokumentów w wizycie
     * @return TRUE jeśli wizyta powinna być tylko do odczytu, w przeciwnym wypadku FALSE
     */
    boolean readonlyMode();

    /**
     * Zapisuje wizytę.
     */
    boolean saveVisit();

    /**
     * Tworzenie nowego dokumentu.
     * @param defDocument Parametry domyślne
     * @param customDoc Właściwy obiekt, który setter ustawi wartości
     */
    void createNewDocument(DefDocument defDocument, Document customDoc);

    /**
     * Wydruk dokumentu.
     * @param docItem Dokument do wydruku
     */
    void onPrintDocumentClicked(Document docItem);

    /**
     * Wywoływane po naciśnięciu przycisku tworzenia nowego dokumentu.
     */
    void onCreateNewDocumentClicked();

    void onEditDocumentClicked(Document documentFromList);
}
