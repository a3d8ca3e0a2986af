/*
 * Prints one sales document on a Bluetooth receipt printer by filling in a text template line by
 * line. Print connects over RFCOMM to the bonded printer whose name is stored in the app
 * preferences. CompletePrint then computes the document totals, loads the template and passes each
 * template line to PrintLine. The template comes from the contractor's report format, or else from
 * an asset chosen by printer width and whether the document is an invoice. PrintLine handles
 * section markers, and it replays the collected item and VAT lines once per document line or tax
 * rate. It fills each ##…## placeholder through ReplaceText, replaceStands or replaceTaxValue, and
 * it sends each finished line to the socket as soon as it is built.
 */
package pl.bridavik.zamawiaj24.printers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;
import java.util.UUID;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.PrinterCharsetType;
import pl.bridavik.zamawiaj24.PrinterType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.ContractorDao;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.ReportFormat;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Const;
import pl.bridavik.zamawiaj24.utils.Triplet;

public class BluetoothPrinter {
    private static final String TAG = "Bluetooth printer1";
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Document totals taken from TaxList in CompletePrint before any template line is expanded.
     * ReplaceText reads them for KNETTO, KVATU, KWOTA and the paid and remaining amounts.
     */
    private double valueNet = 0, valueGross = 0, valueTax = 0;
    private Set<BluetoothDevice> pairedDevices;
    private BluetoothSocket bluetoothSocket;
    private SharedPreferences prefs;
    PrinterType printerType = PrinterType.PRINTER_NONE;
    PrinterCharsetType printerCharsetType = PrinterCharsetType.PRINTER_CHARSET_NONE;
    private Contractor selfCompany;

    /**
     * When true, Print skips the connection, and BluetoothWyslij logs each line and appends it to
     * printedText instead of writing to a socket.
     */
    private boolean test = false;
    StringBuilder printedText = new StringBuilder();
    /**
     * Set by a section START marker and cleared by the matching KONIEC marker. It is a field, not
     * part of the Triplet, so it carries over from one PrintLine call to the next.
     */
    boolean omitSection = false;
    private Document mDocument;
    private BluetoothCodes steeringCodes;
    private Context context;
    private App app;
    private DaoSession db;
    private ReportFormat reportFormat;

    public BluetoothPrinter(Document document, BluetoothCodes codes, Context ctx, App a) {
        test = false;
        mDocument = document;
        steeringCodes = codes;
        context = ctx;
        app = a;
        db = app.db();
        // Without a contractor there is no report format, so CompletePrint falls back to the
        // bundled asset template.
        reportFormat = (document.getContractor() != null) ? document.getContractor().getReportFormat() : null;
        printerCharsetType = a.prefs().getPrinterCharset();
        printerType = a.prefs().getPrinterType();
    }

    /**
     * If BluetoothConnect returns false, nothing is printed and no exception is thrown. The
     * finally block closes the socket even when CompletePrint throws.
     */
    public void Print() throws IOException {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (test)
            CompletePrint();
        else
            if (BluetoothConnect()) {
                try {
                    CompletePrint();
                } finally {
                    BluetoothClose();
                }
            }
    }

    /**
     * Zastępuje pole szablonu w postaci ##?N.W.POLE##, gdzie
     * N (po pierwszym znaku) - minimalna ilość znaków,
     * W - wyrównanie (L lub R),
     * POLE - wartość która ma być wstawiona.
     * Nieznane pole zwraca tekst bez znaczników ##.
     */
    String replaceTaxValue(String text, TaxList.TaxRate taxRate) {
        // Worked example: "##?10.R.VNETTO##" becomes "?10.R.VNETTO##" after the substring and
        // "?10.R.VNETTO" after the replaceAll. The split gives ["?10","R","VNETTO"], so maxLen is
        // 10, the alignment is R and the field is VNETTO.
        text = text.substring(2, text.length() + 2 - 2);
        text = text.replaceAll("##", "");
        String output = text;
        String[] vars = text.split("\\."); //wszystkie dane
        // maxLen is only a minimum. A longer value is returned whole and is not truncated.
        int maxLen = Integer.parseInt(vars[0].substring(1));//calkowita ilosc widocznych znakow
        text = vars[2].trim(); //tekst do zastąpienia

        // Fields are matched with contains and not equals. An unmatched field leaves output as the
        // stripped text, such as "?10.R.XYZ".
        if (text.contains("VSTAWKA")){
            output = taxRate.Tax + "%";
        }
        if (text.contains("VNETTO")){
            // %.2f uses the default locale, so the decimal separator may be a comma, as in
            // "123,45".
            output = String.format("%.2f", taxRate.valueNet);
        }
        if (text.contains("VVAT")){
            output = String.format("%.2f", taxRate.valueTax);
        }
        if (text.contains("VBRUTTO")){
            output = String.format("%.2f", taxRate.valueGross);
        }

        // L adds spaces after the value and R adds them before it. For example, "123.45" with R
        // and width 10 becomes four spaces followed by "123.45".
        while (output.length() < maxLen) {
            if (vars[1].contains("L")) {
                output = output + " ";
            }
            if (vars[1].contains("R")) {
                output = " " + output;
            }
        }
        return output;
    }

