/*
 * Opens the task dialog with its comments only while the fragment is attached, and does nothing
 * otherwise.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import pl.bridavik.zamawiaj24.supabase.model.TaskCommentData
import pl.bridavik.zamawiaj24.supabase.model.TaskData

internal fun TasksFragment.showTaskDialogIfAdded(task: TaskData, comments: List<TaskCommentData>) {
    if (!isAdded) return
    showTaskDialogInternal(task, comments)
}
