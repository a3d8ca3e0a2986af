/*
 * Host contract that gives fragments the current visit and, for each fragment, the contractors to
 * list.
 */
package pl.bridavik.zamawiaj24.ui.fragment.details;

import androidx.fragment.app.Fragment;

import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.Visit;

public interface HasContractorsActivity {
    Visit getVisit();
    List<Contractor> getContractorsForDetailList(Fragment fragment);
}
