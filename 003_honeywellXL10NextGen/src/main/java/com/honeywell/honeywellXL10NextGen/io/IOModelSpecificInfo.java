/*
 * Answers layout and IO questions about one controller model from two sources: the model's wiring
 * (terminal arrays per type identifier, pin details, pin labels) and an IOModelInfo that is read
 * from the model specific IO file on first use. Queries by pin first find which type identifier's
 * terminal array holds that pin, scanning identifiers 1 to 5 in order. Queries by order index into
 * one type's terminal array and turn that entry into its pin number before the IO file is asked
 * for attributes. Most other public methods pick an IO type name or component and delegate to
 * IOModelInfo.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.PhysicalPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.Terminal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.sys.BComponent;

/**
 * The IO of one controller model: its on-board terminals come from the model (the physical
 * points of its wiring, by type identifier: 1 analog inputs, 2 analog outputs, 3 digital
 * inputs, 4 digital outputs, 5 others), the IOs it supports, their layout and the function
 * block views from its model specific IO file (see IOModelInfo).
 */
public class IOModelSpecificInfo implements IIOInfoInterface
{
  public static final int AI_TYPE = 1;
  public static final int AO_TYPE = 2;
  public static final int DI_TYPE = 3;
  public static final int DO_TYPE = 4;
  public static final int MISC_TYPE = 5;

  private static final String MODULATING_INPUT = "ModulatingInput";
  private static final String MODULATING_OUTPUT = "ModulatingOutput";

  /**
   * May be null; io() and terminals() then act as if there were no IO file and no terminals.
   */
  private final ModelInfo modelInfo;
  private IOModelInfo ioModelInfo;

  public IOModelSpecificInfo(ModelInfo modelInfo)
  {
    this.modelInfo = modelInfo;
  }

  /**
   * Built once and kept even when the model names no file or the load fails, so later calls reuse
   * the empty IOModelInfo instead of reading the file again.
   */
  private IOModelInfo io()
  {
    if (ioModelInfo == null)
    {
      ioModelInfo = new IOModelInfo();
      if (modelInfo != null && modelInfo.getModelSpecificIOXmlName() != null)
        ioModelInfo.load(modelInfo.getModelSpecificIOXmlName());
    }
    return ioModelInfo;
  }

  /**
   * An absent physical point or terminal array gives an empty array, so callers' loops over it
   * simply do not run.
   */
  private Terminal[] terminals(int typeIdentifier)
  {
    PhysicalPoint point = modelInfo == null ? null : modelInfo.getWiring().getPhysicalPoint((short)typeIdentifier);
    return point == null || point.getTerminals() == null ? new Terminal[0] : point.getTerminals();
  }

  /** The type identifier of the on-board terminal with the given pin, -1 if there is none. */
  private int typeOfPin(int pinNo)
  {
    // The first type holding the pin wins, so a pin listed under both analog inputs and digital
    // inputs is reported as an analog input.
    for (int type = AI_TYPE; type <= MISC_TYPE; type++)
    {
      Terminal[] t = terminals(type);
      for (int i = 0; i < t.length; i++)
        if (t[i].getPinNo() == pinNo)
          return type;
    }
    return -1;
  }

  private Terminal terminalOfPin(int pinNo)
  {
    // Rescans the terminals of the type found to return the Terminal object itself.
    int type = typeOfPin(pinNo);
    Terminal[] t = terminals(type);
    for (int i = 0; i < t.length; i++)
      if (t[i].getPinNo() == pinNo)
        return t[i];
    return null;
  }

  public int getAITypeIdentifier() { return AI_TYPE; }
  public int getAOTypeIdentifier() { return AO_TYPE; }
  public int getDITypeIdentifier() { return DI_TYPE; }
  public int getDOTypeIdentifier() { return DO_TYPE; }
  public int getMiscTypeIdentifier() { return MISC_TYPE; }

  public int getNumberOfTerminals()
  {
    // Counts one past the highest pin number rather than the terminals themselves: analog input
    // pins 1 to 3 and a digital output on pin 7 give 8.
    int count = 0;
    for (int type = AI_TYPE; type <= MISC_TYPE; type++)
    {
      Terminal[] t = terminals(type);
      for (int i = 0; i < t.length; i++)
        count = Math.max(count, t[i].getPinNo() + 1);
    }
    return count;
  }

