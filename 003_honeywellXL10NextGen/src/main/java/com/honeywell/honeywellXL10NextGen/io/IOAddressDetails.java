package com.honeywell.honeywellXL10NextGen.io;

/**
 * The terminals of an IO point: their type identifier, their numbers (as text, one per
 * terminal) and the address of the Sylk IO device they stand on (-1 for the controller's own
 * terminals).
 */
public class IOAddressDetails
{
  int addrType = -1;
  String[] strAddress = new String[0];
  int sylkAddress = -1;

  public int getAddrType() { return addrType; }
  public void setAddrType(int addrType) { this.addrType = addrType; }

  public String[] getStrAddress() { return strAddress; }
  public void setStrAddress(String[] strAddress) { this.strAddress = strAddress; }

  public int getSylkAddress() { return sylkAddress; }
  public void setSylkAddress(int sylkAddress) { this.sylkAddress = sylkAddress; }
}
