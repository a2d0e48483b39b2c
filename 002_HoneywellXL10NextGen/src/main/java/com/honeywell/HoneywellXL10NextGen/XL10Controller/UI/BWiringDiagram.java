/*
 * Builds a workbench view that draws the controller's terminal pins around a device image, with
 * one drop-down per pin listing the I/O blocks that may be wired to it, and writes the chosen
 * terminals back to those blocks on save. doLoadValue fetches the application, its resource
 * manager and a private copy of the terminal assignment array, then calls buildPinRows,
 * restoreSelections, createButtons, createLegend and buildLayout in that order. Each of these
 * appends widgets to the shared widgets array through widgetCount, so buildLayout must come last.
 * doSaveValue reads terminalComponents and terminalNames, updates terminal1 and terminal2 on every
 * matching block, resets the blocks left without a terminal to -1 and stores terminalAssignments
 * in the resource manager.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BEnumDIInputType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BModulatingOutput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.ModelIOParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.common.ui.ISpyderView;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;

import java.util.Iterator;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BToolBar;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.enums.BValign;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
* BWiringDiagram is a view for assigning I/O blocks to the terminal pins of a controller.
*/
public class BWiringDiagram
   extends BWbComponentView
   implements ISpyderView
{
//region Constants
   public static final int DEVICE_IMAGE_HEIGHT = 450;
   /**
    * DEVICE_IMAGE_WIDTH, DEVICE_IMAGE_X and DEVICE_IMAGE_Y, together with DEVICE_IMAGE_HEIGHT,
    * give the bounds of the bordered device pane in buildLayout. DEVICE_IMAGE_HEIGHT also sets the
    * vertical spread of the fallback pin rows in buildPinRows.
    */
   public static final int DEVICE_IMAGE_WIDTH = 350;
   public static final int DEVICE_IMAGE_X = 225;
   public static final int DEVICE_IMAGE_Y = 15;
   /**
    * Size of the canvas view. The buttons and legend labels sit at VIEW_HEIGHT - 30, which gives y
    * = 530.
    */
   public static final int VIEW_HEIGHT = 560;
   public static final int VIEW_WIDTH = 790;
   /**
    * Bounds of the apply and revert buttons placed in createButtons.
    */
   public static final int BUTTON_WIDTH = 60;
   public static final int BUTTON_HEIGHT = 22;
   /**
    * Every drop-down and pin label is LIST_WIDTH + 105 = 165 wide and LIST_HEIGHT tall.
    */
   public static final int LIST_WIDTH = 60;
   public static final int LIST_HEIGHT = 20;
   /**
    * x positions of the left and right drop-down columns. Right-side labels sit 200 to the left of
    * RIGHT_LIST_X, at 400.
    */
   public static final int LEFT_LIST_X = 20;
   public static final int RIGHT_LIST_X = 600;
   /**
    * Size of each of the two legend labels. The second label starts at LEGEND_WIDTH + 5 = 125.
    */
   public static final int LEGEND_WIDTH = 120;
   public static final int LEGEND_HEIGHT = 22;
   /**
    * Suffixes added to a floating output's display name. restoreSelections and buildPinRows label
    * terminal1 with FLOAT_CLOSE and terminal2 with FLOAT_OPEN, and doSaveValue routes a name
    * ending in FLOAT_OPEN to terminal2.
    */
   public static final String FLOAT_CLOSE = decodeString(decodeChars(""));
   public static final String FLOAT_OPEN = decodeString(decodeChars(""));
//endregion
  
//region Fields
   BListDropDown dropDowns[];
   /**
    * One entry per pin, indexed by pin number. dropDownLists holds each drop-down's own list and
    * is what the user selects from. inputLists and outputLists are filled alongside it, with
    * candidates that depend on the pin's category.
    */
   BList inputLists[];
   BList outputLists[];
   BList dropDownLists[];
   BLabel pinLabels[];
   BButton applyButton;
   BButton revertButton;
   /**
    * Bordered pane drawn at the device image bounds. buildLayout places it in the last widget
    * slot.
    */
   BBorderPane diagramPane;
   BWidget canvasWidget;
   /**
    * Every widget placed on the canvas. The size is pinCount * 2 + 5: two per pin, two buttons,
    * two legend labels and the device pane. For example, 20 pins give 45 slots.
    */
   BWidget widgets[];
   BScrollPane scrollPane;   
   BLabel legendLabelLeft;
   BLabel legendLabelRight;
   
   /**
    * Created once and reused across reloads, so only its lower widget is replaced by buildLayout.
    */
   private BSplitPane splitPane;
   private BLabel titleLabel;
   private BLabel subtitleLabel;
   private BLabel statusLabel;
   /**
    * Image handed to the device view's setLabel together with the three title labels.
    */
   private BImage deviceImage;
   
   /**
    * Number of terminal pins, taken from the length of the resource manager's assignment array.
    */
   int pinCount;
   /**
    * Copy of the resource manager's assignment array, edited by this view and written back only in
    * doSaveValue.
    */
   byte[] terminalAssignments;
   /**
    * Next free index in widgets, advanced by every builder method except buildLayout.
    */
   int widgetCount;
   
   BLonSpyder spyder;
   BIResourceManager resourceManager;
   BIApplication application;
   BXL10NextGenParser parser;
   /**
    * Built in doLoadValue from the utility class name the parser returns for the controller model.
    * It answers the fixed-I/O questions in buildPinRows and the output-type lookups.
    */
   ModelIOParser ioParser;
   
   /**
    * Indexed by terminal number, holding the block currently shown on that terminal or null. For a
    * terminal1 assignment restoreSelections stores a MakeCopy of the block, so doSaveValue matches
    * entries by parent display name rather than by identity.
    */
   BComponent terminalComponents[];
   BComponent[] ioComponents;
   /**
    * Display name chosen for each terminal. It defaults to UNASSIGNED, and floating outputs carry
    * a FLOAT_CLOSE or FLOAT_OPEN suffix.
    */
   String terminalNames[];
   
   /**
    * Subscribed to every drop-down list and to both buttons.
    */
   ParamTableController subscriber;
   /**
    * Set to true in initFields and before each programmatic selection in restoreSelections, and
    * cleared at the end of doLoadValue.
    */
   boolean updatingSelection;
   
   /**
    * UNASSIGNED is the first entry of every ordinary drop-down and the default terminal name.
    * PREASSIGNED is shown on an attached pin when the resource manager returns no block for it.
    * MODIFIED_ONLY, NV_MODIFIED and ALL select how much markModified invalidates.
    */
   public static final String UNASSIGNED = decodeString(decodeChars(""));
   public static final String PREASSIGNED = decodeString(decodeChars(""));
   public static final int MODIFIED_ONLY = 0;
   public static final int NV_MODIFIED = 1;
   public static final int ALL = 2;
   Lexicon lexicon;
//endregion

//region Construction
  public Type getType() { return TYPE; }
  /**
   * Registers this view class with the framework's type system so getType can report it.
   */
  public static final Type TYPE = Sys.loadType(BWiringDiagram.class);
//endregion

//region Overriden Methods
   /** 
    * doSaveValue
    */
   protected BObject doSaveValue(BObject value, Context cx) throws Exception
   {
      // If the device reports a download or upload in progress, the exception text is shown and
      // the view reloads. The value is returned before any terminal is written.
      try
      {
         BUtilityClass.isDownloadOrUploadInProgress((BLonSpyder)value);
      }
      catch (Exception e)
      {
         BDialog.error(this, stringTable[10], e.getMessage());
         loadValue(value);
         return value;
      }
      
      try
      {
         // The engineering-mode check can refuse the change with a LocalizableRuntimeException.
         // The dialog is anchored on the apply button and the view reloads from the stored value,
         // discarding the edits.
         application.isInEngineeringMode(BLogicModifiedEnum.xl10_TerminalAssignmentChanged, (BLonSpyder)value);
      }
      catch(LocalizableRuntimeException lre)
      {
         BDialog.error(applyButton, stringTable[10], lre.getMessage());
         loadValue(value);
         return value;
      }
      // logicModified is recorded only when the resource manager is not already in engineering
      // mode.
      if (!resourceManager.isCurrentModeEngineering())
      {
         application.logicModified(BLogicModifiedEnum.xl10_TerminalAssignmentChanged, (BLonSpyder)value);         
      }
      
      BComponent tempComponents[], remainingComponents[];
      int count, tempCount, skip, terminal;
      // -1 is the terminal value that means "no terminal" throughout the I/O blocks, so skip is
      // written when a slot is UNASSIGNED.
      tempComponents = terminalComponents;
      remainingComponents = application.getListOfInputsAndOutputs();
      skip = -1;
      // For each terminal index, finds the block in a freshly fetched list whose parent display
      // name matches case-insensitively, and writes that index as its terminal. For example, if
      // terminalComponents[4] is a copy of block "AHU1", the live "AHU1" gets terminal1 = 4.
      for (count = 0; count < tempComponents.length; count++)
      {
         terminal = count;
         if (tempComponents[count] != null)
         {
            for (tempCount = 0; tempCount < remainingComponents.length; tempCount++)
            {
               if (tempComponents[count].getParent().getDisplayName(null).compareToIgnoreCase(remainingComponents[tempCount].getParent().getDisplayName(null)) == 0)
               {
                  // A slot that still holds a component but whose name is UNASSIGNED writes -1
                  // instead of its index.
                  if (terminalNames[count].compareToIgnoreCase(UNASSIGNED) == 0)
                  {
                     terminal = skip;
                  }
                  String typeName = remainingComponents[tempCount].getType().getTypeName();
                  // Blocks of the stringTable[11] type are handled as modulating outputs. A
                  // floating output whose terminal name ends in FLOAT_OPEN gets terminal2, and
                  // every other case gets terminal1. Any change marks ALL.
                  if (typeName.compareToIgnoreCase(stringTable[11]) == 0)
                  {
                     boolean bIsOutput2Floating = isOutputFloating((BIOComponent)remainingComponents[tempCount]);
                     if ((terminalNames[count].endsWith(FLOAT_OPEN) && bIsOutput2Floating))
                     {
                        if (((BModulatingOutput)remainingComponents[tempCount]).getTerminal2() != terminal)
                        {
                           markModified(BWiringDiagram.ALL);
                        }
                        ((BModulatingOutput)remainingComponents[tempCount]).setTerminal2(terminal);
                     }
                     else
                     {
                        if (((BModulatingOutput)remainingComponents[tempCount]).getTerminal1() != terminal)
                        {
                           markModified(BWiringDiagram.ALL);
                        }
                        ((BModulatingOutput)remainingComponents[tempCount]).setTerminal1(terminal);
                     }
                     // Only the first block with a matching name is updated, so duplicate display
                     // names leave later blocks untouched.
                     break;
                  }
                  else
                  {
                     // Other block types use terminal1 only. A change to a stringTable[8] type
                     // block marks ALL, and a change to any other type marks MODIFIED_ONLY.
                     if (((BIOComponent)remainingComponents[tempCount]).getTerminal1() != terminal)
                     {
                        if (typeName.compareToIgnoreCase(stringTable[8]) == 0)
                        {
                           markModified(BWiringDiagram.ALL);
                        }
                        else
                        {
                           markModified(BWiringDiagram.MODIFIED_ONLY);
                        }
                     }
                     ((BIOComponent)remainingComponents[tempCount]).setTerminal1(terminal);
                     break;
                  }
               }
            }
         }
      }
      
      // Second pass: every block whose name appears in no terminal slot loses its terminals.
      Array assignedNames;
      assignedNames = new Array(String.class);
      Array allNames;
      allNames = new Array(String.class);
      Array components;
      // components is built from remainingComponents in the same order as allNames, so the running
      // count pairs each name with its block.
      components = new Array (remainingComponents);
      
      for (count = 0; count < tempComponents.length; count++)
      {
         if (tempComponents[count] != null)
         {
            assignedNames.add(tempComponents[count].getParent().getDisplayName(null));
         }
      }
      for (count = 0; count < remainingComponents.length; count++)
      {
         allNames.add(remainingComponents[count].getParent().getDisplayName(null));
      }
      Iterator c = allNames.iterator();
      count = 0;
      while (c.hasNext())
      {
         String name = (String)(c.next());
         BIOComponent component = (BIOComponent)components.get(count);
         String typeName = component.getType().getTypeName();
         if (!assignedNames.contains(name))
         {
            // A floating output also has its second terminal cleared before terminal1 is reset.
            if (isOutputFloating(component))
            {
               if (((BModulatingOutput)component).getTerminal2() != -1)
               {
                  markModified(BWiringDiagram.ALL);
               }
               ((BModulatingOutput)component).setTerminal2(-1);
            }
            if (component.getTerminal1() != -1)
            {
               if (typeName.compareToIgnoreCase(stringTable[8]) == 0)
               {
                  markModified(BWiringDiagram.ALL);
               }
               else
               {
                  markModified(BWiringDiagram.MODIFIED_ONLY);
               }
            }
            component.setTerminal1(-1);         
         }
         count++;
      }
      
      // Publishes the edited copy of the assignment array, clears the dirty flag and disables
      // apply until the next change.
      resourceManager.setTerminalAssignmentArray(terminalAssignments);
      clearModified(); //Set dirty to false
      applyButton.setEnabled(false);
      return value;
   }
   
   /**
    * doLoadValue
    */
   protected void doLoadValue(BObject object, Context context) throws Exception
   {
      try 
      {
      // The value must be a BLonSpyder, and the application is read from its stringTable[4] slot.
      // Event registration covers the device, its mode object and the application, so
      // handleComponentEvent sees their changes.
      spyder = (BLonSpyder) object;
      application = (BIApplication)spyder.get(stringTable[4]);
      this.registerForComponentEvents(spyder, 0);
      this.registerForComponentEvents(spyder.getObjPiranhaMode(), 1);
      this.registerForComponentEvents((BComponent)application, 0);
      this.registerForComponentEvents((BComponent)application, 3);
      resourceManager = application.getResourceManagerObject();
      // Without a resource manager the view shows an error and stops. No widgets are built and no
      // content is set.
      if (resourceManager == null)
      {
         BDialog.error(null, new BUtilityClass().getTextFromLexicon(stringTable[6]));
         return;
      }
      parser = BXL10NextGenParser.getInstance();
      String serviceName = parser.getModelUtilityClassName(application.getControllerModel(), stringTable[7]);
      ioParser = new ModelIOParser(serviceName);
      // Works on a copy so that edits stay local until doSaveValue writes them back.
      pinCount = resourceManager.getTerminalAssignmentArray().length;
      terminalAssignments = new byte[pinCount];
      System.arraycopy(resourceManager.getTerminalAssignmentArray(), 0, terminalAssignments, 0, pinCount);
      // Snapshot of the application's I/O blocks, used to build the drop-down candidates and
      // restore the selections.
      ioComponents = application.getListOfInputsAndOutputs();
      parser.getModelUtilityClassName(application.getControllerModel(), stringTable[5]);

      //Listener for the drop down lists and buttons
      subscriber = new ParamTableController(this, application);
      
      // Sized for two widgets per pin plus two buttons, two legend labels and the device pane.
      widgets = new BWidget[(pinCount * 2) + 5];
      widgetCount = 0;
      // The order matters: restoreSelections selects items that buildPinRows added, and
      // buildLayout adds the device pane after every other widget has been counted.
      buildPinRows();
      restoreSelections();
      createButtons();
      createLegend();
      buildLayout();
      // Cleared only after restoreSelections, so all of its selections happen while the flag is
      // true.
      updatingSelection = false;
      lexicon = Lexicon.make(this.getClass());
      }
      catch(Exception e) {
    	  // Any failure is printed and swallowed, leaving the view as far as it got.
    	  e.printStackTrace();
      }
   }
   
   /**
    * Creates the drop down and label of every terminal pin, fills the drop downs
    * with the I/O blocks that may be assigned and positions them around the device.
    */
   protected void buildPinRows()
   {
      // Each pin category has its own counter, because parser.getPinDetails indexes pins by their
      // position within that category rather than by pin number.
      String controllerModelTypeName = application.getControllerModel();
      int ainCount = 0; //per pin type counters
      int digiCount = 0;
      int aoCount = 0;
      int doCount = 0;
      int miscCount = 0;
      int nonVirtualCount = 0;
      int counter = 0;
      String assignOption = PREASSIGNED;
      String display = null;
      String x = null;
      //Count the pins whose visibility detail is 1
      for (int pinNo = 0; pinNo < pinCount; pinNo++)
      {
         if (resourceManager.isAnalogInputPin(pinNo))
         {
            if (1 == Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount++, stringTable[18])))
            {
               nonVirtualCount++;
            }
         }
         else if (resourceManager.isDigitalInputPin(pinNo))
         {
            if (1 == Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount++, stringTable[18])))
            {
               nonVirtualCount++;
            }
         }
         else if (resourceManager.isAnalogOutputPin(pinNo))
         {
            if (1 == Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount++, stringTable[18])))
            {
               nonVirtualCount++;
            }
         }
         else if (resourceManager.isDigitalOutputPin(pinNo))
         {
            if (1 == Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount++, stringTable[18])))
            {
               nonVirtualCount++;
            }
         }
         else if (resourceManager.isMiscPin(pinNo))
         {
            if (1 == Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[26], miscCount++, stringTable[18])))
            {
               nonVirtualCount++;
            }
         }
      }
      int leftCount, rightSpaces;
      // Splits the remaining pins between the two columns, with the left taking the odd one. For
      // example, 20 pins with 3 counted leave 17, giving rightSpaces = 8, leftCount = 9 and
      // extraSpace = 1.
      rightSpaces = (pinCount - nonVirtualCount)/2;
      int extraSpace = 0;
      leftCount = rightSpaces;
      if (((pinCount - nonVirtualCount) %2) != 0)
      {
         leftCount++;
         extraSpace = 1;
      }
            
      FunctionalBlockUIUtil.LOG.trace(stringTable[31] + rightSpaces);
      FunctionalBlockUIUtil.LOG.trace(stringTable[33] + extraSpace);
      dropDowns = new BListDropDown[pinCount];
      inputLists = new BList[pinCount];
      outputLists = new BList[pinCount];
      dropDownLists = new BList[pinCount];
      pinLabels = new BLabel[pinCount];
      // The counters restart at zero so the second pass reads the same per-category records as the
      // first.
      ainCount = 0;
      digiCount = 0;
      aoCount = 0;
      doCount = 0;
      miscCount = 0;
      for (int pinNo = 0; pinNo < pinCount; pinNo++)
      {
         // Every pin starts with an UNASSIGNED entry selected. Attached and misc pins remove it
         // again below.
         dropDowns[pinNo] = new BListDropDown();
         dropDownLists[pinNo] = dropDowns[pinNo].getList();
         inputLists[pinNo] = new BList();
         inputLists[pinNo].addItem(UNASSIGNED);
         outputLists[pinNo] = new BList();
         dropDownLists[pinNo].addItem(UNASSIGNED);
         dropDownLists[pinNo].setSelectedItem(UNASSIGNED);
         int visibility = 0;

         // Analog input pin. It reads the label, attached state, fixed flag, visibility, side and
         // row from the model. The counter is post-incremented only on the last lookup, so all six
         // reads use the same record.
         if (resourceManager.isAnalogInputPin(pinNo))
         {
            pinLabels[pinNo] = new BLabel(parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount, ""));
            int attachedState = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount, stringTable[16]));
            int fixedInput = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount, stringTable[17]));
            visibility = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount, stringTable[18]));
            display = parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount, stringTable[32]);
            x = parser.getPinDetails(controllerModelTypeName, stringTable[13], ainCount++, stringTable[20]);
            // An attached pin is locked: the drop-down is disabled and holds only the block the
            // resource manager reports on this terminal, or PREASSIGNED if there is none.
            if (1 == attachedState)
            {
               int[] currentTerminalPair = {pinNo, -1};
               String name = PREASSIGNED;
               BComponent iocomp = resourceManager.getIOComponent(currentTerminalPair);
               if (iocomp != null)
               {
                  name = iocomp.getParent().getDisplayName(null);
               }
               dropDowns[pinNo].setEnabled(false);
               inputLists[pinNo].removeItem(UNASSIGNED);
               inputLists[pinNo].addItem(name);
               outputLists[pinNo].removeItem(UNASSIGNED);
               outputLists[pinNo].addItem(name);
               dropDownLists[pinNo].removeItem(UNASSIGNED);
               dropDownLists[pinNo].addItem(name);
               dropDownLists[pinNo].setSelectedItem(name);
            }
            else if(1 == fixedInput)
            {
               int[] ioPair = {-1, -1};
               ioPair[0] = pinNo;
               String assignedInput = ioParser.getFixedTypeIO(ioPair, stringTable[24]);
               ioParser.getFixedTypeIO(ioPair, stringTable[12]);
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (ioComponents[i].getType().getTypeName().compareToIgnoreCase(stringTable[24]) == 0 &&
                      (((BModulatingInput) ioComponents[i]).getSensorName().compareToIgnoreCase(assignedInput)) == 0)
                  {
                     inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                  }
               }
            }
            else
            {
               // An ordinary analog input offers every non-fixed-type block of the stringTable[24]
               // or stringTable[12] type. Fixed-type blocks are offered only when their sensor or
               // digital-input type is in the pin's allowed list.
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (!ioParser.isFixedIoType((BIOComponent)ioComponents[i]))
                  {
                     String typeName = ioComponents[i].getType().getTypeName();
                     if (typeName.compareToIgnoreCase(stringTable[24]) == 0)
                     {
                        inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     }
                     if (typeName.compareToIgnoreCase(stringTable[12]) == 0)
                     {
                        outputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     }
                  }
                  else
                  {
                     int[] ioPair = {-1, -1};
                     ioPair[0] = pinNo;
                     String[] assignedTypedInput = ioParser.getFixedTypeIOs(ioPair, stringTable[24]);
                     String[] assignedTypedOutput = ioParser.getFixedTypeIOs(ioPair, stringTable[12]);
                     String typeName = ioComponents[i].getType().getTypeName();
                     if (typeName.compareToIgnoreCase(stringTable[24]) == 0)
                     {
                        String sensorName = ((BModulatingInput)ioComponents[i]).getSensorName();
                        if (assignedTypedInput != null)
                        {
                           for (int count = 0; count < assignedTypedInput.length; count++)
                           {
                              if (assignedTypedInput[count] != null)
                              {
                                 if ((assignedTypedInput[count].compareToIgnoreCase(sensorName)) == 0)
                                 {
                                    inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                                    dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                                 }
                              }
                           }
                        }
                     }
                     if (typeName.compareToIgnoreCase(stringTable[12]) == 0)
                     {
                        // The digital-input type is read from the block's stringTable[29] slot as
                        // an integer and turned into its BEnumDIInputType name for comparison.
                        String diTypeName = BEnumDIInputType.make(Integer.parseInt(((BBinaryInput) ioComponents[i]).
                        get(stringTable[29]).toString())).toString();
                        if (assignedTypedOutput != null)
                        {
                           for (int count = 0; count < assignedTypedOutput.length; count++)
                           {
                              if (assignedTypedOutput[count] != null)
                              {
                                 if ((assignedTypedOutput[count].compareToIgnoreCase(diTypeName)) == 0)
                                 {
                                    outputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                                    dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
         else if (resourceManager.isDigitalInputPin(pinNo))
         {
            // Digital input pin. Non-fixed pins offer every stringTable[12] type block that is
            // neither fixed I/O nor fixed-type. A fixed pin keeps only UNASSIGNED.
            pinLabels[pinNo] = new BLabel(parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount, ""));
            int attachedState = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount, stringTable[16]));
            int fixedInput = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount, stringTable[17]));
            visibility = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount, stringTable[18]));
            display = parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount, stringTable[32]);
            x = parser.getPinDetails(controllerModelTypeName, stringTable[21], digiCount++, stringTable[20]);
            if (1 == attachedState)
            {
               int[] currentTerminalPair = {pinNo, -1};
               String name = PREASSIGNED;
               BComponent iocomp = resourceManager.getIOComponent(currentTerminalPair);
               if (iocomp != null)
               {
                  name = iocomp.getParent().getDisplayName(null);
               }
               dropDowns[pinNo].setEnabled(false);
               inputLists[pinNo].removeItem(UNASSIGNED);
               inputLists[pinNo].addItem(name);
               outputLists[pinNo].removeItem(UNASSIGNED);
               outputLists[pinNo].addItem(name);
               dropDownLists[pinNo].removeItem(UNASSIGNED);
               dropDownLists[pinNo].addItem(name);
               dropDownLists[pinNo].setSelectedItem(name);
            }
            else if(1 != fixedInput)
            {
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (!ioParser.isFixedIO((BIOComponent)ioComponents[i])
                      && !ioParser.isFixedIoType((BIOComponent)ioComponents[i]))
                  {
                     String typeName = ioComponents[i].getType().getTypeName();
                     if (typeName.compareToIgnoreCase(stringTable[12]) == 0)
                     {
                        inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     }
                  }
               }
            }
         }
         else if (resourceManager.isAnalogOutputPin(pinNo))
         {
            // Analog output pin. It offers modulating outputs whose default output type matches
            // stringTable[15] and stringTable[8] type blocks, skipping fixed I/O and fixed-type
            // blocks. A fixed pin keeps only UNASSIGNED.
            pinLabels[pinNo] = new BLabel(parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount, ""));
            int attachedState = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount, stringTable[16]));
            int fixedInput = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount, stringTable[17]));
            visibility = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount, stringTable[18]));
            display = parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount, stringTable[32]);
            x = parser.getPinDetails(controllerModelTypeName, stringTable[27], aoCount++, stringTable[20]);
            if (1 == attachedState)
            {
               int[] currentTerminalPair = {pinNo, -1};
               String name = PREASSIGNED;
               BComponent iocomp = resourceManager.getIOComponent(currentTerminalPair);
               if (iocomp != null)
               {
                  name = iocomp.getParent().getDisplayName(null);
               }
               dropDowns[pinNo].setEnabled(false);
               inputLists[pinNo].removeItem(UNASSIGNED);
               inputLists[pinNo].addItem(name);
               outputLists[pinNo].removeItem(UNASSIGNED);
               outputLists[pinNo].addItem(name);
               dropDownLists[pinNo].removeItem(UNASSIGNED);
               dropDownLists[pinNo].addItem(name);
               dropDownLists[pinNo].setSelectedItem(name);
            }
            else if(1 != fixedInput)
            {
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (!ioParser.isFixedIO((BIOComponent)ioComponents[i])
                      && !ioParser.isFixedIoType((BIOComponent)ioComponents[i]))
                  {
                     String typeName = ioComponents[i].getType().getTypeName();
                     if (typeName.compareToIgnoreCase(stringTable[11]) == 0)
                     {
                        BModulatingOutput tempOutput = (BModulatingOutput)ioComponents[i];
                        if (tempOutput.getDefaultOutputType(ioParser).compareToIgnoreCase(stringTable[15]) == 0)
                        {
                           inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                           dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        }
                     }
                     if (typeName.compareToIgnoreCase(stringTable[8]) == 0)
                     {
                        outputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     }
                  }
               }
            }
         }
         else if (resourceManager.isDigitalOutputPin(pinNo))
         {
            // Digital output pin. Its candidates depend on each modulating output's default output
            // type.
            pinLabels[pinNo] = new BLabel(parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount, ""));
            int attachedState = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount, stringTable[16]));
            int fixedInput = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount, stringTable[17]));
            visibility = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount, stringTable[18]));
            display = parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount, stringTable[32]);
            x = parser.getPinDetails(controllerModelTypeName, stringTable[25], doCount++, stringTable[20]);
            if (1 == attachedState)
            {
               int[] currentTerminalPair = {pinNo, -1};
               String name = PREASSIGNED;
               BComponent iocomp = resourceManager.getIOComponent(currentTerminalPair);
               if (iocomp != null)
               {
                  name = iocomp.getParent().getDisplayName(null);
                  // On a locked pin, a floating output is labelled with FLOAT_CLOSE when this pin
                  // is its terminal1 and FLOAT_OPEN when it is its terminal2, matching the names
                  // restoreSelections selects.
                  if (iocomp instanceof BModulatingOutput)
                  {
                     String outputTypeName = ((BModulatingOutput) iocomp).getDefaultOutputType(ioParser);
                     if(outputTypeName.compareToIgnoreCase(stringTable[30]) == 0)
                     {
                        if (pinNo == ((BModulatingOutput) iocomp).getTerminal1())
                        {
                           name = iocomp.getParent().getDisplayName(null) + FLOAT_CLOSE;
                        }
                        else if (pinNo == ((BModulatingOutput) iocomp).getTerminal2())
                        {
                           name = iocomp.getParent().getDisplayName(null) + FLOAT_OPEN;
                        } 
                     }
                  }
               }
               
               dropDowns[pinNo].setEnabled(false);
               inputLists[pinNo].removeItem(UNASSIGNED);
               inputLists[pinNo].addItem(name);
               outputLists[pinNo].removeItem(UNASSIGNED);
               outputLists[pinNo].addItem(name);
               dropDownLists[pinNo].removeItem(UNASSIGNED);
               dropDownLists[pinNo].addItem(name);
               dropDownLists[pinNo].setSelectedItem(name);
            }
            else if(1 == fixedInput)
            {
               // A fixed digital output offers modulating outputs whose output type equals the one
               // assigned to this pin. A stringTable[19] default type gives one entry. A
               // stringTable[30] default type, which isOutputFloating also tests, gives two
               // entries, one with each suffix.
               int[] ioPair = {-1, -1};
               ioPair[0] = pinNo;
               String assignedOutput = ioParser.getFixedTypeIO(ioPair, stringTable[11]);
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (ioComponents[i].getType().getTypeName().compareToIgnoreCase(stringTable[11]) == 0)
                  {
                     BModulatingOutput configOutput = ((BModulatingOutput)ioComponents[i]);
                     String outputType1 = configOutput.getOutputType(ioParser);
                     String outputType2 = configOutput.getDefaultOutputType(ioParser);
                     if (outputType1 != null)
                     {
                        if (assignedOutput != null)
                        {
                           if ((outputType1.compareToIgnoreCase(assignedOutput)) == 0)
                           {
                              if (outputType2.compareToIgnoreCase(stringTable[19]) == 0)
                              {
                                 inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                                 dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                              }
                              else if (outputType2.compareToIgnoreCase(stringTable[30]) == 0)
                              {
                                 inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_CLOSE);
                                 inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_OPEN);
                                 dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_CLOSE);
                                 dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_OPEN);
                              }
                           }
                        }
                     }
                  }
               }
            }
            else
            {
               // An ordinary digital output offers stringTable[8] type blocks and non-fixed
               // modulating outputs, with the same one- or two-entry rule.
               int size = ioComponents.length;
               for (int i = 0; i < size; i++)
               {
                  if (!ioParser.isFixedIO((BIOComponent)ioComponents[i])
                      && !ioParser.isFixedIoType((BIOComponent)ioComponents[i]))
                  {
                     String typeName = ioComponents[i].getType().getTypeName();
                     if (typeName.compareToIgnoreCase(stringTable[8]) == 0)
                     {
                        inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                     }
                     if (typeName.compareToIgnoreCase(stringTable[11]) == 0)
                     {
                        BModulatingOutput tempOutput = (BModulatingOutput)ioComponents[i];
                        String outputType2 = tempOutput.getDefaultOutputType(ioParser);
                        if (outputType2.compareToIgnoreCase(stringTable[19]) == 0)
                        {
                           inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                           dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null));
                        }
                        else if (outputType2.compareToIgnoreCase(stringTable[30]) == 0)
                        {
                           inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_CLOSE);
                           inputLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_OPEN);
                           dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_CLOSE);
                           dropDownLists[pinNo].addItem(ioComponents[i].getParent().getDisplayName(null) + FLOAT_OPEN);
                        }
                     }
                  }
               }
            }
         }
         else if (resourceManager.isMiscPin(pinNo))
         {
            // Misc pins get a label but a hidden drop-down with its UNASSIGNED entry removed, so
            // nothing can be chosen.
            pinLabels[pinNo] = new BLabel(parser.getPinDetails(controllerModelTypeName, stringTable[26], miscCount, ""));
            visibility = Integer.parseInt(parser.getPinDetails(controllerModelTypeName, stringTable[26], miscCount, stringTable[18]));
            display = parser.getPinDetails(controllerModelTypeName, stringTable[26], miscCount, stringTable[32]);
            x = parser.getPinDetails(controllerModelTypeName, stringTable[26], miscCount++, stringTable[20]);
            dropDowns[pinNo].setVisible(false);
            inputLists[pinNo].removeItem(UNASSIGNED);
            outputLists[pinNo].removeItem(UNASSIGNED);
            dropDownLists[pinNo].removeItem(UNASSIGNED);
         }

         // A pin with both a row and a side detail is placed explicitly at y = 21 + 37 * (row -
         // 1), so row 3 gives y = 95. The left side puts the drop-down at x 20 and the label at 20
         // + 60 + 10 + 105 + 20 + 20 = 235. The right side uses 600 and 400.
         if (x != null && display != null)
         {
            widgets[widgetCount++] = dropDowns[pinNo];
            widgets[widgetCount++] = pinLabels[pinNo];
            // Pins whose visibility detail is 1 still occupy their widget slots but are hidden.
            if (1 == visibility)
            {
               dropDowns[pinNo].setVisible(false);
               pinLabels[pinNo].setVisible(false);
            }
            else
            {
               double requiredX = 0, requiredY = 0;
               double textX = 0;
               double compWidth = LIST_WIDTH + 105, compHeight = LIST_HEIGHT;
               double labelWidth = LIST_WIDTH + 105, labelHeight = LIST_HEIGHT;
               double previousY = 21;
               double spacingDisplayY = 37;
               double currentDisplayY = (previousY + (spacingDisplayY * (Integer.parseInt(x) - 1)));
               if (display.equals(stringTable[28]))
               { 
                  requiredX = LEFT_LIST_X;
                  textX = LEFT_LIST_X + LIST_WIDTH + 10 + 105 + 20 + 20;
                  pinLabels[pinNo].setHalign(BHalign.left);
               }
               else if (display.equals(stringTable[23]))
               {
                  requiredX = RIGHT_LIST_X;
                  textX = RIGHT_LIST_X - 200;
                  pinLabels[pinNo].setHalign(BHalign.right);
               }
               requiredY = currentDisplayY;
               dropDowns[pinNo].setBounds(requiredX, requiredY, compWidth, compHeight);
               pinLabels[pinNo].setBounds(textX, requiredY, labelWidth, labelHeight);
            }
         }
         else if((pinNo <= rightSpaces && extraSpace == 1) || (pinNo < rightSpaces && extraSpace == 0))
         {
            FunctionalBlockUIUtil.LOG.trace(stringTable[22] + pinNo);
            widgets[widgetCount++] = dropDowns[pinNo];
            widgets[widgetCount++] = pinLabels[pinNo];
            if (1 == visibility)
            {
               dropDowns[pinNo].setVisible(false);
               pinLabels[pinNo].setVisible(false);
            }
            else
            {
               double requiredY = 0;
               double compWidth = LIST_WIDTH + 105, compHeight = LIST_HEIGHT;
               double labelWidth = LIST_WIDTH + 105, labelHeight = LIST_HEIGHT;
               //integer spacing between the rows on the right side
               double widthDifferenceDD = (float) ((DEVICE_IMAGE_HEIGHT) / (((pinCount/2) + extraSpace)));
               double widthDifferenceTxt = (float) ((DEVICE_IMAGE_HEIGHT) / (((pinCount/2) + extraSpace)));
               if (BUtilityClass.isMicroModel(controllerModelTypeName))
               {
                  // Rows climb from the bottom of the image as counter grows. With a spacing of 45
                  // on a non-micro model, counter 0 puts the drop-down at 455 - 45 = 410 and its
                  // label at 408. Micro models sit 10 lower.
                  requiredY = ((DEVICE_IMAGE_HEIGHT + 15) - widthDifferenceDD * (counter + 1));
               }
               else
               {
                  requiredY = ((DEVICE_IMAGE_HEIGHT + 5) - widthDifferenceDD * (counter + 1));
               }
               dropDowns[pinNo].setBounds(RIGHT_LIST_X, requiredY, compWidth, compHeight);
               pinLabels[pinNo].setHalign(BHalign.right);
               pinLabels[pinNo].setValign(BValign.bottom);
               double requiredYLabel;
               if (BUtilityClass.isMicroModel(controllerModelTypeName))
               {
                  requiredYLabel = ((DEVICE_IMAGE_HEIGHT + 13) - widthDifferenceTxt * (counter + 1));
               }
               else
               {
                  requiredYLabel = ((DEVICE_IMAGE_HEIGHT + 3) - widthDifferenceTxt * (counter + 1));
               }
               pinLabels[pinNo].setBounds((RIGHT_LIST_X - 200), requiredYLabel, labelWidth, labelHeight);
               // counter only advances for visible pins, so hidden pins leave no gap in the
               // column.
               counter++;
            }                     
         }
         else
         {
            FunctionalBlockUIUtil.LOG.trace(stringTable[14] + pinNo);
            // Left column: the label is added to widgets before the drop-down, the reverse of the
            // right column.
            widgets[widgetCount++] = pinLabels[pinNo];
            widgets[widgetCount++] = dropDowns[pinNo];
            if (1 == visibility)
            {
               dropDowns[pinNo].setVisible(false);
               pinLabels[pinNo].setVisible(false);
            }
            else
            {
               double requiredY = 0;
               double compWidth = LIST_WIDTH + 105, compHeight = LIST_HEIGHT;
               double labelWidth = LIST_WIDTH + 105, labelHeight = LIST_HEIGHT;
               //integer spacing between the rows on the left side
               double widthDifferenceDD = (float) ((DEVICE_IMAGE_HEIGHT) / ((pinCount/2)));
               if (BUtilityClass.isMicroModel(controllerModelTypeName))
               {
                  // counter - leftCount + 1 restarts the row index for this column. With 20 pins,
                  // leftCount 10 and counter 10, the factor is 1 and y = 455 - 45 = 410.
                  requiredY = ((DEVICE_IMAGE_HEIGHT + 15) - widthDifferenceDD * (counter - leftCount + 1));
               }
               else
               {
                  requiredY = ((DEVICE_IMAGE_HEIGHT + 5) - widthDifferenceDD * (counter - leftCount + 1));
               }
               dropDowns[pinNo].setBounds(LEFT_LIST_X, requiredY, compWidth, compHeight);
               pinLabels[pinNo].setHalign(BHalign.left);
               pinLabels[pinNo].setValign(BValign.bottom);
               double widthDifferenceTxt = (float) ((DEVICE_IMAGE_HEIGHT) / ((pinCount/2)));
               double requiredYLabel;
               if (BUtilityClass.isMicroModel(controllerModelTypeName))
               {
                  requiredYLabel = ((DEVICE_IMAGE_HEIGHT + 13) - widthDifferenceDD * (counter - leftCount + 1));
               }
               else
               {
                  requiredYLabel = ((DEVICE_IMAGE_HEIGHT + 3) - widthDifferenceDD * (counter - leftCount + 1));
               }
               // Left labels sit at x 235, between the drop-down column and the device image.
               pinLabels[pinNo].setBounds((LEFT_LIST_X + 215), requiredYLabel, labelWidth, labelHeight);
               counter++;
            }
         }
         // Every pin's list is subscribed, including hidden and locked ones.
         subscriber.subscribe(dropDownLists[pinNo]);
      }
   }

   /**
    * Selects the currently assigned I/O block of every terminal in its drop down.
    */
   protected void restoreSelections()
   {
      // Both arrays are rebuilt on every load, with every name reset to UNASSIGNED before the
      // blocks are read back.
      terminalComponents = new BComponent[pinCount];
      terminalNames = new String[pinCount];
      for (int count = 0; count < terminalNames.length; count++)
      {
         terminalNames[count] = UNASSIGNED;
      }
      // Each block's stored terminals index straight into the per-pin arrays, so they must be -1
      // or lie within 0 to pinCount - 1. When two blocks share a terminal, the later block wins.
      for (int i = 0; i < ioComponents.length; i++)
      {
         int terminal1 = -1, terminal2 = -1;

         if (ioComponents[i].getType().getTypeName().compareToIgnoreCase(stringTable[11]) == 0)
         {
            terminal1 = ((BModulatingOutput) ioComponents[i]).getTerminal1();
            terminal2 = ((BModulatingOutput) ioComponents[i]).getTerminal2();
            // A two-terminal modulating output puts a copy on terminal1 with the FLOAT_CLOSE name
            // and the original on terminal2 with the FLOAT_OPEN name, selecting both drop-downs.
            if (-1 != terminal1 && -1 != terminal2)
            {
               terminalComponents[terminal1] = (BComponent)((BIOComponent)ioComponents[i]).MakeCopy();
               terminalComponents[terminal2] = ioComponents[i];
               terminalNames[terminal1] = ioComponents[i].getParent().getDisplayName(null) + FLOAT_CLOSE;
               terminalNames[terminal2] = ioComponents[i].getParent().getDisplayName(null) + FLOAT_OPEN;
               // The flag is raised before each selection so the selection is made with it set.
               updatingSelection = true;
               dropDownLists[terminal1].setSelectedItem(terminalNames[terminal1]);
               updatingSelection = true;
               dropDownLists[terminal2].setSelectedItem(terminalNames[terminal2]);
            }
            else if(-1 != terminal1)
            {
               terminalComponents[terminal1] = (BComponent)((BIOComponent)ioComponents[i]).MakeCopy();
               terminalNames[terminal1] = ioComponents[i].getParent().getDisplayName(null);
               updatingSelection = true;
               dropDownLists[terminal1].setSelectedItem(terminalNames[terminal1]);
            }
         }
         else
         {
            // All other blocks use terminal1 only and store a copy in the slot.
            terminal1 = ((BIOComponent)ioComponents[i]).getTerminal1();
            if (-1 != terminal1)
            {
               terminalComponents[terminal1] = (BComponent)((BIOComponent)ioComponents[i]).MakeCopy();
               terminalNames[terminal1] = ioComponents[i].getParent().getDisplayName(null);
               updatingSelection = true;
               dropDownLists[terminal1].setSelectedItem(terminalNames[terminal1]);
            }
         }
      }
   }
   
   protected void createButtons()
   {
      // Apply sits at x 630 and revert at x 700, both at y 530. Apply stays disabled until enabled
      // elsewhere and is disabled again by doSaveValue.
      applyButton = new BButton(stringTable[39]);
      revertButton = new BButton(stringTable[38]);
      applyButton.setBounds(DEVICE_IMAGE_WIDTH + 280, VIEW_HEIGHT - 30, BUTTON_WIDTH, BUTTON_HEIGHT);
      revertButton.setBounds(DEVICE_IMAGE_WIDTH + 350, VIEW_HEIGHT - 30, BUTTON_WIDTH, BUTTON_HEIGHT);   
      widgets[widgetCount++] = applyButton;
      widgets[widgetCount++] = revertButton;
      applyButton.setEnabled(false);
      subscriber.subscribe(applyButton);
      subscriber.subscribe(revertButton);
   }
   
   protected void createLegend()
   { 
      // Two legend labels along the bottom edge, at x 0 and x 125.
      legendLabelLeft = new BLabel(stringTable[35]);
      legendLabelRight = new BLabel(stringTable[36]);
      legendLabelLeft.setBounds(0, VIEW_HEIGHT - 30, LEGEND_WIDTH, LEGEND_HEIGHT);
      legendLabelRight.setBounds(LEGEND_WIDTH + 5, VIEW_HEIGHT - 30, LEGEND_WIDTH, LEGEND_HEIGHT);
      widgets[widgetCount++] = legendLabelLeft;
      widgets[widgetCount++] = legendLabelRight;
   }

   /**
    * Places all widgets on a canvas inside a scroll pane below the title grid.
    */
   protected void buildLayout()
   {
      // The device pane takes widgets[widgetCount] without advancing the count, filling the last
      // reserved slot.
      diagramPane = new BBorderPane();
      diagramPane.setBorder(BBorder.DEFAULT);
      diagramPane.setBounds(DEVICE_IMAGE_X, DEVICE_IMAGE_Y, DEVICE_IMAGE_WIDTH, DEVICE_IMAGE_HEIGHT);
      widgets[widgetCount] = diagramPane;
      canvasWidget = new BWidget();
      // Every slot is added under the name stringTable[0] plus its index, so child names stay
      // unique.
      for (int i = 0; i < widgets.length; i++)
      {
         canvasWidget.add(stringTable[0] + i, widgets[i]);
      }      
      // The canvas is fixed at 790 by 560 and scrolls inside the scroll pane when the view is
      // smaller.
      BCanvasPane bcp = new BCanvasPane();
      bcp.setViewSize(BSize.make(VIEW_WIDTH, VIEW_HEIGHT));
      bcp.add(stringTable[2], canvasWidget);

      scrollPane = new BScrollPane(new BBorderPane(bcp));
      scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
      scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
      scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
      scrollPane.relayout();
      scrollPane.repaint();
      // The device view fills the title, subtitle and status labels and the image before they are
      // placed in the title grid.
      spyder.objView.setLabel(titleLabel, subtitleLabel, statusLabel, deviceImage);
      // The title grid and split pane are built only the first time. A reload swaps just the
      // scroll pane into the lower half.
      if (splitPane == null)
      {
         BImage sb = BImage.make(BOrd.make(stringTable[1] + TYPE.getModule().getModuleName() +stringTable[3]));
         BEdgePane pane = BUtilityClass.getTitleGrid(new BLabel(sb), statusLabel, titleLabel, subtitleLabel);
         splitPane = new BSplitPane();
         splitPane.setWidget1(pane);
         splitPane.setOrientation(BOrientation.vertical);
         splitPane.setDividerPosition(3);
         splitPane.setMoveableDivider(false);
      }
      splitPane.setWidget2(scrollPane);
      setContent(splitPane);
   }
    
   /**
    * MODIFIED_ONLY sets only the library item's modified flag. NV_MODIFIED and ALL also reset the
    * compile status and short-stack image with code 3. Any other value changes nothing.
    */
   private final void markModified(int nvType)
   {
      switch (nvType)
      {
         case BWiringDiagram.MODIFIED_ONLY:
            {
               BUtilityClass.setLibItemModifiedFlag((BILibItem)application);
            }
            break;
         case BWiringDiagram.NV_MODIFIED:
         case BWiringDiagram.ALL:
            {
               BUtilityClass.setLibItemModifiedFlag((BILibItem)application);
               BUtilityClass.setApplicationLogicCompileStatus((BComponent)application, null, 3);
               BUtilityClass.setApplicationLogicShortStackImage((BComponent)application, null, 3);
            }
      }
   }
   
   /**
    * Returns true only for a non-null block of the stringTable[11] type whose default output type
    * matches stringTable[30]. This is the type that gets two terminals.
    */
   public boolean isOutputFloating(BIOComponent component)
   {
      boolean bRes = false;
      if (component == null)
      {
         return bRes;
      }
      String typeName = component.getType().getTypeName();
      if (typeName.compareToIgnoreCase(stringTable[11]) == 0)
      {
         BModulatingOutput output = (BModulatingOutput)component;
         String outputTypeName = output.getDefaultOutputType(ioParser);
         if (outputTypeName.compareToIgnoreCase(stringTable[30]) == 0)
         {
            bRes = true;
         }
      }
      return bRes;
   }
   
  /** 
   * Uses the device view toolbar when the device exists.
   */
  public BToolBar getViewToolBar()
  {
    // Uses the device view's toolbar, built around the default one, when the application's device
    // exists, and otherwise the default toolbar.
    BLonSpyder spyder = (BLonSpyder)getCurrentValue();
    boolean exists = BUtilityClass.deviceExists((BIApplication)spyder.get(stringTable[4]));
    if (exists)
    {
      return spyder.objView.getViewToolBar(this, super.getViewToolBar());
    }
    else
    {
      return super.getViewToolBar();
    }
  }
  

