package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvo;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Array;

/**
 * Dialog that lists the fields of the selected network variable in a table and lets them be edited.
 */
public class BNvLowerEditingPane extends BDialog {
  static final BBrush brush;
  
  /**
   * Only 0, 1 and 2 are handled: 0 reads the variable as BXL10NextGenNvi, 1 as BXL10NextGenNvo,
   * and any other value skips the refresh and fail-detect controls.
   */
  int blockType;
  int selectedRow;
  
  BComponent component;  
  
  DefaultTableModel tableModel;
  BStringTextField descriptionField;
  BStringTextField defaultNameField;

  BListDropDown unitDropDown;
  BListDropDown dataTypeDropDown;
  BListDropDown messageServiceDropDown; 
  BRadioButton failDetectYes;
  BRadioButton ackedRadio;
  BRadioButton firstGroupRadio;
  BRadioButton gpRefreshNo;
  BRadioButton firstTypeRadio;
  BRadioButton historyRadioButton;
  BFloatTextField floatField;

  BNvUnitsParser unitsParser;
  BExistingNvSelectListPane existingNvPane;
  BButton addButton;
  BButton clearButton;
  /**
   * Collects the display names of fields whose point could not be found while filling the table.
   */
  Array entries;
  String currentName;

  String messageService;
  String[] pointNames;
  /**
   * Always holds the getUnitString(true) text of each row, whatever column the block type shows it
   * in.
   */
  String[] originalColumn3;
  /**
   * Always holds the getUnitString(false) text of each row, whatever column the block type shows
   * it in.
   */
  String[] altUnits;
  String[] displayNames;
  int[] rowIndexes;
  int rowCount;           //keeps track of rows added to the table model
  int currentNsnvtType;
  int fieldCount;

  //These flags indicate the various statuses
  boolean initialized;
  boolean busy;
  boolean confirmed;
  boolean changed;
  boolean modified;
  BLonSpyder spyder;
  String[] lastNames;

