package com.zenlenia.quickdialog;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method of the host activity or fragment that QuickDialog calls when the neutral button of
 * the dialog with this tag is pressed. The method may take the QuickDialog and/or its controller;
 * any other parameter gets null.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NeutralButtonQD {
    /**
     * The tag given to QuickDialog.Builder.
     */
    String value();
}
