/*
 * Builds an Android Intent fluently. Each setter writes straight into one Intent made by a
 * constructor and returns the builder, so calls chain. The constructors mirror Intent's own, and
 * the one taking a source Intent starts from a copy made by Intent's copy constructor. build hands
 * back that same Intent, not a snapshot.
 */
package com.zenlenia.autils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

@SuppressWarnings("UnusedReturnValue")
public class IntentBuilder {
    /**
     * The only state; every method either changes this instance or returns it.
     */
    private final Intent intent;

    public IntentBuilder() {
        this.intent = new Intent();
    }

    public IntentBuilder(Intent source) {
        this.intent = new Intent(source);
    }

    public IntentBuilder(String action) {
        this.intent = new Intent(action);
    }

    public IntentBuilder(String action, Uri uri) {
        this.intent = new Intent(action, uri);
    }

    /**
     * Names the target class explicitly, so the intent goes to that component instead of being
     * resolved by action.
     */
    public IntentBuilder(Context packageContext, Class<?> cls) {
        this.intent = new Intent(packageContext, cls);
    }

    /**
     * Sets the action, the data and an explicit component all at once.
     */
    public IntentBuilder(String action, Uri uri, Context packageContext, Class<?> cls) {
        this.intent = new Intent(action, uri, packageContext, cls);
    }

    /**
     * The putExtra overloads are picked at compile time by the argument's static type, so a String
     * reaches the String overload rather than CharSequence or Serializable. A bare null argument
     * matches several overloads and won't compile without a cast.
     */
    public IntentBuilder putExtra(String key, boolean value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, byte value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, char value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, short value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, long value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, float value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, double value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, String value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, CharSequence value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, Parcelable value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, Parcelable[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * Reached by values whose static type matches none of the more specific overloads, such as an
     * ArrayList.
     */
    public IntentBuilder putExtra(String key, Serializable value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, boolean[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, byte[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, char[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, short[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, int[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, long[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, float[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    public IntentBuilder putExtra(String key, double[] value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * Stores the Bundle as one nested extra under the key; it is not merged into the other extras.
     */
    public IntentBuilder putExtra(String key, Bundle value) {
        this.intent.putExtra(key, value);
        return this;
    }

    /**
     * Returns the live Intent, so later calls on this builder still change it.
     */
    public Intent build() {
        return intent;
    }

    /**
     * Intent.setData also clears any MIME type set earlier on the intent.
     */
    public IntentBuilder setData(Uri data){
        intent.setData(data);
        return this;
    }
}
