/*
 * Stand-in for io.elevenlabs.models.DisconnectionDetails of the ElevenLabs Android SDK (not
 * served): why a conversation ended.
 */
package io.elevenlabs.models

sealed class DisconnectionDetails {

    class Error(val exception: Throwable) : DisconnectionDetails()

    object Agent : DisconnectionDetails()

    object User : DisconnectionDetails()
}
