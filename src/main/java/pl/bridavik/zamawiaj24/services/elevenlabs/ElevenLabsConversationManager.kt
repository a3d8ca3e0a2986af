/*
 * Runs one ElevenLabs voice conversation at a time and reports its progress to a Listener as State
 * values, errors or an end. start launches session creation with credentials from ElevenLabsConfig
 * and user details from App. The callbacks built in createConfig turn SDK mode, status and
 * disconnect events into listener calls. end sets endingLocally, which silences most of those
 * calls during a local shutdown. Calls made after release launch nothing, because the scope is
 * cancelled.
 */
package pl.bridavik.zamawiaj24.services.elevenlabs

import android.content.Context
import android.os.Build
import android.util.Log
import io.elevenlabs.ConversationClient
import io.elevenlabs.ConversationConfig
import io.elevenlabs.ConversationSession
import io.elevenlabs.models.ConversationMode
import io.elevenlabs.models.ConversationStatus
import io.elevenlabs.models.DisconnectionDetails
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pl.bridavik.zamawiaj24.App

class ElevenLabsConversationManager(
    context: Context,
    private val listener: Listener
) {
    interface Listener {
        fun onStateChanged(state: State)
        fun onError()
        fun onEnded()
    }

    enum class State {
        CONNECTING,
        CONNECTED,
        LISTENING,
        SPEAKING
    }

    private val appContext = context.applicationContext
    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the others.
     * Main.immediate runs them on the main thread without redispatching when already there.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    private var session: ConversationSession? = null
    private var startJob: Job? = null
    /**
     * Stays true from end until the next start, and while true it suppresses most error and end
     * notifications.
     */
    private var endingLocally = false

    fun start() {
        // Repeat calls do nothing while creation is running or a session is open; once
        // onDisconnect clears session, a new start is allowed.
        if (startJob?.isActive == true || session != null) return

        endingLocally = false
        listener.onStateChanged(State.CONNECTING)

        startJob = scope.launch {
            try {
                val config = createConfig()
                session = ConversationClient.startSession(config, appContext)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e(TAG, "Could not start ElevenLabs conversation", e)
                session = null
                listener.onError()
            }
        }
    }

    fun end() {
        // Repeat calls do nothing until start resets the flag.
        if (endingLocally) return
        endingLocally = true

        // Cancelling an unfinished start keeps its result from being stored after end.
        startJob?.cancel()
        startJob = null

        // The field is cleared before the asynchronous close, so a following start is not blocked
        // by the session that is closing.
        val activeSession = session
        session = null

        if (activeSession != null) {
            scope.launch {
                try {
                    activeSession.endSession()
                } catch (e: Exception) {
                    Log.e(TAG, "Could not close ElevenLabs conversation", e)
                }
            }
        }
    }

    fun release() {
        end()
        // Cancelling right after end can interrupt the endSession coroutine that end launched if
        // it is still suspended.
        scope.cancel()
    }

    private fun createConfig(): ConversationConfig {
        val token = ElevenLabsConfig.CONVERSATION_TOKEN.trim()
        val agentId = ElevenLabsConfig.AGENT_ID.trim()

        // Throws IllegalArgumentException, which start catches and reports through onError.
        require(token.isNotEmpty() || agentId.isNotEmpty()) {
            "ElevenLabs agent ID or conversation token is not configured"
        }

        val user = App.instance().getUserLogged()
        val userId = user?.user_id?.takeIf { it.isNotBlank() }

        return ConversationConfig(
            agentId = agentId.takeIf { token.isEmpty() && it.isNotEmpty() },
            conversationToken = token.takeIf { it.isNotEmpty() },
            userId = userId,
            dynamicVariables = buildDynamicVariables(appContext),
            onModeChange = { mode ->
                listener.onStateChanged(
                    if (mode == ConversationMode.SPEAKING) State.SPEAKING else State.LISTENING
                )
            },
            onStatusChange = { status ->
                when (status) {
                    ConversationStatus.CONNECTING -> listener.onStateChanged(State.CONNECTING)
                    ConversationStatus.CONNECTED -> listener.onStateChanged(State.CONNECTED)
                    // Unlike the other error paths, this one reaches the listener even during a
                    // local end.
                    ConversationStatus.ERROR -> listener.onError()
                    else -> Unit
                }
            },
            onDisconnect = { details ->
                session = null
                when (details) {
                    is DisconnectionDetails.Error -> {
                        Log.e(TAG, "ElevenLabs conversation disconnected", details.exception)
                        if (!endingLocally) listener.onError()
                    }
                    // Only a disconnect by the agent counts as a normal end; a disconnect by the
                    // user reports nothing.
                    DisconnectionDetails.Agent -> if (!endingLocally) listener.onEnded()
                    DisconnectionDetails.User -> Unit
                }
            },
            onError = { code, message ->
                Log.e(TAG, "ElevenLabs SDK error code=$code message=${message.orEmpty()}")
                if (!endingLocally) listener.onError()
            }
        )
    }

    companion object {
        private const val TAG = "ElevenLabsSupport"

        /**
         * Collects the values sent with the session: source, app version, OS version and device
         * model, plus the user id and team id when they are present. Blank strings are filtered
         * out at the end, so an empty version name or device model is left out entirely.
         */
        internal fun buildDynamicVariables(context: Context): Map<String, Any> {
            val user = App.instance().getUserLogged()
            return linkedMapOf<String, Any>(
                "source" to "android",
                "app_version" to appVersion(context),
                "android_version" to "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})",
                "device_model" to listOf(Build.MANUFACTURER, Build.MODEL)
                    .filter { it.isNotBlank() }
                    .joinToString(" ")
                    .trim()
            ).also { values ->
                user?.user_id?.takeIf { it.isNotBlank() }?.let { values["user_id"] = it }
                user?.team_id?.takeIf { it.isNotBlank() }?.let { values["team_id"] = it }
                user?.fullName?.takeIf { it.isNotBlank() }?.let {
                    values["user_name"] = it
                } ?: user?.name?.takeIf { it.isNotBlank() }?.let { values["user_name"] = it }
            }.filterValues { value -> value !is String || value.isNotBlank() }
        }

        /**
         * A null versionName becomes an empty string, which the final filter in
         * buildDynamicVariables removes.
         */
        private fun appVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    }
}
