/*
 * Decodes an image into a bitmap that fits within given bounds and keeps its aspect ratio, without
 * decoding it at full resolution first. The stream supplier is called twice. The first stream is
 * used only to read the dimensions. The second is decoded with the power-of-two sample size from
 * calcScale, and scaleBitmap then shrinks the result to fit exactly.
 */
package com.zenlenia.autils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zenlenia.autils.function.FunctionThrows;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    /**
     * The supplier must return a fresh stream from the start on each call, because the first
     * stream is consumed and closed after the bounds are read. Returns null when the second decode
     * fails.
     */
    public static Bitmap resizeBitmap(FunctionThrows<Void, InputStream, IOException> imageStreamGetter, int maxWidth, int maxHeight) throws IOException {
        Bitmap result = null;
        InputStream inputStream = null;
        try {
            inputStream = imageStreamGetter.apply(null);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            Bitmap tmpBitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();

            //Następnie pobieramy orginalne wymiary obrazka i podajemy do kalkulatora skali danegoobrazka
            int scale = calcScale(options, maxWidth, maxHeight);
            final BitmapFactory.Options finalOptions = new BitmapFactory.Options();
            finalOptions.inSampleSize = scale;
            //kolejno dekodujemy bitmape (i kompresujemy do wielkości adekwatnej do naszych wymagań)
            inputStream = imageStreamGetter.apply(null);
            tmpBitmap = BitmapFactory.decodeStream(inputStream, null, finalOptions);
            if (tmpBitmap == null) return null;
            //jeśli obraz jest nadal większy niż dozwolone wymiary, musimy ostatecznie go jeszcze przeskalować.
            result = scaleBitmap(tmpBitmap, maxWidth, maxHeight);
            // Recycled only when scaleBitmap made a new bitmap; otherwise tmpBitmap is itself the
            // returned result.
            if (result != tmpBitmap) {
                tmpBitmap.recycle();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return result;
    }

    private static Bitmap scaleBitmap(Bitmap bmp, int maxWidth, int maxHeight) {
        // The smaller of the two ratios makes both sides fit. A ratio of 1 or more returns the
        // bitmap unchanged, so images are never enlarged.
        float ratio = Math.min((float) maxWidth / bmp.getWidth(), (float) maxHeight / bmp.getHeight());
        int width = Math.round(bmp.getWidth() * ratio);
        int height = Math.round(bmp.getHeight() * ratio);

        return ratio < 1 ? Bitmap.createScaledBitmap(bmp, width, height, true) : bmp;
    }

    /**
     * Halves the size until both sides fit, then backs off one step, so the sampled image still
     * exceeds the bounds and scaleBitmap finishes the job. Example: 4000x3000 into 1000x1000 loops
     * to scale 4 (1000x750) and returns 2, which decodes 2000x1500; scaleBitmap then reduces that
     * by 0.5 to 1000x750.
     */
    private static int calcScale(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int scale = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        while ((width) > maxWidth || (height) > maxHeight) {
            scale *= 2;
            width /= 2;
            height /= 2;
        }
        if (scale > 1) scale /= 2;
        return scale;
    }
}
