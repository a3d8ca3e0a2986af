/*
 * Fixes the pack payload type to a single ConcessionsData object.
 */
package pl.bridavik.zamawiaj24.services.rest.model.pack

import pl.bridavik.zamawiaj24.services.rest.model.ConcessionsData

class ConcessionPackData : PackData<ConcessionsData>()
