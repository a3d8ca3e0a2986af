/*
 * Shows a long comments-load error toast only while the fragment is attached.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.widget.Toast
import pl.bridavik.zamawiaj24.R

internal fun TasksFragment.showCommentsLoadErrorIfAdded() {
    if (!isAdded) return
    Toast.makeText(requireContext(), R.string.tasksCommentsLoadError, Toast.LENGTH_LONG).show()
}
