/*
 * Edits one binary output point in a dialog. InvokeUI either reuses the BBinaryOutput of a point
 * that is already a digital output, or builds a new BBinaryOutput inside a new wrapper point, and
 * returns the first layout pane. makeStaticReferences then binds the radio buttons and the three
 * buttons, registers their subscribers and loads the stored boolean into the radios. Save checks
 * the name in the shared name field, asks the owning macro whether renaming or a configuration
 * change is allowed, then renames the point, writes the selected boolean and marks the macro as
 * modified. Save reads the wrapper, macro, name field and new-point flag that InvokeUI sets, so
 * InvokeUI must run first.
 */
package com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Enums.BIOClassficationEnum;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BLayoutUtil;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BStringTextField;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BXL10Dialog;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.IStaticReferenceCallback;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BApplicationLogic;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;
import com.honeywell.HoneywellXL10NextGen.common.station.Enums.BPiranhaModeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BString;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BRadioButton;
import javax.baja.ui.BWidget;
import javax.baja.ui.ToggleCommand;
import javax.baja.ui.ToggleCommandGroup;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;

/**
 * Binary Output dialog
 */
	public class BBinaryOutputDialog extends BDialog implements IStaticReferenceCallback
	{

	/**
	 * Framework type descriptor, assigned once in the static block below from the class resolved
	 * there.
	 */
	public static final Type TYPE;

	/**
	 * Cached class of this dialog, resolved from an encoded class name
	 */
	static Class typeClass;

	/**
	 * Resolves the class at most once: only a null cache triggers loadClass on a decoded name, and
	 * the result is stored in typeClass before Sys.loadType registers it.
	 */
	static
	{
		Class typeClass = BBinaryOutputDialog.typeClass;
		if (typeClass == null)
		{
			typeClass = loadClass(xorDecode(toCharArray("")), false);
			BBinaryOutputDialog.typeClass = typeClass;
		}
		TYPE = Sys.loadType(typeClass);
	}

	  public Type getType() { return TYPE; }

	  /////////////////////////////////////////////////////////////////
	  // Service method
	  ///////////////////////////////////////////////////////////////// 
	  /*
	   * Place the properties on the dialog window
	   */
	  public BWidget InvokeUI(String prm_layoutname, BOutputPoint prm_outputPoint, BIMacro prm_owningMacro, BStringTextField prm_nameField)
	  {
		this.layoutName = prm_layoutname;
		// A point already typed xl10_do is edited in place through its BBinaryOutput child and
		// that child's parent. Any other point gets a new BBinaryOutput inside a new wrapper, and
		// the original point is kept so Save can rename it and check its name.
		if (prm_outputPoint.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
		{
			binaryOutput = (BBinaryOutput) prm_outputPoint.get(lookupStrings[1]);
			wrapperPoint = (BOutputPoint) binaryOutput.getParent();
			isNewPoint = false;
		}
		else
		{
			outputPoint = prm_outputPoint;
			binaryOutput = new BBinaryOutput();
			wrapperPoint = new BOutputPoint();
			isNewPoint = true;
			wrapperPoint.setInternalTypeOfObject(BXL10NextGenPointType.xl10_do);
			wrapperPoint.add(lookupStrings[1], binaryOutput);
			// A new output gets its type's dynamic properties, an extra string slot whose value
			// equals its key, and a Custom IO classification.
			binaryOutput.generateDynamicProperties(BBinaryOutput.TYPE.getTypeName(), null);
			binaryOutput.add(lookupStrings[0],BString.make(lookupStrings[0]));
			binaryOutput.setIoClassification(BIOClassficationEnum.Custom);
		}
		macro = prm_owningMacro;
		// The root macro's parent is kept only when it is a BLonSpyder; otherwise lonSpyder stays
		// null and Save shows no mode-specific error.
		BComponent rootMacro = (BComponent) BUtilityClass.getRootMacroItem(prm_owningMacro);
		BComponent engineerableComp = (BComponent) rootMacro.getParent();
		if(engineerableComp != null && engineerableComp instanceof BLonSpyder)
		{
			lonSpyder = 	(BLonSpyder) engineerableComp;
		}
		  
		// The layout utility is given this dialog, and the first pane is returned as the widget to
		// display.
		BLayoutUtil layoutUtil = new BLayoutUtil(prm_layoutname);
		panes = layoutUtil.initPanes();
		nameField = prm_nameField;
		layoutUtil.doParentAssignment(this);
		return panes[0];
	  }
	  
		/**
		 * Direct child labels are left-aligned, and the widgets are looked up by lookup keys. Each
		 * radio button gets its own ToggleCommand, and both commands are placed in one
		 * ToggleCommandGroup.
		 */
		public void makeStaticReferences(BWidget prm_widget)
		{
			BWidget[] widgetArr = prm_widget.getChildWidgets();
			for (int i = 0; i < widgetArr.length; ++i)
			{
				if (widgetArr[i] instanceof BLabel)
				{
					((BLabel)widgetArr[i]).setHalign(BHalign.left);
					continue;
				}
			}
			trueRadio    = (BRadioButton) prm_widget.get(lookupStrings[6]);
			falseRadio   = (BRadioButton) prm_widget.get(lookupStrings[8]);

			trueRadio.setCommand(new ToggleCommand(trueRadio,lookupStrings[4]), false, false);
			falseRadio.setCommand(new ToggleCommand(falseRadio,lookupStrings[2]), false, false);
			toggleGroup = new ToggleCommandGroup();
			toggleGroup.add((ToggleCommand)trueRadio.getCommand());
			toggleGroup.add((ToggleCommand)falseRadio.getCommand());
			browseButton = (BButton) prm_widget.get(lookupStrings[5]);
			okButton     = (BButton) prm_widget.get(lookupStrings[3]);
			cancelButton = (BButton) prm_widget.get(lookupStrings[7]);
			browseButton.setHalign(BHalign.center);
			okButton.setHalign(BHalign.center);
			cancelButton.setHalign(BHalign.center);
			// Must follow the lookups above, because the subscribers need the buttons and
			// setDefaults needs the radio buttons.
			InstantiateSubscribers();
			setDefaults();
			// Browse is enabled only when the IO menu's shell is a BNiagaraWbFrame.
			if(BIOMenu.IoWbShell instanceof BNiagaraWbFrame)
			{
				browseButton.setEnabled(true);
			}
			else
				browseButton.setEnabled(false);
		}
		public void setDefaults()
		{
			// 18 is the same length limit that Save enforces.
			nameField.setMaximumLength(18);
			// The stored value's text is parsed as a BBoolean; only TRUE selects the true radio,
			// and any other value selects the false radio.
			if(BBoolean.TRUE == BBoolean.make(binaryOutput.get(lookupStrings[17]).toString()))
			{
				trueRadio.setSelected(true);
				falseRadio.setSelected(false);
			}
			else
			{
				trueRadio.setSelected(false);
				falseRadio.setSelected(true);
			}
		}
		
		public void InstantiateSubscribers()
		{
			// Each subscriber is handed this dialog; the buttons must already be assigned.
			new BrowseSubscriber(this).subscribe(browseButton);
			new OkSubscriber(this).subscribe(okButton);
			new CancelSubscriber(this).subscribe(cancelButton);
		}
	  /////////////////////////////////////////////////////////////////
	  // Methods
	  ///////////////////////////////////////////////////////////////// 
		  /**
		 * Save the output point information
		 */
		public boolean Save(BWidget prm_widget)
		{
			// saved becomes true only on the existing-point path. reloaded starts true so an
			// unchanged name skips restrictDisplayName. renamed assumes a new name until one of
			// the equality checks clears it.
			boolean saved = false;
			
			boolean reloaded = true;
			
			boolean renamed = true;
			
			// The name counts as unchanged when it equals the wrapper's name, or, for a wrapper
			// with no name, the original point's name. In that case only the 18-character limit is
			// checked. For example, wrapper "Fan1" with text "Fan1" gives renamed false and skips
			// the engineering-mode check.
			if(wrapperPoint.getName()!=null && wrapperPoint.getName().equals(nameField.getText()))
			{
				renamed = false;
				if (nameField.getText().length() > 18)
				{
					BDialog.error(prm_widget,BUtilityClass.lx.get(lookupStrings[15]));
					return false;
				}
			}
			else if(wrapperPoint.getName()==null && outputPoint.getName().equals(nameField.getText()))
			{
				renamed = false;
				if (nameField.getText().length() > 18)
				{
					BDialog.error(prm_widget,BUtilityClass.lx.get(lookupStrings[15]));
					return false;
				}
			}
			else
			{
				// The macro throws LocalizableRuntimeException when a rename is not allowed. Any
				// such exception aborts the save, but an error dialog appears only in simulation
				// or online debugging mode.
				try 
				{
					macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
				} 
				catch (LocalizableRuntimeException excep) 
				{
					if(lonSpyder != null)
					{
						BPiranhaModeEnum mode = lonSpyder.getEffectiveMode();
						if(mode == BPiranhaModeEnum.SimulationMode)
						{
							BDialog.error(prm_widget, BUtilityClass.lx.get(lookupStrings[9]) + lookupStrings[14], excep.getMessage());
							return false;
						}
						if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
						{
							BDialog.error(prm_widget, BUtilityClass.lx.get(lookupStrings[9]) + lookupStrings[11], excep.getMessage());
						}
					}
					return false;
				}
				
				// An empty name is rejected before the length check, and a 19-character name fails
				// the second check.
				if (nameField.getText().equals(""))
				{
					BDialog.error(prm_widget,BUtilityClass.lx.get(lookupStrings[13]));
					return false;
				}
				if((nameField.getText().length() > 18))
				{
					BDialog.error(prm_widget,BUtilityClass.lx.get(lookupStrings[15]));
					return false;
				}
				// An existing wrapper checks the name against itself. A new point checks it
				// against the original point, so reloaded reflects that point's result.
				if(wrapperPoint.getName()!=null)
				{
					reloaded = binaryOutput.restrictDisplayName(wrapperPoint, nameField.getText(), parentDialog, isNewPoint);
				}
				else
				{
					// restrict the name as a digital output, then restore the point type
					BXL10NextGenPointType oldPointType = outputPoint.getPointType();
					outputPoint.setPointType(BXL10NextGenPointType.xl10_do);
					reloaded = binaryOutput.restrictDisplayName(outputPoint, nameField.getText(), parentDialog, isNewPoint);
					outputPoint.setPointType(oldPointType);
				}
			}
			try
			{
				// A copy with the radio value applied is compared with the live output, which
				// stays unchanged here. Only a real difference asks the macro for an IO
				// configuration change. For example, stored true with the true radio selected
				// gives equivalent copies, so no check is made.
				BBinaryOutput updatedBinaryOutput = (BBinaryOutput)binaryOutput.newCopy();
				updatedBinaryOutput.copyFrom(binaryOutput);
				updatedBinaryOutput.set(lookupStrings[17], BBoolean.make(trueRadio.isSelected()));
				if(!updatedBinaryOutput.equivalent(binaryOutput))
				{
					BUtilityClass.LOG.trace(lookupStrings[16]);
					macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged, null);
				}
			}
			catch (LocalizableRuntimeException excep) 
			{
				if(lonSpyder != null)
				{
					BPiranhaModeEnum mode = lonSpyder.getEffectiveMode();
					if(mode == BPiranhaModeEnum.SimulationMode)
					{
						BDialog.error(prm_widget, BUtilityClass.lx.get(lookupStrings[9]) + lookupStrings[14], excep.getMessage());
						return false;
					}
					if(mode == BPiranhaModeEnum.OnlineDebuggingMode)
					{
						BDialog.error(prm_widget, BUtilityClass.lx.get(lookupStrings[9]) + lookupStrings[11], excep.getMessage());
					}
				}
				return false;
			}
			// For a new point, a failed restrictDisplayName aborts the save. Otherwise the
			// original point is renamed in its parent if the name changed, the lookupStrings[10]
			// slot is dropped from both points, and the radio value is written. It returns true
			// without notifying the macro.
			if (isNewPoint)
			{
				if (!reloaded)
				{
					return false;
				}
				if (renamed)
				{
					BComponent comp = (BComponent) outputPoint.getParent();
					comp.rename(outputPoint.getPropertyInParent(), nameField.getText());
				}
				if (wrapperPoint.get(lookupStrings[10]) != null)
				{
					wrapperPoint.remove(lookupStrings[10]);
				}
				if (outputPoint.get(lookupStrings[10]) != null)
				{
					outputPoint.remove(lookupStrings[10]);
				}
				binaryOutput.set(lookupStrings[17], BBoolean.make(trueRadio.isSelected()));
				return reloaded;
			}
			if (reloaded)
			{
				// A snapshot is taken before the rename and the write so that a value change can
				// be detected afterwards.
				BBinaryOutput oldBinaryOutput = (BBinaryOutput)binaryOutput.newCopy();
				oldBinaryOutput.copyFrom(binaryOutput);
				BComponent comp = (BComponent) wrapperPoint.getParent();
				comp.rename(wrapperPoint.getPropertyInParent(), nameField.getText());
				binaryOutput.set(lookupStrings[17], BBoolean.make(trueRadio.isSelected()));
				boolean unchanged = oldBinaryOutput.equivalent(binaryOutput);
				// A rename takes precedence: it reports xl10_Renamed and, when the root is not
				// loaded, compile status 3. A value-only change reports xl10_IOConfigChanged with
				// status 1. Both cases mark the library item modified.
				if (renamed || !unchanged)
				{
					if (renamed)
					{
						macro.logicModified(BLogicModifiedEnum.xl10_Renamed, null);
					}
					else if (!unchanged)
					{
						macro.logicModified(BLogicModifiedEnum.xl10_IOConfigChanged, null);
					}
					BUtilityClass.LOG.trace(lookupStrings[12]);
					if (renamed)
					{
						if (!BApplicationLogic.isRootLoaded((BILibItem) macro))
						{
							BUtilityClass.setApplicationLogicCompileStatus((BComponent) macro, null, 3);
						}
					}
					else if (!BApplicationLogic.isRootLoaded((BILibItem) macro))
					{
						BUtilityClass.setApplicationLogicCompileStatus((BComponent) macro, null, 1);
					}
					BUtilityClass.setLibItemModifiedFlag((BILibItem) macro);
				}
				saved = true;
			}
			// Reached on the existing-point path whether or not reloaded was true, so the
			// wrapper's lookupStrings[10] slot is removed even when saved stays false.
			if (wrapperPoint.get(lookupStrings[10]) != null)
			{
				wrapperPoint.remove(lookupStrings[10]);
			}
			return saved;
		}
		
		 
	  /*
	   * Methods
	   * 
	   */

	  public void windowClosing(BWindowEvent prm_event)
	  {
	    close();
	  }
	  
	  public void setDialog(BXL10Dialog parent)
	  { 
		  parentDialog = parent;
	   }
	  
	  /**
	   * Static accessors expose private state to other classes in this package.
	   */
	  static boolean isNewPoint(BBinaryOutputDialog prm_dialog)
		{
			return prm_dialog.isNewPoint;
		}
	  static BOutputPoint getOutputPoint(BBinaryOutputDialog prm_dialog)
		{
			return prm_dialog.outputPoint;
		}
	  static BXL10Dialog getParentDialog(BBinaryOutputDialog prm_dialog)
		{
			return prm_dialog.parentDialog;
		}

	  /**
	   * Class.forName resolves the name. When wantArray is false, the component type is returned,
	   * so the name must denote an array class for a non-null result. ClassNotFoundException is
	   * rethrown as NoClassDefFoundError with the same message.
	   */
	  static Class loadClass(String prm_className, boolean prm_wantArray)
	  {
		  try
		  {
			  Class loaded = Class.forName(prm_className);
			  if (!prm_wantArray)
			  {
				  loaded = loaded.getComponentType();
			  }
			  return loaded;
		  }
		  catch (ClassNotFoundException excep)
		  {
			  String message = excep.getMessage();
			  throw new NoClassDefFoundError(message);
		  }
	  }

	  /**
	   * Unique string that identifies the layout used by this dialog
	   */
		String layoutName;


	  /**
	   * The binary output object edited by this dialog
	   */

	  	BBinaryOutput binaryOutput;
	  	
	  	/**
	  	 * Owned by the caller; Save reads its text and setDefaults caps its length.
	  	 */
	  	BStringTextField nameField;

	  /**
	   * the Radio button for true
	   */
	  BRadioButton trueRadio;
	  
	  BRadioButton falseRadio;


	  /*
	   * the browse button 
	   */
	  BButton browseButton;

	  /*
	   * the OK button
	   */
	  BButton okButton;

	  /*
	   * the Cancel button
	   */
	  BButton cancelButton;
	  
	  ToggleCommandGroup toggleGroup;
	  /**
	   * Reference to all panes
	   */

	  BWidget []panes;


	  /**
	   * Owning macro, which answers the engineering-mode checks and receives the modification
	   * notices.
	   */
	  BIMacro macro;

	  BLonSpyder lonSpyder;

	  /**
	   * Point that holds binaryOutput; for a new point it is created in InvokeUI.
	   */
	  BOutputPoint wrapperPoint;
	  
	  /**
	   * Set only for new points and null when an existing output is edited.
	   */
	  private BOutputPoint outputPoint;
	  private BXL10Dialog parentDialog;
	  private boolean isNewPoint;

	/**
	 * String lookups.
	 */
	private static final String []lookupStrings = {
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")),
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")),
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")),
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")),
		xorDecode(toCharArray("")),
		xorDecode(toCharArray("")), xorDecode(toCharArray("")), xorDecode(toCharArray("")),
		xorDecode(toCharArray("")), xorDecode(toCharArray(""))
	};


	/**
	 * Starts with cleared references until InvokeUI supplies them.
	 */
	public BBinaryOutputDialog()
	  {
		  super();
		  resetState();

	  }
	private final void resetState()
	{
		macro = null;
		lonSpyder = null;
		wrapperPoint = null;
		outputPoint = null;
		parentDialog = null;
		isNewPoint = false;
		
	}
	/*
	 * static String lookup functions
	 */
	private static String xorDecode(char[] prm_encodedCharArray)
	{
		// Each char is XORed in place with a key picked by index mod 5, so the caller's array is
		// overwritten. For example, index 7 gives 7 % 5 = 2 and key 0x24. The result is interned,
		// so equal results share one instance.
		for (int i = 0, length = prm_encodedCharArray.length; i < length; ++i)
		{
			switch (i % 5)
			{
				case 0:
					prm_encodedCharArray[i] ^= 0x57;
					break;
				case 1:
					prm_encodedCharArray[i] ^= 0x06;
					break;
				case 2:
					prm_encodedCharArray[i] ^= 0x24;
					break;
				case 3:
					prm_encodedCharArray[i] ^= 0x40;
					break;
				default:
					prm_encodedCharArray[i] ^= 0x0d;
					break;
			}
		}
		return new String(prm_encodedCharArray).intern();
	}
	
	private static char [] toCharArray(String prm_string)
	{
		// A one-char string gets an extra XOR with 0x0d here. Because index 0 then uses 0x57, the
		// net key is 0x0d ^ 0x57 = 0x5A.
		char [] returnValue = prm_string.toCharArray();
		if (returnValue.length == 1)
		{
			returnValue[0] ^= 0x0d;
		}
		return returnValue;
	}
}
