package pl.bridavik.zamawiaj24.ui.fragment.interfaces;

import androidx.fragment.app.Fragment;

/**
 * Fragment z implementacją SearchView.
 */

public interface SearchableActivity {
    /**
     * @param fragment Fragment dla którego szukamy zapytania
     * @return Aktualny tekst zapytania wyszukiwania
     */
    String getCurrentSearchQueryText(Fragment fragment);
}
