package pl.bridavik.zamawiaj24.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pl.bridavik.zamawiaj24.utils.Const;

/**
 * Klasa pomocnicza do obsługi bazy dancyh. Odpowiedzialna za sprawdzanie,
 * kopiowanie ze źródła i otwieranie bazy.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

    private static String TAG = "DataBaseHelper";
    private static String DB_PATH = "";
    private static String DB_NAME = Const.DABASE_NAME;
    private final Context mContext; //kontekst z dostępem do zasobów assets
    private SQLiteDatabase mDataBase;

    public DataBaseHelper(final Context context) {
        // Passes version 90 to SQLiteOpenHelper. onCreate and onUpgrade do nothing, so the schema
        // comes only from the copied asset file.
        super(context, DB_NAME, null, 90);
        // Resolves the full file path, because copying and opening work on the file directly. Each
        // new instance overwrites this static field.
        DB_PATH = context.getDatabasePath(DB_NAME).toString();
        this.mContext = context;
    }

    /**
     * Tworzy i inicjalizuje bazę - kopiuje wstępnie zainicjalizowaną bazę ze
     * folderu asset do bazy używanej w systemie
     *
     * @throws IOException
     */
    public void createDataBase() throws IOException {
        if (!checkDataBase()) {
            // Opens and closes the helper first, so its connection is released before the file is
            // replaced.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
                Log.e(TAG, "createDatabase database created");
            } catch (IOException mIOException) {
                throw new Error("ErrorCopyingDataBase");
            }
        }
    }

    /**
     * Sprawdza, czy plik bazy istnieje w systemie.
     *
     * @return true - istnieje, false - nie istnieje
     */
    private boolean checkDataBase() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    /**
     * Kopiuje bazę z folderu assets do utworzonej pustej bazy w systemie
     */
    private void copyDataBase() throws IOException {
        // Removes the existing database file before the asset copy is written to the same path.
        mContext.getApplicationContext().deleteDatabase(DB_NAME);
        checkDataBase();
        // Open your local db as the input stream
        InputStream mInput = mContext.getAssets().open("raw/Zamawiaj24PRO.db");

        String outFileName = DB_PATH;
        OutputStream mOutput = new FileOutputStream(outFileName);

        // Copies in 1024-byte chunks. read returns -1 at end of stream, which ends the loop.
        byte[] mBuffer = new byte[1024];
        int mLength;
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
        }

        // Close the streams
        mOutput.flush();
        mOutput.close();
        mInput.close();

        // check if database exists
        checkDataBase();
    }

    public boolean openDataBase() throws SQLException {
        // Opens the file read-write and creates an empty database when nothing exists at DB_PATH.
        mDataBase = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        return mDataBase != null;
    }

    @Override
    public synchronized void close() {
        // Closes the directly opened database as well as the helper's own connection.
        if (mDataBase != null) {
            mDataBase.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
