/*
 * Holds schedule event types and working days grouped by schedule type, as received.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.List;

public class WorkingPeriodData {

    public List<EmpScheduleEventTypeData> EmpScheduleEventTypes;
    public List<EmpScheduleDays> WorkingDaysByScheduleType;
}
