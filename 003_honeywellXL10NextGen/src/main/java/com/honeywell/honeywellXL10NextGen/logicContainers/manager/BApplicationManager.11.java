package com.honeywell.honeywellXL10NextGen.logicContainers.manager;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.zoneControl.BTemperatureSetpointCalculator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.util.BPassThru;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.ResourceUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;

import java.util.ArrayList;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.BasicContext;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Type;

/**
 * BApplicationManager is a class in which some events on the application level are checked and handled.
 * 
 */
public class  BApplicationManager extends BObject implements BIApplicationManager
{
	public static final Type TYPE;

	private SpyderUnits spyderUnits;

	static Class cachedClass;

	public static int controlFlag;


	/**
	 * Resets the numeric status value of the slot when stat is false, else marks it ok.
	 */
	private final void setComponentStatus(BComponent component, Slot bSlot, boolean stat)
	{
		if(!stat)
		{
			// A fresh value with null status and 0 replaces the slot value instead of editing it
			// in place.
			BStatusNumeric bstatus = new BStatusNumeric();
			bstatus.setStatus(BStatus.nullStatus);
			bstatus.setValue(0);
			component.set(bSlot.getName(), bstatus);
		}
		else
		{
			((BStatusNumeric)component.get(bSlot.getName())).setStatus(BStatus.ok);
		}
	}

	/**
	 * Follows the links of the slot back through macros and sets the status of the unlinked end slots.
	 */
	private final void setLinkedSourcesStatus(BComponent targetObj, Slot bSlot, BLink[] bLinks, boolean stat)
	{
		if(bLinks != null && bLinks.length != 0)
		{
			for(int i = 0; i < bLinks.length; i++)
			{
				BComponent srcComponent = bLinks[i].getSourceComponent();
				if(srcComponent instanceof BMacro)
				{
					// Only macro sources are followed; a link from any other component leaves that
					// source's status untouched.
					Slot srcSlot = bLinks[i].getSourceSlot();
					BLink[] sourceHandles = srcComponent.getLinks(srcSlot);
					setLinkedSourcesStatus(srcComponent, srcSlot, sourceHandles,stat);
				}
			}
		}
		else
			setComponentStatus(targetObj,bSlot,stat);
	}

