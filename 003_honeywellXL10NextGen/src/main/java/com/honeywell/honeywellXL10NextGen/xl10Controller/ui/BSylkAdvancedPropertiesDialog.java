/*
 * Modal Workbench dialog for editing the Sylk advanced properties of one IO terminal: the fail
 * detect time, change of value (COV) and update rate. The terminal is the one selected in a
 * drop-down of the parent UI. open() stores its arguments, builds the dialog's widgets from a UI
 * definition at baseOrd and fetches the IO device's descriptor from the shared registry. It then
 * loads widgets, sets enabled states, fills fields, binds commands and shows the dialog. Widgets
 * are found through id strings in lookupStrings, and static accessors give other classes that
 * receive the dialog access to its private state. hasDataChanged compares the properties read at
 * load time with the terminal's current ones.
 */
package com.honeywell.honeywellXL10NextGen.xl10Controller.ui;

import com.honeywell.baja.ui.creator.BajaUICreator;
import com.honeywell.honeywellXL10NextGen.points.BIOTerminal;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.points.IBITerminal;
import com.honeywell.honeywellXL10NextGen.points.IBOTerminal;
import com.honeywell.honeywellXL10NextGen.points.IMITerminal;
import com.honeywell.honeywellXL10NextGen.points.IMOTerminal;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkUtility;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceDescriptor;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkAdvancedProperties;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.validation.SylkAdvancedConfigurationPropertiesValidator;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.baja.naming.BOrd;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BCheckBox;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BTextField;
import javax.baja.ui.BWidget;
import javax.baja.ui.text.commands.WordWrap;
import javax.baja.workbench.BWbShell;

public class BSylkAdvancedPropertiesDialog extends BDialog
{
	
public Type getType()
{
	  return TYPE;
}

/**
 * typeClass is assigned as a side effect of this initializer, inside the call that produces the
 * class passed to Sys.loadType.
 */
public static final Type TYPE = Sys.loadType(typeClass=loadClass(decodeString(decodeChars("")), false));

//////////////////////////////////////////////////////////////////////////
// Field Initiatlization 
//////////////////////////////////////////////////////////////////////////
	private static final String[] lookupStrings = new String[] {
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),decodeString(decodeChars("")),decodeString(decodeChars("")),
		decodeString(decodeChars("")),
	};

	/**
	 * Built from lookupStrings[17], the module name of BUtilityClass and a suffix, and used by
	 * open() to locate the dialog's UI definition. Static initializers run in textual order, so
	 * this must stay below lookupStrings or index 17 would be read from a null array.
	 */
	private static final String baseOrd = 
			new StringBuffer(lookupStrings[17]).append(BUtilityClass.TYPE.getModule().getModuleName()).append(decodeString(decodeChars(""))).toString();

	/**
	 * Static, so it is shared by every dialog instance and replaced at each open(). It is read by
	 * populateFailDetectList and updateEnabledState.
	 */
	private static SylkDeviceDescriptor deviceDescriptor=null;

	private BajaUICreator widgetCreator;
	private BajaUICreator parentCreator;
	private BButton ownerButton;
	private BListDropDown terminalDropDown;
	private BTerminalDetails terminalDetails;
	private BButton okButton;
	private BButton cancelButton;
	private BButton helpButton;
	private BListDropDown failDetectDropDown;
	private BCheckBox covCheckBox;
	/**
	 * Resolved in loadWidgets from the drop-down's current selection. It stays null until then,
	 * which is why updateEnabledState and hasDataChanged check it.
	 */
	private BIOTerminal terminal;
	private BTextField covTextField;
	private BLabel covUnitLabel;
	private BIntegerTextField updateRateField;
	private ISpyderDevice spyderDevice;
	private BSylkIODevice ioDevice;
	/**
	 * Captured at load time as the reference point for hasDataChanged.
	 */
	private BSylkAdvancedProperties originalProperties;


/**
 * Order matters: the descriptor and the terminal (set in loadWidgets) must exist before
 * updateEnabledState and populateFields use them. populateFields runs after updateEnabledState, so
 * the COV-off case can disable a text field that was just enabled.
 */
