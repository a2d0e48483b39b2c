/*
 * Lets the user edit the slots of one function block in a dialog. It reads each row-bearing slot's
 * facets, flags and links into parallel per-row arrays, shows them in a table beside an edit
 * panel, and writes the edited state back to the block's flags, values and facets. On an instance
 * made with the no-arg constructor, initializeClassParameters must run first: it loads the
 * resource context, fills the arrays and calls buildDialog, which opens a second instance of this
 * class as the window. The package-level static access methods let other classes drive row
 * selection, saving, change detection, memory commit and applying. While the user edits, free and
 * pending memory counters mirror the resource manager's figures, so memoryStatus can report a
 * shortfall before commitMemory hands anything back.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.honeywell.HoneywellXL10NextGen.xl10virtual.BIXL10VirtualChild;
import com.tridium.workbench.shell.BNiagaraWbFrame;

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
import javax.baja.sys.Knob;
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

/**
 * Two objects of this class cooperate. The no-arg instance owns the widgets, the per-row arrays
 * and the edit logic. The instance kept in dialog is built by the five-argument constructor and
 * only serves as the window around the content pane. A maintainer reading a field must know which
 * of the two objects it belongs to.
 */
public class BXL10NextGenFbConfigurationScreen extends BXL10Dialog
{

  /** 
 * This index stores the Total mem 0. 
 */
  final int                    TOTAL_MEM_0                       = 0;

  /** 
 * This index stores the Total mem 1. 
 */
  final int                    TOTAL_MEM_1                       = 1;

  /** 
 * This index stores the Total mem 2. 
 */
  final int                    TOTAL_MEM_2                       = 2;

  /** 
 * This index stores the Total mem 3. 
 */
  final int                    TOTAL_MEM_3                       = 3;

  /** 
 * The application font. 
 */
  public static final BFont appFont = BFont.make(decodeString(xorChars("")));

  /** 
 * The application bold font. 
 */
  public static final BFont appBoldFont = BFont.make(decodeString(xorChars("")));

  /**
 * brush for background 
 */
  static final BBrush      backgroundBrush = BColor.make(200, 200, 200).toBrush();

  /** 
 * Lexicon used for language translation.
 */
  public static final UiLexicon lexicon;

  /**
   * Snapshot of displayValues, taken as each row is read. detectChanges compares against it to
   * decide valuesChanged.
   */
  String[] initialValues;

  /**
   * Snapshot of rowTypes at load time. detectChanges splits type changes between typeChanged and
   * valuesChanged according to this starting type.
   */
  String[] initialTypes;

  /**
   * Snapshot of linkStates at load time. Rows that started as encodedStrings[14] are left out of
   * the link comparison.
   */
  String[] initialLinkStates;

  /**
   * Snapshot of descriptions at load time, compared ignoring case to set descriptionChanged.
   */
  String[] initialDescriptions;

  /**
   * Snapshot of optionStates. It is allocated only in the six-column layout and stays null
   * otherwise.
   */
  String[] initialCheckStates;

  /**
   * Set only by detectChanges and cleared only by resetFields. It becomes true once a value, a
   * non-memory type, a link state, an option state or the summary check differs from its snapshot.
   */
  boolean                  valuesChanged;

  /**
   * Set by detectChanges when any row's description differs from initialDescriptions, compared
   * ignoring case.
   */
  boolean                  descriptionChanged;

  /**
   * Set only when a row that started as type encodedStrings[15] or [12] now holds another type.
   * Type changes on other rows count as valuesChanged instead.
   */
  boolean                  typeChanged;

  /**
   * Result code of the last memory check: 0 when the checked counter is not negative. Otherwise it
   * is 25 for freeMemory3, 26 for RAM pools, 27 for freeMemory0, 28 for freeMemory1 or 29 for
   * freeMemory2.
   */
  int                      memoryStatus;

  /**
   * Filled by loadContext. When it is false, loadContext returns early, lonSpyder stays null and
   * memory tracking stays off.
   */
  boolean                  deviceExists;

  BLonSpyder         lonSpyder;

  /**
   * Cleared at the start of every applyChanges call, and set when the new name is rejected as a
   * duplicate.
   */
  boolean                  nameInvalid;

  /**
   * True when at least one of the block's knobs resolves to an actual target through the resource
   * manager. checkForParam does nothing without it.
   */
  boolean                  hasKnobs;

  BLabel                linkLabel;

  BCheckBox               linkCheckBox;

  /**
   * Result of loadContext. It gates every counter update in saveRow and the memoryStatus updates
   * in selectRow.
   */
  boolean                  memoryCheckEnabled;

  BIResourceManager        resourceManager;

  BXL10NextGenParser       parser;

  /**
   * Component from the resource manager that holds one BStatusNumeric per distinct counted value,
   * keyed by the escaped value text. The number it holds is how many rows currently use that
   * value.
   */
  BComponent          paramMap;

  /**
   * Lower bound handed to valueField.setLimitCheck for the row shown in the edit panel.
   */
  double                   minLimit;

  /**
   * Upper bound handed to valueField.setLimitCheck, resolved the same way as minLimit.
   */
  double                   maxLimit;

  /**
   * Number of editable rows found in the first pass of initializeClassParameters. It sizes every
   * per-row array and bounds the loops in applyChanges and detectChanges.
   */
  int                      slotCount;

  /**
   * Row that saveRow writes and that selectRow highlights in the table. This class only resets it
   * to 0.
   */
  int                      selectedRow;

  /**
   * Free count for counter 1, read from the resource manager. Knobbed kind-5 rows take from it
   * when switched to encodedStrings[15]. It may go negative, which drives memoryStatus 28.
   */
  int                      freeMemory1;

  /**
   * Free count for counter 3, spent and refunded by checkForParam as distinct values appear and
   * disappear. A negative value gives memoryStatus 25.
   */
  int                      freeMemory3;

  /**
   * Free count for counter 0, which knobbed kind-4 rows take from when switched to
   * encodedStrings[15]. A negative value gives memoryStatus 27.
   */
  int                      freeMemory0;

  /**
   * Free count for counter 2, moved by switching rows between encodedStrings[12] and [15]. A
   * negative value gives memoryStatus 29.
   */
  int                      freeMemory2;

  /**
   * Free RAM pools from the resource manager. A kind-4 row takes four pools and a kind-5 row takes
   * one.
   */
  int                      ramPoolCount;

  /**
   * Either 5 or 6. Six adds an option column at index 3 and shifts the link and description
   * columns one place right.
   */
  int                      columnCount;

  /**
   * Net units of counter 1 used since the last snapshot. It always moves opposite to freeMemory1
   * and is what commitMemory sends.
   */
  int                      pendingMemory1;

  /**
   * Net units of counter 3 used since the last snapshot. It moves opposite to freeMemory3.
   */
  int                      pendingMemory3;

  /**
   * Net units of counter 0 used since the last snapshot. It moves opposite to freeMemory0.
   */
  int                      pendingMemory0;

  /**
   * Net units of counter 2 used since the last snapshot. It moves opposite to freeMemory2.
   */
  int                      pendingMemory2;

  /**
   * Net RAM pools taken since the last snapshot: plus four or minus four per kind-4 switch, plus
   * or minus one per kind-5 switch.
   */
  int                      pendingRamPools;

  /**
   * Per-row minimum text. It holds one of the markers encodedStrings[5] or [14], a number, or a
   * reference starting with encodedStrings[10] that readNumericLimit resolves.
   */
  String[]                 minStrings;

  /**
   * Per-row maximum text, with the same forms as minStrings.
   */
  String[]                 maxStrings;

  /**
   * Slot name of each row. It links a row back to its slot in selectRow and applyChanges.
   */
  String[]                 slotNames;

  /**
   * Current value text of each row. For enum rows this is the tag, which applyChanges converts
   * back to an ordinal.
   */
  String[]                 displayValues;

  /**
   * Per-row option state: encodedStrings[7], [13] or [14]. It exists only in the six-column
   * layout.
   */
  String[]                 optionStates;

  /**
   * Per-row type string from the string table. It selects the table cell text, the editable inputs
   * and the flags written back.
   */
  String[]                 rowTypes;

  /**
   * Integer read from each slot's facet under encodedStrings[36]. selectRow branches on it for
   * values 0 to 7, and applyChanges writes the value facet only for kinds below 4 or kind 7.
   */
  int[]                    pointKinds;

  /**
   * Per-row description text, shown in the last column and written to the facet under
   * encodedStrings[23].
   */
  String[]                 descriptions;

  /**
   * Per-row link state: encodedStrings[4], [33] or [14].
   */
  String[]                 linkStates;

  /**
   * Whether the row's slot has knobs. saveRow charges counters 0 and 1 and RAM pools only for
   * knobbed rows.
   */
  boolean[]                knobbed;

  BTable                   table;

  /**
   * Receives events from the type drop-down, the buttons and the table once buildDialog subscribes
   * them.
   */
  WidgetSubscriber2        subscriber;

  /**
   * Table data, rebuilt in initializeClassParameters. saveRow keeps it in step with the per-row
   * arrays.
   */
  DefaultTableModel        tableModel;

  /**
   * Block being edited. Every write in applyChanges goes to it.
   */
  BHoneywellComponent component;

  /**
   * Copy of the block made by newCopy followed by copyFrom, before any edit.
   */
  BHoneywellComponent component1;

  /**
   * After construction this is the list inside typeDropDown, so items added here appear in the
   * drop-down.
   */
  BList               typeList;

  BListDropDown       typeDropDown;

  /**
   * After construction this is the list inside enumDropDown, filled with the enum tags of the
   * selected row.
   */
  BList               enumList;

  BListDropDown       enumDropDown;

  BButton             okButton;

  BButton             cancelButton;

  BButton             helpButton;

  BButton             shellButton;

  /**
   * Option check box. selectRow hides it in the five-column layout.
   */
  BCheckBox               optionCheckBox;

  BStringTextField        nameField;

  BStringTextField        typeField;

  BStringTextField        slotNameField;

  BStringTextField        detailsField;

  BStringTextField        descriptionField;

  BFloatTextField           valueField;

  /**
   * Summary state at load time, 0 or 1, compared with the check box in detectChanges.
   */
  int                      initialCheckState;

  BLabel                summaryLabel;

  /**
   * Shown only when the block has a slot named encodedStrings[22]. Its state is written to that
   * slot's facet under encodedStrings[17].
   */
  BCheckBox               summaryCheckBox;

  BLabel                nameLabel;

  BLabel                typeLabel;

  BLabel                slotLabel;

  BLabel                detailsLabel;

  BLabel          descriptionLabel;

  BLabel          dropDownLabel;

  BLabel                 valueLabel;

  BLabel                enumLabel;

  BLabel               optionLabel;

  /**For Static loading **/
  public static final Type TYPE;


  /** 
 * Method to return the type.
* @see javax.baja.sys.BObject#getType()
* @see javax.baja.sys.Sys#getType()
* @return The type of the object.
  */
  public Type getType() { return TYPE; }

