/*
 * Declares one factory method that builds an advanced UI step widget, together with the TYPE
 * loaded for the interface.
 */
package com.honeywell.honeywellXL10NextGen.factory;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.ui.BIWidgetStep;

import java.util.Map;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BWidget;

public interface IAdvancedUIFactory
{
  ////////////////////////////////////////////////////////////////
  // Identity
  ////////////////////////////////////////////////////////////////

  public Type TYPE = Sys.loadType(IAdvancedUIFactory.class);
  
  /**
   * Builds a BIWidgetStep under parent from a property map, a macro and a point, with
   * separateLogicDocument passed to each implementation as given.
   */
  public BIWidgetStep getAdvancedUI(BWidget parent,Map properties,BIMacro macro,boolean separateLogicDocument,BIOPointInterface point);
}
