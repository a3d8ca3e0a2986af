/*
 * Stand-in for io.elevenlabs.ConversationClient of the ElevenLabs Android SDK (not served): a voice
 * session over LiveKit/WebRTC can't be had here, so starting a session always fails as if the
 * connection could not be made, and the app's own error path runs.
 */
package io.elevenlabs

import android.content.Context
import java.io.IOException

object ConversationClient {

    suspend fun startSession(config: ConversationConfig, context: Context): ConversationSession =
        throw IOException("Voice conversation service is not available")
}
