/*
 * Builds a tabbed pager of contractor lists from a serialized ContractorsFragment.Data argument,
 * then routes search queries, filters and selection reads to its pages. onCreate reads the
 * argument and builds the tab list, and onCreateView turns that list into the adapter, so the tabs
 * must exist before the view is made. The tabs are an optional trace tab, the all-contractors tab,
 * and an optional near-me tab limited by a distance preference. Queries go to the page on screen
 * and are replayed on whichever page is selected next. Filter changes are stored on app and passed
 * to every loaded page.
 */
package pl.bridavik.zamawiaj24.ui.main.contractors;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.Consumer;

import java.util.ArrayList;
import java.util.Collection;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentOrderDetailsFragment2Binding;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.SelectContractorActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.widgets.filters.ContractorsFilterData;

public class ContractorsTabsFragment extends BaseFragment implements SearchView.OnQueryTextListener, SmartTabLayoutSupport {

    private static final String ARG_DATA = "data";
    private FragmentOrderDetailsFragment2Binding binding;
    /**
     * The original argument; createTabs derives each tab's own Data from it.
     */
    private ContractorsFragment.Data data;

    /**
     * Filled by createTabs in onCreate and read in onCreateView to build the adapter.
     */
    FragmentPagerItems.Creator creatorPager;

    private FragmentPagerItemAdapter adapter;
    private SearchableActivity mSearchableActivity;

    public ContractorsTabsFragment(){
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before createTabs, which reads the fields of data.
        data = getData();
        createTabs();
    }

    public ContractorsFragment.Data getData(){
        ContractorsFragment.Data data = null;
        try {
            // A value of the wrong type lands in the catch and leaves data null, so it ends in the
            // same exception as a missing one.
            data = (ContractorsFragment.Data) getArguments().getSerializable(ARG_DATA);
        } catch (ClassCastException ignored) {}

        if (data == null) throw new RuntimeException("Brak ARG_DATA, użyj new instance podczas tworzenia tego fragmentu");

        return data;
    }

