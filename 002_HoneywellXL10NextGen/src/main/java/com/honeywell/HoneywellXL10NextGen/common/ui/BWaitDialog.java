package com.honeywell.HoneywellXL10NextGen.common.ui;

import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.BWindowEvent;

/**
 * Modal dialog showing an image and a message. The user cannot
 * close it; it stays open until closeWaitDialog is called.
 */
public class BWaitDialog 
	extends BDialog 
	 
 {

////////////////////////////////////////////////////////////////
// Property "allowClose"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>allowClose</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.common.ui.BWaitDialog#getAllowClose
   * @see com.honeywell.HoneywellXL10NextGen.common.ui.BWaitDialog#setAllowClose
   */
  public static final Property allowClose = newProperty(0, false, null);

  /**
   * Get the <code>allowClose</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.common.ui.BWaitDialog#allowClose
   */
  public boolean getAllowClose() { return getBoolean(allowClose); }

  /**
   * Set the <code>allowClose</code> property.
   * @see com.honeywell.HoneywellXL10NextGen.common.ui.BWaitDialog#allowClose
   */
  public void setAllowClose(boolean v) { setBoolean(allowClose, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BWaitDialog.class);

////////////////////////////////////////////////////////////////
// Methods
////////////////////////////////////////////////////////////////

  /**
   * This method is called to forcefully close the wait 
   * dialog if it is being shown.
   */
  public void closeWaitDialog()
  {
    if (isShowing())
    {
      setAllowClose(true);
      close();
    }
  }
  
  /**
   * This method is overriden not to allow the user to
   * abort this dialog before it is finished.
   */
  public void windowClosed(BWindowEvent ev) 
  {
    super.windowClosed(ev);
    if (!(getAllowClose()))
    {
      open();
    }
  }
  
	//////////////////////////////////////////////////////////////////////////
	// Private/Protected Constants
	//////////////////////////////////////////////////////////////////////////

	private static final String[] strings = 
	{
 /* 0*/ decodeString(decodeChars("")),
 /* 1*/ decodeString(decodeChars("")),
 /* 2*/ decodeString(decodeChars("")),
 /* 3*/ decodeString(decodeChars(""))
	};

	//////////////////////////////////////////////////////////////////////////
	// Fields
	//////////////////////////////////////////////////////////////////////////

	private BImage image;

	//////////////////////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////////////////////

	/**
	 * Builds the dialog image from an ord that contains this module's name.
	 */
	private void initImage()
	{
		// Create the image.
		StringBuffer imageOrdBuf = new StringBuffer(strings[1]);
		imageOrdBuf.append(TYPE.getModule().getModuleName());
		imageOrdBuf.append(strings[0]);
		image = BImage.make(BOrd.make(imageOrdBuf.toString()));
	}	
	
	/**
	 * Constructor (No-Arg).
	 */
	public BWaitDialog()
	{
		super();
		
		// Create the image.
		initImage();
	}
	
  /**
   * Constructor
   * 
   * @param w Parent.
   */
  public BWaitDialog(BWidget w)
  {
		// Call the super to get the dialog going.
  	super(w, strings[3], true);
  	
  	// Create the image.
		initImage();
    BLabel contentLabelWidget   = new BLabel(image, strings[2]);
    contentLabelWidget.setTextIconGap(20);
    
    setContent(contentLabelWidget);
    setAllowClose(false);
    setResizable(false);
    setBoundsCenteredOnScreen();
  }

////////////////////////////////////////////////////////////////
//Decoding Utilities
////////////////////////////////////////////////////////////////

  private static char[] decodeChars(String s)
  {
    // A one-character string has its only character unmasked here.
    char[] chars = s.toCharArray();
    if (chars.length < 2)
    {
      chars[0] ^= 0x38;
    }
    return chars;
  }

  private static String decodeString(char[] chars)
  {
    // Each character is masked with a key that repeats every five positions.
    int i = 0;
    do
    {
      int key;
      switch (i % 5)
      {
        case 0: key = 118; break;
        case 1: key = 101; break;
        case 2: key = 61; break;
        case 3: key = 32; break;
        default: key = 56; break;
      }
      chars[i] ^= key;
      i++;
    }
    while (i < chars.length);
    return new String(chars).intern();
  }
  
}
