/*
 * Groups visit-tab definitions and visit definitions into one payload as two public lists with no
 * logic.
 */
package pl.bridavik.zamawiaj24.services.rest.model.SyncModel;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.DefVisitData;
import pl.bridavik.zamawiaj24.services.rest.model.DefVisitTabData;

public class DefVisitSyncData {
    public List<DefVisitTabData> DefVisitTabsData;
    public List<DefVisitData> DefVisitsData;
}
