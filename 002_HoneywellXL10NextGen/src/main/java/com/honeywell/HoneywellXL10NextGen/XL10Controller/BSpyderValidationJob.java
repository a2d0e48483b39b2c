/*
 * Runs validation of a macro as a job. run marks the root library item by adding a temporary child
 * component and setting an error status string. It then calls the handler's begin and end around
 * the validator's validateLogic and records in a property whether errors or warnings came up. A
 * finally block removes the child and clears the status, even when validation throws.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.job.BSimpleJob;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Job that validates the logic of a BIMacro.
 *
 */
public class BSpyderValidationJob extends BSimpleJob
{
	
	private BIMacro macro;
	private BValidator logicValidator;
	private BValidator resultValidator;
	
	private ValidationHandler handler;
	
	/**
	 * Leaves every field null; run needs macro, logicValidator and handler to be set.
	 */
	public BSpyderValidationJob()
	{
	}
	
	public BSpyderValidationJob(BIMacro macro, BValidator logicValidator, ValidationHandler handler)
	{
		this.macro = macro;
		this.logicValidator = logicValidator;
		this.handler = handler;
	}
	
	public boolean hasErrorsOrWarnings()
	{
		return getHasErrorsOrWarnings();
	}
	
	/**
	 * Returns the validator from the last run, or null before run has finished validating.
	 */
	public IValidator getNewValidator()
	{
		return resultValidator;
	}
	
	public void run(Context cx) throws Exception
	{
		BLonSpyder tempRoot = null;
		// The root library item must be a BLonSpyder, because it is cast to one below.
		BComponent xl10RootLibItem = (BComponent)BUtilityClass.getRootLibItem((BILibItem)macro);

		try
		{
			// Any leftover child from an earlier run is removed first, so the add below does not
			// collide with an existing name.
			if(xl10RootLibItem.get(encodedStrings[1])!=null)
			{
				xl10RootLibItem.remove(encodedStrings[1]);
				}
			xl10RootLibItem.add(encodedStrings[1], new BComponent(), 4);

				tempRoot = ((BLonSpyder)xl10RootLibItem);
				tempRoot.setSErrorStatus(encodedStrings[2]);
				// Progress is reported at 10 before validation, 80 after it and 100 at the end.
				progress(10);
				handler.beginValidation();
				resultValidator = logicValidator.validateLogic((BComponent)macro);
				progress(80);
				this.setHasErrorsOrWarnings(handler.endValidation(resultValidator));
				// The result validator becomes a child of the job only when it differs from the
				// one held by the macro's resource manager.
				if(macro.getResourceManagerObject().getValidator()!=resultValidator){
					
					add(encodedStrings[0], resultValidator);
					}
				progress(100);
		}
		finally
		{
			if(xl10RootLibItem.get(encodedStrings[1])!=null)
			{
				xl10RootLibItem.remove(encodedStrings[1]);
			}
			((BLonSpyder)xl10RootLibItem).setSErrorStatus("");
		}
	}
	
	////////////////////////////////////////////////////////////////
	// Property
	////////////////////////////////////////////////////////////////

	public static final Property hasErrorsOrWarnings = newProperty(0, false, null);
	
	public boolean getHasErrorsOrWarnings() { return getBoolean(hasErrorsOrWarnings); }
	public void setHasErrorsOrWarnings(boolean v) { setBoolean(hasErrorsOrWarnings, v, null); }


//////////////////////////////////////////////////////////////////
 // Type
 //////////////////////////////////////////////////////////////////

	
@Override
public Type getType()
 {
 	return TYPE;
 }

 public static final Type TYPE = Sys.loadType(BSpyderValidationJob.class);
 
 /**
  * Built with the same scheme as the validator's table, using different keys; strings shorter than
  * two characters first get their first character xor-ed with 0x4a.
  */
 private final static String encodedStrings[] = {
  xorDecodeToString  (decodeChars  ("")),
  xorDecodeToString  (decodeChars  ("")),
  xorDecodeToString  (decodeChars  ("")),
 };	

 // Single character strings get their first character xor-ed with a fixed key
 private static char[] decodeChars(String s)
 {
 	char[] chars = s.toCharArray();
 	if(chars.length < 2)
 	{
 		chars[0] ^= 0x4a;
 	}
 	return chars;
 }

 // Xor every character with a key cycling over five values
 private static String xorDecodeToString(char[] chars)
 {
 	for(int i = 0; i < chars.length; i++)
 	{
 		int key;
 		// For example, index 6 gives 6 % 5 = 1 and key 65.
 		switch(i % 5)
 		{
 			case 0:
 				key = 6;
 				break;
 			case 1:
 				key = 65;
 				break;
 			case 2:
 				key = 75;
 				break;
 			case 3:
 				key = 95;
 				break;
 			default:
 				key = 74;
 				break;
 		}
 		chars[i] = (char)(chars[i] ^ key);
 	}
 	return new String(chars).intern();
 }
 
}
