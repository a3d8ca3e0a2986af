/*
 * Declares an empty utility class with no fields or methods.
 */
package pl.bridavik.zamawiaj24.greendao.utils;

@SuppressWarnings({"unused"})
public class DictionaryUtil
{
}
