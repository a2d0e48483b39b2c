/*
 * Restores a network variable component after loading, upgrading the facets of its point fields by
 * stored version. When the inherited restoreFlag is set, it first adds missing network facets to
 * each field point and then takes one of three paths. Components named by strings[8] or
 * strings[25] stored before strings[23] have their structured and internal facets rebuilt. The one
 * named by strings[4] stored before strings[12] has an enum tag facet turned into an ordinal. Any
 * other component passes each point to the output or input point restorer. A separate step then
 * clears the strings[1] facet on output variables with output refresh on and marks their logic
 * modified.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.Version;

public class BNVRestorer extends BVersionManager {
	
	public static final Type TYPE;
	static Class typeClass;
	/**
	 * Element class for the attribute Array, loaded from strings[24] on first use and kept for
	 * later calls.
	 */
	static Class arrayElementClass;
	
	static
	{
		Class type = typeClass;
		if (type == null)
		{
			type = loadClass(decodeString(prepareChars("")), false);
			typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}
	
	public Type getType()
	{
		return TYPE;
	}


	/**
	 * Restores the given component, upgrading data stored by older versions.
	 * @param component The component which is being restored.
	 */
	public void restore(BComponent component)
	{
		try
		{
			// restoreFlag and compVer are inherited fields read after the base restore; nothing
			// below runs unless restoreFlag is true.
			super.restore(component);
			
			if (restoreFlag == true)
			{
				BUtilityClass.LOG.trace(new StringBuffer(strings[20]).append(component.getName()).toString());
				applyNvUnitFacets(component, null);
				// Name tests ignore case, and the version test is strict, so a component stored at
				// exactly strings[23] takes the else path.
				if (compVer.compareTo(new Version(strings[23])) < 0 &&
						(component.getName().equalsIgnoreCase(strings[8]) || component.getName().equalsIgnoreCase(strings[25])))
				{	
					Property[] properties = component.getDynamicPropertiesArray();
					for(int j=0; j<properties.length; j++)
					{
						String name = properties[j].getName();
						BIOPointInterface destPoint = null;
						// A dynamic property is either the point itself or a BOrd resolved in the
						// component's space. Anything else leaves destPoint null and is skipped,
						// while a BOrd resolving to a non-point throws and ends the restore at the
						// outer catch.
						BValue propertyValue = component.get(SlotPath.escape(name));
						
						if (propertyValue instanceof BIOPointInterface)
							destPoint = (BIOPointInterface)propertyValue;
						else if (propertyValue instanceof BOrd)
							destPoint = (BIOPointInterface)((BOrd)propertyValue).resolve(component.getComponentSpace()).get();
						
						if (destPoint != null)
						{
							// Structured facets are written only when the component reports a
							// positive NSNVT type and getNetworkUnit returns an alias for the
							// property name; otherwise only the internal facets below are rebuilt.
							int nsnvtType = ((INetworkVariable)component).getNsnvtType().getInt();
							String unitAlias = getNetworkUnit(name);
							if (nsnvtType > 0 && unitAlias != null)
							{
								String unitCategory = BUtilityClass.getXMLUnitsParserObject().getUnitCategory(unitAlias);
								BFacets facets = null;
								
								if(destPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi)
								{
									BUtilityClass.LOG.trace(new StringBuffer(strings[15]).append(name).toString());
									facets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvi, unitCategory, unitAlias, name, nsnvtType, null);
								}
								else if(destPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
								{
									BUtilityClass.LOG.trace(new StringBuffer(strings[15]).append(name).toString());
									// For an output, the default passed on is the strings[1] entry
									// of getFacets(true) if present, otherwise strings[5]; an
									// input gets null.
									BObject defCFOption = destPoint.getFacets(true).get(strings[1]);
									
									String defaultValue = strings[5];
									if(defCFOption != null)
										defaultValue = defCFOption.toString();
									facets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvo, unitCategory, unitAlias, name, nsnvtType, defaultValue);
								}
								
								if (facets != null)
									destPoint.setFacets(true, facets);
								
								facets = null;							
							}
							
							// The rename changes only the name passed into the rebuilt facets and
							// the slot name given to setFlags, not the property itself.
							if (name.equalsIgnoreCase(strings[19]))
								name = strings[26];

							BFacets oldFacets = destPoint.getFacets(false);
							String defValue = null;
							
							// defValue stays null when the old facets lack strings[1]. The
							// strings[11] description is carried over, and a missing one throws
							// and aborts the restore.
							if (oldFacets.get(strings[1]) != null)
								defValue = oldFacets.get(strings[1]).toString();
							
							Array attributes = new Array((arrayElementClass != null) ? arrayElementClass : (arrayElementClass = loadClass(strings[24], false)));
							// initialization of attribute values
							attributes.add(BInteger.make(0));
							
							String description = oldFacets.get(strings[11]).toString();
							// The new getFacets(false) set merges the internal data type facets,
							// built with 8 and the one-element zero attribute array, with the kept
							// description.
							destPoint.setFacets(false, BFacets.make(BNVManager.createInternalDataTypeFacets(destPoint.getInternalTypeOfObject(), null, name, defValue, null, 8, attributes),
									BFacets.make(strings[11], description)));
							// setFlags targets the slot named by strings[14] followed by the
							// possibly renamed property name.
							setFlags(component, 2, new StringBuffer(strings[14]).append(name).toString(), 2);
						}
					}
				}
				else
				{
					if (compVer.compareTo(new Version(strings[12])) < 0 && 
							component.getName().equalsIgnoreCase(strings[4]))
					{
						Property[] properties = component.getDynamicPropertiesArray();
						for(int j=0; j<properties.length; j++)
						{
							BValue propertyValue = component.get(SlotPath.escape(properties[j].getName()));
							BIOPointInterface destPoint = null;
							
							if (propertyValue instanceof BIOPointInterface)
								destPoint = (BIOPointInterface)propertyValue;
							else if (propertyValue instanceof BOrd)
								destPoint = (BIOPointInterface)((BOrd)propertyValue).resolve(component.getComponentSpace()).get();
							
							if (destPoint != null)
							{
								BFacets facets = destPoint.getFacets(false);
								// Only points whose strings[11] facet equals strings[17],
								// strings[2] or strings[13] are changed; the rest keep their
								// facets.
								String infoType = facets.get(strings[11]).toString();
								
								if (infoType.equals(strings[17]) || infoType.equals(strings[2]) || infoType.equals(strings[13]))
								{
									BUtilityClass.LOG.trace(new StringBuffer(strings[27]).append(infoType).toString());
									BFacets pointFacets = null;
									BEnumRange range = (BEnumRange)facets.get(strings[6]);
									// The strings[21] facet holds a tag of the enum range stored
									// at strings[6]. The tag is replaced by its ordinal as a
									// BInteger merged over the existing facets, so a tag with
									// ordinal 2 becomes BInteger 2.
									int priority = range.get(facets.get(strings[21]).toString()).getOrdinal();
									pointFacets = BFacets.make(facets, BFacets.make(strings[21], BInteger.make(priority)));
									destPoint.setFacets(false, pointFacets);
								}
							}
						}
					}
					else
						upgradeNetworkVariable(component);
				}				
				
				// This step runs after whichever path ran above and uses an inclusive test, so
				// variables stored at exactly strings[3] are handled too, but only outputs with
				// output refresh on.
				if(component instanceof BXL10NextGenNvo && compVer.compareTo(new Version(strings[3])) <= 0)
				{
					BXL10NextGenNvo nvo = (BXL10NextGenNvo)component;
					if(nvo.getBOutputRefresh().getBoolean())
					{
						BUtilityClass.LOG.trace(strings[9]);
						Property[] properties = component.getDynamicPropertiesArray();
						for(int j=0; j<properties.length; j++)
						{
							BValue propertyValue = component.get(SlotPath.escape(properties[j].getName()));
							BIOPointInterface destPoint = null;
							
							if (propertyValue instanceof BIOPointInterface)
								destPoint = (BIOPointInterface)propertyValue;
							else if (propertyValue instanceof BOrd)
								destPoint = (BIOPointInterface)((BOrd)propertyValue).resolve(component.getComponentSpace()).get();
							
							if (destPoint != null)
							{
								// The strings[1] facet is set to an empty string in both sets,
								// getFacets(false) first and then getFacets(true).
								BFacets facets = BFacets.make(destPoint.getFacets(false), BFacets.make(strings[1], ""));
								BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(((BComponent)destPoint).getName()).append(strings[10]).toString());
								destPoint.setFacets(false, facets);
								
								BFacets writableFacets = BFacets.make(destPoint.getFacets(true), BFacets.make(strings[1], ""));
								BUtilityClass.LOG.trace(new StringBuffer(strings[0]).append(((BComponent)destPoint).getName()).append(strings[18]).toString());
								destPoint.setFacets(true, writableFacets);
								
								// Mark the library item modified and reset the image compile status.
								BUtilityClass.LOG.trace(strings[28]);
								// The logic is the parent, or the grandparent when the variable
								// sits in a BINIFolder; it must be both a BILibItem and a BIMacro
								// or a cast throws. This marking repeats for each point found.
								BComplex logic = component.getParent() instanceof BINIFolder ? component.getParent().getParent() : component.getParent();
								BUtilityClass.setLibItemModifiedFlag((BILibItem)logic);
								
								BComponent controller = (BComponent) BUtilityClass.getRootMacroItem((BIMacro)logic);
								BComponent device = (BComponent)controller.getParent();
								// Compile status and short-stack image are set with 3 only when
								// the root macro's parent is a BLonSpyder; a root without a parent
								// skips both.
								if (device != null && (device instanceof BLonSpyder))
								{
									BUtilityClass.LOG.trace(strings[7]);
									BUtilityClass.setApplicationLogicCompileStatus(component, null, 3);
									BUtilityClass.LOG.trace(strings[16]);
									BUtilityClass.setApplicationLogicShortStackImage(component, null, 3);							
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			// Failures are logged at error level and not rethrown; facets already changed before
			// the failing step stay changed.
			BUtilityClass.LOG.error(strings[22], e);
		}
	}
	
	/** Adds the network facets the points of the network variable lack. */
	private final void applyNvUnitFacets(BComponent component, String netAlias)
	{
		// Fields are read through INetworkVariable, so the component must implement it. Fields
		// without a point are skipped, and netAlias is not read here.
		Property[] fields = ((INetworkVariable)component).getFields();
		for (int i = 0; i < fields.length; i++)
		{
			BIOPointInterface point = BNVManager.getField(component, fields[i].getName());
			if (point != null)
				addMissingNwFacets((BComponent)point);
		}
	}

	/** Upgrades the points of the network variable as their restorers do. */
	private final void upgradeNetworkVariable(BComponent component)
	{
		// Each field point gets a fresh restorer; points that are neither output nor input points
		// are left as they are.
		Property[] fields = ((INetworkVariable)component).getFields();
		for (int i = 0; i < fields.length; i++)
		{
			BIOPointInterface point = BNVManager.getField(component, fields[i].getName());
			if (point instanceof BOutputPoint)
				new BOutputPointRestorer().restore((BComponent)point);
			else if (point instanceof BInputPoint)
				new BInputPointRestorer().restore((BComponent)point);
		}
	}

	/**
	 * Treats name as an array class name and, when keepClass is false, returns its element type; a
	 * missing class becomes NoClassDefFoundError with the same message.
	 */
	static Class loadClass(String name, boolean keepClass)
	{
		try
		{
			Class type = Class.forName(name);
			if (!keepClass)
				type = type.getComponentType();
			return type;
		}
		catch (ClassNotFoundException e)
		{
			String message = e.getMessage();
			throw new NoClassDefFoundError(message);
		}
	}
	
	/**
	 * Prepares an encoded string for decoding; a single character is masked with an extra key.
	 */
	private static char[] prepareChars(String s)
	{
		// Arrays of two or more chars are returned unchanged; a one-char array has its char XORed
		// with 8 before decodeString.
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if (length >= 2)
				return chars;
		}
		while (length == 0);
		chars[0] ^= 8;
		return chars;
	}
	
	/**
	 * Decodes a string stored in encoded form.
	 */
	private static String decodeString(char[] chars)
	{
		// XORs each char in place with one of five keys chosen by index modulo 5, then returns the
		// interned string. checkLength starts true only for arrays longer than one.
		int length = chars.length;
		int i = 0;
		// a single character is decoded before the length is checked
		boolean checkLength = length > 1;
		while (true)
		{
			if (checkLength && length <= i)
				return new String(chars).intern();
			int key;
			switch (i % 5)
			{
				case 0:
					key = 19;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 110;
					break;
				case 3:
					key = 6;
					break;
				default:
					key = 8;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
			i++;
			checkLength = true;
		}
	}
	
	
	/**
	 * Messages, facet keys, component names and version strings are read by fixed index throughout
	 * restore, so each entry must keep its position.
	 */
	private static final String[] strings = {
		/*0*/	decodeString(prepareChars("")),
		/*1*/	decodeString(prepareChars("")),
		/*2*/	decodeString(prepareChars("")),
		/*3*/	decodeString(prepareChars("")),
		/*4*/	decodeString(prepareChars("")),
		/*5*/	decodeString(prepareChars("")),
		/*6*/	decodeString(prepareChars("")),
		/*7*/	decodeString(prepareChars("")),
		/*8*/	decodeString(prepareChars("")),
		/*9*/	decodeString(prepareChars("")),
		/*10*/	decodeString(prepareChars("")),
		/*11*/	decodeString(prepareChars("")),
		/*12*/	decodeString(prepareChars("")),
		/*13*/	decodeString(prepareChars("")),
		/*14*/	decodeString(prepareChars("")),
		/*15*/	decodeString(prepareChars("")),
		/*16*/	decodeString(prepareChars("")),
		/*17*/	decodeString(prepareChars("")),
		/*18*/	decodeString(prepareChars("")),
		/*19*/	decodeString(prepareChars("")),
		/*20*/	decodeString(prepareChars("")),
		/*21*/	decodeString(prepareChars("")),
		/*22*/	decodeString(prepareChars("")),
		/*23*/	decodeString(prepareChars("")),
		/*24*/	decodeString(prepareChars("")),
		/*25*/	decodeString(prepareChars("")),
		/*26*/	decodeString(prepareChars("")),
		/*27*/	decodeString(prepareChars("")),
		/*28*/	decodeString(prepareChars("")),
	};
}