  /**
 * Updates the usage counts of descriptions in the parameter map when the
 * description of the selected row changes, and updates the memory status.
 * @param param description
 * @param add flag to add or remove the description
 * @return always true
*/
  public boolean checkForParam(String param, boolean add)
  {
    // The value never changes from true, so every path through this method, including the
    // exception path, returns true.
    boolean duplicateExists;
    duplicateExists = true;

    // Without a knob that resolves to a target, no value is counted, and both the map and the
    // counters stay untouched.
    if (hasKnobs == false)
    {
      return duplicateExists;
    }
    // Column 1 is the type cell and column 2 is the value cell as the table shows it, which is the
    // value from before the pending edit.
    String objectType = tableModel.getValueAt(selectedRow, 1).toString();
    String oldDescription = tableModel.getValueAt(selectedRow, 2).toString();
    // A blank cell means the row had no counted value, so only the adding side of the bookkeeping
    // can apply.
    if (oldDescription.equals(" ") || oldDescription.equals(""))
    {
      oldDescription = null;
    }
    try
    {
      if (oldDescription != null)
      {
        // Round-tripping through BFloat gives equal numbers written differently the same key text.
        // Text that does not parse is treated like a blank.
        BFloat floatValue = BFloat.make(oldDescription);
        oldDescription = floatValue.toString();
      }
    }
    catch (NumberFormatException nfe)
    {
      oldDescription = null;
    }
    // Only rows whose type is encodedStrings[0], [1] or [2] take part in value counting. Every
    // other type returns at once.
    if ((objectType.compareToIgnoreCase(encodedStrings[2]) != 0)
        && (objectType.compareToIgnoreCase(encodedStrings[0]) != 0)
        && (objectType.compareToIgnoreCase(encodedStrings[1]) != 0))
    {
      return duplicateExists;
    }
    try
    {
      Slot slots[] = paramMap.getSlotsArray();
      // A call with add false changes nothing. Releasing a value goes through the branch where
      // param is null and add is true.
      if (add == false)
      {
        return duplicateExists;
      }
      else
      {
        // A new value on a row that had none. A first use creates the key with count 1 and spends
        // one unit of freeMemory3; for example, free 0 becomes -1, pending rises by 1 and
        // memoryStatus is 25. A repeat use only raises the count.
        if ((oldDescription == null) && (param != null))
        {
          BStatusNumeric value = (BStatusNumeric) paramMap.get(SlotPath.escape(param));
          if (value == null)
          {
            BStatusNumeric statusNumeric = new BStatusNumeric(1.0);
            paramMap.add(SlotPath.escape(param), statusNumeric);
            
            // For checking number of properties remaining
            freeMemory3--;
            pendingMemory3++;
 
            if (freeMemory3 < 0) {
                memoryStatus = 25;
                return true;
            }
            if (freeMemory3 >= 0) {
                memoryStatus = 0;
            }
            return true;
          }
          // After an existing count is raised, this call falls through. The next two tests fail
          // because oldDescription is null, so the final else returns without recomputing
          // memoryStatus.
          int numberBytes = new Double(value.getValue()).intValue();
          value.setValue(numberBytes + 1);
        }

        // The value was cleared. The old key's count drops, and when the count was 1 the key is
        // removed and its unit returned to freeMemory3.
        if ((oldDescription != null) && (param == null))
        {
          // With an empty map there is nothing to release.
          if (slots.length == 0)
          {
            return duplicateExists;
          }
          BStatusNumeric value = (BStatusNumeric) paramMap.get(SlotPath.escape(oldDescription));

          if (value != null)
          {
            int numberBytes = new Double(value.getValue()).intValue();
            if (1 == numberBytes)
            {
              paramMap.remove(SlotPath.escape(oldDescription));
              
              // For checking number of properties remaining
              freeMemory3++;
              pendingMemory3--;

            }
            else
            {
              value.setValue(numberBytes - 1);
            }
           
            if (freeMemory3 < 0) {
                memoryStatus = 25;
                return true;
            }
            if (freeMemory3 >= 0) {
                memoryStatus = 0;
            }
            return true;
          }
          else
          {
            return duplicateExists;
          }
        }
      
        if ((oldDescription != null) && (param != null))
        {
          // The same key ignoring case means nothing moved. Otherwise the new key gains a use and
          // the old key loses one. For example, old "3" with count 1 and new "4" absent: "3" is
          // removed and free rises by 1, "4" is added and free drops by 1, so freeMemory3 ends
          // unchanged.
          if ((oldDescription.compareToIgnoreCase(param) == 0) || (slots.length == 0))
          {
            return duplicateExists;
          }
          BStatusNumeric oldValue = (BStatusNumeric) paramMap.get(SlotPath.escape(oldDescription));
          BStatusNumeric newValue = (BStatusNumeric) paramMap.get(SlotPath.escape(param));
          // When the new key already exists, only the old key is released; when the old key is
          // missing, only the increment happens.
          if (newValue != null)
          {
            int numberBytes = new Double(newValue.getValue()).intValue();
            newValue.setValue(numberBytes + 1);
            if (oldValue != null)
            {
              int valueToDecrement = new Double(oldValue.getValue()).intValue();
              if (1 == valueToDecrement)
              {
                paramMap.remove(SlotPath.escape(oldDescription));
                
                // For checking number of properties remaining
                freeMemory3++;
                pendingMemory3--;
              }
              else
              {
                oldValue.setValue(valueToDecrement - 1);
              }
            }
          }
          else if ((newValue == null) && (oldValue != null))
          {
            int numberBytes = new Double(oldValue.getValue()).intValue();
            if (1 == numberBytes)
            {
              paramMap.remove(SlotPath.escape(oldDescription));
              
              // For checking number of properties remaining
              freeMemory3++;
              pendingMemory3 --;
            }
            else
            {
              oldValue.setValue(numberBytes - 1);
            }
            BStatusNumeric oldnewValue = new BStatusNumeric(1.0);
            paramMap.add(SlotPath.escape(param), oldnewValue);
            freeMemory3 --;
            pendingMemory3 ++;
          }
        }
        else
        {
          return duplicateExists;
        }
       
        // memoryStatus is recomputed from freeMemory3 after a change, so it reflects the net
        // result of both sides.
        if (freeMemory3 < 0)
        {
          memoryStatus = 25;
        }
        else if (freeMemory3 >= 0)
        {
          memoryStatus = 0;
        }
        return true;
      }
    }
    catch (Exception e)
    {
    }
    // An exception during the map update is swallowed, leaving the counters as far as they got.
    return duplicateExists;
  }
  /**
 * Loads the context information in to the object
 * @return true if the device exists and the resource manager check is enabled
 */
  private final boolean loadContext()
  {
    // The block's parent must be a BIMacro, or the cast throws before any context field is set.
    // The parent also supplies the resource manager.
    BIMacro hwNextGenMacroFB = (BIMacro) component.getParent();
    resourceManager = hwNextGenMacroFB.getResourceManagerObject();
    parser = BXL10NextGenParser.getInstance();
    paramMap = resourceManager.getParamMapObject();
    // hasKnobs is only ever raised here. When no knob resolves, it keeps the false set by
    // resetFields.
    Knob knobArray[] = component.getKnobs();
    if (knobArray.length == 0)
    {
      hasKnobs = false;
    }
    if (knobArray.length > 0)
    {
      for (int i = 0; i < knobArray.length; i++)
      {
        if (null != resourceManager.getActualTargetComponent(knobArray[i], component))
        {
          hasKnobs = true;
          break;
        }
      }
    }
    // A missing device ends the method before lonSpyder is resolved, so memory checking stays off.
    deviceExists = BUtilityClass.deviceExists(hwNextGenMacroFB);
    if (deviceExists != true)
    {
      return false;
    }

    // The resource manager's parent is the network component, and that component's parent is cast
    // to BLonSpyder.
    BComponent networkComponent = (BComponent) ((BComponent) resourceManager)
        .getParent();
    lonSpyder = (BLonSpyder) networkComponent.getParent();
    // The manager's own switch decides the result, so tracking can be off even when the device
    // exists.
    boolean resourceManagerCheckEnabled = resourceManager.isResourceManagerCheckEnabled();
    if (resourceManagerCheckEnabled)
    {
      return true;
    }
    else
      return false;
  }
  /**
 * Reads the free memory counts from the resource manager and clears the
 * pending counts.
 */
  private final void loadMemorySnapshot()
  {
    // Each TOTAL_MEM index selects one of the manager's four counters. The same indices are used
    // again in commitMemory.
    freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make(TOTAL_MEM_0));
    freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make(TOTAL_MEM_1));
    freeMemory3 = resourceManager.getActualFreeMemory(BInteger.make(TOTAL_MEM_3));
    freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make(TOTAL_MEM_2));
    ramPoolCount = resourceManager.getFreeRamPoolCount();
    // Zeroing the pending counts makes this snapshot the new baseline, so later edits are measured
    // from here.
    pendingMemory1 = 0;
    pendingMemory3 = 0;
    pendingMemory0 = 0;
    pendingMemory2 = 0;
    pendingRamPools = 0;
  }
  /**
 * Method to handle the windowClosing event.
 * @param winevent Object of the classBWindowEvent from which the events are
 *          listened to.
*/
  public void windowClosing(BWindowEvent winevent)
  {
    // Closing the window only closes the dialog; nothing is saved or committed.
    close();
  }

  /**
* This method is used to populate values relevant to various Function Blocks
* @param widget1 the function block
* @param widgets1 the owner widget
*/
  public void initializeClassParameters(BComponent widget1, BWidget widgets1)
  {
    // The widget must be a BHoneywellComponent, or the cast throws. All later reads go through
    // component.
    component = (BHoneywellComponent) widget1;
    component1 = (BHoneywellComponent) component.newCopy();
    component1.copyFrom(component);
    // Counters are read only when loadContext reports a device with checking enabled. Otherwise
    // they keep the zeros from resetFields.
    memoryCheckEnabled = loadContext();
    if (memoryCheckEnabled)
    {
      loadMemorySnapshot();
    }

    // The first pass only counts rows, so that the per-row arrays can be sized exactly. It applies
    // the same exclusions as the second pass.
    slotCount = 0;
    Slot array[] = widget1.getSlotsArray();
    for (int i = 0; i < array.length; ++i)
    {
      try
      {
        BFacets facets = array[i].getFacets();
        // A slot becomes a row only when its facet under encodedStrings[36] is not blank. Any
        // exception while reading a slot skips it.
        if (!facets.get(encodedStrings[36]).toString().equalsIgnoreCase(""))
        {
          slotCount++;
          try
          {
            // Slots whose facet under encodedStrings[44] equals encodedStrings[7] are taken back
            // out of the count.
            String nObject = facets.get(encodedStrings[44]).toString();
            if ((nObject != null) && (nObject.equalsIgnoreCase(encodedStrings[7])))
            {
              slotCount--;
              continue;
            }
          }
          catch (Exception exception)
          {
          }
        }

        try
        {
          String string1 = array[i].getName();
          // The slot named encodedStrings[22] is the summary slot. It is shown through
          // summaryCheckBox, not as a table row.
          if ((string1 != null) && (string1.equalsIgnoreCase(encodedStrings[22])))
          {
            slotCount--;
            continue;
          }
        }
        catch (Exception exception)
        {
        }
        // The first slot whose option facet under encodedStrings[24] matches switches the layout
        // to six columns. The columnCount == 5 test stops a second increment.
        if ((facets.get(encodedStrings[24]).toString().equalsIgnoreCase("")
            || facets.get(encodedStrings[24]).toString().equalsIgnoreCase(""))
            && (columnCount == 5))
          {
            columnCount++;
          }
      }
      catch (Exception e)
      {
      }
    }
    int slotCounter = 0;

    // All per-row arrays share one index. optionStates and initialCheckStates are allocated only
    // in the six-column layout.
    minStrings = new String[slotCount];
    maxStrings = new String[slotCount];
    pointKinds = new int[slotCount];
    if (6 == columnCount)
    {
      optionStates = new String[slotCount];
    }
    displayValues = new String[slotCount];
    slotNames = new String[slotCount];
    rowTypes = new String[slotCount];
    knobbed = new boolean[slotCount];
    descriptions = new String[slotCount];
    linkStates = new String[slotCount];
    initialValues = new String[slotCount];
    initialTypes = new String[slotCount];
    initialLinkStates = new String[slotCount];
    initialDescriptions = new String[slotCount];
    if (6 == columnCount)
    {
      initialCheckStates = new String[slotCount];
    }
    // The second pass writes at slotCounter, which advances only for slots that became rows.
    for (int index = 0; index < array.length; ++index)
    {
      try
      {
        BFacets facets = array[index].getFacets();
        String nObject = facets.get(encodedStrings[36]).toString();
        int flag = 0;
        if (!nObject.equalsIgnoreCase(""))
        {
          try
          {
            String string1 = facets.get(encodedStrings[44]).toString();
            if ((string1 != null) && (string1.equalsIgnoreCase(encodedStrings[7])))
            {
              flag = 1;
            }
          }
          catch (Exception exception)
          {
          }
        }
        String name = array[index].getName();
        if ((name != null) && (name.equalsIgnoreCase(encodedStrings[22])))
        {
          try
          {
            // The summary slot's value facet sets both the check box and initialCheckState, which
            // detectChanges compares later.
            String initialValue = facets.get(encodedStrings[17]).toString();
            if ((initialValue.equalsIgnoreCase("")) || (initialValue.equalsIgnoreCase(encodedStrings[34])))
            {
              initialCheckState = 0;
              summaryCheckBox.setSelected(false);
            }
            else if ((initialValue.equalsIgnoreCase("")) || (initialValue.equalsIgnoreCase(encodedStrings[37])))
              {
                summaryCheckBox.setSelected(true);
                initialCheckState = 1;
              }
          }
          catch (Exception exception)
          {
          }
          flag = 1;
        }
        if ((nObject.equalsIgnoreCase("")) || (flag != 0))
        {
          continue;
        }
        // The kind text must be an integer. A non-number throws into the outer catch and the slot
        // is skipped without advancing slotCounter.
        pointKinds[slotCounter] = Integer.parseInt(nObject);
        slotNames[slotCounter] = name;
        // knobbed records whether any knob hangs off this particular slot, not off the block as a
        // whole.
        if (component.getKnobs(array[index]).length == 0)
        {
          knobbed[slotCounter] = false;
        }
        else
        {
          knobbed[slotCounter] = true;
        }
        // Facet encodedStrings[41] holds either a marker, encodedStrings[5] or [14], copied into
        // both limits, or the minimum itself. In the second case facet [42] gives the maximum and
        // facet [17] the value.
        String string = facets.get(encodedStrings[41]).toString();
        if (string.compareToIgnoreCase(encodedStrings[5]) == 0)
        {
          minStrings[slotCounter] = encodedStrings[5];
          maxStrings[slotCounter] = encodedStrings[5];
          displayValues[slotCounter] = encodedStrings[5];
        }
        else if (string.compareToIgnoreCase(encodedStrings[14]) == 0)
          {
            minStrings[slotCounter] = encodedStrings[14];
            maxStrings[slotCounter] = encodedStrings[14];
            if (!(facets.get(encodedStrings[3]).toString().equalsIgnoreCase(encodedStrings[14])))
            {
              String enumInitial = facets.get(encodedStrings[17]).toString();
              // For an enum row the stored value is an ordinal, read as a float and truncated, and
              // its tag becomes the display text. For example, a stored 2.0 gives ordinal 2 and
              // range.getTag(2).
              int initialValue = new Float(enumInitial).intValue();
              BEnumRange range = (BEnumRange) facets.get(encodedStrings[3]);
              displayValues[slotCounter] = range.getTag(initialValue);
            }
          }
          else
          {
            minStrings[slotCounter] = string;
            maxStrings[slotCounter] = facets.get(encodedStrings[42]).toString();
            displayValues[slotCounter] = BUtilityClass.recreateValueString(
                BDouble.toString(facets.getd(encodedStrings[17], 0.0), facets));
          }
        BLink links[] = component.getLinks(array[index]);
        // A slot that has neither the summary flag nor any link gets link state
        // encodedStrings[33]. Either of the two gives encodedStrings[4].
        if (!(Flags.isSummary(component, array[index])) && links.length == 0)
        {
          linkStates[slotCounter] = encodedStrings[33];
        }
        else
        {
          linkStates[slotCounter] = encodedStrings[4];
        }
        if (nObject.equalsIgnoreCase(""))
        {
          rowTypes[slotCounter] = encodedStrings[6];
          displayValues[slotCounter] = " ";
        }
        else if ((!nObject.equalsIgnoreCase("")) && (!nObject.equalsIgnoreCase("")))
        {
          if (nObject.equalsIgnoreCase(""))
          {
            rowTypes[slotCounter] = encodedStrings[0];
          }
          else if ((!nObject.equalsIgnoreCase("")) && (!nObject.equalsIgnoreCase("")))
          {
            if (nObject.equalsIgnoreCase(""))
            {
              rowTypes[slotCounter] = encodedStrings[12];
              displayValues[slotCounter] = " ";
              linkStates[slotCounter] = encodedStrings[14];
            }
            else if (nObject.equalsIgnoreCase(""))
            {
              rowTypes[slotCounter] = encodedStrings[16];
              linkStates[slotCounter] = encodedStrings[14];
            }
          }
          else
          {
            displayValues[slotCounter] = " ";
            if (Flags.isUserDefined2(component, array[index]))
            {
              rowTypes[slotCounter] = encodedStrings[12];
            }
            else
            {
              rowTypes[slotCounter] = encodedStrings[15];

            }
            linkStates[slotCounter] = encodedStrings[14];
          }
        }
        else if (Flags.isUserDefined2(component, array[index]))
        {
          rowTypes[slotCounter] = encodedStrings[2];
        }
        else
        {
          rowTypes[slotCounter] = encodedStrings[1];
        }
        // The description comes from the facet under encodedStrings[23]. The copies taken next are
        // the baseline that detectChanges compares against.
        descriptions[slotCounter] = facets.get(encodedStrings[23]).toString();
        initialValues[slotCounter] = displayValues[slotCounter];
        initialTypes[slotCounter] = rowTypes[slotCounter];
        initialLinkStates[slotCounter] = linkStates[slotCounter];
        initialDescriptions[slotCounter] = descriptions[slotCounter];
        if (columnCount == 6)
        {
          String enumInitialvalues = null;
          try
          {
            // If the option facet is missing, the catch stores encodedStrings[14] and advances
            // slotCounter itself. The null that follows then throws into the outer catch, which
            // skips the shared increment, so the row still advances exactly once.
            enumInitialvalues = facets.get(encodedStrings[24]).toString();
          }
          catch (Exception exeption)
          {
            optionStates[slotCounter] = encodedStrings[14];
            initialCheckStates[slotCounter] = optionStates[slotCounter];
            slotCounter++;
          }
          if (enumInitialvalues.compareToIgnoreCase("") == 0)
          {
            optionStates[slotCounter] = encodedStrings[13];

          }
          else if (enumInitialvalues.compareToIgnoreCase("") == 0)
            {
              optionStates[slotCounter] = encodedStrings[7];

            }
          initialCheckStates[slotCounter] = optionStates[slotCounter];
        }
        slotCounter++;
      }
      catch (Exception exception)
      {
      }
    }
    // Header labels come from the string table. In the six-column layout the option header is
    // inserted at index 3.
    String column[] = new String[columnCount];
    column[0] = new String(encodedStrings[38]);
    column[1] = new String(encodedStrings[43]);
    column[2] = new String(encodedStrings[40]);
    if (columnCount == 5)
    {
      column[3] = new String(encodedStrings[39]);
      column[4] = new String(encodedStrings[23]);
    }
    else
    {
      column[3] = new String(encodedStrings[35]);
      column[4] = new String(encodedStrings[39]);
      column[5] = new String(encodedStrings[23]);
    }
    tableModel = new DefaultTableModel(column);

    // slotCounter, not slotCount, sets how many rows are added. The two differ when a slot passed
    // the first pass but threw in the second.
    buildDialog(slotCounter, widgets1);

  }
  /**
  * Fills the table model and creates and opens the configuration dialog
  * @param slotCount number of rows to add
  * @param widgets1 the owner widget
  */
  private final void buildDialog(int slotCount, BWidget widgets1)
  {
    for (int index = 0; index < slotCount; ++index)
    {
      try
      {
        Object[] rows = new Object[columnCount];
        rows[0] = slotNames[index];
        rows[1] = rowTypes[index];
        // Types encodedStrings[1], [6], [15] and [12] show a blank value cell, while the value
        // itself stays in displayValues.
        if (rowTypes[index].equalsIgnoreCase(encodedStrings[1])
            || (rowTypes[index].equalsIgnoreCase(encodedStrings[6]))
            || (rowTypes[index].equalsIgnoreCase(encodedStrings[15]))
            || (rowTypes[index].equalsIgnoreCase(encodedStrings[12])))
        {

          rows[2] = " ";

        }
        else
        {
          rows[2] = displayValues[index];
        }
        if (columnCount == 5)
        {

          // Link state encodedStrings[14] shows as an empty cell, and [4] or [33] show as
          // themselves.
          if (linkStates[index].equalsIgnoreCase(encodedStrings[14]))
          {
            rows[3] = "";
          }
          else
          {
            rows[3] = linkStates[index];
          }
          rows[4] = descriptions[index];
        }
        else if (columnCount == 6)
        {
          // Option state encodedStrings[14] shows as a blank cell in the option column.
          if (optionStates[index].compareToIgnoreCase(encodedStrings[14]) == 0)
          {
            rows[3] = " ";

          }
          else
          {
            rows[3] = optionStates[index];
          }
          if (linkStates[index].equalsIgnoreCase(encodedStrings[14]))
          {
            rows[4] = "";
          }
          else
          {
            rows[4] = linkStates[index];
          }
          rows[5] = descriptions[index];
        }

        tableModel.addRow(rows);
      }
      catch (Exception exception)
      {
      }
    }

    // The name field starts with the block's current name. applyChanges renames the block only if
    // this text is changed.
    nameField.setText(component.getName());

    String typeString = new String(component.getType().toString());

    int typeIndex = typeString.indexOf("");
    String displayType = typeString.substring(typeIndex + 1, typeString.length());
    typeField.setText(displayType);
    BWidget miscWidgetsPanel1[] = { nameLabel, nameField, typeLabel, typeField };
    BWidget linkPanelTemp[] = { summaryLabel, summaryCheckBox };
    BGridPane miscPanel1 = new BGridPane(4, miscWidgetsPanel1);
    miscPanel1.setHalign(BHalign.left);
    miscPanel1.setValign(BValign.top);
    miscPanel1.setColumnGap(10);
    BWidget miscWidgetsPanel3[] = { detailsLabel, detailsField };
    BGridPane miscPanel2 = new BGridPane(2, miscWidgetsPanel3);
    miscPanel2.setHalign(BHalign.left);
    miscPanel2.setValign(BValign.top);
    miscPanel2.setColumnGap(10);
    BGridPane miscPanel = null;
    // A block with the summary slot gets an extra summary row, and lower divider positions and a
    // taller window to match.
    if (component.get(encodedStrings[22]) != null)
    {
      BGridPane linkPanel = new BGridPane(2, linkPanelTemp);
      linkPanel.setHalign(BHalign.left);
      linkPanel.setValign(BValign.top);
      linkPanel.setColumnGap(10);
      BWidget miscWidgets[] = { miscPanel1, miscPanel2, linkPanel };
      miscPanel = new BGridPane(1, miscWidgets);
    }
    else
    {
      BWidget miscWidgets[] = { miscPanel1, miscPanel2 };
      miscPanel = new BGridPane(1, miscWidgets);
    }

    miscPanel.setHalign(BHalign.left);
    miscPanel.setValign(BValign.top);
    miscPanel.setRowGap(10);
    BBorderPane miscbordPane = new BBorderPane(miscPanel, encodedStrings[29]);
    // Single selection keeps selectedRow meaningful as the one row the edit panel mirrors.
    table.setModel(tableModel);
    table.setMultipleSelection(false);
    BBorderPane setPane = new BBorderPane(table, encodedStrings[31]);
    BEdgePane edge1 = new BEdgePane();
    edge1.setCenter(setPane);
    BSplitPane upSplitPane = new BSplitPane(miscbordPane, edge1);
    upSplitPane.setOrientation(BOrientation.vertical);
    if (component.get(encodedStrings[22]) != null)
    {
      upSplitPane.setDividerPosition(41);
    }
    else
    {
      upSplitPane.setDividerPosition(37);
    }
    upSplitPane.setMoveableDivider(false);
    // Indexing row 0 needs at least one row. A block without editable slots would throw here.
    slotNameField.setText(slotNames[0]);
    slotNameField.setEnabled(false);
    descriptionField.setText(descriptions[0]);
    BWidget miscWidgets1[] = {slotLabel, slotNameField, dropDownLabel, typeDropDown};
    BWidget miscWidgets2[] = {valueLabel, valueField};
    BWidget miscWidgets3[] = {enumLabel, enumDropDown};
    BWidget miscWidgets4[] = {optionLabel, optionCheckBox};
    BWidget miscWidgets5[] = {linkLabel, this.linkCheckBox};
    BWidget miscWidgets6[] = {descriptionLabel, descriptionField};
    BWidget buttonWidgets[] = {okButton, cancelButton, helpButton};
    BGridPane pointPanel = new BGridPane(4, miscWidgets1);
    pointPanel.setColumnGap(8);
    BGridPane pointPanelOne = new BGridPane(2, miscWidgets2);
    pointPanelOne.setColumnGap(8);
    BGridPane pointPanelTwo = new BGridPane(2, miscWidgets3);
    pointPanelTwo.setColumnGap(8);
    BGridPane pointPanelThree = new BGridPane(2, miscWidgets4);
    pointPanelThree.setColumnGap(8);
    BGridPane pointPanelFour = new BGridPane(2, miscWidgets5);
    pointPanelFour.setColumnGap(12);
    BGridPane pointPanelFive = new BGridPane(2, miscWidgets6);
    pointPanelFive.setColumnGap(8);
    BFlowPane buttonPane = new BFlowPane(BHalign.right, 15, 15);
    buttonPane.add(encodedStrings[28], okButton);
    buttonPane.add(encodedStrings[32], cancelButton);
    buttonPane.add(encodedStrings[27], helpButton);
    buttonPane.doLayout(buttonWidgets);
    BWidget shellButtonWidget[] = { shellButton };
    BFlowPane buttonPane1 = new BFlowPane(BHalign.left, 15, 15);
    buttonPane1.add(encodedStrings[25], shellButton);
    buttonPane1.doLayout(shellButtonWidget);
    BSplitPane buttonDialogPane = new BSplitPane(buttonPane1, buttonPane);
    buttonDialogPane.setMoveableDivider(false);
    BWidget gridWidgets[] = { pointPanel, pointPanelOne, pointPanelTwo, pointPanelThree, pointPanelFour, pointPanelFive };

    // Enum widgets start hidden, and selectRow shows them only for enum rows. The option widgets
    // stay hidden in the five-column layout.
    enumLabel.setVisible(false);
    enumDropDown.setVisible(false);
    if (columnCount == 5)
    {
      optionLabel.setVisible(false);
      optionCheckBox.setVisible(false);
    }
    // selectRow(0) runs before the edit panel is placed, so the widgets already show row 0 when
    // the dialog opens.
    selectRow(0);
    pointPanel = new BGridPane(1, gridWidgets);
    pointPanel.setHalign(BHalign.left);
    pointPanel.setValign(BValign.top);
    pointPanel.setColumnGap(10);
    pointPanel.setRowGap(5);
    BBorderPane Pointbordpane = new BBorderPane(pointPanel, encodedStrings[30]);
    BSplitPane downSplitPane = new BSplitPane(upSplitPane, Pointbordpane);
    downSplitPane.setOrientation(BOrientation.vertical);
    if (component.get(encodedStrings[22]) != null)
    {
      downSplitPane.setDividerPosition(65);
    }
    else
    {
      downSplitPane.setDividerPosition(60);
    }
    downSplitPane.setMoveableDivider(false);
    BEdgePane edge = new BEdgePane();
    edge.setCenter(downSplitPane);
    edge.setBottom(buttonDialogPane);
    String headerType = component.getType().getTypeName();
    String fbType = null;
    fbType = component.getDisplayName(null);
    // Detail text comes from the parser, keyed by the block's type name. A null result leaves a
    // single space.
    String details = parser.getFBDetails(headerType, encodedStrings[26]);
    if (details != null)
    {
      detailsField.setText(details);
    }
    else
    {
      detailsField.setText(" ");
    }
    // The subscriber forwards events from these widgets back to this instance, which is how row
    // clicks and button presses arrive.
    subscriber = new WidgetSubscriber2(this);
    subscriber.subscribe(typeDropDown);
    subscriber.subscribe(shellButton);
    subscriber.subscribe(okButton);
    subscriber.subscribe(cancelButton);
    subscriber.subscribe(helpButton);
    subscriber.subscribe(table);
   
    BBorderPane border = new BBorderPane(edge);
    // The shell button is enabled only when BXL10NextGenFbMenuCommands.FbShell is a
    // BNiagaraWbFrame.
    if (BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame)
    { 
      shellButton.setEnabled(true);
    }
    else
    {
        shellButton.setEnabled(false);
    }
    // The window is a separate instance. Its constructor calls resetFields, which nulls that
    // instance's own widget fields, so all editing keeps going through this object's fields.
    dialog = new BXL10NextGenFbConfigurationScreen(component,widgets1, fbType,true, border);
    dialog.setResizable(false);
    if (component.get(encodedStrings[22]) != null)
    {
      // The window is 25 pixels taller when the summary row is present.
      dialog.open(250, 130, 500, 490);
    }
    else
    {
      dialog.open(250, 130, 500, 465);
    }

  }
  /**
 * Reads a limit that refers to another slot of the block.
 * @param value the limit string, holding the slot name after its first four characters
 * @param minOrMax selects whether the minimum or the maximum is read
 */
  private final double readNumericLimit(String value, String minOrMax)
  {
    // Everything after the first four characters is taken as the slot name being referred to, and
    // it is matched against slotNames ignoring case.
    String slotName = value.substring(4);
    for (int index = 0; index < slotNames.length; ++index)
    {
      if (slotNames[index].equalsIgnoreCase(slotName))
      {
        // A referred row of type encodedStrings[1] or [6] lends its own limit, min or max chosen
        // by the selector. Any other type lends its current value; for example, a row showing 12.5
        // gives a limit of 12.5. Text that does not parse throws NumberFormatException to the
        // caller.
        if (rowTypes[index].equalsIgnoreCase(encodedStrings[1])
            || rowTypes[index].equalsIgnoreCase(encodedStrings[6]))
        {
          if ((minOrMax != null) && (minOrMax.equalsIgnoreCase(encodedStrings[9])))
          {
            return Double.parseDouble(minStrings[index]);
          }
          else if ((minOrMax != null) && (minOrMax.equalsIgnoreCase(encodedStrings[11])))
          {
            return Double.parseDouble(maxStrings[index]);
          }
        }
        else
        {
          return Double.parseDouble(displayValues[index]);
        }
      }
    }
    // When no row matches, or a matched row gives nothing for the selector, the limit is 0.0.
    return 0.0;
  }


