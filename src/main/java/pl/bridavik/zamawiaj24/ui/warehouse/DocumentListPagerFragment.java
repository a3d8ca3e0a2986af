/*
 * Builds a tabbed pager of warehouse document lists: one page with -1L in place of a user oid,
 * then one page per user whose salesman type is 0, in ascending full-name order. Search text and
 * download clicks that arrive from the host activity go only to the page that is currently shown.
 * When the user swipes to another page, the activity's current search text is submitted to that
 * page again, so the filter carries over. The page list is built in onCreate and turned into an
 * adapter in onCreateView, and the resulting ViewPager is handed to WarehouseDocumentsActivity for
 * its tab strip.
 */
package pl.bridavik.zamawiaj24.ui.warehouse;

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
import com.zenlenia.autils.function.Consumer;

import java.io.Serializable;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentDocumentListPagerBinding;
import pl.bridavik.zamawiaj24.greendao.model.User;
import pl.bridavik.zamawiaj24.greendao.model.UserDao;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.HasContractorsActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SearchableActivity;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.SmartTabLayoutSupport;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;
import pl.bridavik.zamawiaj24.utils.Common;

public class DocumentListPagerFragment extends BaseFragment
        implements SearchView.OnQueryTextListener, SmartTabLayoutSupport, OnDownloadListener {

    private FragmentDocumentListPagerBinding binding;

    private FragmentPagerItemAdapter adapter;

    /**
     * Page descriptions filled by loadDetails and read once by onCreateView; each entry pairs a
     * tab title with WarehouseDocumentsFragment and its argument bundle.
     */
    FragmentPagerItems.Creator creatorPager;
    private List<User> users;

    private HasContractorsActivity hasContractorsActivity;
    private SearchableActivity mSearchableActivity;

    public DocumentListPagerFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pages are collected here, before onCreateView needs them, so the user query runs
        // once per fragment instance rather than on every view rebuild.
        loadDetails();
    }

    private void loadDetails() {
        creatorPager = FragmentPagerItems.with(getActivity());
        // The first tab passes -1L instead of a user oid and takes its title from the
        // allCategories string resource.
        creatorPager.add(R.string.allCategories, WarehouseDocumentsFragment.class,
                WarehouseDocumentsFragment.newBundleInstance(-1L, true));
        // Tab order follows this ascending sort by full name; if no user has salesman type 0, only
        // the first tab exists.
        users = db.getUserDao().queryBuilder().orderAsc(UserDao.Properties.FullName).list();
        for (User u : users) {
            if (u.getSalesmanType() == 0)
                creatorPager.add(u.getFullName(), WarehouseDocumentsFragment.class, WarehouseDocumentsFragment.newBundleInstance(u.getOid(), true));
        }
    }

    public static DocumentListPagerFragment newInstance() {
        return new DocumentListPagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");

        binding = FragmentDocumentListPagerBinding.inflate(inflater, container, false);

        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Log.i(TAG, "onPageSelected: " + position);

                // A page that is not instantiated, or that is not a query listener, fails the
                // instanceof check below and is skipped.
                Fragment page = adapter.getPage(position);
                // With no SearchableActivity attached, searchText stays null and nothing is
                // resubmitted to the new page.
                String searchText = (null == mSearchableActivity) ? null :
                        Common.valNotNull(mSearchableActivity.getCurrentSearchQueryText(DocumentListPagerFragment.this));

                if (searchText != null && page instanceof SearchView.OnQueryTextListener) {
                    ((SearchView.OnQueryTextListener) page).onQueryTextSubmit(searchText);
                }
            }
        });

        adapter = new FragmentPagerItemAdapter(getFragmentManager(), creatorPager.create());
        binding.viewPager.setAdapter(adapter);

        // Only this host gets the pager for its SmartTabLayout; any other host activity shows no
        // tabs.
        if (getActivity() instanceof WarehouseDocumentsActivity) {
            ((WarehouseDocumentsActivity) getActivity()).SetViewPager(binding.viewPager);
        }

        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The field is set only when the context implements SearchableActivity; otherwise page
        // changes never resubmit a query.
        if (context instanceof SearchableActivity) {
            mSearchableActivity = (SearchableActivity) context;
        }
    }


    @Override
    public ViewPager getViewPager() {
        // Returns null until onCreateView has inflated the binding.
        return binding != null ? binding.viewPager : null;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Needs the view to exist, since binding is dereferenced. The result is false when the
        // current page does not handle queries.
        int position = binding.viewPager.getCurrentItem();
        Fragment page = adapter.getPage(position);
        return page instanceof SearchView.OnQueryTextListener &&
                ((SearchView.OnQueryTextListener) page).onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        int position = binding.viewPager.getCurrentItem();
        Fragment page = adapter.getPage(position);
        return page instanceof SearchView.OnQueryTextListener &&
                ((SearchView.OnQueryTextListener) page).onQueryTextChange(newText);
    }

    @Override
    public void onDownloadClicked() {
        // Only the visible page is asked to download; neighbouring pages are not notified.
        int position = binding.viewPager.getCurrentItem();
        Fragment page = adapter.getPage(position);
        if (page instanceof OnDownloadListener) {
            ((OnDownloadListener) page).onDownloadClicked();
        }
    }

    public enum FragmentType implements Serializable {SALES_PLAN}

    /**
     * Immutable holder for a fragment type, a guid and an id; being Serializable, it can be stored
     * in a Bundle.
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

    /**
     * Applies the action to the current page and its direct neighbours. For example, at position 0
     * of 3 pages it visits pages 0 and 1, and at position 2 it visits pages 2 and 1. The bounds
     * checks keep the index inside 0..count-1.
     */
    private void updateAllActiveDetailList(Consumer<DetailList> action) {
        int position = binding.viewPager.getCurrentItem();

        callIfDetailList(adapter.getPage(position), action);

        int prevPosition = position - 1;
        if (prevPosition > -1) callIfDetailList(adapter.getPage(prevPosition), action);

        int nextPosition = position + 1;
        if (nextPosition < adapter.getCount()) callIfDetailList(adapter.getPage(nextPosition), action);

    }

    private void callIfDetailList(Fragment fragment, Consumer<DetailList> action) {
        // The instanceof test also filters out null pages, so the action never receives null.
        if (fragment instanceof DetailList) {
            action.accept((DetailList) fragment);
        }
    }
}
