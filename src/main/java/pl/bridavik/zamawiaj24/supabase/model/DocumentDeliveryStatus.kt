/*
 * Holds one document's delivery state as decoded from snake_case JSON keys. It covers the
 * distributor hand-off, the email, API-download and FTP channels, soft deletion and any recorded
 * delivery problem. Every property has a default, so a payload that omits a key still decodes.
 * Each timestamp is read from an ISO-8601 string into an Instant through InstantIso8601Serializer.
 */
package pl.bridavik.zamawiaj24.supabase.model

import kotlinx.datetime.Instant
import kotlinx.datetime.serializers.InstantIso8601Serializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing boolean key decodes as false, so it cannot be told apart from an explicit false, and a
 * missing timestamp or string decodes as null. The two counters differ. A missing
 * email_download_count becomes 0, while a missing api_download_count stays null, so "no API count
 * reported" remains distinct from zero. Nothing here links a flag to its timestamp. For example,
 * email_sent true with email_sent_at absent decodes as emailSent = true and emailSentAt = null,
 * and is_deleted false with a deleted_at value is kept as given.
 */
@Serializable
data class DocumentDeliveryStatus(
    @SerialName("document_id") val documentId: Long? = null,
    @SerialName("document_guid") val documentGuid: String? = null,
    @SerialName("team_id") val teamId: String? = null,
    @SerialName("document_number") val documentNumber: String? = null,
    @SerialName("is_deleted") val isDeleted: Boolean = false,
    @SerialName("deleted_at") @Serializable(with = InstantIso8601Serializer::class) val deletedAt: Instant? = null,
    @SerialName("delivery_status") val deliveryStatus: String? = null,
    @SerialName("was_sent_to_distributor") val wasSentToDistributor: Boolean = false,
    @SerialName("was_received_by_distributor") val wasReceivedByDistributor: Boolean = false,
    @SerialName("email_used") val emailUsed: Boolean = false,
    @SerialName("email_sent") val emailSent: Boolean = false,
    @SerialName("email_recipient") val emailRecipient: String? = null,
    @SerialName("email_sent_at") @Serializable(with = InstantIso8601Serializer::class) val emailSentAt: Instant? = null,
    @SerialName("email_delivered_at") @Serializable(with = InstantIso8601Serializer::class) val emailDeliveredAt: Instant? = null,
    @SerialName("email_opened_at") @Serializable(with = InstantIso8601Serializer::class) val emailOpenedAt: Instant? = null,
    @SerialName("email_clicked_at") @Serializable(with = InstantIso8601Serializer::class) val emailClickedAt: Instant? = null,
    @SerialName("email_download_count") val emailDownloadCount: Long = 0,
    @SerialName("email_downloaded") val emailDownloaded: Boolean = false,
    @SerialName("email_downloaded_at") @Serializable(with = InstantIso8601Serializer::class) val emailDownloadedAt: Instant? = null,
    @SerialName("email_with_attachment") val emailWithAttachment: Boolean = false,
    @SerialName("email_failed") val emailFailed: Boolean = false,
    @SerialName("api_downloaded") val apiDownloaded: Boolean = false,
    @SerialName("api_first_downloaded_at") @Serializable(with = InstantIso8601Serializer::class) val apiFirstDownloadedAt: Instant? = null,
    @SerialName("api_last_downloaded_at") @Serializable(with = InstantIso8601Serializer::class) val apiLastDownloadedAt: Instant? = null,
    @SerialName("api_download_count") val apiDownloadCount: Long? = null,
    @SerialName("ftp_used") val ftpUsed: Boolean = false,
    @SerialName("ftp_sent") val ftpSent: Boolean = false,
    @SerialName("ftp_sent_at") @Serializable(with = InstantIso8601Serializer::class) val ftpSentAt: Instant? = null,
    @SerialName("ftp_failed") val ftpFailed: Boolean = false,
    @SerialName("has_delivery_problem") val hasDeliveryProblem: Boolean = false,
    @SerialName("delivery_problem_channel") val deliveryProblemChannel: String? = null,
    @SerialName("delivery_problem_at") @Serializable(with = InstantIso8601Serializer::class) val deliveryProblemAt: Instant? = null,
    @SerialName("last_sent_at") @Serializable(with = InstantIso8601Serializer::class) val lastSentAt: Instant? = null,
    @SerialName("last_received_at") @Serializable(with = InstantIso8601Serializer::class) val lastReceivedAt: Instant? = null,
)
