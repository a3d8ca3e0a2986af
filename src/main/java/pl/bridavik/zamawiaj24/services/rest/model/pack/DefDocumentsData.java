/*
 * Binds PackData's type parameter to an ArrayList of DefDocumentData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import java.util.ArrayList;

import pl.bridavik.zamawiaj24.services.rest.model.DefDocumentData;

public class DefDocumentsData extends PackData<ArrayList<DefDocumentData>> {
}
