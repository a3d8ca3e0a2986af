/*
 * Runs a voice conversation with support through ElevenLabsConversationManager. Once the view
 * exists, it checks microphone permission and starts the manager right away or after a granted
 * request. The fragment is the manager's listener: states become status text and a spinner, errors
 * become a message, and the end of the call leaves the screen. The binding and the manager exist
 * only between view creation and onDestroyView.
 */
package pl.bridavik.zamawiaj24.ui.main.support

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentSupportVoiceCallBinding
import pl.bridavik.zamawiaj24.services.elevenlabs.ElevenLabsConversationManager
import pl.bridavik.zamawiaj24.ui.main.CenterFragment

class SupportVoiceCallFragment : CenterFragment(), ElevenLabsConversationManager.Listener {

    /**
     * Non-null only while the view exists; callbacks check it and return if it is null.
     */
    private var binding: FragmentSupportVoiceCallBinding? = null
    /**
     * At most one per view, created by startConversation and released in onDestroyView.
     */
    private var manager: ElevenLabsConversationManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val inflated = FragmentSupportVoiceCallBinding.inflate(inflater, container, false)
        binding = inflated
        setTitle(getString(R.string.supportVoiceTitle))
        inflated.buttonEndCall.setOnClickListener { finishCall() }
        return inflated.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startConversation()
        } else {
            // The answer arrives in onRequestPermissionsResult under REQUEST_RECORD_AUDIO.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), REQUEST_RECORD_AUDIO)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_RECORD_AUDIO) return
        // An empty result, as when the request is cancelled, counts as a denial; the screen stays
        // open and shows the message.
        if (grantResults.firstOrNull() != PackageManager.PERMISSION_GRANTED) {
            showMessage(R.string.supportVoicePermissionDenied)
        } else {
            startConversation()
        }
    }

    override fun onStateChanged(state: ElevenLabsConversationManager.State) {
        // State updates that arrive after the view is destroyed are dropped.
        val box = binding ?: return
        box.tvStatus.setText(
            when (state) {
                ElevenLabsConversationManager.State.CONNECTING -> R.string.supportVoiceConnecting
                ElevenLabsConversationManager.State.CONNECTED -> R.string.supportVoiceConnected
                ElevenLabsConversationManager.State.LISTENING -> R.string.supportVoiceListening
                ElevenLabsConversationManager.State.SPEAKING -> R.string.supportVoiceSpeaking
            }
        )
        box.progressConnecting.visibility =
            if (state == ElevenLabsConversationManager.State.CONNECTING) View.VISIBLE else View.GONE
    }

    override fun onEnded() {
        // The check avoids calling parentFragmentManager on a detached fragment, which would throw
        // IllegalStateException.
        if (isAdded) {
            parentFragmentManager.popBackStack()
        }
    }

    override fun onError() {
        showMessage(R.string.supportVoiceError)
    }

    override fun onDestroyView() {
        // The manager is cleared before the binding, so a recreated view passes
        // startConversation's null check and starts a fresh conversation.
        manager?.release()
        manager = null
        binding = null
        super.onDestroyView()
    }

    private fun startConversation() {
        // This guard keeps a second conversation from starting if this method is reached more than
        // once for the same view.
        if (manager != null) return
        manager = ElevenLabsConversationManager(requireContext(), this).also { it.start() }
    }

    private fun finishCall() {
        manager?.end()
        parentFragmentManager.popBackStack()
    }

    /**
     * Hides the spinner and puts the message in the status line. It also shows a toast, unless the
     * view is already gone.
     */
    private fun showMessage(resId: Int) {
        val box = binding ?: return
        box.progressConnecting.visibility = View.GONE
        box.tvStatus.setText(resId)
        Toast.makeText(requireContext(), resId, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * This code only needs to be unique among the permission requests this fragment makes.
         */
        private const val REQUEST_RECORD_AUDIO = 4107
    }
}
