/*
 * Brings components loaded from the station database up to the current module version. restore
 * reads the version string saved in a component slot, compares it with one built from the module's
 * vendor version, sets restoreNeeded and may rename a macro to a unique name. The protected
 * upgrade methods then read storedVersion and apply only the changes whose version range it falls
 * in: slot flags, unit, data type and precision facets, IO classification and pin assignments.
 * Changes are reported through markModified, which flags the enclosing library item and the
 * application's compile status, and storeVersion writes the new version back. restore must run
 * before the upgrade methods and storeVersion, because they read the fields it sets.
 */
package com.honeywell.HoneywellXL10NextGen.Restorer;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Analog.BSwitch;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Control.BStageDriver;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOTypesEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.common.util.BUniqueNameGenerator;
import com.honeywell.HoneywellXL10NextGen.common.util.SnvtDetails;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.util.Stack;
import java.util.TreeMap;

import javax.baja.control.BNumericPoint;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.naming.BOrd;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.util.Version;
import javax.baja.xml.XException;

/**
 * Version Manager to manage upgradation of components.
 */
public abstract class BVersionManager extends BComponent
{
	/** Type */
	public static final Type TYPE;

	/** Modified flag. */
	public static final int MODIFIED_FLAG = 0;
	/** Modified and recompile flag. */
	public static final int MODIFIED_COMPILE_FLAG = 1;
	/** Modified and recompile,short stack regeneration flag. */
	public static final int MODIFIED_COMPILE_SHORTSTACK_FLAG = 2;
	/** Recompile alone. */
	public static final int COMPILE_FLAG = 3;
	
	
	/** Module version for a given TYPE */
	protected Version moduleVersion;
	/** Version of this component from the station DB */
	protected Version storedVersion;
	/** Flag to indicate whether restoration is needed */
	protected  boolean restoreNeeded ;
	private Lexicon lexicon;

	/** Cached class used to load TYPE */
	static Class typeClass;
	/** Cached class used as the element type of value arrays */
	static Class valueClass;
	/** When set, the chained unit checks in upgradeUnits are all evaluated instead of stopping at the first match */
	public static boolean _fflag;

