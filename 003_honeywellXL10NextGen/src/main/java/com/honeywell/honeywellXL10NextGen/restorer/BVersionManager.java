/*
 * Upgrades components saved by older builds by comparing each component's version tag with a
 * version built from this module's vendor version. restore must run first, because it sets
 * vendorVer, compVer and restoreFlag, and it may rename a component whose name clashes with a
 * sibling. The other methods then apply each upgrade step only when compVer is below, at or above
 * a version bound read from encryptedStrings. Those steps rewrite I/O classification, terminal
 * assignments and point facets, and hand model-specific work to the NI managers of the enclosing
 * macro. setFlags reports changes, and most failures are caught and logged at trace level rather
 * than thrown.
 */
package com.honeywell.honeywellXL10NextGen.restorer;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.BITerminalAssignmentHandler;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOAddressDetails;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10virtual.VirtualSupport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;
import java.util.TreeMap;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;
import javax.baja.util.Array;
import javax.baja.util.Version;
import javax.baja.xml.XException;

/**
 * BVersionManager manages component versions. It compares the version stored on a component with the module version
 * and upgrades components that were saved with an older version.
 */
public abstract class BVersionManager extends BComponent
{

	/**
	 * The type of this component.
	 */
	public static final Type TYPE;

	/**
	 * Indicate the modified flag
	 */
	public final static int MODIFIED_FLAG = 0;

	/**
	 * Indicate the modified compile flag
	 */
	public final static int MODIFIED_COMPILE_FLAG = 1;

	/**
	 * Indicate the modified compile shortstack flag
	 */
	public final static int MODIFIED_COMPILE_SHORTSTACK_FLAG = 2;

	/**
	 * Indicate the compile flag
	 */
	public final static int COMPILE_FLAG = 3;

	/**
	 * Module's version
	 */
	protected Version vendorVer;
	/**
	 * Component's version
	 */
	protected Version compVer;

	/**
	 * Restore flag
	 */
	protected boolean restoreFlag;

	/**
	 * Units categories
	 */
	protected SpyderUnits spyderUnits;

	/**
	 * Classes cached after being resolved by name.
	 */
	@SuppressWarnings("rawtypes")
	static Class	typeClass;
	
	/**
	 * Cache of the element class that loadClassByName returns for encryptedStrings[152], filled on
	 * first use. resetFacetValueForByte and restoreTimeNetworkObjPoint build a one-element Array
	 * of this class holding BInteger.make(0) and pass it to createInternalDataTypeFacets.
	 */
	@SuppressWarnings("rawtypes")
	static Class integerArrayClass;
	
	/**
	 * Cache of the element class loaded for encryptedStrings[150], filled on first use by
	 * restoreTimeNetworkObjPoint. That method uses it as the element class of the Array that
	 * collects network objects reached through ord properties.
	 */
	@SuppressWarnings("rawtypes")
	static Class networkObjectClass;
	
	
	/**
	 * Flag that switches some of the upgrade paths; zero by default.
	 */
	public static int retryCount = 0;

	/**
	 * Get the Type of the component.
	 */
	@Override
	public Type getType()
	{
		// Returns the Type that the static initializer registers with Sys.loadType when the class
		// loads.
		return TYPE;
	}

