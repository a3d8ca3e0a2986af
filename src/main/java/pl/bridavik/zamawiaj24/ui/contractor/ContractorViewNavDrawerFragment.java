/*
 * Hosts a bottom navigation bar that switches among a fixed set of child fragments. All the
 * children share one container supplied by the host activity and are shown one at a time by hiding
 * the others. The fragments array describes each tab by tag, menu item id and factory, and an
 * instance initializer indexes it by menu id so a tapped item finds its entry. setUp has to run
 * after onAttach, because it needs the host's container id: on a fresh start it creates, adds and
 * shows the children, and after recreation it relinks the restored ones by tag. Several public
 * methods forward a call to every child that implements the matching interface.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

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

import java.util.Date;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.DrawerContractorViewBottomBinding;
import pl.bridavik.zamawiaj24.greendao.model.Detail;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.DocumentsHistoryFragment;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.PhotosHistoryFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.DetailList;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.TimeStartEndSupport;
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment;
import pl.bridavik.zamawiaj24.ui.statistics.DetailsStatFragment;

public class ContractorViewNavDrawerFragment extends BaseFragment implements BottomNavigationView.OnNavigationItemSelectedListener
        , Commitable
{
    /**
     * These tags are used when the children are added and again, after recreation, to find them in
     * the FragmentManager, so changing one loses the restored instance.
     */
    public static final String TAG_HISTORY_DOCUMENTS = "contractor-history-documents";
    public static final String TAG_HISTORY_VISITS = "contractor-history-visits";
    public static final String TAG_HISTORY_PHOTOS = "contractor-history-photos";
    public static final String TAG_MESSAGES = "contractor-messages";
    public static final String TAG_STATISTICS = "contractor-stats";

    private DrawerContractorViewBottomBinding binding;
    private BottomNavigationView mNavigationView;
    /**
     * setUp reads this to choose between creating the children and relinking them; creating them
     * again after recreation would add a second set under the same tags.
     */
    private boolean hasSavedInstanceState;
    private NavigationDrawerFragmentListener mCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasSavedInstanceState = savedInstanceState != null;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(TAG, "onCreateView");
        binding = DrawerContractorViewBottomBinding.inflate(inflater, container, false);
        mNavigationView = binding.bottomNavigationView;
        // A null tint list makes the bar draw the icons in their own colors instead of tinting
        // them by selection state.
        mNavigationView.setItemIconTintList(null);
        mNavigationView.setOnNavigationItemSelectedListener(this);
        return binding.getRoot();
    }

    /**
     * Each entry is one tab, and its fragment field stays null until setUp fills it. The first
     * entry is the tab shown on a fresh start.
     */
    FragmentCtrl[] fragments = {
            new FragmentCtrl(TAG_HISTORY_DOCUMENTS, R.id.contractorViewAction_documents, (noparam) -> new DocumentsHistoryFragment()),
            new FragmentCtrl(TAG_HISTORY_VISITS, R.id.contractorViewAction_visits, (noparam) -> new VisitListFragment()),
            new FragmentCtrl(TAG_HISTORY_PHOTOS, R.id.contractorViewAction_messages, (noparam) -> new MessagesFragment()),
            new FragmentCtrl(TAG_MESSAGES, R.id.contractorViewAction_photos, (noparam) -> new PhotosHistoryFragment()),
            new FragmentCtrl(TAG_STATISTICS, R.id.contractorViewAction_stats, (noparam) -> new DetailsStatFragment()),
    };

    /**
     * Filled by the instance initializer below. Field and instance initializers run in textual
     * order, so fragments is already set when that block runs.
     */
    final SparseArray<FragmentCtrl> menuIdFragmentsMap = new SparseArray<>();
    private void forEachFragmentCtrl(Consumer<FragmentCtrl> action){
        for(FragmentCtrl ctrl : fragments){
            action.accept(ctrl);
        }
    }
    /**
     * Passes each entry's fragment, which is null before setUp. The callers test with instanceof,
     * which is false for null, so those entries are skipped.
     */
    private void forEachFragment(Consumer<Fragment> action){
        forEachFragmentCtrl((ctrl)->{
            action.accept(ctrl.fragment);
        });
    }
    {
        forEachFragmentCtrl((ctrl)->{
            menuIdFragmentsMap.put(ctrl.menuId, ctrl);
        });
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // An unknown item id gives null, and returning false tells the bar not to mark that item
        // as selected.
        FragmentCtrl val = menuIdFragmentsMap.get(item.getItemId());
        return val != null && showFragment(val.fragment);
    }

    public void setUp() {
        if(!hasSavedInstanceState) {
            try {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                forEachFragmentCtrl((ctrl)->{
                    // The factory takes Void, so it is called with null.
                    ctrl.fragment = ctrl.createFragment.apply(null);
                    ft.add(mCallback.getIdCenterContainer(), ctrl.fragment, ctrl.tag);
                });
                // Commits are asynchronous, so showFragment queues its hide and show transaction
                // after this add transaction and it runs against the added children.
                ft.commit();
                showFragment(fragments[0].fragment);
            } catch (IllegalStateException e) {
                Log.e(TAG, null, e);
                // The exception is rethrown only when app.isDebug() is true; otherwise the screen
                // keeps running without its children added.
                if (app.isDebug()) throw e;
            }
        }else
        {
            // fragments were restored by the FragmentManager; reattach them by tag
            FragmentManager fm = getFragmentManager();
            // If no fragment has the tag, findFragmentByTag returns null and that entry's fragment
            // stays null.
            forEachFragmentCtrl((ctrl)->{
                ctrl.fragment = fm.findFragmentByTag(ctrl.tag);
            });
        }
    }

    /**
     * Hides every entry except the target and shows the target, all in one transaction. For
     * example, choosing stats hides the four other children and shows DetailsStatFragment. A null
     * target hides everything. It returns false only when the transaction throws
     * IllegalStateException.
     */
    private boolean showFragment(Fragment showPanel) {
        try {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            forEachFragmentCtrl((ctrl)->{
                if(ctrl.fragment != showPanel)
                    ft.hide(ctrl.fragment);
            });
            if(showPanel != null)
                ft.show(showPanel);
            ft.commit();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();

        }
        return false;
    }
    /**
     * setSelectedItemId fires the item-selected listener, so the tab switches through
     * onNavigationItemSelected just as a tap would.
     */
    void setTab(int menuId){
        mNavigationView.setSelectedItemId(menuId);
    }

    /**
     * The host activity must implement this; it supplies the id of the view that holds all the
     * children.
     */
    interface NavigationDrawerFragmentListener {
        int getIdCenterContainer();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails at attach time with a
            // RuntimeException naming its class.
            mCallback = (NavigationDrawerFragmentListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName()
                    + " must implement " + TAG);
        }
    }

    public void replaceDetail(Detail detail){
        forEachFragment((f)-> {
            if(f instanceof DetailList)
            {
                ((DetailList) f).onEditedDetail(detail);
            }
        });
    }

    public void detailsNotifySetDataChanged(){
        forEachFragment((f)-> {
            if(f instanceof DetailList)
            {
                ((DetailList) f).notifySetDataChanged();
            }
        });
    }

    /**
     * Returns the first entry, in array order, whose fragment is visible. It returns null before
     * setUp or when no child is visible.
     */
    public Fragment getShowedFragment(){
        for(FragmentCtrl ctrl : fragments){
            if(ctrl.fragment != null && ctrl.fragment.isVisible())
            {
                return ctrl.fragment;
            }
        }
        return null;
    }

    /**
     * The fragment field is the only mutable field, written by setUp; tag, factory and menu id are
     * fixed per tab.
     */
    private static class FragmentCtrl{
        Fragment fragment;
        final String tag;
        final Function<Void, Fragment> createFragment;
        final int menuId;
        FragmentCtrl(String tag, int menuId, Function<Void, Fragment> createFragment)
        {
            this.tag = tag;
            this.createFragment = createFragment;
            this.menuId = menuId;
        }
    }
    /**
     * Returns the first child that is a MessagesFragment, or null when none has been created or
     * restored.
     */
    public MessagesFragment getMessageFragment(){
        for(FragmentCtrl ctrl : fragments){
            if(ctrl.fragment != null && ctrl.fragment instanceof MessagesFragment)
            {
                return (MessagesFragment) ctrl.fragment;
            }
        }
        return null;
    }
    @Override
    public void commit() {
        forEachFragment((f)->{
            if(f instanceof Commitable) {
                ((Commitable) f).commit();
            }
        });
    }

    /**
     * Passes the selected period to every child that implements TimeStartEndSupport.
     */
    public void updateDates(Date start, Date stop) {

        forEachFragment((f)->{
            if(f instanceof TimeStartEndSupport) {
                ((TimeStartEndSupport) f).onSelectedPeriodTime(start, stop);
            }
        });
    }
}
