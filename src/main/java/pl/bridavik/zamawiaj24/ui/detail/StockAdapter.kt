/*
 * Shows a fixed list of StockLine values in a RecyclerView, one RowProductStockBinding row each,
 * with warehouse and quantity text. When a retry action is given, tapping any row calls it;
 * otherwise rows get no click listener.
 */
package pl.bridavik.zamawiaj24.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.bridavik.zamawiaj24.databinding.RowProductStockBinding

internal class StockAdapter(
    private val rows: List<StockLine>,
    private val retry: (() -> Unit)? = null,
) : RecyclerView.Adapter<StockAdapter.Holder>() {

    class Holder(val binding: RowProductStockBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = RowProductStockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return Holder(binding)
    }

    override fun getItemCount(): Int = rows.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.binding.stockWarehouse.text = row.warehouse
        holder.binding.stockQuantity.text = row.quantity
        // Passing null when retry is absent also clears a listener that a recycled holder kept
        // from an earlier binding.
        holder.itemView.setOnClickListener(retry?.let { action -> View.OnClickListener { action() } })
    }
}
