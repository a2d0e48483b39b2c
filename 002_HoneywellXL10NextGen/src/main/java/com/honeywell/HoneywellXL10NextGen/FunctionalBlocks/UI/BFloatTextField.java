/*
 * A numeric text field for the Baja UI that filters each keystroke, tidies its text when read, and
 * checks the value against limits the caller sets. While keyTyped runs, bKeyTyped is true, so
 * getText returns the raw text; at other times getText normalizes the text and writes it back
 * through setText. With precision 0, setText cuts numbers down to integers. setLimitCheck turns on
 * the range checks, and the validateRange methods then either return true or request focus and
 * throw NumberFormatException with a built message. Paste is turned off in every constructor.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.event.BFocusEvent;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.commands.Backspace;
import javax.baja.util.Lexicon;

public class BFloatTextField extends BTextField
{
	/**
	 * Resolved once, in the static initializer below, and returned by getType.
	 */
	public static final Type TYPE;
	/**
	 * When set, a typed letter replaces the whole text with STRINGS[14], and getText maps some
	 * texts to that same value.
	 */
	boolean allowNaN=false;
	/**
	 * Float limits read by validateRange, validateRange(Lexicon), isWithinRange, getFUL and
	 * getFLL; the double pair below is read only by validateRangeForDouble.
	 */
	private float upperLimit=1.0f;
	private float lowerLimit=0.0f;
	double doubleUpperLimit=1.0;
	double doubleLowerLimit=0.0;
	boolean limitCheckEnabled=false;
	boolean focusLostLCEnabled=true;
	/**
	 * Largest count of digits allowed after the '.' while precisionCheckEnabled is set; a value of
	 * 0 also makes setText cut numbers to integers.
	 */
	int precision=4;
	boolean precisionCheckEnabled=false;
    String fieldLabel=null;
    int unusedInt=1;
    /**
     * True while a keystroke is being handled, so getText reads the text without normalizing it
     * and without writing it back.
     */
    public boolean bKeyTyped =false;
    /**
     * When set, keyTyped skips the parse check and setText keeps text as typed even with precision
     * 0.
     */
    boolean alphaNumeric=false;
    /**
     * When set, typed letters are removed even if alphaNumeric is set.
     */
    boolean numeric=false;
    static Class cachedClass;
    /**
     * Constant texts built at class load, used by index in getText, keyTyped and the range
     * messages.
     */
    private static final String[] STRINGS = {decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars("")),
            decodeChars(prepareChars(""))};

    static
    {
        // loadClass is called with keepArray false, so the class handed to Sys.loadType is the
        // component type of the named array class.
        Class typeClass = cachedClass;
        if (typeClass == null)
        {
            typeClass = loadClass(decodeChars(prepareChars("")), false);
            cachedClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }
    
	/**
	 * Each constructor calls initDefaults and setPasteEnabled(false); the two constructors with no
	 * value call no explicit super.
	 */
	public BFloatTextField(String value,int columns,boolean isReadOnly)
	{
        super(value, columns,isReadOnly);
        initDefaults();
        setPasteEnabled(false);
    }
	
	public BFloatTextField(String value,int columns)
	{
        super(value, columns);
        initDefaults();
        setPasteEnabled(false);
    }
	
	public BFloatTextField(String value)
	{
        super(value);
        initDefaults();
        setPasteEnabled(false);
    }
	
	
	/**
	 * Turns the float limit check on at once; if lowerLimit is above upperLimit, setLimitCheck
	 * lowers it to upperLimit.
	 */
	public BFloatTextField(float lowerLimit, float upperLimit, String propertyName)
	{
		 	initDefaults();
		 	setLimitCheck(lowerLimit, upperLimit, propertyName);
		 	setPasteEnabled(false);		        	
	}
	
	public BFloatTextField() 
	{	     
		initDefaults();
		setPasteEnabled(false);
	}


	/**
	 * Returns null, so a paste command changes nothing even if paste is enabled again.
	 */
	public CommandArtifact doPaste() throws Exception
	{	          
	    return null;
	}
	
	/**
	 * Outside keyTyped, maps known texts to STRINGS[14] or to the empty string, and otherwise may
	 * append a '0' after a trailing '.' part.
	 */
	public String getText()
	{		
		String strVar = super.getText();
		if(!bKeyTyped)
		{
			if(allowNaN && (strVar.equalsIgnoreCase("") || strVar.equalsIgnoreCase("") || strVar.equalsIgnoreCase(STRINGS[13]) || strVar.equalsIgnoreCase(STRINGS[15]) || strVar.equalsIgnoreCase(STRINGS[11])))
				strVar=STRINGS[14];
			else if(strVar.equalsIgnoreCase(STRINGS[12]))
				strVar="";
			else if(strVar.equalsIgnoreCase(STRINGS[10]))
				strVar="";
			else if(strVar.equalsIgnoreCase(""))
				strVar="";
			else if(strVar.equalsIgnoreCase(""))
				strVar="";
			else if(strVar.trim().equalsIgnoreCase(""))
				strVar="";			
			else if(strVar.equalsIgnoreCase(""))
				strVar="";
			else
			{
	            int pos= strVar.lastIndexOf('.');
	            if( pos != -1 && strVar.substring(pos).trim().equalsIgnoreCase(""))
	            {
	                String temp= strVar.trim();
	                strVar = temp + '0';
	            }
			}
			
			// Writes the normalized text back; the returned strVar is not the possibly cut text
			// that setText shows when precision is 0.
			setText(strVar);
		}
		return strVar;
	}
	
	/**
	 * With precision 0, numeric text is parsed as a float and cast to int, so "3.7" shows "3" and
	 * "-2.9" shows "-2" (the cast rounds toward zero); empty text leaves the field unchanged.
	 */
	public void setText(String text) {
		try {
			if (precision == 0) {
				if (text.equals(" ")) {
					super.setText(text);
				} else if (text.equals(STRINGS[14])) {
					super.setText(text);
				} else if (this.isAlphaNumeric()) {
					super.setText(text);
				}
				else {
					if (!text.equals(""))
						super.setText(String.valueOf((int) Float.parseFloat(text)));
				}
			} else
				super.setText(text);
		} catch (NumberFormatException err) {
			// A text that does not parse is printed and dropped, and the field keeps its old text.
			err.printStackTrace();
		}
	}
	
	/**
	 * Returns BTextField's text without this class's mapping or write-back, and clears bKeyTyped
	 * afterwards.
	 */
	public String getAbsText()
	 {
		 bKeyTyped =true;
		String strVar = super.getText();
			bKeyTyped =false;
		return strVar;
	 }

	public void keyTyped(BKeyEvent event)
	{
		// super.keyTyped inserts the character first, so each check below sees the text with it; a
		// rejected key is undone by Backspace, which deletes the character before the caret.
		bKeyTyped =true;
		super.keyTyped(event);
		char charKey=event.getKeyChar();
		try
		{
			// A lone '.', '-' or '+' is kept even though it does not parse yet.
			if (charKey=='.' && getText().length()==1)
			{
				bKeyTyped =false;
				return;
			}
			 if(charKey=='-' && getText().length()==1)
			 {
				 bKeyTyped =false;
				 return;
			 }
			 else if(charKey=='+' && getText().length()==1)
			 {
				 bKeyTyped =false;
				 return;
			 }
			 else if(charKey=='.' && getText().equalsIgnoreCase(STRINGS[12]))
			 {
				 bKeyTyped =false;
				 return;
			 }
			 else if(charKey=='.' && getText().equalsIgnoreCase(STRINGS[10]))
			 {
				 bKeyTyped =false;
				 return;
			 }
			 else if(charKey == 8)
			 {
				 bKeyTyped =false;
				 return;
			 }
 			 else if(allowNaN && ( (charKey>='a' && charKey<='z') || (charKey>='A' && charKey<='Z')))
			 {
 				 BUtilityClass.LOG.trace(STRINGS[14]);
 				 bKeyTyped =false;
				 setText(STRINGS[14]);
				 return;
			 }
			 if(!alphaNumeric)
			 {
				 // Float parsing accepts a d, D, f or F type suffix and ignores outer spaces, so
				 // these keys are removed here because the parse check below would let them
				 // through.
				 if(charKey=='d' || charKey =='D' || charKey ==' ' || charKey =='f' || charKey =='F')
				 {
					 bKeyTyped =false;
					 (new Backspace(this)).invoke();
					 return;
				 }
				 // Throws when the text is not a valid number, which removes the typed character below
				 new Float(getText());
			 }
			 // Does not return, so the precision check still runs after a letter is removed.
			 if(numeric)
			 {
				 if((charKey>='a' && charKey<='z') || (charKey>='A' && charKey<='Z'))
				 {
					 bKeyTyped =false;
					 (new Backspace(this)).invoke();
				 }
			 }
			 if(precisionCheckEnabled)
			 {
				if(precision ==0 && charKey =='.')
				{
					 bKeyTyped =false;
					(new Backspace(this)).invoke();
					return;					
				}
				 // Counts digits after the first '.': with precision 2 and text "1.234", index is
				 // 1 and 5-1-1 = 3 > 2, so the last key is removed.
				 int index=0;
				  String textstring=this.getText();
				  index=textstring.indexOf('.');
				  if ((index!=-1) && (precision<(textstring.length()-index-1)))
					  (new Backspace(this)).invoke();
			}
		}
		catch(Exception e)
		{
			// Any exception, most often the parse failing on text such as "1a", removes the typed
			// character.
			bKeyTyped = false;
			(new Backspace(this)).invoke();
			return;
		}
		bKeyTyped = false;
	}
	
	public void focusLost (BFocusEvent event)
	{ 
		super.focusLost(event);
	}
	
	public void setLimitCheck(float lowerLimit ,float upperLimit, String propertyName)
	{ 
		fieldLabel=propertyName;
		limitCheckEnabled=true;
		// An inverted pair collapses to one value: limits (5, 2) become 2 to 2.
		if(lowerLimit > upperLimit)
			lowerLimit=upperLimit;
		this.upperLimit=upperLimit;
		this.lowerLimit=lowerLimit;
	}

	
	public void setLimitCheck(double lowerLimit ,double upperLimit, String propertyName)
	{ 
		fieldLabel=propertyName;
		limitCheckEnabled=true;
		if(lowerLimit > upperLimit)
			lowerLimit=upperLimit;
		// Only the double limits are rounded to PARAM_PRECISION; the float pair stays as it was.
		this.doubleUpperLimit=BUtilityClass.setPrecision(upperLimit,BHoneywellComponent.PARAM_PRECISION);
		this.doubleLowerLimit=BUtilityClass.setPrecision(lowerLimit,BHoneywellComponent.PARAM_PRECISION);

	}
	
	public void setPrecisionCheck(int precision)
	{ 
		// Precision 0 affects setText even without this setter, but the default is 4, so in
		// practice this setter sets it.
		precisionCheckEnabled=true;
		this.precision=precision;
	}
	
	public void clearLimitCheck()
	{
		// Keeps the stored limits; setLimitCheck turns the check on again.
		limitCheckEnabled=false;
	}
	
	public int getPrecision()
	{
		return precision;
	}
	
	public void setFocusLostLCEnabled(boolean enable)
	{
		focusLostLCEnabled = enable;
	}
	/**
	 * Limits are inclusive, so a value equal to upperLimit passes. Text that does not parse throws
	 * NumberFormatException from parseFloat. With the check off, this only logs a trace and
	 * returns true.
	 */
	public boolean validateRange() throws NumberFormatException
	{
		boolean trace =false;
		if(limitCheckEnabled)
		{
			String fromUser=getText().trim();
			float floatVal=Float.parseFloat(fromUser);
			if(floatVal > upperLimit)
			{
				requestFocus();
				throw new NumberFormatException(fieldLabel + STRINGS[7] + fromUser + STRINGS[6] + String.valueOf(upperLimit) + STRINGS[9] + String.valueOf(lowerLimit)  + STRINGS[5] + String.valueOf(upperLimit) + STRINGS[4]);
			}
			else if(floatVal < lowerLimit)
			{
				requestFocus();
				throw new NumberFormatException(fieldLabel + STRINGS[7] + fromUser + STRINGS[3] + String.valueOf(lowerLimit) + STRINGS[9] + String.valueOf(lowerLimit)  + STRINGS[5] + String.valueOf(upperLimit) + STRINGS[4]);
			}
			else if(trace){BUtilityClass.LOG.trace(STRINGS[8] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);}
		}
		else
		{
			BUtilityClass.LOG.trace(STRINGS[8] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);
		}
		return true;
	} 
	
	public boolean validateRangeForDouble() throws NumberFormatException
	{
			boolean trace=false;
			if(limitCheckEnabled)
			{
			
				String fromUser=getText().trim();
				double doubleVal=Double.parseDouble(fromUser);
				if(doubleVal > doubleUpperLimit)
				{
					requestFocus();
					throw new NumberFormatException(fieldLabel + STRINGS[7] + fromUser + STRINGS[6] + String.valueOf(doubleUpperLimit) + STRINGS[9] + String.valueOf(doubleLowerLimit)  + STRINGS[5] + String.valueOf(doubleUpperLimit) + STRINGS[4]);
				}
				else if(doubleVal < doubleLowerLimit)
				{
					requestFocus();
					throw new NumberFormatException(fieldLabel + STRINGS[7] + fromUser + STRINGS[3] + String.valueOf(doubleLowerLimit) + STRINGS[9] + String.valueOf(doubleLowerLimit)  + STRINGS[5] + String.valueOf(doubleUpperLimit) + STRINGS[4]);
				}
				else if(trace){BUtilityClass.LOG.trace(STRINGS[8] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);}
		}
		else
			{
			BUtilityClass.LOG.trace(STRINGS[8] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);
		}
		return true;
	} 
	
	/**
	 * Same checks as validateRange, with the field label and limit text looked up in the lexicon
	 * when one is given.
	 */
	public boolean validateRange(Lexicon paramLexicon) throws NumberFormatException
	{
		boolean trace=false;
		if(limitCheckEnabled)
		{
			String fromUser=getText().trim();
			float floatVal=Float.parseFloat(fromUser);
			String fullUpperLimit=STRINGS[17];
			if(paramLexicon != null)
			{
				// Localize the field label and the limit text when the lexicon has them
				String localizedLabel = paramLexicon.get(fieldLabel);
				if(localizedLabel != null)
					fieldLabel = localizedLabel;
				String localizedLimit = paramLexicon.get(fullUpperLimit);
				if(localizedLimit != null)
					fullUpperLimit = localizedLimit;
			}
			if(floatVal > upperLimit)
			{
				requestFocus();
				throw new NumberFormatException(fieldLabel + STRINGS[16] + fromUser + STRINGS[6] + String.valueOf(upperLimit) + '.' + fullUpperLimit + STRINGS[19] + String.valueOf(lowerLimit)  + STRINGS[5] + String.valueOf(upperLimit) + STRINGS[4]);
			}
			else if(floatVal < lowerLimit)
			{
				requestFocus();
				throw new NumberFormatException(fieldLabel + STRINGS[16] + fromUser + STRINGS[3] + String.valueOf(lowerLimit) + '.'   + fullUpperLimit + STRINGS[19] + String.valueOf(lowerLimit)  + STRINGS[5] + String.valueOf(upperLimit) + STRINGS[4]);
			}
			else if(trace){BUtilityClass.LOG.trace(STRINGS[18] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);}
		}
		else
		{
			BUtilityClass.LOG.trace(STRINGS[18] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);
		}
		return true;
	}
	
	/**
	 * Unlike validateRange, returns false when no limit check is set; text that does not parse
	 * still throws NumberFormatException.
	 */
	public boolean isWithinRange()
	{
		boolean status = true;
		if(limitCheckEnabled)
		{
			String fromUser=getText().trim();
			float floatVal=Float.parseFloat(fromUser);
			if(floatVal > upperLimit)
			{
				status = false;
			}
			else if(floatVal < lowerLimit)
			{
				status = false;
			}
		}
		else
		{
			BUtilityClass.LOG.trace(STRINGS[1] + fieldLabel + STRINGS[0] +  getType() + STRINGS[2]);
			status = false;
		}

		return status;
	}
	
	public void setAllowNaN(boolean AllowNaN)
	{
		this.allowNaN=AllowNaN;
	}
	
	public float getFUL()
	{
		return upperLimit;
	}
	
	public float getFLL()
	{
		return lowerLimit;
	}

	/**
	 * Sets every field to the same value as its initializer, because the constructors run it after
	 * super.
	 */
	private final void initDefaults()
	{
		allowNaN=false;
		upperLimit=1.0f;
		lowerLimit=0.0f;
		doubleUpperLimit=1.0;
		doubleLowerLimit=0.0;
		limitCheckEnabled=false;
		focusLostLCEnabled=true;
		precision=4;
		precisionCheckEnabled=false;
	    fieldLabel=null;
	    unusedInt=1;
	    bKeyTyped =false;
	    alphaNumeric=false;
	    numeric=false;
	}

	public boolean isAlphaNumeric() {
		return alphaNumeric;
	}

	public void setAlphaNumeric(boolean alphaNumeric) {
		this.alphaNumeric = alphaNumeric;
	}
	
	public boolean isNumeric() {
		return numeric;
	}

	public void setNumeric(boolean numeric) {
		this.numeric = numeric;
	}



	public Type getType()
	{
	    return TYPE;
	}

	// Resolves a class by name; unless keepArray is set, the component type of the named array class is returned
	static Class loadClass(String name, boolean keepArray)
	{
		try
		{
			Class loaded = Class.forName(name);
			if(!keepArray)
				loaded = loaded.getComponentType();
			return loaded;
		}
		catch(ClassNotFoundException e)
		{
			// The checked ClassNotFoundException is rethrown as an Error with the same message, so
			// the static initializer need not handle it.
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// First step of decoding a masked string constant
	private static char[] prepareChars(String text)
	{
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 0x31;
		return chars;
	}

	// Second step of decoding a masked string constant
	private static String decodeChars(char[] chars)
	{
		for(int i = 0; i < chars.length; i++)
		{
			int mask;
			// The XOR key repeats every five characters: indexes 0 and 5 both use 106, and index 7
			// uses 22.
			switch(i % 5)
			{
				case 0:
					mask = 106;
					break;
				case 1:
					mask = 46;
					break;
				case 2:
					mask = 22;
					break;
				case 3:
					mask = 108;
					break;
				default:
					mask = 49;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		// intern gives back the shared instance for equal text.
		return new String(chars).intern();
	}
}
