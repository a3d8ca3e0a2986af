/*
 * Binds PackData's type parameter to a list of DocumentExtended views.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.documentextended.DocumentExtended;

public class ContractorDocumentsPackData extends PackData<List<DocumentExtended>> {
}
