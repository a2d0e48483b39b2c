/*
 * Builds and fills a workbench view that lists the alarm sources of a controller application and
 * shows which of them are active. doLoadValue drives the whole flow: it checks the commissioning
 * state, fetches the application and its resource manager, and then calls buildIndexes, buildView
 * and subscribeWidgets in that order. buildIndexes fills maps that tie each alarm source to a
 * numeric alarm index, starting from per-category values supplied by the parser. buildView turns
 * those maps into rows of buttons and value labels, with an index-to-label map that refreshAlarms
 * uses to read alarm bits from two network variables. All literal text comes from a static table
 * that is rebuilt from encoded strings when the class is loaded.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller.UI;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BXL10NextGenParser;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.common.ui.ISpyderView;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.gx.BSize;
import javax.baja.lonworks.BNetworkConfig;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BButtonStyle;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.util.Lexicon;
import javax.baja.workbench.view.BWbComponentView;

/**
 * BAlarmsView is the view class for  the XL10 driver. This is a widget class
 * which can be viewed in Alarm
 * Summary page in workbench.
 */

public class BAlarmsView
  extends BWbComponentView implements ISpyderView

{
  /**
   *
   * @return Returns the type (class info) for this component.
   * The type allows for identity, containment, and dynamic
   */
  public Type getType() { return TYPE; }
  /**
   * The type (class info) of this view.
   */
  public static final Type TYPE;
  /**
   * Holds the class resolved for TYPE so that the static block loads it only once.
   */
  static Class classCache;
  //Static block to load the type of this view
  static
  {
    Class c = classCache;
    if (c == null)
    {
      // The class name comes from a table string run through charsToString, and because
      // staticContext is false, loadClass returns the component type of the class it finds.
      c = loadClass(charsToString(stringToChars("")), false);
      classCache = c;
    }
    // TYPE is final, so the static block must assign it exactly once, after the class lookup
    // succeeds.
    TYPE = Sys.loadType(c);
  }

  BLonSpyder spyder;
  BIApplication application;
  BIResourceManager resourceManager;
  BNetworkVariable nvError;
  BNetworkConfig alarmInhibitConfig;
  /**
   * Maps the name of each analog IO's parent component to its alarm index, which is analogStart
   * plus the IO's order.
   */
  Map analogIndexes;
  Map nvIndexes;
  Map functionBlockIndexes;
  Map sBusIndexes;
  Map knobIndexes;
  /**
   * Maps every assigned alarm index back to the slot path of its source, for all categories
   * buildIndexes handles.
   */
  Map indexToPath;
  /**
   * Maps the analog, NV and function block buttons to their alarm indexes; the global, wall module
   * and knob buttons are never added.
   */
  Map widgetIndexes;
  /**
   * Maps each alarm index to the value label that markAlarm and clearAlarm recolour, including the
   * global alarm index.
   */
  Map indexLabels;
  /**
   * These start values are seeded by initFields and then replaced by parser values in
   * buildIndexes, which also advances them as it hands out indexes.
   */
  int analogStart;
  int nvStart;
  int functionBlockStart;
  int globalAlarmIndex;
  int sBusStart;
  int knobStart;
  /**
   * Set by checkCommissioned only when the device is not commissioned, and then shown in the error
   * dialog in doLoadValue.
   */
  String statusText;
  BWidget contentWidget;
  /**
   * Parallel to buttons: the same position holds the button and value label of one alarm row.
   */
  BLabel[] valueLabels;
  BButton[] buttons;
  BButton closeButton;
  BBorderPane analogPane;
  BBorderPane globalPane;
  BBorderPane nvPane;
  BBorderPane functionBlockPane;
  BBorderPane sBusPane;
  BBorderPane inputOutputPane;
  private BSplitPane splitPane;
  private BLabel statusLabel;
  private BLabel subtitleLabel;
  private BLabel iconLabel;
  private BImage modeImage;

  /**
   * Size of the canvas view inside the scroll pane; the scroll bars appear when the window is
   * smaller than this.
   */
  public static final int VIEW_WIDTH = 790;
  public static final int VIEW_HEIGHT = 5000;

  AlarmsSubscriber subscriber;
  Lexicon lexicon;

  /**
   * Overrides doloadValue from BWbComponentView
   * Used to validate the value of the component
   */
  protected void doLoadValue(BObject o, Context cx)
  throws Exception
  {
    // The loaded object must be a BLonSpyder, or this cast throws and the view does not load.
    spyder = (BLonSpyder)o;
    lexicon = Lexicon.make(getClass());
    // checkCommissioned reads lexicon to fill statusText, so the lexicon must be made before this
    // call.
    boolean isCommissioned = checkCommissioned();
    //look up the application of the spyder
    application = (BIApplication)spyder.get(strings[41]);
    // Registers for two event kinds on the application component, so the view hears its changes.
    registerForComponentEvents((BComponent)application, 0);
    registerForComponentEvents((BComponent)application, 9);
    resourceManager = application.getResourceManagerObject();
    //if resourceManager return null, error popup dialog
    //is displayed.
    if(resourceManager == null)
    {
      // Without a resource manager no analog pin order or knob target can be resolved, so loading
      // stops after the error dialog and nothing is built.
      String errStr = new BUtilityClass().getTextFromLexicon(strings[42]);
      BDialog.error(null,errStr);
      return;
    }
    // The subscriber is created before the widgets exist; subscribeWidgets hands the buttons to it
    // once buildView has made them.
    subscriber = new AlarmsSubscriber(this, spyder);
    //invokes buildIndexes
    buildIndexes();
    // Any failure while building, including the exception thrown in monitoring mode, is only
    // printed, and loading continues to subscribeWidgets.
    try
    {
      buildView();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
    subscribeWidgets();
    // When the device is not commissioned the alarm bits are not read at all; every value label is
    // reset and the reason is shown in a dialog.
    if(!isCommissioned)
    {
      resetLabels();
      BDialog.error(this, strings[43],statusText);
    }
    else
    {
      // Polling is switched off while refreshAlarms reads the two alarm NVs and switched back on
      // afterwards.
      spyder.enablePolling(BBoolean.FALSE);
      refreshAlarms();
      spyder.enablePolling(BBoolean.TRUE);
    }
  }

  /**
   * Assigns alarm indexes to the alarm sources of the application.
   */
  private final void buildIndexes()
  {
    // All index maps are recreated on each load, so indexes from an earlier load never survive
    // into this one.
    analogIndexes = new HashMap();
    nvIndexes = new HashMap();
    functionBlockIndexes = new HashMap();
    sBusIndexes = new HashMap();
    knobIndexes = new HashMap();
    indexToPath = new HashMap();

    //Fetch the starting index of analog alarms
    analogStart = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[54]);
    //Fetch the starting index of network variable alarms
    nvStart = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[55]);
    //Fetch the starting index of function block alarms
    functionBlockStart = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[46]);
    //Fetch the starting index of global alarm
    globalAlarmIndex = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[44]);

    // Each NV whose type name matches a table entry and whose fail-detect flag is true gets the
    // next index from nvStart, in list order.
    BComponent[] nvList = application.getListOfNvs();

    //Map the alarming network variable with the index
    for(int i =0;i<nvList.length;i++)
    {
      //assign index to the component that returns true for BFailDetect property
      if(nvList[i].getType().getTypeName().compareToIgnoreCase(strings[45]) == 0)
      {
        BXL10NextGenNvi nvi = (BXL10NextGenNvi)nvList[i];
        if(nvi.getBFailDetect().getBoolean())
        {
          String nvName = nvi.getName();
          // Example: with nvStart at 16 and three fail-detect NVs, they get 16, 17 and 18, and
          // nvStart ends at 19.
          nvIndexes.put(nvName,new Integer(nvStart));
          //map alarm number to path of component in the driver
          indexToPath.put(new Integer(nvStart),nvList[i].getSlotPathOrd());
          nvStart++;
        }
      }
    }
    // When the parser gives -1 for function blocks, their indexes continue straight after the last
    // NV index.
    if(functionBlockStart == -1)
    {
      functionBlockStart = nvStart;
    }

    //assign index to the function blocks of the matching type
    BComponent[] alarmList = application.getListOfFunctionBlocks();
    // Only function blocks whose type name matches a table entry get an index; the map key is the
    // block's slot path.
    for(int i =0;i<alarmList.length;i++)
    {
      if(alarmList[i].getType().getTypeName().compareToIgnoreCase(strings[3]) == 0)
      {
        functionBlockIndexes.put(alarmList[i].getSlotPathOrd(),new Integer(functionBlockStart));
        indexToPath.put(new Integer(functionBlockStart),alarmList[i].getSlotPathOrd());
        functionBlockStart++;
      }
    }
    BComponent[] ioList = application.getListOfInputsAndOutputs();

    for(int i =0;i<ioList.length;i++)
    {
      // Only the first terminal of each IO is used to decide whether it sits on an analog input
      // pin.
      int terminal= ((BIOComponent)ioList[i]).getTerminal1();
      boolean isBinaryInput = ioList[i] instanceof BBinaryInput;
      // Binary inputs are skipped even on analog input pins, so they never get an analog alarm
      // index.
      if(resourceManager.isAnalogInputPin(terminal) && !isBinaryInput)
      {
        // The index is the pin's order plus analogStart, not a running counter; for example,
        // analogStart 0 and order 3 gives index 3.
        int order = resourceManager.getOrderOfIO(new Integer(terminal));
        analogIndexes.put(ioList[i].getParent().getName(),new Integer(analogStart + order));
        //map the path to the index
        indexToPath.put(new Integer(analogStart + order),((BComponent)ioList[i].getParent()).getSlotPathOrd());
      }
    }
    //
    // Knob alarms are skipped for some controller models
    //
    String controllerModel = application.getControllerModel();
    // The wall module and knob indexes are assigned only when the controller model matches none of
    // three table entries.
    if(!(controllerModel != null && controllerModel.equalsIgnoreCase(strings[52])
         || controllerModel.equalsIgnoreCase(strings[47]) || controllerModel.equalsIgnoreCase(strings[49])))
    {
      knobStart = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[48]);
      // Example: if function blocks ended at 50 and NVs at 20, the knob indexes start at 70.
      if(knobStart == -1)
        knobStart = functionBlockStart + nvStart;

      // Each wall module takes the next value from sBusStart, keyed by its name, before its knobs
      // are scanned.
      sBusStart = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), strings[50]);
      /******* Get Alarms for SBusWallModules And for the Knobs attached to it *******/
      BComponent[] sBusWallModules = application.getSBusWallModules();

      for(int i =0; i<sBusWallModules.length;i++)
      {
        BSBusWallModule sBusModule = (BSBusWallModule)sBusWallModules[i];
        sBusIndexes.put(((BSBusWallModule)sBusWallModules[i]).getKFName(),new Integer(sBusStart));
        //map the path to the index
        indexToPath.put(new Integer(sBusStart),((BSBusWallModule)sBusWallModules[i]).getSlotPathOrd());
        sBusStart++;
        // Each slot of the wall module is checked for a facet whose text names an alarm-related
        // setting.
        Slot[] sbusSlots = sBusModule.getSlotsArray();
        //For the knobs attached to the sBusModule
        for(int j=0; j<sbusSlots.length; j++)
        {
          if(sbusSlots[j]!=null)
          {
            // A slot without this facet is skipped; only the texts for 5, 4, -1 and 6 mark slots
            // whose knobs can alarm.
            String alarmIndex=sbusSlots[j].getFacets().gets(strings[53],null);
            if(alarmIndex!=null)
            {
              boolean alarmCondition = false;
              boolean windowCondition =false;
              boolean windowOnOffCondition =false;
              boolean windowUpDownCondition=false;
              if(alarmIndex.compareToIgnoreCase(Integer.toString(5)) == 0)
                alarmCondition = true;
              if(alarmIndex.compareToIgnoreCase(Integer.toString(4)) == 0)
                windowCondition =true;
              if(alarmIndex.compareToIgnoreCase(Integer.toString(-1)) == 0)
                windowOnOffCondition =true;
              if(alarmIndex.compareToIgnoreCase(Integer.toString(6)) == 0)
                windowUpDownCondition=true;

              if(alarmCondition || windowCondition || windowOnOffCondition || windowUpDownCondition)
              {
                // Only the first knob whose target component resolves is used, so each slot gives
                // at most one knob alarm index.
                Knob[] knobs = sBusModule.getKnobs(sbusSlots[j]);
                if(knobs.length != 0)
                {
                  for(int k =0;k<knobs.length;k++)
                  {
                    BComponent linkedComponent = resourceManager.getActualTargetComponent(knobs[k],sBusModule);
                    if(linkedComponent!=null)
                    {
                      // The key joins the wall module name, a table separator and the unescaped
                      // source slot name, so equal slot names on different modules stay apart.
                      knobIndexes.put(((BSBusWallModule)sBusWallModules[i]).getKFName()+strings[51]+SlotPath.unescape(knobs[k].getSourceSlotName()),new Integer(knobStart));
                      indexToPath.put(new Integer(knobStart),((BSBusWallModule)sBusWallModules[i]).getSlotPathOrd()+knobs[k].getSourceSlotName());
                      knobStart++;
                      // The break stops the knob loop after the first resolved target, which keeps
                      // one index per slot.
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }
  /**
   *This method is to construct the view widget
   */
  private final void buildView()
  throws Exception
  {
      // This static flag from another class is read once; it chooses the empty-knob message and
      // where the close button goes.
      boolean controlFlag = BEnumDropDown.controlFlag;

      int analogLabelY = 10;
      int nvLabelY = 10;
      int fnLabelY = 10;
      int globalLabelY = 10;
      int index = 0;
      int terminalIndex = -1;
      int analogWidgetCount = 0;
      int nvWidgetCount = 0;
      int functionBlockWidgetCount = 0;
      int globalWidgetCount = 0;
      int sBusWallCount = 0;
      int knobWidgetCount = 0;

      // rows of the left and the right column
      int rowCount = 0;
      // rowCount steps through the left column (analog, NV, wall modules) and rowCount1 through
      // the right column (global, function blocks, knobs); each row is 22 pixels high.
      int rowCount1 = 0;

      // The map sizes fix the array sizes below, so buildIndexes must have run first.
      int analogWidgetCount1 = analogIndexes.size();
      int nvWidgetCount1 = nvIndexes.size();
      int functionBlockWidgetCount1 = functionBlockIndexes.size();
      int globalAlarmCount1 = 1;

      //
      // System bus and knob alarms are shown only for some controller models
      //
      String controllerModel = application.getControllerModel();
      int sBusWallCount1 = 0;
      int knobCount1 = 0;
      // Wall module and knob rows are shown when the model matches one of three table entries or
      // is a micro model; otherwise their counts stay 0 and no row is made.
      if(controllerModel != null && controllerModel.equalsIgnoreCase(strings[13]) ||
         controllerModel.equalsIgnoreCase(strings[35]) ||
         controllerModel.equalsIgnoreCase(strings[4]) ||
         BUtilityClass.isMicroModel(controllerModel))
      {
        sBusWallCount1 = sBusIndexes.size();
        knobCount1 = knobIndexes.size();
      }
      // The single global alarm is always counted, so buttons and valueLabels hold at least one
      // entry.
      int totalAlarmCount = analogWidgetCount1 + nvWidgetCount1 + functionBlockWidgetCount1 + globalAlarmCount1 +
                            sBusWallCount1 + knobCount1;
      widgetIndexes =  new HashMap();
      indexLabels = new HashMap();
      contentWidget = new BWidget();

      BWidget[] analogWidgets = new BWidget[analogWidgetCount1 * 2];
      BWidget[] nvWidgets = new BWidget[nvWidgetCount1 * 2];
      // Sized for one button, one label and the global pane itself, which goes in the last slot.
      BWidget[] globalWidgets = new BWidget[globalAlarmCount1 * 2 + 1];
      BWidget[] functionBlockWidgets = new BWidget[functionBlockWidgetCount1 * 2];
      BWidget[] sBusWallWidgets = new BWidget[sBusWallCount1 * 2];
      BWidget[] knobWidgets = new BWidget[knobCount1 * 2];
      // Each category fills these arrays in turn using the shared index counter, so their combined
      // counts exactly fill totalAlarmCount.
      buttons = new BButton[totalAlarmCount];
      valueLabels = new BLabel[totalAlarmCount];

      if(analogIndexes.size() > 0)
      {
        Iterator aIterator =  analogIndexes.keySet().iterator();
        Iterator bIterator =  analogIndexes.values().iterator();
        while(aIterator.hasNext())
        {
          String alarmName = aIterator.next().toString();
          // Keys and values are walked by two iterators over the same HashMap, which return
          // matching entries in the same order.
          int index1 =  Integer.parseInt(bIterator.next().toString());
          buttons[index] = new BButton(alarmName);
          buttons[index].setButtonStyle(BButtonStyle.none);
          valueLabels[index] = new BLabel(strings[18]);
          valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));
          // Example: the third analog row (rowCount 2) sits at y = 15 + 2*22 = 59.
          buttons[index].setBounds(10,15+rowCount*22,180,20);
          valueLabels[index].setBounds(200,15+rowCount*22,100,20);
          buttons[index].setHalign(BHalign.left);
          analogWidgets[analogWidgetCount++] = buttons[index];
          analogWidgets[analogWidgetCount++] = valueLabels[index];
          widgetIndexes.put(buttons[index],new Integer(index1));
          // Every row starts green with the same default text, until refreshAlarms marks or clears
          // it.
          indexLabels.put(new Integer(index1),valueLabels[index]);
          index++;
          rowCount++;
        }
      }
      else
      {
        // An empty category gets a single message label in place of its rows, with its count
        // forced to 1 so that the pane height still fits one row.
        BLabel noAlarms = new BLabel(strings[7]);
        noAlarms.setBounds(10,15+rowCount*22,180,20);
        noAlarms.setHalign(BHalign.left);
        BWidget[] analogWidgets1 = new BWidget[1];
        analogWidgets = analogWidgets1;
        analogWidgets[analogWidgetCount++] = noAlarms;
        rowCount++;
        analogWidgetCount1=1;
      }
      analogPane = new BBorderPane();
      analogPane.setBorder(BBorder.make(4));
      analogPane.setLabel( new BLabel(strings[29]));
      // Example: three analog rows give a pane height of 22*3 + 20 = 86 pixels.
      double analogPaneHeight = (22 * (analogWidgetCount1)) + 20;
      analogPane.setBounds(5,1,300,analogPaneHeight);

      contentWidget.add(strings[36],analogPane);

      int analogWidgetCount2 = 0;
      // Each child widget gets a slot name made of a table prefix and its position, so names stay
      // unique within contentWidget.
      for( int k = 0; k < analogWidgets.length;k++)
      {
        contentWidget.add(strings[38]+analogWidgetCount2,analogWidgets[analogWidgetCount2]);
        analogWidgetCount2++;
      }
      if(nvIndexes.size() > 0)
      {
        Iterator nIterator =  nvIndexes.keySet().iterator();
        Iterator mIterator =  nvIndexes.values().iterator();
        while(nIterator.hasNext())
        {
          String name1 = nIterator.next().toString();
          int index2 =  Integer.parseInt(mIterator.next().toString());
          buttons[index] = new BButton(name1);
          buttons[index].setButtonStyle(BButtonStyle.none);
          valueLabels[index] = new BLabel(strings[18]);
          valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));
          // NV rows continue the left-column row count with a 30 pixel offset, so they sit below
          // the analog pane.
          buttons[index].setBounds(10,45+rowCount*22,180,20);
          valueLabels[index].setBounds(200,45+rowCount*22,100,20);
          buttons[index].setHalign(BHalign.left);
          nvWidgets[nvWidgetCount++] = buttons[index];
          nvWidgets[nvWidgetCount++] = valueLabels[index];
          widgetIndexes.put(buttons[index],new Integer(index2));
          indexLabels.put(new Integer(index2),valueLabels[index]);
          index++;
          rowCount++;
        }
      }
      else
      {
         BLabel noAlarms = new BLabel(strings[31]);
         // The empty message is placed using the analog pane height rather than the row count.
         noAlarms.setBounds(10,analogPaneHeight + 25.0,300,20);
         noAlarms.setHalign(BHalign.left);
         BWidget[] nvWidgets1 = new BWidget[1];
         nvWidgets = nvWidgets1;
         nvWidgets[nvWidgetCount++] = noAlarms;
         rowCount++;
         nvWidgetCount1 = 1;
       }
      nvPane = new BBorderPane();
      nvPane.setBorder(BBorder.make(4));
      nvPane.setLabel(new BLabel(strings[6]));
      double nvPaneHeight = (22 * (nvWidgetCount1)) + 20;
      // The NV pane starts 10 pixels below the analog pane, whatever its height.
      nvPane.setBounds(5,analogPaneHeight + 10.0,300,nvPaneHeight);

      contentWidget.add(strings[24],nvPane);
      int nvWidgetCount2 = 0;
      for( int k = 0; k < nvWidgets.length;k++)
      {
        contentWidget.add(strings[37]+nvWidgetCount2,nvWidgets[nvWidgetCount2]);
        nvWidgetCount2++;
      }

      // The global alarm row is always built, in the first row of the right column.
      buttons[index] = new BButton(strings[10]);
      buttons[index].setButtonStyle( BButtonStyle.none);
      valueLabels[index] = new BLabel(strings[18]);
      valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));
      buttons[index].setBounds(350,15+rowCount1 * 22,280,20);
      valueLabels[index].setBounds(640,15+rowCount1 * 22,100,20);

      buttons[index].setHalign(BHalign.left);
      globalWidgets[globalWidgetCount++] = buttons[index];
      globalWidgets[globalWidgetCount++] = valueLabels[index];
      // Only the label is mapped for the global alarm, keyed by the parser's global index, so a
      // click on its button has no index in widgetIndexes.
      indexLabels.put(new Integer(globalAlarmIndex),valueLabels[index]);
      index++;
      rowCount1++;
      globalPane = new BBorderPane();
      globalPane.setBorder(BBorder.make(4));
      globalPane.setLabel(new BLabel(strings[16]));
      // The global pane is sized for its single row: 22 + 20 = 42 pixels.
      globalPane.setBounds(340,1,420,22 * globalAlarmCount1 + 20);
      globalWidgets[globalWidgetCount] = globalPane;
      int globalWidgetCount2 = 0;
      for( int k = 0; k < globalWidgets.length;k++)
      {
        contentWidget.add(strings[32]+globalWidgetCount2,globalWidgets[globalWidgetCount2]);
        globalWidgetCount2++;
      }
      if(functionBlockIndexes.size() > 0)
      {
        Iterator fIterator =  functionBlockIndexes.keySet().iterator();
        Iterator cIterator =  functionBlockIndexes.values().iterator();
        while(fIterator.hasNext())
        {
          String function1 = fIterator.next().toString();

          function1 = function1.substring(function1.lastIndexOf("")+1);
          int index3 =  Integer.parseInt(cIterator.next().toString());
          buttons[index] = new BButton(function1);
          buttons[index].setButtonStyle(BButtonStyle.none);
          valueLabels[index] = new BLabel(strings[18]);
          valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));
          // Function block rows continue the right-column row count, which is 1 after the global
          // row.
          buttons[index].setBounds(350,45+rowCount1 * 22,280,20);
          valueLabels[index].setBounds(640, 45+rowCount1 * 22,100,20);

          buttons[index].setHalign(BHalign.left);
          functionBlockWidgets[functionBlockWidgetCount++] = buttons[index];
          functionBlockWidgets[functionBlockWidgetCount++] = valueLabels[index];
          widgetIndexes.put(buttons[index],new Integer(index3));
          indexLabels.put(new Integer(index3),valueLabels[index]);
          index++;
          rowCount1++;
        }
      }
      else
      {
        BLabel noAlarms = new BLabel(strings[19]);
        noAlarms.setBounds(350,45+rowCount1 * 22,280,20);
        noAlarms.setHalign(BHalign.left);
        BWidget[] functionBlockWidgets1 = new BWidget[1];
        functionBlockWidgets = functionBlockWidgets1;
        functionBlockWidgets[functionBlockWidgetCount++] = noAlarms;
        rowCount1++;
        functionBlockWidgetCount1 = 1;
      }
      functionBlockPane = new BBorderPane();
      functionBlockPane.setBorder(BBorder.make(4));
      functionBlockPane.setLabel(new BLabel(strings[5]));
      double functionBlockPaneHeight = (22 * (functionBlockWidgetCount1)) + 20;
      // The pane starts at y 52, just below the 42-pixel global pane.
      functionBlockPane.setBounds(340,52,420,functionBlockPaneHeight);
      contentWidget.add(strings[20],functionBlockPane);
      int functionBlockWidgetCount2 = 0;

      for( int k = 0; k < functionBlockWidgets.length;k++)
      {
        contentWidget.add(strings[17]+functionBlockWidgetCount2,functionBlockWidgets[functionBlockWidgetCount2]);
        functionBlockWidgetCount2++;
      }
        //
        // System bus and knob alarms are shown only for some controller models
        //
        if(controllerModel != null && controllerModel.equalsIgnoreCase(strings[13]) ||
          controllerModel.equalsIgnoreCase(strings[35]) ||
          controllerModel.equalsIgnoreCase(strings[4]) ||
          BUtilityClass.isMicroModel(controllerModel))
    {
        // Wall module labels go into indexLabels so their bits can be shown, but their buttons are
        // not added to widgetIndexes.
        if(sBusIndexes.size() > 0)
        {
          Iterator iIterator =  sBusIndexes.keySet().iterator();
          Iterator kIterator =  sBusIndexes.values().iterator();
          while(iIterator.hasNext())
          {
            String sbusName = iIterator.next().toString();
            int index4 =  Integer.parseInt(kIterator.next().toString());
            buttons[index] = new BButton(sbusName);
            buttons[index].setButtonStyle(BButtonStyle.none);
            valueLabels[index] = new BLabel(strings[18]);
            valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));

            buttons[index].setBounds(10,75+rowCount*22,180,20);
            valueLabels[index].setBounds(200,75+rowCount*22,100,20);

            buttons[index].setHalign(BHalign.left);
            sBusWallWidgets[sBusWallCount++] = buttons[index];
            sBusWallWidgets[sBusWallCount++] = valueLabels[index];
            indexLabels.put(new Integer(index4),valueLabels[index]);
            index++;
            rowCount++;
          }
        }
        else
        {
          BLabel noAlarms = new BLabel(strings[11]);
          noAlarms.setBounds(10,75+rowCount*22,180,20);
          noAlarms.setHalign(BHalign.left);
          BWidget[] sBusWallWidgets1 = new BWidget[1];
          sBusWallWidgets = sBusWallWidgets1;
          sBusWallWidgets[sBusWallCount++] = noAlarms;
          sBusWallCount1 = 1;
        }
        sBusPane = new BBorderPane();
        sBusPane.setBorder(BBorder.make(4));
        sBusPane.setLabel(new BLabel(strings[22]));
        // The wall module pane is placed below the analog and NV panes, using their heights plus
        // 20 pixels.
        sBusPane.setBounds( 5,analogPaneHeight + nvPaneHeight + 20.0,300,22 * sBusWallCount1 + 20);

        contentWidget.add(strings[14],sBusPane);
        int sBusWallWidgetCount = 0;
        for(int k = 0; k < sBusWallWidgets.length;k++)
        {
          contentWidget.add(strings[30]+sBusWallWidgetCount,sBusWallWidgets[sBusWallWidgetCount]);
          sBusWallWidgetCount++;
        }

        // Knob rows take the right column below the function block pane; like the wall modules,
        // only their labels are mapped.
        if(knobIndexes.size() > 0)
        {
          Iterator lIterator =  knobIndexes.keySet().iterator();
          Iterator hIterator =  knobIndexes.values().iterator();

          while(lIterator.hasNext())
          {
            String knobName = lIterator.next().toString();
            int index5 =  Integer.parseInt(hIterator.next().toString());
            buttons[index] = new BButton(knobName);
            buttons[index].setButtonStyle(BButtonStyle.none);
            valueLabels[index] = new BLabel(strings[18]);
            valueLabels[index].setBackground(BBrush.makeSolid(BColor.green));

            buttons[index].setBounds(350,75+rowCount1*22,280,20);
            valueLabels[index].setBounds(640,75+rowCount1*22,100,20);

            buttons[index].setHalign(BHalign.left);
            knobWidgets[knobWidgetCount++] = buttons[index];
            knobWidgets[knobWidgetCount++] = valueLabels[index];
            indexLabels.put(new Integer(index5),valueLabels[index]);
            index++;
            rowCount1++;
          }
        }
        else
        {
          BLabel noAlarms = null;
          // When wall modules exist and the static flag is off, the empty-knob message uses a
          // separate table entry.
          if(sBusIndexes.size() > 0 && !controlFlag)
            noAlarms = new BLabel(strings[28]);
          else
            noAlarms = new BLabel(strings[11]);
          noAlarms.setBounds(350,75+rowCount1*22,280,20);
          noAlarms.setHalign(BHalign.left);
          BWidget[] knobWidgets1 = new BWidget[1];
          knobWidgets = knobWidgets1;
          knobWidgets[knobWidgetCount++] = noAlarms;
          knobCount1 = 1;
        }

        inputOutputPane = new BBorderPane();
        inputOutputPane.setBorder(BBorder.make(4));
        inputOutputPane.setLabel(new BLabel(strings[12]));

        // The knob pane sits below the function block pane: its height plus 62 pixels.
        inputOutputPane.setBounds(340,functionBlockPaneHeight + 42.0 + 20.0,420,22 * knobCount1 + 20);
        contentWidget.add(strings[34],inputOutputPane);
        int knobWidgetCount2 = 0;
        for( int k = 0; k < knobWidgets.length;k++)
        {
          contentWidget.add(strings[9]+knobWidgetCount2,knobWidgets[knobWidgetCount2]);
          knobWidgetCount2++;
        }
    }

      // Example: a function block pane of 86 pixels gives 139, which is under 535, so the button
      // goes to y 520 unless the flag is set.
      double closeheight = functionBlockPaneHeight + 53.0;
      new BWidget();
      closeButton = new BButton(strings[40]);

      if(closeheight < 535){
        closeButton.setBounds(680,520,60,22);
        if(controlFlag)
          closeButton.setBounds(680,closeheight,60,22);
      }
      else
        closeButton.setBounds(680,closeheight,60,22);

      contentWidget.add(strings[40],closeButton);
      // The content is given fixed bounds, while the canvas views below use the larger VIEW_WIDTH
      // and VIEW_HEIGHT.
      contentWidget.setBounds(5,1,720,600);

      // The content is wrapped in two canvas panes and a border pane, so the scroll pane can
      // scroll the whole layout.
      BCanvasPane canvasPane = new BCanvasPane();
      BCanvasPane canvasPane3 = new BCanvasPane();
      canvasPane.setViewSize(BSize.make(VIEW_WIDTH,VIEW_HEIGHT));
      canvasPane.add(strings[21],contentWidget);
      canvasPane.setBounds(0.0,0.0,600.0,800.0);
      canvasPane3.add(strings[27],canvasPane);
      canvasPane3.setViewSize(BSize.make(VIEW_WIDTH,VIEW_HEIGHT));
      BBorderPane bb= new BBorderPane(canvasPane3);
      BScrollPane scrollPane = new BScrollPane(bb);
      scrollPane.setHpolicy(BScrollBarPolicy.asNeeded);
      scrollPane.setVpolicy(BScrollBarPolicy.asNeeded);
      scrollPane.setViewportBackground(BBrush.makeSolid(BColor.lightGrey));
      scrollPane.relayout();
      scrollPane.repaint();

      String labelText = "";
      String statusText = "";
      // The device is reached here as the grandparent of the resource manager, not through the
      // spyder field.
      BLonSpyder spyder = (BLonSpyder)((BComponent)resourceManager).getParent().getParent();

      // The mode decides the status text and the image; engineering, simulation and online
      // debugging each set both.
      if(spyder.getEffectiveMode() == BPiranhaModeEnum.EngineeringMode)
      {
        labelText = strings[8];
    modeImage = BImage.make(BOrd.make(strings[2]+TYPE.getModule().getModuleName()+strings[1]));
      }
      if(spyder.getEffectiveMode() == BPiranhaModeEnum.SimulationMode)
      {
        labelText = strings[26];
    modeImage = BImage.make(BOrd.make(strings[2]+TYPE.getModule().getModuleName()+strings[39]));
      }
      if(spyder.getEffectiveMode() == BPiranhaModeEnum.OnlineDebuggingMode)
      {
        labelText = strings[23];
    modeImage = BImage.make(BOrd.make(strings[2]+TYPE.getModule().getModuleName()+strings[33]));
      }
      if(spyder.getEffectiveMode() == BPiranhaModeEnum.MonitoringMode)
      {
        // Monitoring mode aborts the build before setContent, so the view shows no alarm content
        // in that mode.
        throw new Exception(strings[25]);
      }
      // If no listed mode matched, modeImage keeps the image set in initFields.
      iconLabel.setImage(modeImage);

      subtitleLabel.setText(statusText);
      statusLabel.setText(labelText);
      // The title split pane is built only once; on later loads only its lower widget is replaced.
      if(splitPane == null)
      {
        BEdgePane titlePane = BUtilityClass.getTitleGrid(
                          new BLabel(BImage.make(BOrd.make(strings[2]+TYPE.getModule().getModuleName()+strings[15]))),
                          iconLabel, statusLabel, subtitleLabel );
        splitPane = new BSplitPane();
        splitPane.setWidget1( titlePane );
        splitPane.setOrientation( BOrientation.vertical );
        splitPane.setDividerPosition( 3 );
        splitPane.setMoveableDivider(false);
      }
      splitPane.setWidget2( scrollPane );
      splitPane.relayout();
      splitPane.repaint();
      setContent( splitPane );
    }



  /**
   * Fetches value of alarms from listener NV using the correct bit mask
   */
  private final void refreshAlarms()
  {
    // The sizes of both arrays come from the parser for this controller model; each element holds
    // 8 alarm bits.
    int[] alarmInfo = new int[BXL10NextGenParser.getInstance().getFixedSize(application.getControllerModel(), strings[57])];
    int[] alarmInhibitInfo = new int[BXL10NextGenParser.getInstance().getFixedSize(application.getControllerModel(), strings[59])];
    // The error and inhibit NVs are looked up by the two named constants at each refresh.
    nvError = (BNetworkVariable)spyder.getNv(BString.make(NVOERROR));
    alarmInhibitConfig = (BNetworkConfig)spyder.getNv(BString.make(NCIALARMINHIBIT));

    //ping the nvo error
    nvError.getNvProps().setPollEnable(true);

    // Each element j is read from a numbered child slot whose name is a table prefix followed by
    // j, from both NVs.
    for(int j =0;j<alarmInfo.length;j++)
    {
      alarmInfo[j] = ((BLonFloat)nvError.get(strings[60]+j)).getInt();
      alarmInhibitInfo[j] = ((BLonFloat)alarmInhibitConfig.get(strings[58]+j)).getInt();
      // The mask starts at bit 0 and shifts left once for each of the 8 bits in the element.
      int setOfBits = 1;
      for(int k =0;k<8;k++)
      {
        // Example: element 2 with mask 8 (k = 3) gives alarm index 2*8 + 3 = 19.
        int mappingIndex = j*8 + k;
        int nvi = setOfBits & alarmInfo[j];
        int alarmInhibitFlag = setOfBits & alarmInhibitInfo[j];

	       // Only set error bits change a label; a clear bit leaves the label as it was.
	       if(nvi != 0)
		   {
		// an inhibited alarm is shown as cleared
		if(alarmInhibitFlag != 0)
			clearAlarm(mappingIndex);
		else
		{
		  markAlarm(mappingIndex);
		}
	       }
        // After 8 shifts the mask has covered bits 0 to 7; higher bits of each element are never
        // examined.
        setOfBits = setOfBits << 1;
      }// for k
    }// for j

  }

  /**
   * This method invokes a marker to set the alarm for the corresponding index
   * @param alarmIndex A integer parameter value
   */
  private final void markAlarm(int alarmIndex)
  {
    // Indexes with no label, such as bits not assigned to any source, are ignored.
    if(indexLabels.containsKey(new Integer(alarmIndex)))
    {
      BLabel lab = (BLabel)indexLabels.get(new Integer(alarmIndex));
      // The label turns red and blinks with the table's alarm text.
      lab.setText(strings[3]);
      lab.setBackground(BBrush.makeSolid(BColor.red));
      lab.setBlink(true);
    }
  }
  /**
   * Clears the alarm for the corresponding index
   * @param alarmIndex A integer parameter value
   */
  private final void clearAlarm(int alarmIndex)
  {
    // Unknown indexes are ignored here too.
    if(indexLabels.containsKey(new Integer(alarmIndex)))
    {
      BLabel lab =(BLabel)indexLabels.get(new Integer(alarmIndex));
      // An inhibited alarm also gets a red background, but with a different text and no blinking.
      lab.setText(strings[61]);
      lab.setBackground(BBrush.makeSolid(BColor.red));
      lab.setBlink(false);
    }
  }
  /**
   * Subscribes the widgets for click event in Alarm
   * Summary page
   */
  private final void subscribeWidgets()
  {
    // Every button from buildView is subscribed, including the global, wall module and knob
    // buttons that have no entry in widgetIndexes.
    subscriber.subscribe(closeButton);
    for(int i =0;i<buttons.length;i++)
    {
      subscriber.subscribe(buttons[i]);
    }
  }
  /**
   * Checks the isCommissioned property of the spyder
   * @return true if the device is commissioned
   */
  private final boolean checkCommissioned()
  {
    // The commissioning state is compared as an integer against the constants in BUtilityClass.
    int isCommissioned = spyder.isCommissioned().getInt();
    boolean flag = true;
    // Any value other than commissioned returns false; statusText is set only for the three known
    // non-commissioned states and keeps its old value for any other.
    if( BUtilityClass.DEVICE_COMMISSIONED != isCommissioned)
    {
      flag = false;
      if(isCommissioned == BUtilityClass.DEVICE_NOT_COMMISSIONED)
      {
        statusText = lexicon.getText(strings[62]);
      }
      else if(isCommissioned == BUtilityClass.DEVICE_DOWN)
      {
        statusText = lexicon.getText(strings[64]);
      }
      else if(isCommissioned == BUtilityClass.DEVICE_FAULT)
      {
        statusText = lexicon.getText(strings[63]);
      }
    }
    return flag;
  }
  /**
   * Method to reset the value displayed against each widget label to
   * praticular default text
   */
  private final void resetLabels()
  {
    // Each label loses its green colour and gets the table's default text, so no alarm state is
    // shown for a device that is not commissioned.
    for(int i =0;i<valueLabels.length;i++)
    {
      valueLabels[i].setText(strings[56]);
      valueLabels[i].setBackground(BBrush.makeSolid(BColor.DEFAULT));
    }
  }
  /**
   * Obtains the Resource Manager Object after validation
   * to be used by other methods in the class file.
   */
  public void validateComplete()
  {
    // The resource manager is fetched again and leased with a depth of 2.
    resourceManager = application.getResourceManagerObject();
    ((BComponent)resourceManager).lease(2);
  }

  /**
   * Loads a class by name
   * @param typeName name of the class to load
   * @param staticContext if false, the component type of the loaded class is returned
   * @return the loaded class
   * @throws NoClassDefFoundError if class not found while loading
   */
  static Class loadClass(String typeName, boolean staticContext)
  {
    // A missing class is rethrown as NoClassDefFoundError with the same message, which the static
    // block does not catch.
    try
    {
      Class c = Class.forName(typeName);
      // With staticContext false, the component type of the named class is returned.
      if (!staticContext)
        c = c.getComponentType();

      return c;
    }
    catch(ClassNotFoundException e)
    {
      String msg = ( e.getMessage() );
      throw new NoClassDefFoundError(msg);
    }
  }

  /**
   * Sets default start values and creates the title labels before any load; buildIndexes later
   * replaces the start values with parser values.
   */
  private final void initFields()
  {
    analogStart = 0;
    nvStart = 16;
    functionBlockStart = 48;
    globalAlarmIndex = 8;
    sBusStart = 9;
    knobStart = 80;
    splitPane = null;
    // The status label's font comes from a table entry; the text is filled in by buildView.
    statusLabel = new BLabel( "",BFont.make(strings[0]) );
    subtitleLabel = new BLabel();
    iconLabel = new BLabel();
    // This default image stays in use when the device mode matches none of the modes buildView
    // checks.
    modeImage = BImage.make(BOrd.make(strings[2]+TYPE.getModule().getModuleName()+strings[1]));
  }

    // Constructor /////////////////////////////////////////////////////////////////


  public BAlarmsView()
  {
    // Fields are set up in the constructor, so the labels exist before buildView sets their text
    // and image.
    initFields();
  }

  //Constants
  public static final String NVOERROR;
  public static final String NCIALARMINHIBIT;
  private static final String[] strings;

  static
  {
    // The table is sized for 65 entries, indexed 0 to 64, which the methods reach through strings.
    String __table[] = new String[65];
    // Both NV names are built the same way as the table entries and are used by refreshAlarms to
    // look up the two alarm NVs.
    NVOERROR = charsToString(stringToChars(""));
    NCIALARMINHIBIT = charsToString(stringToChars(""));
    /* 0 */ __table[0] = charsToString(stringToChars(""));
    /* 1 */ __table[1] = charsToString(stringToChars(""));
    /* 2 */ __table[2] = charsToString(stringToChars(""));
    /* 3 */ __table[3] = charsToString(stringToChars(""));
    /* 4 */ __table[4] = charsToString(stringToChars(""));
    /* 5 */ __table[5] = charsToString(stringToChars(""));
    /* 6 */ __table[6] = charsToString(stringToChars(""));
    /* 7 */ __table[7] = charsToString(stringToChars(""));
    /* 8 */ __table[8] = charsToString(stringToChars(""));
    /* 9 */ __table[9] = charsToString(stringToChars(""));
    /* 10 */ __table[10] = charsToString(stringToChars(""));
    /* 11 */ __table[11] = charsToString(stringToChars(""));
    /* 12 */ __table[12] = charsToString(stringToChars(""));
    /* 13 */ __table[13] = charsToString(stringToChars(""));
    /* 14 */ __table[14] = charsToString(stringToChars(""));
    /* 15 */ __table[15] = charsToString(stringToChars(""));
    /* 16 */ __table[16] = charsToString(stringToChars(""));
    /* 17 */ __table[17] = charsToString(stringToChars(""));
    /* 18 */ __table[18] = charsToString(stringToChars(""));
    /* 19 */ __table[19] = charsToString(stringToChars(""));
    /* 20 */ __table[20] = charsToString(stringToChars(""));
    /* 21 */ __table[21] = charsToString(stringToChars(""));
    /* 22 */ __table[22] = charsToString(stringToChars(""));
    /* 23 */ __table[23] = charsToString(stringToChars(""));
    /* 24 */ __table[24] = charsToString(stringToChars(""));
    /* 25 */ __table[25] = charsToString(stringToChars(""));
    /* 26 */ __table[26] = charsToString(stringToChars(""));
    /* 27 */ __table[27] = charsToString(stringToChars(""));
    /* 28 */ __table[28] = charsToString(stringToChars(""));
    /* 29 */ __table[29] = charsToString(stringToChars(""));
    /* 30 */ __table[30] = charsToString(stringToChars(""));
    /* 31 */ __table[31] = charsToString(stringToChars(""));
    /* 32 */ __table[32] = charsToString(stringToChars(""));
    /* 33 */ __table[33] = charsToString(stringToChars(""));
    /* 34 */ __table[34] = charsToString(stringToChars(""));
    /* 35 */ __table[35] = charsToString(stringToChars(""));
    /* 36 */ __table[36] = charsToString(stringToChars(""));
    /* 37 */ __table[37] = charsToString(stringToChars(""));
    /* 38 */ __table[38] = charsToString(stringToChars(""));
    /* 39 */ __table[39] = charsToString(stringToChars(""));
    /* 40 */ __table[40] = charsToString(stringToChars(""));
    /* 41 */ __table[41] = charsToString(stringToChars(""));
    /* 42 */ __table[42] = charsToString(stringToChars(""));
    /* 43 */ __table[43] = charsToString(stringToChars(""));
    /* 44 */ __table[44] = charsToString(stringToChars(""));
    /* 45 */ __table[45] = charsToString(stringToChars(""));
    /* 46 */ __table[46] = charsToString(stringToChars(""));
    /* 47 */ __table[47] = charsToString(stringToChars(""));
    /* 48 */ __table[48] = charsToString(stringToChars(""));
    /* 49 */ __table[49] = charsToString(stringToChars(""));
    /* 50 */ __table[50] = charsToString(stringToChars(""));
    /* 51 */ __table[51] = charsToString(stringToChars(""));
    /* 52 */ __table[52] = charsToString(stringToChars(""));
    /* 53 */ __table[53] = charsToString(stringToChars(""));
    /* 54 */ __table[54] = charsToString(stringToChars(""));
    /* 55 */ __table[55] = charsToString(stringToChars(""));
    /* 56 */ __table[56] = charsToString(stringToChars(""));
    /* 57 */ __table[57] = charsToString(stringToChars(""));
    /* 58 */ __table[58] = charsToString(stringToChars(""));
    /* 59 */ __table[59] = charsToString(stringToChars(""));
    /* 60 */ __table[60] = charsToString(stringToChars(""));
    /* 61 */ __table[61] = charsToString(stringToChars(""));
    /* 62 */ __table[62] = charsToString(stringToChars(""));
    /* 63 */ __table[63] = charsToString(stringToChars(""));
    /* 64 */ __table[64] = charsToString(stringToChars(""));
    // The table is published only after all entries are filled.
    strings = __table;
  }

  private static char[] stringToChars(String s)
  {
    // Converts the input to a char array; strings shorter than two characters also get their first
    // char XORed before decoding.
    int l = s.length();
    char r[] = s.toCharArray();

    // The length check guards the one-character case, where only element 0 is changed.
    if (l<2)
    {
      r[0]^=0x4d;
    }

    return r;
  }

  private static String charsToString(char[] r)
  {
    // XORs each char in place with one of five fixed values chosen by its position modulo 5, then
    // builds a string.
    int l = r.length;

    for (int i=0; i<l; i++)
    {
      int n;

      // The key cycles with period 5, so positions 0, 5, 10 and so on share the same value.
      switch(i%5)
      {
      case 0:
        n=0x52;
        break;
      case 1:
        n=0x32;
        break;
      case 2:
        n=0x73;
        break;
      case 3:
        n=0x35;
        break;
      default:
        n=0x4d;
      }

      // The array is changed in place, so the caller's char array holds the decoded text
      // afterwards.
      r[i]^=n;
    }

    // The result is interned, so equal decoded strings share one instance.
    return new String(r).intern();
  }
}
