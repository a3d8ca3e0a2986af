/*
 * Shows one support request, chosen by the id in the fragment arguments, and lets the user rewrite
 * its description. onCreateView wires the buttons and calls load, which fetches all support
 * requests on the IO dispatcher, picks the one with a matching id and fills the views on the main
 * thread. load also sets canEditDescription, which setEditing checks before it switches between
 * read-only text and the edit field. saveDescription validates the text, uploads it and then calls
 * load again, while setSaving locks the edit controls during the upload.
 */
package pl.bridavik.zamawiaj24.ui.main.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentSupportRequestDetailsBinding
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.ui.main.CenterFragment

class SupportRequestDetailsFragment : CenterFragment() {
    private lateinit var binding: FragmentSupportRequestDetailsBinding
    /**
     * Set only by load, so it stays false until a request has loaded and edit clicks before that
     * do nothing.
     */
    private var canEditDescription = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSupportRequestDetailsBinding.inflate(inflater, container, false)
        setTitle(getString(R.string.supportDetailsTitle))
        binding.buttonEditDescription.setOnClickListener { setEditing(true) }
        binding.buttonCancelEdit.setOnClickListener { setEditing(false) }
        binding.buttonSaveDescription.setOnClickListener { saveDescription() }
        load()
        return binding.root
    }

    private fun load() {
        // Written by newInstance; if the key is absent, getLong returns 0.
        val id = requireArguments().getLong(ARG_ID)
        // After a successful save, load runs again, so this re-enables the edit controls and hides
        // the saving progress.
        setSaving(false)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // If no request has this id, first throws; the catch below then shows the same
                // error view as a failed download.
                val request = SupabaseDownloader(app).getSupportRequestsBlocking().first { it.id == id }
                withContext(Dispatchers.Main) {
                    // This scope is not tied to the fragment, so a result can arrive after the
                    // fragment is detached, and then no views are touched.
                    if (!isAdded) return@withContext
                    binding.progressLoading.isVisible = false
                    binding.content.isVisible = true
                    binding.tvStatus.text = statusLabel(requireContext(), request.status)
                    binding.tvCategory.text = categoryLabel(requireContext(), request.category)
                    binding.tvDate.text = formatSupportDate(request.createdAt)
                    binding.tvReference.text = request.reference.takeIf { !it.isNullOrBlank() } ?: getString(R.string.supportNotProvided)
                    binding.tvDescription.text = request.userDescription.orEmpty()
                    binding.tvResponse.text = request.supportResponse.takeIf { !it.isNullOrBlank() } ?: getString(R.string.supportWaitingResponse)
                    // The description can only be edited while the request waits for the user
                    canEditDescription = request.status == "waiting_for_user"
                    binding.buttonEditDescription.isVisible = canEditDescription
                    // Every load ends outside edit mode, including the reload after a save.
                    setEditing(false)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.progressLoading.isVisible = false
                    binding.tvError.isVisible = true
                }
            }
        }
    }

    private fun setEditing(editing: Boolean) {
        // Both flags must be true, so if the loaded status is "open", setEditing(true) still
        // leaves the read-only text showing.
        val isEditing = editing && canEditDescription
        // The field is refilled only when editing starts, so cancelling drops typed text and the
        // next edit begins from the shown description.
        if (isEditing) binding.editDescription.setText(binding.tvDescription.text)
        binding.tvDescription.isGone = isEditing
        binding.layoutDescriptionEdit.isVisible = isEditing
        binding.buttonEditDescription.isVisible = !isEditing && canEditDescription
        binding.buttonCancelEdit.isVisible = isEditing
        binding.buttonSaveDescription.isVisible = isEditing
        binding.layoutDescriptionEdit.error = null
        if (isEditing) {
            binding.editDescription.requestFocus()
            // Puts the cursor after the last character.
            binding.editDescription.setSelection(binding.editDescription.text?.length ?: 0)
        }
    }

    private fun saveDescription() {
        // Input with only spaces trims to empty and is rejected, and only the trimmed text is
        // sent.
        val description = binding.editDescription.text?.toString()?.trim().orEmpty()
        if (description.isEmpty()) {
            binding.layoutDescriptionEdit.error = getString(R.string.supportRequired)
            Toast.makeText(requireContext(), R.string.supportDescriptionRequiredToast, Toast.LENGTH_LONG).show()
            binding.editDescription.requestFocus()
            return
        }
        binding.layoutDescriptionEdit.error = null
        // Disables saving while the upload runs, so the same text cannot be sent twice.
        setSaving(true)
        val id = requireArguments().getLong(ARG_ID)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                SupabaseDownloader(app).updateSupportDescriptionBlocking(id, description)
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    Toast.makeText(requireContext(), R.string.supportDescriptionUpdated, Toast.LENGTH_LONG).show()
                    // Reloading makes the status, response and edit access come from the server,
                    // not from the text that was typed.
                    load()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    // The edit field keeps the typed text, so the user can try again.
                    setSaving(false)
                    Toast.makeText(requireContext(), R.string.supportDescriptionUpdateError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun setSaving(saving: Boolean) {
        binding.editDescription.isEnabled = !saving
        binding.buttonCancelEdit.isEnabled = !saving
        binding.buttonSaveDescription.isEnabled = !saving
        binding.progressSaving.isVisible = saving
    }

    companion object {
        private const val ARG_ID = "id"
        /**
         * Stores the id under ARG_ID, which load and saveDescription both read.
         */
        fun newInstance(id: Long): SupportRequestDetailsFragment = SupportRequestDetailsFragment().apply {
            arguments = Bundle().apply { putLong(ARG_ID, id) }
        }
    }
}
