/*
 * Shows a long toast when deleting a task fails, using the exception message if present.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R

private fun TasksFragment.onDeleteTaskFailed(error: Exception) {
    if (!isAdded) return

    Toast.makeText(
        requireContext(),
        error.message ?: getString(R.string.error),
        Toast.LENGTH_LONG
    ).show()
}
