package com.honeywell.honeywellXL10NextGen.deviceModes.common.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.engineering.ui.BEngineeringModeUI;
import com.honeywell.honeywellXL10NextGen.deviceModes.onlineDebugging.ui.BOnlineDebuggingModeUI;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.ui.BSimulationModeUI;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;

import javax.baja.gx.BFont;
import javax.baja.gx.BImage;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BLabel;
import javax.baja.ui.BNullWidget;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BSplitPane;

public class BModeUIManager
        extends BComponent
{
   public static final Type TYPE;
   static Class classBModeUIManager;

   static
   {
      Class typeClass = classBModeUIManager;
      if (typeClass == null)
      {
         typeClass = loadClass(unscrambleString(toScrambledChars("")), false);
         classBModeUIManager = typeClass;
      }
      TYPE = Sys.loadType(typeClass);
   }

   public Type getType() { return TYPE; }
   
   // ModeUI objects
   BPiranhaWireSheet upperPane;
   BWidget lowerPane;
   BSplitPane contentSplit;
   BPiranhaSplitWireSheetView wireSheetView;
   IDeviceMode deviceMode;
   BApplicationLogic applicationLogic;
   BModeUI currentModeUI;
   BModeUI previousModeUI;
   public BEngineeringModeUI ObjEngModeUI;
   public BOnlineDebuggingModeUI ObjOdModeUI;
   public BSimulationModeUI ObjSimModeUI;
   
   BSplitPane 	 titleSplit;
   
   private BLabel titleLabel;
   private BLabel subtitleLabel;
   private BLabel iconLabel;
   private BImage icon;
   
   boolean splitLayoutEnabled;

  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
 public BModeUIManager() {resetFields(); }
 public BModeUIManager(BPiranhaSplitWireSheetView wireSheetView, BApplicationLogic applicationLogic)
  {
		resetFields();
		this.wireSheetView = wireSheetView;
		this.deviceMode  = (IDeviceMode)applicationLogic.getParent();
		this.applicationLogic = applicationLogic;
		contentSplit = new BSplitPane();
		contentSplit.setOrientation(BOrientation.vertical);

		ObjEngModeUI = new BEngineeringModeUI(wireSheetView);
		ObjOdModeUI = new BOnlineDebuggingModeUI(wireSheetView);
		ObjSimModeUI = new BSimulationModeUI(wireSheetView);

		// Initialize mode UI
		switchModeUI();
  }

  public BModeUI getModeUI(BPiranhaModeEnum modeEnum)
      throws Exception
  {
     BModeUI modeUI = null;
     // ordinals: 0 engineering, 1 online debugging, 2 not supported, 3 simulation
     switch (modeEnum.getOrdinal())
     {
        case 0:
           modeUI = ObjEngModeUI;
           break;

        case 1:
           modeUI = ObjOdModeUI;
           break;

        case 2:
           throw new Exception (encodedStrings[0]);

        case 3:
           modeUI = ObjSimModeUI;
           break;

        default:
           break;
     }

     return modeUI;
  }

  public void cleanUpPrevModeUI()
  {
	  if (previousModeUI != null)
	  {
		  previousModeUI.cleanUpUI();
	  }
  }

  /**
   * Switches to the mode UI matching the device's effective mode and refreshes the displayed widgets.
   */
  void switchModeUI()
  {
	  previousModeUI = currentModeUI;

	  try
	  {
		  currentModeUI = getModeUI(deviceMode.getEffectiveMode());
		  updateTitle();
	  }
	  catch (Exception e)
	  {
		  e.printStackTrace();
	  }
	  setWidgets();
  }

  void updateTitle()
  throws Exception
  {
	  boolean fallThrough = BSpyderComponentView.fallThrough;
	  upperPane = (BPiranhaWireSheet)currentModeUI.getUpperPane();
	  lowerPane = currentModeUI.getLowerPane();

	  String modeName = "";
	  String modeDetails = "";

	  modeSelection:
	  {
		  if(currentModeUI.getType().getTypeName().equalsIgnoreCase(encodedStrings[9]))
		  {
			  modeName = encodedStrings[6];
			  modeDetails = "";
			  icon = BImage.make(BOrd.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[1]));
			  if (!fallThrough)
				  break modeSelection;
		  }

		  if(currentModeUI.getType().getTypeName().equalsIgnoreCase(encodedStrings[14]))
		  {
			  modeName = encodedStrings[10];
			  modeDetails = encodedStrings[7];
			  icon = BImage.make(BOrd.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[13]));
			  if (!fallThrough)
				  break modeSelection;
		  }
		  if(currentModeUI.getType().getTypeName().equalsIgnoreCase(encodedStrings[12]))
		  {
			  modeName = encodedStrings[4];
			  modeDetails = encodedStrings[7];
			  icon = BImage.make(BOrd.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[8]));
			  if (!fallThrough)
				  break modeSelection;
		  }
		  if(currentModeUI.getType().getTypeName().equalsIgnoreCase(encodedStrings[3]))
		  {
			  throw new Exception (encodedStrings[0]);
		  }
	  }
		  iconLabel.setImage(icon);
		  subtitleLabel.setText(modeDetails);		  
		  titleLabel.setText(modeName);		  
		  titleLabel.setFont(BFont.make(encodedStrings[11]));
		  
		  if(titleSplit == null)
		  {
			  BEdgePane titleGrid = BUtilityClass.getTitleGrid(new BLabel(BImage.make(BOrd.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[5]))), iconLabel, titleLabel, subtitleLabel);
			  
			  titleSplit = new BSplitPane();
			  titleSplit.setWidget1(titleGrid);
			  titleSplit.setWidget2(upperPane);
			  titleSplit.setOrientation(BOrientation.vertical);
			  titleSplit.setDividerPosition(3);
			  titleSplit.setMoveableDivider(false);

		  }

		  if(modeName.equals(encodedStrings[6]))
		  {
			  if(titleSplit != null)
				  titleSplit.setDividerPosition(3);
			  if (!fallThrough)
				  return;
		  }
		  if(modeName.equals(encodedStrings[4]))
		  {
			  if(titleSplit != null)
				  titleSplit.setDividerPosition(4);
			  if (!fallThrough)
				  return;
		  }
		  if(modeName.equals(encodedStrings[10]))
		  {
			  if(titleSplit != null)
				  titleSplit.setDividerPosition(4);
		  }
   }

  public void setWidgets()
  {
	  boolean fallThrough = BSpyderComponentView.fallThrough;

	  if (upperPane != null && lowerPane != null)
	  {
		  layoutSelection:
		  {
			  if(splitLayoutEnabled)
			  {
				  BNullWidget nullWidget = new BNullWidget();
				  wireSheetView.setContent(nullWidget);

				  BNullWidget nullWidget1 = new BNullWidget();
				  BNullWidget nullWidget2 = new BNullWidget();

				  contentSplit.setWidget1(nullWidget1);
				  contentSplit.setWidget2(nullWidget2);

				  contentSplit.setWidget1(titleSplit);
				  contentSplit.setWidget2(lowerPane);
				  contentSplit.setDividerPosition(70.0);
				  wireSheetView.setContent(contentSplit);
				  if (!fallThrough)
					  break layoutSelection;
			  }

			  BNullWidget nullWidget1 = new BNullWidget();
			  BNullWidget nullWidget2 = new BNullWidget();

			  contentSplit.setWidget1(nullWidget1);
			  contentSplit.setWidget2(nullWidget2);

			  wireSheetView.setContent(titleSplit);
		  }
		  if (!fallThrough)
			  return;
	  }
	  if (upperPane != null)
	  {
		  BNullWidget nullWidget1 = new BNullWidget();
		  BNullWidget nullWidget2 = new BNullWidget();

		  contentSplit.setWidget1(nullWidget1);
		  contentSplit.setWidget2(nullWidget2);

		  wireSheetView.setContent(titleSplit);
		  if (!fallThrough)
			  return;
	  }
	  if (lowerPane != null)
	  {
		  BNullWidget nullWidget1 = new BNullWidget();
		  BNullWidget nullWidget2 = new BNullWidget();

		  contentSplit.setWidget1(nullWidget1);
		  contentSplit.setWidget2(nullWidget2);

		  wireSheetView.setContent(lowerPane);
	  }
  }

   ////////////////////////////////////////////////////////////////
   // Class Loading
   ////////////////////////////////////////////////////////////////

   static Class loadClass(String name,boolean isInterface) {
     try
     {

       Class theClass = Class.forName(name);

       if (!isInterface)
         theClass = theClass.getComponentType();

       return theClass;
     }
     catch (ClassNotFoundException e)
     {
       throw new NoClassDefFoundError(e.getMessage());
     }

   }

   private final void resetFields()
   {
	   upperPane = null;
	   lowerPane = null;
	   contentSplit = null;
	   wireSheetView = null;
	   deviceMode = null;
	   applicationLogic = null;
	   currentModeUI = null;
	   previousModeUI = null;
	   ObjEngModeUI = null;
	   ObjOdModeUI = null;
	   ObjSimModeUI = null;
	   titleSplit = null;
	   titleLabel = new BLabel();
	   subtitleLabel = new BLabel();
	   iconLabel = new BLabel();
	   icon = BImage.make(BOrd.make(encodedStrings[2] + TYPE.getModule().getModuleName() + encodedStrings[1]));
	   splitLayoutEnabled = true;
   }


	private static final String[] encodedStrings;
	 static
	   {
	      encodedStrings = new String[15];
	      encodedStrings[0] = unscrambleString(toScrambledChars(""));
	      encodedStrings[1] = unscrambleString(toScrambledChars(""));
	      encodedStrings[2] = unscrambleString(toScrambledChars(""));
	      encodedStrings[3] = unscrambleString(toScrambledChars(""));
	      encodedStrings[4] = unscrambleString(toScrambledChars(""));
	      encodedStrings[5] = unscrambleString(toScrambledChars(""));
	      encodedStrings[6] = unscrambleString(toScrambledChars(""));
	      encodedStrings[7] = unscrambleString(toScrambledChars(""));
	      encodedStrings[8] = unscrambleString(toScrambledChars(""));
	      encodedStrings[9] = unscrambleString(toScrambledChars(""));
	      encodedStrings[10] = unscrambleString(toScrambledChars(""));
	      encodedStrings[11] = unscrambleString(toScrambledChars(""));
	      encodedStrings[12] = unscrambleString(toScrambledChars(""));
	      encodedStrings[13] = unscrambleString(toScrambledChars(""));
	      encodedStrings[14] = unscrambleString(toScrambledChars(""));
	   }

	   private static char[] toScrambledChars(final String s)
	   {
	      char[] chars = s.toCharArray();
	      int length;
	      // strings of two or more chars are returned unchanged; an empty string never leaves this loop
	      do
	      {
	         length = chars.length;
	         if (length >= 2)
	            return chars;
	      } while (length == 0);
	      chars[0] = (char)(chars[0] ^ 0x5);
	      return chars;
	   }

	   private static String unscrambleString(final char[] chars)
	   {
	      int keyIndex = 0;
	      do
	      {
	         chars[keyIndex] = (char)(chars[keyIndex] ^ ((keyIndex % 5 == 0) ? '\u0014' : ((keyIndex % 5 == 1) ? '\u007f' : ((keyIndex % 5 == 2) ? '\u0005' : ((keyIndex % 5 == 3) ? '#' : 5)))));
	         ++keyIndex;
	      } while (keyIndex < chars.length);
	      return new String(chars).intern();
	   }
	}
