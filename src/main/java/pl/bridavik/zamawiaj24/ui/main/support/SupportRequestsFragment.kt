/*
 * Shows the user's support requests as a list split by two tabs, open and closed, by filtering one
 * downloaded list on its status. On each resume, load fetches every request on an IO coroutine and
 * stores it in allItems. showSelectedStatus then filters that list for the selected tab and passes
 * the result to the private Adapter, so switching tabs never refetches. Buttons open a new-request
 * form, open a voice call after a one-time consent dialog remembered in shared preferences, or
 * retry a failed load. Tapping a row opens its details, and all navigation replaces MainActivity's
 * center container and adds the change to the back stack.
 */
package pl.bridavik.zamawiaj24.ui.main.support

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentSupportRequestsBinding
import pl.bridavik.zamawiaj24.databinding.RowSupportRequestBinding
import pl.bridavik.zamawiaj24.services.supabase.SupabaseDownloader
import pl.bridavik.zamawiaj24.supabase.model.SupportRequest
import pl.bridavik.zamawiaj24.ui.main.CenterFragment
import pl.bridavik.zamawiaj24.ui.main.MainActivity

class SupportRequestsFragment : CenterFragment() {
    /**
     * Assigned in onCreateView; any access through binding before that throws.
     */
    private lateinit var _binding: FragmentSupportRequestsBinding
    private val binding: FragmentSupportRequestsBinding get() = _binding

    private val adapter = Adapter(::openDetails)
    /**
     * Holds the last successful download, unfiltered, so a tab switch only re-filters it; it
     * starts empty, so filtering before any load shows the empty message.
     */
    private var allItems: List<SupportRequest> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportRequestsBinding.inflate(inflater, container, false)
        setTitle(getString(R.string.supportTitle))

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.supportOpen))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(R.string.supportClosed))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Re-filters the cached allItems for the new tab; no request is sent.
            override fun onTabSelected(tab: TabLayout.Tab) = showSelectedStatus()
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        binding.buttonNewRequest.setOnClickListener { openForm() }
        binding.buttonCall.setOnClickListener { confirmAiNoticeAndOpenCall() }
        binding.buttonRetry.setOnClickListener { load() }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        setTitle(getString(R.string.supportTitle))
        // Reloading on every resume refreshes the list after returning from the form or details
        // screens.
        load()
    }

    private fun load() {
        binding.progressLoading.visibility = View.VISIBLE
        binding.buttonRetry.visibility = View.GONE
        binding.tvEmpty.visibility = View.GONE
        // This scope is not tied to the fragment's lifecycle, so the download finishes even after
        // the fragment leaves; the isAdded checks then skip touching the views.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val items = SupabaseDownloader(app).getSupportRequestsBlocking()
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    // allItems changes only on success, so after a failure the previous list stays
                    // cached.
                    allItems = items
                    showSelectedStatus()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (!isAdded) return@withContext
                    binding.progressLoading.visibility = View.GONE
                    // The error text reuses tvEmpty, and recyclerView visibility is left as it
                    // was, so rows from an earlier load can stay visible.
                    binding.tvEmpty.setText(R.string.supportLoadError)
                    binding.tvEmpty.visibility = View.VISIBLE
                    binding.buttonRetry.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun showSelectedStatus() {
        // Position 1 is the second tab added, closed; any other position, including -1 when no tab
        // is selected, counts as open.
        val history = binding.tabLayout.selectedTabPosition == 1
        // A status in neither set, such as an unexpected value, shows in neither tab; for example,
        // "waiting_for_user" lists under open and "resolved" under closed.
        val statuses = if (history) setOf("resolved", "cancelled") else setOf("new", "in_progress", "waiting_for_user")
        val items = allItems.filter { it.status in statuses }
        adapter.setItems(items)
        binding.recyclerView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        binding.tvEmpty.setText(if (history) R.string.supportNoClosed else R.string.supportNoOpen)
        binding.tvEmpty.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openForm() = navigate(NewSupportRequestFragment(), "new-support-request")
    private fun openCall() = navigate(SupportVoiceCallFragment(), "support-voice-call")

    private fun openDetails(item: SupportRequest) {
        navigate(SupportRequestDetailsFragment.newInstance(item.id), "support-request-details")
    }

    private fun confirmAiNoticeAndOpenCall() {
        val prefs = requireContext().getSharedPreferences(AI_NOTICE_PREFERENCES, Context.MODE_PRIVATE)
        // Once accepted, the stored flag skips the dialog; Cancel saves nothing, so the dialog
        // appears again next time.
        if (prefs.getBoolean(AI_NOTICE_ACCEPTED, false)) {
            openCall()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.supportVoiceConsentTitle)
            .setMessage(R.string.supportVoiceConsentMessage)
            .setNegativeButton(R.string.supportVoiceConsentCancel, null)
            .setPositiveButton(R.string.supportVoiceConsentAccept) { _, _ ->
                prefs.edit().putBoolean(AI_NOTICE_ACCEPTED, true).apply()
                openCall()
            }
            .show()
    }

    /**
     * The cast throws if the host activity is not a MainActivity; the tag lets the new fragment be
     * found by name later.
     */
    private fun navigate(fragment: Fragment, tag: String) {
        parentFragmentManager.beginTransaction()
            .replace((activity as MainActivity).idCenterContainer, fragment, tag)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        private const val AI_NOTICE_PREFERENCES = "support_voice_ai_notice"
        private const val AI_NOTICE_ACCEPTED = "accepted_v1"
    }

    private class Adapter(private val click: (SupportRequest) -> Unit) : RecyclerView.Adapter<Adapter.Holder>() {
        private var items: List<SupportRequest> = emptyList()
        /**
         * Replaces the whole list and rebinds every visible row.
         */
        fun setItems(value: List<SupportRequest>) { items = value; notifyDataSetChanged() }
        override fun getItemCount() = items.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(RowSupportRequestBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        override fun onBindViewHolder(holder: Holder, position: Int) = holder.bind(items[position], click)

        class Holder(private val rowBinding: RowSupportRequestBinding) : RecyclerView.ViewHolder(rowBinding.root) {
            fun bind(item: SupportRequest, click: (SupportRequest) -> Unit) {
                val context = rowBinding.root.context
                rowBinding.tvCategory.text = categoryLabel(context, item.category)
                rowBinding.tvDate.text = formatSupportDate(item.createdAt)
                rowBinding.tvStatus.text = statusLabel(context, item.status)
                // A null or blank response falls back to the waiting-for-response text.
                rowBinding.tvDescription.text = item.supportResponse?.takeIf { it.isNotBlank() }
                    ?: context.getString(R.string.supportWaitingResponse)
                rowBinding.tvPriority.text = priorityLabel(context, item.priority)
                // Only the exact string "urgent" gets the urgent badge; any other priority,
                // including null, gets the normal one.
                rowBinding.tvPriority.setBackgroundResource(
                    if (item.priority == "urgent") R.drawable.support_badge_urgent else R.drawable.support_badge_normal
                )
                // The listener captures the item bound now; when the holder is recycled, bind
                // replaces it with the new row's item.
                rowBinding.root.setOnClickListener { click(item) }
            }
        }
    }
}
