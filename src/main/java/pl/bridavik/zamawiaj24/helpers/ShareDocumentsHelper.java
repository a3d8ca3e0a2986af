/*
 * Hands order and invoice documents, and exported data files, to other apps through Android
 * chooser dialogs. The format picker passes its item index on as one of the SHARE_FORMAT_* values:
 * HTML and text go straight into an e-mail body, while PDF is rendered to a file by
 * PdfFileGenerator and attached. Each file-based method first rejects an empty path or list, opens
 * the file read-only to confirm it can be read, and turns it into a content URI through the
 * FileProvider authority named in resources. Only then does it start the chooser, so an unreadable
 * file surfaces as FileNotFoundException before any activity starts.
 */
package pl.bridavik.zamawiaj24.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import pl.bridavik.zamawiaj24.Preferences;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.utils.ContractorUtil;
import pl.bridavik.zamawiaj24.helpers.Enumerables.SharedDocumentType;
import pl.bridavik.zamawiaj24.printers.DocumentPrintUtils;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Const;

/**
 * Pomocnik do ustalenia listy akcji udostępniania dokumentów
 */
public class ShareDocumentsHelper {

    /**
     * udostępnianie dokumentu jako plik PDF
     */
    public final static int SHARE_FORMAT_PDF = 0;
    /**
     * udostępnianie dokumentu jako plik HTML
     */
    public final static int SHARE_FORMAT_HTML = 1;
    /**
     * udostępnianie dokumentu jako plik TXT
     */
    public final static int SHARE_FORMAT_TXT = 2;

    /**
     * Pobranie parametru formatu pliku do udostępnienia
     * @param context - kontekst
     * @param session - DaoSession
     * @param document obiekt Document do udostępnienia
     */
    public static void ShareDocument(final Context context, final DaoSession session, final Document document) {
        // The item order must match SHARE_FORMAT_PDF (0), SHARE_FORMAT_HTML (1) and
        // SHARE_FORMAT_TXT (2), because the tapped index is passed on unchanged as the format.
        final CharSequence options[] = new CharSequence[]{"Dokument PDF", "Format html", "Tekstowo"};

        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        builderSingle.setTitle(R.string.share_document);
        // A null listener leaves the cancel button to just close the dialog.
        builderSingle.setNegativeButton(android.R.string.cancel, null);

        builderSingle.setItems(options, (dialog, which) -> ShareDocument(context, session, document, which));
        builderSingle.show();
    }

    /**
     * udostępnienie dokumentu
     *
     * @param context        kontekst aplikacji
     * @param session        sesja bazy danych
     * @param document       dokument
     * @param shareFormatInt format udostępniania
     */
    public static void ShareDocument(final Context context, final DaoSession session, final Document document, int shareFormatInt) {
        String fileNamePdf;
        DocumentPrintUtils dpu = new DocumentPrintUtils(document, context);

        switch (shareFormatInt) {
            case SHARE_FORMAT_HTML:
                // The HTML body is filled from the order HTML template with an empty line
                // separator, while the text branch below passes the system line separator.
                ShareEmail(context,
                        document,
                        "text/html",
                        dpu.GetText(Const.PATTERN_FILE_ZAMOWIENIE_HTML, ""),
                        SharedDocumentType.Order);
                break;

            case SHARE_FORMAT_TXT:
                ShareEmail(context,
                        document,
                        "text/plain",
                        dpu.GetText(Const.PATTERN_FILE_ZAMOWIENIE_TEXT, System.getProperty("line.separator")),
                        SharedDocumentType.Order
                );
                break;

            // Any value other than HTML or TXT, e.g. 7, falls through to PDF. Only this branch
            // picks Invoice for invoices; the HTML and text branches always send the document as
            // an order.
            case SHARE_FORMAT_PDF:
            default:
                try {
                    fileNamePdf = PdfFileGenerator.generatePdfFile(context, document, document.isInvoice() ? SharedDocumentType.Invoice : SharedDocumentType.Order);
                    SharePdfFile(context, session, document, fileNamePdf, document.isInvoice() ? SharedDocumentType.Invoice : SharedDocumentType.Order);
                } catch (FileNotFoundException e) {
                }
                break;
        }
    }

    /**
     * Udostępnienie wielu plików PDF
     *
     * @param context            kontekst
     * @param pdfFilePath ścieżki do plików
     */
    public static void ShareMultiplePdfFiles(final Context context, final List<String> pdfFilePath) throws FileNotFoundException {

        // An empty list is rejected up front; every path is then checked, and the first one that
        // cannot be opened aborts the whole share before any chooser appears.
        if (pdfFilePath.size() < 1) throw new FileNotFoundException("dokument nie został znaleziony");
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("application/pdf");

        ArrayList<Uri> files = new ArrayList<>();

        try {
            for (String path : pdfFilePath) {
                File file = new File(path);
                // Opening read-only and closing again only proves that the file exists and is
                // readable; a FileNotFoundException from the constructor is what the outer catch
                // rethrows with the same message.
                RandomAccessFile f = new RandomAccessFile(file, "r");
                try { f.close(); } catch (IOException ignored) { }
                // getUriForFile builds a content URI under the authority stored in
                // provider_photo_path; for a file outside the provider's configured paths it
                // throws IllegalArgumentException, which is not caught here.
                files.add(FileProvider.getUriForFile(context,context.getString(R.string.provider_photo_path), file));
            }
        } catch (FileNotFoundException fex) {
            throw new FileNotFoundException(fex.getMessage());
        }

        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);



