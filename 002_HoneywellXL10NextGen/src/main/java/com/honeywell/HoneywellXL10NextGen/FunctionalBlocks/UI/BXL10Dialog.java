/*
 * Dialog that ties a virtual parent's subscription to the dialog's lifetime and can show a warning
 * once the window opens. The constructors differ in whether they take a virtual child, an owner
 * and a warning. Those taking a BIOPointInterface accept it only if it is also a
 * BIXL10VirtualChild. open() subscribes the virtual parent before showing, close() unsubscribes it
 * before closing, and windowClosing goes through close(), so closing from the window frame also
 * unsubscribes.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

/**
 * Dialog that subscribes its virtual parent while open and can show
 * a warning message when it is opened.
 */

public class BXL10Dialog extends BDialog{

	/**
	 * Registered type returned by getType, set once in the static block.
	 */
	public static final Type TYPE;

	/**
	 * Null when the dialog is built without a virtual child; open and close then skip
	 * subscription.
	 */
	private BIXL10VirtualChild virtualParent;

	/**
	 * Null means windowOpened shows nothing.
	 */
	String warningMessage;

	static Class typeClass;

	/**
	 * Static initializers run in textual order, so this table of log and message texts exists
	 * before the static block below.
	 */
	private static final String[] strings = new String[] {
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars("")),
		decodeString(xorChars(""))
	};

	static
	{
		Class typeClass = BXL10Dialog.typeClass;
		if (typeClass == null)
		{
			// loadClass with false yields the component type of the named class, which is then
			// registered.
			typeClass = loadClass(decodeString(xorChars("")), false);
			BXL10Dialog.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	@Override
	public Type getType() { return TYPE; }

	{
    // Runs after super(...) in every constructor and before the constructor body assigns these
    // fields.
    virtualParent = null;
    warningMessage = null;
  }

  /**
   * Leaves virtualParent and warningMessage null, so open and close only log.
   */
  public BXL10Dialog(){
  }

  public BXL10Dialog(BWidget parent, String title, boolean model, BWidget owner){
    super(parent, title, model, owner);
  }

  public BXL10Dialog(BWidget parent, String title, boolean model, BWidget owner, String warning){
    super(parent, title, model, owner);
    warningMessage = warning;
  }

  public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget parent, String title, boolean model, BWidget owner){
    super(parent, title, model, owner);
    virtualParent = virtualChild;
  }

  public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget parent, String title, boolean model, BWidget owner, String warning){
    super(parent, title, model, owner);
    virtualParent = virtualChild;
    warningMessage = warning;
  }

  public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget parent, String title, boolean model){
    super(parent, title, model);
    virtualParent = virtualChild;
  }

  public BXL10Dialog(BIXL10VirtualChild virtualChild, BWidget parent, String title, boolean model, String warning){
    super(parent, title, model);
    virtualParent = virtualChild;
    warningMessage = warning;
  }

  /**
   * A point that is not also a BIXL10VirtualChild is rejected with IllegalArgumentException, after
   * the superclass constructor has already run.
   */
  public BXL10Dialog(BIOPointInterface virtualChild, BWidget parent, String title, boolean model, BWidget owner){
    super(parent, title, model, owner);
    if(!(virtualChild instanceof BIXL10VirtualChild))
      throw new IllegalArgumentException(strings[1]);

    virtualParent = (BIXL10VirtualChild)virtualChild;
  }

  public BXL10Dialog(BIOPointInterface virtualChild, BWidget parent, String title, boolean model, BWidget owner, String warning){
    super(parent, title, model, owner);
    if(!(virtualChild instanceof BIXL10VirtualChild))
      throw new IllegalArgumentException(strings[1]);

    virtualParent = (BIXL10VirtualChild)virtualChild;
    warningMessage = warning;
  }

  /**
   * Same check as the constructor that takes an owner, but without passing an owner to BDialog.
   */
  public BXL10Dialog(BIOPointInterface virtualChild, BWidget parent, String title, boolean model){
    super(parent, title, model);
    if(!(virtualChild instanceof BIXL10VirtualChild))
      throw new IllegalArgumentException(strings[1]);

    virtualParent = (BIXL10VirtualChild)virtualChild;
  }

  public BXL10Dialog(BIOPointInterface virtualChild, BWidget parent, String title, boolean model, String warning){
    super(parent, title, model);
    if(!(virtualChild instanceof BIXL10VirtualChild))
      throw new IllegalArgumentException(strings[1]);

    virtualParent = (BIXL10VirtualChild)virtualChild;
    warningMessage = warning;
  }

  @Override
  public void windowClosing(BWindowEvent e){
    BUtilityClass.LOG.trace(strings[2]);
    close();
  }

  @Override
  public void open(double x, double y, double width, double height){
    BUtilityClass.LOG.trace(strings[6]);
    super.open(x,y,width,height);

  }

  @Override
  public void open(){
    BUtilityClass.LOG.trace(strings[0]);
    // Subscribes before super.open(), so the parent is subscribed by the time the window is shown.
    if(virtualParent!=null){
      virtualParent.subscribeVirtualParent();
    }
    super.open();

  }

  @Override
  public void close(){
    BUtilityClass.LOG.trace(strings[5]);
    // Each call unsubscribes once, matching the single subscribe done in open().
    if(virtualParent!=null){
      virtualParent.unsubscribeVirtualParent();
    }
    super.close();
  }

  @Override
  public void windowOpened(BWindowEvent e)
  {
    try
    {
      // Shown relative to the owner with a title from the strings table; a failure is logged at
      // trace level and does not stop the dialog from opening.
      if(warningMessage!=null){
        BDialog.warning(getOwner(),strings[3], warningMessage);
      }
    }
    catch(Exception ex)
    {
      BUtilityClass.LOG.trace(strings[4],ex);
    }
  }

  static Class loadClass(String className, boolean ck)
  {
    try
    {
      // When ck is false, returns the component type of the named class; a missing class becomes
      // NoClassDefFoundError.
      Class javaClass = Class.forName(className);
      if (!ck)
        javaClass = javaClass.getComponentType();
      return javaClass;
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  private static String decodeString(char[] obfuscated)
  {
      // Transforms each character in place with five keys that cycle by position; for example,
      // index 6 gives 6 % 5 = 1, so key 23.
      int x = 0;
      do
      {
          int key;
          switch (x % 5)
          {
              case 0:
                  key = 57;
                  break;
              case 1:
                  key = 23;
                  break;
              case 2:
                  key = 6;
                  break;
              case 3:
                  key = 116;
                  break;
              default:
                  key = 52;
                  break;
          }
          obfuscated[x] = (char)(obfuscated[x] ^ key);
          x++;
      }
      while (x < obfuscated.length);

      return (new String(obfuscated)).intern();
  }

  // masks the first character of a single-character string
  private static char[] xorChars(String s)
  {
      // Inputs of two or more characters pass through unchanged; a single character is flipped
      // with 0x34.
      char[] chars = s.toCharArray();
      int length;
      do
      {
          length = chars.length;
          if (length >= 2)
              return chars;
      }
      while (length == 0);
      chars[0] ^= 0x34;

      return chars;
  }
}
