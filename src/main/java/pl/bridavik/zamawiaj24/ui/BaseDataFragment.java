/*
 * Retained, viewless-in-purpose fragment that keeps data across activity recreation. init looks up
 * an existing instance by tag and, if none is found, creates one by reflection and adds it at
 * once, so subclasses get the same object back after the screen is rotated.
 */
package pl.bridavik.zamawiaj24.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.zenlenia.autils.NS;

import pl.bridavik.zamawiaj24.R;

/**
 * ten fragment jest używany do przechowoywania danych podczas przerkręcania ekranu (tworzenie fragmentu z setRetainInstance(true) )
 */

public class BaseDataFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained instances survive activity recreation, so fields set on them are kept.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.nothing, container, false);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends BaseDataFragment> T init(final AppCompatActivity activity, Class<T> aClass, String tag) {
        BaseDataFragment fragment = NS.of(activity.getSupportFragmentManager().findFragmentByTag(tag)).castVal(aClass);
        if(fragment == null) {
            try {
                // Requires a public no-argument constructor; any failure is wrapped in a
                // RuntimeException.
                fragment = aClass.newInstance();
                // Committed synchronously, so a following init with the same tag finds it; state
                // loss is allowed so it also works after state was saved.
                activity.getSupportFragmentManager().beginTransaction().add(fragment, tag).commitNowAllowingStateLoss();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return (T)fragment;
    }
}
