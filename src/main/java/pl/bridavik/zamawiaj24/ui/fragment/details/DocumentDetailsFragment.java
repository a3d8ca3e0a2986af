/*
 * Shows one tab's list of details. The list is loaded once in onCreate, limited by the category
 * argument, to active details, and, when asked, to details linked to the host's contractors or
 * their retail chains. The adapter is built in onCreateView with row holders from the host
 * callback. Search filters the loaded list in memory and does not query again. onEditedDetail
 * redraws a detail that is already listed, or decides whether to add it.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.collection.ArraySet;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;
import com.zenlenia.autils.NS;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.databinding.FragmentDetailsBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailBarcode;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractor;
import pl.bridavik.zamawiaj24.greendao.model.DetailContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChain;
import pl.bridavik.zamawiaj24.greendao.model.DetailRetailChainDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailUnit;
import pl.bridavik.zamawiaj24.greendao.model.FeatureValue;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.helpers.MapBuffer;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.sorted.adapter.ViewHolder;

public class DocumentDetailsFragment extends BaseFragment implements SearchView.OnQueryTextListener, DetailList {

    /**
     * Argument keys written by newBundleInstance and read in onCreate.
     */
    private static final String ARG_ONLY_RELATED = "only-related";
    private static final String ARG_CATEGORY_OID = "category-oid";

    private FragmentDetailsBinding binding;

    private OnDocumentDetailsFragmentListener mCallback;
    private DetailAdapter mAdapter;
    /**
     * Without arguments the defaults are all categories (-1) and only related details.
     */
    private long mCategoryOid = -1;
    private boolean mOnlyRelated = true;

    private DetailCategory mDetailCategory;
    private List<Detail> details;
    private HasContractorsActivity hasContractorsActivity;
    private final MapBuffer<String, String> mapLoverCase = new MapBuffer.StrStrLowerCase();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "noCreate");
        // The fragment instance is retained, so details and lastSearchQuery survive configuration
        // changes and onCreate does not run again.
        setRetainInstance(true);

        if (getArguments() != null) {
            mCategoryOid = getArguments().getLong(ARG_CATEGORY_OID, -1);
            mOnlyRelated = getArguments().getBoolean(ARG_ONLY_RELATED, true);
        }
        // The category is loaded only for a real oid. For -1 it stays null, which hasAllCategories
        // reports.
        if (mCategoryOid > -1) {
            mDetailCategory = db.getDetailCategoryDao().load(mCategoryOid);
        }
        Log.i(TAG, "onCreate, categoryOid: " + mCategoryOid);

        loadDetails();
    }

    private void loadDetails() {
        QueryBuilder<Detail> queryBuilder = db.getDetailDao().queryBuilder();
        setQueryFocCategory(queryBuilder, mCategoryOid);

        List<Contractor> detailsContractors = NS.of(hasContractorsActivity)
                .n(it -> it.getContractorsForDetailList(this))
                .val(Collections.emptyList());
        // The related filter is used only when it was asked for and the host gives contractors.
        // The all-categories tab passes false, so it skips the filter.
        if (!detailsContractors.isEmpty() && mOnlyRelated) {
            Object[] objectArray = Stream.of(detailsContractors).map(Contractor::getGuid).toArray();
            boolean structureDetails = ContractorUtil.contractorsHasDetails(db, objectArray);
            if (structureDetails) {
                // Inner join that keeps only details linked to one of the given contractor GUIDs.
                queryBuilder.join(DetailDao.Properties.Oid, DetailContractor.class, DetailContractorDao.Properties.DetailOid)
                        .where(DetailContractorDao.Properties.ContractorGuid.in(objectArray));
            }

            List<Long> retailChainsIds = new ArrayList<>();

            for (Contractor contractor : detailsContractors) {
                if (contractor.getRetailChainOid() != null && contractor.getRetailChainOid() > 0) {
                    retailChainsIds.add(contractor.getRetailChainOid());
                }
            }

            objectArray = retailChainsIds.toArray();
            // When both joins apply, a detail must have a contractor link and also a retail-chain
            // link to stay in the list.
            if (objectArray.length > 0 && ContractorUtil.retailChainsHasDetails(db, objectArray)) {
                queryBuilder.join(DetailDao.Properties.Oid, DetailRetailChain.class, DetailRetailChainDao.Properties.DetailOid)
                        .where(DetailRetailChainDao.Properties.RetailChainOid.in(objectArray));
            }

        }

        // Inactive details are dropped and the rest are ordered by name. This list is the source
        // for every later search.
        details = queryBuilder.where(DetailDao.Properties.Inactive.eq(false))
                .orderAsc(DetailDao.Properties.Name).list();



    }

    /**
     * -1 adds no category condition.
     */
    private void setQueryFocCategory(QueryBuilder<Detail> queryBuilder, long categoryOid) {
        if (categoryOid > -1) {
            queryBuilder.where(DetailDao.Properties.CategoryOid.eq(categoryOid));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.e(TAG, "onCreateView");

        binding = FragmentDetailsBinding.inflate(inflater, container, false);
        RecyclerView fragmentOrderDetailsRecyclerView = binding.fragmentOrderDetailsRecyclerView;
        fragmentOrderDetailsRecyclerView.addItemDecoration(
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        fragmentOrderDetailsRecyclerView.setHasFixedSize(true);
        fragmentOrderDetailsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Row holders come from the host. The sort order comes from the preference read by
        // DetailAdapter.
        mAdapter = new DetailAdapter(app) {
            @Override
            protected ViewHolder<Detail> onCreateViewHolder(LayoutInflater inflater, ViewGroup container, int viewType) {
                return mCallback.onCreateViewHolder(DocumentDetailsFragment.this, inflater, container, viewType);
            }
        };

        // Fills the list with the loaded details matching the last search query.
        mAdapter.edit().replaceAll(filterList(details, lastSearchQuery))
                .commit();

        fragmentOrderDetailsRecyclerView.setAdapter(mAdapter);

        // The empty-list message is set after the first fill.
        updateEmptyListInfo();
        return binding.getRoot();
    }

    /**
     * Does nothing before the view and adapter exist, so it can be called at any time.
     */
    private void updateEmptyListInfo() {
        if (mAdapter == null || binding == null || binding.tvInfoEmptyList == null)
            return;
        binding.tvInfoEmptyList.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
    }


    /**
     * A detail already in the list is just redrawn. Otherwise it is added when this tab would show
     * it.
     */
    @Override
    public void onEditedDetail(Detail detail) {
        int position = mAdapter.getPosition(detail);
        if (position > -1) {
            mAdapter.notifyItemChanged(position);
        } else {
            boolean related = false;
            if (mOnlyRelated) {
                List<Contractor> detailsContractors = NS.of(hasContractorsActivity)
                        .n(it -> it.getContractorsForDetailList(this))
                        .val(Collections.emptyList());
                if (!detailsContractors.isEmpty()) {
                    for (Contractor c : detailsContractors) {
                        // Related means some contractor's detail list contains this detail; the
                        // check uses the detail's equals.
                        if (c.getDetails() != null && c.getDetails().contains(detail)) {
                            related = true;
                        }
                    }
                }
            }
            // A detail from another category is only added when it is related
            boolean inside = true;
            // The all-categories tab (-1) always adds the detail. A category tab adds a detail
            // from another category only when it is related, so with mOnlyRelated false it never
            // does. For example, tab 5 gets an unrelated detail of category 7 and does not add it.
            if (mCategoryOid != -1 && mCategoryOid != detail.getCategoryOid()) {
                inside = related;
            }
            if (inside) {
                // Remove and add happen in one edit, followed by one commit.
                mAdapter.edit().remove(detail).add(detail).commit();
                updateEmptyListInfo();
            }
        }
    }

    @Override
    public void notifySetDataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Starts empty, so the first fill in onCreateView shows every loaded detail.
     */
    private String lastSearchQuery = "";

    /**
     * Submit and change share one path, so sending the same text again returns false.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return onQueryTextChange(query);
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // The test ignores case; "ABC" after "abc" leaves the list as it is, which matches the
        // result because the filter lowercases the query anyway.
        if (lastSearchQuery.equalsIgnoreCase(query)) {
            return false;
        }
        lastSearchQuery = query;
        mAdapter.edit().replaceAll(filterList(details, query)).commit();
        updateEmptyListInfo();

        return true;

    }

    /**
     * An empty query returns all details. The ArraySet does not keep the name order; the order on
     * screen comes from the adapter's comparator.
     */
    private Collection<Detail> filterList(List<Detail> list, String query) {
        if (query.isEmpty()) {
            return new ArraySet<>(list);
        }

        Collection<Detail> result = new ArraySet<>();

        String q = query.toLowerCase();
        // Feature values are searched only when the filter-by-feature preference is on.
        boolean searchInCategories = App.instance().prefs().getDetailFilterByFeature();

        for (Detail detail : list) {
            ArrayList<String> checkValues = new ArrayList<>();

            // Name, identifier, catalog number and EAN are always added. Barcodes and unit EANs
            // are added only when they are not empty.
            checkValues.add(detail.getName());
            checkValues.add(detail.getIdentifier());
            checkValues.add(detail.getCatalogNumber());
            checkValues.add(detail.getEan());

            for (DetailBarcode detailBarcode : detail.getDetailBarcodes()) {
                if (!Common.isNullOrEmpty(detailBarcode.getBarcode())) {
                    checkValues.add(detailBarcode.getBarcode());
                }
            }

            if (detail.getDetailCategory() != null) {
                checkValues.add(detail.getDetailCategory().getName());
            }

            for (DetailUnit detailUnit : detail.getDetailUnits()) {
                if (!Common.isNullOrEmpty(detailUnit.getEan())) {
                    checkValues.add(detailUnit.getEan());
                }
            }
            if (searchInCategories && detail.getDetailFeatures()!=null) {
                for (FeatureValue featureValue : detail.getDetailFeatures()) {
                    checkValues.add(featureValue.getValue());
                }
            }

            // A detail is kept when Common.containsFilter matches the lowercased query against any
            // of the collected values.
            if (Common.containsFilter(checkValues,q)) {
                result.add(detail);
            }
        }
        return result;

    }

    /**
     * Builds the arguments that onCreate reads back.
     */
    public static Bundle newBundleInstance(long categoryOid, boolean onlyRelated) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_ONLY_RELATED, onlyRelated);
        bundle.putLong(ARG_CATEGORY_OID, categoryOid);
        return bundle;
    }

    /**
     * True for the -1 tab, and also when the category oid found no row.
     */
    public boolean hasAllCategories() {
        return mDetailCategory == null;
    }

    public boolean showAddRightButton() {
        return prefs.showAddButtonOnList();
    }

    public DetailCategory getDetailCategory() {
        return  mDetailCategory;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        NS ns = NS.of(context);
        // A host without OnDocumentDetailsFragmentListener stops the app with an exception. A host
        // without HasContractorsActivity only logs a warning and loses the related filtering.
        mCallback = (OnDocumentDetailsFragmentListener) ns
                .castVal(OnDocumentDetailsFragmentListener.class, () -> {
                    throw new RuntimeException("Activity " + context + " must implement OnDocumentDetailsFragmentListener");

                });
        hasContractorsActivity = (HasContractorsActivity) ns
                .castVal(HasContractorsActivity.class, () -> {
                    Log.w(TAG, "Activity should implement HasContractorsActivity");
                });

    }

    /**
     * Called by the adapter for each view type to create row holders.
     */
    public interface OnDocumentDetailsFragmentListener {

        ViewHolder<Detail> onCreateViewHolder(DocumentDetailsFragment documentDetailsFragment, LayoutInflater inflater, ViewGroup container, int viewType);
    }


}
