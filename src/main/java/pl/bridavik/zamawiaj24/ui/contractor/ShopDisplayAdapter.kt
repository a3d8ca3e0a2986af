package pl.bridavik.zamawiaj24.ui.contractor

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.RowShopDisplayBinding
import pl.bridavik.zamawiaj24.services.supabase.DisplayListItem
import pl.bridavik.zamawiaj24.services.supabase.DisplaySendState
import pl.bridavik.zamawiaj24.services.supabase.ShopDisplay

/**
 * Rows of the shop's displays. A row confirms its display as it stands, or, from its menu, opens
 * it for editing or records it as gone from the shop; a preview, or a list shown as not editable,
 * has no actions. The strip on the left tells the sending state of the last change.
 */
class ShopDisplayAdapter(
    private val preview: Boolean,
    private val onConfirm: (ShopDisplay) -> Unit,
    private val onEdit: (ShopDisplay) -> Unit,
    private val onRemove: (ShopDisplay) -> Unit
) : RecyclerView.Adapter<ShopDisplayAdapter.Holder>() {
    private var items: List<DisplayListItem> = emptyList()
    private var editable = false

    fun show(items: List<DisplayListItem>, editable: Boolean) {
        this.items = items
        this.editable = editable
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(RowShopDisplayBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position])

    inner class Holder(private val binding: RowShopDisplayBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: DisplayListItem) {
            val display = item.display
            val context = binding.root.context

            binding.displayName.text = display.name ?: context.getString(R.string.shop_display_unknown_name)

            val details = listOfNotNull(
                display.location?.let { "${context.getString(R.string.shop_display_location)}: $it" },
                display.note?.let { "${context.getString(R.string.shop_display_note)}: $it" }
            )
            binding.displayDetails.text = details.joinToString("\n")
            binding.displayDetails.isVisible = details.isNotEmpty()

            binding.displayQuantity.text = "${context.getString(R.string.shop_display_quantity_label)}: ${display.quantity}"

            val dates = listOfNotNull(
                display.createdAt?.let { "Od: ${date(it)}" },
                display.observedAt?.let { "Sprawdzono: ${date(it)}" }
            )
            binding.displayDates.text = dates.joinToString(", ")
            binding.displayDates.isVisible = dates.isNotEmpty()

            // Filled only for a display recorded in the visit being shown.
            binding.displayVisitResult.text = item.visitQuantity?.let { "W tej wizycie: $it" }
            binding.displayVisitResult.isVisible = item.visitQuantity != null

            val issue = when (item.state) {
                DisplaySendState.REJECTED -> "Serwer odrzucił zmianę"
                DisplaySendState.UNCONFIRMED -> "Serwer nie potwierdził zmiany"
                else -> null
            }
            binding.displaySyncIssue.text = issue
            binding.displaySyncIssue.isVisible = issue != null

            // No state means the row is as the server has it.
            val statusColor = when (item.state) {
                null -> android.R.color.holo_green_dark
                DisplaySendState.WAITING -> android.R.color.holo_orange_dark
                DisplaySendState.UNCONFIRMED -> android.R.color.darker_gray
                DisplaySendState.REJECTED -> android.R.color.holo_red_dark
            }
            binding.visitDisplayStatus.setBackgroundColor(ContextCompat.getColor(context, statusColor))

            binding.displayActionRow.isVisible = editable && !preview
            binding.displayConfirm.setOnClickListener { onConfirm(display) }
            binding.displayMoreActions.setOnClickListener { view ->
                PopupMenu(view.context, view).apply {
                    menu.add("Edytuj").setOnMenuItemClickListener { onEdit(display); true }
                    menu.add("Brak w sklepie").setOnMenuItemClickListener { onRemove(display); true }
                }.show()
            }
        }

        /**
         * Timestamps are shown in local time as dd.MM.yyyy HH:mm; text that is not a timestamp, such
         * as a plain date, is shown as it is.
         */
        private fun date(value: String): String = try {
            val time = Instant.parse(value).toLocalDateTime(TimeZone.currentSystemDefault())
            String.format(Locale.ROOT, "%02d.%02d.%04d %02d:%02d", time.dayOfMonth, time.monthNumber, time.year, time.hour, time.minute)
        } catch (e: IllegalArgumentException) {
            value
        }
    }
}
