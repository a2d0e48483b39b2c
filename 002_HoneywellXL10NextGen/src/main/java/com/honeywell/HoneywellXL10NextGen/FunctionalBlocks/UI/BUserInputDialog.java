/*
 * Modal dialog that shows a column of labels above three buttons. The caller passes a results
 * array; closing the window directly appends -1 to it. The constructor stores the owner, labels
 * and results, then getFrame builds the layout, subscribes one DialogButtonListener to every
 * button and opens the window. The static block resolves the registered type, two fonts, a gray
 * brush and a lexicon keyed on the same class.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BInteger;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;

/**
 * BUserInputDialog is the implementation of dialog for getting user inputs.
 */
public class BUserInputDialog
  extends BDialog
{
  public static final Type TYPE;

  public static final BFont appFont;
  public static final BFont appBoldFont;

  static final BBrush grayBrush;

  public static final UiLexicon lexicon;

  String[] labelTexts;

  Array results;

  BButton firstButton;
  BButton thirdButton;
  BButton secondButton;

  BWidget ownerWidget;

  DialogButtonListener buttonListener;

  static Class typeClass;

	/**
	 * Static initializers run in textual order, so this table exists before the static block
	 * below. Entry 6 is the class name, and entries 0 to 5 name or label the buttons.
	 */
	private static final String[] strings =
	{
          decodeString(xorChars("")),
          decodeString(xorChars("")),
          decodeString(xorChars("")),
          decodeString(xorChars("")),
          decodeString(xorChars("")),
          decodeString(xorChars("")),
          decodeString(xorChars("")),
	};

	static
	{
     Class typeClass = BUserInputDialog.typeClass;
     if (typeClass == null)
     {
       typeClass = loadClass(strings[6], false);
       BUserInputDialog.typeClass = typeClass;
     }
     TYPE = Sys.loadType(typeClass);

     appFont = BFont.make(decodeString(xorChars("")));

     appBoldFont = BFont.make(decodeString(xorChars("")));

     grayBrush = BColor.make(200, 200, 200).toBrush();

     // Reuses the class already cached in typeClass, so the lexicon is keyed on the same class as
     // TYPE.
     Class lexiconClass = BUserInputDialog.typeClass;
     if (lexiconClass == null)
     {
       lexiconClass = loadClass(strings[6], false);
       BUserInputDialog.typeClass = lexiconClass;
     }
     lexicon = new UiLexicon(lexiconClass);
	}

  public BUserInputDialog(BWidget owner, String title, String[] labels, Array results)
  {
    // Passes an empty title and modal true; the real title is set below only when it is non-null.
    super(owner, "", true);
    // Runs before the fields are assigned, so its nulls do not wipe the constructor's arguments.
    initDefaults();
    this.ownerWidget = owner;
    this.labelTexts = labels;
    this.results = results;
    if (title != null) setTitle(title);
    setModal(true);
    // Must come last, because getFrame reads labelTexts and opens the dialog; labels must be
    // non-null by then.
    getFrame();
  }


  public void getFrame()
  {
    // One label for each entry in labelTexts, laid out in a single-column grid aligned left and
    // top.
    BLabel[] widgetArray = new BLabel[labelTexts.length];
    for (int i=0; i<labelTexts.length; i++)
    {
      widgetArray[i] = new BLabel (labelTexts[i]);
    }
    
    BGridPane gp4LabelTexts = new BGridPane(1, widgetArray);
    gp4LabelTexts.setHalign(BHalign.left);
    gp4LabelTexts.setValign(BValign.top);
    gp4LabelTexts.setColumnGap(10);

    BBorderPane bbp = new BBorderPane(gp4LabelTexts, "");
    
    firstButton = new BButton(strings[4]);
    secondButton = new BButton(strings[3]);
    thirdButton = new BButton(strings[5]);
     
     BWidget[] buttons = new BWidget[] { firstButton, secondButton, thirdButton };

     // Right-aligned with gaps of 15; buttons are added under names from the strings table in the
     // order first, second, third.
     BFlowPane buttonPane = new BFlowPane(BHalign.right, 15, 15);
     buttonPane.add(strings[0], firstButton);
     buttonPane.add(strings[2], secondButton);
     buttonPane.add(strings[1], thirdButton);
     buttonPane.doLayout(buttons);

     BEdgePane bep = new BEdgePane();
     bep.setCenter(bbp);
     bep.setBottom(buttonPane);

     // One listener, given this dialog for both arguments, handles all three buttons.
     buttonListener = new DialogButtonListener(this, this);
     buttonListener.subscribe(firstButton);
     buttonListener.subscribe(secondButton);
     buttonListener.subscribe(thirdButton);

     BBorderPane content = new BBorderPane(bep);
     this.setModal(true);
     this.setContent(content);
     // Opens at the fixed position 280,170 with a size of 500 by 200.
     this.open(280d, 170d, 500, 200);
  }

	/**
	 * results must be non-null here, or the add throws before close runs.
	 */
	public void windowClosing(BWindowEvent arg0)
	{
		results.add(BInteger.make(-1)); // user closed the window directly.
	    close();
	}

	public Type getType() { return TYPE; }
	
	/**
	 * Resets the instance fields to null; called only from the constructor, before they are
	 * assigned.
	 */
	private void initDefaults()
	{
		labelTexts=null;
		this.results=null;
		this.ownerWidget=null;
		this.buttonListener=null;
	}

	private static String decodeString(char[] encoded)
	{
		// Transforms each character in place with a key that cycles every five positions and
		// returns the interned string; for example, index 7 gives 7 % 5 = 2, so key 90.
		int i = 0;
		do
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 100;
					break;
				case 1:
					key = 25;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 61;
					break;
				default:
					key = 41;
					break;
			}
			encoded[i] = (char) (encoded[i] ^ key);
			i++;
		}
		while (i < encoded.length);
		return new String(encoded).intern();
	}

	// masks the first character of a single-character string
	private static char[] xorChars(String s){
		// Arrays of two or more characters are returned unchanged; a single character is flipped
		// with 0x29 before decodeString runs.
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 0x29;
		return chars;
	}

	static Class loadClass(String className, boolean ck)
	{
		try
		{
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
}
