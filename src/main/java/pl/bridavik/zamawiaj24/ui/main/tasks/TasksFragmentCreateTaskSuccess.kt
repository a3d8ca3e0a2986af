/*
 * After a task is created, confirms the save, closes the dialog, marks the open tab selected,
 * selects the first tab and reloads tasks.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.app.AlertDialog
import android.widget.Toast
import pl.bridavik.zamawiaj24.R

private fun TasksFragment.onCreateTaskSaved(dialog: AlertDialog) {
    if (!isAdded) return

    Toast.makeText(requireContext(), R.string.saved, Toast.LENGTH_SHORT).show()
    dialog.dismiss()

    selectedTab = TasksFragment.Tab.OPEN
    binding.tabLayout.getTabAt(0)?.select()
    loadTasks()
}
