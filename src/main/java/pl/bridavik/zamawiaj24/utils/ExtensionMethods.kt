/*
 * Extension helpers declared in a companion object, so callers must bring
 * ExtensionMethods.Companion into scope; they format dates, toggle View visibility and tie an
 * empty-state TextView to a RecyclerView adapter.
 */
package pl.bridavik.zamawiaj24.utils

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenlenia.autils.function.Consumer
import com.zenlenia.autils.function.Function0
import java.text.DateFormat
import java.util.Date

class ExtensionMethods {
    companion object {
        fun Date.toString(df: DateFormat) : String {
            return df.format(this)
        }

        fun View.setVisible(col: List<*>?) {
            // The view is shown when the list is null or empty and is gone otherwise.
            setVisible(col.isNullOrEmpty())
        }

        fun View.setVisible(value: Boolean) {
            visibility = if (value) View.VISIBLE else View.GONE
        }

        fun RecyclerView.Adapter<*>.registerVisibleEmptyText(tv: TextView, func: Function0<Collection<*>>, setTv: Consumer<TextView>? = null) {
            registerAdapterDataObserver(object: RecyclerView.AdapterDataObserver() {
                // Only notifyDataSetChanged reaches onChanged; item-range notifications leave tv
                // as it was, and nothing runs at registration.
                override fun onChanged() {
                    var empty = func.apply().isEmpty()
                    tv.setVisible(empty)
                    if (empty && setTv != null)
                        setTv.accept(tv)
                }
            })
        }
    }
}