    /**
     * Expands one item-section placeholder for a single document line, using the same
     * ##?N.A.FIELD## format as replaceTaxValue. When the document definition calculates VAT from
     * the gross price, CJED and WNET print gross figures, otherwise net figures. WBRU always
     * prints the gross value.
     */
    String replaceStands(String text, DocDetail detail){
        text = text.substring(2,text.length()+2-2);
        text = text.replaceAll("##","");
        String output = text;
        String[] vars =text.split("\\."); //wszystkie dane
        int maxLen = Integer.parseInt(vars[0].substring(1));//calkowita ilosc widocznych znakow
        text = vars[2].trim(); //tekst do zastąpienia
        if (text.contains("LP")) {
            output = Integer.toString(detail.getNo());
        }
        if (text.contains("TNAZWA")) {
            output = detail.getDetailName();
        }
        if (text.contains("TPKWIU")) {
            // A line without a linked product gets empty PKWiU and unit columns.
            output = detail.getDetail() != null ? detail.getDetail().getPkwiu() : "";
        }
        if (text.contains("PILE")) {
            output = Double.toString(detail.getQuantity());
        }
        if (text.contains("JM")) {
            output = detail.getDetail() != null ? detail.getDetail().getUnit().getSymbol() : "";
        }
        if (text.contains("CJED")) {
            if(mDocument.getDefDocument().getCalculateVatFromGrossPrice())
                output = String.format("%.2f", detail.getPriceGross());
            else
                output = String.format("%.2f", detail.getPriceNet());
        }
        if (text.contains("WNET")) {
            if(mDocument.getDefDocument().getCalculateVatFromGrossPrice())
                output = String.format("%.2f", detail.getValueGross());
            else
                output = String.format("%.2f", detail.getValueNet());
        }
        if (text.contains("PVAT")) {
            // The rate is printed by Double.toString without rounding, so 23 prints as "23.0" and
            // a missing product prints "0.0".
            output = Double.toString(detail.getDetail() != null ? detail.getDetail().getTax() : 0.0);
        }
        if (text.contains("WBRU"))
            output = String.format("%.2f", detail.getValueGross());

        // Getters such as getDetailName may return null. An empty string keeps the padding loop
        // from failing on null.
        if (output == null) output = "";
        while (output.length() < maxLen) {
            if (vars[1].contains("L")) {
                output = output + " ";
            }
            if (vars[1].contains("R")) {
                output = " " + output;
            }
        }
        return output;
    }

