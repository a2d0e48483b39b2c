/*
 * Rescales a row's min, max and forced-value fields when a different unit is picked for an input
 * point. The old unit comes from the screen's unitNames entry and the new one from the drop-down,
 * and nothing happens when they match ignoring case. User-set limits are converted and clamped
 * into the point's own range in the new unit. Then unitNames is updated and the precision of all
 * three fields follows the new unit.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

public class BForcedInputValueScreen$UnitListWidgetSubscriber extends WidgetSubscriber
{

  //////////////////////////////////////////////////////////////////////////
  //Construction
  //////////////////////////////////////////////////////////////////////////
  
  public BForcedInputValueScreen$UnitListWidgetSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }

  //////////////////////////////////////////////////////////////////////////
  //Actions
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void actionPerformed(BWidgetEvent event)
  {
    BList selectedList = (BList)event.getWidget();
    String name = selectedList.getParent().getName();
    // The row number follows an 11-character prefix in the parent's name.
    int index = Integer.parseInt(name.substring(11));
    if(!this.screen.unitNames[index].equalsIgnoreCase(this.screen.unitDropDowns[index].getList().getSelectedItem().toString()))
    {
      String prevUnitName = this.screen.unitNames[index];
      String unitName = this.screen.unitDropDowns[index].getList().getSelectedItem().toString();
      
      BComponent component = this.screen.components[index];
      if(component instanceof BInputPoint)
      {
        BInputPoint point = (BInputPoint)component;
        // The data-type unit is stored in the screen's unitTypeName field rather than in a local.
        this.screen.unitTypeName = ((IOnlineNetworkInterfaceHandler) this.screen.deviceMode).getUnitDataTypeNameOfPoint(point, this.screen.modeEnum);
        double minVal = point.getMinValue(this.screen.modeEnum);
        double maxVal = point.getMaxValue(this.screen.modeEnum);
        // The point's limits are in the data-type unit and are converted once into the new unit to
        // serve as clamps.
        if(!this.screen.unitTypeName.equalsIgnoreCase(unitName))
        {
          minVal = this.screen.utilityHelper.convertUnit(this.screen.unitTypeName, unitName, minVal);
          maxVal = this.screen.utilityHelper.convertUnit(this.screen.unitTypeName, unitName, maxVal);
        }
        double minUserSetVal = Double.parseDouble(this.screen.minValueFields[index].getText());
        // User entries are converted from prevUnitName, the unit their text is currently in, and a
        // converted min below the point's min is raised to it.
        minUserSetVal = this.screen.utilityHelper.convertUnit(prevUnitName, unitName, minUserSetVal);
        if(minUserSetVal < minVal)
        {
          minUserSetVal = minVal;
        }
        this.screen.minValueFields[index].setText(this.screen.formatter.format(minUserSetVal).toString());
        
        double maxUserSetVal = Double.parseDouble(this.screen.maxValueFields[index].getText());
        maxUserSetVal = this.screen.utilityHelper.convertUnit(prevUnitName, unitName, maxUserSetVal);
        // A converted max above the point's max is lowered to it.
        if(maxUserSetVal > maxVal)
        {
          maxUserSetVal = maxVal;
        }
        this.screen.maxValueFields[index].setText(this.screen.formatter.format(maxUserSetVal).toString());
        String modeName = this.screen.modeDropDowns[index].getList().getSelectedItem().toString();
        // Only modes that hold a forced value are converted, and only when the field shows a
        // number rather than the invalid text.
        if((modeName.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
                && !this.screen.forcedValueFields[index].getText().equalsIgnoreCase(BHoneywellUtil.getDisplayInvalidValue()))
        {
          double forceVal = BDouble.make(this.screen.forcedValueFields[index].getText()).getDouble();
          forceVal = this.screen.utilityHelper.convertUnit(prevUnitName, unitName, forceVal);
          // An out-of-range converted value falls back to the minimum, not to the nearest bound;
          // with a range of 0 to 50, a converted 60 becomes 0.
          if((forceVal < minVal) || (forceVal > maxVal))
          {
            forceVal = minVal;
          }
          this.screen.forcedValueFields[index].setText(this.screen.formatter.format(forceVal).toString());        	
        }
        // Updating unitNames last makes the next selection convert from this unit.
        this.screen.unitNames[index] = this.screen.unitDropDowns[index].getList().getSelectedItem().toString();
        // The new unit's precision, looked up through its category, is applied to the value field
        // and both range fields.
        short precision = this.screen.spyderUnits.getCategoryByUnitName(unitName).getUnitByName(unitName).getPrecision();
        this.screen.forcedValueFields[index].setPrecisionCheck(precision);
        this.screen.minValueFields[index].setPrecisionCheck(precision);
        this.screen.maxValueFields[index].setPrecisionCheck(precision);
      }
    }
  }

  //////////////////////////////////////////////////////////////////////////
  //Attributes
  //////////////////////////////////////////////////////////////////////////
  
  final BForcedInputValueScreen screen;
  
}
