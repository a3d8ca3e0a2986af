/*
 * Shows the categorised document-details list of DocumentDetailsCategoriesFragment as a tab titled
 * with the productsInShopTitle string.
 */
package pl.bridavik.zamawiaj24.ui.visit;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.ui.fragment.details.DocumentDetailsCategoriesFragment;
import pl.bridavik.zamawiaj24.ui.fragment.interfaces.HasTitle;

public class DetailInShopFragment extends DocumentDetailsCategoriesFragment implements HasTitle {
    @Override
    public CharSequence getTitle() {
        return getString(R.string.productsInShopTitle);
    }
}
