/*
 * Feeds an existing PDF file to the Android print framework. The framework calls onLayout to learn
 * the document's type and page count, which is reported as unknown. It then calls onWrite, which
 * copies the file's bytes unchanged into the print destination. Both methods honour the
 * cancellation signal and report through the given callbacks.
 */
package pl.bridavik.zamawiaj24.printers.adapters;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrintPdfDocumentAdapter extends PrintDocumentAdapter {

    private Context context;
    private String pathName;

    public PrintPdfDocumentAdapter(Context context,String pathName){
        this.context = context;
        this.pathName = pathName;
    }

    /**
     * The layout does not depend on the attributes. The framework is told layout changed only when
     * the new attributes differ from the old ones.
     */
    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata) {
        // Respond to cancellation request
        if (cancellationSignal.isCanceled() ) {
            callback.onLayoutCancelled();
            return;
        }

        // Return print information to print framework
        PrintDocumentInfo.Builder  builder = new PrintDocumentInfo.Builder(" file name");
        // With PAGE_COUNT_UNKNOWN, the page count is left for the framework to work out from the
        // written PDF.
        PrintDocumentInfo info   =  builder
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();

        // Content layout reflow is complete
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));

    }

    @Override
    public void onWrite(PageRange[] pageRanges,
                        ParcelFileDescriptor destination,
                        CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        InputStream inputSteam = null;
        OutputStream outputSteam = null;
        try {
            File file = new File(pathName);
            // Copy the pdf file to the print output
            inputSteam  = new FileInputStream(file);
             // The destination descriptor belongs to the framework; this stream only writes into
             // it.
             outputSteam = new FileOutputStream(destination.getFileDescriptor());

            // The file is copied in 16 KB chunks. read returns -1 at end of file, which ends the
            // loop, and a cancellation also stops it between chunks.
            byte[] buf = new byte[16384];
            int bytesRead;


            while ((bytesRead = inputSteam.read(buf)) >= 0
                    && !cancellationSignal.isCanceled()) {
                outputSteam.write(buf, 0, bytesRead);
            }

            // A cancelled copy is reported as cancelled even if part of the file was already
            // written.
            if (cancellationSignal.isCanceled()){
                callback.onWriteCancelled();
            }else {
                // ALL_PAGES tells the framework the whole PDF was written, whatever page ranges
                // were requested.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e){
            // Any failure, such as a missing file, is reported to the framework with its message
            // and logged.
            callback.onWriteFailed(e.getMessage());
            Log.e("WIFI Printer", e.getMessage());
        } finally {
                // Both streams are closed whether the copy succeeded, failed or was cancelled; a
                // failure while closing is only logged.
                try {
                    if (inputSteam != null) {
                        inputSteam.close();
                    }
                    if (outputSteam != null) {
                        outputSteam.close();
                    }
                } catch (IOException e) {
                    Log.e("WIFI Printer", e.getMessage());
                }

        }
    }

}
