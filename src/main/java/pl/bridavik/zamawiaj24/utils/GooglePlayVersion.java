package pl.bridavik.zamawiaj24.utils;

import android.util.Log;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.uiThread.TaskProgressV2;

/**
 * Reads the version of the app published on its Google Play store page and keeps it for
 * getCurrentVersion(). Run it off the main thread.
 */
public class GooglePlayVersion extends TaskProgressV2 {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?hl=pl&id=";
    /**
     * Newer store pages carry the version only in their embedded data, as [[["1.2.3"]].
     */
    private static final Pattern EMBEDDED_VERSION = Pattern.compile("\\[\\[\\[\"(\\d+(?:\\.\\d+)+)\"\\]\\]");

    private final String storePage;
    private final String packageName;

    private String currentVersion = null;

    /**
     * The page is the store page set in app's preferences, else Google Play's, with packageName appended.
     */
    public GooglePlayVersion(App app, String packageName) {
        super();
        String setPage = app.prefs().getStorePage();
        this.storePage = setPage.isEmpty() ? STORE_PAGE : setPage;
        this.packageName = packageName;
    }

    @Override
    protected void execute() throws Exception {
        Document page = Jsoup.connect(storePage + packageName)
                .timeout(15000)
                .get();
        currentVersion = readVersion(page);
        Log.i(TAG, "wersja na sklepie play: " + currentVersion);
    }

    static String readVersion(Document page) {
        Element version = page.selectFirst("[itemprop=softwareVersion]");
        if (version != null && !version.text().trim().isEmpty()) {
            return version.text().trim();
        }
        Matcher matcher = EMBEDDED_VERSION.matcher(page.html());
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * Null before run, and when the page could not be read or holds no version; a caller then
     * shows nothing.
     */
    public String getCurrentVersion() {
        return currentVersion;
    }
}
