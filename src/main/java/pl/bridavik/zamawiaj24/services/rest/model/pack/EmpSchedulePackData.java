package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.WorkingPeriodData;

/**
 * Model komunikacji dla pobierania grafiku dla handlowca
 */
public class EmpSchedulePackData extends PackData<WorkingPeriodData> {
}
