/*
 * Provides a Workbench dialog for editing the input slots of an alarm function block. The slots
 * whose usage facet is not 8 are copied into parallel per-row arrays, and those arrays back both a
 * table and a set of editor widgets. initializeClassParameters first reads the block's context and
 * the free-memory counters, then fills the arrays. It then calls buildLayout, which assembles the
 * widgets, works out the block's page position, and opens a second instance of this class as the
 * visible dialog. loadRow and saveRow move one row between the arrays and the editors while
 * keeping local memory counters and a warning code. detectChanges, applyChanges and writeMemory
 * commit the edits to the component and the resource manager.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.dataFunction.BAlarm;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDouble;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;

public class BXL10NextGenAlarmConfigurationScreen extends BXL10Dialog
    
{
  /**
   * Niagara type handle for this class; getType returns it so the framework can identify
   * instances.
   */
  public static final Type TYPE = Sys.loadType(BXL10NextGenAlarmConfigurationScreen.class);
  public static final BFont appFont = BFont.make(decode(unmask("")));
  public static final BFont appBoldFont = BFont.make(decode(unmask("")));
  final static BBrush grayBrush = BColor.make(200,200,200).toBrush();  
  /**
   * Lexicon scoped to this class; applyChanges reads the duplicate-name error text from it.
   */
  public static final UiLexicon lexicon = new UiLexicon(BXL10NextGenAlarmConfigurationScreen.class);
  
  /**
   * Snapshots of each row's value, action, summary flag and description taken while the arrays are
   * filled; detectChanges compares the live arrays against them.
   */
  String[]       originalValues;
  String[]       originalActions;
  String[]       originalSummaryFlags;
  String[]       originalDescriptions;  
  /**
   * Change flags set by detectChanges; they are only ever raised there and are reset to false by
   * clearFields.
   */
  boolean        valueChanged;
  boolean        descriptionChanged;
  boolean        actionChanged;
  

  /**
   * Warning code set by checkForParam and loadRow from the memory counters: 0 when there is room,
   * otherwise 25, 26, 27, 28 or 29 depending on which counter ran short.
   */
  int       warningCode;
  

  boolean        deviceExists;
  IDeviceMode    deviceMode;
  boolean        errorShown;
  /**
   * True once loadContext finds at least one link whose actual source exists in the application;
   * checkForParam does nothing while it is false.
   */
  boolean        hasLinks;
  BLabel checkBoxLabel;
  BCheckBox linkCheckBox;
  /**
   * Result of loadContext; the memory counters are only read and the warning codes only recomputed
   * while this is true.
   */
  boolean        resourceManagerEnabled;
  /**
   * Resource-manager child whose BStatusNumeric slots act as reference counts keyed by escaped
   * parameter values; see checkForParam.
   */
  BComponent paramMapObject;
  IControllerSpecificInfo  controllerInfo;
  BIResourceManager  resourceManager;
  /**
   * Limits applied to the value editor for the current row, either parsed directly from the limit
   * strings or looked up through getLimitValue.
   */
  double lowLimit;  
  double highLimit; 
  /**
   * Number of slots that pass the usage filter and therefore the length of every per-row array.
   */
  int     slotCount;
  /**
   * Index of the row being edited; saveRow, checkForParam and the final table selection in loadRow
   * all act on it, so callers set it before using those methods.
   */
  int     selectedRow;
  /**
   * Free counts for memory kinds 0 to 3 and for the RAM pool, copied from the resource manager and
   * then adjusted locally as rows change action.
   */
  int     freeMemory1;
  int     freeMemory3; 
  int     freeMemory0;
  int     freeMemory2;
  int     freeRamPoolCount;
  int     columnCount;
  /**
   * Net change to each memory kind and to the RAM pool since the last readFreeMemory; writeMemory
   * hands these to the resource manager and then resets them.
   */
  int     memory1Delta; 
  int     memory3Delta; 
  int     memory0Delta; 
  int     memory2Delta; 
  int     ramPoolDelta;
  /**
   * Per-row arrays sharing one index with the table rows; a limit entry holds either a number, a
   * slot reference starting with strings[7], or the marker strings[3] or strings[6].
   */
  String[] lowLimits;
  String[] highLimits;
  String[] slotNames;
  String[] values;
  String[] actions;
  /**
   * Usage facet value of each row; 0, 1, 2, 4 and 5 select different action lists and memory rules
   * in loadRow and saveRow.
   */
  int[] slotTypes;
  String[] descriptions;
  String[] summaryFlags;
  BTable table;
  /**
   * Event handler created in buildLayout and subscribed to the action drop-down, the buttons and
   * the table.
   */
  ScreenEventHandler listener;
  DefaultTableModel tableModel;
  BHoneywellComponent component; 
  /**
   * Copy of the block made with newCopy and copyFrom before any edits are applied.
   */
  BHoneywellComponent componentCopy;
  BList actionList;
  BListDropDown actionDropDown;
  BList enumList;
  BListDropDown enumDropDown;
  BButton primaryButton;
  BButton secondaryButton;
  BButton tertiaryButton;
  BButton shellButton;
  BCheckBox extraCheckBox;
  BStringTextField nameField;
  BStringTextField typeField;
  BStringTextField slotNameField;
  BStringTextField fbDetailsField;
  BStringTextField descriptionField;
  BFloatTextField valueField;
  BLabel nameLabel;
  BLabel typeLabel;
  BLabel slotLabel;
  BLabel detailsLabel;  
  BLabel descriptionLabel;  
  BLabel actionLabel;
  BLabel valueLabel;  
  BLabel enumLabel;  
  BLabel summaryLabel;  
  /**
   * The instance that is actually opened by buildLayout; the instance that builds it keeps all the
   * row state and widgets.
   */
  private BXL10NextGenAlarmConfigurationScreen dialog;

  /**
   * Table of display texts, facet keys and action names, looked up by fixed index throughout the
   * class, so changing the order of entries changes the meaning of every strings[n] reference.
   */
  private static final String[] strings = {decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")), decode(unmask("")),
      decode(unmask("")),
      decode(unmask(""))};
  
 
  public Type getType() { return TYPE; }  

  /**
   * Closing the window closes the dialog without applying anything.
   */
  public void windowClosing(BWindowEvent argWindowEvent)
  {
    close();
  }
  

  /** 
   * @param key String : name of the parameter from the selected table row 
   * @param create when false the map object is left unchanged
   */
  public boolean      checkForParam(String key, boolean create)
  {
    // With no resolvable link source there are no counts to maintain, so the call succeeds without
    // touching the map.
    if (!hasLinks)
      return true;
    
    // Column 2 of the selected table row holds the old value; a blank cell counts as no value.
    String value = tableModel.getValueAt(selectedRow, 2).toString();
    
    if (value.equals(" ") || value.equals("")) 
      value=null;
    
    // Parsing through BFloat normalizes the value, so different spellings of the same number share
    // one map entry, while text that is not a number becomes null.
    try 
    {
      if (value != null)
        value = BFloat.make(value).toString();
    }
    catch(NumberFormatException e) 
    {
      value = null;
    } 

    BUtilityClass.LOG.trace(strings[22] + value);
    BUtilityClass.LOG.trace(strings[23] + key);

    // Only rows whose action column matches strings[0], strings[21] or strings[10] take part in
    // reference counting; every other action falls through to return true.
    String type =tableModel.getValueAt(selectedRow, 1).toString();
    
    if (type.compareToIgnoreCase(strings[0]) == 0 || 
        type.compareToIgnoreCase(strings[21]) == 0 ||
        type.compareToIgnoreCase(strings[10]) == 0)
     try{
      // With create false the method returns here, after the type check but before any count
      // changes.
      Slot[] slots = paramMapObject.getSlotsArray();
       
      if (!create)
        return true;
    
      // New value only: increment the count for key, or add an entry starting at 1. Adding an
      // entry uses up one unit of memory kind 3, for example 0 free becomes -1 and raises warning
      // 25.
      if (value == null && key != null) 
      {
        //check if key exists
        BStatusNumeric statusNumeric = (BStatusNumeric )(paramMapObject.get(SlotPath.escape(key)));
        // The cast assumes every slot of the map object is a BStatusNumeric; any other type
        // throws, and the outer catch ignores it.
        if (statusNumeric != null) 
        {
          // Counts are stored as doubles and truncated to int before being incremented.
          int temp = new Double(statusNumeric.getValue()).intValue();  
          statusNumeric.setValue(temp + 1);
        }
        else
        {
          statusNumeric = new BStatusNumeric((double) 1);
          paramMapObject.add(SlotPath.escape(key),statusNumeric);      
          freeMemory3--;
          memory3Delta++;
          if (freeMemory3 < 0)
            warningCode = 25;
          else
            warningCode = 0;
        }
      } 
      else if (value != null && key == null && slots.length !=0)  
      {
        //check if value exists
        BStatusNumeric statusNumeric = (BStatusNumeric )(paramMapObject.get(SlotPath.escape(value)));
        // Value cleared: decrement the old value's count. When the count is exactly 1 the entry is
        // removed and its memory kind 3 unit is returned.
        if (statusNumeric != null) 
        {
          int temp = new Double(statusNumeric.getValue()).intValue();  
          if (1 == temp){
            paramMapObject.remove(SlotPath.escape(value));
            freeMemory3++;
            memory3Delta--;
          } 
          else
          {
            statusNumeric.setValue(temp -1);

          } 
          // The warning is recomputed only when the old entry existed; a missing entry leaves
          // warningCode unchanged.
          if (freeMemory3 < 0)
            warningCode = 25;
          else
            warningCode = 0;
        }
      } 
      else if (value != null && key != null && value.compareToIgnoreCase(key) != 0 && slots.length !=0)
      {
        // decrease the entry
        BStatusNumeric statusNumeric = (BStatusNumeric )(paramMapObject.get(SlotPath.escape(value)));
        // increase the  entry

        BStatusNumeric statusNumericKey = (BStatusNumeric )(paramMapObject.get(SlotPath.escape(key))); 
            
        // Value replaced by a different key: one reference moves from the old value to the key. If
        // the key already exists it is incremented and the old entry, if any, is decremented or
        // removed. If only the old entry exists it is decremented and a new key entry starting at
        // 1 is created. If neither exists nothing changes. Keys that differ only in case are
        // treated as no change.
        if (statusNumericKey != null)
        { 
          int temp1 = new Double(statusNumericKey.getValue()).intValue();  
          statusNumericKey.setValue(temp1+ 1);
          
          if (statusNumeric != null)
          {
            int temp = new Double(statusNumeric.getValue()).intValue();  
            
            if (1 == temp){
              paramMapObject.remove(SlotPath.escape(value));
              freeMemory3++;
              memory3Delta--;
            } 
            else
            {
              statusNumeric.setValue(temp -1);
            }   
          }
        }
        else if (statusNumericKey == null && statusNumeric != null)
        {
          // For example, an old entry at 3 drops to 2, while an old entry at 1 is removed and
          // frees one unit, before the key entry is added and takes one unit, leaving the net free
          // count unchanged.
          int temp = new Double(statusNumeric.getValue()).intValue();  
          
          if (1 == temp){
            paramMapObject.remove(SlotPath.escape(value));
            freeMemory3++;
            memory3Delta--;
          } 
          else
          {
            statusNumeric.setValue(temp -1);
          }

          statusNumericKey = new BStatusNumeric((double) 1);
          paramMapObject.add(SlotPath.escape(key),statusNumericKey);      
          freeMemory3--;
          memory3Delta++;
        }
        
        if (freeMemory3 < 0)
          warningCode = 25;
        else
          warningCode = 0;
      }
     }
     catch(Exception e){
     }
    
    // Always returns true, including after a swallowed exception, so callers cannot tell from the
    // result whether the map was updated.
    return true;
    
  }
  
    
  
  /**
   * Resolves the resource manager, controller info, parameter map and application manager from the
   * block's parent macro, and sets hasLinks. It returns false when no device exists, in which case
   * deviceMode is left unset; otherwise it returns whether the resource manager's check is
   * enabled.
   */
  private final boolean loadContext()
  {        
    
    BIMacro macro = (BIMacro)component.getParent();      
    resourceManager = macro.getResourceManagerObject();         
         
    controllerInfo = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getControllerSpecificInfo();
    paramMapObject = resourceManager.getParamMapObject();
    // The application manager is found through the resource manager's parent macro rather than the
    // block's parent, so both must lead to a controller model.
    BIApplicationManager appManager=  BUtilityClass.getModelFactoryReference(((BIMacro) ((BComponent) resourceManager).getParent()).getControllerModel()).getApplicationManager();
    
    
    // hasLinks only ever becomes true here; with no resolvable source it keeps its earlier value,
    // which clearFields sets to false.
    BLink[] links= component.getLinks();
    
    // a link only counts when its actual source component is found in the application
    if (links.length == 0){
      hasLinks =false;
    }
    if (links.length > 0){
      for (int i=0; i<links.length; i++) {  
        String sourcePath = links[i].getSourceSlotName(); 
        BComponent actualSource =  appManager.getActualSourceComponent(links[i] ,component,sourcePath);

        if (actualSource != null){
          hasLinks = true;
          break;
        }
      }
    }
    
    // The device check comes after the link scan, so hasLinks is valid even when this method
    // returns false.
    deviceExists = BUtilityClass.deviceExists(macro);
    
    if (!deviceExists)
      return false;
    
    
    // Device mode is the grandparent of the resource manager; loadRow and buildLayout cast it
    // further.
    deviceMode = (IDeviceMode)((BComponent)((BComponent) resourceManager).getParent()).getParent();
    
    if (resourceManager.isResourceManagerCheckEnabled())
      return true;
    else 
      return false;
    
    
  }
  
  
  
  /**
   * Copies the current free counts from the resource manager and zeroes every delta, so later
   * changes are measured from this snapshot.
   */
  private final void readFreeMemory()
  {
    freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make(0));
    freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make(1));
    freeMemory3 = resourceManager.getActualFreeMemory(BInteger.make(3));
    freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make(2));
    freeRamPoolCount = resourceManager.getFreeRamPoolCount();  
    memory1Delta=0;
    memory3Delta=0;
    memory0Delta=0;
    memory2Delta=0;
    ramPoolDelta=0;   
    
  }
  
  /**
   * Entry point: captures the target block and a copy of it, loads the context, and counts the
   * qualifying slots. It then fills one array row per slot and builds the table columns before
   * handing off to buildLayout, which opens the dialog.
   */
  public void initializeClassParameters(BComponent target, BWidget inputElement)
  {
    component = ((BHoneywellComponent)target);
    componentCopy = (BHoneywellComponent)component.newCopy();
    componentCopy.copyFrom(component);    
    // Free memory is only read when the resource manager check is on; otherwise the counters stay
    // at zero.
    resourceManagerEnabled = loadContext();
    if (resourceManagerEnabled)
      readFreeMemory();
    slotCount = 0;
    // The first pass only counts slots whose usage facet (default 8) is not 8, so the arrays can
    // be sized. A slot whose facets throw is skipped here and is also skipped by the second pass.
    Slot[] slots = target.getSlotsArray();
    // count the slots whose usage facet is not the default 8
    for (int i = 0; i < slots.length; i++) 
    {
      try
      {
        BFacets tmp = slots[i].getFacets();
        int slotType = BUtilityClass.getFacetIntValue(tmp, strings[13], 8);
        if (slotType != 8)
          slotCount++;
        
      }
      catch(Exception e){
      }   
    }
    // j counts rows actually filled. It grows only when a slot gets through to the end of the try
    // block, so it never exceeds slotCount.
    int j = 0;    
    lowLimits = new String[slotCount];
    highLimits = new String[slotCount];
    slotTypes = new int[slotCount];  
    values = new String[slotCount];
    slotNames= new String[slotCount];
    actions= new String[slotCount]; 
    descriptions= new String[slotCount]; 
    summaryFlags= new String[slotCount]; 
    originalValues = new String[slotCount];
    originalActions = new String[slotCount];
    originalSummaryFlags = new String[slotCount];
    originalDescriptions = new String[slotCount];
    // Optional map from slot name to description text; a slot missing from it, or a null map, gets
    // strings[14].
    HashMap map = component.getFBSlotDescrips();
    String desc = null;
    for (int i = 0; i < slots.length; i++) 
    {
      try
      {
        BFacets tmp = slots[i].getFacets();
        int slotType = BUtilityClass.getFacetIntValue(tmp, strings[13], 8);
        // Same filter as the first pass, so the j-th qualifying slot always lands in row j.
        if (slotType != 8)
        {                
          slotTypes[j] = slotType;
          slotNames  [j] = slots[i].getName();
          // The facet under strings[17] picks one of three kinds: strings[6] rows store that
          // marker as limits and value, strings[3] rows are enums, and anything else is numeric.
          Object  result = tmp.get(strings[17]);
          String  mediaType = result.toString();
          if (mediaType.compareToIgnoreCase(strings[6]) ==0) 
          {            
            lowLimits[j] = strings[6];
            highLimits[j] = strings[6];
            values[j] = strings[6];  
          }
          else if (mediaType.compareToIgnoreCase(strings[3]) ==0) 
          {
            // Enum rows mark both limits with strings[3]. Their value is the tag for the slot's
            // current numeric value, but only when the range facet is a real range and not the
            // marker.
            lowLimits[j]  = strings[3];
            highLimits[j] = strings[3];
            if (!tmp.get(strings[2]).toString().equalsIgnoreCase(strings[3]))
            {
              double value =   ((BStatusNumeric)(component.get( slots[i].getName()))).getValue();
              BEnumRange enumRange = (BEnumRange)tmp.get(strings[2]);
              values[j] = enumRange.getTag((int)value);
            }
            
          }
          else
          {
            // For numeric rows the strings[17] facet text itself becomes the low limit and
            // strings[18] gives the high limit. The current value is formatted with the slot's
            // facets.
            lowLimits[j] = mediaType;
            highLimits[j] = tmp.get(strings[18]).toString();      
            double value =   ((BStatusNumeric)(component.get( slots[i].getName()))).getValue();
            values[j] = BUtilityClass.recreateValueString(BDouble.toString(value, tmp)); 
          }

          // A slot that is linked counts as summary even without the summary flag.
          BLink[] links = component.getLinks(slots[i]);
          if (Flags.isSummary(component, slots[i]) || links.length > 0) 
            summaryFlags[j] = strings[8];
          else
            summaryFlags[j] = strings[15];

          //to get action based on slot usage and flags
          if (slotType == 0 ) 
          {
            // Usage 0 rows get the fixed action strings[1] and a blank value. Usage 1 and 2 choose
            // strings[0] or strings[10] by user-defined flag 2. Any other usage leaves the action
            // null.
            actions[j] = strings[1];
            values[j] = " ";
          }
          else if (slotType == 1 || slotType == 2) 
          {
            if (Flags.isUserDefined2(component, slots[i])) 
            {
              actions[j] = strings[0];
            }
            else
            {
              actions[j] = strings[10];
            }
          }       
          else if (slotType == 4 || slotType == 5) 
          {
            // Usage 4 and 5 rows show no value, take strings[5] or strings[4] by user-defined flag
            // 2, and mark the summary as strings[3], which hides the summary cell and locks the
            // checkbox.
            values[j] = " ";
            if (Flags.isUserDefined2(component, slots[i])) 
            {
              actions[j] = strings[5];
            }
            else
            {
              actions[j] = strings[4];
            }        
            summaryFlags[j] = strings[3];
          }           


          //to add labels
          if (map != null)          
            desc = (String) map.get(slots[i].getName());

          if (desc == null)
            descriptions[j]	= strings[14];       
          else
            descriptions[j]	= desc;    

          // Originals are taken after every override above, so detectChanges compares against the
          // values as displayed.
          originalValues[j] = values[j];
          originalActions[j] = actions[j];
          originalSummaryFlags[j] = summaryFlags[j];
          originalDescriptions[j] = descriptions[j];
          j = j+1;
        }
      }
      catch(Exception e){
      }   
    }

    // Create the columns names
    String[] columnNames = new String[columnCount];
    // columnNames is sized by columnCount, which clearFields sets to 5, matching the five names
    // written here.
    columnNames[0] = new String(strings[20]);
    columnNames[1] = new String(strings[12]);
    columnNames[2] = new String(strings[16]);
    columnNames[3] = new String(strings[19]);
    columnNames[4] = new String(strings[14]);
    tableModel = new DefaultTableModel(columnNames);

    // Passes the number of filled rows, which can be less than slotCount when a slot threw part
    // way through.
    buildLayout(j, inputElement);
  }    

  /**
   * Fills the table from the first j rows, lays out the header, table, editor and button panes,
   * and computes the block's position label. It then wires the event handler and opens a new
   * instance of this class as the dialog.
   */
  private final void buildLayout(int j, BWidget inputElement)
  {    
    // Populate the table model with the rows
    for (int i = 0; i < j; i++)
    {
      try{
        // Actions strings[10], strings[1], strings[4] and strings[5] show a blank value cell, and
        // summary strings[3] shows an empty summary cell. A row whose action is null throws here
        // and is left out of the table.
        Object row[] = new Object[columnCount];
        row[0] = slotNames[i];
        row[1] = actions[i];
        if (actions[i].equalsIgnoreCase(strings[10]) || actions[i].equalsIgnoreCase(strings[1]) ||
            actions[i].equalsIgnoreCase(strings[4])||
            actions[i].equalsIgnoreCase(strings[5]))
        {
          row[2] = " ";
        }
        else
          row[2] = (String)values[i];
        if (summaryFlags[i].equalsIgnoreCase(strings[3]))
        {
          row[3] = "";
        }
        else
        {
          row[3] = summaryFlags[i];
        }
        row[4] = descriptions[i];
        tableModel.addRow(row);
      }
      catch(Exception e){
      }
    }       

    
    // Header shows the block's current name, which applyChanges later compares with the edited
    // text.
    nameField.setText(component.getName());    
    String type = new String(component.getType().toString());
    String x = ""; 
    int length = type.indexOf(x);
    int totalLength = type.length();
    type = type.substring(length+1, totalLength);
    typeField.setText(type);
    BWidget[]   labels     ={nameLabel, nameField,typeLabel, typeField};
    BWidget[]   labels2     ={detailsLabel, fbDetailsField}; 
    BGridPane nameGridPane = new BGridPane(4, labels);
    nameGridPane.setHalign(BHalign.left);
    nameGridPane.setValign(BValign.top);
    nameGridPane.setColumnGap(10);  
    BGridPane fbGridPane = new BGridPane(2, labels2);
    fbGridPane.setHalign(BHalign.left);
    fbGridPane.setValign(BValign.top);
    fbGridPane.setColumnGap(10);        
    BWidget[]   labels3     ={nameGridPane, fbGridPane}; 
    BGridPane generalPane = new BGridPane(1, labels3);
    generalPane.setHalign(BHalign.left);
    generalPane.setValign(BValign.top);
    generalPane.setRowGap(10);  
    BBorderPane generalBorder = new BBorderPane(generalPane,strings[41]);

    table.setModel(tableModel);
    table.setMultipleSelection(false);

    BBorderPane tableBorder= new BBorderPane(table,strings[35]);

    BEdgePane tableMainPane = new BEdgePane();
    tableMainPane.setCenter(tableBorder);    
    
    // Header above the table, with the divider fixed at 38.
    BSplitPane northPane = new BSplitPane(generalBorder, tableMainPane); 
    northPane.setOrientation(BOrientation.vertical); 
    northPane.setDividerPosition(38);
    northPane.setMoveableDivider(false);   

    // Needs at least one counted slot; row 0 is the initial selection.
    slotNameField.setText(slotNames[0]);

    slotNameField.setEnabled(false);
    descriptionField.setText(strings[43]);
    
    BWidget[]   labels4     ={slotLabel, slotNameField, actionLabel, actionDropDown};
    BWidget[]   labels5     ={valueLabel, valueField};
    BWidget[]   labels6     ={enumLabel, enumDropDown};  
    BWidget[]   labels7     ={summaryLabel, extraCheckBox};
    BWidget[]   labels8     ={checkBoxLabel, linkCheckBox}; 
    BWidget[]   labels9     ={descriptionLabel,descriptionField}; 
    BWidget[]   labels10     ={primaryButton,secondaryButton, tertiaryButton}; 
    BGridPane chPane = new BGridPane(4, labels4);
    chPane.setColumnGap(8);  
    BGridPane chPane1 = new BGridPane(2, labels5);
    chPane1.setColumnGap(8);
    BGridPane chPane6 = new BGridPane(2, labels6);
    chPane6.setColumnGap(8);
    BGridPane chPane2 = new BGridPane(2, labels7);
    chPane1.setColumnGap(8);  
    BGridPane chPane3 = new BGridPane(2, labels8);
    chPane3.setColumnGap(12); 
    BGridPane chPane4 = new BGridPane(2, labels9);
    chPane4.setColumnGap(8);  

    // Three action buttons sit on the right and the shell button sits on the left.
    BFlowPane ratingsPanel5 = new BFlowPane(BHalign.right, 15, 15);    
    ratingsPanel5.add(strings[30], primaryButton);
    ratingsPanel5.add(strings[33], secondaryButton);
    ratingsPanel5.add(strings[40], tertiaryButton);
    ratingsPanel5.doLayout(labels10);
    
    BWidget[]   labelsShell ={shellButton};
    
    BFlowPane ratingsPanel6 = new BFlowPane(BHalign.left, 15, 15);    
    ratingsPanel6.add(strings[36], shellButton);    
    
    ratingsPanel6.doLayout(labelsShell);
    
    BSplitPane southPane = new BSplitPane(ratingsPanel6, ratingsPanel5);     
    southPane.setMoveableDivider(false);
    BBorderPane leftSouthBorder = new BBorderPane(southPane,"");
   
    
    BIMacro macro = (BIMacro)((BComponent)component).getParent();
    controllerInfo = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getControllerSpecificInfo();
    //get the start index of this block, then its page and column
    ModelInfo model = macro.getModelInfo(); 
    // Base index comes from the model's start value for strings[34]. When that is -1 it falls back
    // to the start value for strings[31] plus the number of fail-detect NVs on the device.
    int index = model.getStartValues(strings[34]);
    
    if (index==-1){
      index = model.getStartValues(strings[31]) 
          + BUtilityClass.getCountOfFailDetectNVs((ISpyderDevice)deviceMode);
    }
    
    
    BUtilityClass utilClass = new BUtilityClass();
    BIMacro root = BUtilityClass.getRootMacroItem((BIMacro)((BComponent)component).getParent());
    
    HashMap                    FBListMap = new HashMap();
    
    String[] fbType = new String[1];
    // Collects every alarm-type block under the root macro; this block's position in that list is
    // added to the base index.
    fbType[0] = BAlarm.TYPE.getTypeName();

    Array[] nvlArraySet = utilClass.initailiseArrayOfChildComponents(fbType.length);
  
    FBListMap = utilClass.getAllChildComponentOfType((BComponent)root, fbType, nvlArraySet, FBListMap);
    BComponent[] fbList  = (BComponent[]) FBListMap.get(fbType[0]); 
   
    // If the block is not in the list the base index is used unchanged.
    for (int i = 0; i < fbList.length; i++) {
      if (fbList[i].equals(component)) 
      {
        index += i;
        break;
      }
    }
    // Eight blocks per page: an index of 19 gives page 2, position 19 % 8 = 3.
    int pageNumber = index/8;            

    String pageLabel = strings[29] + pageNumber; 
    BLabel specPage          = new BLabel( strings[38] + index + strings[32] + pageLabel + strings[42] + (index%8) +")");
    BSplitPane southNorthSplitPane = new BSplitPane(leftSouthBorder, specPage); 
    southNorthSplitPane.setOrientation(BOrientation.vertical); 
    southNorthSplitPane.setDividerPosition(80);
    southNorthSplitPane.setMoveableDivider(false); 
    
    BWidget[]   labels31     ={chPane, chPane1, chPane6, chPane2,chPane3,chPane4 };
    
    // The enum editor starts hidden and loadRow shows it only for enum rows.
    enumLabel.setVisible(false);
    enumDropDown.setVisible(false);
    
    // With the default column count of 5 the extra summary checkbox is hidden.
    if (columnCount == 5) 
    {
      summaryLabel.setVisible(false);
      extraCheckBox.setVisible(false);      
    }
    // Loads row 0 into the editors before the editor pane is laid out.
    loadRow(0);
    BGridPane specPane = new BGridPane(1, labels31);
    specPane.setHalign(BHalign.left);
    specPane.setValign(BValign.top);
    specPane.setColumnGap(10);
    specPane.setRowGap(5);
    BBorderPane specBorder = new BBorderPane(specPane, strings[39]);  
    
    
    // Table area above the editor pane, with the divider fixed at 62.
    BSplitPane mainPaneSplit = new BSplitPane(northPane, specBorder);    
    mainPaneSplit.setOrientation(BOrientation.vertical); 
    mainPaneSplit.setDividerPosition(62);
    mainPaneSplit.setMoveableDivider(false);  
    

    BEdgePane mainPane = new BEdgePane();
    mainPane.setCenter(mainPaneSplit);
    mainPane.setBottom(southNorthSplitPane);
    
    
    String name = component.toString();
    
    StringBuffer t1= new StringBuffer(name);
    
    String componentID = name;
    
    try
    {
      // Removes the first space from the component's string form to form the id for getFBDetails;
      // if there is no space the exception is caught and the full string is used.
      componentID  =  t1.deleteCharAt(name.indexOf (" ")).toString();
    }
    catch (Exception e){
      
    }
    
    String dialogTitle = component.getDisplayName(null);    
    
    // With no details found the field shows a single space.
    String fbDetails = controllerInfo.getFBDetails(componentID, strings[37]);
    
    if (fbDetails !=null)
    {
      fbDetailsField.setText(fbDetails);      
    }
    else
    {
      fbDetailsField.setText(" ");
    
    }
    
    
        
    // The handler receives this instance, which holds the row state, not the dialog opened below.
    this.listener = new ScreenEventHandler(this);
    this.listener.subscribe(actionDropDown);
    this.listener.subscribe(shellButton);    
    this.listener.subscribe(primaryButton);
    this.listener.subscribe(secondaryButton);
    this.listener.subscribe(tertiaryButton);
    this.listener.subscribe(table);
    
    BBorderPane p1 = new BBorderPane(mainPane);

    // The shell button is only usable when the menu command's shell is a Workbench frame.
    if ((BXL10NextGenFbMenuCommands.FbShell) instanceof BNiagaraWbFrame){ 
      shellButton.setEnabled(true);
    }
    else
      shellButton.setEnabled(false);
    
    // The five-argument constructor calls clearFields, so the opened dialog carries only the pane;
    // reach it later through getDialog.
    this.dialog = new BXL10NextGenAlarmConfigurationScreen(component,inputElement,dialogTitle, true, p1);
    this.dialog.setResizable(false);
    this.dialog.open(250.0, 130.0, 500.0, 520.0);
    
    
  }
  
  /**
   * Resolves a limit that refers to another slot: argValue minus its first four characters names
   * the row. If that row's action is neither strings[10] nor strings[1], its value is returned;
   * otherwise its low or high limit is returned, chosen by argLimit (strings[11] or strings[9]).
   * Returns 0.0 when no row matches or no branch applies.
   */
  private final double getLimitValue(String argValue, String argLimit)
  {
    String variable = argValue.substring(4);
    
    // find the row of the slot named by the limit
    for (int i = 0; i < slotNames.length; i++)
    {
      if (slotNames[i].equalsIgnoreCase(variable))
      {
        // Names are matched case-insensitively, and the first match wins.
        if (!actions[i].equalsIgnoreCase(strings[10]) && !actions[i].equalsIgnoreCase(strings[1]))
          return Double.parseDouble(values[i]);
        if (argLimit != null && argLimit.equalsIgnoreCase(strings[11]))
          return Double.parseDouble(lowLimits[i]);
        if (argLimit != null && argLimit.equalsIgnoreCase(strings[9]))
          return Double.parseDouble(highLimits[i]);
      }

    }
    
    // no matching slot found
    return 0.0f;
  }
  
  
  /**
   * Resets the editors and then fills them from one row. It sets the limits, the enum tags and the
   * action choices allowed by the row's usage, and recomputes warningCode from the memory
   * counters. The table selection is finally set to selectedRow, not rowNumber.
   */
  private final void loadRow(int rowNumber)
  {    
    
    
    actionDropDown.setEnabled(true);
    // actionList is the drop-down's own list (see the constructor), so clearing it empties the
    // drop-down before new items are added.
    if (actionList.getItemCount() >0)
      actionList.removeAllItems();

    if(valueField.getEnabled() == false) 
    {
      valueField.setEnabled(true);
    }
    
    valueLabel.setVisible(true);
    valueField.setVisible(true);
    enumLabel.setVisible(false);
    enumDropDown.setVisible(false);   
    valueField.setText(" ");
    slotNameField.setText(slotNames[rowNumber]);    
    descriptionField.setText(descriptions[rowNumber]); 
    
    
    // Summary strings[3] locks the link checkbox cleared; otherwise it reflects strings[8] and can
    // be edited.
    if (summaryFlags[rowNumber].equalsIgnoreCase(strings[3]))
    {
      linkCheckBox.setSelected(false);
      linkCheckBox.setEnabled(false);   
    }
    else 
    {
      if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
        linkCheckBox.setSelected(true);
      else
        linkCheckBox.setSelected(false);
      linkCheckBox.setEnabled(true);
    }

        
    // Limits only apply to numeric rows. A limit starting with strings[7] refers to another slot
    // and is resolved through getLimitValue; any other limit is parsed as a number.
    if ((lowLimits[rowNumber].compareToIgnoreCase(strings[3]) !=0) &&
        (lowLimits[rowNumber].compareToIgnoreCase(strings[6]) !=0) )
    {
      String temp = lowLimits[rowNumber];
      if( temp.startsWith(strings[7]) == true)
       lowLimit = getLimitValue(temp, strings[11]); 
      else
       lowLimit = Float.parseFloat(lowLimits[rowNumber]);
      
      temp = highLimits[rowNumber];
      if(temp.startsWith(strings[7]) == true )
        highLimit = getLimitValue(temp, strings[9]);
      else
        highLimit = Float.parseFloat(highLimits[rowNumber]);
      
      // The value field enforces the limits and a precision of 6.
      valueField.setLimitCheck(lowLimit,highLimit,slotNames[rowNumber]); 
      valueField.setPrecisionCheck(6);

    }
    // Enum rows swap the value field for the enum drop-down, filled with the tags of every ordinal
    // in the slot's range.
    if (lowLimits[rowNumber].compareToIgnoreCase(strings[3]) ==0)
    {
      //enum slots
      valueLabel.setVisible(false);
      valueField.setVisible(false);
      enumLabel.setVisible(true);
      enumDropDown.setVisible(true);
      if (enumList.getItemCount() > 0)
        enumList.removeAllItems();
      BFacets f = component.getSlot(slotNames[rowNumber]).getFacets();
      if (!f.get(strings[2]).toString().equalsIgnoreCase(strings[3]))
      {
        BEnumRange enumRange = (BEnumRange)f.get(strings[2]);
        int[] values = enumRange.getOrdinals();
        for (int j = 0; j < values.length; j++){
          enumList.addItem(enumRange.getTag(values[j]));
        }
      }
    } 

    
    // Used to ask whether a slot's source has multiple knobs, which locks the value.
    BIApplicationManager  applicationManager = BUtilityClass.getModelFactoryReference(((BIMacro) ((BComponent) resourceManager).getParent()).getControllerModel()).getApplicationManager(); 
    
    // Usage 0 offers only strings[1] and disables the action and value editors. A linked slot
    // locks the link checkbox on; an unlinked one follows its summary flag.
    if (slotTypes[rowNumber] == 0)
    {
      Slot slot= component.getSlot(slotNames[rowNumber]);
      BLink[] links = component.getLinks(slot);      
      if (links != null && links.length > 0) 
      {
        linkCheckBox.setEnabled(false);
        linkCheckBox.setSelected(true);      
      }
      if (links != null && links.length == 0) 
      {
        linkCheckBox.setEnabled(true);
        if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
          linkCheckBox.setSelected(true);
        else
          linkCheckBox.setSelected(false);
      }
      
      
      actionList.addItem(strings[1]);
      actionDropDown.setSelectedIndex(0);
      
      actionDropDown.setEnabled(false);
      if (valueField.isVisible())
      {
        valueField.setEnabled(false);
      }
      else if (enumDropDown.isVisible())
      {
        enumDropDown.setEnabled(false);
      }
    }
    else if (slotTypes[rowNumber] == 1 )
    {
      // Usage 1 lists strings[10] first and strings[0] second, so drop-down index 0 means
      // strings[10] here.
      Slot slot= component.getSlot(slotNames[rowNumber]);
      BLink[] links = component.getLinks(slot);      
      if (links != null && links.length > 0) 
      {
        linkCheckBox.setEnabled(false);
        linkCheckBox.setSelected(true);      
      }
                        
      actionList.addItem(strings[10]);
      actionList.addItem(strings[0]);
      
      
      if (actions[rowNumber].equalsIgnoreCase(strings[10])) 
      {
        if (links != null && links.length == 0) 
        {
          linkCheckBox.setEnabled(true);
          if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
            linkCheckBox.setSelected(true);
          else
            linkCheckBox.setSelected(false);
        }
        
        actionDropDown.setSelectedIndex(0);
        
        if (valueField.isVisible())
        {
          valueField.setEnabled(false);
        }
        else if (enumDropDown.isVisible())
        {
          enumDropDown.setEnabled(false);
        }
        // warn when the free memory has run out
        if (resourceManagerEnabled)
        {
          // Warning 25 when memory kind 3 is overdrawn, for example a free count of -1.
          if (freeMemory3 < 0)
          {
            warningCode = 25;
          }
          else
            warningCode = 0;
        } 
      }
      else if (actions[rowNumber].equalsIgnoreCase(strings[0]))
      {
        if (links != null && links.length == 0) 
        {
          linkCheckBox.setEnabled(true);
          if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
            linkCheckBox.setSelected(true);
          else
            linkCheckBox.setSelected(false);
        }
        
        actionDropDown.setSelectedIndex(1);
        
        if (valueField.isVisible())
        {
          // When the source has multiple knobs the value and link checkbox are locked, with the
          // link checkbox forced on.
          if (applicationManager.isSourceHavingMultipleKnobs(component.getSlot(slotNames[rowNumber]),component) ){

            valueField.setEnabled(false);
            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(true);      
          }

          else
          {
            valueField.setEnabled(true);
          }

          valueField.setText((String)values[rowNumber]);

        }
        else if (enumDropDown.isVisible())
        {
          enumDropDown.setEnabled(true);
          enumDropDown.setSelectedItem(values[rowNumber]);
        }       
      }
    }
    
    else if (slotTypes[rowNumber] == 2 )
    {
      // Usage 2 lists the same two actions in the opposite order, so index 0 means strings[0]
      // here.
      Slot slot= component.getSlot(slotNames[rowNumber]);
      BLink[] links = component.getLinks(slot);      
      if (links != null && links.length > 0) 
      {
        linkCheckBox.setEnabled(false);
        linkCheckBox.setSelected(true);     
      }      
            
      actionList.addItem(strings[0]);
      actionList.addItem(strings[10]);      
      if (actions[rowNumber].equalsIgnoreCase(strings[0])) 
      {
        if (links != null && links.length == 0) 
        {
          linkCheckBox.setEnabled(true);
          if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
            linkCheckBox.setSelected(true);
          else
            linkCheckBox.setSelected(false);
        }
        
        actionDropDown.setSelectedIndex(0);
        if (valueField.isVisible())
        {
          if (applicationManager.isSourceHavingMultipleKnobs(component.getSlot(slotNames[rowNumber]),component) ){

            valueField.setEnabled(false);
            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(true);      
          }
          else 
          {
            valueField.setEnabled(true);
          }
          valueField.setText((String)values[rowNumber]);

        }
        else if (enumDropDown.isVisible())
        {
          enumDropDown.setEnabled(true);
          enumDropDown.setSelectedItem(values[rowNumber]);
        }
      }
      else if (actions[rowNumber].equalsIgnoreCase(strings[10]))
      {
        if (links != null && links.length == 0) 
        {
          linkCheckBox.setEnabled(true);
          if (summaryFlags[rowNumber].equalsIgnoreCase(strings[8]))     
            linkCheckBox.setSelected(true);
          else
            linkCheckBox.setSelected(false);
        }
        
        actionDropDown.setSelectedIndex(1);
        if (valueField.isVisible())
        {

          valueField.setEnabled(false);
        }
        else if (enumDropDown.isVisible())
        {
          enumDropDown.setEnabled(false);
        }       
        if (resourceManagerEnabled)
        {
          if (freeMemory3 < 0)
          {
            warningCode = 25;
          }
          else
            warningCode = 0;
        } 
      }
    }

    else if (slotTypes[rowNumber] == 4 || slotTypes[rowNumber] == 5 )
    {
          
      // Usage 4 and 5 rows always show the link checkbox locked on and the value disabled; only
      // the action can change.
      this.linkCheckBox.setEnabled(false);
      this.linkCheckBox.setSelected(true);

      actionList.addItem(strings[4]);
      actionList.addItem(strings[5]);      
      
      if (valueField.isVisible())
      {
        valueField.setEnabled(false);
      }
      else if (enumDropDown.isVisible())
      {
        enumDropDown.setEnabled(false);
      }     
      
      
      // strings[4] raises warning 29 when memory kind 2 has zero or less free, for example 0.
      if (actions[rowNumber].equalsIgnoreCase(strings[4])) 
      {
        actionDropDown.setSelectedIndex(0);
        if (resourceManagerEnabled)
        {
          if (freeMemory2 <= 0)
          {
            warningCode = 29;
          }
          else
            warningCode = 0;
        } 
      }
      else
      {
        actionDropDown.setSelectedIndex(1);
        if (resourceManagerEnabled)
        {
          // strings[5] on usage 4 checks memory kind 0 and then needs at least four RAM pool
          // units. On usage 5 it checks memory kind 1 and then a negative pool. For example, a
          // pool of 3 on usage 4 gives warning 26.
          if (slotTypes[rowNumber] == 4) 
          {
            if (freeMemory0 < 0)
            {
              warningCode = 27;
            }
            else if (freeRamPoolCount <4)
            {
              warningCode = 26;
            }
            else
              warningCode = 0;
          }           
          else if (freeMemory1 < 0)
          {
            warningCode = 28;
          }
          else if (freeRamPoolCount <0)
          {
            warningCode = 26;
          }
          else
            warningCode = 0;
          
        }         
      }
    }
    // Reselects selectedRow so the table highlight matches the row the caller set.
    table.getSelection().select(selectedRow, true);

}
  
  
  /**
   * Writes the editor state back to the selected row's arrays and table cells, and shifts memory
   * counters when a usage 4 or 5 row switches between strings[4] and strings[5]. The branch is
   * chosen by the text of the selected action.
   */
  private final void saveRow()
  {
    // strings[10] blanks the value cell; when the value field was enabled the stored value becomes
    // strings[44].
    if (actionDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[10]))
    {
      actions[selectedRow] = strings[10];
      tableModel.set(selectedRow, 1, strings[10]);
      tableModel.set(selectedRow, 2, "");
      if (valueField.isEnabled())
      {
        values[selectedRow] = strings[44];
        tableModel.set(selectedRow, 2, " ");
      }
      else if (enumDropDown.isVisible())   
      {
        tableModel.set(selectedRow, 2, " ");        
      }
    }   
    else if (actionDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[0]))
    {
      // strings[0] stores the value field's text, or the enum selection when the enum editor is
      // visible and enabled.
      actions[selectedRow] = strings[0];
      tableModel.set(selectedRow, 1, strings[0]);
      if (valueField.isVisible())
      {
        values[selectedRow] = valueField.getText();
        tableModel.set(selectedRow, 2, valueField.getText());
      }
      else if (enumDropDown.isVisible())
      {
        if (enumDropDown.isEnabled() == true){
          values[selectedRow] = enumDropDown.getSelectedItem().toString();
          tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
        }
      }
    }
    else if (actionDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[4]))
    {
      // Counters move only when the row's previous action was strings[5], so saving the same
      // action twice does not count twice. Example for usage 4 with free kind 2 = 3, kind 0 = 2
      // and pool = 10: the result is 4, 1 and 6, with deltas of -1, +1 and +4.
      if (resourceManagerEnabled && actions[selectedRow].compareToIgnoreCase(strings[5]) == 0)
      {
        freeMemory2++; 
        memory2Delta--;
        if (actions[selectedRow].compareToIgnoreCase(strings[5]) == 0 && resourceManagerEnabled)
        {
          if (slotTypes[selectedRow] == 4) 
          {
            freeMemory0--;  
            memory0Delta++;
            freeRamPoolCount-=4;
            ramPoolDelta+=4;
          }
          if (slotTypes[selectedRow] == 5)
          {
            freeMemory1--;  
            memory1Delta++;
            freeRamPoolCount--;
            ramPoolDelta++;
          }
        }         
      }
      // The action array is updated after the comparison above, which depends on the old value.
      actions[selectedRow] = strings[4];
      tableModel.set(selectedRow, 1, strings[4]);
    }
    else if (actionDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[5]))
    {
      // Reverse of the strings[4] case, applied only when the previous action was strings[4].
      // Usage 5 moves one unit each of kind 1 and pool, instead of one unit of kind 0 and four of
      // pool.
      if (resourceManagerEnabled && actions[selectedRow].compareToIgnoreCase(strings[4]) == 0)
      {
        freeMemory2--; 
        memory2Delta++;
        if (actions[selectedRow].compareToIgnoreCase(strings[4]) == 0 && resourceManagerEnabled)
        {
          if (slotTypes[selectedRow] == 4)  
          {
            freeMemory0++;  
            memory0Delta--;
            freeRamPoolCount+=4;
            ramPoolDelta-=4;
          }
          if (slotTypes[selectedRow] == 5)  
          {
            freeMemory1++;  
            memory1Delta--;
            freeRamPoolCount++;
            ramPoolDelta--;
          }
        }         
      }
      
      actions[selectedRow] = strings[5];
      tableModel.set(selectedRow, 1, strings[5]);      
    }
    else if (actionDropDown.getSelectedItem().toString().equalsIgnoreCase(strings[21]))
    {
      // strings[21] and any other action keep the current action and only copy the value from the
      // visible editor.
      if (valueField.isVisible()) 
      {
        values[selectedRow] = valueField.getText();
        tableModel.set(selectedRow, 2, valueField.getText());
      }
      else if (enumDropDown.isVisible()) 
      {
        if (enumDropDown.isEnabled() == true){
          values[selectedRow] = enumDropDown.getSelectedItem().toString();
          tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
        }
      }
    }
    else
    {
      if(valueField.isVisible()) 
      {
        values[selectedRow] = valueField.getText();
        tableModel.set(selectedRow, 2, valueField.getText());
      }
      else if (enumDropDown.isVisible()) 
      {
        if (enumDropDown.isEnabled() == true){
          values[selectedRow] = enumDropDown.getSelectedItem().toString();
          tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
        }
      }
    }

    // Change in Summary Label 
    if (linkCheckBox.isSelected())
    {
      // Summary and description are saved for every action, so saving a row always records the
      // checkbox and description field.
      tableModel.set(selectedRow, 3, strings[8]);
      summaryFlags[selectedRow] = strings[8];
    }
    else
    {
      tableModel.set(selectedRow,3,strings[15]);
      summaryFlags[selectedRow] = strings[15];
    }    
    tableModel.set(selectedRow,4,descriptionField.getText());
    descriptions[selectedRow] = descriptionField.getText();
  }    
  
  /**
   * Sends the accumulated deltas to the resource manager for kinds 0 to 3 and the RAM pool.
   */
  private final void writeMemory()    
  {
    resourceManager.setActualMemory(BInteger.make(0), BInteger.make(memory0Delta));
    resourceManager.setActualMemory(BInteger.make(1), BInteger.make(memory1Delta));
    resourceManager.setActualMemory(BInteger.make(3), BInteger.make(memory3Delta));
    resourceManager.setActualMemory(BInteger.make(2), BInteger.make(memory2Delta));
    resourceManager.setRamPoolCount(ramPoolDelta,0,0,0,0,0);
    // Re-reading refreshes the free counts and zeroes the deltas, so a second call does not apply
    // the same change twice.
    readFreeMemory();
  }

  /**
   * Commits every row to the block when the edited name is free. It sets each slot's value and
   * flags by action, removes links where needed, pushes values into constant input points, and
   * converts enum tags back to numbers. A name clash instead shows an error and changes no slot.
   */
  private final void applyChanges()    
  {

    //To CHECK IF THE NAME IS UNIQUE
    boolean overwriteName = false;
    
    errorShown = false;
    overwriteName = false;
    // The clash check runs only when the name differs ignoring case; the rename below compares
    // exactly, so a case-only change is renamed without a check.
    if (!nameField.getText().equalsIgnoreCase(component.getName()))
    {  
      // check for duplicate name on screen
      
      if(((BIMacro)component.getParent()).checkForDuplicateName((BComponent)component.getParent(), nameField.getText()) == true){
        // A clash either among the parent macro's children or in the resource manager blocks all
        // changes.
        overwriteName = true;
      }
      
      // check for duplicate name in the resource manager
      if (resourceManager.checkIfTheNameExist(nameField.getText())) 
        overwriteName=true;
    }    
    double value=0;
    
    if (!overwriteName){  
      for (int i = 0; i < slotCount; i++)
      {
        try{
          // Each slot is handled in its own try block; a failure is logged and the loop moves to
          // the next slot.
          Slot slot= component.getSlot(slotNames[i]);
          BIApplicationManager  applicationManager = BUtilityClass.getModelFactoryReference(((BIMacro) ((BComponent) resourceManager).getParent()).getControllerModel()).getApplicationManager();
          
          if ( slot!= null)
          {
            // Every action branch ends by writing a fixed flag word; the summary state
            // (strings[8]) picks one of two words.
            if ((actions[i].equalsIgnoreCase(strings[1])))  
            {
              if (summaryFlags[i].equalsIgnoreCase(strings[8]))
              {
                component.setFlags(slot, 0x10000008 );
              } 
              else
              {
                component.setFlags(slot, 0x10000000 );
              }             
              
            }
            else if ((actions[i].equalsIgnoreCase(strings[10])))
            { 
              // For strings[10] with user-defined flag 2 set, each link on the slot is removed by
              // its name and the slot is reset to 0 with null status.
              if (Flags.isUserDefined2(component, slot)) 
              {            
                BLink[] links = component.getLinks(slot);
                for (int o=0; o < links.length; ++o)
                {
                  Slot targetSlot =  component.getSlot(links[o].getName());
                  component.remove(targetSlot.asProperty());
                }
                BStatusNumeric statusNumeric = new BStatusNumeric(0, BStatus.nullStatus);                
                component.set(slot.asProperty(),statusNumeric);
              } 
              if (summaryFlags[i].equalsIgnoreCase(strings[8]))
              {
                component.setFlags(slot, 0x10000008 );
              } 
              else
              {
                component.setFlags(slot, 0x10000000 );
              }             
            }
            else if ((actions[i].equalsIgnoreCase(strings[0]))) 
            {
              // strings[0] sets the stored value with ok status. If user-defined flag 2 is clear,
              // the links are first removed and the value is set again.
              if (values[i] != null && !(values[i].length() == 0))
              {
                value = Double.valueOf(values[i]).doubleValue();
                BStatusNumeric statusNumeric = new BStatusNumeric(value, BStatus.ok);
                component.set(slot.asProperty(),statusNumeric); 
              }
              if (!Flags.isUserDefined2(component, slot)) 
              {  
                BLink[] links = component.getLinks(slot);
                for (int o=0; o < links.length; ++o)
                {
                  Slot targetSlot =  component.getSlot(links[o].getName());
                  component.remove(targetSlot.asProperty());
                }

                if (values[i] != null && !(values[i].length() == 0))
                {
                  value = Double.valueOf(values[i]).doubleValue();              
                  BStatusNumeric statusNumeric = new BStatusNumeric(value, BStatus.ok);
                  component.set(slot.asProperty(),statusNumeric); 
                }
              }           

              // Any constant input point that feeds this slot gets the new value as facet
              // strings[27], keeping the point in step with the block.
              BLink[] link = component.getLinks(slot);
              for (int p =0; p< link.length; p++)
              {
                BComponent sampleComponent = applicationManager.getActualSourceComponent(link[p], component,slotNames[i]);
                if (sampleComponent != null)
                {
                  // constant input points take the new value as a facet
                  if (sampleComponent instanceof BInputPoint)
                  {
                    BInputPoint inputPoint = (BInputPoint)sampleComponent;
                    if (inputPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)
                    {  
                      inputPoint.setInternalFacets(BFacets.make(inputPoint.getFacets(), BFacets.make(strings[27], values[i])));
                    }
                  }
                }
              }
            
              if (summaryFlags[i].equalsIgnoreCase(strings[8]))
              {
                component.setFlags(slot, 0x30000008 );
              }
              else
                component.setFlags(slot, 0x30000000 );
            }            
            else if (actions[i].equalsIgnoreCase(strings[21]))
            { 

              // strings[21] updates constant sources and the value the same way as strings[0], but
              // never removes links.
              BLink[] links = component.getLinks(slot);
              for (int p =0; p< links.length; p++)
              {
                BComponent sampleComponent = applicationManager.getActualSourceComponent(links[p], component,slotNames[i]);
                if (sampleComponent != null)
                {
                  // constant input points take the new value as a facet
                  if (sampleComponent instanceof BInputPoint)
                  {
                    BInputPoint inputPoint = (BInputPoint)sampleComponent;
                    if (inputPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)
                    {  
                      inputPoint.setInternalFacets(BFacets.make(inputPoint.getFacets(), BFacets.make(strings[27], values[i])));
                    }
                  }
                }
              }
              if (values[i] != null && !(values[i].length() == 0))
              {
                value = Double.valueOf(values[i]).doubleValue();
                BStatusNumeric statusNumeric = new BStatusNumeric(value, BStatus.ok);
                component.set(slot.asProperty(),statusNumeric); 
              }

              if (summaryFlags[i].equalsIgnoreCase(strings[8]))
              {
                component.setFlags(slot, 0x30000008 );
              }
              else
                component.setFlags(slot, 0x30000000 );
              
            }
            else if ((actions[i].equalsIgnoreCase(strings[4])))
            {
              // For strings[4] and strings[5] the flag word is one of four, chosen by whether
              // user-defined flags 3 and 4 are already set, so those flags carry across.
              if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, 0xc0000009 );
              } 
              else if (Flags.isUserDefined3(component, slot))
              {
                component.setFlags(slot, 0x40000009 );
              } 
              else if (Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, 0x80000009 );
              } 
              else 
              {
                component.setFlags(slot, 0x00000009 );
              }             
            }
            
            else if ((actions[i].equalsIgnoreCase(strings[5]))) 
            {
              if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, 0xe0000009 );
              } 
              else if (Flags.isUserDefined3(component, slot))
              {
                component.setFlags(slot, 0x60000009 );
              } 
              else if (Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, 0xa0000009 );
              } 
              else 
              {
                component.setFlags(slot, 0x20000009 );
              }             
            }   
            BFacets facets = slot.getFacets();
            // Enum rows of usage below 4, or usage 7, are turned from tag back to a number.
            if ((slotTypes[i] < 4 || slotTypes[i] == 7)&& ((lowLimits[i].compareToIgnoreCase(strings[3]) ==0)))
            {
              //enum slots
              if (!facets.get(strings[2]).toString().equalsIgnoreCase(strings[3]))
              {
                BEnumRange enumRange = (BEnumRange)facets.get(strings[2]);
                int[] ordinals = enumRange.getOrdinals();
                for (int j = 0; j < ordinals.length; j++) 
                {
                  if (enumRange.getTag(ordinals[j]).compareToIgnoreCase(values[i]) == 0) 
                  {
                    // The stored number is the tag's position in the ordinals array, not the
                    // ordinal itself: with ordinals {0, 2, 5}, the tag for 5 stores 2.
                    value = BDouble.make(j).getDouble();
                    BStatusNumeric statusNumeric = new BStatusNumeric(value, BStatus.ok);
                    component.set(slot.asProperty(),statusNumeric);
                    break;
                  }
                }
              }
            }                        
          }
        }
        catch (Exception e)
        {
          BUtilityClass.LOG.trace(strings[26] + e);
        }
      }         
    }
    // errorShown tells callers that the name clash stopped the apply.
    if (overwriteName) 
    {
      errorShown = true;
      BDialog.error(dialog.getOwner(), lexicon.get(strings[25]),
                    strings[28] + lexicon.get(strings[24]));
    }
    else
    { 
      if (!nameField.getText().equals(component.getName())){
        ((BComponent)component.getParent()).rename(component.getParent().getProperty(component.getName()), SlotPath.escape(nameField.getText()));
        
      }      
    }    
  }
  
  /**
   * Sets the three change flags by comparing each row with its snapshot, ignoring case. Flags are
   * only raised, never cleared, so results add up across calls until clearFields.
   */
  private final void detectChanges()    
  {
    for (int i = 0; i < slotCount; i++)
    {
      // Any changed description sets descriptionChanged.
      if (!originalDescriptions[i].equalsIgnoreCase(descriptions[i])) 
      {
        descriptionChanged = true;
        break;
      }
    }
    for (int i = 0; i < slotCount; i++)
    {
      // actionChanged only looks at rows that started as strings[4] or strings[5].
      if (originalActions[i].equalsIgnoreCase(strings[4]) || 
          originalActions[i].equalsIgnoreCase(strings[5])) 
      {
        if (!originalActions[i].equalsIgnoreCase(actions[i])) 
        {
          actionChanged = true;
          break;
        }
      }
    }

    for (int i = 0; i < slotCount; i++)
    {
      // valueChanged covers a new value on rows not first strings[1] or strings[10], a new action
      // on rows not first strings[4] or strings[5], or a new summary flag on rows not first
      // strings[3].
      if (!originalActions[i].equalsIgnoreCase(strings[1]) && 
          !originalActions[i].equalsIgnoreCase(strings[10]) && 
          !originalValues[i].equalsIgnoreCase(values[i]))
      {
        valueChanged = true;
        break;
      }
      if (!originalActions[i].equalsIgnoreCase(strings[4]) && 
          !originalActions[i].equalsIgnoreCase(strings[5]) &&         
          !originalActions[i].equalsIgnoreCase(actions[i])) 
      {
        valueChanged = true;
        break;
      }
      if (!originalSummaryFlags[i].equalsIgnoreCase(strings[3]) &&  
          !originalSummaryFlags[i].equalsIgnoreCase(summaryFlags[i])) 
      {
        valueChanged = true;
        break;
      }
    }
  }

  /**
   * Returns the dialog opened by buildLayout, or null before that.
   */
  static BXL10NextGenAlarmConfigurationScreen getDialog(BXL10NextGenAlarmConfigurationScreen screen)
  {
    return screen.dialog;
  }

  /**
   * These static wrappers let code elsewhere in the package call the private row, change, memory
   * and apply methods on a given screen.
   */
  static final void saveRow(BXL10NextGenAlarmConfigurationScreen screen)
  {
    screen.saveRow();
  }

  static final void loadRow(BXL10NextGenAlarmConfigurationScreen screen, int rowNumber)
  {
    screen.loadRow(rowNumber);
  }

  static final void detectChanges(BXL10NextGenAlarmConfigurationScreen screen)
  {
    screen.detectChanges();
  }

  static final void writeMemory(BXL10NextGenAlarmConfigurationScreen screen)
  {
    screen.writeMemory();
  }

  static final void applyChanges(BXL10NextGenAlarmConfigurationScreen screen)
  {
    screen.applyChanges();
  }
  
  /**
   * Returns every piece of state to its start, including columnCount 5 and deviceExists true.
   * Labels and buttons are not nulled, which the no-argument constructor relies on since it calls
   * this first.
   */
  private final void  clearFields()
  {
    originalValues = null;
    originalActions = null;
    originalSummaryFlags = null;
    originalDescriptions = null;
    valueChanged = false; 
    descriptionChanged = false;   
    actionChanged = false;
    warningCode = 0;
    deviceExists = true;
    deviceMode = null;
    errorShown = false;
    hasLinks = false;
    linkCheckBox = null;    
    resourceManagerEnabled = false;
    paramMapObject = null;
    controllerInfo = null;
    resourceManager = null;
    slotCount = 0;
    selectedRow = 0;
    freeMemory1 = 0;
    freeMemory3 = 0; 
    freeMemory0 = 0;
    freeMemory2 = 0;
    freeRamPoolCount = 0;
    columnCount = 5;
    memory1Delta=0; 
    memory3Delta=0; 
    memory0Delta=0; 
    memory2Delta=0; 
    ramPoolDelta=0;
    table = null;
    listener = null;
    tableModel = null;
    component = null; 
    componentCopy = null;
    actionList = null;
    actionDropDown = null;
    enumList = null;
    enumDropDown = null;
    extraCheckBox = null;
    nameField = null;
    typeField = null;
    slotNameField = null;
    fbDetailsField = null;
    descriptionField=null;
    valueField =  null;
    dialog = null;    
  }
  
  
  /**
   * Builds the visible dialog around a ready pane. clearFields leaves this instance without table,
   * widgets or row data.
   */
  public BXL10NextGenAlarmConfigurationScreen(BIXL10VirtualChild targetElement, BWidget parentElement, String dialogTitle, boolean flag, BWidget otherWidget)
  {
    super(targetElement, parentElement, dialogTitle, flag, otherWidget);
    clearFields();
    
	}
  
  /**
   * Builds every editor widget. clearFields runs first because it nulls these fields, and they are
   * assigned after it.
   */
  public BXL10NextGenAlarmConfigurationScreen()
  {
    
    clearFields();
    // The table's controller and the event handler both take this instance, which holds the arrays
    // and counters.
    table = new BTable();
    table.sizeColumnsToFit();
    // Set the controller
    table.setController(new AlarmConfigurationTableController(this));
    nameLabel = new BLabel(strings[53]);
    
    nameField = new BStringTextField();
    nameField.setMaximumLength(30);
    typeLabel = new BLabel(strings[51]);
    typeField = new BStringTextField();
    typeField.setEnabled(false);
    typeField.setMaximumLength(20);
    typeField.setVisibleColumns(20);
    //creating the subPane for the top panel
    slotLabel = new BLabel(strings[46]);
    
    slotNameField = new BStringTextField();
    detailsLabel = new BLabel(strings[48]);
    
    fbDetailsField = new BStringTextField();
    fbDetailsField.setEditable(false);
    fbDetailsField.setVisibleColumns(52);
    descriptionLabel = new BLabel(strings[54]);
    
    descriptionField = new BStringTextField();
    descriptionField.setStartLetterCheck(false);
    descriptionField.setMaximumLength(45);
    descriptionField.setVisibleColumns(45);
    descriptionField.enableDefaultCheck(false);
    valueField = new BFloatTextField();  
    extraCheckBox = new BCheckBox();
    primaryButton = new BButton(strings[45]);
    primaryButton.setPreferredSize(50,10);    
    secondaryButton = new BButton(strings[33]);
    secondaryButton.setPreferredSize(50,10);            
    tertiaryButton = new BButton(strings[40]);
    tertiaryButton.setPreferredSize(50,10);
    
    shellButton = new BButton(strings[36]);
    shellButton.setPreferredSize(50,10);
    
    actionList = new BList();
    actionDropDown = new BListDropDown();
    // The drop-down's own list replaces the first list, so items added to actionList appear in the
    // drop-down; enumList is handled the same way.
    actionList= actionDropDown.getList();   
    
    enumList = new BList();
    enumDropDown = new BListDropDown(); 
    enumList = enumDropDown.getList();
    
    actionLabel = new BLabel(strings[47]);
    
    valueLabel = new BLabel(strings[50]);
    enumLabel = new BLabel(strings[50]);
    summaryLabel = new BLabel(strings[49]);
    
    checkBoxLabel = new BLabel(strings[52]);
    
    linkCheckBox = new BCheckBox();
  }

  // first step of decoding the string table
  private static char[] unmask(String s)
  {
    // Only the first character is changed, and only when the array has fewer than two elements;
    // longer input is returned unchanged.
    char[] chars = s.toCharArray();
    if (chars.length < 2)
      chars[0] ^= 0x4e;
    return chars;
  }

  // second step of decoding the string table
  private static String decode(char[] chars)
  {
    // Each character is combined by XOR with a key chosen by its position modulo 5, so the key
    // cycle repeats every five characters.
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 83;
          break;
        case 1:
          key = 18;
          break;
        case 2:
          key = 96;
          break;
        case 3:
          key = 88;
          break;
        default:
          key = 78;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    // The result is interned, so equal texts share a single String instance.
    return new String(chars).intern();
  }
}
