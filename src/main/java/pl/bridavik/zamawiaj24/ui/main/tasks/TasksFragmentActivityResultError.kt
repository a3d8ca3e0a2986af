/*
 * Shows a long toast when a contractor id is missing, preferring the exception's message.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R

private fun TasksFragment.onContractorIdMissing(error: Exception) {
    if (!isAdded) return

    Toast.makeText(
        requireContext(),
        error.message ?: getString(R.string.tasksContractorIdNotFound),
        Toast.LENGTH_LONG
    ).show()
}
