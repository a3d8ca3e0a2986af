/*
 * Base class for center-pane fragments. On attach it asks the host to set up its menu for this
 * fragment, if the host implements OnResponsiveMenu. It then stores the App and its DaoSession for
 * subclasses and clears the subtitle. It also offers title, subtitle and error-dialog helpers.
 */
package pl.bridavik.zamawiaj24.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zenlenia.autils.NS;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.utils.Common;

public abstract class CenterFragment extends Fragment {

    /**
     * getClass() returns the runtime class, so each subclass logs under its own simple name.
     */
    protected final String TAG = getClass().getSimpleName();

    protected App app;
    protected DaoSession db;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setTitle(CharSequence title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    protected void setSubtitle(String subtitle) {
        NS.of(getActivity())
                .cast(AppCompatActivity.class)
                .n(AppCompatActivity::getSupportActionBar)
                .action(ab -> ab.setSubtitle(subtitle));
    }

    protected void showError(Throwable e) {
        Common.showError(getFragmentManager(), getActivity(), e);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement OnResponsiveMenu only causes a warning log, and the
        // fragment still attaches without menu setup.
        try {
            OnResponsiveMenu responsiveMenu = (OnResponsiveMenu) context;
            responsiveMenu.initMenu(this);
        } catch (ClassCastException e) {
            Log.w(TAG, null, e);
        }

        // app and db stay null until this runs, so subclasses can rely on them only from onAttach
        // onward.
        app = (App) context.getApplicationContext();
        db = app.db();
        setSubtitle("");
    }
}