/**
 * Ignores events that arrive before doLoadValue has set spyder. Every event is passed to the
 * toolbar handling, and an event on the stringTable[37] slot also refreshes the title labels.
 */
public void handleComponentEvent(BComponentEvent event) 
{
   if (event == null || spyder == null)
   {
      return;
   }
   spyder.objView.handleToolbarEvents(event);
   if (event.getSlotName().equalsIgnoreCase(stringTable[37])) 
   {
      spyder.objView.setLabel(titleLabel, subtitleLabel, statusLabel, deviceImage);
   }
}

   /**
    * Fetches the resource manager again and leases it.
    */
public void validateComplete()
{
   // Fetches the resource manager again from the application and leases it with depth 2.
   resourceManager = application.getResourceManagerObject();
  ((BComponent)resourceManager).lease(2);
}
//region Initialization
   private final void initFields()
   {
      splitPane = null;
      titleLabel = new BLabel();
      subtitleLabel = new BLabel();
      statusLabel = new BLabel();
      // The device image ord is built from stringTable[1], the module name and stringTable[34].
      BImage sb = BImage.make(BOrd.make(stringTable[1] + TYPE.getModule().getModuleName() +stringTable[34]));
      deviceImage = sb;
      updatingSelection = true;
   }
   
   public BWiringDiagram()
   {
      initFields();
   } 
