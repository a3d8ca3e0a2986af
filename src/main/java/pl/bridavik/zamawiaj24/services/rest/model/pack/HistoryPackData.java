/*
 * Binds PackData's type parameter to HistoryData, with no added members.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.HistoryData;

public class HistoryPackData extends PackData<HistoryData> {
}
