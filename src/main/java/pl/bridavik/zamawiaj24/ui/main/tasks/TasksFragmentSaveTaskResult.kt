/*
 * Handles the outcome of saving a task from its dialog: on success it confirms, dismisses the
 * dialog and updates the list, and on failure it leaves the dialog open and shows a long toast.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.app.AlertDialog
import android.widget.Toast
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.supabase.model.TaskData

private fun TasksFragment.onTaskSaved(
    success: Boolean,
    dialog: AlertDialog,
    completed: Boolean,
    task: TaskData
) {
    if (!isAdded) return

    if (success) {
        Toast.makeText(requireContext(), R.string.saved, Toast.LENGTH_SHORT).show()
        dialog.dismiss()

        // A task completed from the open list only needs to be dropped locally
        if (selectedTab == TasksFragment.Tab.OPEN && completed) {
            tasks.remove(task)
            filterTasks(searchQuery)
        } else {
            // Every other successful save reloads the full list.
            loadTasks()
        }
    } else {
        Toast.makeText(requireContext(), R.string.saveProblem, Toast.LENGTH_LONG).show()
    }
}
