package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import java.util.StringTokenizer;

import javax.baja.xml.XElem;

/**
 * The deviceInfo element of a descriptor: the model name, the compiler and resource counter
 * classes, the power the device draws, its fail detect time, whether it sends values on change,
 * the bus addresses it may take, its type, its analog output ranges and its terminals.
 */
public class SDDDeviceInfo
{
  private final String model;
  private final String compiler;
  private final String resrcCounter;
  private final float sylkPower;
  private final short fdTime;
  private final boolean covSupported;
  private final short[] supportedAdresses;
  private final SDDType type;
  private final SDDAnalogOutput analogOutput;
  private final SDDTerminal[] terminals;

  public SDDDeviceInfo(XElem elem)
  {
    model = elem.get("model");
    compiler = elem.get("compiler", null);
    resrcCounter = elem.get("resourceCounter", null);
    sylkPower = Float.parseFloat(elem.get("power", "0"));
    fdTime = (short)elem.geti("fdTime", 20);
    covSupported = "true".equals(elem.get("cov", "false"));
    String addresses = elem.get("addresses", null);
    if (addresses == null)
    {
      supportedAdresses = null;
    }
    else
    {
      StringTokenizer st = new StringTokenizer(addresses, ", ");
      supportedAdresses = new short[st.countTokens()];
      for (int i = 0; i < supportedAdresses.length; i++)
        supportedAdresses[i] = Short.parseShort(st.nextToken());
    }
    XElem typeElem = elem.elem("type");
    type = typeElem == null ? null : new SDDType(typeElem);
    XElem ao = elem.elem("analogOutput");
    analogOutput = ao == null ? null : new SDDAnalogOutput(ao);
    XElem[] pins = elem.elems("terminal");
    terminals = new SDDTerminal[pins.length];
    for (int i = 0; i < pins.length; i++)
      terminals[i] = new SDDTerminal(pins[i]);
  }

  public String getModel() { return model; }
  public String getCompiler() { return compiler; }
  public String getResrcCounter() { return resrcCounter; }
  public float getSylkPower() { return sylkPower; }
  public short getFDTime() { return fdTime; }
  public boolean isCOVSupported() { return covSupported; }
  public short[] getSupportedAdresses() { return supportedAdresses; }
  public SDDType getType() { return type; }
  public SDDAnalogOutput getAnalogOutput() { return analogOutput; }
  public SDDTerminal[] getTerminals() { return terminals; }
}
