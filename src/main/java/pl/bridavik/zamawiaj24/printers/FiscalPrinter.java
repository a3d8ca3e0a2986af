/*
 * Prints sales documents and cash-in/cash-out slips on a fiscal printer paired over Bluetooth. The
 * front-end classes (invoice, receipt and KP/KW printers) each create an anonymous Polaczenie.
 * Polaczenie finds the bonded device by its configured name, opens an RFCOMM socket and hands the
 * streams to a ProtokolKomunikacji. It then calls wykonajPolecenie with that protocol and reports
 * any IOException through ioException. PosnetProtokol turns each operation into a tab-separated,
 * checksummed command, writes it, and polls the input stream for the reply. Results reach callers
 * through abstract finishedOK/finiszhedFail callbacks; the AsyncTask variants run the work off the
 * UI thread and deliver the callbacks on it.
 */
package pl.bridavik.zamawiaj24.printers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.PrinterType;
import pl.bridavik.zamawiaj24.greendao.model.Contractor;
import pl.bridavik.zamawiaj24.greendao.model.DocDetail;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.utils.Common;
import pl.bridavik.zamawiaj24.utils.Crc16;

public class FiscalPrinter {

    /**
     * Closes every non-null argument in order. A failure on one is printed and does not stop the
     * rest from being closed, so callers can pass both streams at once.
     */
    private static void close(Closeable... c) {
        for (Closeable closable : c) {
            if (closable != null) {
                try {
                    closable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }



    /**
     * Returns true only when every document line's tax rate matches one of the seven rates read
     * from the printer. An empty list returns true. Callers run this before opening a transaction,
     * so an unknown rate is rejected before anything is sent.
     */
    public static boolean sprawdzStawkiVat(StawkiVat stawkiVat, List<DocDetail> details) {
        for (DocDetail docDetail : details) {
            String idVat = stawkiVat.getIdVat(docDetail);
            if (idVat == null) {
                return false;
            }
        }
        return true;
    }


    /* stawki vat pobrane z kasy fiskalnej */
    private static class StawkiVat {
        /**
         * Seven rate slots filled by PosnetProtokol.pobierzStawkiVat from fields 1 to 7 of the
         * printer reply. Slots that are never assigned stay 0.0, so they match items with a zero
         * tax.
         */
        double vatRate0;
        double vatRate1;
        double vatRate2;
        double vatRate3;
        double vatRate4;
        double vatRate5;
        double vatRate6;

        /**
         * Maps an item's tax to the slot index sent as the vt parameter, testing slot 0 first with
         * exact double equality. When two slots hold the same rate, the lower index wins. Example
         * with slots 5, 8, 23 and the rest 0: tax 8 gives "1", tax 0 gives "3", and tax 7 gives
         * null. A null result is what sprawdzStawkiVat treats as unsupported.
         */
        String getIdVat(DocDetail item) {
            double tax = item.getDetail().getTax();
            if (tax == vatRate0) {
                return "0";
            }
            if (tax == vatRate1) {
                return "1";
            }
            if (tax == vatRate2) {
                return "2";
            }
            if (tax == vatRate3) {
                return "3";
            }
            if (tax == vatRate4) {
                return "4";
            }
            if (tax == vatRate5) {
                return "5";
            }
            if (tax == vatRate6) {
                return "6";
            }
            return null;
        }
    }

    /**
     * Blocking invoice printout, run on the calling thread. Exactly one of finishedOK or
     * finiszhedFail is called after the connection finishes. Because the Bluetooth work runs
     * inline, it must not be called from the UI thread; DrukujFakture wraps it in an AsyncTask for
     * that reason.
     */
    public static abstract class DrukujFaktureSync implements Runnable {

        /**
         * Set by the anonymous Polaczenie callbacks, and read after Polaczenie.run returns to pick
         * the outcome callback.
         */
        private Exception error;
        private final Document mDokument;
        private App app;

        public DrukujFaktureSync(App app, Document dokument) {
            this.app = app;
            mDokument = dokument;
        }

        @Override
        public void run() {
            new Polaczenie(App.instance()) {
                @Override
                public void wykonajPolecenie(ProtokolKomunikacji komunikacji) throws IOException {
                    // Sequence: read the VAT table, validate every line against it, send trfvinit,
                    // send one trline per item while summing gross values, then send trend without
                    // the fp verification parameter. A null VAT table becomes an IOException, so
                    // it reaches ioException through Polaczenie rather than the catch below.
                    StawkiVat stawkiVat;
                    double wartoscBrutto;
                    boolean rozpoczeta = false;
                    try {
                        stawkiVat = komunikacji.pobierzStawkiVat();
                        if (stawkiVat == null) {
                            throw new IOException("Błąd komunikacji, nie można pobrać stawek VAT");
                        } else if (!sprawdzStawkiVat(stawkiVat, mDokument.getDocDetails())) {
                            throw new WyslijPolecenieException("Kasa fiskala ma ustawione nieodpowiednie stawki VAT, nie mogę wydrukować tej faktury.");
                        } else {
                            komunikacji.rozpocznijTransakcjeFV(mDokument, 0);
                            rozpoczeta = true;
                            // The total sent with trend is the sum of line gross values, not the
                            // document total. Example: lines of 10.00 and 5.50 send 15.50,
                            // whatever getPriceGross holds.
                            wartoscBrutto = 0.0;
                            List<DocDetail> docDetailsList = mDokument.getDocDetails();
                            for (DocDetail pozycja : docDetailsList) {
                                wartoscBrutto += pozycja.getValueGross();
                                String vatId = stawkiVat.getIdVat(pozycja);
                                komunikacji.liniaTransakcjiNew(pozycja, vatId);
                            }
                            komunikacji.zakonczTransakcjeNew(wartoscBrutto, false);
                        }

                    } catch (WyslijPolecenieException e) {
                        // Only protocol-level failures are caught here. An IOException in the
                        // middle of a transaction propagates to Polaczenie without a trcancel
                        // being sent.
                        if (rozpoczeta) { /* jak sie nie udalo rozpoczac, w sumie to bez sensu anulowac */
                            anulujTransakcje(komunikacji);
                        }
                        error = e;
                    }
                }

                // Best-effort trcancel. A communication failure while cancelling is dropped so
                // that the original error stays the one reported.
                private void anulujTransakcje(ProtokolKomunikacji komunikacji) {
                    try {
                        komunikacji.anulujTransakcje();
                    } catch (IOException e) {
                        /* ignored */
                    }
                }

                @Override
                public void ioException(IOException e) {
                    // Polaczenie passes a non-null exception in every shown path. The else branch
                    // records a generic communication IOException so that error is never left null
                    // after a failure.
                    if (e != null) {
                        error = e;
                    } else {
                        try {
                            throw new IOException("Błąd komunikacji z drukarką fiskalną");
                        } catch (IOException e1) {
                            error = e1;
                        }
                    }
                }
            }.run();

            // Reached after Polaczenie.run has returned, so error already holds the outcome of
            // both the protocol and the connection callbacks.
            if (error == null) {
                finishedOK();
            } else {
                finiszhedFail(error);
            }
        }

        public abstract void finishedOK();

        public abstract void finiszhedFail(Exception error);
    }

    /**
     * AsyncTask front end for DrukujFaktureSync. The screen orientation is locked and a
     * non-cancellable dialog is shown before the work starts, and both are undone when it ends.
     * Subclass callbacks run on the UI thread in onPostExecute.
     */
    public static abstract class DrukujFakture extends AsyncTask<Void, Void, Void> {

        private final Activity mActivity;

        /* wynik operacji */
        private Exception error;

        /**
         * Created in onPreExecute and dismissed in onPostExecute. The task must therefore be
         * started with execute so that onPreExecute runs first.
         */
        private ProgressDialog progressDialog;

        private final DrukujFaktureSync drukujFakture;

        public DrukujFakture(Activity activity, Document dokument, App app) {
            mActivity = activity;
            // The inner finishedOK is left empty because success is detected by error staying
            // null. Only the failure path copies the exception into this task for onPostExecute.
            drukujFakture = new DrukujFaktureSync(app, dokument) {
                @Override
                public void finishedOK() {
                }

                @Override
                public void finiszhedFail(Exception error) {
                    DrukujFakture.this.error = error;
                }
            };
        }

        /* Przygotowanie do operacji */

        @Override
        protected void onPreExecute() {
            // Locking the orientation keeps the Activity from being recreated while the dialog and
            // the task still reference it.
            super.onPreExecute();
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            this.progressDialog = new ProgressDialog(mActivity);
            this.progressDialog.setMessage("Czekaj...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs the whole Bluetooth exchange on the AsyncTask worker thread. The error field
            // written there is read in onPostExecute, and AsyncTask makes that write visible on
            // the UI thread.
            drukujFakture.run();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
            if (error == null) {
                finishedOK();
            } else {
                finiszhedFail(error);
            }
            // Restores sensor-driven orientation only after the callback has run, on success and
            // failure alike.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        public abstract void finishedOK();

        public abstract void finiszhedFail(Exception error);


    }

    /**
     * Dry run of the invoice command sequence. Each command is logged instead of written to a
     * socket, and the stub returns an empty reply. An empty reply contains no "ERR" and yields a
     * successful Result, so only the document checks in rozpocznijTransakcjeFV can fail here.
     */
    public static class DrukujFaktureTest {

        public void test(Document doc) {
            PosnetProtokol protokolKomunikacji = new PosnetProtokol() {
                @Override
                protected String wyslijDane(String polecenie) throws IOException {
                    Log.e("KasaFiskalna", "DrukujFakture:  " + polecenie);
                    return "";
                }
            };
            try {
                protokolKomunikacji.rozpocznijTransakcjeFV(doc, 0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fixed test table: 5, 8 and 23 occupy slots 0 to 2 and slots 3 to 6 stay 0. A
            // zero-rated item therefore gets id "3".
            StawkiVat stawkiVat = new StawkiVat();
            stawkiVat.vatRate0 = 5d;
            stawkiVat.vatRate1 = 8d;
            stawkiVat.vatRate2 = 23d;

            List<DocDetail> docDetailsList = doc.getDocDetails();
            for (DocDetail pozycja : docDetailsList) {
                try {
                    protokolKomunikacji.liniaTransakcjiNew(pozycja, stawkiVat.getIdVat(pozycja));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // Uses the deprecated variant with the document's own gross total, whereas the
                // real invoice path sends the summed line values.
                protokolKomunikacji.zakonczTransakcje(doc.getPriceGross());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Blocking KP/KW slip printout through the printer's form commands. It has the same outcome
     * contract as DrukujFaktureSync: one callback after the connection closes.
     */
    public static abstract class DrukujKpKW {

        private final Document mDok;
        /* wynik operacji */
        private Exception error = null;
        private App app;

        public DrukujKpKW(App app, Document dok) {
            this.app = app;
            mDok = dok;
        }

        public void run() {
            // Uses the App passed in. The device and protocol are resolved from its preferences
            // when this Polaczenie is constructed.
            new Polaczenie(this.app) {
                @Override
                public void wykonajPolecenie(ProtokolKomunikacji komunikacji) throws IOException {
                    // On a protocol error the error is recorded before trcancel is sent. If
                    // trcancel itself throws an IOException, ioException then overwrites that
                    // error.
                    try {
                        komunikacji.drukujKPKW(mDok);
                    } catch (WyslijPolecenieException e) {
                        error = e;
                        komunikacji.anulujTransakcje();
                    }
                }

                @Override
                public void ioException(IOException e) {
                    error = e;
                }
            }.run();

            if (error == null) {
                finishedOK();
            } else {
                finiszhedFail(error);
            }
        }

        public abstract void finishedOK();

        public abstract void finiszhedFail(Exception error);

    }

    /**
     * Payment kinds. PosnetProtokol.getKodFormyPlatnosci maps them to the ty code of trpayment,
     * and GOTOWKA falls through to code 0.
     */
    enum FormaPlatnosci {
        GOTOWKA,
        KARTA,
        CZEK,
        BON,
        KREDYT,
        INNA,
        VOUCHER,
        KONTO_KLIENTA,
    }

    /**
     * Stream holder plus the operation set a fiscal protocol must provide. setSocket has to be
     * called before any command, because out and in stay null until then.
     */
    public static abstract class ProtokolKomunikacji {
        protected OutputStream out;
        protected InputStream in;
        private BluetoothSocket mSocket;

        public void setSocket(BluetoothSocket socket) throws IOException {
            // The socket is kept only so its streams can be taken. Closing the socket itself is
            // left to Polaczenie.
            mSocket = socket;
            in = mSocket.getInputStream();
            out = mSocket.getOutputStream();
        }

        public abstract StawkiVat pobierzStawkiVat();

        public abstract boolean logujKasjera(String numer) throws IOException;

        @Deprecated
        public abstract boolean rozpocznijTransakcje() throws IOException;

        /**
         * błąd zgłaszany jest wyjątkiem
         * @throws IOException
         * @throws WyslijPolecenieException
         */
        public abstract void rozpocznijTransakcjeNew() throws IOException, WyslijPolecenieException;

        /**
         * rozpoczyna transakcje=drukowanie faktury
         *
         * @param doc
         * @param typeTransakcji wysyłany jako parametr cc
         * @throws IOException
         * @throws WyslijPolecenieException
         */
        public abstract void rozpocznijTransakcjeFV(Document doc, int typeTransakcji) throws IOException, WyslijPolecenieException;

        public abstract void anulujTransakcje() throws IOException;

        @Deprecated
        public abstract boolean liniaTransakcji(DocDetail item, String stawkaVatId) throws IOException;

        public abstract void liniaTransakcjiNew(DocDetail item, String stawkaVatId) throws IOException, WyslijPolecenieException;

        public abstract boolean zakonczFormaPlatnosci(FormaPlatnosci forma, double wartoscBrutto, String nazwaFormy, Boolean czySkarbowa) throws IOException, WyslijPolecenieException;

        @Deprecated
        public abstract boolean zakonczTransakcje(double wartoscBrutto) throws IOException;

        public abstract void zakonczTransakcjeNew(double wartoscBrutto, boolean czyWeryfikowac) throws IOException, WyslijPolecenieException;

        public abstract void drukujRaportDobowy(Date data) throws IOException;

        public abstract void drukujRaportMiesieczny(Date data) throws IOException;

        public abstract void drukujRaportStanuKasy(Date data) throws IOException;

        public abstract void drukujKPKW(Document document) throws IOException, WyslijPolecenieException;

        /**
         * Closes the two streams only; the socket is closed in Polaczenie.run's finally block.
         */
        public void close() {
            FiscalPrinter.close(in, out);
        }
    }

    /**
     * One connect–execute–disconnect cycle per run call. The device and the protocol are resolved
     * once in the constructor, so changed preferences need a new instance. Failures before and
     * during the exchange all go to ioException, and status records which step ended the run.
     */
    static abstract class Polaczenie {
        private static final String TAG = "KasaFiskalna.Polaczenie";
        private BluetoothSocket mSocket;
        /**
         * Moves from CZEKAM to PRACUJE, then to WYKONALEM_ZADANIE, to BLAD_KOMUNIKACJI, or to one
         * of the two setup failures. DrukujParagonAsync reads it after run.
         */
        private Status status = Status.CZEKAM;
        private BluetoothDevice drukarka;
        private ProtokolKomunikacji protokolKomunikacji;

        public Polaczenie(App app) {
            // A device is found only when the saved name equals a bonded device's name exactly.
            // Any printer type other than PRINTER_POSNET leaves the protocol null, and run then
            // fails with BRAK_PORTU_KOMUNIKACJI.
            drukarka = getDevice(app.prefs().getPrinterName());
            if (app.prefs().getPrinterType() == PrinterType.PRINTER_POSNET) {
                protokolKomunikacji=new PosnetProtokol();
            }
        }

        /**
         * Returns null when the platform has no Bluetooth adapter or no bonded device has this
         * exact name. deviceName must be non-null because equals is called on it.
         */
        public BluetoothDevice getDevice(String deviceName) {
            if (BluetoothAdapter.getDefaultAdapter() == null) {
                return null;
            }
            for (BluetoothDevice bt : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
                if (deviceName.equals(bt.getName())) {
                    return bt;
                }
            }
            return null;
        }

        private void openSocket() throws IOException {
            // Fixed service UUID passed to createRfcommSocketToServiceRecord. connect blocks until
            // the link is up or throws an IOException, which run then catches.
            final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
            mSocket = drukarka.createRfcommSocketToServiceRecord(SPP_UUID);
            mSocket.connect();
        }

        public void run() {
            // Setup failures call ioException and return before any socket is created, so the
            // finally block has nothing to close.
            if (drukarka == null) {
                Log.e(TAG, "drukarka == null");
                status = Status.NIE_ZNALEZIONO_URZADZENIA;
                ioException(new IOException("Nie znaleziono urządzenia drukującego"));
                return;
            }
            if (protokolKomunikacji == null) {
                Log.e(TAG, "ProtokolKomunikacji == null");
                status = Status.BRAK_PORTU_KOMUNIKACJI;
                ioException(new IOException("Brak wybranego protokołu komunikacji"));
                return;
            }
            status = Status.PRACUJE;
            try {

                Log.i(TAG, "otwieram socket");
                openSocket();

                protokolKomunikacji.setSocket(mSocket);

                // Any IOException thrown by the subclass's command code jumps to the catch below.
                // protokolKomunikacji.close is then skipped, and only the socket is closed in
                // finally.
                wykonajPolecenie(protokolKomunikacji);

                protokolKomunikacji.close();
                status = Status.WYKONALEM_ZADANIE;
            } catch (IOException e) {
                Log.e(TAG, null, e);
                status = Status.BLAD_KOMUNIKACJI;
                ioException(e);
            } finally {
                if (mSocket != null) {
                    try {
                        mSocket.close();
                    } catch (IOException e) {
                        // ignored
                    }
                }
            }
        }

        public abstract void ioException(IOException e);


        public abstract void wykonajPolecenie(ProtokolKomunikacji protokolKomunikacji) throws IOException;

        public enum Status {
            CZEKAM, PRACUJE, BRAK_WYBRANEGO_URZADZENIA, BRAK_PORTU_KOMUNIKACJI,
            NIE_ZNALEZIONO_URZADZENIA, WYKONALEM_ZADANIE, BLAD_KOMUNIKACJI
        }
    }

    /**
     * Receipt printout on an AsyncTask. Errors are kept as user-facing strings rather than
     * exceptions, and they reach finiszhedFail on the UI thread.
     */
    public static abstract class DrukujParagonAsync extends AsyncTask<Void, Void, Void> {

        public static final String TAG = "DrukujParagonAsync";
        /* wynik operacji */
        String error = null;
        private final Document dokument;
        private Activity activity;
        private ProgressDialog progressDialog;
        private App app;

        public DrukujParagonAsync(Activity activity, Document dok, App app) {
            this.app = app;
            this.activity = activity;
            dokument = dok;
        }

        /* Przygotowanie do operacji */

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            this.progressDialog = new ProgressDialog(activity);
            this.progressDialog.setMessage("Czekaj...");
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
        }

        /**
         * Same mapping as PosnetProtokol.getKodFormyPlatnosci, kept locally in the task.
         */
        private int getKodFormyPlatnosci(FormaPlatnosci forma) {
            switch (forma) {
                case KARTA:
                    return 2;
                case CZEK:
                    return 3;
                case BON:
                    return 4;
                case KREDYT:
                    return 5;
                case INNA:
                    return 6;
                case VOUCHER:
                    return 7;
                case KONTO_KLIENTA:
                    return 8;
                default:
                    return 0;
            }
        }

        /**
         * Maps the document's payment name, ignoring case, to a form: Gotówka becomes GOTOWKA,
         * Przelew becomes KONTO_KLIENTA and Karta becomes KARTA. Any other name, or no payment
         * type, returns null, which stops the receipt before anything is printed.
         */
        private FormaPlatnosci getFormaPlatnosci() {
            if (dokument.getPaymentType() != null) {
                if (dokument.getPaymentType().getName().equalsIgnoreCase("Gotówka")) {
                    return FormaPlatnosci.GOTOWKA;
                } else if (dokument.getPaymentType().getName().equalsIgnoreCase("Przelew")) {
                    return FormaPlatnosci.KONTO_KLIENTA;
                } else if (dokument.getPaymentType().getName().equalsIgnoreCase("Karta")) {
                    return FormaPlatnosci.KARTA;
                }
            }
            return null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Polaczenie polaczenie = new Polaczenie(app) {
                @Override
                public void wykonajPolecenie(ProtokolKomunikacji protokolKomunikacji) throws IOException {
                    // Checks run in order: payment form, then VAT table, then per-line rates. The
                    // first failing check sets the error and nothing is sent after the vatget
                    // query.
                    Log.i(TAG, "nawiazano połączenie, pobieram stawki VAT");
                    StawkiVat stawkiVat = protokolKomunikacji.pobierzStawkiVat();
                    FormaPlatnosci forma = getFormaPlatnosci();
                    double wartoscBrutto;
                    if (forma == null) {
                        error = "Dokument zawiera nieprawidłową formę płatności";
                    } else if (stawkiVat == null) {
                        error = "Błąd komunikacji, nie można pobrać stawek VAT";
                        Log.e(TAG, error);
                    } else if (!sprawdzStawkiVat(stawkiVat, dokument.getDocDetails())) {
                        error = "Kasa fiskalna ma ustawione nieprawidłowe stawki VAT, nie można wydrukować tego paragonu.";
                        Log.e(TAG, error);
                    } else {
                        Log.i(TAG, "rozpoczecie transakcji");
                        try {
                            // trinit is retried once after a trcancel when the printer answers
                            // with ?2038. Any other rejection throws, and the catch below then
                            // sends a cancel.
                            protokolKomunikacji.rozpocznijTransakcjeNew();
                            wartoscBrutto = 0;
                            boolean err1 = false;
                            for (DocDetail pozycja : dokument.getDocDetails()) {
                                Log.i(TAG, "drukuj linie transakcji pozycje" + pozycja.getDetailName());
                                // Uses the boolean variant so that a rejected line ends the loop
                                // with a message naming the item, its quantity and its value,
                                // instead of an exception.
                                err1 = !protokolKomunikacji.liniaTransakcji(pozycja, stawkiVat.getIdVat(pozycja));
                                wartoscBrutto += pozycja.getValueGross();
                                if (err1) {
                                    error = "Wystąpił błąd przy dodaniu pozycji: \r\n" +
                                            pozycja.getDetailName() + " " +
                                            "\r\nilość: " + pozycja.getQuantity() +
                                            " \r\nwartość: " + pozycja.getValueGross();
                                    break;
                                }
                            }

                            if (!err1) {
                                // trpayment is sent with the full summed gross as the single
                                // payment. trend then repeats the same amount as both to and fp,
                                // so the printer can check the fiscal total and the paid total
                                // against each other.
                                protokolKomunikacji.zakonczFormaPlatnosci(forma, wartoscBrutto, null, null);
                            }
                            Log.i(TAG, "Wysłano wszystkie pozycje, err: " + err1 + "   wartoscBrutto: " + wartoscBrutto);
                            if (!err1) {
                                Log.i(TAG, "zakoncz transakcje");
                                protokolKomunikacji.zakonczTransakcjeNew(wartoscBrutto, true);
                            } else {
                                protokolKomunikacji.anulujTransakcje();
                            }
                        } catch (WyslijPolecenieException e) {
                            protokolKomunikacji.anulujTransakcje();
                            Log.e(TAG, "WyslijPolecenieException" + e.getMessage());
                            error = e.getMessage();
                        } catch (IOException e) {
                            // The cancel is sent first, and the exception is then rethrown so that
                            // Polaczenie records BLAD_KOMUNIKACJI and ioException turns the
                            // message into error.
                            protokolKomunikacji.anulujTransakcje();
                            Log.e(TAG, "IOException" + e.getMessage());
                            throw e;
                        }
                    }
                }

                @Override
                public void ioException(IOException e) {
                    // Falls back to a generic message when the exception has no message, so error
                    // is never left null after a failure.
                    if (e != null && e.getMessage() != null) {
                        error = e.getMessage();
                    } else {
                        error = "Wystąpił błąd komunikacji";
                    }
                }
            };
            polaczenie.run();

            // The status is checked only when no error was recorded. Setup statuses are mapped to
            // a generic communication error as a safety net.
            if (error == null) { /* ok*/

                switch (polaczenie.status) {
                    case BRAK_WYBRANEGO_URZADZENIA:
                    case BRAK_PORTU_KOMUNIKACJI:
                    case NIE_ZNALEZIONO_URZADZENIA:
                        error = "Wystąpił błąd komunikacji";
                        break;
                    default:
                        break;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            this.progressDialog.dismiss();
            if (error == null) {
                finishedOK();
            } else {
                finiszhedFail(error);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }

        public abstract void finishedOK();

        public abstract void finiszhedFail(String err);

    }

    /**
     * Protocol-level failure, meaning the printer answered but refused or reported an error. It is
     * kept separate from IOException so that callers can cancel a transaction while leaving
     * connection failures to Polaczenie.
     */
    static class WyslijPolecenieException extends Exception {

        WyslijPolecenieException(String message) {
            super(message);
        }

        public WyslijPolecenieException(PosnetProtokol.Result result) {
            super(getMessage(result));
        }

        /**
         * Builds the message from the reply's second tab field. For example, a reply whose field 1
         * is ?2805 gives "kod błędu: ?2805".
         */
        static String getMessage(PosnetProtokol.Result result) {
            String err = result.getErr();
            if (err != null) {
                /* ?484 - kasa zablokowana */
                return (err.equals("?484") ? "Minął czas pracy kasy, sprzedaż zablokowana\n" : "")
                        + "kod błędu: " + err;
            }
            return "Nieznany błąd: " + result.getOutput();
        }
    }

    /**
     * Posnet text protocol over the socket streams. Each operation builds a framed command with
     * getPolecenie, sends it through wyslijDane and inspects the raw reply. Older methods search
     * the reply for the substrings "ERR" or "2038"; newer ones parse it through Result. A
     * transaction is trinit or trfvinit, then trline for each item, optionally trpayment, then
     * trend, with trcancel used to abort.
     */
    static class PosnetProtokol extends ProtokolKomunikacji {
        /**
         * Control characters given in octal: TAB separates fields, STX and ETX open and close a
         * frame.
         */
        private static final char TAB = '\011';
        private static final char LF = '\012';
        private static final char STX = '\002';
        private static final char ETX = '\003';

        private static final String TAG = "PostentProtokol";

        @Override
        public StawkiVat pobierzStawkiVat() {
            try {
                String polecenie = getPolecenie("vatget");
                // Fields 1 to 7 of the vatget reply fill the seven slots, and field 0 is skipped.
                // A reply with fewer than eight fields, including an empty one, returns null.
                String[] split = wyslijDane(polecenie).split(TAB + "");
                if (split.length < 8) {
                    Log.e(TAG, "split.lenght == " + split.length);
                    return null;
                }
                StawkiVat sv = new StawkiVat();
                sv.vatRate0 = parseVAT(split[1]);
                sv.vatRate1 = parseVAT(split[2]);
                sv.vatRate2 = parseVAT(split[3]);
                sv.vatRate3 = parseVAT(split[4]);
                sv.vatRate4 = parseVAT(split[5]);
                sv.vatRate5 = parseVAT(split[6]);
                sv.vatRate6 = parseVAT(split[7]);
                return sv;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        private double parseVAT(String vat) {
            try {
                // Removes every character except digits, '|', ',' and '.', then turns commas into
                // dots. Example: "23,00%" becomes "23,00", then "23.00", then 23.0. Text that
                // still fails to parse yields 0, which then matches zero-rated items.
                return Double.parseDouble(vat.replaceAll("([^0-9|,|.])", "").replaceAll("[,]", "."));
            } catch (NumberFormatException e) {

            }
            return 0f;
        }

        @Override
        public boolean logujKasjera(String numer) {
            // Sends the cashier number as the na parameter together with a fixed dr1 parameter.
            // Success means the reply contains no "ERR"; a connection failure returns false
            // instead of throwing.
            String polecenie = getPolecenie("login", "na" + numer, "dr1");
            boolean err = false;
            try {
                String result = wyslijDane(polecenie);
                err = result.contains("ERR");
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return !err;
        }

        @Override
        @Deprecated
        public boolean rozpocznijTransakcje() throws IOException {
            Log.i(TAG, "rozpoczynamTransakcje");
            String polecenie = getPolecenie("trinit");
            String wynik = wyslijDane(polecenie);
            // Any reply containing "2038" triggers one trcancel and one resend. The second reply
            // is not inspected, so this method returns true whatever the printer answers.
            if (wynik.contains("2038")) {
                anulujTransakcje();
                wynik = wyslijDane(polecenie);
            }
            return true;
        }

        @Override
        public void rozpocznijTransakcjeNew() throws IOException, WyslijPolecenieException {
            Log.i(TAG, "rozpoczynamTransakcje");
            String polecenie = getPolecenie("trinit");
            Result result = wyslijDaneNew(polecenie);
            if (!result.isSuccess()) {
                // Only an error field of exactly "?2038" earns the cancel-and-retry. If the retry
                // also fails, the exception carries the retry's result.
                if (result.getErr() != null && result.getErr().equals("?2038")) {
                    anulujTransakcje();
                    result = wyslijDaneNew(polecenie);
                    if (result.isSuccess()) {
                        return;
                    }
                }
                throw new WyslijPolecenieException(result);
            }
        }

        @Override
        public void rozpocznijTransakcjeFV(Document doc, int typeTransakcji) throws WyslijPolecenieException, IOException {
            // Parameters are collected in order: nb number, ni tax id, na address, pd payment
            // date, pt payment name, cc transaction type and ps 0. Each validation failure throws
            // before anything is sent, so no cancel is needed in that case.
            List<String> linie = new ArrayList<>();
            String nip = "";
            String numerDokumentu = doc.getNumber();
            if (numerDokumentu != null && !numerDokumentu.isEmpty()) {
                if (numerDokumentu.length() > 15) {
                    throw new WyslijPolecenieException("Drukarka nie obsługuje numeru faktury zawierającej więcej niż 15 znaków");
                }
                linie.add("nb" + numerDokumentu);
            } else {
                throw new WyslijPolecenieException("Dokument ma nienadany numer faktury");
            }

            Contractor contractor = doc.getContractor();
            if (contractor.getTax() != null && !contractor.getTax().isEmpty()) {
                if (contractor.getTax().length() > 20) {
                    throw new WyslijPolecenieException("Nip klienta nie może być dłuższy niż 20 znaków");
                }
                nip = contractor.getTax();
                linie.add("ni" + nip);
            } else {
                throw new WyslijPolecenieException("Nip klienta jest pusty");
            }

            // Joins name, street and city with newlines into one na field. A null part appears in
            // the text as "null", because it is plain string concatenation.
            String adres = contractor.getName() + "\n" + contractor.getStreetAndNumber() + "\n" + contractor.getZipAndCity();
            linie.add("na" + adres);

            Date dateOfSale = doc.getDate();
            // Payment date is the sale date plus the document's payment days, sent as dd-MM-yyyy.
            // Example: a sale on 05-03 with 14 days gives 19-03 of the same year.
            Date paymentDate = Common.addDays(dateOfSale, doc.getPaymentDays());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

            if (adres.length() < 6) {
                throw new WyslijPolecenieException("Dokument zawiera niepoprawną datę: " + adres);
            }

            linie.add("pd" + dateFormat.format(paymentDate));

            if (doc.getPaymentType() == null || doc.getPaymentType().getName() == null) {
                throw new WyslijPolecenieException("Dokument zawiera niepoprawny formę płatności");
            }
            // Unlike the receipt path, matching here is case-sensitive: only the exact names
            // Gotówka, Karta and Przelew are accepted and passed through as pt.
            switch (doc.getPaymentType().getName()) {
                case "Gotówka":
                case "Karta":
                case "Przelew":
                    linie.add("pt" + doc.getPaymentType().getName());
                    break;
                default:
                    throw new WyslijPolecenieException("Dokument zawiera niepoprawny formę płatności");
            }

            linie.add("cc" + typeTransakcji);
            linie.add("ps" + 0);

            String[] array = new String[linie.size()];
            linie.toArray(array);

            String polecenie = getPolecenie("trfvinit", array);

            String wynik = wyslijDane(polecenie);
            // The same retry rule as the deprecated trinit applies: cancel once and resend when
            // the reply contains "2038". A reply containing "ERR" after that cancels the open
            // transaction and throws with the raw reply.
            if (wynik.contains("2038")) {
                anulujTransakcje();
                wynik = wyslijDane(polecenie);
            }

            if (wynik.contains("ERR")) {
                anulujTransakcje();
                throw new WyslijPolecenieException("Nie można rozpocząd drukowania dokumentu: \n" + wynik);
            }
        }

        @Override
        public void anulujTransakcje() throws IOException {
            // The reply is not examined. The method is used as a best-effort abort after failures.
            wyslijDane(getPolecenie("trcancel"));
        }

        @Override
        @Deprecated
        public boolean liniaTransakcji(DocDetail item, String stawkaVatId) throws IOException {
            try {
                liniaTransakcjiNew(item, stawkaVatId);
            } catch (WyslijPolecenieException e) {
                Log.e(TAG, null, e);
                return false;
            }
            return true;
        }


        @Override
        public void liniaTransakcjiNew(DocDetail item, String stawkaVatId) throws IOException, WyslijPolecenieException {
            // Quantity format with at least two and up to four decimals and a '.' separator
            // regardless of locale. Example: 2 gives "2.00", 1.5 gives "1.50" and 0.5 gives ".50",
            // because the integer part is optional.
            DecimalFormat dec = new DecimalFormat("#.00##");
            DecimalFormatSymbols dfs = new DecimalFormatSymbols();
            dfs.setDecimalSeparator('.');
            dec.setDecimalFormatSymbols(dfs);

            String name = item.getDetailName();
            // Names longer than 32 characters are cut to their first 32.
            if (name.length() > 32) {
                name = name.substring(0, 32);
            }

            String kwota = Common.KwotaNaString(item.getPriceGross(), 2);
            // All dots are removed from the formatted price. Example: if KwotaNaString gives
            // "12.50", the pr parameter becomes 1250.
            kwota=kwota.replaceAll("\\.","");
            List<String> linie = new ArrayList<>();
            linie.add("na" + name);
            linie.add("vt" + stawkaVatId);
            linie.add("pr" + kwota);
            linie.add("il" + dec.format(item.getQuantity()));
            // The unit is sent only when the item has a unit with a non-empty symbol; otherwise jm
            // is omitted.
            if (item.getDetail().getUnit() != null && !Common.isNullOrEmpty(item.getDetail().getUnit().getSymbol())) {
                linie.add("jm" + item.getDetail().getUnit().getSymbol());
            }

            String polecenie = getPolecenie("trline", linie);
            String wynik = wyslijDane(polecenie);

            if (wynik.contains("ERR")) {
                throw new WyslijPolecenieException("Wystąpił błąd podczas wydruku pozycji: " + item.getNo() + ". " + item.getDetailName() + "\n\n" + wynik);
            }
        }

        /**
         * Codes for the ty parameter of trpayment. GOTOWKA and any unlisted value give 0.
         */
        private int getKodFormyPlatnosci(FormaPlatnosci forma) {
            switch (forma) {
                case KARTA:
                    return 2;
                case CZEK:
                    return 3;
                case BON:
                    return 4;
                case KREDYT:
                    return 5;
                case INNA:
                    return 6;
                case VOUCHER:
                    return 7;
                case KONTO_KLIENTA:
                    return 8;
                default:
                    return 0;
            }
        }

        /**
         * Wysyła polecenie 'trpayment' z kodem formy płatności i kwotą brutto w groszach.
         *
         * @param forma
         * @param wartoscBrutto
         * @param nazwaFormy
         * @param czySkarbowa
         * @return
         * @throws IOException
         * @throws WyslijPolecenieException
         */
        @Override
        public boolean zakonczFormaPlatnosci(FormaPlatnosci forma, double wartoscBrutto, String nazwaFormy, Boolean czySkarbowa) throws IOException, WyslijPolecenieException {
            int kodFP = getKodFormyPlatnosci(forma);
            // Same dot removal as for prices. If the total is formatted as "15.50", the wa
            // parameter is 1550 and the re parameter is 0.
            String kwota = Common.KwotaNaString(wartoscBrutto, 2);
            kwota=kwota.replaceAll("\\.","");

            String polecenie = getPolecenie("trpayment", "ty" + kodFP, "wa" + kwota, "re" + 0);
            Result result = wyslijDaneNew(polecenie);
            if (!result.isSuccess()) {
                Log.e(TAG, result.getErr() + ", " + result.getOutput());
                throw new WyslijPolecenieException(result);
            }
            return true;
        }

        @Override
        @Deprecated
        public boolean zakonczTransakcje(double wartoscBrutto) throws IOException {
            try {
                zakonczTransakcjeNew(wartoscBrutto,false);
            } catch (WyslijPolecenieException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        public void zakonczTransakcjeNew(double wartoscBrutto, boolean czyWeryfikowac) throws IOException, WyslijPolecenieException {
            // Amount text uses the same dot removal as trline and trpayment.
            String kwota = Common.KwotaNaString(wartoscBrutto, 2);
            kwota=kwota.replaceAll("\\.","");

            Result result;
            // With verification, the same amount is sent as both to and fp. Without it, only to is
            // sent, as on the invoice path.
            if (czyWeryfikowac) {
                result = wyslijDaneNew(getPolecenie("trend", "to" + kwota,  "fp" + kwota));
            } else {
                result = wyslijDaneNew(getPolecenie("trend", "to" + kwota));
            }
            if (!result.isSuccess()) {
                // getErr returns field 1 of the reply, or "" when it is missing, so contains never
                // sees null here. Codes 2805 and 2808 get their own messages, and every other
                // failure gets the generic one. Each message is followed by the raw reply.
                if(result.getErr().contains("2805")){
                    throw new WyslijPolecenieException("Błąd weryfikacji wartości fiskalnej.\nSprawdź czy dokument jest podliczany według ceny brutto." + result.outString);
                }
                if(result.getErr().contains("2808")){
                    throw new WyslijPolecenieException("Błąd weryfikacji wartości wpłaconych form płatności." + result.outString);
                }
                Log.e(TAG, "zakonczTransakcjeNew err: "+ result.getErr());
                throw new WyslijPolecenieException("Nieudana próba zakończenia zakonczenia transakcji\n\n" + result.outString);
            }
        }

        @Override
        public void drukujRaportDobowy(Date data) throws IOException {
            // Reports send only the command and, for daily and monthly ones, the date as
            // yyyy-MM-dd. Replies are not checked.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String polecenie = getPolecenie("dailyrep", "da" + sdf.format(data));
            wyslijDane(polecenie);
        }

        @Override
        public void drukujRaportMiesieczny(Date data) throws IOException {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String polecenie = getPolecenie("monthlyrep", "da" + sdf.format(data));
            wyslijDane(polecenie);
        }

        @Override
        public void drukujRaportStanuKasy(Date data) throws IOException {
            // The date argument is not used; cashstaterep is sent without parameters.
            String polecenie = getPolecenie("cashstaterep");
            wyslijDane(polecenie);
        }

        /**
         * Funckja zwraca zapytanie porotokuł posnet.
         * posnet działa na formacie - {STX, nazwa polecenia, TAB, parametry .. , TAB, #CRC, ETX}
         *
         * @param polecenie polecenie do wykonania
         * @param parametry parametry polecenia
         * @return zwraca zapytanie Posent
         */
        private String getPolecenie(String polecenie, List<String> parametry) {
            // Convenience overload that converts the list to an array and uses the varargs builder
            // below.
            return getPolecenie(polecenie, parametry.toArray(new String[parametry.size()]));
        }

        /**
         * Null parameters are skipped. A TAB follows the command name before each parameter, and
         * one more TAB is added after the last field. Crc16.formatCRC is computed over that text
         * without STX and appended after '#' before ETX. Example: getPolecenie("trcancel") frames
         * the text "trcancel" followed by a TAB.
         */
        private String getPolecenie(String polecenie, String... parametry) {
            String komenda = polecenie;
            if (parametry != null) {
                for (String s : parametry) {
                    if (s != null) {
                        komenda += TAB + s;
                    }
                }
            }
            komenda += TAB;
            komenda = STX + komenda + "#" + Crc16.formatCRC(komenda) + ETX;
            return komenda;
        }

        /**
         * Opens form fn with an optional header fh. A printer rejection throws with the error
         * field and the raw reply.
         */
        public void rozpoczecieFormatki(int pozycjaDrukact, Integer formatkaId) throws IOException, WyslijPolecenieException {
            String polecenie;
            List<String> linie = new ArrayList<>();
            linie.add("fn" + pozycjaDrukact);
            if (formatkaId != null) {
                linie.add("fh" + formatkaId);
            }

            polecenie = getPolecenie("formstart", linie);

            Result result = wyslijDaneNew(polecenie);
            if (!result.isSuccess()) {
                throw new WyslijPolecenieException("Błąd: " + result.getErr() + "\n" + result.outString);
            }
        }

        public void liniaFormatki(int pozycjaDrukakta, int lp, String tekst) throws IOException, WyslijPolecenieException {
            List<String> linie = new ArrayList<String>();
            // An empty text is replaced by a single space so that the s1 field is still sent; a
            // null text omits s1 entirely. The first argument goes out as fn and the second as fl.
            if (tekst != null) {
                if (tekst.isEmpty()) {
                    tekst = " ";
                }
                linie.add("s1" + tekst);
            }
            linie.add("fn" + pozycjaDrukakta);
            linie.add("fl" + lp);
            String polecenie = getPolecenie("formline", linie);
            Result result = wyslijDaneNew(polecenie);
            if (!result.isSuccess()) {
                throw new WyslijPolecenieException("Błąd: " + result.getErr() + "\n" + result.outString);
            }
        }


        public void zakonczFormatke(int formatkaNr) throws IOException, WyslijPolecenieException {
            // Closes the form opened by rozpoczecieFormatki. It must come last, after every
            // formline and formcmd.
            String polecenie = getPolecenie("formend", "fn" + formatkaNr);
            Result result = wyslijDaneNew(polecenie);
            if (!result.isSuccess()) {
                throw new WyslijPolecenieException("Błąd drukowania formatki: " + result.outString);
            }
        }

        public void komendaFormatki(int formatkaNr, int cm) throws IOException, WyslijPolecenieException {
            // Sends cm as a form command. KP/KW printing calls it with 0 between the blocks of
            // lines.
            String polecenie = getPolecenie("formcmd", "fn" + formatkaNr, "cm" + cm);
            /* wynik nie jest sprawdzany */
            wyslijDaneNew(polecenie);
        }

        @Override
        public void drukujKPKW(Document document) throws IOException, WyslijPolecenieException {
            // KP versus KW is decided by the definition symbol, ignoring case; anything other than
            // KP prints as KW. The order of calls matters: formstart, then the form lines in slip
            // order, then formend. Any throwing step leaves the form open, and DrukujKpKW then
            // sends trcancel.
            boolean czyKP = document.getDefDocument().getSymbol().equalsIgnoreCase("KP");
            int pozycjaDrukakta;
            String komunikat;
            rozpoczecieFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.NAGLOWEK_POTWIERDZENIE);
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_TYTUL, getTytul(document));
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_NUMER, document.getNumber());
            SimpleDateFormat sdf = new SimpleDateFormat("dd / MM / yyyy");
            SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_DATA, sdf.format(document.getDate()) + "\n" + sdfTime.format(document.getDate()));
            komendaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, 0);
            Contractor contractor = document.getContractor();
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_KLIENT, contractor.getName());
            // Street, city and tax id each print on the same line id, and each is printed only
            // when it is non-empty.
            if (!Common.isNullOrEmpty(contractor.getStreetAndNumber())) {
                liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_CD, contractor.getStreetAndNumber());
            }
            if (!Common.isNullOrEmpty(contractor.getZipAndCity())) {
                liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_CD, contractor.getZipAndCity());
            }
            if (!Common.isNullOrEmpty(contractor.getTax())) {
                liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_CD, "Nip: " + contractor.getTax());
            }
            komendaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, 0);
            pozycjaDrukakta = czyKP ? FormatkaPotwierdzenieBonRabat.LINIA_WPLATA : FormatkaPotwierdzenieBonRabat.LINIA_WYPLATA;
            // The amount is formatted with the default locale. For example, 12.5 can print as
            // "12,50 zł" or "12.50 zł" depending on the device language.
            komunikat = String.format("%.2f zł", document.getPriceGross());
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, pozycjaDrukakta, komunikat);
            komendaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, 0);
            // A null note omits the s1 field, as explained in liniaFormatki.
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_OPIS, document.getNotes());
            komendaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, 0);
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_SPRAWDZIL, "                             .");
            // A null text prints the dotted line without an s1 field. Each signature label is
            // followed by one such line.
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_KROPKI, null);
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_ZATWIERDZIL, "                           .");
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_KROPKI, null);
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_PODPIS, "                                .");
            liniaFormatki(FormatkaPotwierdzenieBonRabat.NR_FORMATKI, FormatkaPotwierdzenieBonRabat.LINIA_KROPKI, null);

            zakonczFormatke(FormatkaPotwierdzenieBonRabat.NR_FORMATKI);
        }

