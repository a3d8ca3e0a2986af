/*
 * Converts received payment type records into database entities and replaces the whole stored
 * payment type table with them.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.PaymentType
import pl.bridavik.zamawiaj24.services.rest.model.PaymentTypeData
import pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers.interfaces.SaveHelper

class PaymentTypesSaveHelper(val db: DaoSession) : SaveHelper<PaymentTypeData, PaymentType> {
    /**
     * Each data record copies its fields onto a fresh PaymentType, so the result has the same size
     * and order as the input.
     */
    override fun createDataBaseEntities(dataEntities: List<PaymentTypeData>): List<PaymentType> {
        return dataEntities.map {
            val pt = PaymentType()
            it.copyTo(pt)
            pt
        }
    }

    override fun saveInTx(dataEntities: List<PaymentTypeData>?) {
        // A null or empty list returns before deleteAll runs, so the payment types already stored
        // stay as they are.
        if (dataEntities.isNullOrEmpty()) return;
        val pt = createDataBaseEntities(dataEntities)
        val dao = db.paymentTypeDao
        dao.deleteAll()
        dao.insertOrReplaceInTx(pt)
    }
}
