/*
 * Shows software points in a table whose rows come from a SoftwarePointTableModel built over the
 * root application of the bound application. createAndSetModel must run before either refreshTable
 * overload, because refreshing casts the current model to SoftwarePointTableModel. Dropping a Mark
 * opens a BPointAdder over the marked objects, the stored application and the NI manager, then
 * refreshes rows without firing pointsAdded. refreshTable(int) refreshes and fires pointsAdded
 * with the given count. Package-level static accessors expose the key names, row indexes and NI
 * manager to other code.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;

import java.util.ArrayList;

import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.table.BTable;
import javax.baja.ui.transfer.TransferContext;
import javax.baja.ui.transfer.TransferEnvelope;
import javax.baja.ui.transfer.TransferFormat;

public class BSoftwarePointTable extends BTable
{
  /**
   * Fired only from refreshTable when reload is true; the payload is the added-point count wrapped
   * as a BInteger.
   */
  public static final Topic pointsAdded = newTopic(0, null);
  public void firePointsAdded(BInteger event) { fire(pointsAdded, event, null); }

  public static final Type TYPE;
  public Type getType() { return TYPE; }

  /**
   * Accepts only transfers that carry a mark.
   */
  public int dragOver(TransferContext context)
  {
    // A missing context, envelope or mark payload, or a payload that is not a Mark, yields 0; only
    // a Mark payload yields 16.
    if (context == null)
      return 0;
    if (context.getEnvelope() == null)
      return 0;
    TransferEnvelope envelope = context.getEnvelope();
    Object object;
    if (envelope.getData(TransferFormat.mark) == null)
      return 0;
    object = envelope.getData(TransferFormat.mark);
    if (object instanceof Mark)
    {
      Mark m = (Mark)object;
      m.getValues();
    }
    else
    {
      return 0;
    }
    return 16;
  }

  /**
   * Missing context, envelope or mark data raise IllegalArgumentException, and non-Mark mark data
   * raises a localizable error keyed by this module's name; every path that does not throw returns
   * null.
   */
  public CommandArtifact drop(TransferContext context)
    throws Exception
  {
    if (context == null)
      throw new IllegalArgumentException(strings[3]);
    if (context.getEnvelope() == null)
      throw new IllegalArgumentException(strings[2]);
    TransferEnvelope envelope = context.getEnvelope();
    if (envelope.getData(TransferFormat.mark) == null)
      throw new IllegalArgumentException(strings[1]);
    Object object = envelope.getData(TransferFormat.mark);
    if (object instanceof Mark)
    {
      Mark m = (Mark)object;
      BObject[] list = m.getValues();
      ArrayList<BObject> list2 = new ArrayList<BObject>();
      for (BObject obj : list)
      {
        list2.add(obj);
      }
      // An empty mark opens no adder and leaves the table as it was.
      if (!list2.isEmpty())
      {
        // With a non-empty list, toArray still returns an array of the list's size; for example,
        // three marked objects give a three-element array.
        BObject array[] = list2.toArray(new BObject[1]);
        BPointAdder adder =
          new BPointAdder(this, array, application, niManager);
        adder.open(100.0,100.0,600.0,400.0);
        // reload is false here, so pointsAdded is not fired for a drop.
        refreshTable(list2.size(), false);
      }
      return null;
    }
    else
    {
      throw new LocalizableRuntimeException(moduleName, strings[0]);
    }
  }

  public void refreshTable(int addedCount)
  {
    refreshTable(addedCount, true);
  }

  /**
   * Reloads the rows while keeping the current selection.
   */
  public void refreshTable(int addedCount, boolean reload)
  {
    // The selected row object is read before the rows are rebuilt and restored last, after any
    // pointsAdded event.
    Object selected = ((SoftwarePointTableModel)this.getModel()).getSelectedRowObject();
    SoftwarePointTableModel.refreshRows((SoftwarePointTableModel)this.getModel());
    this.getModel().updateTable(true);
    if(reload)
    {
      firePointsAdded(BInteger.make(addedCount));
    }
    ((SoftwarePointTableModel)this.getModel()).restoreSelection(selected);
  }

  private BIApplication application;
  /**
   * Set only by the int[] constructor; stays null when the no-argument constructor is used.
   */
  private int[] rowIndexes ;
  private BINIManager niManager;
  /**
   * Filled with three names by the static initializer and read through getKeyNames.
   */
  private static final String[] keyNames = new String[3];
  private final void resetState()
  {
    application = null;
  }

  public BSoftwarePointTable()
  {
    resetState();
  }

  public BSoftwarePointTable(int[] indexes)
  {
    resetState();
    this.rowIndexes = indexes;
  }

  /** The model over the application's points, with the application's NI manager. */
  public void createAndSetModel(BIApplication application)
  {
    createAndSetModel(application, BNVManager.getNIManager(application));
  }

  public void createAndSetModel(BIApplication application, BINIManager delegate)
  {
    this.application = application;
    this.niManager = delegate;
    // The application must also be a BComponent, or the cast throws ClassCastException; the model
    // is built on the root application found from it.
    BComponent parent = (BComponent) application;
    BIApplication rootApplication = FunctionalBlockUIUtil.getRootApplication(parent);
    this.setModel(new SoftwarePointTableModel(this, rootApplication));
  }

  static String[] getKeyNames() {
    return keyNames;
  }

  static int[] getRowIndexes(BSoftwarePointTable instance) {
    return instance.rowIndexes;
  }

  static BINIManager getNiManager(BSoftwarePointTable instance) {
    return instance.niManager;
  }

  static Class loadedClass;

  /**
   * With flag false, it returns the component type of the named class, so the name must denote an
   * array class (for a non-array class the result is null); a missing class surfaces as
   * NoClassDefFoundError.
   */
  static Class loadTypeClass(String s, boolean flag) {
    Class clazz;
    try
    {
      clazz = Class.forName(s);
      if(!flag)
      {
        clazz = clazz.getComponentType();
      }
    }
    catch(ClassNotFoundException classnotfoundexception)
    {
      String s1 = classnotfoundexception.getMessage();
      throw new NoClassDefFoundError(s1);
    }
    return clazz;
  }

  /**
   * First step of decoding an encoded string constant.
   */
  private static char[] xorChars(String s) {
    char[] c= s.toCharArray();
    // Only a one-character input has that character XORed with 109 before decodeString runs.
    if (c.length == 1)
      c[0] ^= 109;
    return c;
  }

  /**
   * Second step of decoding an encoded string constant.
   */
  private static String decodeString(char[] a0) {
    char[] x = a0;
    // Each char is XORed with a key picked by its index modulo 5; for example, index 7 gives 7 % 5
    // = 2, so key 13.
    for(int i=0, j=x.length; i<j; i++)
    {
      switch(i % 5)
      {
          case 0: x[i] ^= 94; break;
          case 1: x[i] ^= 12; break;
          case 2: x[i] ^= 13; break;
          case 3: x[i] ^= 25; break;
          default: x[i] ^= 109; break;
      }
    }
    // Interning makes equal decoded constants share one String instance.
    return new String(x).intern();
  }
  private static final String strings[] = {
      /* 0 */    decodeString(xorChars("")),
      /* 1 */    decodeString(xorChars("")),
      /* 2 */    decodeString(xorChars("")),
      /* 3 */    decodeString(xorChars(""))};
  private static final String moduleName;
  /**
   * TYPE must be loaded before moduleName, which reads the module from TYPE; strings is already
   * filled, because its initializer appears earlier.
   */
  static
  {
    Class clazz = loadedClass;
    if(clazz == null)
    {
      clazz = loadedClass = loadTypeClass(decodeString(xorChars("")), false);
    }
    TYPE = Sys.loadType(loadedClass);
    keyNames[0]= decodeString(xorChars(""));
    keyNames[1]= decodeString(xorChars(""));
    keyNames[2]= decodeString(xorChars(""));
    moduleName = TYPE.getModule().getModuleName();
  }
}