  public int getMaxConfigurableIO(int typeIdentifier)
  {
    return terminals(typeIdentifier).length;
  }

  public int getAddressIndex(int typeIdentifier, int order)
  {
    // The order is an index into this type's terminal array, not a pin; an order past its end
    // throws ArrayIndexOutOfBoundsException.
    return terminals(typeIdentifier)[order].getPinNo();
  }

  public boolean isAddressReserved(int typeIdentifier, int order)
  {
    // Reads detail index 3 of the terminal at this order in the wiring; only the value 1 is
    // reported as reserved.
    return modelInfo.getWiring().getPinDetails((short)typeIdentifier, order, (short)3) == 1;
  }

  public boolean isAddressPreassigned(int typeIdentifier, int order)
  {
    // Same lookup with detail index 2; isPinAssigned reads that same detail, but by pin instead of
    // by order.
    return modelInfo.getWiring().getPinDetails((short)typeIdentifier, order, (short)2) == 1;
  }

  public boolean isAddressHidden(int typeIdentifier, int order)
  {
    // Only the exact text "true" counts as hidden; a pin missing from the IO file falls back to
    // "false".
    return "true".equals(io().getTerminalAttribute(getAddressIndex(typeIdentifier, order), "hidden", "false"));
  }

  public String getAddressLabel(int typeIdentifier, int order)
  {
    return labelOf(getAddressIndex(typeIdentifier, order));
  }

  /** The label of the on-board pin: the model's, else the IO file's, else its number. */
  private String labelOf(int pin)
  {
    // The model's label comes first, then the IO file's label, then the pin number as text, so pin
    // 12 with neither label shows "12".
    String label = modelInfo.getWiring().getPinLabel(pin);
    return label != null ? label : io().getTerminalAttribute(pin, "label", String.valueOf(pin));
  }

  /** The labels of the terminals of the details: on-board terminals by their label, others by number. */
  public String[] getAddressLabel(IOAddressDetails details)
  {
    String[] addresses = details.getStrAddress();
    String[] labels = new String[addresses.length];
    for (int i = 0; i < addresses.length; i++)
    {
      // Each label starts as the address text; only addresses with no Sylk address and other than
      // "-1" are parsed as on-board pins and relabelled, so a non-numeric address there throws
      // NumberFormatException.
      labels[i] = addresses[i];
      if (details.getSylkAddress() == -1 && !"-1".equals(addresses[i]))
        labels[i] = labelOf(Integer.parseInt(addresses[i]));
    }
    return labels;
  }

  public String getAddressAlignment(int typeIdentifier, int order)
  {
    // Null when the IO file gives no align for the pin.
    return io().getTerminalAttribute(getAddressIndex(typeIdentifier, order), "align", null);
  }

  public short getAddressPosition(int typeIdentifier, int order)
  {
    // Defaults to 0; a non-numeric position in the IO file throws NumberFormatException.
    return Short.parseShort(io().getTerminalAttribute(getAddressIndex(typeIdentifier, order), "position", "0"));
  }

  public boolean isPinPresent(int pinNo)
  {
    return modelInfo.getWiring().isPinPresent(pinNo);
  }

  public BIOTypesEnum getIOType(BIPhysicalPointInterface point)
  {
    if (point instanceof BModulatingInput)
      return BIOTypesEnum.ModulatingInput;
    if (point instanceof BBinaryInput)
      return BIOTypesEnum.BinaryInput;
    if (point instanceof BBinaryOutput)
      return BIOTypesEnum.BinaryOutput;
    if (point instanceof BModulatingOutput)
    {
      // The output kind is found by the point's output name; an unknown name is treated as value
      // 0.
      IOModulatingOutputType output = SpyderIOModels.getInstance().getIOCommonInfo()
        .getModulatingOutputInfo().getModulatingOutputType(getOutputType(point));
      // Value 1 or 3 maps to floating and 2 to PWM; any other value, including 0 for an unknown
      // kind, maps to analog.
      switch (output == null ? 0 : output.getValue())
      {
        case 1:
        case 3:
          return BIOTypesEnum.ModulatingOutputFloating;
        case 2:
          return BIOTypesEnum.ModulatingOutputPwm;
        default:
          return BIOTypesEnum.ModulatingOutputAnalog;
      }
    }
    // Reached for points of none of the four checked classes.
    return BIOTypesEnum.Default;
  }

