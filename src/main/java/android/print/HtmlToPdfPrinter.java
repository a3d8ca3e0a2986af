package android.print;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Callback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;

/**
 * Prints an HTML page to a PDF file: a WebView renders the page and its PrintDocumentAdapter lays
 * it out on A4 and writes the pages into the file. The class lives in android.print because only
 * classes of this package can build the adapter's LayoutResultCallback and WriteResultCallback.
 */
public final class HtmlToPdfPrinter {
    private static final String TAG = "HtmlToPdfPrinter";

    /**
     * Keeps each WebView reachable until its file is written, since nothing else holds it.
     */
    private static final List<WebView> PRINTING = new ArrayList<>();

    private HtmlToPdfPrinter() {
    }

    /**
     * Creates the PDF file in the cache directory and adds its path to files before returning, so
     * the caller has the path at once; the pages are written into it afterwards, on the main
     * thread. resolve gets the path when the file is complete, reject the error message. A file
     * that cannot be created is rejected at once and no path is added.
     */
    public static void GeneratePDFToFilePromise(Context context, String html, Callback resolve, Callback reject,
                                                SharedDocumentType type, List<String> files) {
        final File file;
        try {
            file = File.createTempFile(type.name().toLowerCase(Locale.ROOT) + "_", ".pdf", context.getCacheDir());
        } catch (IOException e) {
            Log.e(TAG, "Nie można utworzyć pliku PDF", e);
            reject.invoke(e.getMessage());
            return;
        }
        files.add(file.getAbsolutePath());

        // A WebView may only be used on the main thread.
        Runnable print = () -> print(context.getApplicationContext(), html, file, resolve, reject);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            print.run();
        } else {
            new Handler(Looper.getMainLooper()).post(print);
        }
    }

    private static void print(Context context, String html, File file, Callback resolve, Callback reject) {
        final WebView webView = new WebView(context);
        PRINTING.add(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                final PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(file.getName());
                PrintAttributes attributes = new PrintAttributes.Builder()
                        .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                        .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build();
                adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                        write(webView, adapter, file, resolve, reject);
                    }

                    @Override
                    public void onLayoutFailed(CharSequence error) {
                        finish(webView, reject, String.valueOf(error));
                    }
                }, null);
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    private static void write(WebView webView, PrintDocumentAdapter adapter, File file, Callback resolve, Callback reject) {
        final ParcelFileDescriptor descriptor;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (IOException e) {
            finish(webView, reject, e.getMessage());
            return;
        }
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                close(descriptor);
                finish(webView, resolve, file.getAbsolutePath());
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                close(descriptor);
                finish(webView, reject, String.valueOf(error));
            }

            @Override
            public void onWriteCancelled() {
                close(descriptor);
                finish(webView, reject, "Anulowano zapis pliku PDF");
            }
        });
    }

    private static void finish(WebView webView, Callback callback, String result) {
        PRINTING.remove(webView);
        webView.destroy();
        callback.invoke(result);
    }

    private static void close(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (IOException e) {
            Log.e(TAG, null, e);
        }
    }
}
