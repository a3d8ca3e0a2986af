/*
 * Activity that shows one contractor's details in a single ContractorDetailFragment, with a tab
 * strip bound to that fragment's ViewPager when it offers one. newInstance packs a read-only flag
 * and a contractor guid into a serializable Data. onCreate reads that Data back, loads the
 * contractor by guid and builds the controller used by the detail view holders. Search text from
 * the options menu is forwarded to the fragment. The activity finishes with RESULT_OK and a Data
 * carrying a contractor guid when a contractor is confirmed by dialog or returned for request code
 * 21, and getResultData reads that result.
 */
package pl.bridavik.zamawiaj24.ui.contractor.contractordetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.quickdialog.PositiveButtonQD;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityContractorDetailBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.contractor.ContractorActivity;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.HasContractorsActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public class ContractorDetailActivity extends BaseAppCompatActivity implements
        DocumentDetailsFragment.OnDocumentDetailsFragmentListener
        , SearchView.OnQueryTextListener, HasContractorsActivity
{

    /**
     * The same key carries Data both in the launching intent and in the result intent.
     */
    private static final String ARG_DATA = "data";
    /**
     * Key in the confirmation dialog's arguments holding the contractor id that
     * onConfirmedContractor loads.
     */
    private static final String QD_ARG_OID = "custom-detail-oid";
    private static final String QD_CONFIRM_CONTRACTOR = "confirm_detail";
    private static final String QD_FILTER_DETAILS = "details-filters";
    private boolean confirm = false;
    private ActivityContractorDetailBinding binding;
    private Data data;
    private ContractorDetailCtrl mDetailInShopCtrl;
    private Contractor contractor;
    private ContractorDetailFragment detailsFragment;
    private Document docReport;
    private ContractorDetailsViewHolder.OnContractorDetailShopViewHolderListener failCtrl;
    private final DoubleClickedHelper doubleClickedHelper;

    public ContractorDetailActivity() {
        onCreateAutoInited(true, true);
        setMenuId(R.menu.menu_contractor_details);
        doubleClickedHelper = new DoubleClickedHelper();
    }

    /**
     * The null check allows a call before onCreate has set binding. The pager handling is the same
     * as at the end of onCreate.
     */
    public void SetViewPager(ViewPager pager) {
        if(binding != null) {
            binding.smartTabLayout.setViewPager(pager);
            binding.smartTabLayout.setVisibility(pager == null ? View.GONE : View.VISIBLE);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_contractor_detail);
        data = NS.of(getIntent()).n(a -> a.getSerializableExtra(ARG_DATA)).castVal(Data.class);
        // limit(1).unique() yields at most one row, and greenDAO returns null when no contractor
        // has that guid.
        contractor = db.getContractorDao().queryBuilder().where(ContractorDao.Properties.Guid.eq(data.contractorGuid)).limit(1).unique();
        mDetailInShopCtrl = new ContractorDetailCtrl(this, contractor);
        // Only on a fresh start. After recreation the FragmentManager restores the fragment, and
        // replacing it again would create a new instance.
        if(savedInstanceState == null)
        {
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.contentFragment.getId(), detailsFragment = new ContractorDetailFragment())
                    .commit();
        }

        // After recreation the field is still null, so the restored fragment is looked up by its
        // container id.
        if(detailsFragment == null)
            detailsFragment = ((ContractorDetailFragment)getSupportFragmentManager()
                    .findFragmentById(binding.contentFragment.getId()));


        // The pager is null when the fragment does not implement SmartTabLayoutSupport, and the
        // tab strip is then hidden.
        ViewPager pager = detailsFragment instanceof SmartTabLayoutSupport
                ? ((SmartTabLayoutSupport) detailsFragment).getViewPager() : null;
        binding.smartTabLayout.setViewPager(pager);
        binding.smartTabLayout.setVisibility(pager == null ? View.GONE : View.VISIBLE);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean retValue = super.onCreateOptionsMenu(menu);
        SearchView sSearch = (SearchView) menu.findItem(R.id.actionSearch).getActionView();
        sSearch.setOnQueryTextListener(this);

        return retValue;
    }

    public boolean readOnlyMode(){ return data.readonly; }

    public DocumentDetailsCategoriesFragment getDetailsInShopFragment(){
        return detailsFragment;
    }

    /**
     * Finishes without setResult, so the caller receives the default RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean onHomeClicked() {
        onBackPressed();
        return true;
    }

    private boolean onExitClick() {
        setResult(RESULT_CANCELED);
        finish();
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 21 is handled. It finishes only when the result names a non-empty
        // contractor oid that loads from the database; otherwise the activity stays open.
        switch(requestCode){
            case 21:

                ContractorActivity.DataResult result = ContractorActivity.getResultData(data);
                if(result != null && !Common.isNullOrEmpty(result.oidContractor)) {
                    Contractor contractor = db.getContractorDao().load(result.oidContractor);
                    if(contractor != null) {
                        setResultAndFinish(contractor);
                    }
                }

                break;
        }
    }


    /**
     * Runs for the positive button of the dialog tagged QD_CONFIRM_CONTRACTOR.
     */
    @PositiveButtonQD(QD_CONFIRM_CONTRACTOR)
    public void onConfirmedContractor(QuickDialog dialog){
        Log.i(TAG, "onConfirmetContractor");

        Bundle args = dialog.getArguments();
        Contractor contractor = null;
        // A missing oid leaves contractor null, so the user gets a toast instead of a result.
        String strOid = args.getString(QD_ARG_OID, null);
        if(strOid != null)
        {
            contractor = db.getContractorDao().load(strOid);
        }
        if(contractor == null)
            toast("Błąd brak guid!", 0);
        else setResultAndFinish(contractor);
    }

    private void setResultAndFinish(Contractor contractor) {
        setResultAndFinish(contractor, null);
    }
    /**
     * Reuses the Data from the launching intent and replaces only the guid, so the read-only flag
     * goes back unchanged. For example, launched with Data(true, A) and confirming B returns
     * Data(true, B). With no Data, a new one with readonly false is used.
     */
    private void setResultAndFinish(Contractor contractor, Collection<String> ids){
        if(data == null)
            data = new Data();
        data.contractorGuid = contractor.getGuid();

        setResult(RESULT_OK
                , new IntentBuilder()
                        .putExtra(ARG_DATA, data)
                        .build());
        finish();

    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Both query callbacks go to the fragment set up in onCreate.
        return detailsFragment.onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return detailsFragment.onQueryTextChange(newText);
    }

    /**
     * Builds the launching intent whose Data onCreate reads back under ARG_DATA.
     */
    public static Intent newInstance(Context context, boolean readOnly, String contractorGuid){
        return new IntentBuilder(context, ContractorDetailActivity.class)
                .putExtra(ARG_DATA, new Data(readOnly, contractorGuid))
                .build();
    }
    /**
     * A null intent, or an extra of another type, gives null; the ClassCastException is logged
     * rather than thrown.
     */
    public static Data getResultData(Intent data){
        if(data != null){
            try{
                return (Data) data.getSerializableExtra(ARG_DATA);
            }catch (ClassCastException ex){
                Log.e(ContractorDetailActivity.class.getSimpleName(), null, ex);
            }
        }
        return null;
    }

    /**
     * Serializable so that it can travel as an intent extra in both directions.
     */
    public static class Data implements Serializable{
        boolean readonly;
        String contractorGuid;
        public Data(){
            this.readonly = false;
            this.contractorGuid = "";
        }
        public Data(boolean readonly, String contractorGuid){
            this.readonly = readonly;
            this.contractorGuid = contractorGuid;
        }
    }

    @Override
    public ViewHolder<Detail> onCreateViewHolder(DocumentDetailsFragment f, LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each row gets the listener chosen below and whether the fragment lists all categories.
        return new ContractorDetailsViewHolder(inflater, parent
                , getOnContractorDetailShopViewHolderListener()
                ,f.hasAllCategories());
    }
    /**
     * Uses mDetailInShopCtrl once onCreate has built it. Before that, a
     * FainOnDetailInShopViewHolder is created on first need and cached in failCtrl.
     */
    private ContractorDetailsViewHolder.OnContractorDetailShopViewHolderListener
    getOnContractorDetailShopViewHolderListener(){
        if(mDetailInShopCtrl != null) {
            return mDetailInShopCtrl;
        }
        if(failCtrl == null) {
            failCtrl = new ContractorDetailsViewHolder.FainOnDetailInShopViewHolder();
        }
        return failCtrl;
    }

    @Override
    public Visit getVisit() {
        return null;
    }

    @Override
    public List<Contractor> getContractorsForDetailList(Fragment f
    ) {
        return Collections.singletonList(contractor);
    }

    private boolean onSaveClicked() {
        return true;
    }

}
