/*
 * Static helpers for the app's screens and data code: date arithmetic and range text, number and
 * string formatting, error dialogs, guarded task runners, version comparison and view hit testing.
 * Error reporting funnels into the six-argument showError. The other showError overloads,
 * showErrorIOEasNoConnectionWithServer and dbTask pick a message and flags for it. That overload
 * logs, joins the text with getErrorMessage and shows a dialog that cannot be cancelled. Date
 * helpers work on fresh Calendar instances in the default time zone. The class holds no state
 * beyond its log tag, and every method is static.
 */
package pl.bridavik.zamawiaj24.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.SQLException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.annimon.stream.Stream;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenlenia.autils.function.Consumer;
import com.zenlenia.autils.function.Function;
import com.zenlenia.quickdialog.QuickDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.greendao.DaoException;

import pl.bridavik.zamawiaj24.App;
import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.DaoSession;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.EventLog;
import pl.bridavik.zamawiaj24.greendao.model.Visit;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtilKT;
import pl.bridavik.zamawiaj24.greendao.utils.EventLogUtil;
import pl.bridavik.zamawiaj24.greendao.utils.VisitUtilKT;
import pl.bridavik.zamawiaj24.services.rest.utils.ErrorsREST;
import pl.bridavik.zamawiaj24.services.rest.utils.ServerException;
import pl.bridavik.zamawiaj24.utils.model.OnlyMessageException;

/**
 * Stateless holder of the static helpers; the only field is the log tag used by the error and
 * version methods.
 */
public class Common {

    private static final String TAG = "Common";

    /**
     * Returns a new Calendar set to the date's midnight in the default time zone; the passed Date
     * is not modified.
     */
    public static Calendar getDatePart(Date date){
        Calendar cal       = Calendar.getInstance();      // get calendar instance
        cal.setTime(date);                                // set cal to date
        cal.set(Calendar.HOUR_OF_DAY, 0);            // set hour to midnight
        cal.set(Calendar.MINUTE, 0);                 // set minute in hour
        cal.set(Calendar.SECOND, 0);                 // set second in minute
        cal.set(Calendar.MILLISECOND, 0);            // set millis in second
        return cal;
    }

    /**
     * Counts calendar-day boundaries, not 24-hour spans: start 23:00 on one day and end 01:00 two
     * days later truncate to both midnights, and the loop adds one day twice, giving 2. An end on
     * or before the start's day gives 0.
     */
    public static long daysBetween(Date startDate, Date endDate) {
        Calendar sDate = getDatePart(startDate);
        Calendar eDate = getDatePart(endDate);

        long daysBetween = 0;
        // Steps one day at a time, so the cost grows with the span.
        while (sDate.before(eDate)) {
            sDate.add(Calendar.DAY_OF_MONTH, 1);
            daysBetween++;
        }
        return daysBetween;
    }

    /**
     * Returns the standard random UUID text unless it equals the nil UUID, in which case it builds
     * a replacement of the same 8-4-4-4-12 hex layout.
     */
    public static String randGuidStr()
    {
        String result = UUID.randomUUID().toString();

        if(result.equals("00000000-0000-0000-0000-000000000000")){
            result = generateUUIDPart(8)+"-"+generateUUIDPart(4)+"-"+generateUUIDPart(4)+"-"+generateUUIDPart(4)+"-"+generateUUIDPart(12);
        }
        return result;
    }

    /**
     * Appends hex text of random ints until at least len characters exist, then cuts to exactly
     * len. Each int gives one to eight hex digits, so the loop may run more than once.
     */
    private static String generateUUIDPart(int len){
        StringBuilder result = new StringBuilder();
        Random random = new Random();
        while(result.length() < len){
            result.append(Integer.toHexString(random.nextInt()));
        }
        return result.toString().substring(0,len);
    }

    /**
     * Default overload: no activity finish, empty lead message and the exception text shown;
     * delegates to the six-argument showError.
     */
    public static void showError(FragmentManager supportFragmentManager, Context context, Throwable e) {
        showError(supportFragmentManager, context, e, false);
    }
    public static void showError(FragmentManager supportFragmentManager, Context context, Throwable e, boolean finishActivity) {
        showError(supportFragmentManager, context, e,  "", true, finishActivity);
    }

