/*
 * Resolves a stop's coordinates: CONTRACTOR stops delegate to their linked contractor, and every
 * other type uses its own latitude and longitude, where 0.0 in both counts as no location.
 */
@file:JvmName("TraceContractorUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import com.google.android.gms.maps.model.LatLng

import pl.bridavik.zamawiaj24.greendao.external.types.TraceContractorType
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor

val TraceContractor.hasLocation: Boolean
    get() {
        return when (this.type) {
            TraceContractorType.CONTRACTOR -> this.contractor?.hasLocation() ?: false
            else -> this.latitude != 0.0 || this.longitude != 0.0
        }
    }

/**
 * A CONTRACTOR stop without a contractor yields 0,0, the same case hasLocation reports as false.
 */
fun TraceContractor.latLng(): LatLng {
    return when (this.type) {
        TraceContractorType.CONTRACTOR -> this.contractor?.latLng() ?: LatLng(0.0, 0.0)
        else -> LatLng(this.latitude, this.longitude)
    }
}
