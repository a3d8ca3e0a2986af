/*
 * Binds PackData's type parameter to ContractorsData, with no added members.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import pl.bridavik.zamawiaj24.services.rest.model.ContractorsData;

public class ContractorsPackData extends PackData<ContractorsData> {
}
