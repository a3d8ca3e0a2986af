/*
 * Base fragment that fills App, DaoSession and Preferences from the application context in
 * onAttach, before subclass code that uses them. When supportHiddenChanged is true, the host
 * activity is taken as an OnHiddenChangedFragmentObserver and told of each hidden-state change.
 * dbTask runs a block and turns its exceptions into an error dialog, and the toast helpers show
 * and return a Toast.
 */
package pl.bridavik.zamawiaj24.ui;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.trello.rxlifecycle2.components.support.RxFragment;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.OnHiddenChangedFragmentObserver;
import pl.bridavik.zamawiaj24.utils.Common;

public class BaseFragment extends RxFragment {
    protected final String TAG = this.getClass().getSimpleName();
    protected Preferences prefs;
    protected DaoSession db;
    protected App app;
    /**
     * Read in onAttach, so it must be set true before attachment, for example in the constructor.
     */
    protected boolean supportHiddenChanged = false;
    protected OnHiddenChangedFragmentObserver mHiddenChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        app = (App) context.getApplicationContext();
        db = app.db();
        prefs = app.prefs();
        if(supportHiddenChanged) {
            try {
                mHiddenChangedListener = (OnHiddenChangedFragmentObserver) context;
            } catch (ClassCastException e) {
                // If the host does not implement the observer, the error is logged and the
                // listener stays null, so onHiddenChanged then does nothing.
                Log.e(TAG, context.getClass().getSimpleName() + " should implement OnHiddenChangedFragmentObserver, because I have turned on supportHiddenChanged");
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(supportHiddenChanged && mHiddenChangedListener != null) {
            Log.i(TAG, "onHiddenChanged: " + hidden + ",  isHidden: " + isHidden());
            // Passes isHidden() rather than the callback argument, and passes this fragment so one
            // observer can tell fragments apart.
            mHiddenChangedListener.onHiddenChangedFragment(this, isHidden());
        }
    }

    public void dbTask(Runnable r) {
        try {
            r.run();
        } catch (Exception e) {
            // Any Exception from the block is shown with the SQL error message; the block runs
            // synchronously on the calling thread.
            Common.showError(getFragmentManager(), getActivity(), e, getString(R.string.sqlExceptionMessage), true, false);
        }
    }

    public App getApp() {
        return app;
    }

    public Preferences getPrefs() {
        return prefs;
    }

    public Toast longToast(@StringRes int msgId) {
        return toast(getString(msgId), Toast.LENGTH_LONG);
    }

    public Toast shortToast(@StringRes int msgId) {
        return toast(getString(msgId), Toast.LENGTH_SHORT/*0*/);
    }

    public Toast toast(String msg, int flag) {
        Log.i(TAG, "longToast: " + msg);
        // The toast is shown and also returned so callers can cancel it.
        Toast toast = Toast.makeText(getContext(),msg, flag);
        toast.show();
        return toast;
    }
}
