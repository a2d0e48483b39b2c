package com.honeywell.honeywellXL10NextGen.io.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BStringTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BXL10Dialog;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.io.BBinaryOutput;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLogicModifiedEnum;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.HashMap;
import java.util.Map;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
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
 * The Class BBinaryOutputDialog.
 * 
 */
public class BBinaryOutputDialog extends BDialog implements IStaticReferenceCallback
{
	
	/** The Type. */
	public static final Type TYPE;

	static
	{
		// The class name is stored encoded
		Class type = BBinaryOutputDialog.typeClass;
		if(type == null)
		{
			type = loadClass(decode(prepare("")), false);
			BBinaryOutputDialog.typeClass = type;
		}
		TYPE = Sys.loadType(type);
	}

	/**
	 * Returns the type
	 */
	public Type getType()
	{
		return TYPE;
	}
	
	String layoutName;
	
	BBinaryOutput binaryOutput;

    BStringTextField nameField;
    BRadioButton    trueRadio;
    BRadioButton    falseRadio;
	
	BButton         saveButton;
	BButton         advancedButton;
	BButton         cancelButton;
	BButton         helpButton;
	
	
	ToggleCommandGroup toggleGroup;
	
	BWidget[] panes;
	
	BIMacro macro;  // the composite being configured
	
	// Reference to the Piranha controller
	// to check the mode before letting the user modify the objects
	IDeviceMode deviceMode;
	
	BOutputPoint pointCopy;
	private BOutputPoint point;
	private BXL10Dialog parentDialog;
	 
	private Map configurations;
	private boolean advancedDialogSupported; 

	/**
	 * Public Constructor
	 */
	public BBinaryOutputDialog() {
		reset();
	}
	
