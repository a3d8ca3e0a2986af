/*
 * Shows the user's active notifications in a list, marks one read and opens its document when
 * tapped, and archives one on a left swipe with an undo. Every server call runs on the IO
 * dispatcher inside a main-thread scope whose children are cancelled in onDestroyView. Results
 * touch views only while the binding is still set. The private Adapter keeps the list in memory
 * and is changed by load, click, archive and restore, while MainActivity is told of each load,
 * read, archive and restore. The swipe callback paints a label behind the sliding row and hands
 * the item to archive.
 */
package pl.bridavik.zamawiaj24.ui.main.notifications

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentNotificationsBinding
import pl.bridavik.zamawiaj24.databinding.RowNotificationBinding
import pl.bridavik.zamawiaj24.services.rest.utils.sync.SingleDocumentHistorySaver
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.UserNotification
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.MainActivity

class NotificationsFragment : CenterFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; coroutines read it again after each
     * suspension and stop when it is null, so late results never touch a destroyed view.
     */
    private var binding: FragmentNotificationsBinding? = null
    /**
     * Created once with the fragment, so it outlives view recreation; load replaces its whole
     * content each time.
     */
    private val adapter = Adapter(::onNotificationClicked)
    /**
     * With SupervisorJob, one failed child does not cancel the scope; only its children are
     * cancelled, so the same scope keeps working after the view is recreated.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentNotificationsBinding.inflate(inflater, container, false)
        this.binding = binding
        setTitle(getString(R.string.notificationsTitle))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Only left swipes are handled; the callback starts the archive request rather than
        // removing the row itself.
        ItemTouchHelper(ArchiveSwipeCallback()).attachToRecyclerView(binding.recyclerView)
        binding.buttonRetry.setOnClickListener { load() }
        // Notifications are fetched again every time the view is created.
        load()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Set here as well, so the title comes back when the fragment resumes without its view
        // being rebuilt.
        setTitle(getString(R.string.notificationsTitle))
    }

    override fun onDestroyView() {
        binding = null
        // Cancels pending load, click, archive and restore jobs; the scope itself stays active.
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    private fun load() {
        // Does nothing without a view; otherwise only the progress indicator stays visible until
        // the request ends.
        val binding = binding ?: return
        binding.progressLoading.visibility = View.VISIBLE
        binding.buttonRetry.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
        scope.launch {
            try {
                val notifications = withContext(Dispatchers.IO) {
                    SupabaseDownloader(app).getActiveNotificationsBlocking()
                }
                // The view may have been destroyed during the IO call.
                val bnd = this@NotificationsFragment.binding ?: return@launch
                bnd.progressLoading.visibility = View.GONE
                // The unread count passed on is the number of items with no readAt, e.g. five
                // items with two unread give 2.
                adapter.setItems(notifications)
                (activity as? MainActivity)?.setUnreadNotificationsCount(
                    notifications.count { it.readAt == null }
                )
                bnd.recyclerView.visibility = if (notifications.isEmpty()) View.GONE else View.VISIBLE
                bnd.tvEmpty.setText(R.string.notificationsEmpty)
                bnd.tvEmpty.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                // On failure the list stays hidden from the start of load, and tvEmpty shows the
                // error text next to the retry button.
                Log.e(TAG, "Nie udało się pobrać powiadomień", e)
                val bnd = this@NotificationsFragment.binding ?: return@launch
                bnd.progressLoading.visibility = View.GONE
                bnd.tvEmpty.setText(R.string.notificationsLoadError)
                bnd.tvEmpty.visibility = View.VISIBLE
                bnd.buttonRetry.visibility = View.VISIBLE
            }
        }
    }

    /**
     * An already read item skips the server call; otherwise the server's marked copy replaces the
     * row by id before the activity is told. Only entityType exactly "document" then opens a
     * document.
     */
    private fun onNotificationClicked(item: UserNotification) {
        scope.launch {
            try {
                val readItem = if (item.readAt != null) {
                    item
                } else {
                    val marked = withContext(Dispatchers.IO) {
                        SupabaseDownloader(app).markNotificationReadBlocking(item.id)
                    }
                    adapter.replace(marked)
                    (activity as? MainActivity)?.notificationMarkedRead()
                    marked
                }
                if (readItem.entityType == "document") {
                    openDocument(readItem)
                }
            } catch (e: Exception) {
                Log.e(TAG, "Nie udało się obsłużyć kliknięcia powiadomienia", e)
                // requireContext throws when the fragment is detached, so the toast is shown only
                // while it is added.
                if (isAdded) {
                    Toast.makeText(requireContext(), R.string.notificationsReadError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * A missing or non-numeric entityId, or a failed GUID lookup, ends in the open-error toast.
     * Otherwise the activity is first asked to show the summary from the GUID alone. When that
     * does not return true, the single history document is downloaded, saved locally, and shown
     * with its recipient and distributor names.
     */
    private suspend fun openDocument(item: UserNotification) {
        val documentId = item.entityId?.toLongOrNull()
        val guid = if (documentId == null) null else {
            withContext(Dispatchers.IO) {
                try {
                    SupabaseDownloader(app).getDocumentGuidByIdBlocking(documentId)
                } catch (e: Exception) {
                    null
                }
            }
        }
        if (guid == null) {
            if (isAdded) {
                Toast.makeText(requireContext(), R.string.notificationsDocumentOpenError, Toast.LENGTH_LONG).show()
            }
            return
        }

        // Trimmed and case-insensitive, so " Export_Error " also counts.
        val isExportError = item.eventType.trim().equals("export_error", ignoreCase = true)
        val mainActivity = activity as? MainActivity
        // With no MainActivity the comparison is false, so the download path is still tried.
        if (mainActivity?.showNotificationDocumentSummary(guid, isExportError) == true) {
            return
        }

        val downloadedDocument = withContext(Dispatchers.IO) {
            try {
                // takeIf keeps the download only when saving it returns true; a failed save is
                // treated like a failed download.
                SupabaseDownloader(app).getSingleDocumentHistoryBlocking(guid)
                    ?.takeIf { SingleDocumentHistorySaver.save(app, it.document) }
            } catch (e: Exception) {
                Log.e(TAG, "Nie udało się pobrać pojedynczego dokumentu historii", e)
                null
            }
        }

        // False when the download is null, the activity is missing or the call returns false; each
        // of these cases shows the unavailable toast.
        val opened = downloadedDocument != null && mainActivity?.showNotificationDocumentSummary(
            guid,
            downloadedDocument.recipientName,
            downloadedDocument.distributorName,
            isExportError
        ) == true
        if (!opened && isAdded) {
            Toast.makeText(requireContext(), R.string.notificationsDocumentDownloadUnavailable, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The row leaves the list only after the server confirms the archive, and it is removed by the
     * returned id rather than by position. Undo passes the archived copy and the original position
     * to restore. On failure reset redraws the row that the swipe moved aside.
     */
    private fun archive(item: UserNotification, position: Int) {
        scope.launch {
            try {
                return@launch withContext(Dispatchers.IO) {
                    SupabaseDownloader(app).archiveNotificationBlocking(item.id)
                }.let { archived ->
                    adapter.remove(archived.id)
                    updateEmptyState()
                    (activity as? MainActivity)?.notificationArchived(item.readAt == null)
                    // The list and the activity are already updated; only the Snackbar needs a
                    // live view.
                    val bnd = binding ?: return@launch
                    Snackbar.make(bnd.root, R.string.notificationArchived, Snackbar.LENGTH_LONG)
                        .setAction(R.string.undo) { restore(archived, position) }
                        .show()
                }
            } catch (e: Exception) {
                Log.e(TAG, "Nie udało się zarchiwizować powiadomienia", e)
                adapter.reset(position)
                if (isAdded) {
                    Toast.makeText(requireContext(), R.string.notificationArchiveError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Puts the restored item back at its old position, clamped by the adapter, e.g. position 7
     * with three items left inserts at index 3.
     */
    private fun restore(item: UserNotification, position: Int) {
        scope.launch {
            try {
                val restored = withContext(Dispatchers.IO) {
                    SupabaseDownloader(app).restoreNotificationBlocking(item.id)
                }
                adapter.insert(position, restored)
                updateEmptyState()
                (activity as? MainActivity)?.notificationRestored(item.readAt == null)
            } catch (e: Exception) {
                Log.e(TAG, "Nie udało się przywrócić powiadomienia", e)
                if (isAdded) {
                    Toast.makeText(requireContext(), R.string.notificationRestoreError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Decides only between list and empty text from the adapter count; the progress and retry
     * views are left as they are.
     */
    private fun updateEmptyState() {
        val bnd = binding ?: return
        val empty = adapter.itemCount == 0
        bnd.recyclerView.visibility = if (empty) View.GONE else View.VISIBLE
        bnd.tvEmpty.setText(R.string.notificationsEmpty)
        bnd.tvEmpty.visibility = if (empty) View.VISIBLE else View.GONE
    }

    /**
     * Holds the only copy of the displayed items and sends fine-grained change notifications for
     * single-item edits.
     */
    private class Adapter(
        private val click: (UserNotification) -> Unit
    ) : RecyclerView.Adapter<Adapter.Holder>() {
        private val items = mutableListOf<UserNotification>()

        fun setItems(value: List<UserNotification>) {
            items.clear()
            items.addAll(value)
            notifyDataSetChanged()
        }

        fun replace(value: UserNotification) {
            // An id not in the list is ignored.
            val i = items.indexOfFirst { it.id == value.id }
            if (i >= 0) {
                items[i] = value
                notifyItemChanged(i)
            }
        }

        /**
         * The position must lie within the list, since list indexing throws otherwise.
         */
        fun getItem(position: Int) = items[position]

        fun remove(id: String) {
            val i = items.indexOfFirst { it.id == id }
            if (i >= 0) {
                items.removeAt(i)
                notifyItemRemoved(i)
            }
        }

        fun insert(position: Int, value: UserNotification) {
            // Out-of-range positions go to the nearest end instead of throwing.
            val at = position.coerceIn(0, items.size)
            items.add(at, value)
            notifyItemInserted(at)
        }

        fun reset(position: Int) {
            // Rebinds the row without changing data, which puts a swiped row back in place;
            // positions outside the list are ignored.
            if (position in items.indices) notifyItemChanged(position)
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val binding = RowNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return Holder(binding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.bind(items[position], click)
        }

        class Holder(private val binding: RowNotificationBinding) :
            RecyclerView.ViewHolder(binding.root) {

            /**
             * The message is chosen in order: export_error first, then document_not_downloaded_24h
             * or a "document" entityType, otherwise generic. For example, EXPORT_ERROR on a
             * document entity shows the export error text.
             */
            fun bind(item: UserNotification, click: (UserNotification) -> Unit) {
                val resources = binding.root.context
                val eventType = item.eventType.trim().lowercase()
                val isExportError = eventType == "export_error"
                val isDocumentNotDownloaded = eventType == "document_not_downloaded_24h" ||
                        item.entityType.equals("document", ignoreCase = true)
                binding.tvMessage.text = when {
                    isExportError -> resources.getString(R.string.notificationDocumentExportError)
                    isDocumentNotDownloaded -> resources.getString(R.string.notificationDocumentNotDownloaded)
                    else -> resources.getString(R.string.notificationGeneric)
                }
                binding.tvEntityInfo.text = item.entityInfo.orEmpty()
                // Null or blank info hides the line instead of leaving an empty gap.
                binding.tvEntityInfo.visibility = if (item.entityInfo.isNullOrBlank()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                binding.tvDate.text = formatDate(item.createdAt)
                // Unread rows get the marker, their own background and a bold message.
                binding.tvUnread.visibility = if (item.readAt == null) View.VISIBLE else View.GONE
                // Compared exactly, so other casing does not show the badge.
                binding.tvPriority.visibility = if (item.priority == "urgent") View.VISIBLE else View.GONE
                binding.root.setBackgroundResource(
                    if (item.readAt == null) {
                        R.drawable.notification_row_unread
                    } else {
                        R.drawable.support_request_row_background
                    }
                )
                binding.tvMessage.setTypeface(
                    null,
                    if (item.readAt == null) Typeface.BOLD else Typeface.NORMAL
                )
                // The listener captures the item bound now; replace rebinds the row, so a later
                // click sees the updated copy.
                binding.root.setOnClickListener { click(item) }
            }

            /**
             * Turns the T separator into a space and keeps the first 16 characters, so a
             * ten-character date followed by a time keeps hours and minutes; shorter strings are
             * returned whole.
             */
            private fun formatDate(value: String): String =
                value.replace('T', ' ').take(16)
        }
    }

    /**
     * Drag directions are 0, so rows can be swiped but never reordered.
     */
    private inner class ArchiveSwipeCallback : ItemTouchHelper.SimpleCallback(
        0,
        ItemTouchHelper.LEFT
    ) {
        private val backgroundPaint = Paint().apply { color = Color.rgb(107, 114, 128) }
        private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textAlign = Paint.Align.RIGHT
            // Scaled density gives a 14sp size that follows the user's font scale.
            textSize = 14f * resources.displayMetrics.scaledDensity
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean = false

        /**
         * The item is read before reset, and reset only rebinds the row, so the list data stays
         * unchanged until archive removes the item.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.adapterPosition
            val item = adapter.getItem(position)
            adapter.reset(position)
            archive(item, position)
        }

        override fun onChildDraw(
            canvas: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            // dX is negative while the row slides left; the rectangle covers the uncovered strip,
            // e.g. right 1080 and dX -300 fill 780 to 1080.
            if (dX < 0f) {
                val itemView = viewHolder.itemView
                canvas.drawRect(
                    itemView.right + dX,
                    itemView.top.toFloat(),
                    itemView.right.toFloat(),
                    itemView.bottom.toFloat(),
                    backgroundPaint
                )
                // Ascent is negative and descent positive, so subtracting their half-sum puts the
                // text's visual center on the row's middle.
                val baseline = itemView.top + (itemView.height / 2f) -
                    ((textPaint.descent() + textPaint.ascent()) / 2f)
                // The right-aligned label ends 16dp in from the row's right edge.
                canvas.drawText(
                    getString(R.string.notificationArchiveAction),
                    itemView.right - 16f * resources.displayMetrics.density,
                    baseline,
                    textPaint
                )
            }
            // Called last, so the shifted row is drawn on top of the background and label.
            super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
