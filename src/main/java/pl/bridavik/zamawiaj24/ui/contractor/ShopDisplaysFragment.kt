/*
 * Shows the displays recorded for one shop and lets a visit add or update them. In preview mode
 * the shop comes from an argument, and the view is read-only. Otherwise the shop is the current
 * visit's contractor, and the list is editable when canEdit allows it. load first renders the
 * local snapshot, then refreshes through the service on IO and renders again. Additions go through
 * FAB, then pickItem, then pickType or the product picker, then newDisplay, then the edit dialog,
 * then save. save writes through service.observe and re-renders. binding and adapter exist only
 * between onCreateView and onDestroyView, so every render path checks them.
 */
package pl.bridavik.zamawiaj24.ui.contractor

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import pl.bridavik.zamawiaj24.App
import pl.bridavik.zamawiaj24.R
import pl.bridavik.zamawiaj24.databinding.FragmentShopDisplaysBinding
import pl.bridavik.zamawiaj24.services.supabase.DisplaySnapshot
import pl.bridavik.zamawiaj24.services.supabase.DisplayType
import pl.bridavik.zamawiaj24.services.supabase.ShopDisplay
import pl.bridavik.zamawiaj24.services.supabase.ShopDisplays
import pl.bridavik.zamawiaj24.ui.detail.SelectDetailActivity
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SupportFloatingActionButton
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit

