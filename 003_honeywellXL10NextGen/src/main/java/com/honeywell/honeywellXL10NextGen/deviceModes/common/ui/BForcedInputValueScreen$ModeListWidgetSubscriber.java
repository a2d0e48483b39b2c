/*
 * Reacts to a choice in a row's mode drop-down by enabling, disabling, filling or blanking that
 * row's value, range and unit widgets on the shared screen. The row index is parsed from the
 * drop-down's parent widget name, and for enum rows a second index, taken from the grandparent's
 * name, picks the enum drop-down. Non-digital input points get their value and range read from the
 * point and converted into the written or data-type unit, while digital input points use a value
 * drop-down. For other components, each row index returned by the screen's findScreenIndexesFor is
 * updated through applyForcedModeFor.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IOnlineNetworkInterfaceHandler;

import javax.baja.ui.event.BWidgetEvent;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.ui.list.BList;

/**
 * Holds only the screen reference; every widget array it reads or writes belongs to that screen
 * and is indexed by the same row number.
 */
public class BForcedInputValueScreen$ModeListWidgetSubscriber extends WidgetSubscriber
{

  //////////////////////////////////////////////////////////////////////////
  //Construction
  //////////////////////////////////////////////////////////////////////////
  
  public BForcedInputValueScreen$ModeListWidgetSubscriber(BForcedInputValueScreen screen)
  {
    this.screen = screen;
  }
  
  //////////////////////////////////////////////////////////////////////////
  //Actions
  //////////////////////////////////////////////////////////////////////////

