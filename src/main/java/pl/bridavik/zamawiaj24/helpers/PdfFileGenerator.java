/*
 * Renders a document as a PDF through a Handlebars template and the HTML-to-PDF printer, then
 * returns the path of the produced file, or logs and returns null when any step fails.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.content.Context;
import android.print.HtmlToPdfPrinter;
import android.util.Log;

import com.facebook.react.bridge.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;

public class PdfFileGenerator {
    public static String generatePdfFile(Context context, Document doc, SharedDocumentType sharedDocumentType){
        List<String> files = new ArrayList<>();
        try {
            class GeneratePDFResolve implements Callback{
                public void invoke(Object... args) {
                }
            }
            class GeneratePDFReject implements Callback{
                public void invoke(Object... args) {
                    Log.e("PdfFileGenerator", Arrays.toString(args));
                }
            }

            // The template variant depends on whether the contractor has a payer, and a document
            // without a contractor throws here and ends in the null return; the path is read from
            // the files list once this call returns.
            HtmlToPdfPrinter.GeneratePDFToFilePromise(
                    context,
                    HandlebarsHelper.Build(HandlebarsHelper.PrepareTemplate(sharedDocumentType, doc.getContractor().getPayer() != null), doc),
                    new GeneratePDFResolve(),
                    new GeneratePDFReject(),
                    sharedDocumentType,
                    files
            );

            // An empty list makes get(0) throw, which the catch below also turns into null.
            return files.get(0);
        } catch (Exception e) {
            Log.e("PdfFileGenerator", "PDF file generation failed", e);
            return null;
        }
    }
}
