/*
 * Modal Baja dialog that creates or edits one network variable of three kinds, chosen by blockType
 * 0, 1 or 2, and shows its fields as rows of a table. A constructor records the target component,
 * the caller's usage-count map and the resource manager. getFrame builds the widgets and fills the
 * table, either with one starter row or from the existing variable's fields. showRow, commitEdit,
 * addRow and removeRow keep the table and the editing fields in step. The commit paths build a new
 * object through BNVManager, update memory and unit accounting when calculateMemory is set, and
 * then add the slot or swap it for the old one; names handed to a new object are counted through
 * reserveName and releaseName.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFacetsViewer;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNvUnitsParser;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.BIResourceManager;
import com.honeywell.honeywellXL10NextGen.xl10Controller.resourceManager.IResourceManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;

import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.sys.BComponent;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.table.BTable;
import javax.baja.ui.table.DefaultTableModel;
import javax.baja.ui.treetable.BTreeTable;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.Array;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.tridium.workbench.shell.BNiagaraWbFrame;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.workbench.BWbShell;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BNVManager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNci;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvi;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.BXL10NextGenNvo;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.nv.INetworkVariable;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.common.util.SnvtDetails;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.units.BUnit;
import javax.baja.lonworks.enums.BLonElementType;
import javax.baja.lonworks.londata.LonFacetsUtil;
import javax.baja.sys.BFloat;
import javax.baja.units.BDimension;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.IValidator;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import javax.baja.lonworks.londata.BLonBoolean;
import javax.baja.lonworks.enums.BLonServiceType;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonPrimitive;
import javax.baja.lonworks.BDynamicDevice;
import javax.baja.sys.BLink;
import javax.baja.sys.Knob;

/**
 * One instance serves one editing session. resetFields and a constructor set the plain state, and
 * getFrame creates the widgets and fills the table. Most methods below read widgets and table
 * columns, so they depend on getFrame having run first.
 */
public class BNvLowerEditingPane extends BDialog {
   public static final Type TYPE;
   public static final BFont appFont;
   public static final BFont appBoldFont;
   static final BBrush brush;
   public static final UiLexicon lexicon;
   /**
    * Names of fields whose point could not be resolved while populateFromProperty filled the
    * table. windowOpened lists them whenever changed is true. resetFields creates it with the
    * element class loaded from encodedStrings[109].
    */
   Array entries;
   /**
    * Set by populateFromProperty whenever a field has no resolvable point, always together with
    * adding that field's name to entries; it then makes that method try applySelectedNames.
    */
   boolean changed;
   BLonSpyder spyder;
   /**
    * Set by updateModifiedState when the field layout, the type, a name, a unit or a radio setting
    * differs from what was loaded; the commit paths then flag the variable as modified.
    */
   boolean modified;
   /**
    * Set by updateModifiedState when, for blockType 2, only the values in column 4 changed;
    * commitEdits then pushes values to the device configuration instead of treating the variable
    * as restructured.
    */
   boolean editable;
   /**
    * For blockType 1 only: per field, the display name when the field's point has more than one
    * child of the class named by encodedStrings[128], otherwise null. showRow locks the editing
    * widgets for a row whose name appears here.
    */
   String[] lastNames;
   /**
    * The fail detect setting read from the existing input variable, kept so updateModifiedState
    * can tell whether the radio choice changed.
    */
   boolean confirmed;
   boolean initialized;
   boolean busy;
   /**
    * The message service text read from the existing output variable, compared with the dropdown
    * in updateModifiedState.
    */
   String messageService;
   /**
    * Text of column 4 per row as loaded, compared row by row in updateModifiedState.
    */
   String[] pointNames;
   String[] unitNames;
   String[] rangeNames;
   String[] enumNames;
   BWidget contentWidget;
   /**
    * One entry per field of the variable being edited, set to the field's index when loaded.
    * removeRow sets an entry to -1 when that field is dropped, and the commit paths delete the
    * fields marked -1 and carry the others over.
    */
   int[] rowIndexes;
   int flags;
   int selectedRow;
   /**
    * Result of validateDevice. When true, the commit paths update the memory and unit stores, and
    * addRow and removeRow keep freeNvFieldCount in step.
    */
   boolean calculateMemory;
   BIResourceManager resourceManager;
   String deviceName;
   String originalName;
   String nvName;
   /**
    * NSNVT type of the variable being edited, read in the editing constructor. getFrame picks the
    * standard list when it is above 0 and the user-defined list when it is 0. updateModifiedState
    * compares it with currentNsnvtType.
    */
   int minIndex;
   /**
    * Type chosen at commit time by the replace and commit paths; updateModifiedState treats any
    * difference from minIndex as a modification.
    */
   int currentNsnvtType;
   /**
    * Remaining NV field budget from the resource manager. addRow spends one per new row and
    * removeRow returns one, but only when calculateMemory is set.
    */
   int freeNvFieldCount;
   /**
    * Number of fields the variable had when populateFromProperty loaded it; a different rowCount
    * at commit marks the variable modified.
    */
   int fieldCount;
   /**
    * 0, 1 or 2, chosen from nvKind in a constructor. It selects the layout, the number of table
    * columns and the commit path. For blockType 1 the roles of columns 2 and 3 are swapped
    * compared with the other two kinds.
    */
   int blockType;
   /**
    * Count of valid table rows. The loaders reset it, addRow and removeRow adjust it, and the
    * commit paths size their arrays from it.
    */
   int rowCount;
   /**
    * Row that commitEdit writes the editing fields back into; showRow(0) and addRow move it.
    */
   int editRow;
   /**
    * Passed in by the editing constructor. When true, applyNvChanges and commitEdits remove the
    * links on the old slot after a rename or a structural change.
    */
   boolean expanded;
   /**
    * Memory or unit status from the commit paths and addRow: 32 when the unit store update fails,
    * the non-zero result of updateMemoryForTheObject, or 10 when addRow finds no field budget
    * left. The commit methods return their own codes separately.
    */
   int errorCode;
   /**
    * True when BUtilityClass reports a device for the component. It gates the compile-status and
    * logic-modified updates on commit.
    */
   boolean applyLogic;
   String[] dataTypes;
   String[] availableNvs;
   String currentName;
   String[] alarmNames;
   String[] eventNames;
   String[] choices;
   String historyName;
   String[] dataTypes2;
   String[] defaultValues;
   String[] typeNames;
   String[] commandNames;
   /**
    * SNVT record ids as text, in the same order as choices. The standard dropdown holds a leading
    * placeholder at index 0, so selected index i maps to entryIds[i - 1].
    */
   String[] entryIds;
   String[] dataCategories;
   /**
    * Map from network variable name to its use count, supplied by the caller. Its keys fill the
    * user-defined list, and the commit paths decrement the count of a name the variable stops
    * using.
    */
   Map usageCounts;
   Slot[] slots;
   BTreeTable treeTable;
   BComponent component;
   BComponent parentComponent;
   BDialog confirmDialog;
   BTable table;
   /**
    * Receives events from the widgets getFrame subscribes to it.
    */
   ComponentHolder facetsHolder;
   DefaultTableModel tableModel;
   BNvUnitsParser unitsParser;
   /**
    * Check box, two radio buttons and two dropdowns used to choose a standard SNVT (first) or an
    * existing user-defined name (second).
    */
   BExistingNvSelectListPane existingNvPane;
   BRadioButton failDetectYes;
   BRadioButton ackedRadio;
   BRadioButton firstGroupRadio;
   BRadioButton gpRefreshNo;
   BRadioButton firstTypeRadio;
   BRadioButton historyRadioButton;
   BLabel lblMinF;
   BLabel lblMinMax;
   BLabel floatTypeLabel;
   ToggleCommandGroup primaryGroup;
   ToggleCommandGroup secondaryGroup;
   ToggleCommandGroup typeGroup;
   BLabel minLabel;
   BLabel floatLabel;
   BFloatTextField txtMinLength;
   BFloatTextField txtGrpPropId;
   BLabel minUnitLabel;
   BLabel descriptionLabel;
   BLabel defaultLabel;
   BStringTextField nameField;
   BStringTextField descriptionField;
   BStringTextField defaultNameField;
   BLabel pointLabel;
   BLabel dataTypeLabel;
   BLabel dataTypeLabel2;
   BLabel categoryLabel;
   BLabel extraLabel;
   BLabel extraLabel2;
   BLabel infoLabel;
   BLabel overrideLabel;
   BLabel attributeLabel;
   BLabel categoryLabel2;
   BLabel listLabel;
   BLabel floatTypeLabel2;
   BLabel checkLabel;
   BList itemList;
   BList typeList;
   BList dataTypeList;
   BList rangeList;
   BList statusList;
   BListDropDown unitDropDown;
   BListDropDown dataTypeDropDown;
   BListDropDown categoryDropDown;
   BListDropDown nvScaleDropDown;
   BListDropDown enumDropDown;
   BCheckBox enableCheckBox;
   BButton okButton;
   BButton cancelButton;
   BButton addButton;
   BButton clearButton;
   BButton deleteButton;
   BButton upButton;
   BButton downButton;
   BButton editButton;
   BFacetsViewer facetsViewer;
   BXL10Dialog editDialog;
   BXL10Dialog confirmDialog2;
   BButton applyButton;
   BButton cancelButton2;
   BCanvasPane canvasPane;
   /**
    * Class caches filled on first use through loadClass, so each class name is resolved only once.
    */
   static Class paneClass;
   static Class dialogClass;
   static Class arrayElementClass;
   /**
    * Text constants addressed by position throughout the class: labels, facet keys and the values
    * those facets are compared with. Each entry passes through toXorChars and xorToString when the
    * class is initialised.
    */
   private static final String[] encodedStrings = {
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
      xorToString(toXorChars(""))
   };
   /**
    * Second name for the same array; both names index the same entries.
    */
   private static final String[] strings = encodedStrings;

   /**
    * Decides whether memory checks apply. It returns false when BUtilityClass reports no device
    * for the component. Otherwise it stores the controller found two parents above the resource
    * manager in spyder and returns the resource manager's check flag. The constructors keep the
    * result in calculateMemory, while applyLogic keeps only the device test.
    */
   private final boolean validateDevice() {
      this.applyLogic = BUtilityClass.deviceExists((BIMacro)this.component);
      if (!this.applyLogic) {
         return false;
      } else {
         // the spyder controller is the grandparent of the resource manager
         this.spyder = (BLonSpyder)((BComponent)((BComponent)this.resourceManager).getParent()).getParent();
         return !this.resourceManager.isResourceManagerCheckEnabled() ? false : true;
      }
   }

   /**
    * Returns the type registered in the static initialiser.
    */
   public Type getType() {
      return TYPE;
   }

   static {
      // loadClass is called with keepArrayType false, so it yields the component type of the class
      // named by encodedStrings[157]. That class is registered as TYPE and also keys the UiLexicon
      // below.
      Class var0;
      if (paneClass == null) {
         var0 = loadClass(encodedStrings[157], false);
         paneClass = var0;
      } else {
         var0 = paneClass;
      }

      TYPE = Sys.loadType(var0);
      appFont = BFont.make(xorToString(toXorChars("")));
      appBoldFont = BFont.make(xorToString(toXorChars("")));
      // Light grey from RGB 200, 200, 200, shared by the three brush constants declared further
      // down.
      brush = BColor.make(200, 200, 200).toBrush();
      // The first lookup has already filled paneClass, so this branch reuses it for the lexicon.
      if (paneClass == null) {
         var0 = loadClass(encodedStrings[157], false);
         paneClass = var0;
      } else {
         var0 = paneClass;
      }

      lexicon = new UiLexicon(var0);
   }
  Array nvArray;
  BWidget focusWidget;
  /**
   * When 1, 2 or 3, getFrame locks most editing widgets. A value of 2 also locks the category
   * dropdown, and 3 together with blockType 2 leaves the value field editable.
   */
  int nvEditRow;
  /**
   * Default name computed in getFrame while editing an existing variable; the default field shows
   * originalName instead.
   */
  String generatedName;
  int tableCount;
  /**
   * Names from getNetworkVariableNames that fill the user-defined list; null when usageCounts is
   * empty.
   */
  String[] existingNvNames;
  String[] attributeValues;
  BLabel titleLabel;
  BLabel groupLabel;
  BLabel firstTypeLabel;
  BFloatTextField floatField;
  BFloatTextField floatValueField;
  BLabel pinLabel;
  BLabel pinTypeLabel;
  BLabel pinTypeLabel3;
  BLabel pinTypeLabel2;
  BList LMBList;
  BList ltList;
  BList enumList;
  BListDropDown messageServiceDropDown;
  BButton pinButton;
  BButton addComponent;
  BButton removeComponent;
  BButton deleteButton2;
  BButton imageButton2;
  BCanvasPane cPanel3;

