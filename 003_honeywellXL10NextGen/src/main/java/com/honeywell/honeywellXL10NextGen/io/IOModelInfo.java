package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.xml.XElem;
import javax.baja.xml.XParser;

/**
 * The IO of one controller model, read from its model specific IO file: per IO type (ioType
 * elements, named like the IO components' types, e.g. ModulatingInput) the IOs it supports
 * (io elements: name, classification, for a fixed IO the pins it takes, for a reserved IO the
 * pins reserved for it, the most points of it (maxCount)); the on-board terminals (terminal
 * elements: pin, label, align, position, hidden, fast) and the views of the function blocks
 * (functionBlock elements).
 */
public class IOModelInfo
{
  private XElem[] ioTypes = new XElem[0];
  private XElem[] terminals = new XElem[0];
  private XElem[] functionBlocks = new XElem[0];

  /** Reads the file at the given ord; a file that cannot be read leaves the model without IO. */
  public void load(String fileLoc)
  {
    try (InputStream in = ((BIFile)BOrd.make(fileLoc).get()).getInputStream())
    {
      XElem root = XParser.make(in).parse();
      ioTypes = root.elems("ioType");
      terminals = root.elems("terminal");
      functionBlocks = root.elems("functionBlock");
    }
    catch (Exception e)
    {
      ioTypes = new XElem[0];
    }
  }

  /** An attribute of the on-board terminal with the given pin, or the default. */
  public String getTerminalAttribute(int pin, String name, String def)
  {
    for (int i = 0; i < terminals.length; i++)
      if (terminals[i].geti("pin", -1) == pin)
        return terminals[i].get(name, def);
    return def;
  }

  /** An attribute of the named function block, or null. */
  public String getFunctionBlockAttribute(String functionBlock, String name)
  {
    for (int i = 0; i < functionBlocks.length; i++)
      if (functionBlocks[i].get("name", "").equals(functionBlock))
        return functionBlocks[i].get(name, null);
    return null;
  }

  /** The pins reserved for the named IO of the type; none when it has no reserved pins. */
  public String[] getReservedIOAddresses(String ioType, String ioName)
  {
    XElem io = io(ioType, ioName);
    return split(io == null ? null : io.get("reservedPins", null));
  }

  /** The names of the IOs of the type that have reserved pins. */
  public String[] getReservedIONames(String ioType)
  {
    List list = new ArrayList();
    XElem[] ios = ios(ioType);
    for (int i = 0; i < ios.length; i++)
      if (ios[i].get("reservedPins", null) != null)
        list.add(ios[i].get("name"));
    return (String[])list.toArray(new String[list.size()]);
  }

  /** The most points of the named IO of the type, -1 for no limit. */
  public int getMaxIOCount(String ioType, String ioName)
  {
    XElem io = io(ioType, ioName);
    return io == null ? -1 : io.geti("maxCount", -1);
  }

  /** Whether the type has an IO of the given name. */
  public boolean isSupportedIO(String ioType, String ioName)
  {
    return io(ioType, ioName) != null;
  }

  /** The pins the output kind may use under the type, null when the model does not say. */
  public String[] getCustomIOPins(String ioType, BIOTypesEnum outputKind)
  {
    XElem io = io(ioType, outputKind.getTag());
    return io == null ? null : split(io.get("pins", ""));
  }

  private static String[] split(String pins)
  {
    if (pins == null || pins.trim().length() == 0)
      return new String[0];
    return pins.trim().split("\\s*,\\s*");
  }

  private XElem[] ios(String ioType)
  {
    for (int i = 0; i < ioTypes.length; i++)
      if (ioTypes[i].get("name", "").equals(ioType))
        return ioTypes[i].elems("io");
    return new XElem[0];
  }

  private XElem io(String ioType, String ioName)
  {
    XElem[] ios = ios(ioType);
    for (int i = 0; i < ios.length; i++)
      if (ios[i].get("name", "").equalsIgnoreCase(ioName))
        return ios[i];
    return null;
  }

  /** The classifications of the IOs of the type, each once, in file order. */
  public String[] getIOClassfications(String ioType)
  {
    List list = new ArrayList();
    XElem[] ios = ios(ioType);
    for (int i = 0; i < ios.length; i++)
    {
      String c = ios[i].get("classification", "Custom");
      if (!list.contains(c))
        list.add(c);
    }
    return (String[])list.toArray(new String[list.size()]);
  }

