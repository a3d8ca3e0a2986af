/*
 * Static one-line helpers that either construct Android platform objects from their arguments or
 * assign a single field on a caller-supplied object. No state is kept between calls and no call
 * order is required.
 */
package androidx.tracing;

import android.app.Notification;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.media.session.MediaSessionManager;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

public final class Trace$$ExternalSyntheticApiModelOutline0 {
    public static Notification.DecoratedMediaCustomViewStyle m() {
        return new Notification.DecoratedMediaCustomViewStyle();
    }

    /**
     * The overloads all share the name m, so the argument types decide which body runs.
     */
    public static void m(BitmapFactory.Options options, Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }

    /**
     * Sets the input-side colour space on the options, unlike m$1, which sets the output-side
     * field.
     */
    public static void m(BitmapFactory.Options options, ColorSpace inPreferredColorSpace) {
        options.inPreferredColorSpace = inPreferredColorSpace;
    }

    public static void m(EditorInfo editorInfo, String[] contentMimeTypes) {
        editorInfo.contentMimeTypes = contentMimeTypes;
    }

    /**
     * All six arguments after the view are forwarded unchanged and in the same order.
     */
    public static void m(RecyclerView recyclerView, Context context, int[] activityChooserView, AttributeSet attrs, TypedArray defStyleAttr, int defStyleRes, int defStyleRes2) {
        recyclerView.saveAttributeDataForStyleable(context, activityChooserView, attrs, defStyleAttr, defStyleRes, defStyleRes2);
    }

    public static void m_2() {
    }

    public static MediaSessionManager.RemoteUserInfo m(String str, int i, int i2) {
        return new MediaSessionManager.RemoteUserInfo(str, i, i2);
    }

    /**
     * Has its own name because m already takes these same parameter types.
     */
    public static void m$1(BitmapFactory.Options options, ColorSpace outColorSpace) {
        options.outColorSpace = outColorSpace;
    }

    /**
     * The caller's map is passed straight to the constructor.
     */
    public static AccessibilityNodeInfo.TouchDelegateInfo m(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
