/*
 * Shows event log entries as an expandable list: each EventLog is a group row and its
 * childEventLogs are its child rows. Both kinds of row use one button-row layout and one view
 * holder. Binding a group passes the holder the entry above it, so a day separator appears only
 * where the calendar day changes. The holder fills three text lines from the work name, the time
 * range and the remark. It shows a finish button, which reports to the listener, only while the
 * entry has no end time.
 */
package pl.bridavik.zamawiaj24.widgets.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.RowItemButtonBinding
import pl.bridavik.zamawiaj24.greendao.model.EventLog
import pl.bridavik.zamawiaj24.utils.Common
import pl.bridavik.zamawiaj24.widgets.adapters.listeners.EventLogAdapterListener

class EventLogAdapter(val mCallback: EventLogAdapterListener, var mEventLogs: List<EventLog>)
    : AbstractExpandableItemAdapter<EventLogAdapter.EventLogsViewHolder, EventLogAdapter.EventLogsViewHolder>() {

    init {
        // ExpandableItemAdapter requires stable ID, and also
        // have to implement the getGroupId()/getChildId() methods appropriately.
        setHasStableIds(true)
    }

    /**
     * Returns group count
     */
    override fun getGroupCount(): Int {return mEventLogs.size}

    /**
     * Returns children count
     */
    override fun getChildCount(groupPosition: Int): Int {return mEventLogs[groupPosition].childEventLogs.size}

    /**
     * Returns group view id
     */
    override fun getGroupId(groupPosition: Int): Long { return mEventLogs[groupPosition].id}

    /**
     * Returns group child id
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long { return mEventLogs[groupPosition].childEventLogs[childPosition].id!! }

    /**
     * Returns binding EventLogsViewHolder
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): EventLogsViewHolder {
        // Groups and children share one layout and one holder type, so a child row has the same
        // separator and finish button as a group row.
        val binding = RowItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventLogsViewHolder(binding, mCallback)
    }

    /**
     * Returns binding EventLogsViewHolder
     */
    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): EventLogsViewHolder {
        val binding = RowItemButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventLogsViewHolder(binding, mCallback)
    }

    /**
     * Method bind EventLog
     */
    override fun onBindGroupViewHolder(holder: EventLogsViewHolder, groupPosition: Int, viewType: Int) {
        // The first group has no entry above it, so it is bound with null and always shows its day
        // separator; each later group is compared only with the group directly before it.
        if(groupPosition < 1)  {
            holder.bind(mEventLogs[groupPosition], null)
        } else {
            holder.bind(mEventLogs[groupPosition], mEventLogs[groupPosition - 1])
        }
    }

    /**
     * Method bind EventLogsViewHolder
     */
    override fun onBindChildViewHolder(holder: EventLogsViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        // Children are bound with no predecessor, so each child row shows a separator labelled
        // with its own day.
        holder.bind(mEventLogs[groupPosition].childEventLogs[childPosition], null)

    }

    /**
     * Method Returns check if group item can be expanded/collapsed
     */
    override fun onCheckCanExpandOrCollapseGroup(holder: EventLogsViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean {
        return true
    }

    /**
     * Method swaps EventLog items
     */
    fun swapItems(items: List<EventLog>?) {
        // A null list is treated as empty, so getGroupCount returns zero.
        mEventLogs = items ?: emptyList()
    }

    /**
     * EventLogsViewHolder
     */
    inner class EventLogsViewHolder(val b: RowItemButtonBinding, val callback: EventLogAdapterListener) : AbstractExpandableItemViewHolder(b.root) {

        /**
         * Every view is set on each bind because holders are reused across rows and would
         * otherwise keep the previous entry's texts and visibility.
         */
        fun bind(el: EventLog, previousEl: EventLog?) {
            val separator = b.separator

            setDateSeparator(separator, el, previousEl)
            b.tv1.text = createTextTv1(el)
            b.tv2.text = createTextTv2(el)
            b.tv3.text = createTextTv3(el)

            // An entry with an end time counts as finished and its button is hidden; for an open
            // entry, a tap passes that same entry to the listener.
            if (el.timeTo != null) {
                b.btFinish.visibility = View.GONE
            } else {
                b.btFinish.visibility = View.VISIBLE

                b.btFinish.setOnClickListener {
                    callback.onButtonClicked(el)
                }
            }
        }


        /**
         * @param el - current EventLog to bind
         * @return text - text to display on tv1
         */
        private fun createTextTv1(el: EventLog): CharSequence {
            // Falls back to the generic 'other' string when the entry has no additional work.
            return if(el.additionalWork == null) {
                getString(R.string.other)
            } else {
                el.additionalWork.name
            }
        }

        /**
         * @param el - current EventLog to bind
         * @return text - text to display on tv3
         */
        private fun createTextTv3(el: EventLog): CharSequence {
            return if(el.remark == null) {
                ""
            } else {
                el.remark.notes
            }
        }

        /**
         * @param el - current EventLog to bind
         * @return text - text to display on tv2
         */
        private fun createTextTv2(el: EventLog): CharSequence {
            var text = StringBuilder()
            text.append(dfDayHour.format(el.timeFrom).toString())

            // The != here uses equals on the Dates, so an entry whose end equals its start shows
            // only the start. Otherwise a null end shows the ongoing string and the duration runs
            // up to the current moment; e.g. 10:00 to 12:30 gives the start, ' - ', the end, a
            // space, then Common.DatesBetweenString for that pair.
            if(el.timeTo != el.timeFrom ) {
                text.append(" - ")
                text.append(if(el.timeTo != null) dfDayHour.format(el.timeTo).toString() else getString(R.string.ongoing))
                text.append(" ")
                text.append(Common.DatesBetweenString(el.timeFrom, if(el.timeTo != null) el.timeTo else Date()))
            }

            return text.toString()
        }

        /**
         * dfDayHour prints day and time for the second line; dfDay keeps only the day and is used
         * to strip the time of day by formatting and then parsing.
         */
        private val dfDayHour = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())

        private val dfDay = SimpleDateFormat("dd.MM.yy", Locale.getDefault())


        /**
         * @param separator - view to set visibility
         * @param el - current EventLog to bind
         * @param previousEl - EventLog bound above the current one, if any
         * Method set separator between days EventLog
         */
        private fun setDateSeparator(separator: FrameLayout, el: EventLog, previousEl: EventLog?) {
            // Formatting then parsing turns a timestamp into midnight of its day in the default
            // time zone. Entries at 09:30 and 14:05 on the same day therefore compare equal and
            // the separator is hidden; a different day, or no previous entry, shows it.
            try {
                val currentElDate = dfDay.parse(dfDay.format(el.timeFrom))
                val displayDate = createDisplayDate(el.timeFrom)

                if (null == previousEl || currentElDate.compareTo(dfDay.parse(dfDay.format(previousEl.timeFrom))) != 0 ) {
                    separator.getChildAt(0).let { (it as TextView).text = displayDate }
                    separator.visibility = View.VISIBLE
                } else {
                    separator.visibility = View.GONE
                }
            } catch (ex: Exception) {
                // Any parse or cast failure still shows the separator, but with an empty label.
                separator.getChildAt(0).let { (it as TextView).text = ""}
                separator.visibility = View.VISIBLE
            }
        }

        /**
         * @param date - date of object
         * Method creates the text shown in the day separator
         */
        private fun createDisplayDate(date: Date): String {
            // The label is the long weekday name plus dd.MM.yy; it is replaced by the today or
            // yesterday string when the entry's day matches today's midnight or the midnight one
            // day earlier. Any failure yields an empty label.
            return try {
                val calDateSelected = Calendar.getInstance()
                calDateSelected.time = date

                val todayDate = dfDay.parse(dfDay.format(date))
                val today = Date()
                val todayClear = dfDay.parse(dfDay.format(today))

                val calToday = Calendar.getInstance()
                calToday.time = todayClear
                // Calendar.add steps back one calendar day, so it also crosses month boundaries;
                // e.g. the 1st goes back to the last day of the previous month.
                calToday.add(Calendar.DATE, -1)

                val yesterdayClear = dfDay.parse(dfDay.format(calToday.time))

                // todayDate holds the entry's own day, not today's date, and the weekday name
                // comes from the entry's Calendar in the default locale.
                var displayDate = "${calDateSelected.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())} ${dfDay.format(todayDate)}"

                if (todayDate.time == todayClear.time) {
                    displayDate = getString(R.string.today)
                }

                if(todayDate.time == yesterdayClear.time) {
                    displayDate = getString(R.string.yesterday)
                }

                return displayDate

            } catch (ex: Exception) {
                ""
            }
        }

        /**
         * Method return date diff under text format
         */
        @Suppress("unused")
        private fun getFormattedDateDiff(el: EventLog): String {
            val timeFrom = el.timeFrom
            val timeTo = if(el.timeTo != null) el.timeTo else Date()

            val diff = timeTo.time - timeFrom.time
            val diffMinutes = (diff / (60 * 1000)) % 60
            val diffHours = (diff / (60 * 60 * 1000)) % 24
            val diffDays = diff / (24 * 60 * 60 * 1000)

            val build = StringBuilder()
            build.append("(")
            if(diffDays > 0) {build.append("$diffDays").append("d:")}
            if(diffHours > 0) {build.append("$diffHours").append("h:")}
            build.append("$diffMinutes").append("m")
            build.append(")")

            return build.toString()
        }

        /**
         * Resolves string resources through the row's own context; the text helpers and the
         * separator labels use it.
         */
        fun getString(i: Int): String {
            return b.root.context.resources.getString(i)
        }

    }

}
