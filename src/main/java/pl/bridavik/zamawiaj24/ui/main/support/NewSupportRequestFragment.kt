/*
 * Shows a form for sending a support request and submits it in the background. Category and
 * priority spinners are filled from string resources whose order matches the internal code lists.
 * Fields are prefilled, and optionally locked, from the fragment arguments written by the two
 * factory methods. On send, the description and the logged-in user's phone number are checked
 * before the request goes out on an IO coroutine. `binding` must be set in onCreateView before the
 * helper methods run, since they all read it.
 */
package pl.bridavik.zamawiaj24.ui.main.support

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.bumptech.glide.Glide
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentNewSupportRequestBinding
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.MainActivity
import pl.bridavik.zamawiaj24.ui.main.profile.UserProfileFragment

class NewSupportRequestFragment : CenterFragment() {

    /**
     * Spinner positions index this list directly, so its order must match `categoryItems`;
     * position 3, for example, is sent as "ai_analysis".
     */
    private val categories = listOf("sync", "order", "how_to", "ai_analysis", "other")
    /**
     * Index 0 is "urgent" and 1 is "normal", matching the order of `priorityItems`.
     */
    private val priorities = listOf("urgent", "normal")
    lateinit var binding: FragmentNewSupportRequestBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewSupportRequestBinding.inflate(inflater, container, false)
        setTitle(getString(R.string.supportNewTitle))