  public String getOutputType(BIPhysicalPointInterface point)
  {
    return point instanceof BModulatingOutput ? ((BModulatingOutput)point).getOutputType(io()) : null;
  }

  public String getOutputType(BIOTerminal terminal)
  {
    // The name of the output kind whose value equals the terminal's output type, or null when no
    // kind has that value.
    return terminal instanceof IMOTerminal ? io().ioName(terminal) : null;
  }

  public String getDefaultOutputType(BIPhysicalPointInterface point)
  {
    return point instanceof BModulatingOutput ? ((BModulatingOutput)point).getDefaultOutputType(io()) : null;
  }

  /** The output of the terminal when the model supports it, else the first output it supports. */
  public String getDefaultOutputType(BIOTerminal terminal)
  {
    return terminal instanceof IMOTerminal ? getDefaultOutputType(getOutputType(terminal), terminal.getIOType()) : null;
  }

  /** The named IO when the type supports it, else the first IO of the type (null if none). */
  public String getDefaultOutputType(String ioName, String ioType)
  {
    // Supported names across all classifications present for the type, which is every IO of that
    // type, in file order.
    String[] supported = io().getSupportedIONames(ioType, io().getIOClassfications(ioType));
    // This check is exact and case-sensitive, so a name that differs only in case falls back to
    // the first supported IO.
    if (ioName != null && Arrays.asList(supported).contains(ioName))
      return ioName;
    return supported.length > 0 ? supported[0] : null;
  }

  public boolean isFastDigitalIO(BIPhysicalPointInterface point)
  {
    return point instanceof BIOComponent && isFastDigitalPin(((BIOComponent)point).getTerminal1(), null);
  }

  /** Whether the on-board pin can take fast digital inputs. */
  public boolean isFastDigitalPin(int pinNo, String model)
  {
    // Only the exact text "true" for the pin's fast attribute makes it fast; the result depends on
    // the pin alone.
    return "true".equals(io().getTerminalAttribute(pinNo, "fast", "false"));
  }

  public String[] getSupportedIONames(String ioType, int classification)
  {
    // The classification ordinal is turned into its tag through the range of BIOClassficationEnum,
    // and only IOs of that one classification are returned; entries without a classification count
    // as Custom.
    String tag = BIOClassficationEnum.Custom.getRange().getTag(classification);
    return io().getSupportedIONames(ioType, new String[] { tag });
  }

  public boolean isSupportedIO(String ioType, String ioName)
  {
    return io().isSupportedIO(ioType, ioName);
  }

  public int getMaxIOCount(String ioType, String ioName)
  {
    return io().getMaxIOCount(ioType, ioName);
  }

  public String[] getReservedIOAddresses(String ioType, String ioName)
  {
    return io().getReservedIOAddresses(ioType, ioName);
  }

  public String getReservedTypeIO(IOAddressDetails details, String ioType)
  {
    String[] names = getReservedTypeIOs(details, ioType);
    // The first reserved IO in file order, or null when none holds the pin.
    return names.length == 0 ? null : names[0];
  }

  /** The reserved IOs of the type whose reserved pins hold the first on-board terminal of the details. */
  public String[] getReservedTypeIOs(IOAddressDetails details, String ioType)
  {
    List found = new ArrayList();
    // Only on-board details (Sylk address -1) with at least one address are checked, and only the
    // first address is compared, as text, so "5" matches a reserved pin "5" but not "05".
    if (details.getSylkAddress() == -1 && details.getStrAddress().length > 0)
    {
      String pin = details.getStrAddress()[0];
      String[] names = io().getReservedIONames(ioType);
      for (int i = 0; i < names.length; i++)
        if (Arrays.asList(io().getReservedIOAddresses(ioType, names[i])).contains(pin))
          found.add(names[i]);
    }
    return (String[])found.toArray(new String[found.size()]);
  }

