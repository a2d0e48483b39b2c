package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNVManager;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNci;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.IValidator;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.BDialog;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.util.Array;

// Dialog that edits a network variable in a lower pane.
public class BNvLowerEditingPane extends BDialog
{
  static final BBrush paneBrush;
  Array entries;
  boolean newNv;
  BLonSpyder spyder;
  boolean modified;
  boolean editable;
  boolean changed;
  boolean confirmed;
  String pointNames[];
  int rowIndexes[];
  boolean calculateMemory;
  BIResourceManager resourceManager;
  String originalNsnvtName;
  int currentNsnvtType;
  int rowCount;
  boolean expanded;
  int errorCode;
  boolean applyLogic;
  String originalName;
  String entryIds[];
  Map usageCounts;
  BTreeTable treeTable;
  BComponent component;
  DefaultTableModel tableModel;
  BNvUnitsParser unitsParser;
  BExistingNvSelectListPane existingNvPane;
  BStringTextField nameField;
  static Class arrayElementClass;

  /**
   * Builds a replacement NCI from the table rows and puts it in place of the original, under the
   * name field's text. Returns 0 on success, 17 when no name could be reserved, or the code left
   * in the result array when creation fails.
   */
  private final int commitEdits()
  {
    int type = 0;
    int resultCode = 0;
    String nsnvtName = null;
    String unitName = null;
    Property oldProperty = component.getProperty(SlotPath.escape(originalName));
    BXL10NextGenNci originalNci = (BXL10NextGenNci)oldProperty.getDefaultValue();
    String memberNames[] = new String[rowCount];
    String memberUnits[] = new String[rowCount];
    String memberTypes[] = new String[rowCount];
    String attributeNames[] = new String[rowCount];
    String defaultValues[] = new String[rowCount];
    BOrd pointHandles[] = new BOrd[rowCount];
    // Table columns 0 to 4 hold the name, unit, type, attribute and default value of each member
    // row.
    for(int i = 0; i < rowCount; i++)
    {
      memberNames[i] = tableModel.getValueAt(i, 0).toString();
      memberUnits[i] = tableModel.getValueAt(i, 1).toString();
      memberTypes[i] = tableModel.getValueAt(i, 2).toString();
      attributeNames[i] = tableModel.getValueAt(i, 3).toString();
      String value = tableModel.getValueAt(i, 4).toString();
      String defaultValue;
      // A cell matching this marker stores the invalid float string and skips unit conversion.
      if(value.equalsIgnoreCase(encodedStrings[14]))
      {
        defaultValue = BHoneywellUtil.getInvalidFloatStringValue();
      } else
      {
        int unit = getUnitAttributeValue(memberUnits[i], attributeNames[i]);
        defaultValue = convertDefaultValue(unit, value);
        // When conversion yields null, the raw cell text is kept as the default.
        if(defaultValue == null)
          defaultValue = tableModel.getValueAt(i, 4).toString();
      }
      defaultValues[i] = defaultValue;
      // The NCI is built without point handles. Existing points are reattached after it replaces
      // the old one.
      pointHandles[i] = null;
    }

    if(existingNvPane.checkBox.isSelected())
    {
      if(existingNvPane.onRadio.isSelected())
      {
        // Dropdown item 0 is not an entry, so item n maps to entryIds[n - 1]. Item 3 reads
        // entryIds[2].
        if(existingNvPane.firstDropDown.getSelectedIndex() > 0)
        {
          type = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
          nsnvtName = existingNvPane.firstDropDown.getSelectedItem().toString();
        } else
        {
          type = 0;
          unitName = reserveName(null);
          if(unitName != null)
            nsnvtName = unitName;
          else
            return 17;
        }
      } else
      if(existingNvPane.offRadio.isSelected())
        if(existingNvPane.secondDropDown.getSelectedIndex() > 0)
        {
          type = 0;
          nsnvtName = reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
        } else
        {
          type = 0;
          unitName = reserveName(null);
          if(unitName != null)
            nsnvtName = unitName;
          else
            return 17;
        }
    } else
    {
      type = 0;
      unitName = reserveName(null);
      if(unitName != null)
        nsnvtName = unitName;
      else
        return 17;
    }
    // This is recorded before creation, so it holds the chosen type even if creation fails.
    currentNsnvtType = type;
    Class cls;
    // The element class is loaded once and cached in the static field.
    if(arrayElementClass == null)
      cls = arrayElementClass = loadClass(encodedStrings[4], false);
    else
      cls = arrayElementClass;
    // createNciObject reports a failure code through element 0 of this array, which is read below
    // when no NCI is returned.
    Array array = new Array(cls);
    BXL10NextGenNci newNci = BNVManager.createNciObject(memberNames, memberUnits, memberTypes, attributeNames, pointHandles, defaultValues, type, nsnvtName, array);
    if(newNci != null)
    {
      // The previous NSNVT name loses one user when the NV moves to another name
      if(originalNsnvtName.compareToIgnoreCase(nsnvtName) != 0)
        if(!usageCounts.isEmpty() && usageCounts.containsKey(originalNsnvtName))
        {
          int count = ((Integer)usageCounts.get(originalNsnvtName)).intValue();
          if(1 == count)
          {
            // Removing the key at a count of 1 keeps zero counts out of the map.
            usageCounts.remove(originalNsnvtName);
          } else
          {
            Integer integer = new Integer(count - 1);
            usageCounts.put(originalNsnvtName, integer);
          }
        }
      // The memory and units checks run only when calculateMemory is set. They set errorCode but
      // do not stop the replacement.
      if(calculateMemory)
      {
        int oldMemory[] = resourceManager.calculateMemoryForTheObject(originalNci);
        int newMemory[] = resourceManager.calculateMemoryForTheObject(newNci);
        BIOPointInterface currentPoints[] = null;
        BIOPointInterface newPoints[] = null;
        int count = 0;
        Property properties[] = originalNci.getFields();
        // Both passes apply the same three tests, so the second pass fills exactly the count found
        // by the first. Only point-typed fields whose row is kept are included, and a null
        // rowIndexes leaves both arrays empty.
        for(int j = 0; j < properties.length; j++)
          if(rowIndexes != null && rowIndexes[j] > -1)
            if(properties[j] != null)
              if(properties[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
                count++;

        currentPoints = new BIOPointInterface[count];
        newPoints = new BIOPointInterface[count];
        int index = 0;
        for(int j = 0; j < properties.length; j++)
          if(rowIndexes != null && rowIndexes[j] > -1)
            if(properties[j] != null)
              if(properties[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
              {
                BOrd ord = (BOrd)originalNci.get(properties[j]);
                try
                {
                  // A point that fails to resolve leaves a null slot in currentPoints.
                  currentPoints[index] = (BIOPointInterface)ord.resolve(component.getComponentSpace()).get();
                }
                catch(Exception exception) { }
                // The new point is looked up by the name in table row "index", so the nth kept
                // point field is paired with row n.
                newPoints[index] = (BIOPointInterface)newNci.get(SlotPath.escape(tableModel.getValueAt(index, 0).toString()));
                index++;
              }

        int pattern[][] = (int[][])null;
        if(!newNv)
        {
          pattern = resourceManager.calculateMemoryForThePoints(currentPoints, newPoints);
          // Each of the five rows of pattern holds {old, new}. For example, oldMemory[k] = 10 with
          // pattern[k] = {2, 3} gives 12, and newMemory[k] grows by 3.
          for(int k = 0; k < 5; k++)
          {
            oldMemory[k] += pattern[k][0];
            newMemory[k] += pattern[k][1];
          }

        } else
        {
          // A new NV has no current points, so only the usage of the new points is added.
          pattern = resourceManager.calculateMemoryForThePoints(null, newPoints);
          for(int k = 0; k < 5; k++)
          {
            oldMemory[k] += pattern[k][0];
            newMemory[k] += pattern[k][1];
          }

        }
        IValidator validator = resourceManager.getValidator();
        BComponent oldComponents[] = new BComponent[1];
        oldComponents[0] = originalNci;
        BComponent newComponents[] = new BComponent[1];
        newComponents[0] = newNci;
        boolean result = false;
        if(!newNv)
          result = validator.updateUnitsStore(oldComponents, newComponents);
        else
          result = validator.updateUnitsStore(null, newComponents);
        // When both checks fail, a nonzero memory status overwrites the 32.
        if(!result)
          this.errorCode = 32;
        int memoryStatus = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
        if(memoryStatus != 0)
          this.errorCode = memoryStatus;
      }
      // The old slot is removed before the new one is added, so the same name can be reused. The
      // new NCI is then read back from the component by the name field's text.
      component.remove(oldProperty);
      component.add(nameField.getText(), newNci, 4, null);
      BComponent homeObjParent = (BComponent)component.get(nameField.getText());
      BOrd homeObjOrd = homeObjParent.getHandleOrd();
      // Drop the fields, and their points, that no longer have a row
      Property usedBy[] = originalNci.getFields();
      for(int j = 0; j < usedBy.length; j++)
      {
        // Only fields marked -1 in rowIndexes are removed. With rowIndexes null nothing is removed
        // here.
        if(rowIndexes == null || rowIndexes[j] != -1)
          continue;
        if(usedBy[j] != null)
        {
          if(usedBy[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
          {
            BOrd ord = (BOrd)originalNci.get(usedBy[j]);
            BInputPoint nciObj = null;
            try
            {
              // A point that fails to resolve is left in place, but its field is still removed.
              nciObj = (BInputPoint)ord.resolve(component.getComponentSpace()).get();
            }
            catch(Exception exception) { }
            if(nciObj != null)
            {
              BComponent parent = (BComponent)nciObj.getParent();
              String slotName = SlotPath.escape(((BComponent)nciObj).getDisplayName(null));
              parent.remove(slotName);
            }
          }
          originalNci.remove(usedBy[j]);
        }
      }

      // Rename the remaining fields and move their points over to the new NCI
      Property properties[] = originalNci.getFields();
      // After the removal pass the remaining fields are expected to line up with the table rows.
      // Field j is renamed to the name in row j, and that name is also used to find the matching
      // field in the new NCI.
      for(int j = 0; j < properties.length; j++)
        if(properties[j] != null)
        {
          String std = tableModel.getValueAt(j, 0).toString();
          if(properties[j].getName().compareTo(std) != 0)
            originalNci.rename(properties[j], std);
          if(properties[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
          {
            BOrd ord = (BOrd)originalNci.get(properties[j]);
            BInputPoint originalNciField = null;
            try
            {
              originalNciField = (BInputPoint)ord.resolve(component.getComponentSpace()).get();
            }
            catch(Exception exception) { }
            if(originalNciField != null)
            {
              BInputPoint newNciField = null;
              Property property = newNci.getProperty(SlotPath.escape(std));
              newNciField = (BInputPoint)property.getDefaultValue();
              originalNciField.setFacets(true, newNciField.getFacets(true));
              originalNciField.setFacets(false, newNciField.getFacets(false));
              BOrd handles[] = new BOrd[1];
              BOrd newHandles[] = new BOrd[1];
              handles[0] = (BOrd)originalNciField.get(encodedStrings[103]);
              newHandles[0] = homeObjOrd;
              originalNciField.updateHiddenObjectHandle(handles, newHandles);
              // The existing point is kept. It takes the facets of the point the new NCI was built
              // with, its hidden handle is repointed at the new NCI, and the new NCI's field is
              // then set to the existing point's ord.
              homeObjParent.set(property, ord);
            }
          }
        }

      try
      {
        updateModifiedState();
        // A rename and a structural change both mark the library item and, when expanded, remove
        // the old name's links. An edit that is only editable marks the NCI and pushes values to
        // the device configuration instead.
        if(originalName.compareTo(nameField.getText()) != 0)
        {
          ((BXL10NextGenNci)homeObjParent).setBNciModified(BLonBoolean.make(true));
          if(expanded)
            removeSlotLinks(originalName, encodedStrings[104]);
          BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
          if(applyLogic)
          {
            BUtilityClass.setControlNvRamModified((BIApplication)component, true);
            BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
            BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
          }
        } else
        if(modified)
        {
          ((BXL10NextGenNci)homeObjParent).setBNciModified(BLonBoolean.make(true));
          if(expanded)
            removeSlotLinks(originalName, encodedStrings[104]);
          BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
          if(applyLogic)
          {
            BUtilityClass.setControlNvRamModified((BIApplication)component, true);
            BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
            BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
            ((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
          }
        } else
        if(editable)
        {
          ((BXL10NextGenNci)homeObjParent).setBNciModified(BLonBoolean.make(true));
          if(applyLogic)
          {
            // Push the changed values to the device configuration when the logic is compiled
            try
            {
              BComponent appLogic = (BComponent)((BComponent)spyder).get(encodedStrings[107]);
              // Values are pushed only when the compile status is 0 or 1; otherwise only the flags
              // set below the try block change.
              if(appLogic instanceof BApplicationLogic)
                if(((BApplicationLogic)appLogic).getCompileStatus() == 0 || ((BApplicationLogic)appLogic).getCompileStatus() == 1)
                {
                  BNetworkConfig config = (BNetworkConfig)((BComponent)spyder).get(nameField.getText());
                  if(config != null)
                  {
                    Property nciProperty = component.getProperty(nameField.getText());
                    BXL10NextGenNci newNci1 = (BXL10NextGenNci)nciProperty.getDefaultValue();
                    Property mProperties[] = newNci1.getFields();
                    for(int k = 0; k < mProperties.length; k++)
                    {
                      BInputPoint nciPointPropVal = null;
                      if(mProperties[k].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
                      {
                        BOrd tOrd = (BOrd)newNci1.get(mProperties[k]);
                        nciPointPropVal = (BInputPoint)tOrd.resolve(appLogic.getComponentSpace()).get();
                      } else
                      {
                        nciPointPropVal = (BInputPoint)newNci1.get(mProperties[k]);
                      }
                      if(nciPointPropVal != null)
                      {
                        BValue propValue = config.get(mProperties[k].getName());
                        if(propValue != null)
                          if(propValue instanceof BLonEnum)
                          {
                            String fVal = nciPointPropVal.getFacets(false).get(encodedStrings[20]).toString();
                            // Enum fields take their value from a facet parsed as a double. For
                            // example, "3" becomes 3.0 before makeFromDouble.
                            double valDouble = (new Double(fVal)).doubleValue();
                            BLonPrimitive primitive = ((BLonEnum)propValue).makeFromDouble(valDouble);
                            if(primitive != null)
                            {
                              // Effective mode ordinal 1 writes with config.set; other modes go
                              // through setValue with false.
                              if(1 == spyder.getEffectiveMode().getOrdinal())
                                config.set(mProperties[k].getName(), primitive);
                              else
                                BUtilityClass.setValue(config, mProperties[k].getName(), primitive, false);
                            } else
                            {
                              FunctionalBlockUIUtil.LOG.message((new StringBuffer()).append(mProperties[k].getName()).append(encodedStrings[106]).toString());
                            }
                          } else
                          {
                            BUtilityClass.customLease(config, 5);
                            String value = BUtilityClass.convertToNetworkUnit(nciPointPropVal);
                            // An invalid network value is written as the invalid float rather than
                            // parsed.
                            if(BHoneywellUtil.isInvalid(value))
                            {
                              if(1 == spyder.getEffectiveMode().getOrdinal())
                                config.set(mProperties[k].getName(), BLonFloat.make(BHoneywellUtil.FL_INVALID));
                              else
                                BUtilityClass.setValue(config, mProperties[k].getName(), BLonFloat.make(BHoneywellUtil.FL_INVALID), false);
                            } else
                            if(1 == spyder.getEffectiveMode().getOrdinal())
                              config.set(mProperties[k].getName(), BLonFloat.make(Float.parseFloat(value)));
                            else
                              BUtilityClass.setValue(config, mProperties[k].getName(), BLonFloat.make(Float.parseFloat(value)), false);
                          }
                        else
                          FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(mProperties[k].getName()).append(encodedStrings[102]).toString());
                      } else
                      {
                        FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(mProperties[k].getName()).append(encodedStrings[105]).toString());
                      }
                    }

                  } else
                  {
                    FunctionalBlockUIUtil.LOG.trace((new StringBuffer()).append(nameField.getText()).append(encodedStrings[108]).toString());
                  }
                }
            }
            catch(Exception e)
            {
              // A failure while pushing values is only printed; the flags below are still set.
              e.printStackTrace();
            }
            BUtilityClass.setNciValuesModified((BIApplication)component);
            ((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_NciValueChanged, spyder);
          }
        }
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
      ((ApplicationNvModel)treeTable.getTreeTableModel()).applicationModified();
      // This path returns 0 even when errorCode was set above, so unit-store and memory failures
      // are reported only through errorCode.
      return resultCode;
    }
    // The name reserved above is released here, when no NCI was created.
    releaseName(nsnvtName);
    if(array.get(0) != null)
      resultCode = ((BInteger)array.get(0)).getInt();
    return resultCode;
  }

  /**
   * Returns null for the excluded factor or unit prefix, or when the parser throws.
   */
  private final String lookupUnitSymbol(String factor, String unit)
  {
    if(factor.equals(encodedStrings[42]))
      return null;
    if(unit.startsWith(encodedStrings[40]))
      return null;
    try
    {
      return unitsParser.getUnit(factor, unit, "n").getSymbol();
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[41])).append(unit).toString());
      e.printStackTrace();
    }
    return null;
  }

}