  /** The names of the IOs of the type that have one of the given classifications. */
  public String[] getSupportedIONames(String ioType, String[] classifications)
  {
    List wanted = Arrays.asList(classifications);
    List list = new ArrayList();
    XElem[] ios = ios(ioType);
    for (int i = 0; i < ios.length; i++)
      if (wanted.contains(ios[i].get("classification", "Custom")))
        list.add(ios[i].get("name"));
    return (String[])list.toArray(new String[list.size()]);
  }

  /** The names of the IOs of the type that are fixed to pins. */
  public String[] getFixedIONames(String ioType)
  {
    List list = new ArrayList();
    XElem[] ios = ios(ioType);
    for (int i = 0; i < ios.length; i++)
      if (ios[i].get("pins", null) != null)
        list.add(ios[i].get("name"));
    return (String[])list.toArray(new String[list.size()]);
  }

  /** The pins (as text) the named IO of the type is fixed to; none for an IO that is not fixed. */
  public String[] getFixedIOPins(String ioType, String ioName)
  {
    XElem io = io(ioType, ioName);
    return split(io == null ? null : io.get("pins", null));
  }

  /** The name of the fixed IO of the type whose pins hold the first of the addresses, or null. */
  public String getFixedTypeIO(int[] addresses, String ioType)
  {
    String pin = Integer.toString(addresses[0]);
    String[] names = getFixedIONames(ioType);
    for (int i = 0; i < names.length; i++)
      if (Arrays.asList(getFixedIOPins(ioType, names[i])).contains(pin))
        return names[i];
    return null;
  }

  /** Whether the IO of the component is one of the fixed IOs of its type. */
  public boolean isFixedIoType(BIOComponent component)
  {
    return isFixedName(component.getType().getTypeName(), ioName(component));
  }

  public boolean isFixedIoType(BIOTerminal terminal)
  {
    return isFixedName(terminal.getIOType(), ioName(terminal));
  }

  /** Whether the IO of the component is fixed and stands on one of its fixed pins. */
  public boolean isFixedIO(BIOComponent component)
  {
    String type = component.getType().getTypeName();
    return isFixedName(type, ioName(component))
      && Arrays.asList(getFixedIOPins(type, ioName(component))).contains(Integer.toString(component.getTerminal1()));
  }

  public boolean isFixedIO(BIOTerminal terminal)
  {
    String type = terminal.getIOType();
    return isFixedName(type, ioName(terminal))
      && Arrays.asList(getFixedIOPins(type, ioName(terminal))).contains(Integer.toString(terminal.getTerminal1()));
  }

  /**
   * Makes the component a custom IO when the model does not support its IO.
   * @return whether the component was changed.
   */
  public boolean convertToCustomIfIONotSupported(BIOComponent component)
  {
    String type = component.getType().getTypeName();
    String[] supported = getSupportedIONames(type, getIOClassfications(type));
    if (Arrays.asList(supported).contains(ioName(component)))
      return false;
    component.setIoClassification(BIOClassficationEnum.Custom);
    return true;
  }

  private boolean isFixedName(String ioType, String ioName)
  {
    return ioName != null && Arrays.asList(getFixedIONames(ioType)).contains(ioName);
  }

  String ioName(BIOComponent component)
  {
    if (component instanceof BModulatingInput)
      return ((BModulatingInput)component).getSensorName();
    if (component instanceof BModulatingOutput)
      return ((BModulatingOutput)component).getOutputType(this);
    return component.getType().getTypeName();
  }

  String ioName(BIOTerminal terminal)
  {
    if (terminal instanceof IMITerminal)
      return ((IMITerminal)terminal).getSensorName();
    if (terminal instanceof IMOTerminal)
    {
      IOModulatingOutputType output = SpyderIOModels.getInstance().getIOCommonInfo()
        .getModulatingOutputInfo().getModulatingOutputByValue(((IMOTerminal)terminal).getOutputType());
      return output == null ? null : output.getName();
    }
    return terminal.getIOType();
  }
}
