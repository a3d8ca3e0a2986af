/*
 * Shows the user's tasks fetched through SupabaseDownloader in two tabs, open and completed, where
 * the completed tab is limited to a date range the user can change. A load runs on the IO
 * dispatcher and posts its result to the main thread. There it replaces the tasks list, and
 * filterTasks copies the entries that match searchQuery into visibleTasks, which the adapter
 * displays. A new task needs three steps in order: the add button opens SelectContractorActivity,
 * the returned contractor GUID is resolved to a server contractor id, and only then does the
 * create dialog open. Tapping a task first fetches its comments and then opens a dialog where the
 * user can add a comment or mark the task completed.
 */
package pl.bridavik.zamawiaj24.ui.main.tasks

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.tabs.TabLayout

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogSelectDateBinding
import pl.bridavik.zamawiaj24.databinding.DialogTaskEditBinding
import pl.bridavik.zamawiaj24.databinding.FragmentTasksBinding
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddress
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.TaskCommentData
import pl.bridavik.zamawiaj24.supabase.model.TaskData
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.visit.new_visit.adapters.ContractorTasksAdapter
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.widgets.EditTextTitle

/**
 * Acts as the list adapter's listener for taps and delete requests, and as the search view's
 * listener, so every user action on the list ends in one of the methods below.
 */
