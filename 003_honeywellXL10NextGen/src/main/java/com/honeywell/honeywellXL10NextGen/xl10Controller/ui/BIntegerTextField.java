/*
 * Restricts a Baja text field to text that passes isValidInput: each character must be in an
 * allowed set (with '-' added unless both the implicit and limit checks are on and the minimum is
 * non-negative), the length must not exceed maxLength when it is positive, and non-empty text must
 * parse as an int inside [minValue, maxValue] when both checks are on. Typed keys are applied by
 * the superclass first and rolled back to lastValidText if the result fails. setText throws
 * NumberFormatException on invalid text. validateRange is a separate range check that focuses the
 * field and throws StepContainerException.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BKeyEvent;

/**
 * 
 * BIntegerTextField extends BTextField to restrict input to valid integer
 * representations.
 */
public class BIntegerTextField extends BTextField {

	/**
	 * Creates a new instance of a text field specifying the size and whether the
	 * border will be drawn.
	 */
	public BIntegerTextField(String t, int columns, boolean showBorder) {
		super(t,columns,showBorder);
		resetState();
		setPasteEnabled(false);
	}
	/**
	 * Creates a new instance of a text field specifying the size.
	 */
	public BIntegerTextField(String t, int columns) {
		super(t,columns);
		resetState();
		setPasteEnabled(false);
	}
	/**
	 * Creates a new instance of a text field containing the specified text.
	 */
	public BIntegerTextField(String t) {
		super(t);
		resetState();
		setPasteEnabled(false);
	}
	/**
	 * Creates a new instance of a text field; the arguments are not used.
	 */
	public BIntegerTextField(float first, float second, String text) {
		resetState();
		setPasteEnabled(false);
	}
	/**
	 * Creates a new instance of a text field.
	 */
	public BIntegerTextField() {
		resetState();
		setPasteEnabled(false);
	}
	


	public static final Type TYPE;

	@Override
	public Type getType() {
		return TYPE;
	}

	
    
    
	/**
	 * Ignores isEnabled and always passes false to the superclass, so the constructors' calls and
	 * any later call leave pasting off.
	 */
	public void setPasteEnabled(boolean isEnabled) {
		BIntegerTextField.super.setPasteEnabled(false);
	}
	
	
	@Override
	public String getText() {
		String returnStr = super.getText();
		if ( returnStr.equalsIgnoreCase("") ) {
			returnStr = "";
			setText(returnStr);
			return returnStr;
		} else if ( returnStr.equalsIgnoreCase("") ) {
			returnStr = encodedStrings[0];
			setText(returnStr);
			return returnStr;
		}else if ( !emptyTextAllowed && returnStr.trim().equalsIgnoreCase("")) {
			returnStr = "";
		}
		// Writing back through setText re-runs isValidInput and refreshes lastValidText, so
		// reading text that no longer validates throws NumberFormatException.
		setText(returnStr);
		return returnStr;
	}
	public void allowEmptyText(boolean allow){
		this.emptyTextAllowed = allow;
	}

	
	/**
	 * On success, lastValidText is updated; keyTyped restores this value when a keystroke makes
	 * the text invalid.
	 */
	public void setText(String text) {
		if( isValidInput(text) ) {
			super.setText(text);
			lastValidText = text;
		} else {
			throw new NumberFormatException( "" + text + encodedStrings[10] );
		}
	}
	public void setMaximumLength( int length ) {
		maxLength = length;
	}
	public void keyTyped( BKeyEvent event ) {
		//Filter out Alt and CTRL on "normal" typing keys.
		if( event.isAltDown() || event.isControlDown() || event.isAltGraphDown() ) {
			event.consume();
		} else {
			// The superclass inserts the keystroke first and the whole result is then checked;
			// e.g. with limits 0..100 and both checks on, typing 5 after "20" gives "205", which
			// fails, so "20" is restored.
			super.keyTyped( event );
			if( isValidInput(super.getText()) ) {
				lastValidText = super.getText();
			} else {
				super.setText( lastValidText );
			}
		}
	}
	public void keyPressed( BKeyEvent event ) {
		//Filter out only Alt and CTRL on "nav/control" keys.
		if( event.isAltDown() || event.isControlDown() || event.isAltGraphDown() ) {
			event.consume();
		} else {
			super.keyPressed( event );
		}
	}
	private final boolean isValidInput( String text ) {
			String allowed = encodedStrings[11];
			// Example: with both checks on and limits 0..10, '-' is not allowed, so "-3" fails at
			// the character stage before any parsing.
			if( implicitCheckEnabled && limitCheckEnabled ) {
				if(minValue  < 0){
					allowed = allowed+'-';
				}
			} else {
				allowed = allowed+'-';
			}
			char[] chars = text.toCharArray();
			for (int i = 0; i < chars.length; i++) {
				if (allowed.indexOf(chars[i]) < 0) {
					return false;
				}
			}

			// A maxLength of 0 or less means no length limit.
			if( ( maxLength > 0 ) && ( chars.length > maxLength ) ) {
				return false;
			}
			try {
				// Empty text is always valid, whatever the limits.
				if( (chars.length <= 0) || ( text.equals("")) ) {
					return true;
				} else {
					// Text that overflows int or is a lone "-" makes parseInt throw, and the catch
					// turns that into false.
					int value = Integer.parseInt(text);
					if( implicitCheckEnabled && limitCheckEnabled && ( (value < minValue) || (value > maxValue) ) ) {
						return false;
					}
				}
			} catch ( NumberFormatException e ) {
				return false;
			}
			return true;
	}
	/**
	 * Range checking in isValidInput needs both this flag and setLimitCheck; either one alone does
	 * not reject out-of-range typing.
	 */
	public void setbImplicitCheck( boolean enabled ) {
		implicitCheckEnabled = enabled;
	}
	public void setLimitCheck( int minimum, int maximum, String label ) {
		String s = getText().trim();
        // A blank field is filled with the minimum as passed, before any swap and while the
        // previous limits are still in force.
        if (s.compareToIgnoreCase("") == 0)
            setText(String.valueOf(minimum));
		limitLabel = label;
		limitCheckEnabled = true;
		// Inverted bounds collapse to the maximum; e.g. (10, 5) stores min = max = 5.
		if( minimum > maximum ) {
			minimum = maximum;
		}
		maxValue = maximum;
		minValue = minimum;
	}
	/**
	 * The stored minimum and maximum are kept; only the checking is switched off.
	 */
	public void clearLimitCheck() {
		limitCheckEnabled = false;
	}
	public boolean validateRange() throws StepContainerException {
		if( limitCheckEnabled ) {
			String labelStr = limitLabel;
			String text = getText().trim();
			// Blank text makes parseInt throw NumberFormatException here rather than
			// StepContainerException.
			float value = Integer.parseInt(text);
			if( value > maxValue ) {
				requestFocus();  // Force user to fix error.
				throw new StepContainerException( "" + labelStr + encodedStrings[3] + text + encodedStrings[4] + String.valueOf(maxValue) + encodedStrings[2] + String.valueOf(minValue) + encodedStrings[5] + String.valueOf(maxValue) + encodedStrings[1] );
			} else if( value < minValue ) {
				requestFocus();  // Force user to fix error.
				throw new StepContainerException( "" + labelStr + encodedStrings[3] + text + encodedStrings[9] + String.valueOf(minValue) + encodedStrings[2] + String.valueOf(minValue) + encodedStrings[5] + String.valueOf(maxValue) + encodedStrings[1] );
			} else {
				return true;
			}
		} else {
			// With limits off, the call only logs at trace level and reports success.
			BUtilityClass.LOG.trace( encodedStrings[7] + limitLabel + encodedStrings[8] + getType() + encodedStrings[6] );
		}
		return true;
	}
	/**
	 * Blank text throws NumberFormatException.
	 */
	public int getValue() {
		return Integer.parseInt( getText() );
	}
	public void setValue( int newValue ) {
		// Routed through setText, so a value outside the limits throws when both checks are on.
		setText( String.valueOf(newValue) );
	}