        val categoryItems = listOf(
            R.string.supportCategorySync,
            R.string.supportCategoryOrder,
            R.string.supportCategoryQuestion,
            R.string.supportCategoryAiAnalysis,
            R.string.supportCategoryOther
        ).map { getString(it) }
        binding.spinnerCategory.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            categoryItems
        )

        val priorityItems = listOf(
            R.string.supportPriorityUrgent,
            R.string.supportPriorityNormal
        ).map { getString(it) }
        binding.spinnerPriority.adapter = ArrayAdapter(
            requireContext(),
            android.R.layout.simple_spinner_dropdown_item,
            priorityItems
        )
        // The default priority is index 1, "normal".
        binding.spinnerPriority.setSelection(1)
        // Each category change re-checks whether the priority row should be shown.
        binding.spinnerCategory.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    updatePriorityVisibility()
                }
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit
            }

        binding.editDescription.setText(arguments?.getString(ARG_DESCRIPTION).orEmpty())
        bindPrefilledContext()
        // Runs after prefilling, so a preset "ai_analysis" category hides the priority row at
        // once.
        updatePriorityVisibility()

        binding.buttonCancel.setOnClickListener { confirmCancel() }
        binding.buttonSend.setOnClickListener { save() }

        return binding.root
    }

    private fun updatePriorityVisibility() {
        // With no selection the position is -1, and `getOrNull` turns that into a non-match
        // instead of throwing.
        val isAiAnalysis = categories.getOrNull(binding.spinnerCategory.selectedItemPosition) == "ai_analysis"
        if (isAiAnalysis) {
            // The hidden spinner is forced to "normal", so a previously chosen "urgent" cannot
            // stay selected out of view.
            binding.spinnerPriority.setSelection(priorities.indexOf("normal"))
        }
        binding.labelPriority.visibility = if (isAiAnalysis) View.GONE else View.VISIBLE
        binding.spinnerPriority.visibility = if (isAiAnalysis) View.GONE else View.VISIBLE
    }

    private fun bindPrefilledContext() {
        // A missing argument, or a category not in `categories` (indexOf gives -1), leaves the
        // spinner's default selection unchanged.
        val initialCategory = arguments?.getString(ARG_CATEGORY)?.let { categories.indexOf(it) } ?: -1
        if (initialCategory >= 0) {
            binding.spinnerCategory.setSelection(initialCategory)
        }
        // Locking only disables the spinner; the preset selection is still what `save` reads.
        if (arguments?.getBoolean(ARG_LOCK_CATEGORY) == true) {
            binding.spinnerCategory.isEnabled = false
        }

        binding.editReference.setText(arguments?.getString(ARG_REFERENCE).orEmpty())
        // A locked reference is hidden but not cleared, so `save` still sends the prefilled text.
        if (arguments?.getBoolean(ARG_LOCK_REFERENCE) == true) {
            binding.labelReference.visibility = View.GONE
            binding.editReference.visibility = View.GONE
        }

        // The preview block appears only for reference type "photo". A null path or a path that is
        // not an existing file hides just the image, and the surrounding context stays visible.
        if (arguments?.getString(ARG_REFERENCE_TYPE) == "photo") {
            binding.referenceContext.visibility = View.VISIBLE
            val photo = arguments?.getString(ARG_PHOTO_PATH)?.let(::File)?.takeIf(File::isFile)
            if (photo == null) {
                binding.imageReferenceContext.visibility = View.GONE
            } else {
                Glide.with(this).load(photo).into(binding.imageReferenceContext)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set again here, as well as in onCreateView, so it is restored whenever the
        // fragment resumes, for example after returning from the profile screen.
        setTitle(getString(R.string.supportNewTitle))
    }
    private fun confirmCancel() {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.supportCancelConfirmTitle)
            .setMessage(R.string.supportCancelConfirmMessage)
            .setNegativeButton(R.string.supportCancelKeepEditing, null)
            .setPositiveButton(R.string.supportCancelDiscard) { _, _ ->
                parentFragmentManager.popBackStack()
            }
            .show()
    }

    private fun save() {
        // Uses the same position-to-code mapping as `categories`.
        val category = categories[binding.spinnerCategory.selectedItemPosition]
        // Trimmed, so a description of only spaces counts as empty.
        val message = binding.editDescription.text?.toString()?.trim().orEmpty()
        if (message.isEmpty()) {
            binding.editDescription.error = getString(R.string.supportRequired)
            Toast.makeText(requireContext(), R.string.supportDescriptionRequiredToast, Toast.LENGTH_LONG).show()
            binding.editDescription.requestFocus()
            return
        }
        // Without a phone number of at least 9 digits the user is sent to the profile first
        val digitsCount = app.userLogged?.phone.orEmpty().count(Char::isDigit)
        if (digitsCount < 9) {
            Toast.makeText(requireContext(), R.string.supportPhoneRequired, Toast.LENGTH_LONG).show()
            (activity as MainActivity).let { main ->
                parentFragmentManager.beginTransaction()
                    .replace(main.idCenterContainer, UserProfileFragment.returningToPrevious(), "user-profile")
                    .addToBackStack(null)
                    .commit()
            }
            // Nothing is sent; the user has to press send again after returning from the profile.
            return
        }

        // The button stays disabled while the request is in flight and is re-enabled only on
        // failure, which blocks duplicate submissions.
        binding.buttonSend.isEnabled = false
        binding.progressSaving.visibility = View.VISIBLE
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // For "ai_analysis" the priority is always sent as "normal", whatever the hidden
                // spinner holds.
                SupabaseDownloader(app).createSupportRequestBlocking(
                    category,
                    binding.editReference.text?.toString(),
                    arguments?.getString(ARG_REFERENCE_TYPE),
                    message,
                    "text",
                    if (category == "ai_analysis") "normal" else priorities[binding.spinnerPriority.selectedItemPosition]
                )
                withContext(Dispatchers.Main) {
                    // If the fragment has been detached meanwhile, all UI work is skipped, because
                    // `requireContext` would throw.
                    if (!isAdded) return@withContext
                    binding.progressSaving.visibility = View.GONE
                    // The dialog is not cancelable, so only OK dismisses it, and that also leaves
                    // the screen.
                    AlertDialog.Builder(requireContext())
                        .setTitle(R.string.supportSent)
                        .setMessage(R.string.supportSentMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.ok) { _, _ ->
                            parentFragmentManager.popBackStack()
                        }
                        .show()
                }
            } catch (_: Exception) {
                // Any exception from the send lands here. The typed description is kept so the
                // user can retry.
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.buttonSend.isEnabled = true
                    binding.progressSaving.visibility = View.GONE
                    Toast.makeText(requireContext(), R.string.supportSendError, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(description: String): NewSupportRequestFragment =
            NewSupportRequestFragment().apply {
                arguments = Bundle().apply { putString(ARG_DESCRIPTION, description) }
            }

        @JvmStatic
        fun newPhotoAiInstance(photoGuid: String, photoPath: String?): NewSupportRequestFragment =
            NewSupportRequestFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_REFERENCE, photoGuid)
                    putString(ARG_REFERENCE_TYPE, "photo")
                    putString(ARG_CATEGORY, "ai_analysis")
                    putString(ARG_PHOTO_PATH, photoPath)
                    putBoolean(ARG_LOCK_REFERENCE, true)
                    putBoolean(ARG_LOCK_CATEGORY, true)
                }
            }

        /**
         * Argument keys shared by the factory methods and the reads in onCreateView,
         * bindPrefilledContext and save.
         */
        private const val ARG_DESCRIPTION = "description"
        private const val ARG_CATEGORY = "category"
        private const val ARG_REFERENCE = "reference"
        private const val ARG_REFERENCE_TYPE = "reference-type"
        private const val ARG_PHOTO_PATH = "photo-path"
        private const val ARG_LOCK_CATEGORY = "lock-category"
        private const val ARG_LOCK_REFERENCE = "lock-reference"
    }
}
