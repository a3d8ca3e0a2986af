/*
 * Shows the details related to a contractor, titled with the related-details string. Before the
 * inherited setup runs, it switches on the flag that always shows related details.
 */
package pl.bridavik.zamawiaj24.ui.contractor.contractordetail;

import android.os.Bundle;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;

public class ContractorDetailFragment extends DocumentDetailsCategoriesFragment implements HasTitle {
	
	@Override
	public CharSequence getTitle() {
		return getString(R.string.relatedDetails);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so that the inherited setup already sees it.
		alwaysShowRelated = true;
		super.onCreate(savedInstanceState);
	}

}
