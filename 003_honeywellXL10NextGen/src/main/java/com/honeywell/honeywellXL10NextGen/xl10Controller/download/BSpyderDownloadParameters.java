/*
 * Holds the download options that the download job reads: a full-download flag that defaults to
 * false and a skip-on-revision-mismatch flag that defaults to true. Both are Baja properties read
 * and written through getBoolean and setBoolean. One constructor sets recursion and full download
 * explicitly; another copies recursion from generic download parameters and forces full download
 * off.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderDownloadParameters
  extends BDownloadParameters
{
  public boolean getFullDownload() { return getBoolean(fullDownload); } 
  public void setFullDownload(boolean v) { setBoolean(fullDownload, v, null); }
  
  public boolean getSkipDownloadRevNumMismatchForBatchOperations() { return getBoolean(skipDownloadRevNumMismatchForBatchOperations); } 
  public void setSkipDownloadRevNumMismatchForBatchOperations(boolean v) { setBoolean(skipDownloadRevNumMismatchForBatchOperations, v, null); } 
  
  /**
   * Defaults to false, so an incremental download is used unless a caller asks for a full one.
   */
  public static final Property fullDownload = newProperty(0, false, null);
  /**
   * Defaults to true, so by default a device with a revision number mismatch is stopped without
   * marking the job failed.
   */
  public static final Property skipDownloadRevNumMismatchForBatchOperations = newProperty(4, true, null);
  
  public Type getType() { return TYPE; }
  public static final Type TYPE;
  static Class typeClass;
  
  public BSpyderDownloadParameters() {}
  
  public BSpyderDownloadParameters(boolean recursive, boolean fullDownload)
  {
    setRecursive(recursive);
    setFullDownload(fullDownload);
  }
  
  /**
   * Only recursion is copied; full download is forced off and the skip flag keeps its default.
   */
  public BSpyderDownloadParameters(BDownloadParameters downloadParameters) {
    setRecursive(downloadParameters.getRecursive());
    setFullDownload(false); }
  
  static { Class cls = typeClass;
    // Uses the same position-based XOR scheme as the job class but a different key. For example,
    // index 6 gives 6 % 5 = 1, so key 102 is used.
    if (cls == null) {
      // The class name is XOR-decoded with a repeating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 5) {
          case 0:
            key = 6;
            break;
          case 1:
            key = 102;
            break;
          case 2:
            key = 24;
            break;
          case 3:
            key = 96;
            break;
          default:
            key = 104;
        }
        chars[index] = (char)(chars[index] ^ key);
        index++;
      } while (index < chars.length);
      // Passing false makes loadClass return the component type of the named class.
      cls = typeClass = loadClass(new String(chars).intern(), false);
    }
    TYPE = Sys.loadType(cls);
  }
  
  /**
   * A missing class is turned into NoClassDefFoundError, so the failure surfaces while the type is
   * being initialized.
   */
  static Class loadClass(String s, boolean isTypeSelector)
  {
    try {
      Class c = Class.forName(s);
      if (!isTypeSelector) {
        c = c.getComponentType();
      }
      return c; } catch (ClassNotFoundException e) {
      String message = e.getMessage();throw new NoClassDefFoundError(message);
    }
  }
}