	/**
	 * Lookup table read by position throughout the class: entries serve as slot names, facet keys,
	 * unit names, version limits and parts of trace messages. Each entry is built by decodeString
	 * at class initialisation, and it is initialised before the static block below, which runs
	 * after it in textual order. Inserting or reordering an entry shifts every index used in the
	 * methods, so new entries can only be appended.
	 */
	private static final String[] strings = {
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars("")),
			decodeString(stringToChars("")), decodeString(stringToChars("")), decodeString(stringToChars(""))};

	/**
	 * Resolves the class through loadClass (which returns the element type of the named array
	 * class) and registers it as TYPE. TYPE must be ready before getType or restore runs, because
	 * restore asks TYPE for its module.
	 */
	static
	{
		Class cls = typeClass;
		// The resolved class is cached in typeClass and reused when it is already set, so
		// loadClass is only reached while the cache is empty.
		if(cls == null)
		{
			cls = loadClass(decodeString(stringToChars("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	public Type getType()
	{
		// Returns the shared static TYPE, so every subclass instance reports the same type unless
		// it overrides this method.
		return TYPE;
	}

	/**
	 * Method to determine whether the component needs restoration.<br>
	 * Compares the version of this component from the station DB and the 
	 * module version for the given TYPE.
	 * @param c the component whose version needs to be checked
	 */
	protected void restore(BComponent c)
	{
		// The steps run in a fixed order: the module version first, then the stored version, then
		// the rename check, which needs both. An ArrayIndexOutOfBoundsException raised anywhere in
		// this block goes to its own handler below, and any other exception is only logged.
		try
		{
			//Get the module info for the current component type
			Version vendorVersion = TYPE.getModule().getVendorVersion();
			// Uses only parts 3 and 4 of the vendor version, joined by a dot, with the suffix from
			// strings[37] appended. For a vendor version whose parts 3 and 4 are 2 and 5, the text
			// passed to Version is "2.5" followed by that suffix.
			moduleVersion = new Version(vendorVersion.get(3) + "." + vendorVersion.get(4) + strings[37]);
			//Get the version of the component from the station DB
			BString compVersion = (BString)c.get(strings[38]);
			// Reset on every call, so a component without the version slot still leaves a non-null
			// storedVersion. The later comparisons here and in the upgrade methods rely on that.
			storedVersion  = new Version("");
			// A component that has no version slot is always treated as needing restoration,
			// whatever the module version is.
			if(compVersion == null)
			{
				BUtilityClass.LOG.trace(strings[35]);
				restoreNeeded = true;
			}
			else
			{
				storedVersion = new Version(compVersion.toString());
				//If the component's version in the station DB is less than the module version, 
				//then the component needs to be restored
				BUtilityClass.LOG.trace(strings[43] + moduleVersion);
				BUtilityClass.LOG.trace(c.getName()+strings[36] +storedVersion);
				BUtilityClass.LOG.trace(strings[31] + moduleVersion.compareTo(storedVersion));
				// compareTo greater than zero means the module version is strictly newer. An equal
				// or older stored version does not touch restoreNeeded, so the flag keeps the
				// value it had before this call.
				if(moduleVersion.compareTo(storedVersion) > 0)
				{
					BUtilityClass.LOG.trace(strings[40]);
					restoreNeeded = true;
				}
			}
			
			// The macro rename runs only when all four conditions hold: restoration is needed, the
			// stored version is below this limit, the component is neither application logic nor a
			// LonSpyder, and its direct parent is a macro.
			Version upgradeLimit = new Version(strings[39]);
			//Check to ensure that this component is not a direct child of the ApplicationLogicTask or BLonSpyder
			if(restoreNeeded && upgradeLimit.compareTo(storedVersion) > 0 && 
			   !((c instanceof BApplicationLogic)||(c instanceof  BLonSpyder)) && 
			   c.getParent() instanceof BIMacro)
			{
				BUtilityClass.LOG.trace(strings[41] + c.getName());
				BComponent macroParent = (BComponent)c.getParent(); 
				String oldMacroName = c.getName();
				//There can be other macros under the same parent with the same oldMacroName
				//Hence get a unique name using oldMacroName 
				Slot[] parentSlots = macroParent.getSlotsArray();
				Array childrenMacro = new Array(parentSlots);
				//Remove the old macro slot as the new name of the macro must not conflict
				//with the old name of the macro 
				childrenMacro.remove(macroParent.getSlot(oldMacroName));
				BUniqueNameGenerator uniqueNameGeneratorObj = new BUniqueNameGenerator(
						childrenMacro, oldMacroName,0,false);
				
				//The first name in the returned set is used
				String newMacroName = (String)(uniqueNameGeneratorObj.generateUniqueNameSet().get(0));
				// If the generator hands back the same name, no sibling clashes and the slot is
				// left alone. Otherwise the parent renames its property, which keeps the child but
				// changes its path.
				if(!newMacroName.equals(oldMacroName))
				{
					macroParent.rename(macroParent.getProperty(oldMacroName), newMacroName);
					BUtilityClass.LOG.trace(strings[42]+
							c.getName()+ strings[34]);
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException e)
		{
			// The three trace calls only frame the component name in the log. The state change is
			// the reset of restoreNeeded below.
			BUtilityClass.LOG.trace(strings[33]);
			BUtilityClass.LOG.trace(strings[32]+c.getName());
			BUtilityClass.LOG.trace(strings[33]);
			// Clearing the flag means a version that could not be read does not mark the component
			// for restoration. moduleVersion and storedVersion keep whatever was assigned before
			// the failure.
			restoreNeeded = false;
		}
		catch(Exception e)
		{
			// Any other failure is only traced. The fields keep the values assigned before the
			// exception, so a later upgrade call may still see a partly updated state.
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * Method to store the new module version into the specified component.<br>
	 * 
	 * @param c the component into which the new version will be stored
	 * @param newVersion version of the component after restoration
	 */
	protected void storeVersion(BComponent c, BString newVersion)
	{
		try
		{
			// A null newVersion falls back to moduleVersion, which only restore sets. Calling this
			// before restore would fail on null, and that failure is caught and traced below.
			if(newVersion == null) 
			{
				newVersion = BString.make(moduleVersion.toString());
			}
			// The version slot is added with flag value 4 the first time and simply overwritten
			// after that, so repeated calls never create a second slot.
			if(c.get(strings[38]) == null)
			{
				BUtilityClass.LOG.trace(strings[266]+
						c.getName());
				c.add(strings[38], newVersion, 4);
			}
			else
			{
				BUtilityClass.LOG.trace(strings[267]+
						c.getName());
				c.set(strings[38], newVersion);
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}

	}

	/**
	 * Method to perform the upgradation of components.<br>
	 *  
	 * @param c the component to be upgraded
	 */
	protected void upgradeComponent(BComponent c)
	{
		try
		{
			// The steps run in this order: action flags, the IO component, units, data type
			// facets, the unit facet, knobs, and finally the network variable compile-status
			// check. Each helper does its own type and version checks, so the method can be called
			// for any component.
			BUtilityClass.LOG.trace(strings[262]+
					c.getName());
			// strings[2] is the common threshold for versions that are treated as fully
			// compatible. Several methods compare storedVersion with it, some with less-than and
			// some with less-or-equal.
			Version compatibleVersion = new Version(strings[2]);
			// Only components stored below the compatible version get flag 4 removed from the five
			// named actions. An action that does not exist on the component is skipped.
			if(storedVersion.compareTo(compatibleVersion) < 0)
			{
				Action action = c.getAction(strings[255]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(strings[263]);
					BUtilityClass.removeFlagFromSlot(c, action, 4);
				}
				action = c.getAction(strings[250]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(strings[251]);
					BUtilityClass.removeFlagFromSlot(c, action, 4);
				}
				action = c.getAction(strings[265]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(strings[256]);
					BUtilityClass.removeFlagFromSlot(c, action, 4);
				}
				action = c.getAction(strings[253]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(strings[261]);
					BUtilityClass.removeFlagFromSlot(c, action, 4);
				}
				action = c.getAction(strings[258]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(strings[260]);
					BUtilityClass.removeFlagFromSlot(c, action, 4);
				}
			}
			// upgradeIOComponent runs before the unit helpers, so the facets it sets on the IO
			// point are the ones that upgradeUnits and the facet helpers then read.
			upgradeIOComponent(c);
			
			upgradeUnits(c);
			
			upgradeDataTypeFacets(c);
		
			upgradeUnitFacet(c);
			// For stored versions up to and including strings[15], knobs are collected into a
			// TreeMap. If any valid knob is found, markModified runs with COMPILE_FLAG, which
			// updates only the compile status and leaves the library item flag alone.
			if(storedVersion.compareTo(new Version(strings[15]))<=0)
			{
				TreeMap validKnobsTree = new TreeMap();
				// A new Stack is passed each time, so the search starts with empty state.
				BUtilityClass.hasValidKnobs(c,c,null, false,validKnobsTree,new Stack());
				if(validKnobsTree.size() > 0 )
					markModified(c,COMPILE_FLAG,c.getName()+ strings[70],MODIFIED_COMPILE_FLAG);
			}
			
			// Components stored after nvCheckLimit return here. Only older ones go on to the
			// network variable check, which can change the application's compile status.
			Version nvCheckLimit = new Version(strings[259]);
			if (storedVersion.compareTo(nvCheckLimit) > 0)
			 	return;	
			// The chain is: enclosing macro, then its root macro, then the root's parent. The
			// check continues only when that parent is a LonSpyder, because the application is
			// read from a child of it.
			BComponent macroEnc = getMacroParent(c); 
			if(macroEnc != null && macroEnc instanceof BIMacro)
			{
				BIMacro macroInst = (BIMacro)macroEnc;
				BComponent spyderConsumingMacro = (BComponent)((BComponent)BUtilityClass.getRootMacroItem(macroInst)).getParent();
				if(spyderConsumingMacro != null && spyderConsumingMacro instanceof BLonSpyder)
				{
					// The Component from which we can get Application Object.
					BIApplication  baseApplicationComp = (BIApplication)((BLonSpyder)spyderConsumingMacro).get(strings[264]);
					// Skipped when the compile status is already 3 or 2. In any other case the
					// network variables are scanned and the status may be set to 3.
					if((3 !=  ((BApplicationLogic)baseApplicationComp).getCompileStatus() ) &&
							(2 != ((BApplicationLogic)baseApplicationComp).getCompileStatus())){
						BComponent[] nvArray =  baseApplicationComp.getListOfNvs();
						for (int index = 0 ; index < nvArray.length ; index ++){
							// Only network variables whose type name matches strings[257] or
							// strings[252], ignoring case, are checked. All other entries in the
							// list are passed over.
							if((nvArray[index].getType().getTypeName().compareToIgnoreCase(strings[257]) == 0)|| 
									(nvArray[index].getType().getTypeName().compareToIgnoreCase(strings[252]) == 0 )){
								
								Property[] fields = ((INetworkVariable)nvArray[index]).getFields();
								if(fields != null)
								{
									for (int field = 0 ; field < fields.length; field ++)
									{
										// The default value of each field is either an ORD, which
										// is resolved against this component's space, or the point
										// itself. Any other value throws
										// LocalizableRuntimeException, which the outer catch
										// traces and which also ends the scan of the remaining
										// fields.
										BValue connectedTemp = fields[field].getDefaultValue();
										BIOPointInterface connectedPoint;
										if(connectedTemp instanceof BOrd)
										{
											BOrd connectedOrd = (BOrd)connectedTemp;
											connectedPoint = (BIOPointInterface) connectedOrd.resolve(this.getComponentSpace()).get();
										}
										else if(connectedTemp instanceof BIOPointInterface)
										{
											connectedPoint = (BIOPointInterface)connectedTemp;
										}
										else
										{
											throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), strings[254]); 
										}
										if( (BNumericPoint)connectedPoint != null)
										{
											// The unit facet is read as text and lowercased, and
											// then looked up as a tag in the BLonElementType
											// range. Its ordinal decides whether the compile
											// status changes.
											String unitInfo = connectedPoint.getFacets(true).get(strings[1]).toString();
											BLonElementType type = (BLonElementType)BLonElementType.na.getRange().get(unitInfo.toLowerCase());
											switch(type.getOrdinal())
											{
											// The eight listed ordinals set the status to 3, and
											// every other ordinal leaves it unchanged. For
											// example, a field whose unit tag resolves to ordinal
											// 6 sets it to 3, while ordinal 2 does not. The status
											// check sits outside the loops, so later matches only
											// set 3 again.
											case 0:
											case 1:
											case 3:
											case 6:
											case 7:
											case 9:
											case 11:
											case 13:
												((BApplicationLogic)baseApplicationComp).setCompileStatus(3);
												break;
											default:
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			} 
		}
		catch(Exception e)
		{
			// Any failure in this method, including the exception thrown for an unexpected field
			// value, is traced and ends the upgrade for this component. Steps that already ran
			// stay applied.
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * Method to perform the upgradation of links whenever the module is restored.<br>
	 * @param c the parent node whose children needs to be checked for the presence of links
	 */
	protected void upgradeLinks(BComponent c) 
	{
		try
		{
			// Runs the same helper chain as upgradeComponent, minus the action-flag step and the
			// network variable check, and then looks at links rather than knobs.
			BUtilityClass.LOG.trace(strings[14]+ c.getName());
			if(c instanceof BOutputPoint)
			{
				BOutputPoint op = (BOutputPoint)c;
				// The output point's current facets are passed back through setFacets(false, ...).
				// Whatever processing setFacets applies therefore runs on the facets loaded from
				// the database.
				op.setFacets(false, op.getFacets());
			}
			upgradeIOComponent(c);
			
			upgradeUnits(c);
			
			upgradeDataTypeFacets(c);
			
			upgradeUnitFacet(c);
			// Same threshold as the knob check in upgradeComponent. Valid links found for a
			// component stored at or before strings[15] cause a compile-status update only.
			if(storedVersion.compareTo(new Version(strings[15]))<=0)
			{
				TreeMap validLinkTree = new TreeMap();
				BUtilityClass.hasValidLink(c,false,validLinkTree);
				if(validLinkTree.size() > 0 )
					markModified(c,COMPILE_FLAG,c.getName()+ strings[16],MODIFIED_COMPILE_FLAG);
			}
		}

		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}		
	}

	/**
	 * Method to perform the upgradation of Network variables whenever the module is restored.<br>
	 * @param c the node whose fields needs to be checked for points
	 */
	protected void upgradeNetworkVariable(BComponent c)
	{
		try
		{
			// Only the units, data type facets and unit facet steps are applied to each point. The
			// IO component and link steps do not run for network variable children.
			BUtilityClass.LOG.trace(strings[245]+c.getName());
			BComponent child = null;
			// Components that are not network variables are left untouched. For a network
			// variable, each field whose value is a point is upgraded in turn.
			if(c instanceof INetworkVariable)
			{
				INetworkVariable parent = (INetworkVariable)c;
				Property[] slots = parent.getFields();
				for(int i = 0; i < slots.length;i++)
				{
					if(c.get(slots[i]) instanceof BIOPointInterface)
					{
						// The field value is cast to BComponent so that it can be passed to the
						// helpers that take a component.
						child = (BComponent)c.get(slots[i]);
						upgradeUnits(child);
						
						upgradeDataTypeFacets(child);
						upgradeUnitFacet(child);
						
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}	
	}
	
	
	/**
	 * Replaces the unit facet of network points whose input or output unit matches a given unit.
	 * @param c the point to be upgraded
	 */
	protected void upgradeUnitFacet(BComponent c)
	{
		try
		{
			BIOPointInterface point = null;
			// The test uses greater-than, so a component stored exactly at the compatible version
			// is still upgraded here. upgradeComponent's action step, by contrast, stops at that
			// version.
			Version compatibleVersion = new Version(strings[2]);
			if(storedVersion.compareTo(compatibleVersion) > 0)
			{
				return;
			}
			if(c instanceof BIOPointInterface)
			{
				point = (BIOPointInterface)c;
				// Only nvi, nci and nvo points qualify. Other point types keep their facets.
				if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi || 
						point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci || 
						point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo) {
				
					// false selects the input (user) side and true the network output side. The
					// two sides are checked and replaced separately.
					String inputUnit = point.getUnitString(false);
					String outputUnit = point.getUnitString(true);
					if(inputUnit.equalsIgnoreCase(strings[7]))
					{
						BUtilityClass.LOG.trace(strings[3]+
								c.getName()+ strings[6]+ inputUnit);
						BFacets oldFacets = point.getFacets(false);
						// BFacets.make(old, new) keeps every old key and overlays facet strings[1]
						// with strings[4]. Only that one entry changes, and the unit string itself
						// is not touched.
						point.setFacets(false, BFacets.make(oldFacets, BFacets.make(strings[1], strings[4])));
					}
					if(outputUnit.equalsIgnoreCase(strings[7]))
					{
						BUtilityClass.LOG.trace(strings[5]+
								c.getName()+ strings[6]+ outputUnit);
						BFacets oldFacets = point.getFacets(true);
						point.setFacets(true, BFacets.make(oldFacets, BFacets.make(strings[1], strings[4])));
					}
				}
			}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}
	
	/**
	 * Retrieves the data type attributes for specific units and restores them by upgrading 
	 * the facets which were stored in the database.
	 * @param c the point to be upgraded
	 */
	protected void upgradeDataTypeFacets(BComponent c)  
	{
		try
		{
			BIOPointInterface point = null;
			// Uses the same gate as upgradeUnitFacet: components stored at or below the compatible
			// version are processed.
			Version compatibleVersion = new Version(strings[2]);
			if(storedVersion.compareTo(compatibleVersion) > 0)
			{
				return;
			}
			if(c instanceof BIOPointInterface)
			{
				point = (BIOPointInterface)c;
				// The units parser supplies the converter type (facet strings[17]) and the
				// convertible type (facet strings[18]) for the current unit name.
				BNvUnitsParser xmlParser = BUtilityClass.getXMLUnitsParserObject();
				if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi || 
						point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci || 
						point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo) {				
				
					String inputUnit = point.getUnitString(false);
					String outputUnit = point.getUnitString(true);
					// Only the three units strings[270], [269] and [272], compared ignoring case,
					// get the data type facets. Other units are left alone.
					if(inputUnit.equalsIgnoreCase(strings[270])||inputUnit.equalsIgnoreCase(strings[269])||inputUnit.equalsIgnoreCase(strings[272]))
					{
						BUtilityClass.LOG.trace(strings[268]+ inputUnit);
						BFacets oldFacets = point.getFacets(false);				
						//get DataType for the existing unit			
						String converterType = xmlParser.getDataTypeAttributes(inputUnit, strings[17]);
						String udcConvertibleType =  xmlParser.getDataTypeAttributes(inputUnit, strings[18]);

						// A unit the parser does not know still gets both facets: an empty
						// converter type, and the fallback strings[271] as the convertible type.
						if(converterType == null)
						{
							converterType ="";
						}
						if(udcConvertibleType == null)
						{
							udcConvertibleType = strings[271];
						}
						// The facets are overlaid in two steps, first the converter type and then
						// the convertible type. Existing keys other than these two are kept.
						point.setFacets(false, BFacets.make(BFacets.make(oldFacets,BFacets.make(strings[17], converterType)),BFacets.make(strings[18], udcConvertibleType )));
					}
					if(outputUnit.equalsIgnoreCase(strings[270])||outputUnit.equalsIgnoreCase(strings[269])||outputUnit.equalsIgnoreCase(strings[272]))
					{
						BUtilityClass.LOG.trace(strings[268]+
								outputUnit);
						BFacets oldFacets = point.getFacets(true);
						//get DataType for the existing unit
						String converterType = xmlParser.getDataTypeAttributes(outputUnit, strings[17]);
						String udcConvertibleType =  xmlParser.getDataTypeAttributes(outputUnit, strings[18]);

						if(converterType == null)
						{
							converterType ="";
						}
						if(udcConvertibleType == null)
						{
							udcConvertibleType = strings[271];
						}

						point.setFacets(true, BFacets.make(BFacets.make(oldFacets,BFacets.make(strings[17], converterType)),BFacets.make(strings[18], udcConvertibleType )));
					}
				}
			}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}
	

		
	/**
	 * Method to perform the upgradation of the facets and flags of the dynamic properties
	 * of a component used in a macro, and of the precision of specific knob values.<br>
	 * @param c the component to be upgraded
	 */
	
	protected void upgradeMacroComponent(BComponent c)
	{
		try
		{
			// Has three independent stages keyed on storedVersion: facet and flag repair below
			// strings[62], link and knob checks when it is at most strings[15], and knob precision
			// below strings[60]. The first two are exclusive because of the else-if.
			BUtilityClass.LOG.trace(strings[78] + c.getName());
			Version facetsLimit = new Version(strings[62]);
			if(storedVersion.compareTo(facetsLimit) < 0)
			{
				BUtilityClass.LOG.trace( strings[84] + c.getName());
				// Only dynamic properties are examined, so frozen slots defined by the type are
				// never changed by this stage.
				Property[] cpa = c.getDynamicPropertiesArray();
				for(int i = 0; i < cpa.length;i++)
				{
					BFacets f = cpa[i].getFacets();
					if(f != null)
					{
						// For a switch block, dynamic properties whose names start with
						// strings[75] get their strings[59] facet set to empty before the unit
						// symbol is read.
						if(c.getType().equals(BSwitch.TYPE) && cpa[i].getName().startsWith(strings[75]) )
						{
							BUtilityClass.LOG.trace(strings[79]);
							c.setFacets(cpa[i], BFacets.make(f, BFacets.make(strings[59], ""))) ;
						}
						// Get  the unit symbol value
						f = cpa[i].getFacets();
						if(f.get(strings[59]) != null)
						{
							String unitSymbol = f.get(strings[59]).toString();
							BUtilityClass.LOG.trace(strings[69] +
									cpa[i].getName() +strings[71]+ unitSymbol);
							
							// An empty unit symbol sets the slot's flags to 4. setFlags replaces
							// the whole flag value rather than adding to it.
							if(unitSymbol.equals(""))
							{
								BUtilityClass.LOG.trace(strings[66]);
								c.setFlags(cpa[i],4);
							}
							else if((unitSymbol.equals("")||
							unitSymbol.equals("")||
							 unitSymbol.equals("")||
							unitSymbol.equals("")) && (c.getFlags(cpa[i]) & 4) != 0)
							{
								BUtilityClass.LOG.trace(strings[73]+
										cpa[i].getName());
								BUtilityClass.removeFlagFromSlot(c, cpa[i], 8);
								BUtilityClass.removeFlagFromSlot(c, cpa[i] , 4);
							}
							// When the facet strings[81] exists, it is rewritten from the unit
							// symbol: 0.0 for an empty symbol, and 6.0 for other symbols, which
							// reach the final branch.
							if(f.get(strings[81])!=null)
							{
								BUtilityClass.LOG.trace(strings[61]);
								if(unitSymbol.equals(""))
									c.setFacets(cpa[i], 
											BFacets.make(f, BFacets.make(strings[81], BDouble.make(0.0))));
								else
									if(c.getType().equals(BStageDriver.TYPE) && unitSymbol.equals(""))
									{
										c.setFacets(cpa[i], 
												BFacets.make(f, BFacets.make(strings[81], BDouble.make(1.0))));
									}
									else
									{
										c.setFacets(cpa[i], 
												BFacets.make(f, BFacets.make(strings[81], BDouble.make(6.0))));
									}
								// The facets are read again so that the check on strings[82] below
								// sees the rewritten strings[81] value.
								f = cpa[i].getFacets();
							}
							// A property whose strings[82] facet equals strings[83], ignoring
							// case, also gets its flags set to 4.
							if((f.get(strings[82]) != null) 
									&& ((f.get(strings[82]).toString()).equalsIgnoreCase(strings[83])))
							{
								BUtilityClass.LOG.trace(strings[74]);
								c.setFlags(cpa[i],4);
							}
						}
						// For the block type strings[76] and its property strings[77], the facet
						// strings[10] is set to the value the parser gives for the macro's
						// controller model at item index 11.
						if(c.getType().getTypeName().equalsIgnoreCase(strings[76]) && 
								cpa[i].getName().equalsIgnoreCase(strings[77]))
						{
							// Both the cast and getControllerModel assume that getMacroParent
							// found a macro ancestor. Otherwise the exception reaches the outer
							// catch and the remaining properties are skipped.
							String macroControllerType = ((BIMacro)getMacroParent(c)).getControllerModel();
							BXL10NextGenParser parserInstance = BXL10NextGenParser.getInstance();
							String actualOutputValue = parserInstance.getPropFacets(macroControllerType,
									strings[76], 11, strings [10]);
							BUtilityClass.LOG.trace(strings[72]+ actualOutputValue);
							c.setFacets(cpa[i], BFacets.make(f, BFacets.make(strings [10], BDouble.make(actualOutputValue) )));
						}
					}
				}
			}
			else if(storedVersion.compareTo(new Version(strings[15]))<=0)
			{
				// Components stored at or after strings[62] but no later than strings[15] only
				// have their links and knobs checked. Each check, if it finds anything, leads to a
				// compile-status update.
				BUtilityClass.LOG.trace(strings[68] +c.getName());
				TreeMap validLinkTree = new TreeMap();
				BUtilityClass.hasValidLink(c,false,validLinkTree);
				if(validLinkTree.size() > 0 )
					markModified(c,COMPILE_FLAG,c.getName()+ strings[16],MODIFIED_COMPILE_FLAG);
				TreeMap validKnobsTree = new TreeMap();
				BUtilityClass.hasValidKnobs(c,c,null, false,validKnobsTree,new Stack());
				if(validKnobsTree.size() > 0 )
					markModified(c,COMPILE_FLAG,c.getName()+ strings[70],MODIFIED_COMPILE_FLAG);
			}
			
			 // The precision stage runs after either branch above and applies only to the type
			 // names strings[76] and strings[67].
			 Version precisionLimit = new Version(strings[60]);
			 BUtilityClass.LOG.trace(strings[80]);
			 if(storedVersion.compareTo(precisionLimit) < 0 )
			{	if(c.getType().getTypeName().equalsIgnoreCase(strings[76]) ||
					c.getType().getTypeName().equalsIgnoreCase(strings[67]))
				{
					Property[] cpa = c.getDynamicPropertiesArray(); 
					// This inner try prints the stack trace and stops the loop at the first
					// failing property. The outer catch is not reached from here.
					try
					{
						for(int i = 0; i < cpa.length;i++)
						{
							BFacets propFacets = cpa[i].getFacets();
							// The controller model is looked up again for every property.
							// Properties with none of the four names still trigger this lookup,
							// although they receive no value.
							String controllerType = ((BIMacro)(getMacroParent(c))).getControllerModel();
							String type = c.getType().getTypeName() ;
							String newPropFacetVal = null;
							// The four knob names map to parser indices 3, 4, 5 and 6 for the same
							// facet strings[10]. A property matching none of them keeps
							// newPropFacetVal null and is skipped below.
							if(cpa[i].getName().equalsIgnoreCase(strings[63]))
							{
								newPropFacetVal = BXL10NextGenParser.getInstance().getPropFacets(controllerType, 
										type, 3, strings[10]);
							}
							if(cpa[i].getName().equalsIgnoreCase(strings[65]))
							{
								newPropFacetVal = BXL10NextGenParser.getInstance().getPropFacets(controllerType, 
										type, 4, strings[10]);
							}
							if(cpa[i].getName().equalsIgnoreCase(strings[58]))
							{
								newPropFacetVal = BXL10NextGenParser.getInstance().getPropFacets(controllerType, 
										type, 5, strings[10]);
							}
							if(cpa[i].getName().equalsIgnoreCase(strings[64]))
							{
								newPropFacetVal = BXL10NextGenParser.getInstance().getPropFacets(controllerType, 
										type, 6, strings[10]);
							}
							if(cpa[i].getName().equalsIgnoreCase(strings[63]) || 
									cpa[i].getName().equalsIgnoreCase(strings[65]) ||
									cpa[i].getName().equalsIgnoreCase(strings[58]) ||
									cpa[i].getName().equalsIgnoreCase(strings[64]))
							{
								// Only a property that already carries facet strings[8] gets the
								// new strings[10] value, which is parsed from the parser's text
								// with BDouble.make.
								if(propFacets.getFacet(strings [8]) != null)
								{
									// facet precision for knob outputs
									BFacets newFacets = cpa[i].getFacets();
									c.setFacets(cpa[i],
											BFacets.make(newFacets, BFacets.make(strings[10], BDouble.make(newPropFacetVal))));
								}
							}
						}
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
						
				}
			}
		}		
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * This method gives the macro component in which the specified component is used
	 * @param c the component whose macro is to be retrieved
	 * @return the macro component in which c is contained
	 */
	private final BComponent getMacroParent(BComponent c)
	{
		// Starts from the parent, not from c, so a macro never returns itself.
		BComponent macroComp = null;
		try
		{
			macroComp = (BComponent)c.getParent();
			// Walks up until a macro is found. Past the root the parent is null, null is never a
			// BIMacro, and the next getParent call throws. The exception is traced and null is
			// returned.
			while(!(macroComp instanceof BIMacro))
			{
				macroComp = (BComponent)macroComp.getParent();
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}
		return macroComp;
	}


	/**
	 * Checks whether the component has an IO slot. If it has, the IO classification,
	 * data type, facets and pin assignments of the IO are validated against the
	 * controller model and upgraded where needed.
	 * @param c the component to be upgraded
	 */
	private final void upgradeIOComponent(BComponent c) 
	{
		try
		{
			// Only components with the IO slot strings[202] are handled here. For all others the
			// method does nothing.
			BValue ioComp = c.get(strings[202]);
			
			//if io components present
			if(ioComp != null)
			{
				// The cast assumes a macro ancestor. Everything below needs its controller model
				// and resource manager.
				BIMacro macroInst = (BIMacro)getMacroParent(c);
				BXL10NextGenParser parserInstance = BXL10NextGenParser.getInstance();
				String macroControllerType = macroInst.getControllerModel();
				// The name of the model's IO description is found through the controller parser. A
				// new ModelIOParser is built from it on every call.
				String xmlFileName  = parserInstance.getModelUtilityClassName(macroControllerType,strings[237]);
				ModelIOParser  modelParser = new ModelIOParser(xmlFileName);
				BNvUnitsParser xmlParser=BUtilityClass.getXMLUnitsParserObject();

				// A leftover child strings[222] on the IO component is removed whatever the stored
				// version is.
				if(((BComponent)ioComp).get(strings[222]) != null )
				{
					BUtilityClass.LOG.trace(strings[217] +
							c.getName());
					((BComponent)ioComp).remove(strings[222]);
				}
				//if device exist for that component then the IO not supported by the controller is converted to custom
				if(BUtilityClass.deviceExists(macroInst))
				{
					// When a device exists for the macro, IO that the controller does not support
					// is converted to custom IO, again whatever the stored version is.
					BUtilityClass.LOG.trace(strings[227]);
					modelParser.convertToCustomIfIONotSupported((BIOComponent)ioComp);
				}
				
				
				Version compatibleVersion = new Version(strings[2]);
				// Below the compatible version, the classification is recomputed from the model:
				// Fixed when the model lists the IO as fixed, and Custom otherwise.
				if(storedVersion.compareTo(compatibleVersion) < 0)
				{
					BUtilityClass.LOG.trace(strings[212]);
					// Check if the IO is fixed or not
					if(modelParser.isFixedIO((BIOComponent)ioComp))
						((BIOComponent)ioComp).setIoClassification(BIOClassficationEnum.Fixed);
					else
						((BIOComponent)ioComp).setIoClassification(BIOClassficationEnum.Custom);
				}
				//--- Handling Modulating Input component
				if (ioComp instanceof BModulatingInput)
				{
					// macroUnitType is the data type read before any remapping. The precision and
					// default checks further down also use this original value, not currUnitType.
					String macroUnitType =((BModulatingInput)ioComp).getDataType();
					String currUnitType =null;
					Version unitMapLimit = new Version(strings[90]);
					// Below unitMapLimit, nine old data type names map to new ones and every other
					// name maps to itself. In the range from unitMapLimit up to strings[118], only
					// strings[211] and strings[188] are swapped. At or above strings[118] no
					// mapping runs and currUnitType stays null.
					if(storedVersion.compareTo(unitMapLimit) < 0)
					{
						if (macroUnitType.equals(strings[239])) 
						{
							currUnitType = strings[230];
						}
						else if (macroUnitType.equals(strings[198])) 
						{
							currUnitType = strings[223];
						}
						else if (macroUnitType.equals(strings[213]))
						{
							currUnitType = strings[93];
						}
						else if (macroUnitType.equals(strings[197]))
						{
							currUnitType = strings[240];
						}
						else if (macroUnitType.equals(strings[192]))
						{
							currUnitType = strings[188];
						}
						else if (macroUnitType.equals(strings[218]))
						{
							currUnitType = strings[211];
						}
						else if (macroUnitType.equals(strings[242]))
						{
							currUnitType = strings[189];
						}
						else if (macroUnitType.equals(strings[195]))
						{
							currUnitType = strings[221] ;
						}
						else if (macroUnitType.equals(strings[231]))
						{
							currUnitType = strings[235] ;
						}
						else
							currUnitType = macroUnitType ;
					}
					else if( storedVersion.compareTo(unitMapLimit) >= 0 
							&& storedVersion.compareTo(new Version(strings[118])) < 0)
					{
						// A two-way swap: a point stored in this range with data type strings[211]
						// gets strings[188], and one with strings[188] gets strings[211]. Any
						// other type leaves currUnitType null.
						if (macroUnitType.equals(strings[211]))
						{
							currUnitType = strings[188];
						}
						else if (macroUnitType.equals(strings[188]))
						{
							currUnitType = strings[211] ;
						}
					}
					
					// The unit facet is rewritten only when a mapping produced a different name.
					// An unmapped or identical type skips the rewrite and the mark.
					if ((null != currUnitType) && (null != macroUnitType) && (!(currUnitType.equals(macroUnitType)))) 
					{
						BUnit newUnit = null ;
						try
						{
							// If the unit database does not know the name, UnitException is caught
							// and a unit is built with the symbol the parser gives and the default
							// dimension. The facet therefore always receives a BUnit.
							newUnit = UnitDatabase.getUnit(currUnitType);
						}
						catch(UnitException ex)
						{
							BUtilityClass.LOG.trace(strings[209],ex);
							newUnit = BUnit.make(currUnitType, xmlParser.getDataTypeAttributes(currUnitType, "", strings[208]), BDimension.DEFAULT);
						}
						//Change the point on the palette
						BUtilityClass.LOG.trace(strings[193] +
								c.getName());
						// Only the input-side facets get the new unit object under strings[178].
						// markModified with MODIFIED_COMPILE_FLAG then flags the library item and
						// the compile status.
						BFacets oldFacets = ((BIOPointInterface)c).getFacets(false);
						BFacets newFacets =  BFacets.make(oldFacets, BFacets.make(strings[178], newUnit));
						((BIOPointInterface)c).setFacets(false, newFacets);
						//Mark library item as modified
						markModified(c,MODIFIED_COMPILE_FLAG,strings[225],MODIFIED_COMPILE_FLAG);
					}
					((BModulatingInput)ioComp).setDataType(xmlParser,((BModulatingInput)ioComp).getDataType());
					// Pin assignments are checked only for components stored below strings[187].
					Version pinCheckLimit = new Version(strings[187]);
					if(storedVersion.compareTo(pinCheckLimit) < 0)
					{

						validatePinAssignment(strings[224],
								c, macroInst,macroControllerType, 
								(BIOComponent)ioComp,parserInstance,modelParser, BIOTypesEnum.ModulatingInput); 

					}
					// Below the compatible version, the unit facet strings[1] is reset from the
					// parser for five named types. The six types in the outer list get facet
					// strings[81] reset instead. All other types are untouched.
					Version compatibleVersionTDD = new Version(strings[2]);
					if(storedVersion.compareTo(compatibleVersionTDD) < 0)
					{
						String unitTypeFacet = macroUnitType;
						if(!(unitTypeFacet.equalsIgnoreCase(strings[244])||
							unitTypeFacet.equalsIgnoreCase(strings[136])||
							unitTypeFacet.equalsIgnoreCase(strings[205])||
							unitTypeFacet.equalsIgnoreCase(strings[89])||
							unitTypeFacet.equalsIgnoreCase(strings[127])||
							unitTypeFacet.equalsIgnoreCase(strings[214])))
						{
							if(unitTypeFacet.equalsIgnoreCase(strings[116])||
									unitTypeFacet.equalsIgnoreCase(strings[157])||
									unitTypeFacet.equalsIgnoreCase(strings[130])||
									unitTypeFacet.equalsIgnoreCase(strings[210])||
									unitTypeFacet.equalsIgnoreCase(strings[21]))
							{
								BUtilityClass.LOG.trace(strings[101] + unitTypeFacet);
								setFacetValue((BIOPointInterface)c, xmlParser, unitTypeFacet,
										strings[1], false, true);
							}

						}

						else
						{
							BUtilityClass.LOG.trace(strings[158] + unitTypeFacet);
							// Reset precision
							setFacetValue((BIOPointInterface)c, xmlParser, unitTypeFacet,
									strings[81], false, true);
						}

					}
					// Uses the same limit as unitMapLimit. Four data types have specific facets
					// reset from the parser, and each reset marks the item for compile.
					Version defaultsLimit = new Version(strings[90]);
					if(storedVersion.compareTo(defaultsLimit) < 0)
					{
						
						String unitTypeFacet = macroUnitType;
						if(unitTypeFacet.equalsIgnoreCase(strings[99]))
						{
							setFacetValue((BIOPointInterface) c, xmlParser, 
									unitTypeFacet, strings[1], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[92],MODIFIED_COMPILE_FLAG);

						}
						else if(unitTypeFacet.equalsIgnoreCase(strings[125]))
						{
							setFacetValue((BIOPointInterface) c, xmlParser, 
									unitTypeFacet, strings[10], false, true);
							setFacetValue((BIOPointInterface) c, xmlParser, 
									unitTypeFacet, strings[13], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[124],MODIFIED_COMPILE_FLAG);
							
						}
						else if(unitTypeFacet.equalsIgnoreCase(strings[186]))
						{
							setFacetValue((BIOPointInterface) c, xmlParser, 
									unitTypeFacet, strings[13], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[102],MODIFIED_COMPILE_FLAG);
							
						}
						else if(unitTypeFacet.equalsIgnoreCase(strings[98]))
						{
							setFacetValue((BIOPointInterface) c, xmlParser,
									unitTypeFacet, strings[13], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[182],MODIFIED_COMPILE_FLAG);
							
						}

					}
					// Below strings[118], the data types fall into four groups, each with its own
					// set of reset facets. The else-if chain ensures that a type matches at most
					// one group.
					Version limitsLimit = new Version(strings[118]);
					if(storedVersion.compareTo(limitsLimit) < 0)
					{
						BIOPointInterface ioObj = (BIOPointInterface)c;
						String unitTypeFacet = macroUnitType;

						if(unitTypeFacet.equals(strings[141]))
						{
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[13], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[190] + unitTypeFacet + '\'' ,MODIFIED_COMPILE_FLAG);
							
						}
						else if(unitTypeFacet.equals(strings[150]) || unitTypeFacet.equals(strings[108]) 
								|| unitTypeFacet.equals(strings[117]) || unitTypeFacet.equals(strings[26]) 
								|| unitTypeFacet.equals(strings[19]) || unitTypeFacet.equals(strings[140])
								|| unitTypeFacet.equals(strings[153]) || unitTypeFacet.equals(strings[152])
								|| unitTypeFacet.equals(strings[131]) || unitTypeFacet.equals(strings[87])
								|| unitTypeFacet.equals(strings[172]) || unitTypeFacet.equals(strings[163]) 
								|| unitTypeFacet.equals(strings[143]) || unitTypeFacet.equals(strings[149])
								|| unitTypeFacet.equals(strings[105]) || unitTypeFacet.equals(strings[166])
								|| unitTypeFacet.equals(strings[181]))
						{
							//reset the precision
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[81], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[165] + unitTypeFacet + '\'',MODIFIED_COMPILE_FLAG);
							
						}
						else if(unitTypeFacet.equals(strings[20]) || unitTypeFacet.equals(strings[23])
								|| unitTypeFacet.equals(strings[21]))
						{
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[1], false, true);
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[81], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[234] + unitTypeFacet + '\'' ,MODIFIED_COMPILE_FLAG);
							
						}
						else if(unitTypeFacet.equals(strings[177]) || unitTypeFacet.equals(strings[110]))
						{
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[13], false, true);
							setFacetValue( ioObj, xmlParser, 
									unitTypeFacet, strings[10], false, true);
							markModified(c,MODIFIED_COMPILE_FLAG,strings[219] + unitTypeFacet + '\'',MODIFIED_COMPILE_FLAG);
						}
					} 
				}
				//-- Handling Binary Input
				else if(ioComp instanceof BBinaryInput)
				{
					Version pinCheckLimit = new Version(strings[187]);
					if(storedVersion.compareTo(pinCheckLimit) < 0)
					{
						// The check depends on terminal 1: an analog input pin is validated under
						// the name strings[224], a digital input pin under strings[200], and any
						// other pin is not validated.
						BIResourceManager resourceManager = macroInst.getResourceManagerObject();   
						if(resourceManager.isAnalogInputPin(((BIOComponent)ioComp).getTerminal1()))	
						{
							validatePinAssignment(strings[224],
									c, macroInst,macroControllerType, 
									(BIOComponent)ioComp,parserInstance,modelParser, BIOTypesEnum.BinaryInput); 
						}
						else if(resourceManager.isDigitalInputPin(((BIOComponent)ioComp).getTerminal1()))
						{
							validatePinAssignment(strings[200],
									c, macroInst,macroControllerType, 
									(BIOComponent)ioComp,parserInstance,modelParser, BIOTypesEnum.BinaryInput); 
						}
						
					}
					Version slotAddLimit = new Version(strings[194]);
					BUtilityClass.LOG.trace(strings[232]);
					// Components stored below strings[194] get the integer slot strings[229] with
					// value 0 if it is missing. An existing slot keeps its value.
					if(storedVersion.compareTo(slotAddLimit) < 0)
					{
						if(!(((BIOComponent)ioComp).get(strings[229]) != null ))
						{
							((BIOComponent)ioComp).add(strings[229], BInteger.make(0));
							BUtilityClass.LOG.trace(strings[216]);
						}
					}
				}
				else if(ioComp instanceof BModulatingOutput)
				{
					// Modulating outputs are processed only up to and including strings[15], and
					// only when the ordinal slot strings[191] equals the ordinal the IO parser
					// gives for output type strings[243].
					if(storedVersion.compareTo(new Version(strings[15]))<=0)
					{
						BModulatingOutput tempModComp = (BModulatingOutput)ioComp;
						String unitTypeOrdinalValue = null; 
						
						unitTypeOrdinalValue = BIOComponent.CommonIOXmlParser.getModulatingOutputTypeOrdinal(strings[243]);
						BInteger currentOrdinalVal = (BInteger)tempModComp.get(strings[191]);
						if(Integer.parseInt(unitTypeOrdinalValue) == currentOrdinalVal.getInt())
						{
							BIResourceManager resourceManager = macroInst.getResourceManagerObject();
							IValidator validator = resourceManager.getValidator();
							int term1 = tempModComp.getTerminal1();
							int term2 = tempModComp.getTerminal2();
							boolean devicePresent = BUtilityClass.deviceExists(macroInst);
							// A value of -1 marks an unassigned terminal. Terminals are
							// reclassified only when both are assigned. With a missing terminal
							// and a device present, only the output type changes.
							if(term1 != -1 && term2 != -1)
							{
								// Each terminal is classified as a fixed analog output pin or not.
								// The result picks one of three cases: exactly one fixed, neither
								// fixed, or both fixed. The last case leaves the output unchanged.
								boolean isModOutVMType1 = validator.isFixedAnalogOutputPin(term1,modelParser);
								boolean isModOutVMType2 = validator.isFixedAnalogOutputPin(term2,modelParser);
								//If only one of the assigned pins is a fixed analog output pin, the pins are
								//reassigned when a device is present, else the output type is updated and 
								//the assigned pins are unassigned
								if((isModOutVMType1 && !isModOutVMType2) || (!isModOutVMType1 && isModOutVMType2))
								{
									// When exactly one pin is fixed and a device exists, the pair
									// is released and set to -1 first, and a new pair is then
									// sought among the model's fixed IO pins. If the model lists
									// none, the terminals stay unassigned and nothing is marked.
									if(devicePresent)
									{
										BUtilityClass.LOG.trace(strings[238]);
										BUtilityClass.LOG.trace(strings[241]);
										int[] assignedTerminals= {term1,term2};
										resourceManager.unassignTerminals(assignedTerminals);
										tempModComp.setTerminal1(-1);
										tempModComp.setTerminal2(-1);
										String[] freePins = modelParser.getFixedIOPins(strings[215],strings[243]);
										// Perform the following if freePinArray is not null, 
										if(freePins != null)
										{
											boolean arePinFree = false;
											boolean arePinFree1 = false;
											int fPin1 = -1;
											int fPin2 = -1;
											// Looks for the first free pin and then the next free
											// pin after it. With the list "5","6","7", where 5 is
											// busy and 6 and 7 are free, the result is 6 and 7. If
											// 6 is free but 7 is busy, the second flag stays false
											// and the fallback branch is taken.
											for(int i = 0; i < freePins.length ; i++ )
											{
												fPin1 = Integer.parseInt(freePins[i]);
												arePinFree = resourceManager.isPinAvailable(fPin1);
												//If pin1 is free enter into below for loop to get the 
												//consequent free pin
												if(arePinFree)
												{
													for( int k = i+1; k < freePins.length;k++)
													{
														fPin2 = Integer.parseInt(freePins[k]);
														arePinFree1 = resourceManager.isPinAvailable(fPin2);
														//If pin2 is free then break out of the loop
														if(arePinFree1)
														{
															break;
														}
													}
													break;
												}
											}
											//If the two pins are free, then assign these free pins
											//else output type is updated and other free terminals are assigned
											if(arePinFree && arePinFree1)
											{
												// Both free pins found are assigned as a floating
												// modulating output and written to terminals 1 and
												// 2.
												assignedTerminals[0]= fPin1;
												assignedTerminals[1]= fPin2;
												BUtilityClass.LOG.trace(c.getName()+ strings[233]);	
												resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating,assignedTerminals);
												tempModComp.setTerminal1(fPin1);
												tempModComp.setTerminal2(fPin2);
												markModified(c,MODIFIED_COMPILE_FLAG,strings[207],MODIFIED_COMPILE_FLAG);
											}
											else
											{
												// Without two free fixed pins, the output type is
												// changed to strings[226], and the resource manager
												// picks two free floating terminals. Indices 0 and 1
												// of the returned array are used.
												tempModComp.setOutputType(modelParser, strings[226]);
												BUtilityClass.LOG.trace(c.getName()+ strings[220]);
												int[] freeTerms = resourceManager.assignTerminals(BIOTypesEnum.ModulatingOutputFloating);
												tempModComp.setTerminal1(freeTerms[0]);
												tempModComp.setTerminal2(freeTerms[1]);
												markModified(c,MODIFIED_COMPILE_FLAG,strings[196],MODIFIED_COMPILE_FLAG);
											}
										}
									}
									else
									{
										// When exactly one pin is fixed and there is no device,
										// the output type is changed and both terminals are
										// released and set to -1, leaving the pins to be assigned
										// later.
										int[] oldPins = {term1,term2};
										BUtilityClass.LOG.trace(c.getName()+ strings[236]);
										tempModComp.setOutputType(modelParser, strings[226]);
										//Deallocate the terminals and reset the terminal to unassign 
										resourceManager.unassignTerminals(oldPins);
										tempModComp.setTerminal1(-1);
										tempModComp.setTerminal2(-1);
										markModified(c,MODIFIED_COMPILE_FLAG,strings[199],MODIFIED_COMPILE_FLAG);
									}
								}
								else if((!isModOutVMType1  && !isModOutVMType2))
								{
									// When neither pin is fixed and a device exists, only the
									// output type changes and the terminals are kept. Without a
									// device, the terminals are released and set to -1 instead.
									if(devicePresent)
									{
										BUtilityClass.LOG.trace(c.getName()+ strings[201]);
										tempModComp.setOutputType(modelParser, strings[226]);
										markModified(c,MODIFIED_COMPILE_FLAG,strings[206],MODIFIED_COMPILE_FLAG);
										
									}
									else
									{
										int[] oldPins = {term1,term2};
										BUtilityClass.LOG.trace(c.getName()+ strings[204]);
										//Deallocate the terminals and reset the terminal to unassign 
										resourceManager.unassignTerminals(oldPins);
										tempModComp.setTerminal1(-1);
										tempModComp.setTerminal2(-1);
										markModified(c,MODIFIED_COMPILE_FLAG,strings[228],MODIFIED_COMPILE_FLAG);
										
									}
								}
							}
							else
							{
								// With at least one terminal unassigned, only a present device
								// triggers the output type change. Without a device, nothing
								// happens.
								if(devicePresent)
								{
									BUtilityClass.LOG.trace(c.getName()+ strings[203]);
									tempModComp.setOutputType(modelParser, strings[226]);
									markModified(c,MODIFIED_COMPILE_FLAG,strings[228],MODIFIED_COMPILE_FLAG);
																		
								}
							}
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}

	}

	/**
	 * This method validates the component assignments with respect to controller specific resources.
	 * @param ioObject the IO object name
	 * @param point the component being upgraded
	 * @param macroComponent the macro containing the component
	 * @param currentControllerModel the controller model
	 * @param modLinkObject the IO component
	 * @param ioFile the controller parser
	 * @param modelFile the model IO parser
	 * @param ioType the IO type
	 */

	private final void validatePinAssignment(String ioObject, BComponent point, BIMacro macroComponent, 
			String currentControllerModel, BIOComponent modLinkObject,
			BXL10NextGenParser ioFile,ModelIOParser modelFile, BIOTypesEnum ioType) 
	{
		try
		{
			// Only terminal 1 is checked. Slot 1 of the array stays -1, so unassignTerminals frees
			// at most one pin.
			BIResourceManager resourceManager = macroComponent.getResourceManagerObject();   
			IValidator validator = resourceManager.getValidator();                            
			int[] assignedTerminal= {-1,-1};	
			assignedTerminal[0] = modLinkObject.getTerminal1();
			assignedTerminal[1] = -1;  
			// Check if pin is preassigned to another assignment
			if(validator.isPinPreAssigned(ioObject,assignedTerminal[0],currentControllerModel,ioFile,resourceManager)== true)
			{

				// The pin is preassigned to something else. A modulating input is first converted
				// to custom IO, then the pin is released and terminal 1 is set to -1.
				BUtilityClass.LOG.trace(strings[28]+ point.getName()+ strings[30]+ currentControllerModel);
				// An XException from the conversion is traced and ignored, so the pin is still
				// released even when the conversion fails.
				if(modLinkObject instanceof BModulatingInput)
				{
					try
					{
						((BModulatingInput)modLinkObject).convertToCustomIO(modelFile); 
					}
					catch(XException e)
					{
						BUtilityClass.LOG.trace(strings[29]);
					}
				}
				resourceManager.unassignTerminals(assignedTerminal); 
				//If the pin is preassigned to something else then that pin is set as -1
				modLinkObject.setTerminal1(-1);  
			}
			else
			{			
			
				// A pin that is not preassigned is only traced and stays assigned.
				BUtilityClass.LOG.trace(strings[27]);
			}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * Takes the component from the fix tool and does changes for the units 
	 * @param c the point to be upgraded
	 */
	private final void upgradeUnits(BComponent c)
	{
		// fallThrough comes from the static _fflag. When it is false, each labelled block stops at
		// its first matching case, through a break or return. When it is true, every later check
		// in the block is evaluated too, so one unit can receive several resets.
		boolean fallThrough = _fflag;
		try
		{
			
			BIOPointInterface point = null;
			// Only points are processed. Any other component returns without a change.
			if(c instanceof BIOPointInterface)
			{
				point = (BIOPointInterface)c;	
				BNvUnitsParser xmlParser=BUtilityClass.getXMLUnitsParserObject();
				String userInputUnit = point.getUnitString(false);
				String networkOutputUnit = point.getUnitString(true);
				String changedUnit =  null;
				//Map the units of the user input to the unit strings which are used currently.
					if(userInputUnit!= null)
					{
						if(userInputUnit.equals(strings[115]))
							{
							changedUnit = strings[184];
							}
						else if(userInputUnit.equals(strings[139]))
							{
							changedUnit = strings[106];
							}
						else if(userInputUnit.equals(strings[147]))
							{
							changedUnit = strings[93];
							}
						else if(userInputUnit.equals(strings[126]))
							{
							changedUnit = strings[121];
							}
						else if(userInputUnit.equals(strings[94]))
							{
							changedUnit = strings[164];
							}
						else if(userInputUnit.equals(strings[142]))
							{
							changedUnit = strings[109];
							}
						else if(userInputUnit.equals(strings[95]))
							{
							changedUnit = strings[100];
							}
						else if(userInputUnit.equals(strings[113]))
							{
							changedUnit = strings[145];
							}
						else if(userInputUnit.equals(strings[155]))
							{
							changedUnit = strings[138];
							}
						else if(userInputUnit.equals(strings[135]))
							{
							changedUnit = strings[186];
							}
						else if(userInputUnit.equals(strings[159]))
							{
							changedUnit = strings[180];
							}
						else
							{
							changedUnit = userInputUnit;
							}
					}
				// Constant points have their input facets rebuilt as nci data type facets, with
				// precision 8, a value array holding Integer 0, the point's value as the default
				// (strings[11] when absent), and the unit category from the parser.
				if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)
				{
					int precision = 8;
					int indexValue = 0;
					// valueClass caches the element type of the array class named by strings[55].
					// It is loaded once and then shared with applyStructuredNvFacets.
					Class compType = valueClass;
					if(compType == null)
					{
						compType = loadClass(strings[55], false);
						valueClass = compType; 						
					}
					Array arrayOfValues = new Array(compType); 
					arrayOfValues.add(BInteger.make(indexValue));
					
					String newDefaultValue = point.getPointValue();
					
					if(newDefaultValue == null)
					{
						newDefaultValue = strings[11];
					}
					String category = null;
					if(changedUnit != null)
					{
						category = xmlParser.getUnitCategory(changedUnit);
					}
					BFacets newNciFacets = BNVManager.createInternalDataTypeFacets(BXL10NextGenPointType.xl10_nci, 
							category, changedUnit,
									  null, newDefaultValue,
									  precision, arrayOfValues);
					point.setFacets(false,BFacets.NULL);//Set Facets to null to restore the actual facet values of the point
					point.setFacets(false, newNciFacets);
					// For the units strings[7] and strings[185], the default is clamped into the
					// newly set limits after the rebuild.
					if(changedUnit.equalsIgnoreCase(strings[7]) || changedUnit.equalsIgnoreCase(strings[185]))
					{
						clampDefaultValue(point);
					}
					markModified(c,MODIFIED_COMPILE_FLAG,strings[173],MODIFIED_COMPILE_FLAG);
					// Without fallThrough, a constant point returns here, so the network point
					// steps below never run for it.
					if(!fallThrough)
						return;
				}
				
				// All steps from here on apply only to nvi, nci and nvo points.
				if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi || point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci || point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					String changedOutputUnit;
					// The output side uses the same eleven-name table as the input side, so a name
					// maps the same way on both sides.
					if(networkOutputUnit.equals(strings[115]))
					{
						changedOutputUnit = strings[184];
					}
					else if(networkOutputUnit.equals(strings[139]))
					{
						changedOutputUnit = strings[106];
					}
					else if(networkOutputUnit.equals(strings[147]))
					{
						changedOutputUnit = strings[93];
					}
					else if(networkOutputUnit.equals(strings[126]))
					{
						changedOutputUnit = strings[121];
					}
					else if(networkOutputUnit.equals(strings[94]))
					{
						changedOutputUnit = strings[164];
					}
					else if(networkOutputUnit.equals(strings[142]))
					{
						changedOutputUnit = strings[109];
					}
					else if(networkOutputUnit.equals(strings[95]))
					{
						changedOutputUnit = strings[100];
					}
					else if(networkOutputUnit.equals(strings[113]))
					{
						changedOutputUnit = strings[145];
					}
					else if(networkOutputUnit.equals(strings[155]))
					{
						changedOutputUnit = strings[138];
					}
					else if(networkOutputUnit.equals(strings[135]))
					{
						changedOutputUnit = strings[186];
					}
					else if(networkOutputUnit.equals(strings[159]))
					{
						changedOutputUnit = strings[180];
					}
					else
					{
						changedOutputUnit = networkOutputUnit;
					}
					inputUnitCheck:
					{
						// When the input unit was renamed, the name facet strings[47] gets the new
						// name and, except for strings[138] and strings[186], facet strings[178]
						// gets the unit object. The change is also marked for compile and short
						// stack regeneration.
						if(!(changedUnit.equals(userInputUnit)))
						{
							BUtilityClass.LOG.trace(strings[97]+ userInputUnit+ strings[132]+
									changedUnit+ '\'');
							BFacets newFacets = BFacets.make(point.getFacets(false), BFacets.make(strings[47], changedUnit));
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[96],MODIFIED_COMPILE_SHORTSTACK_FLAG);
							BUnit newUserInputUnit=null;
							
							// The units strings[138] and strings[186] get only the renamed
							// strings[47] facet, and no BUnit is stored under strings[178].
							if((!changedUnit.equals(strings[138])) && (!changedUnit.equals(strings[186])))
							{
								try
								{
									// The unit database is tried first. On UnitException, a unit
									// is built from the parser's symbol with the default
									// dimension.
									newUserInputUnit = UnitDatabase.getUnit(changedUnit);
								}
								catch(UnitException ex)
								{
									newUserInputUnit = BUnit.make(changedUnit, xmlParser.getDataTypeAttributes(changedUnit, ""), BDimension.DEFAULT);
								}
							}
							if(newUserInputUnit != null)
							{
								newFacets =  BFacets.make(newFacets, BFacets.make(strings[178], newUserInputUnit));
							}
							point.setFacets(false, newFacets);
							if(!fallThrough)
								break inputUnitCheck;
						}
						// Reached when the input unit was not renamed, or always with fallThrough.
						// The three units strings[154], strings[119] and strings[21] get their
						// unit object refreshed under strings[178].
						if(changedUnit.equals(strings[154])||changedUnit.equals(strings[119])||changedUnit.equals(strings[21]))
						{
							BUtilityClass.LOG.trace(strings[122]+changedUnit);
							BUnit newUserInputUnit;
							try
							{
								newUserInputUnit = UnitDatabase.getUnit(changedUnit);
							}
							catch(UnitException ex)
							{
								newUserInputUnit = BUnit.make(changedUnit, xmlParser.getDataTypeAttributes(changedUnit, ""), BDimension.DEFAULT);
							}
							
							point.setFacets(false, BFacets.make(point.getFacets(false), BFacets.make(strings[178], newUserInputUnit)));
						}
					}

					outputUnitCheck:
					{
						if(!(changedOutputUnit.equals(networkOutputUnit)))
						{
							BUtilityClass.LOG.trace(strings[112]+ networkOutputUnit+ strings[132]+
									changedOutputUnit+ '\'');
							BFacets newFacets = BFacets.make(point.getFacets(true), BFacets.make(strings[47], changedOutputUnit));
							// The output rename is marked only when the new output name differs
							// from the new input name.
							if(!(changedOutputUnit.equals(changedUnit)))
							{
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[96],MODIFIED_COMPILE_SHORTSTACK_FLAG);
							}
							BUnit newNwOutputUnit = null;
							if((!changedOutputUnit.equals(strings[138])) && (!changedOutputUnit.equals(strings[186])))
							{
								try
								{
									newNwOutputUnit = UnitDatabase.getUnit(changedOutputUnit);
								}
								catch(UnitException ex)
								{
									newNwOutputUnit = BUnit.make(changedOutputUnit, xmlParser.getDataTypeAttributes(changedOutputUnit, ""), BDimension.DEFAULT);
								}
							}
							if(newNwOutputUnit != null)
							{
								newFacets =  BFacets.make(newFacets, BFacets.make(strings[178], newNwOutputUnit));
							}
							point.setFacets(true, newFacets);
							if(!fallThrough)
								break outputUnitCheck;
						}
						// Mirrors the input check on the output facets. The three units get the
						// unit object refreshed under strings[178].
						if(changedOutputUnit.equals(strings[154])||changedOutputUnit.equals(strings[119])||changedOutputUnit.equals(strings[21]))
						{
							BUtilityClass.LOG.trace(strings[170]+
									changedOutputUnit);
							BUnit newOutputUnit;
							try
							{
								newOutputUnit = UnitDatabase.getUnit(changedOutputUnit);
							}
							catch(UnitException ex)
							{
								newOutputUnit = BUnit.make(changedOutputUnit, xmlParser.getDataTypeAttributes(changedOutputUnit, ""), BDimension.DEFAULT);
							}
							point.setFacets(true, BFacets.make(point.getFacets(true), BFacets.make(strings[178], newOutputUnit)));
						}
					}
					
	 				Version compatibleVersion = new Version(strings[2]);
	 				precisionCheck:
	 				{
		 				// Below the compatible version, the limits, precision and unit facets of
		 				// both sides are reset. The range branch after this one starts at the
		 				// compatible version, so the two never both run, whatever fallThrough is.
		 				if(storedVersion.compareTo(compatibleVersion) < 0)
		 				{
		 					BUtilityClass.LOG.trace(strings[148]+ changedUnit);
		 					BUtilityClass.LOG.trace(strings[174]+ changedOutputUnit);
		 					BUtilityClass.LOG.trace(strings[151]);
		 					// For strings[7] and strings[185], the limits strings[13] and
		 					// strings[10] are taken from the parser. For all other units, the
		 					// current limit values are written back as floats. With fallThrough,
		 					// the first case also rewrites the limits from the current values
		 					// after the parser reset.
		 					if(changedUnit.equalsIgnoreCase(strings[7]) || changedUnit.equalsIgnoreCase(strings[185]))
		 					{
		 						setFacetValue(point, xmlParser, changedUnit,
		 								strings[13], false, true);
		 						setFacetValue(point, xmlParser, changedUnit,
		 								strings[10], false, true);
		 						if(fallThrough)
			 					{
		 							setFacetValue(point, xmlParser, changedUnit,
		 									strings[13], false, false);
			 						setFacetValue(point, xmlParser, changedUnit,
			 								strings[10], false, false);
			 					}
		 					}
		 					else
		 					{
		 						//Low and high limits are kept as stored
		 						setFacetValue(point, xmlParser, changedUnit,
		 								strings[13], false, false);
		 						setFacetValue(point, xmlParser, changedUnit,
		 								strings[10], false, false);
		 					}
		 					
		 					//The default value is clamped to the range of the user input unit
		 					if(changedUnit.equalsIgnoreCase(strings[7]) || changedUnit.equalsIgnoreCase(strings[185]))
		 					{
		 						// The clamp runs after the limits are reset, so the default is
		 						// tested against the new low and high limits.
		 						clampDefaultValue(point);
		 					}
		 						
		 					inputPrecisionCheck:
		 					{
			 					// Six units have their precision facet strings[81] reset from the
			 					// parser. Without fallThrough, such a unit skips the unit facet
			 					// reset below.
			 					if((changedUnit.equalsIgnoreCase(strings[114]))|| 
			 						(changedUnit.equalsIgnoreCase(strings[136]))||
			 						(changedUnit.equalsIgnoreCase(strings[162]))||
			 						(changedUnit.equalsIgnoreCase(strings[89]))||
			 						(changedUnit.equalsIgnoreCase(strings[127]))||
			 						(changedUnit.equalsIgnoreCase(strings[120]))) 
			 					{
			 						BUtilityClass.LOG.trace(strings[158]+
			 								changedUnit);
			 						//Reset the precision for the above unit
			 						setFacetValue(point, xmlParser, changedUnit,
			 								strings[81], false, true);
			 						if(!fallThrough)
			 							break inputPrecisionCheck;
			 					}
			 					
								// Five units have facet strings[1] reset from the parser on the
								// input side. Nothing on the input side checks network variables.
								if(changedUnit.equalsIgnoreCase(strings[116])|| 
									(changedUnit.equalsIgnoreCase(strings[157]))||
									(changedUnit.equalsIgnoreCase(strings[130]))||
									(changedUnit.equalsIgnoreCase(strings[23]))||
									changedUnit.equalsIgnoreCase(strings[21]))
								{
									BUtilityClass.LOG.trace(strings[101] + changedUnit);
									setFacetValue(point, xmlParser, changedUnit,
											strings[1], false, true);
								}
		 					}
								
		 					//For Network output
							BUtilityClass.LOG.trace(strings[88]);

		 					// The output side repeats the input limit rules, with the output
		 					// facets selected by passing true.
		 					if(changedOutputUnit.equalsIgnoreCase(strings[7]) || changedOutputUnit.equalsIgnoreCase(strings[185]))
		 					{
		 						setFacetValue(point, xmlParser, changedOutputUnit,
		 								strings[13], true, true);
		 						setFacetValue(point, xmlParser, changedOutputUnit,
		 								strings[10], true, true);
		 						if(fallThrough)
		 						{
		 							setFacetValue(point, xmlParser, changedOutputUnit,
			 								strings[13], true, false);
			 						setFacetValue(point, xmlParser, changedOutputUnit,
			 								strings[10], true, false);
		 						}
		 					}
		 					else
		 					{
		 						setFacetValue(point, xmlParser, changedOutputUnit,
		 								strings[13], true, false);
		 						setFacetValue(point, xmlParser, changedOutputUnit,
		 								strings[10], true, false);
		 					}
		 					
		 					outputPrecisionCheck:
		 					{
			 					if((changedOutputUnit.equalsIgnoreCase(strings[114]))
			 							|| (changedOutputUnit.equalsIgnoreCase(strings[136]))
			 							|| (changedOutputUnit.equalsIgnoreCase(strings[162]))
			 							|| (changedOutputUnit.equalsIgnoreCase(strings[89]))
			 							|| (changedOutputUnit.equalsIgnoreCase(strings[127]))
			 							|| (changedOutputUnit.equalsIgnoreCase(strings[120])))
			 					{
			 						BUtilityClass.LOG.trace(strings[123]+ changedOutputUnit);
			 						//Reset the precision for the above unit
			 						setFacetValue(point, xmlParser, changedOutputUnit,
			 								strings[81], true, true);
			 						if(!fallThrough)
			 							break outputPrecisionCheck;
			 					}

			 					// On the output side, facet strings[1] is reset only when
			 					// getNvFieldInfo finds no network variable with a positive SNVT
			 					// type for the point. Typed network variables keep their value.
			 					if((changedOutputUnit.equalsIgnoreCase(strings[116]))||
			 							(changedOutputUnit.equalsIgnoreCase(strings[157]))||
			 							(changedOutputUnit.equalsIgnoreCase(strings[130]))||
			 							(changedOutputUnit.equalsIgnoreCase(strings[23]))||
			 							(changedOutputUnit.equalsIgnoreCase(strings[21])))
			 					{
			 						//The precision is set only if no NV with a network type is connected to this point
			 						boolean precRule = true;
			 						c.getParent();
			 						Array nvFieldInfoArray = getNvFieldInfo(c);
									if(nvFieldInfoArray != null && Integer.parseInt(nvFieldInfoArray.get(0).toString()) > 0)
									{
										precRule = false;
									}
									
									BUtilityClass.LOG.trace(strings[91]+ precRule);
									if(precRule)
									{
										BUtilityClass.LOG.trace(strings[168]+changedOutputUnit);
										setFacetValue(point, xmlParser, changedOutputUnit,
												strings[1], true, true);
									}
								}
		 					}
		 					// Without fallThrough this break skips the range branch below. With
		 					// fallThrough that branch is reached, but its lower bound still
		 					// excludes these stored versions.
		 					if(!fallThrough)
		 						break precisionCheck;
		 				}
		 				// For stored versions from the compatible version up to strings[137],
		 				// input facet strings[1] is reset for five units. Output facets are
		 				// rebuilt as structured NV facets when the point belongs to a typed
		 				// network variable.
		 				if(storedVersion.compareTo(compatibleVersion) >= 0 && storedVersion.compareTo(new Version(strings[137])) < 0)
		 				{
		 					if(changedUnit.equalsIgnoreCase(strings[116]) || changedUnit.equalsIgnoreCase(strings[157])
		 							|| changedUnit.equalsIgnoreCase(strings[130])
		 							|| changedUnit.equalsIgnoreCase(strings[23])
		 							|| changedUnit.equalsIgnoreCase(strings[21]))
		 					{
		 						setFacetValue(point, xmlParser, changedUnit, strings[1], false, true);
		 					}
		 					if(changedOutputUnit.equalsIgnoreCase(strings[116])
		 							|| changedOutputUnit.equalsIgnoreCase(strings[157])
		 							|| changedOutputUnit.equalsIgnoreCase(strings[130])
		 							|| changedOutputUnit.equalsIgnoreCase(strings[23])
		 							|| changedOutputUnit.equalsIgnoreCase(strings[21]))
		 					{
		 						boolean nvTyped = false;
		 						int nvType = 0;
		 						String nvFieldName = null;
		 						// Entry 0 of the info array is the SNVT type as text and entry 1
		 						// the field name. Only a positive type makes the point count as
		 						// typed.
		 						Array nvFieldInfoArray = getNvFieldInfo(c);
		 						if(nvFieldInfoArray != null)
		 						{
		 							nvType = Integer.parseInt(nvFieldInfoArray.get(0).toString());
		 							if(nvType > 0)
		 							{
		 								nvTyped = true;
		 								nvFieldName = nvFieldInfoArray.get(1).toString();
		 							}
		 						}
		 						if(nvTyped)
		 						{
		 							BFacets nvFacets = null;
		 							String unitCategory = xmlParser.getUnitCategory(changedOutputUnit);
		 							// Each point type gets structured NV facets. An nvo keeps its
		 							// existing initial value strings[56] and falls back to
		 							// strings[11].
		 							if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi)
		 							{
		 								nvFacets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvi,
		 										unitCategory, changedOutputUnit, nvFieldName, nvType, null);
		 							}
		 							else if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
		 							{
		 								BObject initialValue = point.getFacets(true).get(strings[56]);
		 								String initialValString = strings[11];
		 								if(initialValue != null)
		 								{
		 									initialValString = initialValue.toString();
		 								}
		 								nvFacets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvo,
		 										unitCategory, changedOutputUnit, nvFieldName, nvType, initialValString);
		 							}
		 							else if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
		 							{
		 								nvFacets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nci,
		 										unitCategory, changedOutputUnit, nvFieldName, nvType, null);
		 							}
		 							if(nvFacets != null)
		 							{
		 								point.setFacets(true, nvFacets);
		 							}
		 						}
		 					}
		 				}
	 				}
					
					// Below strings[62], both sides get their data type facets strings[17] and
					// strings[18] from the parser. The output side then takes units from a typed
					// network variable, or from its own unit, and the input side applies its unit
					// facet.
					if(storedVersion.compareTo(new Version(strings[62])) < 0)
					{
						setFacetValue(point, xmlParser, changedUnit, strings[17], false, true);

						setFacetValue(point, xmlParser, changedUnit, strings[18], false, true);
						
						setFacetValue(point, xmlParser, changedOutputUnit, strings[17], true, true);
						setFacetValue(point, xmlParser, changedOutputUnit, strings[18], true, true);
						
						applyNvUnitFacets(c, changedOutputUnit);
						applyUnitFacet(changedUnit, xmlParser, point, false);
						
					}
	 					
					// Below strings[90], range-related facets are reset for the listed units. The
					// input block stops at its own label, while an output match without
					// fallThrough leaves the whole rangeCheck block.
					rangeCheck:
					{
						if(storedVersion.compareTo(new Version(strings[90])) < 0)
						{
							inputRangeCheck:
							{
								if(changedUnit.equalsIgnoreCase(strings[179]) || changedUnit.equalsIgnoreCase(strings[119]))
								{
									setFacetValue(point, xmlParser, changedUnit,
											 strings[18], false, true);
									// For the units strings[179] and strings[119], the change is
									// marked only for stored versions from strings[62] up to
									// strings[90]. Older components already get their facets reset
									// in the stage above.
									if(storedVersion.compareTo(new Version(strings[62])) >= 0
											&& storedVersion.compareTo(new Version(strings[90])) < 0)
									{
										markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[171],MODIFIED_COMPILE_SHORTSTACK_FLAG);
									}
									if(!fallThrough)
										break inputRangeCheck;
								}
								if(changedUnit.equalsIgnoreCase(strings[99]))
								{
									setFacetValue(point, xmlParser, changedUnit,
											 strings[1], false, true);
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[92],MODIFIED_COMPILE_SHORTSTACK_FLAG);
									if(!fallThrough)
										break inputRangeCheck;
								}
								if(changedUnit.equalsIgnoreCase(strings[125]))
								{
									setFacetValue(point, xmlParser, changedUnit,
											 strings[10], false, true);
									setFacetValue(point, xmlParser, changedUnit,
											 strings[13], false, true);
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[124],MODIFIED_COMPILE_SHORTSTACK_FLAG);
									if(!fallThrough)
										break inputRangeCheck;
								}
								if(changedUnit.equalsIgnoreCase(strings[186]))
								{
									setFacetValue(point, xmlParser, changedUnit,
											 strings[13], false, true);
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[102],MODIFIED_COMPILE_SHORTSTACK_FLAG);
									if(!fallThrough)
										break inputRangeCheck;
								}
								if(changedUnit.equalsIgnoreCase(strings[98]))
								{
									setFacetValue(point, xmlParser, changedUnit,
											 strings[13], false, true);
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[182],MODIFIED_COMPILE_SHORTSTACK_FLAG);
									if(!fallThrough)
										break inputRangeCheck;
								}
								// An nci with unit strings[185] whose default facet strings[8]
								// reads strings[104] gets a float default of 0.0, and the values
								// of all NCIs in the application are marked as modified.
								if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci) && (changedUnit.equalsIgnoreCase(strings[185])))
						 		{
						 			BFacets nciFacets = point.getFacets(false);
						 			if(nciFacets != null && (nciFacets.get(strings[8])).toString().equals(strings[104]))
						 			{
						 				point.setFacets(false, BFacets.make(nciFacets, BFacets.make(strings[8], BFloat.make(0.0F))));
						 				BUtilityClass.LOG.trace(strings[175]);
						 				//Mark the values of the NCIs in the same application as modified
						 				BUtilityClass.setNciValuesModified((BIApplication)getMacroParent(c));
						 			}
						 		}
							}
							// Output rules match the input ones. Each output reset is marked only
							// when the output unit differs from the input unit, so one unit shared
							// by both sides is not marked a second time here.
							if(changedOutputUnit.equalsIgnoreCase(strings[179]) || changedOutputUnit.equalsIgnoreCase(strings[119]))
							{
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[18], true, true);
								if(storedVersion.compareTo(new Version(strings[62])) >= 0
										&& storedVersion.compareTo(new Version(strings[90])) < 0
										&& !changedOutputUnit.equals(changedUnit))
								{
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[171],MODIFIED_COMPILE_SHORTSTACK_FLAG);
								}
								if(!fallThrough)
									break rangeCheck;
							}
							if(changedOutputUnit.equalsIgnoreCase(strings[99]))
							{
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[1], true, true);
								if(!changedOutputUnit.equals(changedUnit))
								{
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[92],MODIFIED_COMPILE_SHORTSTACK_FLAG);
								}
								if(!fallThrough)
									break rangeCheck;
							}
							if(changedOutputUnit.equalsIgnoreCase(strings[125]))
							{
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[10], true, true);
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[13], true, true);
								if(!changedOutputUnit.equals(changedUnit))
								{
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[124],MODIFIED_COMPILE_SHORTSTACK_FLAG);
								}
								if(!fallThrough)
									break rangeCheck;
							}
							if(changedOutputUnit.equalsIgnoreCase(strings[186]))
							{
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[13], true, true);
								if(!changedOutputUnit.equals(changedUnit))
								{
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[102],MODIFIED_COMPILE_SHORTSTACK_FLAG);
								}
								if(!fallThrough)
									break rangeCheck;
							}
							if(changedOutputUnit.equalsIgnoreCase(strings[98]))
							{
								setFacetValue(point, xmlParser, changedOutputUnit,
										 strings[13], true, true);
								if(!changedOutputUnit.equals(changedUnit))
								{
									markModified(c, MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[182],MODIFIED_COMPILE_SHORTSTACK_FLAG);
								}
							}
						}
					}

					// Below strings[118], the units fall into six groups with different facet
					// resets. Each match marks the change for compile and short stack
					// regeneration.
					if(storedVersion.compareTo(new Version(strings[118])) < 0)
					{
						inputLimitCheck:
						{
							if(changedUnit.equals(strings[141]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[13], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[161] + changedUnit + '\'' ,MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[150]) || changedUnit.equals(strings[108])
									|| changedUnit.equals(strings[117]) || changedUnit.equals(strings[26]) 
									|| changedUnit.equals(strings[19]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[81], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[160] + changedUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[140]) || changedUnit.equals(strings[153]) 
									|| changedUnit.equals(strings[152]) || changedUnit.equals(strings[131]) 
									|| changedUnit.equals(strings[87]) || changedUnit.equals(strings[172])
									|| changedUnit.equals(strings[163]) || changedUnit.equals(strings[143])
									|| changedUnit.equals(strings[149]) || changedUnit.equals(strings[105])
									|| changedUnit.equals(strings[166]) || changedUnit.equals(strings[181]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[81], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[165] + changedUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[129]) || changedUnit.equals(strings[184]) 
									|| changedUnit.equals(strings[106]) || changedUnit.equals(strings[25])
									|| changedUnit.equals(strings[183]) || changedUnit.equals(strings[111]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[86] + changedUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[20]) || changedUnit.equals(strings[23])
									|| changedUnit.equals(strings[21]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[1], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[81], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[146] + changedUnit + '\'' ,MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[120]) || changedUnit.equals(strings[85]) 
									|| changedUnit.equals(strings[167]) || changedUnit.equals(strings[7]) 
									|| changedUnit.equals(strings[185]) ||changedUnit.equals(strings[98]) 
									|| changedUnit.equals(strings[125]) || changedUnit.equals(strings[186]) 
									|| changedUnit.equals(strings[176]) ||changedUnit.equals(strings[169]) 
									|| changedUnit.equals(strings[144]) || changedUnit.equals(strings[133]) 
									|| changedUnit.equals(strings[107]) ||changedUnit.equals(strings[103]) 
									|| changedUnit.equals(strings[134]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[17], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[156] + changedUnit + '\'' ,MODIFIED_COMPILE_SHORTSTACK_FLAG);
								if(!fallThrough)
									break inputLimitCheck;
							}
							if(changedUnit.equals(strings[177]) ||
									changedUnit.equals(strings[110]))
							{
								setFacetValue(point, xmlParser, 
										changedUnit, strings[17], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[18], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[13], false, true);
								setFacetValue(point, xmlParser, 
										changedUnit, strings[10], false, true);
								markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[128] + changedUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							}
						}

						// Matches on the output side use return instead of break. This block is
						// the last step of the method, so without fallThrough the first output
						// match ends the upgrade of the point.
						if(changedOutputUnit.equals(strings[141]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[13], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[161] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[150]) || changedOutputUnit.equals(strings[108])
								|| changedOutputUnit.equals(strings[117])|| changedOutputUnit.equals(strings[26]) 
								|| changedOutputUnit.equals(strings[19]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[81], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[160] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[140]) || changedOutputUnit.equals(strings[153]) 
								 || changedOutputUnit.equals(strings[152])|| changedOutputUnit.equals(strings[131]) 
								 || changedOutputUnit.equals(strings[87]) || changedOutputUnit.equals(strings[172])
								 || changedOutputUnit.equals(strings[163]) || changedOutputUnit.equals(strings[143])
								 || changedOutputUnit.equals(strings[149]) || changedOutputUnit.equals(strings[105])
								 || changedOutputUnit.equals(strings[166]) || changedOutputUnit.equals(strings[181]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[81], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[165] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[129]) || changedOutputUnit.equals(strings[184]) 
								 || changedOutputUnit.equals(strings[106])|| changedOutputUnit.equals(strings[25])
								 || changedOutputUnit.equals(strings[183]) || changedOutputUnit.equals(strings[111]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[86] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[20]) || changedOutputUnit.equals(strings[23])
								|| changedOutputUnit.equals(strings[21]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[1], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[81], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[146] + changedOutputUnit + '\'' ,MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[120]) || changedOutputUnit.equals(strings[85]) 
								 || changedOutputUnit.equals(strings[167])|| changedOutputUnit.equals(strings[7]) 
								 || changedOutputUnit.equals(strings[185])||changedOutputUnit.equals(strings[98]) 
								 || changedOutputUnit.equals(strings[125])|| changedOutputUnit.equals(strings[186]) 
								 || changedOutputUnit.equals(strings[176])||changedOutputUnit.equals(strings[169]) 
								 || changedOutputUnit.equals(strings[144])|| changedOutputUnit.equals(strings[133]) 
								 || changedOutputUnit.equals(strings[107])|| changedOutputUnit.equals(strings[103]) 
								 || changedOutputUnit.equals(strings[134]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[17], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[156] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
							if(!fallThrough)
								return;
						}
						if(changedOutputUnit.equals(strings[177])||changedOutputUnit.equals(strings[110]))
						{
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[17], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[18], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[13], true, true);
							setFacetValue(point, xmlParser, 
									changedOutputUnit, strings[10], true, true);
							markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[128] + changedOutputUnit + '\'',MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
	 				}

					}
				}
			}
		catch(Exception e)
		{
			// Any failure, such as a null unit name reaching equals, is traced. Steps already
			// applied to the point stay applied.
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * This method can be called from anywhere to modify the particular facet having 
	 * particular value.
	 * @param point the point whose facets are modified
	 * @param xmlParser the units parser
	 * @param unitType the unit whose attributes are used
	 * @param facetToModify the facet to be modified
	 * @param netOutFlag whether the output facets are modified
	 * @param isDefaultFacet whether the value is taken from the units parser instead of the current facets
	 */
	private final void setFacetValue(BIOPointInterface point,
			BNvUnitsParser xmlParser, String unitType, 
			String facetToModify, boolean netOutFlag, boolean isDefaultFacet)
	{
		// netOutFlag chooses the output facets (true) or the input facets (false). Both the read
		// and the write use the same side.
		BFacets oldPointFacet = point.getFacets(netOutFlag);
		BFacets newPointFacet = null;
		String propertyValue = null;
		// With isDefaultFacet true, the value is the parser's attribute for this unit. With false,
		// the facet's current value is written back, so the facet must already exist, or toString
		// throws to the caller's catch.
		if(isDefaultFacet)
		{
			propertyValue = xmlParser.getDataTypeAttributes(unitType, facetToModify);
		}
		else
		{
			propertyValue = oldPointFacet.get(facetToModify).toString();
		}
		// Facets strings[1], strings[17] and strings[18] are stored as text. Every other facet is
		// parsed into a BFloat, so a value such as "10" is stored as the float 10.0.
		if (facetToModify.equals(strings[1])  || 
				facetToModify.equals(strings[17]) || facetToModify.equals(strings[18]))
		{
			newPointFacet = BFacets.make(oldPointFacet, BFacets.make(facetToModify, propertyValue));
		}
		else
		{
			newPointFacet = BFacets.make(oldPointFacet, BFacets.make(facetToModify, BFloat.make(propertyValue)));
		}
			
		point.setFacets(netOutFlag,newPointFacet);
	}

	/**
	 * Method to clamp the default value of the point as per the limits
	 * @param ioComp Input component
	 */
	private final void clampDefaultValue(BIOPointInterface ioComp)
	{
		// Network variable inputs and outputs are skipped. Only other points have their input
		// default compared with the limits.
		try
		{
			//Not applicable for network variable inputs and outputs
			if(!((ioComp.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) ||
					(ioComp.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)))
			{
				//Get the High and Low Limit Facets
				BFacets facets =ioComp.getFacets(false);
				// The low and high limits must be present and numeric. Otherwise parsing throws
				// and the exception is traced with strings[9].
				double lowLimit = Double.parseDouble(facets.get(strings[13]).toString());
				double highLimit = Double.parseDouble(facets.get(strings[10]).toString());
				// A missing default facet counts as 0.0. A point with limits 10 to 30 and no
				// default facet therefore gets one written, with the value parsed from
				// strings[11].
				double defaultVal = 0.0;
				if(facets.get(strings[8]) != null) 
				{
					defaultVal = Double.parseDouble(facets.get(strings[8]).toString());
				}
				//If the default is above the high limit or below the low limit it is reset
				if(defaultVal > highLimit || defaultVal < lowLimit)
				{
					BUtilityClass.LOG.trace(strings[12]);
					// A default outside the limits is replaced with the parsed value of
					// strings[11], not moved to the nearest limit. For example, with limits 10 to
					// 30, a default of 35 is reset in the same way as a default of 5.
					BFacets newFacets = BFacets.make(facets, BFacets.make(strings[8], BDouble.make(strings[11])));
					ioComp.setFacets(false, newFacets);
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[9],e);
		}
	}

	/**
	 * Finds the first network variable with a positive SNVT type linked to the point. It returns
	 * an Array of three entries (the type as text, the field name and the NV name), or null when
	 * no such variable or field exists.
	 */
	private final Array getNvFieldInfo(BComponent c)
	{
		Array nvFieldInfoArray = null;
		try
		{
			// A component that is not a point fails this cast. The exception is traced and null is
			// returned.
			BIOPointInterface  point = (BIOPointInterface)c;
			int nvType = 0;
			Array nvArray = null;
			BComplex parentObj = c.getParent();
			//If the node's parent is an instance of type INetworkVariable,
			//then the array's first element will be the SNVT value,
			//the second the field name and the third the NV name
			if(parentObj instanceof INetworkVariable)
			{
				BUtilityClass.LOG.trace(strings[247]);
				// When the direct parent is a network variable, the point's own name is the field
				// name, and a non-positive type returns null.
				nvType = ((INetworkVariable)parentObj).getNsnvtType().getInt();
				if(nvType > 0)
				{
				nvFieldInfoArray = new Array();
				nvFieldInfoArray.add(String.valueOf(nvType));
				nvFieldInfoArray.add(c.getName());
				nvFieldInfoArray.add(parentObj.getName());
				}
				return nvFieldInfoArray;			
			}
			else
			{				
				BUtilityClass.LOG.trace(strings[246]);
				// Otherwise the matching network variables are searched in order. The first with a
				// positive type decides the result, and entries with a non-positive type are
				// skipped.
				nvArray = BNVManager.getCorrespondingNVs(point);
				if(nvArray != null)
				{					
					for(int i=0; i< nvArray.size(); i++)
					{
						INetworkVariable nv = (INetworkVariable)nvArray.get(i);
						nvType = nv.getNsnvtType().getInt();
						if(nvType > 0)
						{
							nvFieldInfoArray = new Array();
							nvFieldInfoArray.add(String.valueOf(nvType));
							// If the typed variable has no field for this point, the result is
							// null and the search stops. Later network variables are not tried.
							Property nvField = BNVManager.getFieldForPoint((INetworkVariable)nvArray.get(i), point);
							if(nvField != null)
							{
								nvFieldInfoArray.add(nvField.getName());
								nvFieldInfoArray.add(((BComponent) nv).getName());
							}
							else
							{
								BUtilityClass.LOG.trace(strings[249]);
								nvFieldInfoArray = null;
							}
							break;
						}
						else
							nvFieldInfoArray = null;
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[248],e);
		}
		// A non-null result always has all three entries, so callers can read index 2 without
		// checking the size.
		return nvFieldInfoArray;
	}

	/**
	 * Method to get the units of the network variables and apply the facets
	 * that have to be set for the particular unit on the output of the point.
	 * @param c the point
	 * @param netAlias the unit used when no typed network variable is connected
	 */
	private final void applyNvUnitFacets(BComponent c, String netAlias)
	{
		// Applies to the output side (ON is true). Units come from the SNVT definition of a typed
		// network variable, or otherwise from netAlias.
		boolean ON = true;
		boolean nvUnique = false;
		int nvType = 0;
		Array nvArray = null;
		String nvName = null;
		BIOPointInterface  point = (BIOPointInterface)c;
		BNvUnitsParser xmlParser=BUtilityClass.getXMLUnitsParserObject();
		nvArray = getNvFieldInfo(c);
		if(nvArray != null)
		{
			nvType = Integer.parseInt(nvArray.get(0).toString());
			String nvOwner = nvArray.get(2).toString();
			// Network variables named strings[45] or strings[44] do not count. Points linked to
			// them fall back to the netAlias unit rule.
			if(nvType > 0 && !(nvOwner.equalsIgnoreCase(strings[45])||
					nvOwner.equalsIgnoreCase(strings[44])))
			{
				nvUnique = true;
				nvName = nvArray.get(1).toString();
			}
		}
		if(nvUnique)
		{
			SnvtDetails snvtInstance = new SnvtDetails();
			// The unit text for the SNVT type and field is fetched. A null result leaves the
			// facets unchanged and does not fall back to netAlias.
			String parsedOssUnits = snvtInstance.getNetworkTypeInfo(nvType,nvName);
			if(parsedOssUnits != null)
			{
				BFacets oldfacets = point.getFacets(ON);
				BUtilityClass.LOG.trace(strings[48] + parsedOssUnits);

				// The name, category and data type facets are overlaid in turn on the current
				// output facets and written back in a single setFacets call.
				oldfacets = (BFacets)BFacets.make(oldfacets, BFacets.make(strings[47], parsedOssUnits));
				String outputUnitsCategory = xmlParser.getDataTypeAttributes(parsedOssUnits, strings[17]);
				BUtilityClass.LOG.trace(strings[46] + outputUnitsCategory);
				oldfacets = (BFacets)BFacets.make(oldfacets, BFacets.make(strings[17], outputUnitsCategory));
				String  outputDataType = xmlParser.getDataTypeAttributes(parsedOssUnits, strings[18]);
				BUtilityClass.LOG.trace(strings[49] + outputDataType);
				oldfacets=(BFacets)BFacets.make(oldfacets,BFacets.make(strings[18], outputDataType));
				point.setFacets(ON, oldfacets);
			}
		}
		else
			applyUnitFacet(netAlias, xmlParser, point, ON);
	}

	/**
	 * Method to apply the facets that have to be set for the particular unit.
	 * @param units the unit of the point
	 * @param parser the units parser
	 * @param ioObj the point
	 * @param ON whether the output facets are modified
	 */
	private final void applyUnitFacet(String units, BNvUnitsParser parser, BIOPointInterface ioObj,boolean ON)
	{
		// Units strings[20], [25], [26] and [19] get facet strings[1] from the parser in
		// lowercase, plus a float strings[10] value. Units strings[23] and [21] get only
		// strings[10]. Any other unit is left as it is.
		if(units.equals(strings[20]) || units.equals(strings[25]) 
				 ||units.equals(strings[26]) 
						|| units.equals(strings[19]))
		{
						BFacets oldFacets = ioObj.getFacets(ON);
						BUtilityClass.LOG.trace( strings[22]+
								units);
						
				    	String unitCat =parser.getDataTypeAttributes(units,strings[1]);
				    	
				    	BFacets newFacets = BFacets.make(oldFacets, BFacets.make(strings[1], 
				    			unitCat.toLowerCase()));
				    	BUtilityClass.LOG.trace( strings [24]+
								units);
				    	
				    	String defaultValue = parser.getDataTypeAttributes(units, strings[10]);
				    	newFacets = BFacets.make(newFacets, BFacets.make(strings[10], BFloat.make(defaultValue)));
				    	ioObj.setFacets(ON, newFacets);
				    	
		}
		else if(units.equals(strings[23]) ||units.equals(strings[21]))
		{
						BFacets oldFacets = ioObj.getFacets(ON);
		
				    	BUtilityClass.LOG.trace( strings [24]+
								units);
			    	
				    	// The parser text is parsed into a BFloat. A unit with no such attribute
				    	// makes this throw to the caller.
				    	String defaultValue = parser.getDataTypeAttributes(units, strings[10]);
				    	BFacets newFacets = BFacets.make(oldFacets, BFacets.make(strings[10], BFloat.make(defaultValue)));
				    	ioObj.setFacets(ON, newFacets);
		}
	}

	/**
	 * Marks the library item containing the component as modified and, depending on
	 * the given mode, updates the compile status and short stack image of the application.
	 * @param c the modified component
	 * @param arg one of the modified/compile flags
	 * @param objectName text used in the trace messages
	 * @param objectStatus the status passed to the application
	 */
	protected void markModified(BComponent c,int arg,String objectName,int objectStatus )
	{
		// Four modes: MODIFIED_FLAG flags only the library item, and MODIFIED_COMPILE_FLAG also
		// sets the compile status. MODIFIED_COMPILE_SHORTSTACK_FLAG adds the short stack image,
		// while COMPILE_FLAG sets only the compile status. Any other value does nothing.
		String historyInfoNo = strings[52];
		String historyInfoYes = strings[51];
		BILibItem libItem;
		BComponent macroEnclosure;
		BIMacro rootMacroItem;
		BComponent parent;
		try
		{
			if(arg == MODIFIED_FLAG)
			{
				BUtilityClass.LOG.trace(historyInfoNo + objectName);
				libItem = getLibItemParent(c);
				BUtilityClass.setLibItemModifiedFlag(libItem);
			}
			else if(arg == MODIFIED_COMPILE_FLAG)
			{
				BUtilityClass.LOG.trace(historyInfoNo + objectName);
				libItem = getLibItemParent(c);
				BUtilityClass.setLibItemModifiedFlag(libItem);
				// The compile status is changed only when the root macro of the component sits
				// directly under a LonSpyder. Otherwise only the library item flag is set.
				macroEnclosure = getMacroParent(c);
				if(macroEnclosure != null && macroEnclosure instanceof BIMacro)
				{
					rootMacroItem = BUtilityClass.getRootMacroItem((BIMacro)macroEnclosure);
					// objectStatus is passed through unchanged. Callers that use COMPILE_FLAG pass
					// MODIFIED_COMPILE_FLAG as the status.
					parent = (BComponent)((BComponent)rootMacroItem).getParent();
					if(parent != null && parent instanceof BLonSpyder)
					{
						BUtilityClass.LOG.trace(historyInfoYes + objectName);
						BUtilityClass.setApplicationLogicCompileStatus((BComponent)rootMacroItem, null,objectStatus);
					}
				}
			}
			else if(arg == MODIFIED_COMPILE_SHORTSTACK_FLAG)
			{
				BUtilityClass.LOG.trace(historyInfoNo + objectName);
				libItem = getLibItemParent(c);
				BUtilityClass.setLibItemModifiedFlag(libItem);
				macroEnclosure = getMacroParent(c);
				if(macroEnclosure != null && macroEnclosure instanceof BIMacro)
				{
					rootMacroItem = BUtilityClass.getRootMacroItem((BIMacro)macroEnclosure);
					parent = (BComponent)((BComponent)rootMacroItem).getParent();
					if(parent != null && parent instanceof BLonSpyder)
					{
						BUtilityClass.LOG.trace(historyInfoYes + objectName );
						BUtilityClass.setApplicationLogicCompileStatus((BComponent)rootMacroItem, null,objectStatus);
						BUtilityClass.LOG.trace(strings[50] + objectName );
						// Only this mode also updates the short stack image, after the compile
						// status.
						BUtilityClass.setApplicationLogicShortStackImage((BComponent)rootMacroItem, null,objectStatus);
					}
				}
			}
			else if(arg == COMPILE_FLAG)
			{
				// No library item flag is set in this mode. The compile status is updated only
				// when the root macro is under a LonSpyder.
				macroEnclosure = getMacroParent(c);
				if(macroEnclosure != null && macroEnclosure instanceof BIMacro)
				{
					rootMacroItem = BUtilityClass.getRootMacroItem((BIMacro)macroEnclosure);
					parent = (BComponent)((BComponent)rootMacroItem).getParent();
					if(parent != null && parent instanceof BLonSpyder)
					{
						BUtilityClass.LOG.trace(historyInfoYes + objectName );
						BUtilityClass.setApplicationLogicCompileStatus((BComponent)rootMacroItem, null,objectStatus);
					}
				}
			}
		}
		catch(Exception e)
		{
			// A failure at any point, for example when no macro is found, is traced. Flags set
			// before the failure stay set.
			BUtilityClass.LOG.trace(strings[0],e);
		}
	}

	/**
	 * Method to get the library item containing the component.
	 * @param child the component whose parents need to be checked for type BILibItem
	 * @return the library item containing the component, or null
	 */
	public static BILibItem getLibItemParent(BComponent child)
	{
		// The walk starts at child itself, so a library item is returned as its own parent.
		BComponent parent = child;
		try
		{
			// Stops at the first library item, or at null after the root. A parent that is not a
			// BComponent fails the cast, and that is reported as null.
			while(parent != null && !(parent instanceof BILibItem))
			{
				parent = (BComponent)parent.getParent();
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(strings[0],e);
			parent = null;
		}
		return (BILibItem)parent;
	}

	 /**	 
	  * Applies the network variable facets to a point connected to one of the
	  * structured network variables.
	  * @param c The network point.
	  * @return true if the facets were applied, else false.
	  */
	 protected boolean applyStructuredNvFacets(BComponent c)
	 {
		 // Only points linked to the network variables named strings[45] or strings[44] are
		 // handled. For all others the method returns false and changes nothing.
		 String nviName = null;
		 INetworkVariable nvObj = null;
		 Array nvArray  = null;
		 BIOPointInterface point = (BIOPointInterface)c;
		 String nvInName = null;

		 // When the parent is a network variable, the point's own name is the field name.
		 // Otherwise the first corresponding network variable is used, and the field name is found
		 // only when that variable has one of the two names.
		 if (c.getParent() instanceof INetworkVariable)
		 {
			 nvObj = (INetworkVariable) c.getParent();
			 nviName =  ((BComponent)nvObj).getName();
			 nvInName = c.getName();
		 }
		 else
		 {
			 nvArray = BNVManager.getCorrespondingNVs( point);
			 if(nvArray.size() > 0)
			 {
				 nvObj = (INetworkVariable)nvArray.get(0);
				 if (nvObj != null)
				 {
					 nviName = ((BComponent)nvObj).getName();
					 if(nviName.equals(strings[45])||
							 nviName.equals(strings[44]))
					 {
						 nvInName = (BNVManager.getFieldForPoint(nvObj, point)).getName();
					 }
				 }
			 }
		 }
		 // Returns false unless the variable name matches one of the two names. From here on nvObj
		 // and nvInName have been set.
		 if(nviName == null ||  (!nviName.equals(strings[45]) &&
				 !nviName.equals(strings[44])))
				 return(false);

		 int nvType = 0;
		 String unitName = null;
		 
		 	nvType = nvObj.getNsnvtType().getInt();

			//----Apply NV Type/Unit details to facet
			unitName = mapUnitAlias(nvInName);
			// Output facets are rebuilt only for nvi and nvo points with a positive SNVT type and
			// a field name that mapUnitAlias knows. An nci point keeps its output facets.
			if(nvType > 0 && unitName !=null)
			{
				BFacets nvFacets = null;

				BNvUnitsParser xmlParser=BUtilityClass.getXMLUnitsParserObject();				
				String unitCategory = xmlParser.getUnitCategory(unitName);  
				
				if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi)
				{
					BUtilityClass.LOG.trace(strings[53]+nvInName);
					nvFacets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvi,
							unitCategory, unitName, nvInName, nvType, null);
				}
				else if (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					BUtilityClass.LOG.trace(strings[53]+nvInName);
					// An nvo keeps its current initial value facet strings[56] and falls back to
					// strings[11] when the facet is absent.
					BObject initialValue = point.getFacets(true).get(strings[56]);
					String initialValString = strings[11];
					if(initialValue != null)
						initialValString = initialValue.toString();

					nvFacets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nvo,
							unitCategory, unitName, nvInName, nvType, initialValString);
				}

				if (nvFacets != null)
					point.setFacets(true, nvFacets);
			}

			// Field name strings[54] is replaced by strings[23] before the input facets are built,
			// so the internal facets use that unit name.
			if (nvInName.equalsIgnoreCase(strings[54]))
				nvInName = strings [23];
			
			
			BFacets oldPointFacet = point.getFacets(false);
			String defVal = null;
			// The input default is kept when present. Otherwise null is passed on to
			// createInternalDataTypeFacets.
			if(oldPointFacet.get(strings[56]) != null)
				defVal = oldPointFacet.get(strings[56]).toString();
			Class compType = valueClass;
				if(compType == null)
				{
					compType = loadClass(strings[55], false);
					valueClass = compType; 						
				}
			Array arrayOfValues = new Array(compType);
			arrayOfValues.add(BInteger.make(0));
			// The unit name facet strings[47] is read before the rebuild and overlaid again
			// afterwards, so the rebuilt facets keep the point's existing unit name.
			String unitValue = oldPointFacet.get(strings[47]).toString();
			// The input facets are rebuilt with precision 8 and a value array holding Integer 0,
			// the same values upgradeUnits uses for constant points.
			oldPointFacet = BFacets.make(BNVManager.createInternalDataTypeFacets(point.getInternalTypeOfObject(),
				 null, nvInName,
					  defVal, null,
					  8, arrayOfValues),BFacets.make(strings[47], unitValue));
			point.setFacets(false, oldPointFacet);
			// The change always marks the item for compile and short stack regeneration before
			// returning true.
			markModified(c,MODIFIED_COMPILE_SHORTSTACK_FLAG,strings[57]+nvInName,MODIFIED_COMPILE_SHORTSTACK_FLAG);
			return(true);
		}
	 
	/**
	 * Mapping certain unit aliases.
	 * @param unitName - Unit name to be mapped.
	 * @return the mapped unit name, or null if there is none
	 */
	
	protected String mapUnitAlias(String unitName)
	{
		// Compares names ignoring case. strings[20] maps to strings[85], five other names map to
		// strings[185], and any other name gives null.
		if(unitName.equalsIgnoreCase(strings[20]))
			return strings[85];
		else if(unitName.equalsIgnoreCase(strings[54]) ||
				unitName.equalsIgnoreCase(strings[21])||
				unitName.equalsIgnoreCase(strings[116]) || 
				unitName.equalsIgnoreCase(strings[157])||
				unitName.equalsIgnoreCase(strings[130]))
			return strings[185];
		else
			return null;
	}
		
	/**
	 * Loads a class by name and, when isUpdate is false, returns its component type. For an array
	 * class name that is the element type, and for a class that is not an array it is null.
	 */
	static Class loadClass(String className,boolean isUpdate)
	{
		  try 
		  {
		    Class clas = Class.forName(className);
		    //Check to see whether we need to use the actual class or
		    //its component type
		    if(!isUpdate)
			   clas = clas.getComponentType();
		    return(clas);
		  }
		  catch (ClassNotFoundException e)
		  {
		     	String message = e.getMessage();

	      		// A missing class is rethrown as NoClassDefFoundError with the same message.
	      		// During static initialisation this makes class loading fail.
	      		throw new NoClassDefFoundError(message);
		  }
	}
	
	/**
	 * Sets the starting state: both versions null and restoreNeeded false, until restore fills
	 * them in. The lexicon is shared from BUtilityClass.
	 */
	private final void initFields()
	{
		this.moduleVersion = null;
		this.storedVersion = null;
		this.restoreNeeded = false;
		this.lexicon = BUtilityClass.lx;
	}
	
	/** Creates a new instance of BVersionManager */
	public BVersionManager()
	{
		initFields();
	}
	
	/**
	 * Returns the string's characters. For input shorter than two characters it first XORs the
	 * first character with 0x28.
	 */
	private static char[] stringToChars(String s){
		char[] c = s.toCharArray();
		if (c.length < 2) {
			c[0] ^= 0x28;
		}
		return c;
	}

	/**
	 * XORs each character with a five-character key that cycles by index modulo 5. For example,
	 * index 7 uses key slot 2, which is '|'. The array is changed in place, and the interned
	 * String is returned, so equal results share one instance.
	 */
	private static String decodeString(char[] arr){
		char[] data = arr;
		int i=0;
		for (; i<data.length; i++){
			char c = data[i];
			switch (i%5){
				case 0: c ^= 's';break;
				case 1: c ^= '!';break;
				case 2: c ^= '|';break;
				case 3: c ^= 'a';break;
				default: c ^= '(';
			}
			data[i] = c;
		}
		// intern returns the canonical instance, so equal table entries are the same String
		// object.
		return new String(data).intern();
	}
}
