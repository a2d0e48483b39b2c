package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BAnalogOutputModeEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BModulatingOutput extends BIOComponent
{
	/**********************************************************************************************************
	 *  Slots(Properties)
	 **********************************************************************************************************/
	// Terminal2 property
	public static final Property Terminal2		= newProperty(268435456, -1, null);

	//	TYPE loaded using findClass() method
	public static final Type TYPE;

	//	Returns terminal2 value of modulating output 
	public int getTerminal2()
	{
		return getInt(Terminal2);
	}
	//	Sets terminal2 value of modulating output
	public void setTerminal2(int term)
	{
		setInt(Terminal2, term, null);
	}

	//	Returns TYPE of this component
	public Type getType()
	{
		return TYPE;
	}

	public void ShowTerminals(boolean flag)
	{

	}

	/*
	 * Application component that contains this modulating output
	 */
	public BIApplication objLogic;

	//	Get modulating output type based on context
	public BAnalogOutputModeEnum getModOutputType()
	{
		if (objLogic == null)
			//init app object
			objLogic = (BIApplication)findApplication();

		BUtilityClass.LOG.trace(messages[10] + objLogic.getModOpAnalogType());
		// return based on modulating output type
		return BAnalogOutputModeEnum.make(objLogic.getModOpAnalogType());
	}

	//	Method for finding context(app component of controller) based on current this control point	
	private final BComponent findApplication()
	{
		BComponent app = ((BComponent)this.getParent());

		while(!(app instanceof BIApplication))
		{
			app = (BComponent)app.getParent();
		}

		return app;
	}

	/**
	 * Method called when property terminal1 or terminal2 changes.
	 * Updates the parent's pin label slots based on terminal change.
	 * Parameters : Property, Context
	 */
	public void changed(Property p, Context c)
	{
		BComplex component = getParent();
		if(component!=null)
		{	
			BIMacro objCurrent = (BIMacro) component.getParent();
			if(objCurrent!=null)
			{
				String strModelName      = objCurrent.getControllerModel();
				BXL10NextGenParser model =  BXL10NextGenParser.getInstance();
				if(p == Terminal1)
				{
					if(component.get(messages[3])!=null)
					{
						BUtilityClass.LOG.trace(messages[5]+getTerminal1());
						String value = model.getPinLabel(strModelName, getTerminal1());
						BUtilityClass.LOG.trace(messages[7]+value);
						if (value != null) {
							component.set(messages[3], BString.make(value));
							if (skipChecks)
								component.set(messages[3], BString.make(messages[6]));
						} else {
							component.set(messages[3], BString.make(messages[6]));
						}
					}
				}
				if (p == Terminal2) {
					if (component.get(messages[2]) != null) {
						BUtilityClass.LOG.trace(messages[4] + getTerminal2());
						String label = model.getPinLabel(strModelName,
								getTerminal2());
						BUtilityClass.LOG.trace(messages[7] + label);
						if (label != null) {
							component.set(messages[2],
									BString.make(label));
							if(skipChecks){
								component.set(messages[2],
										BString.make(messages[6]));
							}

						} else {
							component.set(messages[2],
									BString.make(messages[6]));
						}
					}
				}
			}
		}
	}

	public void changed(Property p, String strModelName)
	{   
		BComplex component = getParent();
		if(component!=null)
		{

			BXL10NextGenParser model =  BXL10NextGenParser.getInstance();
			if(p == Terminal1)
			{
				if(component.get(messages[3])!=null)
				{

					String value = model.getPinLabel(strModelName, getTerminal1());
					if (value != null) {
						component.set(messages[3], BString.make(value));
					} else {
						component.set(messages[3], BString.make(messages[6]));
					}
				}
			}
			if (p == Terminal2) {
				if (component.get(messages[2]) != null) {

					String label = model.getPinLabel(strModelName,
							getTerminal2());
					if (label != null) {
						component.set(messages[2],
								BString.make(label));
					} else {
						component.set(messages[2],
								BString.make(messages[6]));
					}
				}
			}
		}

	}

	/**
	 * Method returns current supported Output type
	 * @param mParser ModelIOParser 
	 * @return String
	 */
	public String getOutputType(ModelIOParser mParser)
	{    
		String[] datatypes = mParser.getIOClassfications(getType().getTypeName());
		String [] supIOs = mParser.getSupportedIONames(getType().getTypeName(),datatypes); 
		BEnumRange range= CommonIOXmlParser.getModulatingOutputEnumRange(supIOs);
		int ord = ((BInteger)get(messages[1])).getInt();
		return range.getTag(ord);
	}
	/**
	 * Methods returns given ordinal's Output type
	 * @param mParser ModelIOParser 
	 * @param ordinal integer
	 * @return String
	 */
	public String getOutputType(ModelIOParser mParser,int ordinal)
	{
		String[] datatypes = mParser.getIOClassfications(getType().getTypeName());
		String [] supIOs = mParser.getSupportedIONames(getType().getTypeName(),datatypes); 
		BEnumRange range= CommonIOXmlParser.getModulatingOutputEnumRange(supIOs);
		return range.getTag(ordinal);
	}
	/**
	 * Methods returns parsed ordinal's default type
	 * @param mParser ModelIOParser 
	 * @param ordinal integer
	 * @return String
	 */
	public String getDefaultOutputType(ModelIOParser mParser,int ordinal)
	{
		String [] modInputAnalog = new String[]{messages[11]};           
		String [] supIOs = mParser.getSupportedIONames(getType().getTypeName(),modInputAnalog); 
		BEnumRange range= CommonIOXmlParser.getModulatingOutputEnumRange(supIOs);
		if(range.isOrdinal(ordinal)){
			return range.getTag(ordinal);	
		}else{
			//not a ordinal
			return CommonIOXmlParser.getModOpSubType(ordinal);
		}
	}
	/**
	 * Method returns default tag of io type 
	 * @param mParser ModelIOParser 
	 * @param tag String
	 * @return String
	 */
	public String getDefaultOutputType(ModelIOParser mParser,String tag)
	{

		String [] modInputAnalog = new String[]{messages[11]};           
		String [] supIOs = mParser.getSupportedIONames(getType().getTypeName(),modInputAnalog); 
		BEnumRange range= CommonIOXmlParser.getModulatingOutputEnumRange(supIOs);
		if(range.isTag(tag)){
			return tag;	
		}else{
			//not a tag
			return CommonIOXmlParser.getModOpSubType(tag);
		}
	}
	
	/**
	 * Method returns default tag of io type based on ordinal stored in the component
	 * @param mParser ModelIOParser 
	 * @return String
	 */
	public String getDefaultOutputType(ModelIOParser mParser)
	{        
		return getDefaultOutputType(mParser,((BInteger)get(messages[1])).getInt());
	}

	/**
	 * Sets the output type from the given tag
	 * @param mParser ModelIOParser 
	 * @param value String
	 * @exception Exception  if given type not supported  error message will be thrown  
	 */
	public void setOutputType(ModelIOParser mParser,String value) throws Exception
	{
		String [] datatypes = mParser.getIOClassfications(getType().getTypeName());
		String [] supIOs = mParser.getSupportedIONames(getType().getTypeName(),datatypes); 
		BEnumRange range= CommonIOXmlParser.getModulatingOutputEnumRange(supIOs);
		if (range.isTag(value))
		{
			int inOrd = range.tagToOrdinal(value);	
			set(messages[1],BInteger.make(inOrd));	
		}
		else
		{
			//not supported, throw a message with the supported range
			throw new Exception(value+messages[0]+range);
		}

	}

	/**
	 * First this method calls getDefaultOutputType method
	 * then this method calls setOutputType method.
	 * 
	 * @param mparser -ModelIOParser object
	 * @throws Exception - If incompatible outputs are specified.
	 */
	public void convertToCustomIO(ModelIOParser mparser) throws Exception
	{
		String outputType = getDefaultOutputType(mparser);
		BUtilityClass.LOG.trace(messages[9]+outputType);
		setOutputType(mparser,outputType);
		BUtilityClass.LOG.trace(messages[8]+((BInteger)get(messages[1])).getInt());
	}

	static Class findClass(String className, boolean keepClass) {
		try {
			Class cls = Class.forName(className);
			if (!keepClass) {
				cls = cls.getComponentType();
			}
			return cls;
		} catch (ClassNotFoundException e) {
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}

	// first step of the string decoding: single characters get an extra xor
	private static char[] toKeyedChars(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2) {
			chars[0] ^= 0x14;
		}

		return chars;
	}

	// second step of the string decoding: xor with a five character key
	private static String decode(char[] chars) {
		int index = 0;
		do {
			int key;
			switch(index % 5) {
			case 0:
				key = 103;
				break;
			case 1:
				key = 5;
				break;
			case 2:
				key = 101;
				break;
			case 3:
				key = 106;
				break;
			default:
				key = 20;
			}

			chars[index] = (char)(chars[index] ^ key);
			++index;
		} while(index < chars.length);

		return (new String(chars)).intern();
	}

	private final void clearLogic()
	{
		objLogic = (BIApplication)null;
	}
	//	Constructor
	public BModulatingOutput()
	{
		super();
		clearLogic();
	}

	//	Cached class used to load TYPE
	static Class thisClass;
	//	Encoded slot names and messages
	private static final String messages[]={
		decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars("")), decode(toKeyedChars("")),
		decode(toKeyedChars(""))
	};

	static {
		Class cls = thisClass;
		if(cls == null) {
			cls = thisClass = findClass(decode(toKeyedChars("")), false);
		}

		TYPE = Sys.loadType(cls);
	}
}