  @Override
  public void actionPerformed(BWidgetEvent event)
  {
    BList selectedList = ((BList)event.getWidget());
    // The parent's name carries the row number after a fixed-length prefix.
    String name = selectedList.getParent().getName();
    
    int enumListIndex = -1;
    String stringIndex;
    /*
     * the row index is read from the parent's name; when that name contains
     * the first marker text, the enum drop-down index is read from the
     * grandparent's name as well
     */
    if(name.indexOf(TEXT[0]) != -1)
    {
      // Both names carry their number from the ninth character on; a name whose text from that
      // position is "12" yields index 12.
      enumListIndex = Integer.parseInt(selectedList.getParent().getParent().getName().substring(8));
      stringIndex = name.substring(8);
    }
    else
    {
      // Other parents carry the row number after four characters.
      stringIndex = name.substring(4);
    }
    int listIndex = Integer.parseInt(stringIndex);
    
    //query the mode list widget to get the selected mode
    String modeName = this.screen.modeDropDowns[listIndex].getList().getSelectedItem().toString();
    
    // Input points are handled directly here; the repeated casts below refer to the same array
    // element as point.
    if(this.screen.components[listIndex] instanceof BInputPoint)
    {
      BInputPoint point = (BInputPoint) this.screen.components[listIndex];
      // Every point type other than xl10_di uses the text field, range fields and unit drop-down.
      if(BXL10NextGenPointType.xl10_di != ((BInputPoint)this.screen.components[listIndex]).getPointType())
      {
        // Auto and clear modes: blank and disable the value, range and unit widgets
        if(modeName.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)) 
                || modeName.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.ClearContinuousVal.getDisplayTag(null)))
        {
          // An enumListIndex of -1 means the row uses the forced-value text field; otherwise the
          // enum drop-down at that index is cleared in its place.
          if(enumListIndex == -1)
          {
            this.screen.forcedValueFields[listIndex].setText("");
            this.screen.forcedValueFields[listIndex].setEnabled(false);
          }
          else
          {
            this.screen.enumDropDowns[enumListIndex].setSelectedIndex(-1);
            this.screen.enumDropDowns[enumListIndex].setEnabled(false);
          }
          this.screen.minValueFields[listIndex].setText("");
          this.screen.minValueFields[listIndex].setEnabled(false);
          this.screen.maxValueFields[listIndex].setText("");
          this.screen.maxValueFields[listIndex].setEnabled(false);
          this.screen.unitDropDowns[listIndex].setSelectedItem("");
          // unitNames holds the unit each row currently shows, and the unit subscriber compares
          // against it to detect a real change, so it is reset together with the drop-down.
          this.screen.unitNames[listIndex] = "";
          this.screen.unitDropDowns[listIndex].setEnabled(false);
        }
        // Override and set modes: show the current value and the read-only range in the written unit
        else if(modeName.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
        {
          if(enumListIndex == -1)
          {
            // unitType is the point's data-type unit for the current mode; the min and max read
            // from the point are treated as being in this unit by the conversions below.
            String unitType = ((IOnlineNetworkInterfaceHandler) this.screen.deviceMode).getUnitDataTypeNameOfPoint(point, this.screen.modeEnum);
            // A null written unit means the data-type unit is used for the value, the range and
            // the drop-down selection.
            String userDefinedUnitName = point.getWrittenUnitName(modeName);
            // categoryIndex is 1 when the unit's category name matches the second marker text; for
            // such units nothing is converted and the unit drop-down is disabled.
            int categoryIndex = this.screen.spyderUnits.getCategoryByUnitName(unitType).getName().equalsIgnoreCase(TEXT[1]) ? 1 : 0;
            // The value is read through the screen's readPointValueFor for the chosen mode.
            double value = BForcedInputValueScreen.readPointValueFor(this.screen, modeName, (BInputPoint)this.screen.components[listIndex]).getValue();
            if(BHoneywellUtil.isInvalid(value))
            {
              this.screen.forcedValueFields[listIndex].setText(BHoneywellUtil.getDisplayInvalidValue());
            }
            else
            {
              if(categoryIndex == 0)
              {
                // The read value is in the point's internal facet unit, so it is converted to the
                // written unit when one exists, or else to the data-type unit; when the internal
                // unit already equals the target, the value is left untouched.
                String internalUnitType = point.getInternalFacetUnitName();
                if(userDefinedUnitName != null)
                {
                  if(!internalUnitType.equalsIgnoreCase(userDefinedUnitName))
                  {
                    value = this.screen.utilityHelper.convertUnit(internalUnitType, userDefinedUnitName, value);
                  }
                }
                else if(!internalUnitType.equalsIgnoreCase(unitType))
                {
                  value = this.screen.utilityHelper.convertUnit(internalUnitType, unitType, value);
                }
              }
              this.screen.forcedValueFields[listIndex].setText(this.screen.formatter.format(value));
            }
            // The field stays editable even when it shows the invalid text, so a new forced value
            // can be typed.
            this.screen.forcedValueFields[listIndex].setEnabled(true);
            this.screen.forcedValueFields[listIndex].setEditable(true);
            // Range conversion starts from unitType, not from the internal unit used for the value
            // above.
            double minValue = point.getMinValue(this.screen.modeEnum);
            double maxValue = point.getMaxValue(this.screen.modeEnum);
            if(categoryIndex == 0)
            {
              if(userDefinedUnitName != null)
              {
                if(!unitType.equalsIgnoreCase(userDefinedUnitName))
                {
                  minValue = this.screen.utilityHelper.convertUnit(unitType, userDefinedUnitName, minValue);
                  maxValue = this.screen.utilityHelper.convertUnit(unitType, userDefinedUnitName, maxValue);
                }
              }
              this.screen.unitDropDowns[listIndex].setEnabled(true);
            }
            else
            {
              this.screen.unitDropDowns[listIndex].setEnabled(false);
            }

            this.screen.minValueFields[listIndex].setText(this.screen.formatter.format(minValue));
            this.screen.minValueFields[listIndex].setEnabled(true);
            // In these modes the range fields are read-only and only the forced value can be
            // edited.
            this.screen.minValueFields[listIndex].setEditable(false);
            this.screen.maxValueFields[listIndex].setText(this.screen.formatter.format(maxValue));
            this.screen.maxValueFields[listIndex].setEnabled(true);
            this.screen.maxValueFields[listIndex].setEditable(false);
            if(userDefinedUnitName != null)
            {
              this.screen.unitDropDowns[listIndex].setSelectedItem(userDefinedUnitName);
            }
            else
            {
              this.screen.unitDropDowns[listIndex].setSelectedItem(unitType);                    		
            }
            // The selection is read back rather than stored directly, which keeps unitNames equal
            // to what the drop-down actually shows.
            this.screen.unitNames[listIndex] = this.screen.unitDropDowns[listIndex].getList().getSelectedItem().toString();
          }
          else
          {
            // Enum rows select the first enum entry and enable the drop-down.
            this.screen.enumDropDowns[enumListIndex].setSelectedIndex(0);
            this.screen.enumDropDowns[enumListIndex].setEnabled(true);
          }
        }
        // Sine/Cosine/Range: blank the value and make the range editable in the written unit
        else if(modeName.equalsIgnoreCase(BForceInputEnum.Sine.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.Cosine.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.Range.getDisplayTag(null)))
        {
          // These modes use only the range: the value field is blanked and disabled while min and
          // max become editable, converted from unitType into the written unit when one is set.
          this.screen.forcedValueFields[listIndex].setText("");
          this.screen.forcedValueFields[listIndex].setEnabled(false);
          double minValue = point.getMinValue(this.screen.modeEnum);
          double maxValue = point.getMaxValue(this.screen.modeEnum);
          String unitType = ((IOnlineNetworkInterfaceHandler) this.screen.deviceMode).getUnitDataTypeNameOfPoint(point, this.screen.modeEnum);
          String userDefinedUnitName = point.getWrittenUnitName(modeName);
          int categoryIndex = this.screen.spyderUnits.getCategoryByUnitName(unitType).getName().equalsIgnoreCase(TEXT[1]) ? 1 : 0;
          if(categoryIndex == 0)
          {
            if(userDefinedUnitName != null)
            {
              if(!unitType.equalsIgnoreCase(userDefinedUnitName))
              {
                minValue = this.screen.utilityHelper.convertUnit(unitType, userDefinedUnitName, minValue);
                maxValue = this.screen.utilityHelper.convertUnit(unitType, userDefinedUnitName, maxValue);
              }
            }
            this.screen.unitDropDowns[listIndex].setEnabled(true);
          }
          else
          {
            this.screen.unitDropDowns[listIndex].setEnabled(false);
          }
          this.screen.minValueFields[listIndex].setText(this.screen.formatter.format(minValue));
          this.screen.minValueFields[listIndex].setEnabled(true);
          this.screen.minValueFields[listIndex].setEditable(true);
          this.screen.maxValueFields[listIndex].setText(this.screen.formatter.format(maxValue));
          this.screen.maxValueFields[listIndex].setEnabled(true);
          this.screen.maxValueFields[listIndex].setEditable(true);
          if(userDefinedUnitName != null)
          {
            this.screen.unitDropDowns[listIndex].setSelectedItem(userDefinedUnitName);
          }
          else
          {
            this.screen.unitDropDowns[listIndex].setSelectedItem(unitType);           		
          }
          this.screen.unitNames[listIndex] = this.screen.unitDropDowns[listIndex].getList().getSelectedItem().toString();
        }
      }
      else
      {
        // Digital inputs use the value drop-down; the range and unit widgets are cleared
        if(modeName.equalsIgnoreCase(BForceInputEnum.Auto.getDisplayTag(null)) 
                || modeName.equalsIgnoreCase(BForceInputEnum.EmergencyAuto.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.ClearSetVal.getDisplayTag(null)))
        {
          // Auto and clear modes for digital points empty and disable the value drop-down.
          this.screen.valueDropDowns[listIndex].setSelectedItem("");
          this.screen.valueDropDowns[listIndex].setEnabled(false);                
        }
        else if(modeName.equalsIgnoreCase(BForceInputEnum.Override.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.EmergencyOverride.getDisplayTag(null))
                || modeName.equalsIgnoreCase(BForceInputEnum.Set.getDisplayTag(null)))
        {
          this.screen.valueDropDowns[listIndex].setEnabled(true);
          // The list is rebuilt with three entries, the third being the invalid text; a valid read
          // value selects the entry at its int cast, so 1.0 selects entry 1.
          this.screen.valueDropDowns[listIndex].getList().removeAllItems();
          this.screen.valueDropDowns[listIndex].getList().addItem("");
          this.screen.valueDropDowns[listIndex].getList().addItem("");
          this.screen.valueDropDowns[listIndex].getList().addItem(BHoneywellUtil.getDisplayInvalidValue());
          this.screen.valueDropDowns[listIndex].setSelectedIndex(0);
          double value = BForcedInputValueScreen.readPointValueFor(this.screen, modeName, (BInputPoint)this.screen.components[listIndex]).getValue();
          if(BHoneywellUtil.isInvalid(value))
          {
            this.screen.valueDropDowns[listIndex].setSelectedItem(BHoneywellUtil.getDisplayInvalidValue());
          }
          else
          {
            this.screen.valueDropDowns[listIndex].setSelectedIndex((int)value);
          }                
        }

        // Range and unit widgets do not apply to digital points, so they are blanked after either
        // mode branch.
        this.screen.minValueFields[listIndex].setText("");
        this.screen.minValueFields[listIndex].setEnabled(false);
        this.screen.maxValueFields[listIndex].setText("");
        this.screen.minValueFields[listIndex].setEnabled(false);
        this.screen.unitDropDowns[listIndex].setSelectedItem("");
        this.screen.unitNames[listIndex] = "";
        this.screen.unitDropDowns[listIndex].setEnabled(false);
      }
    }
    else if(this.screen.components[listIndex] instanceof BHoneywellComponent)
    {
      BHoneywellComponent component = (BHoneywellComponent)this.screen.components[listIndex];
      // Every row index returned for this component receives the same mode name.
      Integer[] scrnIndexes = BForcedInputValueScreen.findScreenIndexesFor(this.screen, component);
      for(int i=0; i<scrnIndexes.length; ++i)
      {
        int screenIndex = scrnIndexes[i];
        String name1 = this.screen.modeDropDowns[screenIndex].getName();
        int enumScrnIndex = -1;
        // Here the marker is searched in the drop-down's own name rather than its parent's, and
        // the enum index comes from the parent's name from the ninth character on.
        if(name1.indexOf(TEXT[0]) != -1)
        {
          enumScrnIndex = Integer.parseInt(this.screen.modeDropDowns[screenIndex].getParent().getName().substring(8));
        }
        BForcedInputValueScreen.applyForcedModeFor(this.screen, screenIndex, modeName, enumScrnIndex);
      }
    } 
  }

  // Strings are stored masked and unmasked once when the class loads
  private static String decode(String masked)
  {
    // Each character is XORed with one of five fixed masks, chosen by its position modulo 5, so
    // the masks repeat every five characters.
    char[] chars = masked.toCharArray();
    int i = 0;
    do
    {
      int mask;
      switch(i % 5)
      {
        case 0:
          mask = 17;
          break;
        case 1:
          mask = 28;
          break;
        case 2:
          mask = 110;
          break;
        case 3:
          mask = 81;
          break;
        default:
          mask = 38;
          break;
      }
      chars[i] = (char)(chars[i] ^ mask);
      i++;
    }
    while(i < chars.length);
    // Interning makes equal results share one instance.
    return new String(chars).intern();
  }
  
  //////////////////////////////////////////////////////////////////////////
  //Attributes
  //////////////////////////////////////////////////////////////////////////
  
  final BForcedInputValueScreen screen;
  /**
   * The first marker identifies enum rows from widget names; the second names the unit category
   * shown without conversion.
   */
  private static final String[] TEXT = new String[] { decode(""), decode("") };
  
}
