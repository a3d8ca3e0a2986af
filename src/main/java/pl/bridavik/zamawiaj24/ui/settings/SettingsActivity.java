package pl.bridavik.zamawiaj24.ui.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import pl.bridavik.zamawiaj24.R;

/**
 * Settings screen: the server addresses and names of the four company slots (pref_connection) and
 * the options Preferences reads (pref_general). Both screens write the default SharedPreferences
 * that Preferences wraps, so a changed server address is used by the next REST call. It opens
 * before login too (LoginActivity), so it does not extend BaseAppCompatActivity, which sends a
 * screen without a logged user to login. MainActivity starts it with request code 1 and restarts
 * itself when it closes.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.appSettings);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment manager restores the fragment after recreation, so it is added only once.
        if (savedInstanceState == null) {
            getFragmentManager()
                    .beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The connection screen comes first, then the general options, in one list.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_connection);
            addPreferencesFromResource(R.xml.pref_general);
        }
    }
}
