/*
 * Displays one contractor, loaded by the guid in the launching DataIntent, with a navigation
 * drawer fragment that hosts the tabbed content and the messages list. A retained DataFragment
 * holds the date range shared through WithDateFromTo; the calendar dialog changes it, and the
 * drawer fragment and subtitle are updated from it. Toolbar actions start other screens for
 * calling, mail, editing, map, messages, related details and documents. Results from editing and
 * from a new message come back here and refresh the contractor or the message list. Fragments
 * reach the contractor through getShop and getMessages.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlenia.autils.AutoNoColumnsGridLayoutManager;
import com.zenlenia.autils.Builder;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorViewBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Message;
import pl.bridavik.zamawiaj24.helpers.CallHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.contractor.contractordetail.ContractorDetailActivity;
import pl.bridavik.zamawiaj24.ui.documentextended.DocumentExtendedListActivity;
import pl.bridavik.zamawiaj24.ui.fragment.FilterCalendarCtrl;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithDateFromTo;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.WithShop;
import pl.bridavik.zamawiaj24.ui.map.PickGeoLocationActivity;
import pl.bridavik.zamawiaj24.ui.message.MessageActivity;
import pl.bridavik.zamawiaj24.ui.visit.new_visit.MessageCreatedTimeComparator;
import pl.bridavik.zamawiaj24.utils.Common;

public class ContractorViewActivity extends BaseAppCompatActivity
implements ContractorViewNavDrawerFragment.NavigationDrawerFragmentListener, OnHiddenChangedFragmentObserver, WithShop, MessagesFragment.MessageFragmentCallback, WithDateFromTo {

    private static final String QD_FILTER_CALENDAR = "qd-calendar";
    private static final String ARG_DATA_INTENT = "data-intent";

    private ContractorViewNavDrawerFragment mContractorViewNavDrawerFragment;

    /**
     * Set from onHiddenChangedFragment: true only while the shown fragment can handle search
     * queries.
     */
    private final ObservableBoolean visibilityMenu = new ObservableBoolean(true);

    private ActivityContractorViewBinding binding;

    /**
     * Loaded once in onCreate and reloaded after the edit screen returns; most handlers use it
     * without a null check.
     */
    private Contractor contractor;

    private DataFragment dataFragment;

    private boolean readOnly = true;

    private AutoNoColumnsGridLayoutManager autoNoColumnsGridLayoutManager;

    /**
     * Holds state only, not UI, and is retained across configuration changes so a chosen date
     * range survives recreation. The end date is exclusive: it is the start of the day after the
     * range.
     */
    public static class DataFragment extends Fragment {
        private Date startDate, endDate;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);

            Calendar calendarS = Calendar.getInstance();
            Common.setStartOfDay(calendarS);

            // The end is midnight of tomorrow, so today is fully included.
            calendarS.add(Calendar.DAY_OF_MONTH, 1);
            endDate = calendarS.getTime();

            calendarS.add(Calendar.DAY_OF_MONTH, -1);
            // Undoes the extra day and then steps back six months, so the default range starts at
            // midnight six months before today.
            calendarS.add(Calendar.MONTH, -6);
            startDate = calendarS.getTime();
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty view, since the fragment exists only to keep the dates.
            return new View(getContext());
        }

        public Date getStartDate() {
            return startDate;
        }

        public Date getEndDate() {
            return endDate;
        }
    }

    /**
     * Serializable extra for newInstance; only the guid is needed to load the contractor, and tab
     * defaults to HOME.
     */
    public static class DataIntent implements Serializable {

        String guid;

        public enum TabType {
            HOME,
            HISTORY
        }

        TabType tab = TabType.HOME;

        public static DataIntent edit(Contractor contractor) {
            return new DataIntent(contractor.getGuid());
        }

        public DataIntent(String guid) {
            this.guid = guid;
        }

        public DataIntent(String guid, TabType tab) {
            this.guid = guid;
            this.tab = tab;
        }
    }

    /**
     * Request code 22 is handled by onAddMessageResult through the listener, and 24 by
     * onActivityResult. Menu handlers are registered before onCreate runs.
     */
    public ContractorViewActivity() {
        onCreateAutoInited(true, true);

        setMenuId(R.menu.menu_contractor_view);

        addOnOptionsItemSelectedListener(R.id.actionCall, this::onCallClicked);
        addOnOptionsItemSelectedListener(R.id.actionEmail, this::onSendEmailClicked);
        addOnOptionsItemSelectedListener(R.id.action_edit, this::onEditClicked);
        addOnOptionsItemSelectedListener(R.id.actionMap, this::onMapClicked);
        addOnOptionsItemSelectedListener(R.id.action_newmessage, this::onNewMessageClicked);
        addOnOptionsItemSelectedListener(R.id.action_relatedDetails, this::onShowRelatedDetails);
        addOnOptionsItemSelectedListener(R.id.action_documentsFromServer, this::onDownloadDocuments);
        addOnOptionsItemSelectedListener(R.id.action_filterCalendar, this::onCalendarClicked);

        addOnActivityResultListener(22, this::onAddMessageResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contractor_view);

        // Declared in the layout, so it is looked up rather than created; because it is retained,
        // it keeps earlier dates after recreation.
        dataFragment = (DataFragment) getSupportFragmentManager().findFragmentById(R.id.dataFragment);


        mContractorViewNavDrawerFragment =
                (ContractorViewNavDrawerFragment)
                        getSupportFragmentManager().findFragmentById(R.id.contractorViewActivity_navFragment);

        DataIntent dataIntent = null;

        // A wrong extra type is swallowed and handled like a missing extra, which closes the
        // screen.
        try {
            dataIntent = (DataIntent) getIntent().getSerializableExtra(ARG_DATA_INTENT);
        } catch (ClassCastException ignore) {}

        if(dataIntent == null) {
            finish();
            return;
        }

        // Looks up the single contractor whose guid matches. A SQLException is shown as an error
        // and leaves contractor null, which the check below reports with a toast.
        try {
            contractor = app.db().queryBuilder(Contractor.class)
                    .where(ContractorDao.Properties.Guid.eq(dataIntent.guid))
                    .limit(1)
                    .uniqueOrThrow();

            Log.i(TAG, "contractor: " + contractor.getName());
        }catch (SQLException e){
            Common.showError(getSupportFragmentManager(), this, e);
            this.contractor = null;
        }

        if(contractor == null) {
            Toast.makeText(this, getString(R.string.noFoundContractor_no, dataIntent.guid), Toast.LENGTH_LONG).show();
            finish();
        }

        initToolbar(binding.toolbar);

        mContractorViewNavDrawerFragment.setUp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Titles are rebuilt on every resume from the contractor's current state.
        setTitles();
    }


    private boolean onCalendarClicked(MenuItem mItem) {
        try {
            // The stored end is exclusive, so one millisecond is subtracted to hand the dialog the
            // last moment of the last included day.
            FilterCalendarCtrl.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_CALENDAR),
                    dataFragment.getStartDate().getTime(),
                    dataFragment.getEndDate().getTime() - 1)
                    .show(getSupportFragmentManager());

        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported as not handled instead
            // of crashing.
            return false;
        }

        return true;
    }

    /**
     * Bound to the positive button of the dialog shown with the QD_FILTER_CALENDAR tag.
     */
    @PositiveButtonQD(QD_FILTER_CALENDAR)

    public void onDateSelected(FilterCalendarCtrl filterCalendarCtrl){
        try {
            Date dateFrom = filterCalendarCtrl.getDateFrom();
            Date dateTo = filterCalendarCtrl.getDateTo();

            // Reversed selections are accepted: picking day 20 as the start and day 5 as the end
            // is swapped to day 5 through day 20.
            if(dateFrom.compareTo(dateTo) == 1) {
                Date swap = dateFrom;
                dateFrom = dateTo;
                dateTo = swap;
            }


            // Normalizes the range to start at midnight of the first day and end at midnight after
            // the last day. Continuing the example, the range runs from day 5 at 00:00 up to, but
            // not including, day 21 at 00:00.
            Calendar calendarS = Calendar.getInstance();
            calendarS.setTime(dateFrom);
            Common.setStartOfDay(calendarS);
            dataFragment.startDate = calendarS.getTime();

            calendarS.setTime(dateTo);
            Common.setStartOfDay(calendarS);
            calendarS.add(Calendar.DAY_OF_YEAR, 1);
            dataFragment.endDate = calendarS.getTime();

            // The drawer fragment and the subtitle are both updated from the stored range, so they
            // agree.
            mContractorViewNavDrawerFragment.updateDates(dataFragment.getStartDate(), dataFragment.getEndDate());
            setSubtitle();

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private boolean onMapClicked(MenuItem menuItem) {
        // Without the map license preference this action does nothing.
        if(Preferences.instance().hasGoogleMapLicense()) {
            startActivityForResult(PickGeoLocationActivity.Companion.newInstance(this,
                    new PickGeoLocationActivity.DataIntent(contractor.getGuid(), contractor.getLatitude(), contractor.getLongitude())),
                    29);
        }

        return false;
    }

    private boolean onCallClicked(MenuItem menuItem) {
        new CallHelper(this).callContractor(contractor);

        return false;
    }

    private boolean onSendEmailClicked(MenuItem selectedMItem) {
        new CallHelper(this).mailContractor(contractor);
        return false;
    }

    private boolean onEditClicked(MenuItem selectedMItem) {
        startActivityForResult(ContractorActivity.newInstance(this, ContractorActivity.DataIntent.edit(contractor)),
                24);
        return false;
    }

    private boolean onNewMessageClicked(MenuItem selectedMItem) {
        onAddMessageClicked(mContractorViewNavDrawerFragment.getMessageFragment());
        return false;
    }

    private boolean onShowRelatedDetails(MenuItem menuItem) {
        // The preference flag grants editing, so the read-only argument is its negation.
        startActivity(ContractorDetailActivity.newInstance(this,
                !Preferences.SalesmanSettingFlag.RelatedDetailsAllowEdit.has(prefs),
                contractor.getGuid()));

        return false;
    }

    private boolean onDownloadDocuments(MenuItem menuItem) {
        startActivity(DocumentExtendedListActivity.newInstance(this,
                new DocumentExtendedListActivity.Data(contractor.getGuid(), null)));

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request 24 comes from onEditClicked; reloading the entity picks up changes saved on
            // the edit screen before the titles are rebuilt.
            case 24:
                contractor.refresh();
                setTitles();
                break;
        }

    }

    private void setTitles() {
        String title;
        String shopName = getString(R.string.history);

        // The identifier replaces the name only when the preference is on and the identifier is
        // not empty. For example, with identifier "K01" the title is the history label followed by
        // ": K01".
        if(app.prefs().showContractorIdentifierInsteadName() && !Common.isNullOrEmpty(contractor.getIdentifier())) {
            title = shopName + ": " + contractor.getIdentifier();
        } else
            title = shopName + ": " + contractor.getName();

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            if(app.prefs().showContractorIdentifierInsteadName()) {
                actionBar.setTitle(title);
            }
            actionBar.setTitle(title);
            setSubtitle();

        }

    }

    private void setSubtitle() {
        ActionBar actionBar = getSupportActionBar();
        // The exclusive end minus one millisecond makes the shown range end on the last included
        // day.
        if(actionBar != null)
            actionBar.setSubtitle(Common.betweenTwoDaysStr(dataFragment.getStartDate().getTime(), dataFragment.getEndDate().getTime()-1));
    }

    public static Intent newInstance(Context context, DataIntent dataIntent) {
        Intent intent = new Intent(context, ContractorViewActivity.class);
        intent.putExtra(ARG_DATA_INTENT, dataIntent);

        return intent;
    }

    @Override
    public int getIdCenterContainer() {
        // Id of the central content container, reported to fragments through one of the
        // implemented interfaces.
        return binding.contractorViewActivityCenterContent.getId();
    }

    @Override
    public void onHiddenChangedFragment(Fragment fragment, boolean hidden) {
        if(fragment == null)
            return;

        // Only a fragment that becomes visible changes the tab strip; hiding one leaves it as it
        // is.
        if(!hidden) {
            try {
                ViewPager viewPager = null;
                if(fragment instanceof SmartTabLayoutSupport) {
                    viewPager =  ((SmartTabLayoutSupport) fragment).getViewPager();
                }
                // A fragment without a ViewPager unbinds the tab strip with null and hides it.
                binding.smartTabLayout.setViewPager(viewPager);
                binding.smartTabLayout.setVisibility(viewPager == null ? View.GONE : View.VISIBLE);

                visibilityMenu.set(fragment instanceof SearchView.OnQueryTextListener);
            } catch (NullPointerException e) {
                // Zabezpieczenie dla galaxy J3
                Log.e(TAG, "Zabezpieczenie dla galaxy J3", e);
            }
        }
    }

    @Override
    public Contractor getShop() {
        return contractor;
    }

    @Override
    public List<Message> getMessages(MessagesFragment fragment) {
        // Null-safe chain: a missing contractor or message list yields a new empty list. Otherwise
        // the contractor's own list is sorted in place with MessageCreatedTimeComparator and
        // returned, so the fragment and onAddMessageResult share the same list.
        return NS.of(contractor)
                .nt(Contractor::getMessages)
                .n(messages -> {
                    Collections.sort(messages, new MessageCreatedTimeComparator<>());
                    return messages;
                })
                .val(new ArrayList<>());
    }

    @Override
    public void onAddMessageClicked(MessagesFragment fragment) {
        // The new message is tied to this contractor, with no visit and no option to pick another
        // contractor; the result returns under request code 22.
        startActivityForResult(MessageActivity.newInstance(this,
                Builder.of(new MessageActivity.DataIntent()).set(dataIntent -> {
                        dataIntent.newMessage = true;
                        dataIntent.contractorGuid = contractor.getGuid();
                        dataIntent.enableChangeContractor = false;
                        dataIntent.visitId = null;
                    }).build()),
                22);
    }

    private void onAddMessageResult(int resultCode, Intent data) {
        if(resultCode != Activity.RESULT_OK)
            return;

        try {
            // A canceled screen was already ignored above; missing result data or a missing
            // message raises an exception that becomes an error dialog.
            MessageActivity.DataIntent dataIntent = MessageActivity.getDataResult(data);

            if(dataIntent == null) throw new Exception("DataIntent is null");

            Message message = db.getMessageDao().load(dataIntent.messageGuid);

            if(message == null) throw new Exception("Message is null");

            // The message goes into the same list that getMessages returned, so notifying position
            // 0 is enough for the adapter to show it.
            contractor.getMessages().add(0, message);

            NS.of(mContractorViewNavDrawerFragment.getMessageFragment())
                    .action(fragment -> fragment.getAdapter().notifyItemInserted(0));

        } catch (Exception e) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.error)
                    .setMessage(e.getMessage())
                    .setPositiveButton(R.string.ok, null)
                    .show();

            // In debug builds the error is rethrown after the dialog is shown.
            if(app.isDebug()) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public java.util.Date getDateFrom() {
        // Start of the range held by the retained fragment; getDateTo returns the exclusive end.
        return getDataFragment().getStartDate();
    }

    @Override
    public java.util.Date getDateTo() {
        return getDataFragment().getEndDate();
    }

    public DataFragment getDataFragment() {
        return dataFragment;
    }
}
