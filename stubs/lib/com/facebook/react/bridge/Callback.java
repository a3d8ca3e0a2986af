/*
 * Stand-in for React Native's com.facebook.react.bridge.Callback (react-native, not served to this
 * build): the one-method callback interface that HtmlToPdfPrinter's resolve/reject arguments
 * implement.
 */
package com.facebook.react.bridge;

public interface Callback {

    void invoke(Object... args);
}
