/*
 * Two-part bar whose left and right child views share the space by layout weight according to
 * progress. Every constructor inflates the layout and looks up both views, and setting progress
 * rewrites both weights and then asks for a new layout.
 */
package pl.bridavik.zamawiaj24.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import pl.bridavik.zamawiaj24.R

class ProgressView : LinearLayout {
    private lateinit var leftView : View
    private lateinit var rightView: View
    /**
     * The starting 0.3 is never pushed to the views, so the weights from the layout file hold
     * until progress is first set.
     */
    var progress = 0.3f
        set(value) {
            field = value
            _setProgress(value)
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init(context)
    }

    private fun init(context: Context?) {
        LinearLayout.inflate(context, R.layout.widget_progress_view, this)

        leftView = findViewById<View>(R.id.leftView)
        rightView = findViewById<View>(R.id.rightView)
    }

    private fun _setProgress(progress: Float) {
        if(progress < 0 || progress > 1.0f)
            throw IllegalArgumentException("Progress must between 0.0 - 1.0")

        (leftView.layoutParams as? LinearLayout.LayoutParams)?.let {
            // With 0.3 the left view gets weight 0.3 and the right 0.7, so the left one takes 30
            // percent of the space.
            it.weight = progress
        }

        (rightView.layoutParams as? LinearLayout.LayoutParams)?.let {
            it.weight = 1 - progress
        }
        // The weights are changed in place, so a view already laid out has to measure again.
        requestLayout()
    }
}
