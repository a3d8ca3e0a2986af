/*
 * Shows a synchronization dialog listing how many local records of each kind wait for upload, with
 * checkboxes for what to download. The caller picks a preset with one of the static helpers, which
 * writes a Data object into the dialog's argument Bundle. onCreate reads it back, and
 * onCreateBuilder applies it after inflating the layout. Once the user confirms, the has* getters
 * and getPickedDate report the choices. Those getters read the binding, so they only work after
 * onCreateBuilder has run.
 */
package pl.bridavik.zamawiaj24.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.ControllerQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.Calendar;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DialogSynchronizationBinding;
import pl.bridavik.zamawiaj24.helpers.SyncDefault;
import pl.bridavik.zamawiaj24.utils.Common;

public class SyncQDCtrl extends ControllerQD {

    /**
     * Bundle key shared by the static preset helpers, which write the Data, and onCreate, which
     * reads it back.
     */
    private static final String ARG_DATA = "data";

    private QuickDialog quickDialog;
    /**
     * Preset read from the arguments. When it is null, onCreateBuilder skips all preset handling
     * and every checkbox keeps its layout default.
     */
    private Data data;

    /**
     * Assigned only in onCreateBuilder. The has* getters, getPickedDate and ShowDownloads all
     * dereference it, so they must not run before the builder is created.
     */
    private DialogSynchronizationBinding binding;

    @Override
    public void onCreate(QuickDialog dialog, @Nullable Bundle savedInstanceState) {
        super.onCreate(dialog, savedInstanceState);
        quickDialog = dialog;
        // Picks up whatever Data object CheckedAllButtons, CheckedMorningSyncButtons or OnlyUpload
        // stored under ARG_DATA.
        data = NS.of(dialog.getArguments())
                .nt(o -> (Data) o.getSerializable(ARG_DATA))
                .val();
    }

