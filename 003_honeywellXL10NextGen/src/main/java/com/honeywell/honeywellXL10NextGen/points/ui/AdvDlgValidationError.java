/*
 * Holds the message, optional title, kind and two flags that describe the result of validating one
 * step, as returned by BIWidgetStep.save() and read by BAdvCustomTabbedPane. Every constructor
 * calls reset() first and then overwrites only what it was given. A no-argument instance therefore
 * keeps kind -1 and reports isErrorOrWarning() as false.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

/**
 * AdvDlgValidationError
 *
 * A data class for holding validation error info
 */
public class AdvDlgValidationError
{

  // error types
  public static int WARNING_OK = 0;
  public static int WARNING_YES_NO = 1;
  public static int ERROR_OK = 2;

  protected String errMessage;
  protected String title;
  protected int errType;
  private boolean dataModified;
  private boolean saveValuesOnYes;

  /**
   * Built once when the class loads; reset() assigns this same interned instance as the starting
   * message of every object.
   */
  private static final String defaultMessage = decodeString("".toCharArray());

  public String getErrMessage()
  {
    return errMessage;
  }

  public void setErrMessage(String errMessage)
  {
    this.errMessage = errMessage;
  }

  public int getErrType()
  {
    return errType;
  }

  public void setErrType(int errType)
  {
    this.errType = errType;
  }

  public String getTitle()
  {
    return title;
  }

  public void setTitle(String title)
  {
    this.title = title;
  }

  public boolean getSaveValuesOnYes()
  {
    return saveValuesOnYes;
  }

  public void setSaveValuesOnYes(boolean saveValuesOnYes)
  {
    this.saveValuesOnYes = saveValuesOnYes;
  }

  public boolean isErrorOrWarning()
  {
    // -1 is the value reset() stores, so any other kind, even one outside the three constants,
    // counts as an error or warning.
    if (-1 == errType)
    {
      return false;
    }
    return true;
  }

  public boolean isDataModified()
  {
    return dataModified;
  }

  public void setDataModified(boolean dataModified)
  {
    this.dataModified = dataModified;
  }

  private final void reset()
  {
    errMessage = defaultMessage;
    title = null;
    errType = -1;
    // Starts true, so the tab pane treats any non-null result as blocking unless the step clears
    // this flag.
    dataModified = true;
    saveValuesOnYes = false;
  }

  public AdvDlgValidationError()
  {
    reset();
  }

  public AdvDlgValidationError(String errMessage, int type)
  {
    reset();
    this.errMessage = errMessage;
    this.errType = type;
  }

  public AdvDlgValidationError(String title, String errMessage, int type)
  {
    reset();
    this.title = title;
    this.errMessage = errMessage;
    this.errType = type;
  }

  // xor-decodes the encoded string constant with a five-character key
  private static String decodeString(char[] chars)
  {
    for (int i = 0; i < chars.length; i++)
    {
      switch (i % 5)
      {
        case 0: chars[i] ^= 'y'; break;
        case 1: chars[i] ^= 'H'; break;
        case 2: chars[i] ^= '+'; break;
        case 3: chars[i] ^= '{'; break;
        default: chars[i] ^= 'P'; break;
      }
    }
    return new String(chars).intern();
  }

}
