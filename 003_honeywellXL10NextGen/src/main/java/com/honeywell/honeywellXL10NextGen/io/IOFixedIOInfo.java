package com.honeywell.honeywellXL10NextGen.io;

import javax.baja.xml.XElem;

/**
 * The fixed IO section of an IO properties file: the io elements, each a fixed IO with its name
 * and pins.
 */
public class IOFixedIOInfo
{
  private XElem[] ios = new XElem[0];

  public void load(XElem elem)
  {
    ios = elem == null ? new XElem[0] : elem.elems("io");
  }

  /** The pins (text) of the named fixed IO, none if it is not listed. */
  public String[] getPins(String name)
  {
    for (int i = 0; i < ios.length; i++)
      if (ios[i].get("name", "").equals(name))
        return ios[i].get("pins", "").split("\\s*,\\s*");
    return new String[0];
  }
}
