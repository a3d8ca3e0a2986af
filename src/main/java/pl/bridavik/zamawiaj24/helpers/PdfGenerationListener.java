/*
 * Callback for PDF generation: receives the file path on success or the exception on failure.
 */
package pl.bridavik.zamawiaj24.helpers;

public interface PdfGenerationListener {
    void onPdfGenerated(String filePath);
    void onGenerationFailed(Exception e);
}