        private String getTytul(Document document) {
            // Compares the definition symbol, ignoring case. Anything else gets the KW title.
            if (document.getDefDocument().getSymbol().equalsIgnoreCase("KP")) {
                return "KP (KASA PRZYJMIE)";
            } else {
                return "KW (KASA WYDA)";
            }
        }

        /* linie formatki posnet dla KP/KW */
        static class FormatkaPotwierdzenieBonRabat {
            /**
             * Form identifiers for the KP/KW slip. NR_FORMATKI is sent as fn,
             * NAGLOWEK_POTWIERDZENIE as fh, and the LINIA constants as fl.
             */
            static final int NR_FORMATKI = 42;
            static final int LINIA_TYTUL = 5; // zawsze taka sama dla przyjetia i wydania kasy
            static final int LINIA_NUMER = 12; /* numer dokumentu */
            static final int LINIA_DATA = 9;
            static final int NAGLOWEK_POTWIERDZENIE = 0;

            static final int LINIA_KLIENT = 25; /* nazwa klienta */
            static final int LINIA_CD = 26; /* dalsze dane kontrahenta */

            static final int LINIA_WPLATA = 28; /* kwota dla KP */
            static final int LINIA_WYPLATA = 29; /* kwota dla KW */
            static final int LINIA_OPIS = 10;


