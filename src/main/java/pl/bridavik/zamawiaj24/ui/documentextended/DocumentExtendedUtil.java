package pl.bridavik.zamawiaj24.ui.documentextended;

import java.util.ArrayList;

import pl.bridavik.zamawiaj24.services.rest.model.documentextended.ContractorExtended;
import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;

/**
 * Helpers for documents downloaded from the server's history.
 */
public final class DocumentExtendedUtil {

    private DocumentExtendedUtil() {
    }

    /**
     * The texts the search looks in: the numbers and type of the document and the identifier, name
     * and tax number of its recipient, distributor and payer. Missing values are left as null,
     * which Common.containsFilter skips.
     */
    public static ArrayList<String> getFilterStrings(DocumentExtended document) {
        ArrayList<String> list = new ArrayList<>();
        list.add(document.getNumber());
        list.add(document.getExternalNumber());
        list.add(document.getDefDocumentName());
        addContractor(list, document.getContractor());
        addContractor(list, document.getContractor2());
        addContractor(list, document.getPayer());
        return list;
    }

    private static void addContractor(ArrayList<String> list, ContractorExtended contractor) {
        if (contractor == null)
            return;
        list.add(contractor.getIdentifier());
        list.add(contractor.getName());
        list.add(contractor.getTax());
    }
}