  // Fills the table from the fields of the currently selected network variable
  private final void populateFromProperty(String name)
  {
    // Reads the property named by currentName. Any exception stops filling, but rows already added
    // stay in the table.
    String typeName = null;
    String fieldName = null;
    try
    {
      Property property = component.getProperty(currentName);

      if(blockType== 0)
      {
        // The flag and the two radios mirror the fail-detect setting, so exactly one radio ends up
        // selected.
        if(((BXL10NextGenNvi)property.getDefaultValue()).getBFailDetect().getBoolean() == true)
        {
          confirmed=true; 
          failDetectYes.setSelected(true);
          ackedRadio.setSelected(false);
        }
        else
        {
          confirmed=false; 
          failDetectYes.setSelected(false);
          ackedRadio.setSelected(true);
        }
      }
      else if(1== blockType)
      {
        // While output refresh is set, the float field is disabled. This method does not enable it
        // again.
        if(((BXL10NextGenNvo)property.getDefaultValue()).getBOutputRefresh().getBoolean() == true)
        {
          busy=true; 
          firstTypeRadio.setSelected(true);
          floatField.setEnabled(false); 
          historyRadioButton.setSelected(false);
        }
        else
        {
          busy=false; 
          firstTypeRadio.setSelected(false);
          historyRadioButton.setSelected(true);
        }
        
        // With group refresh set, the output-refresh radios are locked so they cannot be changed.
        if(((BXL10NextGenNvo)property.getDefaultValue()).getBGPRefresh().getBoolean() == true)
        {
          initialized=true; 
          firstGroupRadio.setSelected(true);
          gpRefreshNo.setSelected(false); 
          firstTypeRadio.setEnabled(false);
          historyRadioButton.setEnabled(false); 
        }
        else
        {
          initialized=false; 
          firstGroupRadio.setSelected(false);
          gpRefreshNo.setSelected(true);
        }
        
        // The match ignores case. If none of the three choices match, the drop-down keeps its
        // previous selection.
        messageService= ((BXL10NextGenNvo)property.getDefaultValue()).getEMessageService().getDataAsString();
        if (messageService.compareToIgnoreCase(encodedStrings[93]) == 0)
          messageServiceDropDown.setSelectedItem(encodedStrings[93]);
        if (messageService.compareToIgnoreCase(encodedStrings[94]) == 0)
          messageServiceDropDown.setSelectedItem(encodedStrings[94]);
        if (messageService.compareToIgnoreCase(encodedStrings[48]) == 0)
          messageServiceDropDown.setSelectedItem(encodedStrings[48]);
      }  

      INetworkVariable nv = (INetworkVariable)  property.getDefaultValue();

      Property[] pro = nv.getFields();

      // Every per-row array is sized to the field count. rowCount is then reset and reused as the
      // write index, so it ends equal to the number of rows added.
      rowCount = pro.length;
      fieldCount = rowCount;
      rowIndexes = new int[rowCount];
      pointNames = new String[rowCount];
      originalColumn3 = new String[rowCount];
      altUnits = new String[rowCount];
      displayNames = new String[rowCount];

      rowCount = 0;
      // Only block type 1 tracks last names. For the other types this stays null.
      lastNames = null;
      if(1 == blockType)
      {
        lastNames = new String[pro.length];
      }

      for(int i = 0; i < pro.length; i++)
      {
        rowIndexes[i] = i;

        BIOPointInterface ipRef = null;

        typeName = pro[i].getType().getTypeName();

        fieldName = pro[i].getDefaultDisplayName(null);

        if(blockType==0)
        {
          // A point is found either by resolving the field's ord in the component's space or by
          // using the field's default value directly. Resolution failures are ignored and leave
          // ipRef null.
          if (typeName.compareToIgnoreCase(encodedStrings[101]) == 0)
          {
            BOrd ord = (BOrd)( (BComponent) nv).get(pro[i]);

            try
            {
              ipRef = (BIOPointInterface) ord.resolve(component.getComponentSpace()).get();
            }
            catch(Exception e)
            {
              //Do nothing
            }        
          }
          else if (typeName.compareToIgnoreCase(encodedStrings[124]) == 0)
          {
            ipRef = (BIOPointInterface) ( (Property) pro[i]).getDefaultValue();
          }

          displayNames[rowCount] = fieldName;

          // Block type 0 rows have four columns. Types 1 and 2 add a fifth column for the point
          // value.
          Object[] rowData = new Object[4];
          rowData[0] = fieldName;

          if (ipRef!= null)
          {
            rowData[2] = ipRef.getUnitString(true);
            rowData[3] = ipRef.getUnitString(false);
          }
          else
          {
            // An unresolved point shows the placeholder text, sets changed and records the field,
            // which triggers the name handling after the loop.
            rowData[2] = encodedStrings[126];
            rowData[3] = encodedStrings[126];
            changed = true;
            entries.add(fieldName);
          }

          originalColumn3[rowCount] = rowData[2].toString();
          altUnits[rowCount] = rowData[3].toString();

          // Column 1 is always derived from column 3, whose content depends on the block type.
          rowData[1] = unitsParser.getDataTypeAttributes(rowData[3].toString(),
              encodedStrings[122]);

          tableModel.addRow(rowData);
          // Type 0 has no fifth column, so there is no point name to keep.
          pointNames[rowCount] = null;
          rowCount++;
        }
        else if(1 == blockType)
        {
          if (typeName.compareToIgnoreCase(encodedStrings[101]) == 0)
          {
            BOrd ord = (BOrd)( (BComponent) nv).get(pro[i]);

            try
            {
              ipRef = (BIOPointInterface) ord.resolve(component.getComponentSpace()).get();
            }
            catch(Exception e)
            {
              //Do nothing
            }        

            if(ipRef != null)
            {
              // This local shadows the component field. Inside this block, component refers to the
              // resolved point.
              BComponent component = (BComponent) ipRef;
              try
              {
                // A field name is kept only when the point has more than one child of this class.
                // A class lookup failure stores null.
                BOrd[] ords = (BOrd[]) component.getChildren(Class.forName(encodedStrings[128]));
                if(ords.length > 1)
                {
                  lastNames[rowCount] = fieldName;
                }
                else
                {
                  lastNames[rowCount] = null;
                }
              } catch (ClassNotFoundException e)
              {
                e.printStackTrace();
                lastNames[rowCount] = null;
              }
            } //A valid object has been resolved and returned
          }
          else if(typeName.compareToIgnoreCase(encodedStrings[125]) == 0)
          {
            ipRef = (BIOPointInterface) ( (Property) pro[i]).getDefaultValue();
            lastNames[rowCount] = null;
          }
          displayNames[rowCount] = fieldName;

          Object[] rowData = new Object[5];
          rowData[0] = fieldName;
          BFacets facets;

          if(ipRef != null)
          {
            // The unit columns are swapped compared with types 0 and 2. The getUnitString(false)
            // text goes in column 2 here.
            rowData[2] = ipRef.getUnitString(false);
            rowData[3] = ipRef.getUnitString(true);
            facets = ipRef.getFacets(true);
            // The value read here is stored under the same key again by createFacetsForRow.
            rowData[4] = facets.get(encodedStrings[31]);
          }
          else
          {
            rowData[2] = encodedStrings[126];
            rowData[3] = encodedStrings[126];
            // Rows without a point show "0" as their point value.
            rowData[4] = "0";
            changed = true;
            entries.add(fieldName);
          }

          altUnits[rowCount] = rowData[2].toString();
          originalColumn3[rowCount] = rowData[3].toString();

          rowData[1] = unitsParser.getDataTypeAttributes(rowData[3].toString(),
              encodedStrings[122]);

          pointNames[rowCount] = rowData[4].toString();
          tableModel.addRow(rowData);
          rowCount++;
        }
        else if(2 == blockType)
        {
          if(typeName.compareToIgnoreCase(encodedStrings[101]) == 0)
          {
            BOrd ord = (BOrd)( (BComponent) nv).get(pro[i]);

            try
            {
              ipRef = (BIOPointInterface) ord.resolve(component.getComponentSpace()).get();
            }
            catch(Exception e)
            {
              //Do nothing
            }        
          }
          else if(typeName.compareToIgnoreCase(encodedStrings[124]) == 0)
          {
            ipRef = (BIOPointInterface) ( (Property) pro[i]).getDefaultValue();
          }

          displayNames[rowCount] = fieldName;

          Object[] rowData = new Object[5];
          rowData[0] = fieldName;
          BFacets facets = null;
          String enumFacets = null;
          String facetsUnit = null;

          if(ipRef != null)
          {
            rowData[2] = ipRef.getUnitString(true);
            rowData[3] = ipRef.getUnitString(false);
            facets = ipRef.getFacets(false);
            // A facet missing from the point makes toString fail, and that ends the whole fill.
            enumFacets = facets.get(encodedStrings[20]).toString();
            facetsUnit = facets.get(encodedStrings[1]).toString();
          }
          else
          {
            rowData[2] = encodedStrings[126];
            rowData[3] = encodedStrings[126];

            enumFacets = encodedStrings[43];
            facetsUnit = encodedStrings[127];
            changed = true;
            entries.add(fieldName);
          }

          originalColumn3[rowCount] = rowData[2].toString();
          altUnits[rowCount] = rowData[3].toString();

          rowData[1] = unitsParser.getDataTypeAttributes(rowData[3].toString(),
              encodedStrings[122]);

          // An enumerated value is stored as a number and shown as its tag, for example "2.0"
          // truncates to ordinal 2. Non-numeric text throws and ends the fill.
          if(facetsUnit.equalsIgnoreCase(encodedStrings[0]))
          {
            Float temp = new Float(enumFacets);
            int ordinal = temp.intValue();
            BEnumRange ranges = (BEnumRange) facets.get(encodedStrings[123]);
            rowData[4] = ranges.getTag(ordinal);
          }
          else if(BHoneywellUtil.isInvalid(enumFacets, facetsUnit))
          {
            // createFacetsForRow turns this placeholder back into the invalid float string.
            rowData[4] = encodedStrings[14];
          }
          else
          {
            rowData[4] = enumFacets;
          }

          pointNames[rowCount] = rowData[4].toString();
          tableModel.addRow(rowData);

          rowCount++;

        } //For blocktype = 2

      } //For every field 

      // This method only ever sets changed, so it stays true from any earlier call. Names are
      // applied in existing mode with a selection above index 0, or in alternate mode.
      if(changed)
      {
        boolean result = false;

        if(existingNvPane.existingNvRadio.isSelected() && existingNvPane.nvNameDropDown.getSelectedIndex()>0)
        {
          result = this.applySelectedNames(defaultNameField.getText());
        }
        else if(existingNvPane.alternateNvRadio.isSelected())
        {
          result = this.applySelectedNames(defaultNameField.getText());
        }

        // If nothing was applied, the pane falls back to existing mode with the choices locked and
        // the manual entry fields enabled.
        if(!result)
        {
          existingNvPane.newNvRadio.setSelected(false);
          existingNvPane.existingNvRadio.setSelected(true);
          existingNvPane.alternateNvRadio.setSelected(false);
          existingNvPane.existingNvRadio.setEnabled(false);
          existingNvPane.alternateNvRadio.setEnabled(false);
          existingNvPane.nvTypeDropDown.setSelectedIndex(0);
          existingNvPane.nvNameDropDown.setSelectedIndex(0);
          existingNvPane.nvTypeDropDown.setEnabled(false);
          existingNvPane.nvNameDropDown.setEnabled(false);
          defaultNameField.setText("");

          defaultNameField.setEnabled(true);
          descriptionField.setEnabled(true);
          unitDropDown.setEnabled(true);
          dataTypeDropDown.setEnabled(true);
          addButton.setEnabled(true);
          clearButton.setEnabled(true);
        }
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();
    }
  }

  // Builds the facets for the point shown in the given table row
  private final BFacets createFacetsForRow(int row)
  {
    BFacets pointFacets = null;
    // The chosen column holds the getUnitString(false) text for every block type, matching how
    // populateFromProperty fills the rows. Other block types use column 2.
    int columnOfInterest = 2;

    if(blockType == 0)
    {
      columnOfInterest = 3;
    }
    else if(1 == blockType)
    {
      columnOfInterest = 2;
    }
    else if(2 == blockType)
    {
      columnOfInterest = 3;
    }

    try
    {
      // The raw cell text itself is stored under the places key further down.
      String placesStr = tableModel.getValueAt(row, columnOfInterest).toString();
      String fallbackStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[9]);

      String invalidStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[7]);

      String typeStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[26]);

