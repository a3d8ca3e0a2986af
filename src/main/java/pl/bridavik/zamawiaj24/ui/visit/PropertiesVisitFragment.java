/*
 * Shows and edits the properties of the visit that the host activity holds: contractor details and
 * status, notes, document totals, send time, the next-visit day limit and the contractor's
 * geolocation. onAttach casts the host activity to both WithVisit and WithShop, so it must run
 * before onCreateView reads the visit and shop. onCreateView fills the views first, and
 * onHiddenChanged refills them each time the tab is shown again. A new location can come from the
 * map picker result, from the app's current location, or from an AutoSetLocationTask run in a wait
 * dialog whose completion arrives in completedUIThread.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.QuickTextWatcher;
import com.zenlenia.autils.spinner.AliasSpinController;
import com.zenlenia.autils.spinner.SpinAliasObject;
import com.zenlenia.autils.spinner.SpinnerController;
import com.zenlenia.quickdialog.QuickDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentPropertiesVisitBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatus;
import pl.bridavik.zamawiaj24.greendao.model.ContractorStatusDao;
import pl.bridavik.zamawiaj24.greendao.model.DefVisit;
import pl.bridavik.zamawiaj24.greendao.model.DefVisitTab;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.tasks.AutoSetLocationTask;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorViewActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.IsATab;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithVisit;
import pl.bridavik.zamawiaj24.ui.main.MainActivity;
import pl.bridavik.zamawiaj24.ui.map.PickGeoLocationActivity;
import pl.bridavik.zamawiaj24.uiThread.DialogUIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThread;
import pl.bridavik.zamawiaj24.uiThread.UIThreadListener;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.model.MyLocation;

public class PropertiesVisitFragment extends BaseFragment implements HasTitle, UIThreadListener, IsATab {

    /**
     * Matched against each DefVisitTab's tab tag to find this tab's definition, which supplies the
     * title and the steps text.
     */
    private static final String FRAGMENT_TAB_TAG = "visit-properties";
    /**
     * Read from this visit's definition.
     */
    private String FRAGMENT_TAB_TITLE;

    private FragmentPropertiesVisitBinding binding;
    /**
     * Set in onAttach to the host activity, which is the same object as mShop, so both are null
     * before attach.
     */
    private WithVisit mVisit;
    /**
     * Used for the gross and net totals shown when the tab becomes visible.
     */
    private DecimalFormat dfPrice = Common.getDecimalFormat(2);
    private WithShop mShop;
    /**
     * Built in onCreateView. onHiddenChanged also uses it to re-select the shop's current status.
     */
    private SpinnerController<ContractorStatus> contractorStatusCtrl;


    public PropertiesVisitFragment() {
        // The flag is inherited from BaseFragment, and this fragment's data refresh lives in
        // onHiddenChanged.
        supportHiddenChanged = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here because the fragment manager adds the returned view
        // itself.
        binding = FragmentPropertiesVisitBinding.inflate(inflater, container, false);

        Visit visit = mVisit.getVisit();
        // Without a visit the binding gets no visit, and the tab title and steps keep their
        // defaults.
        if (visit != null) {
            binding.setVisit(mVisit.getVisit());
            initFragmentStepsAndTitle(visit.getDefVisit());
        }

        // The list starts with a "no selection" placeholder entry, followed by every status read
        // from the database ordered by name, passed to addAllSorted with an oid comparator.
        contractorStatusCtrl = new AliasSpinController.Builder<ContractorStatus>(item -> new SpinAliasObject.Getter<>(item, v -> v.getName()))
                .add(new SpinAliasObject.StringGetter(getString(R.string.spinnerNoSelectedDefault)))
                .addAllSorted(db.getContractorStatusDao().queryBuilder()
                                .orderAsc(ContractorStatusDao.Properties.Name)
                                .list(),
                        (item1, item2) -> item1.getOid().compareTo(item2.getOid()))
                .create(getContext(), binding.contractorSpinStatus.getSpinner());
        binding.contractorSpinStatus.setEnabled(true);
        binding.contractorSpinStatus.getSpinner().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Writes only when there is a shop, a status is selected and it is not the same
                // object as the shop's current status, so re-selecting the shop's own status saves
                // nothing.
                if (mShop.getShop() == null || contractorStatusCtrl.getItemSelected() == null || contractorStatusCtrl.getItemSelected() == mShop.getShop().getStatus())
                    return;
                mShop.getShop().setStatus(contractorStatusCtrl.getItemSelected());
                // The shop is saved at once, separately from the visit save done by the finish
                // button.
                db.insertOrReplace(mShop.getShop());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Preselects the shop's stored status, and the listener above skips it because it is the
        // same object.
        if (mShop.getShop() != null)
            contractorStatusCtrl.setSelection(mShop.getShop().getStatus());

        binding.btFinish.setOnClickListener(this::onFinishClicked);
        binding.btEditGeolocation.setOnClickListener(this::onEditGeolocationClicked);
        binding.btSetCurrentGeolocation.setOnClickListener(this::onSetCurrentGeolocationClicked);

        binding.btHistory.setOnClickListener(this::onShowHistoryClicked);
        // Defaults to 0 when there is no visit, no contractor or no stored limit; a stored limit
        // of 7 shows the label text followed by " 7".
        int limit = 0;
        if (binding.getVisit() != null && binding.getVisit().getContractor() != null) {
            if (binding.getVisit().getContractor().getNextVisitDayLimit() != null)
                limit = binding.getVisit().getContractor().getNextVisitDayLimit();
        }

        binding.tvNextVisitDayLimit.setText(getString(R.string.nextVisitDayLimit) + " " + limit);

        binding.edNotes.addTextChangedListener(QuickTextWatcher.onTextChanged((s1, start, before, count) -> {
            // Only typing in the focused field is copied to the visit. Text set from code while
            // unfocused is ignored. An emptied field clears the note on the visit.
            if (binding.edNotes.hasFocus()) {
                mVisit.getVisit().setNotes(s1.toString());
            }
        }));

        if (binding.getVisit() != null) {

            // The watcher sees this programmatic fill as well, but copies it to the visit only if
            // the field has focus.
            binding.edNotes.setText( binding.getVisit().getNotes());
        }


        // Left empty when the visit has no sent time.
        String sendTime = "";
        if (mVisit.getVisit() != null && mVisit.getVisit().getSentTime() != null)
            sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(mVisit.getVisit().getSentTime());

        binding.tvSendTime.setText(sendTime);

        return binding.getRoot();
    }

    /**
     * Refills the contractor text fields from the shop after returning from the contractor view.
     * Callers must have checked that the shop is not null.
     */
    private void refreshContractorData() {
        binding.tvVisitContractorName.setText(mShop.getShop().getName());
        binding.tvVisitContractorAddress.setText(mShop.getShop().getStreetAndNumber());
        binding.tvVisitContractorZipAndCity.setText(mShop.getShop().getZipAndCity());
        binding.tvVisitContractorTax.setText(mShop.getShop().getTax());
        binding.tvVisitContractorExternalId.setText(mShop.getShop().getExternalId());
    }


    private void onFinishClicked(View view) {
        // Saving is delegated to the host activity.
        mVisit.saveVisit();
    }

    private void onShowHistoryClicked(View view) {
        // This request code must equal REQ_VIEW in onActivityResult so that returning from the
        // view refreshes the contractor data.
        final int REQ_VIEW = 24;
        startActivityForResult(ContractorViewActivity.newInstance(getContext(), ContractorViewActivity.DataIntent.edit(mShop.getShop())), REQ_VIEW);
    }

    /**
     * Rebinds the visit so the data-bound contractor fields show current values, then hides and
     * re-shows the contractor block.
     */
    private void refreshContractorInformation(Visit visit) {

        if (visit == null)
            return;

        binding.setVisit(visit);
        binding.llContractor.setVisibility(View.GONE);
        binding.llContractor.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // The refresh runs only when the tab becomes visible, and it stops early if there is no
        // visit.
        if (!hidden) {
            Visit visit = mVisit.getVisit();
            if (visit == null)
                return;

            refreshContractorInformation(visit);

            if (mShop.getShop() != null)
                contractorStatusCtrl.setSelection(mShop.getShop().getStatus());

            // Sums over all of the visit's documents; gross values 10.00 and 5.50 give 15.5, and a
            // visit with no documents shows 0.
            double priceGross = 0;
            double priceNet = 0;
            for (Document d : visit.getDocuments()) {
                priceGross += d.getPriceGross();
                priceNet += d.getPriceNet();
            }

            binding.tvGrossValue.setText(dfPrice.format(priceGross));
            binding.tvNetValue.setText(dfPrice.format(priceNet));


            // Recomputed the same way as in onCreateView, because the contractor may have changed
            // while the tab was hidden.
            int limit = 0;
            if (binding.getVisit() != null && binding.getVisit().getContractor() != null) {
                if (binding.getVisit().getContractor().getNextVisitDayLimit() != null)
                    limit = binding.getVisit().getContractor().getNextVisitDayLimit();
            }

            binding.tvNextVisitDayLimit.setText(getString(R.string.nextVisitDayLimit) + " " + limit);

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement both interfaces, otherwise these casts throw
        // ClassCastException during attach.
        this.mVisit = (WithVisit) context;
        this.mShop = (WithShop) context;
    }

    @Override
    public CharSequence getTitle() {
        // The title from the visit definition wins, and the resource string is used only when none
        // was found.
        return FRAGMENT_TAB_TITLE == null ? getText(R.string.propertiesVisitTitle) : FRAGMENT_TAB_TITLE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These codes must stay equal to the ones used in onShowHistoryClicked and
        // onEditGeolocationClicked.
        final int REQ_VIEW = 24;
        final int INTENT_PICK_GEOLOCATION = 29;

        switch (requestCode) {
            case REQ_VIEW:
                if (mShop.getShop() != null) {
                    // Reloads the shop from the database so that edits made in the contractor view
                    // are shown.
                    mShop.getShop().refresh();
                    refreshContractorData();
                }
                break;
            case INTENT_PICK_GEOLOCATION:
                // A cancelled pick leaves the stored coordinates unchanged.
                if (resultCode == Activity.RESULT_OK)
                    onPickedGeoLocation(data);
                break;
        }
    }

    /**
     * Copies the picked coordinates onto the visit's contractor object and updates the location
     * label. This method makes no database write itself.
     */
    private void onPickedGeoLocation(Intent data) {
        PickGeoLocationActivity.DataIntent dataIntent = PickGeoLocationActivity.Companion.getDataIntent(data);
        if (dataIntent == null)
            return;

        Visit visit = mVisit.getVisit();
        if (visit == null)
            return;

        Contractor contractor = visit.getContractor();
        if (contractor == null)
            return;

        contractor.setLatitude(dataIntent.getLat());
        contractor.setLongitude(dataIntent.getLon());

        uiUpdateLocation();

    }

    private void onEditGeolocationClicked(View view) {
        final int INTENT_PICK_GEOLOCATION = 29;

        // Without a map license the button does nothing.
        if (!prefs.hasGoogleMapLicense()) {
            return;
        }

        if (getContext() == null)
            return;

        Visit visit = mVisit.getVisit();
        if (visit == null)
            return;

        Contractor contractor = visit.getContractor();
        if (contractor == null)
            return;

        // The contractor's guid and current coordinates are passed so the picker can open at the
        // existing position.
        startActivityForResult(PickGeoLocationActivity.Companion.newInstance(getContext(), new PickGeoLocationActivity.DataIntent(contractor.getGuid(), contractor.getLatitude(), contractor.getLongitude())), INTENT_PICK_GEOLOCATION);
    }

    /**
     * Holds the dialog choice between listener callbacks. It is static and reset to 0 each time
     * the dialog opens.
     */
    static int selectedIndex = 0;
    private void onSetCurrentGeolocationClicked(View view) {


        // Index 0 means the current position and index 1 means address lookup. This order must
        // match the check in the update button.
        final String items[] = new String[] {
                "Bieżąca pozycja",
                "Na podstawie adresu"
        };

        List<String> itemsList = Arrays.asList(items);

        AlertDialog.Builder builder;

        final CharSequence[] items1 = {"Red", "Blue", "Yellow"};


        // Set the initial selection
        selectedIndex = 0;

        // The button labelled cancel has no listener and only dismisses the dialog. The button
        // labelled update runs the chosen method.
        builder = new AlertDialog.Builder(getContext())
                .setTitle(R.string.updatePosition)
                .setSingleChoiceItems(items, selectedIndex, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        selectedIndex = item;
                    }
                })

                .setPositiveButton(android.R.string.cancel, null)
                .setNegativeButton(R.string.update, (dialog, which) -> {
                    // Any index other than 1, including the default 0, uses the app's current
                    // location.
                    if (selectedIndex == 1) {
                        updatePositionFromAddress();
                    } else {
                        updatePositionFromGps();
                    }
                });

        builder.show();

    }

    /**
     * Writes the contractor's location text to the label, and leaves it unchanged when there is no
     * visit or no contractor.
     */
    private void uiUpdateLocation() {

        Visit visit = mVisit.getVisit();
        if (visit == null)
            return;

        Contractor contractor = visit.getContractor();
        if (contractor == null)
            return;

        String txt = contractor == null ? "" : contractor.getLocationText();
        binding.tvGeoLocation.setText(txt);
    }

    /**
     * Runs AutoSetLocationTask for a one-element list inside a wait dialog, and completion is
     * handled in completedUIThread.
     */
    private void updatePositionFromAddress() {
        Visit visit = mVisit.getVisit();
        if (visit == null)
            return;

        Contractor contractor = visit.getContractor();
        if (contractor == null)
            return;

        try {
            ArrayList<Contractor> list = new ArrayList<>();
            list.add(contractor);
            DialogUIThread.newInstance(new AutoSetLocationTask(app, list, 0), getTag())
                    .show(getFragmentManager(), "wait-auto-addresses");
        } catch (Exception e) {
            // Any failure while creating or showing the dialog is reported as a toast with the
            // exception message.
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void completedUIThread(UIThread uiThread) {
        Log.i(TAG, "completedUITheread");

        if (uiThread instanceof AutoSetLocationTask) {
            completedDownloadedLocation((AutoSetLocationTask) uiThread);
        }

         // The location label is refreshed after every completed task, not only after address
         // lookups.
         uiUpdateLocation();

    }

    private void completedDownloadedLocation(AutoSetLocationTask task) {

        // Asks the main activity to update its count of documents waiting to be sent.
        NS.of(getActivity()).cast(MainActivity.class)
                .action(MainActivity::updateNumberOfDocumentsToDoSend);

        String errorMsg = "";

        // With error "timeout" and one contractor not found, the message is "timeout", a blank
        // line, then a line break and the not-searched text. Any non-empty message goes to a
        // dialog, otherwise a success toast is shown.
        if (task.getNoNotDownloaded() > 0) {
            errorMsg += "\r\n" + getString(R.string.noLocationNotSearched, task.getNoNotDownloaded());
        }

        if (task.getError() != null) {
            String txt = task.getError().getMessage();
            errorMsg =  txt + "\n\n" + errorMsg;
        }

        if (!Common.isNullOrEmpty(errorMsg)) {
            try {
                // commitNowAllowingStateLoss lets the dialog be added even after the state was
                // saved, and any failure is only logged.
                getChildFragmentManager().beginTransaction()
                        .add(new QuickDialog.Builder(getActivity(), "info")
                                .positiveButton(R.string.ok)
                                .message(errorMsg)
                                .build(), "info")
                        .commitNowAllowingStateLoss();

            } catch (Exception ex) {
                Log.e(TAG, null, ex);
            }

        } else {

            Toast.makeText(getContext(), R.string.positionHasBeenUpdated, Toast.LENGTH_LONG).show();
        }
    }

    private void updatePositionFromGps() {
        Visit visit = mVisit.getVisit();
        if (visit == null)
            return;

        Contractor contractor = visit.getContractor();
        if (contractor == null) {
            return;
        }

        // Uses the location the app already holds. If none is set, the user is told and the
        // contractor is left unchanged.
        MyLocation myLocation = app.getMyLocation();
        if (!myLocation.isSetted()) {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.information)
                    .setMessage(getString(R.string.currentLocationNotSet))
                    .setPositiveButton(R.string.ok, null)
                    .setCancelable(false)
                    .show();

            return;
        }

        contractor.setLatitude(myLocation.getLatitude());
        contractor.setLongitude(myLocation.getLongitude());
        // Marks the contractor as updated and writes it to the database immediately.
        contractor.setUpdated(true);
        app.db().update(contractor);
        Toast.makeText(getContext(), R.string.positionHasBeenUpdated, Toast.LENGTH_LONG).show();

        uiUpdateLocation();
        Log.i(TAG, "lat: " + contractor.getLatitude() + ", " + contractor.getLongitude());

    }



    /**
     * Finds the definition tab whose tag matches this fragment, then sets the title and shows the
     * steps text. The steps view is hidden first so that it stays hidden on every early return.
     */
    @Override
    public void initFragmentStepsAndTitle(DefVisit defVisit) {
        binding.tvSteps.setVisibility(View.GONE);

        if (defVisit == null)
            return;

        DefVisitTab defVisitTab = Stream.of(defVisit.getDefVisitTabs())
                .filter(v -> v.getTabTag().equals(FRAGMENT_TAB_TAG))
                .findFirst().orElse(null);

        if (defVisitTab == null)
            return;

        FRAGMENT_TAB_TITLE = defVisitTab.getTitle();

        if (defVisitTab.getSteps() == null || defVisitTab.getSteps().isEmpty())
            return;

        binding.tvSteps.setVisibility(View.VISIBLE);
        binding.tvSteps.setText(defVisitTab.getSteps());

        // Black is used when the definition gives no steps color.
        int textColor = Color.BLACK;
        if (defVisitTab.getStepsTextColor() != null)
            textColor = defVisitTab.getStepsTextColor();

        binding.tvSteps.setTextColor(textColor);
    }

}
