/*
 * Fragment that only inflates the fragment_contrah_nav_draw layout; the empty public constructor
 * lets the FragmentManager recreate it after a configuration change.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import pl.bridavik.zamawiaj24.R;

public class ContrahNavDrawFragment extends Fragment {


    public ContrahNavDrawFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_contrah_nav_draw, container, false);
    }


}
