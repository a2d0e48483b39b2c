package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;

/**
 * The IO of a controller model as the terminal assignment and the IO screens see it: the type
 * identifiers of its terminals, the terminals of each type, their labels and layout, the IOs it
 * supports and reserves, and the views of its function blocks.
 */
public interface IIOInfoInterface
{
  public int getAITypeIdentifier();
  public int getAOTypeIdentifier();
  public int getDITypeIdentifier();
  public int getDOTypeIdentifier();
  public int getMiscTypeIdentifier();

  /** Number of on-board terminals (one past the highest pin). */
  public int getNumberOfTerminals();

  /** Number of terminals of the type. */
  public int getMaxConfigurableIO(int typeIdentifier);

  /** Pin of the order-th terminal of the type. */
  public int getAddressIndex(int typeIdentifier, int order);

  public boolean isAddressReserved(int typeIdentifier, int order);
  public boolean isAddressPreassigned(int typeIdentifier, int order);
  public boolean isAddressHidden(int typeIdentifier, int order);
  public String getAddressLabel(int typeIdentifier, int order);
  public String[] getAddressLabel(IOAddressDetails details);
  public String getAddressAlignment(int typeIdentifier, int order);
  public short getAddressPosition(int typeIdentifier, int order);
  public boolean isPinPresent(int pinNo);

  public BIOTypesEnum getIOType(BIPhysicalPointInterface point);
  public String getOutputType(BIPhysicalPointInterface point);
  public String getOutputType(BIOTerminal terminal);
  public String getDefaultOutputType(BIPhysicalPointInterface point);
  public String getDefaultOutputType(BIOTerminal terminal);
  public boolean isFastDigitalIO(BIPhysicalPointInterface point);

  /** The names of the IOs of the type with the classification of the given ordinal. */
  public String[] getSupportedIONames(String ioType, int classification);
  public boolean isSupportedIO(String ioType, String ioName);
  public int getMaxIOCount(String ioType, String ioName);

  public String[] getReservedIOAddresses(String ioType, String ioName);
  public String getReservedTypeIO(IOAddressDetails details, String ioType);
  public String[] getReservedTypeIOs(IOAddressDetails details, String ioType);
  public boolean isIOReservedType(BIPhysicalPointInterface point);
  public boolean isIOReservedType(BIOTerminal terminal);
  public boolean isReservedIO(BIOTerminal terminal);

  public float getVoltsLowForAO();
  public float getVoltsHighForAO();
  public float getMAmpsLowForAO();
  public float getMAmpsHighForAO();

  public String getSimulationForFB(String functionBlock);
  public String getConfigViewForFB(String functionBlock);
  public String getHelpFilePathForFB(String functionBlock);
  public String getViewXmlPathForFB(String functionBlock);
}
