/*
 * Replaces a stored WorkManager spec with a new definition while keeping the old spec's runtime
 * progress. The new spec is merged with the old state under a bumped generation. It is wrapped for
 * constraint tracking when the given schedulers need that, and then written over the stored row.
 * The spec's tags are then rewritten wholesale. When replace is false, the spec's schedule marker
 * is reset and its saved progress is deleted.
 */
package app.work

import androidx.work.impl.Scheduler
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.model.WorkSpecDao
import androidx.work.impl.model.WorkTagDao
import androidx.work.impl.utils.wrapInConstraintTrackingWorkerIfNeeded

class ReplaceWorkRunnable(
    val workDatabase: WorkDatabase,
    val oldWorkSpec: WorkSpec,
    val newWorkSpec: WorkSpec,
    val schedulers: List<Scheduler>,
    val workSpecId: String,
    val tags: Set<String>,
    val replace: Boolean
) : Runnable {
    override fun run() {
        val workSpecDao: WorkSpecDao = workDatabase.workSpecDao()
        val workTagDao: WorkTagDao = workDatabase.workTagDao()
        // Definition fields come from the new spec, while state, run attempts, last enqueue time,
        // period count and the schedule override come from the old one; generation becomes old
        // plus one, for example 3 becomes 4.
        val mergedWorkSpec =
            newWorkSpec.copy(
                state = oldWorkSpec.state,
                runAttemptCount = oldWorkSpec.runAttemptCount,
                lastEnqueueTime = oldWorkSpec.lastEnqueueTime,
                periodCount = oldWorkSpec.periodCount,
                generation = oldWorkSpec.generation + 1,
                nextScheduleTimeOverride = oldWorkSpec.nextScheduleTimeOverride,
                nextScheduleTimeOverrideGeneration = oldWorkSpec.nextScheduleTimeOverrideGeneration
            )
        // Take over a schedule override that was set on the replacing spec
        if (newWorkSpec.nextScheduleTimeOverrideGeneration == 1) {
            // The replacing spec's override time wins, and the override generation copied from the
            // old spec is incremented, for example old 2 becomes 3.
            mergedWorkSpec.nextScheduleTimeOverride = newWorkSpec.nextScheduleTimeOverride
            mergedWorkSpec.nextScheduleTimeOverrideGeneration++
        }
        workSpecDao.updateWorkSpec(
            wrapInConstraintTrackingWorkerIfNeeded(schedulers, mergedWorkSpec)
        )
        // Deleting before inserting keeps tags absent from the new set from lingering; with an
        // empty set, the spec ends up with no tags.
        workTagDao.deleteByWorkSpecId(workSpecId)
        workTagDao.insertTags(workSpecId, tags)
        if (!replace) {
            workSpecDao.markWorkSpecScheduled(workSpecId, -1L)
            workDatabase.workProgressDao().delete(workSpecId)
        }
    }
}
