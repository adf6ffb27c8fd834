/*
 * Stores one WorkTag row per tag for a work id; an empty set inserts nothing, and the extension
 * form forwards to this function.
 */
package work.helpers

import androidx.work.impl.model.WorkTag
import androidx.work.impl.model.WorkTagDao

object WorkTagHelper {

    @JvmStatic
    fun insertWorkTags(dao: WorkTagDao, id: String, tags: Set<String>) {
        tags.forEach { tag -> dao.insert(WorkTag(tag, id)) }
    }

    @JvmStatic
    fun WorkTagDao.addWorkTags(id: String, tags: Set<String>) {
        insertWorkTags(this, id, tags)
    }
}
