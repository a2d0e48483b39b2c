package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import javax.baja.gx.BInsets;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BSplitPane;

/**
 * Extends BDialog to provide OK and Cancel
 * You can override save() and cancel()
 * to handle when the OK or Cancel is pressed
 */
public class BSimpleDialog extends BDialog
{
  public static final Topic OKPressed = newTopic(0, null);
  
  public static final Topic CancelPressed = newTopic(0, null);
  
  public void fireOKPressed(BWidgetEvent widgetE)     { fire(OKPressed, widgetE, null); }
  public void fireCancelPressed(BWidgetEvent widgetE) { fire(CancelPressed, widgetE, null); }
 
  /**
   * The type of this dialog, returned by <code>getType</code>.
   */
  public static final Type TYPE = Sys.loadType(BSimpleDialog.class);
  public Type getType() { return TYPE; }

  BEdgePane    edgePane;
  BButton      okButton;
  BButton      cancelButton;
  BButton      helpButton;

  public BSimpleDialog(BWidget parent, BWidget content, String title, boolean modal)
  {
    this(parent, content, title, modal, false);
  }
  
  public BSimpleDialog(BWidget parent, BWidget content, String title, boolean modal, boolean showHelp)
  {
    super(parent, title, modal);
    initComponents();
    super.setContent(edgePane);

    if(content != null)
      setContent(content);

    BFlowPane buttons =   new BFlowPane(BHalign.right);
   	buttons.setHgap(5);
   	buttons.add(null, okButton);
   	buttons.add(null, cancelButton);
  	
    BSplitPane splitPane2 = new BSplitPane(BOrientation.horizontal, 8.0);
    splitPane2.setMoveableDivider(false);
    splitPane2.setWidget1(helpButton);
    splitPane2.setWidget2(buttons);
    
    helpButton.setVisible(showHelp);
    edgePane.setBottom( new BBorderPane((BWidget)splitPane2, BInsets.make(5)));
    
    new OkSubscriber(this).subscribe(okButton);
	new CancelSubscriber(this).subscribe(cancelButton);
	new HelpSubscriber(this).subscribe(helpButton);
  }

  private void initComponents() {
    edgePane = new BEdgePane();
    okButton = new BButton(BL00);
    cancelButton = new BButton(BL01);
    helpButton = new BButton(BL02);
  }

  //Override this
  public void showHelp(boolean val)
  {
    helpButton.setVisible(val);
  }

  //Override this, if the user has defined webhelp and added it to the library then provide this functionality
  public void openHelp()
  {
  	
  }

  // Override this to save data if the OK is pressed and it corresponds to this dialog
  // If there is an error, it should throw a RuntimeException to abort closing the dialog window
  public void save()
  {

  }
  
  // Override this to perform any cancel functions
  public void cancel()
  {

  }

  // Changes the content in the middle of the edge layout
  public void setContent(BWidget content)
  {
    edgePane.setCenter(content);
  }
  
  @Override
  public void windowClosing(BWindowEvent event)
  {
    closeWindow(event);
  }

  public final void closeWindow(BWidgetEvent event)
  {
    try
    {
      // Cancel any pending edits
      cancel();
      fireCancelPressed(event);
     
    }
    catch (Exception e)
    {
      ;
    }
    // default window close
    close();
  }

	// First step of decoding the string constants: masks the first char of short strings
	private static char[] decodeChars(String encodedString)
	{
		char[] chars = encodedString.toCharArray();
		
		if (chars.length < 2)
		{
			chars[0] ^= 0x45;
		}
		return chars;
	}
	
	// Second step of decoding the string constants: xors every char with a rotating key
	private static String decodeString(char[] encodedChars)
	{
		int encodedCharsLength = encodedChars.length;
		int index = 0;
		
		do
		{
			int decodingKey;
			
			switch (index % 5)
			{
				case 0:
					decodingKey = 0x16;
					break;
				case 1:
					decodingKey = 0x45;
					break;
				case 2:
					decodingKey = 0x39;
					break;
				case 3:
					decodingKey = 0x31;
					break;
				default:
					decodingKey = 0x45;
					break;
			}
			
			encodedChars[index] = (char)(encodedChars[index] ^ decodingKey);
			index++;
		}
		while (encodedCharsLength > index);
		
		return new String(encodedChars).intern();
	}

//String Constants BL0N /////////////////////////////////////////////////
	
	private static final String BL00 = decodeString(decodeChars(""));
	private static final String BL01 = decodeString(decodeChars(""));
	private static final String BL02= decodeString(decodeChars(""));


	
}

// -- end of BSimpleDialog.java