  /**
   * Formats the dialog and adds the panes.
   */
  public void getFrame()
  {
    // Local copy of the shared counter. A non-zero value changes two divider positions and
    // disables the delete button. The copy plus one is written back at the end when
    // BUtilityClass.flag is set.
    int guard = FunctionalBlockUIUtil.guard;

    // Units parsing object, data category array and data type arrays.
    unitsParser = BUtilityClass.getXMLUnitsParserObject();
    // Index 0 of the categories and of that category's data types seeds the starter row here and
    // every row addRow creates later.
    dataCategories = unitsParser.getDataCategory();
    dataTypes2 = unitsParser.getDataType(dataCategories[0]);

    // Populating the NV names from the standard SNVT types.
    choices = unitsParser.populateStandardSnvt(encodedStrings[66]);
    entryIds = unitsParser.populateStandardSnvt(encodedStrings[17]);

    // Getting the attribute names
    if(1 == blockType || 2 == blockType)
    {
      defaultValues = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[31]);
      attributeValues = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[21]);
      alarmNames = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[27]);
      eventNames = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[5]);
      dataTypes = unitsParser.getUnitAttributeList(dataCategories[0],
          encodedStrings[17]);
    }

    minUnitLabel = new BLabel(encodedStrings[50]);
    String newobName = null;

    // A null currentName means the dialog was opened through the constructor for a new variable.
    if(currentName == null)
    {
      /*
       * Find the first serial number whose name is used neither by a slot of
       * the component nor by an NV of the application.
       */
      int serial = 1;
      boolean found = true;
      // Example: if escaped names with serials 1 and 2 already exist as slots, the loop settles on
      // 3. A case-insensitive match among the application's NV names also raises the serial and
      // starts the check again.
      while(found)
      {
        newobName = new StringBuffer(encodedStrings[78]).append(serial).toString();

        // Check whether a slot with the same name exists or not
        if(component.get(SlotPath.escape(newobName)) != null)
        {
          serial++;
          continue;
        }

        found = false;
        // The resource manager's parent must be a BIApplication, or this cast fails.
        String[] allMandatoryFixedAndCustomNvNames = ((BIApplication) ((BComponent) resourceManager)
            .getParent()).getAllMandatoryFixedAndCustomNvNames();
        if(allMandatoryFixedAndCustomNvNames != null)
        {
          // Check whether an NV with the same name exists or not.
          for(int k = 0; k < allMandatoryFixedAndCustomNvNames.length; k++)
          {
            if(allMandatoryFixedAndCustomNvNames[k].compareToIgnoreCase(newobName) == 0)
            {
              found = true;
              serial++;
              break;
            }
          }
        }
      }
      nameField = new BStringTextField(newobName);
      // Names are limited to 16 characters.
      nameField.setMaximumLength(16);
    }
    else
    {
      // The stored name is escaped for slot paths, so it is unescaped for display.
      nameField = new BStringTextField(SlotPath.unescape(nvName));
      nameField.setMaximumLength(16);
    }

    BWidget widgetarray_NvName[] =
    { minUnitLabel, nameField };

    // Setting the box for name area,
    BGridPane gridPanel = new BGridPane(2, widgetarray_NvName);
    gridPanel.setHalign(BHalign.left);
    gridPanel.setValign(BValign.top);
    gridPanel.setColumnGap(8.0);

    // Remains null for blockType 2, which is why that kind later puts gridPanel directly above the
    // selector pane.
    BGridPane middlePane = null;

    // Setting selection mode area and adding components to it.
    if(blockType == 0)
    {
      titleLabel = new BLabel(encodedStrings[84]);

      // Both radio buttons share one group, so selecting one deselects the other; the first starts
      // selected.
      primaryGroup = new ToggleCommandGroup();
      failDetectYes = new BRadioButton(primaryGroup, encodedStrings[62], true);
      ackedRadio = new BRadioButton(primaryGroup, encodedStrings[70], false);

      BWidget widgetarray_fd[] =
      { titleLabel, failDetectYes, ackedRadio };

      BGridPane gridPanelFailDetect = new BGridPane(3, widgetarray_fd);
      gridPanelFailDetect.setHalign(BHalign.left);
      gridPanelFailDetect.setValign(BValign.top);
      gridPanelFailDetect.setColumnGap(8.0);

      BWidget widgetarray_name_fd[] =
      { gridPanel, gridPanelFailDetect };

      middlePane = new BGridPane(1, widgetarray_name_fd);
      middlePane.setRowGap(5);
    }
    else if(1 == blockType)
    {
      firstTypeLabel = new BLabel(encodedStrings[74]);

      typeGroup = new ToggleCommandGroup();
      firstTypeRadio = new BRadioButton(typeGroup, encodedStrings[100], false);
      historyRadioButton = new BRadioButton(typeGroup, encodedStrings[47], true);

      groupLabel = new BLabel(encodedStrings[86]);
      secondaryGroup = new ToggleCommandGroup();
      firstGroupRadio = new BRadioButton(secondaryGroup, encodedStrings[62],
          false);
      gpRefreshNo = new BRadioButton(secondaryGroup, encodedStrings[70], true);

      listLabel = new BLabel(encodedStrings[97]);
      // The new list is replaced at once by the dropdown's own list, so the items added next
      // appear in the dropdown.
      rangeList = new BList();
      messageServiceDropDown = new BListDropDown();
      rangeList = messageServiceDropDown.getList();
      // The three entries are the message service choices. createNvObject and applyNvChanges map
      // them, in this order, to acked, unacked and unacked-repeat service.
      rangeList.addItem(encodedStrings[93]);
      rangeList.addItem(encodedStrings[94]);
      rangeList.addItem(encodedStrings[48]);
      // Index 1 is the second entry, the one that maps to unacked service.
      messageServiceDropDown.setSelectedIndex(1);

      BWidget widgetarray_g1[] =
      { firstTypeLabel, firstTypeRadio, historyRadioButton };

      BWidget widgetarray_g2[] =
      { groupLabel, firstGroupRadio, gpRefreshNo };

      BWidget widgetarray_g3[] =
      { listLabel, messageServiceDropDown };

      BGridPane gridPanel2 = new BGridPane(3, widgetarray_g1);
      gridPanel2.setHalign(BHalign.left);
      gridPanel2.setValign(BValign.top);
      gridPanel2.setColumnGap(8.0);
      BGridPane gridPanel3 = new BGridPane(3, widgetarray_g2);
      gridPanel3.setHalign(BHalign.left);
      gridPanel3.setValign(BValign.top);
      gridPanel3.setColumnGap(8.0);
      BGridPane gridPanel4 = new BGridPane(2, widgetarray_g3);
      gridPanel4.setHalign(BHalign.left);
      gridPanel4.setValign(BValign.top);
      gridPanel4.setColumnGap(8.0);
      BWidget widgetarray_name_w[] =
      { gridPanel, gridPanel2, gridPanel3, gridPanel4 };

      middlePane = new BGridPane(1, widgetarray_name_w);
      middlePane.setRowGap(5);
    }

    table = new BTable();

    // Creating the table headings.
    String nvsNeedingFolder[] = null;

    // Four headings for blockType 0 and five for the others. For blockType 1 encodedStrings[80]
    // comes before [91], matching the swapped unit and type columns that kind uses in every other
    // method.
    if(blockType == 0)
    {
      nvsNeedingFolder = new String[4];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[91]);
      nvsNeedingFolder[3] = new String(encodedStrings[80]);
    }
    else if(1 == blockType)
    {
      nvsNeedingFolder = new String[5];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[80]);
      nvsNeedingFolder[3] = new String(encodedStrings[91]);
      nvsNeedingFolder[4] = new String(encodedStrings[54]);
    }
    else if(2 == blockType)
    {
      nvsNeedingFolder = new String[5];
      nvsNeedingFolder[0] = new String(encodedStrings[52]);
      nvsNeedingFolder[1] = new String(encodedStrings[90]);
      nvsNeedingFolder[2] = new String(encodedStrings[91]);
      nvsNeedingFolder[3] = new String(encodedStrings[80]);
      nvsNeedingFolder[4] = new String(encodedStrings[68]);
    }

    // Every method addresses cells by column number: 0 name, 1 category, 2 and 3 the unit and
    // type, 4 the extra value for kinds 1 and 2.
    tableModel = new DefaultTableModel(nvsNeedingFolder);
    table.setModel(tableModel);
    // The controller receives table selection events for this pane.
    table.setController(new TableSelectionController(this));
    table.setMultipleSelection(false);

    // Creating the border for all table area.
    BBorderPane borderPane = new BBorderPane(table, encodedStrings[63]);
    BEdgePane edgePane = new BEdgePane();
    edgePane.setCenter(borderPane);

    // This panel has the check box, NV selection radio buttons and the NV lists.
    existingNvPane = new BExistingNvSelectListPane();
    BGridPane nvSelFormGridPanel = existingNvPane.getNvSelectionFrame();
    nvSelFormGridPanel.setRowGap(5);

    // Adding all the items to the lists.
    existingNvPane.firstList.addItem(encodedStrings[71]);
    existingNvPane.secondList.addItem(encodedStrings[71]);

    for(int i = 0; i < choices.length; i++)
    {
      existingNvPane.firstList.addItem(choices[i]);
    }

    // Getting the existing NV names.
    existingNvNames = getNetworkVariableNames();
    if(existingNvNames != null)
    {
      for(int i = 0; i < existingNvNames.length; i++)
      {
        existingNvPane.secondList.addItem(existingNvNames[i]);
      }
    }

    existingNvPane.firstDropDown.setSelectedIndex(0);
    existingNvPane.secondDropDown.setSelectedIndex(0);

    BSplitPane splitPane = null;

    // Kinds 0 and 1 put their option panel above the selector pane; blockType 2 has none and uses
    // only the name grid.
    if(blockType == 0 || 1 == blockType)
    {
      BWidget widgetarray_c[] =
      { middlePane, nvSelFormGridPanel };

      BGridPane cpan = new BGridPane(1, widgetarray_c);
      cpan.setHalign(BHalign.left);
      cpan.setValign(BValign.top);
      cpan.setRowGap(5);
      BBorderPane wpan = new BBorderPane(cpan, "");
      splitPane = new BSplitPane(wpan, edgePane);
    }
    else if(2 == blockType)
    {
      BWidget widgetarray_c[] =
      { gridPanel, nvSelFormGridPanel };

      BGridPane cpan = new BGridPane(1, widgetarray_c);
      cpan.setHalign(BHalign.left);
      cpan.setValign(BValign.top);
      cpan.setRowGap(5);
      BBorderPane wpan = new BBorderPane(cpan, "");
      splitPane = new BSplitPane(wpan, edgePane);
    }

    // Fixed divider positions per kind give room to the taller option panel of blockType 1.
    if(blockType == 0)
    {
      splitPane.setDividerPosition(42.0); // Top window panel
                                          // adjustment.
    }
    else if(1 == blockType)
    {
      splitPane.setDividerPosition(52.0); // Top window panel
                                          // adjustment.
    }
    else if(2 == blockType)
    {
      splitPane.setDividerPosition(35.0); // Top window panel
                                          // adjustment.
    }

    // The divider is fixed so the layout chosen above cannot be dragged.
    splitPane.setMoveableDivider(false);
    splitPane.setOrientation(BOrientation.vertical);

    // Creating the buttons and adding them to a panel.
    addComponent = new BButton(encodedStrings[46]);
    removeComponent = new BButton(encodedStrings[73]);

    BWidget widgetarray_buttons[] =
    { addComponent, removeComponent };

    // Right-aligned flow pane with 15-pixel gaps for the add and remove buttons.
    BFlowPane pbuttons = new BFlowPane(BHalign.right, 15, 15);
    pbuttons.add(encodedStrings[56], addComponent);
    pbuttons.add(encodedStrings[60], removeComponent);
    pbuttons.doLayout(widgetarray_buttons);

    BEdgePane epan = new BEdgePane();
    epan.setCenter(splitPane);
    epan.setBottom(pbuttons);

    // Adding this panel to a border.
    BBorderPane nvBorderPane = new BBorderPane(epan, encodedStrings[69]);

    /*
     * Now defining the editing area for the values that have to be entered
     * by the user.
     */

    // Creating description, above text fields.
    descriptionField = new BStringTextField();
    descriptionField.setMaximumLength(20);
    // Labels for the editing grid that every kind builds below.
    descriptionLabel = new BLabel(encodedStrings[53]);
    overrideLabel = new BLabel(encodedStrings[72]);
    attributeLabel = new BLabel(encodedStrings[59]);
    categoryLabel2 = new BLabel(encodedStrings[83]);

    // Creating the extra fields for the other block types.
    if(1 == blockType)
    {
      minLabel = new BLabel(encodedStrings[51]);
      floatField = new BFloatTextField();
    }
    // Only blockType 2 gets the numeric value field and the enumeration dropdown; showRow shows
    // one or the other depending on the row's type.
    if(2 == blockType)
    {
      floatLabel = new BLabel(encodedStrings[57]);
      floatValueField = new BFloatTextField();
      floatTypeLabel = new BLabel(encodedStrings[57]);
      enumList = new BList();
      // Same pattern as above: the dropdown's own list replaces the new BList.
      enumDropDown = new BListDropDown();
      enumList = enumDropDown.getList();
    }

    // Creating free form lists.
    ltList = new BList();
    dataTypeList = new BList();
    LMBList = new BList();

    // Creating the image buttons.
    deleteButton2 = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));
    imageButton2 = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));
    downButton = new BButton(BImage.make(BOrd.make(new StringBuffer(
        encodedStrings[79]).append(BLonSpyder.TYPE.getModule().getModuleName())
        .append(encodedStrings[75]).toString())));

    BCanvasPane cPanel1 = new BCanvasPane();
    BCanvasPane cPanel2 = new BCanvasPane();
    cPanel3 = new BCanvasPane();
    // Each image button sits in a 17 by 17 canvas so the grid rows keep their height.
    BSize newB = BSize.make(17.0, 17.0);

    cPanel1.setViewSize(newB);
    cPanel2.setViewSize(newB);
    cPanel3.setViewSize(newB);

    cPanel1.add(encodedStrings[96], deleteButton2);
    cPanel2.add(encodedStrings[95], imageButton2);
    cPanel3.add(encodedStrings[98], downButton);

    // Creating the drop downs for the data details of the unit.
    dataTypeDropDown = new BListDropDown();
    categoryDropDown = new BListDropDown();
    unitDropDown = new BListDropDown();

    // The dropdown lists replace the plain lists: ltList is the data type dropdown's list,
    // dataTypeList the category dropdown's and LMBList the unit dropdown's. showRow and the loop
    // below fill them through these names.
    ltList = dataTypeDropDown.getList();
    dataTypeList = categoryDropDown.getList();
    LMBList = unitDropDown.getList();

    enableCheckBox = new BCheckBox(encodedStrings[89]);
    checkLabel = new BLabel(encodedStrings[87]);

    // Kinds 1 and 2 add pin labels that start hidden.
    if(1 == blockType || 2 == blockType)
    {
      pinLabel = new BLabel(encodedStrings[88]);
      pinTypeLabel = new BLabel(encodedStrings[85]);
      pinTypeLabel3 = new BLabel(encodedStrings[65]);
      pinTypeLabel2 = new BLabel(encodedStrings[64]);
      infoLabel = new BLabel(encodedStrings[61]);
    }

    if(2 == blockType)
    {
      extraLabel = new BLabel(encodedStrings[45]);
      extraLabel2 = new BLabel(encodedStrings[76]);
    }

    // The widget arrays are laid out row by row: blockType 0 gives 12 widgets in 3 columns (4
    // rows), blockType 1 gives 20 in 4 columns (5 rows) and blockType 2 gives 28 in 4 columns (7
    // rows).
    BGridPane ngrid = null;
    if(blockType == 0)
    {
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, new BLabel(), overrideLabel, unitDropDown,
          new BLabel(), attributeLabel, dataTypeDropDown, cPanel1,
          categoryLabel2, categoryDropDown, cPanel2 };
      ngrid = new BGridPane(3, widgetarray_1);
    }
    else if(1 == blockType)
    {
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, pinLabel, new BLabel(), overrideLabel,
          unitDropDown, pinTypeLabel, new BLabel(), categoryLabel2, categoryDropDown,
          pinTypeLabel3, cPanel2, attributeLabel, dataTypeDropDown,
          pinTypeLabel2,
          cPanel1, minLabel, floatField, infoLabel, new BLabel() };

      ngrid = new BGridPane(4, widgetarray_1);
      pinLabel.setVisible(false);
      pinTypeLabel.setVisible(false);
      pinTypeLabel3.setVisible(false);
      pinTypeLabel2.setVisible(false);
    }
    else if(2 == blockType)
    {
      BLabel doesntExistStr = new BLabel();
      // A hidden placeholder keeps the fourth column aligned in the row after the enumeration
      // dropdown.
      BWidget widgetarray_1[] =
      { descriptionLabel, descriptionField, pinLabel, new BLabel(), overrideLabel,
          unitDropDown, pinTypeLabel, new BLabel(), attributeLabel, dataTypeDropDown,
          pinTypeLabel3, cPanel1, categoryLabel2, categoryDropDown,
          pinTypeLabel2, cPanel2, floatTypeLabel, enumDropDown, extraLabel,
          doesntExistStr, floatLabel, floatValueField, infoLabel, cPanel3,
          checkLabel, enableCheckBox, extraLabel2, new BLabel() };

      ngrid = new BGridPane(4, widgetarray_1);

      checkLabel.setVisible(false);
      pinLabel.setVisible(false);
      pinTypeLabel.setVisible(false);
      pinTypeLabel3.setVisible(false);
      pinTypeLabel2.setVisible(false);
      extraLabel.setVisible(false);
      extraLabel2.setVisible(false);
      doesntExistStr.setVisible(false);
    }
    ngrid.setHalign(BHalign.left);
    ngrid.setValign(BValign.top);
    ngrid.setColumnGap(5);

    // Creating the default name text field.
    defaultLabel = new BLabel(encodedStrings[58]);
    defaultNameField = new BStringTextField();
    defaultNameField.setMaximumLength(20);

    BWidget widgetarray_22[] =
    { defaultLabel, defaultNameField };
    BGridPane defaultPanel = new BGridPane(2, widgetarray_22);
    defaultPanel.setHalign(BHalign.left);
    defaultPanel.setValign(BValign.top);
    defaultPanel.setColumnGap(10.0);

    // Creating the attribute area.
    BBorderPane attributeBorderPane = new BBorderPane(ngrid, encodedStrings[67]);
    BBorderPane downBorder = new BBorderPane(defaultPanel,
        encodedStrings[82]);
    // Split pane holding the above two border panes.
    splitPane = new BSplitPane(attributeBorderPane, downBorder);

    // Kinds 0 and 1 use 72, or 77 when the shared counter is non-zero; blockType 2 always uses 77.
    if(blockType == 0 || 1 == blockType)
    {
      splitPane.setDividerPosition(72.0);
      if(guard != 0)
      {
        splitPane.setDividerPosition(77.0);
      }
    }
    else
    {
      splitPane.setDividerPosition(77.0);
    }

    splitPane.setMoveableDivider(false);
    splitPane.setOrientation(BOrientation.vertical);

    // Buttons at the bottom right.
    pinButton = new BButton(encodedStrings[49]);
    addButton = new BButton(encodedStrings[92]);
    deleteButton = new BButton(encodedStrings[55]);

    BWidget widgetarray_OK[] =
    { pinButton, addButton };

    BFlowPane fp = new BFlowPane(BHalign.right, 15, 15);
    fp.add(encodedStrings[77], pinButton);
    fp.add(encodedStrings[99], addButton);
    fp.doLayout(widgetarray_OK);

    // Delete button at the bottom left.
    BWidget widgetarray_DEL[] =
    { deleteButton };

    BFlowPane fd = new BFlowPane(BHalign.left, 15, 15);
    fd.add(encodedStrings[55], deleteButton);
    fd.doLayout(widgetarray_DEL);

    BSplitPane ok_pane = new BSplitPane(fd, fp);
    ok_pane.setMoveableDivider(false);

    // The delete button is enabled only when the owner sits in a BNiagaraWbFrame shell and the
    // shared counter is zero.
    BWbShell the_wbShell = BWbShell.getWbShell(focusWidget);
    if((Object) the_wbShell instanceof BNiagaraWbFrame)
    {
      deleteButton.setEnabled(true);
      if(guard != 0)
      {
        deleteButton.setEnabled(false);
      }
    }
    else
    {
      deleteButton.setEnabled(false);
    }

    BEdgePane edgePane1 = new BEdgePane();
    edgePane1.setCenter(splitPane);
    edgePane1.setBottom(ok_pane);

    // Upper half holds the NV table and selectors, lower half the editing fields and buttons.
    BSplitPane rPanel = new BSplitPane(nvBorderPane, edgePane1);
    rPanel.setOrientation(BOrientation.vertical);

    if(blockType == 0)
    {
      rPanel.setDividerPosition(60.0);
    }
    else if(1 == blockType)
    {
      rPanel.setDividerPosition(60.0);
    }
    else if(2 == blockType)
    {
      rPanel.setDividerPosition(53.0);
    }

    rPanel.setMoveableDivider(false);

    // Default NV name: the name field text followed by encodedStrings[81].
    String created = new StringBuffer().append(nameField.getText())
        .append(encodedStrings[81]).toString();

    // To handle the case of two NVs with same name.
    if(!usageCounts.isEmpty())
    {
      // Each clash appends the next counter to the already extended name, so names grow: with
      // counters 1 then 2, a name X becomes X1 and then X12. nvNames is non-null here because
      // usageCounts was just checked to be non-empty.
      String[] nvNames = getNetworkVariableNames();
      int n = 0;
      boolean duplicate = true;
      while(duplicate)
      {
        duplicate = false;
        for(int k = 0; k < nvNames.length; k++)
        {
          if(nvNames[k].compareToIgnoreCase(created) == 0)
          {
            n++;
            created = new StringBuffer().append(created).append(n).toString();
            duplicate = true;
            break;
          }
        }
      }
    }

    // The branch for a new variable enables the standard dropdown here, but the new-variable block
    // further down disables it again, and that later setting is the one that stays.
    if(currentName == null)
    {
      defaultNameField.setText(created);
      existingNvPane.firstDropDown.setEnabled(true);
    }
    else
    {
      // When editing, the computed default is kept in generatedName and the field shows the
      // variable's current SNVT name.
      generatedName = created;
      defaultNameField.setText(originalName);
      existingNvPane.checkBox.setSelected(true);

      // The recorded NSNVT type decides which list is active: above 0 the standard list, 0 the
      // user-defined list.
      if(minIndex > 0)
      {
        existingNvPane.onRadio.setSelected(true);
        existingNvPane.offRadio.setSelected(false);
        existingNvPane.firstDropDown.setEnabled(true);
        existingNvPane.secondDropDown.setEnabled(false);
      }
      else if(minIndex == 0)
      {
        existingNvPane.offRadio.setSelected(true);
        existingNvPane.onRadio.setSelected(false);
        existingNvPane.secondDropDown.setEnabled(true);
        existingNvPane.firstDropDown.setEnabled(false);
      }

      defaultNameField.setEnabled(false);

      if(originalName.equalsIgnoreCase(""))
        defaultNameField.setText("");
      descriptionField.setEnabled(false);
      unitDropDown.setEnabled(false);
      dataTypeDropDown.setEnabled(false);
      addComponent.setEnabled(false);
      removeComponent.setEnabled(false);

      // The selection is repeated with setSelectedItem so the dropdown shows the entry whose text
      // equals originalName; an empty name falls back to the placeholder.
      if(minIndex == 0)
      {
        existingNvPane.onRadio.setSelected(false);
        existingNvPane.firstDropDown.setSelectedIndex(0);
        existingNvPane.firstDropDown.setEnabled(false);
        existingNvPane.offRadio.setSelected(true);
        existingNvPane.secondDropDown.setEnabled(true);
        existingNvPane.secondDropDown.setSelectedItem(originalName);
        if(originalName.equalsIgnoreCase(""))
          existingNvPane.secondDropDown.setSelectedIndex(0);
      }
      else
      {
        existingNvPane.offRadio.setSelected(false);
        existingNvPane.secondDropDown.setSelectedIndex(0);
        existingNvPane.secondDropDown.setEnabled(false);
        existingNvPane.onRadio.setSelected(true);
        existingNvPane.firstDropDown.setEnabled(true);
        existingNvPane.firstDropDown.setSelectedItem(originalName);
        defaultNameField.setEnabled(false);
      }
    }

    // A new variable starts with default radio choices, the selector check box cleared, and every
    // selector widget except the check box disabled.
    if(currentName == null)
    {
      if(blockType == 0)
      {
        failDetectYes.setSelected(true);
      }
      else if(1 == blockType)
      {
        gpRefreshNo.setSelected(true);
        historyRadioButton.setSelected(true);
      }

      existingNvPane.checkBox.setEnabled(true);
      existingNvPane.checkBox.setSelected(false);
      existingNvPane.onRadio.setSelected(true);
      existingNvPane.onRadio.setEnabled(false);
      existingNvPane.firstDropDown.setEnabled(false);
      existingNvPane.offRadio.setEnabled(false);
      existingNvPane.secondDropDown.setEnabled(false);

      // One starter row named encodedStrings[44] plus "1". Its category and both type columns come
      // from index 0. Column 4 is defaultValues[0] for blockType 1 and encodedStrings[43] for
      // blockType 2.
      if(blockType == 0)
      {
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[4];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          tableModel.addRow(row);
        }
      }
      else if(1 == blockType)
      {
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[5];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          row[4] = defaultValues[0];

          tableModel.addRow(row);
        }
      }
      else if(2 == blockType)
      {
        for(int i = 0; i < 1; i++)
        {
          Object row[] = new Object[5];
          row[0] = new StringBuffer(encodedStrings[44]).append(i + 1).toString();
          row[1] = dataCategories[0];
          row[2] = dataTypes2[0];
          row[3] = dataTypes2[0];
          row[4] = encodedStrings[43];
          tableModel.addRow(row);
        }
      }
      tableCount = 1;
    }
    else
    {
      // When editing, the rows come from the existing variable's fields instead.
      populateFromProperty(currentName);
    }

    // Filling the unit list with the data categories.
    for(int i = 0; i < dataCategories.length; i++)
    {
      LMBList.addItem(dataCategories[i]);
    }

    // Loads row 0 into the editing fields and makes it the row commitEdit writes to.
    showRow(0);
    editRow = 0;
    // Events from every widget subscribed below reach the pane through this holder.
    facetsHolder = new ComponentHolder(this);

    // Subscribing the widgets whose events are handled.
    facetsHolder.subscribe(table);
    facetsHolder.subscribe(categoryDropDown);
    facetsHolder.subscribe(unitDropDown);
    facetsHolder.subscribe(deleteButton);
    facetsHolder.subscribe(pinButton);
    facetsHolder.subscribe(addButton);
    facetsHolder.subscribe(addComponent);
    facetsHolder.subscribe(removeComponent);
    facetsHolder.subscribe(existingNvPane.checkBox);
    facetsHolder.subscribe(existingNvPane.onRadio);
    facetsHolder.subscribe(existingNvPane.offRadio);
    facetsHolder.subscribe(existingNvPane.firstDropDown);
    facetsHolder.subscribe(existingNvPane.secondDropDown);
    facetsHolder.subscribe(deleteButton2);
    facetsHolder.subscribe(imageButton2);
    facetsHolder.subscribe(downButton);
    facetsHolder.subscribe(enableCheckBox);

    // The data type dropdown and the option radios raise events only for kinds 1 and 2.
    if(1 == blockType)
    {
      facetsHolder.subscribe(dataTypeDropDown);
      facetsHolder.subscribe(firstTypeRadio);
      facetsHolder.subscribe(historyRadioButton);
      facetsHolder.subscribe(firstGroupRadio);
      facetsHolder.subscribe(gpRefreshNo);
    }
    else if(blockType == 2)
    {
      facetsHolder.subscribe(dataTypeDropDown);
    }

    // Disabling editing for mandatory NVs.
    if(1 == nvEditRow || 2 == nvEditRow || 3 == nvEditRow)
    {
      nameField.setEnabled(false);
      addComponent.setEnabled(false);
      removeComponent.setEnabled(false);
      existingNvPane.onRadio.setEnabled(false);
      existingNvPane.offRadio.setEnabled(false);
      existingNvPane.checkBox.setEnabled(false);
      existingNvPane.firstDropDown.setEnabled(false);
      existingNvPane.secondDropDown.setEnabled(false);
      descriptionField.setEnabled(false);
      unitDropDown.setEnabled(false);
      dataTypeDropDown.setEnabled(false);
      if(blockType == 0)
      {
        failDetectYes.setEnabled(false);
        ackedRadio.setEnabled(false);
      }
      else if(1 == blockType)
      {
        floatField.setEnabled(false);
        firstGroupRadio.setEnabled(false);
        gpRefreshNo.setEnabled(false);
        firstTypeRadio.setEnabled(false);
        historyRadioButton.setEnabled(false);
        messageServiceDropDown.setEnabled(false);
      }
      else if(2 == blockType)
      {
        floatValueField.setEnabled(false);
        enableCheckBox.setEnabled(false);
      }
      // For row kind 2 the category also stays fixed.
      if(2 == nvEditRow)
      {
        categoryDropDown.setEnabled(false);
      }

      // For row kind 3 with blockType 2 the value field is reopened while the enable check box
      // stays locked.
      if(3 == nvEditRow && 2 == blockType)
      {
        floatValueField.setEnabled(true);
        enableCheckBox.setEnabled(false);
      }
    }

    // The dialog is modal, so the caller is blocked until it closes.
    BBorderPane content = new BBorderPane(rPanel);
    this.setModal(true);
    this.setContent(content);

    // The incremented value is based on the copy taken at the start, not on the shared field.
    if(BUtilityClass.flag)
      FunctionalBlockUIUtil.guard = guard + 1;
  }

	/**
	 * @param event of BWindowEvent
	 *            Shows a message listing the entries when changed is set
	 */
	public void windowOpened(BWindowEvent event)
	{
		// Runs when the window opens and reports fields loaded without a point. changed is set
		// only together with adding a name to entries, so entries holds at least one name here.
		if (changed)
		{
			Object value = null;
			// Joins the names with encodedStrings[136] and wraps them in [135] and [134]. Example:
			// entries A and B give [135] + "A" + [136] + "B" + [134].
			String message = entries.get(0).toString();
			for (int i = 1; i < entries.size(); i++)
			{
				message = message + encodedStrings[136];
				message = message + entries.get(i).toString();
			}
			BDialog.message(categoryDropDown, encodedStrings[135] + message + encodedStrings[134]); 
		}
		return;
	}

	/**
	 * Closing the window only closes the dialog; no edits are committed.
	 */
	public void windowClosing(BWindowEvent event)
	{
		close();
		return;
	}

    /**
     * @param currentName
     * @return false if the table could not be filled for the selected entries
     * This fills the table columns for the entries selected from the dropdown list
     */
    private final boolean applySelectedNames(String currentName)
    {
		boolean result = true;
		// A missing or empty name means nothing to copy from, which populateFromProperty treats as
		// failure.
		if ((currentName == null) || currentName.equalsIgnoreCase("") )
		    return false;
		
		
		/*
		 *  Existing Network Variable Radiobutton selected
		 */
		if (existingNvPane.onRadio.isSelected())
		{
		    // Index 0 is the placeholder, so no standard type is chosen.
		    if (existingNvPane.firstDropDown.getSelectedIndex() <= 0)
				return false;

		    
			// The dropdown index is shifted by one to skip the placeholder.
			int snvtRecordId = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
		
			SnvtDetails snvtDetails = new SnvtDetails();
			
			// Uses the slot index i as the table row, so this relies on the table rows following
			// the order of the structure's slots.
			Slot[] slots = SnvtUtil.getLonData(snvtRecordId).getSlotsArray();
			for (int i = 0; i < slots.length; i++)
			{
				try
				{
					// The facet at encodedStrings[1] holds the slot's element kind; the value
					// encodedStrings[0] marks an enumerated slot, whose default value is read as a
					// BLonEnum below.
					String facetRequired = slots[i].getFacets().get(encodedStrings[1]).toString();
					String defaultNestedName = slots[i].getDefaultDisplayName(null);
					
					// Only fields listed in entries, the ones loaded without a point, get their
					// columns replaced; the first matching name ends the inner loop.
					for (int x = 0; x < entries.size(); x++)
					{
						if (!defaultNestedName.equalsIgnoreCase(entries.get(x).toString()))
							continue;
						
						String networkTypeInfo = snvtDetails.getNetworkTypeInfo(snvtRecordId, defaultNestedName);
						
						/*
						 *  gets the Network Type Information from the Snvt Details
						 */
						if (networkTypeInfo != null)
						{
						    // Kinds 0 and 2 keep the unit in column 2 and the type in column 3;
						    // blockType 1 swaps them.
						    int unitIndex = 2;
						    int typeIndex = 3;
						    if (1 == blockType)
						    {
								unitIndex = 3;
								typeIndex = 2;
						    }
						    // For blockType 2, an enumerated slot's column 4 gets the first tag of
						    // its range.
						    if ((2 == blockType) && facetRequired.equalsIgnoreCase( encodedStrings[0]))
						    {
								Object value = null;
								BLonEnum lonEnum = (BLonEnum) slots[i].asProperty().getDefaultValue();
								if (lonEnum != null)
								{
								    BEnumRange enumRange = lonEnum.getEnum().getRange();
								    int[] tags = enumRange.getOrdinals();
								    String[] arrayTags = new String[tags.length];
								    for (int c = 0; c < tags.length; c++)
								    {
										arrayTags[c] = enumRange.getTag(tags[c]);
								    }
								    tableModel.set(i, 4, arrayTags[0]);
								}
						    }
	
						    tableModel.set(i, unitIndex, networkTypeInfo);
	
						    // The seven network type names at indexes 114 to 120 are not valid as
						    // types, so the type column gets encodedStrings[133] instead.
						    // loadSnvtSlots and showRow treat the same seven names in the same
						    // way.
						    if (networkTypeInfo.equalsIgnoreCase(encodedStrings[115])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[114])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[118])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[116])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[119])
							    		|| networkTypeInfo.equalsIgnoreCase(encodedStrings[117])
							    		|| 
							    		networkTypeInfo.equalsIgnoreCase(encodedStrings[120])
						    )
						    {
								tableModel.set(i, typeIndex, encodedStrings[133]);
						    }
						    else
						    {
								tableModel.set(i, typeIndex, networkTypeInfo);
						    }
	
						    // Column 1, the category, is looked up from the network type through
						    // the attribute encodedStrings[122].
						    String dataTypeFacets = unitsParser.getDataTypeAttributes(networkTypeInfo, encodedStrings[122]);
						    tableModel.set(i, 1, dataTypeFacets);
						    break;
						}
						// A matching name without network type information ends the whole method
						// with false.
						return false;
					}
				}
				catch (Exception e)
				{
				    // Any lookup failure, such as a missing facet, also makes the method return
				    // false.
				    return false;
				}
			}
			return result;
		}
		/*
		 * Existing user defined Network Variable
		 */
		else if (existingNvPane.offRadio.isSelected())
		{
		    // The user-defined branch needs a real selection, a non-empty usage map that holds
		    // originalName, and a use count other than 1 for currentName.
		    if (existingNvPane.secondDropDown.getSelectedIndex() <= 0)
		    	return false;

		    if (usageCounts.isEmpty())
		    	return false;

		    if (!usageCounts.containsKey(originalName))
		    	return false;

		    if (((Integer) usageCounts.get(currentName)).intValue() == 1)
		    	return false;

		    // Finds another variable in the application with the same SNVT name, skipping this
		    // one. As a side effect it sets parentComponent to the component that holds it.
		    String nestedName = findSlotNameBySnvt(currentName, (BComponent) ((BComponent) resourceManager).getParent(), this.currentName);
		    if (nestedName != null)
		    {
				BComponent defaultValue = (BComponent) parentComponent.getProperty(nestedName).getDefaultValue();
				// For each of the rowCount rows, the row name is matched against the unresolved
				// names in entries and then looked up on the other variable.
				if (defaultValue != null)
				{
					/*
					 *  The row Count of the Selected user defined Network Variable
					 */
					for (int x = 0; x < rowCount; x++)
					{
						/*
						 * Selecting the properties of the existing network Variable
						 */
						String value = tableModel.getValueAt(x, 0).toString();
						// Only names listed in entries are copied; other rows keep what
						// populateFromProperty put in them.
						for (int i = 0; i < entries.size(); i++)
						{
						    if (!value.equalsIgnoreCase(entries.get(i).toString()))
								continue;
	
						    BValue property = defaultValue.get(value);
						    BIOPointInterface ioPoint = null;
	
						    // A field may hold an ord to a point that lives elsewhere, resolved in
						    // the component's space, or the point itself.
						    if (property instanceof BOrd)
						    {
								try
								{
								    ioPoint = (BIOPointInterface) ((BOrd) defaultValue.get(value)).resolve(component.getComponentSpace()).get();
						 		}
						 		catch (Exception e)
								{
						 		    return false;
								}
						    }
						    else
						    {
								ioPoint = (BIOPointInterface) defaultValue.get(value);
						    }
	
						    if (ioPoint == null)
								return false;
	
						    int unitIndex = 2;
						    int typeIndex = 3;
						    if (1 == blockType)
						    {
						    	unitIndex = 3;
						    	typeIndex = 2;
						    }
						    
						    // Uses the same swapped column choice as the standard branch.
						    tableModel.set(x, unitIndex, ioPoint.getUnitString(true));
						    tableModel.set(x, typeIndex, ioPoint.getUnitString(false));
	
						    String dataTypeFacets = unitsParser.getDataTypeAttributes(ioPoint.getUnitString(false), encodedStrings[122]);
						    tableModel.set(x, 1, dataTypeFacets);
	
						    // Example: a value facet of "2.0" becomes ordinal 2, and column 4
						    // shows that ordinal's tag from the range stored at
						    // encodedStrings[123].
						    if (2 == blockType)
						    {
								try
								{
								    BFacets facets = ioPoint.getFacets(false);
								    String valueRequired = facets.get(encodedStrings[1]).toString();
								    String valueFacet = facets.get(encodedStrings[20]).toString();
	
								    if (valueRequired.equalsIgnoreCase(encodedStrings[0]))
								    {	
										int val = new Float(valueFacet).intValue();
										BEnumRange enumRange = (BEnumRange) facets.get(encodedStrings[123]);
										tableModel.set(x, 4, enumRange.getTag(val));
								    }
								}
								catch (Exception e)
								{
								    e.printStackTrace();
						 		}
						    }
						    break;
						}
					}
					return result;
		    	}
				else
				{
					if (defaultValue == null)
						return false;
				}
		    }
		    else
		    {
				if (nestedName == null)
				    return false;
		    }
		}
		return result;
    }

    /**
     * @param nvName
     * 			This requests for the loading of the SNVT Slots
     */
    private final void loadSnvtSlots(String nvName)
    {
		// The record comes from the standard dropdown's selection; nvName is used only to pick a
		// type for single-slot structures.
		int snvtRecordId = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
		SnvtDetails snvtDetails = new SnvtDetails();
	
		Slot[] slots = SnvtUtil.getLonData(snvtRecordId).getSlotsArray();
	
		// The table is rebuilt from scratch, so rowCount starts again at 0.
		tableModel.removeAllRows();
		rowCount = 0;
	
		/*
		 * Adds a table row for each slot with a supported facet type
		 */
		for (int i = 0; i < slots.length; i++)
		{
		    try
		    {
				BFacets facets = slots[i].getFacets();
	
				String requiredFacet = facets.get(encodedStrings[1]).toString();
	
				// Only slots whose element kind is one of these nine values get a row; the others
				// are skipped without notice.
				if (requiredFacet.equalsIgnoreCase(encodedStrings[154]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[147]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[0]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[143]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[140]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[153]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[127]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[139]) ||
				    requiredFacet.equalsIgnoreCase(encodedStrings[145]))
				{
				    Object[] columns = null;
	
				    // Column 4 starts as "0" for blockType 1 and as encodedStrings[43] for
				    // blockType 2.
				    if (blockType == 0)
				    	columns = new Object[4];
				    else if (1 == blockType)
				    {
				    	columns = new Object[5];
				    	columns[4] = "0";
				    }
				    else if (2 == blockType)
				    {
				    	columns = new Object[5];
				    	columns[4] = encodedStrings[43];
				    }
	
				    columns[0] = slots[i].getDefaultDisplayName(null);
	
				    // Network type information is looked up by record id and the slot's display
				    // name; null sends the row down the facet-based branch below.
				    String networkTypeInfo = snvtDetails.getNetworkTypeInfo(snvtRecordId, columns[0].toString());
	
				    /*
				     * gets the Network Type Information from the Snvt Details
				     */
				    if (networkTypeInfo == null)
				    {
					
						// A unit is read from the facet at encodedStrings[149] for every kind
						// except the enumerated one and the kinds at indexes 154, 147 and 139.
						BUnit unit = null;
						if ((requiredFacet.compareToIgnoreCase(encodedStrings[0]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[154]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[147]) != 0) &&
						    (requiredFacet.compareToIgnoreCase(encodedStrings[139]) != 0))
						{
							unit = (BUnit) facets.get(encodedStrings[149]);
						}
	
						/*
						 * Without a unit, the type and unit columns depend on the slot's facet type
						 */
						if (unit == null)
						{
						    // Without a unit, both type columns get a fixed name chosen by the
						    // element kind; these assignments do not swap columns for blockType 1.
						    if (requiredFacet.equalsIgnoreCase(encodedStrings[28]))
						    {
								columns[2] = encodedStrings[146];
								columns[3] = encodedStrings[146];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[29]))
						    {
								columns[2] = encodedStrings[141];
								columns[3] = encodedStrings[141];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[127]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[150]))
						    {
								columns[2] = encodedStrings[133];
								columns[3] = encodedStrings[133];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[145]))
						    {
								columns[2] = encodedStrings[142];
								columns[3] = encodedStrings[142];
						    }
						    else if ( requiredFacet.equalsIgnoreCase(encodedStrings[0]) || requiredFacet.equalsIgnoreCase(encodedStrings[153]))
						    {
								columns[2] = encodedStrings[148];
								columns[3] = encodedStrings[148];
						    }
						    else if (requiredFacet.equalsIgnoreCase(encodedStrings[154]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[147]) ||
						    		 requiredFacet.equalsIgnoreCase(encodedStrings[139]))
						    {
								// The facet at encodedStrings[138] holds a number from 1 to 7
								// selecting one of the seven network type names for the unit
								// column, with encodedStrings[133] as the type. Example: 3 gives
								// encodedStrings[118]. Other numbers leave both columns null.
								int networkType = Integer.parseInt(facets.get(encodedStrings[138]).toString());
								
								int unitIndex = 2;
								int typeIndex = 3;
						        if (1 == blockType)
						        {
						      		 unitIndex = 3;
						      		 typeIndex = 2;
						        }
						        if (networkType == 1)
						        {
						        	columns[unitIndex] = encodedStrings[115];
						        	columns[typeIndex] = encodedStrings[133]; 
						        }
						        else if (networkType == 2)
						        {
						        	columns[unitIndex] = encodedStrings[114];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 3)
						        {
						        	columns[unitIndex] = encodedStrings[118];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 4)
						        {
						        	columns[unitIndex] = encodedStrings[116];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 5)
						        {
						        	columns[unitIndex] = encodedStrings[119];
						        	columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 6)
						        {
						     	   columns[unitIndex] = encodedStrings[117];
						     	   columns[typeIndex] = encodedStrings[133];
						        }
						        else if (networkType == 7)
						        {
						      	   columns[unitIndex] = encodedStrings[120];
						      	   columns[typeIndex] = encodedStrings[133];
						        }
						    }
						}
						else if (unit != null)
						{
							/*
							 * Filling data under Type and Unit Column
							 */
							int unitIndex = 2;
							// With a unit, the unit column gets its name and the type is chosen by
							// the steps below.
							int typeIndex = 3;
							if (1 == blockType)
							{
								unitIndex = 3;
								typeIndex = 2;
							}
							columns[unitIndex] = unit.getUnitName();
							columns[typeIndex] = null;
	
							// The element kind recorded for this unit's data type is compared with
							// the slot's own kind further down.
							String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[1]);
	
							// For a single-slot structure, nvName becomes the type when it is one
							// of the data types of the unit's category.
							if (slots.length == 1)
							{
								String valueUnits = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[122]);
								String[] valueRanges = unitsParser.getDataType(valueUnits);
								if (valueRanges != null)
								for (int count = 0; count < valueRanges.length; count++)
								{
								    if (valueRanges[count].equalsIgnoreCase(nvName))
								    {
								    	columns[typeIndex] = nvName;
								    	break;
								    }
								}
							 }
	
							// Fallback order for the type: the unit name when the kinds agree, a
							// fixed name for enumerations, then a parser attribute chosen by the
							// element kind, and finally the unit name.
							if (columns[typeIndex] == null)
							{
								if (dataTypeFacets.equalsIgnoreCase(requiredFacet))
								{
								    columns[typeIndex] = unit.getUnitName();
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[0]))
								{
								    columns[typeIndex] = encodedStrings[148];
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[30]) ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[6]) ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[13])  ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[23])  ||
							    		 requiredFacet.equalsIgnoreCase(encodedStrings[32]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[152]);
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[29]) ||
									     requiredFacet.equalsIgnoreCase(encodedStrings[28]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[137]);
								}
								else if (requiredFacet.equalsIgnoreCase(encodedStrings[24]))
								{
								    columns[typeIndex] = unitsParser.getDataTypeAttributes(columns[unitIndex].toString(), encodedStrings[151]);
								}
							}
							if (columns[typeIndex] == null)
							{   
								columns[typeIndex] = unit.getUnitName();
							}
						}
				    }
				    else if (networkTypeInfo != null)
				    {
						// Network type information is used as the unit; the type follows the same
						// seven-name rule as in applySelectedNames.
						int unitIndex = 2;
						int typeIndex = 3;
						if (1 == blockType)
						{
						    unitIndex = 3;
						    typeIndex = 2;
						}
						//Filling data under Type and Unit Column
						columns[unitIndex] = networkTypeInfo;
						if (networkTypeInfo.equalsIgnoreCase(encodedStrings[115]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[114]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[118]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[116]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[119]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[117]) ||
								networkTypeInfo.equalsIgnoreCase(encodedStrings[120])
								)
						{
						    columns[typeIndex] = encodedStrings[133];
						}
						else
						{
						    columns[typeIndex] = networkTypeInfo;
						}
	
						// Column 1 is looked up from column 3 for every kind.
						String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[3].toString(), encodedStrings[122]);
						columns[1] = dataTypeFacets;
	
						if (2 == blockType)
						{
						    // For blockType 2, trial facets with a limit of 8 and a single 0 entry
						    // reveal whether the type is enumerated; if it is, column 4 gets the
						    // first tag.
						    int maximum = 8;
						    int beginning = 0;
						    Class c = arrayElementClass;
						    if (c == null)
						    {	
								c = loadClass(encodedStrings[4], false);
								arrayElementClass = c;
						    }
						    Array array = new Array(c);
						    array.add(BInteger.make(beginning));
						    BFacets newFacets = BNVManager.createInternalDataTypeFacets(BXL10NextGenPointType.xl10_nci, columns[1].toString(), columns[typeIndex].toString(), null, "0", maximum, array);
						    String newRequiredFacet = newFacets.get(encodedStrings[1]).toString();
	
						    if (newRequiredFacet.equalsIgnoreCase(encodedStrings[0]))
						    {
								BEnumRange enumRange = BUtilityClass.getEnumerationDetails(Integer.parseInt(unitsParser.getDataTypeAttributes(columns[typeIndex].toString(), encodedStrings[17])));
								int[] tags = enumRange.getOrdinals();
								String[] arrayTags = new String[tags.length];
								for (int tagIndex = 0; tagIndex < tags.length; tagIndex++)
								{
								    arrayTags[tagIndex] = enumRange.getTag(tags[tagIndex]);
								}
								columns[4] = arrayTags[0];
						    }
						}
				    }
		
				    // Rows are added only for slots that passed the kind filter, so rowCount ends
				    // up as the number of accepted slots.
				    tableModel.addRow(columns);
				    rowCount++;
				}
		    }
		    catch (Exception e)
		    {
		    	// A failure on one slot is logged and that slot is skipped; the loop continues
		    	// with the next.
		    	e.printStackTrace();
		    	BUtilityClass.LOG.trace(encodedStrings[144] + e);
		    }
		}
		showRow(0);
		editRow = 0;
	
		// The table now shows a new structure, so every original field is marked dropped (-1); for
		// blockType 1 the lock list is cleared too.
		if (rowIndexes != null)
		{
		    if (1 == blockType)
		    	lastNames = null;
	
		    for (int i = 0; i < rowIndexes.length; i++)
		    	rowIndexes[i] = -1;
		}
		return;
	}

	/**
     * @return the Network Variable names, or null when there are none
     */
    private final String[] getNetworkVariableNames()
    {
		String[] variableNames = null;
		// Keys are copied in the map's iteration order; null, not an empty array, comes back when
		// the map is empty.
		if (!usageCounts.isEmpty())
		{
		    variableNames = new String[usageCounts.size()];
		    Object[] keys = usageCounts.keySet().toArray();
		    for (int i = 0; i < keys.length; i++)
		    {
		    	variableNames[i] = (String) keys[i];
		    }
		    return variableNames;
		}
		return variableNames;
    }

    /**
     * @param nvName
     * @param assemblyComponent
     * @param currentName2
     * @return the slot name, or null if none is found
     * This requests for the SNVT Slot name of the Network Variable
     */
    private final String findSlotNameBySnvt(String nvName, BComponent assemblyComponent, String currentName2)
    {
		String name = null;
		String newNvName = null;
		// Only property slots are examined; each type name picks the class its default value is
		// cast to for reading the SNVT name.
		Slot[] slots = assemblyComponent.getSlotsArray();
		for (int i = 0; i < slots.length; i++)
		{
		    if (slots[i].isProperty())
		    {
				String value = slots[i].asProperty().getType().getTypeName();
				if (value.compareToIgnoreCase(encodedStrings[110]) == 0) 
				{
					name = ((BXL10NextGenNvi) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[113]) == 0) 
				{
					name = ((BXL10NextGenNvo) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[111]) == 0) 
				{
					name = ((BXL10NextGenNci) slots[i].asProperty().getDefaultValue()).getSnvtName();
				}
				else if (value.compareToIgnoreCase(encodedStrings[112]) == 0) 
				{
					// Slots of the type named by encodedStrings[112] are searched recursively. A
					// nested result is kept, but scanning goes on, so a later direct match in this
					// component replaces it.
					String nestedSlotName = findSlotNameBySnvt(nvName, (BComponent) slots[i].asProperty().getDefaultValue(), currentName2);
					if (nestedSlotName != null)
					{
						newNvName = nestedSlotName;
					}
				}
	
				if (name != null && name.compareToIgnoreCase(nvName) == 0)
				{
					// A match whose slot name equals currentName2 is the variable being edited, so
					// it is skipped and the search continues.
					if (currentName2 == null || !currentName2.equalsIgnoreCase(slots[i].getName()))
					{
					    newNvName = slots[i].getName();
					    parentComponent = assemblyComponent;
					    return newNvName;
					}
				}
		    }
		}
		// Null when neither a direct nor a nested match was found.
		return newNvName;
    }

    /**
     * @param currentName
     * 		  This requests for the loading of the existing NV fields
     */
    private final void loadNetworkVariableFields(String currentName)
    {
    	try
		{
		    // The table is rebuilt from the fields of another variable, found earlier in
		    // parentComponent by findSlotNameBySnvt.
		    tableModel.removeAllRows();
		    rowCount = 0;
	
		    // Fails when parentComponent is not set; any failure here is caught by the outer
		    // handler, which only prints it.
		    INetworkVariable networkVariable = (INetworkVariable) parentComponent.getProperty(currentName).getDefaultValue();
		    Property[] properties = networkVariable.getFields();
	
		    for (int i = 0; i < properties.length; i++)
		    {
				/*
				 * gets the Field of Existing Network Variable
				 */
				String propertyType = properties[i].getType().getTypeName();
	
				String displayName = properties[i].getDefaultDisplayName(null);
				BIOPointInterface ioPoint = null;
				if (propertyType.compareToIgnoreCase(encodedStrings[101]) == 0) 
				{
				    ioPoint = (BIOPointInterface) ((BOrd) ((BComponent) networkVariable).get(properties[i])).resolve(component.getComponentSpace()).get();
				}
				else if (propertyType.compareToIgnoreCase(encodedStrings[124]) == 0 || propertyType.compareToIgnoreCase(encodedStrings[125]) == 0) 
				{
				    // Fields of the two other types hold the point itself instead of an ord.
				    ioPoint = (BIOPointInterface) properties[i].getDefaultValue();
				}
	
				Object[] columns = null;
				if (blockType == 0)
					columns = new Object[4];
				else if (1 == blockType)
					columns = new Object[5];
				else if (2 == blockType)
					columns = new Object[5];
	
				columns[0] = displayName;
	
				// blockType 1 puts the unit string in column 3 and the other string in column 2;
				// column 4 is the facet at encodedStrings[31], or "0" when it is missing.
				if ((blockType != 0) && (2 != blockType))
				{
				    if (1 == blockType)
				    {
						columns[3] = ioPoint.getUnitString(true);
						columns[2] = ioPoint.getUnitString(false);
						try
						{
						    BFacets facets1 = ioPoint.getFacets(true);
						    if (facets1 != null)
								columns[4] = facets1.get(encodedStrings[31]).toString();
						    else
								columns[4] = "0";
						}
						catch (Exception e1)
						{
						    columns[4] = "0";
						}
				    }
				}
				else
				{
				    // Kinds 0 and 2 keep the unit string in column 2.
				    columns[2] = ioPoint.getUnitString(true);
				    columns[3] = ioPoint.getUnitString(false);
	
				    try
				    {
				    	if (2 == blockType)
						{
						    BFacets facets1 = ioPoint.getFacets(false);
						    if (facets1 != null)
						    {
								// For blockType 2, column 4 shows the tag for an enumerated value,
								// encodedStrings[14] for a value BHoneywellUtil reports invalid,
								// and otherwise the raw value.
								String valueFacet = facets1.get(encodedStrings[20]).toString();
								String requiredFacet = facets1.get(encodedStrings[1]).toString();
								if (requiredFacet.equalsIgnoreCase(encodedStrings[0]))
								{
								    int val = new Float(valueFacet).intValue();
								    BEnumRange enumRange1 = (BEnumRange) facets1.get(encodedStrings[123]);
								    columns[4] = enumRange1.getTag(val);
								}
								else if (BHoneywellUtil.isInvalid(valueFacet, requiredFacet) == true)
								{
									columns[4] = encodedStrings[14];
								}
								else
								 columns[4] = valueFacet;
						    } 
						    else
						    {
						    	// Without facets, and on any failure while reading them, column 4
						    	// falls back to encodedStrings[43].
						    	columns[4] = encodedStrings[43];
						    }
						}
				    }
				    catch (Exception e1)
				    {
				    	columns[4] = encodedStrings[43];
				    }
				}
				// The category comes from column 3 through the attribute encodedStrings[122].
				String dataTypeFacets = unitsParser.getDataTypeAttributes(columns[3].toString(), encodedStrings[122]);
				columns[1] = dataTypeFacets;
				tableModel.addRow(columns);
				rowCount++;
		    }
		    showRow(0);
		    editRow = 0;
	
		    // As in loadSnvtSlots, the original fields are all marked dropped because the rows now
		    // come from another variable.
		    if (rowIndexes != null)
		    {
				if (1 == blockType)
				    lastNames = null;
				
				for (int i = 0; i < rowIndexes.length; i++)
				    rowIndexes[i] = -1;
		    }
		} 
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
    }
  String[] originalColumn3;
  String[] altUnits;
  String[] displayNames;

  // Fills the table from the fields of the currently selected network variable
  private final void populateFromProperty(String name)
  {
    String typeName = null;
    String fieldName = null;
    try
    {
      // Reads the variable named by currentName from the component; the name parameter is passed
      // through unchanged.
      Property property = component.getProperty(currentName);

      if(blockType== 0)
      {
        // The fail detect value is kept in confirmed so updateModifiedState can detect a change of
        // radio choice.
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
        // Output refresh sets busy and, when true, locks the value field.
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
        
        // Group refresh sets initialized; when true, the type radios are locked as well.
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
        
        // The stored service text selects the dropdown entry it equals, ignoring case.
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

      // The comparison arrays have one slot per field, and fieldCount records the loaded count;
      // rowCount is then reused as the running row index.
      rowCount = pro.length;
      fieldCount = rowCount;
      rowIndexes = new int[rowCount];
      pointNames = new String[rowCount];
      originalColumn3 = new String[rowCount];
      altUnits = new String[rowCount];
      displayNames = new String[rowCount];

      rowCount = 0;
      lastNames = null;
      if(1 == blockType)
      {
        lastNames = new String[pro.length];
      }

      for(int i = 0; i < pro.length; i++)
      {
        // Each field starts mapped to itself; removeRow later marks dropped ones with -1.
        rowIndexes[i] = i;

        BIOPointInterface ipRef = null;

        typeName = pro[i].getType().getTypeName();

        fieldName = pro[i].getDefaultDisplayName(null);

        if(blockType==0)
        {
          // Fields of the type named by encodedStrings[101] hold an ord to a point elsewhere; a
          // failed resolve leaves the point null.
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

          Object[] rowData = new Object[4];
          rowData[0] = fieldName;

          if (ipRef!= null)
          {
            rowData[2] = ipRef.getUnitString(true);
            rowData[3] = ipRef.getUnitString(false);
          }
          else
          {
            // A missing point shows encodedStrings[126] in both unit columns and queues the field
            // name for windowOpened.
            rowData[2] = encodedStrings[126];
            rowData[3] = encodedStrings[126];
            changed = true;
            entries.add(fieldName);
          }

          // For kinds 0 and 2, originalColumn3 records column 2 and altUnits column 3;
          // updateModifiedState compares the same columns.
          originalColumn3[rowCount] = rowData[2].toString();
          altUnits[rowCount] = rowData[3].toString();

          rowData[1] = unitsParser.getDataTypeAttributes(rowData[3].toString(),
              encodedStrings[122]);

          tableModel.addRow(rowData);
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
              BComponent component = (BComponent) ipRef;
              try
              {
                // A point with more than one child of the class named by encodedStrings[128] marks
                // this row as locked in lastNames.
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
            // blockType 1 swaps the columns, so altUnits records column 2 and originalColumn3
            // column 3, again matching updateModifiedState.
            rowData[2] = ipRef.getUnitString(false);
            rowData[3] = ipRef.getUnitString(true);
            facets = ipRef.getFacets(true);
            // Column 4 is the facet at encodedStrings[31] of the point's first facet set.
            rowData[4] = facets.get(encodedStrings[31]);
          }
          else
          {
            rowData[2] = encodedStrings[126];
            rowData[3] = encodedStrings[126];
            rowData[4] = "0";
            changed = true;
            entries.add(fieldName);
          }

          altUnits[rowCount] = rowData[2].toString();
          originalColumn3[rowCount] = rowData[3].toString();

          rowData[1] = unitsParser.getDataTypeAttributes(rowData[3].toString(),
              encodedStrings[122]);

          // Column 4's text is kept so a later change can be detected.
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
            // The value is stored at encodedStrings[20] and the element kind at encodedStrings[1].
            enumFacets = facets.get(encodedStrings[20]).toString();
            facetsUnit = facets.get(encodedStrings[1]).toString();
          }
          else
          {
            // A missing point gets encodedStrings[43] as value and encodedStrings[127] as kind, so
            // the checks below still have text to work with.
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

          // Example: kind equal to encodedStrings[0] and value "1.0" give ordinal 1 and show that
          // ordinal's tag.
          if(facetsUnit.equalsIgnoreCase(encodedStrings[0]))
          {
            Float temp = new Float(enumFacets);
            int ordinal = temp.intValue();
            BEnumRange ranges = (BEnumRange) facets.get(encodedStrings[123]);
            rowData[4] = ranges.getTag(ordinal);
          }
          else if(BHoneywellUtil.isInvalid(enumFacets, facetsUnit))
          {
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

      // When some fields had no point, it tries to fill them from the variable chosen in the
      // selector pane.
      if(changed)
      {
        boolean result = false;

        // The standard list counts only with a real selection; the user-defined branch lets
        // applySelectedNames check its own selection.
        if(existingNvPane.onRadio.isSelected() && existingNvPane.firstDropDown.getSelectedIndex()>0)
        {
          result = this.applySelectedNames(defaultNameField.getText());
        }
        else if(existingNvPane.offRadio.isSelected())
        {
          result = this.applySelectedNames(defaultNameField.getText());
        }

        // On failure the selector pane returns to the state of a new variable and the editing
        // widgets are reopened.
        if(!result)
        {
          existingNvPane.checkBox.setSelected(false);
          existingNvPane.onRadio.setSelected(true);
          existingNvPane.offRadio.setSelected(false);
          existingNvPane.onRadio.setEnabled(false);
          existingNvPane.offRadio.setEnabled(false);
          existingNvPane.secondDropDown.setSelectedIndex(0);
          existingNvPane.firstDropDown.setSelectedIndex(0);
          existingNvPane.secondDropDown.setEnabled(false);
          existingNvPane.firstDropDown.setEnabled(false);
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
    // The type column is 3 for kinds 0 and 2 and 2 for blockType 1, because blockType 1 swaps the
    // unit and type columns.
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
      // The type text itself becomes the value stored at encodedStrings[22] below.
      String placesStr = tableModel.getValueAt(row, columnOfInterest).toString();
      String fallbackStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[9]);

      String invalidStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[7]);

      String typeStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[26]);

      String snvtStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
          columnOfInterest).toString(), encodedStrings[17]);

      // An SNVT id of "0" means a plain data type: facets are built from parser attributes instead
      // of from an SNVT structure.
      if( snvtStr.compareToIgnoreCase("0") == 0 )
      {
          String entityTypeStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[1] );
              String validMaxStr = unitsParser.getDataTypeAttributes( tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[27] );
              String invalidIndStr = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                  columnOfInterest ).toString(), encodedStrings[5] );
              BUnit analogUnit;
              // The symbol comes from the parser's "s" attribute and is used only when
              // UnitDatabase has no unit of that name.
              String unitString = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
                      columnOfInterest).toString(), "s");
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
    
              // The element kind picks the LonFacetsUtil element type; the attributes at
              // encodedStrings[27] and [5] become the two float limits. An unknown kind leaves
              // pointFacets null.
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
        // For an SNVT type, each slot's facets overwrite pointFacets, so only the last slot's
        // facets, with its adjustments, remain.
        Slot[] slots = SnvtUtil.getLonData( Integer.parseInt(snvtStr) ).getSlotsArray();
        
        for(int i = 0; i < slots.length; i++)
        {
          slotOfInterest = slots[i];
          pointFacets = slotOfInterest.getFacets();
          
          entityTypeStr = pointFacets.get(encodedStrings[1]).toString(); 
          try
          {
            validMaxStr = pointFacets.get(encodedStrings[27]).toString(); 
            invalidIndStr = pointFacets.get(encodedStrings[5]).toString(); 
            
            // A limit equal to encodedStrings[25] or encodedStrings[8] is replaced with the
            // parser's value for this type.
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
            // The enum range is rebuilt from ordinals and tags and merged into the facets.
            Property pointProperty = slotOfInterest.asProperty();

            BLonEnum fieldComp = (BLonEnum) pointProperty.getDefaultValue();
            if( fieldComp != null )
            {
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
        // The attribute at encodedStrings[26] is added only if the facets do not hold one yet.
        if(pointFacets.get(encodedStrings[26]) == null)
        {
          pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[26], typeStr));
        }
      }
      catch(Exception ex1)
      {
        //Do nothing
      }
      
      // These three are always merged in, replacing any value already present.
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[9], fallbackStr));
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[7], invalidStr));
      pointFacets = (BFacets)BFacets.make(pointFacets, BFacets.make(encodedStrings[22], placesStr));

      try
      {
        // The attribute at encodedStrings[21] is added as an integer only when it parses;
        // otherwise it is left out.
        String snvtStr1 = unitsParser.getDataTypeAttributes(tableModel.getValueAt(row,
            columnOfInterest).toString(), encodedStrings[21]);
  
        int snvtType = Integer.parseInt(snvtStr1);
        pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[21], BInteger.make( snvtType ) ));
      }
      catch( Exception ex1 )
      {
        //Do nothing
      }
      
      // blockType 1 stores column 4 under encodedStrings[31].
      if( 1 == blockType )
      {
          String str = tableModel.getValueAt( row, 4).toString();
        pointFacets = (BFacets)BFacets.make( pointFacets, BFacets.make(encodedStrings[31], str));
      }

      // blockType 2 stores column 4 under encodedStrings[20]. encodedStrings[14] becomes the
      // invalid-float text, and an enumeration tag becomes its ordinal; example: a tag at ordinal
      // 3 is stored as "3".
      if( 2 == blockType )
      {
          String str = tableModel.getValueAt( row, 4).toString();
          if (str.equalsIgnoreCase(encodedStrings[14]))
          {
              str = BHoneywellUtil.getInvalidFloatStringValue();
          }
          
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
      // Any failure is logged and whatever facets were built so far are returned, which may be
      // null.
      BUtilityClass.LOG.trace(new StringBuffer((String)encodedStrings[16]).append(ex1).toString());
    }

    // Callers skip setting facets when the result is null.
    return pointFacets;
  }
    /**
     * Same grey brush as the static constant above.
     */
    static final BBrush backgroundBrush = brush;
    Array valueArray;
    /**
     * Chooses the memory calculation in replaceNvi: true compares against no old points, false
     * against the resolved old points.
     */
    boolean isNew;
    boolean checkBoxListener;
    boolean listenersEnabled;
    String[] nvNames;
    /**
     * Gates memory and unit store updates in replaceNvi, the role calculateMemory plays in the
     * other commit paths.
     */
    boolean checkMemory;
    /**
     * Selects the column applyPointSettings reads the internal unit name from: 3 for 0 and 2, 2
     * for 1 and any other value.
     */
    int displayMode;
    /**
     * Number of table rows replaceNvi copies into the new input variable.
     */
    int maxMinRows;
    /**
     * When true, replaceNvi removes the links on the old slot after a rename or a structural
     * change.
     */
    boolean removeLinksOnRename;
    /**
     * When true, replaceNvi marks the application logic for recompilation.
     */
    boolean inApplicationLogic;

    /**
     * Writes the table back to the points of the current variable and returns it, or the value
     * read before a failure. Field i is paired with table row i. When the name field holds neither
     * encodedStrings[155] nor [156], each point gets facets from createFacetsForRow; otherwise
     * only its internal unit name is set.
     */
    private final INetworkVariable applyPointSettings() {
        INetworkVariable variable = null;
        try {
            // Both the live value and the property's default value are read; the fields come from
            // the default value.
            variable = (INetworkVariable) component.get(SlotPath.escape(currentName));
            Property property = component.getProperty(SlotPath.escape(currentName));
            INetworkVariable defaultValue = (INetworkVariable) property.getDefaultValue();
            Property[] fields = defaultValue.getFields();
            for (int i = 0; i < fields.length; i++) {
                BValue fieldDefault = fields[i].getDefaultValue();
                // Ord fields point at points stored elsewhere, which are updated in place.
                if (fieldDefault instanceof BOrd) {
                    BIOPointInterface point = (BIOPointInterface) ((BOrd) ((BComponent) defaultValue).get(fields[i]))
                            .resolve(component.getComponentSpace()).get();
                    if (point != null) {
                        // Example: a name field equal to encodedStrings[155] in any case skips the
                        // facets and sets only the internal unit name.
                        if (!nameField.getText().equalsIgnoreCase(strings[155]) && !nameField.getText().equalsIgnoreCase(strings[156])) {
                            BFacets facets = createFacetsForRow(i);
                            if (facets != null) {
                                point.setFacets(false, facets);
                            }
                        } else {
                            // table column holding the unit name depends on the display mode
                            int column = 2;
                            if (displayMode == 0) {
                                column = 3;
                            } else if (1 == displayMode) {
                                column = 2;
                            } else if (2 == displayMode) {
                                column = 3;
                            }
                            point.setInternalUnitName(tableModel.getValueAt(i, column).toString());
                        }
                    }
                } else if (fieldDefault instanceof BIOPointInterface) {
                    // In-place points are read from the live variable and written back under the
                    // same field name below.
                    BIOPointInterface point = (BIOPointInterface) ((BComponent) variable).get(fields[i]);
                    if (point != null) {
                        if (!nameField.getText().equalsIgnoreCase(strings[155]) && !nameField.getText().equalsIgnoreCase(strings[156])) {
                            BFacets facets = createFacetsForRow(i);
                            if (facets != null) {
                                point.setFacets(false, facets);
                            }
                        } else {
                            int column = 2;
                            if (displayMode == 0) {
                                column = 3;
                            } else if (1 == displayMode) {
                                column = 2;
                            } else if (2 == displayMode) {
                                column = 3;
                            }
                            point.setInternalUnitName(tableModel.getValueAt(i, column).toString());
                        }
                        // The cast matches the variable's kind: input points for input and
                        // configuration variables, output points for output variables.
                        if (variable instanceof BXL10NextGenNvi) {
                            ((BComponent) variable).set(fields[i].getName(), (BInputPoint) point);
                        } else if (variable instanceof BXL10NextGenNvo) {
                            ((BComponent) variable).set(fields[i].getName(), (BOutputPoint) point);
                        } else if (variable instanceof BXL10NextGenNci) {
                            ((BComponent) variable).set(fields[i].getName(), (BInputPoint) point);
                        }
                    }
                }
            }
            // The variable is written back to the component through its own property.
            if (variable instanceof BXL10NextGenNvi) {
                component.set(property, (BXL10NextGenNvi) variable);
                return variable;
            }
            if (variable instanceof BXL10NextGenNvo) {
                component.set(property, (BXL10NextGenNvo) variable);
                return variable;
            }
            if (variable instanceof BXL10NextGenNci) {
                component.set(property, (BXL10NextGenNci) variable);
            }
            return variable;
        } catch (Exception e) {
            // A failure is printed, and the variable read so far, possibly null, is returned.
            e.printStackTrace();
        }
        return variable;
    }

    /**
     * Replaces an existing input variable with one built from the table. The new object keeps the
     * slot name from the name field. Dropped fields and their points are removed, and the kept
     * points are moved over. Returns 0 on success, 17 when the default name is already reserved,
     * or the error BNVManager reports; memory errors go to errorCode.
     */
    private final int replaceNvi() {
        int nsnvtType = 0;
        int result = 0;
        String nvName = null;
        Property property = component.getProperty(SlotPath.escape(currentName));
        BXL10NextGenNvi defaultValue = (BXL10NextGenNvi) property.getDefaultValue();
        // The first maxMinRows rows are copied, and column 3 supplies the fourth argument.
        String[] names = new String[maxMinRows];
        String[] column1 = new String[maxMinRows];
        String[] column2 = new String[maxMinRows];
        String[] column3 = new String[maxMinRows];
        BOrd[] ords = new BOrd[maxMinRows];
        for (int row = 0; row < maxMinRows; row++) {
            names[row] = tableModel.getValueAt(row, 0).toString();
            column1[row] = tableModel.getValueAt(row, 1).toString();
            column2[row] = tableModel.getValueAt(row, 2).toString();
            column3[row] = tableModel.getValueAt(row, 3).toString();
            ords[row] = null;
        }
        boolean failDetect;
        if (failDetectYes.isSelected()) {
            failDetect = true;
        } else {
            failDetect = false;
        }
        // With the standard list selected, the record id and name come from it. Any other choice
        // reserves a name, either the default name field or the chosen user-defined name.
        if (existingNvPane.checkBox.isSelected()) {
            if (existingNvPane.onRadio.isSelected()) {
                if (existingNvPane.firstDropDown.getSelectedIndex() > 0) {
                    nsnvtType = Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex() - 1]);
                    nvName = existingNvPane.firstDropDown.getSelectedItem().toString();
                } else {
                    nsnvtType = 0;
                    // reserveName returns null only when the default name is already reserved; an
                    // empty default name comes back as "" and goes on.
                    String reserved = reserveName((String) null);
                    if (reserved == null) {
                        return 17;
                    }
                    nvName = reserved;
                }
            } else if (existingNvPane.offRadio.isSelected()) {
                if (existingNvPane.secondDropDown.getSelectedIndex() > 0) {
                    nsnvtType = 0;
                    // A user-defined name is shared, so its reservation count is raised instead.
                    nvName = reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
                } else {
                    nsnvtType = 0;
                    String reserved = reserveName((String) null);
                    if (reserved == null) {
                        return 17;
                    }
                    nvName = reserved;
                }
            }
        } else {
            nsnvtType = 0;
            String reserved = reserveName((String) null);
            if (reserved == null) {
                return 17;
            }
            nvName = reserved;
        }
        // Recorded so updateModifiedState can compare it with the loaded type.
        this.currentNsnvtType = nsnvtType;
        // The error array's element class is resolved once and cached in the static field.
        Class elementClass = BNvLowerEditingPane.arrayElementClass;
        if (elementClass == null) {
            elementClass = loadClass(strings[4], false);
            BNvLowerEditingPane.arrayElementClass = elementClass;
        }
        Array errors = new Array(elementClass);
        // On failure the first element of errors receives the error code.
        BXL10NextGenNvi nvi = BNVManager.createNviObject(names, column1, column2, column3, ords, failDetect, nsnvtType, nvName, errors);
        if (nvi != null) {
            // The old name loses one user when the variable moves to another name; the entry goes
            // away when its count reaches 1.
            if (originalName.compareToIgnoreCase(nvName) != 0 && !usageCounts.isEmpty() && usageCounts.containsKey(originalName)) {
                int count = (Integer) usageCounts.get(originalName);
                if (1 == count) {
                    usageCounts.remove(originalName);
                } else {
                    Integer decremented = new Integer(count - 1);
                    usageCounts.put(originalName, decremented);
                }
            }
            // Memory totals combine the objects themselves and their points. Each array holds one
            // value per category, and 5 categories are added up.
            if (checkMemory) {
                int[] oldMemory = resourceManager.calculateMemoryForTheObject(defaultValue);
                int[] newMemory = resourceManager.calculateMemoryForTheObject(nvi);
                int pointCount = 0;
                Property[] fields = defaultValue.getFields();
                // Only kept fields (index not -1) whose type is the ord type named by
                // encodedStrings[101] take part in the point comparison.
                for (int i = 0; i < fields.length; i++) {
                    if (rowIndexes != null && rowIndexes[i] > -1 && fields[i] != null
                            && fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        pointCount++;
                    }
                }
                BIOPointInterface[] oldPoints = new BIOPointInterface[pointCount];
                BIOPointInterface[] newPoints = new BIOPointInterface[pointCount];
                int pointIndex = 0;
                for (int i = 0; i < fields.length; i++) {
                    if (rowIndexes != null && rowIndexes[i] > -1 && fields[i] != null
                            && fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(fields[i]);
                        try {
                            oldPoints[pointIndex] = (BIOPointInterface) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        // The k-th kept point field is paired with table row k to find its new
                        // point.
                        newPoints[pointIndex] = (BIOPointInterface) nvi.get(SlotPath.escape(tableModel.getValueAt(pointIndex, 0).toString()));
                        pointIndex++;
                    }
                }
                // A new variable compares against no old points.
                if (!isNew) {
                    int[][] pointMemory = resourceManager.calculateMemoryForThePoints(oldPoints, newPoints);
                    for (int i = 0; i < 5; i++) {
                        oldMemory[i] += pointMemory[i][0];
                        newMemory[i] += pointMemory[i][1];
                    }
                } else {
                    int[][] pointMemory = resourceManager.calculateMemoryForThePoints(null, newPoints);
                    for (int i = 0; i < 5; i++) {
                        oldMemory[i] += pointMemory[i][0];
                        newMemory[i] += pointMemory[i][1];
                    }
                }
                // The unit store is updated with the old and new objects; a failure sets errorCode
                // 32.
                IValidator validator = resourceManager.getValidator();
                BComponent[] newComponents = new BComponent[1];
                newComponents[0] = nvi;
                BComponent[] oldComponents = new BComponent[1];
                oldComponents[0] = defaultValue;
                boolean updateUnitsStore;
                if (!isNew) {
                    updateUnitsStore = validator.updateUnitsStore(oldComponents, newComponents);
                } else {
                    updateUnitsStore = validator.updateUnitsStore(null, newComponents);
                }
                if (!updateUnitsStore) {
                    errorCode = 32;
                }
                // A non-zero memory result overrides the unit store error.
                int memoryResult = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
                if (memoryResult != 0) {
                    errorCode = memoryResult;
                }
            }
            // The old slot is removed before the new one is added under the name field's text,
            // with flags 4.
            component.remove(property);
            // The handle of the new slot is used below to point kept points at the new variable.
            component.add(nameField.getText(), nvi, 4, null);
            BComponent added = (BComponent) component.get(nameField.getText());
            BOrd handleOrd = added.getHandleOrd();
            Property[] fields = defaultValue.getFields();
            // Fields marked -1 are removed from the old object, together with the points their
            // ords resolve to.
            for (int i = 0; i < fields.length; i++) {
                if (rowIndexes != null && rowIndexes[i] == -1 && fields[i] != null) {
                    if (fields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(fields[i]);
                        BInputPoint point = null;
                        try {
                            point = (BInputPoint) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        if (point != null) {
                            ((BComponent) point.getParent())
                                    .remove(SlotPath.escape(((BComponent) point).getDisplayName(null)));
                        }
                    }
                    defaultValue.remove(fields[i]);
                }
            }
            // Remaining field i is renamed after table row i, so this relies on the kept fields
            // being in the same order as the rows.
            Property[] remainingFields = defaultValue.getFields();
            for (int i = 0; i < remainingFields.length; i++) {
                if (remainingFields[i] != null) {
                    String rowName = tableModel.getValueAt(i, 0).toString();
                    if (remainingFields[i].getName().compareTo(rowName) != 0) {
                        defaultValue.rename(remainingFields[i], rowName);
                    }
                    if (remainingFields[i].getType().getTypeName().equalsIgnoreCase(strings[101])) {
                        BOrd ord = (BOrd) defaultValue.get(remainingFields[i]);
                        BInputPoint point = null;
                        try {
                            point = (BInputPoint) ord.resolve(component.getComponentSpace()).get();
                        } catch (Exception e) {}
                        if (point != null) {
                            Property pointProperty = nvi.getProperty(SlotPath.escape(rowName));
                            BInputPoint pointDefault = (BInputPoint) pointProperty.getDefaultValue();
                            // The kept point takes the new facets, its hidden handle moves from
                            // the old value to the new slot's handle, and the new variable's field
                            // is set to the old ord.
                            point.setFacets(true, pointDefault.getFacets(true));
                            point.setFacets(false, pointDefault.getFacets(false));
                            BOrd[] oldHandles = new BOrd[1];
                            BOrd[] newHandles = new BOrd[1];
                            oldHandles[0] = (BOrd) point.get(strings[103]);
                            newHandles[0] = handleOrd;
                            point.updateHiddenObjectHandle(oldHandles, newHandles, BNVManager.HANDLE);
                            added.set(pointProperty, ord);
                        }
                    }
                }
            }
            try {
                // Must run before the flags below, which depend on modified.
                updateModifiedState();
                // A rename always marks the variable modified; otherwise only a change found by
                // updateModifiedState does.
                if (currentName.compareTo(nameField.getText()) != 0) {
                    ((BXL10NextGenNvi) added).setBNviModified(BLonBoolean.make(true));
                    if (removeLinksOnRename) {
                        removeSlotLinks(currentName, strings[129]);
                    }
                    BUtilityClass.setLibItemModifiedFlag((BILibItem) component);
                    if (inApplicationLogic) {
                        BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
                        BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
                    }
                } else if (this.modified) {
                    ((BXL10NextGenNvi) added).setBNviModified(BLonBoolean.make(true));
                    if (removeLinksOnRename) {
                        removeSlotLinks(currentName, strings[129]);
                    }
                    BUtilityClass.setLibItemModifiedFlag((BILibItem) component);
                    if (inApplicationLogic) {
                        BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
                        BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
                        ((BIMacro) component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ApplicationNvModel) treeTable.getTreeTableModel()).applicationModified();
            return result;
        }
        // The reservation taken above is released when the object could not be built.
        releaseName(nvName);
        // The error code comes back as a BInteger in the first element.
        if (errors.get(0) != null) {
            result = ((BInteger) errors.get(0)).getInt();
        }
        return result;
    }
	static final BBrush defaultBrush = brush;
	Array nvList;
	boolean newNv;
	boolean modifyMode;
	boolean updating;
	String[] rowNames;
	// Per old NV field: -1 marks a field that is removed from the NV
	int[] fieldMapping;
	/**
	 * Name the output variable used before this edit; a different name at commit lowers its count
	 * in m_modifiedNvTable.
	 */
	String previousNvName;
	int selectedNvType;
	/**
	 * Unit store or memory error from applyNvChanges, set the same way errorCode is set in the
	 * other paths.
	 */
	int memoryError;
	/**
	 * Slot name of the output variable being replaced.
	 */
	String originalNvName;
	/**
	 * Use counts by name for output variables, updated the same way as usageCounts.
	 */
	Map m_modifiedNvTable;
	BTreeTable nvTreeTable;
	BRadioButton polledButton;
	BRadioButton localButton;
	BListDropDown serviceDropDown;
    
    /**
     * Replaces an existing output variable with one built from the table, in the same steps as
     * replaceNvi. Returns 0 on success, 17 when the default name is already reserved, or the code
     * BNVManager reports.
     */
    private final int applyNvChanges()
    {
    	int nvtUnvtType=0;
    	int errorCode=0;
    	// The old slot's handle is kept before removal so references to it on points can be found
    	// and replaced.
    	Property slotValue1=component.getProperty(SlotPath.escape(originalNvName));
    	BOrd nvoHandleOrd=((BComponent)(component.get(SlotPath.escape(originalNvName)))).getHandleOrd();
    	BXL10NextGenNvo nvo = (BXL10NextGenNvo)slotValue1.getDefaultValue();
        // Five columns are copied per row, rowCount rows in all.
        String[] arr1 =new String[rowCount]  ;
        String[] arr2 =new String[rowCount]  ;
        String[] arr3 =new String[rowCount]  ;
        String[] arr4 =new String[rowCount]  ;
        String[] arr5 =new String[rowCount]  ;
        BOrd[] objBOrds=new BOrd[rowCount] ; 
        for(int row_ptr=0;row_ptr<rowCount;row_ptr++)
        {
	        arr1[row_ptr]=tableModel.getValueAt(row_ptr, 0).toString();
	        arr2[row_ptr]=tableModel.getValueAt(row_ptr, 1).toString();
	        arr4[row_ptr]=tableModel.getValueAt(row_ptr, 3).toString();
	        arr3[row_ptr]=tableModel.getValueAt(row_ptr, 2).toString();
	        arr5[row_ptr]=tableModel.getValueAt(row_ptr, 4).toString();
	        objBOrds[row_ptr]=null;
        }         
        boolean isLocal=false;
        boolean isPolled=false;    
        if(localButton.isSelected())
        {
        	isLocal=true;
        }
        if(polledButton.isSelected())
        {
        	isPolled=true;
        }    
        BLonEnum nvMessageService=null;
    	// The service text maps to acked, unacked or unacked-repeat; any other text leaves it
    	// null.
    	if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[93])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.acked);
    	}        	
    	else if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[94])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.unacked);
    	}
    	else if(serviceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[48])==0)
    	{
    		nvMessageService=BLonEnum.make(BLonServiceType.unackedRpt);
    	}
    	String nvName=null;
    	// Same selection rules as in replaceNvi; 17 is returned only when the default name is
    	// already reserved.
    	if(existingNvPane.checkBox.isSelected())
        {
        	if(existingNvPane.onRadio.isSelected())
        	{
        		if(existingNvPane.firstDropDown.getSelectedIndex()>0)
        		{   
        			nvtUnvtType=Integer.parseInt(entryIds[existingNvPane.firstDropDown.getSelectedIndex()-1]);
        			nvName=existingNvPane.firstDropDown.getSelectedItem().toString();
        		}
        		else
        		{          			
        			nvtUnvtType=0;
        			String genNVName = this.reserveName(null);
        			if(genNVName==null)
        			{
        				errorCode=17;
        				return errorCode;
        			}
        			nvName=genNVName;        			
        		}
        	}
        	else if(existingNvPane.offRadio.isSelected())
        	{
        		if(existingNvPane.secondDropDown.getSelectedIndex()>0)
        		{
        			nvtUnvtType=0;
        			nvName=this.reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
        		}
        		else
        		{         			
        			nvtUnvtType=0;
        			String genNVName = this.reserveName(null);
        			if(genNVName==null)
        			{
        				errorCode=17;
        				return errorCode;
        			}
        			nvName=genNVName;        			
        		}
        	}
        }
        else        		
        {
        	nvtUnvtType=0;
        	String genNVName = this.reserveName(null);
			if(genNVName==null)
			{
				errorCode=17;
				return errorCode;
			}
			nvName=genNVName;        			       		
        }    	    
    	selectedNvType=nvtUnvtType;
    	Class cl;
    	if(BNvLowerEditingPane.arrayElementClass == null){
    		cl =loadClass(encodedStrings[4], false);
    		BNvLowerEditingPane.arrayElementClass = cl;
    	}
    	else{
    		cl = BNvLowerEditingPane.arrayElementClass;
    	}    	
    	Array snvtIDs = new Array(cl);    	   	
       	// Columns 3 and 2 are passed in that order, the same order createNvObject uses.
       	BXL10NextGenNvo nvObj=BNVManager.createNvoObject(arr1,arr2,arr4,arr3,objBOrds,arr5,isLocal,isPolled,nvMessageService,nvtUnvtType,nvName,snvtIDs);	
       	if(nvObj!=null)
        {
       		// The previous name loses one user in m_modifiedNvTable when the variable moves to
       		// another name.
       		if(previousNvName.compareToIgnoreCase(nvName)!= 0)
       		{
       			if(!m_modifiedNvTable.isEmpty())
       			{
       				if(m_modifiedNvTable.containsKey(previousNvName))
       				{
       					int val= ((Integer)m_modifiedNvTable.get(previousNvName)).intValue();
       					if(1==val)
       					{
       						m_modifiedNvTable.remove(previousNvName);
       					}
       					else
       					{
       						Integer valNew=new Integer(val-1);
       						m_modifiedNvTable.put(previousNvName, valNew);
       					}
       				}
       			}
       		}

       		if(calculateMemory)
       		{       		
	       		int[] oldMemory=resourceManager.calculateMemoryForTheObject(nvo);
       			int[] newMemory=resourceManager.calculateMemoryForTheObject(nvObj);
       			int numOfpoints=0;
	        	Property[] oldPropeties=nvo.getFields();    	
	        	for(int index=0;index<oldPropeties.length;index++)
	        	{
	        		// Fields marked -1 in fieldMapping are dropped, so only kept ord-type fields
	        		// take part in the point comparison.
	        		if(fieldMapping!=null)
	        		{
	        			if(fieldMapping[index]>-1 && oldPropeties[index] != null && oldPropeties[index].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
		            		numOfpoints++;
	        		}
	        	}
	        	BIOPointInterface[] oldPoints=new BIOPointInterface[numOfpoints];
	        	BIOPointInterface[] newPoints=new BIOPointInterface[numOfpoints];
	        	int counter=0;
	        	for(int index=0;index<oldPropeties.length;index++)
	        	{
	        		if(fieldMapping!=null)
	        		{
	        			if(fieldMapping[index]>-1 && oldPropeties[index] != null && oldPropeties[index].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
	            		{
	            			BOrd assignedTo = (BOrd)nvo.get(oldPropeties[index]);
	            			try
	            			{
	            				oldPoints[counter]=(BIOPointInterface)assignedTo.resolve(component.getComponentSpace()).get();
	            			}
	            			catch(Exception ex)
	            			{

	            			}
	            			// The k-th kept point field is paired with table row k.
	            			newPoints[counter]=(BIOPointInterface)nvObj.get(SlotPath.escape(tableModel.getValueAt(counter, 0).toString()));
	            			counter++;
	            		}
	        		}
	        	}
	        	int[][] memoryPoints=null;
	        	// A new variable compares against no old points.
	        	if(!newNv)
	        	{	        			        	
	        		memoryPoints=resourceManager.calculateMemoryForThePoints(oldPoints, newPoints);
        			for(int index=0;index<5;index++)
	        		{
	        			oldMemory[index]=oldMemory[index]+memoryPoints[index][0];
	        			newMemory[index]=newMemory[index]+memoryPoints[index][1];
	        		}
	        	}
	        	else
	        	{
	        		memoryPoints=resourceManager.calculateMemoryForThePoints(null, newPoints);
	        		for(int index=0;index<5;index++)
	        		{
	        			oldMemory[index]=oldMemory[index]+memoryPoints[index][0];
	        			newMemory[index]=newMemory[index]+memoryPoints[index][1];
	        		}
	        	}
	        	
        		// A unit store failure sets memoryError 32, and a non-zero memory result replaces
        		// it.
        		IValidator validator = resourceManager.getValidator();
        		boolean unitsUpdated;
        		
        		BComponent[] oldSystemUnits={nvo};
        		BComponent[] newSysyemUnits={nvObj};
        		
        		if(!newNv)
        		{
        			unitsUpdated=validator.updateUnitsStore(oldSystemUnits,newSysyemUnits);
        		}
        		else
        		{
        			unitsUpdated=validator.updateUnitsStore(null,newSysyemUnits);
        		}
        		if(!unitsUpdated)
        		{
        			memoryError = 32;
        		}
        		int response = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
        		if(response != 0)
        		{
        			memoryError = response;	
        		}
       		}
        	// Old slot out, new slot in under the name field's text, with flags 4.
        	component.remove(slotValue1);
        	component.add(nameField.getText(), nvObj, 4, null);
        	BComponent compVal = (BComponent)component.get(nameField.getText());
        	BOrd nvoHandleOrdNew=compVal.getHandleOrd();
	        Property[] oldPropeties = nvo.getFields();
	        // Dropped fields are removed from the old object; their output points are cleaned up
	        // first.
	        for(int i=0;i<oldPropeties.length;i++)
	    	{
	        	if(fieldMapping!=null)
	    		{   	
	        		if(fieldMapping[i]==-1)
	    			{   				
	    				if(oldPropeties[i]!=null)
	    				{
		    				if(oldPropeties[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
			    			{
			    				BOrd assignedTo = (BOrd)nvo.get(oldPropeties[i]);
			    				BOutputPoint output = null;
			    				try
		    					{
		    						output=(BOutputPoint)assignedTo.resolve(component.getComponentSpace()).get();
		    					}
		    					catch(Exception e)
		    					{
		    						
		    					}
		    					if(output!=null)
		    					{
		    						// Every dynamic ord-type property on the point counts as one
		    						// variable reference, and those equal to the old handle are
		    						// removed.
		    						Property[] dynamicPropertiesArray = ((BComponent)output).getDynamicPropertiesArray();
		    	            		int numOfNVReferences=0;
		    	            		for(int j=0;j<dynamicPropertiesArray.length;j++)
		    	            		{
		    	            			if(dynamicPropertiesArray[j].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
		    	            			{
		    	            				++numOfNVReferences;	
		    	            				BOrd nvRef = (BOrd)output.get(dynamicPropertiesArray[j]);
		    	            				if(nvoHandleOrd.equals(nvRef))
		    	            				{
		    	            					((BComponent)output).remove(dynamicPropertiesArray[j]);		    	            					
		    	            				}
		    	            			}
		    	            		}
		    	            		// The point was referenced by this NV only
		    	            		if(numOfNVReferences==1)
		    	            		{
		    	            			BComponent target = (BComponent)output.getParent();
		    	            			target.remove(SlotPath.escape(((BComponent)output).getDisplayName(null)));
		    	            		}
		    	            	
		    					}
			    			}
	    				}
	    				// The field itself is removed whether or not its point resolved.
	    				nvo.remove(oldPropeties[i]);	    				
	    			}
	    		}
	    	}
        	// Remaining field i is renamed after table row i, so the kept fields must be in the
        	// same order as the rows.
        	Property[] properties=nvo.getFields();
        	for(int i=0;i<properties.length;i++)
        	{
        		if(properties[i]!=null)
        		{
	        		String value = tableModel.getValueAt(i, 0).toString();
	        		String nvName1=properties[i].getName();
	        		if(nvName1.compareTo(value)!=0)
	        		{
	        			nvo.rename(properties[i], value);
	        		}
	        		if(properties[i].getType().getTypeName().equalsIgnoreCase(encodedStrings[101]))
	    			{
	    				BOrd assignedTo = (BOrd)nvo.get(properties[i]);
	    				BOutputPoint output = null;
	        			try
	        			{
	        				output=(BOutputPoint)assignedTo.resolve(component.getComponentSpace()).get();
	        			}
	        			catch(Exception e)
	        			{
	        				
	        			}
	        			if(output!=null)
	        			{
		        			// The kept point takes the new facets, its hidden handle is moved to
		        			// the new slot, and the new variable's field gets the old ord.
		        			Property nvPropertyNew = nvObj.getProperty(SlotPath.escape(value));
		        			BOutputPoint source = (BOutputPoint)nvPropertyNew.getDefaultValue();
		        			output.setFacets(true,source.getFacets(true));
		        			output.setFacets(false,source.getFacets(false));
		        			BOrd[] source1 = new BOrd[1];
		        			BOrd[] dest = new BOrd[1];
		        			source1[0] = nvoHandleOrd;
		        			dest[0] = nvoHandleOrdNew;
		        			output.updateHiddenObjectHandle(source1,dest,BNVManager.HANDLE);
		        			compVal.set(nvPropertyNew, assignedTo);
	        			}
					}
	        			
        		}
        	}
	    	
	    	try
        	{
	    		// Must run before the flags below, which depend on modifyMode.
	    		updateModifiedState();
	    		// A rename always marks the variable modified; otherwise only a change found by
	    		// modifyMode does.
	    		if(originalNvName.compareTo(nameField.getText())!=0)
	    		{
		    		((BXL10NextGenNvo)compVal).setBNvoModified(BLonBoolean.make(true));
		    		if(expanded)
		    		{
		    			removeSlotLinks(originalNvName,encodedStrings[121]);
		    		}
		    		BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
					if(applyLogic)
					{
						BUtilityClass.setApplicationLogicCompileStatus(component,null,2);
						BUtilityClass.setApplicationLogicShortStackImage(component,null,2);
					}
	    		}
	    		else if(modifyMode)
	    		{
		    		((BXL10NextGenNvo)compVal).setBNvoModified(BLonBoolean.make(true));
		    		if(expanded)
		    		{
		    			removeSlotLinks(originalNvName,encodedStrings[121]);
		    		}
		    		BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
					if(applyLogic)
					{
						BUtilityClass.setApplicationLogicCompileStatus(component,null,2);
						BUtilityClass.setApplicationLogicShortStackImage(component,null,2);
						((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock,spyder);	
						
					}
	    		}
	    		
        	}
        	catch(Exception ex)
        	{
        		ex.printStackTrace();
        	}	    	
	    	// The tree table is told that the application changed so it can refresh.
	    	ApplicationNvModel tempTableModel = (ApplicationNvModel)nvTreeTable.getTreeTableModel();
	    	tempTableModel.applicationModified();
	    	return errorCode;
        }
        else
        {
        	// The reservation is released when the object could not be built; the error comes from
        	// the first element of snvtIDs.
        	releaseName(nvName);
        	Object obj = snvtIDs.get(0);
        	if(obj != null)
        		errorCode = ((BInteger)obj).getInt();
        }
        return errorCode;
    }
  /**
   * Same grey brush as the static constant above.
   */
  static final BBrush paneBrush = brush;
  /**
   * Name the configuration variable used before this edit; its count in usageCounts drops when the
   * name changes.
   */
  String originalNsnvtName;

  /**
   * Replaces an existing configuration variable with one built from the table, including default
   * values. When only the values changed and the compiled logic allows it, it also writes them to
   * the device configuration. Returns 0 on success, 17 when the default name is already reserved,
   * or the code BNVManager reports.
   */
  private final int commitEdits()
  {
    int type = 0;
    int resultCode = 0;
    String nsnvtName = null;
    String unitName = null;
    // The old slot is found by originalName.
    Property oldProperty = component.getProperty(SlotPath.escape(originalName));
    BXL10NextGenNci originalNci = (BXL10NextGenNci)oldProperty.getDefaultValue();
    String memberNames[] = new String[rowCount];
    String memberUnits[] = new String[rowCount];
    String memberTypes[] = new String[rowCount];
    String attributeNames[] = new String[rowCount];
    String defaultValues[] = new String[rowCount];
    BOrd pointHandles[] = new BOrd[rowCount];
    for(int i = 0; i < rowCount; i++)
    {
      memberNames[i] = tableModel.getValueAt(i, 0).toString();
      memberUnits[i] = tableModel.getValueAt(i, 1).toString();
      memberTypes[i] = tableModel.getValueAt(i, 2).toString();
      attributeNames[i] = tableModel.getValueAt(i, 3).toString();
      String value = tableModel.getValueAt(i, 4).toString();
      String defaultValue;
      // encodedStrings[14] stands for "no value" and becomes the invalid-float text.
      if(value.equalsIgnoreCase(encodedStrings[14]))
      {
        defaultValue = BHoneywellUtil.getInvalidFloatStringValue();
      } else
      {
        // Other values are turned into an ordinal when the type is enumerated. Example: a type
        // whose attribute encodedStrings[17] is 0 makes findEnumOrdinal return null, so the raw
        // text is stored.
        int unit = getUnitAttributeValue(memberUnits[i], attributeNames[i]);
        defaultValue = findEnumOrdinal(unit, value);
        if(defaultValue == null)
          defaultValue = tableModel.getValueAt(i, 4).toString();
      }
      defaultValues[i] = defaultValue;
      pointHandles[i] = null;
    }

    // Same selection rules as in replaceNvi.
    if(existingNvPane.checkBox.isSelected())
    {
      if(existingNvPane.onRadio.isSelected())
      {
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
    // Recorded so updateModifiedState can compare it with the loaded type.
    currentNsnvtType = type;
    Class cls;
    if(arrayElementClass == null)
      cls = arrayElementClass = loadClass(encodedStrings[4], false);
    else
      cls = arrayElementClass;
    Array array = new Array(cls);
    // On failure the first element of array receives the error code.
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
            usageCounts.remove(originalNsnvtName);
          } else
          {
            Integer integer = new Integer(count - 1);
            usageCounts.put(originalNsnvtName, integer);
          }
        }
      if(calculateMemory)
      {
        int oldMemory[] = resourceManager.calculateMemoryForTheObject(originalNci);
        int newMemory[] = resourceManager.calculateMemoryForTheObject(newNci);
        BIOPointInterface currentPoints[] = null;
        BIOPointInterface newPoints[] = null;
        int count = 0;
        Property properties[] = originalNci.getFields();
        // Only kept ord-type fields take part in the point comparison.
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
                  currentPoints[index] = (BIOPointInterface)ord.resolve(component.getComponentSpace()).get();
                }
                catch(Exception exception) { }
                // The k-th kept point field is paired with table row k.
                newPoints[index] = (BIOPointInterface)newNci.get(SlotPath.escape(tableModel.getValueAt(index, 0).toString()));
                index++;
              }

        // A new variable compares against no old points.
        int pattern[][] = (int[][])null;
        if(!newNv)
        {
          pattern = resourceManager.calculateMemoryForThePoints(currentPoints, newPoints);
          for(int k = 0; k < 5; k++)
          {
            oldMemory[k] += pattern[k][0];
            newMemory[k] += pattern[k][1];
          }

        } else
        {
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
        if(!result)
          this.errorCode = 32;
        int memoryStatus = resourceManager.updateMemoryForTheObject(oldMemory, newMemory);
        if(memoryStatus != 0)
          this.errorCode = memoryStatus;
      }
      // Old slot out, new slot in under the name field's text, with flags 4.
      component.remove(oldProperty);
      component.add(nameField.getText(), newNci, 4, null);
      BComponent homeObjParent = (BComponent)component.get(nameField.getText());
      BOrd homeObjOrd = homeObjParent.getHandleOrd();
      // Drop the fields, and their points, that no longer have a row
      Property usedBy[] = originalNci.getFields();
      for(int j = 0; j < usedBy.length; j++)
      {
        // Only fields marked -1 are dropped; with no rowIndexes nothing is dropped.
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
          // The field itself is removed whether or not its point resolved.
          originalNci.remove(usedBy[j]);
        }
      }

      // Rename the remaining fields and move their points over to the new NCI
      Property properties[] = originalNci.getFields();
      // Remaining field j is renamed after table row j, so the kept fields must be in the same
      // order as the rows.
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
              // The hidden handle moves from the value stored at encodedStrings[103] to the new
              // slot's handle.
              handles[0] = (BOrd)originalNciField.get(encodedStrings[103]);
              newHandles[0] = homeObjOrd;
              originalNciField.updateHiddenObjectHandle(handles, newHandles, BNVManager.HANDLE);
              // The new variable's field keeps pointing at the same point through the old ord.
              homeObjParent.set(property, ord);
            }
          }
        }

      try
      {
        // Must run first: it sets modified and editable, which choose among the three branches
        // below.
        updateModifiedState();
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
              // The values are written only when the application logic at encodedStrings[107] has
              // compile status 0 or 1 and a network configuration exists under the variable's
              // name.
              BComponent appLogic = (BComponent)((BComponent)spyder).get(encodedStrings[107]);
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
                        // A configuration property without a matching name is only logged.
                        BValue propValue = config.get(mProperties[k].getName());
                        if(propValue != null)
                          if(propValue instanceof BLonEnum)
                          {
                            // Enumerated configuration values are built from the point's value
                            // facet through makeFromDouble.
                            String fVal = nciPointPropVal.getFacets(false).get(encodedStrings[20]).toString();
                            double valDouble = (new Double(fVal)).doubleValue();
                            BLonPrimitive primitive = ((BLonEnum)propValue).makeFromDouble(valDouble);
                            if(primitive != null)
                            {
                              // When the effective mode's ordinal is 1 the configuration is set
                              // directly; otherwise BUtilityClass.setValue writes it.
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
                            // Other values are converted to the network unit first; a value
                            // reported invalid is written as FL_INVALID.
                            BUtilityClass.customLease(config, 5);
                            String value = BUtilityClass.convertToNetworkUnit(nciPointPropVal);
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
              e.printStackTrace();
            }
            // Runs whether or not the device write succeeded.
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
      return resultCode;
    }
    // The reservation is released when the object could not be built; the error comes from the
    // first element of array.
    releaseName(nsnvtName);
    if(array.get(0) != null)
      resultCode = ((BInteger)array.get(0)).getInt();
    return resultCode;
  }

  /**
   * Returns the symbol of a unit for display, or null when none should be shown: when the factor
   * equals encodedStrings[42], when the unit name starts with encodedStrings[40], or when the
   * parser lookup fails.
   */
  private final String lookupUnitSymbol(String factor, String unit)
  {
    if(factor.equals(encodedStrings[42]))
      return null;
    if(unit.startsWith(encodedStrings[40]))
      return null;
    try
    {
      // A failed lookup is logged and printed, and the method then returns null.
      return unitsParser.getUnit(factor, unit, "n").getSymbol();
    }
    catch(Exception e)
    {
      BUtilityClass.LOG.trace((new StringBuffer(encodedStrings[41])).append(unit).toString());
      e.printStackTrace();
    }
    return null;
  }
	boolean rowChanged;
	/**
	 * When 1, showRow keeps the blockType 2 value widgets read-only.
	 */
	int accessLevel;
	/**
	 * Per data type of the selected category, the SNVT id as text, refreshed by showRow for
	 * blockType 2 and indexed by the category dropdown's selection.
	 */
	String[] typeIndexes;
	/**
	 * Per data type, the precision text for the value field; null falls back to a precision of 1.
	 */
	String[] precisions;
	/**
	 * Reservation counts by name, kept by reserveName and releaseName.
	 */
	Map nameReservationTable;
	/**
	 * Component that createNvi and createNci add the new variable to.
	 */
	BComponent parent;
	BRadioButton noDefaultRadio;
	BLabel valueLabel;
	BLabel unitLabelValue;
	BLabel enumLabel;
	BList categoryList;
	BCheckBox noValueCheckBox;
	BCanvasPane valuePane;
	
	/*
	 * Selects the given row and loads its contents into the editing fields.
	 */
	private final void showRow(int row)
	{
		// Selects the row first so the table and the editing fields stay in step.
		this.table.getSelection().select(row, true);
		this.descriptionField.setText(this.tableModel.getValueAt(row, 0).toString());
		
		int index = 0;
		// The row's category is looked up in dataCategories, and the same index selects the unit
		// dropdown, which getFrame filled in that order.
		while(index < this.dataCategories.length)
		{
			if(!this.dataCategories[index].equalsIgnoreCase(this.tableModel.getValueAt(row, 1).toString()))
			{
				index++;
				continue;
			}
			this.unitDropDown.setSelectedIndex(index);
			
			// For blockType 2 the per-category attribute lists are reloaded, because they are
			// indexed by the category dropdown's selection further down.
			if(2 == this.blockType)
			{
				this.enumLabel.setVisible(false);
				this.enumDropDown.setVisible(false);
				this.alarmNames = null;
				this.alarmNames = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[27]);
				this.eventNames = null;
				this.eventNames = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[5]);
				this.precisions = null;
				this.precisions = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[21]);
				this.typeIndexes = null;
				this.typeIndexes = this.unitsParser.getUnitAttributeList(this.dataCategories[index], strings[17]);
			}
			break;
		}
		
		this.dataTypes2 = null;
		// The types of the row's category drive both type dropdowns.
		this.dataTypes2 = this.unitsParser.getDataType(this.tableModel.getValueAt(row, 1).toString());
		
		if(this.dataTypeList.getItemCount() > 0)
		{
			this.dataTypeList.removeAllItems();
		}
		if(this.categoryList.getItemCount() > 0)
		{
			this.categoryList.removeAllItems();
		}
		
		// For kinds 0 and 2 column 2 holds the data type and column 3 the category choice; each
		// dropdown index is the entry's position in dataTypes2.
		if(0 == this.blockType || 2 == this.blockType)
		{
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				this.dataTypeList.addItem(this.dataTypes2[i]);
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 2).toString()))
				{
					this.dataTypeDropDown.setSelectedIndex(i);
				}
			}
			// The category list leaves out the seven network type names that applySelectedNames
			// and loadSnvtSlots also treat separately.
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				if(!this.dataTypes2[i].equalsIgnoreCase(strings[115]) && !this.dataTypes2[i].equalsIgnoreCase(strings[114])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[118]) && !this.dataTypes2[i].equalsIgnoreCase(strings[116])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[119]) && !this.dataTypes2[i].equalsIgnoreCase(strings[117])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[120]))
				{
					this.categoryList.addItem(this.dataTypes2[i]);
				}
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 3).toString()))
				{
					this.categoryDropDown.setSelectedIndex(i);
				}
			}
		}
		
		// blockType 1 reads the swapped columns: column 2 for the category dropdown and column 3
		// for the data type dropdown.
		if(1 == this.blockType)
		{
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				if(!this.dataTypes2[i].equalsIgnoreCase(strings[115]) && !this.dataTypes2[i].equalsIgnoreCase(strings[114])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[118]) && !this.dataTypes2[i].equalsIgnoreCase(strings[116])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[119]) && !this.dataTypes2[i].equalsIgnoreCase(strings[117])
				   && !this.dataTypes2[i].equalsIgnoreCase(strings[120]))
				{
					this.categoryList.addItem(this.dataTypes2[i]);
				}
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 2).toString()))
				{
					this.categoryDropDown.setSelectedIndex(i);
				}
			}
			for(int i = 0; i < this.dataTypes2.length; i++)
			{
				this.dataTypeList.addItem(this.dataTypes2[i]);
				if(this.dataTypes2[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 3).toString()))
				{
					this.dataTypeDropDown.setSelectedIndex(i);
				}
			}
			
			// The unit label is shown only when lookupUnitSymbol finds a symbol.
			String unitInfo = this.lookupUnitSymbol(this.unitDropDown.getSelectedItem().toString(), this.dataTypeDropDown.getSelectedItem().toString());
			if(unitInfo == null)
			{
				this.unitLabelValue.setVisible(false);
			}
			else
			{
				this.unitLabelValue.setVisible(true);
				this.unitLabelValue.setText(unitInfo);
			}
		}
		
		// blockType 1 shows column 4 in the float field with a precision of 1.
		if(1 == this.blockType)
		{
			this.floatField.setText(this.tableModel.getValueAt(row, 4).toString());
			this.floatField.setPrecisionCheck(1);
		}
		else if(2 == this.blockType)
		{
			// For blockType 2 the SNVT id of the selected type decides the editor: enumeration
			// tags show the dropdown, null shows the numeric field.
			String[] enumValues = this.getEnumTags(Integer.parseInt(this.typeIndexes[this.categoryDropDown.getSelectedIndex()]));
			if(enumValues != null)
			{
				// enumerated type: show the drop down instead of the value field
				this.unitLabelValue.setVisible(false);
				this.floatValueField.setVisible(false);
				this.noValueCheckBox.setVisible(false);
				this.valueLabel.setVisible(false);
				this.valuePane.setVisible(false);
				this.enumDropDown.setVisible(true);
				this.enumLabel.setVisible(true);
				this.enumList.removeAllItems();
				for(int i = 0; i < enumValues.length; i++)
				{
					this.enumList.addItem(enumValues[i]);
				}
				// Index 0 is selected first so that a column value missing from the tags still
				// leaves a valid selection.
				this.enumDropDown.setSelectedIndex(0);
				this.enumDropDown.setSelectedItem(this.tableModel.getValueAt(row, 4).toString());
			}
			else if(enumValues == null)
			{
				this.enumLabel.setVisible(false);
				this.enumDropDown.setVisible(false);
				this.valueLabel.setVisible(true);
				this.floatValueField.setVisible(true);
				this.noValueCheckBox.setVisible(true);
				this.valuePane.setVisible(true);
				
				String value = this.tableModel.getValueAt(row, 4).toString();
				this.floatValueField.setText(value);
				// encodedStrings[14] marks "no value": the field is disabled and the check box
				// ticked.
				if(value.equalsIgnoreCase(strings[14]))
				{
					this.floatValueField.setEnabled(false);
					this.noValueCheckBox.setSelected(true);
				}
				else
				{
					this.floatValueField.setEnabled(true);
					this.noValueCheckBox.setSelected(false);
				}
				
				// The precision of the selected type limits the digits the value field accepts.
				String precision = this.precisions[this.categoryDropDown.getSelectedIndex()];
				if(precision == null)
				{
					this.floatValueField.setPrecisionCheck(1);
				}
				else
				{
					this.floatValueField.setPrecisionCheck(Integer.parseInt(precision));
				}
				
				String unitInfo = this.lookupUnitSymbol(this.unitDropDown.getSelectedItem().toString(), this.categoryDropDown.getSelectedItem().toString());
				if(unitInfo == null)
				{
					this.unitLabelValue.setVisible(false);
				}
				else
				{
					this.unitLabelValue.setVisible(true);
					this.unitLabelValue.setText(unitInfo);
				}
			}
			
			// Access level 1 keeps the value read-only whatever the row.
			if(1 == this.accessLevel)
			{
				this.floatValueField.setEnabled(false);
				this.noValueCheckBox.setEnabled(false);
			}
		}
		
		// Any entry in lastNames matching the row's name leaves the fields locked, because that
		// branch returns right after disabling them.
		if(1 == this.blockType && this.lastNames != null)
		{
			for(int i = 0; i < this.lastNames.length; i++)
			{
				// A non-matching entry reopens the category and value fields; the other fields are
				// reopened only under the selector conditions below.
				if(this.lastNames[i] != null)
				{
					// an already existing field may not be edited
					if(this.lastNames[i].equalsIgnoreCase(this.descriptionField.getText()))
					{
						this.descriptionField.setEnabled(false);
						this.unitDropDown.setEnabled(false);
						this.categoryDropDown.setEnabled(false);
						this.dataTypeDropDown.setEnabled(false);
						this.floatField.setEnabled(false);
						return;
					}
					this.categoryDropDown.setEnabled(true);
					if(this.noDefaultRadio.isSelected())
					{
						this.floatField.setEnabled(false);
					}
					else
					{
						this.floatField.setEnabled(true);
					}
					if(!this.existingNvPane.checkBox.isSelected())
					{
						if(this.existingNvPane.onRadio.isSelected())
						{
							if(this.existingNvPane.firstDropDown.getSelectedIndex() > 0)
							{
								this.descriptionField.setEnabled(true);
								this.unitDropDown.setEnabled(true);
								this.dataTypeDropDown.setEnabled(true);
							}
						}
						else if(this.existingNvPane.offRadio.isSelected() && this.existingNvPane.secondDropDown.getSelectedIndex() > 0)
						{
							this.descriptionField.setEnabled(true);
							this.unitDropDown.setEnabled(true);
							this.dataTypeDropDown.setEnabled(true);
						}
					}
				}
				else
				{
					this.categoryDropDown.setEnabled(true);
					if(this.noDefaultRadio.isSelected())
					{
						this.floatField.setEnabled(false);
					}
					else
					{
						this.floatField.setEnabled(true);
					}
					if(!this.existingNvPane.checkBox.isSelected())
					{
						if(this.existingNvPane.onRadio.isSelected())
						{
							if(this.existingNvPane.firstDropDown.getSelectedIndex() > 0)
							{
								this.descriptionField.setEnabled(true);
								this.unitDropDown.setEnabled(true);
								this.dataTypeDropDown.setEnabled(true);
							}
						}
						else if(this.existingNvPane.offRadio.isSelected() && this.existingNvPane.secondDropDown.getSelectedIndex() > 0)
						{
							this.descriptionField.setEnabled(true);
							this.unitDropDown.setEnabled(true);
							this.dataTypeDropDown.setEnabled(true);
						}
					}
				}
			}
			return;
		}
	}
	
	/*
	 * Writes the editing fields back into the row being edited. Fails if the
	 * name is empty or already used by another row.
	 */
	private final boolean commitEdit()
	{
		boolean correctEntry = true;
		
		// An empty name is rejected and the row stays as it was.
		if(this.descriptionField.getText().equalsIgnoreCase(""))
		{
			return false;
		}
		
		// Name should not match with other names of the present table.
		for(int rowNumber = 0; rowNumber < this.rowCount; rowNumber++)
		{
			// Example: rows "A" and "B", editing row 1 to "a", fails because row 0 matches when
			// case is ignored.
			if(this.editRow != rowNumber && this.tableModel.getValueAt(rowNumber, 0).toString().compareToIgnoreCase(this.descriptionField.getText()) == 0)
			{
				correctEntry = false;
				break;
			}
		}
		
		// On failure nothing is written back.
		if(correctEntry)
		{
			this.tableModel.set(this.editRow, 0, this.descriptionField.getText());
			this.tableModel.set(this.editRow, 1, this.unitDropDown.getSelectedItem());
					
			if(0 == this.blockType)
			{
				this.tableModel.set(this.editRow, 2, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.categoryDropDown.getSelectedItem());
			}
			else if(1 == this.blockType)
			{
				// blockType 1 writes the category dropdown to column 2 and the data type dropdown
				// to column 3, the swapped order.
				this.tableModel.set(this.editRow, 2, this.categoryDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 4, this.floatField.getText());
			}
			else if(2 == this.blockType)
			{
				this.tableModel.set(this.editRow, 2, this.dataTypeDropDown.getSelectedItem());
				this.tableModel.set(this.editRow, 3, this.categoryDropDown.getSelectedItem());
				
				// Column 4 comes from whichever editor showRow made visible.
				if(this.floatValueField.isVisible())
				{
					this.tableModel.set(this.editRow, 4, this.floatValueField.getText());
				}
				else
				{
					this.tableModel.set(this.editRow, 4, this.enumDropDown.getSelectedItem().toString());
				}
			}
		}
		return correctEntry;
	}
		
	/*
	 * Appends a new row with a generated unique name and default settings
	 * and selects it for editing.
	 */
	private final boolean addRow()
	{
		String initialValue = null;
		Object[] values = null;
		boolean retcode = true;
		
		// With no field budget left, errorCode is set to 10, but retcode never changes, so a row
		// is still added and true is returned.
		if(this.calculateMemory && this.freeNvFieldCount == 0)
		{
			this.errorCode = 10;
		}
		
		if(retcode)
		{
			int index = 1;
			int matchReg = 1;
			
			// find the first generated name that is not used yet
			while(matchReg != 0)
			{
				// Example: rows named with the encodedStrings[44] prefix and numbers 1 and 3 give
				// the prefix with 2. A match moves to the next number, and the loop ends once
				// every row has been checked without a match.
				initialValue = new StringBuffer(strings[44]).append(index).toString();
				
				for(int rowNumber = 0; rowNumber < this.rowCount; rowNumber++)
				{
					if(this.tableModel.getValueAt(rowNumber, 0).toString().compareToIgnoreCase(initialValue) == 0)
					{
						matchReg = 1;
						index++;
						break;
					}
					matchReg = 0;
				}
			}
			
			// New rows always start from the first category and its first data type.
			this.dataTypes2 = null;
			this.dataTypes2 = this.unitsParser.getDataType(this.dataCategories[0]);
							
			if(0 == this.blockType)
			{
				values = new Object[4];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
			}
			else if(1 == this.blockType)
			{
				values = new Object[5];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
				values[4] = this.defaultValues[0];
			}
			else if(2 == this.blockType)
			{
				values = new Object[5];
				values[0] = initialValue;
				values[1] = this.dataCategories[0];
				values[2] = this.dataTypes2[0];
				values[3] = this.dataTypes2[0];
				values[4] = strings[43];
			}
			
			// The row is loaded into the editing fields before editRow and rowCount move past it.
			this.tableModel.addRow(values);
			this.showRow(this.rowCount);
			this.editRow = this.rowCount;
			this.rowCount++;
			// Selects the new row, which sits at the old rowCount.
			this.table.getSelection().select(this.rowCount - 1, true);
			
			// Each added row spends one field of the budget.
			if(this.calculateMemory)
			{
				this.freeNvFieldCount--;
			}
			return retcode;
		}
		return retcode;
	}
	
	/*
	 * Removes the given row, as long as more than one row is left.
	 */
	private final void removeRow(int row)
	{
		// The last row is never removed.
		if(this.tableModel.getRowCount() > 1)
		{
			this.rowCount--;
			
			if(this.rowIndexes != null)
			{
				// Starting at the removed row's position, the first entry not yet -1 is the
				// original field now shown at that row. Example: {0,1,2} with row 1 removed gives
				// {0,-1,2}; removing row 1 again skips the -1 and gives {0,-1,-1}.
				int k = row;
				
				while(k < this.rowIndexes.length)
				{
					if(this.rowIndexes[k] == -1)
					{
						k++;
						continue;
					}
					
					this.rowIndexes[k] = -1;
					
					// A lock entry with the removed row's name is cleared so it cannot lock
					// another row.
					if(this.lastNames != null)
					{
						for(int i = 0; i < this.lastNames.length; i++)
						{
							if(this.lastNames[i] != null && this.lastNames[i].equalsIgnoreCase(this.tableModel.getValueAt(row, 0).toString()))
							{
								this.lastNames[i] = null;
								break;
							}
						}
					}
					break;
				}
			}
			
			// The row is removed after rowIndexes is updated, because the lock check reads its
			// name from the table.
			this.tableModel.removeRow(row);
			if(this.calculateMemory)
			{
				this.freeNvFieldCount++;
			}
		}
	}
	
	/*
	 * Removes the links attached to the named slot of the device, either
	 * directly or through the targets of its knobs, depending on the row type.
	 */
	private final void removeSlotLinks(String name, String rowTypeInfo)
	{
		// The device sits two parents above the resource manager.
		BDynamicDevice device = (BDynamicDevice)((BComponent)((BComponent)this.resourceManager).getParent()).getParent();
		
		// The values encodedStrings[129] and [104], used for input and configuration variables,
		// remove links on the device slot itself; encodedStrings[121], used for output variables,
		// follows the slot's knobs.
		if(!rowTypeInfo.equalsIgnoreCase(strings[129]) && !rowTypeInfo.equalsIgnoreCase(strings[104]))
		{
			if(rowTypeInfo.equalsIgnoreCase(strings[121]))
			{
				// For each knob of the slot, the links on its target slot are removed.
				device.loadSlots();
				Slot slot = device.getSlot(name);
				
				if(slot != null)
				{
					Knob[] knobArray = device.getKnobs(slot);
					for(int i = 0; i < knobArray.length; i++)
					{
						// The knob's target ord is resolved in the device's component space.
						BComponent component = (BComponent)knobArray[i].getTargetOrd().resolve(device.getComponentSpace()).get();
						String targetSlotName = knobArray[i].getTargetSlotName();
						
						if(component != null)
						{
							component.loadSlots();
							Slot linkSlot = component.getSlot(targetSlotName);
							if(linkSlot != null)
							{
								BLink[] targetLinkArray = component.getLinks(linkSlot);
								for(int k = 0; k < targetLinkArray.length; k++)
								{
									component.remove(targetLinkArray[k]);
								}
							}
						}
					}
					return;
				}
			}
		}
		else
		{
			// Slots are loaded before the lookup so getSlot finds the named slot.
			device.loadSlots();
			Slot slot = device.getSlot(name);
			if(slot != null)
			{
				BLink[] linkArray = device.getLinks(slot);
				for(int i = 0; i < linkArray.length; i++)
				{
					device.remove(linkArray[i]);
				}
				return;
			}
		}
	}
	
	/*
	 * Reserves a name in the reference count table. With null the default
	 * name field is used and must not be reserved yet; returns "" for an
	 * empty name and null if the name is already in use.
	 */
	private final String reserveName(String name)
	{
		// With null, the default name field is reserved and must not be reserved yet; with a name,
		// that name's count is raised.
		String reservedName = null;
		
		if(name == null)
		{
			String text = this.defaultNameField.getText();
			// An empty default name returns "", not null, so callers go on without a reservation.
			if(text == null || text.equalsIgnoreCase(""))
			{
				return "";
			}
			
			if(this.nameReservationTable.isEmpty())
			{
				Integer count = new Integer(1);
				this.nameReservationTable.put(text, count);
				reservedName = text;
			}
			else
			{
				// Null tells the caller the default name is already in use, which the commit paths
				// turn into error 17.
				if(this.nameReservationTable.containsKey(text))
				{
					return null;
				}
				Integer count = new Integer(1);
				this.nameReservationTable.put(text, count);
				reservedName = text;
			}
		}
		else if(name != null)
		{
			// The name must already be in the table, since its count is unboxed directly.
			reservedName = name;
			int count = (Integer)this.nameReservationTable.get(name);
			Integer newCount = new Integer(count + 1);
			this.nameReservationTable.put(name, newCount);
		}
		return reservedName;
	}
	
	/*
	 * Decrements the reference count of a reserved name and drops it when
	 * it is no longer used.
	 */
	private final void releaseName(String name)
	{
		if(name != null)
		{
			// "" was never reserved, so it is ignored.
			if(name.equalsIgnoreCase(""))
			{
				return;
			}
			if(this.nameReservationTable.isEmpty())
			{
				return;
			}
			
			// A count above 1 is lowered; at 1 the name is removed.
			int count = (Integer)this.nameReservationTable.get(name);
			if(count > 1)
			{
				Integer newCount = new Integer(count - 1);
				this.nameReservationTable.put(name, newCount);
			}
			else
			{
				this.nameReservationTable.remove(name);
			}
		}
	}
	
	/*
	 * Creates an NVI object from the rows of the table and adds it to the
	 * parent component. Returns 0 on success, otherwise an error code.
	 */
	private final int createNvi()
	{
		int controlType = 0;
		int errorCode = 0;
		String name = null;
		
		// Four columns are copied for each of the rowCount rows.
		String[] nviNames = new String[this.rowCount];
		String[] nviDataTypeNames = new String[this.rowCount];
		String[] nviSubTypeNames = new String[this.rowCount];
		String[] nviCommandTypeNames = new String[this.rowCount];
		BOrd[] ords = new BOrd[this.rowCount];
		
		for(int i = 0; i < this.rowCount; i++)
		{
			nviNames[i] = this.tableModel.getValueAt(i, 0).toString();
			nviDataTypeNames[i] = this.tableModel.getValueAt(i, 1).toString();
			nviSubTypeNames[i] = this.tableModel.getValueAt(i, 2).toString();
			nviCommandTypeNames[i] = this.tableModel.getValueAt(i, 3).toString();
			ords[i] = null;
		}
				
		boolean sourceBinding;
		// The fail detect radio sets the boolean passed to createNviObject.
		if(this.failDetectYes.isSelected())
		{
			sourceBinding = true;
		}
		else
		{
			sourceBinding = false;
		}
		
		// Existing NV selector pane
		if(this.existingNvPane.checkBox.isSelected())
		{
			if(this.existingNvPane.onRadio.isSelected())
			{
				if(this.existingNvPane.firstDropDown.getSelectedIndex() > 0)
				{
					controlType = Integer.parseInt(this.entryIds[this.existingNvPane.firstDropDown.getSelectedIndex() - 1]);
					name = this.existingNvPane.firstDropDown.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
			else if(this.existingNvPane.offRadio.isSelected())
			{
				if(this.existingNvPane.secondDropDown.getSelectedIndex() > 0)
				{
					controlType = 0;
					name = this.reserveName(this.existingNvPane.secondDropDown.getSelectedItem().toString());
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
		}
		else
		{
			controlType = 0;
			String newName = this.reserveName((String)null);
			if(newName == null)
			{
				return 17;
			}
			name = newName;
		}
		
		// The error array's element class is resolved once and cached.
		Class elementClass = BNvLowerEditingPane.arrayElementClass;
		if(elementClass == null)
		{
			elementClass = loadClass(strings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		// receives the error code when the object cannot be created
		Array initValues = new Array(elementClass);
		BXL10NextGenNvi nvi = BNVManager.createNviObject(nviNames, nviDataTypeNames, nviSubTypeNames, nviCommandTypeNames, ords,
				sourceBinding, controlType, name, initValues);
		
		// Only a built object is added; otherwise the reservation is released.
		if(nvi != null)
		{
			if(this.calculateMemory)
			{
				// A new variable has no old memory, so null is passed for the old values.
				int[] nvFieldMemory = this.resourceManager.calculateMemoryForTheObject(nvi);
				IValidator validator = this.resourceManager.getValidator();
				BComponent[] components = new BComponent[1];
				components[0] = nvi;
				if(!validator.updateUnitsStore(null, components))
				{
					this.errorCode = 32;
				}
				
				int result = this.resourceManager.updateMemoryForTheObject(null, nvFieldMemory);
				if(result != 0)
				{
					this.errorCode = result;
				}
			}
			
			// The new variable goes to parent under the escaped name field text, with flags 4.
			this.parent.add(SlotPath.escape(this.nameField.getText()), nvi, 4, null);
			BUtilityClass.setLibItemModifiedFlag((BILibItem)this.parent);
			
			// With logic applied, the application is marked for recompilation and its logic
			// reported as modified.
			if(this.applyLogic)
			{
				BUtilityClass.setApplicationLogicCompileStatus(this.parent, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(this.parent, null, 2);
				((BIMacro)this.parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, this.spyder);
			}
			((ApplicationNvModel)this.treeTable.getTreeTableModel()).applicationModified();
			return errorCode;
		}
		
		// The error code comes back in the first element of initValues.
		this.releaseName(name);
		if(initValues.get(0) != null)
		{
			errorCode = ((BInteger)initValues.get(0)).getInt();
		}
		return errorCode;
	}
	
	/*
	 * Creates an NCI object from the rows of the table, including the default
	 * values, and adds it to the parent component. Returns 0 on success,
	 * otherwise an error code.
	 */
	private final int createNci()
	{
		int controlType = 0;
		int errorCode = 0;
		
		// Five columns are copied; column 4 becomes the default value.
		String[] nciNames = new String[this.rowCount];
		String[] nciDataTypeNames = new String[this.rowCount];
		String[] nciSubTypeNames = new String[this.rowCount];
		String[] nciCommandTypeNames = new String[this.rowCount];
		String[] nciDefaultValues = new String[this.rowCount];
		BOrd[] ords = new BOrd[this.rowCount];
		
		for(int i = 0; i < this.rowCount; i++)
		{
			nciNames[i] = this.tableModel.getValueAt(i, 0).toString();
			nciDataTypeNames[i] = this.tableModel.getValueAt(i, 1).toString();
			nciSubTypeNames[i] = this.tableModel.getValueAt(i, 2).toString();
			nciCommandTypeNames[i] = this.tableModel.getValueAt(i, 3).toString();
			
			// encodedStrings[14] means "no value"; other values become an ordinal when the type is
			// enumerated, else the raw text is used.
			String cNvValue = this.tableModel.getValueAt(i, 4).toString();
			String defaultValue;
			if(cNvValue.equalsIgnoreCase(strings[14]))
			{
				defaultValue = BHoneywellUtil.getInvalidFloatStringValue();
			}
			else
			{
				// The SNVT id comes from the category in column 1 and the type in column 3.
				defaultValue = this.findEnumOrdinal(this.getUnitAttributeValue(nciDataTypeNames[i], nciCommandTypeNames[i]), cNvValue);
				if(defaultValue == null)
				{
					defaultValue = this.tableModel.getValueAt(i, 4).toString();
				}
			}
			nciDefaultValues[i] = defaultValue;
			ords[i] = null;
		}
		
		// Only the second selection block below reserves a name; its result is the one passed to
		// createNciObject.
		String name;
		if(this.existingNvPane.checkBox.isSelected())
		{
			if(this.existingNvPane.onRadio.isSelected())
			{
				if(this.existingNvPane.firstDropDown.getSelectedIndex() > 0)
				{
					name = this.existingNvPane.firstDropDown.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					name = this.defaultNameField.getText();
				}
			}
			else if(this.existingNvPane.secondDropDown.getSelectedIndex() > 0)
			{
				controlType = 0;
				name = this.existingNvPane.secondDropDown.getSelectedItem().toString();
			}
			else
			{
				controlType = 0;
				name = this.defaultNameField.getText();
			}
		}
		else
		{
			controlType = 0;
			name = this.defaultNameField.getText();
		}
		
		// Same selection rules as in replaceNvi.
		if(this.existingNvPane.checkBox.isSelected())
		{
			if(this.existingNvPane.onRadio.isSelected())
			{
				if(this.existingNvPane.firstDropDown.getSelectedIndex() > 0)
				{
					controlType = Integer.parseInt(this.entryIds[this.existingNvPane.firstDropDown.getSelectedIndex() - 1]);
					name = this.existingNvPane.firstDropDown.getSelectedItem().toString();
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
			else if(this.existingNvPane.offRadio.isSelected())
			{
				if(this.existingNvPane.secondDropDown.getSelectedIndex() > 0)
				{
					controlType = 0;
					name = this.reserveName(this.existingNvPane.secondDropDown.getSelectedItem().toString());
				}
				else
				{
					controlType = 0;
					String newName = this.reserveName((String)null);
					if(newName == null)
					{
						return 17;
					}
					name = newName;
				}
			}
		}
		else
		{
			controlType = 0;
			String newName = this.reserveName((String)null);
			if(newName == null)
			{
				return 17;
			}
			name = newName;
		}
		
		Class elementClass = BNvLowerEditingPane.arrayElementClass;
		if(elementClass == null)
		{
			elementClass = loadClass(strings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		// receives the error code when the object cannot be created
		Array initValues = new Array(elementClass);
		// On failure the first element of initValues receives the error code.
		BXL10NextGenNci nci = BNVManager.createNciObject(nciNames, nciDataTypeNames, nciSubTypeNames, nciCommandTypeNames,
				ords, nciDefaultValues, controlType, name, initValues);
		  
		if(nci != null)
		{
			if(this.calculateMemory)
			{
				int[] nvFieldMemory = this.resourceManager.calculateMemoryForTheObject(nci);
				IValidator validator = this.resourceManager.getValidator();
				BComponent[] components = new BComponent[1];
				components[0] = nci;
				if(!validator.updateUnitsStore(null, components))
				{
					this.errorCode = 32;
				}
				
				int result = this.resourceManager.updateMemoryForTheObject(null, nvFieldMemory);
				if(result != 0)
				{
					this.errorCode = result;
				}
			}
			
			// The new configuration variable goes to parent under the escaped name, with flags 4.
			this.parent.add(SlotPath.escape(this.nameField.getText()), nci, 4, null);
			BUtilityClass.setLibItemModifiedFlag((BILibItem)this.parent);
			
			// A configuration variable also marks the application's control NV RAM as modified.
			if(this.applyLogic)
			{
				BUtilityClass.setControlNvRamModified((BIApplication)this.parent, true);
				BUtilityClass.setApplicationLogicCompileStatus(this.parent, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(this.parent, null, 2);
				((BIMacro)this.parent).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, this.spyder);
			}
			((ApplicationNvModel)this.treeTable.getTreeTableModel()).applicationModified();
			return errorCode;
		}
		
		// The reservation is released when the object could not be built.
		this.releaseName(name);
		if(initValues.get(0) != null)
		{
			errorCode = ((BInteger)initValues.get(0)).getInt();
		}
		return errorCode;
	}
	/**
	 * Cleared in resetFields; no other method shown reads it.
	 */
	String[] extraNames;

	/**
	 * Creates a new output variable from the table and adds it to component. Returns 0 on success,
	 * 17 when the default name is already reserved, or the code BNVManager reports.
	 */
	private final int createNvObject()
	{
		int entryId = 0;

		String entryName = null;
		
		// Five columns are copied; columns 3 and 2 are passed in that order below.
		String column0[] = new String[rowCount];
		String column1[] = new String[rowCount];
		String column3[] = new String[rowCount];
		String column2[] = new String[rowCount];
		String column4[] = new String[rowCount];
		BOrd ords[] = new BOrd[rowCount];

		for(int i = 0 ; i < rowCount ; i++)
		{
			ords[i] = null;
			column0[i] = tableModel.getValueAt(i,0).toString();
			column1[i] = tableModel.getValueAt(i,1).toString();
			column3[i] = tableModel.getValueAt(i,3).toString();
			column2[i] = tableModel.getValueAt(i,2).toString();
			column4[i] = tableModel.getValueAt(i,4).toString();
	    }

		boolean firstGroupSelected;
		// The two radio choices become the two booleans passed to createNvoObject.
		if (firstGroupRadio.isSelected())
			firstGroupSelected = true;
		else
			firstGroupSelected = false;
		
		boolean firstTypeSelected;
		if (firstTypeRadio.isSelected())
			firstTypeSelected = true;
		else
			firstTypeSelected = false;
		
		// An unknown service text leaves serviceType null.
		BLonEnum serviceType = null;
		if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[93]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.acked);
		else if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[94]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.unacked);
		else if (messageServiceDropDown.getSelectedItem().toString().compareToIgnoreCase(encodedStrings[48]) == 0)
			serviceType = BLonEnum.make(BLonServiceType.unackedRpt);

		// Same selection rules as in replaceNvi.
		if (existingNvPane.checkBox.isSelected())
		{
			if (existingNvPane.onRadio.isSelected())
			{
				if (existingNvPane.firstDropDown.getSelectedIndex() > 0)
				{
					entryId = Integer.parseInt(entryIds[(existingNvPane.firstDropDown.getSelectedIndex() - 1)]);
					entryName = existingNvPane.firstDropDown.getSelectedItem().toString();
				}
				else
				{
					String reservedName = reserveName(null);
					if (reservedName == null)
						return 17;
					
					entryName = reservedName;
				}
			}
			else if (existingNvPane.offRadio.isSelected())
			{
				if (existingNvPane.secondDropDown.getSelectedIndex() > 0)
				{
					entryName = reserveName(existingNvPane.secondDropDown.getSelectedItem().toString());
				}
				else
				{
					String reservedName = reserveName(null);
					if (reservedName == null)
						return 17;
					
					entryName = reservedName;
				}
			}
		}
		else
		{
			String reservedName = reserveName(null);
			if (reservedName == null)
				return 17;
			
			entryName = reservedName;
		}

		Class<?> elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}
		
		Array results = new Array(elementClass);

		// On failure the first element of results receives the error code.
		BXL10NextGenNvo nvo = BNVManager.createNvoObject(column0, column1, column3, column2, ords, column4, firstTypeSelected, firstGroupSelected, serviceType, entryId, entryName, results);

		if (nvo != null)
		{
			// A new variable has no old memory, so null is passed for the old values.
			if (calculateMemory)
			{
				int[] memory = resourceManager.calculateMemoryForTheObject(nvo);
				IValidator validator = resourceManager.getValidator();

				BComponent[] components = new BComponent[1];
				components[0] = nvo;
				if (!validator.updateUnitsStore(null, components))
					errorCode = 32;

				int memoryResult = resourceManager.updateMemoryForTheObject(null, memory);
				if (memoryResult != 0)
					errorCode = memoryResult;
			}
			// The new variable is added under the escaped name with flags 4.
			component.add(SlotPath.escape(nameField.getText()), nvo, 4, null);

			BUtilityClass.setLibItemModifiedFlag((BILibItem)component);
			if (applyLogic)
			{
				BUtilityClass.setApplicationLogicCompileStatus(component, null, 2);
				BUtilityClass.setApplicationLogicShortStackImage(component, null, 2);
				((BIMacro)component).logicModified(BLogicModifiedEnum.xl10_AdditionOfBlock, spyder);
			}
			((ApplicationNvModel)treeTable.getTreeTableModel()).applicationModified();

			// Success returns 0 even when errorCode was set by the memory checks.
			return 0;
		}
		// The reservation is released when the object could not be built.
		releaseName(entryName);
		if (results.get(0) != null)
			return ((BInteger)results.get(0)).getInt();
		
		return 0;
	}

	/**
	 * Returns the tags of an enumerated SNVT, or null when the id is 0, the structure is not
	 * enumerated, or the lookup fails.
	 */
	private final String[] getEnumTags(int snvtType)
	{
		if (snvtType == 0)
			return null;
		
		try
		{
			Slot[] structSlots = SnvtUtil.getLonData(snvtType).getSlotsArray();
			for (int i = 0; i < structSlots.length; i++)
			{
				// A first slot that is not enumerated returns null at once; an enumerated slot
				// without a default value moves on to the next slot.
				if (!structSlots[i].getFacets().get(encodedStrings[1]).toString().equalsIgnoreCase(encodedStrings[0]))
					return null;

				BLonEnum defaultValue = (BLonEnum)structSlots[i].asProperty().getDefaultValue();
				// Tags are listed in ordinal order as the range reports them.
				if (defaultValue != null)
				{
					BEnumRange range = defaultValue.getEnum().getRange();
					int[] ordinals = range.getOrdinals();
					String[] tags = new String[ordinals.length];
					for (int j = 0; j < ordinals.length; j++)
						tags[j] = range.getTag(ordinals[j]);
					
					return (String[])tags;
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Returns the SNVT id of a data type within a category, or 0 when the type is not found.
	 */
	private final int getUnitAttributeValue(String unitName, String dataTypeName)
	{
		int result = 0;
		String[] dtypes = unitsParser.getDataType(unitName);
		String[] attributes = unitsParser.getUnitAttributeList(unitName, encodedStrings[17]);
		// The type list and the attribute list are parallel. Example: types {T1, T2} with
		// attributes {"0", "5"} give 5 for T2.
		for (int i = 0; i < dtypes.length; i++)
			if (dtypes[i].equalsIgnoreCase(dataTypeName) == true)
				return Integer.parseInt(attributes[i]);

		return result;
	}

	/**
	 * Turns an enumeration tag into its ordinal as text, or null when the id is 0, the type is not
	 * enumerated or no tag matches.
	 */
	private final String findEnumOrdinal(int snvtType, String tag)
	{
		if (snvtType == 0)
			return null;
		
		try
		{
			Slot[] structSlots = SnvtUtil.getLonData(snvtType).getSlotsArray();
			for (int i = 0; i < structSlots.length; i++)
			{
				if (!structSlots[i].getFacets().get(encodedStrings[1]).toString().equalsIgnoreCase(encodedStrings[0]))
					return null;

				BLonEnum defaultValue = (BLonEnum)structSlots[i].asProperty().getDefaultValue();
				if (defaultValue != null)
				{
					BEnumRange range = defaultValue.getEnum().getRange();
					int[] ordinals = range.getOrdinals();
					String[] tags = new String[ordinals.length];
					for (int j = 0; j < ordinals.length; j++)
						tags[j] = range.getTag(ordinals[j]);
					
					// Example: ordinals {0, 1, 2} with tags {a, b, c} and tag "B" give "1", since
					// case is ignored.
					for (int k = 0; k < ordinals.length; k++)
						if (tag.equalsIgnoreCase(tags[k]))
							return (new Integer(ordinals[k])).toString();
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}

	/**
	 * Compares the table and options with what was loaded and sets modified or editable. It needs
	 * rowIndexes and the comparison arrays from populateFromProperty. The first structural
	 * difference sets modified, clears editable and returns.
	 */
	private final void updateModifiedState()
	{
		// A changed row count or a changed type is a structural change.
		if (fieldCount != rowCount)
		{
			modified = true;
			editable = false;
			return;
		}

		if (minIndex != currentNsnvtType)
		{
			modified = true;
			editable = false;
			return;
		}

		// A dropped field, or a changed name, type or unit in any row, is a structural change too.
		for (int rowIndex = 0 ; rowIndex < rowIndexes.length ; rowIndex++)
		{
			if (rowIndexes[rowIndex] == -1)
			{
				modified = true;
				editable = false;
				return;
			}

			String columnValue = null;

			String unitValue = null;

			String structName = tableModel.getValueAt(rowIndex, 0).toString();

			// The columns are read the same way populateFromProperty recorded them, swapped for
			// blockType 1.
			if ((blockType == 0) || (2 == blockType))
			{
				columnValue = tableModel.getValueAt(rowIndex, 2).toString();
				unitValue = tableModel.getValueAt(rowIndex, 3).toString();
			}
			else if (1 == blockType)
			{
				columnValue = tableModel.getValueAt(rowIndex, 3).toString();
				unitValue = tableModel.getValueAt(rowIndex, 2).toString();
			}

			if (!displayNames[rowIndex].equalsIgnoreCase(structName))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!originalColumn3[rowIndex].equalsIgnoreCase(columnValue))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!altUnits[rowIndex].equalsIgnoreCase(unitValue))
			{
				modified = true;
				editable = false;
				return;
			}
		}

		// Example for blockType 0: loaded with fail detect on (confirmed true) and now the acked
		// radio selected counts as a change.
		if (blockType == 0)
		{
			if ((confirmed && (ackedRadio.isSelected())) || ((!confirmed) && (failDetectYes.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}
		}
		else if (1 == blockType)
		{
			// For blockType 1, each radio pair and the message service are compared with the
			// loaded state.
			if ((busy && (historyRadioButton.isSelected())) || ((!busy) && (firstTypeRadio.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}

			if ((initialized && (gpRefreshNo.isSelected())) || ((!initialized) && (firstGroupRadio.isSelected())))
			{
				modified = true;
				editable = false;
				return;
			}

			if (!messageService.equalsIgnoreCase(messageServiceDropDown.getSelectedItem().toString()))
			{
				modified = true;
				editable = false;
				return;
			}

			// For blockType 1 a changed column 4 is structural.
			for (int i = 0; i < pointNames.length; i++)
        	{
				String pointName = tableModel.getValueAt(i, 4).toString();
				if (!pointNames[i].equalsIgnoreCase(pointName))
				{
					modified = true;
					editable = false;
					return;
				}
			}
		}
		else if (2 == blockType)
        {
			// For blockType 2 a changed column 4 only sets editable and leaves modified as it was.
			for (int i = 0; i < rowIndexes.length; i++)
        	{
				String pointName = tableModel.getValueAt(i, 4).toString();

				if (!pointNames[i].equalsIgnoreCase(pointName))
				{
					editable = true;
					return;
				}
			}
		}

		// A modification found earlier always wins over editable.
		if (modified)
			editable = false;
	}

	/**
	 * Builds facets from the editing widgets for a configuration point: structured SNVT facets
	 * when a standard type is chosen, otherwise data type facets with the enumeration tag or the
	 * numeric text as value.
	 */
	private final BFacets buildFacets()
	{
		String value = null;

		Class<?> elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}

		Array values = new Array(elementClass);
		// One array holds 8 and the other 0; both are passed to createNetworkDataTypeFacets.
		values.add(BInteger.make(8));

		elementClass = BNvLowerEditingPane.arrayElementClass;
		if (elementClass == null)
		{
			elementClass = BNvLowerEditingPane.loadClass(encodedStrings[4], false);
			BNvLowerEditingPane.arrayElementClass = elementClass;
		}

		Array extraValues = new Array(elementClass);
		extraValues.add(BInteger.make(0));

		BFacets facets;
		// The standard type counts only while its dropdown is enabled and holds a real selection.
		if ((existingNvPane.firstDropDown.getEnabled()) && (existingNvPane.firstDropDown.getSelectedIndex() > 0))
		{
			int i = Integer.parseInt(entryIds[(existingNvPane.firstDropDown.getSelectedIndex() - 1)]);
			facets = BNVManager.createStructuredNVFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), descriptionField.getText(), i, null);
		}
		else if (enumDropDown.isVisible())
		{
			value = enumDropDown.getSelectedItem().toString();
			facets = BNVManager.createNetworkDataTypeFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), null, value, values, extraValues);
		}
		else
		{
			value = floatValueField.getText();
			facets = BNVManager.createNetworkDataTypeFacets(BXL10NextGenPointType.xl10_nci, unitDropDown.getSelectedItem().toString(), dataTypeDropDown.getSelectedItem().toString(), null, value, values, extraValues);
		}

		// The result is logged, with a separate message when it is null.
		if (facets != null)
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[3]).append(facets).toString());
		else
			BUtilityClass.LOG.trace(encodedStrings[2]);
		
		return facets;
	}

	/**
	 * Forwards to buildFacets for callers that hold a pane.
	 */
	static final BFacets buildFacets(BNvLowerEditingPane pane)
	{
		return pane.buildFacets();
	}

	/**
	 * Forwards to commitEdit: false when the name is empty or used by another row.
	 */
	static final boolean isUnitsValid(BNvLowerEditingPane pane)
	{
		return pane.commitEdit();
	}

	/**
	 * Forwards to showRow.
	 */
	static final void applyIndex(BNvLowerEditingPane pane, int index)
	{
		pane.showRow(index);
	}

	/**
	 * Forwards to getEnumTags.
	 */
	static final String[] getEnumTags(BNvLowerEditingPane pane, int snvtType)
	{
		return pane.getEnumTags(snvtType);
	}

	/**
	 * Forwards to lookupUnitSymbol.
	 */
	static final String lookupValue(BNvLowerEditingPane pane, String name, String unit)
	{
		return pane.lookupUnitSymbol(name, unit);
	}

	/**
	 * Forwards to loadSnvtSlots, which rebuilds the table from the selected standard type.
	 */
	static final void applyName(BNvLowerEditingPane pane, String name)
	{
		pane.loadSnvtSlots(name);
	}

	/**
	 * Forwards to findSlotNameBySnvt, which also sets parentComponent on a match.
	 */
	static final String buildNvName(BNvLowerEditingPane pane, String name, BComponent target, String snvtName)
	{
		return pane.findSlotNameBySnvt(name, target, snvtName);
	}

	/**
	 * Forwards to loadNetworkVariableFields, which needs parentComponent set.
	 */
	static final void setPropertyName(BNvLowerEditingPane pane, String name)
	{
		pane.loadNetworkVariableFields(name);
	}

	/**
	 * Forwards to addRow, which always adds a row.
	 */
	static final boolean hasUnits(BNvLowerEditingPane pane)
	{
		return pane.addRow();
	}

	/**
	 * Forwards to removeRow, which keeps at least one row.
	 */
	static final void setUnitsIndex(BNvLowerEditingPane pane, int index)
	{
		pane.removeRow(index);
	}

	/**
	 * Forwards to getUnitAttributeValue.
	 */
	static final int getUnitAttribute(BNvLowerEditingPane pane, String unitName, String dataTypeName)
	{
		return pane.getUnitAttributeValue(unitName, dataTypeName);
	}

	/**
	 * Forwards to findEnumOrdinal.
	 */
	static final String findOrdinal(BNvLowerEditingPane pane, int snvtType, String tag)
	{
		return pane.findEnumOrdinal(snvtType, tag);
	}

	/**
	 * Forwards to createNvi: 0 on success, 17 when the default name is already reserved, or
	 * BNVManager's code.
	 */
	static final int getDisplayIndex(BNvLowerEditingPane pane)
	{
		return pane.createNvi();
	}

	/**
	 * Forwards to createNvObject with the same result codes.
	 */
	static final int createNvObject(BNvLowerEditingPane pane)
	{
		return pane.createNvObject();
	}

	/**
	 * Forwards to createNci with the same result codes.
	 */
	static final int getRowTotal(BNvLowerEditingPane pane)
	{
		return pane.createNci();
	}

	/**
	 * Forwards to applyPointSettings.
	 */
	static final INetworkVariable getNetworkVariable(BNvLowerEditingPane pane)
	{
		return pane.applyPointSettings();
	}

	/**
	 * Forwards to replaceNvi.
	 */
	static final int getSelectedIndex(BNvLowerEditingPane pane)
	{
		return pane.replaceNvi();
	}

	/**
	 * Forwards to applyNvChanges.
	 */
	static final int getOrdinalCount(BNvLowerEditingPane pane)
	{
		return pane.applyNvChanges();
	}

	/**
	 * Forwards to commitEdits.
	 */
	static final int getIndexValue(BNvLowerEditingPane pane)
	{
		return pane.commitEdits();
	}

	/**
	 * Resolves a class by name. With keepArrayType false it returns the component type, so the
	 * name must describe an array class for a non-null result.
	 */
	static Class loadClass(String className, boolean keepArrayType)
	{
		try
		{
			Class loaded = Class.forName(className);
			if (!keepArrayType)
				loaded = loaded.getComponentType();
			return loaded;
		}
		catch (ClassNotFoundException ex)
		{
			String message = ex.getMessage();
			// A missing class becomes an error carrying the same message.
			throw new NoClassDefFoundError(message);
		}
	}

	/**
	 * Puts every field in the state the constructors expect before they fill in their own values.
	 * entries gets its element class from encodedStrings[109] through the same cache as the other
	 * lookups.
	 */
	private final void resetFields()
	{
		Class<?> entryClass = BNvLowerEditingPane.dialogClass;

		if (entryClass == null)
		{
			entryClass = BNvLowerEditingPane.loadClass(encodedStrings[109], false);
			BNvLowerEditingPane.dialogClass = entryClass;
		}

		entries = new Array(entryClass);
		changed = false;
		spyder = null;
		modified = false;
		editable = false;
		lastNames = null;
		confirmed = false;
		initialized = false;
		busy = false;
		messageService = null;
		pointNames = null;
		originalColumn3 = null;
		altUnits = null;
		displayNames = null;

		focusWidget = null;
		rowIndexes = null;
		// flags starts at 31.
		flags = 31;
		selectedRow = 0;

		calculateMemory = false;
		resourceManager = null;
		deviceName = null;
		originalName = null;
		nvName = null;
		minIndex = 0;
		currentNsnvtType = 0;
		freeNvFieldCount = 0;
		fieldCount = 0;
		blockType = 0;

		rowCount = 0;
		editRow = 0;
		expanded = false;

		errorCode = 0;

		// applyLogic starts true until validateDevice decides.
		applyLogic = true;

		dataTypes = null;
		availableNvs = null;
		currentName = null;
		alarmNames = null;
		eventNames = null;
		choices = null;
		historyName = null;
		dataTypes2 = null;
		defaultValues = null;
		extraNames = null;
		commandNames = null;
		entryIds = null;
		dataCategories = null;
		usageCounts = null;
		slots = null;
		treeTable = null;
		component = null;
		parentComponent = null;
		confirmDialog = null;
		table = null;
		facetsHolder = null;
		tableModel = null;
		unitsParser = null;
		existingNvPane = null;
		facetsViewer = null;
		editDialog = null;
		confirmDialog2 = null;
		applyButton = null;
		cancelButton2 = null;
		// A fresh canvas pane is created on every reset.
		canvasPane = new BCanvasPane();
	}

	/**
	 * Opens the dialog for a new variable; currentName stays null, which getFrame reads as
	 * "create".
	 */
	public BNvLowerEditingPane(BWidget owner, BComponent target, BTreeTable tree, Map usage, String nvKind, BIResourceManager manager)
	{
		// Modal dialog with an empty title; the real title is set at the end.
		super(owner, "", true);
		resetFields();

		resourceManager = manager;
		focusWidget = owner;
		usageCounts = usage;
		treeTable = tree;
		component = target;
		slots = component.getSlotsArray();

		// Must run after resourceManager and component are set, because validateDevice reads both.
		calculateMemory = validateDevice();
		if (calculateMemory)
			try
			{
				// A failure to read the budget is logged and the count stays 0.
				freeNvFieldCount = ((IResourceManager)resourceManager).getFreeNvFieldCount();
			}
			catch (Exception ex)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(ex).toString());
			}

		// The kind text is compared, ignoring case, with encodedStrings[36], [33] and [39] for
		// kinds 0, 1 and 2; no match keeps blockType 0 and leaves the title null.
		if (nvKind.compareToIgnoreCase(encodedStrings[36]) == 0)
		{
			historyName = encodedStrings[130];
			blockType = 0;
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[33]) == 0)
		{
			historyName = encodedStrings[132];
			blockType = 1;
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[39]) == 0)
		{
			historyName = encodedStrings[131];
			blockType = 2;
		}

		setTitle(historyName);
	}

	/**
	 * Opens the dialog for an existing variable named name; the variable's SNVT name and NSNVT
	 * type are read for comparison at commit.
	 */
	public BNvLowerEditingPane(BWidget owner, BComponent target, String name, String nvKind, boolean expand, BTreeTable tree, Map usage, int row, BIResourceManager manager)
	{
		super(owner, "", true);
		resetFields();

		currentName = name;
		focusWidget = owner;
		resourceManager = manager;
		nvName = name;
		usageCounts = usage;
		expanded = expand;

		treeTable = tree;
		component = target;
		selectedRow = row;
		slots = component.getSlotsArray();
		// The property is read before the kind is checked and is cast to that kind's class below.
		Property property = component.getProperty(currentName);

		calculateMemory = validateDevice();

		if (calculateMemory)
			try
			{
				freeNvFieldCount = ((IResourceManager)resourceManager).getFreeNvFieldCount();
			}
			catch (Exception ex)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[38]).append(ex).toString());
			}

		// The title is a kind-specific prefix followed by the variable's name.
		if (nvKind.compareToIgnoreCase(encodedStrings[36]) == 0)
		{
			blockType = 0;

			historyName = new StringBuffer(encodedStrings[37]).append(nvName).toString();
			BXL10NextGenNvi nvi = (BXL10NextGenNvi)property.getDefaultValue();

			// The SNVT name becomes originalName, which getFrame shows and the user-defined list
			// selects.
			originalName = nvi.getSnvtName();

			// The NSNVT type becomes minIndex, which chooses the selector list and is compared at
			// commit.
			minIndex = nvi.getNsnvtType().getInt();
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[33]) == 0)
		{
			blockType = 1;

			historyName = new StringBuffer(encodedStrings[35]).append(nvName).toString();
			BXL10NextGenNvo nvo = (BXL10NextGenNvo)property.getDefaultValue();

			originalName = nvo.getSnvtName();

			minIndex = nvo.getNsnvtType().getInt();
		}
		else if (nvKind.compareToIgnoreCase(encodedStrings[39]) == 0)
		{
			blockType = 2;

			historyName = new StringBuffer(encodedStrings[34]).append(nvName).toString();
			BXL10NextGenNci nci = (BXL10NextGenNci)property.getDefaultValue();

			originalName = nci.getSnvtName();

			minIndex = nci.getNsnvtType().getInt();
		}

		setTitle(historyName);
	}
	
	
	
	// A one-character string gets its character masked; longer strings are returned as they are.
	private static char[] toXorChars(String s) {
		char[] chars = s.toCharArray();
		while (chars.length < 2) {
			if (chars.length == 0) {
				continue;
			}
			// The character is masked with 42 here, and xorToString then applies its own key at
			// position 0 (8) on top of it.
			chars[0] = (char) (chars[0] ^ 42);
			break;
		}
		return chars;
	}

	// Unmasks every character with a key that repeats every five positions.
	private static String xorToString(char[] xorChars) {
		// Position keys 8, 25, 17, 56 and 42 repeat every five characters.
		int n = xorChars.length;
		int i = 0;
		do {
			int value = xorChars[i];
			// Example: the character at index 6 uses key 25, because 6 % 5 is 1.
			switch (i % 5) {
			case 0:
				value = value ^ 8;
				break;
			case 1:
				value = value ^ 25;
				break;
			case 2:
				value = value ^ 17;
				break;
			case 3:
				value = value ^ 56;
				break;
			default:
				value = value ^ 42;
				break;
			}
			xorChars[i] = (char) value;
			i++;
		} while (i < n);
		// The result is interned, so equal entries share one String instance.
		String decoded = new String(xorChars).intern();
		return decoded;
	}
}
