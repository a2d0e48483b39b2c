package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

/**
 * Joins a validation action item (the text telling the user what to correct) with the unique
 * code of its check, and splits them again for the reports.
 */
public final class ValidationErrorCodes
{
  private static final String SEPARATOR = "|#";

  private ValidationErrorCodes() {}

  public static String encodeActionItemString(String actionItem, int code)
  {
    return actionItem + SEPARATOR + code;
  }

  /** The action item at index 0 and, when the string carries one, its code at index 1. */
  public static String[] decodeActionItem(String encoded)
  {
    int at = encoded.lastIndexOf(SEPARATOR);
    if (at < 0)
    {
      return new String[] { encoded };
    }
    return new String[] { encoded.substring(0, at), encoded.substring(at + SEPARATOR.length()) };
  }
}
