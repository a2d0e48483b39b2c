/*
 * Static helpers that add the memory and output-resource cost of input and output points to a
 * BResourceCounters and, for inputs, to the BMemoryDetails entry under memoryKey in the memory
 * map. Each method reads the point's child component under a fixed slot name. It picks a cost from
 * the point's type, the controller model and the point's mapping, and raises the potential and
 * actual counters together. The shared BSpyderValidator.flowFlag alters control flow: when set,
 * link loops run their first pass unchecked and the early returns fall through, so later
 * increments also apply. Slot names come from a constant table built when the class loads, before
 * TYPE is registered.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.validation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.BWallModule;
import com.honeywell.honeywellXL10NextGen.io.BBinaryInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingInput;
import com.honeywell.honeywellXL10NextGen.io.BModulatingOutput;
import com.honeywell.honeywellXL10NextGen.io.IOModelInfo;
import com.honeywell.honeywellXL10NextGen.io.SpyderIOModels;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BMemoryDetails;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BResourceCounters;

import java.util.Map;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BObject;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BIOResourceCalculator extends BObject
{
  public Type getType()
  {
    return TYPE;
  }

  /**
   * Charges a binary input point. Unmapped points cost one byte. For a mapped point, a wall-module
   * link on a non-micro model costs one byte, and without flowFlag a linked point stops there.
   * Otherwise micro, TASOWiz CVAHU or VAV, and LCBS models, or a property value of 1, cost one
   * float, and any other case costs one byte. Example: a mapped, unlinked point on a non-micro
   * model with property 0 costs one byte.
   */
  public static void calculateDIPointMemoryUsage(BResourceCounters counters, BComponent component, BIMacro macro, Map memoryMap, String memoryKey, Map slotPathMap, String componentOrd)
  {
    boolean flowFlag = BSpyderValidator.flowFlag;
    String controllerModel = macro.getControllerModel();
    String propertyValue = ((BBinaryInput)component.get(STRINGS[0])).get(STRINGS[6]).toString();
    Slot slot = component.getSlot(STRINGS[5]);
    // A point counts as mapped when "<slot path ord>.<slot name>" is a key of slotPathMap.
    boolean isMapped = slotPathMap.containsKey(new StringBuffer().append(component.getSlotPathOrd()).append('.').append(slot.getName()).toString());
    boolean linkedToWallModule = false;
    BComponent spyderDevice = (BComponent)BUtilityClass.getSpyderDevice(macro);
    Knob[] knobs = component.getKnobs(slot);
    // Look for a link from this point to a wall module slot
    boolean skipBoundCheck = flowFlag;
    // With flowFlag set, the first pass skips the bound check. Otherwise each link is tested, and
    // the loop stops at the first wall-module match.
    for (int index = 0; skipBoundCheck || index < knobs.length; index++)
    {
      skipBoundCheck = false;
      // Resolves each link target in the device's component space and matches on the BWallModule
      // type name plus a target slot name compared without case.
      if (((BComponent)knobs[index].getTargetOrd().resolve(spyderDevice.getComponentSpace()).get()).getType().getTypeName().equals(BWallModule.TYPE.getTypeName())
          && STRINGS[4].equalsIgnoreCase(knobs[index].getTargetSlotName()))
      {
        linkedToWallModule = true;
        if (!flowFlag)
          break;
      }
    }
    if (isMapped)
    {
      boolean countAsInput = true;
      if (linkedToWallModule)
      {
        if (!BUtilityClass.isMicroModel(controllerModel))
        {
          counters.nPotentialByteUsage += 1;
          counters.nActualByteUsage += 1;
          BSpyderValidator.updateByteUsage(memoryMap, memoryKey);
        }
        countAsInput = flowFlag;
      }
      if (countAsInput)
      {
        // parseInt is reached only when the micro-model test fails. It throws
        // NumberFormatException for a value that is not an integer.
        if ((BUtilityClass.isMicroModel(controllerModel)) || (Integer.parseInt(propertyValue) == 1) || (BUtilityClass.isTASOWizCVAHUModel(controllerModel)) || (BUtilityClass.isTASOWizVAVModel(controllerModel)) || (BUtilityClass.isLCBSModel(controllerModel)))
        {
          counters.nPotentialFloatUsage += 1;
          counters.nActualFloatUsage += 1;
          BSpyderValidator.updateFloatUsage(memoryMap, memoryKey);
          if (flowFlag)
          {
            counters.nPotentialByteUsage += 1;
            counters.nActualByteUsage += 1;
            BSpyderValidator.updateByteUsage(memoryMap, memoryKey);
          }
        }
        else
        {
          counters.nPotentialByteUsage += 1;
          counters.nActualByteUsage += 1;
          BSpyderValidator.updateByteUsage(memoryMap, memoryKey);
        }
      }
      // Without flowFlag a mapped point ends here, so the trailing byte below applies only to
      // unmapped points.
      if (!flowFlag)
        return;
    }
    counters.nPotentialByteUsage += 1;
    counters.nActualByteUsage += 1;
    BSpyderValidator.updateByteUsage(memoryMap, memoryKey);
  }

  /**
   * Adds 4 to nPwmCount for one output type, and 6 to nFloatingMotorCount for another type when
   * its float property is nonzero. No memory map entry is touched.
   */
  public static void calculateAOPointMemoryUsage(BResourceCounters counters, BComponent component, BIMacro macro)
  {
    Object unused = null;
    IOModelInfo modelInfo = SpyderIOModels.getIOModelSpecInfo(macro.getModelInfo().getModelSpecificIOXmlName());
    String outputType = ((BModulatingOutput)component.get(STRINGS[0])).getDefaultOutputType(modelInfo);
    if (outputType.compareToIgnoreCase(STRINGS[1]) == 0)
    {
      counters.nPwmCount += 4;
      if (!BSpyderValidator.flowFlag)
        return;
    }
    // Only a nonzero getInt reading of the float property adds motor cost.
    if (outputType.compareToIgnoreCase(STRINGS[3]) == 0)
      if (((BFloat)((BModulatingOutput)component.get(STRINGS[0])).get(STRINGS[2])).getInt() != 0)
        counters.nFloatingMotorCount += 6;
  }

  /**
   * Charges a modulating input. Pulse meter and counter sensors cost one float, other sensors one
   * byte, and a missing child costs nothing. A pulse or counter point that is mapped and whose
   * slot path ord equals componentOrd gives its float back, so it nets zero.
   */
  public static void calculateAIPointMemoryUsage(BResourceCounters counters, BComponent component, BIMacro macro, Map memoryMap, String memoryKey, Map slotPathMap, String componentOrd)
  {
    BModulatingInput modulatingInput = (BModulatingInput)component.get(STRINGS[0]);
    if (modulatingInput != null)
    {
      String sensorName = modulatingInput.getSensorName();
      if ((sensorName != null) && ((BUtilityClass.isPulseMeter(sensorName)) || (BUtilityClass.isCounter(sensorName))))
      {
        counters.nPotentialFloatUsage += 1;
        counters.nActualFloatUsage += 1;
        BSpyderValidator.updateFloatUsage(memoryMap, memoryKey);
        Slot slot = component.getSlot(STRINGS[5]);
        if ((slotPathMap.containsKey(new StringBuffer().append(component.getSlotPathOrd()).append('.').append(slot.getName()).toString())) && (component.getSlotPathOrd().encodeToString().equals(componentOrd)))
        {
          counters.nPotentialFloatUsage -= 1;
          counters.nActualFloatUsage -= 1;
          // memoryMap must already hold an entry for memoryKey, or the floatRAM decrement fails on
          // null.
          BMemoryDetails memoryDetails = (BMemoryDetails)memoryMap.get(memoryKey);
          memoryDetails.floatRAM -= 1;
          memoryMap.put(memoryKey, memoryDetails);
        }
        if (!BSpyderValidator.flowFlag)
          return;
      }
      // Reached by sensors that are neither pulse meters nor counters, or by any sensor when
      // flowFlag is set.
      BSpyderValidator.updateByteUsage(memoryMap, memoryKey);
      counters.nPotentialByteUsage += 1;
      counters.nActualByteUsage += 1;
    }
  }

  /**
   * Resolves the named class. With notArray false, the name must denote an array class, and its
   * component type is returned. A missing class becomes a NoClassDefFoundError that keeps the
   * original message.
   */
  static Class loadClass(String className, boolean notArray)
  {
    try
    {
      Class loadedClass = Class.forName(className);
      if (!notArray)
        loadedClass = loadedClass.getComponentType();
      return loadedClass;
    }
    catch (ClassNotFoundException e)
    {
      String message = e.getMessage();
      throw new NoClassDefFoundError(message);
    }
  }

	/**
	 * Framework type returned by getType; typeClass caches the class it was built from.
	 */
	public static final Type TYPE;
	static Class typeClass;

	/**
	 * Slot and property names read by the methods above, built once at class load in declaration
	 * order.
	 */
	private static final String[] STRINGS = { decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
		    decode(toChars("")), decode(toChars("")), decode(toChars("")) };

	/**
	 * Static initialisers run in textual order, so STRINGS is ready here. The class is resolved
	 * once, cached in typeClass and registered through Sys.loadType.
	 */
	static
	{
	  Class loaded = typeClass;
	  if (loaded == null)
	  {
	    loaded = loadClass(decode(toChars("")), false);
	    typeClass = loaded;
	  }
	  TYPE = Sys.loadType(loaded);
	}

	// Single-character constants get an extra mask before decoding
	private static char[] toChars(String text)
	{
	  // Arrays of two or more chars come back untouched. A one-char array is masked here and then
	  // masked again with key 63 in decode.
	  char[] chars = text.toCharArray();
	  int length;
	  do
	  {
	    length = chars.length;
	    if (length >= 2)
	      return chars;
	  }
	  while (length == 0);
	  chars[0] ^= 0x7e;
	  return chars;
	}

	// XOR-decodes an obfuscated string constant in place and interns it
	private static String decode(char[] chars)
	{
	  // The key cycles by position modulo 5 through 63, 32, 70, 7, 126. For example, position 7
	  // gives 7 % 5 = 2 and key 70. Interning makes equal constants share one instance.
	  int position = 0;
	  do
	  {
	    int key;
	    switch (position % 5)
	    {
	    case 0:
	      key = 63;
	      break;
	    case 1:
	      key = 32;
	      break;
	    case 2:
	      key = 70;
	      break;
	    case 3:
	      key = 7;
	      break;
	    default:
	      key = 126;
	    }
	    chars[position] = (char)(chars[position] ^ key);
	    position++;
	  }
	  while (position < chars.length);
	  return new String(chars).intern();
	}
}
