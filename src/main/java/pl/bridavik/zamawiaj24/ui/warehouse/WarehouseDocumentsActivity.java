/*
 * Hosts DocumentListPagerFragment in the content container and relays search-view text and the
 * download menu action to it. On a first launch it adds a new fragment; after recreation it
 * fetches the one the fragment manager restored. The SmartTabLayout gets the fragment's ViewPager
 * either in onCreate or later through SetViewPager, and it stays hidden while no ViewPager is
 * known.
 */
package pl.bridavik.zamawiaj24.ui.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityWarehouseDocumentsBinding;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.main.OnDownloadListener;

public class WarehouseDocumentsActivity extends BaseAppCompatActivity implements SearchView.OnQueryTextListener {

    private ActivityWarehouseDocumentsBinding binding;
    private DocumentListPagerFragment documentListPagerFragment;
    private FragmentPagerItemAdapter adapter;
    private ViewPager viewPager;

    public WarehouseDocumentsActivity() {
        onCreateAutoInited(false, true);
        setMenuId(R.menu.menu_warehouse_documents_activity);
        // Registered in the constructor, so the download handler exists before onCreate or any
        // menu creation runs.
        addOnOptionsItemSelectedListener(R.id.actionDownload, this::onDownloadClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_warehouse_documents);

        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // made only when there is no saved state.
        if (savedInstanceState == null) {
            documentListPagerFragment = DocumentListPagerFragment.newInstance();

            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(binding.contentFragment.getId(), documentListPagerFragment)
                    .commit();
        }

        // After recreation the field starts out null; looking the fragment up by container id
        // keeps search and download forwarding working.
        if (documentListPagerFragment == null) {
            documentListPagerFragment = (DocumentListPagerFragment) getSupportFragmentManager()
                    .findFragmentById(binding.contentFragment.getId());
        }

        // If the fragment has already reported its pager, the strip is attached here; otherwise it
        // is hidden until SetViewPager runs once binding exists.
        binding.smartTabLayout.setViewPager(viewPager);
        binding.smartTabLayout.setVisibility(viewPager == null ? View.GONE : View.VISIBLE);


        initToolbar(2131296978);
        // Sets the fixed title with an empty subtitle.
        updateSubtitle("");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = super.onCreateOptionsMenu(menu);
        // The menu resource must contain an actionSearch item whose action view is an androidx
        // SearchView; otherwise the cast or the listener call fails.
        MenuItem searchMenuItem = menu.findItem(R.id.actionSearch);
        SearchView mSearchView = (SearchView) searchMenuItem.getActionView();
        mSearchView.setOnQueryTextListener(this);

        return result;
    }

    @Override
    protected boolean onHomeClicked() {
        // The toolbar's home button behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, WarehouseDocumentsActivity.class);
    }

    /**
     * Called from the fragment's onCreateView. If binding is not set yet, it only stores the
     * pager, which onCreate then applies.
     */
    public void SetViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (binding != null) {
            binding.smartTabLayout.setViewPager(viewPager);
            binding.smartTabLayout.setVisibility(viewPager == null ? View.GONE : View.VISIBLE);
        }
    }

    public void updateSubtitle(String subtitle) {
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // Every call resets the title to the same resource string as well as replacing the
            // subtitle.
            actionBar.setTitle(getString(R.string.warehouseToDoDocs));
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Delegates to the hosted fragment, which passes the query on to its visible page.
        return documentListPagerFragment.onQueryTextSubmit(query);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return documentListPagerFragment.onQueryTextChange(newText);
    }

    private boolean onDownloadClicked(MenuItem menuItem) {
        // The instanceof test is false only when no fragment was found; the menu event then stays
        // unhandled.
        if (documentListPagerFragment instanceof OnDownloadListener) {
            ((OnDownloadListener) documentListPagerFragment).onDownloadClicked();
            return true;
        }

        return false;
    }
}