    public static void showErrorIOEasNoConnectionWithServer(FragmentManager supportFragmentManager, Context context, Throwable e) {
        showErrorIOEasNoConnectionWithServer(supportFragmentManager, context, e, false);
    }
    /**
     * Maps the exception type to a user message before delegating. ConnectException is tested
     * first because it is also an IOException and would otherwise get the generic no-server text.
     * Database errors from greenDAO or SQLite share one message resource.
     */
    public static void showErrorIOEasNoConnectionWithServer(FragmentManager supportFragmentManager, Context context, Throwable e, boolean finishActivity) {
        if (e instanceof ConnectException) {
            showError(supportFragmentManager, context, e, R.string.noInternetConnection, true, finishActivity);
        } else if (e instanceof IOException) {
            showError(supportFragmentManager, context, e, R.string.noServerConnection, true, finishActivity);
        } else if (e instanceof ServerException) {
            // Server errors show the REST error text followed directly by the exception message,
            // with showExeptionMessage false so getErrorMessage does not append the class name as
            // well.
            showError(supportFragmentManager, context, e, ErrorsREST.getMessage(context, ((ServerException) e)) + e.getMessage(), false, finishActivity);
        } else if (e instanceof DaoException || e instanceof SQLException) {
            showError(supportFragmentManager, context, e, R.string.sqlExceptionMessage, true, finishActivity);
        } else {
            showError(supportFragmentManager, context, e, "", true, finishActivity);
        }
    }

    /**
     * Resolves a string resource id and passes the text on; context must be non-null here, unlike
     * in the public overload, which checks it.
     */
    private static void showError(FragmentManager supportFragmentManager, Context context, Throwable e,int message_id, boolean showExeptionMessage, boolean finishActivity) {
        showError(supportFragmentManager, context, e, context.getString(message_id), showExeptionMessage, finishActivity);
    }

    /**
     * Final overload that every error path reaches. Logging comes before the null checks, so the
     * exception is recorded even when no dialog can be shown.
     */
    public static void showError(FragmentManager supportFragmentManager, Context context, Throwable e, String initMessage, boolean showExeptionMessage, boolean finishActivity) {
        Log.e(TAG, null, e);

        if (supportFragmentManager == null){ Log.e(TAG, "FramgentManager == null"); return; }
        if (context == null) { Log.e(TAG, "Context == null!"); return; }


        String message = initMessage;

        // An empty or null initMessage is replaced by the exception text; otherwise the exception
        // text follows after a blank line.
        if(showExeptionMessage){
            if(message == null || message.isEmpty()) message = getErrorMessage(context, e);
            else  message += "\n\n" + getErrorMessage(context, e);
        }

        try {
            QuickDialog.Builder builder = new QuickDialog.Builder(context, "alert").title(context.getString(R.string.error) + " (01)")
                    .message(message)
                    .positiveButton(android.R.string.ok)
                    .cancelable(false);
            // With finishActivity set, every dialog button closes the activity, so the user cannot
            // stay on a screen that failed to load.
            if (finishActivity) builder.finishActivityIfPositiveBTClicked()
                    .finishActivityIfNegativeBTClicked()
                    .finishActivityIfNeutralBTClicked();

            builder.show(supportFragmentManager);
        } catch (IllegalStateException dialogException) {
            Log.e(TAG, null, dialogException);
            if (finishActivity)
                if (context instanceof Activity) ((Activity) context).finish();
        }
    }

    /**
     * Builds the text shown under an error. Connection and timeout exceptions get two resource
     * lines plus the raw message and class. OnlyMessageException yields its message alone, and any
     * other exception its message followed by its class.
     */
    public static String getErrorMessage(Context context, Throwable exception) {
        if (exception instanceof ConnectException || exception instanceof SocketTimeoutException) {
            return context.getString(R.string.noServerConnection)+"\n"+
                    context.getString(R.string.checkInternetConnection)+"\n\n"+
                    exception.getMessage() + "\n" + exception.getClass();
        }
        if (exception instanceof OnlyMessageException) {
            return exception.getMessage();
        }
        return exception.getMessage() + "\n" + exception.getClass();
    }

    /**
     * Left-pads with spaces to the given width through a format such as "%1$5s", so "ab" with 5
     * becomes "   ab". Longer strings are returned whole.
     */
    public static String fixedLengthString(String string, int length) {
        return String.format("%1$" + length + "s", string);
    }

