/*
 * Stand-in for io.elevenlabs.ConversationSession of the ElevenLabs Android SDK (not served): the
 * running conversation that the app closes; the stand-in ConversationClient never opens one.
 */
package io.elevenlabs

interface ConversationSession {

    suspend fun endSession()
}
