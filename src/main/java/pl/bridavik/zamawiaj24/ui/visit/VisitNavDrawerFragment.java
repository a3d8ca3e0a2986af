/*
 * Drives the side drawer of a visit screen: each page is a FragmentCtrl that ties a drawer menu
 * item to a child fragment, an availability test and a sort position. onCreate picks the available
 * controllers from preference flags and the database, applies saved tab numbers and sorts them by
 * group, then by number, into mFragments. onCreateView turns them into drawer items, with the
 * second group under a submenu. The host must implement NavDrawerVisitListener and call setUp
 * after the view exists; setUp adds every page fragment to the host container in one transaction,
 * or finds them again by tag after a restore. Every navigation path hides the other pages and
 * shows one, and while a required before-visit photo is missing, drawer clicks go to the
 * photos-before-visit page and paging is blocked.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.annimon.stream.Stream;
import com.zenlenia.autils.ListUtils;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.function.BiConsumer;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.FragmentNavDrawerVisitBinding;
import pl.bridavik.zamawiaj24.greendao.model.PictureDataDao;
import pl.bridavik.zamawiaj24.greendao.model.SalesmanSettingTab;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtil;
import pl.bridavik.zamawiaj24.ui.BaseFragment;
import pl.bridavik.zamawiaj24.ui.fragment.DocumentsHistoryFragment;
import pl.bridavik.zamawiaj24.ui.fragment.MessagesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.PhotosHistoryFragment;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.Commitable;
import pl.bridavik.zamawiaj24.ui.main.visits.VisitListFragment;

public class VisitNavDrawerFragment extends BaseFragment {

    /**
     * Tags name each page fragment in the fragment manager so a restore can find it again, and are
     * matched against SalesmanSettingTab tab tags in loadTabOrders.
     */
    public static final String TAG_DETAIL_IN_SHOP = "visit-details-in-shop",
    TAG_PROPERTIES = "visit-properties",
    TAG_NEXT_VISIT = "next-visit-planning",
    TAG_REPORTS = "visit-reports",
    TAG_PHOTOS = "visit-photos",
    TAG_ORDERS = "visit-orders",
    TAG_MESSAGES = "visit-messages",
    TAG_HISTORY_DOCUMENTS = "visit-history-documents",
    TAG_HISTORY_VISITS = "visit-history-visits",
    TAG_HISTORY_PHOTOS ="visit-history-photos",
    TAG_DELIVERED_PRODUCTS = "delivered-products",
    TAG_PHOTOS_BEFORE_VISIT = "photos-before-visit";


    private FragmentNavDrawerVisitBinding binding;
    private NavDrawerVisitListener mCallback;

    /**
     * Set in onCreateView and read by setUp to choose between creating fresh page fragments and
     * re-finding restored ones by tag.
     */
    private boolean hasSavedInstanceState;

    /**
     * Maps a menu item id to its controller for available controllers only;
     * onNavigationItemSelected resolves clicks through it, so an id with no entry gives null.
     */
    private SparseArray<FragmentCtrl<?>> menuIdFragmentsMap;

    /**
     * Available controllers sorted by group, then number; the index order is the page order for
     * previous/next paging, and the four group-2 history entries always sit at the end.
     */
    private FragmentCtrl<?>[] mFragments;
    private VisitActivity mVisitActivity;

    /**
     * Filled in onCreate before the controllers are filtered; the availability lambdas below read
     * these fields when the filter runs, not when the controllers are built.
     */
    private boolean showDetailsInShop, showDeliveredProducts, showPlanningDayOfWork,requirePhotoBeforeVisit;


    /**
     * Declared with the DocumentDetailsCategoriesFragment type that getDetailsInShopFragment
     * returns, while its factory builds a DetailInShopFragment. Available only when the preference
     * is on and VisitUtil finds a products-in-shop report definition in the database.
     */
    private FragmentCtrl<DocumentDetailsCategoriesFragment> detailsInShopCtrl = new FragmentCtrl<>(
            TAG_DETAIL_IN_SHOP,
            R.id.visitAction_productsInShop,
            noArgument -> new DetailInShopFragment(),
            prefs -> showDetailsInShop && VisitUtil.hasProductsInShopRepDefinition(db),
            new MenuItemData(R.string.productsInShop, R.drawable.ic_products_on_shelf, 0, 1));

    private FragmentCtrl<DeliveredDetailsFragment> deliveredProducts = new FragmentCtrl<>(
            TAG_DELIVERED_PRODUCTS, R.id.visitAction_deliveredProducts,
            noArgument -> new DeliveredDetailsFragment(),
            prefs -> showDeliveredProducts,
            new MenuItemData(R.string.deliveredProducts, R.drawable.ic_delivered_products, 1, 1)
    );

    private FragmentCtrl<DocumentsFragment> documents = new FragmentCtrl<>(
            TAG_ORDERS,
            R.id.visitAction_documents,
            noArgument -> new DocumentsFragment(),
            prefs -> true,
            new MenuItemData(R.string.documents, R.drawable.order2, 2, 1)
    );

    private FragmentCtrl<PoolsFragment> poolsFragmentCtrl = new FragmentCtrl<>(
            TAG_REPORTS,
            R.id.visitAction_reports,
            noArgument -> new PoolsFragment(),
            prefs -> true,
            new MenuItemData(R.string.visitAction_poolQuestsions, R.drawable.ic_questionarie, 3, 1)
    );

    private FragmentCtrl<PhotosFragment> photosFragmentCtrl = new FragmentCtrl<>(
            TAG_PHOTOS,
            R.id.visitAction_photos,
            noArgument -> new PhotosFragment(),
            prefs -> true,
            new MenuItemData(R.string.photos, R.drawable.ic_photos, 4, 1)
    );

    private FragmentCtrl<NextVisitFragment> nextVisitCtrl = new FragmentCtrl<>(
            TAG_NEXT_VISIT,
            R.id.visitAction_nextVisit,
            noArgument -> new NextVisitFragment(),
            prefs -> showPlanningDayOfWork,
            new MenuItemData(R.string.nextVisitTitle, android.R.drawable.ic_menu_my_calendar, 5, 1));

    /**
     * Number 7 puts this page last among the default group-1 numbers; no default controller uses
     * 6.
     */
    private FragmentCtrl<PropertiesVisitFragment> properties = new FragmentCtrl<>(
            TAG_PROPERTIES,
            R.id.visitAction_properties,
            noArgument -> new PropertiesVisitFragment(),
            prefs -> true,
            new MenuItemData(R.string.dataVisit, R.drawable.info2, 7, 1));


    /**
     * Added to the controllers only when the before-visit photo flag is set, and loadTabOrders
     * replaces its default number 4 with 1. It builds the same PhotosFragment class as the photos
     * page and is told apart by the argument set in setPhotosFragmentArguments.
     */
    private FragmentCtrl<PhotosFragment> photosBeforeVisitFragmentCtrl = new FragmentCtrl<>(
            TAG_PHOTOS_BEFORE_VISIT,
            R.id.visitAction_photosBeforeVisit,
            noArgument -> new PhotosFragment(),
            prefs -> true,
            new MenuItemData(R.string.photosBeforeVisit, R.drawable.ic_photos, 4, 1)
    );


    /**
     * Passes the before-visit flag under ARG_IS_BEFORE_VISIT and does nothing until setUp has
     * created or found that fragment. It runs inside the try of safelyShowFragment, so an
     * IllegalStateException here makes that show return false.
     */
    private void setPhotosFragmentArguments() {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_BEFORE_VISIT, requirePhotoBeforeVisit);
        if (photosBeforeVisitFragmentCtrl==null||null==photosBeforeVisitFragmentCtrl.fragment) return;
        photosBeforeVisitFragmentCtrl.fragment.setArguments(args);

    }


    // menuGroup 2: History
    private FragmentCtrl<DocumentsHistoryFragment> history = new FragmentCtrl<>(
            TAG_HISTORY_DOCUMENTS,
            R.id.visitAction_historyDocuments,
            noArgumen -> new DocumentsHistoryFragment(),
            prefs -> true,
            new MenuItemData(R.string.documents, R.drawable.ic_history, 1, 2));

    /**
     * Group-2 entries go into the history submenu in a fixed order, though their group number
     * still places them at the end of mFragments.
     */
    private FragmentCtrl<VisitListFragment> visitHistory = new FragmentCtrl<>(
            TAG_HISTORY_VISITS,
            R.id.visitAction_historyVisits,
            noArgument -> new VisitListFragment(),
            prefs -> true,
            new MenuItemData(R.string.visitsLabel, R.drawable.ic_history, 2, 2));

    private FragmentCtrl<MessagesFragment> messageFragmentCtrl = new FragmentCtrl<>(
            TAG_MESSAGES,
            R.id.visitAction_messages,
            noArgument -> MessagesFragment.newInstance(),
            prefs -> true,
            new MenuItemData(R.string.messagesNavDrawerTitle, R.drawable.ic_message, 3, 2));

    private FragmentCtrl<PhotosHistoryFragment> photosHistory = new FragmentCtrl<>(
            TAG_HISTORY_PHOTOS,
            R.id.visitAction_historyPhotos,
            noArgument -> new PhotosHistoryFragment(),
            prefs -> true,
            new MenuItemData(R.string.photos, R.drawable.ic_photos, 4, 2)
    );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hosting in any other activity fails here with ClassCastException; canGoToFragment later
        // asks this activity for the current visit.
        mVisitActivity = (VisitActivity) getContext();

        // Read before the filter below because the availability tests use these flags.
        showDetailsInShop = prefs.isVisitAskAboutProductsInShop();
        showDeliveredProducts = prefs.isVisitDeliveredProducts();
        showPlanningDayOfWork = Preferences.SalesmanSettingFlag.VisitEnableDayOfWork.has(prefs);
        requirePhotoBeforeVisit=Preferences.SalesmanSettingFlag.VisitMustTakePhotoBefore.has(prefs);
        List<FragmentCtrl<?>> controllers = new ArrayList<>();
        controllers.add(detailsInShopCtrl);
        controllers.add(deliveredProducts);
        controllers.add(documents);
        controllers.add(poolsFragmentCtrl);
        controllers.add(photosFragmentCtrl);
        controllers.add(nextVisitCtrl);
        controllers.add(properties);
        controllers.add(history);
        controllers.add(visitHistory);
        controllers.add(messageFragmentCtrl);
        controllers.add(photosHistory);
        if (requirePhotoBeforeVisit)
            controllers.add(photosBeforeVisitFragmentCtrl);

        // Must run before sorting, since it rewrites the numbers the comparator uses.
        loadTabOrders(controllers);

        // Keeps controllers whose test passes, then orders by groupId and within a group by no.
        // With every flag off and no saved tabs, group 1 is documents(2), pools(3), photos(4),
        // properties(7), followed by the four group-2 pages, giving eight entries with the history
        // pages at indexes 4 to 7.
        List<FragmentCtrl<?>> fragmentCtrlList = Stream.of(controllers)
                .filter(fragmentCtrl -> fragmentCtrl.availableCondition.apply(prefs))
                .sorted((fragmentCtrl1, fragmentCtrl2) -> fragmentCtrl1.menuItemData.groupId == fragmentCtrl2.menuItemData.groupId ? fragmentCtrl1.menuItemData.no - fragmentCtrl2.menuItemData.no :
                        fragmentCtrl1.menuItemData.groupId - fragmentCtrl2.menuItemData.groupId)
                .toList();
        mFragments = fragmentCtrlList.toArray(new FragmentCtrl[fragmentCtrlList.size()]);

        // Built from the filtered list, so menu clicks can reach only available controllers.
        menuIdFragmentsMap = new SparseArray<>(fragmentCtrlList.size());
        forEachFragmentCtrl(fragmentCtrl -> menuIdFragmentsMap.put(fragmentCtrl.menuId, fragmentCtrl));
    }

    /**
     * Tabs with a null title are ignored, and for a tag appearing twice the later row wins. Each
     * controller whose tag matches takes that tab's number; the rest keep their defaults.
     */
    private void loadTabOrders(List<FragmentCtrl<?>> controllers) {
        List<SalesmanSettingTab> tabs = db.getSalesmanSettingTabDao().loadAll();
        Map<String, SalesmanSettingTab> tabMap = new HashMap<>();
        for (SalesmanSettingTab tab : tabs)
            if (tab.getTitle() != null)
                tabMap.put(tab.getTabTag(), tab);

        for (FragmentCtrl<?> ctrl : controllers) {
            SalesmanSettingTab tab = tabMap.get(ctrl.tag);
            if (tab == null) continue;
            ctrl.menuItemData.no = tab.getNo();
        }

        // Every other controller moves up by one and the photos-before-visit page takes 1. For
        // example, photos 4 becomes 5 and documents 2 becomes 3, while a page at 0, such as
        // details-in-shop by default, becomes 1 and ties with it.
        if (requirePhotoBeforeVisit) {
            for (FragmentCtrl<?> ctrl : controllers) {
                if (ctrl.tag.equals(TAG_PHOTOS_BEFORE_VISIT)) {
                    ctrl.menuItemData.no = 1;
                } else {
                    ctrl.menuItemData.no++;
                }
            }
        }
    }

    /**
     * Visits only available controllers, in sorted order.
     */
    private void forEachFragmentCtrl(Consumer<FragmentCtrl> consumer) {
        for (FragmentCtrl<?> ctrl : mFragments) {
            consumer.accept(ctrl);
        }
    }

    /**
     * Passes each controller with its fragment, which is null until setUp has created or found it.
     */
    private void forEachFragmentCtrl(BiConsumer<FragmentCtrl, Fragment> consumer) {
        forEachFragmentCtrl(ctrl -> {
            consumer.accept(ctrl, ctrl.fragment);
        });
    }

    /**
     * Null until setUp runs, and also whenever this page is unavailable, because setUp only fills
     * controllers in mFragments.
     */
    public DocumentDetailsCategoriesFragment getDetailsInShopFragment() {
        return detailsInShopCtrl.fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hasSavedInstanceState = savedInstanceState != null;
        binding = FragmentNavDrawerVisitBinding.inflate(inflater, container, false);

        // A null tint list leaves the drawer icons in their own colours.
        binding.visitActivityNavView.setItemIconTintList(null);
        binding.visitActivityNavView.setNavigationItemSelectedListener(this::onNavigationItemSelected);

        Menu menu = binding.visitActivityNavView.getMenu();

        // Group-1 items are added in sorted order, which becomes the drawer order.
        Stream.of(mFragments).forEach(ctrl -> {
            if (ctrl.menuItemData.groupId != 1) return;
            addFragmentCtrlToMenu(menu, ctrl);
        });

        // History items always pass their availability test, so each has an entry in
        // menuIdFragmentsMap.
        SubMenu subMenu = menu.addSubMenu(R.string.shistoryShop);

        addFragmentCtrlToMenu(subMenu, history);
        addFragmentCtrlToMenu(subMenu, visitHistory);
        addFragmentCtrlToMenu(subMenu, messageFragmentCtrl);
        addFragmentCtrlToMenu(subMenu, photosHistory);

        return binding.getRoot();
    }

    private void addFragmentCtrlToMenu(Menu menu, FragmentCtrl<?> ctrl) {
        // Menu.NONE as the order keeps insertion order; the menu id is the key used later by
        // menuIdFragmentsMap and selectMenu.
        MenuItem menuItem = menu.add(ctrl.menuItemData.groupId, ctrl.menuId, Menu.NONE, ctrl.menuItemData.title);
        menuItem.setCheckable(true);
        menuItem.setIcon(ctrl.menuItemData.icon);
    }

    /**
     * Needs onAttach, onCreate and onCreateView to have run, because it uses mCallback,
     * mFragments, hasSavedInstanceState and the drawer binding. Returns without effect when the
     * activity yields no fragment manager.
     */
    public void setUp(FragmentActivity activity) {
        FragmentManager manager = NS.of(activity).n(FragmentActivity::getSupportFragmentManager).val();
        if (manager == null)
            return;

        if (!hasSavedInstanceState) {

            // On a first start every available page is created and added to the host container
            // under its tag in one transaction; then mFragments[0], the first sorted page, is
            // shown and its menu item checked.
            FragmentTransaction transaction = manager.beginTransaction();

            forEachFragmentCtrl(ctrl -> {
                ctrl.createNewInstanceFragment();
                transaction.add(mCallback.getIdCenterContainer(), ctrl.fragment, ctrl.tag);
            });

            transaction.commit();

            FragmentCtrl<?> ctrl = mFragments[0];
            safelyShowFragment(ctrl.fragment);

            selectMenu(ctrl);

        } else {
            // After a restore the manager already holds the pages, so each controller re-links to
            // its fragment by tag. Each page that is not hidden gets onHiddenChanged(true)
            // directly, without a hide transaction.
            FragmentManager fm = getFragmentManager();

            forEachFragmentCtrl(ctrl -> {
                ctrl.findFragment(fm);
                if (ctrl.fragment!=null&&!ctrl.fragment.isHidden()) ctrl.fragment.onHiddenChanged(true);
            });
        }
    }

    /**
     * Checks the matching drawer item before showing, so the drawer follows programmatic
     * navigation.
     */
    public void selectFragment(Fragment fragment) {
        selectMenu(fragment);
        safelyShowFragment(fragment);
    }

    /**
     * Matches by identity against each controller's fragment; a fragment that no controller owns
     * checks nothing.
     */
    public void selectMenu(Fragment fragment) {
        if (fragment == null) return;

        for (FragmentCtrl ctrl : mFragments) {
            if (ctrl.fragment == fragment) {
                selectMenu(ctrl);
            }
        }

    }

    /**
     * Finds the drawer item by the controller's menu id and checks it; addFragmentCtrlToMenu made
     * the items checkable.
     */
    private void selectMenu(FragmentCtrl ctrl) {
        NS.of(binding.visitActivityNavView.getMenu())
                .n(menu -> menu.findItem(ctrl.menuId))
                .action(item -> item.setChecked(true));
    }

    /**
     * Shows one page by hiding every other available page in a single transaction; a null argument
     * hides them all and shows none. Returns false when an IllegalStateException is thrown, and
     * callers then skip closing the drawer.
     */
    private boolean safelyShowFragment(Fragment fragment) {
        try {

            if (!canGoToFragment())
                setPhotosFragmentArguments();

            FragmentTransaction transaction = getFragmentManager().beginTransaction();

            forEachFragmentCtrl((fragmentCtrl, frag) -> {
                if (frag != fragment) {
                    transaction.hide(frag);
                }
            });

            if (fragment != null) {
                if (!fragment.isHidden())
                    transaction.hide(fragment);
                transaction.show(fragment);
            }
            transaction.commit();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Allows navigation when the flag is off or there is no current visit; otherwise only once at
     * least one PictureData row carries the current visit's id.
     */
    private boolean canGoToFragment() {
        if (!requirePhotoBeforeVisit) return true;
        Visit currentVisit = mVisitActivity.getVisit();
        if (currentVisit == null) return true;

        return db.getPictureDataDao().queryBuilder().where(PictureDataDao.Properties.VisitId.eq(currentVisit.getId())).count()<=0?false:true;
    }

    /**
     * An item with no controller gives null and returns false. While canGoToFragment is false, any
     * choice, including a history item, is replaced by the photos-before-visit page with a long
     * toast. The documents page refreshes before it is shown, the pane closes only after a
     * successful show, and the returned flag tells the navigation view whether the click was
     * handled.
     */
    private boolean onNavigationItemSelected(MenuItem item) {
        FragmentCtrl ctrl = menuIdFragmentsMap.get(item.getItemId());

        if (!canGoToFragment()) {
            ctrl = photosBeforeVisitFragmentCtrl;
            toast(getResources().getString(R.string.photosBeforeVisitInfo),Toast.LENGTH_LONG);
        }

        if (ctrl == documents)
            updatedDocuments();

        boolean isSuccess = (ctrl != null) && safelyShowFragment(ctrl.fragment);

        if (isSuccess)
            mCallback.closeSlidingPane();

        return isSuccess;
    }

    /**
     * Returns the first available page in sorted order whose fragment is visible, or null when
     * none is.
     */
    public Fragment getShowedFragment() {
        for (FragmentCtrl<?> ctrl : mFragments) {
            Fragment fragment = ctrl.fragment;
            if (fragment == null || !fragment.isVisible()) continue;

            return fragment;
        }

        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Any context that does not implement NavDrawerVisitListener fails with a
            // RuntimeException naming its class.
            mCallback = (NavDrawerVisitListener) context;
        } catch (ClassCastException e) {
            throw new RuntimeException(context.getClass().getSimpleName() + " must implement NavDrawerVisitListener");
        }
    }

    /**
     * Reaches every available DocumentsFragment; pages not yet created are null and fail the
     * instanceof test.
     */
    public void updatedDocuments() {
        forEachFragmentCtrl((ctrl, fragment) -> {
            if (fragment instanceof DocumentsFragment) {
                ((DocumentsFragment) fragment).updatedDocuments();
            }
        });
    }

    /**
     * Same broadcast as updatedDocuments, passing the id of the deleted document.
     */
    public void deleteDocument(long docId) {

        forEachFragmentCtrl((ctrl, fragment) -> {
            if (fragment instanceof DocumentsFragment) {
                ((DocumentsFragment) fragment).deletedDocument(docId);
            }
        });
    }

    /**
     * Asks every available page that implements Commitable to commit, in sorted order.
     */
    public void commit() {

        forEachFragmentCtrl((ctrl, fragment) -> {
            if (fragment instanceof Commitable) {
                ((Commitable) fragment).commit();
            }
        });
    }

    /**
     * Steps back one index from the shown page, for example from 2 to 1; index 0 has no previous
     * page. Paging is blocked with a toast while a before-visit photo is missing, and the
     * documents page refreshes before it is shown.
     */
    public boolean onPreviousPageClicked() {
        int id = getShowedFragmentId() - 1;

        if (id > -1 && mFragments[id] != null) {
            if (!canGoToFragment()) {
                toast(getResources().getString(R.string.photosBeforeVisitInfo),Toast.LENGTH_LONG);
                return false;
            }
            if (mFragments[id] == documents)
                updatedDocuments();

            selectMenu(mFragments[id]);
            return safelyShowFragment(mFragments[id].fragment);
        }
        return false;
    }

    public boolean onNextPageClicked() {
        int id = getShowedFragmentId()+1;

        // The bound length - 4 stops before the four group-2 pages that always end the array. With
        // eight entries, id must be below 4, so index 3, the last group-1 page, is the furthest
        // reachable.
        if (id<mFragments.length-4 && mFragments[id] != null) {
            if (!canGoToFragment()) {
                toast(getResources().getString(R.string.photosBeforeVisitInfo),Toast.LENGTH_LONG);
                return false;
            }
            if (mFragments[id] == documents)
                updatedDocuments();

            selectMenu(mFragments[id]);
            return safelyShowFragment(mFragments[id].fragment);
        }
        return false;
    }

    /**
     * Uses length - 5, one less than onNextPageClicked, so it is true only while the next index is
     * still a group-1 page. With eight entries, indexes 0 to 2 report a next page and index 3 does
     * not.
     */
    public boolean hasNextPage(Fragment showedFragment) {
        final int id = ListUtils.findId(mFragments, e -> e.fragment==showedFragment);
        return id<mFragments.length-5;
    }

    /**
     * Index of the visible page in mFragments, found by identity.
     */
    private int getShowedFragmentId() {
        Fragment showedFragment = getShowedFragment();
        return ListUtils.findId(mFragments, e -> e.fragment==showedFragment);
    }

    /**
     * Compares the visible page's tag, set in setUp, with TAG_DETAIL_IN_SHOP ignoring case; false
     * when nothing is visible or the tag is null.
     */
    public boolean isShowedDetailsInShop() {
        return getShowedFragment()!=null&&getShowedFragment().getTag() != null && getShowedFragment().getTag().equalsIgnoreCase(TAG_DETAIL_IN_SHOP);
    }

    /**
     * Null until setUp has created or found the pools page.
     */
    public PoolsFragment getPoolsFragment() {
        return poolsFragmentCtrl!=null ? poolsFragmentCtrl.fragment:null;
    }

    /**
     * The shown conditions ignore the Preferences argument and read fields of the enclosing
     * fragment instead.
     */
    private interface AvailableCondition {
        boolean apply(Preferences prefs);
    }

    /**
     * title and icon are resource ids, and groupId 1 is the main list and 2 the history submenu.
     * no orders pages within a group and is rewritten by loadTabOrders; each fragment instance
     * builds its own copies.
     */
    private class MenuItemData {
        int title, icon, no, groupId;

        public MenuItemData(int title, int icon, int no, int groupId) {
            this.title = title;
            this.icon = icon;
            this.no = no;
            this.groupId = groupId;
        }
    }

    /**
     * Holds one page: its tag, menu id, factory, availability test and menu data. Its fragment
     * stays null until createNewInstanceFragment or findFragment fills it.
     */
    private static class FragmentCtrl<T extends Fragment> {
        final int menuId;
        final MenuItemData menuItemData;
        final String tag;
        final Function<Void, T> createFragment;
        final AvailableCondition availableCondition;

        T fragment;

        FragmentCtrl(String tag,
                int menuId,
                Function<Void, T> createFragment,
                AvailableCondition availableCondition,
                MenuItemData menuItemData) {
            this.tag = tag;
            this.createFragment = createFragment;
            this.menuId = menuId;
            this.menuItemData = menuItemData;
            this.availableCondition = availableCondition;
        }

        void createNewInstanceFragment() {
            // The factory takes Void and is always called with null.
            fragment = createFragment.apply(null);
        }

        /**
         * Keeps the current fragment when the manager has nothing under this tag; the unchecked
         * cast relies on the tag having been added with this controller's own fragment.
         */
        public void findFragment(FragmentManager manager) {
            Fragment fr = manager.findFragmentByTag(tag);
            if (fr == null) return;

            fragment = (T) fr;
        }

    }

    /**
     * Searches only available controllers and the first equal tag wins; an unknown tag changes
     * nothing.
     */
    public void selectFragment(String tag) {
        for (FragmentCtrl fr : mFragments)
            if (tag.equals(fr.tag)) {
                selectFragment(fr.fragment);
                return;
            }
    }

    public MessagesFragment getMessageFragment() {
        return messageFragmentCtrl!=null ? messageFragmentCtrl.fragment:null;
    }

    /**
     * Bundle key for the before-visit flag passed to the photos-before-visit fragment.
     */
    private static final String ARG_IS_BEFORE_VISIT="is-before-visit";

    /**
     * Host contract: getIdCenterContainer gives the container that setUp adds the pages to, and
     * closeSlidingPane is called after a successful drawer navigation.
     */
    interface NavDrawerVisitListener {
        int getIdCenterContainer();
        void closeSlidingPane();
    }
}