      String snvtStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[17]);

      // A SNVT attribute of "0" builds the facets from the parser's attributes. Any other value
      // takes them from that SNVT's slots.
      if( snvtStr.compareToIgnoreCase("0") == 0 )
      {
          String entityTypeStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[1] );
              String validMaxStr = unitsParser.getDataTypeAttributes( tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[27] );
              String invalidIndStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[5] );
              BUnit analogUnit;
              String unitString = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                      columnOfInterest).toString(), "s");
              // An unknown unit name creates a new unit with that name, the parser's "s" attribute
              // as symbol and the default dimension.
              try
              {
                analogUnit = UnitDatabase.getUnit(tableModel.getValueAt(row,
                    columnOfInterest).toString());
              }
              catch (UnitException ue3)
              {
                analogUnit = BUnit.make(tableModel.getValueAt(row,
                    columnOfInterest).toString(),unitString,BDimension.DEFAULT);
              }
    
              // If no entity type matches, pointFacets stays null here.
              if( entityTypeStr.compareToIgnoreCase(encodedStrings[15]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.b8, 
                  BFloat.make(validMaxStr).getFloat(),
                  BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[13]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.bb, 
                  BFloat.make(validMaxStr).getFloat(),
                  BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[19]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.c8, 
                BFloat.make(validMaxStr).getFloat(),
                BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[12]) == 0 )
              {
               pointFacets = LonFacetsUtil.makeFacets( BLonElementType.e8, 
                   BFloat.make(validMaxStr).getFloat(),
                   BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[10]) == 0 )
              {
               pointFacets = LonFacetsUtil.makeFacets( BLonElementType.eb, 
                   BFloat.make(validMaxStr).getFloat(),
                   BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[24]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.f32, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[18]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.na, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[28]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.s16, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[11]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.s32, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[32]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.s8, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[29]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.u16, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[23]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.u8, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[30]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.ub, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
              else if( entityTypeStr.compareToIgnoreCase(encodedStrings[6]) == 0 )
              {
                pointFacets = LonFacetsUtil.makeFacets( BLonElementType.sb, 
                    BFloat.make(validMaxStr).getFloat(),
                    BFloat.make(invalidIndStr).getFloat(), 0.0F, analogUnit );
              }
      }
      else
      {
        Slot slotOfInterest;
        String entityTypeStr = null;
        String validMaxStr = null;
        String invalidIndStr = null;
        Slot[] slots = SnvtUtil.getLonData( Integer.parseInt(snvtStr) ).getSlotsArray();
        
        // pointFacets is replaced on every pass, so only the last slot's facets are carried
        // forward.
        for(int i = 0; i < slots.length; i++)
        {
          slotOfInterest = slots[i];
          pointFacets = slotOfInterest.getFacets();
          
          // A slot without this facet throws here, outside the inner try, and ends the method with
          // what has been built so far.
          entityTypeStr = pointFacets.get(encodedStrings[1]).toString(); 
          try
          {
            validMaxStr = pointFacets.get(encodedStrings[27]).toString(); 
            invalidIndStr = pointFacets.get(encodedStrings[5]).toString(); 
            
            // Placeholder limits in the slot facets are replaced with the row's own values. A
            // missing limit facet is skipped silently.
            if(validMaxStr.compareToIgnoreCase(encodedStrings[25])==0)
            {
             validMaxStr = unitsParser.getDataTypeAttributes( tableModel.getValueAt(row, 
               columnOfInterest ).toString(), encodedStrings[27] );
              pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[27], validMaxStr));
            }
            if(invalidIndStr.compareToIgnoreCase(encodedStrings[8])==0)
            {
             invalidIndStr = unitsParser.getDataTypeAttributes( tableModel.getValueAt(row,
               columnOfInterest ).toString(), encodedStrings[5] );
             pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[5], invalidIndStr));
            }
          }
          catch(Exception e)
          {
            //Do nothing
          }
          
          // Enumerated slot: copy its enum range into the facets
          if( entityTypeStr.compareToIgnoreCase(encodedStrings[0]) == 0 )
          {
            Property pointProperty = slotOfInterest.asProperty();

            BLonEnum fieldComp = (BLonEnum) pointProperty.getDefaultValue();
            if( fieldComp != null )
            {
              // The range is rebuilt from its own ordinals and tags before it is merged as enum
              // facets.
              BEnumRange range = fieldComp.getEnum().getRange();
              int[] ordinals = range.getOrdinals();
              String[] tags = new String[ordinals.length];
              for( int counter = 0; counter < ordinals.length; counter++ )
              {
                tags[counter] = range.getTag(ordinals[counter]);
              }
              BEnumRange range2 = BEnumRange.make(ordinals, tags);
              BFacets enumerationFacets = BFacets.makeEnum(range2);
              pointFacets = (BFacets) BFacets.make( pointFacets, enumerationFacets );
            }
          }        
        } //For every slot in the selected SNVT
      }
     
      try
      {
        // The type is added only if the facets lack it. A null pointFacets is caught here.
        if(pointFacets.get(encodedStrings[26]) == null)
        {
          pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[26], typeStr));
        }
      }
      catch(Exception ex1)
      {
        //Do nothing
      }
      
      // These three are added on every path, after the slot facets.
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[9], fallbackStr));
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[7], invalidStr));
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[22], placesStr));

      try
      {
        String snvtStr1 = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
            columnOfInterest).toString(), encodedStrings[21]);
  
        // If the attribute is not a number, the key is left out.
        int snvtType = Integer.parseInt(snvtStr1);
        pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[21], BInteger.make( snvtType ) ));
      }
      catch( Exception ex1 )
      {
        //Do nothing
      }
      
      if( 1 == blockType )
      {
          // Writes back the fifth-column value under the key populateFromProperty read it from.
          String str = tableModel.getValueAt( row, 4).toString();
        pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[31], str));
      }

      if( 2 == blockType )
      {
          String str = tableModel.getValueAt( row, 4).toString();
          if (str.equalsIgnoreCase(encodedStrings[14]))
          {
              str = BHoneywellUtil.getInvalidFloatStringValue();
          }
          
          // If no matching ordinal is found (null), the cell text is stored as it is. A
          // non-numeric SNVT attribute throws here.
          String strOrdinal = findEnumOrdinal(Integer.valueOf(snvtStr).intValue(), str);

          if( strOrdinal == null )
          {
            pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[20], str));
          }
          else
          {
            pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[20], strOrdinal));
          }
      }

    } //try
    catch( Exception ex1 )
    {
      // Failures are only traced, so callers may get partial facets or null.
      BUtilityClass.LOG.trace(new StringBuffer((String)encodedStrings[16]).append(ex1).toString());
    }

    return pointFacets;
  }  

  
}
