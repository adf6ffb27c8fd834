/*
 * Creates SQLite open helpers that keep the requested database name and callback but set their own
 * storage options. The helper itself is built by the framework factory.
 */
package app.work

import android.content.Context
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class FrameworkOpenHelperFactory(private val context: Context):
    SupportSQLiteOpenHelper.Factory {
  override fun create(configuration: Configuration): SupportSQLiteOpenHelper {
    // Only name and callback are copied from the incoming configuration, and the build uses this
    // factory's context. The no-backup directory holds the file, and recovery may lose data.
    val builder = Configuration.builder(context)
        .name(configuration.name)
        .callback(configuration.callback)
        .noBackupDirectory(true)
        .allowDataLossOnRecovery(true)
    return FrameworkSQLiteOpenHelperFactory().create(builder.build())
  }

}
