/*
 * Runs a questionnaire for one Pool, started with a serializable DataIntent that carries the pool
 * id and, optionally, an existing answer guid, visit id and device id. onCreate loads the pool,
 * the answer and the first stored vehicle, then creates a new PoolAnswer if none exists. It hands
 * them to a headless PoolDataProviderFragment, added under a fixed tag, and builds a
 * PoolViewController over that fragment and the layout. When the provider calls onPoolFinished,
 * the answer and vehicle are stored and the DataIntent, now with outputGuid, is returned under
 * RESULT_OK. Back and home go through a double-click helper that returns RESULT_CANCELED on the
 * second click.
 */
package pl.bridavik.zamawiaj24.ui.pool;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Stream;
import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;
import com.zenlenia.autils.RXDialog;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.databinding.ActivityPoolBinding;
import pl.bridavik.zamawiaj24.greendao.model.Device;
import pl.bridavik.zamawiaj24.greendao.model.Pool;
import pl.bridavik.zamawiaj24.greendao.model.PoolAnswer;
import pl.bridavik.zamawiaj24.greendao.model.Vehicle;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.PoolAnswerUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VehicleUtil;
import pl.bridavik.zamawiaj24.helpers.DoubleClickedViewHelper;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.ui.fragment.pool.PoolDataProviderFragment;
import pl.bridavik.zamawiaj24.ui.fragment.pool.PoolViewController;
import pl.bridavik.zamawiaj24.utils.Common;

public class PoolActivity extends BaseAppCompatActivity implements PoolDataProviderFragment.PoolDataProviderInterface
{
    /**
     * Loaded from dataIntent.poolOid; when it is null, onCreate shows an error dialog and stops
     * before any fragment or controller is created.
     */
    private Pool mPool;
    /**
     * The answer being edited: loaded by guid, built fresh on first launch, or taken from the
     * restored provider fragment after recreation; onPoolFinished stores it.
     */
    private PoolAnswer mPoolAnswer;
    private PoolDataProviderFragment mPoolDataProviderFragment;
    private FragmentManager mFragmentManager;
    /**
     * Extra key used both for the launching intent and for the result intent, so callers read
     * results with the same getDataIntent(Intent).
     */
    private static final String ARG_DATA = "data";

    private DoubleClickedViewHelper.DoubleClickedFinish mDoubleBackClickCtrl;
    private PoolViewController mPoolViewCtrl;
    /**
     * Tag for adding the provider fragment and for finding it again after recreation.
     */
    private static final String FR_POOL_DATA_PROVIDER = "pool-data-provider";
    private ActivityPoolBinding binding;
    /**
     * Read from the launching intent and sent back as the result, so the caller gets its own ids
     * plus outputGuid.
     */
    private DataIntent dataIntent;
    /**
     * First row of loadAll(), or null when no vehicle is stored; it is stored again in
     * onPoolFinished only when non-null.
     */
    private Vehicle mVehicle;

    /**
     * Menu and the action_next listener are registered here, before onCreate, so the "next" item
     * routes to onNextClicked.
     */
    public PoolActivity()
    {
        onCreateAutoInited(true, true);
        setMenuId(R.menu.menu_pool_activity);
        addOnOptionsItemSelectedListener(R.id.action_next, this::onNextClicked);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pool);
        mFragmentManager = getSupportFragmentManager();

        // Null when the intent has no ARG_DATA extra, e.g. when not started through newInstance.
        dataIntent = getDataIntent();
        if (dataIntent == null)
            throw new RuntimeException("Intent must contains ARG_DATA, DataIntent.class");

        mPool = db.getPoolDao().load(dataIntent.poolOid);
        // poolAnswerGuid is null for intents built from a Pool, so in that case no existing answer
        // is expected here.
        mPoolAnswer = db.getPoolAnswerDao().load(dataIntent.poolAnswerGuid);
        List<Vehicle> vehicles = db.getVehicleDao().loadAll();

        // use the first vehicle if any exists
        mVehicle = Stream.of(vehicles)
              .findFirst()
              .orElse(null);

        // pool must exists!
        if (mPool == null)
        {
            new AlertDialog.Builder(this)
                  .setTitle(R.string.error)
                  .setMessage(getString(R.string.noPool, dataIntent.poolOid))
                  .setCancelable(false)
                  .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                  .show();
            return;
        }

