/*
 * Gives concession records their database helpers on a greenDAO session: finding a contractor's
 * concessions valid on a given day, saving a concession together with its pictures, and deleting
 * both. Saving first deletes stored pictures that the concession no longer lists, then saves the
 * current pictures, then the concession itself. saveAll opens no transaction, so saveAllInTx or a
 * caller's own transaction is what makes those steps all-or-nothing.
 */
package pl.bridavik.zamawiaj24.greendao.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractor
import pl.bridavik.zamawiaj24.greendao.model.ConcessionContractorDao
import pl.bridavik.zamawiaj24.greendao.model.Contractor
import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.PictureDataDao

fun Contractor.getActiveTimeConcessionsForTime(db: DaoSession, date: Date = Date()): List<ConcessionContractor> {
    // Both range bounds are inclusive and compared as yyyy-MM-dd strings against SQLite date(), so
    // a concession that ends on this very day still counts.
    val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    return db.concessionContractorDao.queryRawCreate(""" WHERE T.${ConcessionContractorDao.Properties.ContractorGUID.columnName} like ?
                | AND date(T.${ConcessionContractorDao.Properties.DateFrom.columnName}) <= ?
                | AND date(T.${ConcessionContractorDao.Properties.DateTo.columnName}) >= ?
                """.trimMargin(), guid, today, today)
            .list()
}

fun ConcessionContractor.saveAllInTx(db: DaoSession) {
    db.runInTx {
        saveAll(db)
    }
}

fun ConcessionContractor.saveAll(db: DaoSession) {
    val savedPictureSet = pictureDatas.toHashSet()
    val savedPictureGuids = savedPictureSet.map { it.guid }.toHashSet()

    // Remove stored pictures that are no longer attached to this concession
    db.pictureDataDao.queryBuilder().where(PictureDataDao.Properties.ConcessionContractorGUID.eq(guid)).list()
        .filter { it.guid !in savedPictureGuids }.forEach {
            it.deleteAll(db)
        }

    db.pictureDataDao.saveInTx(savedPictureSet)

    db.concessionContractorDao.insertOrReplace(this)
}

// Accepted concessions can no longer be edited
val ConcessionContractor.hasWriteAcceess: Boolean
    get() = !isAccepted

fun ConcessionContractor.deleteAll(db: DaoSession) {
    db.runInTx {
        // The list is read before the concession row is deleted, and its pictures are deleted in
        // the same transaction.
        val pictureDatas = pictureDatas

        db.concessionContractorDao.delete(this)

        pictureDatas.forEach {
            it.deleteAll(db)
        }

    }
}
