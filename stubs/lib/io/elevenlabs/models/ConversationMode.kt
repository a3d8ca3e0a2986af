/*
 * Stand-in for io.elevenlabs.models.ConversationMode of the ElevenLabs Android SDK (not served):
 * whether the agent is speaking or listening.
 */
package io.elevenlabs.models

enum class ConversationMode {
    SPEAKING,
    LISTENING,
}
