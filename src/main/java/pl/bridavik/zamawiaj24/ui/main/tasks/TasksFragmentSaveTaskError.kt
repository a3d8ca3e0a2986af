/*
 * Toasts the exception's message, or a generic error text when it has none, only while the
 * fragment is attached.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R

internal fun TasksFragment.showSaveTaskErrorIfAdded(e: Exception) {
    if (!isAdded) return
    Toast.makeText(requireContext(), e.message ?: getString(R.string.error), Toast.LENGTH_LONG).show()
}
