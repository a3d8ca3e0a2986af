/*
 * Lets a document detail list be told to refresh or that one entry was edited.
 */
package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import pl.bridavik.zamawiaj24.greendao.model.DocDetail;

public interface DocDetailList {

    void notifySetDataChanged();

    void onEditedDocDetail(DocDetail docDetail);
}