    /**
     * Order matters here: the summary text and listeners are set up first, then the preset, and
     * the date picker visibility is decided last so it reflects the state the preset left behind.
     */
    @Override
    public AlertDialog.Builder onCreateBuilder(AlertDialog.Builder builder, @Nullable Bundle savedInstanceState) {
        // Ustawiania labelek z informacja o danych do synchronizacji.
        SyncDefault sync = new SyncDefault(App.instance().db());
        // Collects one line per category with pending records. A category with a zero count adds
        // nothing, so if every counter is zero the info text stays empty.
        final StringBuilder syncInfoCollections = new StringBuilder();
        long count;
        // Wizyty
        count = sync.getNoVisitsWaiting();
        if (count > 0) {
            // Each line is prefixed with CRLF rather than suffixed, so the text begins with a line
            // break. A count of 3 pending visits appends "\r\n" followed by syncInfoVisits
            // formatted with 3.
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoVisits, count));
        }
        // Dokumenty
        count = sync.getNoDocumentsWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoDocuments, count));
        }
        // Dodane nowe sklepy.
        count = sync.getNoShopWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoShops, count));
        }
        // Zaktualizowane dane sklepów.
        count = sync.getNoContractorUpdatedRelatedDetailsWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoShopsRelatedItems, count));
        }
        // Przesłanie odpowiedzi na ankietę
        count = sync.getNoPoolAnswer();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoPools, count));
        }
        // Przesłanie śladów GPS
        count = sync.getNoTraces();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoTraces, count));
        }
        // Przesłanie grantów
        count = sync.getNoConcessions();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoConcessions, count));
        }
        // Wiadomości
        count = sync.getNoMessagesWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoMessages, count));
        }
        // Logi
        count = sync.getNoEventLogsWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoEventLogs, count));
        }
        // Harmonogram
        count = sync.getEmpScheduleEventsWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoScheduleEvents, count));
        }
        // Notatki do dokumentów kontrahenta
        count = sync.getNoRemarksWaiting();
        if (count > 0) {
            syncInfoCollections.append("\r\n");
            syncInfoCollections.append(quickDialog.getString(R.string.syncInfoRemarks, count));
        }

        // utworzenie layoutu.
        binding = DialogSynchronizationBinding.inflate(LayoutInflater.from(builder.getContext()));
        binding.tvSyncInfo.setText(syncInfoCollections.toString());
        // Toggling the history box by hand shows or hides the date picker through
        // OnDownloadHistoryCheckedChanged.
        binding.cbHistory.setOnClickListener(this::OnDownloadHistoryCheckedChanged);

        builder.setView(binding.getRoot());

        // The caption starts hidden and becomes visible only when the preset carries a non-empty
        // message.
        binding.tvInfoCaption.setVisibility(View.GONE);
        if (data != null) {
            // Wszystkie ptaszki mają być zaznaczone.
            if (data.checkedAll) {
                // Checks only the CheckBox views that are direct children of contentButtons; any
                // other child view is skipped.
                for (int i = 0; i < binding.contentButtons.getChildCount(); i++) {
                    final View v = binding.contentButtons.getChildAt(i);
                    if (v instanceof CheckBox) {
                        ((CheckBox) v).setChecked(true);
                    }
                    // This runs on every pass of the loop, so the first-sync preset always ends
                    // with history unchecked, and the final check then hides the date picker.
                    binding.cbHistory.setChecked(false);
                }
            }
            // The morning preset forces these six categories on and disables them so the user
            // cannot deselect them. The remaining boxes keep their current state.
            if (data.checkedMorningSync) {
                binding.cbDistributors.setChecked(true);
                binding.cbShops.setChecked(true);
                binding.cbProducts.setChecked(true);
                binding.cbPromotions.setChecked(true);
                binding.cbSalesPlan.setChecked(true);
                binding.cbFeatures.setChecked(true);
                binding.cbDistributors.setEnabled(false);
                binding.cbShops.setEnabled(false);
                binding.cbProducts.setEnabled(false);
                binding.cbPromotions.setEnabled(false);
                binding.cbSalesPlan.setEnabled(false);
                binding.cbFeatures.setEnabled(false);
            }

            if (!data.showSyncInfo) {
                binding.tvSyncInfo.setVisibility(View.GONE);
            }

            // Upload-only mode hides and unchecks every download option, so the matching has*
            // getters return false.
            if (data.onlyUpload) {
                ShowDownloads(false);
            }
            if (!Common.isNullOrEmpty(data.infoMsg)) {
                binding.tvInfoCaption.setVisibility(View.VISIBLE);
                binding.tvInfoCaption.setText(data.infoMsg);
            }
        }

        // W zależności od zaznaczenia ptaszka history to kalendarz będzie ukryty lub wyświetlony.
        if (!binding.cbHistory.isChecked()) {
            // Runs after the presets, so a box checked or cleared by them decides here whether the
            // picker shows.
            binding.datePicker.setVisibility(View.GONE);
        }
        return super.onCreateBuilder(builder, savedInstanceState);
    }

    /**
     * Sets the visibility of the download section. The date picker is hidden either way. When
     * hiding, each box is also unchecked so a hidden option cannot be reported as selected.
     */
    private void ShowDownloads(boolean show) {
        final boolean hide = !show;
        binding.tvTitleDownload.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbShops.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbDistributors.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbProducts.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbPhotos.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbPromotions.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbTraces.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbSalesPlan.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbConcessions.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbFeatures.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.cbHistory.setVisibility(hide ? View.GONE : View.VISIBLE);
        binding.datePicker.setVisibility(View.GONE);
        if (hide) {
            binding.cbShops.setChecked(false);
            binding.cbDistributors.setChecked(false);
            binding.cbProducts.setChecked(false);
            binding.cbPhotos.setChecked(false);
            binding.cbPromotions.setChecked(false);
            binding.cbTraces.setChecked(false);
            binding.cbSalesPlan.setChecked(false);
            binding.cbConcessions.setChecked(false);
            binding.cbFeatures.setChecked(false);
            binding.cbHistory.setChecked(false);
        }

    }

    /**
     * Keeps the date picker visible exactly while the history box is checked. It is wired as a
     * click listener, so it runs after the box has changed state.
     */
    public void OnDownloadHistoryCheckedChanged(View view) {
        if (!binding.cbHistory.isChecked()) {
            binding.datePicker.setVisibility(View.GONE);
        } else {
            binding.datePicker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These getters return the live checkbox states at the moment they are called, not a snapshot.
     */
    public boolean hasPhotos() {
        return binding.cbPhotos.isChecked();
    }

    public boolean hasDistributors() {
        return binding.cbDistributors.isChecked();
    }

    public boolean hasShops() {
        return binding.cbShops.isChecked();
    }

    public boolean hasProducts() {
        return binding.cbProducts.isChecked();
    }

    public boolean hasHistory() {
        return binding.cbHistory.isChecked();
    }

    public boolean hasFeatures() {
        return binding.cbFeatures.isChecked();
    }

    /**
     * Each helper overwrites the same ARG_DATA key, so only the last preset written to a Bundle
     * takes effect.
     */
    public static void CheckedAllButtons(Bundle bundle) {
        bundle.putSerializable(ARG_DATA, Data.newInstanceFirstSync());
    }

    public static void CheckedMorningSyncButtons(Bundle bundle) {
        bundle.putSerializable(ARG_DATA, Data.newInstanceMorningSync());
    }

    public static void OnlyUpload(Bundle bundle, String infoMsg) {
        bundle.putSerializable(ARG_DATA, Data.newInstanceOnlyUpload(infoMsg));
    }

    public boolean hasPromotions() {
        return binding.cbPromotions.isChecked();
    }

    public boolean hasTraces() {
        return binding.cbTraces.isChecked();
    }

    public boolean hasSalesPlan() {
        return binding.cbSalesPlan.isChecked();
    }

    public boolean hasConcession() {
        return binding.cbConcessions.isChecked();
    }

    /**
     * Copies year, month and day from dpDocsVisitsDate into a fresh Calendar. Both use 0-based
     * months, so the month passes through unchanged. Hour, minute and second keep the current time
     * set by getInstance.
     */
    public Calendar getPickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(binding.dpDocsVisitsDate.getYear(), binding.dpDocsVisitsDate.getMonth(), binding.dpDocsVisitsDate.getDayOfMonth());
        return calendar;
    }

    /**
     * Serializable so it can travel inside the argument Bundle. The defaults mean no preset is
     * applied and the sync info is shown.
     */
    private static class Data implements Serializable {
        /**
         * Uncheck by default
         */
        boolean checkedAll = false;
        boolean checkedMorningSync = false;
        int titleDownloadVisibility;
        boolean onlyUpload = false;
        boolean showSyncInfo = true;
        String infoMsg = "";

        /**
         * First-sync preset: checks every checkbox in contentButtons, except history, which the
         * loop leaves unchecked.
         */
        static Data newInstanceFirstSync() {
            Data r = new Data();
            r.titleDownloadVisibility = View.GONE;
            r.checkedAll = true;
            return r;
        }

        static Data newInstanceMorningSync() {
            Data r = new Data();
            r.checkedMorningSync = true;
            return r;
        }

        /**
         * Upload-only preset. A null or empty infoMsg leaves the caption hidden.
         */
        static Data newInstanceOnlyUpload(String infoMsg) {
            Data r = new Data();
            r.onlyUpload = true;
            r.infoMsg = infoMsg;
            return r;
        }
    }
}
