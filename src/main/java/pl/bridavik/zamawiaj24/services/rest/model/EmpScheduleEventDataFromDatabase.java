/*
 * Plain public-field record for one schedule day entry, with the event type and supervising type
 * kept as raw ints.
 */
package pl.bridavik.zamawiaj24.services.rest.model;

import java.util.Date;

public class EmpScheduleEventDataFromDatabase {
    public String Guid;
    public Date Day;

    public int EmpScheduleEventTypeOid;
    public int SupervisingType;
    public String Notes;
}
