/*
 * Shows a contractor's open tasks fetched from Supabase in a list and lets the user add tasks,
 * comment on them and mark them completed through dialogs. The contractor guid comes from the
 * host's visit when the host implements WithVisit, and otherwise from the argument stored by
 * newInstance. Each server call runs in a new IO coroutine and switches to Main before touching
 * views. The `tasks` list is the adapter's data: loadTasks refills it from the server, and
 * saveTask removes a task once it is completed. When the visit is read-only, every write path is
 * hidden or disabled.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Color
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
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.DialogTaskEditBinding
import pl.bridavik.zamawiaj24.databinding.FragmentContractorTasksBinding
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao
import pl.bridavik.zamawiaj24.greendao.model.DefVisit
import pl.bridavik.zamawiaj24.greendao.utils.getFullAddress
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.TaskCommentData
import pl.bridavik.zamawiaj24.supabase.model.TaskData
import pl.bridavik.zamawiaj24.ui.BaseFragmentKT
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit
import pl.bridavik.zamawiaj24.ui.visit.new_visit.adapters.ContractorTasksAdapter

/**
 * Implements the adapter Listener so that row taps reach onTaskClicked, and
 * SupportFloatingActionButton so the host can hand over its FAB for the add-task action.
 */
class ContractorTasksFragment : BaseFragmentKT(), HasTitle, IsATab, ContractorTasksAdapter.Listener, SupportFloatingActionButton {