class ShopDisplaysFragment : Fragment(), HasTitle, SupportFloatingActionButton {
    /**
     * Resolved from App.instance() on every access rather than stored.
     */
    private val app: App get() = App.instance()
    /**
     * Created on first use, so constructing the fragment does not build the service.
     */
    private val service by lazy { ShopDisplays(app) }
    /**
     * Keys of displays whose save is still running. save skips a key already present and removes
     * it in finally, so repeated taps on one row start only one write.
     */
    private val savingItems = mutableSetOf<String>()
    /**
     * Registered at construction, as the activity result API requires before the fragment starts.
     * The result is used only when it is OK, the list is editable and products are still allowed
     * on return; otherwise it is ignored.
     */
    private val products: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK && editable && service.productsAllowed()) {
                // Only the first selected detail is used.
                val detail = SelectDetailActivity.getResultData(result.data)
                    ?.getDetails(app.db())
                    ?.firstOrNull()
                // A missing or non-positive oid, for example 0, is treated as an unavailable
                // product and shows a toast.
                val productId = detail?.oid?.takeIf { it > 0 }
                if (detail != null && productId != null) {
                    newDisplay(detail.name, productId = productId)
                } else {
                    toast(R.string.shop_display_product_unavailable)
                }
            }
        }

    private var binding: FragmentShopDisplaysBinding? = null
    private var adapter: ShopDisplayAdapter? = null
    private var shopGuid: String? = null
    private var visitGuid: String? = null
    /**
     * Recomputed from canEdit on every load and checked again at click and save time.
     */
    private var editable = false
    /**
     * The current refresh coroutine, cancelled before a new one starts and when the view is
     * destroyed.
     */
    private var refresh: Job? = null

    override fun getTitle(): CharSequence = getString(R.string.shop_displays)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val created = FragmentShopDisplaysBinding.inflate(inflater, container, false)
        binding = created
        // The first flag is true in preview mode. The callbacks are, in order, a direct save,
        // opening the edit dialog, and marking the display gone.
        adapter = ShopDisplayAdapter(
            arguments?.containsKey(SHOP_GUID) == true,
            { item -> save(item) },
            { item -> edit(item) },
            // Records the display as no longer present in the shop.
            { item -> save(item.copy(quantity = 0)) }
        )
        created.displayList.layoutManager = LinearLayoutManager(requireContext())
        created.displayList.adapter = adapter
        // Visit steps are shown only outside preview mode, taken from the visit tab whose tabTag
        // equals TAG.
        if (arguments?.getString(SHOP_GUID) == null) {
            val tab = (activity as? WithVisit)?.visit?.defVisit?.defVisitTabs
                ?.firstOrNull { it.tabTag == TAG }
            created.tvSteps.text = tab?.steps
            created.tvSteps.isVisible = !tab?.steps.isNullOrBlank()
            created.tvSteps.setTextColor(tab?.stepsTextColor ?: Color.BLACK)
        }
        // Reserves 88dp below the list so the last row is not covered by the FAB. At density 2.0
        // this is 176 px.
        val floatingActionSpace = if (canEdit()) {
            (88 * resources.displayMetrics.density).toInt()
        } else {
            0
        }
        created.displayList.setPadding(0, 0, 0, floatingActionSpace)
        return created.root
    }

    /**
     * Returning false tells the host not to show the FAB for this fragment.
     */
    override fun setFloatingActionButton(fab: FloatingActionButton): Boolean {
        if (!canEdit()) return false
        fab.setImageResource(R.drawable.ic_action_add)
        fab.contentDescription = getString(R.string.shop_display_add)
        fab.setOnClickListener { if (editable) pickItem() }
        return true
    }

    /**
     * True only when the host implements WithVisit, app.isSupabase() holds, there is no preview
     * argument, the host is not read-only, and both the visit guid and the contractor guid are
     * non-blank.
     */
    private fun canEdit(): Boolean {
        val visitActivity = activity as? WithVisit ?: return false
        val visit = visitActivity.getVisit()
        return app.isSupabase() &&
            arguments?.getString(SHOP_GUID) == null &&
            !visitActivity.readonlyMode() &&
            !visit?.guid.isNullOrBlank() &&
            !visit?.contractor?.guid.isNullOrBlank()
    }

    override fun onStart() {
        super.onStart()
        // Hidden fragments wait for onHiddenChanged before loading.
        if (!isHidden) load()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? OnHiddenChangedFragmentObserver)?.onHiddenChangedFragment(this, hidden)
        // Reloads only when the fragment becomes visible while already started, so onStart and
        // this call do not both load for a hidden fragment.
        if (!hidden && isStarted) load()
    }

    override fun onDestroyView() {
        // Cancelled before the binding is cleared, so a late refresh finds binding null and render
        // returns early.
        refresh?.cancel()
        binding?.displayList?.adapter = null
        adapter = null
        binding = null
        super.onDestroyView()
    }

    private val isStarted: Boolean
        get() = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

    /**
     * Does nothing without a view or when app.isSupabase() is false. A blank or missing shop guid
     * also stops here, after visitGuid and editable have been updated.
     */
    private fun load() {
        if (!app.isSupabase() || binding == null) return
        val visitActivity = activity as? WithVisit
        val visit = visitActivity?.visit
        shopGuid = arguments?.getString(SHOP_GUID) ?: visit?.contractor?.guid
        visitGuid = visit?.guid
        editable = canEdit()
        val guid = shopGuid?.takeIf { it.isNotBlank() } ?: return
        refresh?.cancel()
        refresh = viewLifecycleOwner.lifecycleScope.launch {
            // Local data is shown first, so the list appears before the network refresh completes.
            showLocal(guid)
            try {
                withContext(Dispatchers.IO) { service.refresh(guid) }
                showLocal(guid)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.w(TAG, "Nie udało się odświeżyć ekspozycji", error)
            }
        }
    }

    private suspend fun showLocal(guid: String) {
        // The snapshot is scoped by the current visitGuid.
        val snapshot = withContext(Dispatchers.IO) { service.snapshot(guid, visitGuid) }
        render(snapshot)
    }

    private fun render(snapshot: DisplaySnapshot) {
        val current = binding ?: return
        // A snapshot that was never downloaded shows the unavailable message. A downloaded but
        // empty one shows the empty message. Otherwise no message is shown.
        val messageRes = when {
            !snapshot.downloaded -> R.string.shop_displays_unavailable
            snapshot.items.isEmpty() -> R.string.shop_displays_empty
            else -> null
        }
        if (messageRes != null) current.tvDisplayListMessage.setText(messageRes)
        current.tvDisplayListMessage.isVisible = messageRes != null
        adapter?.show(snapshot.items, editable)
    }

    private fun pickItem() {
        // Without product support, the chooser is skipped and the catalog types open directly.
        if (!service.productsAllowed()) {
            pickType()
            return
        }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.shop_display_add)
            .setItems(
                arrayOf(
                    getString(R.string.shop_display_catalog_item),
                    getString(R.string.shop_display_product)
                )
            ) { _, which ->
                if (which == 0) {
                    pickType()
                } else if (service.productsAllowed()) {
                    products.launch(SelectDetailActivity.pickSingle(requireContext()))
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun pickType() {
        viewLifecycleOwner.lifecycleScope.launch {
            val types = withContext(Dispatchers.IO) { service.activeTypes() }
            // With no active types there is nothing to choose, so a toast replaces the dialog.
            if (types.isEmpty()) {
                toast(R.string.shop_display_catalog_empty)
                return@launch
            }
            val names = types.map(DisplayType::name).toTypedArray()
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.shop_display_catalog_item)
                .setItems(names) { _, which ->
                    val type = types[which]
                    newDisplay(type.name, typeId = type.id)
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    private fun newDisplay(name: String, typeId: Long? = null, productId: Long? = null) {
        val guid = shopGuid ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            // A new entry gets a null first field, the service teamId, 0L, either typeId or
            // productId, a kind string chosen by which id is set, the name, and a starting
            // quantity of 1.
            val created = ShopDisplay(
                null,
                service.teamId,
                0L,
                typeId,
                productId,
                if (productId == null) "display_type" else "product",
                name,
                1
            )
            val snapshot = withContext(Dispatchers.IO) { service.snapshot(guid) }
            // If a display with the same key already exists in the snapshot, it is edited instead
            // of creating a duplicate.
            val existing = snapshot.items.firstOrNull { it.display.key == created.key }
            // Confirmation is required only for a product not yet present. missingLocally is true
            // when the shop's data was downloaded but lacks this key.
            edit(
                existing?.display ?: created,
                mustConfirmInsert = productId != null && existing == null,
                missingLocally = snapshot.downloaded && existing == null
            )
        }
    }

    private fun edit(
        display: ShopDisplay,
        mustConfirmInsert: Boolean = false,
        missingLocally: Boolean = false
    ) {
        val container = column()
        val quantity = input(container, R.string.shop_display_quantity_label, display.quantity.toString(), InputType.TYPE_CLASS_NUMBER)
        val location = input(container, R.string.shop_display_location, display.location)
        val note = input(container, R.string.shop_display_note, display.note)
        val title = display.name ?: getString(R.string.shop_display_unknown_name)
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(container)
            .setPositiveButton(R.string.shop_display_save, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        // The positive button's listener is replaced after show, so an invalid quantity keeps the
        // dialog open instead of dismissing it.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val value = quantity.text.toString().toIntOrNull()
                // Empty or non-numeric text and negative values, such as "-3", are rejected. Zero
                // is accepted.
                if (value == null || value < 0) {
                    quantity.error = getString(R.string.shop_display_invalid_quantity)
                    return@setOnClickListener
                }
                // Product support is checked again at confirm time, because it may have changed
                // while the dialog was open.
                if (mustConfirmInsert && !service.productsAllowed()) {
                    toast(R.string.shop_display_product_unavailable)
                    dialog.dismiss()
                    return@setOnClickListener
                }
                // Trimmed location and note become null when empty.
                save(
                    display.copy(
                        quantity = value,
                        location = location.text.toString().trim().ifEmpty { null },
                        note = note.text.toString().trim().ifEmpty { null }
                    ),
                    missingLocally
                )
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun save(display: ShopDisplay, missingLocally: Boolean = false) {
        val guid = shopGuid ?: return
        // Ignores the save when not editable or when the same key is already being saved.
        if (!editable || !savingItems.add(display.key)) return
        val currentVisitGuid = visitGuid
        // Taken once, on the calling thread. It is used both as the observation stamp and, only
        // when missingLocally, as the extra argument to observe.
        val observedAt = Clock.System.now().toString()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // NonCancellable lets the local write finish even if the view is destroyed
                // mid-save. Only the following re-render is then cancelled.
                withContext(Dispatchers.IO + NonCancellable) {
                    val stamped = display.copy(observedAt = observedAt)
                    service.observe(
                        guid,
                        stamped,
                        currentVisitGuid,
                        observedAt.takeIf { missingLocally }
                    )
                }
                showLocal(guid)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                Log.e(TAG, "Nie udało się zapisać obserwacji lokalnie", error)
                // The toast is shown only for a write failure. Cancellation is rethrown above.
                toast(R.string.shop_display_save_error)
            } finally {
                // Runs on success, failure and cancellation, so the key can be saved again.
                savingItems.remove(display.key)
            }
        }
    }

    private fun column(): LinearLayout = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        // 16dp of padding converted to pixels with the screen density.
        val padding = (16 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    private fun input(container: LinearLayout, label: Int, value: String?, type: Int = InputType.TYPE_CLASS_TEXT) =
        EditText(container.context).apply {
            // A generated id lets the label TextView point at this field through labelFor.
            id = View.generateViewId()
            setHint(label)
            inputType = type
            setText(value)
            val inputId = id
            // The label is added before the field, so each label sits directly above its input.
            container.addView(TextView(container.context).apply { setText(label); labelFor = inputId })
            container.addView(this)
        }

    private fun toast(@StringRes message: Int) =
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()

    companion object {
        // Also matched against tabTag to find this fragment's visit tab, and used as the log tag.
        const val TAG = "visit-displays"
        private const val SHOP_GUID = "shop-guid"

        // Creates a read-only fragment for the given shop: the argument disables editing, the FAB
        // and the visit steps.
        @JvmStatic
        fun preview(shopGuid: String) = ShopDisplaysFragment().apply {
            arguments = Bundle().apply { putString(SHOP_GUID, shopGuid) }
        }
    }
}
