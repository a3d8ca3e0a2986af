/*
 * Fixes the pack payload type to a list of SalesPlanData records.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack

import pl.bridavik.zamawiaj24.services.rest.model.SalesPlanData

class SalesPlanPackData : PackData<List<SalesPlanData>>()
