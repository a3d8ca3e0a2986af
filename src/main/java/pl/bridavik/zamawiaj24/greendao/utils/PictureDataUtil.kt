/*
 * Deletes a picture's file when its path is not blank, printing any exception, and then always
 * deletes the PictureData row, even if the file was not removed.
 */
@file:JvmName("PictureDataUtil")
@file:JvmMultifileClass

package pl.bridavik.zamawiaj24.greendao.utils

import java.io.File

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.PictureData
import pl.bridavik.zamawiaj24.utils.isNullOrWhiteSpace

fun PictureData.deleteAll(db: DaoSession) {
    if (!path.isNullOrWhiteSpace()) {
        try {
            File(path).delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    db.pictureDataDao.delete(this)
}
