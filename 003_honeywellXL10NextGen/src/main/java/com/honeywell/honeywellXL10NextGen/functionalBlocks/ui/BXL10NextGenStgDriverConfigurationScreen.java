/*
 * Runs a configuration dialog for one Honeywell function block whose slot count depends on a
 * numeric quantity slot, an enum setting and per-slot summary flags and descriptions. The
 * no-argument constructor builds the widgets, and initializeClassParameters reads the block's
 * slots into a five-column table model, lays out the panes, then opens a second instance as the
 * visible dialog. The event handler and table controller call the package-level ...Of helpers.
 * Typically validateMemory computes resource deltas and adds or removes slots, commitMemory pushes
 * those deltas to the resource manager, and applyChanges writes values, flags and the name back.
 * Snapshot fields taken at load time let checkForChanges detect edits.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.IControllerSpecificInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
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
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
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
 * All edit state lives in instance fields, shared between the layout code, the row show and save
 * helpers, the memory calculation and the apply step.
 */
public class BXL10NextGenStgDriverConfigurationScreen
  extends BXL10Dialog
{
   /**
    * Cache shared by the TYPE and lexicon initializers, so loadClass runs only for whichever
    * initializer comes first.
    */
   static Class screenClass;
   
   /**
    * Text table indexed by number throughout the class. It must stay declared before TYPE and
    * lexicon, because static fields initialize in textual order and both read strings[51].
    */
   private static final String[] strings = {
   
    decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), 
     decodeString(toXorChars("")) };
   
   /**
    * Depends on strings already being built; moving this above the table would make strings null
    * here.
    */
   public static final Type TYPE = Sys.loadType(screenClass == null ? (screenClass = loadClass(strings[51], false)) : screenClass);
   
   public static final BFont appFont = BFont.make(decodeString(toXorChars("")));
   public static final BFont appBoldFont = BFont.make(decodeString(toXorChars("")));
   
   static final BBrush grayBrush = BColor.make(200, 200, 200).toBrush();
   

   /**
    * Lexicon keyed by the same class; applyChanges uses it for the duplicate-name error dialog
    * text.
    */
   public static final UiLexicon lexicon = new UiLexicon(screenClass == null ? (screenClass = loadClass(strings[51], false)) : screenClass);
   
   /**
    * Load-time snapshots; checkForChanges compares the current quantity, enum selection and
    * descriptions against them.
    */
   int originalQuantity;
   String originalSelection;
   String[] originalRowValues;
   /**
    * hasChanges is set by a quantity or enum difference, and rowsChanged only by a description
    * difference.
    */
   boolean hasChanges;
   boolean rowsChanged;
   boolean deviceExists;
   IDeviceMode deviceMode;
   boolean errorShown;
   /**
    * True only when loadControllerContext found a device and the resource manager has checking
    * enabled; most free-memory tests in validateMemory are skipped when false.
    */
   boolean resourceCheckEnabled;
   IControllerSpecificInfo controllerInfo;
   BIResourceManager resourceManager;
   /**
    * Range read from the quantity slot's facets and handed to valueField's limit check.
    */
   float lowLimit;
   float highLimit;
   /**
    * Set to 5 by resetFields; every table row is an array this wide: name, display kind, value,
    * summary marker, description.
    */
   int columnCount;
   /**
    * Row that saveRow writes into and that showRow re-selects in the table; resetFields starts it
    * at 0.
    */
   int selectedRow;
   /**
    * Free counters read by readMemoryCounters. The delta fields below are accumulated by
    * validateMemory and cleared by commitMemory.
    */
   int freeRamPoolCount;
   int freeMemory1;
   int freeMemory2;
   int freeMemory0;
   int deltaMemory1;
   int deltaMemory2;
   int deltaRamPool;
   int freeBlockCount;
   int deltaBlocks;
   BLabel summaryLabel;
   BCheckBox summaryCheck;
   BLabel linkedLabel;
   BCheckBox applyAllCheck;
   BTable slotTable;
   ScreenEventHandler2 subscriber;
   DefaultTableModel tableModel;
   BHoneywellComponent component;
   BHoneywellComponent componentCopy;
   BList tagList;
   BListDropDown tagDropDown;
   BButton addButton;
   BButton removeButton;
   BButton applyButton;
   BButton helpButton;
   BTextField typeField;
   BFloatTextField valueField;
   BStringTextField nameField;
   BStringTextField typeNameField;
   BStringTextField slotNameField;
   BStringTextField detailsField;
   BStringTextField descriptionField;
   BLabel typeFieldLabel;
   BLabel valueLabel;
   BLabel listLabel;
   BLabel nameLabel;
   BLabel typeNameLabel;
   BLabel slotNameLabel;
   BLabel detailsLabel;
   BLabel descriptionLabel;
   
   /**
    * The instance actually shown on screen, built in initializeClassParameters around the laid-out
    * panes; it also owns error dialogs.
    */
   private BXL10NextGenStgDriverConfigurationScreen childScreen;
   
   public Type getType() { return TYPE; }
   
   /**
    * Closing the window simply closes the dialog without applying anything.
    */
   public void windowClosing(BWindowEvent event)
   {
     close();
   }
   

   /**
    * Returns true only when the device exists and resource checking is enabled. resourceManager
    * and controllerInfo are set before the device test, so they stay usable even when this returns
    * false. The cast requires the component's parent to be a BIMacro, and deviceMode is taken from
    * the resource manager's grandparent.
    */
   private final boolean loadControllerContext()
   {
     BIMacro parent = (BIMacro)component.getParent();
     this.resourceManager = parent.getResourceManagerObject();
     this.controllerInfo = BUtilityClass.getModelFactoryReference(parent.getControllerModel()).getControllerSpecificInfo();
     this.deviceExists = BUtilityClass.deviceExists(parent);
     if (!this.deviceExists) {
       return false;
     }
     this.deviceMode = ((IDeviceMode)((BComponent)((BComponent)this.resourceManager).getParent()).getParent());
     if (this.resourceManager.isResourceManagerCheckEnabled()) {
       return true;
     }
     return false;
   }
   
   /**
    * Snapshots the resource manager's free counters for indexes 1, 2 and 0, plus the pool and
    * block counts. Only deltaMemory1 and deltaMemory2 are cleared here; commitMemory clears the
    * other deltas.
    */
   private final void readMemoryCounters() {
     this.freeMemory1 = this.resourceManager.getActualFreeMemory(BInteger.make(1));
     this.freeMemory2 = this.resourceManager.getActualFreeMemory(BInteger.make(2));
     this.freeRamPoolCount = this.resourceManager.getFreeRamPoolCount();
     this.freeMemory0 = this.resourceManager.getActualFreeMemory(BInteger.make(0));
     this.deltaMemory1 = 0;
     this.deltaMemory2 = 0;
     this.freeBlockCount = this.resourceManager.getFreeBlockCount();
   }
   
   /**
    * Fills the table and widgets from the component, records the snapshots, builds the layout,
    * wires events and opens childScreen. It requires the no-argument constructor to have built
    * every widget first.
    */
   public void initializeClassParameters(BComponent component, BWidget initParam)
   {
     int rowCount = 0;
     this.component = ((BHoneywellComponent)component);
     // A separate copy of the component is kept alongside the live one, which all later edits go
     // to.
     this.componentCopy = ((BHoneywellComponent)this.component.newCopy());
     this.componentCopy.copyFrom(this.component);
     
     // When checking is off, the free counters keep the zeros set by resetFields.
     this.resourceCheckEnabled = loadControllerContext();
     if (this.resourceCheckEnabled) {
       readMemoryCounters();
     }
     // The five assignments below rely on columnCount being 5.
     String[] columnNames = new String[this.columnCount];
     columnNames[0] = new String(strings[15]);
     columnNames[1] = new String(strings[8]);
     columnNames[2] = new String(strings[7]);
     columnNames[3] = new String(strings[16]);
     columnNames[4] = new String(strings[10]);
     this.tableModel = new DefaultTableModel(columnNames);
     
     Slot[] slotCollection = component.getSlotsArray();
     // Default 8 is kept when the facet read fails, and slots that end up with 8 are skipped.
     int displayCount = 8;
     HashMap slotDetails = this.component.getFBSlotDescrips();
     String slotDescription = null;
     
     // Any exception while reading one slot abandons that slot only; the loop continues with the
     // next.
     for (int nbrSlotsProcessed = 0; nbrSlotsProcessed < slotCollection.length; nbrSlotsProcessed++) {
       try {
         BFacets facets = slotCollection[nbrSlotsProcessed].getFacets();
         try {
           displayCount = BUtilityClass.getFacetIntValue(facets, strings[11], 8);
         } catch (Exception ignored) {}
         if ((displayCount == 8) || (displayCount == 8)) {
           continue;
         }
         String slotDisplayAs = null;
         String value = null;
         // This facet decides the branch. A value matching strings[1] marks enum handling; any
         // other value except strings[5] is parsed as the numeric low limit.
         String quantityTags = facets.get(strings[14]).toString();
         if ((quantityTags != null) && (quantityTags.compareToIgnoreCase(strings[1]) == 0)) {
           // Only the slot named strings[4] with an enum-range facet fills the drop-down. Its
           // current numeric value selects the tag, and that tag is recorded as originalSelection.
           if (slotCollection[nbrSlotsProcessed].getName().equalsIgnoreCase(strings[4])
               && !facets.get(strings[6]).toString().equalsIgnoreCase(strings[1])) {
             int quantity = (int)((BStatusNumeric)component.get(slotCollection[nbrSlotsProcessed].getName())).getValue();
             
             BEnumRange range = (BEnumRange)facets.get(strings[6]);
             value = range.getTag(quantity);
             
             int[] list = range.getOrdinals();
             for (int j = 0; j < list.length; j++)
             {
               this.tagList.addItem(range.getTag(list[j]));
             }
             this.tagDropDown.setSelectedItem(value);
             this.originalSelection = this.tagDropDown.getSelectedItem().toString();
           }
         }
         else if ((quantityTags != null) && (quantityTags.compareToIgnoreCase(strings[5]) != 0)) {
           value = String.valueOf(((BStatusNumeric)component.get(slotCollection[nbrSlotsProcessed].getName())).getValue());
           this.valueField.setText(value.substring(0, value.indexOf("")));
           // The low limit comes from this facet's text and the high limit from the strings[13]
           // facet. Precision 0 restricts the field to whole numbers.
           this.lowLimit = Float.parseFloat(quantityTags);
           this.highLimit = Float.parseFloat(facets.get(strings[13]).toString());
           
           this.valueField.setLimitCheck(this.lowLimit, this.highLimit, strings[2]);
           this.valueField.setPrecisionCheck(0);
         }
         // Display value 0 gives rows of kind strings[3] and 5 gives kind strings[0]; in both the
         // value column is a single space.
         if (displayCount == 0) {
           slotDisplayAs = strings[3];
           value = " ";
         }
         else if (displayCount == 5) {
           value = " ";
           slotDisplayAs = strings[0];
         }
         if ((slotDisplayAs.equalsIgnoreCase(strings[0])) || (slotDisplayAs.equalsIgnoreCase(strings[3])))
         {
           // Column 3 holds strings[9] or strings[12] from the slot's summary flag, only for
           // strings[0] rows; other rows get a space.
           Object[] temp = new Object[this.columnCount];
           temp[0] = slotCollection[nbrSlotsProcessed].getName();
           temp[1] = slotDisplayAs;
           temp[2] = value;
           if (slotDisplayAs.compareToIgnoreCase(strings[0]) == 0)
           {
             if (Flags.isSummary(this.component, slotCollection[nbrSlotsProcessed])) {
               temp[3] = strings[9];
             } else {
               temp[3] = strings[12];
             }
           } else {
             temp[3] = " ";
           }
           temp[4] = strings[10];
           // Descriptions come from getFBSlotDescrips keyed by slot name, falling back to
           // strings[10] when the map or the entry is missing.
           if (slotDetails != null) {
             slotDescription = (String)slotDetails.get(slotCollection[nbrSlotsProcessed].getName());
           }
           if (slotDescription == null) {
             temp[4] = strings[10];
           } else {
             temp[4] = slotDescription;
           }
           this.tableModel.addRow(temp);
           rowCount++;
         }
       } catch (Exception ignored) {}
     }
     

     // A quantity of 0 unchecks and disables apply-all. Otherwise it is checked only when no
     // strings[0] row carries strings[12]; for example, one unmarked summary row leaves it
     // unchecked but enabled.
     if (new Float(this.valueField.getText()).intValue() == 0) {
       this.applyAllCheck.setSelected(false);
       this.applyAllCheck.setEnabled(false);
     } else {
       boolean hasSummary = false;
       int nbrRows = this.tableModel.getRowCount();
       for (int iRowCheck = 0; iRowCheck < nbrRows; iRowCheck++) {
         if ((this.tableModel.getValueAt(iRowCheck, 1).toString().equalsIgnoreCase(strings[0])) && (this.tableModel.getValueAt(iRowCheck, 3).toString().equalsIgnoreCase(strings[12]))) {
           this.applyAllCheck.setSelected(false);
           hasSummary = true;
           break;
         }
       }
       if (!hasSummary) this.applyAllCheck.setSelected(true);
       this.applyAllCheck.setEnabled(true);
     }
     

     nameField.setText(this.component.getName());
     


     String localType = new String(this.component.getType().toString());
     localType = localType.substring(localType.indexOf("") + 1, localType.length());
     typeNameField.setText(localType);
     
     // Layout, top to bottom: name and type plus details in a titled border, then the value, enum
     // and apply-all grid, then the slot table, the row editor and the button row.
     BWidget[] Line1 = { nameLabel, nameField, typeNameLabel, typeNameField };
     BGridPane Line1Pane = new BGridPane(4, Line1);
     Line1Pane.setHalign(javax.baja.ui.enums.BHalign.left);
     Line1Pane.setValign(javax.baja.ui.enums.BValign.top);
     Line1Pane.setColumnGap(10.0D);
     Line1Pane.setRowGap(10.0D);
     BWidget[] Line2 = { detailsLabel, detailsField };
     BGridPane Line2Pane = new BGridPane(2, Line2);
     Line2Pane.setHalign(javax.baja.ui.enums.BHalign.left);
     Line2Pane.setValign(javax.baja.ui.enums.BValign.top);
     Line2Pane.setColumnGap(10.0D);
     Line2Pane.setRowGap(10.0D);
     BWidget[] Line1and2 = { Line1Pane, Line2Pane };
     BGridPane Line1and2Pane = new BGridPane(1, Line1and2);
     Line1and2Pane.setHalign(javax.baja.ui.enums.BHalign.left);
     Line1and2Pane.setValign(javax.baja.ui.enums.BValign.top);
     Line1and2Pane.setRowGap(10.0D);
     BBorderPane border = new BBorderPane(Line1and2Pane, strings[23]);
     

     BWidget[] LineA = { valueLabel, valueField, listLabel, tagDropDown, linkedLabel, applyAllCheck };
     BGridPane LineAPane = new BGridPane(4, LineA);
     LineAPane.setHalign(javax.baja.ui.enums.BHalign.left);
     LineAPane.setValign(javax.baja.ui.enums.BValign.top);
     LineAPane.setColumnGap(10.0D);
     LineAPane.setRowGap(8.0D);
     BBorderPane BBorderLine2 = new BBorderPane(LineAPane);
     BWidget[] LineBA = { border, BBorderLine2 };
     BGridPane LineBAPane = new BGridPane(1, LineBA);
     LineBAPane.setHalign(javax.baja.ui.enums.BHalign.left);
     LineBAPane.setValign(javax.baja.ui.enums.BValign.top);
     LineBAPane.setRowGap(8.0D);
     BBorderPane LineBAPaneBorder = new BBorderPane(LineBAPane, "");
     

     this.slotTable.setModel(this.tableModel);
     this.slotTable.setMultipleSelection(false);
     BBorderPane border2 = new BBorderPane(this.slotTable, strings[22]);
     
     BEdgePane s2edge = new BEdgePane();
     s2edge.setCenter(border2);
     // Fixed vertical split with the header panes at 52 and the slot table below.
     BSplitPane topsplit = new BSplitPane(LineBAPaneBorder, s2edge);
     topsplit.setOrientation(javax.baja.ui.enums.BOrientation.vertical);
     topsplit.setDividerPosition(52.0D);
     topsplit.setMoveableDivider(false);
     
     BWidget[] widget1 = { slotNameLabel, slotNameField, typeFieldLabel, typeField };
     BWidget[] widget2 = { summaryLabel, summaryCheck };
     BWidget[] widget3 = { descriptionLabel, descriptionField };
     BWidget[] buttons = { addButton, removeButton, applyButton };
     BGridPane pair1 = new BGridPane(2, widget1);
     pair1.setColumnGap(8.0D);
     pair1.setRowGap(8.0D);
     BGridPane pair2 = new BGridPane(2, widget2);
     pair2.setColumnGap(15.0D);
     BGridPane pair3 = new BGridPane(2, widget3);
     pair3.setColumnGap(8.0D);
     
     BFlowPane addrow = new BFlowPane(javax.baja.ui.enums.BHalign.right, 15, 15);
     addrow.add(strings[28], addButton);
     addrow.add(strings[24], removeButton);
     addrow.add(strings[21], applyButton);
     addrow.doLayout(buttons);
     
     BWidget[] helpbutton = { helpButton };
     BFlowPane helprow = new BFlowPane(javax.baja.ui.enums.BHalign.left, 15, 15);
     helprow.add(strings[25], helpButton);
     helprow.doLayout(helpbutton);
     BSplitPane buttonrow = new BSplitPane(helprow, addrow);
     buttonrow.setMoveableDivider(false);
     
     BWidget[] Linea = { pair1, pair2, pair3 };
     BGridPane grid = new BGridPane(1, Linea);
     grid.setHalign(javax.baja.ui.enums.BHalign.left);
     grid.setValign(javax.baja.ui.enums.BValign.top);
     grid.setColumnGap(10.0D);
     grid.setRowGap(8.0D);
     BBorderPane border3 = new BBorderPane(grid, strings[26]);
     
     // Second fixed split at 70, with the row editor beneath; the button row sits at the bottom
     // edge.
     BSplitPane master = new BSplitPane(topsplit, border3);
     master.setOrientation(javax.baja.ui.enums.BOrientation.vertical);
     master.setDividerPosition(70.0D);
     master.setMoveableDivider(false);
     BEdgePane edge = new BEdgePane();
     edge.setCenter(master);
     
     edge.setBottom(buttonrow);
     // The component's text with its first space removed becomes the getFBDetails key. With no
     // space, indexOf gives -1, deleteCharAt throws, and the full text is kept.
     String slotDeviceComponent = this.component.toString();
     StringBuffer slotDeviceComponentBuffer = new StringBuffer(slotDeviceComponent);
     StringBuffer subslotDeviceComponentBuffer = null;
     try
     {
       subslotDeviceComponentBuffer = slotDeviceComponentBuffer.deleteCharAt(slotDeviceComponent.indexOf(" "));
       slotDeviceComponent = subslotDeviceComponentBuffer.toString();
     }
     catch (Exception ignored) {}
     
     String dialogTitle = this.component.getDisplayName(null);
     // controllerInfo is always set by loadControllerContext, even when no device exists.
     String sFBName = this.controllerInfo.getFBDetails(slotDeviceComponent, strings[27]);
     if (sFBName != null) {
       this.detailsField.setText(sFBName);
     } else {
       this.detailsField.setText(" ");
     }
     BBorderPane bordered = new BBorderPane(edge);
     // Description snapshot, one per row present now; rows added later are outside this array.
     this.originalRowValues = null;
     this.originalRowValues = new String[this.tableModel.getRowCount()];
     for (int i = 0; i < this.tableModel.getRowCount(); i++) {
       this.originalRowValues[i] = this.tableModel.getValueAt(i, 4).toString();
     }
     // Assumes the table has at least one row.
     showRow(0);
     // The handler subscribes to each button, the table and the apply-all check, and drives the
     // static ...Of helpers.
     this.subscriber = new ScreenEventHandler2(this);
     this.subscriber.subscribe(this.helpButton);
     this.subscriber.subscribe(this.addButton);
     this.subscriber.subscribe(this.removeButton);
     this.subscriber.subscribe(this.applyButton);
     this.subscriber.subscribe(this.slotTable);
     this.subscriber.subscribe(this.applyAllCheck);
     // Help is offered only when the shell frame is the workbench frame.
     if ((BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame)) {
       this.helpButton.setEnabled(true);
     } else
       this.helpButton.setEnabled(false);
     
     // Quantity snapshot taken from the strings[18] slot for checkForChanges.
     if (this.component != null) {
       Slot slot = this.component.getSlot(strings[18]);
       this.originalQuantity = ((int)((BStatusNumeric)this.component.get(slot.getName())).getValue());
     } else {
       BUtilityClass.LOG.trace(strings[20]);
     }
     // The five-argument constructor calls resetFields, so the child holds no widgets or state of
     // its own; it only displays the bordered pane. This instance keeps all state.
     this.childScreen = new BXL10NextGenStgDriverConfigurationScreen(this.component, 
       initParam, dialogTitle, true, bordered);
     
     this.childScreen.setResizable(false);
     // Opened non-resizable at a fixed position and size.
     this.childScreen.open(180.0D, 100.0D, 520.0D, 570.0D);
   }
   
   /**
    * Copies table row Row into the editor fields. The summary check is editable only for
    * strings[0] rows, and even then it stays disabled while apply-all is checked.
    */
   private final void showRow(int Row) {
     this.typeField.setText("");
     this.slotNameField.setText(this.tableModel.getValueAt(Row, 0).toString());
     String displayAs = this.tableModel.getValueAt(Row, 1).toString();
     this.tableModel.getValueAt(Row, 2).toString();
     this.descriptionField.setText(this.tableModel.getValueAt(Row, 4).toString());
     Slot slot = component.getSlot(this.tableModel.getValueAt(Row, 0).toString());
     if (displayAs.compareToIgnoreCase(strings[0]) == 0)
     {
       this.summaryCheck.setEnabled(true);
       if (this.tableModel.getValueAt(Row, 3).toString().compareToIgnoreCase(strings[9]) == 0)
       {
         this.summaryCheck.setSelected(true);
       }
       else
       {
         this.summaryCheck.setSelected(false);
       }
       if (this.applyAllCheck.isSelected()) this.summaryCheck.setEnabled(false);
     }
     else {
       this.summaryCheck.setSelected(false);
       this.summaryCheck.setEnabled(false);
     }
     BFacets facets = null;
     if (slot != null) {
       facets = slot.getFacets();
     }
     // facets stays null when the slot no longer exists; the lookup then uses its default of 8,
     // which leaves typeField empty.
     int slotDisplayAs = BUtilityClass.getFacetIntValue(facets, strings[11], 8);
     if (slotDisplayAs == 0) {
       this.typeField.setText(strings[3]);
     } else if (5 == slotDisplayAs) {
       this.typeField.setText(strings[0]);
     }
     // The table selection follows selectedRow rather than the Row argument.
     this.slotTable.getSelection().select(this.selectedRow, true);
   }
   
   /**
    * Writes the editor back into selectedRow. The summary marker is updated only when the type
    * field shows strings[0]; the description is always written.
    */
   private final void saveRow() {
     if (this.typeField.getText().compareToIgnoreCase(strings[0]) == 0) {
       if (this.summaryCheck.isSelected()) {
         this.tableModel.set(this.selectedRow, 3, strings[9]);
       } else {
         this.tableModel.set(this.selectedRow, 3, strings[12]);
       }
     }
     this.tableModel.set(this.selectedRow, 4, this.descriptionField.getText());
   }
   
   /**
    * Pushes the accumulated deltas to the resource manager. The pool argument is 4 × deltaRamPool
    * + deltaMemory1; for example, deltas of 1 and 2 pass 6. Afterwards it re-reads the counters
    * and zeroes every delta, so a second call sends nothing.
    */
   private final void commitMemory() {
     int freeMemoryRam2GreedSpread = 4 * this.deltaRamPool + this.deltaMemory1;
     this.resourceManager.setActualMemory(BInteger.make(1), BInteger.make(this.deltaMemory1));
     this.resourceManager.setActualMemory(BInteger.make(2), BInteger.make(this.deltaMemory2));
     this.resourceManager.setActualMemory(BInteger.make(0), BInteger.make(this.deltaRamPool));
     this.resourceManager.setRamPoolCount(freeMemoryRam2GreedSpread, 0, 0, 0, 0, 0);
     this.resourceManager.setUsedBlockCount(this.deltaBlocks);
     readMemoryCounters();
     this.deltaRamPool = 0;
     this.deltaMemory1 = 0;
     this.deltaMemory2 = 0;
     this.deltaBlocks = 0;
   }
   
   /**
    * Checks the new name for uniqueness against the macro and the resource manager, only when it
    * differs ignoring case. If unique, it writes the quantity, enum ordinal, slot flags and name;
    * otherwise it sets errorShown and shows an error.
    */
   private final void applyChanges() {
     this.errorShown = false;
     boolean nameNotUnique = false;
     if (!nameField.getText().equalsIgnoreCase(component.getName()))
     {
       if (((BIMacro)component.getParent()).checkForDuplicateName((BComponent)component.getParent(), nameField.getText())) {
         nameNotUnique = true;
       }
       if (this.resourceManager.checkIfTheNameExist(nameField.getText())) {
         nameNotUnique = true;
       }
     }
     if (!nameNotUnique) {
       // The quantity is written back only when its facet matches neither strings[1] nor
       // strings[5].
       String slotDeviceInstanceQuantity = component.getSlot(strings[18]).getFacets().get(strings[14]).toString();
       if ((slotDeviceInstanceQuantity.compareToIgnoreCase(strings[1]) != 0) && (slotDeviceInstanceQuantity.compareToIgnoreCase(strings[5]) != 0))
       {
         ((BStatusNumeric)component.get(strings[18])).setValueValue(BDouble.make(valueField.getText()));
       }
       BFacets facets = component.getSlot(strings[4]).getFacets();
       if (facets.get(strings[14]).toString().compareToIgnoreCase(strings[1]) == 0)
       {
         BEnumRange value = (BEnumRange)facets.get(strings[6]);
         int[] list = value.getOrdinals();
         // Stores the tag's position j in the ordinals array, which equals its ordinal only when
         // the ordinals run 0, 1, 2 and so on.
         for (int j = 0; j < list.length; j++) {
           if (value.getTag(list[j]).compareToIgnoreCase(tagDropDown.getSelectedItem().toString()) == 0)
           {
             ((BStatusNumeric)component.get(strings[4])).setValueValue(
               BDouble.make(j));
             break;
           }
         }
       }
       
       // Flag values combine the summary flag with any user-defined 3/4 flags already set on the slot
       for (int i = 0; i < this.tableModel.getRowCount(); i++) {
         try {
           Slot slot = component.getSlot(this.tableModel.getValueAt(i, 0).toString());
           // Only strings[0] rows whose slot still exists get flags; strings[9] in column 3
           // chooses the summary variants.
           if ((slot != null) && (this.tableModel.getValueAt(i, 1).toString().equalsIgnoreCase(strings[0])))
           {
             if (this.tableModel.getValueAt(i, 3).toString().compareToIgnoreCase(strings[9]) == 0)
             {
               if (Flags.isUserDefined3(component, slot)) { if (Flags.isUserDefined4(component, slot))
                 {
                   component.setFlags(slot, -1073741815);
                 }
                 else {
                   component.setFlags(slot, 1073741833);
                 }
               } else if (Flags.isUserDefined4(component, slot)) {
                 component.setFlags(slot, -2147483639);
               }
               else {
                 component.setFlags(slot, 9);
               }
             } else if (Flags.isUserDefined3(component, slot)) { if (Flags.isUserDefined4(component, slot))
                 {
                   component.setFlags(slot, -1073741824);
                 }
                 else {
                   component.setFlags(slot, 1073741824);
                 }
               } else if (Flags.isUserDefined4(component, slot)) {
                 component.setFlags(slot, Integer.MIN_VALUE);
               }
               else {
                 component.setFlags(slot, 0);
               }
           }
         }
         catch (Exception e)
         {
           // A failure on one row is logged at trace level and the remaining rows are still
           // processed.
           BUtilityClass.LOG.trace(new StringBuffer().append(strings[50]).append(e).toString());
         }
       }
       

       // This comparison is case-sensitive while the uniqueness test is not, so a case-only rename
       // skips the duplicate checks but still renames. The new name is slot-path escaped.
       if (!nameField.getText().equals(component.getName())) {
         ((BComponent)component.getParent()).rename(component.getParent().getProperty(component.getName()), SlotPath.escape(nameField.getText()));
       }
     }
     if (nameNotUnique) {
       this.errorShown = true;
       // The visible child dialog is the error dialog's owner.
       BDialog.error(this.childScreen.getOwner(), lexicon.get(strings[49]), 
         new StringBuffer().append(strings[48]).append(lexicon.get(strings[47])).toString());
     }
   }
   
   /**
    * Compares the stored quantity with the typed one and computes RAM, dependent-RAM, block and
    * pool deltas into the fields. It adds or removes slots as a side effect. Returns -1 when a
    * required slot is missing, 0 when no error applies, and otherwise the last error code
    * assigned.
    */
   private final int validateMemory() {
     int errorFlag = 0;
     
     Slot stgSizeSlot = component.getSlot(strings[18]);
     Slot enumSlot = component.getSlot(strings[4]);
     if ((stgSizeSlot == null) || (enumSlot == null)) {
       BUtilityClass.LOG.trace(strings[19]);
       return -1;
     }
     
     int originalTotalRamRequirement = 0;
     int originalDependentRamRequirement2 = 0;
     int newTotalRamRequirement = 0;
     int newDependentRamRequirement2 = 0;
     int originalAllocationBlocks = 0;
     int newAllocationBlocks = 0;
     
     // RAM requirement is slotSize / 8 rounded up; for example, 13 gives 1 remainder 5, so 2.
     int slotSize = (int)((BStatusNumeric)component.get(strings[18])).getValue();
     if (slotSize > 0) {
       originalTotalRamRequirement = slotSize / 8;
       if (slotSize % 8 != 0) {
         originalTotalRamRequirement++;
       }
     }
     BFacets enumSlotFacets = enumSlot.getFacets();
     int enumDisplayed = (int)((BStatusNumeric)component.get(strings[4])).getValue();
     BEnumRange enumTags = (BEnumRange)enumSlotFacets.get(strings[6]);
     enumTags.getOrdinals();
     String originalEnumTag = enumTags.getTag(enumDisplayed);
     // The dependent requirement equals slotSize only when the current enum tag is strings[17].
     if (originalEnumTag.compareToIgnoreCase(strings[17]) == 0) {
       originalDependentRamRequirement2 = slotSize;
     }
     // Blocks are (slotSize − 5) / 8 rounded up; 13 gives exactly 1 and 20 gives 15 / 8 → 2.
     // Because Java division truncates, 3 gives 0 with remainder −2, so 1.
     if (slotSize > 0)
     {
       if ((slotSize - 5) % 8 == 0) {
         originalAllocationBlocks = (slotSize - 5) / 8;
       } else {
         originalAllocationBlocks = (slotSize - 5) / 8 + 1;
       }
     }
     
     // Float.intValue truncates the typed value toward zero.
     int slotSizeNewValue = new Float(valueField.getText()).intValue();
     String enumSelectedTag = tagDropDown.getSelectedItem().toString();
     // The new RAM requirement is computed only for values above 1.
     if (slotSizeNewValue > 1) {
       newTotalRamRequirement = slotSizeNewValue / 8;
       if (slotSizeNewValue % 8 != 0) {
         newTotalRamRequirement++;
       }
     }
     if (enumSelectedTag.compareToIgnoreCase(strings[17]) == 0) {
       newDependentRamRequirement2 = slotSizeNewValue;
     }
     if (slotSizeNewValue > 0)
     {
       // For example, a new value of 20 gives 15 / 8 + 1 = 2 blocks.
       newAllocationBlocks = (slotSizeNewValue - 5) / 8 + 1;
     }
     
     // Growing, for example from 13 to 20: deltaMemory1 = 3 − 2 = 1 and deltaBlocks = 2 − 1 = 1.
     if (slotSize < slotSizeNewValue)
     {
       this.deltaMemory1 = (newTotalRamRequirement - originalTotalRamRequirement);
       if ((this.resourceCheckEnabled) && 
         (this.freeMemory1 - this.deltaMemory1 < 0)) {
         // 28 is set first and replaced by 26 when the RAM pool cannot cover the increase either;
         // neither code stops slot creation.
         errorFlag = 28;
         if (this.freeRamPoolCount - this.deltaMemory1 < 0) {
           errorFlag = 26;
         }
       }
       
       if (enumSelectedTag.compareToIgnoreCase(strings[17]) == 0)
       {

         this.deltaMemory2 = (newDependentRamRequirement2 - originalDependentRamRequirement2);
         if ((this.resourceCheckEnabled) && 
           (this.freeMemory2 - this.deltaMemory2 < 0)) {
           errorFlag = 29;
         }
       }
       else if ((enumSelectedTag.compareToIgnoreCase(strings[17]) != 0) && 
       
         (originalEnumTag.compareToIgnoreCase(strings[17]) == 0)) {
         // Leaving the strings[17] tag releases the whole original dependent requirement as a
         // negative delta.
         this.deltaMemory2 = (0 - originalDependentRamRequirement2);
       }
       else if (originalEnumTag.compareToIgnoreCase(strings[17]) != 0)
         this.deltaMemory2 = 0;
       this.deltaBlocks = (newAllocationBlocks - originalAllocationBlocks);
       if ((this.resourceCheckEnabled) && 
         (this.freeBlockCount - this.deltaBlocks < 0)) {
         errorFlag = 31;
         // Only the block check returns early, so no slots are added in that case.
         return errorFlag;
       }
       


       // Appends the difference after the existing ones; 13 → 20 adds slots numbered 14 to 20.
       addNewSlots(slotSizeNewValue - slotSize, slotSize);
     }
     // Shrinking: code 26 returns before any slots are removed, while 28, 29 and 31 still let
     // removal go ahead.
     if (slotSize > slotSizeNewValue)
     {
       this.deltaMemory1 = (newTotalRamRequirement - originalTotalRamRequirement);
       if ((this.resourceCheckEnabled) && 
         (this.freeMemory1 - this.deltaMemory1 < 0)) {
         errorFlag = 28;
         if (this.freeRamPoolCount - this.deltaMemory1 < 0) {
           errorFlag = 26;
           return errorFlag;
         }
       }
       
       if (enumSelectedTag.compareToIgnoreCase(strings[17]) == 0)
       {

         this.deltaMemory2 = (newDependentRamRequirement2 - originalDependentRamRequirement2);
         if ((this.resourceCheckEnabled) && 
           (this.freeMemory2 - this.deltaMemory2 < 0)) {
           errorFlag = 29;
         }
       }
       else if ((enumSelectedTag.compareToIgnoreCase(strings[17]) != 0) && 
       
         (originalEnumTag.compareToIgnoreCase(strings[17]) == 0)) {
         this.deltaMemory2 = (0 - originalDependentRamRequirement2);
       }
       else if (originalEnumTag.compareToIgnoreCase(strings[17]) != 0)
         this.deltaMemory2 = 0;
       this.deltaBlocks = (newAllocationBlocks - originalAllocationBlocks);
       if ((this.resourceCheckEnabled) && 
         (this.freeBlockCount - this.deltaBlocks < 0)) {
         errorFlag = 31;
       }
       
       // Removes the difference from the end of the table.
       removeSlots(slotSize - slotSizeNewValue);
     }
     // Same quantity: only the dependent-RAM delta can change, through the enum selection.
     if (slotSize == slotSizeNewValue)
     {
       if (enumSelectedTag.compareToIgnoreCase(strings[17]) == 0)
       {

         this.deltaMemory2 = (newDependentRamRequirement2 - originalDependentRamRequirement2);
         if ((this.resourceCheckEnabled) && 
           (this.freeMemory2 - this.deltaMemory2 < 0)) {
           errorFlag = 29;
         }
       }
       else if ((enumSelectedTag.compareToIgnoreCase(strings[17]) != 0) && 
       
         (originalEnumTag.compareToIgnoreCase(strings[17]) == 0)) {
         this.deltaMemory2 = (0 - originalDependentRamRequirement2);
       }
       else if (originalEnumTag.compareToIgnoreCase(strings[17]) != 0)
         this.deltaMemory2 = 0;
     }
     // Crossing above 5 adds one to deltaRamPool, checked against freeMemory0 even when
     // resourceCheckEnabled is false. The += accumulates across calls until commitMemory clears
     // it.
     if ((slotSize <= 5) && (slotSizeNewValue > 5))
     {
       this.deltaRamPool += 1;
       if (this.freeMemory0 - this.deltaRamPool < 0) {
         errorFlag = 27;
       }
       return errorFlag;
     }
     // Dropping to 5 or below gives one pool unit back.
     if ((slotSize > 5) && (slotSizeNewValue <= 5)) {
       this.deltaRamPool -= 1;
     }
     return errorFlag;
   }
   
   /**
    * First loop: for each new number, adds a BStatusNumeric slot named strings[42] plus the
    * number, with display 5, kind strings[1], a strings[43] facet of 1 and a two-tag enum range.
    * It also appends a summary-marked row with a generated description. Second loop adds companion
    * BInteger.MAX slots with display 8, which the table load skips.
    */
   private final void addNewSlots(int noToAdd, int startingPosition) {
     for (int i = 1; i <= noToAdd; i++) {
       BFacets enumFacet = BFacets.make(BFacets.make(BFacets.make(strings[11], 5), 
         BFacets.make(strings[14], strings[1])), 
         BFacets.make(strings[43], BInteger.make(1)));
       int[] o = { 0, 1 };
       String[] t = { strings[44], strings[41] };
       enumFacet = 
         BFacets.make(enumFacet, BFacets.makeEnum(BEnumRange.make(o, t)));
       String enumSlot = new StringBuffer().append(strings[42]).append(startingPosition + i).toString();
       component.add(enumSlot, new BStatusNumeric(0.0D, BStatus.nullStatus), 0, enumFacet, null);
       
       Object[] temp = new Object[5];
       temp[0] = new StringBuffer().append(strings[42]).append(startingPosition + i).toString();
       temp[1] = strings[0];
       temp[2] = "";
       temp[3] = strings[9];
       temp[4] = new StringBuffer().append(strings[42]).append(startingPosition + i).append(strings[40]).toString();
       
       this.tableModel.addRow(temp);
     }
     
     for (int i = 1; i <= noToAdd; i++) {
       BFacets facets = BFacets.make(strings[11], 8);
       String slot = new StringBuffer().append(strings[45]).append(startingPosition + i).append(strings[46]).toString();
       component.add(slot, BInteger.MAX, 4, facets, null);
     }
   }
   
   /**
    * Removes noToRemove slots, each taken from the current last table row, together with its
    * companion slot.
    */
   private final void removeSlots(int noToRemove)
   {
     int rowCount = this.tableModel.getRowCount();
     for (int i = 0; i < noToRemove; i++) {
       Slot slotToRemove = component.getSlot(SlotPath.escape(this.tableModel.getValueAt(rowCount - 1, 0).toString()));
       
       // Drop links on every component this slot is mapped to before removing the slot
       Knob[] list = component.getKnobs(slotToRemove);
       for (int j = 0; j < list.length; j++) {
         BComponent mapComp = (BComponent)list[j].getTargetOrd().resolve(component.getComponentSpace()).get();
         String mapSlot = list[j].getTargetSlotName();
         if (mapComp != null) {
           mapComp.loadSlots();
           Slot s = mapComp.getSlot(mapSlot);
           if (s != null) {
             BLink[] aList = mapComp.getLinks(s);
             for (int iA = 0; iA < aList.length; iA++) {
               mapComp.remove(aList[iA]);
             }
           }
         }
       }
       String removeSlot = SlotPath.escape(this.tableModel.getValueAt(rowCount - 1, 0).toString());
       component.remove(removeSlot);
       // The companion name is built from the lower-cased escaped slot name plus strings[46].
       String enumSlotName = new StringBuffer().append(removeSlot.toLowerCase()).append(strings[46]).toString();
       component.remove(enumSlotName);
       // rowCount is decremented with the model so the next pass reads the new last row.
       this.tableModel.removeRow(rowCount - 1);
       rowCount--;
     }
   }
   
   /**
    * When apply-all is checked, marks every strings[0] row as strings[9]. Unchecking restores
    * nothing.
    */
   private final void applySummaryToAll() {
     int rowCount = this.tableModel.getRowCount();
     if (this.applyAllCheck.isSelected()) {
       for (int iRows = 0; iRows < rowCount; iRows++) {
         if (this.tableModel.getValueAt(iRows, 1).toString().equalsIgnoreCase(strings[0]))
         {
           this.tableModel.set(iRows, 3, strings[9]);
         }
       }
     }
   }
   
   /**
    * Stops at the first difference found. A quantity or enum difference sets only hasChanges, so
    * rowsChanged is left false in that case. Descriptions are compared only for rows present at
    * load time.
    */
   private final void checkForChanges() {
     this.hasChanges = false;
     this.rowsChanged = false;
     int newValue = new Float(this.valueField.getText()).intValue();
     if (this.originalQuantity != newValue) {
       this.hasChanges = true; return;
     }
     if (!this.originalSelection.equalsIgnoreCase(this.tagDropDown.getSelectedItem().toString())) { this.hasChanges = true; return; }
     for (int iRows = 0; iRows < this.originalRowValues.length; iRows++) {
       if (!this.originalRowValues[iRows].equalsIgnoreCase(this.tableModel.getValueAt(iRows, 4).toString())) {
         this.rowsChanged = true;
         return;
       }
     }
   }
   
   // Package-level entry points for the screen's event handler and table controller
   static final void saveRowOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     screen.saveRow();
   }
   
   static final void showRowOf(BXL10NextGenStgDriverConfigurationScreen screen, int row) {
     screen.showRow(row);
   }
   
   static final void applySummaryToAllOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     screen.applySummaryToAll();
   }
   
   /**
    * Gives callers the visible dialog, for example to close it or own dialogs.
    */
   static BXL10NextGenStgDriverConfigurationScreen childScreenOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     return screen.childScreen;
   }
   
   static final void checkForChangesOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     screen.checkForChanges();
   }
   
   static final int validateMemoryOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     return screen.validateMemory();
   }
   
   static final void commitMemoryOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     screen.commitMemory();
   }
   
   static final void applyChangesOf(BXL10NextGenStgDriverConfigurationScreen screen) {
     screen.applyChanges();
   }
   
   /**
    * Shared by both constructors. It sets columnCount to 5 and deviceExists to true, and nulls
    * every widget and model reference; in the five-argument constructor this leaves the child
    * screen without widgets.
    */
   private final void resetFields() {
     this.originalQuantity = 0;
     this.originalSelection = null;
     this.originalRowValues = null;
     this.hasChanges = false;
     this.rowsChanged = false;
     this.deviceExists = true;
     this.deviceMode = null;
     this.errorShown = false;
     this.resourceCheckEnabled = false;
     this.controllerInfo = null;
     this.resourceManager = null;
     this.columnCount = 5;
     this.selectedRow = 0;
     this.freeRamPoolCount = 0;
     this.freeMemory1 = 0;
     this.freeMemory2 = 0;
     this.freeMemory0 = 0;
     this.deltaMemory1 = 0;
     this.deltaMemory2 = 0;
     this.deltaRamPool = 0;
     this.freeBlockCount = 0;
     this.deltaBlocks = 0;
     this.summaryCheck = null;
     this.applyAllCheck = null;
     this.slotTable = null;
     this.subscriber = null;
     this.tableModel = null;
     this.component = null;
     this.componentCopy = null;
     this.tagList = null;
     this.tagDropDown = null;
     this.typeField = null;
     this.valueField = null;
     this.nameField = null;
     this.typeNameField = null;
     this.slotNameField = null;
     this.detailsField = null;
     this.descriptionField = null;
     this.childScreen = null;
   }
   

   /**
    * Loads the class with Class.forName; with isArray false it returns that class's component type
    * instead. A missing class is rethrown as NoClassDefFoundError.
    */
   static Class loadClass(String className, boolean isArray)
   {
     try
     {
       Class c = Class.forName(className);
       return isArray ? c : c.getComponentType();
     }
     catch (ClassNotFoundException x) {
       throw new NoClassDefFoundError(x.getMessage()); }
   }
   



   /**
    * Builds the displayed dialog via the BXL10Dialog constructor, then clears all fields.
    */
   public BXL10NextGenStgDriverConfigurationScreen(BIXL10VirtualChild c, BWidget w, String s, boolean b, BWidget prevScreen)
   {
     super(c, w, s, b, prevScreen);
     resetFields();
   }
   




   /**
    * Builds the editor widgets used by initializeClassParameters. resetFields runs first so the
    * widgets assigned below are not overwritten.
    */
   public BXL10NextGenStgDriverConfigurationScreen()
   {
     resetFields();
     this.slotTable = new BTable();
     this.slotTable.sizeColumnsToFit();
     // The table controller gets this instance, the one holding the model and state.
     this.slotTable.setController(new StgDriverConfigurationTableController(this));
     this.nameLabel = new BLabel(strings[30]);
     this.nameField = new BStringTextField();
     // Length caps: name 30, type name 20, description 45.
     this.nameField.setMaximumLength(30);
     this.typeNameLabel = new BLabel(strings[39]);
     this.typeNameField = new BStringTextField();
     this.typeNameField.setEnabled(false);
     this.typeNameField.setMaximumLength(20);
     this.typeNameField.setVisibleColumns(20);
     this.slotNameLabel = new BLabel(strings[37]);
     this.slotNameField = new BStringTextField();
     this.slotNameField.setEnabled(false);
     this.detailsLabel = new BLabel(strings[36]);
     this.detailsField = new BStringTextField();
     this.detailsField.setEditable(false);
     this.detailsField.setVisibleColumns(52);
     this.descriptionLabel = new BLabel(strings[34]);
     this.descriptionField = new BStringTextField();
     this.descriptionField.setStartLetterCheck(false);
     this.descriptionField.setMaximumLength(45);
     this.descriptionField.setVisibleColumns(45);
     this.descriptionField.enableDefaultCheck(false);
     this.typeField = new BTextField();
     this.typeField.setEnabled(false);
     this.typeField.setVisibleColumns(16);
     this.helpButton = new BButton(strings[25]);
     this.helpButton.setText(strings[25]);
     this.helpButton.setPreferredSize(50.0D, 10.0D);
     this.addButton = new BButton(strings[31]);
     this.addButton.setPreferredSize(50.0D, 10.0D);
     this.removeButton = new BButton(strings[24]);
     this.removeButton.setPreferredSize(50.0D, 10.0D);
     this.applyButton = new BButton(strings[21]);
     this.applyButton.setPreferredSize(50.0D, 10.0D);
     this.tagList = new BList();
     this.tagDropDown = new BListDropDown();
     // Replaces tagList with the drop-down's own list, so items added to tagList show up in the
     // drop-down.
     this.tagList = this.tagDropDown.getList();
     this.valueField = new BFloatTextField();
     this.typeFieldLabel = new BLabel(strings[32]);
     this.valueLabel = new BLabel(strings[29]);
     this.listLabel = new BLabel(strings[38]);
     this.summaryLabel = new BLabel(strings[35]);
     this.linkedLabel = new BLabel(strings[33]);
     this.summaryCheck = new BCheckBox();
     this.applyAllCheck = new BCheckBox();
   }
   
   /**
    * Turns the text into a char array; for a one-character input, that character is XORed with
    * 0x13 first.
    */
   private static char[] toXorChars(String s) {
     char[] chars = s.toCharArray();
     if (chars.length < 2) {
       chars[0] = ((char)(chars[0] ^ 0x13));
     }
     return chars;
   }
   
   /**
    * XORs each character in place with the key character at position i mod 5, for example index 7
    * uses key index 2, then returns the interned result.
    */
   private static String decodeString(char[] string) {
     for (int i = 0; i < string.length; i++) {
       string[i] = ((char)(string[i] ^ "Y\\h\u0015\u0013".charAt(i % 5)));
     }
     return new String(string).intern();
   }
}