//endregion

//region String Table
   private static final String[] stringTable;

   /**
    * Fills all 40 entries once at class initialisation. Each entry is produced by decodeChars
    * followed by decodeString.
    */
   static
   {
      String[] s = new String[40];
      s[0]=decodeString(decodeChars(""));
      s[1]=decodeString(decodeChars(""));
      s[2]=decodeString(decodeChars(""));
      s[3]=decodeString(decodeChars(""));
      s[4]=decodeString(decodeChars(""));
      s[5]=decodeString(decodeChars(""));
      s[6]=decodeString(decodeChars(""));
      s[7]=decodeString(decodeChars(""));
      s[8]=decodeString(decodeChars(""));
      s[9]=decodeString(decodeChars(""));
      s[10]=decodeString(decodeChars(""));
      s[11]=decodeString(decodeChars(""));
      s[12]=decodeString(decodeChars(""));
      s[13]=decodeString(decodeChars(""));
      s[14]=decodeString(decodeChars(""));
      s[15]=decodeString(decodeChars(""));
      s[16]=decodeString(decodeChars(""));
      s[17]=decodeString(decodeChars(""));
      s[18]=decodeString(decodeChars(""));
      s[19]=decodeString(decodeChars(""));
      s[20]=decodeString(decodeChars(""));
      s[21]=decodeString(decodeChars(""));
      s[22]=decodeString(decodeChars(""));
      s[23]=decodeString(decodeChars(""));
      s[24]=decodeString(decodeChars(""));
      s[25]=decodeString(decodeChars(""));
      s[26]=decodeString(decodeChars(""));
      s[27]=decodeString(decodeChars(""));
      s[28]=decodeString(decodeChars(""));
      s[29]=decodeString(decodeChars(""));
      s[30]=decodeString(decodeChars(""));
      s[31]=decodeString(decodeChars(""));
      s[32]=decodeString(decodeChars(""));
      s[33]=decodeString(decodeChars(""));
      s[34]=decodeString(decodeChars(""));
      s[35]=decodeString(decodeChars(""));
      s[36]=decodeString(decodeChars(""));
      s[37]=decodeString(decodeChars(""));
      s[38]=decodeString(decodeChars(""));
      s[39]=decodeString(decodeChars(""));
      stringTable = s;
   }

   /**
    * XORs each character with one of five key characters chosen by its position modulo 5, writing
    * in place, and returns the interned String of the result. The array is changed, so each call
    * needs its own array.
    */
   private static String decodeString(char[] encoded)
   {
      for(int i = 0, n = encoded.length; i < n; i++)
      {
         char c = encoded[i];
         switch(i%5)
         {
            case 0: c ^= '_'; break;
            case 1: c ^= 'q'; break;
            case 2: c ^= '3'; break;
            case 3: c ^= 'n'; break;
            default: c ^= '{'; break;
         }
         encoded[i] = c;
      }
      return (new String(encoded)).intern();
   }
   
   /**
    * Turns the text into a new character array for decodeString. A one-character input is XORed
    * with 0x7b first, so for a single character its two masks combine.
    */
   private static char[] decodeChars(String encoded)
   {
      char[] chars = encoded.toCharArray();
      //single characters get an additional mask
      if (chars.length > 0 && chars.length < 2)
      {
         chars[0] ^= 0x7b;
      }
      return chars;
   }
   //endregion
}
