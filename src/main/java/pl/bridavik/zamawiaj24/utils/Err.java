package pl.bridavik.zamawiaj24.utils;

/**
 * Codes shown in error messages for cases that should not happen.
 */
public enum Err {
    UNKNOW_2
}
