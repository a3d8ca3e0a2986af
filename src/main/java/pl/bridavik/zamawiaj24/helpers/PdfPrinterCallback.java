/*
 * Callback for PDF printing, given an untyped print result on success or an error message.
 */
package pl.bridavik.zamawiaj24.helpers;

public interface PdfPrinterCallback {
    void onSuccess(Object printResult);
    void onError(String errorMessage);
}