  /** Whether the IO of the point is one the model reserves pins for. */
  public boolean isIOReservedType(BIPhysicalPointInterface point)
  {
    if (!(point instanceof BIOComponent))
      return false;
    // The component's type name serves as the IO type, so the IO file's ioType names have to match
    // component type names.
    String type = ((BComponent)point).getType().getTypeName();
    return Arrays.asList(io().getReservedIONames(type)).contains(io().ioName((BIOComponent)point));
  }

  public boolean isIOReservedType(BIOTerminal terminal)
  {
    return Arrays.asList(io().getReservedIONames(terminal.getIOType())).contains(io().ioName(terminal));
  }

  /** Whether the terminal stands on an on-board pin reserved for an IO of its type. */
  public boolean isReservedIO(BIOTerminal terminal)
  {
    // A Sylk terminal never counts as reserved; otherwise its first terminal is wrapped as text in
    // fresh details and getReservedTypeIOs is reused.
    if (terminal.getSylkAddress() != -1)
      return false;
    IOAddressDetails details = new IOAddressDetails();
    details.setStrAddress(new String[] { String.valueOf(terminal.getTerminal1()) });
    return getReservedTypeIOs(details, terminal.getIOType()).length > 0;
  }

  /**
   * The four analog output limits come from the model's IO details for the analog output type, at
   * detail indexes 2 to 5, one per limit.
   */
  public float getVoltsLowForAO() { return modelInfo.getIODetails((short)AO_TYPE, (short)2); }
  public float getVoltsHighForAO() { return modelInfo.getIODetails((short)AO_TYPE, (short)3); }
  public float getMAmpsLowForAO() { return modelInfo.getIODetails((short)AO_TYPE, (short)4); }
  public float getMAmpsHighForAO() { return modelInfo.getIODetails((short)AO_TYPE, (short)5); }

  /**
   * Each returns null when the block or that attribute is absent from the IO file.
   */
  public String getSimulationForFB(String functionBlock) { return io().getFunctionBlockAttribute(functionBlock, "simulation"); }
  public String getConfigViewForFB(String functionBlock) { return io().getFunctionBlockAttribute(functionBlock, "configView"); }
  public String getHelpFilePathForFB(String functionBlock) { return io().getFunctionBlockAttribute(functionBlock, "help"); }
  public String getViewXmlPathForFB(String functionBlock) { return io().getFunctionBlockAttribute(functionBlock, "viewXml"); }

  /** Whether the pin is an on-board terminal of the given type. */
  public boolean checkIfPinAndTypeMatch(String ioTypeName, short typeIdentifier, int pinNo)
  {
    // A pin that is not on the board yields -1 and so matches no identifier from 1 to 5.
    return typeOfPin(pinNo) == typeIdentifier;
  }

  /** Whether the on-board pin is pre-assigned. */
  public boolean isPinAssigned(String ioTypeName, int pinNo)
  {
    Terminal terminal = terminalOfPin(pinNo);
    // False for a pin that is not on the board; otherwise detail 2 must equal 1.
    return terminal != null && terminal.getDetail(2) == 1;
  }

  public boolean isFixedAnalogInputPin(int pinNo)
  {
    return isFixedPin(MODULATING_INPUT, pinNo);
  }

  public boolean isFixedAnalogOutputPin(int pinNo)
  {
    return isFixedPin(MODULATING_OUTPUT, pinNo);
  }

  private boolean isFixedPin(String ioType, int pinNo)
  {
    // Pins are compared as text after splitting on commas, so a fixed IO with pins "3, 4" makes
    // pin 4 fixed.
    String[] names = io().getFixedIONames(ioType);
    for (int i = 0; i < names.length; i++)
      if (Arrays.asList(io().getFixedIOPins(ioType, names[i])).contains(String.valueOf(pinNo)))
        return true;
    return false;
  }

  public void convertToCustom(BIPhysicalPointInterface point)
  {
    // Applies unconditionally, whether or not the model supports the point's IO.
    point.setIoClassification(BIOClassficationEnum.Custom);
  }

  /** Makes the point a custom IO when the model does not support its IO; returns whether it did. */
  public boolean convertToCustomIfIONotSupported(BIPhysicalPointInterface point)
  {
    // Points that are not BIOComponent are left unchanged and give false.
    return point instanceof BIOComponent && io().convertToCustomIfIONotSupported((BIOComponent)point);
  }
}
