/*
 * Pairs a contractor with its map marker; equality compares both fields.
 */
package pl.bridavik.zamawiaj24.ui.map

import com.google.android.gms.maps.model.Marker

import pl.bridavik.zamawiaj24.greendao.model.Contractor

data class ContractorMaker(val contractor: Contractor, val marker: Marker)
