package pl.bridavik.zamawiaj24.ui.main.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * Week strip of the work calendar. fragment_calendar declares it, hidden, under the month view;
 * CalendarFragment does not use it.
 */
class CalendarWeekView(context: Context, attrs: AttributeSet?) : View(context, attrs)