        // A pool without questions cannot be answered, so the activity closes once the dialog is
        // confirmed.
        if (mPool.getPoolQuestions().size() == 0)
        {
            RXDialog.build(this, R.string.errorNoQuesionsInPool, (dialog, which) -> finish()).show();
            return;
        }


        // After recreation the restored provider fragment keeps the answers in progress; only one
        // that lost its answer (process death) is replaced by a new one from the stored record.
        if (mPoolAnswer != null && (savedInstanceState == null || ((PoolDataProviderFragment)
                mFragmentManager.findFragmentByTag(FR_POOL_DATA_PROVIDER)).getPoolAnswer() == null))
        {
            createPoolDataProvider(mPoolAnswer, mVehicle);
        }

        // back click handler, the second click finishes the activity
        mDoubleBackClickCtrl = new DoubleClickedViewHelper.DoubleClickedFinish(this)
        {
            @Override
            protected void onDoubleClicked(View view)
            {
                setResult(RESULT_CANCELED, new IntentBuilder().putExtra(ARG_DATA, dataIntent).build());
                super.onDoubleClicked(view);
            }

            @Override
            protected void onFirstClicked(View view)
            {
                // delegate to controller and check if pool is preventing finish activity
                if (!mPoolViewCtrl.onBackClicked())
                    super.onFirstClicked(view);
            }

        };


        // A brand-new answer is built only on first creation; after recreation it must come from
        // the restored fragment in the else branch.
        if (mPoolAnswer == null && savedInstanceState == null)
        {
            //create and fill pool answer
            mPoolAnswer = new PoolAnswer();
            // Attaches the session so the new answer can resolve its relations (e.g. the pool)
            // before it is inserted.
            mPoolAnswer.__setDaoSession(db);
            mPoolAnswer.setGuid(Common.randGuidStr());
            mPoolAnswer.setAnswerTime(new Date());
            mPoolAnswer.setVisitId(dataIntent.visitOid);
            mPoolAnswer.setPool(mPool);
            mPoolAnswer.setUserOid(app.getUserLogged().getOid());
            mPoolAnswer.setDeviceOid(dataIntent.deviceOid);
            // Marked for sending once it is saved.
            mPoolAnswer.setDoSend(true);


            //make instance of pool data provider fragment
            createPoolDataProvider(mPoolAnswer, mVehicle);

        } else if (mPoolDataProviderFragment == null)
        {
            mPoolDataProviderFragment = (PoolDataProviderFragment) mFragmentManager.findFragmentByTag(FR_POOL_DATA_PROVIDER);
            mPoolAnswer = mPoolDataProviderFragment.getPoolAnswer();
        }

        // Covers recreation where no fragment supplied an answer; the controller below must not be
        // created without one.
        if (mPoolAnswer == null)
        {
            new AlertDialog.Builder(this)
                  .setTitle(R.string.error)
                  .setMessage("#108")
                  .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                  .show();
            return;
        }

