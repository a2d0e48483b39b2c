package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.BFloatTextField;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BAnalogOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BDigitalOutputConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfiguration;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BFloatingMotorConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.simulation.util.BHoneywellUtil;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BFont;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonEnum;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.londata.BLonString;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.util.Array;
import javax.baja.workbench.BWbShell;

/*
 * BDiagnosticsDialog class extends from BDialog. This dialog 
 * displays the various binary and modulating outputs of the controller.  
 * Provides the ability to view and edit the outputs for the 
 * controller. When closed, it offers to set the controller back
 * to AUTO mode.
 * 
 * A BDiagnosticsDialog consists of the following :
 * 
 *              modulatingOutput		:BBorderPane
 *              binaryOutput              :BBorderPane
 *              autoModeField           :BTextField
 *              four action buttons      :BButton
 *              dialog                   :BDialog	
 * 
 */
public class BDiagnosticsDialog extends BDialog {
	
	public static final Type TYPE = Sys.loadType(BDiagnosticsDialog.class);

     public Type getType()
     {
        return TYPE;
     }
     
	/**
	 * Represents spyder for which this dialog box is shown
	 */
	BLonSpyder spyder;

	/**
	 * Modulating Output Labels
	 */
	BWidget modulatingLabels[];

	/**
	 * Modulating Output Fields, shown disabled
	 */
	BWidget modulatingFields[];

	/**
	 *  Copies of the modulating output fields. Both are filled
	 *  with the same values; the values of the copies are the
	 *  ones saved to the controller.
	 */
	BWidget modulatingFieldCopies[];

	/**
	 * Labels next to the modulating output fields
	 */
	BWidget modulatingLabelsLeft[];

	/**
	 *  Labels next to the modulating output field copies
	 */
	BWidget modulatingLabelsRight[];

	/**
	 *  Binary Output Labels
	 */
	BWidget binaryLabels[];

	/**
	 * Binary Output Fields Mapped as Drop down lists, shown disabled
	 */
	BWidget binaryDropDowns[];

	/**
	 * Copies of the binary output drop down lists. Both are filled
	 * with the same values; the selections of the copies are the
	 * ones saved to the controller.
	 */
	BWidget binaryDropDownCopies[];

	/**
	 *   First action button
	 */
	BButton firstButton;

	/**
	 *   Second action button
	 */
	BButton secondButton;

	/**
	 *   Third action button
	 */
	BButton thirdButton;

	/**
	 *   Fourth action button, enabled only inside a workbench frame
	 */
	BButton fourthButton;

	/**
	 *  Shows whether the controller is in
	 *   manual or Auto mode
	 */
	BTextField autoModeField;

	/**
	 *   Grid Pane to display modulating output fields
	 */
	BGridPane modulatingGrid;

	/**
	 *   Grid pane to display diagnostics fields
	 */
	BGridPane diagnosticsGrid;

	/**
	 *  BDialog which shows the diagnostics fields
	 */
	BDiagnosticsDialog dialog;

	/**
	 * Represents the networkvariable object
	 */
	BNetworkVariable networkVariable;

	/**
	 * List for all the Modulating output object names
	 */
	String modulatingNames[];

	/**
	 * List for all the Binary Output object names
	 */
	String binaryNames[];


	public void InvokeUI(BLonSpyder spyder, BWidget caller)
	     {
		this.spyder = spyder;
		CreateUIandSetDefaults(caller);
	     }
	
	public void CreateUIandSetDefaults(BWidget caller)
	{ 
		int flag = BXL10NextGenParser.toggle;
		
		try
		{
			// Finds the generic names of the object and stores in an array. 
			loadOutputNames();
			
			networkVariable = (BNetworkVariable) spyder.getNv(BString.make(encodedStrings[64]));

		}	
		catch(Exception e)
		{  
			e.printStackTrace();
			BDialog.error(caller,encodedStrings[42], BXL10NextGenMenu.lx.getText(encodedStrings[43]),BXL10NextGenMenu.lx.getText(encodedStrings[56]));
			return;
		}
		
		if(networkVariable!=null)
		{
			
			//Customizes the Lease timeout
			BUtilityClass.customLease(networkVariable, 5);
			
			BBorderPane modulatingOutput 	= null;
		
			BBorderPane binaryOutput 		= null;
			
			
			BNetworkVariable networkVariable=null;
			
			try
			{
				networkVariable = (BNetworkVariable) spyder.getNv(BString.make(encodedStrings[72]));


			}
			catch(Exception e){
				e.printStackTrace();
				BDialog.error(caller,BXL10NextGenMenu.lx.getText(encodedStrings[43]));
				return;
			}

			if(networkVariable!=null && networkVariable.get(encodedStrings[62])!=null)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[69]).append(networkVariable.get(encodedStrings[62]).toString()).toString());


