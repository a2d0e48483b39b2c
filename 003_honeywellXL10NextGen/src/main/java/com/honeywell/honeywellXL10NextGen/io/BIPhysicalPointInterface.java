package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;

import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIPhysicalPointInterface is the common interface for all the physical IO points available on the
 * Driver.
 */
public interface BIPhysicalPointInterface extends BInterface
{
  //Creates the dynmaic slots on the physical Point.
  public abstract void generateDynamicProperties(String ioType, String addressFacetsString);
  
  public abstract void setIoClassification(BIOClassficationEnum classification);
  
  //Sets the addresses to its respective properties.
  public abstract void setAddressToProperty(String[] addresses, IOAddressDetails addressDetails);
  
  public abstract IOAddressDetails getAddresses();
  
  public void updateProperties(BIOTypesEnum type, String propName, BIOClassficationEnum classification);
  
  public boolean compareIOObjects(BIPhysicalPointInterface compareToObj);
  
  public static final Type TYPE = Sys.loadType(BIPhysicalPointInterface.class);
}
