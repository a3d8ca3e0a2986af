/*
 * Converts one answered question from the REST model into a serializable RPC row, copying every
 * value unchanged except the date, which becomes text.
 */
package pl.bridavik.zamawiaj24.supabase.model

import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.PoolAnswerData

@Serializable
data class PoolAnswerItemRpc(
    val guid: String?,
    val questionOid: Long,
    val stringValue: String?,
    val intValue: Int?,
    val doubleValue: Double?,
    val boolValue: Boolean?,
    val dateValue: String?
){
    companion object {
        /**
         * Only one typed value field is normally set; the rest stay null.
         */
        fun copyFrom(source: PoolAnswerData.PoolAnswerQuestionData): PoolAnswerItemRpc =
            PoolAnswerItemRpc(
                guid = source.Guid,
                questionOid = source.questionOid,
                stringValue = source.StringValue,
                intValue = source.IntValue,
                doubleValue = source.DoubleValue,
                boolValue = source.BoolValue,
                dateValue = source.DateValue?.let {
                    // Keeps only the calendar day in the JVM's default time zone, dropping the
                    // time of day; Locale.US keeps the digits ASCII.
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it)
                }
            )
    }
}
