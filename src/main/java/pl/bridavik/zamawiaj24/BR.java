/*
 * Fixed integer ids, one per name, from 0 for _all up to 8 for visit, kept as public constants.
 */
package pl.bridavik.zamawiaj24;

public class BR {
  public static final int _all = 0;

  public static final int callback = 1;

  public static final int clickedListener = 2;

  public static final int contractor = 3;

  public static final int detail = 4;

  public static final int doc = 5;

  public static final int hasDocuments = 6;

  public static final int model = 7;

  public static final int visit = 8;
}
