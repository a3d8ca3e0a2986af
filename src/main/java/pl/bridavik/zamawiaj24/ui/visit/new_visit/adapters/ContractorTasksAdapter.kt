/*
 * A RecyclerView adapter that shows task rows. Each bind fills in the title, the contractor name
 * and address (when asked), the description, the due date and the latest comment, and hides any
 * field that is blank. The due date is coloured by comparing it with today, and a stripe is
 * coloured by priority. Clicks and a context-menu delete are passed to the Listener, and delete is
 * offered only when canDeleteTask allows it. swapItems replaces the list and redraws every row.
 */
package pl.bridavik.zamawiaj24.ui.visit.new_visit.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.supabase.model.TaskData

class ContractorTasksAdapter(
    private var items: List<TaskData>,
    private val listener: Listener,
    private val showContractor: Boolean = false
) : RecyclerView.Adapter<ContractorTasksAdapter.ViewHolder>() {

    /**
     * By default onDeleteTask does nothing and canDeleteTask returns false, so a listener that
     * handles only clicks never gets a delete entry.
     */
    interface Listener {
        fun onTaskClicked(task: TaskData)
        fun onDeleteTask(task: TaskData) {}
        fun canDeleteTask(task: TaskData): Boolean = false
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvContractor: TextView = view.findViewById(R.id.tvContractor)
        val tvContractorAddress: TextView = view.findViewById(R.id.tvContractorAddress)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val tvDueDate: TextView = view.findViewById(R.id.tvDueDate)
        val tvLastComment: TextView = view.findViewById(R.id.tvLastComment)
        val viewPriority: View = view.findViewById(R.id.viewPriority)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_contractor_task, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title.orEmpty()
        if (showContractor) {
            // Holders are recycled, so every branch sets visibility both ways; otherwise a view
            // hidden for one task would stay hidden for the next.
            holder.tvContractor.visibility = if (item.contractorName.isNullOrBlank()) View.GONE else View.VISIBLE
            holder.tvContractor.text = item.contractorName.orEmpty()
            holder.tvContractorAddress.visibility = if (item.contractorAddress.isNullOrBlank()) View.GONE else View.VISIBLE
            holder.tvContractorAddress.text = item.contractorAddress.orEmpty()
        } else {
            holder.tvContractor.visibility = View.GONE
            holder.tvContractorAddress.visibility = View.GONE
        }
        holder.tvDescription.text = item.description.orEmpty()

        if (!item.dueDate.isNullOrBlank()) {
            holder.tvDueDate.visibility = View.VISIBLE
            val termText = holder.itemView.context.getString(R.string.term)
            holder.tvDueDate.text = "$termText: ${item.dueDate}"
        } else {
            holder.tvDueDate.visibility = View.GONE
        }

        val hasLastComment = !item.lastComment.isNullOrBlank()
        if (hasLastComment) {
            holder.tvLastComment.visibility = View.VISIBLE
            val date = formatCommentDate(item.lastCommentAt)
            holder.tvLastComment.text = "$date: ${item.lastComment}"
        } else {
            holder.tvLastComment.visibility = View.GONE
        }

        // The colour is set even when tvDueDate is hidden; a blank or unparseable due date counts
        // as NORMAL and is shown in gray.
        val dueDateStatus = getDueDateStatus(item.dueDate)
        val dueColor = when (dueDateStatus) {
            DueDateStatus.OVERDUE -> Color.RED
            DueDateStatus.TODAY -> Color.rgb(255, 140, 0)
            DueDateStatus.NORMAL -> Color.GRAY
        }
        holder.tvDueDate.setTextColor(dueColor)

        // Matching ignores case, so "HIGH" is red and "Low" is light gray; null or any other value
        // falls to blue.
        val priority = item.priority?.lowercase()
        val color = when (priority) {
            "high" -> Color.RED
            "low" -> Color.rgb(180, 180, 180)
            else -> Color.rgb(33, 150, 243)
        }
        holder.viewPriority.setBackgroundColor(color)

        holder.itemView.setOnClickListener {
            listener.onTaskClicked(item)
        }

        // canDeleteTask is asked each time the menu is built; returning early adds no header or
        // entry.
        holder.itemView.setOnCreateContextMenuListener { menu, _, _ ->
            if (!listener.canDeleteTask(item)) return@setOnCreateContextMenuListener
            menu.setHeaderTitle(item.title.orEmpty())
            menu.add(R.string.delete).setOnMenuItemClickListener {
                listener.onDeleteTask(item)
                true
            }
        }
    }

    /**
     * The new list is stored as given, and notifyDataSetChanged rebinds all rows without item
     * animations.
     */
    fun swapItems(newItems: List<TaskData>) {
        items = newItems
        notifyDataSetChanged()
    }

    private enum class DueDateStatus {
        NORMAL,
        TODAY,
        OVERDUE
    }

    // Turns an ISO timestamp into "yyyy-MM-dd HH:mm"; falls back to the raw value if it is too short
    private fun formatCommentDate(value: String?): String {
        // Every "T" is turned into a space before the cut, so only the first 16 characters (date,
        // hour and minute) remain; seconds and zone are dropped.
        if (value.isNullOrBlank()) return ""
        return try {
            value.replace("T", " ").substring(0, 16)
        } catch (e: Exception) {
            value
        }
    }

    /**
     * Today is formatted and parsed back so both dates sit at midnight in the default zone; a raw
     * Date() would carry the time of day and break the equality check. A parse failure is caught
     * and yields NORMAL.
     */
    private fun getDueDateStatus(dueDateValue: String?): DueDateStatus {
        if (dueDateValue.isNullOrBlank()) return DueDateStatus.NORMAL

        return try {
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val dueDate = formatter.parse(dueDateValue) ?: return DueDateStatus.NORMAL
            val today = formatter.parse(formatter.format(Date())) ?: return DueDateStatus.NORMAL

            when {
                dueDate.before(today) -> DueDateStatus.OVERDUE
                dueDate == today -> DueDateStatus.TODAY
                else -> DueDateStatus.NORMAL
            }
        } catch (e: Exception) {
            DueDateStatus.NORMAL
        }
    }
}