        context.startActivity(Intent.createChooser(intent, "Wyślij dokument"));

    }

    /**
     * Otwarcie widoku PDF
     *
     * @param context            kontekst
     * @param document           dokument
     * @param pdfFilePath        ścieżka do pliku PDF
     * @param sharedDocumentType
     */
    public static void OpenPdfFile(final Context context, final Document document, String pdfFilePath, SharedDocumentType sharedDocumentType) throws FileNotFoundException {

        // A null or blank path is rejected before any file access.
        if (Common.isNullOrWhiteSpace(pdfFilePath)) throw new FileNotFoundException("dokument nie został znaleziony");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("application/pdf");


        try {
            File file = new File(pdfFilePath);
            RandomAccessFile f = new RandomAccessFile(file, "r");
            try { f.close(); } catch (IOException ignored) { }
            // setDataAndType replaces the type set above and attaches the content URI; the
            // read-grant flag lets the chosen viewer open that URI.
            intent.setDataAndType(FileProvider.getUriForFile(context, context.getString(R.string.provider_photo_path), file), "application/pdf");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (FileNotFoundException fex) {
            throw new FileNotFoundException(fex.getMessage());
        }

        context.startActivity(Intent.createChooser(intent, "Otwórz dokument"));

    }


    /**
     * Udostępnienie pliku PDF
     *
     * @param context            kontekst aplikacji
     * @param session            sesja bazy danych
     * @param document           dokument do udostępnienia
     * @param pdfFilePath        ścieżka do pliku PDF
     * @param sharedDocumentType typ dokumentu
     */
    public static void SharePdfFile(final Context context, final DaoSession session, final Document document, final String pdfFilePath, SharedDocumentType sharedDocumentType) throws FileNotFoundException {

        if (Common.isNullOrWhiteSpace(pdfFilePath)) throw new FileNotFoundException("dokument nie został znaleziony");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");

        String companyName = ContractorUtil.GetCompanyContractorName(session);
        // The subject is "company - documentName" when the company contractor has a name,
        // otherwise documentName alone; e.g. with type title T and number 15 it is "T 15",
        // prefixed by the company name and " - " when one is set.
        String documentName = sharedDocumentType.topicDisplayName() + " " + document.getNumber();
        String topic = !Common.isNullOrEmpty(companyName) ? companyName + " - " + documentName : documentName;
        intent.putExtra(Intent.EXTRA_SUBJECT, topic);
        // The first recipient is the contractor's order e-mail when present and non-empty,
        // otherwise the second contractor's, or an empty string when there is no second
        // contractor; the second recipient is always the share address from Preferences.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                document.getContractor() != null && !Common.isNullOrEmpty(document.getContractor().getOrderEmail())
                        ? document.getContractor().getOrderEmail()
                        : document.getContractor2() != null ? document.getContractor2().getOrderEmail() : "",
                Preferences.instance().getShareEmail()});
        // The body comes from the emailContent string resource with the document type's content
        // name substituted.
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.emailContent, sharedDocumentType.contentDisplayName()));

        try {
            File file = new File(pdfFilePath);
            RandomAccessFile f = new RandomAccessFile(file, "r");
            try { f.close(); } catch (IOException ignored) { }
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.provider_photo_path), file));
        } catch (FileNotFoundException fex) {
            throw new FileNotFoundException(fex.getMessage());
        }

        context.startActivity(Intent.createChooser(intent, "Wyślij dokument"));
    }

    /**
     * wysyłanie dokumentu pocztą elektroniczną
     *
     * @param context      kontekst
     * @param document     obiekt dokumentu
     * @param mimetype     typ obiektu
     * @param message      treść wiadomości
     * @param documentType typ dokumentu
     */
    public static void ShareEmail(final Context context, final Document document, String mimetype, String message, SharedDocumentType documentType) {
        {
            // Unlike SharePdfFile, only the second contractor's e-mail is used here, and without a
            // second contractor the recipient is an empty string.
            String to = document.getContractor2() == null ? "" : document.getContractor2().getOrderEmail();
            String myEmail = Preferences.instance().getShareEmail();
            String topic = documentType.topicDisplayName() + " " + document.getNumber();
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType(mimetype);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{to, myEmail});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, topic);
            emailIntent.putExtra(Intent.EXTRA_TEXT, message);

            context.startActivity(Intent.createChooser(emailIntent, "Wyślij dokument"));
        }
    }

    /**
     * udostępnienie plików bazy danych
     *
     * @param context      kontekst
     * @param exportedFile ścieżka do pliku z danymi
     */
    public static void ShareDatabase(final Context context, final String exportedFile) throws FileNotFoundException {

        if (Common.isNullOrWhiteSpace(exportedFile))
            throw new FileNotFoundException("plik nie został znaleziony");
        // Uses the same path and file checks as the PDF methods, but sends the file as generic
        // binary data with a single empty recipient address.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/octet-stream");


        intent.putExtra(Intent.EXTRA_SUBJECT, "Plik bazy danych");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
        intent.putExtra(Intent.EXTRA_TEXT, "W załączeniu plik.");

        try {
            File file = new File(exportedFile);
            RandomAccessFile f = new RandomAccessFile(file, "r");
            try { f.close(); } catch (IOException ignored) { }
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getString(R.string.provider_photo_path), file));
        } catch (FileNotFoundException fex) {
            throw new FileNotFoundException(fex.getMessage());
        }

        context.startActivity(Intent.createChooser(intent, "Wyślij plik"));
    }
}
