/*
 * Shows one Promotion in three swipeable tabs (general, details, contractors), found by the id in
 * a serializable DataIntent. The loaded Promotion is kept in a headless DataFragment that is found
 * or added by tag. The activity implements the provider interfaces through which the tab fragments
 * read the promotion, its details and its contractors from that fragment. onPostCreate puts the
 * promotion's name in the action bar subtitle.
 */
package pl.bridavik.zamawiaj24.ui.promotion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;

import java.io.Serializable;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityPromotionBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Promotion;
import pl.bridavik.zamawiaj24.greendao.model.PromotionDetail;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.BaseDataFragment;
import pl.bridavik.zamawiaj24.ui.fragment.ContractorListFragment;

public class PromotionActivity extends BaseAppCompatActivity implements PromotionProvider, ContractorListFragment.DataProvider, PromotionDetailListFragment.DetailListDataProvider
{
    /**
     * Extra key written by newInstance and read in onCreate.
     */
    private static final String ARG_DATA = "data-intent";
    private ActivityPromotionBinding binding;
    /**
     * Cached reference to the headless fragment; getDataFragment fills it on first use.
     */
    private DataFragment dataFragment;

    public PromotionActivity()
    {
        onCreateAutoInited(true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_promotion);
        // Must run before the promotion is read here and before the tab fragments call the
        // provider methods below.
        this.dataFragment = getDataFragment();


        // Loads on first creation, and again whenever the data fragment no longer holds promotion
        // after recreation.
        if (null == savedInstanceState || dataFragment.promotion == null)
        {
            DataIntent dataIntent = NS.of(getIntent())
                    .n(intent -> intent.getSerializableExtra(ARG_DATA))
                    .castVal(DataIntent.class);

            // The extra is missing when the activity was not started through newInstance.
            if (dataIntent == null)
            {
                throw new RuntimeException("Błąd danych, wywołująć activity użyj metody newInstance");
            }

            dataFragment.promotion = db.getPromotionDao().load(dataIntent.promotionOid);
            if (dataFragment.promotion == null)
            {
                // onCreate stops only when exitFail returns true; otherwise the tabs are still set
                // up.
                if (exitFail("Brak promocji o ID: " + dataIntent.promotionOid)) return;
            }
        }


        // Tab order is general, details, contractors; the adapter instantiates each fragment
        // class, and those fragments fetch data through this activity's provider methods.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.promotionGeneral, PromotionGeneralFragment.class)
                .add(getString(R.string.promotionDetails), PromotionDetailListFragment.class)
                .add(getString(R.string.promotionContractors), ContractorListFragment.class)
                .create());


        binding.viewPager.setAdapter(adapter);
        binding.smartTabLayout.setViewPager(binding.viewPager);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);

        ActionBar spa = getSupportActionBar();

        // The null-tolerant chain skips the subtitle when the fragment holds no promotion or the
        // promotion has no name.
        String promoName = NS.of(getDataFragment())
                .n(dataFragment -> dataFragment.promotion)
                .n(Promotion::getName)
                .val();

        if (spa != null && promoName != null)
        {
            spa.setSubtitle(promoName);
        }
    }

    @Override
    public Promotion getPromotion(Object sender)
    {
        return getDataFragment().promotion;
    }


    // Contractor provider
    @Override
    public List<Contractor> getContractors()
    {
        // Reads the field directly, so it assumes onCreate has already set dataFragment.
        return dataFragment.promotion.getContractors();
    }

    @Override
    public List<PromotionDetail> getDetails(PromotionDetailListFragment sender)
    {
        return dataFragment.promotion.getDetails();
    }


    /**
     * Lazily finds or adds the fragment, so it can be called from onPostCreate or by providers in
     * any order.
     */
    public DataFragment getDataFragment()
    {
        if (dataFragment == null)
        {
            dataFragment = DataFragment.init(this);
        }

        return dataFragment;
    }


    public static Intent newInstance(Context context, Promotion promotion)
    {
        return new IntentBuilder(context, PromotionActivity.class)
                .putExtra(ARG_DATA, new DataIntent(promotion.getOid()))
                .build();
    }


    public static class DataFragment extends BaseDataFragment
    {

        Promotion promotion;


        /**
         * Uses a fixed tag, so repeated calls and recreation reuse one instance.
         * commitNowAllowingStateLoss attaches a new fragment immediately, even after state has
         * been saved.
         */
        public static DataFragment init(PromotionActivity context)
        {
            String fragmentTag = "data-fragment";
            DataFragment fragment = (DataFragment) context
                    .getSupportFragmentManager()
                    .findFragmentByTag(fragmentTag);

            if (null == fragment)
            {                                  // create if missing
                fragment = new DataFragment();
                context.getSupportFragmentManager()
                        .beginTransaction()
                        .add(fragment, fragmentTag)
                        .commitNowAllowingStateLoss();
            }

            return fragment;
        }


    }

    public static class DataIntent implements Serializable
    {
        /**
         * Package-private; it is read only in this class's onCreate.
         */
        long promotionOid;

        public DataIntent(long promotionOid)
        {
            this.promotionOid = promotionOid;
        }
    }
}
