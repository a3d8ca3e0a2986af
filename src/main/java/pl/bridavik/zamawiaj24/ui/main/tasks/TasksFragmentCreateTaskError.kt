/*
 * Reports a failed task creation in a long toast, falling back to a generic save-problem string.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R

private fun TasksFragment.onCreateTaskFailed(error: Exception) {
    if (!isAdded) return

    Toast.makeText(
        requireContext(),
        error.message ?: getString(R.string.saveProblem),
        Toast.LENGTH_LONG
    ).show()
}
