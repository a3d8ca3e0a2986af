/*
 * Binds PackData's type parameter to a list of TraceData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.TraceData;

public class TracesDownloadData  extends PackData<List<TraceData>> {
}
