/*
 * Turns support-ticket codes into localized labels and reformats ISO-8601 timestamps for display.
 * Each function stands alone and uses the Context only to read string resources. Unknown category
 * codes show the "other" label and unknown priorities show the normal label, while unknown
 * statuses are returned as the raw code.
 */
package pl.bridavik.zamawiaj24.ui.main.support

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import pl.bridavik.zamawiaj24.R

internal fun categoryLabel(context: Context, value: String): String = when (value) {
    "order" -> context.getString(R.string.supportCategoryOrder)
    "ai_analysis" -> context.getString(R.string.supportCategoryAiAnalysis)
    "sync" -> context.getString(R.string.supportCategorySync)
    "how_to" -> context.getString(R.string.supportCategoryQuestion)
    else -> context.getString(R.string.supportCategoryOther)
}

internal fun statusLabel(context: Context, value: String): String = when (value) {
    "new" -> context.getString(R.string.supportStatusNew)
    "waiting_for_user" -> context.getString(R.string.supportStatusWaiting)
    "in_progress" -> context.getString(R.string.supportStatusInProgress)
    "resolved" -> context.getString(R.string.supportStatusResolved)
    "cancelled" -> context.getString(R.string.supportStatusCancelled)
    else -> value
}

/**
 * Only the exact code "urgent" gets the urgent label; any other value, including an empty string,
 * shows as normal.
 */
internal fun priorityLabel(context: Context, value: String): String =
    if (value == "urgent") context.getString(R.string.supportPriorityUrgentShort) else context.getString(R.string.supportPriorityNormalShort)

/**
 * Tries the input patterns from six-digit to millisecond to whole-second precision and formats the
 * first successful parse as day.month.year hour:minute in the device's default time zone.
 */
internal fun formatSupportDate(value: String): String {
    val output = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale("pl", "PL"))
    val inputs = listOf(
        "yyyy-MM-dd'T'HH:mm:ss.SSSSSSXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd'T'HH:mm:ssXXX"
    )
    // Fractions longer than milliseconds are cut to three digits, since the parser reads them as milliseconds.
    val normalized = value.replace(Regex("(\\.\\d{3})\\d+"), "\$1")
    for (pattern in inputs) {
        try {
            // Parsing uses Locale.US so that digits and separators are read independently of the
            // device locale.
            val input = SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            return output.format(requireNotNull(input.parse(normalized)))
        } catch (_: Exception) {
            // Try the next timestamp precision.
        }
    }
    // Input that matches no pattern is returned unchanged, so callers always get some text to
    // show.
    return value
}