public void open(ISpyderDevice spyderDevice,BSylkIODevice ioDevice,BajaUICreator parentCreator,BTerminalDetails terminalDetails,BButton ownerButton)
{
    widgetCreator = new BajaUICreator(BOrd.make(baseOrd));
    this.ownerButton = ownerButton;
    this.parentCreator = parentCreator;
    this.terminalDetails = terminalDetails;
    this.spyderDevice = spyderDevice;
    this.ioDevice = ioDevice;

    deviceDescriptor = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(ioDevice.getFileDescriptor());

    loadWidgets();
    updateEnabledState();
    populateFields();
    bindCommands();
    layoutAndShow((BWidget)widgetCreator.getRootWidget());
}

/**
 * The parent's terminal drop-down is loaded first because the terminal lookup at the end needs its
 * selection. Each cast assumes the id maps to that widget kind in the UI definition.
 */
private final void loadWidgets()
{
    loadTerminalDropDown();

    helpButton = (BButton)widgetCreator.getWidgetById(lookupStrings[3]);
    okButton = (BButton)widgetCreator.getWidgetById(lookupStrings[7]);
    cancelButton = (BButton)widgetCreator.getWidgetById(lookupStrings[4]);
    failDetectDropDown = (BListDropDown)widgetCreator.getWidgetById(lookupStrings[9]);
    covTextField = (BTextField)widgetCreator.getWidgetById(lookupStrings[2]);
    covCheckBox = (BCheckBox)widgetCreator.getWidgetById(lookupStrings[10]);
    covUnitLabel = (BLabel)widgetCreator.getWidgetById(lookupStrings[5]);
    updateRateField = (BIntegerTextField)widgetCreator.getWidgetById(lookupStrings[8]);
    BLabel lineLabel = (BLabel)widgetCreator.getWidgetById(lookupStrings[1]);
    // The localized hint is wrapped at 52 columns before being placed in the label.
    lineLabel.setText(WordWrap.wrap(BUtilityClass.lx.getText(lookupStrings[6]), 52));
    // The drop-down must have a selected item. Its text, with any suffix stripped, is the key into
    // terminalDetails.
    String selectedTerminal = terminalDropDown.getList().getSelectedItem().toString();
    selectedTerminal = stripTerminalSuffix(selectedTerminal);
    terminal = (BIOTerminal)terminalDetails.get(selectedTerminal);
    originalProperties = terminal.getSylkAdvancedProperties() ;
}

/**
 * Cuts the name at the first occurrence of the first marker if present, otherwise at the second
 * marker. A name containing neither is returned unchanged, so for a name "A" + marker + "B" the
 * result is "A".
 */
private final String stripTerminalSuffix(String terminalName)
{
    if (terminalName.indexOf(lookupStrings[14]) != -1)
    {
        return terminalName.substring(0, terminalName.indexOf(lookupStrings[14]));
    }
    else if (terminalName.indexOf(lookupStrings[15]) != -1)
    {
        return terminalName.substring(0, terminalName.indexOf(lookupStrings[15]));
    }
    return terminalName;
}

private final void populateFields()
{
    populateFailDetectList();
    selectFailDetect();

    float cov = terminal.getSylkAdvancedProperties().getCOV();
    // -1.0 marks COV as off: the field shows the same first lookup entry used as the fail detect
    // "none" option, is disabled, and the box is unticked.
    if(-1.0f==cov)
    {
        covTextField.setText(lookupStrings[0]);
        covTextField.setEnabled(false);
        covCheckBox.setSelected(false);
    }
    else
    {
        covTextField.setText( new StringBuffer().append(cov).toString());
        covCheckBox.setSelected(true);
    }

    String unitSymbol = SylkUtility.getCOVUnitSymbolForGivenIOTerminal(terminal);
    covUnitLabel.setText(unitSymbol);

    int updateRate = terminal.getSylkAdvancedProperties().getUpdateRate();
    // The stored rate is shown multiplied by 5, so a stored 4 displays as 20.
    updateRateField.setText(new StringBuffer().append(updateRate*5).toString());
}

