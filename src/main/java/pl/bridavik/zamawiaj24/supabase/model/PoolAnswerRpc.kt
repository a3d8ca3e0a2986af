/*
 * Builds the serializable RPC payload for a survey answer from a PoolAnswerData record and a team
 * id supplied by the caller, converting each nested answer item through
 * PoolAnswerItemRpc.copyFrom.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.bridavik.zamawiaj24.services.rest.model.PoolAnswerData

/**
 * Mapuje [PoolAnswerData] na strukturę RPC: nagłówek ankiety + tablica pozycji.
 */
@Serializable
data class PoolAnswerRpc(
    @SerialName("id") val guid: String?,
    @SerialName("team_id") val teamId: String?,
    @SerialName("survey_id") val surveyId: Long,
    @SerialName("contractor_id") val contractorGuid: String?,
    @SerialName("visit_id") val visitGuid: String?,
    @SerialName("device_id") val deviceId: Long?,
    @SerialName("answered_at") val answeredAt: kotlinx.datetime.Instant?,
    @SerialName("items") val items: List<PoolAnswerItemRpc>,
) {
    companion object {
        /**
         * The team id comes from the argument, not the source. A null answerQuestions list gives
         * an empty items list, so items is never null, and a null AnswerTime leaves answeredAt
         * null.
         */
        fun copyFrom(source: PoolAnswerData, pteamId: String): PoolAnswerRpc =
            PoolAnswerRpc(
                guid = source.guid,
                teamId = pteamId,
                surveyId = source.PoolOid,
                contractorGuid = source.ContractorGuid,
                visitGuid = source.visitGuid,
                // Wartości niedodatnie zamieniane są na NULL.
                deviceId = source.DeviceOid.takeIf { it > 0 },
                answeredAt = source.AnswerTime?.toKotlinInstantCompat(),
                items = source.answerQuestions?.map { PoolAnswerItemRpc.copyFrom(it) } ?: emptyList(),
            )

        /**
         * Carries the Date over through its epoch milliseconds, so the resulting instant keeps
         * millisecond precision and does not depend on a time zone.
         */
        fun java.util.Date.toKotlinInstantCompat(): kotlinx.datetime.Instant =
            kotlinx.datetime.Instant.fromEpochMilliseconds(this.time)
    }
}