				if(BBoolean.TRUE==BBoolean.make(networkVariable.get(encodedStrings[62]).toString()))
				{
					autoModeField.setText(encodedStrings[44]);
					if(flag!=0)
						autoModeField.setText(encodedStrings[55]);
				}
				else
					autoModeField.setText(encodedStrings[55]);

			}
			modulatingOutput	=getAndSetModulatingOutput();

			binaryOutput	=getAndSetBinaryOutput();

			/**
			 * Adds the Modulating and Binary Outputs that were found
			 * to the diagnostics grid
			 */
			outputs:
			{
				if(modulatingOutput!=null && binaryOutput!=null)
				{
					diagnosticsGrid=new BGridPane(1);

					diagnosticsGrid.add(encodedStrings[59],modulatingOutput);

					diagnosticsGrid.add(encodedStrings[66],binaryOutput);

					if(flag==0)
						break outputs;
				}

				/**
				 * Only modulating Output found. Then add the
				 * modulating output to the diagnostics grid 
				 */
				if(modulatingOutput!=null)
				{
					diagnosticsGrid=new BGridPane(1);

					diagnosticsGrid.add(encodedStrings[59],modulatingOutput);

					if(flag==0)
						break outputs;
				}
				/**
				 * Only Binary Outputs found.
				 * Then add the binary Output to the diagnostics grid 
				 */
				if(binaryOutput!=null)
				{

					diagnosticsGrid=new BGridPane(1);

					diagnosticsGrid.add(encodedStrings[66], binaryOutput);

					if(flag!=0)
						BUtilityClass.LOG.trace(encodedStrings[50]);
				}
				else
				{
					/**
					 * Neither Binary Output or Modulating Output are found
					 */
					BUtilityClass.LOG.trace(encodedStrings[50]);
				}
			}

			/**
			 * The diagnostics grid is placed in a border pane
			 * and the button panes are added below it.
			 */
			if(diagnosticsGrid!=null)
			{

				// Creates the first action button
				firstButton=new BButton(encodedStrings[51]);

				// Adds the first action button to a Canvas Pane
				BCanvasPane firstCanvasPane=new BCanvasPane();

				firstCanvasPane.add(encodedStrings[53],firstButton);

				firstCanvasPane.setViewSize(BSize.make(60,20));
				// Creates the second action button
				secondButton=new BButton(encodedStrings[65]);
				// Adds the second action button to a Canvas Pane
				BCanvasPane secondCanvasPane=new BCanvasPane();

				secondCanvasPane.add(encodedStrings[71],secondButton);

				secondCanvasPane.setViewSize(BSize.make(60,20));

				// Creates the third action button
				thirdButton=new BButton(encodedStrings[75]);

				// Adds the third action button to a Canvas Pane
				BCanvasPane thirdCanvasPane=new BCanvasPane();

				thirdCanvasPane.add(encodedStrings[49],thirdButton);

				thirdCanvasPane.setViewSize(BSize.make(60,20));

				// Creates the fourth action button
				fourthButton=new BButton(encodedStrings[54]);

				// Adds the fourth action button to a Canvas Pane
				BCanvasPane fourthCanvasPane=new BCanvasPane();

				fourthCanvasPane.add(encodedStrings[74],fourthButton);

				fourthCanvasPane.setViewSize(BSize.make(60,20));

				// Creates Action buttons gridpane
				BGridPane actionButtonsGrid=new BGridPane(4);

				actionButtonsGrid.add(encodedStrings[60],fourthCanvasPane);
				actionButtonsGrid.add(encodedStrings[57],firstCanvasPane);
				actionButtonsGrid.add(encodedStrings[73],secondCanvasPane);
				actionButtonsGrid.add(encodedStrings[76],thirdCanvasPane);
				actionButtonsGrid.setColumnGap(20);

				// Adds the actionButtonsGrid to a border pane
				BBorderPane actionButtonsGridPane=new BBorderPane(actionButtonsGrid,BBorder.none,BInsets.make(25,10,10,100));

				autoModeField.setEnabled(false);

				BGridPane firstGridPane=new BGridPane(1);

				firstGridPane.add(encodedStrings[70],new BLabel(encodedStrings[61]));
				firstGridPane.add(encodedStrings[77],autoModeField);
				firstGridPane.setRowGap(5);

				// Small diagnostics grid to hold the Auto Mode grid and the action buttons pane
				BGridPane diagnosticsButtonGrid=new BGridPane(2);

				diagnosticsButtonGrid.add(encodedStrings[58],firstGridPane);

				diagnosticsButtonGrid.add(encodedStrings[63],actionButtonsGridPane);
				diagnosticsButtonGrid.setColumnGap(5);

				// Adds the diagnostics grid to the diagnostics Border pane
				BBorderPane diagnosticsBorderPane=new BBorderPane(diagnosticsGrid,BBorder.none,BInsets.make(20,20,20,40));

				diagnosticsGrid.setRowGap(20);

				BGridPane bGridPane=new BGridPane(1);

				bGridPane.add(encodedStrings[68],diagnosticsBorderPane);
				bGridPane.add(encodedStrings[52],diagnosticsButtonGrid);
				bGridPane.setRowGap(20);

				/**
				 * Create the content of the BDialog box.
				 */
				BBorderPane widget=new BBorderPane(bGridPane,BBorder.none,BInsets.make(10,10,10,10));

				InstantiateSubscribers();

				String title=SlotPath.unescape(new StringBuffer().append((BXL10NextGenMenu.lx.getText(encodedStrings[42])))
						.append(encodedStrings[78]).append(spyder.getName()).toString());

				dialog=new BDiagnosticsDialog(caller,title,true,widget);
				dialog.spyder=spyder;
				dialog.autoModeField=autoModeField;

				// Enables the fourth button only inside a workbench frame
				if(BWbShell.getWbShell(dialog) instanceof BNiagaraWbFrame)
				{
					fourthButton.setEnabled(true);
					if(flag!=0)
						fourthButton.setEnabled(false);
				}
				else
					fourthButton.setEnabled(false);

				dialog.setResizable(false);  

				// Displays the diagnostics dialog box at the center of the screen.
				dialog.setBoundsCenteredOnScreen();  

				//Opening the entire dialog
				dialog.open();
				if(flag==0)
					return;
			}
			/**
			 * No outputs are revealed on the controller.
			 * Hence shows an error message to the user.
			 */
			BDialog.error(caller,BXL10NextGenMenu.lx.getText(encodedStrings[42]),BXL10NextGenMenu.lx.getText(encodedStrings[67]));
		}
	}

	/**
	 * Initialize and subscribe all the different buttons.
	 */
	public void InstantiateSubscribers()
	{
		new FirstButtonSubscriber(this).subscribe(firstButton);

		new SecondButtonSubscriber(this).subscribe(secondButton);

		new ThirdButtonSubscriber(this).subscribe(thirdButton);

		new FourthButtonSubscriber(this).subscribe(fourthButton);
	}

	/**
	 * If the component to be closed is set to Manual mode,
	 * this prompts the user to set the controller to Auto
	 * mode. The Yes/No option would prompt the user.
	 * When yes is clicked the controller is set to Auto mode and
	 * if No is clicked then controller 	remains in Manual Mode.
	 */
	public void PromptUserForAutoMode(BWidget caller)
	{
		int result;

		if(autoModeField.getText().equalsIgnoreCase(encodedStrings[44]))

		{       
			result = BDialog.open(caller, BXL10NextGenMenu.lx.getText(encodedStrings[42]), BXL10NextGenMenu.lx.getText(encodedStrings[39]), 12, BDialog.QUESTION_ICON, null);                

			if(result == 4)
			{

				BNetworkVariable networkVariable=null;

				try{

					networkVariable=(BNetworkVariable) spyder.getNv(BString.make(encodedStrings[41]));
				}
				catch(Exception e)
				{
					e.printStackTrace();

					BDialog.error(dialog,new StringBuffer()
					.append(BXL10NextGenMenu.lx.getText(encodedStrings[43])).append(encodedStrings[38])
					.append(BXL10NextGenMenu.lx.getText(encodedStrings[37])).toString());
		
					return;
				}

				if(networkVariable!=null)
				{
					networkVariable.set(encodedStrings[40], BLonFloat.make(0.0f));

					BLonEnum enumValue=(BLonEnum)networkVariable.get(encodedStrings[36]);

					// Sets the enum to its first ordinal
					networkVariable.set(encodedStrings[36], enumValue.makeFromOrdinal(0));

					spyder.setNv(networkVariable);
				}
			}

		}


	}

	/**
	 * Reads the network variable again and
	 * refreshes both the Modulating and Binary Outputs with
	 * their corresponding sub values.
	 */
	public void Refresh()
	{   

		try
		{ 
			networkVariable=(BNetworkVariable) spyder.getNv(BString.make(encodedStrings[64]));

		}

		catch(Exception e){

			e.printStackTrace();

			BDialog.error(dialog, BXL10NextGenMenu.lx.getText(encodedStrings[43]));
			
			return;
		}
		

		if(networkVariable!=null)
		{
			
			//Customizes the Lease timeout
			BUtilityClass.customLease(networkVariable, 5);
			
			BNetworkVariable networkVariable1=null;
			
			try
			{
				networkVariable1 = (BNetworkVariable) spyder.getNv(BString.make(encodedStrings[72]));


			}
			catch(Exception e){
				e.printStackTrace();
				BDialog.error(dialog,BXL10NextGenMenu.lx.getText(encodedStrings[43]));
				return;
			}

			if(networkVariable1!=null && networkVariable1.get(encodedStrings[62])!=null)
			{
				BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[69]).append(networkVariable1.get(encodedStrings[62]).toString()).toString());


				if(BBoolean.TRUE==BBoolean.make(networkVariable1.get(encodedStrings[62]).toString()))
				{
					autoModeField.setText(encodedStrings[44]);
				}
				else
					autoModeField.setText(encodedStrings[55]);
			}

			// Fill all the modulating NV values
			resetModulatingOutput();

			resetBinaryOutput();
		}
	}

	/**
	 * This method fills the all the modulating output
	 * object with its particular values
	 */
	public void resetModulatingOutput()
	{

		BUtilityClass.LOG.trace(encodedStrings[48]);

		if(modulatingNames!=null && modulatingNames.length>0)
		{

			for(int i=0;i<modulatingNames.length;i++)

			{
				try
				{


					if(modulatingNames[i]!=null)
					{
						reset(modulatingNames[i], modulatingFields[i],modulatingFieldCopies[i]);

					}
				}

				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method fills the all the Binary output
	 * object with its particular values
	 */
	public void resetBinaryOutput()
	{
		BUtilityClass.LOG.trace(encodedStrings[35]);

		if(binaryNames!=null && binaryNames.length>0)
		{
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[34]).append(binaryNames.length).toString());

			for(int i=0;i<binaryNames.length;i++)

			{
				try
				{

					if(binaryNames[i]!=null)
					{
						reset(binaryNames[i], binaryDropDowns[i],binaryDropDownCopies[i]);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * This method creates the labels and fields for the modulating
	 * output names in order to show them in diagnostics dialog and
	 * fills them with values.
	 */
	public BBorderPane getAndSetModulatingOutput()
	{
		BBorderPane modulatingOutput=null;

		if(modulatingNames!=null && modulatingNames.length>0)
		{
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[79]).append(modulatingNames.length).toString());

			//Arrays are created with the size of the modulatingNames
			modulatingOutput=CreateUIforModOp(modulatingNames.length);


			// For the size of the number of modulatingNames, specified labels and field 
			// are set to corresponding generic names.
			for(int i=0;i<modulatingNames.length;i++)
			{
				try
				{

					if(modulatingNames[i]!=null)
					{
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[80]).append(modulatingNames[i]).toString());

						//Sets the Label name according to the modulatingName array.

						((BLabel)modulatingLabels[i]).setText(modulatingNames[i]);

						//The fields are disabled when the diagnostics dialog is opened.
						((BFloatTextField) modulatingFields[i]).setEnabled(false);

						// Fills the field and its copy with the current value
						reset(modulatingNames[i], modulatingFields[i], modulatingFieldCopies[i]);
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return modulatingOutput;
	}

	/**
	 * This method fills the fields for the given sub value
	 * with the value from the network variable. The way the value is
	 * shown depends on the type of the field, either a float text field
	 * or a drop down list.
	 */
	public void reset(String labelName,BWidget modulatingField,BWidget modulatingFieldCopy)
	{
		BUtilityClass.LOG.trace(encodedStrings[84]);

		// Retrieves that NetworkVariable with all the values
		if(networkVariable.get(labelName)!=null)
		{   
			String prevValue = networkVariable.get(labelName).toString();
			BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[83]).append(prevValue).toString());

			// Checks for the type of the field
			if(modulatingField instanceof BFloatTextField)
			{
				String value=null;

				double spationFormatter=0.0F;
				//	If the previous value is invalid, shows the invalid display value
				if(BHoneywellUtil.isInvalid(prevValue)){
					value = BHoneywellUtil.getDisplayInvalidValue();
				}
				else{
					//	Retrieves the value for a particular variable from the network
					spationFormatter =((BLonFloat) networkVariable.get(labelName)).getNumeric();

					value = BUtilityClass.getXMLUnitsParserObject().getFormatter(3).format(spationFormatter);
				}
				// Sets the Text field with the value
				((BFloatTextField) modulatingField).setText(value);
				((BFloatTextField) modulatingFieldCopy).setText(value);

				((BFloatTextField) modulatingField).setPrecisionCheck(3);
				((BFloatTextField) modulatingFieldCopy).setPrecisionCheck(3);
			}


			else if(modulatingField instanceof BListDropDown)
			{
				// Type cast the value as Integer for Binary Output Drop Down
				float floatValue =0.0f;

				if(!BHoneywellUtil.isInvalid(prevValue)){
					floatValue= Float.parseFloat(prevValue);
				}

				((BListDropDown) modulatingField).setSelectedIndex((int) floatValue);                
				((BListDropDown) modulatingFieldCopy).setSelectedIndex((int) floatValue);                

			}
		}
	}


	/**
	 * Saves the values based on the labels provided by saving the 
	 * modulating and binary outputs. The values for the objects
	 *  in the fields are updated to the corresponding label sub values.
	 */
	public void save()
	{
		if(networkVariable!=null)
		{

			// Save the Binary Output Values
			saveBinaryOutputs();

			// Save the Modulating Output Values
			saveModualtingOutputs();

			spyder.setNv(networkVariable);

		}


	}

	/**
	 * This method saves the binary output object
	 */
	public void saveBinaryOutputs()
	{

		if(binaryLabels!=null)
		{

			try
			{

				for(int i=0;i<binaryLabels.length;i++)
				{


					BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[82]).append(i).append(encodedStrings[81]).append(((BLabel) binaryLabels[i]).getText()).toString());
					// The field values's index is retrieved and stored in the Network
					// Variable along with the sub value.
					networkVariable.set(((BLabel) binaryLabels[i]).getText(),BLonFloat.make(((BListDropDown) binaryDropDownCopies[i]).getSelectedIndex()));

				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				BDialog.error(dialog, e.getMessage());
			}
		}
	}

	/**
	 * This method saves the values entered in the modulating output
	 * fields to the network variable
	 */
	public void saveModualtingOutputs()
	{

		if(modulatingLabels!=null)
		{

			try
			{
				for(int i=0;i<modulatingLabels.length;i++)
				{
					networkVariable.set(((BLabel) modulatingLabels[i]).getText(),BLonFloat.make(Float.parseFloat(((BFloatTextField) modulatingFieldCopies[i]).getText())));
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				BDialog.error(dialog, e.getMessage());
			}
		}
	}

	public void validateModualtingOutputs(BFloatTextField field, String displayName)throws Exception
	{
		float minValue = 0.0f,maxValue=100.0f;

		field.setLimitCheck( minValue, maxValue, displayName);

		field.validateRange();

	}

	/**
	 *  This method creates the labels and drop down lists for
	 *  the binary output names in order to show them in the
	 *  diagnostics dialog and fills them with values.
	 */
	public BBorderPane getAndSetBinaryOutput()
	{
		BBorderPane binaryOutput=null;

		if(binaryNames!=null &&binaryNames.length>0)
		{
			// Create and fill the arrays with the values and set it respective labels
			binaryOutput=CreateUIforBinaryOp(binaryNames.length);

			for(int i=0;i<binaryNames.length;i++)
			{
				try
				{

					// Verifies that the particular Binary Output is present
					if(binaryNames[i]!=null)
					{
						BUtilityClass.LOG.trace(new StringBuffer(encodedStrings[47]).append(binaryNames[i]).toString());
						// Sets the Label name according to the binaryNames array.
						((BLabel)binaryLabels[i]).setText(binaryNames[i]);

						// The fields are disabled when the diagnostics dialog is opened.
						((BListDropDown) binaryDropDowns[i]).setEnabled(false);

						// Adds the two list items to the drop down lists
						((BListDropDown) binaryDropDowns[i]).getList().addItem(encodedStrings[45]);
						((BListDropDown) binaryDropDowns[i]).getList().addItem(encodedStrings[46]);

						((BListDropDown) binaryDropDownCopies[i]).getList().addItem(encodedStrings[45]);
						((BListDropDown) binaryDropDownCopies[i]).getList().addItem(encodedStrings[46]);

						// Fill all the Binary Output object values to the fields
						reset(binaryNames[i], binaryDropDowns[i],binaryDropDownCopies[i]);
					}
				}

				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return binaryOutput;
	}

	/**
	 * For each modulating output add label,units label and the fields 
	 * Every field is based on a gridpane in order to accoumodate the arrays
	 */
	public BBorderPane CreateUIforModOp(int objectLength)
	{
		modulatingLabels=CreateWidgets(encodedStrings[20],objectLength);

		modulatingFields=CreateWidgets(encodedStrings[15], objectLength);

		modulatingFieldCopies=CreateWidgets(encodedStrings[15], objectLength);

		modulatingLabelsLeft=CreateWidgets(encodedStrings[20], objectLength);

		modulatingLabelsRight=CreateWidgets(encodedStrings[20], objectLength);

		BCanvasPane[] canvasPanes=new BCanvasPane[objectLength];

		BCanvasPane[] canvasPanes1=new BCanvasPane[objectLength];

		BCanvasPane[] canvasPanes2=new BCanvasPane[objectLength];

		BCanvasPane firstPane=new BCanvasPane();
		firstPane.setViewSize(BSize.make(110,20));
		firstPane.add(encodedStrings[22],new BLabel(BUtilityClass.lx.getText(encodedStrings[23]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BCanvasPane secondPane=new BCanvasPane();
		secondPane.setViewSize(BSize.make(110,20));
		secondPane.add(encodedStrings[9],new BLabel(BUtilityClass.lx.getText(encodedStrings[19]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BCanvasPane thirdPane=new BCanvasPane();
		thirdPane.setViewSize(BSize.make(110,20));
		thirdPane.add(encodedStrings[17],new BLabel(BUtilityClass.lx.getText(encodedStrings[1]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BGridPane firstGridPane=new BGridPane(3);

		firstGridPane.add(encodedStrings[6],firstPane);
		firstGridPane.add(encodedStrings[18],secondPane);
		firstGridPane.add(encodedStrings[4],thirdPane);

		//Column Gap between the labels
		firstGridPane.setColumnGap(20);

		for(int i=0;i<objectLength;i++)
		{    

			canvasPanes[i]=new BCanvasPane();

			canvasPanes[i].setViewSize(BSize.make(110,20));
			canvasPanes[i].add(new StringBuffer(encodedStrings[7]).append(i).toString(), modulatingLabels[i]);
			((BLabel)modulatingLabels[i]).setHalign(BHalign.left);


			canvasPanes1[i]=new BCanvasPane();
			canvasPanes1[i].setViewSize(BSize.make(110,20));

			BGridPane myNewGridPane=new BGridPane(2);
			myNewGridPane.add(new StringBuffer(encodedStrings[16]).append(i).toString(),modulatingFields[i]);  
			myNewGridPane.add(new StringBuffer(encodedStrings[10]).append(i).toString(), modulatingLabelsLeft[i]);

			canvasPanes1[i].add(new StringBuffer(encodedStrings[14]).append(i).toString(),myNewGridPane);
			((BLabel)modulatingLabelsLeft[i]).setText("");


			canvasPanes2[i]=new BCanvasPane();
			canvasPanes2[i].setViewSize(BSize.make(110,20));
			BGridPane newGridPane=new BGridPane(2);                       
			newGridPane.add(new StringBuffer(encodedStrings[11]).append(i).toString(),modulatingFieldCopies[i]);   
			newGridPane.add(new StringBuffer(encodedStrings[12]).append(i).toString(),modulatingLabelsRight[i]);

			canvasPanes2[i].add(encodedStrings[24],newGridPane);
			((BLabel)modulatingLabelsRight[i]).setText("");
		}
		// Set the arrays to gride pane
		BGridPane GridPane1=new BGridPane(1,canvasPanes);

		BGridPane GridPane2= new  BGridPane(1,canvasPanes1);

		BGridPane GridPane3=new BGridPane(1,canvasPanes2);

		GridPane1.setRowGap(15);
		GridPane2.setRowGap(15);
		GridPane3.setRowGap(15);

		modulatingGrid=new BGridPane(3);

		modulatingGrid.add(encodedStrings[5],GridPane1);
		modulatingGrid.add(encodedStrings[8],GridPane2);
		modulatingGrid.add(encodedStrings[2],GridPane3);

		modulatingGrid.setColumnGap(20);

		BGridPane grid=new BGridPane(1);

		grid.add(encodedStrings[0],firstGridPane);
		grid.add(encodedStrings[3],modulatingGrid);
		grid.setRowGap(10);

		//Initialize a border pane and add the gridpane to it
		BBorderPane modulatingOutput=new BBorderPane(grid,BBorder.solid,BInsets.make(10,20,20,10));

		modulatingOutput.setLabel(new BLabel(encodedStrings[21]));
		return modulatingOutput;        
	}


	/**
	 * For each Binary Output ,add label and the fields in order to
	 * accoumodate the arrays.
	 */
	public BBorderPane CreateUIforBinaryOp(int objectLength)
	{
		binaryLabels=CreateWidgets(encodedStrings[20], objectLength);

		binaryDropDowns=CreateWidgets(encodedStrings[31], objectLength);

		binaryDropDownCopies=CreateWidgets(encodedStrings[31], objectLength);

		BCanvasPane[] canvasPanes=new BCanvasPane[objectLength];

		BCanvasPane[] canvasPanes1=new BCanvasPane[objectLength];

		BCanvasPane[] canvasPanes2=new BCanvasPane[objectLength];

		BCanvasPane firstPane=new BCanvasPane();
		firstPane.setViewSize(BSize.make(100,20));
		firstPane.add(encodedStrings[22],new BLabel(BUtilityClass.lx.getText(encodedStrings[23]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BCanvasPane secondPane=new BCanvasPane();
		secondPane.setViewSize(BSize.make(100,20));
		secondPane.add(encodedStrings[9],new BLabel(BUtilityClass.lx.getText(encodedStrings[19]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BCanvasPane thirdPane=new BCanvasPane();
		thirdPane.setViewSize(BSize.make(100,20));
		thirdPane.add(encodedStrings[17],new BLabel(BUtilityClass.lx.getText(encodedStrings[1]),BFont.make(encodedStrings[13], 12, 1),BHalign.left));

		BGridPane firstGridPane=new BGridPane(3);

		firstGridPane.add(encodedStrings[26],firstPane);
		firstGridPane.add(encodedStrings[18],secondPane);
		firstGridPane.add(encodedStrings[4],thirdPane);

		//Column Gap between the labels
		firstGridPane.setColumnGap(30);

		for(int i=0;i<objectLength;i++)
		{   
			canvasPanes[i]=new BCanvasPane();

			canvasPanes[i].setViewSize(BSize.make(100,20));
			canvasPanes[i].add(new StringBuffer(encodedStrings[28]).append(i).toString(),binaryLabels[i]);
			((BLabel)binaryLabels[i]).setHalign(BHalign.left);


			canvasPanes1[i]=new BCanvasPane();
			canvasPanes1[i].setViewSize(BSize.make(100, 20));
			canvasPanes1[i].add(new StringBuffer(encodedStrings[32]).append(i).toString(),binaryDropDowns[i]);

			canvasPanes2[i]=new BCanvasPane();
			canvasPanes2[i].setViewSize(BSize.make(100, 20));
			canvasPanes2[i].add(new StringBuffer(encodedStrings[33]).append(i).toString(),binaryDropDownCopies[i]);

		}


		// Set the arrays to grid panes
		BGridPane GridPane1=new BGridPane(1,canvasPanes);

		BGridPane GridPane3 = new  BGridPane(1,canvasPanes1);

		BGridPane GridPane4 = new BGridPane(1,canvasPanes2);

		GridPane1.setRowGap(15);
		GridPane3.setRowGap(15);
		GridPane4.setRowGap(15);


		BGridPane modulatingGrid=new BGridPane(3);

		modulatingGrid.add(encodedStrings[5],GridPane1);
		modulatingGrid.add(encodedStrings[8],GridPane3);
		modulatingGrid.add(encodedStrings[2],GridPane4);

		modulatingGrid.setColumnGap(30);

		//Create the Binary output pane using grid Pane
		BGridPane grid=new BGridPane(1);

		grid.add(encodedStrings[27],firstGridPane);
		grid.add(encodedStrings[29],modulatingGrid);
		grid.setRowGap(10);

		//Add the grid to the border pane
		BBorderPane binaryOutput=new BBorderPane(grid,BBorder.solid,BInsets.make(10,20,20,20));

		binaryOutput.setLabel(new BLabel(encodedStrings[30]));

		return binaryOutput;        
	}

	/**
	 * It returns the array of created objects based on the array size
	 */
	public BWidget[] CreateWidgets(String fieldType,int count)
	{
		BWidget[] fieldObjects=new BWidget[count];

		try
		{

			for(int i=0;i<count;i++)
			{
				if(fieldType.equalsIgnoreCase(encodedStrings[15]))
				{
					fieldObjects[i]=new BFloatTextField("", 12);  
				}
				else
					fieldObjects[i]=(BWidget)Class.forName(fieldType).newInstance();
			}
		}
		catch(Exception e)
		{
			BUtilityClass.LOG.trace(encodedStrings[25]);
			e.printStackTrace();

		}
		return fieldObjects;
	}

	/**
	 * This method occurs when the dialog window is being closed by the 
	 * user. The user is being prompted here to change the mode 
	 * switch to AUTO, if by mistake the mode switch is set to MANUAL
	 */
	public void windowClosing(BWindowEvent event)
	{

		PromptUserForAutoMode(event.getWidget());

		close();
	}


	private final void loadOutputNames()throws Exception {

		Array modulatingStrings = new Array(resolveClass(encodedStrings[90], false));

		Array binaryStrings = new Array(resolveClass(encodedStrings[90], false));

		Array spmStrings = new Array(resolveClass(encodedStrings[89], false));

		// Reads the controller model from the device
		String lonModelNumber=BUtilityClass.readControllerModelFromDevice(spyder);

		BXL10NextGenParser bXL10NextGenParser=BXL10NextGenParser.getInstance();

		String modulatingOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[87]);

		// Number of analog outputs
		int noAnalogOutputs=Integer.parseInt(modulatingOutputs[1]);

		// Read the analog output configurations
		BAnalogOutputConfigurationStore analogOutputStore=spyder.readAnalogOutputStore();


		String floatingMotorOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[88]);

		// Number of floating motors
		int noFloatingMotorOutputs=Integer.parseInt(floatingMotorOutputs[1]);

		// Read the floating motor configurations
		BFloatingMotorConfigurationStore motorMotorStore=spyder.readFloatingMotorStore();


		String digitalOutputs[]=bXL10NextGenParser.getFileVariableDetails(lonModelNumber,encodedStrings[86]);

		// Number of digital outputs
		int noDigitalOutputs=Integer.parseInt(digitalOutputs[1]);


		// Read the digital output configurations
		BDigitalOutputConfigurationStore digitalOutputStore=spyder.readDigitalOutputStore();


		/**
		 * Each named Analog Output is added to the modulating names
		 * when it is not used as a digital output, otherwise to the
		 * binary names. Entries are numbered from 1.
		 */
		BAnalogOutputConfiguration analogOutputConfiguration;
		for(int aoNo=0;aoNo<noAnalogOutputs;aoNo++)
		{
			analogOutputConfiguration=(BAnalogOutputConfiguration)analogOutputStore.get( new StringBuffer(encodedStrings[85]).append(aoNo+1).toString() );

			BLonString name=analogOutputConfiguration.getAoName();

			if(!name.equals(BLonString.DEFAULT))
			{ 
				if(analogOutputConfiguration.getAsDO().getInt()==0)
				{
					// Adds the names to the array list
					modulatingStrings.add(name.getString());
				}
				else
					binaryStrings.add(name.getString());
			}
		}

		/**
		 * For Each Floating Motor, stores the numbers of its open and
		 * close outputs and adds the name of the digital output used
		 * to close it to the modulating names.
		 */
		BFloatingMotorConfiguration familytMotorConfiguration;

		int storedIntegerAO;

		int storedIntegerDO;

		BDigitalOutputConfiguration digitalOutputConfiguration1;

		BLonString digitalOutputName;

		for(int fmNo=0;fmNo<noFloatingMotorOutputs;fmNo++)
		{
			familytMotorConfiguration= (BFloatingMotorConfiguration )motorMotorStore.get( new StringBuffer(encodedStrings[85]).append(fmNo+1).toString() );

			storedIntegerAO=familytMotorConfiguration.getOpenOutput().getInt();

			storedIntegerDO=familytMotorConfiguration.getCloseOutput().getInt();

			if(storedIntegerAO!=0||storedIntegerDO!=0|| storedIntegerAO!=storedIntegerDO)
			{
				// Adds the output numbers to the array list
				spmStrings.add(new Integer(storedIntegerAO+1));

				spmStrings.add(new Integer(storedIntegerDO+1));

				// Retrieves the configuration of the close output
				digitalOutputConfiguration1=(BDigitalOutputConfiguration)digitalOutputStore.get( new StringBuffer(encodedStrings[85]).append(storedIntegerDO+1).toString() );

				digitalOutputName=digitalOutputConfiguration1.getDoName();

				if(!digitalOutputName.equals(BLonString.DEFAULT))
				{
					// Adds the names to the array list
					modulatingStrings.add(digitalOutputName.getString());
				}
			}
		}


		/**
		 * Each named Digital Output not used by a floating motor is
		 * added to the modulating or binary names by its behaviour.
		 */
		BDigitalOutputConfiguration digitalOutputConfiguration;

		int digitalOutputBehaviour;


		for( int doNo=0;doNo<noDigitalOutputs;doNo++)
		{
			digitalOutputConfiguration= (BDigitalOutputConfiguration)
			digitalOutputStore.get( new StringBuffer(encodedStrings[85]).append(doNo+1).toString() );

			digitalOutputName=digitalOutputConfiguration.getDoName();

			digitalOutputBehaviour=digitalOutputConfiguration.getDoBehaviour().getEnum().getOrdinal();

			if(!digitalOutputName.equals(BLonString.DEFAULT) )
			{
				if(!spmStrings.contains(new Integer(doNo+1)))
				{
					if(1==digitalOutputBehaviour)
						modulatingStrings.add(digitalOutputName.getString());

					else if(digitalOutputBehaviour==0)
						binaryStrings.add(digitalOutputName.getString());
				}
			}
		}

		modulatingNames=(String[])modulatingStrings.trim();

		binaryNames=(String[])binaryStrings.trim();

	}
	
	/**
	 * Loads the named class; unless arrayType is set, its component type is returned.
	 */
	static Class resolveClass(String type, boolean arrayType)
    {
     try
      {
       Class resolved = Class.forName(type);
       if (!arrayType) resolved = resolved.getComponentType();
       return resolved;
      }
     catch (ClassNotFoundException x)
      {
       String msg = x.getMessage();
       throw new NoClassDefFoundError(msg);
      }
    }

	 private final void clearFields()
	   {

		   spyder = null;
		   modulatingLabels = null;
		   modulatingFields = null;
		   modulatingFieldCopies = null;
		   modulatingLabelsLeft = null;
		   modulatingLabelsRight = null;
		   binaryLabels = null;
		   binaryDropDowns = null;
		   binaryDropDownCopies = null;
		   firstButton = null;
		   secondButton = null;
		   thirdButton = null;
		   fourthButton = null;
		   autoModeField = new BTextField(encodedStrings[55], 10);

		   modulatingGrid = null;
		   diagnosticsGrid = null;
		   dialog = null;
		   networkVariable = null;


	   }
     

 	public  BDiagnosticsDialog()
 	   {
 	      clearFields();
 	   }

 	public  BDiagnosticsDialog(BWidget caller, String title, boolean modal, BWidget content)
 	   {
 	      super(caller, title, modal, content);
 	
 	      clearFields();
 	   }

 // encoded strings
    private static final String[] encodedStrings = {
    /* 0 */ xorCharsToString(xorDecodeChars("")),
    /* 1 */ xorCharsToString(xorDecodeChars("")),
    /* 2 */ xorCharsToString(xorDecodeChars("")),
    /* 3 */ xorCharsToString(xorDecodeChars("")),
    /* 4 */ xorCharsToString(xorDecodeChars("")),
    /* 5 */ xorCharsToString(xorDecodeChars("")),
    /* 6 */ xorCharsToString(xorDecodeChars("")),
    /* 7 */ xorCharsToString(xorDecodeChars("")),
    /* 8 */ xorCharsToString(xorDecodeChars("")),
    /* 9 */ xorCharsToString(xorDecodeChars("")),
    /* 10 */ xorCharsToString(xorDecodeChars("")),
    /* 11 */ xorCharsToString(xorDecodeChars("")),
    /* 12 */ xorCharsToString(xorDecodeChars("")),
    /* 13 */ xorCharsToString(xorDecodeChars("")),
    /* 14 */ xorCharsToString(xorDecodeChars("")),
    /* 15 */ xorCharsToString(xorDecodeChars("")),
    /* 16 */ xorCharsToString(xorDecodeChars("")),
    /* 17 */ xorCharsToString(xorDecodeChars("")),
    /* 18 */ xorCharsToString(xorDecodeChars("")),
    /* 19 */ xorCharsToString(xorDecodeChars("")),
    /* 20 */ xorCharsToString(xorDecodeChars("")),
    /* 21 */ xorCharsToString(xorDecodeChars("")),
    /* 22 */ xorCharsToString(xorDecodeChars("")),
    /* 23 */ xorCharsToString(xorDecodeChars("")),
    /* 24 */ xorCharsToString(xorDecodeChars("")),
    /* 25 */ xorCharsToString(xorDecodeChars("")),
    /* 26 */ xorCharsToString(xorDecodeChars("")),
    /* 27 */ xorCharsToString(xorDecodeChars("")),
    /* 28 */ xorCharsToString(xorDecodeChars("")),
    /* 29 */ xorCharsToString(xorDecodeChars("")),
    /* 30 */ xorCharsToString(xorDecodeChars("")),
    /* 31 */ xorCharsToString(xorDecodeChars("")),
    /* 32 */ xorCharsToString(xorDecodeChars("")),
    /* 33 */ xorCharsToString(xorDecodeChars("")),
    /* 34 */ xorCharsToString(xorDecodeChars("")),
    /* 35 */ xorCharsToString(xorDecodeChars("")),
    /* 36 */ xorCharsToString(xorDecodeChars("")),
    /* 37 */ xorCharsToString(xorDecodeChars("")),
    /* 38 */ xorCharsToString(xorDecodeChars("")),
    /* 39 */ xorCharsToString(xorDecodeChars("")),
    /* 40 */ xorCharsToString(xorDecodeChars("")),
    /* 41 */ xorCharsToString(xorDecodeChars("")),
    /* 42 */ xorCharsToString(xorDecodeChars("")),
    /* 43 */ xorCharsToString(xorDecodeChars("")),
    /* 44 */ xorCharsToString(xorDecodeChars("")),
    /* 45 */ xorCharsToString(xorDecodeChars("")),
    /* 46 */ xorCharsToString(xorDecodeChars("")),
    /* 47 */ xorCharsToString(xorDecodeChars("")),
    /* 48 */ xorCharsToString(xorDecodeChars("")),
    /* 49 */ xorCharsToString(xorDecodeChars("")),
    /* 50 */ xorCharsToString(xorDecodeChars("")),
    /* 51 */ xorCharsToString(xorDecodeChars("")),
    /* 52 */ xorCharsToString(xorDecodeChars("")),
    /* 53 */ xorCharsToString(xorDecodeChars("")),
    /* 54 */ xorCharsToString(xorDecodeChars("")),
    /* 55 */ xorCharsToString(xorDecodeChars("")),
    /* 56 */ xorCharsToString(xorDecodeChars("")),
    /* 57 */ xorCharsToString(xorDecodeChars("")),
    /* 58 */ xorCharsToString(xorDecodeChars("")),
    /* 59 */ xorCharsToString(xorDecodeChars("")),
    /* 60 */ xorCharsToString(xorDecodeChars("")),
    /* 61 */ xorCharsToString(xorDecodeChars("")),
    /* 62 */ xorCharsToString(xorDecodeChars("")),
    /* 63 */ xorCharsToString(xorDecodeChars("")),
    /* 64 */ xorCharsToString(xorDecodeChars("")),
    /* 65 */ xorCharsToString(xorDecodeChars("")),
    /* 66 */ xorCharsToString(xorDecodeChars("")),
    /* 67 */ xorCharsToString(xorDecodeChars("")),
    /* 68 */ xorCharsToString(xorDecodeChars("")),
    /* 69 */ xorCharsToString(xorDecodeChars("")),
    /* 70 */ xorCharsToString(xorDecodeChars("")),
    /* 71 */ xorCharsToString(xorDecodeChars("")),
    /* 72 */ xorCharsToString(xorDecodeChars("")),
    /* 73 */ xorCharsToString(xorDecodeChars("")),
    /* 74 */ xorCharsToString(xorDecodeChars("")),
    /* 75 */ xorCharsToString(xorDecodeChars("")),
    /* 76 */ xorCharsToString(xorDecodeChars("")),
    /* 77 */ xorCharsToString(xorDecodeChars("")),
    /* 78 */ xorCharsToString(xorDecodeChars("")),
    /* 79 */ xorCharsToString(xorDecodeChars("")),
    /* 80 */ xorCharsToString(xorDecodeChars("")),
    /* 81 */ xorCharsToString(xorDecodeChars("")),
    /* 82 */ xorCharsToString(xorDecodeChars("")),
    /* 83 */ xorCharsToString(xorDecodeChars("")),
    /* 84 */ xorCharsToString(xorDecodeChars("")),
    /* 85 */ xorCharsToString(xorDecodeChars("")),
    /* 86 */ xorCharsToString(xorDecodeChars("")),
    /* 87 */ xorCharsToString(xorDecodeChars("")),
    /* 88 */ xorCharsToString(xorDecodeChars("")),
    /* 89 */ xorCharsToString(xorDecodeChars("")),
    /* 90 */ xorCharsToString(xorDecodeChars("")),

    }; // end encodedStrings

    /**
 	 * Returns the characters of an encoded string; a string of a
 	 * single character also has that character masked.
 	 */
    private static char[] xorDecodeChars(String str) {
 		char[] chars = str.toCharArray();

 		if (chars.length == 1)
 		{
 			chars[0] ^= 53;
 		}
 		
 		return chars;
 	}

 	/**
 	 * Unmasks the characters with a five step key and returns
 	 * the interned string.
 	 */
     private static String xorCharsToString(char[] xorChars) {
 		char[] chars = xorChars;

 		for (int i = 0; i < chars.length; i ++)
 		{
 			switch (i % 5)
 			{
 				case 0 :
 				chars[i] ^= 44;
 				break;
 				case 1 :
 				chars[i] ^= 42;
 				break;
 				case 2 :
 				chars[i] ^= 32;
 				break;
 				case 3 :
 				chars[i] ^= 26;
 				break;
 				default:
 				chars[i] ^= 53;
 				break;
 			}
 		}
 		return new String(chars).intern();
 	}
}
