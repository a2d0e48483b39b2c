package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import com.honeywell.honeywellXL10NextGen.xl10Controller.device.SylkPin;

import javax.baja.xml.XElem;

/**
 * A terminal element of a descriptor: the pin (name, number, IO type, type value and PVIDs)
 * and the additional properties its points get.
 */
public class SDDTerminal
{
  private final SylkPin sylkPin;
  private final SDDAditionalProps[] aditionalProps;

  public SDDTerminal(XElem elem)
  {
    sylkPin = new SylkPin(elem.get("name"), elem.geti("pin", 0),
      SylkPin.PinType.valueOf(elem.get("type")), elem.geti("typeValue", 0),
      elem.geti("valuePvid", -1), elem.geti("calibrationPvid", -1), elem.geti("commandPvid", -1),
      elem.geti("floatingMotorCmdPvid", -1), elem.geti("syncTriggerPvid", -1),
      elem.get("widget", null));
    XElem[] props = elem.elems("prop");
    aditionalProps = props.length == 0 ? null : new SDDAditionalProps[props.length];
    for (int i = 0; i < props.length; i++)
      aditionalProps[i] = new SDDAditionalProps(props[i]);
  }

  public SylkPin getSylkPin() { return sylkPin; }

  /** The additional properties, null when the terminal has none. */
  public SDDAditionalProps[] getAdditionAditionalProps() { return aditionalProps; }
}
