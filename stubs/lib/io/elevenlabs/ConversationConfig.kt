/*
 * Stand-in for io.elevenlabs.ConversationConfig of the ElevenLabs Android SDK (not served): the
 * agent credentials, user data and callbacks the app passes when starting a conversation.
 */
package io.elevenlabs

import io.elevenlabs.models.ConversationMode
import io.elevenlabs.models.ConversationStatus
import io.elevenlabs.models.DisconnectionDetails

class ConversationConfig(
    val agentId: String?,
    val conversationToken: String?,
    val userId: String?,
    val dynamicVariables: Map<String, Any>?,
    val onModeChange: ((mode: ConversationMode) -> Unit)?,
    val onStatusChange: ((status: ConversationStatus) -> Unit)?,
    val onDisconnect: ((details: DisconnectionDetails) -> Unit)?,
    val onError: ((code: Int, message: String?) -> Unit)?,
)