/**
 * The first entry pairs with the -1 case in selectFailDetect. Binary and analog inputs add the
 * fail detect time of the controller model's factory. Outputs add the device descriptor's FD time
 * and preselect it. Any exception there is printed, and the list keeps only the first entry.
 */
private final void populateFailDetectList()
{
    failDetectDropDown.getList().addItem(lookupStrings[0]);
    if (terminal instanceof IBITerminal || terminal instanceof IMITerminal)
    {
        failDetectDropDown.getList().addItem(new StringBuffer()
                .append(BUtilityClass.getModelFactoryReference(spyderDevice.getControllerModel()).getFailDetectTime()).toString());
    }
    else if (terminal instanceof IBOTerminal || terminal instanceof IMOTerminal)
    {
        try
        {
            short failDetectTime = deviceDescriptor.getDeviceInfo().getFDTime();
            failDetectDropDown.getList().addItem(new StringBuffer().append(failDetectTime).toString());
            failDetectDropDown.getList().setSelectedItem(new StringBuffer().append(failDetectTime).toString());

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}

/**
 * Runs after populateFailDetectList, so its selection replaces the output preselection. A stored
 * value is selected by its decimal text, which lines up with the numeric entry added to the list.
 */
private final void selectFailDetect()
{
    int failDetect = terminal.getSylkAdvancedProperties().getFailDetect();
    if ( -1 == failDetect)
    {
        failDetectDropDown.setSelectedItem(lookupStrings[0]);
    }
    else
    {
        failDetectDropDown.setSelectedItem(new StringBuffer().append(failDetect).toString());
    }
}

/**
 * Only resets fields; all real state is set in open().
 */
public BSylkAdvancedPropertiesDialog()
{
    clearFields();
}

/**
 * Output terminals take COV support from the controller's model info, and input terminals take it
 * from the IO device descriptor. Binary terminals never enable the value field, since their COV is
 * only the checkbox, while analog terminals enable all three widgets. A terminal of none of the
 * four kinds leaves the widgets as loaded.
 */
private final void updateEnabledState()
{
    if(terminal==null)
    {
        return;
    }

    if (terminal instanceof IMOTerminal)
    {
        boolean isCovSupported = spyderDevice.getModelInfo().isSylkCOVSupported();
        covCheckBox.setEnabled(isCovSupported);
        covTextField.setEnabled(isCovSupported);
        covUnitLabel.setEnabled(isCovSupported);
    }
    else if (terminal instanceof IBOTerminal)
    {
        boolean isCovSupported = spyderDevice.getModelInfo().isSylkCOVSupported();

        covCheckBox.setEnabled(isCovSupported);
        covTextField.setEnabled(false);
        covUnitLabel.setEnabled(isCovSupported);
    }
    else if (terminal instanceof IBITerminal  )
    {
        boolean isCovSupported = deviceDescriptor.getDeviceInfo().isCOVSupported();

        covCheckBox.setEnabled(isCovSupported);
        covTextField.setEnabled(false);
        covUnitLabel.setEnabled(isCovSupported);
    }
    else if (terminal instanceof IMITerminal)
    {
        boolean isCovSupported = deviceDescriptor.getDeviceInfo().isCOVSupported();

        covCheckBox.setEnabled(isCovSupported);
        covTextField.setEnabled(isCovSupported);
        covUnitLabel.setEnabled(isCovSupported);
    }
}

/**
 * Each subscriber is given this dialog so it can use the static accessors below. The COV
 * subscriber listens to the checkbox itself.
 */
private final void bindCommands()
{
    okButton.setCommand(new OkButtonSubscriber(this, this),false,false);
    cancelButton.setCommand(new CancelCommandSubscriber(this, this),false,false);
    helpButton.setCommand(new HelpButtonSubscriber(this, this),false,false);
    new CovCheckSubscriber(this).subscribe(covCheckBox);
}

/**
 * Derives the drop-down's id by truncating the owner button's id in the parent UI and appending
 * lookupStrings[12], then looks it up in the parent creator, not in this dialog's.
 */
private final void loadTerminalDropDown()
{
    String widgetId = parentCreator.getWidgetId(ownerButton);
    widgetId = widgetId.substring(0, widgetId.indexOf("")+1);
    widgetId = new StringBuffer().append(widgetId).append(lookupStrings[12]).toString();
    terminalDropDown = (BListDropDown)parentCreator.getWidgetById(widgetId);
}

/**
 * Pads the preferred size by 30 horizontally and 60 vertically and centers it on screen. For
 * example, 400x300 on a 1920x1080 screen gives 430x360 at (745, 360).
 */
private final void layoutAndShow(BWidget client)
{
    client.computePreferredSize();
    Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
    double dialogWidth = client.getPreferredWidth() + 30;
    double dialogHeight = client.getPreferredHeight() + 60;
    double x = (ss.width - dialogWidth) / 2;
    double y = (ss.height - dialogHeight) / 2;
    setScreenBounds(x, y, dialogWidth, dialogHeight);
    setContent(client);
    setTitle(BUtilityClass.lx.getText(lookupStrings[11]));
    setVisible(true);
    setModal(true);
    setResizable(false);
    open();
}

/**
 * Assumes the owner button lives in a Workbench shell; the cast fails otherwise.
 */
private final BWbShell getWbShell()
{
    return (BWbShell)ownerButton.getShell();
}

/**
 * Delegates the check to the validator for this IO device and, on failure, shows its cause in an
 * error dialog titled with lookupStrings[13].
 */
private final boolean validateUpdateRate(int timePeriod, int updateRate)
{
	boolean isUpdateRateValid;
	isUpdateRateValid =	 SylkAdvancedConfigurationPropertiesValidator.
			isUpdateRateValid(ioDevice,timePeriod, updateRate);
	if(!isUpdateRateValid)
	{
		BDialog.error(this, lookupStrings[13], 
				SylkAdvancedConfigurationPropertiesValidator.getCauseForInvalidUpdateRate(ioDevice,timePeriod, updateRate));
	}
	return isUpdateRateValid;

}
/**
 * Validates the COV value of analog terminals; BI and BO terminals always pass.
 * @param terminal the terminal the value belongs to
 * @param covValueText the entered COV value
 * @return true if the value is accepted
 */
private final boolean validateCovValue(BIOTerminal terminal, String covValueText)
{
    if(terminal instanceof IBITerminal || terminal instanceof  IBOTerminal )
	{
        return true;     
	}

    // Analog inputs accept 0.005 to 5000 inclusive. Analog outputs lower the minimum to 0, so
    // "0.001" fails for an MI terminal but passes for an MO one.
    float MINIMUM_ALLOWED_ANALOG_COV_VALUE = 0.005f;
	float MAXIMUM_ALLOWED_ANALOG_COV_VALUE = 5000f;

	if( terminal instanceof IMOTerminal)
	{
		MINIMUM_ALLOWED_ANALOG_COV_VALUE = 0;
	}
    
    try
    {
        // Surrounding blanks are ignored. An unparsable value shows the same message as an
        // out-of-range one, with the minimum as its argument.
        float covValue =Float.parseFloat(covValueText.trim());
        if(
            (covValue<MINIMUM_ALLOWED_ANALOG_COV_VALUE) || 
            (covValue>MAXIMUM_ALLOWED_ANALOG_COV_VALUE))
        {

            BDialog.error(this, lookupStrings[13],
            		BUtilityClass.lx.getText(lookupStrings[16], new Object[]{new Float(MINIMUM_ALLOWED_ANALOG_COV_VALUE)}));
            return false;
        }
    }
    catch(NumberFormatException ex)
    {           
    	 BDialog.error(this,lookupStrings[13],
         		BUtilityClass.lx.getText(lookupStrings[16], new Object[]{new Float(MINIMUM_ALLOWED_ANALOG_COV_VALUE)}));
       
         return false;
    }
    return true;
}

/**
 * Returns false when there is no terminal or either property set is null. Otherwise it reports
 * whether the current properties differ from those captured in loadWidgets.
 */
public boolean hasDataChanged()
{
    if(terminal==null)
    {
        return false;
    }

    BSylkAdvancedProperties newProperties = terminal.getSylkAdvancedProperties();
    if(newProperties==null || originalProperties==null)
    {
        return false;
    }

    return !originalProperties.areSylkAdvancedConfigurationPropertiesSame(newProperties);

}


// First stage of decoding an obfuscated string literal.
private static char[] decodeChars(String str) {
	  // A one-character input has its character XORed with 28 before the second stage. Longer
	  // input passes through unchanged.
	  char[] array = str.toCharArray();
	  if (array.length < 2) {
	      array[0] ^= 28;
	  }
	  return array;
	}

/**
 * These static accessors let other classes that are handed the dialog read its private widgets and
 * call its private checks.
 */
static BCheckBox getCovCheckBox(BSylkAdvancedPropertiesDialog dialog)
{
	return dialog.covCheckBox;
}

static BIOTerminal getTerminal(BSylkAdvancedPropertiesDialog dialog)
{
	return dialog.terminal;
}

static BTextField getCovTextField(BSylkAdvancedPropertiesDialog dialog)
{
	return dialog.covTextField;
}

static BListDropDown getFailDetectDropDown(BSylkAdvancedPropertiesDialog dialog)
{
	return dialog.failDetectDropDown;
}
static BIntegerTextField getUpdateRateField(BSylkAdvancedPropertiesDialog dialog)
{
	return dialog.updateRateField;
}
/**
 * Forwards both arguments unchanged as the time period and update rate of the instance method.
 */
static final boolean validateUpdateRate(BSylkAdvancedPropertiesDialog dialog, int updateRateMultiplier, int pointsCount) 
{
	return dialog.validateUpdateRate(updateRateMultiplier, pointsCount);
}
static final boolean validateCovValue(BSylkAdvancedPropertiesDialog dialog, BIOTerminal terminal, String covValue) 
{
	return dialog.validateCovValue(terminal, covValue);
}
static final BWbShell getWbShell(BSylkAdvancedPropertiesDialog dialog) 
{
	return dialog.getWbShell();
}
/**
 * Resolves the class by name and returns either it or its component type, depending on the flag. A
 * missing class surfaces as NoClassDefFoundError.
 */
static Class loadClass(String clazzName, boolean primitiveCheck) 
{
	try 
	{
		Class cls = Class.forName(clazzName);
		return primitiveCheck ? cls : cls.getComponentType();
	} 
	catch (ClassNotFoundException e) 
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}
// Second stage of decoding an obfuscated string literal.
static private String decodeString(char cArray[]) 
{
	int j = cArray.length;
	// i advances at the end of the body (j = j changes nothing), and the body always runs at least
	// once. Each character is XORed with one of five keys chosen by its position mod 5.
	for (int i = 0; i < (j > 1 ? j : 1); j = j) 
	{
		int k;
		char c = cArray[k = i];
		switch (i % 5) 
		{
		case 0:
			c ^= 66;
			break;
		case 1:
			c ^= 110;
			break;
		case 2:
			c ^= 23;
			break;
		case 3:
			c ^= 32;
			break;
		default:
			c ^= 28;
			break;
		}
		cArray[k] = c;
		i++;
	}
	// Interning makes equal results share one String instance.
	return (new String(cArray)).intern();
}
/**
 * Resets every instance field. The static descriptor is left as it is.
 */
private final void clearFields()
{
	widgetCreator =null;
	parentCreator =null;
	ownerButton =null;
	terminalDropDown =null;
	terminalDetails =null;
	okButton =null;
	cancelButton =null;
	helpButton =null;
	failDetectDropDown =null;
	covCheckBox =null;
	terminal =null;
	covTextField =null;
	covUnitLabel =null;
	updateRateField =null;
	spyderDevice =null;
	ioDevice =null;
	originalProperties =null;
}
static Class typeClass;
}
