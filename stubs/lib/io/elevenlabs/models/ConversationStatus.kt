/*
 * Stand-in for io.elevenlabs.models.ConversationStatus of the ElevenLabs Android SDK (not served):
 * the connection states the app reacts to.
 */
package io.elevenlabs.models

enum class ConversationStatus {
    CONNECTING,
    CONNECTED,
    ERROR,
}
