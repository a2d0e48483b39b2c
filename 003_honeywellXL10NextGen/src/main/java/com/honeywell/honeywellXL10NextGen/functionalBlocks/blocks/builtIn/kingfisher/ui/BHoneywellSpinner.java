package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.ui;

import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BIntegerTextField;

import javax.baja.sys.Action;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BSpinnerButton;
import javax.baja.ui.pane.BGridPane;

/**
 * Composite widget that is used to display any numerical values.
 */
public class BHoneywellSpinner extends BGridPane {
	
	// <editor-fold desc="Static Method Declarations">
	/**
	 * Action called to increment its textfield content.
	 */
	public static final Action increment = newAction(0, null);
	/**
	 * Action called to decrement its textfield content.
	 */
	public static final Action decrement = newAction(0, null);

	// </editor-fold>

	// <editor-fold desc="Type Method Declarations">
	/** 
   * Invoke increment Action.
   */
  public void increment() { invoke(increment, null, null); }

	/** 
   * Invoke decrement Action.
   */
  public void decrement() { invoke(decrement, null, null); }

	// </editor-fold>

	// <editor-fold desc="Non-static & non-type method declarations">
	/** 
   * @return the TYPE instance.
   */
  public Type getType() { return TYPE; }
  
  int maximumValue;
  int minimumValue;
  
  
  private BIntegerTextField minTextField;
  private BIntegerTextField maxTextField;
  
  public int getMaximumValue() {
  	return maximumValue;
  }
  
  public void setMaximumValue(int val) {
  	this.maximumValue = val;
  	updateVisibleColumns();
  }
  
  public int getMinimumValue() {
  	return minimumValue;
  }
  
  public void setMinimumValue(int val) {
  	this.minimumValue = val;
  	updateVisibleColumns();
  }
  
  public BIntegerTextField getMaxTextField() {
  	return maxTextField;
  }
  
  public void setMaxTextField(BIntegerTextField field) {
  	this.maxTextField = field;
  	updateVisibleColumns();
  }
  
  public BIntegerTextField getMinTextField() {
  	return minTextField;
  }
  
  public void setMinTextField(BIntegerTextField field) {
  	this.minTextField = field;
  	updateVisibleColumns();
  }

  private final void updateVisibleColumns() {    
    int columns = ("" + getMinimumValue()).length();
    if (minTextField != null) {
      columns = Math.min(columns, minTextField.getText().length());
    }
    int maxLength = ("" + getMaximumValue()).length();
    if (maxTextField != null) {
      maxLength = Math.max(maxLength, maxTextField.getText().length());
    }
    columns = Math.max(columns, maxLength);
    valueField.setVisibleColumns(columns+1);
	}

	public void doIncrement() {
  	String maxVal = null;
  	String fnlVal = valueField.getText();
  	if (maxTextField != null) {
  		maxVal = maxTextField.getText();
  	}
  	if ("".equals(fnlVal)) {
  		return;
  	}
  	int tempInt = Integer.parseInt(fnlVal);
  	
  	if (maxVal != null && !"".equals(maxVal)) {
			if (tempInt < maximumValue && tempInt < Integer.parseInt(maxVal)) {
				tempInt++;
			} else if (tempInt < maximumValue) {
				// the upper bound field follows the value
				tempInt++;
				maxTextField.setText(String.valueOf(tempInt));
			}
  	} else {
  		if (tempInt < maximumValue) {
  			tempInt++;
  		}
  	}
  	fnlVal = String.valueOf(tempInt);
  	valueField.setText(fnlVal);
  }
  
  public void doDecrement() {
  	String minVal = null;
  	int tempInt;
  	String fnlVal = valueField.getText();
  	if (minTextField != null) {
  		minVal = minTextField.getText();
  	}
  	if ("".equals(fnlVal)) {
  		return;
  	}
  	tempInt = Integer.parseInt(fnlVal);
  	
  	if (minVal != null && !"".equals(minVal)) {
			if (tempInt > minimumValue && tempInt > Integer.parseInt(minVal)) {
				tempInt--;
			} else if (tempInt > minimumValue) {
				// the lower bound field follows the value
				tempInt--;
				minTextField.setText(String.valueOf(tempInt));
			}
  	} else {
  		if (tempInt > minimumValue) {
  			tempInt--;
  		}
  	}
  	fnlVal = String.valueOf(tempInt);
  	valueField.setText(fnlVal);
  }
  
  public void setValue(int val) {
  	valueField.setText((new Integer(val)).toString());
  }
  
  public int getValue() {
  	String txtVal = valueField.getText();
  	if ("".equals(txtVal)) {
  		return 0;  		
  	} else {
  		return Integer.parseInt(txtVal);
  	}
  }
  
  public BIntegerTextField getTextField() {
  	return valueField;
  }
  
  public void clearValue() {
  	valueField.setText("");
  }

  private BIntegerTextField valueField;
	private BSpinnerButton spinnerButton;
	
	// </editor-fold>
	// <editor-fold desc="Constructor">
	public BHoneywellSpinner() {
		super(2);
		setColumnGap(0.0D);
		spinnerButton = new BSpinnerButton();
		valueField = new BIntegerTextField();
		updateVisibleColumns();
		add(encodedStrings[1], valueField);
    add(encodedStrings[3], spinnerButton);

		spinnerButton.setBounds(0,0,15,20);
		
    linkTo(encodedStrings[0], spinnerButton, BSpinnerButton.increment, increment);
    linkTo(encodedStrings[2], spinnerButton, BSpinnerButton.decrement, decrement);
	}

	// </editor-fold>

	private static final String[] encodedStrings = {decodeString(toCharBuffer("")), decodeString(toCharBuffer("")),
			decodeString(toCharBuffer("")), decodeString(toCharBuffer(""))};

	static Class spinnerClass;

	public static final Type TYPE = Sys.loadType(spinnerClass == null ? spinnerClass = loadClass(decodeString(toCharBuffer("")), false) : spinnerClass);

	// <editor-fold desc="Conversion">
	
	/**
	 * Prepares the characters of an encoded string for decoding.
	 */
	private static char[] toCharBuffer(String s) {
		char[] chars = s.toCharArray();
		while (true) {
			int length = chars.length;
			if (length >= 2) return chars;
			if (length == 0) continue;
			chars[0] = ((char) (chars[0] ^ 125));
			return chars;
		}
	}
	
	/**
	 * Decodes the given characters in place and returns them as an interned String.
	 */
	private static String decodeString(char[] chars) {
		int index = 0;
		do {
			char ch = chars[index];
			// Decrypt the character and write it back.
			switch (index % 5) {
			case 0: ch ^= 46; break;
			case 1: ch ^= 12; break;
			case 2: ch ^= 39; break;
			case 3: ch ^= 58; break;
			default: ch ^= 125; break;
			}
			chars[index] = ch;
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}
	
	/**
	 * Loads a class by name; unless exact is set, its component type is returned.
	 */
	static Class loadClass(String className, boolean exact) {
		try {
			// Attempt to load the class.
			Class loaded = Class.forName(className);

				if (!exact) {
					loaded = loaded.getComponentType();
				}
			return loaded;
		} catch(ClassNotFoundException e) {
			// We couldn't load the class.
			// Retrieve the detail message and substitute an Error.
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

    // </editor-fold>
}
