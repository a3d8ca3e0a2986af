/*
 * Binds the generic response envelope to DetailsAndPricesData, so the details-and-prices call can
 * be deserialized into one concrete type.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.details;

import pl.bridavik.zamawiaj24.services.rest.model.DetailsAndPricesData;
import pl.bridavik.zamawiaj24.services.rest.model.pack.PackData;

public class DetailsAndPricesPackData extends PackData<DetailsAndPricesData> {
}