	/**
	 * This API sets up the resource manager and the network objects of the application as per the model.
	 * 
	 * <p>This method calls initializeResourceManager() , createFixedNetworkObjects() , createMandatoryNetworkObjects() of the validator.
	 */
	public static boolean setApplicationLogicAsPerModel(String modelName, BIApplication application)
	{
		boolean result=true;
		BIApplication app=application;
		BIResourceManager resource = app.getResourceManagerObject();
		IValidator vObj=((BIMacro)application).getResourceManagerObject().getValidator();
		/*Handling for spl blocks*/
		vObj.handleSpecialBlocks(app);

		if(vObj!= null)
		{
			if(BUtilityClass.deviceExists(application))
			{
				resource.setValidator(vObj);
				BComponent[] bList = app.getListOfBlocksInLogic();
				vObj.initializeResourceManager(app,bList);

				vObj.createFixedNetworkObjects(app,modelName);
				vObj.createMandatoryNetworkObjects(app);
				// Runs a second time after the fixed and mandatory network objects are created. It
				// reuses the block list taken before they existed, so the two initialize calls
				// must stay around the creation calls.
				vObj.initializeResourceManager(app,bList);				
			}
		}
		return result;
	}

	
	public void checkAddedComponent(BComponent oComponent, Property op,  Context arg2) 
	{	
		BComponent srcObject = oComponent;
		BValue newVal = srcObject.get(op);

		BIMacro rootMacro = (BIMacro)oComponent;
		rootMacro = BUtilityClass.getRootMacroItem(rootMacro);
		BIResourceManager manager = rootMacro.getResourceManagerObject();
		if(!manager.getBResourceManagerChecking())
		{
			if(newVal instanceof BApplication)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BMacro)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BHoneywellComponent)
			{
				// Wall modules and schedules get flags 4 on one of their slots instead of the
				// reorder check. setFlags replaces that slot's existing flags.
				if(newVal instanceof BWallModule || newVal instanceof BSchedule || newVal instanceof BSBusWallModule)
				{
					Slot slot = ((BHoneywellComponent)srcObject.get(op)).getSlot(encodedStrings[23]);
					((BHoneywellComponent)srcObject.get(op)).setFlags(slot,4);

				}
				else
				{
					manager.checkComponentReordered(srcObject);
				}
			}
			return;
		}
		else
		{
			if(newVal instanceof BApplication)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BMacro)
			{
				manager.checkComponentReordered(srcObject);
				return;
			}
			if(newVal instanceof BHoneywellComponent)
			{
				if(newVal instanceof BWallModule || newVal instanceof BSchedule || newVal instanceof BSBusWallModule)
				{
					Slot slot = ((BHoneywellComponent)srcObject.get(op)).getSlot(encodedStrings[23]);
					((BHoneywellComponent)srcObject.get(op)).setFlags(slot,4);
				}
				else
				{
					manager.checkComponentReordered(srcObject);
				}
				return;
			}
		}
		// Reached only while resource-manager checking is on and the added value is not an
		// application, macro or Honeywell component. Every other case returned above, so NI
		// managers never see those additions.
		if(newVal instanceof INetworkObject)
		{
			BINIManager[] reference = getNIManagers(rootMacro);
			for(int i=0;i<reference.length;i++)
			{
				reference[i].checkAddedComponent( oComponent, op, arg2);
			}
		}

	}

	public void checkComponentRemoval(BIMacro oComponent, Property op, BComponent[] arg2)
	{
		BIMacro rootMacro = (BIMacro)oComponent;
		rootMacro = BUtilityClass.getRootMacroItem(rootMacro);
		BIResourceManager manager = rootMacro.getResourceManagerObject();
		// Removal is checked only while resource-manager checking is on.
		if(!manager.getBResourceManagerChecking())
		{
			return;
		}
		String slotType = op.getType().getTypeName();
		if(slotType.equalsIgnoreCase(encodedStrings[4]) || slotType.equalsIgnoreCase(encodedStrings[3]))
		{
			try{
				BIOPointInterface so = (BIOPointInterface)((BComponent)oComponent).get(op);
				if(so!=null)
				{
					// Only nvi, nci and nvo points are forwarded to the NI managers; other point
					// types are ignored.
					if(so.getInternalTypeOfObject()== BXL10NextGenPointType.xl10_nvi  || so.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nci || so.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_nvo)
					{
						BINIManager[] reference = getNIManagers(rootMacro);
						for(int i=0;i<reference.length;i++)
						{
							reference[i].checkComponentRemoval( oComponent, op, arg2);
						}
					}
					else
					{
						return;
					}
				}
			}
			catch(Exception e)
			{
				// Any exception, such as a slot value that is not a point, is logged at trace
				// level and swallowed, so the removal is not blocked.
				BUtilityClass.LOG.trace(encodedStrings[101] +e);
			}
		}
	}

	/**
	 * This API is used to get the handle to the NI manager object on the basis of the 
	 * model specified in the controllerModel slot.
	 * 
	 * @param oApplication This is a reference to a macro or application for which the model name is to be extracted.
	 * @return This returns a reference to NIManager.
	 */
	public BINIManager[] getNIManagers(BIMacro oApplication)
	{
		// A loaded item under an ISpyderDevice, or any item not loaded, gets only its model's NI
		// manager. Other loaded items get every registered manager. An empty registry yields an
		// empty array, and the callers' loops then do nothing.
		if(((BILibItem)oApplication).isLoaded())
		{
				BComponent parent = BUtilityClass.getRootLibItem(((BILibItem)oApplication));
				if(parent instanceof ISpyderDevice)
				{
					BINIManager manager = BUtilityClass.getModelFactoryReference(((BIMacro)oApplication).getControllerModel()).getNIManager();
					return new BINIManager[]{manager};
				}

			ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
			BINIManager[] NIManagers = new BINIManager[reference.size()];
			for(int i=0;i<NIManagers.length;i++)
			{
				NIManagers[i] = reference.get(i);
			}
			return NIManagers;

		}

		BINIManager manager = BUtilityClass.getModelFactoryReference(((BIMacro)oApplication).getControllerModel()).getNIManager();
		return new BINIManager[]{manager};
	}

	/**
	 * This API is used to get the NIManager of a particular type.
	 * 
	 * @param oApplication This is a reference to a macro or application for which the NIManager is to be extracted.
	 * @param controlProtocolName This input given is used to identify NIManager of that type.
	 * @return This returns a reference to the Type specific manager from a list of NIManagers on the basis of the
	 * 			control protocol name.
	 */
	public BINIManager getTypeSpecificNiManager(BIMacro oApplication, Type controlProtocolName)
	{
		BINIManager[] nimanagers = getNIManagers(oApplication);
		BINIManager toReturn = null;
		for(int i=0;i<nimanagers.length;i++)
		{	
			// Type.is also matches subtypes. The first match in manager order wins, and null is
			// returned when none matches.
			if(nimanagers[i].getType().is(controlProtocolName))
			{
				toReturn = nimanagers[i];
				break;
			}
		}
		return toReturn;
	}

	public void startedForApplication(BValue arg0) 
	{}

	public void startedForMacro(BValue arg0)
	{}

	/**
	 * This API checks addition of component in the panel. 
	 *
	 *<p> The NI managers are asked first, then the name of the component is checked and
	 *<p> the controller is checked to support the component.
	 */
	
	public void checkComponentAddition(BComponent oComponent, String name, BValue part, int arg3, BFacets facets, Context cxt)
	{
		// Runs before any other check, so re-adding an existing child fails before NI managers are
		// consulted.
		checkNotOwnChild(oComponent, part, cxt);
		BIMacro oApplication = (BIMacro) oComponent;

		if(oComponent instanceof BIApplication)
		{
			// For an application, a false result stops all further checks, including the NI
			// managers and the name checks.
			boolean isOk = handleCheckAdd((BIApplication)oComponent,part,cxt);
			if(!isOk) return;
		}

		BINIManager[] manager = getNIManagers(oApplication);
		for(int i=0;i<manager.length;i++)
		{
			manager[i].checkComponentAddition(name, part);
		}

		String typePart = part.getType().toString();
		String[] split = new String[1];
		// Type.toString() has the form "module:TypeName", so this keeps only the module name; for
		// "baja:Folder" it yields "baja". A type string without a colon would make indexOf return
		// -1 and substring throw.
		split[0] = typePart.substring(0,typePart.indexOf(":"));
		String typeName = split[0];
		// The second argument differs by kind: 30 for Honeywell components, 18 for ai/ao/di/do
		// points, 0 for the rest. The first matching instanceof decides.
		if(part instanceof BHoneywellComponent)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,30);
		}
		else if(part instanceof BMacro)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BApplication)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BPassThru)
		{
			ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
		}
		else if(part instanceof BInputPoint ||  part instanceof BOutputPoint)
		{
			if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)part).getInternalTypeOfObject() || 
					BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)part).getInternalTypeOfObject() ||
					BXL10NextGenPointType.xl10_di == ((BIOPointInterface)part).getInternalTypeOfObject() ||
					BXL10NextGenPointType.xl10_do ==((BIOPointInterface)part).getInternalTypeOfObject())
			{
				ResourceUtil.checkComponentNameForIllegalCharactersStat(name,18);
			}
			else
			{
				ResourceUtil.checkComponentNameForIllegalCharactersStat(name,0);
			}
		}


		if(oComponent.getType().getTypeName().equalsIgnoreCase(encodedStrings[7]))
		{
			if(part.getType().getTypeName().equalsIgnoreCase(encodedStrings[134]) || part.getType().getTypeName().equalsIgnoreCase(encodedStrings[2]))
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[132]);
			}
			if(part instanceof BTemperatureSetpointCalculator)
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[131]);
			}
		}

		// Components from this module skip the controller-support check when they are Honeywell
		// components implementing BIHoneywellComponent or input/output points. Honeywell
		// components not implementing it are rejected.
		if(typeName.compareToIgnoreCase(TYPE.getModule().getModuleName()) == 0)
		{
			if(part instanceof BHoneywellComponent)
			{
				if(part instanceof BIHoneywellComponent)
				{
					return;
				}
				else
				{
					throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[130]);
				}
			}
			if(part instanceof BInputPoint ||  part instanceof BOutputPoint)
			{
				String slotName = SlotPath.escape(encodedStrings[133]);
				BObject existingSlot = ((BComponent)part).get(slotName);
				// A point that already carries this slot is accepted without further checks.
				if(existingSlot != null)
				{
					return;
				}

				if(BXL10NextGenPointType.xl10_ai == ((BIOPointInterface)part).getInternalTypeOfObject() || 
						BXL10NextGenPointType.xl10_ao == ((BIOPointInterface)part).getInternalTypeOfObject() ||
						BXL10NextGenPointType.xl10_di == ((BIOPointInterface)part).getInternalTypeOfObject())
				{}
				else
				{
					((BIOPointInterface)part).getInternalTypeOfObject();
				}
			}
			else
			{
				checkControllerSupport(typeName,part.getType().getTypeName(),oApplication);
			}
		}
		else
		{
			if(typeName.compareToIgnoreCase(TYPE.getModule().getModuleName()) != 0)
			{
				checkControllerSupport(typeName,part.getType().getTypeName(),oApplication);
			}
		}


	}

	private final void checkNotOwnChild(BComponent self, BValue obj, Context cx)
	{
		if ((cx instanceof BasicContext))
		{
			if ((obj instanceof BComponent))
			{
				// Commit, copy and decode contexts are exempt, as are contexts that carry the
				// facet checked below.
				if ((cx.equals(Context.commit)) || (cx.equals(Context.copying)) || (cx.equals(Context.decoding)))
				{
					return;
				}
				if (cx.getFacet(encodedStrings[52]) == null)
				{
					BComponent target = (BComponent)obj;
					// Rejects a component whose parent is already this component.
					if ((self != null) && (self == target.getParent()))
					{
						throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[53]);
					}
				}
			}
		}
	}

	private final void checkControllerSupport(String asModuleName,String asTypeName,BIMacro oApplication)
	{
		// Throws when the controller model reports the module and type as unsupported.
		boolean isSupportedComponent = BUtilityClass.getModelFactoryReference(oApplication.getControllerModel()).getControllerSpecificInfo().checkComponentSupport(asModuleName, asTypeName);
		if(!isSupportedComponent)
		{
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),encodedStrings[130]);
		}
	}


	public void pointModified(BIMacro oApplication, BINIManager pNewAddedParent, BIOPointInterface object, BIOPointInterface newObject,
			BIOPointInterface formerObject, BXL10NextGenPointType newObjectType, BEnumUtil configuration,boolean suppress) 
	{
		BINIManager[] manager = getNIManagers(oApplication);

		for(int i=0;i<manager.length;i++)
		{
			// Every NI manager other than the one that made the change edits its network object
			if(!manager[i].getType().getTypeName().equals(pNewAddedParent.getType().getTypeName()))
			{
				BEnumUtil arguments = null;
				if(configuration!=null)
				{
					// Each manager gets its own copy of the configuration, so one manager's edits
					// cannot reach the next.
					arguments = configuration.getNewCopy();
				}
				// formerObject must be non-null here.
				BIOPointInterface obj = manager[i].getObjectConfiguration(oApplication,formerObject.getInternalTypeOfObject(), object);
				obj.setInternalUnitName(newObject.getUnitString());
				// Built from the former object's unit and value, with the configuration fetched
				// above now carrying the new unit name.
				BComponent newConfiguration = (BComponent)manager[i].getObjectConfiguration(oApplication,formerObject.getInternalTypeOfObject(),formerObject.getUnitString(), formerObject.getPointValue(),
						arguments,obj);
				manager[i].editNetworkObject(object, newConfiguration, newObjectType,suppress);
			}
		}
	}

	/**
	 * This API gives BInteger value for attaching control block to UiCalOffset.
	 * 
	 * @return	This returns null if object is not attached to BUICalOffset block else returns BInteger value.
	 */
	public BInteger isAttachedToUICalOffset(BValue asInput)
	{
		// Uses the whole registry rather than getNIManagers, so every registered manager is asked
		// whatever the device. The first non-null answer in registry order is returned.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			BInteger result = reference.get(i).isAttachedToUICalOffset(asInput);
			if(result != null)
				return result;
		}
		return null;
	}

	/**
	 * This API returns the first time object that one of the registered NI managers reports
	 * as attached to the input, or null.
	 */
	public String isAttachedToTimeObject(BInputPoint asInput)
	{
		// Returns the first non-null answer in registry order.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			String result = reference.get(i).isAttachedToTimeObject(asInput);
			if(result != null)
				return result;
		}
		return null;
	}
	/**
	 * This method returns the name of the block that is linked to the input
	 */
	public String isAttachedToTempSetPointBlock(BInputPoint asInput)
	{
		// Returns the first non-null answer in registry order.
		ArrayList<BINIManager> reference = BUtilityClass.getNIManagersFromRegistry();
		for(int i=0;i<reference.size();i++)
		{
			String result = reference.get(i).isAttachedToTempSetPointBlock(asInput);
			if(result != null)
				return result;
		}
		return null;

	}

	/**
	 * This method is used to check if all the network managers report a backend UI cal offset
	 * for the input object.
	 */
	public boolean hasBackendUiCalOffset(BInputPoint oInput)
	{
		// The parent of the input must be a BIMacro or the cast throws.
		BINIManager[] managers = getNIManagers((BIMacro)(oInput.getParent()));
		boolean checker = true;
		// All managers must agree; with no managers the result is true.
		for(int i=0;i<managers.length;i++)
			checker &= managers[i].hasBackendUiCalOffset(oInput);
		return checker;
	}


	public void attachNewUiCalOffset(BInputPoint oInput)
	{
		BINIManager[] managers = getNIManagers((BIMacro)(oInput.getParent()));
		for(int i=0;i<managers.length;i++)
		{
			managers[i].attachNewUiCalOffset(oInput);
		}
	}

	public void handleExposingOfSpecialBackendObjects(BIOPointInterface oInput,BIApplication oApplication, String del)
	{
		try
		{
			if(((BComponent)oInput).get(encodedStrings[36])!=null)
			{
				((BComponent)oInput).remove(encodedStrings[36]);
				BINIManager[] managers = getNIManagers(oApplication);
				for(int i=0;i<managers.length;i++)
				{
					BINIManager manager = managers[i];
					if(manager==null)
					{
						continue;
					}
					// The manager whose type name equals del, ignoring case, is skipped.
					if(!manager.getType().getTypeName().equalsIgnoreCase(del))
					{
						manager.handleMappingOfTempSetPointObjects(oInput, BUtilityClass.getRootMacroItem(oApplication));
					}
				}
			}
		}
		catch(Exception e)
		{

			BUtilityClass.LOG.trace(encodedStrings[35], e);
		}
	}
}
