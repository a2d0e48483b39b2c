/*
 * Declares, as a Baja interface type, the operations on a controller's terminal addresses:
 * choosing the container (a macro or a Spyder device), looking up and assigning addresses per IO
 * type, checking an address's availability and kind, counting use per kind, resolving fixed pins,
 * and releasing addresses. Copy-paste and point conversion get their own IODetails lookups.
 */
package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sync.Transaction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Assigns the terminals (on-board and on the Sylk IO devices) of a controller to its IO points.
 * BTerminalAssignmentHandler is the implementation the model factory hands out.
 */
public interface BITerminalAssignmentHandler
  extends BInterface
{
  /**
   * The interface's Baja Type, loaded through Sys.loadType so the framework can recognise
   * components that implement it.
   */
  public static final Type TYPE = Sys.loadType(BITerminalAssignmentHandler.class);

  public void setContainer(BIMacro macro);

  public void setContainer(ISpyderDevice spyderDevice);

  public void setAddresses(BIOTypesEnum ioType, IOAddressDetails addressDetails);

  public IOAddressDetails getAddressDetails(int addressType, int addressIndex);

  public IOAddressDetails getAndSetAddressesForIO(BIOTypesEnum ioType);

  public IODetails getIODetails(BIOTypesEnum ioType, boolean fetchCustomIOAddr);

  public IODetails getIODetailsOnCopyPaste(BIPhysicalPointInterface dstObj, BIOTypesEnum type, boolean isCodeFromCopyPasteAction);

  public IODetails getIODetailsOnPointConversion(BIPhysicalPointInterface oldObj, BIPhysicalPointInterface dstObj, BIOTypesEnum type);

  public boolean checkAvailabilityOfAddresses(BIOTypesEnum ioType);

  public boolean isAddressAvailable(IOAddressDetails details);

  public boolean isAnalogInputAddress(IOAddressDetails details);

  public boolean isAnalogOutputAddress(IOAddressDetails details);

  public boolean isDigitalInputAddress(IOAddressDetails details);

  public boolean isDigitalOutputAddress(IOAddressDetails details);

  /**
   * Each of the four usage counters takes a rebuild flag whose effect is left to the
   * implementation.
   */
  public int getAnalogInputUsage(boolean rebuild);

  public int getAnalogOutputUsage(boolean rebuild);

  public int getDigitalInputUsage(boolean rebuild);

  public int getDigitalOutputUsage(boolean rebuild);

  public int getNumberOfHiddenAddress();

  public int getOrderOfIO(IOAddressDetails details);

  public boolean isPinPreAssigned(short typeIdentifier, int pinNo, String ioTypeName);

  public boolean isFixedAnalogOutputPin(int pinNo, IOModelInfo modelInfo);

  /**
   * Two overloads resolve fixed pins: one from an IO component with its IO type name and reserved
   * type, one from a terminal inside a sync Transaction; both return the pins as an int array.
   */
  public int[] findFixedPinAndAssign(BIOComponent component, String ioTypeName, String reservedType);

  public int[] findFixedPinAndAssign(BIOTerminal terminal, Transaction transaction);

  public BCompatibleIOList getCompatibleIOListForGivenAddress(BSylkTIFolder folder, IOAddressDetails details, BComponent[] components);

  /**
   * Three overloads release addresses: those of a point, those in an address details object, or
   * the given pin numbers.
   */
  public void unassignAddresses(BIPhysicalPointInterface point);

  public void unassignAddresses(IOAddressDetails details);

  public void unassignAddresses(int[] pinNumbers);

  public void reassignAddresses();
}