            /* podpisy */
            static final int LINIA_KROPKI = 55;
            static final int LINIA_SPRAWDZIL = 57;
            static final int LINIA_ZATWIERDZIL = 58;
            static final int LINIA_PODPIS = 56;
        }

        protected Result wyslijDaneNew(String polecenie) throws IOException {
            // Wraps the raw reply. Every checked new-style call goes through here, so a subclass
            // that overrides only wyslijDane, as the test class does, still gets parsed results.
            return new Result(wyslijDane(polecenie));
        }

        /**
         * Parsed reply, split on TAB. Field 1 is the status: a leading '?' marks an error. When
         * the reply has no field 1, including an empty reply after a timeout, the status is "" and
         * isSuccess returns true.
         */
        class Result {
            private String[] outArray;
            private String outString;

            public Result(String out) {
                this.outString = out;
                this.outArray = outString.split(TAB + "");
            }

            public boolean isSuccess() {
                return !getSekwencja(1).startsWith("?");
            }

            public String getErr() {
                return getSekwencja(1);
            }

            /**
             * Returns "" for missing fields, so neither getErr nor isSuccess ever sees null.
             */
            private String getSekwencja(int index) {
                if (outArray.length > index) {
                    return outArray[index];
                }
                return "";
            }

            public String getOutput() {
                return outString;
            }
        }

