/*
 * Extension helpers for contractors: location checks and filters, address strings, the last meter
 * reading, the latest contract and two DAO lookups. Both address builders take their fields from
 * the contractor. They replace all of those fields with the first delivery address when the app
 * preference asks for it and such an address exists. The file-level annotations put these
 * functions into one Java facade class named ContractorUtilKT, shared with any other file that
 * carries the same name.
 */
@file:JvmName("ContractorUtilKT")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import com.google.android.gms.maps.model.LatLng

import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.greendao.external.types.DocumentType
import pl.bridavik.zamawiaj24.greendao.external.types.PoolType
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.DefDocument
import pl.bridavik.zamawiaj24.greendao.model.DefDocumentDao
import pl.bridavik.zamawiaj24.greendao.model.Document
import pl.bridavik.zamawiaj24.greendao.model.DocumentDao
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswerQuestion
import pl.bridavik.zamawiaj24.greendao.model.Visit
import pl.bridavik.zamawiaj24.utils.Common

/**
 * A null contractor has no location, and coordinates count as missing only when both are exactly
 * 0.0, so (0.0, 21.0) still has one.
 */
fun Contractor?.hasLocation() : Boolean {
        return this != null && (latitude != 0.0 || longitude != 0.0)
}

fun List<Contractor>.onlyWithLocation(): List<Contractor> {
        return this.filter { it.hasLocation() }
}

fun List<Contractor>.onlyWithoutLocation(): List<Contractor> {
        return this.filter { !it.hasLocation() }
}

fun Contractor.latLng() = LatLng(latitude, longitude)

fun List<Contractor>.witoutLocation() = this.filter { !it.hasLocation() }

/**
 * A limit of 0 or less turns the limit check off; limit 1000 with balance 1200 is flagged, and so
 * is any positive outstanding amount.
 */
fun List<Contractor>.withWarrnings(): List<Contractor> =
        filter {
                (it.limit > 0 && it.balance > it.limit) || (it.amountOutstanding > 0.0)
        }

/**
 * Gives "zip city, street homeNumber" with a leading "ul." in any letter case removed, so "Ul.
 * Długa" becomes "Długa". Empty fields are not skipped and leave their spaces.
 */
fun Contractor?.getFullAddressWithoutUl(): String {
        if (this == null)
                return ""

        var zip = Common.valNotNull(zip)
        var city = Common.valNotNull(city)
        var street = Common.valNotNull(street)
        // Drop the "ul." (street) prefix
        if (street.lowercase().startsWith("ul.")) { street = street.substring(3).trim() }
        var homeNumber = Common.valNotNull(homeNumber)
        var localNumber = Common.valNotNull(localNumber)

        if (App.instance().prefs().preferDeliveryAddressList() && !addresses.isNullOrEmpty()) {
                val first = addresses!![0]
                zip = Common.valNotNull(first.zip)
                city = Common.valNotNull(first.city)
                street = Common.valNotNull(first.street)
                if (street.lowercase().startsWith("ul.")) { street = street.substring(3).trim() }
                homeNumber = Common.valNotNull(first.homeNumber)
                localNumber = Common.valNotNull(first.localNumber)
        }

        return "$zip $city, $street $homeNumber"
}

fun Contractor?.getLastPoolAnswer(visit: Visit?): PoolAnswerQuestion? {
        if (this == null)
                return null

        // Picks the newest meter-reading answer not made during the given visit, then its first
        // question holding a numeric value; the result is null when either step finds nothing.
        val answer = poolAnswers.filter { it.pool.type == PoolType.METER_READING &&  it.visit != visit }.toList().sortedByDescending { it.answerTime }.firstOrNull() ?: return null

        return answer.poolAnswerQuestions?.firstOrNull { it.doubleValue != null || it.intValue != null }
}

fun Contractor?.getFullAddress(): String {
        if (this == null)
                return ""

        var zip = Common.valNotNull(zip)
        var city = Common.valNotNull(city)
        var street = Common.valNotNull(street)
        var homeNumber = Common.valNotNull(homeNumber)
        var localNumber = Common.valNotNull(localNumber)

        if (App.instance().prefs().preferDeliveryAddressList() && !addresses.isNullOrEmpty()) {
                val first = addresses!![0]
                zip = Common.valNotNull(first.zip)
                city = Common.valNotNull(first.city)
                street = Common.valNotNull(first.street)
                homeNumber = Common.valNotNull(first.homeNumber)
                localNumber = Common.valNotNull(first.localNumber)
        }

        // Zip is left out, and each part is added only when it is non-empty: city X, street Y,
        // home 5 and local 2 give "X, Y 5/2".
        val address = StringBuilder()
        if (city.isNotEmpty())
                address.append(city).append(", ")
        if (street.isNotEmpty())
                address.append(street).append(" ")
        if (homeNumber.isNotEmpty())
                address.append(homeNumber)
        if (localNumber.isNotEmpty())
                address.append("/").append(localNumber)
        return address.toString()
}

fun Contractor?.getLatestContract(db: DaoSession): Document? {
        if (this == null)
                return null

        val contractorWithContractDocumentsQuery = db.documentDao.queryBuilder()
                .where(DocumentDao.Properties.ContractorGuid.eq(guid))

        // Keeps only documents whose definition has the contract type, sorted with the newest date
        // first; unique() returns null when none match.
        contractorWithContractDocumentsQuery.join(DocumentDao.Properties.DefDocumentOid, DefDocument::class.java, DefDocumentDao.Properties.Oid)
                .where(DefDocumentDao.Properties.DocumentType.eq(DocumentType.Contract.`val`))

        contractorWithContractDocumentsQuery.orderDesc(DocumentDao.Properties.Date)

        return contractorWithContractDocumentsQuery.limit(1).unique()
}

fun ContractorDao.getSelfCompany(): Contractor? {
        // limit(1) stops unique() from failing when several rows match.
        return queryBuilder().where(ContractorDao.Properties.ContractorType.eq(1), ContractorDao.Properties.Inactive.eq(false)).limit(1).unique()
}

fun ContractorDao.loadActiveDistributors(): List<Contractor> {
        // Inactive distributors are excluded.
        return queryBuilder().where(ContractorDao.Properties.Distributor.eq(true), ContractorDao.Properties.Inactive.eq(false)).list()
}
