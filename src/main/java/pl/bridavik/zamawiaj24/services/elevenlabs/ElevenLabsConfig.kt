package pl.bridavik.zamawiaj24.services.elevenlabs

/**
 * The token takes priority over AGENT_ID. If both are blank, starting a conversation fails.
 */
object ElevenLabsConfig {

    // Configure TOKEN or AGENT_ID. The token is preferred.
    const val CONVERSATION_TOKEN: String = ""

    // Agent ID, used when no conversation token is set.
    const val AGENT_ID: String = "YOUR_AGENT_ID"

}
