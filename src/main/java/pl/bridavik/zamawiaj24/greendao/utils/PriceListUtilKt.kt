/*
 * Finds the price for a document line in this price list. A null receiver gives null; otherwise
 * the result is the first price of the line's product with this list's oid, or null.
 */
@file:JvmName("PriceListUtilKt")

package pl.bridavik.zamawiaj24.greendao.utils

import pl.bridavik.zamawiaj24.greendao.model.DocDetail
import pl.bridavik.zamawiaj24.greendao.model.PriceDetail
import pl.bridavik.zamawiaj24.greendao.model.PriceList

fun PriceList?.getPriceListDetail(docDetail: DocDetail) : PriceDetail? {
    val priceList = this ?: return null
    return docDetail.detail.prices.firstOrNull { price -> priceList.oid.let { price.priceListOid == it } }
}