    /**
     * Expands a placeholder outside the item and VAT sections: seller, buyer, payer, document
     * number, dates, totals and payment amounts. Later checks overwrite earlier ones, and several
     * names contain shorter ones (KMIA2 contains KMIA, KWOTA_SLOWNIE contains KWOTA). For such
     * names the last matching check decides the output.
     */
    String ReplaceText(String text) {
        text = text.substring(2, text.length() + 2 - 2);
        text = text.replaceAll("##", "");
        String output = text;
        String[] vars = text.split("\\."); //wszystkie dane
        int maxLen = Integer.parseInt(vars[0].substring(1));//calkowita ilosc widocznych znakow
        text = vars[2].trim(); //tekst do zastąpienia
        // selfCompany is loaded in CompletePrint. When no active own company exists, every F field
        // prints as empty padding.
        if (text.contains("FNAZ")) output = (selfCompany!=null) ? selfCompany.getName() : "";
        if (text.contains("FULICA"))output = (selfCompany!=null) ? selfCompany.getStreetAndNumber() : "";
        if (text.contains("FMIEJSCOWOSC"))
            output = (selfCompany!=null) ? (selfCompany.getZip()+ " " + selfCompany.getCity()) : "";
        if (text.contains("FNIP")) output = (selfCompany!=null) ? selfCompany.getTax() : "";
        if (text.contains("FBANK_NAZWA")) output =(selfCompany!=null) ? selfCompany.getBank() : "";
        if (text.contains("FBANK_KONTO")) output =(selfCompany!=null) ? selfCompany.getAccountNumber() : "";
        // With no logged-in user the output keeps the stripped field text.
        if (text.contains("OSOBA_WYSTAWIAJACA") && (app.getUserLogged() != null)) output = app.getUserLogged().getFullName();

        // With no document contractor these fields become empty strings that still get padded,
        // unlike the PLAT_ fields below.
        if (text.contains("KNAZ1")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getName();
        if (text.contains("KADR1")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getStreetAndNumber();
        if (text.contains("KKODP")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getZip();
        if (text.contains("KMIA")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getCity();
        if (text.contains("KMIA2")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getCity();
        if (text.contains("KPOCZTA")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getCity();
        if (text.contains("KNIP")) output = mDocument.getContractor() == null ? "" : mDocument.getContractor().getTax();

        // pola płatnika: bez kontrahenta zwracany jest pusty tekst bez wyrównania
        if (text.contains("PLAT_NAZ1")) {
            if (mDocument.getContractor() == null) return "";
            // The payer's data is used when the contractor has a payer, otherwise the contractor's
            // own data.
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getName() : mDocument.getContractor().getName();
        }

        if (text.contains("PLAT_ADR1")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getStreetAndNumber() : mDocument.getContractor().getStreetAndNumber();
        }

        if (text.contains("PLAT_KODP")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getZip() : mDocument.getContractor().getZip();
        }

        if (text.contains("PLAT_MIA")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getCity() : mDocument.getContractor().getCity();
        }

        if (text.contains("PLAT_MIA2")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getCity() : mDocument.getContractor().getCity();
        }

        if (text.contains("PLAT_POCZTA")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getCity() : mDocument.getContractor().getCity();
        }

        if (text.contains("PLAT_NIP")) {
            if (mDocument.getContractor() == null) return "";
            output = mDocument.getContractor().getPayer() != null ? mDocument.getContractor().getPayer().getTax() : mDocument.getContractor().getTax();
        }

        if (text.contains("NUM")) output = mDocument.getNumber();
        if (text.contains("DOCNAME")) output = mDocument.DocTypeName();
        if (text.contains("CJEDOPIS")){
            if(mDocument.getDefDocument().getCalculateVatFromGrossPrice())
                output = "Cena brutto";
            else
                output = "Cena netto";
        }
        if (text.contains("WNETOPIS")){
            if(mDocument.getDefDocument().getCalculateVatFromGrossPrice())
                output = "Wartość brutto";
            else
                output = "Wartość netto";
        }
        // DWYS and DSPR both print the document date as dd-MM-yyyy. If a NullPointerException
        // occurs, output keeps the stripped field text.
        if (text.contains("DWYS")){
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                output = dateFormat.format(mDocument.getDate());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (text.contains("DSPR")){
            try
            {
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                output = dateFormat.format(mDocument.getDate());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (text.contains("FPLA")) output = mDocument.getPaymentType()!=null ? mDocument.getPaymentType().getName():"";
        if (text.contains("DTER")) {
            try {
                Calendar cal = Calendar.getInstance();
                // Example: with 14 payment days, the due date is 14 calendar days after the
                // document date, and Calendar handles month and year rollover.
                cal.setTime(mDocument.getDate());
                cal.add(Calendar.DATE, mDocument.getPaymentDays()); //minus number would decrement the days
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                output = dateFormat.format(cal.getTime());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        if (text.contains("KNETTO")) output = String.format("%.2f",valueNet);
        if (text.contains("KVATU")) output = String.format("%.2f",valueTax);
        if (text.contains("KWOTA")) output = String.format("%.2f",valueGross);
        // KWOTA_SLOWNIE also contains KWOTA, so this assignment replaces the numeric amount set
        // two lines above.
        if (text.contains("KWOTA_SLOWNIE")) output = DocumentPrintUtils.amountText(valueGross);

        if (text.contains("DODATKOWYTEKST")){
            output = app.prefs().getPrintingAdditionalText();
        }

        if (text.contains("KWOTAZAPLACONO")) {
            // The amount counts as paid only if both the payment type and the document have zero
            // payment days. For a gross total of 100 paid in cash this gives 100.00 paid and 0.00
            // remaining. With 14 days it gives 0.00 paid and 100.00 remaining.
            boolean dzp =(mDocument.getPaymentType()!=null && mDocument.getPaymentType().getPaymentDays() == 0);
            output = String.format("%.2f", (dzp && mDocument.getPaymentDays() == 0) ? valueGross : 0.0);
        }

        if (text.contains("KWOTAPOZOSTALO")) {
            boolean dzp =(mDocument.getPaymentType()!=null && mDocument.getPaymentType().getPaymentDays() == 0);
            output = String.format("%.2f", (dzp && mDocument.getPaymentDays() == 0) ? 0.0 : valueGross);
        }

        if (output == null) output = "";
        while (output.length() < maxLen) {
            if (vars[1].contains("L")) {
                output = output + " ";
            }
            if (vars[1].contains("R")) {
                output = " " + output;
            }
        }
        return output;
    }

    /**
     * Returns the first active contractor with ContractorType 1, or null when none matches.
     * ReplaceText treats null as empty company fields.
     */
    private Contractor getSelfCompany(){
        Contractor company = db.queryBuilder(Contractor.class)
                .where(
                        ContractorDao.Properties.ContractorType.eq(1),
                        ContractorDao.Properties.Inactive.eq(false)
                ).limit(1).unique();

        return company;
    }

    /**
     * Builds the output in three steps: tax groups and totals, then the template source, then the
     * template lines through PrintLine. The steps must run in this order, because PrintLine's
     * placeholder expansion reads valueNet, valueTax, valueGross, selfCompany and taxList. Returns
     * the concatenated text of every line sent, including each line-feed code.
     */
    String CompletePrint() {
        TaxList taxList = new TaxList();
        selfCompany = getSelfCompany();

        for (DocDetail detail : mDocument.getDocDetails()) {
            Double tax = 0.0;
            if (detail.getDetail() != null)
                tax = detail.getDetail().getTax();
            // A line without a linked product is added to TaxList with a 0.0 rate.
            taxList.addStand(tax, detail.getValueNet(), detail.getValueGross(), mDocument.getDefDocument().getCalculateVatFromGrossPrice());
        }

        valueNet = taxList.NetSum();
        valueTax = taxList.TaxSum();
        valueGross = taxList.GrossSum();

        StringBuilder ret = new StringBuilder();
        boolean inSection = false;
        String line;
        try {
            InputStream inputStream = null;
            // The asset file depends on the printer width setting and on the invoice flag. It is
            // opened even when a report format text is used instead.
            switch (printerType){
                case PRINTER_BLUETOOTH_80: inputStream = mDocument.isInvoice() ? context.getResources().getAssets().open(Const.PATTERN_FILE_FAKTURA_80): context.getResources().getAssets().open(Const.PATTERN_FILE_DOKUMENT_80); break;
                case PRINTER_BLUETOOTH_32: inputStream = mDocument.isInvoice() ? context.getResources().getAssets().open(Const.PATTERN_FILE_FAKTURA_32): context.getResources().getAssets().open(Const.PATTERN_FILE_DOKUMENT_32); break;
                case PRINTER_BLUETOOTH_48: inputStream = mDocument.isInvoice() ? context.getResources().getAssets().open(Const.PATTERN_FILE_FAKTURA_48): context.getResources().getAssets().open(Const.PATTERN_FILE_DOKUMENT_48); break;
            }

            BufferedReader buffReader = new BufferedReader(new InputStreamReader(inputStream));
            try {
            Triplet<Boolean, ArrayList<String>, StringBuilder> result;
            ArrayList<String> list = new ArrayList<>();
            // A stored report format on the contractor takes priority over the asset template and
            // is split on LF or CRLF.
            String txtReport = (reportFormat != null ? reportFormat.getTxtData() : null );

            if (txtReport != null) {
                String delims = "\\r?\\n";
                String[] tokens = txtReport.split(delims);
                for (String token : tokens) {
                    // inSection and the collected list are passed back through the Triplet so that
                    // a section can span several lines. omitSection is kept in the field instead.
                    result = PrintLine(token, inSection, list, taxList);
                    inSection = result.getFirst();
                    list = result.getSecond();
                    ret.append(result.getThird().toString());
                }
            } else {
                while (( line = buffReader.readLine()) != null) {
                    result = PrintLine(line, inSection, list, taxList);
                    inSection = result.getFirst();
                    list = result.getSecond();
                    ret.append(result.getThird().toString());
                }
            }
            } finally {
                buffReader.close();
            }
        } catch (IOException e) {
            // An IOException from the asset or the reader is only logged. The method still returns
            // the text built up to that point.
            Log.d(TAG, "Error on printing " + e.getMessage());
        }
        return ret.toString();
    }


    /**
     * Processes one template line. Marker lines are never printed, lines inside an item or VAT
     * section are collected, and a section's KONIEC marker prints the collected lines once per
     * document line or per tax rate. Other lines are printed with their placeholders expanded,
     * unless omitSection is set. Each output line is both appended to the returned StringBuilder
     * and sent at once through BluetoothWyslij.
     */
    private Triplet<Boolean, ArrayList<String>, StringBuilder> PrintLine(String line, boolean inSection, ArrayList<String> list, TaxList taxList) {
        StringBuilder sb = new StringBuilder();
        boolean printing = true;
        // Markers are matched with indexOf > 0, so each marker must have at least one character
        // before it on its line.
        if (line.indexOf("?SEKCJA.PLATNOSC.START?") > 0) {
            omitSection = mDocument.getDefDocument() == null ||
                    !mDocument.getDefDocument().getRequirePaymentType();
            printing = false;
        }

        if (line.indexOf("?SEKCJA.PLATNOSC.KONIEC?") > 0) {
            omitSection = false;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.SPRZEDAWCA.START?") > 0) {
            omitSection = mDocument.getContractor() == null;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.SPRZEDAWCA.KONIEC?") > 0) {
            omitSection = false;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.NABYWCA.START?") > 0) {
            omitSection = mDocument.getContractor() == null;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.NABYWCA.KONIEC?") > 0) {
            omitSection = false;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.ODBIORCA.START?") > 0) {
            omitSection = mDocument.getContractor() == null;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.ODBIORCA.KONIEC?") > 0) {
            omitSection = false;
            printing = false;
        }

        // omitSection only stops plain lines. Item and VAT lines are collected and expanded
        // regardless.
        if (omitSection) printing = false;

        if (line.indexOf("?SEKCJA.POZYCJE.KONIEC?") > 0) {
            Log.i(TAG, "?SEKCJA.POZYCJE.KONIEC?");
            // Each collected item line is repeated for every document line. For example, 2
            // template lines and 3 details give 6 printed lines.
            for (DocDetail detail : mDocument.getDocDetails()) {
                for (int f = 0; f < list.size(); f++) {
                    line = list.get(f);
                    int pos1 = line.indexOf("##");
                    // pos2 is the start of the closing "##", so the substring is the whole token
                    // with both markers. replace swaps every copy of that token, and the search
                    // restarts from the line start until no "##" remains.
                    while (pos1 > -1) {
                        int pos2 = line.indexOf("##", pos1 + 2);
                        String znalezione = line.substring(pos1, pos2 + 2);
                        line = line.replace(znalezione, replaceStands(znalezione, detail));
                        pos1 = line.indexOf("##");
                    }
                    sb.append(line + steeringCodes.GetLF());
                    BluetoothWyslij(line + steeringCodes.GetLF()); //wysylanie
                }
            }
            // inSection is cleared before the collection check below, so the KONIEC marker line is
            // not added to the list.
            inSection = false;
            printing = false;
        }

        if (line.indexOf("?SEKCJA.VAT.KONIEC?") > 0) {
            Log.i(TAG, "?SEKCJA.VAT.KONIEC?");
            // The collected VAT lines are printed once per TaxList entry, with each entry's rate
            // and sums.
            for (int x=0; x < taxList.count(); x++) {
                for (int f = 0; f < list.size(); f++) {
                    line = list.get(f);
                    int pos1 = line.indexOf("##");
                    while (pos1 > -1) {
                        int pos2 = line.indexOf("##", pos1 + 2);
                        String znalezione = line.substring(pos1, pos2 + 2);
                        line = line.replace(znalezione, replaceTaxValue(znalezione, taxList.get(x)));
                        pos1 = line.indexOf("##");
                    }
                    sb.append(line + steeringCodes.GetLF());
                    BluetoothWyslij(line + steeringCodes.GetLF()); //wysylanie
                }
            }
            inSection = false;
            printing = false;
        }

        // This check runs before the START checks, so the START marker line itself is not
        // collected.
        if (inSection) {
            list.add(line);
            printing = false;
        }
        if (line.indexOf("?SEKCJA.POZYCJE.START?") > 0) {
            list = new ArrayList<>();
            inSection = true;
            printing = false;
        }
        if (line.indexOf("?SEKCJA.VAT.START?") > 0) {
            list = new ArrayList<>();
            inSection = true;
            printing = false;
        }

        if (printing) {
            int pos1 = line.indexOf("##");
            while (pos1 > -1) {
                int pos2 = line.indexOf("##", pos1 + 2);
                String znalezione = line.substring(pos1, pos2 + 2);
                line = line.replace(znalezione, ReplaceText(znalezione));
                pos1 = line.indexOf("##");
            }
            sb.append(line + steeringCodes.GetLF());
            BluetoothWyslij(line + steeringCodes.GetLF()); //wysylanie
        }
        return new Triplet<>(inSection, list, sb);
    }

    /**
     * Returns true only when the default adapter exists and is enabled, a printer name is
     * configured, a bonded device with that name is found, and the RFCOMM connect succeeds. The
     * user sees a Toast only for a missing name or a missing device.
     */
    private boolean BluetoothConnect() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) return false;
        if (!mBluetoothAdapter.isEnabled()) return false;
        Log.i(TAG, "Jest adapter");
        BluetoothDevice selectedDevice = null;
        String myDevice = app.prefs().getPrinterName();

        if (Common.isNullOrEmpty(myDevice)){
            Toast.makeText(context,"Nie skonfigurowano nazwy drukarki bluetooth.",Toast.LENGTH_LONG).show();
            return false;
        }

        pairedDevices = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice bt : pairedDevices) {
            Log.i(TAG, "bt: " + bt.getName());
            // The name is compared without regard to case. If several bonded devices share the
            // name, the last one iterated is used.
            if (myDevice.equalsIgnoreCase(bt.getName())) selectedDevice = bt;
        }

        if (selectedDevice == null) {
            Toast.makeText(context,"Nie znaleziono drukarki bluetooth.",Toast.LENGTH_LONG).show();
            return false;
        }

        Log.i(TAG, "selected bt: " + selectedDevice.getName());
        boolean connected = true;
        try {
            // This is the standard Bluetooth Serial Port Profile UUID, used for serial-style
            // printers. connect() blocks until it succeeds or throws.
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            bluetoothSocket = selectedDevice.createRfcommSocketToServiceRecord(uuid);
            bluetoothSocket.connect();
        } catch (IOException e) {
            connected = false;
            // The partly opened socket is closed so that a failed connect does not leave it open.
            if (bluetoothSocket != null) BluetoothClose();
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Encodes one output line in the charset chosen in the preferences and writes it to the
     * socket. Errors are printed and swallowed, so the rest of the document is still sent.
     */
    private void BluetoothWyslij(String text) {
        // Settings not listed in the switch, such as PRINTER_CHARSET_NONE, keep this
        // default-charset encoding.
        byte[] buffer = text.getBytes();

        try {
            switch (printerCharsetType){
                case PRINTER_CHARSET_LATIN2:
                    buffer = text.getBytes(new DOSCharsetProvider().charsetForName("cp-852"));
                    break;
                case PRINTER_CHARSET_WINDOWS1250:
                    // The UnsupportedEncodingException that this call may throw is an IOException
                    // and is caught below.
                    buffer = text.getBytes("Windows-1250");
                    break;
                case PRINTER_CHARSET_UTF8:
                    buffer = text.getBytes(StandardCharsets.UTF_8);
                    break;
                case PRINTER_CHARSET_MAZOVIA:
                    buffer = text.getBytes(new DOSCharsetProvider().charsetForName("mazovia"));
                    break;
            }

            if (!test) {
                OutputStream os = bluetoothSocket.getOutputStream();
                os.write(buffer);
                try {
                    // The pause runs after every line on the calling thread. A 40-line receipt
                    // therefore spends about 4 seconds in sleeps.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            else {
                Log.i(TAG, "PRINT: " + text);
                printedText.append(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from Print's finally block and after a failed connect. A close error is only printed.
     */
    private void BluetoothClose() {
        try {
            bluetoothSocket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
