/*
 * Provides static helpers for module lexicon lookup, license feature checks and unit conversion,
 * plus an instance that parses an XML file named by an ord into root and builds enums from it. The
 * constructor parses once, and getEnumFromXml retries through initXML while root is still null. A
 * failed parse prints a message and leaves root as it was. String constants are restored when the
 * class loads by decode.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.ui.uiframework.uigenframework;

import javax.baja.file.BIFile;
import javax.baja.license.Feature;
import javax.baja.license.LicenseDatabaseException;
import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Lexicon;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * This component is library Component containing some special utility Functions for BAX Framework.
 */
public class BAXUtilKF extends BObject 
{
	public static final Type TYPE = Sys.loadType(BAXUtilKF.class);
	public static final String BROWSER = decode(toKeyedChars(""));
	private static final String[] messages = {
		 decode(toKeyedChars("")),
		 decode(toKeyedChars("")),
		 decode(toKeyedChars("")),
		 decode(toKeyedChars("")),
		 decode(toKeyedChars("")),
		};
  
	public static Lexicon getLexicon(Class cls)
	{
		return Sys.getModuleForClass(cls).getLexicon();
	}
	
	/**
	 * Returns true only when a licensed feature's name equals featureName exactly; a license
	 * database error or a null feature array gives false.
	 */
	public static boolean checkFeature(String featureName) 
	{
		Feature[] feature;
		try 
		{
			feature = Sys.getLicenseManager().getFeatures();
		} 
		catch (LicenseDatabaseException e) 
		{
			e.printStackTrace();
			return false;
		} 
		
		if (feature == null) 
		{
			return false;
		}
		
		for (int i = 0; i < feature.length; i++) 
		{
			if (featureName.equals(feature[i].getFeatureName())) 
			{
				return true;
			}
		}
		return false;
	}	
	
	/** Convert a value from one unit to another. */
	public static double convertTo(BUnit source, BUnit target, double value)
	{
		return source.convertTo(target, value);
	}
	
	/** Return unit symbol for given unit name. */
	public static String getDisplaySymbol(String unitName)
	{
		return BUnit.getUnit(unitName).getSymbol();
	}
	
	/*---------------------------------------------------------------------------*\
	**  XML processing
	*  
	\*---------------------------------------------------------------------------*/
	public XElem root;
	String xmlPath;
	
	/** Read XMl file content */
	public void initXML() 
	{
		if (xmlPath == null) 
		{
			System.out.println(messages[0]);
			return;
		}
		
		try 
		{
			// The ord must resolve to a BIFile; a failed cast, lookup or parse lands in the catch
			// below.
			root = XParser.make(((BIFile) BOrd.make(xmlPath).get()).getInputStream()).parse();
		} 
		catch (Exception e2) 
		{
			System.out.println(messages[1]);
			return;
		}
	}
	
	/** Dynamic enum builder code */
	public BEnum getEnumFromXml(String xmlTagName) 
	{
		// Parses lazily as a second attempt; if root is still null afterwards, the method returns
		// null instead of an enum.
		if (root == null) 
		{
			System.out.println(messages[3]);
			initXML();
			if (root == null) 
			{
				System.out.println(messages[2]);
				return null;
			}
		}
		
		XElem modbusRegisterTag = root.elem(xmlTagName);
		// Each child element of the tag becomes one enum entry, with the element name as the tag
		// and an integer attribute as the ordinal.
		String names[] = new String[modbusRegisterTag.contentSize()];
		int values[] = new int[names.length];
		
		for (int i = 0; i < names.length; i++) 
		{
			names[i] = modbusRegisterTag.elem(i).name();
			values[i] = modbusRegisterTag.elem(i).geti("");
		}

		// An attribute on the tag picks the current ordinal, e.g. children A=0 and B=1 with a
		// status of 1 return B.
		int status = Integer.parseInt(modbusRegisterTag.get(messages[4]));
		return BEnumRange.make(values, names).get(status);
	}
	
	/**
	* This is the only constructor. Takes an XML File ord as parameter
	*/
	public BAXUtilKF(String xmlPath) 
	{
		this.xmlPath = xmlPath;
		
		if (this.xmlPath == null) 
		{
			System.out.println(messages[0]);
			return;
		}
		
		try 
		{
			this.root = XParser.make(((BIFile) BOrd.make(this.xmlPath).get()).getInputStream()).parse();
		} 
		catch (Exception e) 
		{
			System.out.println(messages[1]);
			return;
		} 
	}
	
	public Type getType() { return TYPE; }

	/** First step of restoring an encoded string constant. */
	private static char[] toKeyedChars(String s)
	{
		char[] chars = s.toCharArray();
		// Only single-character strings get this extra XOR before decode runs.
		if (chars.length == 1)
		{
			chars[0] ^= 0x56;
		}
		return chars;
	}

	/** Restores an encoded string constant by XOR with a repeating key. */
	private static String decode(char[] chars)
	{
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			// The key repeats every five characters, so indexes 0 and 5 are both XORed with 87.
			switch (i % 5)
			{
				case 0:
					key = 87;
					break;
				case 1:
					key = 17;
					break;
				case 2:
					key = 17;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 86;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning returns the canonical String instance for the decoded text.
		return new String(chars).intern();
	}
}
