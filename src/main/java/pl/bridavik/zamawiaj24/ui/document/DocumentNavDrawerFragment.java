/*
 * Hosts four document screens behind a bottom navigation bar and shows one of them at a time. Each
 * FragmentCtrl pairs a fragment tag, a menu item id and a factory, and menuIdFragmentsMap resolves
 * a tapped item to its entry. The host activity, stored in onAttach as
 * NavigationDrawerFragmentListener, calls setUp after onCreateView. setUp creates or restores the
 * children, hides the tabs the host turns off and shows a starting screen. Later selections go
 * through showFragment, and detail edits, refreshes and commit are forwarded to every child that
 * implements the matching interface.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DrawerOrderBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;

public class DocumentNavDrawerFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener, Commitable {
    static final String FR_TAG_LIST = "list";
    private static final String FR_TAG_PROPERTIES = "properties";
    private static final String FR_TAG_ORDERS = "orders";
    private static final String FR_TAG_HISTORY_DOCUMENT = "history-document";


    private DrawerOrderBinding binding;

    private NavigationDrawerFragmentListener mCallback;
    private BottomNavigationView mNavigationView;


    /**
     * Array order is also the index order used by setUp: 0 categories, 1 list, 2 properties, 3
     * contractor.
     */
    FragmentCtrl[] fragments = {
            new FragmentCtrl(
                    FR_TAG_ORDERS,
                    R.id.orderAction_details,
                    v -> new DocumentDetailsCategoriesFragment()),
            new FragmentCtrl(
                    FR_TAG_LIST,
                    R.id.orderAction_list,
                    v -> new DocumentListFragment()),
            new FragmentCtrl(
                    FR_TAG_PROPERTIES,
                    R.id.orderAction_propertiesOrder,
                    v -> new DocumentPropertiesFragment()),
            new FragmentCtrl(
                    FR_TAG_HISTORY_DOCUMENT,
                    R.id.orderAction_contractor,
                    v -> new DocumentContractorFragment())
    };

    final SparseArray<FragmentCtrl> menuIdFragmentsMap = new SparseArray<>();

    {
        // Field initializers and instance blocks run in textual order, so this block must stay
        // below the array it iterates over.
        forEachFragmentCtrl(f -> menuIdFragmentsMap.put(f.menuId, f));
    }

    private boolean hasSavedInstanceState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records whether the screen is being recreated from saved state, which decides in setUp
        // between adding new children and finding the restored ones.
        hasSavedInstanceState = savedInstanceState != null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");


        binding = DrawerOrderBinding.inflate(inflater, container, false);

        mNavigationView = binding.bottomNavigationView;
        mNavigationView.setItemIconTintList(null);
        mNavigationView.setOnNavigationItemSelectedListener(this);

        return binding.getRoot();
    }

    private void forEachFragmentCtrl(Consumer<FragmentCtrl> con) {
        for (FragmentCtrl f : fragments) {
            con.accept(f);
        }
    }

    private void forEachFragment(Consumer<Fragment> con) {
        forEachFragmentCtrl(f -> con.accept(f.fragment));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false for an unknown id or a failed transaction tells the navigation view not
        // to mark the item as selected.
        FragmentCtrl fragmentCtrl = menuIdFragmentsMap.get(item.getItemId());
        if (fragmentCtrl != null) {
            return showFragment(fragmentCtrl.fragment);
        } else {
            return false;
        }
    }

    public void setUp() {
        // On a fresh start each child is created and added to the host's center container in one
        // transaction, under its tag; showFragment below then hides all but one.
        if (!hasSavedInstanceState) {
            try {
                FragmentTransaction t = getFragmentManager().beginTransaction();
                forEachFragmentCtrl(f -> {
                    f.fragment = f.createFragment.apply(null);
                    t.add(mCallback.getIdCenterContainer(), f.fragment, f.tag);
                });
                t.commit();
            } catch (IllegalStateException e) {
                Log.e(TAG, null, e);

                if (app.isDebug()) {
                    throw e;
                }
            }
        } else {
            FragmentManager manager = getFragmentManager();
            // After recreation the fragment manager has restored the children, so they are looked
            // up by their tags instead of being added a second time.
            forEachFragmentCtrl(f -> f.fragment = manager.findFragmentByTag(f.tag));
        }

        if (!mCallback.showContractorTab()) {
            // The menu item is disabled and hidden, and its view in the bar is also set to GONE.
            MenuItem item = mNavigationView.getMenu().findItem(R.id.orderAction_contractor);
            item.setEnabled(mCallback.showContractorTab());
            item.setVisible(mCallback.showContractorTab());
            mNavigationView.findViewById(R.id.orderAction_contractor).setVisibility(View.GONE);
        }

        // The default starting tab is index 0. Hiding the details tab moves it to 1 (list), and
        // hiding the list tab moves it to 2 (properties), overriding the previous value, so with
        // both hidden the properties screen opens.
        int index = 0;

        if (!mCallback.showDetailListTab()) {
            MenuItem item = mNavigationView.getMenu().findItem(R.id.orderAction_details);
            item.setEnabled(mCallback.showDetailListTab());
            item.setVisible(mCallback.showDetailListTab());
            mNavigationView.findViewById(R.id.orderAction_details).setVisibility(View.GONE);
            index = 1;
        }

        if (!mCallback.showSelectedDetailListTab()) {
            MenuItem item = mNavigationView.getMenu().findItem(R.id.orderAction_list);
            item.setEnabled(mCallback.showSelectedDetailListTab());
            item.setVisible(mCallback.showSelectedDetailListTab());
            mNavigationView.findViewById(R.id.orderAction_list).setVisibility(View.GONE);
            index = 2;
        }

        // After recreation the first child that is not hidden wins, which restores the tab that
        // was showing; if all are hidden, the index from the tab checks stays.
        if (hasSavedInstanceState) {
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i].fragment != null && !fragments[i].fragment.isHidden()) {
                    index = i;
                    break;
                }
            }
        }

        showFragment(fragments[index].fragment);
    }

    private boolean showFragment(Fragment fragment) {
        try {
            // One transaction hides every other child and shows the target, so only the target
            // remains shown; with a null target, all children end up hidden.
            FragmentTransaction t = getFragmentManager().beginTransaction();
            forEachFragmentCtrl(f -> {
                if (f.fragment != fragment)
                    t.hide(f.fragment);
            });
            if (fragment != null) t.show(fragment);
            t.commit();

            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    void setTab(int itemId) {
        // Selecting the item programmatically runs onNavigationItemSelected, so the matching
        // screen is shown just as if it had been tapped.
        mNavigationView.setSelectedItemId(itemId);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mCallback = (NavigationDrawerFragmentListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement " + TAG);
        }
    }

    public void replaceDetail(Detail detail) {
        // Every child implementing DetailList receives the edited detail; children not created yet
        // (before setUp) are skipped because null fails instanceof.
        forEachFragment(f -> {
            if (f instanceof DetailList)
                ((DetailList) f).onEditedDetail(detail);
        });
    }

    public void detailsNotifySetDataChanged() {
        forEachFragment(f -> {
            if (f instanceof DetailList)
                ((DetailList) f).notifySetDataChanged();
        });
    }

    /**
     * Scans in array order and returns the first child that is currently visible, or null if none
     * is, for example before setUp.
     */
    public Fragment getShowedFragment() {
        for (FragmentCtrl f : fragments) {
            if (f.fragment != null && f.fragment.isVisible()) {
                return f.fragment;
            }
        }

        return null;
    }





    /**
     * Implemented by the host activity: it supplies the container id for the children and decides
     * which of three tabs setUp keeps.
     */
    interface NavigationDrawerFragmentListener {
        int getIdCenterContainer();

        boolean showContractorTab();

        boolean showDetailListTab();

        boolean showSelectedDetailListTab();
    }

    @Override
    public void commit() {
        // Lets each committable child, such as the list screen renumbering its rows, write back
        // its state, in array order.
        forEachFragment(f -> {
            if (f instanceof Commitable)
                ((Commitable) f).commit();
        });
    }

    /**
     * fragment stays null until setUp fills it, either from createFragment called with null or
     * from the tag lookup.
     */
    private static class FragmentCtrl {
        Fragment fragment;
        final String tag;
        final Function<Void, Fragment> createFragment;
        final int menuId;

        FragmentCtrl(String tag, int menuId, Function<Void, Fragment> createFragment) {
            this.tag = tag;
            this.createFragment = createFragment;
            this.menuId = menuId;
        }
    }
}