    private void createTabs(){
        // Clears the filter state kept on app before any page is built; onApplyFilters sets it
        // again later.
        app.resetContractorsFilterData();

        creatorPager = FragmentPagerItems.with(getActivity());

        // jeśli mamy ścieżkę to za pierwszy tab ją wyświetlamy
        if (!Common.isNullOrEmpty(data.fromTrace)) {
            // This local shadows the field, so the source values are read through this.data. The
            // trace tab gets no contractor guid, exclusion off and distance 0, so it is limited
            // only by the trace.
            ContractorsFragment.Data data = new ContractorsFragment.Data(this.data.isShop, this.data.isDistributor, this.data.showBtAdd, this.data.multiselect,
                    null, false, this.data.showOccurrences, this.data.fromTrace, 0L, false);
            creatorPager.add(R.string.trace, ContractorsFragment.class, ContractorsFragment.newBundleInstance(data));
        }

        // wszyscy kontrahenci
        ContractorsFragment.Data data = new ContractorsFragment.Data(
                this.data.isShop, this.data.isDistributor, this.data.showBtAdd, this.data.multiselect,
                this.data.contractorsGuid, this.data.excludeGuidList, this.data.showOccurrences, null, 0L, false);
        // The tabs are added in order, so this tab is at index 1 when a trace tab exists and at
        // index 0 otherwise.
        creatorPager.add(R.string.allContractors, ContractorsFragment.class, ContractorsFragment.newBundleInstance(data));

        // dystans od mojej lokalizacji
        if (app.getMyLocation().isSetted())
        {
            // This tab matches the all-contractors tab except for the distance; it takes the place
            // of the 0L used by the other tabs.
            long maxDistance = app.prefs().getNearMeDistance();
            ContractorsFragment.Data data2 = new ContractorsFragment.Data(
                    this.data.isShop, this.data.isDistributor, this.data.showBtAdd, this.data.multiselect,
                    this.data.contractorsGuid, this.data.excludeGuidList, this.data.showOccurrences, null, maxDistance, false);
            creatorPager.add(R.string.nearMe, ContractorsFragment.class, ContractorsFragment.newBundleInstance(data2));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        binding = FragmentOrderDetailsFragment2Binding.inflate(inflater, container, false);
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);

                // dzięki tej linii, po przejściu na inną stronę,
                // nie trzeba ponownie wpisywać frazy do szukania

                Fragment page = adapter.getPage(position);

                // With no SearchableActivity there is no query, and the new page is left as it is.
                String query = mSearchableActivity == null ? null : Common.valNotNull(
                        mSearchableActivity.getCurrentSearchQueryText(ContractorsTabsFragment.this));

                if (query != null && page instanceof SearchView.OnQueryTextListener)
                    ((SearchView.OnQueryTextListener) page).onQueryTextSubmit(query);
            }
        });


        // Child fragment manager, so the pages belong to this fragment and not to the activity.
        adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creatorPager.create());
        binding.viewPager.setAdapter(adapter);

        // Gives the selection activity the pager, which SmartTabLayoutSupport also exposes through
        // getViewPager.
        if (getActivity() instanceof SelectContractorActivity)
            ((SelectContractorActivity)getActivity()).SetViewPager(binding.viewPager);

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the context isn't a SearchableActivity, a warning is logged; the page-change handler
        // accepts a null value here.
        mSearchableActivity = NS.of(context)
                .castVal(SearchableActivity.class, () -> Log.w(TAG, "Activity should implement SearchableActivity"));
    }

    @Override
    public ViewPager getViewPager() {
        // Returns null before onCreateView has run.
        return binding != null ? binding.viewPager : null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        int i = binding.viewPager.getCurrentItem();
        Fragment page = adapter.getPage(i);
        // Only the page on screen gets the query. A page that isn't a listener, or isn't loaded
        // yet, returns false.
        return page instanceof SearchView.OnQueryTextListener && ((SearchView.OnQueryTextListener) page).onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        int i = binding.viewPager.getCurrentItem();
        Fragment page = adapter.getPage(i);
        return page instanceof SearchView.OnQueryTextListener && ((SearchView.OnQueryTextListener) page).onQueryTextChange(newText);
    }

    public void notifySetDataChanged() {
        updateAllActiveDetailList(DetailList::notifySetDataChanged);
    }

    /**
     * Reaches the current page and its two neighbours, the ones a ViewPager keeps loaded with its
     * default offscreen limit of 1. With 3 tabs and current item 0, pages 0 and 1 are called; with
     * current item 2, pages 2 and 1.
     */
    private void updateAllActiveDetailList(Consumer<DetailList> cons) {
        // Uaktualnia listy detali na załadowanych stronach utworzonych przez ViewPager

        int i = binding.viewPager.getCurrentItem();
        callIfDetailList(adapter.getPage(i), cons);
        if (i - 1 > -1)
            callIfDetailList(adapter.getPage(i - 1), cons);

        i++;
        if (i < adapter.getCount())
            callIfDetailList(adapter.getPage(i), cons);
    }

    private void callIfDetailList(Fragment outside, Consumer<DetailList> cons) {
        // Skips null pages and pages that don't implement DetailList.
        if (outside instanceof DetailList)
            cons.accept((DetailList) outside);
    }

    /**
     * Joins the selections of every loaded page in tab order. Duplicates aren't removed, so a
     * contractor picked on two tabs appears twice.
     */
    public Collection<String> getSelectedContractors() {
        Collection<String> r = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            //noinspection ConstantConditions
            ContractorsFragment page = (ContractorsFragment) adapter.getPage(i);
            if (page != null)
                r.addAll(page.getSelectedContractors());
        }
        return r;
    }

    public void onApplyFilters(ContractorsFilterData filterData) {
        // Stored on app first, then pushed to each page that is already created.
        app.setContractorsFilterData(filterData);
        for (int i = 0; i < adapter.getCount(); i++) {
            //noinspection ConstantConditions
            ContractorsFragment page = (ContractorsFragment) adapter.getPage(i);
            if (page != null)
                page.onApplyFilters(filterData);
        }
    }

    /**
     * The only way to set ARG_DATA; without it getData throws in onCreate.
     */
    public static ContractorsTabsFragment newInstance(ContractorsFragment.Data data) {
        ContractorsTabsFragment f = new ContractorsTabsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        f.setArguments(args);
        return f;
    }
}
