/*
 * Binds an ImageView that shows and toggles one route point's position lock. The icon is hidden
 * unless the app runs with isSupabase. Its tint, opacity and description follow the lock state at
 * bind time. A tap asks for confirmation, then calls RouteOrderLock.setLocked and the changed
 * callback so that the caller can react.
 */
package pl.bridavik.zamawiaj24.ui.trace

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.greendao.model.Trace
import pl.bridavik.zamawiaj24.greendao.model.TraceContractor
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity

object RoutePointLockUi {
    @JvmStatic
    fun bind(activity: BaseAppCompatActivity, view: View, trace: Trace, point: TraceContractor, editable: Boolean, changed: Runnable) {
        view.visibility = if (activity.app.isSupabase) View.VISIBLE else View.GONE
        val locked = point.positionLocked
        (view as ImageView).apply {
            ImageViewCompat.setImageTintList(
                this,
                ColorStateList.valueOf(
                    ContextCompat.getColor(activity, if (locked) R.color.drawer_icon_primary else android.R.color.darker_gray)
                )
            )
            // Unlocked points are dimmed rather than hidden, so they can still be tapped to lock
            // them.
            alpha = if (locked) 1f else 0.4f
            contentDescription = activity.getString(if (locked) R.string.routeUnlockPoint else R.string.routeLockPoint)
            isEnabled = editable && activity.app.isSupabase
        }
        view.setOnClickListener {
            // These conditions are checked again on click, because the point may have left the
            // trace after binding.
            if (editable && activity.app.isSupabase && trace.shops.contains(point)) {
                // Reads the current flag rather than the bound locked value, so the dialog matches
                // the state at tap time.
                val unlock = point.positionLocked
                AlertDialog.Builder(activity)
                    .setTitle(if (unlock) R.string.routeUnlockPointQuestion else R.string.routeLockPointQuestion)
                    .setMessage(if (unlock) R.string.routeUnlockPointExplanation else R.string.routeLockPointExplanation)
                    .setPositiveButton(if (unlock) R.string.routeUnlockPoint else R.string.routeLockPoint) { _, _ ->
                        RouteOrderLock.setLocked(trace, point, !unlock)
                        // Runs after every confirmation, even when setLocked made no change.
                        changed.run()
                    }
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }
}
