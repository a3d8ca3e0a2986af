/*
 * Builds a signing screen in code, collects the finger's strokes in one in-memory Path, and on
 * save renders that Path to a PNG in the app's external pictures folder, pointing the document's
 * picture row at the new file. Data carries only a document id and a read-only flag through the
 * intent, and onCreate ends the screen before building any view when the id is missing.
 * onSaveClicked reloads the document, writes the file first, then stores the row. Only after the
 * row is stored does it delete the superseded file; if storing fails it deletes the new file
 * instead, so the row keeps pointing at a file that exists.
 */
package pl.bridavik.zamawiaj24.ui.document;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.zenlenia.autils.IntentBuilder;
import com.zenlenia.autils.NS;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;

import pl.bridavik.zamawiaj24.R;
import pl.bridavik.zamawiaj24.greendao.model.Document;
import pl.bridavik.zamawiaj24.greendao.model.PictureData;
import pl.bridavik.zamawiaj24.greendao.utils.DocumentUtil;
import pl.bridavik.zamawiaj24.ui.BaseAppCompatActivity;
import pl.bridavik.zamawiaj24.utils.Common;

/**
 * The contractor signs a document on the screen. The signature is kept as the document's picture
 * (PictureData with documentOid), which DocumentPropertiesFragment shows and the synchronization
 * sends with the document. A new signature replaces the previous one.
 */
public class SignatureActivity extends BaseAppCompatActivity {

    private static final String ARG_DATA = "data";

    private Data data;
    private SignatureView signatureView;

    public static Intent newInstance(Context context, Data data) {
        return new IntentBuilder(context, SignatureActivity.class)
                .putExtra(ARG_DATA, data)
                .build();
    }

    public SignatureActivity() {
        onCreateAutoInited(false, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        data = NS.of(getIntent()).n(i -> i.getSerializableExtra(ARG_DATA)).castVal(Data.class);
        // A missing extra and a Data built from a null document (documentId null) both end here,
        // so the code below and onSaveClicked can rely on data.documentId.
        if (data == null || data.documentId == null) {
            exitFail(getString(R.string.noData));
            return;
        }

        // There is no layout resource for this screen: toolbar, drawing area and two buttons.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        Toolbar toolbar = new Toolbar(this);
        toolbar.setBackgroundColor(Color.DKGRAY);
        toolbar.setTitleTextColor(Color.WHITE);
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        signatureView = new SignatureView(this);
        // While disabled, onTouchEvent returns false and the buttons are hidden below, so in
        // read-only mode nothing can be drawn or saved.
        signatureView.setEnabled(!data.readOnly);
        // Height 0 with weight 1 gives the drawing area all the height left over by the toolbar
        // and the buttons.
        root.addView(signatureView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        Button btClear = new Button(this);
        btClear.setText("Wyczyść");
        btClear.setOnClickListener(v -> signatureView.clear());
        Button btSave = new Button(this);
        btSave.setText(R.string.save);
        btSave.setOnClickListener(this::onSaveClicked);
        // Zero width with equal weights splits the row into two halves.
        buttons.addView(btClear, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(btSave, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.setVisibility(data.readOnly ? View.GONE : View.VISIBLE);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        initToolbar(toolbar);
        setTitle("Podpis kontrahenta");
    }

    private void onSaveClicked(View v) {
        // empty stays true until the first move or lift after a touch, and clear sets it back, so
        // a blank or cleared pad is refused.
        if (signatureView.isEmpty()) {
            shortToast("Brak podpisu");
            return;
        }
        // The document is loaded again at save time from its id; it may no longer exist, hence the
        // check.
        final Document document = db.getDocumentDao().load(data.documentId);
        if (document == null) {
            longToast(R.string.noData);
            return;
        }

        // The name joins the document guid with the current milliseconds,
        // Z24_sign_<guid>_<millis>.png, so each save gets a new path; that is what lets the old
        // file be deleted after the row points at the new one.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "Z24_sign_" + document.getGuid() + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            signatureView.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // Nothing in the database has changed yet, so returning here leaves the previous
            // signature as it was.
            Common.showError(getSupportFragmentManager(), this, e);
            return;
        }

        // The previous signature keeps its row and guid; only its file is replaced.
        PictureData picture = DocumentUtil.getDocumentPictureData(db, document.getId());
        // The old path is read before setPath overwrites it, so the file it names can be deleted
        // after a successful save.
        final String oldPath = picture != null ? picture.getPath() : null;
        if (picture == null) {
            picture = new PictureData();
            picture.setGuid(Common.randGuidStr());
            picture.setDocumentOid(document.getId());
        }
        picture.setPath(file.getPath());

        final PictureData toSave = picture;
        // insertOrReplace serves both a new row and an existing one. The boolean from dbTask
        // decides which file survives: on success the previous file is deleted, on failure the one
        // just written.
        if (Common.dbTask(this, () -> db.insertOrReplace(toSave))) {
            // The equality check keeps the file just saved from being deleted.
            if (oldPath != null && !oldPath.equals(file.getPath()))
                new File(oldPath).delete();
            // greenDAO's reset drops the document's cached list of pictures, so the next access
            // reads the changed row.
            document.resetPhotos();
            setResult(RESULT_OK);
            finish();
        } else {
            file.delete();
        }
    }

    /**
     * Only the document id travels in the intent; the document is loaded again on save.
     */
    public static class Data implements Serializable {
        /**
         * Boxed Long, so a null document gives a null id, which onCreate rejects.
         */
        final Long documentId;
        final boolean readOnly;

        public Data(Document document, boolean readOnly) {
            this.documentId = document != null ? document.getId() : null;
            this.readOnly = readOnly;
        }
    }

    /**
     * Draws the finger's strokes in black on white.
     */
    private static class SignatureView extends View {
        /**
         * All strokes go into this one Path; each ACTION_DOWN starts a new subpath with moveTo, so
         * separate strokes are not joined.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean empty = true;

        SignatureView(Context context) {
            super(context);
            setBackgroundColor(Color.WHITE);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Four density-independent pixels in real pixels; on a screen of density 3 the stroke
            // is 12 px wide.
            paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!isEnabled())
                return false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true for DOWN is what makes the view receive the MOVE and UP
                    // events that follow.
                    path.moveTo(event.getX(), event.getY());
                    return true;
                case MotionEvent.ACTION_MOVE:
                // UP adds the last segment to the lift point and, like MOVE, marks the pad as
                // signed and redraws.
                case MotionEvent.ACTION_UP:
                    path.lineTo(event.getX(), event.getY());
                    empty = false;
                    invalidate();
                    return true;
                default:
                    // Other actions, such as CANCEL, are not consumed.
                    return false;
            }
        }

        boolean isEmpty() {
            return empty;
        }

        void clear() {
            path.reset();
            empty = true;
            invalidate();
        }

        Bitmap toBitmap() {
            // The size is at least 1×1 because createBitmap rejects zero sizes, which a view not
            // yet laid out has. The white fill is needed because the view's background is not
            // drawn into this bitmap, and the PNG would otherwise be transparent behind the
            // strokes.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
            return bitmap;
        }
    }
}
