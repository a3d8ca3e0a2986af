/*
 * A PackData2 whose first and second payloads are both lists of ResultSavingData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.ResultSavingData;

public class SynchronizationDeviceData extends PackData2<List<ResultSavingData>, List<ResultSavingData>> {


}