	private final void resetState(){
		// Taken through the overriding getText, which also sends the initial text through
		// setText's validation.
		lastValidText = getText();
		maxValue = 1;
		minValue = 0;
		limitCheckEnabled = false;
		implicitCheckEnabled = false;
		limitLabel = null;
		maxLength = 0;
		emptyTextAllowed = false;
	}
	private String lastValidText;

	private int maxValue;
	private int minValue;

	private boolean limitCheckEnabled;
	private boolean implicitCheckEnabled;
	private String limitLabel;
	private int maxLength;
	private boolean emptyTextAllowed;

	/**
	 * When initialize is false the component type of the loaded class is returned instead of the
	 * class itself; ClassNotFoundException is rethrown as NoClassDefFoundError.
	 */
	static Class loadClass(String s, boolean initialize) { try { Class c = Class.forName(s); return initialize ? c : c.getComponentType(); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); } }
	
	static Class typeClass;
	/**
	 * Built once at class load: index 11 is isValidInput's allowed character set, index 10 ends
	 * setText's error message, and indexes 1–5 and 9 build validateRange's messages.
	 */
	private static final String[] encodedStrings = new String[] { 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")), 
		decodeString(xorChars("")) 
	};
	
	static {
		if( typeClass == null ) { typeClass = loadClass( decodeString( xorChars( "" ) ), false ); } 
		TYPE = Sys.loadType( typeClass );
	} 
	/**
	 * Arrays of two or more characters are returned unchanged; a single character is XORed with
	 * 0x6a.
	 */
	private static char[] xorChars( String s ) {
		char[] c = s.toCharArray();
		int length;
		do {
			length = c.length;
			if( length >= 2 ) {
				return c;
			}
		} while( length == 0 );
		// single-character strings get their only character flipped
		c[0] ^= 0x6a;
		return c;
	}
	/**
	 * Each character is XORed in place with a key chosen by index mod 5 (59, 48, 6, 71, 106), e.g.
	 * index 7 uses key 6, and the result is interned.
	 */
	private static String decodeString( char[] chars ) {
		int len = chars.length;
		int i = 0;
		do {
			int key;
			switch( i % 5 ) {
				case 0: key = 59; break;
				case 1: key = 48; break;
				case 2: key = 6; break;
				case 3: key = 71; break;
				default: key = 106; break;
			}
			chars[i] = (char) ( chars[i] ^ key );
			i++;
		} while( i < len );
		return new String( chars ).intern();
	}
}