    /**
     * Cuts to at most expectedLength characters: "abcdef" with 3 gives "abc". A null string
     * throws.
     */
    public static String trimStringLength(String string, int expectedLength) {
        if( string.length() > expectedLength) return string.substring(0, expectedLength);
        return string;
    }

    /**
     * Default-locale symbols with the decimal separator forced to a dot, so output does not depend
     * on a comma locale.
     */
    private static DecimalFormatSymbols getDecimalFormatSymbol(){
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        return symbols;
    }

    /**
     * Applies the pattern with dot decimals, a space grouping separator and groups of three.
     * getDecimalFormat(2) builds "0.00" and formats 1234.5 as "1 234.50".
     */
    public static DecimalFormat getDecimalFormat(String decimalFormat){
        DecimalFormat unitPriceFormat = new DecimalFormat(decimalFormat);
        unitPriceFormat.setDecimalFormatSymbols(getDecimalFormatSymbol());
        DecimalFormatSymbols otherSymbols = getDecimalFormatSymbol();
        otherSymbols.setGroupingSeparator(' ');
        unitPriceFormat.setGroupingSize(3);
        unitPriceFormat.setGroupingUsed(true);
        unitPriceFormat.setDecimalFormatSymbols(otherSymbols);
        return unitPriceFormat;
    }

    /**
     * Zero or negative digit counts give pattern "0", which formats to a whole number; 3 gives
     * "0.000".
     */
    public static DecimalFormat getDecimalFormat(int digitsAfterPoint){
        if(digitsAfterPoint > 0) return getDecimalFormat("0."+new String(getCharsZero(digitsAfterPoint)));
        return getDecimalFormat("0");
    }

    /**
     * Unlike the one-argument overloads, these use the default locale's symbols and no grouping;
     * the pattern alone sets the digits.
     */
    public static DecimalFormat getDecimalFormat(int integerDigits, int digitsAfterPoint){
        return new DecimalFormat(getDecimalFormatPattern(integerDigits, digitsAfterPoint, 0));
    }

    public static DecimalFormat getDecimalFormat(int integerDigits, int digitsAfterPoint, int digitsAfterPointOptional){
        return new DecimalFormat(getDecimalFormatPattern(integerDigits, digitsAfterPoint, digitsAfterPointOptional));
    }

    /**
     * Writes integerDigits required zeros, then a dot only if any fraction digits are asked for,
     * then required zeros and optional '#' marks. Example: (2, 1, 2) gives "00.0##"; (0, 0, 0)
     * gives an empty pattern.
     */
    public static String getDecimalFormatPattern(int integerDigits, int digitsAfterPoint, int digitsAfterPointOptional){
        StringBuilder result = new StringBuilder();
        for(; integerDigits > 0; integerDigits--){
            result.append('0');
        }
        if(digitsAfterPoint > 0 || digitsAfterPointOptional > 0)result.append('.');
        for(; digitsAfterPoint > 0; digitsAfterPoint--){
            result.append('0');
        }
        for(; digitsAfterPointOptional > 0; digitsAfterPointOptional--){
            result.append('#');
        }
        return result.toString();
    }


    /**
     * Array of length '0' characters, used as the fixed fraction part of a pattern.
     */
    private static char[] getCharsZero(int length){
        char [] result = new char[length];
        for(int i=0;i< length;i++){
            result[i]='0';
        }
        return result;
    }

    /**
     * Shows a dialog that does not close the activity; see the five-argument alert.
     */
    public static void alert(FragmentActivity activity, String errorMessage, String globalExceptionMessage){
        alert(activity, errorMessage, globalExceptionMessage, false);
    }

    public static void alert(FragmentActivity activity, String errorMessage, String globalExceptionMessage, boolean finishActivityOnClose){
        alert(activity, errorMessage, globalExceptionMessage, null, finishActivityOnClose);
    }