class TasksFragment : CenterFragment(), ContractorTasksAdapter.Listener,
    SearchView.OnQueryTextListener {

    /**
     * Tab position 0 maps to OPEN and any other position maps to COMPLETED, so the tab order added
     * in onCreateView must match this order.
     */
    internal enum class Tab {
        OPEN,
        COMPLETED,
    }

    /**
     * Set only in onCreateView, so every method that touches views depends on that having run
     * first.
     */
    internal lateinit var binding: FragmentTasksBinding
    private lateinit var adapter: ContractorTasksAdapter
    /**
     * Holds the full result of the last successful load and is the source for every filter pass;
     * delete and save edit it locally instead of reloading.
     */
    internal val tasks = mutableListOf<TaskData>()
    /**
     * This same list instance is given to the adapter at construction and again through swapItems,
     * so it is cleared and refilled in place rather than replaced.
     */
    private val visibleTasks = mutableListOf<TaskData>()
    /**
     * Remembered so that each reload, delete or save can reapply the user's current search to the
     * refreshed list.
     */
    internal var searchQuery = ""
    internal var selectedTab = Tab.OPEN
    /**
     * Increases with every load, and a response is applied only while its id is still the latest.
     * For example, switching tabs quickly starts load 1 for OPEN and then load 2 for COMPLETED,
     * and a late reply to load 1 is dropped.
     */
    private var loadRequestId = 0
    /**
     * Locale.US keeps the digits in the server date strings ASCII whatever the device language is.
     */
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Used both to show dates and to parse them back from the date dialog's fields, so both
     * directions must use this same pattern.
     */
    private val displayDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
    /**
     * The default range runs from the start of the day 30 days ago to the end of today; 30 ×
     * 86,400,000 ms = 2,592,000,000 ms is subtracted from now.
     */
    private var completedDateFrom: Date =
        Common.startOfDay(Date(System.currentTimeMillis() - DEFAULT_COMPLETED_DAYS * DAY_MS))
    private var completedDateTo: Date = Common.endOfDay(Date())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentTasksBinding.inflate(inflater, container, false)

        // The third argument is passed as true to ContractorTasksAdapter.
        adapter = ContractorTasksAdapter(visibleTasks, this, true)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Retry reloads with whatever tab and date range are current at the moment of the tap.
        binding.buttonRetry.setOnClickListener { loadTasks() }
        binding.buttonDateRange.setOnClickListener { showDateRangeDialog() }
        binding.fabAddTask.setOnClickListener { selectContractorForNewTask() }

        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(R.string.tasksOpen)
        )
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(R.string.tasksCompleted)
        )
        // Each tab change shows or hides the tab-specific controls and reloads from the server;
        // reselecting the current tab does nothing.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = if (tab.position == 0) Tab.OPEN else Tab.COMPLETED
                updateDateRangeVisibility()
                loadTasks()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        setTitle(getString(R.string.tasks))
        // Called before the first load so the buttons already match the initial OPEN tab.
        updateDateRangeVisibility()
        loadTasks()

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.tasks))
    }

    override fun onTaskClicked(task: TaskData) {
        showTaskDialog(task)
    }

    /**
     * Delete is offered only when three checks pass together: the open tab is showing, the task's
     * status is "open", and its creator matches the logged-in user's id.
     */
    override fun canDeleteTask(task: TaskData): Boolean {
        return selectedTab == Tab.OPEN &&
            task.status == "open" &&
            task.createdBy == app.userLogged?.user_id
    }

    override fun onDeleteTask(task: TaskData) {
        confirmDeleteTask(task)
    }

    /**
     * Submitting the query and typing both filter the already loaded tasks with no server request;
     * returning true marks the event as handled.
     */
    override fun onQueryTextSubmit(query: String?): Boolean {
        filterTasks(query ?: "")
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filterTasks(newText ?: "")
        return true
    }

    /**
     * Every missing piece of the result (data, GUID or local contractor) ends here silently. A
     * server contractor id that is not found becomes an exception, whose message is shown as a
     * toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_CONTRACTOR && resultCode == Activity.RESULT_OK) {
            val result = SelectContractorActivity.getResultData(data) ?: return
            val contractorGuid = result.contractorGuid ?: return
            val contractor = result.getContractor(db) ?: return
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    val downloader = SupabaseDownloader(app)
                    val contractorId = downloader.getTaskContractorIdByGuidBlocking(contractorGuid)
                        ?: throw IllegalStateException(getString(R.string.tasksContractorIdNotFound))
                    withContext(Dispatchers.Main) {
                        showCreateTaskDialog(contractorId, contractor.name ?: "", contractor.getFullAddress())
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        if (!isAdded) return@withContext
                        Toast.makeText(requireContext(), e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

    /**
     * Hides the list, the empty message and the retry button while the spinner shows, so only one
     * state is visible at a time.
     */
    internal fun loadTasks() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.recyclerView.visibility = View.GONE
        binding.tvInfoEmptyList.visibility = View.GONE
        binding.buttonRetry.visibility = View.GONE

        val requestId = ++loadRequestId
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                val loadedTasks = when (selectedTab) {
                    Tab.OPEN -> downloader.getOpenTasksBlocking()
                    Tab.COMPLETED -> {
                        val dateFrom = serverDateFormat.format(completedDateFrom)
                        // The end date is moved forward one day before formatting, so the value
                        // sent for the end is the day after the chosen last day, not the last day
                        // itself.
                        val dateTo = serverDateFormat.format(nextDay(completedDateTo))
                        downloader.getCompletedTasksBlocking(dateFrom, dateTo)
                    }
                }
                withContext(Dispatchers.Main) {
                    if (requestId != loadRequestId) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    tasks.clear()
                    tasks.addAll(loadedTasks)
                    // Filtering with the saved query refreshes the adapter and the empty state in
                    // one step.
                    filterTasks(searchQuery)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (requestId != loadRequestId) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    binding.buttonRetry.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Edits the completed-tab range on a copy held in the dialog fields; completedDateFrom and
     * completedDateTo change only when OK is pressed.
     */
    private fun showDateRangeDialog() {
        val dialogBinding = DialogSelectDateBinding.inflate(layoutInflater)
        setEditDate(dialogBinding.edFrom, completedDateFrom)
        setEditDate(dialogBinding.edTo, completedDateTo)
        dialogBinding.edFrom.edValue.setOnClickListener { editDate(dialogBinding.edFrom) }
        dialogBinding.edTo.edValue.setOnClickListener { editDate(dialogBinding.edTo) }
        // Making the fields non-focusable means a tap opens the date picker instead of the
        // keyboard.
        dialogBinding.edFrom.edValue.isFocusable = false
        dialogBinding.edTo.edValue.isFocusable = false

        dialogBinding.btToday.setOnClickListener {
            val calendar = Common.resetCalendar()
            setEditDate(dialogBinding.edFrom, calendar.time)
            setEditDate(dialogBinding.edTo, Common.endOfDay(calendar.time))
        }
        // With Monday set as the first day of the week, setting DAY_OF_WEEK to Monday and then to
        // Sunday gives the Monday to Sunday week of the current date.
        dialogBinding.btThisWeek.setOnClickListener {
            val calendar = Common.resetCalendar()
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
            setEditDate(dialogBinding.edFrom, calendar.time)
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY)
            setEditDate(dialogBinding.edTo, calendar.time)
        }
        // Day 1 plus one month minus one day gives the last day of the month; in a 30-day month
        // this goes from the 1st to the 1st of the next month and back to the 30th.
        dialogBinding.btTodayMonth.setOnClickListener {
            val calendar = Common.resetCalendar()
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            setEditDate(dialogBinding.edFrom, calendar.time)
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            setEditDate(dialogBinding.edTo, calendar.time)
        }
        // The month is moved back first so that day 1 and the following month-end arithmetic apply
        // to the previous month.
        dialogBinding.btLastMonth.setOnClickListener {
            val calendar = Common.resetCalendar()
            calendar.add(Calendar.MONTH, -1)
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            setEditDate(dialogBinding.edFrom, calendar.time)
            calendar.add(Calendar.MONTH, 1)
            calendar.add(Calendar.DAY_OF_MONTH, -1)
            setEditDate(dialogBinding.edTo, calendar.time)
        }

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chooseDate)
            .setView(dialogBinding.root)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.ok) { _, _ ->
                val dateFrom = displayDateFormat.parse(dialogBinding.edFrom.value.toString())
                    ?: return@setPositiveButton
                val dateTo = displayDateFormat.parse(dialogBinding.edTo.value.toString())
                    ?: return@setPositiveButton
                // A From date later than the To date is swapped instead of rejected, so OK always
                // stores a range with the start before the end, widened to whole days.
                if (dateFrom.after(dateTo)) {
                    completedDateFrom = Common.startOfDay(dateTo)
                    completedDateTo = Common.endOfDay(dateFrom)
                } else {
                    completedDateFrom = Common.startOfDay(dateFrom)
                    completedDateTo = Common.endOfDay(dateTo)
                }
                updateDateRangeVisibility()
                loadTasks()
            }
            .show()
    }

    /**
     * Opens a date picker starting at the date already in the field, or at today if the field text
     * cannot be parsed; the picked date is written back as text only.
     */
    private fun editDate(field: EditTextTitle) {
        val calendar = Calendar.getInstance()
        try {
            calendar.time = displayDateFormat.parse(field.value.toString()) ?: Date()
        } catch (e: Exception) {
            // keep current date
        }
        DatePickerDialog(
            requireContext(),
            { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                setEditDate(field, calendar.time)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).show()
    }

    private fun setEditDate(field: EditTextTitle, date: Date) {
        field.setValue(displayDateFormat.format(date))
    }

    /**
     * The date range button appears only on the completed tab and the add button only on the open
     * tab; the range label is refreshed either way, so it is current whenever it shows.
     */
    private fun updateDateRangeVisibility() {
        binding.buttonDateRange.visibility = if (selectedTab == Tab.COMPLETED) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.fabAddTask.visibility = if (selectedTab == Tab.OPEN) View.VISIBLE else View.GONE
        binding.buttonDateRange.text = getString(
            R.string.tasksDateRangeValue,
            displayDateFormat.format(completedDateFrom),
            displayDateFormat.format(completedDateTo),
        )
    }

    /**
     * Rebuilds visibleTasks from the full tasks list on every call, so narrowing or widening a
     * search never loses entries; a blank query shows all tasks.
     */
    internal fun filterTasks(query: String) {
        this.searchQuery = query
        visibleTasks.clear()
        if (query.isBlank()) {
            visibleTasks.addAll(tasks)
        } else {
            visibleTasks.addAll(tasks.filter { task ->
                Common.containsFilter(getTaskFilterStrings(task), query)
            })
        }
        adapter.swapItems(visibleTasks)
        updateEmptyState()
    }

    /**
     * Includes the formatted dates and the localized priority label, so a search matches the text
     * the user actually sees rather than raw server values.
     */
    private fun getTaskFilterStrings(task: TaskData): ArrayList<String> {
        return arrayListOf(
            task.title ?: "",
            task.description ?: "",
            task.contractorName ?: "",
            task.contractorAddress ?: "",
            task.lastComment ?: "",
            task.createdByName ?: "",
            formatTaskDate(task.dueDate),
            formatTaskDate(task.lastCommentAt),
            priorityLabel(task.priority),
        )
    }

    /**
     * The list and the empty message are shown as alternatives. An empty result during a search
     * says so, and otherwise the message depends on the tab.
     */
    internal fun updateEmptyState() {
        binding.recyclerView.visibility = if (visibleTasks.isEmpty()) View.GONE else View.VISIBLE
        binding.tvInfoEmptyList.setText(
            when {
                visibleTasks.isEmpty() && searchQuery.isNotBlank() -> R.string.tasksNoSearchResults
                selectedTab == Tab.OPEN -> R.string.noOpenTasks
                else -> R.string.noCompletedTasks
            }
        )
        binding.tvInfoEmptyList.visibility = if (visibleTasks.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Known server priority codes map to localized labels, an unknown code is shown as it is, and
     * null gives an empty string.
     */
    private fun priorityLabel(priority: String?): String {
        return when (priority) {
            "normal" -> getString(R.string.tasksPriorityNormal)
            "high" -> getString(R.string.tasksPriorityHigh)
            "low" -> getString(R.string.tasksPriorityLow)
            else -> priority ?: ""
        }
    }

    /**
     * Replaces the date-time "T" separator with a space and keeps the first 10 characters, the
     * date part of an ISO-style value. A string shorter than 10 characters throws in substring and
     * is returned unchanged.
     */
    private fun formatTaskDate(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return try {
            value.replace("T", " ").substring(0, 10)
        } catch (e: Exception) {
            value
        }
    }

    /**
     * The request code lets onActivityResult recognise the answer from the contractor picker.
     */
    private fun selectContractorForNewTask() {
        val intent = SelectContractorActivity.newInstance(requireContext())
        startActivityForResult(intent, REQUEST_SELECT_CONTRACTOR)
    }

    /**
     * The contractor is already fixed by the earlier picker, so its selector button is hidden.
     * dueDate lives in this call and is shared by the picker, the long-press and the save
     * closures.
     */
    internal fun showCreateTaskDialog(contractorId: Long, contractorName: String, contractorAddress: String?) {
        val dialogBinding = DialogTaskEditBinding.inflate(layoutInflater)
        var dueDate: Date? = null
        val priorities = listOf(
            PriorityItem("normal", getString(R.string.tasksPriorityNormal)),
            PriorityItem("high", getString(R.string.tasksPriorityHigh)),
            PriorityItem("low", getString(R.string.tasksPriorityLow)),
        )

        // Name and address are shown on separate lines, and a blank or missing part is dropped
        // instead of leaving an empty line.
        dialogBinding.tvContractor.text = listOfNotNull(
            contractorName.takeIf { it.isNotBlank() },
            contractorAddress?.takeIf { it.isNotBlank() },
        ).joinToString("\n")
        dialogBinding.buttonSelectContractor.visibility = View.GONE
        // The spinner shows PriorityItem.toString, the label, and starts on the first item,
        // "normal".
        dialogBinding.spinnerPriority.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            priorities,
        )

        dialogBinding.buttonDueDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            dueDate?.let { calendar.time = it }
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    dueDate = calendar.time
                    dialogBinding.buttonDueDate.text = displayDateFormat.format(calendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            ).show()
        }
        // A long press clears the due date, so the task is created without one.
        dialogBinding.buttonDueDate.setOnLongClickListener {
            dueDate = null
            dialogBinding.buttonDueDate.setText(R.string.tasksNoDueDate)
            true
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.tasksAdd)
            .setView(dialogBinding.root)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.save, null)
            .create()

        // The save button's click is replaced after the dialog is shown, so the dialog stays open
        // on a missing title or a failed request; only createTask dismisses it, after success.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val title = dialogBinding.etTitle.text?.toString()?.trim() ?: ""
                if (title.isBlank()) {
                    dialogBinding.etTitle.error = getString(R.string.tasksTitleRequired)
                    return@setOnClickListener
                }
                val description = dialogBinding.etDescription.text?.toString()?.trim()
                // The cast holds because the spinner's adapter was built only from PriorityItem
                // objects.
                val selectedPriority = dialogBinding.spinnerPriority.selectedItem as PriorityItem
                createTask(dialog, title, description, contractorId, selectedPriority.value, dueDate)
            }
        }

        dialog.show()
    }

    /**
     * Sends the new task with the due date as yyyy-MM-dd, or null when none was picked. On success
     * it closes the dialog and reloads the whole list, so the new task appears with server-filled
     * fields.
     */
    private fun createTask(
        dialog: AlertDialog,
        title: String,
        description: String?,
        contractorId: Long,
        priority: String,
        dueDate: Date?,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                downloader.createTaskBlocking(
                    title,
                    description,
                    contractorId,
                    priority,
                    dueDate?.let { serverDateFormat.format(it) },
                )
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    loadTasks()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun confirmDeleteTask(task: TaskData) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete)
            .setMessage(R.string.tasksDeleteConfirm)
            .setNegativeButton(R.string.no, null)
            .setPositiveButton(R.string.yes) { _, _ ->
                deleteTask(task)
            }
            .show()
    }

    /**
     * On success the task is removed from the local list and the filter is reapplied, with no
     * reload from the server.
     */
    private fun deleteTask(task: TaskData) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                downloader.deleteOwnOpenTaskBlocking(task.guid ?: "")
                withContext(Dispatchers.Main) {
                    tasks.remove(task)
                    filterTasks(searchQuery)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Comments are fetched before the dialog opens. If the fetch fails, only a toast with the
     * no-comments text appears and no dialog is shown. A null id is sent as 0.
     */
    private fun showTaskDialog(task: TaskData) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                val comments = downloader.getTaskCommentsBlocking(task.id ?: 0L)
                withContext(Dispatchers.Main) {
                    showTaskDialogInternal(task, comments)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), R.string.tasksNoComments, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The checkbox starts checked for a task that is already completed. As in the create dialog,
     * save is wired after showing so that the dialog closes only after the server accepts the
     * change.
     */
    internal fun showTaskDialogInternal(task: TaskData, comments: List<TaskCommentData>) {
        val view = layoutInflater.inflate(R.layout.dialog_task_action, null)
        val title = view.findViewById<TextView>(R.id.tvTitle)
        val description = view.findViewById<TextView>(R.id.tvDescription)
        val comment = view.findViewById<EditText>(R.id.etComment)
        val completed = view.findViewById<CheckBox>(R.id.cbCompleted)
        val commentsContainer = view.findViewById<LinearLayout>(R.id.commentsContainer)

        title.text = task.title ?: ""
        description.text = task.description ?: ""
        completed.isChecked = task.status == "completed"
        renderComments(commentsContainer, comments)

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.save, null)
            .create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                saveTask(dialog, task, comment.text?.toString()?.trim(), completed.isChecked)
            }
        }

        dialog.show()
    }

    /**
     * Clears the container before filling it; an empty comment list shows a single placeholder
     * line instead of rows.
     */
    private fun renderComments(container: LinearLayout, comments: List<TaskCommentData>) {
        container.removeAllViews()
        if (comments.isEmpty()) {
            val tv = TextView(requireContext())
            tv.text = getString(R.string.tasksNoComments)
            container.addView(tv)
            return
        }
        comments.forEach { commentData ->
            val row = layoutInflater.inflate(R.layout.row_task_comment, container, false)
            row.findViewById<TextView>(R.id.tvAuthor).text = commentData.createdByName ?: ""
            row.findViewById<TextView>(R.id.tvDate).text = formatCommentDate(commentData.createdAt)
            row.findViewById<TextView>(R.id.tvComment).text = commentData.comment ?: ""
            container.addView(row)
        }
    }

    /**
     * Sends the trimmed comment and the completed flag, and passes null as the fourth argument. A
     * false result leaves the dialog open with no message.
     */
    private fun saveTask(dialog: AlertDialog, task: TaskData, comment: String?, completed: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                val result = downloader.saveTaskCommentBlocking(
                    task.guid ?: "",
                    comment,
                    completed,
                    null,
                )
                withContext(Dispatchers.Main) {
                    if (result) {
                        dialog.dismiss()
                        // A task marked completed for the first time is removed from the local
                        // list. Any other change keeps the task as loaded, without a reload, so
                        // fields such as lastComment stay as they were.
                        if (completed && task.status != "completed") {
                            tasks.remove(task)
                        }
                        filterTasks(searchQuery)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), e.message ?: e.toString(), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Like formatTaskDate, but keeps 16 characters, the date plus hours and minutes, after
     * replacing "T" with a space.
     */
    private fun formatCommentDate(value: String?): String {
        if (value.isNullOrBlank()) return ""
        return try {
            value.replace("T", " ").substring(0, 16)
        } catch (e: Exception) {
            value
        }
    }

    /**
     * Adds one calendar day through Calendar, which also handles the move to the next month or
     * year.
     */
    private fun nextDay(date: Date): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        return calendar.time
    }

    /**
     * value is what the server receives and label is what the spinner shows; toString returns the
     * label because ArrayAdapter displays the toString text.
     */
    private data class PriorityItem(val value: String, val label: String) {
        override fun toString(): String = label
    }

    companion object {
        /**
         * Must match between startActivityForResult and the check in onActivityResult.
         */
        private const val REQUEST_SELECT_CONTRACTOR = 14
        /**
         * Number of days back from today where the default completed-task range begins.
         */
        private const val DEFAULT_COMPLETED_DAYS = 30L
        /**
         * Milliseconds in one day: 24 × 60 × 60 × 1000 = 86,400,000.
         */
        private const val DAY_MS = 24L * 60 * 60 * 1000
    }
}
