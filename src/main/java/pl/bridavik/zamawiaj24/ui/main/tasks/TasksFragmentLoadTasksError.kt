/*
 * On a failed load, hides the spinner and the list, and shows an error text with a retry button.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.view.View
import pl.bridavik.zamawiaj24.R

private fun TasksFragment.onTasksLoadFailed() {
    if (!isAdded) return

    binding.progressLoading.visibility = View.GONE
    binding.recyclerView.visibility = View.GONE
    binding.tvInfoEmptyList.setText(R.string.tasksLoadError)
    binding.tvInfoEmptyList.visibility = View.VISIBLE
    binding.buttonRetry.visibility = View.VISIBLE
}
