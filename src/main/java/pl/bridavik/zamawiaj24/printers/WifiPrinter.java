/*
 * Prints a document through the Android print framework. It renders the document to a PDF with
 * PdfFileGenerator, then starts a monochrome print job named "Document" that reads that file
 * through PrintPdfDocumentAdapter.
 */
package pl.bridavik.zamawiaj24.printers;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;

import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;
import pl.bridavik.zamawiaj24.helpers.PdfFileGenerator;
import pl.bridavik.zamawiaj24.printers.adapters.PrintPdfDocumentAdapter;
import pl.bridavik.zamawiaj24.utils.Common;

public class WifiPrinter {

    public static void Print(Context context, Document document, SharedDocumentType type) throws Exception {

        String pdfFilePath =  PdfFileGenerator.generatePdfFile(context,document,type);
        // A null or blank path means no PDF exists to print, so the job is never started.
        if (Common.isNullOrWhiteSpace(pdfFilePath)){
            throw  new Exception("błąd podczas tworzenia pliku pdf");
        }

        PrintManager printManager = (PrintManager) context.getSystemService(context.PRINT_SERVICE);
        try {
            PrintDocumentAdapter adapter = new PrintPdfDocumentAdapter(context,pdfFilePath);
            printManager.print("Document", adapter, new PrintAttributes.Builder().setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME).build());

        } catch (Exception e) {
            // Only the message is carried over, so the original exception type and stack trace are
            // lost to the caller.
            throw  new Exception(e.getMessage());
        }


    }
}