    /**
     * Joins errorMessage and globalExceptionMessage as "a - b", or uses the global message alone
     * when errorMessage is null. A null title becomes the error string with the (02) code. Only
     * the positive button finishes the activity.
     */
    public static void alert(FragmentActivity activity, String errorMessage, String globalExceptionMessage, String title, boolean finishActivityOnClose){
        if(errorMessage != null) errorMessage += " - " + globalExceptionMessage;
        else errorMessage = globalExceptionMessage;
        if(title == null) title = activity.getString(R.string.error) + "(02)";

        try {
            QuickDialog.Builder quickDialog = new QuickDialog.Builder(activity, TAG + ".alert")
                    .message(errorMessage)
                    .title(title)
                    .positiveButton(android.R.string.ok)
                    .cancelable(false);
            if (finishActivityOnClose) quickDialog.finishActivityIfPositiveBTClicked();
            quickDialog.show(activity.getSupportFragmentManager());
        } catch (IllegalStateException ie) {
            Log.e(TAG, "title: " + title + "\n\tmessage: " + errorMessage, ie);
            try {
                Toast.makeText(activity, title + "\r\n" + errorMessage, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }

            if(App.instance().isDebug()) throw ie;
        }
    }

    /**
     * Runs the task and reports success; any Exception is swallowed and gives false. Errors are
     * not caught.
     */
    public static boolean exTask(Runnable onTryCatch) {
        return exTask(onTryCatch, null);
    }

    /**
     * Like the one-argument form, but a non-null consumer receives the exception before false is
     * returned.
     */
    public static boolean exTask(Runnable onTryCatch, final Consumer<Exception> error) {
        try {
            onTryCatch.run();
            return true;
        } catch (Exception e) {
            if(error != null) error.accept(e);
            return false;
        }
    }

    public static boolean dbTask(FragmentActivity context, Runnable onTryCatch) {
        return dbTask(context, false, onTryCatch);
    }

    /**
     * Runs the task inside daoSession.runInTx, so its writes commit together or are rolled back
     * when it throws; the exception then reaches dbTask, which shows the database error dialog.
     */
    public static boolean dbTaskInTx(FragmentActivity context, DaoSession daoSession, Runnable onTryCatch) {
        return dbTask(context, false, () -> { daoSession.runInTx(onTryCatch); });
    }

    /**
     * Próba wykonania zadania do bazy danych.
     *
     * @param context kontekst jeśli podany zostanie wyświetlony alert zawierający błąd
     * @param onTryCatch wykonanie próby
     * @param finishActivityOnClose zamknięcie aktywności po naciśnięciu przycisku
     * @return true = sukces, false = niepowodzenie
     */
    public static boolean dbTask(FragmentActivity context, boolean finishActivityOnClose, Runnable onTryCatch) {
        try {
            onTryCatch.run();
            return true;
        }catch (Exception e){
            // The database message leads the dialog, with the exception text appended below it. A
            // null context means failure is reported only through the false result.
            if(context != null) showError(context.getSupportFragmentManager(), context, e, context.getString(R.string.sqlExceptionMessage),true, finishActivityOnClose);
            return false;
        }
    }

    /**
     * Próba wykonania zadania do bazy danych.
     * Brak alertu z danymi błędu
     * @param onTryCatch wykonanie próby
     * @return true = sukces, false = niepowodzenie
     */
    public static boolean dbTask(Runnable onTryCatch) {
        try {
            onTryCatch.run();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * Applies transform only to a non-null value; null input returns null without calling
     * transform.
     */
    public static <T, R> R valueOrNull(T value, Function<T, R> transform){
        if(value == null) return null;
        return transform.apply(value);
    }

    public static boolean isNullOrEmpty(String string){
        return string == null || string.isEmpty();
    }

    /**
     * Also treats strings made only of characters up to U+0020, such as spaces and tabs, as empty,
     * because trim removes them.
     */
    public static boolean isNullOrWhiteSpace(String string){
        return string == null || string.trim().isEmpty();
    }

    /**
     * Empty and null both fall back: ("", "x") and (null, "x") give "x".
     */
    public static String notEpmtyOrDefault(String string, String defaultValue){
        return isNullOrEmpty(string) ? defaultValue : string;
    }

    /**
     * Createing hash with using MD5 algorithm
     *
     * @param targetStr
     *            Input string
     * @return MD5 hash for target string. If error returning target string
     */
    public static String hashPass(String targetStr) {
        // Starts as the input so that, if MD5 is unavailable, the unhashed string is what returns.
        String hash = targetStr;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset.
            byte messageDigest[] = digest.digest(targetStr.getBytes());
            StringBuilder hexString = new StringBuilder();

            for (byte aMessageDigest : messageDigest)
                hexString.append(Integer.toHexString(0xFF & aMessageDigest));
            hash = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
        }

        return hash;
    }

    /**
     * Serialises obj with the app's Gson settings into an in-memory stream that can be read as a
     * request body.
     */
    public static ByteArrayInputStream toJsonStrem(Object obj) {
        Gson gson = createGson();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        OutputStreamWriter writer = new OutputStreamWriter(out);
        gson.toJson(obj, writer);

        try {
            // OutputStreamWriter buffers encoded characters, so without this flush toByteArray
            // could miss the tail of the JSON.
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Dates are written and read as ISO-like text with milliseconds and a numeric zone offset, for
     * both directions of JSON exchange.
     */
    public static Gson createGson(){
        return new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ")
                .create();
    }

    /**
     * Null becomes an empty string; other values pass through.
     */
    public static String valNotNull(String value){
        return valNotNull(value, "");
    }

    public static <T> T valNotNull(T value, T def){
        return value == null ? def : value;
    }

    /**
     * Grants the URI permission to every package whose activity matches the intent with
     * MATCH_DEFAULT_ONLY, so whichever viewer the user picks can read the URI.
     */
    public static void grantUriPermission(Context context, Intent intent, Uri uri, int flags){
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, flags);
        }
    }

    public static void showImageInExternalApplication(FragmentActivity context, Uri fileUri, boolean image) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "image/*");
        grantUriPermission(context, intent, fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static Date addHours(Date rawDate, int hours){
        Calendar cal = Calendar.getInstance();
        cal.setTime(rawDate);
        // Negative values subtract; day and month boundaries roll over through Calendar.add.
        cal.add(Calendar.HOUR, hours);
        return cal.getTime();
    }

    public static Date addDays(Date rawDate, int days){
        Calendar cal = Calendar.getInstance();
        cal.setTime(rawDate);
        // Adds calendar days, so the clock time stays the same across daylight-saving changes.
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    public static Date startOfDay(Date rawDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(rawDate);
        return setStartOfDay(cal).getTime();
    }

    /**
     * Last millisecond of the day, 23:59:59.999, as an inclusive upper bound for day queries.
     */
    public static Date endOfDay(Date rawDate){
        Calendar cal = Calendar.getInstance();
        cal.setTime(rawDate);
        return resetCalendar(cal, 23, 59, 59, 999).getTime();
    }

    /**
     * Changes and returns the passed Calendar itself, not a copy.
     */
    public static Calendar setStartOfDay(Calendar cal){
        return resetCalendar(cal, 0, 0, 0, 0);
    }

    @Deprecated
    public static Calendar resetCalendar(Calendar cal){
        return resetCalendar(cal, 0, 0, 0, 0);
    }

    public static Calendar resetCalendar(Calendar cal, int h, int m, int s, int ms){
        // The six-field set leaves milliseconds as they were, which is why the next line sets them
        // separately.
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), h, m, s);//clear MILISECOND
        cal.set(Calendar.MILLISECOND, ms);
        return cal;
    }

    /**
     * Midnight of today in the default time zone.
     */
    public static Calendar resetCalendar(){
        return resetCalendar(Calendar.getInstance());
    }

    /**
     * Compares year and day of year in the default time zone, so times on either side of local
     * midnight count as different days.
     */
    public static boolean IsSameDay(Date date1, Date date2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        boolean sameYear = calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR);
        boolean sameDayOfYear = calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
        return sameYear && sameDayOfYear;
    }

