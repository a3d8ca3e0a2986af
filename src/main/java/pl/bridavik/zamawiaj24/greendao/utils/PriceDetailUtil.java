/*
 * Keeps the price details whose price is strictly above the given one, sorted by oid; a null
 * threshold returns the list unchanged and unsorted.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

import com.annimon.stream.Stream;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.PriceDetail;

class PriceDetailUtil {
	private static List<PriceDetail> filterPriceGreaterThan(List<PriceDetail> pds, Double price) {
		if(price == null) return pds;

		return Stream.of(pds)
				.filter(d -> d.getPrice() > price)
				.sortBy(PriceDetail::getOid)
				.toList();
	}
}
