package com.honeywell.honeywellXL10NextGen.points;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BPriorityOverride;
import com.honeywell.honeywellXL10NextGen.io.BIOComponent;
import com.honeywell.honeywellXL10NextGen.io.manager.BIOManager;
import com.honeywell.honeywellXL10NextGen.library.BIHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;

import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Knob;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BPointManager extends BObject implements BIPointManager
{
	/*-
	 class BPointManager
	 {
	 }
	 -*/

	/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	public static final Type TYPE = Sys.loadType(BPointManager.class);

	// Cached class whose children mark a point that needs no new network object.
	static Class checkedChildClass;

	@Override
	public Type getType()
	{
		return TYPE;
	}

	public BPointManager()
	{
	}

	/**
	 * Convert the exposed point to unexposed
	 * @param bPoint
	 * @param macroParent
	 * @param ioPointOrd
	 */
	public static void convertToUnexposedPoint(BIOPointInterface bPoint, BIMacro macroParent, String ioPointOrd)
	{
		Property deletedProps[] = ((BComponent) bPoint).getPropertiesArray();
		BComponent pointComponent = (BComponent) bPoint;
		boolean isDeviceExists = BUtilityClass.deviceExists(macroParent);

		for (int i = 0; i < deletedProps.length; i++)
		{
			/**
			 * Ord and link properties are removed in all cases
			 */
			if (pointComponent.get(deletedProps[i]).getType().is(BOrd.TYPE) || pointComponent.get(deletedProps[i]).getType().is(BLink.TYPE))
			{
				pointComponent.remove(deletedProps[i]);
			}

			if (isDeviceExists == false && ioPointOrd != null)
			{
				if (pointComponent.get(deletedProps[i]).getType().getTypeName().equals(BFacets.TYPE.getTypeName())
						&& !deletedProps[i].getName().equals(ioPointOrd)
						&& deletedProps[i].getName().compareToIgnoreCase(encodedStrings[5]) != 0)
				{
					pointComponent.remove(deletedProps[i]);
				}
			}
		}
	}

	private static final String encodedStrings[] = {
			decodeString(xorDecodeChars("")), /* index - 0 */
			decodeString(xorDecodeChars("")), /* index - 1 */
			decodeString(xorDecodeChars("")), /* index - 2 */
			decodeString(xorDecodeChars("")), /* index - 3 */
			decodeString(xorDecodeChars("")), /* index - 4 */
			decodeString(xorDecodeChars("")), /* index - 5 */
	};

	/**
	 * @param bPoint
	 */
	public static void checkNwObjectOrdAndMakePointInvalid(BIOPointInterface bPoint)
	{
		BComponent parentMacro;

		//Only points placed under a macro are checked.
		if (((BComponent) ((BComponent) bPoint).getParent()) instanceof BIMacro)
		{
			try
			{
				//Fetching the application manager of the controller model.
				BComponent bPointComponent = (BComponent) bPoint;
				Property bPointProperties[] = bPointComponent.getDynamicPropertiesArray();
				BIApplicationManager applicationManagerObject = BUtilityClass
						.getModelFactoryReference(((BIMacro) ((BComponent) bPoint).getParent()).getControllerModel())
						.getApplicationManager();
				parentMacro = (BComponent) BUtilityClass.getRootMacroItem((BIMacro) bPointComponent.getParent());

				for (int loopIndex = 0; loopIndex < bPointProperties.length; loopIndex++)
				{
					BValue propertyBValue = bPointComponent.get(bPointProperties[loopIndex].getName());

					if (propertyBValue instanceof BOrd)
					{
						/**
						 * The ord property is removed when:
						 * 1. It cannot be resolved or does not point to a network object.
						 * 2. Source and target network object belong to different applications.
						 * 3. The ord is not valid under the root macro item.
						 */
						BComponent targetNwObject = null;
						try
						{
							targetNwObject = (BComponent) ((BOrd) propertyBValue)
									.resolve(((BComponent) bPoint).getComponentSpace()).get();
						}
						catch (Exception e)
						{
							BUtilityClass.LOG.trace(encodedStrings[4]);
							((BComponent) bPoint).remove(bPointProperties[loopIndex]);
							continue;
						}

						if (targetNwObject != null && targetNwObject instanceof INetworkObject)
						{
							if (applicationManagerObject.isSourceAndTargetUnderSameApplication(bPointComponent, targetNwObject) == false)
							{
								((BComponent) bPoint).remove(bPointProperties[loopIndex]);
								continue;
							}
							else if (BApplicationManager.isOrdValid((BComponent) bPoint, bPointProperties[loopIndex], parentMacro) == false)
							{
								((BComponent) bPoint).remove(bPointProperties[loopIndex]);
								continue;
							}
						}
						else
						{
							((BComponent) bPoint).remove(bPointProperties[loopIndex]);
						}
					}
				}

				//The point is made invalid when it has no child of the looked up class.
				if (bPointComponent.getChildren(Class.forName(encodedStrings[3])).length <= 0)
				{
					bPoint.makePointInvalid();
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

	}

	/**
	 * Method is used to check point is corrupted
	 */
	public static boolean isPointCorrupted(ModelInfo xl10Model, BIOPointInterface ioPoint)
	{
		boolean isIoPointCorrupted = false;

		if (ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai
				|| ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
				|| ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di
				|| ioPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
		{
			isIoPointCorrupted = BIOManager.isIOPointCorrupted(xl10Model, ioPoint);
		}

		return isIoPointCorrupted;
	}

	public static Property getFieldForPoint(INetworkObject netwObj, BIOPointInterface xl10ioPoint)
	{
		Property netwObjProperties[] = ((BComponent) netwObj).getPropertiesArray();
		for (int index = 0; index < netwObjProperties.length; index++)
		{
			BValue propertyBValue = ((BComponent) netwObj).get(netwObjProperties[index]);
			if (propertyBValue instanceof BOrd
					&& ((BOrd) propertyBValue).equals(((BComponent) xl10ioPoint).getHandleOrd()))
			{
				return netwObjProperties[index];
			}
		}
		return null;
	}

	@Override
	public int checkKnobAddTo(BComponent bComponent, Slot slot, BComponent bComponent1, Slot slot1)
	{

		if (BXL10NextGenPointType.xl10_nvi == ((BIOPointInterface) bComponent).getInternalTypeOfObject())
		{
			return checkNviKnobAddTo(bComponent, slot, bComponent1, slot1);
		}
		else if (BXL10NextGenPointType.xl10_nci == ((BIOPointInterface) bComponent).getInternalTypeOfObject())
		{
			return checkNciKnobAddTo(bComponent, slot, bComponent1, slot1);
		}
		else
		{
			return 0;
		}
	}

	private final int checkNviKnobAddTo(BComponent bComponent, Slot slot, BComponent bComponent1, Slot slot1)
	{
		return leaseResourceForKnob(bComponent, slot, bComponent1, slot1);
	}

	private final int checkNciKnobAddTo(BComponent bComponent, Slot slot, BComponent bComponent1, Slot slot1)
	{
		return leaseResourceForKnob(bComponent, slot, bComponent1, slot1);
	}

	//Takes a lease on the resource manager unless the point is already linked to a valid target.
	private final int leaseResourceForKnob(BComponent bComponent, Slot slot, BComponent bComponent1, Slot slot1)
	{
		try
		{
			BIMacro parentMacro = (BIMacro) (bComponent).getParent();
			BIResourceManager resourceManagerInstance = parentMacro.getResourceManagerObject();
			BIApplicationManager applicationManagerObject = BUtilityClass
					.getModelFactoryReference(parentMacro.getControllerModel()).getApplicationManager();
			Knob targetKnobs[] = bComponent.getKnobs(slot);
			boolean bPointToPriorityOverride = false;
			if (targetKnobs.length > 0)
			{
				for (int knobCount = 0; knobCount < targetKnobs.length; knobCount++)
				{
					BComponent sourceCompInTargetKnob = applicationManagerObject
							.getActualTargetComponent(targetKnobs[knobCount], bComponent);
					if (sourceCompInTargetKnob == null)
					{
						bPointToPriorityOverride = false;
					}
					else if (sourceCompInTargetKnob != null)
					{
						//A priority override without a valid knob does not count as a link.
						if (sourceCompInTargetKnob instanceof BPriorityOverride)
						{
							if (((BPriorityOverride) sourceCompInTargetKnob).hasValidKnob(sourceCompInTargetKnob, null) == false)
							{
								bPointToPriorityOverride = false;
							}
							else
							{
								bPointToPriorityOverride = true;
								break;
							}
						}
						else
						{
							bPointToPriorityOverride = true;
							break;
						}
					}
				}
			}

			if (bPointToPriorityOverride == false)
			{
				try
				{
					BUtilityClass.customLease((BComponent) resourceManagerInstance, 1, 100L);
					if (((BComponent) resourceManagerInstance).get(encodedStrings[2]) == null)
					{
						((BComponent) resourceManagerInstance).add(encodedStrings[2], new BStatusNumeric());

					}
					return 0;
				}
				catch (DuplicateSlotException e)
				{
					/**
					 * The slot already exists; nothing more to do.
					 */
				}
			}
		}
		catch (Exception e)
		{
		}

		return 0;
	}

	@Override
	public int knobAddedTo(BComponent bComponent, Slot slot, BComponent bComponent1, Slot slot1)
	{
		int oneByteMemoryGot = 0;
		if (bComponent1 instanceof BIHoneywellComponent)
		{
			BIMacro parentMacro = (BIMacro) (bComponent).getParent();

			oneByteMemoryGot = BUtilityClass
					.getModelFactoryReference(parentMacro.getControllerModel()).getPointResourceManager()
					.calculateAndSetMemory(null, bComponent, slot, bComponent1, slot1, parentMacro,
							BLogicModifiedEnum.xl10_AdditionOfLink, null);
		}

		return oneByteMemoryGot;
	}

	/**
	 * Method is used to remove incoming ord from the point slots.
	 * 
	 * @param bioPointTypeObject : point from which we have to remove OrdProperty.
	 * @param correctiveOrd : Ord is to be removed.
	 */
	public static void removeOrdFromPoint(BIOPointInterface bioPointTypeObject, BOrd correctiveOrd)
	{
		BComponent pointComponent = (BComponent) bioPointTypeObject;
		Property pointProperties[] = pointComponent.getDynamicPropertiesArray();

		for (int propIndex = 0; pointProperties != null && propIndex < pointProperties.length; propIndex++)
		{
			if (correctiveOrd.equals(pointComponent.get(pointProperties[propIndex])))
			{
				pointComponent.remove(pointProperties[propIndex]);
			}
		}
	}

	/**
	 * Checks whether a network object has to be created for the point: the point
	 * has no child of the checked class and its IO component has a terminal assigned.
	 * @param xl10ioPoint
	 * @return true if a network object has to be created
	 */
	public static boolean hasTocreateNwObject(BIOPointInterface xl10ioPoint)
	{
		if (xl10ioPoint == null)
		{
			return false;
		}
		try
		{
			BComponent pointComponent = (BComponent) xl10ioPoint;
			Class childClass = checkedChildClass;
			if (childClass == null)
			{
				childClass = resolveClass(encodedStrings[0], false);
				checkedChildClass = childClass;
			}
			//Nothing to create when the point already has such a child.
			if (pointComponent.getChildren(childClass).length > 0)
			{
				return false;
			}
			BIOComponent ioPoint = (BIOComponent) pointComponent.get(encodedStrings[1]);
			if (ioPoint == null || ioPoint.getTerminal1() == -1)
			{
				return false;
			}
		}
		catch (Exception ex)
		{
			return false;
		}
		return true;
	}

	// Loads a class by name; unless keepArrayClass is set, the component type of the named array class is returned.
	static Class resolveClass(String className, boolean keepArrayClass)
	{
		try
		{
			Class cls = Class.forName(className);
			if (!keepArrayClass)
			{
				cls = cls.getComponentType();
			}
			return cls;
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	// First step of the string decoding: a single character is XOR-ed with a fixed key.
	private static char[] xorDecodeChars(String text)
	{
		char[] chars = text.toCharArray();
		if (chars.length < 2)
		{
			chars[0] ^= 0x1f;
		}
		return chars;
	}

	// Second step of the string decoding: every character is XOR-ed with a rotating five-value key.
	private static String decodeString(char[] chars)
	{
		int index = 0;
		do
		{
			int key;
			switch (index % 5)
			{
				case 0:
					key = 56;
					break;
				case 1:
					key = 16;
					break;
				case 2:
					key = 34;
					break;
				case 3:
					key = 36;
					break;
				default:
					key = 31;
					break;
			}
			chars[index] ^= key;
			index++;
		}
		while (index < chars.length);
		return new String(chars).intern();
	}

}
