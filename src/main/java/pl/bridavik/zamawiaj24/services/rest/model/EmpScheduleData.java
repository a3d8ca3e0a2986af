/*
 * Holds the list of schedule event type records received in one payload.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.List;

public class EmpScheduleData {

    public List<EmpScheduleEventTypeData> EmpScheduleEventTypes;
}