	/**
	 * Initializes Dialog
	 * @param layoutName : ux file name
	 * @param op : the output point shown in the dialog
	 * @param macro : the macro the point belongs to
	 * @param poName : the field holding the point name
	 * @return the first BWidget pane associated with the UX file
	 */
	public BWidget InvokeUI(String layoutName,BOutputPoint op,BIMacro macro, BStringTextField poName)
	{
		try {
			this.layoutName = layoutName;
			if(op.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
			{
				point = op;
			    pointCopy = (BOutputPoint) op.newCopy();
			    binaryOutput = (BBinaryOutput) pointCopy.get(encodedStrings[8]);
			}
			else
			{
				BIIOManager ioManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getIOManager();
				point = op;
			    pointCopy = (BOutputPoint) ioManager.createIOObject(macro,BXL10NextGenPointType.xl10_do);    
			    binaryOutput = (BBinaryOutput) pointCopy.get(encodedStrings[8]);
			}
			this.macro = macro;
			loadConfigurations(point);

            // Get the reference to the Piranha controller
            // to check the mode before letting the user modify the objects
            BComponent composite =
                (BComponent) BUtilityClass.getRootMacroItem(macro);
            
            BComponent mainModel = (BComponent)composite.getParent();
            if(mainModel != null && mainModel instanceof IDeviceMode )
            {
            	deviceMode = (IDeviceMode)mainModel;
            }

			BLayoutUtil layoutUtil = new BLayoutUtil(layoutName);
			panes = layoutUtil.initPanes();
			this.nameField = poName;
			layoutUtil.doParentAssignment(this);
		} 
		catch(Exception exception)
		{
			exception.printStackTrace();
		}

		return panes[0];
	}
	
	/**
	 * Collects the existing configuration of the point from each NI manager
	 */
	private final void loadConfigurations(BIOPointInterface ioPoint)
	{
		try
		{
			// It is possible that user may have created a matching point so collect the settings
			configurations = new HashMap();
			BINIManager[] niManagers = macro.getApplicationManager().getNIManagers(macro);
			for(int i=0;i<niManagers.length;i++)
			{
				BIOPointInterface configValues= niManagers[i].getObjectConfiguration(macro,null,ioPoint);
				if(configValues!= null)
				{
					configurations.put(niManagers[i].getPointBeanName(),configValues);
				}
			}
		}
		catch(Exception exception)
		{
			exception.printStackTrace();
		}
	}
	
	/**
	 * Callback from the layout utility.
	 * Creates static references to the widgets of the dialog.
	 * @param pane 
	 */
	public void makeStaticReferences(BWidget pane)
	{
		// Set the halignment of all the labels in the pane
		for(BWidget child : pane.getChildWidgets())
			if(child instanceof BLabel)
				((BLabel) child).setHalign(BHalign.left);
		
		trueRadio = (BRadioButton)pane.get(encodedStrings[0]);
		falseRadio = (BRadioButton)pane.get(encodedStrings[7]);
		
		trueRadio.setCommand(new ToggleCommand(trueRadio, encodedStrings[6]), false, false);
		falseRadio.setCommand(new ToggleCommand(falseRadio, encodedStrings[5]), false, false);
		
		toggleGroup = new ToggleCommandGroup();
		toggleGroup.add((ToggleCommand)trueRadio.getCommand());
		toggleGroup.add((ToggleCommand)falseRadio.getCommand());

		saveButton = (BButton) pane.get(encodedStrings[3]);
		advancedButton = (BButton) pane.get(encodedStrings[4]);
		advancedButton.setHalign(BHalign.center);
		
		cancelButton = (BButton) pane.get(encodedStrings[2]);
		helpButton = (BButton) pane.get(encodedStrings[1]);
		
		saveButton.setHalign(BHalign.center);
		cancelButton.setHalign(BHalign.center);
		helpButton.setHalign(BHalign.center);

        InstantiateSubscribers();  
        setDefaults();
        
        
		// Disable the Save button if it is not Niagara Workbench
		if(!((Object) BIOMenu.IoWbShell instanceof BNiagaraWbFrame))
		{
			saveButton.setEnabled(false);
		}
		else
		{
			saveButton.setEnabled(true);
		}
		
		if(!advancedDialogSupported)
		{
			advancedButton.setVisible(false);
		}
	}
	
	public void setDefaults()
	{
       nameField.setMaximumLength(18);
       
       if (BBoolean.TRUE == BBoolean.make(binaryOutput.get(encodedStrings[9]).toString()))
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
	
	/**
	 * Performs Event Subscription
	 */
	public void InstantiateSubscribers()
	{
		BINIManager[] niManagers = macro.getApplicationManager().getNIManagers(macro);
		// If you find at least one Niamger which supports advanced button make it always visible
		for(int i=0;i<niManagers.length;i++)
		{
			if(advancedDialogSupported)
			{
				break;
			}
			advancedDialogSupported= niManagers[i].isAdvancedDialogSupported(BXL10NextGenPointType.xl10_ai);
		}
		new SaveSubscriber(this).subscribe(saveButton);
		
		if((advancedButton != null) && advancedDialogSupported)
			new AdvancedSubscriber(this).subscribe(advancedButton);
		
		new CancelSubscriber(this).subscribe(cancelButton);
		new HelpSubscriber(this).subscribe(helpButton);
	}
	
	
	/**
	 * Updates the stored configuration of each NI manager for the given point
	 */
	private final void updateConfigurations(BIOPointInterface ioPoint)
	{
	   BINIManager[] niManagers = macro.getApplicationManager().getNIManagers(macro);
	   for(int i=0;i<niManagers.length;i++)
	   {
	      String profileId = niManagers[i].getPointBeanName();
	      
	      BIOPointInterface configValues= niManagers[i].getObjectConfiguration(macro, 
	                                                                           ioPoint.getInternalTypeOfObject(),
	                                                                           ioPoint.getUnitString(), 
	                                                                           null,
	                                                                           null,
	                                                                           (BIOPointInterface)this.configurations.get(profileId));
	      if(configValues!= null)
	      {
	         this.configurations.put(profileId,configValues);
	      }
	   }
      }

	/**
	 * Save holds all the validation of the Dialog and applies the changes.
	 * @param widget : the Source Widget of the Event Triggered.
	 * @return True to indicate that the functions are proper and it can be saved. 
	 * False to do some validation.
	 */
	public boolean Save(BWidget widget)
	{
		boolean bool = true;
		boolean poName_isChanged = true;

		if (pointCopy.getName() != null && pointCopy.getName().equals(nameField.getText()))
		{
			poName_isChanged = false;
			if(nameField.getText().length() > 18)
			{
				BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[11]));
				return false;
			}
		}
		else if(pointCopy.getName() == null && point.getName().equals(nameField.getText()))
		{
			poName_isChanged = false;
			if(nameField.getText().length() > 18)
			{
				BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[11]));
				return false;
			}
		}
		else
		{
           try
           {
	    	   macro.isInEngineeringMode(BLogicModifiedEnum.xl10_Renamed, null);
           }
           catch(LocalizableRuntimeException e)
           {
        	   if(deviceMode != null)
               {
                   BPiranhaModeEnum _mode = deviceMode.getEffectiveMode();
                   if (_mode == BPiranhaModeEnum.SimulationMode)
                   {
                	   BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[10])+encodedStrings[13],
   								      e.getMessage());
                	   return false;
                   }
                   if (_mode == BPiranhaModeEnum.OnlineDebuggingMode)
                   {
                	   BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[10])+encodedStrings[16],
 								      e.getMessage());
                       
                    }
               }
        	   return false;
           }
           
			if(nameField.getText().equals(""))
			{
				BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[15]));
				return false;
			}
			
			if(nameField.getText().length() > 18)
			{
				BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[11]));
				return false;
			}
			
	    	// Treat the point as a binary output while checking the display name
  
	    	BXL10NextGenPointType pointType = point.getPointType();
	    	point.setPointType(BXL10NextGenPointType.xl10_do);
	    	bool = this.binaryOutput.restrictDisplayName(point,nameField.getText(),this.parentDialog, true);
	    	// Revert the type of the point to original type
	    	point.setPointType(pointType);
		}
		
		// Modify the engineering mode only if user has modified the selections
		try
		{
			BBinaryOutput astempBinaryOutputBlock = 
	    		(BBinaryOutput)binaryOutput.newCopy();
			astempBinaryOutputBlock.copyFrom(binaryOutput);
			// Modify all the values from the dialog
			astempBinaryOutputBlock.set(encodedStrings[9], BBoolean.make(trueRadio.isSelected()));
			
			if(!astempBinaryOutputBlock.equivalent(binaryOutput))
			{
				BUtilityClass.LOG.trace(encodedStrings[14]);
				macro.isInEngineeringMode(BLogicModifiedEnum.xl10_IOConfigChanged , null);
			}
		}
		
		// If any exception is thrown from the above API call catch it and display
		// a user readable message.
		catch(LocalizableRuntimeException e)
		{
			if(deviceMode != null)
        	{
        		BPiranhaModeEnum _mode = deviceMode.getEffectiveMode();
        		if (_mode == BPiranhaModeEnum.SimulationMode)
        		{
        			BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[10])+encodedStrings[13],
				      e.getMessage());
        			return false;
                }
        		if (_mode == BPiranhaModeEnum.OnlineDebuggingMode)
                {
        			BDialog.error(widget, BUtilityClass.lx.get(encodedStrings[10])+encodedStrings[16],
					    e.getMessage());
                }
        	}		
			return false;
		}
		
		if(!bool)
    		return false;
    		
		if(poName_isChanged)
		{
			BComponent parent = (BComponent)point.getParent();
			parent.rename(point.getPropertyInParent(),nameField.getText());
		}
		
		if(pointCopy.get(encodedStrings[12]) != null)
		{
			pointCopy.remove(encodedStrings[12]);
		}
		
		if(point.get(encodedStrings[12]) != null)
			point.remove(encodedStrings[12]);

		binaryOutput.set(encodedStrings[9], BBoolean.make(trueRadio.isSelected()));

		if(!bool)
			return false;
		else
			return true;
	}
	
	// This is used to close the dialog when he clicks the close button from the frame title
	public void windowClosing(BWindowEvent e) 
	{
		close();
	}
	
	public void setDialog(BXL10Dialog dialog)
	{
		this.parentDialog = dialog;
	}

	// Accessors used by the subscriber classes of this dialog.
	static final void updateConfigurationsOf(BBinaryOutputDialog dialog, BIOPointInterface ioPoint)
	{
		dialog.updateConfigurations(ioPoint);
	}
	static Map configurationsOf(BBinaryOutputDialog dialog)
	{
		return dialog.configurations;
	}
	static BOutputPoint pointOf(BBinaryOutputDialog dialog)
	{
		return dialog.point;
	}
	static BXL10Dialog parentDialogOf(BBinaryOutputDialog dialog)
	{
		return dialog.parentDialog;
	}
	
	/**
	 * Reset
	 * Resets defaults
	 */
	private final void reset()
	{
		macro = null;
		deviceMode = null;
		pointCopy = null;
		point = null;
		parentDialog = null;
		advancedDialogSupported = false;
	}	
	static Class typeClass;
	
	static Class loadClass(String name, boolean component)
	{
	    Class type;
		try
		{
	    	type = Class.forName(name);
	    	if(!component)
		    	type = type.getComponentType();     	 
	    }
		catch(ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}
		
	    return type;
	}
	
	private static final String[] encodedStrings = new String[]
			{
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")), decode(prepare("")),
			decode(prepare("")),
			};

	/**
	 * First decoding step: a single character is XOR-ed on its own
	 */
	private static char[] prepare(String text)
	{
		char[] chars = text.toCharArray();
		int length;
		do
		{
			length = chars.length;
			if(length >= 2)
				return chars;
		}
		while(length == 0);
		chars[0] ^= 0x18;
		return chars;
	}

	/**
	 * Second decoding step: every character is XOR-ed with a repeating five value key
	 */
	private static String decode(char[] chars)
	{
		int index = 0;
		do
		{
			int key;
			switch(index % 5)
			{
				case 0:
					key = 110;
					break;
				case 1:
					key = 53;
					break;
				case 2:
					key = 26;
					break;
				case 3:
					key = 123;
					break;
				default:
					key = 24;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		while(index < chars.length);
		return new String(chars).intern();
	}
}
