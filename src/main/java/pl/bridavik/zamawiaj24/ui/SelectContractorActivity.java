package pl.bridavik.zamawiaj24.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivitySelectContractorBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsFragment;
import pl.bridavik.zamawiaj24.ui.main.contractors.ContractorsTabsFragment;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.interfaces.FilterContractorsSupport;
import pl.bridavik.zamawiaj24.widgets.controllers.FilterContractorsQDCtrl;

/**
 * Screen that hosts ContractorsTabsFragment (trace, all and near-me tabs) for picking shops. A tap
 * returns one contractor; in multiselect mode the checked ones are returned by Save. The result is
 * a Data object stored under ARG_DATA, which getResultData reads back. A contractor added here
 * through ContractorActivity is returned at once.
 */
public class SelectContractorActivity extends BaseAppCompatActivity implements ContractorsFragment.ContractorsFragmentListener,
        SearchView.OnQueryTextListener, SearchableActivity, FilterContractorsSupport {

    private static final String ARG_DATA = "data";
    private static final String QD_FILTER_CONTRACTORS = "contractors-filters";

    private ActivitySelectContractorBinding binding;
    private ContractorsTabsFragment contractorsFragment;
    private SmartTabLayout smartTabLayout;
    private SearchView mSearchView;

    private Data data;

    public static Intent newInstance(Context context) {
        return newInstance(context, false, null);
    }

    /**
     * tag comes back unchanged in the result, so the caller can tell what the pick was for.
     */
    public static Intent newInstance(Context context, boolean multiselect, String tag) {
        return newInstance(context, multiselect, tag, null);
    }

    /**
     * With a trace guid, the contractors of that trace get the first tab.
     */
    public static Intent newInstance(Context context, boolean multiselect, String tag, String fromTrace) {
        Data data = new Data(multiselect, tag);
        data.fromTrace = fromTrace;
        return build(context, data);
    }

    /**
     * contractorsGuid limits the list to those guids, or hides them when excludeGuidList is set.
     * showOccurrences marks contractors that are already on traces.
     */
    public static Intent newInstance(Context context, boolean multiselect, String tag, List<String> contractorsGuid,
                                     boolean excludeGuidList, boolean showOccurrences) {
        Data data = new Data(multiselect, tag);
        data.contractorsGuid = contractorsGuid == null ? new ArrayList<>() : new ArrayList<>(contractorsGuid);
        data.excludeGuidList = excludeGuidList;
        data.showOccurrences = showOccurrences;
        return build(context, data);
    }

    private static Intent build(Context context, Data data) {
        return new IntentBuilder(context, SelectContractorActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }

    /**
     * Returns null when the intent is null or its ARG_DATA extra is not a Data.
     */
    public static Data getResultData(Intent data) {
        if (data != null) {
            try {
                return (Data) data.getSerializableExtra(ARG_DATA);
            } catch (final ClassCastException e) {
                Log.e("SelectContractorActivity", null, e);
            }
        }
        return null;
    }

    public SelectContractorActivity() {
        onCreateAutoInited(true, true);
        setMenuId(R.menu.menu_select_details);
        addOnActivityResultListener(21, this::onAddContractorClosed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_contractor);
        data = NS.of(getIntent()).n(i -> i.getSerializableExtra(ARG_DATA)).castVal(Data.class);
        if (data == null)
            data = new Data(false, null);
        setTitle(R.string.chooseShop);

        // After recreation the fragment manager restores the fragment; it is looked up below.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(binding.contentFragment.getId(),
                            contractorsFragment = ContractorsTabsFragment.newInstance(
                                    new ContractorsFragment.Data(true, false, true, data.multiselect,
                                            data.contractorsGuid, data.excludeGuidList, data.showOccurrences,
                                            data.fromTrace, 0L, false)))
                    .commit();
        }
        if (contractorsFragment == null) {
            contractorsFragment = (ContractorsTabsFragment) getSupportFragmentManager().findFragmentById(binding.contentFragment.getId());
        }
    }

    /**
     * Called by ContractorsTabsFragment once its pager exists. The tab strip goes under the toolbar.
     */
    public void SetViewPager(ViewPager viewPager) {
        if (smartTabLayout == null) {
            smartTabLayout = new SmartTabLayout(binding.toolbar.getContext());
            ((ViewGroup) binding.toolbar.getParent()).addView(smartTabLayout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        smartTabLayout.setViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean val = super.onCreateOptionsMenu(menu);
        mSearchView = (SearchView) menu.findItem(R.id.actionSearch).getActionView();
        mSearchView.setOnQueryTextListener(this);
        // Save is needed only when several contractors can be checked.
        menu.findItem(R.id.actionSave)
                .setVisible(data.multiselect)
                .setOnMenuItemClickListener(item -> onSaveClicked());
        menu.findItem(R.id.actionFilters)
                .setOnMenuItemClickListener(item -> onContractorsFilterClicked());
        return val;
    }

    private boolean onSaveClicked() {
        setResultAndFinish(null, contractorsFragment.getSelectedContractors());
        return true;
    }

    @Override
    public void onContractorClicked(ContractorsFragment fragment, Contractor contractor) {
        setResultAndFinish(contractor, null);
    }

    @Override
    public boolean onAddContractorClicked(ContractorsFragment fragment, boolean isDistributor, boolean isShop) {
        startActivityForResult(ContractorActivity.newInstance(this, ContractorActivity.DataIntent.newContractor(isDistributor, isShop)), 21);
        return true;
    }

    /**
     * A contractor saved in ContractorActivity is the pick; the screen stays open if none came back.
     */
    private void onAddContractorClosed(int resultCode, Intent intent) {
        ContractorActivity.DataResult result = ContractorActivity.getResultData(intent);
        if (result == null || Common.isNullOrEmpty(result.oidContractor))
            return;
        Contractor contractor = db.getContractorDao().load(result.oidContractor);
        if (contractor != null)
            setResultAndFinish(contractor, data.multiselect ? Collections.singletonList(contractor.getGuid()) : null);
    }

    /**
     * Always answers RESULT_OK with the input Data under ARG_DATA, carrying the picked guid and, in
     * multiselect mode, the checked guids (each once, in tab order).
     */
    private void setResultAndFinish(Contractor contractor, Collection<String> contractors) {
        if (contractor != null)
            data.contractorGuid = contractor.getGuid();
        if (contractors != null)
            data.contractors = new LinkedHashSet<>(contractors).toArray(new String[0]);
        setResult(RESULT_OK, new IntentBuilder().putExtra(ARG_DATA, data).build());
        finish();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return contractorsFragment.onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return contractorsFragment.onQueryTextChange(newText);
    }

    @Override
    public String getCurrentSearchQueryText(Fragment fragment) {
        return mSearchView != null ? mSearchView.getQuery().toString() : "";
    }

    @Override
    public boolean onContractorsFilterClicked() {
        try {
            FilterContractorsQDCtrl.Companion.newInstanceQD(new QuickDialog.Builder(this, QD_FILTER_CONTRACTORS))
                    .show(getSupportFragmentManager());
            return true;
        } catch (Exception ex) {
            longToast(ex.getMessage());
            return false;
        }
    }

    @Override
    @PositiveButtonQD(QD_FILTER_CONTRACTORS)
    public void applyContractorsFilters(FilterContractorsQDCtrl filters) {
        contractorsFragment.onApplyFilters(filters.getContractorsFilterData());
    }

    /**
     * Serializable so it can travel as an intent extra. It carries the input options and tag, and
     * on return contractorGuid (a tap) or contractors (Save in multiselect mode).
     */
    public static class Data implements Serializable {
        public String tag;
        boolean multiselect;
        String fromTrace;
        ArrayList<String> contractorsGuid = new ArrayList<>();
        boolean excludeGuidList;
        boolean showOccurrences;
        String contractorGuid;
        String[] contractors;

        Data(boolean multiselect, String tag) {
            this.multiselect = multiselect;
            this.tag = tag;
        }

        public String getContractorGuid() {
            return contractorGuid;
        }

        /**
         * Null when no single contractor was picked or it is no longer in the database.
         */
        public Contractor getContractor(DaoSession db) {
            return contractorGuid == null ? null : db.getContractorDao().load(contractorGuid);
        }

        /**
         * True for a multiselect answer, even when nothing was checked.
         */
        public boolean hasContractors() {
            return contractors != null;
        }

        /**
         * The checked contractors in order, skipping guids with no row.
         */
        public List<Contractor> getContractors(DaoSession db) {
            List<Contractor> result = new ArrayList<>();
            if (contractors == null)
                return result;
            for (String guid : contractors) {
                Contractor contractor = db.getContractorDao().load(guid);
                if (contractor != null)
                    result.add(contractor);
            }
            return result;
        }
    }
}
