/*
 * Maintains Detail rows. A detail can be deactivated by flagging it and writing it back, or
 * deleted outright: its picture files go first, then the picture rows, then the detail, optionally
 * inside one transaction. It also checks whether a set of accepted unit oids covers a detail's
 * base unit or any of its extra units, and finds a detail by barcode, trying the detail's own EAN
 * before its units' EANs.
 */
package pl.bridavik.zamawiaj24.greendao.utils

import android.util.Log

import java.io.File

import kotlin.jvm.JvmStatic

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.greendao.model.DetailDao
import pl.bridavik.zamawiaj24.greendao.model.DetailPicture
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit
import pl.bridavik.zamawiaj24.greendao.model.DetailUnitDao
import pl.bridavik.zamawiaj24.utils.Common

object DetailUtil {

    @JvmStatic
    fun setAsInactive(db: DaoSession, detail: Detail) {
        detail.inactive = true
        detail.updated = true
        // The row is kept and only marked inactive, so list queries that filter on Inactive stop
        // showing it.
        db.detailDao.insertOrReplace(detail)
    }

    @JvmStatic
    fun deleteInTx(db: DaoSession, detail: Detail) {
        // Only the database deletes share the transaction; files already removed from disk stay
        // removed if the transaction fails.
        db.runInTx { delete(db, detail) }
    }

    /**
     * This opens no transaction of its own, so calling it directly lets picture rows and the
     * detail row be committed separately.
     */
    fun delete(db: DaoSession, detail: Detail){
        //remove pictures
        for (pictures: DetailPicture in detail.pictures) {
            deleteFileIfExists(pictures.path)
            deleteFileIfExists(pictures.thumbPath)
            db.detailPictureDao.delete(pictures)
        }
        db.detailDao.delete(detail)
    }

    private fun deleteFileIfExists(logoPath: String?) {
        if (!Common.isNullOrEmpty(logoPath))
            deleteFile(logoPath!!)
    }

    private fun deleteFile(logoPath: String) {
        try {
            File(logoPath).delete()
        } catch (e: Exception) {
            Log.e("", null, e)
        }

    }

    @JvmStatic
    fun contractorAcceptedAnyUnit(detail: Detail, acceptedDetailsOids: Set<Long>): Boolean{
        // Matches on the base unit first; for example, a base unitOid of 3, an extra unit with
        // unitOid 7, and a set of {7} give true from the loop.
        if (acceptedDetailsOids.contains(detail.unitOid))
            return true

        for (unit: DetailUnit in detail.detailUnits) {
            if (acceptedDetailsOids.contains(unit.unitOid))
                return true
        }

        return false
    }

    @JvmStatic
    fun getDetailFromBarcode(db: DaoSession, barcode: String) : Detail? {
        // The barcode is used as a LIKE pattern; a match on the detail's own EAN wins over any
        // unit EAN, and unique() yields null when nothing matches.
        val detail =db.detailDao.queryBuilder()
                .where(DetailDao.Properties.Ean.like(barcode)).limit(1).unique()

        if (detail != null) return detail

        val likeDetailUnitList =db.detailUnitDao.queryBuilder()
                .where(DetailUnitDao.Properties.Ean.like(barcode)).limit(1).list()

        // A matching unit that has no detail is dropped, so the result can be null even when a
        // unit matched.
        val detailsFromUnits = likeDetailUnitList.mapNotNull { it.detail }
        return detailsFromUnits.firstOrNull()
    }
}
