/*
 * Shows details of one contractor in a fragment: setContractor writes the contractor's category
 * name into the bound text view, or leaves it empty. The binding is created in onCreateView, so
 * setContractor must be called only after the view exists.
 */
package pl.bridavik.zamawiaj24.ui.contractor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.bridavik.zamawiaj24.databinding.FragmentContractorInfoBinding;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.ui.BaseFragment;

public class ContractorInfoFragment extends BaseFragment {

    private Contractor contractor;

    private FragmentContractorInfoBinding binding;

    public ContractorInfoFragment() {
        supportHiddenChanged = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentContractorInfoBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    public void setContractor(Contractor contractor) {
        this.contractor = contractor;

        // Cleared first so that a null contractor, or one without a category, leaves the field
        // blank instead of showing the previous value.
        binding.tvContractorName.setText("");

        if(contractor == null) return;

        binding.tvContractorName.setText(contractor.getCategory() != null ?
                contractor.getCategory().getName() :
                "");
    }

}
