package com.honeywell.honeywellXL10NextGen.util;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;

import javax.baja.sys.BComponent;
import javax.baja.sys.IllegalNameException;

/**
 * Checks the resource managers share: the execution order of the blocks of a container and the
 * names a controller can hold.
 */
public final class ResourceUtil
{
  private ResourceUtil()
  {
  }

  /**
   * Numbers the blocks and macros of the container from 1 in the order they stand in it, which is
   * the order they execute in.
   */
  public static void checkComponentReorderedStat(BComponent container)
  {
    if (container == null)
      return;
    int order = 0;
    BComponent[] children = container.getChildComponents();
    for (int i = 0; i < children.length; i++)
    {
      if (children[i] instanceof BHoneywellComponent)
        ((BHoneywellComponent)children[i]).setExecutionOrder(++order);
      else if (children[i] instanceof BMacro)
        ((BMacro)children[i]).setExecutionOrder(++order);
    }
  }

  /**
   * A controller holds names as one byte per printable character: any other character, or more
   * characters than maxLength (when it is above 0), makes the name illegal.
   */
  public static void checkComponentNameForIllegalCharactersStat(String name, int maxLength)
    throws IllegalNameException
  {
    if (maxLength > 0 && name.length() > maxLength)
      throw new IllegalNameException(name);
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      if (c < 0x20 || c > 0x7E)
        throw new IllegalNameException(name);
    }
  }
}
