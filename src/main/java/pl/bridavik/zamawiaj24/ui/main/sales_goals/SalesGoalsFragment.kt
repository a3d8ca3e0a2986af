/*
 * Shows the user's sales goals as a list grouped by period, loaded from Supabase. The fragment
 * inflates its layout and starts loadGoals, which fetches on the IO dispatcher and then switches
 * to the main thread to show either the list, an empty-list message, or an error text with a retry
 * button. SalesGoalsAdapter flattens the goals into period header, optional total and goal rows,
 * each backed by a sealed Row type that maps to one of three view types. Tapping a goal row calls
 * back into the fragment, which swaps in the realization items screen and adds it to the back
 * stack.
 */
package pl.bridavik.zamawiaj24.ui.main.sales_goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentSalesGoalsBinding
import pl.bridavik.zamawiaj24.databinding.RowSalesGoalBinding
import pl.bridavik.zamawiaj24.databinding.RowSalesGoalPeriodBinding
import pl.bridavik.zamawiaj24.databinding.RowSalesGoalTotalBinding
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.SalesGoalProgress
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.MainActivity

class SalesGoalsFragment : CenterFragment() {
    lateinit var binding: FragmentSalesGoalsBinding
    private val adapter = SalesGoalsAdapter(::openRealizationItems)
    /**
     * Holds the layout's own empty-list message, because the error path overwrites that same text
     * view with the error string.
     */
    private var emptyListText: CharSequence? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSalesGoalsBinding.inflate(inflater, container, false)
        // Read before any load starts, while the view still holds the layout's text.
        emptyListText = binding.tvInfoEmptyList.text
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // Retry runs the same load again, and loadGoals hides the button itself when it starts.
        binding.buttonRetry.setOnClickListener { loadGoals() }
        setTitle(getString(R.string.mySalesGoals))
        loadGoals()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Sets the title again on every resume, not only when the view is created.
        setTitle(getString(R.string.mySalesGoals))
    }

    /**
     * Shows the spinner and hides the message and retry button first, so a retry starts from a
     * clean loading state.
     */
    private fun loadGoals() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.tvInfoEmptyList.visibility = View.GONE
        binding.buttonRetry.visibility = View.GONE

        // The scope is not tied to the fragment's lifecycle, so the download can finish after the
        // fragment is detached; each main-thread block checks isAdded before touching views.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val goals = SupabaseDownloader(app).getSalesGoalsProgress()
                withContext(Dispatchers.Main) {
                    // Drops results that arrive after the fragment has been detached.
                    if (!isAdded) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    adapter.setItems(goals)
                    binding.recyclerView.visibility = if (goals.isEmpty()) View.GONE else View.VISIBLE
                    // Puts back the original message in case an earlier failed attempt replaced it
                    // with the error string.
                    binding.tvInfoEmptyList.text = emptyListText
                    binding.tvInfoEmptyList.visibility = if (goals.isEmpty()) View.VISIBLE else View.GONE
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    binding.recyclerView.visibility = View.GONE
                    binding.tvInfoEmptyList.setText(R.string.salesGoalsLoadError)
                    binding.tvInfoEmptyList.visibility = View.VISIBLE
                    binding.buttonRetry.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Replaces the MainActivity center container, so the host activity must be MainActivity or the
     * cast throws; addToBackStack lets back navigation return to this list.
     */
    fun openRealizationItems(goal: SalesGoalProgress) {
        parentFragmentManager.beginTransaction()
            .replace(
                (activity as MainActivity).idCenterContainer,
                SalesGoalRealizationItemsFragment.newInstance(goal),
                "sales-goal-realization-items"
            )
            .addToBackStack(null)
            .commit()
    }

    private class SalesGoalsAdapter(
        private val onShowItems: (SalesGoalProgress) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The flattened row list; adapter positions index straight into it.
         */
        private var rows: List<Row> = emptyList()

        private val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        /**
         * LLLL gives the standalone month name in Polish, followed by the year.
         */
        private val monthFormat = SimpleDateFormat("LLLL yyyy", Locale("pl", "PL"))

        // Groups goals by period: a period header, an optional total row, then the goals themselves
        fun setItems(items: List<SalesGoalProgress>) {
            // groupBy keys on the (dateFrom, dateToExclusive) pair and keeps first-appearance
            // order of both groups and goals. The total row uses the group's first goal and
            // appears only when its totalTargetValue is above zero, with null counted as zero; its
            // currency comes from the first goal whose type is "value", ignoring case. For
            // example, two goals in one period with a totalTargetValue of 5000 give Period, Total,
            // Goal, Goal (four rows); with a null total they give three rows.
            rows = items
                .groupBy { it.dateFrom to it.dateToExclusive }
                .flatMap { (_, goals) ->
                    listOf(Row.Period(formatPeriod(goals.first().dateFrom))) +
                        (if ((goals.first().totalTargetValue ?: 0.0) > 0.0) {
                            listOf(
                                Row.Total(
                                    goal = goals.first(),
                                    currencyCode = goals.firstOrNull { it.goalType.equals("value", true) }?.currencyCode
                                )
                            )
                        } else {
                            emptyList()
                        }) +
                        goals.map { Row.Goal(it) }
                }
            // The whole row list is rebuilt, so every position is invalidated.
            notifyDataSetChanged()
        }

        /**
         * Only the start date is used, so the header shows the month and year in which the period
         * begins.
         */
        private fun formatPeriod(dateFrom: String): String =
            inputDateFormat.parse(dateFrom)?.let { monthFormat.format(it) }.orEmpty()

        /**
         * The view type follows the row's class; onCreateViewHolder maps it back, and its else
         * branch handles goal rows.
         */
        override fun getItemViewType(position: Int): Int = when (rows[position]) {
            is Row.Period -> VIEW_TYPE_PERIOD
            is Row.Total -> VIEW_TYPE_TOTAL
            is Row.Goal -> VIEW_TYPE_GOAL
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                VIEW_TYPE_PERIOD -> PeriodViewHolder(RowSalesGoalPeriodBinding.inflate(inflater, parent, false))
                VIEW_TYPE_TOTAL -> TotalViewHolder(RowSalesGoalTotalBinding.inflate(inflater, parent, false))
                else -> GoalViewHolder(RowSalesGoalBinding.inflate(inflater, parent, false))
            }
        }

        override fun getItemCount(): Int = rows.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // These casts depend on getItemViewType and onCreateViewHolder agreeing on the type
            // for each position.
            when (val row = rows[position]) {
                is Row.Period -> (holder as PeriodViewHolder).bind(row.title)
                is Row.Total -> (holder as TotalViewHolder).bind(row.goal, row.currencyCode)
                is Row.Goal -> (holder as GoalViewHolder).bind(row.goal, onShowItems)
            }
        }

        companion object {
            private const val VIEW_TYPE_PERIOD = 0
            private const val VIEW_TYPE_TOTAL = 1
            private const val VIEW_TYPE_GOAL = 2
        }

        /**
         * Because Row is sealed, the when blocks over it need no else branch.
         */
        private sealed interface Row {
            data class Period(val title: String) : Row
            data class Total(val goal: SalesGoalProgress, val currencyCode: String?) : Row
            data class Goal(val goal: SalesGoalProgress) : Row
        }

        class PeriodViewHolder(private val binding: RowSalesGoalPeriodBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(title: String) {
                binding.tvPeriod.text = title
            }
        }

        class TotalViewHolder(private val binding: RowSalesGoalTotalBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Pattern with a grouping separator and at most two decimals, e.g. 1234.5 becomes
             * "1,234.5" under an English default locale; the symbols follow the default locale.
             */
            private val numberFormat = DecimalFormat("#,##0.##")

            fun bind(goal: SalesGoalProgress, currencyCode: String?) {
                val context = binding.root.context
                // Builds a space followed by the currency code, or an empty string when the code
                // is null or blank.
                val currencySuffix = currencyCode.orEmpty().takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
                // A null percent counts as zero.
                val percent = goal.totalRealizedPercent ?: 0.0

                binding.tvPlan.text = context.getString(
                    R.string.salesGoalsTotalTarget,
                    numberFormat.format(goal.totalTargetValue ?: 0.0) + currencySuffix
                )
                binding.tvRealized.text = context.getString(
                    R.string.salesGoalsTotalRealized,
                    numberFormat.format(goal.totalRealizedAmount ?: 0.0) + currencySuffix
                )
                binding.tvRemaining.text = context.getString(
                    R.string.salesGoalsTotalRemaining,
                    numberFormat.format(goal.totalRemainingAmount ?: 0.0) + currencySuffix
                )
                binding.tvPercent.text = context.getString(
                    R.string.salesGoalsPercent,
                    numberFormat.format(percent)
                )
                // The text shows the raw percent, but the bar is clamped to 0–100, so 130.5 prints
                // "130.5" while the bar is simply full.
                binding.progressGoal.progress = percent.coerceIn(0.0, 100.0).toInt()
                binding.progressGoal.progressTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.progress))
            }
        }

        class GoalViewHolder(private val binding: RowSalesGoalBinding) : RecyclerView.ViewHolder(binding.root) {
            private val numberFormat = DecimalFormat("#,##0.##")
            private val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            private val monthFormat = SimpleDateFormat("LLLL yyyy", Locale("pl", "PL"))

            fun bind(goal: SalesGoalProgress, onShowItems: (SalesGoalProgress) -> Unit) {
                val realizedAmount = goal.realizedAmount
                val remainingAmount = goal.remainingAmount
                // The displayed percent is clamped to 0–100, unlike the total row, while
                // isCompleted checks the raw value and also needs a positive targetValue.
                val realizedPercent = (goal.userTargetRealizedPercent ?: 0.0).coerceIn(0.0, 100.0)
                val isCompleted = goal.targetValue > 0 && (goal.userTargetRealizedPercent ?: 0.0) >= 100.0
                // Completed takes priority over failed in both the colour and the icon choice, so
                // an overdue goal that reached 100 shows as completed.
                val isFailed = goal.isOverdue && !isCompleted
                val progressColor = ContextCompat.getColor(
                    binding.root.context,
                    when {
                        isCompleted -> R.color.salesGoalCompleted
                        isFailed -> R.color.salesGoalFailed
                        else -> R.color.progress
                    }
                )
                // The unit suffix depends on goalType: "value" uses the currency code with a
                // leading space, the count types use string resources, and unknown types get no
                // suffix.
                val unitSuffix = when (goal.goalType.lowercase(Locale.ROOT)) {
                    "value" -> goal.currencyCode.orEmpty().takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
                    "quantity" -> binding.root.context.getString(R.string.salesGoalsUnitQuantity)
                    "orders_count" -> binding.root.context.getString(R.string.salesGoalsUnitOrders)
                    "visits_count" -> binding.root.context.getString(R.string.salesGoalsUnitVisits)
                    "unique_visit_contractors_count", "unique_order_contractors_count" ->
                        binding.root.context.getString(R.string.salesGoalsUnitContractors)
                    else -> ""
                }

                binding.tvName.text = goal.salesGoalName
                // Hidden on every goal row, since the period header row above shows the period.
                binding.tvPeriod.visibility = View.GONE
                binding.tvRealized.text = binding.root.context.getString(
                    R.string.salesGoalsRealizedOf,
                    numberFormat.format(realizedAmount),
                    numberFormat.format(goal.targetValue),
                    unitSuffix
                )
                binding.tvPercent.text = binding.root.context.getString(
                    R.string.salesGoalsPercent,
                    numberFormat.format(realizedPercent)
                )
                binding.progressGoal.progress = realizedPercent.toInt()
                binding.progressGoal.progressTintList = ColorStateList.valueOf(progressColor)
                binding.buttonShowItems.setImageResource(
                    when {
                        isCompleted -> R.drawable.ic_sales_goal_completed
                        isFailed -> R.drawable.ic_sales_goal_failed
                        else -> R.drawable.ic_sales_goal_in_progress
                    }
                )
                val timeProgress = getTimeProgress(goal.dateFrom, goal.dateToExclusive)
                // The time bar is shown only while today falls inside the goal's period.
                binding.progressTime.visibility = if (timeProgress == null) View.GONE else View.VISIBLE
                timeProgress?.let {
                    binding.progressTime.progress = it
                    binding.progressTime.progressTintList =
                        ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.colorCalendarPlan))
                }
                binding.tvRemaining.text = binding.root.context.getString(
                    R.string.salesGoalsRemaining,
                    numberFormat.format(remainingAmount),
                    unitSuffix
                ) + getRemainingDaysSuffix(goal.dateFrom, goal.dateToExclusive)
                // Set on every bind, so a recycled view always opens the goal it currently shows.
                binding.root.setOnClickListener { onShowItems(goal) }
            }

            /**
             * Returns the elapsed share of the period as 0–100, or null when the period is empty
             * or now lies outside [start, end). For example, a 30-day period with 15 days elapsed
             * gives 50.
             */
            private fun getTimeProgress(dateFrom: String, dateToExclusive: String): Int? {
                val start = inputDateFormat.parse(dateFrom)?.time ?: return null
                val end = inputDateFormat.parse(dateToExclusive)?.time ?: return null
                val now = System.currentTimeMillis()
                val total = end - start
                if (total <= 0L || now < start || now >= end) return null
                return (((now - start).toDouble() / total.toDouble()) * 100).toInt().coerceIn(0, 100)
            }

            /**
             * Counts the days from today's local midnight to the exclusive end date, and returns
             * an empty string outside the period. For example, an end date three days after
             * today's midnight yields 3.
             */
            private fun getRemainingDaysSuffix(dateFrom: String, dateToExclusive: String): String {
                val start = inputDateFormat.parse(dateFrom)?.time ?: return ""
                val end = inputDateFormat.parse(dateToExclusive)?.time ?: return ""
                // Truncating to midnight lines today up with the parsed dates, which are also
                // midnights in the default time zone, so the count does not depend on the time of
                // day.
                val today = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }.timeInMillis
                if (today < start || today >= end) return ""
                // Rounding to the nearest day absorbs an hour gained or lost across a
                // daylight-saving change.
                val remainingDays = Math.round((end - today).toDouble() / (1000L * 60 * 60 * 24)).toInt()
                return binding.root.context.getString(R.string.salesGoalsRemainingDays, remainingDays)
            }
        }
    }
}
