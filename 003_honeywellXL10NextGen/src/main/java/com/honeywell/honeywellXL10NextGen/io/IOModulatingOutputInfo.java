package com.honeywell.honeywellXL10NextGen.io;

import java.util.ArrayList;

import javax.baja.sys.BEnumRange;
import javax.baja.xml.XElem;

/**
 * The kinds of modulating output (output elements, see IOModulatingOutputType), in file order.
 */
public class IOModulatingOutputInfo
{
  private final ArrayList outputs = new ArrayList();

  public IOModulatingOutputInfo(XElem elem)
  {
    XElem[] elems = elem == null ? new XElem[0] : elem.elems("output");
    for (int i = 0; i < elems.length; i++)
      outputs.add(new IOModulatingOutputType(elems[i]));
  }

  /** The output kind at the given position. */
  public IOModulatingOutputType getModulatingOutputType(short index)
  {
    return (IOModulatingOutputType)outputs.get(index);
  }

  /** The output kind of the given name (case ignored), or null. */
  public IOModulatingOutputType getModulatingOutputType(String name)
  {
    for (int i = 0; i < outputs.size(); i++)
    {
      IOModulatingOutputType output = (IOModulatingOutputType)outputs.get(i);
      if (output.getName().equalsIgnoreCase(name))
        return output;
    }
    return null;
  }

  /** The output kind of the given name or sub type (case ignored), or null. */
  public IOModulatingOutputType getModulatingOutputByType(String type)
  {
    IOModulatingOutputType output = getModulatingOutputType(type);
    for (int i = 0; output == null && i < outputs.size(); i++)
    {
      IOModulatingOutputType o = (IOModulatingOutputType)outputs.get(i);
      if (o.getSubType().equalsIgnoreCase(type))
        output = o;
    }
    return output;
  }

  /** The output kind with the given value, or null. */
  public IOModulatingOutputType getModulatingOutputByValue(int value)
  {
    for (int i = 0; i < outputs.size(); i++)
    {
      IOModulatingOutputType output = (IOModulatingOutputType)outputs.get(i);
      if (output.getValue() == value)
        return output;
    }
    return null;
  }

  /**
   * The range of the given output names: known kinds keep their value as ordinal, other names
   * follow after the highest value.
   */
  public BEnumRange getModulatingOutputEnumRange(String[] names)
  {
    int[] ordinals = new int[names.length];
    int next = 0;
    for (int i = 0; i < outputs.size(); i++)
      next = Math.max(next, ((IOModulatingOutputType)outputs.get(i)).getValue() + 1);
    for (int i = 0; i < names.length; i++)
    {
      IOModulatingOutputType output = getModulatingOutputType(names[i]);
      ordinals[i] = output == null ? next++ : output.getValue();
    }
    return BEnumRange.make(ordinals, names);
  }
}
