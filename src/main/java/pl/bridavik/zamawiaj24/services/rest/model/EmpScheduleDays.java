/*
 * Groups the working-day entries received for one schedule type oid.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.List;

public class EmpScheduleDays {
    public int EmpScheduleTypeOid;
    public List<EmpScheduleEventDataFromDatabase> WorkingDays;
}
