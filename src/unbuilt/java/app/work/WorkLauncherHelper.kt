/*
 * Thin wrappers that start or stop work on a WorkLauncher, identified by a StartStopToken.
 */
package app.work

import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkLauncher

fun startWorkSpec(workLauncher: WorkLauncher, workSpecId: StartStopToken) {
    // Starts the work with null runtime extras.
    workLauncher.startWork(workSpecId, null)
}

fun stopWorkDefault(workLauncher: WorkLauncher, workSpecId: StartStopToken) {
    // Passes the fixed reason -512; stopWorkWithReason forwards the caller's own reason instead.
    workLauncher.stopWork(workSpecId, -512)
}

fun stopWorkWithReason(workLauncher: WorkLauncher, workSpecId: StartStopToken, reason: Int) {
    workLauncher.stopWork(workSpecId, reason)
}
