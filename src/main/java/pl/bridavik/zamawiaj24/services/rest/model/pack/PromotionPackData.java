/*
 * Binds PackData's type parameter to a list of PromotionData.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack;

import java.util.List;

import pl.bridavik.zamawiaj24.services.rest.model.PromotionData;

public class PromotionPackData   extends PackData<List<PromotionData>> {


}