    /**
     * Set in onAttach only when the host context implements WithVisit. When it is null,
     * isReadOnlyVisit returns false and getContractorGuid falls back to the argument guid.
     */
    private var mVisit: WithVisit? = null
    private var fragmentTabTitle: String? = null
    /**
     * Matched against each DefVisitTab's tabTag to choose this tab's title and steps text.
     */
    private val fragmentTabTag = "contractor-tasks"
    /**
     * The same list instance is given to the adapter's constructor and to swapItems. It is only
     * changed inside Main-dispatcher blocks.
     */
    val tasks = mutableListOf<TaskData>()
    lateinit var adapter: ContractorTasksAdapter
    lateinit var binding: FragmentContractorTasksBinding
    private var contractorGuid: String? = null
    /**
     * Locale.US keeps the digits ASCII whatever the device locale is, so the due date reaches the
     * server as year-month-day.
     */
    private val serverDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    /**
     * Used only for the due-date button label, following the device locale.
     */
    private val displayDateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())

    companion object {
        private const val ARG_CONTRACTOR_GUID = "contractor-guid"

        // Stores the guid in arguments so it survives fragment recreation. onAttach accepts it in
        // place of a WithVisit host.
        fun newInstance(contractorGuid: String): ContractorTasksFragment {
            return ContractorTasksFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_CONTRACTOR_GUID, contractorGuid)
                }
            }
        }
    }

    init {
        supportHiddenChanged = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept as a fallback only; getContractorGuid prefers the guid on the visit.
        contractorGuid = arguments?.getString(ARG_CONTRACTOR_GUID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentContractorTasksBinding.inflate(inflater, container, false)

        val visit = mVisit?.visit
        val defVisit = visit?.defVisit
        // Must run after inflation because it writes binding.tvSteps.
        initFragmentStepsAndTitle(defVisit)

        // Created before loadTasks so that the coroutine callback can call swapItems on an
        // initialised lateinit.
        adapter = ContractorTasksAdapter(tasks, this)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        // Runs on every view creation, so returning to this tab reloads the open tasks.
        loadTasks()

        return binding.root
    }

    /**
     * Returns false when the visit is read-only, before touching the FAB. Otherwise the icon and
     * listener are set, and true is returned only if Supabase is enabled and a contractor guid
     * exists.
     */
    override fun setFloatingActionButton(fab: FloatingActionButton): Boolean {
        if (isReadOnlyVisit()) {
            return false
        }
        fab.setImageResource(R.drawable.ic_action_add)
        fab.contentDescription = getString(R.string.tasksAdd)
        fab.setOnClickListener { startCreateTask() }
        return app.isSupabase && !getContractorGuid().isNullOrBlank()
    }

    /**
     * Looks up the contractor in the local database on the calling thread to get its name and
     * address. It then resolves the Supabase contractor id on IO, because task creation needs that
     * numeric id rather than the guid.
     */
    private fun startCreateTask() {
        if (isReadOnlyVisit()) {
            return
        }
        val guid = getContractorGuid()
        if (guid.isNullOrBlank()) {
            Toast.makeText(requireContext(), R.string.contractorRequired, Toast.LENGTH_LONG).show()
            return
        }

        // unique() yields null when no local row matches. The name then falls back to an empty
        // string.
        val contractor = db.contractorDao.queryBuilder()
            .where(ContractorDao.Properties.Guid.eq(guid))
            .limit(1)
            .unique()

        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A missing id becomes an exception whose localized message is what the catch
                // block shows in the toast.
                val contractorId = SupabaseDownloader(app).getTaskContractorIdByGuidBlocking(guid)
                    ?: throw IllegalStateException(getString(R.string.tasksContractorIdNotFound))
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    showCreateTaskDialog(contractorId, contractor?.name.orEmpty(), contractor.getFullAddress())
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(
                        requireContext(),
                        e.message ?: getString(R.string.tasksContractorIdNotFound),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * toString returns the label, so the ArrayAdapter shows the label while `value` is what the
     * server receives.
     */
    private data class PriorityItem(val value: String, val label: String) {
        override fun toString(): String = label
    }

    /**
     * Builds the new-task dialog. The contractor is fixed by the caller, so the picker button is
     * hidden and only title, description, priority and due date are editable.
     */
    private fun showCreateTaskDialog(contractorId: Long, contractorName: String, contractorAddress: String?) {
        if (isReadOnlyVisit()) {
            return
        }
        val dialogBinding = DialogTaskEditBinding.inflate(layoutInflater)
        // Captured by the picker, long-press and save closures. It stays null unless a date is
        // picked.
        var selectedDueDate: Date? = null
        // "normal" comes first, so it is the spinner's default selection.
        val priorities = listOf(
            PriorityItem("normal", getString(R.string.tasksPriorityNormal)),
            PriorityItem("high", getString(R.string.tasksPriorityHigh)),
            PriorityItem("low", getString(R.string.tasksPriorityLow))
        )
        // Joins the non-blank name and address with a newline. For example, a blank name and
        // address "A" shows just "A", and both blank gives an empty label.
        dialogBinding.tvContractor.text = listOfNotNull(contractorName.takeIf { it.isNotBlank() }, contractorAddress?.takeIf { it.isNotBlank() }).joinToString("\n")
        dialogBinding.buttonSelectContractor.visibility = View.GONE
        dialogBinding.spinnerPriority.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            priorities
        )
        dialogBinding.buttonDueDate.setOnClickListener {
            val calendar = Calendar.getInstance()
            // The picker opens on the previously chosen date, or on today if none was chosen.
            selectedDueDate?.let { calendar.time = it }
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(year, month, dayOfMonth)
                    selectedDueDate = calendar.time
                    dialogBinding.buttonDueDate.text = displayDateFormat.format(calendar.time)
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }
        // Long press clears the due date
        dialogBinding.buttonDueDate.setOnLongClickListener {
            selectedDueDate = null
            dialogBinding.buttonDueDate.setText(R.string.tasksNoDueDate)
            true
        }

        // The positive listener is null here and replaced in setOnShowListener, so a blank title
        // does not close the dialog.
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.tasksAdd)
            .setView(dialogBinding.root)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.save, null)
            .create()

        dialog.setOnShowListener {
            // getButton returns the button only after the dialog is shown, which is why this is
            // wired in the show listener.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val title = dialogBinding.etTitle.text?.toString()?.trim().orEmpty()
                if (title.isBlank()) {
                    dialogBinding.etTitle.error = getString(R.string.tasksTitleRequired)
                    return@setOnClickListener
                }
                val description = dialogBinding.etDescription.text?.toString()?.trim()
                // selectedItem is one of `priorities`, so this yields its server value, for
                // example "high" for the high-priority label.
                val priority = (dialogBinding.spinnerPriority.selectedItem as PriorityItem).value
                createTask(dialog, title, description, contractorId, priority, selectedDueDate)
            }
        }
        dialog.show()
    }

    private fun createTask(
        dialog: AlertDialog,
        title: String,
        description: String?,
        contractorId: Long,
        priority: String,
        dueDate: Date?
    ) {
        if (isReadOnlyVisit()) {
            return
        }
        // The dialog stays open until the server accepts the task. On failure only a toast
        // appears, so the user can retry with the same input.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val downloader = SupabaseDownloader(app)
                downloader.createTaskBlocking(
                    title,
                    description,
                    contractorId,
                    priority,
                    dueDate?.let { serverDateFormat.format(it) }
                )
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), R.string.saved, Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                    // Reloads from the server so the new task appears with its server-assigned
                    // fields.
                    loadTasks()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(
                        requireContext(),
                        e.message ?: getString(R.string.saveProblem),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Without a guid it only shows the empty-state text and makes no request. Fetch errors are
     * just printed, leaving the current list untouched.
     */
    fun loadTasks() {
        val guid = getContractorGuid()

        if (guid.isNullOrBlank()) {
            binding.tvInfoEmptyList.visibility = View.VISIBLE
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val list = SupabaseDownloader(app)
                    .getOpenTasksForContractorBlocking(guid)

                withContext(Dispatchers.Main) {
                    // Clears and refills the same instance the adapter holds, then tells the
                    // adapter to refresh.
                    tasks.clear()
                    tasks.addAll(list)
                    adapter.swapItems(tasks)

                    if (tasks.isEmpty()) {
                        binding.recyclerView.visibility = View.GONE
                        binding.tvInfoEmptyList.visibility = View.VISIBLE
                    } else {
                        binding.recyclerView.visibility = View.VISIBLE
                        binding.tvInfoEmptyList.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun getTitle(): CharSequence {
        // Used when no DefVisitTab matched this fragment's tag.
        return fragmentTabTitle ?: "Zadania"
    }

    /**
     * Hides the steps text first, so a null defVisit or a missing tab leaves it hidden. The title
     * and steps are taken only from the tab whose tag equals fragmentTabTag.
     */
    override fun initFragmentStepsAndTitle(defVisit: DefVisit?) {
        binding.tvSteps.visibility = View.GONE
        if (defVisit == null) return

        val defVisitTab = defVisit.defVisitTabs
            ?.firstOrNull { it?.tabTag == fragmentTabTag }
            ?: return

        fragmentTabTitle = defVisitTab.title

        val stepsText = defVisitTab.steps
        if (!stepsText.isNullOrBlank()) {
            binding.tvSteps.visibility = View.VISIBLE
            binding.tvSteps.text = stepsText
            // Falls back to black when the tab defines no steps colour.
            binding.tvSteps.setTextColor(defVisitTab.stepsTextColor ?: Color.BLACK)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Arguments are read directly here because onAttach runs before onCreate fills
        // contractorGuid. The fragment refuses to attach only when it has neither a visit nor a
        // guid.
        mVisit = context as? WithVisit
        if (mVisit == null && arguments?.getString(ARG_CONTRACTOR_GUID).isNullOrBlank()) {
            throw RuntimeException(
                String.format(
                    Locale.ENGLISH,
                    "Activity %s must implement WithVisit or pass contractor guid",
                    javaClass.simpleName
                )
            )
        }
    }

    override fun onTaskClicked(task: TaskData) {
        showTaskDialog(task)
    }

    /**
     * Fetches the task's comments before opening the dialog, so the dialog appears already filled.
     * A task without an id is queried with 0.
     */
    private fun showTaskDialog(task: TaskData) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val comments = SupabaseDownloader(app)
                    .getTaskCommentsBlocking(task.id ?: 0)
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    showTaskDialogInternal(task, comments)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(
                        requireContext(),
                        "Nie udało się pobrać komentarzy",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * The checkbox starts checked when the status equals "completed". In read-only mode the
     * comment field is hidden, the checkbox is disabled and only an OK button is offered.
     */
    private fun showTaskDialogInternal(task: TaskData, comments: List<TaskCommentData>) {
        val view = layoutInflater.inflate(R.layout.dialog_task_action, null)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)
        val etComment = view.findViewById<EditText>(R.id.etComment)
        val cbCompleted = view.findViewById<CheckBox>(R.id.cbCompleted)
        val container = view.findViewById<LinearLayout>(R.id.commentsContainer)

        tvTitle.text = task.title.orEmpty()
        tvDescription.text = task.description.orEmpty()
        cbCompleted.isChecked = task.status.orEmpty() == "completed"

        if (isReadOnlyVisit()) {
            etComment.visibility = View.GONE
            cbCompleted.isEnabled = false
        }

        renderComments(container, comments)

        val builder = AlertDialog.Builder(requireContext())
            .setView(view)
        if (isReadOnlyVisit()) {
            builder.setPositiveButton(android.R.string.ok, null)
        } else {
            builder
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.save, null)
        }
        val dialog = builder.create()

        // Overrides the positive button so the dialog stays open until saveTask dismisses it after
        // a successful save.
        if (!isReadOnlyVisit()) {
            dialog.setOnShowListener {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                    val comment = etComment.text?.toString()?.trim()
                    val completed = cbCompleted.isChecked
                    saveTask(dialog, task, comment, completed)
                }
            }
        }

        dialog.show()
    }

    /**
     * Opens the dialog immediately and fills in comments when the fetch returns. Fetch errors are
     * only printed, leaving the comment area empty.
     */
    private fun showTaskDialogOld(task: TaskData) {
        val view = layoutInflater.inflate(R.layout.dialog_task_action, null)

        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvDescription = view.findViewById<TextView>(R.id.tvDescription)
        val etComment = view.findViewById<EditText>(R.id.etComment)
        val cbCompleted = view.findViewById<CheckBox>(R.id.cbCompleted)
        val container = view.findViewById<LinearLayout>(R.id.commentsContainer)

        tvTitle.text = task.title.orEmpty()
        tvDescription.text = task.description?.takeIf { it.isNotBlank() } ?: ""

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val comments = SupabaseDownloader(app)
                    .getTaskCommentsBlocking(task.id ?: 0)
                withContext(Dispatchers.Main) {
                    renderComments(container, comments)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(view)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(R.string.save, null)
            .create()

        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val comment = etComment.text?.toString()?.trim()
                val completed = cbCompleted.isChecked
                saveTask(dialog, task, comment, completed)
            }
        }
        dialog.show()
    }

    /**
     * Removes existing views first, so repeated calls do not duplicate rows. An empty list shows a
     * single placeholder TextView instead.
     */
    private fun renderComments(container: LinearLayout, comments: List<TaskCommentData>) {
        container.removeAllViews()

        if (comments.isEmpty()) {
            val tv = TextView(requireContext())
            tv.text = "Brak komentarzy"
            container.addView(tv)
            return
        }

        // Each row is inflated against the container without attaching, so it gets the container's
        // layout params, and is then added explicitly.
        comments.forEach { c ->
            val row = layoutInflater.inflate(
                R.layout.row_task_comment,
                container,
                false
            )

            row.findViewById<TextView>(R.id.tvAuthor).text =
                c.createdByName.orEmpty()

            row.findViewById<TextView>(R.id.tvDate).text =
                formatCommentDate(c.createdAt)

            row.findViewById<TextView>(R.id.tvComment).text =
                c.comment.orEmpty()

            container.addView(row)
        }
    }

    // Shortens an ISO timestamp to "yyyy-MM-dd HH:mm"; keeps the raw value if it is too short
    private fun formatCommentDate(value: String?): String {
        if (value.isNullOrBlank()) return ""

        return try {
            // Every "T" is replaced, and the length is unchanged, so the cut at 16 characters ends
            // after the minutes whether or not seconds and a zone follow.
            value.replace("T", " ").substring(0, 16)
        } catch (e: Exception) {
            value
        }
    }

    /**
     * Sends the comment, the completed flag and the visit guid, which is null without a host
     * visit, in one call. A false result keeps the dialog open with an error toast.
     */
    private fun saveTask(
        dialog: AlertDialog,
        task: TaskData,
        comment: String?,
        completed: Boolean
    ) {
        if (isReadOnlyVisit()) {
            return
        }
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val ok = SupabaseDownloader(app)
                    .saveTaskCommentBlocking(
                        task.guid.orEmpty(),
                        comment,
                        completed,
                        mVisit?.visit?.guid
                    )

                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    if (ok) {
                        if (completed) {
                            // A completed task leaves the open-task list locally, without
                            // reloading from the server.
                            tasks.remove(task)
                            adapter.swapItems(tasks)

                            // Only switches to the empty state here; if items remain, the list was
                            // already visible.
                            if (tasks.isEmpty()) {
                                binding.recyclerView.visibility = View.GONE
                                binding.tvInfoEmptyList.visibility = View.VISIBLE
                            }
                        }

                        Toast.makeText(
                            requireContext(),
                            R.string.saved,
                            Toast.LENGTH_SHORT
                        ).show()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            R.string.saveProblem,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(
                        requireContext(),
                        e.message ?: "Błąd",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    private fun getContractorGuid(): String? {
        // The visit's contractor guid wins; the argument is used only when there is no visit or
        // the visit's guid is null.
        return mVisit?.visit?.contractorGuid ?: contractorGuid
    }

    private fun isReadOnlyVisit(): Boolean {
        // False when the host is not a WithVisit or when readonlyMode returns false.
        return mVisit?.readonlyMode() == true
    }
}
