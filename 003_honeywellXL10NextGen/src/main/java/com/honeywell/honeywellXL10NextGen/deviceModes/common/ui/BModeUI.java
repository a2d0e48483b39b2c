package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BModeUI provides access to the upper and lower panes for each mode of operation.
 */
public abstract class BModeUI extends BComponent
{
	
  static Class typeClass;

  private static final String viewTypeName = decodeChars(prepareChars(""));

  /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/


////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

/** Get the <code>Type</code> for this object. */
public Type getType() { return TYPE; }
/** The <code>Type</code> instance for this class. */
public static final Type TYPE;
static
{
  if (typeClass == null)
  {
    typeClass = loadClass(decodeChars(prepareChars("")), false);
  }
  TYPE = Sys.loadType(typeClass);
}
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  //view the panes are taken from
  private BWbComponentView view;
  
  public static final int ONLINE_DEBUGGING = 0;
  public static final int ONLINE_MONITORING = 1;
  public static final int SIMULATION_CONTINUOUS = 2;
  public static final int SIMULATION_STEP = 3;
  public static final int SIMULATION_TIME = 4;

  /**
   * Return the Lower Pane for the UI. Returns null by default.
   */
  public BWidget getLowerPane()
  {
	return null;  	
  }

  /**
   * Return the Upper Pane for the UI: the view itself when its type name matches
   * the split wire sheet view, otherwise null.
   */
  public BWidget getUpperPane()
  {
	if (view.getType().getTypeName().equalsIgnoreCase(viewTypeName))
	{
	    return (BPiranhaSplitWireSheetView)view;
	}
	
	return null;
  }
  

  public BModeUI(BWbComponentView theView)
  {
    clearView();
    view = theView;
  }
  
  private final void clearView()
  {
    view = null;
  }

  /**
   * Clean up the UI elements of this mode.
   */
  public abstract void cleanUpUI();

  /**
   * Loads a class by name; unless keepArrayType is set, the component type
   * of the loaded array class is returned.
   */
  static Class loadClass(String className, boolean keepArrayType)
  {
    try
    {
      Class theClass = Class.forName(className);
      if (!keepArrayType)
      {
        theClass = theClass.getComponentType();
      }
      return theClass;
    }
    catch (ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  // first step of decoding a string constant: single characters get an extra xor
  private static char[] prepareChars(String s)
  {
    char[] chars = s.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x46;
    return chars;
  }

  // second step of decoding a string constant: xor with a repeating five-value key
  private static String decodeChars(char[] chars)
  {
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 101;
          break;
        case 1:
          key = 38;
          break;
        case 2:
          key = 40;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 70;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
  
}
