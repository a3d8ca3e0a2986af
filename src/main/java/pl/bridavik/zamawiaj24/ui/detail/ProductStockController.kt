/*
 * Shows a product's stock per warehouse as lines in a RecyclerView. Without Supabase it shows one
 * line built from the Detail's own quantity. With Supabase it loads rows from product_stock_view
 * in pages on the IO dispatcher, formats each quantity with its unit and shows them. Each show
 * call first cancels the previous load, so an older result cannot overwrite a newer one.
 */
package pl.bridavik.zamawiaj24.ui.detail

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Detail
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.SupabaseClientProvider

class ProductStockController(
    private val activity: DetailActivity,
    private val list: RecyclerView
) {
    /**
     * Current Supabase load, cancelled by hide and at the start of every show.
     */
    private var job: Job? = null

    fun hide() {
        job?.cancel()
    }

    fun show(detail: Detail) {
        hide()
        list.layoutManager = LinearLayoutManager(activity)

        // A null stockQuantity gives an empty list, which render turns into the empty-stock
        // message.
        if (!activity.app.isSupabase) {
            render(
                detail.stockQuantity?.let {
                    listOf(
                        StockLine(
                            activity.getString(R.string.productStockWarehouse),
                            detail.stockQuantityStrWithPrecisionAndUnit.orEmpty()
                        )
                    )
                }.orEmpty()
            )
            return
        }

        // This line stays until render or the error message replaces the adapter.
        message(R.string.productStockLoading)

        job = activity.lifecycleScope.launch {
            try {
                val rows = withContext(Dispatchers.IO) {
                    // A missing oid or blank team id throws inside the try, so it ends in the
                    // retryable error line.
                    val productId = detail.oid
                        ?: throw IllegalArgumentException("Brak identyfikatora produktu")
                    val teamId = activity.app.userLogged?.team_id
                    require(!teamId.isNullOrBlank())
                    SupabaseDownloader(activity.app).ensureAuthenticated()

                    val result = ArrayList<ProductStockRow>()
                    var offset = 0L

                    // Pobieranie stronami po 500 wierszy, dopóki strona jest pełna.
                    while (true) {
                        val page = SupabaseClientProvider.client
                            .from("product_stock_view")
                            .select(
                                columns = Columns.list(
                                    "id", "warehouse_name", "unit_name", "quantity"
                                )
                            ) {
                                filter {
                                    eq("product_id", productId)
                                    eq("team_id", teamId)
                                }
                                order("warehouse_name", Order.ASCENDING)
                                order("id", Order.ASCENDING)
                                // The range is inclusive, so offset 0 fetches rows 0 to 499.
                                // Ordering by warehouse and then id keeps rows from repeating or
                                // being skipped across pages.
                                range(offset, offset + 499)
                            }
                            .decodeList<ProductStockRow>()

                        result += page
                        offset += page.size
                        // A total that is an exact multiple of 500 costs one extra request that
                        // returns an empty page.
                        if (page.size != 500) break
                    }

                    result
                }

                // Allowing up to 20 fraction digits keeps a quantity such as 0.125 from being
                // rounded to 0.125's default three-digit cut or shorter.
                val format = NumberFormat.getNumberInstance().apply {
                    maximumFractionDigits = 20
                }

                render(
                    rows.map { row ->
                        val quantity = row.quantity
                            ?.let { format.format(BigDecimal(it.content)) }
                            ?: "—"
                        // A blank unit is dropped, so quantity 5 shows as "5" rather than "5 ".
                        val unit = row.unitName?.takeIf { it.isNotBlank() }
                        StockLine(
                            warehouse = row.warehouseName,
                            quantity = listOfNotNull(quantity, unit).joinToString(" ")
                        )
                    }
                )
            } catch (error: CancellationException) {
                // Rethrowing makes cancellation from hide or a newer show end silently instead of
                // showing the error line.
                throw error
            } catch (error: Exception) {
                message(R.string.productStockError, withRetry = true)
            }
        }
    }

    private fun render(lines: List<StockLine>) {
        if (lines.isEmpty()) message(R.string.productStockEmpty)
        else list.adapter = StockAdapter(lines)
    }

    /**
     * Replaces the list with one text line. The activity's reloadStock is passed as retry only
     * when withRetry is set.
     */
    private fun message(textRes: Int, withRetry: Boolean = false) {
        list.adapter = StockAdapter(
            listOf(StockLine(activity.getString(textRes), "")),
            retry = if (withRetry) activity::reloadStock else null
        )
    }
}
