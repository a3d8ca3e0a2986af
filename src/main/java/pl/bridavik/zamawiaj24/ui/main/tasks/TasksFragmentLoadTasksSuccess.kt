/*
 * Replaces the cached tasks with the loaded result, reapplies the search filter, then hides the
 * spinner and updates the empty state.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.view.View
import pl.bridavik.zamawiaj24.supabase.model.TaskData

private fun TasksFragment.onTasksLoaded(result: List<TaskData>) {
    if (!isAdded) return

    tasks.clear()
    tasks.addAll(result)
    filterTasks(searchQuery)

    binding.progressLoading.visibility = View.GONE
    updateEmptyState()
}