/**
 * Update inputs based on the selected row
 * @param row
 */
  private final void selectRow(int row)
  {
    // Each call starts from a neutral state: type list emptied, value field visible, enabled and
    // blank, enum widgets hidden. Nothing from the previous row carries over.
    typeDropDown.setEnabled(true);

    BLink links[] = null;
    // flag comes from FunctionalBlockUIUtil. When it is 0 the labelled blocks break early. When it
    // is non-zero, execution continues past those breaks, which clears several selections and
    // re-enables the value field.
    int flag = FunctionalBlockUIUtil.flag;
    if (typeList.getItemCount() > 0)
    {
      typeList.removeAllItems();
    }
    if (!(valueField.getEnabled()))
    {
      valueField.setEnabled(true);
    }
    valueLabel.setVisible(true);
    valueField.setVisible(true);
    enumLabel.setVisible(false);
    enumDropDown.setVisible(false);
    valueField.setText(" ");
    slotNameField.setText(slotNames[row]);
    descriptionField.setText(descriptions[row]);
    linkBlock:
    {
      // Link state encodedStrings[14] turns the link box off and disables it.
      if (linkStates[row].equalsIgnoreCase(encodedStrings[14]))
      {
        linkCheckBox.setSelected(false);
        linkCheckBox.setEnabled(false);
        if (flag == 0)
        {
          break linkBlock;
        }
      }
      if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
      {
        linkCheckBox.setSelected(true);
        if (flag != 0)
        {
          linkCheckBox.setSelected(false);
        }
      }
      else
      {
        linkCheckBox.setSelected(false);
      }
      linkCheckBox.setEnabled(true);
    }
    optionBlock:
    {
      if (columnCount == 6)
      {
        optionCheckBox.setEnabled(true);
        String str = optionStates[row];
        if (str.equalsIgnoreCase(encodedStrings[13]))
        {
          optionCheckBox.setSelected(false);
          if (flag == 0)
          {
            break optionBlock;
          }
        }
        if (str.equalsIgnoreCase(encodedStrings[7]))
        {
          optionCheckBox.setSelected(true);
          if (flag != 0)
          {
            optionCheckBox.setSelected(false);
            optionCheckBox.setEnabled(false);
          }
        }
        else
        {
          optionCheckBox.setSelected(false);
          optionCheckBox.setEnabled(false);
        }
      }
    }
    // Numeric rows are those whose minimum is neither encodedStrings[14] nor [5], and they get
    // limit and precision checks. For example, min "0" and max "100" give limits 0 and 100 with a
    // precision of 6. A bound starting with encodedStrings[10] is resolved through
    // readNumericLimit.
    if ((minStrings[row].compareToIgnoreCase(encodedStrings[14]) != 0)
        && (minStrings[row].compareToIgnoreCase(encodedStrings[5]) != 0))
    {
      String minString = minStrings[row];
      if (minString.startsWith(encodedStrings[10]))
      {
        minLimit = readNumericLimit(minString,encodedStrings[9]);
        if (flag != 0)
        {
          minLimit = Float.parseFloat(minStrings[row]);
        }
      }
      else
      {
        minLimit = Float.parseFloat(minStrings[row]);
      }
      String maxString = maxStrings[row];
      if (maxString.startsWith(encodedStrings[10]))
      {
        maxLimit = readNumericLimit(maxString, encodedStrings[11]);
        if (flag != 0)
        {
          maxLimit = Float.parseFloat(maxStrings[row]);
        }

      }
      else
      {
        maxLimit = Float.parseFloat(maxStrings[row]);
      }

      valueField.setLimitCheck(minLimit, maxLimit, slotNames[row]);

      valueField.setPrecisionCheck(6);
    }
    // Enum rows swap the value field for the enum drop-down, filled from the range under
    // encodedStrings[3] of the slot's facets.
    if ((minStrings[row].compareToIgnoreCase(encodedStrings[14]) == 0))
    {
      valueLabel.setVisible(false);
      valueField.setVisible(false);
      enumLabel.setVisible(true);
      enumDropDown.setVisible(true);
      if (enumList.getItemCount() > 0)
      {
        enumList.removeAllItems();
      }
      BFacets facets = component.getSlot(slotNames[row]).getFacets();
      if (!(facets.get(encodedStrings[3]).toString().equalsIgnoreCase(encodedStrings[14])))
      {
        BEnumRange range = (BEnumRange) facets.get(encodedStrings[3]);
        int[] ordinals = range.getOrdinals();
        int i = 0;
        // with the flag set, the first tag is added before any bounds check
        if (flag != 0)
        {
          enumList.addItem(range.getTag(ordinals[0]));
          i = 1;
        }
        for (; i < ordinals.length; i++)
        {
          String tag = range.getTag(ordinals[i]);
          enumList.addItem(tag);
        }
      }
    }
    // The kind decides which types the drop-down offers and which inputs can be edited. Kind 0
    // offers encodedStrings[6], kinds 1 and 2 offer [1] and [2] in opposite order, kind 3 offers
    // [0], kinds 4 and 5 offer [15] and [12], kind 6 offers [8], and kind 7 offers the row's own
    // type.
    if (pointKinds[row] == 0)
    {
      Slot s = component.getSlot(slotNames[row]);
      links = component.getLinks(s);
      // A slot that already has links forces the link box on and locks it.
      if ((links != null) && (links.length > 0))
      {
        linkCheckBox.setEnabled(false);
        linkCheckBox.setSelected(true);
      }
      if ((links != null) && (links.length == 0))
      {
        linkCheckBox.setEnabled(true);
        if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
        {
          linkCheckBox.setSelected(true);
          if (flag != 0)
          {
            linkCheckBox.setSelected(false);
          }
        }
        else
        {
          linkCheckBox.setSelected(false);
        }
      }
      // Kind 0 has a single type, so the drop-down is locked and the value inputs are disabled.
      typeList.addItem(encodedStrings[6]);
      typeDropDown.setSelectedIndex(0);
      typeDropDown.setEnabled(false);
      valueBlock:
      {
        if (valueField.isVisible())
        {
          valueField.setEnabled(false);
          if (flag == 0)
          {
            break valueBlock;
          }
        }
        if (enumDropDown.isVisible())
        {
          enumDropDown.setEnabled(false);
        }
      }
    }
    else if (pointKinds[row] == 1)
      {
        Slot s = component.getSlot(slotNames[row]);
        links = component.getLinks(s);
        if ((links != null) && (links.length > 0))
        {
          linkCheckBox.setEnabled(false);
          linkCheckBox.setSelected(true);
        }
        typeList.addItem(encodedStrings[1]);
        typeList.addItem(encodedStrings[2]);
        typeBlock:
        {
          if (rowTypes[row].equalsIgnoreCase(encodedStrings[1]))
          {
            if ((links != null) && (links.length == 0))
            {
              linkCheckBox.setEnabled(true);
              if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
              {
                linkCheckBox.setSelected(true);
                if (flag != 0)
                {
                  linkCheckBox.setSelected(false);
                }
              }
              else
              {
                linkCheckBox.setSelected(false);
              }
            }
            typeDropDown.setSelectedIndex(0);
            valueBlock:
            {
              if (valueField.isVisible())
              {
                valueField.setEnabled(false);
                if (flag == 0)
                {
                  break valueBlock;
                }
              }
              if (enumDropDown.isVisible())
              {
                enumDropDown.setEnabled(false);
              }
            }
            // Choosing encodedStrings[1] re-reports the state of freeMemory3 without changing any
            // counter.
            if (memoryCheckEnabled == true)
            {
              if (freeMemory3 < 0)
              {
                memoryStatus = 25;
              }
              if (freeMemory3 >= 0)
              {
                memoryStatus = 0;
              }
            }
            if (flag == 0)
            {
              break typeBlock;
            }
          }
          if (rowTypes[row].equalsIgnoreCase(encodedStrings[2]))
          {
            if ((links != null) && (links.length == 0))
            {
              linkCheckBox.setEnabled(true);

              if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
              {
                linkCheckBox.setSelected(true);
                if (flag != 0)
                {
                  linkCheckBox.setSelected(false);
                }
              }
              else
              {
                linkCheckBox.setSelected(false);
              }
            }
            typeDropDown.setSelectedIndex(1);

            if (valueField.isVisible())
            {
              Slot parentSlot = component.getSlot(slotNames[row]);
              // When the source has several knobs, the value cannot be edited here and the link
              // box is locked on.
              if (resourceManager.isSourceHavingMultipleKnobs(parentSlot, component))
              {
                valueField.setEnabled(false);
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
                if (flag != 0)
                {
                  valueField.setEnabled(true);
                }
              }
              else
              {
                valueField.setEnabled(true);
              }
              // An editable type shows the stored value, so that saveRow can read it back from the
              // field.
              valueField.setText(displayValues[row]);
              if (flag == 0)
              {
                break typeBlock;
              }
            }
            if (enumDropDown.isVisible())
            {
              enumDropDown.setEnabled(true);
              enumDropDown.setSelectedItem(displayValues[row]);
            }
          }
        }
      }
      else if (pointKinds[row] == 2)
        {
          Slot s = component.getSlot(slotNames[row]);
          links = component.getLinks(s);
          if ((links != null) && (links.length > 0))
          {
            linkCheckBox.setEnabled(false);
            linkCheckBox.setSelected(true);
          }
          typeList.addItem(encodedStrings[2]);
          typeList.addItem(encodedStrings[1]);
          typeBlock:
          {
            if (rowTypes[row].equalsIgnoreCase(encodedStrings[2]))
            {
              if ((links != null) && (links.length == 0))
              {
                linkCheckBox.setEnabled(true);
                if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
                {
                  linkCheckBox.setSelected(true);
                  if (flag != 0)
                  {
                    linkCheckBox.setSelected(false);
                  }
                }
                else
                {
                  linkCheckBox.setSelected(false);
                }

              }
              typeDropDown.setSelectedIndex(0);
              valueBlock:
              {
                if (valueField.isVisible())
                {
                  Slot parentSlot = component.getSlot(slotNames[row]);
                  if (resourceManager.isSourceHavingMultipleKnobs(parentSlot, component))
                  {
                    valueField.setEnabled(false);
                    linkCheckBox.setEnabled(false);
                    linkCheckBox.setSelected(true);
                    if (flag != 0)
                    {
                      valueField.setEnabled(true);
                    }
                  }
                  else
                  {
                    valueField.setEnabled(true);
                  }
                  valueField.setText(displayValues[row]);
                  if (flag == 0)
                  {
                    break valueBlock;
                  }
                }
                if (enumDropDown.isVisible())
                {
                  enumDropDown.setEnabled(true);
                  enumDropDown.setSelectedItem(displayValues[row]);
                }
              }
              if (flag == 0)
              {
                break typeBlock;
              }
            }
            if (rowTypes[row].equalsIgnoreCase(encodedStrings[1]))
            {
              if ((links != null) && (links.length == 0))
              {
                linkCheckBox.setEnabled(true);
                if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
                {
                  linkCheckBox.setSelected(true);
                  if (flag != 0)
                  {
                    linkCheckBox.setSelected(false);
                  }
                }
                else
                {
                  linkCheckBox.setSelected(false);
                }
              }
              typeDropDown.setSelectedIndex(1);
              valueBlock:
              {
                if (valueField.isVisible())
                {
                  valueField.setEnabled(false);
                  if (flag == 0)
                  {
                    break valueBlock;
                  }
                }
                if (enumDropDown.isVisible())
                {
                  enumDropDown.setEnabled(false);
                }
              }
              if (memoryCheckEnabled == true)
              {
                if (freeMemory3 < 0)
                {
                  memoryStatus = 25;
                }
                if (freeMemory3 >= 0)
                {
                  memoryStatus = 0;
                }
              }
            }
          }
        }
        else if (pointKinds[row] == 3)
          {
            Slot s = component.getSlot(slotNames[row]);
            links = component.getLinks(s);
            if ((links != null) && (links.length > 0))
            {
              linkCheckBox.setEnabled(false);
              linkCheckBox.setSelected(true);
            }
            if ((links != null) && (links.length == 0))
            {
              linkCheckBox.setEnabled(true);
              if (linkStates[row].equalsIgnoreCase(encodedStrings[4]))
              {
                linkCheckBox.setSelected(true);
                if (flag != 0)
                {
                  linkCheckBox.setSelected(false);
                }
              }
              else
              {
                linkCheckBox.setSelected(false);
              }
            }
            typeList.addItem(encodedStrings[0]);
            typeDropDown.setSelectedIndex(0);
            typeDropDown.setEnabled(false);
            valueBlock:
            {
              if (valueField.isVisible())
              {
                Slot parentSlot = component.getSlot(slotNames[row]);
                if (resourceManager.isSourceHavingMultipleKnobs(parentSlot, component))
                {
                  valueField.setEnabled(false);
                  linkCheckBox.setEnabled(false);
                  linkCheckBox.setSelected(true);
                  if (flag != 0)
                  {
                    valueField.setEnabled(true);
                  }
                }
                else
                {
                  valueField.setEnabled(true);
                }
                valueField.setText(displayValues[row]);
                if (flag == 0)
                {
                  break valueBlock;
                }
              }
              if (enumDropDown.isVisible())
              {
                enumDropDown.setEnabled(true);
                enumDropDown.setSelectedItem(displayValues[row]);
              }
            }
          }
          else if ((pointKinds[row] == 4) || (pointKinds[row] == 5))
            {
              // Kinds 4 and 5 are always treated as linked and never take a typed value.
              linkCheckBox.setEnabled(false);
              linkCheckBox.setSelected(true);
              typeList.addItem(encodedStrings[15]);
              typeList.addItem(encodedStrings[12]);
              valueBlock:
              {
                if (valueField.isVisible())
                {
                  valueField.setEnabled(false);
                  if (flag == 0)
                  {
                    break valueBlock;
                  }
                }
                if (enumDropDown.isVisible())
                {
                  enumDropDown.setEnabled(false);
                }
              }
              typeBlock:
              {
                // The status reflects what the chosen type would cost. Encoded type 15 checks
                // freeMemory2. Type 12 checks freeMemory0 and four free pools for kind 4, or
                // freeMemory1 and a non-negative pool count for kind 5.
                if (rowTypes[row].equalsIgnoreCase(encodedStrings[15]))
                {
                  typeDropDown.setSelectedIndex(0);
                  if (memoryCheckEnabled == true)
                  {
                    if (freeMemory2 < 0)
                    {
                      memoryStatus = 29;
                      if (flag != 0)
                      {
                        memoryStatus = 0;
                      }
                    }
                    else
                    {
                      memoryStatus = 0;
                    }
                  }
                  if (flag == 0)
                  {
                    break typeBlock;
                  }
                }
                typeDropDown.setSelectedIndex(1);
                poolBlock:
                {
                  if ((pointKinds[row] == 4) && (memoryCheckEnabled == true))
                  {
                    if (freeMemory0 < 0)
                    {
                      memoryStatus = 27;
                      if (flag == 0)
                      {
                        break poolBlock;
                      }
                    }
                    // Fewer than four free pools gives status 26.
                    if (ramPoolCount < 4)
                    {
                      memoryStatus = 26;
                      if (flag != 0)
                      {
                        memoryStatus = 0;
                      }
                    }
                    else
                    {
                      memoryStatus = 0;
                    }
                  }
                }
                if ((pointKinds[row] == 5) && (memoryCheckEnabled == true))
                {
                  if (freeMemory1 < 0)
                  {
                    memoryStatus = 28;
                    if (flag == 0)
                    {
                      break typeBlock;
                    }
                  }
                  if (ramPoolCount < 0)
                  {
                    memoryStatus = 26;
                    if (flag != 0)
                    {
                      memoryStatus = 0;
                    }
                  }
                  else
                  {
                    memoryStatus = 0;
                  }
                }
              }
            }
            else if (pointKinds[row] == 6)
              {
                linkCheckBox.setEnabled(false);
                linkCheckBox.setSelected(true);
                valueBlock:
                {
                  if (valueField.isVisible())
                  {
                    valueField.setEnabled(false);
                    if (flag == 0)
                    {
                      break valueBlock;
                    }
                  }
                  if (enumDropDown.isVisible())
                  {
                    enumDropDown.setEnabled(false);
                  }
                }
                typeList.addItem(encodedStrings[8]);
                typeDropDown.setSelectedIndex(0);
                typeDropDown.setEnabled(false);
              }
              else if (pointKinds[row] == 7)
                {
                  linkCheckBox.setEnabled(false);
                  linkCheckBox.setSelected(false);
                  // Kind 7 lists only its current type, locked, with its value editable.
                  typeList.addItem(rowTypes[row]);
                  typeDropDown.setSelectedIndex(0);
                  typeDropDown.setEnabled(false);
                  valueBlock:
                  {
                    if (valueField.isVisible())
                    {
                      valueField.setEnabled(true);
                      valueField.setText(displayValues[row]);
                      if (flag == 0)
                      {
                        break valueBlock;
                      }
                    }
                    if (enumDropDown.isVisible())
                    {
                      enumDropDown.setEnabled(true);
                      enumDropDown.setSelectedItem(displayValues[row]);
                    }
                  }
                }
    // Rows of type encodedStrings[16] that are not enums have their decimal precision dropped to
    // 0.
    if (rowTypes[row].equalsIgnoreCase(encodedStrings[16]))
    {
      if (!(minStrings[row].compareToIgnoreCase(encodedStrings[14]) == 0))
      {
        valueField.setPrecisionCheck(0);
      }
    }
    // This highlights the table row held in selectedRow, not the row argument.
    table.getSelection().select(selectedRow, true);

  }
  /**
 * Information entered in CheckBoxes , TextFields gets saved in their
 * Respective Rows
*/
  private final void saveRow()
  {
    // Only an enabled option box is saved, so a disabled box leaves the stored state as it was.
    if (columnCount == 6)
    {
      if (optionCheckBox.isEnabled())
      {
        if (optionCheckBox.isSelected())
        {
          optionStates[selectedRow] = encodedStrings[7];
          tableModel.set(selectedRow, 3, encodedStrings[7]);
        }
        else
        {
          optionStates[selectedRow] = encodedStrings[13];
          tableModel.set(selectedRow, 3, encodedStrings[13]);
        }
      }
    }

    // The drop-down selection chooses the branch. Each branch updates both the array and the table
    // cell so that the two stay in step.
    if ((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(encodedStrings[1]))
    {
      rowTypes[selectedRow] = encodedStrings[1];
      tableModel.set(selectedRow, 1, encodedStrings[1]);
      tableModel.set(selectedRow, 2, "");
      if (valueField.isEnabled())
      {
        // Type encodedStrings[1] stores encodedStrings[34] as the value whenever the value field
        // is enabled, and blanks the cell.
        displayValues[selectedRow] = encodedStrings[34];
        tableModel.set(selectedRow, 2, " ");
      }
      else
      {
        if (enumDropDown.isVisible())
        {
          tableModel.set(selectedRow, 2, " ");

        }
      }
    }
    else if ((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(encodedStrings[2]))
      {
        rowTypes[selectedRow] = encodedStrings[2];
        tableModel.set(selectedRow, 1, encodedStrings[2]);
        if (valueField.isVisible())
        {
          // Type encodedStrings[2] takes the value from whichever input is visible. The enum
          // choice is taken only while the drop-down is enabled.
          displayValues[selectedRow] = valueField.getText();
          tableModel.set(selectedRow, 2, valueField.getText());
        }
        else if (enumDropDown.isVisible())
          {
            if (enumDropDown.isEnabled())
            {
              if (enumDropDown.getSelectedItem().toString() != null)
              {
                displayValues[selectedRow] = enumDropDown.getSelectedItem().toString();
              }
              tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
            }
          }
      }

      else if ((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(encodedStrings[15]))
        {
          // Switching to encodedStrings[15] from [12] returns one unit to freeMemory2. A knobbed
          // row also takes one unit of freeMemory0 and four pools for kind 4, or one unit of
          // freeMemory1 and one pool for kind 5. For example, kind 4 with free2 0, free0 3 and 10
          // pools gives 1, 2 and 6.
          if ((memoryCheckEnabled == true) && (rowTypes[selectedRow].compareToIgnoreCase(encodedStrings[12]) == 0))
          {
            freeMemory2++;
            pendingMemory2--;
          }
          if (knobbed[selectedRow])
          {
            if ((memoryCheckEnabled == true) && (rowTypes[selectedRow].compareToIgnoreCase(encodedStrings[12]) == 0))
            {
              if (pointKinds[selectedRow] == 4)
              {
                freeMemory0--;
                pendingMemory0++;
                ramPoolCount = ramPoolCount - 4;
                pendingRamPools = pendingRamPools + 4;
              }
              else if (pointKinds[selectedRow] == 5)
                {
                  freeMemory1--;
                  pendingMemory1++;
                  ramPoolCount--;
                  pendingRamPools++;
                }
            }
          }
          rowTypes[selectedRow] = encodedStrings[15];
          tableModel.set(selectedRow, 1, encodedStrings[15]);

        }
        else if ((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(encodedStrings[12]))
          {
            // The reverse switch undoes exactly those amounts. Testing the previous type means
            // saving the same type twice does not count twice.
            if ((memoryCheckEnabled == true) && (rowTypes[selectedRow].compareToIgnoreCase(encodedStrings[15]) == 0))
            {
              freeMemory2--;
              pendingMemory2++;
            }
            if (knobbed[selectedRow])
            {
              if ((memoryCheckEnabled == true) && (rowTypes[selectedRow].compareToIgnoreCase(encodedStrings[15]) == 0))
              {
                if (pointKinds[selectedRow] == 4)
                {
                  freeMemory0++;
                  pendingMemory0--;
                  ramPoolCount = ramPoolCount + 4;
                  pendingRamPools = pendingRamPools - 4;

                }
                else if (pointKinds[selectedRow] == 5)
                  {
                    freeMemory1++;
                    pendingMemory1--;
                    ramPoolCount++;
                    pendingRamPools--;
                  }
              }
            }
            rowTypes[selectedRow] = encodedStrings[12];
            tableModel.set(selectedRow, 1, encodedStrings[12]);

          }
          else if ((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(encodedStrings[0]))
            {
              if (valueField.isVisible())
              {
                displayValues[selectedRow] = valueField.getText();
                tableModel.set(selectedRow, 2, valueField.getText());
              }
              else
              {
                if (enumDropDown.isVisible())
                {
                  if (enumDropDown.isEnabled())
                  {
                    displayValues[selectedRow] = enumDropDown.getSelectedItem().toString();
                    tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
                  }
                }
              }
            }
            else
            {
              if (valueField.isVisible())
              {
                displayValues[selectedRow] = valueField.getText();
                tableModel.set(selectedRow, 2, valueField.getText());
              }
              else
              {
                if (enumDropDown.isVisible())
                {
                  if (enumDropDown.isEnabled())
                  {
                    displayValues[selectedRow] = enumDropDown.getSelectedItem().toString();
                    tableModel.set(selectedRow, 2, enumDropDown.getSelectedItem());
                  }

                }
              }
            }

    // The link and description columns sit at 3 and 4 in the five-column layout and at 4 and 5 in
    // the six-column layout.
    if (columnCount == 5)
    {
      if (linkCheckBox.isSelected())
      {
        tableModel.set(selectedRow, 3, encodedStrings[4]);
        linkStates[selectedRow] = encodedStrings[4];
      }
      else
      {
        tableModel.set(selectedRow, 3, encodedStrings[33]);
        linkStates[selectedRow] = encodedStrings[33];
      }

      tableModel.set(selectedRow, 4, descriptionField.getText());
      descriptions[selectedRow] = descriptionField.getText();

    }
    else if (columnCount == 6)
      {
        if (linkCheckBox.isSelected())
        {
          tableModel.set(selectedRow, 4, encodedStrings[4]);
          linkStates[selectedRow] = encodedStrings[4];
        }
        else
        {
          tableModel.set(selectedRow, 4, encodedStrings[33]);
          linkStates[selectedRow] = encodedStrings[33];
        }

        tableModel.set(selectedRow, 5, descriptionField.getText());
        descriptions[selectedRow] = descriptionField.getText();
      }
  }

  /**
 * Writes the pending memory usage to the resource manager and reloads the
 * free memory counts.
 */
  private final void commitMemory()
  {
    // Each pending figure is the net change since the last snapshot, handed to the manager per
    // counter.
    resourceManager.setActualMemory(BInteger.make(TOTAL_MEM_0), BInteger.make(pendingMemory0));
    resourceManager.setActualMemory(BInteger.make(TOTAL_MEM_1), BInteger.make(pendingMemory1));
    resourceManager.setActualMemory(BInteger.make(TOTAL_MEM_3), BInteger.make(pendingMemory3));
    resourceManager.setActualMemory(BInteger.make(TOTAL_MEM_2), BInteger.make(pendingMemory2));
    resourceManager.setRamPoolCount(pendingRamPools, 0, 0, 0, 0, 0);
    // Reloading zeroes the pending figures, so a second commit sends zeros instead of repeating
    // the change.
    loadMemorySnapshot();
  }

  /**
 * Writes the edited values, types, flags and facets back to the function
 * block and renames it when the name changed. Shows an error if the new name
 * already exists.
*/
  private final void applyChanges()
  {
    nameInvalid = false;
    boolean errorDuplicateExists = false;
    BComponent parentComponent = null;

    // Duplicate checks run only when the name differs ignoring case. Both the macro parent's names
    // and the resource manager's names are searched.
    if (!((nameField.getText()).equalsIgnoreCase((component.getName()))))
    {
      if (((BIMacro) component.getParent()).checkForDuplicateName((BComponent) component.getParent(), nameField
          .getText()))
      {
        errorDuplicateExists = true;
      }

      if (resourceManager.checkIfTheNameExist(nameField.getText()))
      {
        errorDuplicateExists = true;
      }
    }
    if (errorDuplicateExists == false)
    {
      // The summary slot's value facet is merged over its existing facets, so its other facet keys
      // are kept.
      Slot statusSlot = component.getSlot(encodedStrings[22]);
      BFacets summaryFacetsNew = null;
      if (statusSlot != null)
      {
        BFacets summaryFacetsInitial = statusSlot.getFacets();
        if (summaryCheckBox.isSelected())
        {
          summaryFacetsNew = BFacets.make(summaryFacetsInitial, BFacets.make(encodedStrings[17], BDouble.make("")));
        }
        else
        {
          summaryFacetsNew = BFacets.make(summaryFacetsInitial, BFacets.make(encodedStrings[17], BDouble.make("")));
        }
        component.setFacets(statusSlot, summaryFacetsNew);

      }
      // Each row is written on its own. An exception is logged at trace level and printed, then
      // the loop moves on, so rows already written stay written.
      for (int index = 0; index < slotCount; ++index)
      {
        try
        {
          Slot slot = component.getSlot(slotNames[index]);
          if (slot != null)
          {
            BFacets NewFacet1 = null;
            // setFlags replaces the slot's whole flag word with a fixed value. The value is chosen
            // by row type and link state, and for types encodedStrings[15] and [12] by the slot's
            // existing user-defined 3 and 4 flags.
            if (rowTypes[index].equalsIgnoreCase(encodedStrings[6]))
            {
              if (linkStates[index].equalsIgnoreCase(encodedStrings[4]))
              {
                component.setFlags(slot, 0x10000008);
              }
              else
              {
                component.setFlags(slot, 0x10000000);
              }
            }
            else if (rowTypes[index].equalsIgnoreCase(encodedStrings[1]))
            {
              // If the slot carries user-defined 2, each of its links is removed and the value is
              // reset to 0 with null status.
              if (Flags.isUserDefined2(component, slot))
              {
                BLink linksArray1[] = component.getLinks(slot);
                for (int linkIndex = 0; linkIndex < linksArray1.length; linkIndex++)
                {
                  Slot LogicIFBinSlot = component.getSlot(linksArray1[linkIndex].getName());
                  component.remove(LogicIFBinSlot.asProperty());
                }
                final BStatusNumeric numeric = new BStatusNumeric(0.0, BStatus.nullStatus);
                component.set(slot.asProperty(), numeric);
              }
              if (linkStates[index].equalsIgnoreCase(encodedStrings[4]))
              {
                component.setFlags(slot, 0x10000008);

              }
              else
              {
                component.setFlags(slot, 0x10000000);

              }
            }
            else if (rowTypes[index].equalsIgnoreCase(encodedStrings[2]))
            {
              // Type encodedStrings[2] writes the row's value with ok status. The option markers
              // [13] and [7] are mapped before parsing.
              String initialValue = displayValues[index];
              if (initialValue != null && initialValue.length() != 0)
              {
                if (initialValue.equalsIgnoreCase(encodedStrings[13]))
                {
                  initialValue = "";
                }
                else if (initialValue.equalsIgnoreCase(encodedStrings[7]))
                {
                  initialValue = "";
                }
                double NumberValue = Double.valueOf(initialValue).doubleValue();
                final BStatusNumeric numeric = new BStatusNumeric(NumberValue, BStatus.ok);
                component.set(slot.asProperty(), numeric);
              }
              // Without user-defined 2, the slot's links are removed and the value is written
              // again.
              if (!Flags.isUserDefined2(component, slot))
              {
                BLink linksArray[] = component.getLinks(slot);
                for (int linkIndex = 0; linkIndex < linksArray.length; linkIndex++)
                {
                  Slot LogicIFBinSlot = component.getSlot(linksArray[linkIndex].getName());
                  component.remove(LogicIFBinSlot.asProperty());
                }
                initialValue = displayValues[index];
                if (initialValue != null && initialValue.length() != 0)
                {
                  if (initialValue.equalsIgnoreCase(encodedStrings[13]))
                  {
                    initialValue = "";
                  }
                  else if (initialValue.equalsIgnoreCase(encodedStrings[7]))
                  {
                    initialValue = "";
                  }
                  double NumberValue = Double.valueOf(initialValue).doubleValue();
                  final BStatusNumeric numeric = new BStatusNumeric(NumberValue, BStatus.ok);
                  component.set(slot.asProperty(), numeric);
                }

              }
              // Sources reached through the slot's links that are BInputPoint objects of type
              // xl10_constant receive the row's value in their facet under encodedStrings[17].
              BLink portLinks[] = component.getLinks(slot);
              for (int j = 0; j < portLinks.length; j++)
              {
                BComponent sourceObj = resourceManager.getActualSourceComponent(portLinks[j], component,
                    slotNames[index]);
                if (sourceObj != null)
                {
                  if (sourceObj instanceof BInputPoint)
                  {
                    BInputPoint point = (BInputPoint) sourceObj;
                    BXL10NextGenPointType deviceObjectType = point.getInternalTypeOfObject();
                    if (BXL10NextGenPointType.xl10_constant == deviceObjectType)
                    {
                      point.setFacets(
                          false,
                          BFacets.make(point.getFacets(false), BFacets.make(encodedStrings[17], displayValues[index])));
                    }
                  }
                }
              }
              if (linkStates[index].equalsIgnoreCase(encodedStrings[4]))
              {
                component.setFlags(slot, 0x30000008);
              }
              else
              {
                component.setFlags(slot, 0x30000000);
              }
            }
            else if (rowTypes[index].equalsIgnoreCase(encodedStrings[0]))
            {
              // Type encodedStrings[0] pushes the value to constant sources first, then writes it
              // to the slot itself.
              BLink portLinks[] = component.getLinks(slot);
              for (int j = 0; j < portLinks.length; j++)
              {
                BComponent sourceObj = resourceManager.getActualSourceComponent(portLinks[j], component,
                    slotNames[index]);
                if (sourceObj != null)
                {
                  if (sourceObj instanceof BInputPoint)
                  {
                    BInputPoint point = (BInputPoint) sourceObj;
                    BXL10NextGenPointType deviceObjectType = point.getInternalTypeOfObject();
                    if (BXL10NextGenPointType.xl10_constant == deviceObjectType)
                    {
                      point.setFacets(
                          false,
                          BFacets.make(point.getFacets(false), BFacets.make(encodedStrings[17], displayValues[index])));
                    }
                  }
                }
              }
              String initialValue = displayValues[index];
              if (initialValue != null && initialValue.length() != 0)
              {
                double NumberValue = Double.valueOf(initialValue).doubleValue();
                final BStatusNumeric numeric = new BStatusNumeric(NumberValue, BStatus.ok);
                component.set(slot.asProperty(), numeric);
              }

              if (linkStates[index].equalsIgnoreCase(encodedStrings[4]))
              {
                component.setFlags(slot, 0x30000008);
              }
              else
              {

                component.setFlags(slot, 0x30000000);
              }

            }
            else if (rowTypes[index].equalsIgnoreCase(encodedStrings[15]))
            {
              // Type encodedStrings[15] keeps the user-defined 3 and 4 bits the slot already had
              // and sets the rest of the word to a fixed pattern.
              if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, -0x3FFFFFF7);
              }
              else if (Flags.isUserDefined3(component, slot))
              {
                component.setFlags(slot, 0x40000009);
              }
              else if (Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, -0x7FFFFFF7);
              }
              else
              {
                component.setFlags(slot, 9);
              }
            }
            else if (rowTypes[index].equalsIgnoreCase(encodedStrings[12]))
            {
              if (Flags.isUserDefined3(component, slot) && Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, -0x1FFFFFF7);
              }
              else if (Flags.isUserDefined3(component, slot))
              {
                component.setFlags(slot, 0x60000009);
              }
              else if (Flags.isUserDefined4(component, slot))
              {
                component.setFlags(slot, -0x5FFFFFF7);
              }
              else
              {
                component.setFlags(slot, 0x20000009);
              }
            }
            // Facets are rebuilt by merging: description under encodedStrings[23], option under
            // [24] in the six-column layout, and the value under [17] for kinds below 4 or kind 7.
            BFacets initialFacets = slot.getFacets();
            NewFacet1 = BFacets
                .make(initialFacets, BFacets.make(encodedStrings[23], descriptions[index]));
            if (columnCount == 6)
            {
              if (optionStates[index].equalsIgnoreCase(encodedStrings[7]))
              {
                NewFacet1 = BFacets.make(NewFacet1, BFacets.make(encodedStrings[24], ""));
              }
              else if (optionStates[index].equalsIgnoreCase(encodedStrings[13]))
              {
                NewFacet1 = BFacets.make(NewFacet1, BFacets.make(encodedStrings[24], ""));
              }
            }
            if ((pointKinds[index] < 4) || (pointKinds[index] == 7))
            {
              if ((minStrings[index].compareToIgnoreCase(encodedStrings[14]) != 0)
                  && (minStrings[index].compareToIgnoreCase(encodedStrings[5]) != 0))
              {
                NewFacet1 = BFacets.make(NewFacet1, BFacets.make(encodedStrings[17], BDouble.make(displayValues[index])));
              }
              else
              {
                if ((minStrings[index].compareToIgnoreCase(encodedStrings[14]) == 0))
                {
                  // The display tag is matched ignoring case to find its ordinal, which is stored
                  // as the value; for example, the tag at ordinal 3 stores 3.0. With no match the
                  // previous value stays.
                  if (!(NewFacet1.get(encodedStrings[3]).toString().equalsIgnoreCase(encodedStrings[14])))
                  {
                    BEnumRange range = (BEnumRange) NewFacet1.get(encodedStrings[3]);
                    int[] ordinals = range.getOrdinals();
                    for (int i = 0; i < ordinals.length; i++)
                    {
                      if (range.getTag(ordinals[i]).compareToIgnoreCase(displayValues[index]) == 0)
                      {
                        NewFacet1 = BFacets.make(NewFacet1, BFacets.make(encodedStrings[17], BDouble.make(ordinals[i])));
                        break;
                      }
                    }
                  }
                }
              }
            }
            component.setFacets(slot, NewFacet1);

          }
        }
        catch (Exception exception)
        {
          BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[18]).append(exception).toString());
          exception.printStackTrace();
        }

      }

      // This test uses exact equality, so a change in letter case only is applied without the
      // duplicate checks above.
      if (!((nameField.getText()).equals((component.getName()))))
      {
        parentComponent = (BComponent) component.getParent();
        parentComponent.rename(
            component.getParent().getProperty(component.getName()),
            SlotPath.escape(nameField.getText()));
      }
    }
    else if (errorDuplicateExists == true)
    {
      // nameInvalid tells the caller the rename was refused. In that case none of the row edits
      // were written.
      nameInvalid = true;
      BDialog.error(dialog.getOwner(), lexicon.get(encodedStrings[19]),
          new StringBuffer(encodedStrings[21]).append(lexicon.get(encodedStrings[20])).toString());
    }

  }
  /**
 * Checks for the change
*/
  private final void detectChanges()
  {
    try
    {
      // Each scan stops at the first difference, since it only needs to raise one flag.
      for (int i = 0; i < slotCount; i++)
      {
        if (!(initialDescriptions[i].equalsIgnoreCase(descriptions[i])))
        {
          descriptionChanged = true;
          break;
        }
      }
      for (int j = 0; j < slotCount; j++)
      {
        // Only rows that started as a memory-bearing type, encodedStrings[15] or [12], can raise
        // typeChanged.
        if (initialTypes[j].equalsIgnoreCase(encodedStrings[15]) || initialTypes[j].equalsIgnoreCase(encodedStrings[12]))
        {
          if (!(initialTypes[j].equalsIgnoreCase(rowTypes[j])))
          {
            typeChanged = true;
            break;
          }
        }

      }
      for (int k = 0; k < slotCount; k++)
      {
        // The value is compared only for rows whose starting type holds a value. Rows that started
        // as encodedStrings[6] or [1] are skipped.
        if (!(initialTypes[k].equalsIgnoreCase(encodedStrings[6])) && !(initialTypes[k].equalsIgnoreCase(encodedStrings[1]))
            && !(initialValues[k].equalsIgnoreCase(displayValues[k])))
        {
          valuesChanged = true;
          break;
        }
        if (!(initialTypes[k].equalsIgnoreCase(encodedStrings[15])) && !(initialTypes[k].equalsIgnoreCase(encodedStrings[12]))
            && !(initialTypes[k].equalsIgnoreCase(rowTypes[k])))
        {
          valuesChanged = true;
          break;
        }
        // Rows that started with link state encodedStrings[14] are never compared for links.
        if (!(initialLinkStates[k].equalsIgnoreCase(encodedStrings[14])) && !(initialLinkStates[k].equalsIgnoreCase(linkStates[k])))
        {
          valuesChanged = true;
          break;
        }
        if (6 == columnCount)
        {
          if (!(initialCheckStates[k].equalsIgnoreCase(optionStates[k])))
          {
            valuesChanged = true;
            break;
          }
        }
      }
      // A changed summary box returns immediately with valuesChanged set.
      if (component.get(encodedStrings[22]) != null)
      {
        int newCheckState = 0;
        if (summaryCheckBox.isSelected())
        {
          newCheckState = 1;
        }
        if (!(initialCheckState == newCheckState))
        {
          valuesChanged = true;
          return;
        }

      }
    }
    catch (NullPointerException nullexception)
    {
      // A null array entry ends the scan, keeping the flags already set.
      nullexception.printStackTrace();
    }

  }

  /**
   * Package-level static entry points forward to the private members, so other classes in this
   * package can drive the screen. This one returns the window instance, which is null until
   * buildDialog runs.
   */
  static BXL10NextGenFbConfigurationScreen accessDialog(BXL10NextGenFbConfigurationScreen screen)
  {
    return screen.dialog;
  }

  /**
   * Forwards to saveRow, which writes the edit panel into the row held in selectedRow.
   */
  static final void accessSaveRow(BXL10NextGenFbConfigurationScreen screen)
  {
    screen.saveRow();
  }

  /**
   * Forwards to selectRow. The caller decides whether selectedRow is updated.
   */
  static final void accessSelectRow(BXL10NextGenFbConfigurationScreen screen, int row)
  {
    screen.selectRow(row);
  }

  /**
   * Forwards to detectChanges, which only raises the three change flags.
   */
  static final void accessDetectChanges(BXL10NextGenFbConfigurationScreen screen)
  {
    screen.detectChanges();
  }

  /**
   * Forwards to commitMemory, which sends the pending figures and takes a fresh snapshot.
   */
  static final void accessCommitMemory(BXL10NextGenFbConfigurationScreen screen)
  {
    screen.commitMemory();
  }

  /**
   * Forwards to applyChanges. nameInvalid tells afterwards whether the name was refused.
   */
  static final void accessApplyChanges(BXL10NextGenFbConfigurationScreen screen)
  {
    screen.applyChanges();
  }

  /**
 * Resets the values
 */
