package pl.bridavik.zamawiaj24.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlenia.autils.function.BiConsumer;
import com.zenlenia.autils.function.Consumer;

/**
 * Small Android view and intent helpers.
 */
public class AndroidUtil {

    public static LayoutInflater inflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /**
     * Empties the text of every view; views given as null are skipped.
     */
    public static void clearTextView(TextView... views) {
        setTextView("", views);
    }

    public static void setTextView(String text, TextView... views) {
        for (TextView view : views) {
            if (view != null) view.setText(text);
        }
    }

    /**
     * Passes each object to the consumer, e.g. one colour setter to several text views.
     */
    @SafeVarargs
    public static <T> void setObjects(Consumer<T> consumer, T... objects) {
        for (T object : objects) {
            consumer.accept(object);
        }
    }

    public static int visibleOrGone(boolean visible) {
        return visible ? View.VISIBLE : View.GONE;
    }

    public static float getPxFromDp(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * getPxFromDp rounded to whole pixels, e.g. 8 dp on a 2.0 density screen gives 16.
     */
    public static int getPxFromDpInt(int dp, Context context) {
        return Math.round(getPxFromDp(dp, context));
    }

    /**
     * The width left for content: the view's width less its left and right padding.
     */
    public static int getWidthWithoutMargin(View view) {
        return view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }

    /**
     * Passes the view holder of every child the RecyclerView currently shows.
     */
    public static void updateChildrenRecyclerView(RecyclerView recyclerView, Consumer<RecyclerView.ViewHolder> consumer) {
        for (int i = 0; i < recyclerView.getChildCount(); ++i) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            if (holder != null) consumer.accept(holder);
        }
    }

    /**
     * Hides the soft keyboard opened for the focused view; nothing happens without a focused view.
     */
    public static void hideKeyboard(Activity activity, View focused) {
        if (activity == null || focused == null) return;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
    }

    /**
     * Adapts a lambda to a data-binding property callback.
     */
    public static Observable.OnPropertyChangedCallback onPropertyChangedCallback(BiConsumer<Observable, Integer> callback) {
        return new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                callback.accept(sender, propertyId);
            }
        };
    }

    /**
     * Opens the page in the Facebook app, or in the browser when the app is missing.
     */
    public static boolean gotoFacebookPage(Context context, String accountId, String pageName) {
        return openUri(context, "fb://page/" + accountId, "https://www.facebook.com/" + pageName);
    }

    public static boolean gotoYoutubeAccount(Context context, String channelId) {
        return openUri(context, "vnd.youtube://www.youtube.com/channel/" + channelId, "https://www.youtube.com/channel/" + channelId);
    }

    public static boolean gotoMessengerConversation(Context context, String accountId) {
        return openUri(context, "fb-messenger://user/" + accountId, "https://m.me/" + accountId);
    }

    /**
     * Tries the app link, then the web link; returns false when nothing can open either.
     */
    private static boolean openUri(Context context, String appUri, String webUri) {
        if (context == null) return false;
        for (String uri : new String[]{appUri, webUri}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignore) {
            }
        }
        return false;
    }
}