    /**
     * Formats a time range for display, assuming time1 is the earlier time. The result depends on
     * which fields differ.
     */
    public static String betweenTwoDaysStr(long time1Miles, long time2Miles){
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1Miles);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2Miles);

        SimpleDateFormat sdf1 = new SimpleDateFormat("EEE dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

        String result = sdf2.format(cal2.getTime());

        // The end is moved back one minute before the same-day test, so a range ending exactly at
        // the next midnight counts as one day. Midnight to midnight shows only the start date with
        // its weekday name.
        Calendar calCopy2 = Calendar.getInstance();
        calCopy2.setTimeInMillis(time2Miles);
        calCopy2.add(Calendar.MINUTE,-1);
        boolean sameDay = cal1.get(Calendar.YEAR) == calCopy2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == calCopy2.get(Calendar.DAY_OF_YEAR);

        // If not the same day, the shortest start prefix that differs goes before "..." and the
        // full end date. A different year shows the full start date; a different month shows day
        // and month. Days 05 and 09 of one month give "05..." then the end date.
        if(sameDay) result = sdf1.format(cal1.getTime());
        else if(cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) result = sdf2.format(cal1.getTime()) + "..."+ result;
        else if(cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) result = new SimpleDateFormat("dd-MM", Locale.getDefault()).format(cal1.getTime()) + "..."+ result;
        else if(cal1.get(Calendar.DAY_OF_MONTH) != cal2.get(Calendar.DAY_OF_MONTH)) result = new SimpleDateFormat("dd", Locale.getDefault()).format(cal1.getTime()) + "..."+ result;

        return result;
    }

    /**
     * Closes every element even after a failure, because &= does not short-circuit. A null element
     * counts as a failure since close returns false for it; a null array returns true.
     */
    public static boolean closeAll(Closeable... closeables){
        if(closeables == null){
            return true;
        }
        boolean result = true;
        for (Closeable closeable : closeables) {
            result &= close(closeable);
        }
        return result;
    }

    /**
     * True only when a non-null closeable closed without IOException.
     */
    public static boolean close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return  true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Copies the collection into an array created by the generator for the collection's size.
     */
    public static <T> T[] toArray(Collection<T> collection, Function<Integer, T[]> generator) {
        return collection.toArray(generator.apply(collection.size()));
    }

    /**
     * Accepts a comma as the decimal separator, so "3,5" gives 3.5. Unparsable text returns d; a
     * null string throws, because only NumberFormatException is caught.
     */
    public static double parseDouble(String s, double d){
        try {
            return Double.parseDouble(s.replace(',', '.'));
        }catch (NumberFormatException e){
            return d;
        }
    }

    public static Calendar getCalendarFromTime(long time){
        Calendar result = Calendar.getInstance();
        result.setTimeInMillis(time);
        return result;
    }

    /**
     * Finds the latest activity time recorded on the given day. The last visit's end and the last
     * document's date are candidates. The event log is consulted only when neither exists, and the
     * day itself is the result when nothing is found.
     */
    public static Date getLastActionsDateFromDay(DaoSession daoSession, Date day){
        List<Date> dates = new ArrayList<>();

        Visit lVisit = VisitUtilKT.getLastVisitFromDay(daoSession, day);
        if(lVisit != null) dates.add(lVisit.getDateTo());

        Document lDoc = DocumentUtilKT.getLastDocumentFromDay(daoSession, day);
        if(lDoc != null) dates.add(lDoc.getDate());

        if(dates.isEmpty()){
            EventLog lLog = EventLogUtil.getLastEventLogFromDay(daoSession, day);
            if(lLog != null){
                // For the log entry, prefers its end time, then start time, then creation time,
                // and falls back to the day.
                Date lLogDate = day;
                if (lLog.getTimeTo() != null) lLogDate = lLog.getTimeTo();
                else if (lLog.getTimeFrom() != null) lLogDate = lLog.getTimeFrom();
                else if (lLog.getCreated() != null) lLogDate = lLog.getCreated();
                dates.add(lLogDate);
            }
        }

        // Sorting ascending and taking the last element picks the latest date; an empty list
        // yields day.
        return Stream.of(dates).sorted().findLast().orElse(day);
    }

    /**
     * Reads the installed versionName from the package manager; a missing package surfaces as an
     * exception through the throws clause.
     */
    public static boolean checkIsNewVersion(Context context, String versionFromShopPLAY) throws Exception {
        return checkIsNewVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, versionFromShopPLAY);
    }

    /**
     * True only when versionFromShopPLAY is newer. Both strings must split on dots into the same
     * number of numeric parts. They are compared left to right and the first differing part
     * decides: current "1.2.10" against "1.3.0" gives true at the second part. Current "2.0"
     * against "1.9" stops at the first part and gives false.
     */
    public static boolean checkIsNewVersion(String currentVName, String versionFromShopPLAY) throws Exception {
        Log.i(TAG, "checkIsNewVersion: " + currentVName +" / "+ versionFromShopPLAY);
        if(versionFromShopPLAY == null || currentVName == null) throw new NullPointerException("VersionFromShopPLAY is null");
        if(!currentVName.equals(versionFromShopPLAY)) {
            String [] newVersion = versionFromShopPLAY.split("\\.");
            String [] currentV = currentVName.split("\\.");
            // Differing part counts, such as "1.2" and "1.2.0", are rejected as a format error
            // rather than padded.
            if(newVersion.length != currentV.length) throw new Exception("Incorrect format version");
            for(int i=0; i<newVersion.length; i++) {
                try {
                    int newV = Integer.parseInt(newVersion[i]);
                    int curV = Integer.parseInt(currentV[i]);
                    Log.i(TAG, "newVersion / currentV: " + newV + " / " + curV);
                    if (newV > curV) {
                        Log.i(TAG, "checkIsNewVersion: true");
                        return true;
                    } else if (curV > newV)
                        break;
                } catch (NumberFormatException nfe) {
                    throw new Exception("Nieprawidłowa nazwa wersji aplikacji");
                }
            }
        }
        Log.i(TAG, "checkIsNewVersion: false");
        return false;
    }

    /**
     * Tests whether the point lies inside the view's layout bounds shifted by its translation,
     * with all four edges inclusive. Left and top are relative to the parent, so x and y must be
     * in the parent's coordinates. Adding 0.5 before the int cast rounds non-negative translations
     * to the nearest pixel.
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }

    /**
     * Whether the view can use elevation.
     */
    public static boolean supportsViewElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Throws in debug builds so the fault stops execution; release builds only log the message
     * under the given tag.
     */
    public static void throwIfDebug(String TAG, String message){
        if(App.instance().isDebug()) throw new RuntimeException(message);
        Log.e(TAG, message);
    }

    /**
     * Builds "caller: message" from the resource id. In debug builds the throw means the toast is
     * never shown. The return is always true.
     */
    public static boolean throwIfDebugOrToast(Context context, String TAG, String caller, int messageId){
        String message = caller +": "+ context.getString(messageId);
        Common.throwIfDebug(TAG, message);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Returns the parsed int, or the default for null, empty or non-numeric text, including values
     * outside the int range.
     */
    public static int StrToIntDef(String Text, int defaultVal){
        if(!isNullOrEmpty(Text)){
            try{
                return Integer.parseInt(Text);
            }catch (NumberFormatException nfe){
                return defaultVal;
            }
        }
        return defaultVal;
    }

    /**
     * Case-insensitive match in which every space-separated filter word must occur as a substring,
     * in any order. Empty words from repeated spaces are skipped. An empty or all-space filter
     * matches everything, and a null filter or object throws.
     */
    public static boolean containsFilterStr(String object, String filter){
        String[] inputWords = filter.toLowerCase().split(" ");
        if(inputWords.length == 0) return true;
        object = object.toLowerCase();
        for(String inputWord : inputWords){
            if(inputWord.length() > 0)
                if(!object.contains(inputWord))
                    return false;
        }
        return true;
    }

    /**
     * Joins the non-null items lowercased with a space before each. Filter words contain no
     * spaces, so each word must be found within a single item and cannot span two items. A null
     * list is matched as an empty string.
     */
    public static boolean containsFilter(ArrayList<String> object, String filter) {
        String objectStr = "";
        if (object != null) {
            for (String obj : object) {
                if (obj != null) objectStr += " " + obj.toLowerCase();
            }
        }
        return containsFilterStr(objectStr, filter);
    }

    /**
     * Current time in whole seconds since the Unix epoch, truncated.
     */
    public static long UnixNow(){
        long now = System.currentTimeMillis()/1000L;
        return now;
    }

    /**
     * Takes seconds, not milliseconds, as produced by UnixNow.
     */
    public static Date UnixToDate(long epoch){
        return new Date(epoch * 1000L);
    }

    /**
     * Rounds by formatting with exactly the given number of fraction digits in the default locale,
     * removing plain spaces and parsing the text back. The format's default rounding mode is
     * half-even, so 0.125 with 2 digits gives 0.12. If parsing fails, the original value is
     * returned unrounded.
     */
    public static double Zaokraglanie(double liczba, int iloscMiejscPoPrzecinku) {
        NumberFormat formatOutput = NumberFormat.getNumberInstance();
        formatOutput.setMaximumFractionDigits(iloscMiejscPoPrzecinku);
        formatOutput.setMinimumFractionDigits(iloscMiejscPoPrzecinku);

        String wynikString = formatOutput.format(liczba).replaceAll(" ", "");
        try {
            liczba = formatOutput.parse(wynikString).doubleValue();
            // liczba to moja zaokrąglona liczba
        } catch (Exception e) {
            Log.e("BazaDanych-Zaokraglanie", "e_Z 1: "+e.toString());
            try{
                wynikString = formatOutput.format(liczba).replaceAll(",", ".");
            }catch (Exception ee){
                Log.e("BazaDanych-Zaokraglanie", "e_Z 2: "+ee.toString());
            }
        }

        return liczba;
    }

    /**
     * Returns the rounded amount as text with a dot. Double.toString gives a single fraction digit
     * for values such as 12.5, so when the third character from the end is not the dot a zero is
     * appended, giving "12.50". 12.25 already has the dot there and stays unchanged.
     */
    public static String KwotaNaString(double kwotaDouble,int iloscMiejscPoPrzecinku){
        double kwotaDoubleOK = Zaokraglanie(kwotaDouble,iloscMiejscPoPrzecinku);
        String kwotaString = Double.toString(kwotaDoubleOK);
        String testStr = String.valueOf(kwotaString.charAt(kwotaString.length()-3));

        // pad a single fractional digit to two
        if (!testStr.contains(".")) {
            kwotaString += "0";
        }

        return kwotaString;
    }

    /**
     * Inserts JoinChar only when both strings are non-empty: ("a", "b", ", ") gives "a, b" and
     * ("a", "", ", ") gives "a".
     */
    public static String JoinStrings(String String1,String String2,String JoinChar){
        String resTekst = String1;
        if (!isNullOrEmpty(String2)) {
            if(!isNullOrEmpty(String1)) {
                resTekst += JoinChar;
            }
            resTekst += String2;
        }
        return resTekst;
    }

    /**
     * Keeps only the last digitCount characters after padding, so an input longer than the width
     * is cut from the left: ("1234", 3) gives "234".
     */
    public static String MakeZeroLeading(String numberToConvert, int digitCount) {
        // Przykład: MakeZeroLeading("5", 3) zwróci "005"
        String newString = "";
        for (int i=0;i<digitCount;i++) {
            newString = "0" + newString;
        }
        newString = newString + numberToConvert;

        return newString.substring(newString.length()-digitCount, newString.length());
    }

    /**
     * Whole minutes, truncated toward zero; reversed arguments give a negative result.
     */
    public static long MinutesBetween(Date earlierDate, Date laterDate){
        long diff = laterDate.getTime() - earlierDate.getTime();
        long diffMinutes = diff/1000L/60L;
        return diffMinutes;
    }

    public static long SecondsBetween(Date earlierDate, Date laterDate){
        long diff = laterDate.getTime() - earlierDate.getTime();
        long diffSecond = diff/1000L;
        return diffSecond;
    }

    /**
     * Builds a compact duration such as "1d 1h 1m" for 90061 seconds. Seconds appear only when the
     * span is under a minute, so 45 seconds gives "45s". Exactly one day gives "1d 0h 0m", because
     * the hour and minute parts are shown whenever the total is positive. A zero or negative span
     * gives an empty string.
     */
    public static String DatesBetweenString(Date earlierDate, Date laterDate){
        long diff = laterDate.getTime() - earlierDate.getTime();
        long diffSecond = diff/1000L;
        long diffMinutes = diffSecond/60L;
        long diffHours = diffMinutes/60L;
        long diffDays = diffHours/24L;

        StringBuilder result = new StringBuilder();
        if(diffDays > 0)result.append(diffDays+"d");
        if(diffHours > 0){
            if(result.toString().length() > 0)result.append(" ");
            result.append(diffHours%24L+"h");
        }
        if(diffMinutes > 0){
            if(result.toString().length() > 0)result.append(" ");
            result.append(diffMinutes%60L+"m");
        }
        if(result.toString().length() == 0 && diffSecond > 0){
            if(result.toString().length() > 0)result.append(" ");
            result.append(diffSecond%60L+"s");
        }

        return result.toString().trim();
    }

    /**
     * Reduces a double difference to -1, 0 or 1 for use as a comparator result.
     */
    public static int convertSortDouble(double val){
        if(val == 0) return 0;
        else return val > 0 ? 1 : -1;
    }

    /**
     * Inclusive on both ends: isBetween(5, 5, 10) is true.
     */
    public static boolean isBetween(int x, int lower, int upper) {
        return lower <= x && x <= upper;
    }
}