        @Deprecated
        protected String wyslijDane(String polecenie) throws IOException {
            Log.i("KasaFiskalna", "Wysyłam dane: " + polecenie);
            byte[] arrayPolecenie;
            try {
                // Commands are encoded as Windows-1250 so Polish characters in names reach the
                // printer. If that fails, the platform default charset is used.
                arrayPolecenie = polecenie.getBytes("Windows-1250");
            } catch (Exception e) {
                arrayPolecenie = polecenie.getBytes();
            }

            out.write(arrayPolecenie);
            out.flush();
            Log.i(TAG, "wysłano");

            /* czekanie na odpowiedz, najwyzej ok. 2 s */
            int licznik = 0;
            // Polls every 100 ms until bytes arrive. The counter breaks after the sleep at count
            // 21, so an idle printer is waited on about 2.2 s in total. The method then carries on
            // and returns whatever is available, possibly an empty string.
            while (in.available() <= 0) {
                try {
                    Thread.sleep(100L);
                    Log.i(TAG, "sleep(100)...");
                } catch (InterruptedException e) {

                }
                if (licznik > 20) {
                    break;
                }
                licznik++;
            }
            try {
                // A short pause after the first bytes arrive lets more of the reply reach the
                // buffer before reading starts.
                Thread.sleep(75L);
            } catch (InterruptedException e) {

            }
            StringBuilder answer = new StringBuilder();
            // Reads only bytes already buffered and stops at the first moment available() reports
            // none, so a reply still arriving stays in the stream. Each byte becomes one char
            // directly, without Windows-1250 decoding.
            while (true) {
                if (in.available() > 0) {
                    int data = in.read();
                    if (data > -1) {
                        answer.append((char) data);
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }

            String wynik = answer.toString();
            Log.i("KasaFiskalna", "dane odebrane: " + wynik);
            return wynik;
        }
    }
}
