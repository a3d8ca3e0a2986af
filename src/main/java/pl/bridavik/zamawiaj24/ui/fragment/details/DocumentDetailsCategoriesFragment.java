/*
 * Builds a tabbed pager of detail lists. It can start with a tab limited to details linked to the
 * host's contractors, then has an all-categories tab, one tab for each category that has active
 * details, and one tab for each sales plan returned for today, labelled with its progress. The
 * pages are planned in onCreate and the pager adapter is built from that plan in onCreateView.
 * Search text goes to the page that is shown, and the page that becomes selected gets the current
 * query. Detail edits and refreshes go to the shown page and its two neighbours.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.annimon.stream.Stream;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderDetailsFragment2Binding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategory;
import pl.bridavik.zamawiaj24.greendao.model.DetailCategoryDao;
import pl.bridavik.zamawiaj24.greendao.model.DetailDao;
import pl.bridavik.zamawiaj24.greendao.model.SalesPlan;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.greendao.utils.SalesPlanUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.contractor.contractordetail.ContractorDetailActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.utils.Common;

public class DocumentDetailsCategoriesFragment extends BaseFragment implements SearchView.OnQueryTextListener, DetailList, SmartTabLayoutSupport {


    private List<DetailCategory> categories;
    private FragmentPagerItemAdapter adapter;
    private FragmentOrderDetailsFragment2Binding binding;
    private SearchableActivity mSearchableActivity;
    private HasContractorsActivity hasContractorsActivity;

    /**
     * Filled by loadDetails and used in onCreateView, so onCreate must run before the view is
     * built.
     */
    FragmentPagerItems.Creator creatorPager;

    public DocumentDetailsCategoriesFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onAttach has already run, so hasContractorsActivity is set when the tabs are planned.
        loadDetails();
    }

    /**
     * A subclass can set this to true to add the related tab even when no details are linked and
     * the salesman flag is off.
     */
    protected boolean alwaysShowRelated = false;

    private void loadDetails() {
        // Categories are sorted by name, which sets the order of the category tabs.
        categories = db.getDetailCategoryDao()
                .queryBuilder()
                .orderAsc(DetailCategoryDao.Properties.Name)
                .list();

        creatorPager = FragmentPagerItems.with(getActivity());

        // These are the contractors the host activity gives for this list, or an empty list when
        // the host does not give any.
        List<Contractor> detailsContractors = NS.of(hasContractorsActivity)
                .n(it -> it.getContractorsForDetailList(this))
                .val(Collections.emptyList());
        boolean hasStructureDetails = false;
        if (!detailsContractors.isEmpty()) {
            try {
                // True when any of these contractor GUIDs has detail links. The retail-chain check
                // below can only turn the flag on.
                hasStructureDetails = ContractorUtil.contractorsHasDetails(db,
                        Stream.of(detailsContractors).map(Contractor::getGuid).toArray());
                List<Long> retailChainsIds = new ArrayList<>();
                for (Contractor contractor : detailsContractors) {
                    // Only positive retail-chain ids are collected; null and zero are skipped.
                    if (contractor.getRetailChainOid() != null && contractor.getRetailChainOid() > 0) {
                        retailChainsIds.add(contractor.getRetailChainOid());
                    }
                }

                Object[] objectArray = retailChainsIds.toArray();
                // The length check means no query is run with an empty id list.
                if (objectArray.length > 0 && ContractorUtil.retailChainsHasDetails(db, objectArray)) {
                    hasStructureDetails = true;
                }
            } catch (Exception e) {
                Log.e("DocumentDetailsCatFrag", e.getMessage());
            }

        }

        // The related tab needs linked details and also the AllowAddDetailNotRelated salesman
        // flag, unless alwaysShowRelated is set.
        boolean showRelated = hasStructureDetails && Preferences.
                SalesmanSettingFlag.AllowAddDetailNotRelated.has(prefs);

        if (alwaysShowRelated || showRelated) {
            // Category -1 means no category filter; true limits the page to related details.
            creatorPager.add(R.string.related, DocumentDetailsFragment.class,
                    DocumentDetailsFragment.newBundleInstance(-1, true));
        }
        // The all-categories tab is always added, with no related filter.
        creatorPager.add(R.string.allCategories, DocumentDetailsFragment.class,
                DocumentDetailsFragment.newBundleInstance(-1, false));

        for (DetailCategory category : categories) {
            // One count query runs per category. A category whose details are all inactive, or
            // that has no details, gets no tab.
            long count = db.getDetailDao().queryBuilder()
                    .where(DetailDao.Properties.CategoryOid.eq(category.getOid()))
                    .where(DetailDao.Properties.Inactive.eq(false)).count();
            if (count > 0) {
                creatorPager.add(category.getName(), DocumentDetailsFragment.class,
                        DocumentDetailsFragment.newBundleInstance(category.getOid(), false));
            }
        }

        List<SalesPlan> salesPlans = SalesPlanUtil.getSalesPlanBetweenDate(db, new Date());
        if (!salesPlans.isEmpty()) {
            for (SalesPlan salesPlan : salesPlans) {
                float progress = SalesPlanUtil.calcProgressPercentNoMin(salesPlan, db);
                // The progress is scaled by 100 and rounded, so 0.456 gives 46 and a label such as
                // "Plan (46%)".
                int progressRound = Math.round(progress * 100);
                // Sales-plan tabs use DetailListFragment, keyed by a TagFragment that holds the
                // plan GUID and no id.
                creatorPager.add(salesPlan.getName() + " (" + progressRound + "%)", DetailListFragment.class,
                        DetailListFragment.Companion.newInstanceBundle(
                                new TagFragment(FragmentType.SALES_PLAN, salesPlan.getGuid(), null))
                );
            }
        }

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        Log.i(TAG, "onCreateView");
        binding = FragmentOrderDetailsFragment2Binding.inflate(inflater, container, false);

        // When a page is selected, the current search text is sent to it as a submit, so pages
        // opened later show the same filter.
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);
                final Fragment visibleFragment = adapter.getPage(position);
                final String currentQuery = mSearchableActivity == null ? null
                        : Common.valNotNull(mSearchableActivity.getCurrentSearchQueryText(DocumentDetailsCategoriesFragment.this));

                if (currentQuery != null && visibleFragment instanceof SearchView.OnQueryTextListener) {
                    final SearchView.OnQueryTextListener toQueryListener = (SearchView.OnQueryTextListener) visibleFragment;
                    toQueryListener.onQueryTextSubmit(currentQuery);
                }
            }
        });
        // Built from the plan made in loadDetails; the pages are child fragments of this fragment.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creatorPager.create());
        binding.viewPager.setAdapter(adapter);

        // A ContractorDetailActivity host also gets the pager.
        if (getActivity() instanceof ContractorDetailActivity) {
            ((ContractorDetailActivity) getActivity()).SetViewPager(binding.viewPager);
        }

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mSearchableActivity = NS.of(context)
                .castVal(SearchableActivity.class, () -> Log.w(TAG, "Activity should implement SearchableActivity"));
        hasContractorsActivity = NS.of(context)
                .castVal(HasContractorsActivity.class, () -> Log.w(TAG, "Activity should implement HasContractorsActivity"));
    }

    /**
     * Returns null until onCreateView has run.
     */
    @Override
    public ViewPager getViewPager() {
        return binding != null ? binding.viewPager : null;
    }

    /**
     * Only the shown page receives the query. The result is false when that page does not listen
     * for queries.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment currentFragment = adapter.getPage(currentItem);

        boolean handled = false;
        if (currentFragment instanceof SearchView.OnQueryTextListener) {
            SearchView.OnQueryTextListener listener = (SearchView.OnQueryTextListener) currentFragment;
            handled = listener.onQueryTextSubmit(query);
        }

        return handled;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment currentFragment = adapter.getPage(currentItem);

        boolean handled = false;
        if (currentFragment instanceof SearchView.OnQueryTextListener) {
            SearchView.OnQueryTextListener listener = (SearchView.OnQueryTextListener) currentFragment;
            handled = listener.onQueryTextChange(s);
        }

        return handled;
    }

    @Override
    public void onEditedDetail(Detail detail) {
        updateAllActiveDetailList(it->it.onEditedDetail(detail));
    }

    @Override
    public void notifySetDataChanged() {
        updateAllActiveDetailList(DetailList::notifySetDataChanged);
    }

    /**
     * Reaches the current page and the pages next to it, which a ViewPager keeps created by
     * default. At position 0 this means pages 0 and 1; on the last page it means that page and the
     * one before it.
     */
    private void updateAllActiveDetailList(Consumer<DetailList> listConsumer) {
        int currentItem = binding.viewPager.getCurrentItem();
        Fragment currentFragment = adapter.getPage(currentItem);
        callIfDetailList(currentFragment, listConsumer);
        int prevItem = currentItem - 1;
        if (prevItem > -1) {
            Fragment prevFragment = adapter.getPage(prevItem);
            callIfDetailList(prevFragment, listConsumer);
        }
        int nextItem = currentItem + 1;
        if (nextItem < adapter.getCount()) {
            Fragment nextFragment = adapter.getPage(nextItem);
            callIfDetailList(nextFragment, listConsumer);
        }
    }

    /**
     * A page that is not created yet is skipped, because instanceof is false for null.
     */
    private void callIfDetailList(Fragment page, Consumer<DetailList> listConsumer) {
        if (page instanceof DetailList) {
            listConsumer.accept((DetailList) page);
        }
    }

    public enum FragmentType implements Serializable {
        SALES_PLAN,
    }

    /**
     * Serializable so that it can be put into a fragment argument Bundle.
     */
    public static class TagFragment implements Serializable {

        public final FragmentType type;
        public final String guid;
        public final Long id;

        public TagFragment(FragmentType type, String guid, Long id) {
            this.type = type;
            this.guid = guid;
            this.id = id;
        }
    }

}
