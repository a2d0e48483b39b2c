package com.honeywell.honeywellXL10NextGen.io;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOClassficationEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.enums.BIOTypesEnum;

/**
 * What the terminal assignment found for an IO point: its terminals, its IO type, its
 * classification and sub type, and whether its terminals were reset.
 */
public class IODetails
{
  private IOAddressDetails addresses;
  private BIOTypesEnum objTypesEnum;
  private BIOClassficationEnum objIOClassfication;
  private String subType;
  private boolean resetAddress;

  public IOAddressDetails getAddresses() { return addresses; }
  public void setAddresses(IOAddressDetails addresses) { this.addresses = addresses; }

  public BIOTypesEnum getObjTypesEnum() { return objTypesEnum; }
  public void setObjTypesEnum(BIOTypesEnum type) { objTypesEnum = type; }

  public BIOClassficationEnum getObjIOClassfication() { return objIOClassfication; }
  public void setObjIOClassfication(BIOClassficationEnum classification) { objIOClassfication = classification; }

  public String getSubType() { return subType; }
  public void setSubType(String subType) { this.subType = subType; }

  public boolean isResetAddress() { return resetAddress; }
  public void setResetAddress(boolean reset) { resetAddress = reset; }
}