	/**
	 * Restore the component's version tag and check whether the component has to be upgraded.
	 *
	 * @param comp
	 * 			the component whose version must be restored
	 */
	protected void restore(BComponent comp)
	{

		// Work happens only inside a running station or for a component held in a library.
		// Otherwise no field is touched, so compVer keeps whatever an earlier call left, which is
		// null on a fresh instance, and later version checks see that value.
		if((Sys.getStation() != null) || VirtualSupport.isInLibrary(comp))
		{
			try
			{

				// retrieve vendor version
				Version modVer = TYPE.getModule().getVendorVersion();

				int updateFix = 0;
				try
				{
					updateFix = modVer.get(4);
				}
				catch (ArrayIndexOutOfBoundsException e)
				{
					updateFix = 0;
					// the module version has no fifth part
				}

				// If get(3) itself is out of range, the outer ArrayIndexOutOfBoundsException
				// handler clears restoreFlag and nothing else in this method runs.
				vendorVer = new Version(modVer.get(3) + "." + updateFix + encryptedStrings[115]);
				// retrieve component version
				BString tmpVer = (BString) comp.get(encryptedStrings[105]);
				// compVer is replaced on every call, so an untagged component is never compared
				// against the version left by the previous component.
				compVer = new Version("");

				// With no version tag there are two cases. If the slot named by
				// encryptedStrings[109] exists, the tag is rebuilt at the current version and the
				// method returns with no upgrade. Otherwise the component is treated as needing a
				// restore.
				if(tmpVer == null)
				{
					// the component has no version tag
					if(comp.get(encryptedStrings[109]) != null)
					{
						resetVersionTag(comp);
						return;
					}
					else if(comp.get(encryptedStrings[109]) == null)
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[114]).append(comp.getName()).append(encryptedStrings[111]).toString());
						// restoreFlag is only ever raised in this method. resetVersionTag and the
						// index-exception handler are the only places in restore that lower it, so
						// a manager reused for several components keeps a true value from an
						// earlier call.
						restoreFlag = true;
					}
				}
				// This block runs for a tagged component, or for any call while the shared
				// retryCount is non-zero. The encryptedStrings[109] slot again takes precedence
				// and ends the call after resetting the tag. Otherwise the stored tag becomes
				// compVer.
				if((tmpVer != null) || (retryCount != 0))
				{
					if(comp.get(encryptedStrings[109]) != null)
					{
						// reset the tag
						resetVersionTag(comp);
						return;
					}
					// need to check if a restore is needed
					compVer = new Version(tmpVer.toString());

					// The restore is flagged only when vendorVer is strictly newer. For example,
					// vendorVer 3.7 against a stored 3.5 raises the flag, while equal versions
					// leave it as it was.
					if(vendorVer.compareTo(compVer) > 0)
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[106]).append(vendorVer).toString());
						BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[112] + compVer);
						BUtilityClass.LOG.trace(encryptedStrings[113]);
						restoreFlag = true;
					}
				}

				// rename a component whose name clashes with another slot of its parent macro
				Version checkVer = new Version(encryptedStrings[116]);

				// The rename check applies only to components being restored whose version is
				// older than the bound at encryptedStrings[116]. Application logic and devices are
				// excluded, and the parent must be a BIMacro, because the cast below and the slot
				// lookups need a parent component.
				if(restoreFlag && (checkVer.compareTo(compVer) > 0) && !(comp instanceof BApplicationLogic) && !(comp instanceof ISpyderDevice) && comp.getParent() instanceof BIMacro)
				{
					BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[107]).append(comp.getName()).toString());
					BComponent parent = (BComponent) comp.getParent();
					String uniqueNameForGenerator = comp.getName();
					Slot slotArray[] = parent.getSlotsArray();
					Array slotNames = new Array(slotArray);
					// The component's own slot is removed from the list, so the generator tests
					// the name only against its siblings and not against itself. Only the first
					// generated name is used.
					slotNames.remove(parent.getSlot(uniqueNameForGenerator));

					// generate unique name
					String generatedName = (String) new BUniqueNameGenerator(slotNames, uniqueNameForGenerator, 0, false).generateUniqueNameSet().get(0);

					// if the names differ, rename the component
					if(!generatedName.equalsIgnoreCase(uniqueNameForGenerator))
					{
						// The rename goes through the parent's property for the old name. A
						// generated name that differs only in letter case is never applied,
						// because the test above ignores case.
						parent.rename(parent.getProperty(uniqueNameForGenerator), generatedName);
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[108]).append(comp.getName()).append(encryptedStrings[110]).toString());

					}
				}
			}
			catch(ArrayIndexOutOfBoundsException e)
			{
				// turn off the restore flag and move on
				restoreFlag = false;
			}
			catch(Exception e)
			{
				// An ArrayIndexOutOfBoundsException anywhere above clears restoreFlag. Any other
				// exception is only logged, and vendorVer, compVer and restoreFlag keep whatever
				// values were assigned before the failure.
				BUtilityClass.LOG.trace(encryptedStrings[62], e);

			}

		}
	}

	/**
	 * Check if the component version is greater.
	 *
	 * @param comp
	 *            the component to check the version
	 * @param verToCompare
	 *            the version to which it must be compared
	 * @return
	 * 			boolean the result of the check
	 */
	public static boolean isCompVersionGreater(BComponent comp, String verToCompare)
	{
		// This static check needs no manager instance. Only a strictly newer tag returns true: a
		// tag of 3.5 against 3.4 gives true, 3.4 against 3.4 gives false, and an untagged
		// component always gives false.
		BString tmpVer = (BString) comp.get(encryptedStrings[105]);

		if(tmpVer == null)
		{
			// version tag doesn't exist
			return false;
		}

		Version compVer = new Version(tmpVer.toString());
		Version compareVer = new Version(verToCompare);

		if(compVer.compareTo(compareVer) > 0)
		{
			return true;
		}

		return false;
	}

	/**
	 * Reset the version tag.
	 *
	 * @param comp
	 * 			the component whose version tag must be reset
	 */
	private final void resetVersionTag(BComponent comp)
	{
		// Removes the encryptedStrings[109] slot and then stamps the current vendorVer through
		// setVersion. It relies on restore having assigned vendorVer first, and it clears
		// restoreFlag so that no upgrade step treats the component as old.
		BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[233]).append(comp.getName()).append(encryptedStrings[234]).append(comp.getType().getTypeName()).append(encryptedStrings[232]).toString());
		comp.remove(encryptedStrings[109]);
		setVersion(comp, null); // set the current version
		restoreFlag = false;// turn off the restoreflag and exit
	}

	/**
	 * Set the version tag of the component.
	 *
	 * @param obj
	 * 			the object whose version tag must be set
	 * @param legacyVersion
	 * 			the version that must be set, or null for the module version
	 */
	protected void setVersion(BComponent obj, BString legacyVersion)
	{
		try
		{
			// A null legacyVersion stands for the current vendorVer, so vendorVer must already be
			// set or the toString call throws and is logged.
			if(legacyVersion == null)
			{
				legacyVersion = BString.make(vendorVer.toString());
			}
			// check if version is there
			if(obj.get(encryptedStrings[105]) == null)
			{
				// A missing tag is added with the flag value 65540, and while retryCount is zero
				// the method ends there. An existing tag, or any call with a non-zero retryCount,
				// is overwritten with set.
				obj.add(encryptedStrings[105], legacyVersion, 65540);
				if(retryCount == 0)
				{
					return;
				}
			}

			obj.set(encryptedStrings[105], legacyVersion);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}
	}

	/**
	 * Restore the input points of the component.
	 *
	 * @param comp
	 * 			the component whose input points must be restored
	 */
	protected void restoreInputPoints(BComponent comp)
	{
		try
		{
			// The steps run in a fixed order: action flag resets for very old tags, the I/O value
			// upgrade, three facet rewrites, a knob check, and finally an enum check that only
			// tags at or below encryptedStrings[134] reach. Every version test reads compVer, so
			// restore must have run for this component first.
			BUtilityClass.LOG.trace(encryptedStrings[126] + comp.getName());

			Version chkversion = new Version(encryptedStrings[14]);

			// For tags below encryptedStrings[14], each of five actions that exists on the
			// component has flag 4 reset through BUtilityClass.resetFlag. An action that is absent
			// is skipped without error.
			if(compVer.compareTo(chkversion) < 0)
			{
				Action action = comp.getAction(encryptedStrings[129]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(encryptedStrings[122]);
					BUtilityClass.resetFlag(comp, action, 4);
				}
				action = comp.getAction(encryptedStrings[132]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(encryptedStrings[131]);
					BUtilityClass.resetFlag(comp, action, 4);
				}
				action = comp.getAction(encryptedStrings[123]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(encryptedStrings[130]);
					BUtilityClass.resetFlag(comp, action, 4);
				}
				action = comp.getAction(encryptedStrings[128]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(encryptedStrings[133]);
					BUtilityClass.resetFlag(comp, action, 4);
				}
				action = comp.getAction(encryptedStrings[124]);
				if(action != null)
				{
					BUtilityClass.LOG.trace(encryptedStrings[125]);
					BUtilityClass.resetFlag(comp, action, 4);
				}

			}

			// upgradeIoValue is not gated as a whole. It removes the encryptedStrings[76] tag and
			// may convert unsupported I/O whatever the tag, while the three facet rewrites that
			// follow return early for newer tags.
			this.upgradeIoValue(comp);

			resetFacetValueForByte(comp);
			resetFacetValueForHourMinuteSecond(comp);

			resetFacetTypeForSByte(comp);
			Version legVersion = new Version(encryptedStrings[44]);

			// For tags at or below encryptedStrings[44], hasValidKnobs fills continuationMap with
			// what it finds. Any entry sets COMPILE_FLAG, with MODIFIED_COMPILE_FLAG passed as the
			// status and the component name in the message.
			if(compVer.compareTo(legVersion) <= 0)
			{
				// set the compile flag when invalid knobs are found
				TreeMap continuationMap = new TreeMap();
				Stack retryStack = new Stack();
				BUtilityClass.hasValidKnobs(comp, comp, null, false, continuationMap, retryStack);

				if(continuationMap.size() > 0)
				{
					String continuationBlockName = comp.getName();
					String debugMessage = continuationBlockName + encryptedStrings[127];
					setFlags(comp, COMPILE_FLAG, debugMessage, MODIFIED_COMPILE_FLAG);
				}

			}
			Version shortStackVer = new Version(encryptedStrings[134]);

			// Tags newer than encryptedStrings[134] stop here. From this point the component must
			// be a BIOPointInterface; otherwise the cast throws, the exception is logged, and the
			// earlier steps stay applied.
			if(compVer.compareTo(shortStackVer) > 0)
			{
				return;
			}

			BIOPointInterface point = (BIOPointInterface) comp;

			BIMacro bapp = null;

			// The root macro is reached from the parent when that is a macro, and otherwise from
			// the great-grandparent. The second path assumes the point sits three levels below a
			// macro.
			if(comp.getParent() instanceof BIMacro)
			{
				bapp = BUtilityClass.getRootMacroItem((BIMacro) comp.getParent());
			}
			else
			{
				bapp = BUtilityClass.getRootMacroItem((BIMacro) comp.getParent().getParent().getParent());
			}

			// The enum check applies only to nvi and nci points of an application placed directly
			// under an ISpyderDevice. The root macro must then be a BApplicationLogic, or the cast
			// throws and is logged.
			if(((BComponent) bapp).getParent() instanceof ISpyderDevice)
			{
				if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) || (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci))
				{
					verifyEnumTypeForPoint((BIOPointInterface) comp, (BApplicationLogic) bapp);
				}
			}

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}

	}

	/**
	 * Addition of missing facets in older shortstacks.
	 *
	 * @param comp
	 * 			the component to check for missing facets
	 */
	public void addMissingNwFacets(BComponent comp)
	{
		try
		{
			// Only tags at or below encryptedStrings[236], and only nvi, nci and nvo points, are
			// passed to every NI manager of the parent macro. Errors are logged with the message
			// at encryptedStrings[235] instead of the usual one.
			Version legVersion = new Version(encryptedStrings[236]);
			if(compVer.compareTo(legVersion) <= 0)
			{
				BIOPointInterface bioPoint = (BIOPointInterface) comp;
				if(((bioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) || (bioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
						|| (bioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)))
				{
					BIMacro macroRef = BUtilityClass.getParentMacro(comp);
					BINIManager[] balancingMgrs = macroRef.getApplicationManager().getNIManagers(macroRef);
					for(int index = 0; index < balancingMgrs.length; index++)
					{
						balancingMgrs[index].addMissingNwFacets(bioPoint);
					}
				}
			}
		}
		catch(Exception ex)
		{
			BUtilityClass.LOG.trace(encryptedStrings[235], ex);
		}
	}

	/**
	 * Verify the enum type.
	 *
	 * @param bioPoint
	 * 			bio point interface instance
	 * @param macro
	 * 			the macro reference
	 */
	protected void verifyEnumTypeForPoint(BIOPointInterface bioPoint, BApplicationLogic macro)
	{
		// get the NI manager object for this device(Spyder)
		BINIManager[] balancingMgrs = macro.getApplicationManager().getNIManagers(macro);
		// Each NI manager of the macro's application manager is called in array order. An empty
		// manager array makes the call do nothing, and an exception from a manager propagates to
		// the caller.
		for(int index = 0; index < balancingMgrs.length; index++)
		{
			balancingMgrs[index].verifyEnumTypeForPoint(bioPoint, macro);
		}
	}

	/**
	 * Restore the output points of the component.
	 *
	 * @param comp
	 * 			the component whose outputpoints must be restored
	 */
	protected void restoreOutputPoints(BComponent comp)
	{
		try
		{
			BUtilityClass.LOG.trace(encryptedStrings[121] + comp.getName());

			// Every BOutputPoint has its current facets written back through setInternalFacets on
			// each call, with no version gate, before any upgrade step.
			if(comp instanceof BOutputPoint)
			{
				BOutputPoint point = (BOutputPoint) comp;
				point.setInternalFacets(point.getFacets());
			}

			// The same upgrade chain as restoreInputPoints follows, without the action resets or
			// the enum check.
			this.upgradeIoValue(comp);

			resetFacetValueForByte(comp);
			resetFacetValueForHourMinuteSecond(comp);
			resetFacetTypeForSByte(comp);
			Version legVersion = new Version(encryptedStrings[44]);

			// For tags at or below encryptedStrings[44], hasValidLink fills continuationMap with
			// invalid links. A non-empty map raises COMPILE_FLAG for the component's application.
			if(compVer.compareTo(legVersion) <= 0)
			{
				// set the compile flag when invalid links are found
				TreeMap continuationMap = new TreeMap();
				BUtilityClass.hasValidLink(comp, false, continuationMap);

				if(continuationMap.size() > 0)
				{
					String continuationBlockName = comp.getName();
					String debugMessage = continuationBlockName + encryptedStrings[120];
					setFlags(comp, COMPILE_FLAG, debugMessage, MODIFIED_COMPILE_FLAG);
				}

			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}

	}

	/**
	 * Reset facet type for sbyte.
	 *
	 * @param comp
	 *            the comp
	 */
	protected void resetFacetTypeForSByte(BComponent comp)
	{
		try
		{

			BIOPointInterface point = null;
			// Tags newer than encryptedStrings[14] are left alone, and only nvi, nci and nvo
			// points go further. Other point types fall through with no change.
			Version legVersion = new Version(encryptedStrings[14]);

			if(compVer.compareTo(legVersion) > 0)
			{
				return;
			}

			// if point
			if(comp instanceof BIOPointInterface)
			{
				point = (BIOPointInterface) comp;
				if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) || (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
						|| (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
				{
					String unit = point.getUnitString();
					// A unit equal, ignoring case, to encryptedStrings[177] gets facet
					// encryptedStrings[90] set to encryptedStrings[224]. The new facet is layered
					// over the existing facets, so the other keys stay in place.
					if(unit.equalsIgnoreCase(encryptedStrings[177]))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[225]).append(comp.getName()).append(encryptedStrings[223]).append(unit).toString());
						BFacets facets = point.getFacets();
						point.setInternalFacets(BFacets.make(facets, BFacets.make(encryptedStrings[90], encryptedStrings[224])));
					}
					// get the macro
					BIMacro macroRef = (BIMacro) getMacroRef((BComponent) point);
					// get the NI Manager object for this device or program
					BINIManager[] balancingMgrs = macroRef.getApplicationManager().getNIManagers(macroRef);
					// Every NI manager is called for every qualifying point, whether or not the
					// unit matched above, and receives the unit string read before any change.
					for(int index = 0; index < balancingMgrs.length; index++)
					{
						balancingMgrs[index].resetFacetTypeForSByte(comp, point, unit);
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}

	}

	/**
	 * Reset facet value for hour minute second.
	 *
	 * @param comp
	 *            the comp
	 */
	protected void resetFacetValueForHourMinuteSecond(BComponent comp)
	{
		try
		{

			BIOPointInterface point = null;
			// The gate is the same as in resetFacetTypeForSByte: tags newer than
			// encryptedStrings[14] return, and only nvi, nci and nvo points are handled.
			Version legVersion = new Version(encryptedStrings[14]);

			if(compVer.compareTo(legVersion) > 0)
			{
				return;
			}

			// if point
			if(comp instanceof BIOPointInterface)
			{
				point = (BIOPointInterface) comp;
				if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) || (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
						|| (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
				{
					String unit = point.getUnitString();
					// Three units, compared ignoring case, get the string facets
					// encryptedStrings[200] and encryptedStrings[207] set from the unit table's
					// low and high values.
					if(unit.equalsIgnoreCase(encryptedStrings[227]) || unit.equalsIgnoreCase(encryptedStrings[226]) || unit.equalsIgnoreCase(encryptedStrings[229]))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[228]).append(unit).toString());
						String minValue = null;
						String maxValue = null;

						BFacets facets = point.getFacets();

						// Both bounds come from the same spyderUnits entry, found by the point's
						// unit name, and are converted with String.valueOf.
						minValue = String.valueOf(spyderUnits.getCategoryByUnitName(unit).getUnitByName(unit).getLow());
						maxValue = String.valueOf(spyderUnits.getCategoryByUnitName(unit).getUnitByName(unit).getHigh());

						if(minValue == null)
						{
							minValue = "";
						}
						if(maxValue == null)
						{
							maxValue = encryptedStrings[230];
						}

						// Both facets are layered in one step onto the current facets and written
						// back together, so the point never holds only one of the two new bounds.
						point.setInternalFacets(BFacets.make(BFacets.make(facets, BFacets.make(encryptedStrings[200], minValue)), BFacets.make(encryptedStrings[207], maxValue)));

					}// if ends

					// get the macro
					BIMacro macroRef = (BIMacro) getMacroRef((BComponent) point);
					// get the NI Manager object for this device or program
					BINIManager[] balancingMgrs = macroRef.getApplicationManager().getNIManagers(macroRef);
					// As in resetFacetTypeForSByte, the NI managers are called for every nvi, nci
					// and nvo point that passed the version gate, even when none of the three
					// units matched.
					for(int index = 0; index < balancingMgrs.length; index++)
					{
						balancingMgrs[index].resetFacetValueForHourMinuteSecond(point);
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}
	}

	/**
	 * Get a macro reference.
	 *
	 * @param comp
	 *            the comp
	 * @return the macro ref
	 */
	protected static BComponent getMacroRef(BComponent comp)
	{
		// The climb starts at the parent, so a macro passed in is never returned as itself. If no
		// ancestor is a BIMacro, the climb reaches null, the next getParent throws, the exception
		// is logged, and null is returned.
		BComponent macroComp = null;
		try
		{
			// get the handle of the macro
			macroComp = (BComponent) comp.getParent();
			while(true)
			{
				if(macroComp instanceof BIMacro)
				{
					break;
				}
				macroComp = (BComponent) macroComp.getParent();
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}
		return macroComp;
	}

	/**
	 * Restore the I/O value.
	 *
	 * @param comp
	 *            the comp
	 */
	private final void upgradeIoValue(final BComponent comp)
	{
		try
		{
			BUtilityClass.LOG.trace(encryptedStrings[37]);

			// The I/O value lives in the slot named by encryptedStrings[13]. Points without it
			// skip the whole upgrade and only produce the trace line above.
			BValue ioVal = comp.get(encryptedStrings[13]);

			// components without an I/O value need no upgrade
			if(ioVal != null)
			{
				BIMacro macroRef = (BIMacro) getMacroRef(comp);

				// Controller info, model name and the model's I/O specification are resolved once
				// here. They are then passed to assignPreAssignedPin and used for the output-type
				// changes below.
				IControllerSpecificInfo cntlInfo = BUtilityClass.getModelFactoryReference(macroRef.getControllerModel()).getControllerSpecificInfo();

				String modelName = macroRef.getControllerModel();

				IOModelInfo modelSpy = SpyderIOModels.getIOModelSpecInfo(macroRef.getModelInfo().getModelSpecificIOXmlName());

				// Check if unwanted tag is present
				if(((BComponent) ioVal).get(encryptedStrings[76]) != null)
				{
					// The encryptedStrings[76] tag is removed from the I/O value whatever the
					// component's version.
					BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[61]).append(comp.getName()).toString());
					((BComponent) ioVal).remove(encryptedStrings[76]);
				}

				boolean deviceAdded = BUtilityClass.deviceExists(macroRef);

				if(deviceAdded)
				{
					BUtilityClass.LOG.trace(encryptedStrings[45]);
					// When a device exists, I/O that the model specification does not support is
					// converted to custom before any version gate applies.
					modelSpy.convertToCustomIfIONotSupported((BIOComponent) ioVal);

				}
				Version legVersion = new Version(encryptedStrings[14]);

				// For tags below encryptedStrings[14], the classification is recomputed from the
				// model specification: fixed I/O becomes Fixed and anything else Custom. A
				// non-zero retryCount turns the Fixed result into Custom as well.
				if(compVer.compareTo(legVersion) < 0)
				{
					BUtilityClass.LOG.trace(encryptedStrings[87]);
					/* The following code will set ioclassification */
					if(modelSpy.isFixedIO((BIOComponent) ioVal))
					{
						((BIOComponent) ioVal).setIoClassification(BIOClassficationEnum.Fixed);

						if(retryCount != 0)
						{
							((BIOComponent) ioVal).setIoClassification(BIOClassficationEnum.Custom);
						}
					}
					else
					{
						((BIOComponent) ioVal).setIoClassification(BIOClassficationEnum.Custom);
					}
				}

				if(ioVal instanceof BModulatingInput)
				{
					// dataType is read once here. Every later test in this branch uses this
					// original string, even after setDataType below renames it.
					String dataType = ((BModulatingInput) ioVal).getDataType();
					String oldUnit = null;

					// Below the encryptedStrings[25] bound, nine known data types map to an older
					// unit name and any other type keeps its own name. From that bound up to, but
					// not including, encryptedStrings[101], only the pair encryptedStrings[80] and
					// encryptedStrings[55] swap, and every other type leaves oldUnit null.
					Version refVersion = new Version(encryptedStrings[25]);
					if(compVer.compareTo(refVersion) < 0)
					{
						if(dataType.equals(encryptedStrings[50]))
						{
							oldUnit = encryptedStrings[31];
						}
						else if(dataType.equals(encryptedStrings[42]))
						{
							oldUnit = encryptedStrings[75];
						}
						else if(dataType.equals(encryptedStrings[24]))
						{
							oldUnit = encryptedStrings[54];
						}
						else if(dataType.equals(encryptedStrings[103]))
						{
							oldUnit = encryptedStrings[97];
						}
						else if(dataType.equals(encryptedStrings[59]))
						{
							oldUnit = encryptedStrings[55];
						}
						else if(dataType.equals(encryptedStrings[32]))
						{
							oldUnit = encryptedStrings[80];
						}
						else if(dataType.equals(encryptedStrings[16]))
						{
							oldUnit = encryptedStrings[71];
						}
						else if(dataType.equals(encryptedStrings[26]))
						{
							oldUnit = encryptedStrings[78];
						}
						else if(dataType.equals(encryptedStrings[19]))
						{
							oldUnit = encryptedStrings[57];
						}
						else
						{
							oldUnit = dataType;
						}
					} // if
					else if((compVer.compareTo(refVersion) >= 0) && (compVer.compareTo(new Version(encryptedStrings[101])) < 0))
					{
						if(dataType.equals(encryptedStrings[80]))
						{
							oldUnit = encryptedStrings[55];
						}
						else if(dataType.equals(encryptedStrings[55]))
						{
							oldUnit = encryptedStrings[80];
						}
					} // else

					// newUnitObject supplies the precision, type, min and max values for the facet
					// fixes below. It is looked up by display name before the data type is
					// renamed.
					Units newUnitObject = spyderUnits.getCategoryByUnitDisplayName(dataType).getUnitByDisplayName(dataType);

					// Only a mapped oldUnit that differs from dataType changes the point's units
					// facet. That facet is set to the BUnit of oldUnit and layered over the other
					// facets, and the change is flagged for recompile.
					if((oldUnit != null) && (dataType != null) && !(oldUnit.equals(dataType)))
					{
						// need to change the unit
						BUnit tempUnit = BUtilityClass.getUnit(oldUnit);
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[94]).append(comp.getName()).toString());
						BFacets tempFacets = BFacets.make(((BIOPointInterface) comp).getFacets(), BFacets.make(encryptedStrings[23], tempUnit));
						((BIOPointInterface) comp).setInternalFacets(tempFacets);

						setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[28], MODIFIED_COMPILE_FLAG);
					}

					String oldUnitStr = ((BModulatingInput) ioVal).getDataType();

					// The stored data type is switched from its display name to the name of the
					// matching unit, taken from the same spyderUnits lookup.
					String newUnitStr = spyderUnits.getCategoryByUnitDisplayName(oldUnitStr).getUnitByDisplayName(oldUnitStr).getName();

					((BModulatingInput) ioVal).setDataType(newUnitStr);

					Version lowestVersion = new Version(encryptedStrings[4]);
					if(compVer.compareTo(lowestVersion) < 0)
					{
						// Tags below encryptedStrings[4] release a pin that the controller model
						// pre-assigns, checked with I/O type 1.
						assignPreAssignedPin((short) 1, comp, macroRef, modelName, (BIOComponent) ioVal, cntlInfo, modelSpy, BIOTypesEnum.ModulatingInput);
					}

					Version legeVersion = new Version(encryptedStrings[14]);

					// Tags below encryptedStrings[14] get the precision facet for six data types,
					// or the type facet for five others, using values from newUnitObject.
					if(compVer.compareTo(legeVersion) < 0)
					{
						if(dataType.equalsIgnoreCase(encryptedStrings[82]) || dataType.equalsIgnoreCase(encryptedStrings[18]) || dataType.equalsIgnoreCase(encryptedStrings[63])
								|| dataType.equalsIgnoreCase(encryptedStrings[70]) || dataType.equalsIgnoreCase(encryptedStrings[85]) || dataType.equalsIgnoreCase(encryptedStrings[27]))
						{

							BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[64]).append(dataType).toString());
							{
								setFloatFacet((BIOPointInterface) comp, (encryptedStrings[72]), newUnitObject.getPrecision(), false);
							}
						}
						else if(dataType.equalsIgnoreCase(encryptedStrings[38]) || dataType.equalsIgnoreCase(encryptedStrings[93]) || dataType.equalsIgnoreCase(encryptedStrings[6])
								|| dataType.equalsIgnoreCase(encryptedStrings[5]) || dataType.equalsIgnoreCase(encryptedStrings[68]))
						{
							BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[8]).append(dataType).toString());
							setStringFacet((BIOPointInterface) comp, encryptedStrings[90], newUnitObject.getType());
						}
					}

					// Tags below encryptedStrings[25] get a type, min or max fix for four specific
					// data types. Each fix sends its own message to setFlags.
					if(compVer.compareTo(new Version(encryptedStrings[25])) < 0)
					{
						if(dataType.equalsIgnoreCase(encryptedStrings[41]))
						{
							setStringFacet((BIOPointInterface) comp, encryptedStrings[90], newUnitObject.getType());
							setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[56], MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equalsIgnoreCase(encryptedStrings[47]))
						{
							setFloatFacet((BIOPointInterface) comp, encryptedStrings[67], newUnitObject.getMax(), false);
							setFloatFacet((BIOPointInterface) comp, encryptedStrings[43], newUnitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[84], MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equalsIgnoreCase(encryptedStrings[39]))
						{
							setFloatFacet((BIOPointInterface) comp, encryptedStrings[43], newUnitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[60], MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equalsIgnoreCase(encryptedStrings[79]))
						{
							setFloatFacet((BIOPointInterface) comp, encryptedStrings[43], newUnitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[11], MODIFIED_COMPILE_FLAG);
						}
					}
					// retain the previous limiting min and max values
					if(compVer.compareTo(new Version(encryptedStrings[101])) < 0)
					{
						// Tags below encryptedStrings[101] get limit, precision or type fixes by
						// data-type group. Each flag message is a prefix, then the data type, then
						// a closing quote.
						BIOPointInterface point = (BIOPointInterface) comp;

						if(dataType.equals(encryptedStrings[99]))
						{
							setFloatFacet(point, encryptedStrings[43], newUnitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, new StringBuffer(encryptedStrings[3]).append(dataType).append('\'').toString(), MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equals(encryptedStrings[89]) || dataType.equals(encryptedStrings[104]) || dataType.equals(encryptedStrings[69]) || dataType.equals(encryptedStrings[91])
								|| dataType.equals(encryptedStrings[15]))
						{
							setFloatFacet(point, encryptedStrings[72], newUnitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, new StringBuffer(encryptedStrings[102]).append(dataType).append('\'').toString(), MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equals(encryptedStrings[33]) || dataType.equals(encryptedStrings[74]) || dataType.equals(encryptedStrings[9]) || dataType.equals(encryptedStrings[46])
								|| dataType.equals(encryptedStrings[49]) || dataType.equals(encryptedStrings[7]) || dataType.equals(encryptedStrings[81]) || dataType.equals(encryptedStrings[34])
								|| dataType.equals(encryptedStrings[12]) || dataType.equals(encryptedStrings[29]) || dataType.equals(encryptedStrings[20]) || dataType.equals(encryptedStrings[51]))
						{
							setFloatFacet(point, encryptedStrings[72], newUnitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, new StringBuffer(encryptedStrings[102]).append(dataType).append('\'').toString(), MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equals(encryptedStrings[0]) || dataType.equals(encryptedStrings[100]) || dataType.equals(encryptedStrings[68]))
						{
							setStringFacet(point, encryptedStrings[90], newUnitObject.getType());
							setFloatFacet(point, encryptedStrings[72], newUnitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, new StringBuffer(encryptedStrings[48]).append(dataType).append('\'').toString(), MODIFIED_COMPILE_FLAG);
						}
						else if(dataType.equals(encryptedStrings[83]) || dataType.equals(encryptedStrings[96]))
						{
							setFloatFacet(point, encryptedStrings[43], newUnitObject.getMin(), false);
							setFloatFacet(point, encryptedStrings[67], newUnitObject.getMax(), false);
							setFlags(comp, MODIFIED_COMPILE_FLAG, new StringBuffer(encryptedStrings[73]).append(dataType).append('\'').toString(), MODIFIED_COMPILE_FLAG);
						}
					}
					// Returning here keeps a modulating input out of the binary-input and
					// modulating-output branches below.
					return;

				} // bmodulatinginput
				if(ioVal instanceof BBinaryInput)
				{
					// For binary inputs, tags below encryptedStrings[4] release a pre-assigned
					// pin. I/O type 1 is used when terminal 1 is an analog input address, and 3
					// when it is a digital one; any other address is left alone.
					BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[92]).append(compVer).toString());

					Version legVers = new Version(encryptedStrings[4]);
					if(compVer.compareTo(legVers) < 0)

					{
						// release pre assigned pins
						BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalHandler((BIMacro) comp.getParent());
						// The handler comes from the parent cast to BIMacro. A binary input whose
						// parent is not a macro throws here, and the rest of the upgrade is logged
						// and skipped.
						int addr[] = new int[1];
						addr[0] = ((BIOComponent) ioVal).getTerminal1();
						IOAddressDetails addrObj = BUtilityClass.getIOAddressDetails(addr);
						if(terminalAssignmentHandler.isAnalogInputAddress(addrObj))
						{
							assignPreAssignedPin((short) 1, comp, macroRef, modelName, (BIOComponent) ioVal, cntlInfo, modelSpy, BIOTypesEnum.BinaryInput);
						}
						else if(terminalAssignmentHandler.isDigitalInputAddress(addrObj))
						{
							assignPreAssignedPin((short) 3, comp, macroRef, modelName, (BIOComponent) ioVal, cntlInfo, modelSpy, BIOTypesEnum.BinaryInput);
						}

					}

					Version legVer = new Version(encryptedStrings[10]);
					if(compVer.compareTo(legVer) < 0)
					{
						// Tags below encryptedStrings[10] gain the integer slot
						// encryptedStrings[22] with value 0 when it is missing. An existing slot
						// keeps its value.
						boolean maintainedState = ((BIOComponent) ioVal).get(encryptedStrings[22]) != null;

						if(!maintainedState)
						{
							BUtilityClass.LOG.trace(encryptedStrings[77]);
							((BIOComponent) ioVal).add(encryptedStrings[22], BInteger.make(0));
						}
					}
					return;
				}

				if(ioVal instanceof BModulatingOutput)
				{
					// Modulating outputs at or below encryptedStrings[44] are handled only when
					// their output type slot, encryptedStrings[2], equals the value of output type
					// encryptedStrings[17]. Other output types are left unchanged.
					Version chkversion = new Version(encryptedStrings[44]);

					if(compVer.compareTo(chkversion) <= 0)
					{
						BModulatingOutput modulatingOuputObj = (BModulatingOutput) ioVal;
						int outputType = BIOComponent.objMOInfo.getModulatingOutputByType(encryptedStrings[17]).getValue();

						if(outputType == ((BInteger) modulatingOuputObj.get(encryptedStrings[2])).getInt())
						{
							int pinForTstatH04AAH07A = modulatingOuputObj.getTerminal1();
							int pinForTstat = modulatingOuputObj.getTerminal2();
							boolean deviceExists = BUtilityClass.deviceExists(macroRef);

							// If either terminal is unassigned (-1), the output moves to type
							// encryptedStrings[88], but only when a device exists. With no device
							// nothing changes. Both cases return.
							if((pinForTstatH04AAH07A == -1) || (pinForTstat == -1))
							{
								// move the output type to floating user
								if(deviceExists)
								{
									BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[66]);
									modulatingOuputObj.setOutputType(modelSpy, encryptedStrings[88]);
									setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[36], MODIFIED_COMPILE_FLAG);
								}
								return;
							}

							BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalHandler((BIMacro) comp.getParent());

							// The cases below depend on how many of the two terminals are fixed
							// analog output pins. When both are, no branch applies and the point
							// stays as it is.
							boolean isPin1FixedNCAddr = terminalAssignmentHandler.isFixedAnalogOutputPin(pinForTstatH04AAH07A, modelSpy);
							boolean isPin2FixedNCAddr = terminalAssignmentHandler.isFixedAnalogOutputPin(pinForTstat, modelSpy);

							// exactly one of the two terminals is a fixed analog output pin
							if((isPin1FixedNCAddr && !isPin2FixedNCAddr) || (!isPin1FixedNCAddr && isPin2FixedNCAddr))
							{

								if(deviceExists)
								{
									BUtilityClass.LOG.trace(encryptedStrings[35]);
									BUtilityClass.LOG.trace(encryptedStrings[86]);
									// free the address
									int addresses[] = new int[2];
									addresses[0] = pinForTstatH04AAH07A;
									addresses[1] = pinForTstat;
									unassignIoAddresses((BIMacro) comp.getParent(), addresses);
									modulatingOuputObj.setTerminal1(-1);
									modulatingOuputObj.setTerminal2(-1);

									String[] physicalPortsNC = modelSpy.getFixedIOPins(encryptedStrings[40], encryptedStrings[17]);

									if(null != physicalPortsNC)
									{
										// find two available pins and assign them to this point; if that fails,
										// move the output type to floating user
										boolean channel1Available = false;
										boolean channel2Available = false;
										int terminalNO1 = -1;
										int terminalNO2 = -1;

										// The search takes the first free pin, then the next free
										// pin after it, and stops after the first free pin
										// whatever the inner loop found. With pins 5, 6 and 7 and
										// pin 5 taken, it picks 6 and 7. If 6 is free and 7 taken,
										// the second pin stays missing. A non-numeric pin string
										// throws and is logged.
										for(int x = 0; x < physicalPortsNC.length; x++)
										{
											int addr[] = new int[1];
											// check the availability of the first pin
											terminalNO1 = Integer.parseInt(physicalPortsNC[x]);
											addr[0] = terminalNO1;
											IOAddressDetails addrObj = BUtilityClass.getIOAddressDetails(addr);

											channel1Available = terminalAssignmentHandler.isAddressAvailable(addrObj);

											if(channel1Available)
											{
												// look for the next available pin
												for(int y = x + 1; y < physicalPortsNC.length; y++)
												{
													terminalNO2 = Integer.parseInt(physicalPortsNC[y]);
													addr[0] = terminalNO2;
													addrObj = BUtilityClass.getIOAddressDetails(addr);
													channel2Available = terminalAssignmentHandler.isAddressAvailable(addrObj);

													if(channel2Available)
													{
														break;
													}
												}
												break;
											}
										}// for x ends

										// both the pins assigned
										if(channel1Available && channel2Available)
										{
											// When both pins are free they are assigned as a
											// floating modulating output, stored as terminals 1
											// and 2, and the change is flagged for recompile.
											addresses[0] = terminalNO1;
											addresses[1] = terminalNO2;
											BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[30]);
											assignIoAddresses((BIMacro) comp.getParent(), BIOTypesEnum.ModulatingOutputFloating, addresses);
											modulatingOuputObj.setTerminal1(terminalNO1);
											modulatingOuputObj.setTerminal2(terminalNO2);
											setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[52], MODIFIED_COMPILE_FLAG);
										}
										else
										{
											// move the output type to floating user
											modulatingOuputObj.setOutputType(modelSpy, encryptedStrings[88]);

											// Otherwise the output type becomes
											// encryptedStrings[88] and getAndSetAddressesForIO
											// runs for floating outputs. The terminals are then
											// set back to the original pins, which addresses still
											// holds on this path.
											BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[21]);
											getIoTerminals((BIMacro) comp.getParent(), BIOTypesEnum.ModulatingOutputFloating);

											// restore the terminals this point had before
											modulatingOuputObj.setTerminal1(addresses[0]);
											modulatingOuputObj.setTerminal2(addresses[1]);
											setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[65], MODIFIED_COMPILE_FLAG);
										}

									}
								}// device added phase
								else
								{
									// Without a device, the output type changes, both pins are
									// released, and both terminals are cleared to -1.
									int addresses[] = new int[2];
									addresses[0] = pinForTstatH04AAH07A;
									addresses[1] = pinForTstat;
									BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[95]);
									modulatingOuputObj.setOutputType(modelSpy, encryptedStrings[88]);
									unassignIoAddresses((BIMacro) comp.getParent(), addresses);
									modulatingOuputObj.setTerminal1(-1);
									modulatingOuputObj.setTerminal2(-1);
									setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[98], MODIFIED_COMPILE_FLAG);
								}
								return;

							}

							// neither terminal is a fixed analog output pin
							if(!isPin1FixedNCAddr && !isPin2FixedNCAddr)
							{
								// When neither pin is fixed and a device exists, only the output
								// type changes and the pins stay. Without a device, the pins are
								// released and cleared instead, and the output type is not
								// changed.
								if(deviceExists)
								{
									BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[58]);
									modulatingOuputObj.setOutputType(modelSpy, encryptedStrings[88]);
									setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[1], MODIFIED_COMPILE_FLAG);
									return;
								}
								int addresses1[] = new int[2];
								addresses1[0] = pinForTstatH04AAH07A;
								addresses1[1] = pinForTstat;
								BUtilityClass.LOG.trace(comp.getName() + encryptedStrings[53]);
								unassignIoAddresses((BIMacro) comp.getParent(), addresses1);
								modulatingOuputObj.setTerminal1(-1);
								modulatingOuputObj.setTerminal2(-1);

								setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[36], MODIFIED_COMPILE_FLAG);
							}
						}// outputtype matching with floating Type
					} // block ends
				} // block ends

			}
		}
		catch(Exception e)
		{
			// Any failure ends the upgrade with only a trace log entry. Changes made before the
			// failure stay in place, and the version tag is not touched here.
			BUtilityClass.LOG.trace(encryptedStrings[62], e);

		}
	}

	/**
	 * Release a pre assigned pin of the point.
	 *
	 * @param ioType
	 *            the io type
	 * @param comp
	 *            the comp
	 * @param macroRef
	 *            the macro ref
	 * @param modelName
	 *            the controller model name
	 * @param ioValFromPoint
	 *            the io val from point
	 * @param controlInfo
	 *            the control info
	 * @param modelInfo
	 *            the model info
	 * @param pinType
	 *            the pin type
	 */
	private final void assignPreAssignedPin(short ioType, BComponent comp, BIMacro macroRef, String modelName, BIOComponent ioValFromPoint, IControllerSpecificInfo controlInfo,
			IOModelInfo modelInfo, BIOTypesEnum pinType)
	{
		try
		{
			boolean preAssignedPinReleased = false;
			int[] terminalAddress =
			{ -1, -1 };
			// Only terminal 1 is examined. The second address stays -1 and is still passed to the
			// handler when the addresses are released.
			terminalAddress[0] = ioValFromPoint.getTerminal1();
			terminalAddress[1] = -1;

			// The check uses macroRef's handler while the release below uses the parent's.
			// getTerminalHandler resolves both to their root macro, so they agree when the parent
			// sits under that root.
			BITerminalAssignmentHandler terminalAssignmentHandler = getTerminalHandler(macroRef);

			// isPinPreAssigned decides using the I/O type, the terminal 1 address and the
			// controller model name. A false result only logs encryptedStrings[142].
			preAssignedPinReleased = terminalAssignmentHandler.isPinPreAssigned(ioType, terminalAddress[0], modelName);

			if(preAssignedPinReleased)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[144]).append(comp.getName()).append(encryptedStrings[143]).append(modelName).toString());

				// make it custom io if it is a fixed one
				if(ioValFromPoint instanceof BModulatingInput)
				{
					// A modulating input is converted to custom I/O first. An XException from that
					// conversion is logged, and the pin is released anyway.
					try
					{
						((BModulatingInput) ioValFromPoint).convertToCustomIO(modelInfo);
					}
					catch(XException xe)
					{
						BUtilityClass.LOG.trace(encryptedStrings[145]);
					}

				}
				// zero out the addresses
				unassignIoAddresses((BIMacro) comp.getParent(), terminalAddress);
				// The terminal is cleared to -1 only after the handler has released the addresses.
				// Terminal 2 is not touched.
				ioValFromPoint.setTerminal1(-1);
				return;
			}

			BUtilityClass.LOG.trace(encryptedStrings[142]);
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}

	}

	/**
	 * Reset facet value for byte.
	 *
	 * @param comp
	 *            the comp
	 */
	public void resetFacetValueForByte(BComponent comp)
	{
		try
		{
			// Tags at or above encryptedStrings[173] return at once. Every change below applies
			// only to points saved before that bound.
			Version legVersion = new Version(encryptedStrings[173]);
			if(compVer.compareTo(legVersion) >= 0)
			{
				return;
			}
			// if point
			if(comp instanceof BIOPointInterface)
			{
				BIOPointInterface point = (BIOPointInterface) comp;
				String unit = point.getUnitString();
				String actualUnit = null;
				/* convert former units into current units */
				if(unit != null)
				{
					// Eleven former unit names are translated to current ones, and any other unit
					// keeps its name. A null unit leaves actualUnit null for the lookups that
					// follow.
					if(unit.equals(encryptedStrings[217]))
					{
						actualUnit = encryptedStrings[176];
					}
					else if(unit.equals(encryptedStrings[198]))
					{
						actualUnit = encryptedStrings[162];
					}
					else if(unit.equals(encryptedStrings[179]))
					{
						actualUnit = encryptedStrings[54];
					}
					else if(unit.equals(encryptedStrings[170]))
					{
						actualUnit = encryptedStrings[201];
					}
					else if(unit.equals(encryptedStrings[184]))
					{
						actualUnit = encryptedStrings[166];
					}
					else if(unit.equals(encryptedStrings[213]))
					{
						actualUnit = encryptedStrings[165];
					}
					else if(unit.equals(encryptedStrings[191]))
					{
						actualUnit = encryptedStrings[172];
					}
					else if(unit.equals(encryptedStrings[171]))
					{
						actualUnit = encryptedStrings[175];
					}
					else if(unit.equals(encryptedStrings[180]))
					{
						actualUnit = encryptedStrings[188];
					}
					else if(unit.equals(encryptedStrings[206]))
					{
						actualUnit = encryptedStrings[39];
					}
					else if(unit.equals(encryptedStrings[185]))
					{
						actualUnit = encryptedStrings[181];
					}

					else
					{
						actualUnit = unit;
					}

				}
				// unitObject supplies the min, max, precision, type, low and high values for every
				// later facet fix in this method.
				Units unitObject = spyderUnits.getCategoryByUnitName(actualUnit).getUnitByName(actualUnit);
				Version chkversion = null;

				// Constants are rebuilt from scratch. Their facets come from
				// createInternalDataTypeFacets as if the point were an nci, using data type 8, a
				// one-element integer array, the point value (encryptedStrings[157] when null) and
				// the unit's category name.
				if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)
				{
					int dataType = 8;
					Class arrayTypeClass = integerArrayClass;
					if (arrayTypeClass == null) {
					    // The class is cached in the static integerArrayClass, so only the first
					    // call loads it by name.
					    arrayTypeClass = loadClassByName(encryptedStrings[152], false);
					    integerArrayClass = arrayTypeClass;
					}
					    
					Array array = new Array(arrayTypeClass);
					array.add(BInteger.make(0));

					String pointValue = point.getPointValue();
					if(null == pointValue)
					{
						pointValue = encryptedStrings[157];
					}
					String rangeType = null;
					if(actualUnit != null)
					{
						rangeType = spyderUnits.getCategoryByUnitName(actualUnit).getName();
					}

					BFacets facets = null;
					BIMacro parent = null;
					BComponent pointComp = (BComponent) point;
					// The macro is the parent when the parent is an application or a macro, and
					// otherwise the great-grandparent.
					if(pointComp.getParent() instanceof BIApplication)
					{
						parent = (BIMacro) pointComp.getParent();
					}
					else if(pointComp.getParent() instanceof BMacro)
					{
						parent = (BIMacro) pointComp.getParent();
					}
					else
					{
						parent = (BIMacro) pointComp.getParent().getParent().getParent();
					}

					BINIManager[] balancingMrs = parent.getApplicationManager().getNIManagers(parent);

					for(int index = 0; index < balancingMrs.length; index++)
					{

						facets = balancingMrs[index].createInternalDataTypeFacets(BXL10NextGenPointType.xl10_nci, rangeType, actualUnit, null, pointValue, dataType, array, null);

						// Clearing already set facets
						point.setInternalFacets(BFacets.NULL);
						point.setInternalFacets(facets);

						// Units encryptedStrings[177] and encryptedStrings[118] then have their
						// value facet reset when it lies outside the newly written limits.
						if(actualUnit.equalsIgnoreCase(encryptedStrings[177]) || actualUnit.equalsIgnoreCase(encryptedStrings[118] )){
							clampValueToRange(point);
						}

						setFlags(comp, MODIFIED_COMPILE_FLAG, encryptedStrings[186], MODIFIED_COMPILE_FLAG);

					}// for ends
					// Constants return here and skip the network-point fixes below.
					return;
				}

				// nvi, nci, nvo
				if((point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi) || (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)
						|| (point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo))
				{
					// A translated unit is written to facet encryptedStrings[141] and raises the
					// short stack flag. Except for encryptedStrings[188] and encryptedStrings[39],
					// the units facet also gets the matching BUnit whenever one is found.
					if(!actualUnit.equals(unit))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[209]).append(unit).append(encryptedStrings[205]).append(actualUnit).append('\'').toString());
						BFacets facets = point.getFacets();
						facets = BFacets.make(facets, BFacets.make(encryptedStrings[141], actualUnit));

						setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[199], MODIFIED_COMPILE_SHORTSTACK_FLAG);
						BUnit myUnit = null;
						if(!actualUnit.equals(encryptedStrings[188]) && !actualUnit.equals(encryptedStrings[39]))
						{
							myUnit = BUtilityClass.getUnit(actualUnit);
						}
						if(myUnit != null)
						{
							facets = BFacets.make(facets, BFacets.make(encryptedStrings[23], myUnit));
						}
						point.setInternalFacets(facets);

					}
					else if(actualUnit.equals(encryptedStrings[203]) || actualUnit.equals(encryptedStrings[219]) || actualUnit.equals(encryptedStrings[68]))
					{
						// An unchanged unit among encryptedStrings[203], encryptedStrings[219] and
						// encryptedStrings[68] still has its units facet refreshed from
						// BUtilityClass.getUnit.
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[183]).append(actualUnit).toString());
						BUnit myUnit = BUtilityClass.getUnit(actualUnit);

						point.setInternalFacets(BFacets.make(point.getFacets(), BFacets.make(encryptedStrings[23], myUnit)));
					}

					chkversion = new Version(encryptedStrings[14]);

					// Below encryptedStrings[14], units encryptedStrings[177] and
					// encryptedStrings[118] take min and max from the unit table. Every other unit
					// has its existing min and max reparsed and rewritten as BFloat values. A
					// point missing either facet throws, and the rest of the method is logged and
					// skipped.
					if(compVer.compareTo(chkversion) < 0)
					{

						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[208]).append(actualUnit).toString());
						BUtilityClass.LOG.trace(encryptedStrings[174]);
						if(actualUnit.equalsIgnoreCase(encryptedStrings[177]) || actualUnit.equalsIgnoreCase(encryptedStrings[118] ))
						{
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setFloatFacet(point, (encryptedStrings[67]), unitObject.getMax(), false);
							if(retryCount != 0)
							{
								setFloatFacet(point, (encryptedStrings[43]), 0.0f, true);
								setFloatFacet(point, (encryptedStrings[67]), 0.0f, true);
							}
						}
						else
						{// for all other unit types
							setFloatFacet(point, (encryptedStrings[43]), 0.0f, true);
							setFloatFacet(point, (encryptedStrings[67]), 0.0f, true);
						}
						
						// The range check runs after the limits are written, so the value is
						// tested against the new range. For example, a value of 45 with a new max
						// of 30 is reset.
						if(actualUnit.equalsIgnoreCase(encryptedStrings[177]) || actualUnit.equalsIgnoreCase(encryptedStrings[118] ))
						{
							clampValueToRange(point);
						}
						

						// Six units get the precision facet, and five others the type facet, from
						// the unit table.
						if(actualUnit.equalsIgnoreCase(encryptedStrings[161]) || actualUnit.equalsIgnoreCase(encryptedStrings[18]) || actualUnit.equalsIgnoreCase(encryptedStrings[169])
								|| actualUnit.equalsIgnoreCase(encryptedStrings[70]) || actualUnit.equalsIgnoreCase(encryptedStrings[85]) || actualUnit.equalsIgnoreCase(encryptedStrings[190]))
						{
							BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[64]).append(actualUnit).toString());
							{
								setFloatFacet(point, (encryptedStrings[72]), unitObject.getPrecision(), false);
							}
						}// for the relevant units
						else if(actualUnit.equalsIgnoreCase(encryptedStrings[38]) || actualUnit.equalsIgnoreCase(encryptedStrings[93]) || actualUnit.equalsIgnoreCase(encryptedStrings[6])
								|| actualUnit.equalsIgnoreCase(encryptedStrings[100]) || actualUnit.equalsIgnoreCase(encryptedStrings[68]))
						{
							BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[8]).append(actualUnit).toString());
							setStringFacet(point, (encryptedStrings[90]), unitObject.getType());
						}

					}
					else if((compVer.compareTo(chkversion) >= 0) && (compVer.compareTo(new Version(encryptedStrings[216])) < 0))
					{
						// From encryptedStrings[14] up to, but not including,
						// encryptedStrings[216], only the type facet is set, for the same five
						// units.
						if(actualUnit.equalsIgnoreCase(encryptedStrings[38]) || actualUnit.equalsIgnoreCase(encryptedStrings[93]) || actualUnit.equalsIgnoreCase(encryptedStrings[6])
								|| actualUnit.equalsIgnoreCase(encryptedStrings[100]) || actualUnit.equalsIgnoreCase(encryptedStrings[68]))
						{
							setStringFacet(point, (encryptedStrings[90]), unitObject.getType());
						}
					}// new version ends

					// Below encryptedStrings[204], the low and high string facets come from the
					// unit table, and resetFacet then fixes type and max for some units.
					if(compVer.compareTo(new Version(encryptedStrings[204])) < 0)
					{
						setStringFacet(point, (encryptedStrings[200]), String.valueOf(unitObject.getLow()));
						setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
						resetFacet(actualUnit, point);
					}
					if(compVer.compareTo(new Version(encryptedStrings[25])) < 0)
					{
						// Below encryptedStrings[25], per-unit limit and type fixes run. For the
						// first unit pair, the short stack flag is raised only when the tag is at
						// or above encryptedStrings[204].
						if(actualUnit.equalsIgnoreCase(encryptedStrings[178]) || actualUnit.equalsIgnoreCase(encryptedStrings[219]))
						{
							setStringFacet(point, encryptedStrings[207], String.valueOf(unitObject.getHigh()));
							if((compVer.compareTo(new Version(encryptedStrings[204])) >= 0) && (compVer.compareTo(new Version(encryptedStrings[25])) < 0))
							{
								setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[187], MODIFIED_COMPILE_SHORTSTACK_FLAG);
							}

						}
						else if(actualUnit.equalsIgnoreCase(encryptedStrings[41]))
						{
							setStringFacet(point, (encryptedStrings[90]), unitObject.getType());
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[56], MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equalsIgnoreCase(encryptedStrings[47]))
						{
							setFloatFacet(point, (encryptedStrings[67]), unitObject.getMax(), false);
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[84], MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equalsIgnoreCase(encryptedStrings[39]))
						{
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[60], MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equalsIgnoreCase(encryptedStrings[79]))
						{
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, encryptedStrings[11], MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(point.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci && actualUnit.equalsIgnoreCase(encryptedStrings[118]) )
						{
						      // An nci with unit encryptedStrings[118] whose value facet
						      // encryptedStrings[160] reads encryptedStrings[215] gets the value
						      // set to 0.0, and its application's nci values are marked modified.
						      // A missing value facet throws and is logged.
						      BFacets facets = point.getFacets();
						      if(facets!=null && facets.get(encryptedStrings[160]).toString().equals(encryptedStrings[215]))
						      {
								point.setInternalFacets(BFacets.make(facets, BFacets.make(encryptedStrings[160], BFloat.make(0.0f))));
								BUtilityClass.LOG.trace(encryptedStrings[195]);
								BIApplication obj = (BIApplication) BVersionManager.getMacroRef(comp);
							       BUtilityClass.setNciValuesModified(obj, null);
						      }
						}
												
					}

					// Below encryptedStrings[101], groups of units get high, low, min, max,
					// precision or type facets from the unit table. Each group raises the short
					// stack flag with the unit quoted in the message.
					if(compVer.compareTo(new Version(encryptedStrings[101])) < 0)
					{

						if(actualUnit.equals(encryptedStrings[99]))
						{
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[168]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equals(encryptedStrings[89]) || actualUnit.equals(encryptedStrings[104]) || actualUnit.equals(encryptedStrings[69]) || actualUnit.equals(encryptedStrings[91])
								|| actualUnit.equals(encryptedStrings[15]))
						{
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setFloatFacet(point, (encryptedStrings[72]), unitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[197]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equals(encryptedStrings[33]) || actualUnit.equals(encryptedStrings[74]) || actualUnit.equals(encryptedStrings[9]) || actualUnit.equals(encryptedStrings[46])
								|| actualUnit.equals(encryptedStrings[49]) || actualUnit.equals(encryptedStrings[7]) || actualUnit.equals(encryptedStrings[81]) || actualUnit.equals(encryptedStrings[34])
								|| actualUnit.equals(encryptedStrings[12]) || actualUnit.equals(encryptedStrings[29]) || actualUnit.equals(encryptedStrings[20]) || actualUnit.equals(encryptedStrings[51]))
						{
							setFloatFacet(point, (encryptedStrings[72]), unitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[102]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equals(encryptedStrings[202]) || actualUnit.equals(encryptedStrings[176]) || actualUnit.equals(encryptedStrings[162])
								|| actualUnit.equals(encryptedStrings[147]) || actualUnit.equals(encryptedStrings[164])
								|| actualUnit.equals(encryptedStrings[193]))
						{
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[163]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}

						else if(actualUnit.equals(encryptedStrings[0]) || actualUnit.equals(encryptedStrings[100]) || actualUnit.equals(encryptedStrings[68]))
						{
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setStringFacet(point, (encryptedStrings[90]), unitObject.getType());
							setFloatFacet(point, (encryptedStrings[72]), unitObject.getPrecision(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[196]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
						else if(actualUnit.equals(encryptedStrings[190]) || actualUnit.equals(encryptedStrings[119]) || actualUnit.equals(encryptedStrings[167]) || actualUnit.equals(encryptedStrings[177])
								|| actualUnit.equals(encryptedStrings[118]) || actualUnit.equals(encryptedStrings[79]) || actualUnit.equals(encryptedStrings[47]) || actualUnit.equals(encryptedStrings[39])
								|| actualUnit.equals(encryptedStrings[212]) || actualUnit.equals(encryptedStrings[211]) || actualUnit.equals(encryptedStrings[194]) || actualUnit.equals(encryptedStrings[182])
								|| actualUnit.equals(encryptedStrings[214]) || actualUnit.equals(encryptedStrings[218]) || actualUnit.equals(encryptedStrings[192]))
						{
							setStringFacet(point, (encryptedStrings[200]), String.valueOf(unitObject.getLow()));
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[189]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
							
						}

						else if(actualUnit.equals(encryptedStrings[83]) || actualUnit.equals(encryptedStrings[96]))
						{
							setStringFacet(point, (encryptedStrings[200]), String.valueOf(unitObject.getLow()));
							setStringFacet(point, (encryptedStrings[207]), String.valueOf(unitObject.getHigh()));
							setFloatFacet(point, (encryptedStrings[43]), unitObject.getMin(), false);
							setFloatFacet(point, (encryptedStrings[67]), unitObject.getMax(), false);
							setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[210]).append(actualUnit).append('\'').toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
						}
					}
					// Every NI manager then applies its own fixes, receiving the translated unit
					// and the component's version.
					BIMacro parent = (BIMacro) getMacroRef((BComponent) point);
					BINIManager[] balancingMgrs = parent.getApplicationManager().getNIManagers(parent);
					for(int index = 0; index < balancingMgrs.length; index++)
					{
						balancingMgrs[index].resetFacetValueForByte(comp, point, actualUnit, compVer);
					}
				}
			}
		}
		catch(Exception e)
		{
			// A failure at any step is logged, and facets already written by earlier steps stay in
			// place.
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}

	}

	/**
	 * Sets the float facet.
	 *
	 * @param point
	 *            the point
	 * @param facetName
	 *            the facet name
	 * @param value
	 *            the value
	 * @param copyExisting
	 *            whether the facet's current value is written back instead of the given value
	 */
	private final void setFloatFacet(BIOPointInterface point, String facetName, float value, boolean copyExisting)
	{
		// With copyExisting set, the given value is ignored and the facet's current value is
		// parsed from its string form, so the facet is rewritten as a BFloat holding the same
		// number. A missing facet throws a NullPointerException to the caller, and a non-numeric
		// one a NumberFormatException.
		BFacets facets = point.getFacets();

		if(copyExisting)
		{
			value = Float.parseFloat(facets.get(facetName).toString());
		}
		point.setInternalFacets(BFacets.make(facets, BFacets.make(facetName, BFloat.make(value))));
	}

	/**
	 * Sets the string facet.
	 *
	 * @param point
	 *            the point
	 * @param facetName
	 *            the facet name
	 * @param value
	 *            the value
	 */
	private final void setStringFacet(BIOPointInterface point, String facetName, String value)
	{
		// Layers one string facet over the point's current facets and writes the whole set back.
		BFacets facets = point.getFacets();
		point.setInternalFacets(BFacets.make(facets, BFacets.make(facetName, value)));
	}
	
	/**
	 * Resets the point's value facet to its default when it lies outside the minimum and maximum facets.
	 * @param point
	 */
	private final void clampValueToRange(BIOPointInterface point){
		BFacets facets ;

		try
		{
			  double minValue = 0;
			  double maxValue = 0;
			  double tempValue = 0;
			  // nvi and nvo points are skipped, so only other types, such as nci and constants,
			  // have their value checked.
			  if(point.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvi && point.getInternalTypeOfObject() != BXL10NextGenPointType.xl10_nvo)
			      {  
			    	  facets = point.getFacets();

				      minValue = Double.parseDouble(facets.get(encryptedStrings[43]).toString());
					  maxValue = Double.parseDouble(facets.get(encryptedStrings[67]).toString());

					  // A missing value facet counts as 0. With min 10 and max 30, a missing value
					  // or a value of 45 is reset, while a value of 20 is kept.
					  if(facets.get(encryptedStrings[160]) != null)
					  {
						  tempValue = Double.parseDouble(facets.get(encryptedStrings[160]).toString());
					  }

					  // Value cannot be greater than max and less than min
					  if(tempValue > maxValue || tempValue < minValue)
					  {
						  BUtilityClass.LOG.trace(encryptedStrings[158]);
						  // The value facet is replaced with a BDouble made from
						  // encryptedStrings[157] and layered over the other facets.
						  facets = BFacets.make(facets, BFacets.make(encryptedStrings[160], BDouble.make(encryptedStrings[157])));
				    	  point.setInternalFacets(facets);
					  }
			      } 
		}
		  catch(Exception e)
		{
			// A missing or non-numeric min or max facet ends here with a log entry, and the facets
			// stay unchanged.
			BUtilityClass.LOG.trace(encryptedStrings[159], e);
		}
		
			 
	}
	
	

	/**
	 * Sets the modified, compile and NI change flags of the component.
	 *
	 * @param comp
	 *            the component
	 * @param compGraphFlag
	 *            which flags to set, one of the flag constants
	 * @param compComponent
	 *            the trace message
	 * @param compNI
	 *            the status passed to the compile and NI change flags
	 */
	public static void setFlags(BComponent comp, int compGraphFlag, String compComponent, int compNI)
	{
		try
		{
			// The four constants are distinct, so exactly one branch runs for a known flag, and
			// any other value does nothing. MODIFIED_FLAG marks only the library item.
			// MODIFIED_COMPILE_FLAG also sets compile status. MODIFIED_COMPILE_SHORTSTACK_FLAG
			// adds the NI change flag. COMPILE_FLAG sets compile status without marking the
			// library item.
			if(compGraphFlag == MODIFIED_FLAG)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[222]).append(compComponent).toString());

				BUtilityClass.setLibItemModifiedFlag(getLibItemParent(comp));
			}

			if(compGraphFlag == MODIFIED_COMPILE_FLAG)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[222]).append(compComponent).toString());

				BUtilityClass.setLibItemModifiedFlag(getLibItemParent(comp));

				BComponent macroRef = BVersionManager.getMacroRef(comp);

				// Compile status is raised on the root macro, and only when that root's parent is
				// an ISpyderDevice. compNI is passed through as the status value.
				if((macroRef != null) && (macroRef instanceof BIMacro))
				{
					BIMacro bApp = BUtilityClass.getRootMacroItem((BIMacro) macroRef);
					BComponent appParent = (BComponent) ((BComponent) bApp).getParent();

					// only applications placed in a device are flagged
					if((appParent != null) && (appParent instanceof ISpyderDevice))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[220]).append(compComponent).toString());
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) bApp, null, compNI, null);
					}
				}
			}

			if(compGraphFlag == MODIFIED_COMPILE_SHORTSTACK_FLAG)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[222]).append(compComponent).toString());
				BUtilityClass.setLibItemModifiedFlag(getLibItemParent(comp));
				BComponent macroRef = BVersionManager.getMacroRef(comp);

				if((macroRef != null) && (macroRef instanceof BIMacro))
				{
					// get the top level macro
					BIMacro bApp = BUtilityClass.getRootMacroItem((BIMacro) macroRef);
					BComponent appParent = (BComponent) ((BComponent) bApp).getParent();

					// only applications placed in a device are flagged
					if((appParent != null) && (appParent instanceof ISpyderDevice))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[220]).append(compComponent).toString());
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) bApp, null, compNI, null);
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[221]).append(compComponent).toString());
						// The NI change flag is set with the same status value right after the
						// compile status.
						BUtilityClass.setNIChangeFlag((BComponent) bApp, null, compNI, null);
					}
				}
			}

			if(compGraphFlag == COMPILE_FLAG)
			{
				// This branch skips the library item's modified mark, unlike the other three.
				BComponent macroRef = BVersionManager.getMacroRef(comp);
				if((macroRef != null) && (macroRef instanceof BIMacro))
				{
					// need to change flag for top level macro
					BIMacro bApp = BUtilityClass.getRootMacroItem((BIMacro) macroRef);

					BComponent appParent = (BComponent) ((BComponent) bApp).getParent();

					// only applications placed in a device are flagged
					if((appParent != null) && (appParent instanceof ISpyderDevice))
					{
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[220]).append(compComponent).toString());
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) bApp, null, compNI, null);
					}
				}
			}

		}
		catch(Exception e)
		{
			// An exception in any branch is logged. Flags set before the failure stay set.
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}
	}

	/**
	 * Get the Library item parent.
	 *
	 * @param comp
	 *            the comp
	 * @return the library item parent
	 */
	public static BILibItem getLibItemParent(BComponent comp)
	{
		BComponent parent = null;

		try
		{
			// The walk starts at comp itself, so a library item passed in is returned unchanged.
			// With no library item above it, the loop ends at null and null is returned.
			parent = comp;

			while((parent != null) && !(parent instanceof BILibItem))
			{
				parent = (BComponent) parent.getParent();
			}
			return (BILibItem) parent;

		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[62], e);
		}
		return null;
	}

	
	/**
	 * Restores the network data type facets of a point mapped to a network object and creates its structured NVs.
	 *
	 * @param comp
	 *            the point component
	 * @return true if the facets were restored
	 */
	protected boolean restoreTimeNetworkObjPoint(BComponent comp)
	{
		BIOPointInterface point = null;
		String objectName = null;
		point = (BIOPointInterface) comp;

		String fieldName = null;
		String unitName = null;
		// the network object is either the parent or referenced by an ord property
		if(!(comp.getParent() instanceof INetworkObject))
		{
			// For a point not placed under a network object, every dynamic property holding a BOrd
			// is resolved in the component's space, and each target that is an INetworkObject is
			// collected.
			Class networkObjectLocal = networkObjectClass;
			if (networkObjectLocal == null) {
			    networkObjectLocal = loadClassByName(encryptedStrings[150], false);
			    networkObjectClass = networkObjectLocal;
			}
			Array networkObjectArray = new Array(networkObjectLocal);
			Property[] ordProps = comp.getDynamicPropertiesArray();

			for(int i = 0; i < ordProps.length; i++)
			{
				if(comp.get(SlotPath.escape(ordProps[i].getName())) instanceof BOrd)
				{
					BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[153]).append(ordProps[i].getName()).toString());
					BOrd bOrd = ((BOrd) comp.get(SlotPath.escape(ordProps[i].getName())));
					BObject bObj = bOrd.resolve(comp.getComponentSpace()).get();
					// add the network object to array if valid.
					if((null != bObj) && (bObj instanceof INetworkObject))
					{
						networkObjectArray.add(((INetworkObject) bObj));
						BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[156]).append(((BComponent) bObj).getName()).toString());
					}
				}
			}
			// use the first network object found
			if(networkObjectArray.size() > 0)
			{
				// Only the first collected network object is used. A field name is looked up only
				// when that object's name is encryptedStrings[149] or encryptedStrings[151].
				INetworkObject networkObject = (INetworkObject) networkObjectArray.get(0);
				if(null != networkObject)
				{
					objectName = ((BComponent) networkObject).getName();
					if(objectName.equals(encryptedStrings[149]) || objectName.equals(encryptedStrings[151]))
					{
						fieldName = BUtilityClass.getFieldForPoint(networkObject, point).getName();
					}
				}
			}
		}
		else
		{
			// Under a network object, the object is the parent and the point's own name is the
			// field name.
			objectName = ((BComponent) ((INetworkObject) comp.getParent())).getName();
			fieldName = comp.getName();
		}

		// Points of any other network object skip the rebuild and reach the false path below.
		if((null != objectName) && (objectName.equals(encryptedStrings[149]) || objectName.equals(encryptedStrings[151])))
		{
			BIMacro macroRef = null;
			BComponent point1 = (BComponent) point;
			// check for macro
			if(point1.getParent() instanceof BIApplication)
			{
				macroRef = ((BIMacro) point1.getParent());
			}
			else if(point1.getParent() instanceof BMacro)
			{
				macroRef = ((BIMacro) point1.getParent());
			}
			else
				macroRef = ((BIMacro) point1.getParent().getParent().getParent());

			// get the NIManager for the particular device
			BINIManager[] balancingMgrs = macroRef.getApplicationManager().getNIManagers(macroRef);
			int noOfSNVTs = 0;

			// noOfSNVTs is parsed from the first element of a manager's SNVT array. When several
			// managers return an array, the last manager's count wins.
			for(int index = 0; index < balancingMgrs.length; index++)
			{
				Array snvtArray = balancingMgrs[index].getSNVTValues((BComponent) point);
				if(null != snvtArray)
				{
					noOfSNVTs = Integer.parseInt((String) snvtArray.get(0));
				}
			}

			unitName = getNetworkUnit(fieldName);

			// Structured NVs are created only for a positive count and for a field that
			// getNetworkUnit maps to a unit.
			if((0 < noOfSNVTs) && (null != unitName))
			{
				for(int index = 0; index < balancingMgrs.length; index++)
				{
					// now create the structure NVs
					balancingMgrs[index].createStructuredNVs(point, unitName, fieldName, noOfSNVTs);
				}
			}

			// Field encryptedStrings[117] is renamed to encryptedStrings[100] before the facets
			// are built, so facet creation sees the new name.
			if(fieldName.equalsIgnoreCase(encryptedStrings[117]))
			{
				fieldName = (encryptedStrings[100]);
			}
			BFacets facets = point.getFacets();

			String lonWorksType = null;
			if(facets.get(encryptedStrings[155]) != null)
			{
				lonWorksType = facets.get(encryptedStrings[155]).toString();
			}

			int dataType = 8;

			Class<?> arrayTypeClass = integerArrayClass;
			if (arrayTypeClass == null) {
				arrayTypeClass = loadClassByName(encryptedStrings[152], false);
				integerArrayClass = arrayTypeClass;
			}

			Array array = new Array(arrayTypeClass);
			array.add(BInteger.make(0));
			// The encryptedStrings[141] facet is saved before the rebuild and layered back
			// afterwards. This is needed because the point's facets are replaced by the new set
			// rather than layered onto it. A point lacking this facet throws here.
			String lowResSNVType = facets.get(encryptedStrings[141]).toString();

			if(0 < balancingMgrs.length)
			{
				// Only the first NI manager builds the facets, for the point's own internal type,
				// and the change raises the short stack flag.
				int curSNVTIndex = 0;
				{
					// fetch the Facets
					BFacets facets1 = balancingMgrs[curSNVTIndex].createInternalDataTypeFacets(point.getInternalTypeOfObject(), null, fieldName, lonWorksType, null, dataType, array, null);
					facets = BFacets.make(facets1, BFacets.make(encryptedStrings[141], lowResSNVType));

					point.setInternalFacets(facets);

					setFlags(comp, MODIFIED_COMPILE_SHORTSTACK_FLAG, new StringBuffer(encryptedStrings[154]).append(fieldName).toString(), MODIFIED_COMPILE_SHORTSTACK_FLAG);
				}
			}
			return true;
		}
		// On the false path, a non-zero BUtilityClass.dispatchFlag increments the shared static
		// retryCount. That changes the branches taken by later upgrades in every manager instance.
		if(BUtilityClass.dispatchFlag != 0)
		{
			retryCount = (retryCount+1);
		}
		return false;
	}

	/**
	 * Based on the field of the snvt return the network unit string.
	 *
	 * @param unit
	 *            the unit
	 * @return the network unit
	 */
	protected String getNetworkUnit(String unit)
	{
		// Matching ignores case. Field encryptedStrings[0] maps to encryptedStrings[119], five
		// fields map to encryptedStrings[118], and anything else gives null, which stops
		// structured NV creation.
		if(unit.equalsIgnoreCase(encryptedStrings[0]))
		{
			unit = encryptedStrings[119];
		}
		else if(unit.equalsIgnoreCase(encryptedStrings[117]) || unit.equalsIgnoreCase(encryptedStrings[68]) || unit.equalsIgnoreCase(encryptedStrings[38]) || unit.equalsIgnoreCase(encryptedStrings[93]) || unit.equalsIgnoreCase(encryptedStrings[6]))
		{
			unit = encryptedStrings[118];
		}
		else
		{
			unit = null;
		}

		return unit;
	}

	/**
	 * Gets the terminal handler.
	 *
	 * @param macro
	 *            the macro
	 * @return the terminal handler
	 */
	private final BITerminalAssignmentHandler getTerminalHandler(BIMacro macro)
	{
		// The handler belongs to the root macro's resource manager. Each call points it at that
		// root with setContainer, so it is fetched again for each macro before use.
		macro = BUtilityClass.getRootMacroItem(macro);
		BITerminalAssignmentHandler terminalHandler = macro.getResourceManagerObject().getTerminalAssignmentHandler();
		terminalHandler.setContainer(macro);
		return terminalHandler;
	}

	/**
	 * Assign io addresses.
	 *
	 * @param macro
	 *            the macro
	 * @param ioType
	 *            the io type
	 * @param addresses
	 *            the addresses
	 */
	private final void assignIoAddresses(BIMacro macro, BIOTypesEnum ioType, int[] addresses)
	{
		String[] strAddresses = null;
		BITerminalAssignmentHandler terminalHandler = getTerminalHandler(macro);
		IOAddressDetails requestedLocations = null;

		strAddresses = new String[addresses.length];
		// Addresses go to the handler as strings with address type 1; for example, pins 6 and 7
		// become "6" and "7".
		for(int index = 0; index < strAddresses.length; index++)
		{
			strAddresses[index] = String.valueOf(addresses[index]);
		}

		requestedLocations = new IOAddressDetails();
		requestedLocations.setAddrType(1);
		requestedLocations.setStrAddress(strAddresses);

		terminalHandler.setAddresses(ioType, requestedLocations);
		return;
	}

	/**
	 * Gets the io terminals.
	 *
	 * @param macro
	 *            the macro
	 * @param ioType
	 *            the io type
	 * @return the io terminals
	 */
	private final int[] getIoTerminals(BIMacro macro, BIOTypesEnum ioType)
	{
		IOAddressDetails assignedLocations = null;
		String[] strAddresses = null;
		int[] addresses = null;

		BITerminalAssignmentHandler terminalHandler = getTerminalHandler(macro);

		// getAndSetAddressesForIO picks addresses for the I/O type and records them. The returned
		// strings are parsed back to ints, and a non-numeric entry throws NumberFormatException.
		assignedLocations = terminalHandler.getAndSetAddressesForIO(ioType);

		strAddresses = assignedLocations.getStrAddress();
		addresses = new int[strAddresses.length];

		for(int index = 0; index < strAddresses.length; index++)
		{
			addresses[index] = Integer.parseInt(strAddresses[index]);
		}
		return addresses;
	}

	/**
	 * Unassign io addresses.
	 *
	 * @param macro
	 *            the macro
	 * @param addresses
	 *            the addresses
	 */
	private final void unassignIoAddresses(BIMacro macro, int[] addresses)
	{
		BITerminalAssignmentHandler terminalHandler = null;
		IOAddressDetails requestedLocations = null;
		String[] strAddresses = null;

		terminalHandler = getTerminalHandler(macro);

		// The conversion is the same as in assignIoAddresses. An unassigned -1 entry is sent to
		// the handler as "-1", like any other address.
		strAddresses = new String[addresses.length];
		for(int index = 0; index < strAddresses.length; index++)
		{
			strAddresses[index] = String.valueOf(addresses[index]);
		}

		requestedLocations = new IOAddressDetails();
		requestedLocations.setAddrType(1);
		requestedLocations.setStrAddress(strAddresses);

		terminalHandler.unassignAddresses(requestedLocations);
		return;
	}

	/**
	 * Reset a facet.
	 *
	 * @param actualUnit
	 *            the actual unit
	 * @param point
	 *            the point
	 */
	public void resetFacet(String actualUnit, BIOPointInterface point)
	{

		// For four units, the lowercased type facet and the max facet from the unit table are
		// written together in one setInternalFacets call.
		Units unitObject = spyderUnits.getCategoryByUnitName(actualUnit).getUnitByName(actualUnit);
		BFacets facets = null;
		String type = null;

		if(actualUnit.equals(encryptedStrings[0]) || actualUnit.equals(encryptedStrings[147]) || actualUnit.equals(encryptedStrings[91]) || actualUnit.equals(encryptedStrings[15]))
		{
			facets = point.getFacets();
			BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[148]).append(actualUnit).toString());
			type = unitObject.getType();
			facets = BFacets.make(facets, BFacets.make(encryptedStrings[90], type.toLowerCase()));
			BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[146]).append(actualUnit).toString());

			point.setInternalFacets(BFacets.make(facets, BFacets.make(encryptedStrings[67], BFloat.make(unitObject.getMax()))));
			// With retryCount zero the method ends after the first group. Otherwise it increments
			// the shared BUtilityClass.dispatchFlag and also checks the second group.
			if(retryCount == 0)
			{
				return;
			}
			BUtilityClass.dispatchFlag = (BUtilityClass.dispatchFlag +1);
		}
		// Units encryptedStrings[100] and encryptedStrings[68] get only the max facet from the
		// unit table.
		if(actualUnit.equals(encryptedStrings[100]) || actualUnit.equals(encryptedStrings[68]))
		{
			facets = point.getFacets();
			BUtilityClass.LOG.trace(new StringBuffer(encryptedStrings[146]).append(actualUnit).toString());
			point.setInternalFacets(BFacets.make(facets, BFacets.make(encryptedStrings[67], BFloat.make(unitObject.getMax()))));
		}
	}

	/**
	 * Update the network object handle name.
	 *
	 * @param comp
	 *            the comp
	 */
	protected void updateNetworkObjectHandleName(BComponent comp)
	{
		// Every registered NI manager, not only the macro's own, is asked to update each dynamic
		// property whose value is a BOrd. The component must be a BIOPointInterface for the cast
		// inside the loop.
		ArrayList allNIManagers = BUtilityClass.getNIManagersFromRegistry();
		Property[] compPropArray = comp.getDynamicPropertiesArray();

		for(int index = 0; (compPropArray != null) && (index < compPropArray.length); index++)
		{
			if(comp.get(compPropArray[index]).getType().is(BOrd.TYPE))
			{
				for(Iterator iterator = allNIManagers.iterator(); iterator.hasNext();)
				{
					((BINIManager) iterator.next()).updateNetworkObjectHandleName((BIOPointInterface) comp, compPropArray[index]);
				}
			}
		}
	}

	/**
	 * Update the logic category.
	 *
	 * @param comp
	 *            the comp
	 */
	protected void updateLogicCategory(BComponent comp)
	{
		// The cast throws ClassCastException to the caller for a non-application. A null comp
		// passes the cast but fails the instanceof test, so nothing happens.
		BIApplication bapp = (BIApplication) comp;
		if(bapp instanceof BIApplication)
		{
			// Both version ranges are exclusive at each end, so tags exactly at
			// encryptedStrings[237], encryptedStrings[238] or encryptedStrings[239] are left
			// unchanged.
			if((compVer.compareTo(new Version(encryptedStrings[238])) < 0) && (compVer.compareTo(new Version(encryptedStrings[237])) > 0))
			{
				// In the first range the category is remapped: 1 becomes 3 with features 0, 2
				// stays 2 with features 2, and any other becomes 1 with features 0. All three are
				// marked for recompile.
				switch(bapp.getLogicCategory())
				{
				case 1 :
					bapp.setLogicCategory(3);
					bapp.setAppFeatures(0);
					break;
				case 2 :
					bapp.setLogicCategory(2);
					bapp.setAppFeatures(2);
					break;
				default :
					bapp.setLogicCategory(1);
					bapp.setAppFeatures(0);
					break;
				}
				bapp.setModifiedFlag(MODIFIED_COMPILE_FLAG);
			}
			else if((compVer.compareTo(new Version(encryptedStrings[239])) < 0) && (compVer.compareTo(new Version(encryptedStrings[238])) > 0))
			{
				// increment the logic category value by one
				bapp.setLogicCategory(bapp.getLogicCategory() + 1);
				// In the second range the category is raised by one, so 2 becomes 3, and the
				// features are left as they are.
				bapp.setModifiedFlag(MODIFIED_COMPILE_FLAG);
			}

			// The device template follows the final category and features whenever the root
			// library item is an ISpyderDevice, even when neither range matched.
			BILibItem bLibParent = (BILibItem) BUtilityClass.getRootLibItem((BILibItem)bapp);

			if(bLibParent instanceof ISpyderDevice)
			{
				((ISpyderDevice) bLibParent).setDeviceTemplate(bapp.getLogicCategory(), bapp.getAppFeatures());
			}
		}
	}

	/**
	 * Method to add the missing IO point to Terminal Details table.
	 *
	 * @param comp
	 */
	public void addIOTerminal(BComponent comp)
	{
		try
		{
			// Tags below encryptedStrings[135] for ai, ao, di and do points add the point to the
			// device's terminal details, found in slot encryptedStrings[140]. Without a device
			// nothing changes, and failures are logged with encryptedStrings[139].
			Version chkversion = new Version(encryptedStrings[135]);

			if(compVer.compareTo(chkversion) < 0)
			{
				BIOPointInterface ioPoint = (BIOPointInterface) comp;
				if(ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai || ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
						|| ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di || ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
				{
					BIMacro macro = BUtilityClass.getParentMacro(comp);
					ISpyderDevice spyder = macro.getSpyder();

					if(spyder != null)
					{
						BTerminalDetails terminalDetails = (BTerminalDetails) ((BComponent)spyder).get(encryptedStrings[140]);
						terminalDetails.addIOTerminal(ioPoint);
					}
				}
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encryptedStrings[139], e);
		}
	}

	/**
	 * Method to correct the unit facet if the unit string facet is set.
	 *
	 * @param obpt the obpt
	 */
	public void correctNciTSPFacet(BIOPointInterface obpt)
	{
		BFacets facets = obpt.getFacets();

		// There is no version gate here. Whenever facet encryptedStrings[141] is present, its unit
		// string becomes the units facet through BUtilityClass.getUnit. The null default of gets
		// makes a missing facet a no-op.
		String uiString = facets.gets(encryptedStrings[141], null);
		if(null != uiString)
		{
			obpt.setInternalFacets(BFacets.make(facets, BFacets.make(encryptedStrings[23], BUtilityClass.getUnit(uiString))));
		}
	}

	/**
	 * Correct a wrongly saved calibration offset for the affected versions.
	 *
	 * @param comp
	 *            the comp
	 */
	protected void correctUiCalOffset(BComponent comp)
	{
		// Two version windows trigger the fix: encryptedStrings[137] through encryptedStrings[135]
		// inclusive, and encryptedStrings[136] up to, but not including, encryptedStrings[138].
		// comp must then be both a BIApplication and a BIMacro.
		if(((compVer.compareTo(new Version(encryptedStrings[137])) >= 0 ) && (compVer.compareTo(new Version(encryptedStrings[135])) <= 0 ))
				|| ((compVer.compareTo(new Version(encryptedStrings[136])) >=0 ) && (compVer.compareTo(new Version(encryptedStrings[138])) < 0 )))
		{
			BINIManager[] balancingMgrs = ((BIApplication) comp).getApplicationManager().getNIManagers((BIMacro) comp);
			for(int index = 0; index < balancingMgrs.length; index++)
			{
				balancingMgrs[index].checkAndResolveUiCalOffset((BIApplication) comp);
			}
		}
	}
	/**
     * Change IO Classication to "Fixed" or "Custom" for components saved with an older version, and remove the
     * terminal entry when the classification changed.
     * @param comp
     */
    
    public void fixIOClassification(BComponent comp)
	{	
        // Tags below encryptedStrings[231] have the I/O value's classification recomputed with
        // isFixedIoType, giving Fixed or Custom. A non-zero retryCount forces Custom.
        if (compVer.compareTo(new Version(encryptedStrings[231])) < 0 )
        {
            BIOComponent ioVal = (BIOComponent) comp.get(encryptedStrings[13]);
            if (ioVal!=null)
            {
                BIMacro macroRef = BUtilityClass.getParentMacro(comp);
                IOModelInfo modelSpy = SpyderIOModels.getIOModelSpecInfo(macroRef.getModelInfo().getModelSpecificIOXmlName());
                // The old classification is saved so that a change can be detected afterwards by
                // comparing ordinals.
                BIOClassficationEnum ioClassifyCopy = ioVal.getIoClassification();
                if (modelSpy.isFixedIoType(ioVal))
                {
                    ioVal.setIoClassification(BIOClassficationEnum.Fixed);
                    if (retryCount != 0)
                    {
                        ioVal.setIoClassification(BIOClassficationEnum.Custom);
                    }
                }
                else
                    ioVal.setIoClassification(BIOClassficationEnum.Custom);

                // A changed classification deletes the device's terminal entry keyed by the
                // point's name. An unchanged classification leaves the entry in place.
                if (ioClassifyCopy.getOrdinal() !=  ioVal.getIoClassification().getOrdinal())
                {
                    ISpyderDevice spyderRef = macroRef.getSpyder();
                    spyderRef.getTerminalDetails().deleteIOTerminal(comp.getName());
                }
            }
        }
    }
    
    
    
    /**
     * With toArrayOf false, the component type of the loaded class is returned, so the name must
     * denote an array class; a non-array class gives null. A missing class becomes a
     * NoClassDefFoundError carrying the same message.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static Class loadClassByName(String className, boolean toArrayOf) {
        try {
            Class   classObj = Class.forName(className);
            if(!toArrayOf)
                classObj = classObj.getComponentType();
            return classObj;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }


    
	/**
	 * Set the fields.
	 */
	private final void initFields()
	{
		// All version state starts null and restoreFlag false until restore runs. spyderUnits is
		// the instance returned by SpyderUnits.getInstance and serves every unit lookup.
		vendorVer = null;
		compVer = null;
		restoreFlag = false;
		spyderUnits = SpyderUnits.getInstance();
	}
	
	
	/**
	 * Instantiates a new b version manager.
	 */
	public BVersionManager()
	{
		initFields();
	}

	/**
	 * Arrays of two or more characters come back unchanged. A one-character array has that
	 * character XORed with 0x7f in place.
	 */
	private static char[] xorToChars(String string) {
        char[] charString = string.toCharArray();
        int stringLength;
        // strings of two or more characters are returned unchanged
        do {
            stringLength = charString.length;
            if(stringLength >= 2) {
                return charString;
            }
        } while(stringLength == 0);
        charString[0] ^= 0x7f;
        return charString;
      }

      /**
       * Each character is XORed in place with a key chosen by its position modulo 5, and the last
       * two positions share one key. Because XOR is its own inverse, applying the same step twice
       * restores the input. The result is interned, so equal results share one String instance.
       */
      private static String decryptString(char[] charString) {
    	  int stringLength = charString.length;
          for (int i = 0, totalChars = stringLength; i < totalChars; i++){
              
        	  char c = charString[i];
              
        	  int mod = i % 5;
              int k = 0x7f;
              switch (mod) {
                case 0:
                  k = 0x37;
                  break;
                case 1:
                  k = 0x32;
                  break;
                case 2:
                  k = 0x5d;
                  break;
                case 3:
                   k = 0x7f;
                  break;
                default:
                   k = 0x7f;
                   break;
              }
              c ^= k;
              charString[i] = c;
          }

        return new String(charString).intern();
      }
      
      /**
       * Every slot name, facet key, log text and version bound used above is read from this array
       * by index. Entries must keep their positions, because moving one changes which slot, facet
       * or bound a check uses.
       */
      private static final String[] encryptedStrings = { decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars("")),
									    decryptString(xorToChars(""))
}
;

	static
	{
		// At class initialization, the class named by the decoded string is loaded through
		// loadClassByName, cached in typeClass and registered with Sys.loadType to give TYPE,
		// whose module supplies vendorVer in restore.
		Class typeLocal = typeClass;
		if(typeLocal == null)
		{
			typeLocal = loadClassByName(decryptString(xorToChars("")), false);
			typeClass = typeLocal;
		}
		TYPE = Sys.loadType(typeLocal);
	}

}
