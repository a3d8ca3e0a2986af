/*
 * Stores received picture categories. Stored categories that are missing from the new list end up
 * marked inactive, and the received ones are inserted or replaced.
 */
package pl.bridavik.zamawiaj24.services.rest.utils.sync.helpers

import pl.bridavik.zamawiaj24.greendao.model.DaoSession
import pl.bridavik.zamawiaj24.greendao.model.PictureCategory
import pl.bridavik.zamawiaj24.services.rest.model.PictureCategoryData

class PictureCategoriesSaver(private val db: DaoSession) {

    fun saveInTx(pictureCategoriesData: List<PictureCategoryData>?) {
        // Only null stops here; an empty list still marks every stored category inactive and
        // inserts nothing.
        pictureCategoriesData?: return
        val pictureCategoryDao = db.pictureCategoryDao
        val categories = pictureCategoriesData.map {
            val pc = PictureCategory()
            it.copyTo(pc)
            pc
        }

        // mark every stored category inactive before writing the received ones
        db.runInTx {
            pictureCategoryDao.loadAll().forEach {
                it.inactive = true
                pictureCategoryDao.update(it)
            }
        }
        // Clears the session's cached entities after the inactive updates and before the received
        // categories are written.
        db.clear()
        pictureCategoryDao.insertOrReplaceInTx(categories)
    }
}
