/*
 * After a delete succeeds, removes the task from the local list and reapplies the current search
 * filter before confirming.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.supabase.model.TaskData

private fun TasksFragment.onDeleteTaskDone(task: TaskData) {
    if (!isAdded) return

    tasks.remove(task)
    filterTasks(searchQuery)
    Toast.makeText(requireContext(), R.string.deleted, Toast.LENGTH_SHORT).show()
}
