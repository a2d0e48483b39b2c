/*
 * Text field that checks each typed key after the base field has inserted it. If the resulting
 * text breaks a rule, it removes the character again with a Backspace command. keyTyped applies
 * the rules in this order: maximum length, caller-supplied forbidden characters, the blocked set,
 * the resource manager's component-name check, and a first-character check that can restore
 * lastValidText. lastValidText is shared by setText, the constructors and keyTyped, and holds the
 * text to fall back to. The static block resolves the class that is registered as TYPE.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BResourceManager;

import javax.baja.sys.IllegalNameException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BTextField;
import javax.baja.ui.event.BKeyEvent;
import javax.baja.ui.text.commands.Backspace;

/**
 * Text field that limits the text length and rejects disallowed characters.
 */

public class BStringTextField extends BTextField
{
	/**
	 * Registered type returned by getType, set once in the static block.
	 */
	public static final Type TYPE;

	private boolean startLetterCheck;
	private String lastValidText;
	boolean defaultCheck;
	/**
	 * Set to true while keyTyped runs and back to false before each of its returns.
	 */
	boolean keyHandling;
	/**
	 * Zero means no length limit; any other value is the highest allowed text length.
	 */
	int maxLength;
	String savedText;
	/**
	 * Null until setUnAllowableCharacters gets a non-null array; the array is stored as given, so
	 * later edits by the caller take effect.
	 */
	char[] unallowableChars;
	char[] blockedChars;

	static Class typeClass;

	static
	{
		Class typeClass = BStringTextField.typeClass;
		if (typeClass == null)
		{
			// Builds the class name by transforming each character with a key that repeats every
			// five positions, then resolves it through loadClass.
			char[] chars = "".toCharArray();
			int i = 0;
			do
			{
				int key;
				switch (i % 5)
				{
					case 0:
						key = 54;
						break;
					case 1:
						key = 117;
						break;
					case 2:
						key = 125;
						break;
					case 3:
						key = 14;
						break;
					default:
						key = 80;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
				i++;
			}
			while (i < chars.length);
			typeClass = loadClass(new String(chars).intern(), false);
			BStringTextField.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	{
		startLetterCheck = true;
		// Runs after the superclass constructor, so getText reads whatever the base field set;
		// every constructor then overwrites this value.
		lastValidText = getText();
		defaultCheck = true;
		keyHandling = false;
		maxLength = 0;
		savedText = null;
		unallowableChars = null;
		blockedChars = new char[]{};
	}

	@Override
	public Type getType() { return TYPE; }

	/**
	 * Records each programmatic text as the fallback that the first-character check in keyTyped
	 * restores.
	 */
	public void setText(final String text)
	{
		super.setText(text);
		lastValidText = text;
	}

	/**
	 * Ignores x and always passes false, so paste stays disabled whatever the caller passes.
	 */
	public void setPasteEnabled(boolean x)
	{
		super.setPasteEnabled(false);
	}

	public void keyTyped(final BKeyEvent event)
	{
		keyHandling = true;
		// The base field inserts the typed character first; the checks below inspect the resulting
		// text and undo the insertion with Backspace.
		super.keyTyped(event);
		char keyChar = event.getKeyChar();
		try
		{
			if(maxLength != 0)
			{
				// Example: with maxLength 8, a ninth character makes the length 9, which exceeds
				// 8, so it is removed.
				if(getText().length() > maxLength)
				{
					keyHandling = false;
					new Backspace(this).invoke();
					return;
				}
			}
			if(unallowableChars != null)
			{
				for(int i=0;i<unallowableChars.length;i++)
				{
					if(keyChar == unallowableChars[i])
					{
						keyHandling = false;
						new Backspace(this).invoke();
						return;
					}
				}
			}
			// Applied only while defaultCheck is true; it starts true and disableDefaultCheck
			// stores its argument as is.
			if(defaultCheck)
			{
				for(int i=0;i<blockedChars.length;i++)
				{
					if(keyChar == blockedChars[i])
					{
						keyHandling = false;
						new Backspace(this).invoke();
						return;
					}
				}
			}
			try
			{
				// The whole text is checked, not just the new character; an IllegalNameException
				// from the resource manager rejects the key.
				BResourceManager.checkComponentNameForIllegalCharactersStat(getText(),0);
			}
			catch(IllegalNameException ex)
			{
				keyHandling = false;
				new Backspace(this).invoke();
				return;
			}
			// restore the last valid text when the first character is not allowed
			if(startLetterCheck && getText().length() > 0)
			{
				// Only the first character is compared. On a match the text reverts through
				// setText, which also sets lastValidText to that same value; otherwise the current
				// text becomes the new fallback. When the check is off or the text is empty, the
				// fallback is cleared instead.
				String begin = getText().substring(0, 1);
				if(begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals("")||begin.equals(""))
				{
					setText(lastValidText);
				}
				else
				{
					lastValidText = getText();
				}
			}
			else
				lastValidText = "";
		}
		catch(Exception ex)
		{
			// Any other exception during the checks also rejects the key.
			keyHandling = false;
			new Backspace(this).invoke();
			return;
		}
		keyHandling = false;
	}

	public void disableDefaultCheck(boolean defaultCheck)
	{
		// Stores the argument as is: true keeps the blocked-character check on and false turns it
		// off.
		this.defaultCheck = defaultCheck;
	}

	public void setMaximumLength(int length)
	{
		this.maxLength = length;
	}

	public void setUnAllowableCharacters(char[] unallowableChars)
	{
		// A null argument is ignored and keeps the previous array.
		if(unallowableChars != null)
			this.unallowableChars = unallowableChars;
	}

	public void setStartLetterCheck(boolean val)
	{
		this.startLetterCheck = val;
	}

	static Class loadClass(String className, boolean ck)
	{
		try
		{
			// Resolves className with Class.forName. When ck is false, it returns that class's
			// component type, which is null for a non-array class. A missing class becomes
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

  /**
   * Constructor.
   *
   * @param initialText Initial text.
   * @param columns Number of characters wide to display the field.
   * @param multiline Third flag passed on to the text field.
   */
  public BStringTextField(String initialText, int columns, boolean multiline)
  {
    super(initialText, columns, multiline);
    // Seeds the fallback with the initial text, replacing the value that the instance initializer
    // read.
    lastValidText = initialText;
  }

  /**
   * Constructor.
   *
   * @param initialText Initial text.
   * @param columns Number of characters wide to display the field.
   */
  public BStringTextField(String initialText, int columns)
  {
    super(initialText, columns);
    lastValidText = initialText;
  }

  /**
   * Constructor.
   *
   * @param initialText Initial text
   */
  public BStringTextField(String initialText)
  {
    super(initialText);
    lastValidText = initialText;
  }

  /**
   * Default constructor.
   */
  public BStringTextField()
  {
    super();
    lastValidText = getText();
  }

    /**
     * Constructor.
     * @param textLength Maximum text length that this TextField can accept
     */
    public BStringTextField(int textLength){
        super();
        lastValidText = getText();
        // Sets the length limit directly; zero means no limit.
        maxLength=textLength;
    }
}
