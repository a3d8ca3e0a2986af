/*
 * Lets a detail list be told to refresh or that one detail was edited.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import pl.bridavik.zamawiaj24.greendao.model.Detail;

public interface DetailList {

    void notifySetDataChanged();

    void onEditedDetail(Detail detail);
}
