/*
 * Looks up and deletes WorkManager system id records by a generational work id, splitting that id
 * into its work spec id and generation for the DAO calls. The extension forms only forward to the
 * static ones.
 */
package work.helpers

import androidx.work.impl.model.SystemIdInfo
import androidx.work.impl.model.SystemIdInfoDao
import androidx.work.impl.model.WorkGenerationalId

object SystemIdInfoHelper {

    @JvmStatic
    fun getSystemIdInfo(dao: SystemIdInfoDao, id: WorkGenerationalId): SystemIdInfo? =
        dao.getSystemIdInfo(id.workSpecId, id.generation)

    @JvmStatic
    fun removeSystemIdInfo(dao: SystemIdInfoDao, id: WorkGenerationalId) {
        dao.removeSystemIdInfo(id.workSpecId, id.generation)
    }

    @JvmStatic
    fun SystemIdInfoDao.fetchSystemIdInfo(id: WorkGenerationalId): SystemIdInfo? =
        getSystemIdInfo(this, id)

    @JvmStatic
    fun SystemIdInfoDao.deleteSystemIdInfo(id: WorkGenerationalId) {
        removeSystemIdInfo(this, id)
    }
}