        // Created last because it needs both the provider fragment and the bound layout;
        // onBackClicked and onNextClicked rely on it existing.
        mPoolViewCtrl = new PoolViewController(app, mPoolDataProviderFragment);
        mPoolViewCtrl.onCreatedView(binding.pool, savedInstanceState);

    }

    /**
     * The menu's "next" item only forwards to the controller with the root view; returning true
     * marks the item as handled.
     */
    private boolean onNextClicked(MenuItem item)
    {
        mPoolViewCtrl.onNextClicked(binding.getRoot());
        return true;
    }


    public DataIntent getDataIntent()
    {
        return (DataIntent) NS
                .of(getIntent())
              .nt(intent -> (DataIntent) intent.getSerializableExtra(ARG_DATA))
              .val();
    }


    /**
     * Logic method create pool data provider fragment
     *
     * @param poolAnswer object containing data about answers, pool and other
     * @param vehicle vehicle passed to the fragment, may be null
     */
    private void createPoolDataProvider(PoolAnswer poolAnswer, Vehicle vehicle)
    {
        mPoolDataProviderFragment = PoolDataProviderFragment.newInstance(poolAnswer.getPool(), poolAnswer, vehicle);
        mFragmentManager.beginTransaction().add(mPoolDataProviderFragment, FR_POOL_DATA_PROVIDER).commitNow();
    }


    /**
     * Called by the provider fragment when the questionnaire ends; the answer time is moved to the
     * moment of finishing.
     */
    @Override
    public void onPoolFinished(String exception)
    {
        mPoolAnswer.setAnswerTime(new Date());

        // The result is set and the activity finished only when Common.dbTask returns true;
        // otherwise the activity stays open with the answers intact.
        if (Common.dbTask(this, () ->
        {
            PoolAnswerUtil.insertOrReplaceInTx(db, mPoolAnswer);
            if (mVehicle != null) VehicleUtil.insertOrReplaceInTx(db, mVehicle);

        }))
        {

            // Lets the caller locate the saved answer, which matters for new answers whose guid
            // was generated here.
            dataIntent.outputGuid = mPoolAnswer.getGuid();

            setResult(RESULT_OK, new IntentBuilder()
                  .putExtra(ARG_DATA, dataIntent)
                  .build());

            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Hardware back and toolbar home share one path through the double-click controller.
        onHomeClicked();
    }

    @Override
    protected boolean onHomeClicked()
    {

        // The first click lets the controller consume back (see onFirstClicked); only an
        // unconsumed second click cancels and finishes.
        mDoubleBackClickCtrl.onClick(binding.getRoot());
        return true;
    }

    /**
     * New instance activity. Makes and fills intent. Create data IntentData object.
     */
    public static Intent newInstance(Context context, PoolAnswer answer, Visit visit)
    {
        // Reopens a saved answer; the resulting DataIntent carries no device id.
        return newInstance(context, DataIntent.newInstance(answer, visit));
    }

    public static Intent newInstance(Context context, Pool pool)
    {
        // Starts a new answer with no visit and no device attached.
        return newInstance(context, DataIntent.newInstance(pool));
    }

    public static Intent newInstance(Context context, Pool pool, Device device, Visit visit)
    {
        // Device and visit may each be null; their ids then stay null in the intent.
        return newInstance(context, DataIntent.newInstance(pool, device, visit));
    }


    public static Intent newInstance(Context context, DataIntent dataIntent)
    {
        // Every overload ends here, so all launches put the DataIntent under the same ARG_DATA
        // key.
        return  new IntentBuilder(context, PoolActivity.class)
                .putExtra(ARG_DATA, dataIntent)
                .build();
    }

    /**
     * Static form for any intent, including the result intent returned to the caller; it yields
     * null when the extra is absent.
     */
    public static DataIntent getDataIntent(Intent intent)
    {
        return (DataIntent) NS.of(intent)
                .nt(intent1 -> (DataIntent) intent1.getSerializableExtra(ARG_DATA))
              .val();
    }


    /**
     * Carries ids into the activity and, after a successful finish, outputGuid back out; it is
     * Serializable so it can travel as an intent extra.
     */
    public static class DataIntent implements Serializable
    {
        public String poolAnswerGuid;
        /**
         * Primitive and always set by the factories; the other ids are nullable objects.
         */
        public long poolOid;
        public Long visitOid;
        public Long deviceOid;
        /**
         * Filled only in onPoolFinished; null in cancelled results.
         */
        public String outputGuid;

        public static DataIntent newInstance(Pool pool)
        {
            DataIntent dataIntent = new DataIntent();
            dataIntent.poolOid = pool.getOid();
            dataIntent.poolAnswerGuid = null;
            dataIntent.visitOid = null;
            dataIntent.deviceOid = null;
            return dataIntent;
        }

        public static DataIntent newInstance(Pool pool, Device device, Visit visit)
        {
            DataIntent dataIntent = new DataIntent();
            dataIntent.poolOid = pool.getOid();
            dataIntent.deviceOid = device != null ? device.getOid() : null;
            dataIntent.poolAnswerGuid = null;
            dataIntent.visitOid = visit != null ? visit.getId() : null;
            return dataIntent;
        }

        public static DataIntent newInstance(PoolAnswer poolAnswer, Visit visit)
        {
            DataIntent dataIntent = new DataIntent();
            dataIntent.poolAnswerGuid = poolAnswer.getGuid();
            // Requires the answer to have its pool resolved; getPool() must not be null here.
            dataIntent.poolOid = poolAnswer.getPool().getOid();
            dataIntent.visitOid = visit != null ? visit.getId() : null;
            return dataIntent;
        }
    }

}