private final void resetFields() {
	// Gives every field its starting value: columnCount 5, deviceExists true, widgets null. The
	// no-arg constructor therefore creates its widgets only after calling this.
	this.initialValues = null;
	this.initialTypes = null;
	this.initialLinkStates = null;
	this.initialDescriptions = null;
	this.initialCheckStates = null;
	this.valuesChanged = false;
	this.descriptionChanged = false;
	this.typeChanged = false;
	this.memoryStatus = 0;
	this.deviceExists = true;
	this.lonSpyder = null;
	this.nameInvalid = false;
	this.hasKnobs = false;
	this.linkCheckBox = null;
	this.memoryCheckEnabled = false;
	this.resourceManager = null;
	this.parser = null;
	this.paramMap = null;
	this.slotCount = 0;
	this.selectedRow = 0;
	this.freeMemory0 = 0;
	this.freeMemory1 = 0;
	this.freeMemory2 = 0;
	this.freeMemory3 = 0;
	this.ramPoolCount = 0;
	this.columnCount = 5;
	this.pendingMemory0 = 0;
	this.pendingMemory1 = 0;
	this.pendingMemory2 = 0;
	this.pendingMemory3 = 0;
	this.pendingRamPools = 0;
	this.table = null;
	this.subscriber = null;
	this.tableModel = null;
	this.component = null;
	this.component1 = null;
	this.typeList = null;
	this.typeDropDown = null;
	this.enumList = null;
	this.enumDropDown = null;
	this.optionCheckBox = null;
	this.nameField = null;
	this.typeField = null;
	this.slotNameField = null;
	this.detailsField = null;
	this.descriptionField = null;
	this.valueField = null;
	this.initialCheckState = 0;
	this.summaryLabel =null;
	this.summaryCheckBox =null;
	this.dialog = null;
}

  /** 
 * The dialog that shows this configuration screen.
 */
  private BXL10NextGenFbConfigurationScreen dialog;
  /**
   * Makes the window instance. The superclass receives the block, the owner, the display name and
   * the content, and then resetFields clears this instance's own editing fields.
   */
  public BXL10NextGenFbConfigurationScreen(BIXL10VirtualChild bonsaiWidget, BWidget widgetsValues, String fbType,
        boolean trend, BWidget widgets1)
  {
    super(bonsaiWidget, widgetsValues, fbType, trend, widgets1);
    resetFields();
    
  }
  
  public BXL10NextGenFbConfigurationScreen()
  {
    resetFields();
    // Widget limits set here include a 30-character name, a 20-character read-only type and a
    // 45-character description.
    table = new BTable();
    table.sizeColumnsToFit();
    // The table's controller is bound to this instance, so table input reaches this object rather
    // than the window.
    table.setController(new TableController2(this));
    nameLabel = new BLabel(encodedStrings[48]);
    nameField = new BStringTextField();
    nameField.setMaximumLength(30);
    typeLabel = new BLabel(encodedStrings[53]);
    typeField = new BStringTextField();
    typeField.setEnabled(false);
    typeField.setMaximumLength(20);
    typeField.setVisibleColumns(20);
    slotLabel = new BLabel(encodedStrings[46]);
    slotNameField = new BStringTextField();
    detailsLabel = new BLabel(encodedStrings[49]);
    detailsField = new BStringTextField();
    detailsField.setEditable(false);
    detailsField.setVisibleColumns(52);
    summaryLabel = new BLabel(encodedStrings[47]);
    summaryCheckBox = new BCheckBox();
    descriptionLabel = new BLabel(encodedStrings[55]);
    descriptionField = new BStringTextField();
    descriptionField.setStartLetterCheck(false);
    descriptionField.setMaximumLength(45);
    descriptionField.setVisibleColumns(45);
    descriptionField.disableDefaultCheck(false);
    valueField = new BFloatTextField();
    optionCheckBox = new BCheckBox();
    shellButton = new BButton(encodedStrings[25]);
    shellButton.setPreferredSize(50, 10);
    okButton = new BButton(encodedStrings[51]);
    okButton.setPreferredSize(50, 10);
    cancelButton = new BButton(encodedStrings[32]);
    cancelButton.setPreferredSize(50, 10);
    helpButton = new BButton(encodedStrings[27]);
    helpButton.setPreferredSize(50, 10);
    typeList = new BList();
    typeDropDown = new BListDropDown();
    // typeList and enumList are replaced by the lists inside their drop-downs, so items added
    // later appear in the drop-downs.
    typeList = typeDropDown.getList();
    enumList = new BList();
    enumDropDown = new BListDropDown();
    enumList = enumDropDown.getList();
    dropDownLabel = new BLabel(encodedStrings[54]);
    valueLabel = new BLabel(encodedStrings[50]);
    enumLabel = new BLabel(encodedStrings[50]);
    optionLabel = new BLabel(encodedStrings[45]);
    linkLabel = new BLabel(encodedStrings[52]);
    linkCheckBox = new BCheckBox();
  }
  
  

  /**
   * Strings used throughout by index. The array must be initialised before the static block, which
   * reads entry 56.
   */
  private static final String[] encodedStrings = {
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
    decodeString(xorChars(""))};

  /**
   * Holds the class loaded by the static block, so that the load happens once.
   */
  static Class cachedClass;

  /**
   * Static initialisers run in textual order, so this block must stay after encodedStrings. It
   * loads the class into cachedClass, then builds TYPE and the lexicon from it.
   */
  static
  {
	Class cls = cachedClass;
    if (cls == null)
	{
	  cls = cachedClass = loadClass(encodedStrings[56], false);
	} 
	TYPE = Sys.loadType(cls);
	Class cls1 = cachedClass;
	if (cls1 == null)
	{
	  cls1 = cachedClass = loadClass(encodedStrings[56], false);
	} 
	lexicon = new UiLexicon(cls1);
  }
  
  
  /**
 * First step of decoding the string table: a single character string gets
 * its character masked, longer strings are returned unchanged.
 */
  private static  char [] xorChars(String str)
  {
    // Strings of two or more characters leave at once, unchanged.
    char [] chars = str.toCharArray();
    int length;
    do
    {
      length = chars.length;
      if (length >= 2)
      {
        return chars;
      }
    }
    while (length == 0);
    chars[0] = (char) (chars[0] ^ 0x6b);
    return chars;
  }

  /**
 * Second step of decoding the string table: every character is masked with a
 * key that repeats every five characters.
 */
  private static String decodeString(char chars[])
  {
    int length = chars.length;
    int index = 0;
    do
    {
      int key;
      // The key cycles through 106, 57, 60, 33 and 107 by position modulo 5, so positions 0, 5, 10
      // and so on share one key.
      switch (index % 5)
      {
        case 0:
          key = 106;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 60;
          break;
        case 3:
          key = 33;
          break;
        default:
          key = 107;
          break;
      }
      chars[index] = (char) (chars[index] ^ key);
      index++;
    }
    while (index < length);
    // Interning makes equal results share one String instance.
    return new String(chars).intern();
  }

  /**
   * With flag false the result is the component type of the named class, which
   * Class.getComponentType returns as null for a class that is not an array. A class that cannot
   * be found becomes NoClassDefFoundError.
   */
  static Class loadClass(String s, boolean flag)
  {
    Class cls;
 
    try
    {
      cls = Class.forName(s);
      if (!(flag))
      {
        cls = cls.getComponentType();
      }
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    return cls;
  }
}
