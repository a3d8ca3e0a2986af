package pl.bridavik.zamawiaj24.utils;

/**
 * Fixed names and values shared across the app.
 */
public class Const {
    /**
     * Database files, one per company slot (0-3) and one for the Backendless slot (100).
     */
    public static final String DABASE_NAME = "sales.db";
    public static final String DABASE_NAME_1 = "sales_1.db";
    public static final String DABASE_NAME_2 = "sales_2.db";
    public static final String DABASE_NAME_3 = "sales_3.db";
    public static final String DABASE_NAME_100 = "sales_100.db";

    /**
     * Sent in place of a missing document guid.
     */
    public static final String DEFAULT_GUID = "00000000-0000-0000-0000-000000000000";

    /**
     * Social links of the main menu; neutral placeholders.
     */
    public static final String FACEBOOK_ACCOUNT_ID = "0";
    public static final String FACEBOOK_PAGE = "example";
    public static final String YOUTUBE_CHANNEL_ID = "example";
    public static final String MESSANGER_ACCOUNT_ID = "example";

    /**
     * Document templates in the assets: Handlebars HTML for PDF and sharing, plain text for the
     * Bluetooth printers (32, 48 or 80 characters a line).
     */
    public static final String PATTERN_FILE_ZAMOWIENIE_HTML = "patterns/zamowienie.html";
    public static final String PATTERN_FILE_ZAMOWIENIE_TEXT = "patterns/zamowienie.txt";
    public static final String PATTERN_FILE_ZAMOWIENIE_PDF = "patterns/zamowienie_pdf.html";
    public static final String PATTERN_FILE_ZAMOWIENIE_Z_PLATNIKIEM_PDF = "patterns/zamowienie_z_platnikiem_pdf.html";
    public static final String PATTERN_FILE_FAKTURA_PDF = "patterns/faktura_pdf.html";
    public static final String PATTERN_FILE_FAKTURA_Z_PLATNIKIEM_PDF = "patterns/faktura_z_platnikiem_pdf.html";
    public static final String PATTERN_FILE_DOKUMENT_32 = "patterns/dokument_32.txt";
    public static final String PATTERN_FILE_DOKUMENT_48 = "patterns/dokument_48.txt";
    public static final String PATTERN_FILE_DOKUMENT_80 = "patterns/dokument_80.txt";
    public static final String PATTERN_FILE_FAKTURA_32 = "patterns/faktura_32.txt";
    public static final String PATTERN_FILE_FAKTURA_48 = "patterns/faktura_48.txt";
    public static final String PATTERN_FILE_FAKTURA_80 = "patterns/faktura_80.txt";

    /**
     * Contractors per downloaded page.
     */
    public static int GET_PAGER_CONTACTORS() {
        return 400;
    }

    /**
     * Products per downloaded page.
     */
    public static int GET_PAGER_DETAIL() {
        return 400;
    }
}
