package com.honeywell.honeywellXL10NextGen.xl10Controller.onlineOperation.calibration;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BLayoutUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.FunctionalBlockUIUtil;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.IStaticReferenceCallback;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BAXUtil;
import com.tridium.workbench.shell.BNiagaraWbFrame;

import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BFont;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BButton;
import javax.baja.ui.BDialog;
import javax.baja.ui.BLabel;
import javax.baja.ui.BListDropDown;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.event.BWindowEvent;
import javax.baja.ui.list.BList;
import javax.baja.units.BUnit;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.BWbShell;

/**
 * This abstract class extends BDialog and provides methods for common Calibration Dialogs.
 */

public abstract class BSensorCalibrationDialog extends BDialog implements IStaticReferenceCallback 
{
    
    public static final Type TYPE;

    public Type getType() { return TYPE; }
    
    public static BDialog ObjNewDialog = null;
	
    String layoutName;

    BWidget panes[];

    public com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField tfActualValue;
    public com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField tfEditValue;
    public com.honeywell.honeywellXL10NextGen.functionalBlocks.ui.BFloatTextField tfOffset;
    public javax.baja.ui.BLabel lbActualValueUnit;
    public javax.baja.ui.BLabel lbEditValueUnit;
    public javax.baja.ui.BLabel lbOffsetUnit;
    public javax.baja.ui.BListDropDown lddModIpName;
    public javax.baja.ui.BButton bbSensorCalibrationCalibrate;
    public javax.baja.ui.BButton bbSensorCalibrationRefresh;
    public javax.baja.ui.BButton bbSensorCalibrationClose;
    public javax.baja.ui.BButton bbSensorCalibrationHelp;
    
    public Integer objComp[] = null;
    public int nCurrentSelectedSensor = -1;
    
    public static final Lexicon lx;
    
    public com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice ObjBXL10NextGen;
    
    // Arrays for Terminal IDs, Sensor Names and Units
    public String arrSensorNames[];
    public String arrSensorUnits[];
    public String arrTerminalIDs[];
    public String arrSylkSensorNames[];
    public String arrSylkSensorUnits[];
    public String arrSylkSensorNcis[];
    public String arrSylkActualValues[];
    public String arrSlkOffsetMinValue[];
    public String arrSlkOffsetMaxValue[];

    /* Variable used in case of SylkSensor  */
    private int sylkIndex = 0;
    private BUnit actualUnit, editUnit, offsetUnit = null;
    
    /**
	* Runs prior to the calibration to perform version checking.
	*/
	protected void preCalibrationCheck() throws CalibrationException {
		if (!confirmProceed())  
			throw new CalibrationException(strings[42]);
	}
	
	/**
	* Returns if we are going to proceed with the calibration
	*/
	private boolean confirmProceed() {
		boolean result = true;
		
		boolean status = ObjBXL10NextGen.performRevisionNumberCheck().getBoolean();
		if (!status) {
			if (4 == open(ObjNewDialog,lx.getText(strings[16]),
				lx.getText(strings[18]),12, QUESTION_ICON) && !skipFlag)
				result = true;
			else
				result = false;
		}
		
		return result;
	}
	
	
    /**
	* (Post Calibration) Updates the revision number in the device being calibrated.
	*/
	protected void postCalibrationAction() {
		// update rev num in the device
		ObjBXL10NextGen.readRevNumberFromControllerAndSetInDevice();
	}
	
	public abstract String[] getValuesFromControllerForCalibration(String terminalID);

	public abstract void setValuesToControllerafterCalibration(String terminalID, float offsetValue);
        
	public abstract void readSensorNamesAndUnits() throws java.lang.Exception;

	public abstract String[] getSylkSensorValuesForCalibration(int sylkIndex);

	public abstract void readSylkSensorValues() throws java.lang.Exception;

	public abstract void setSlkSensorValuesAfterCalibration(int sylkIndex,float actualOffsetValue);

	public abstract long getRefreshWaitTime();
	
    /**
     * Reads the sensor data of the device and opens the calibration dialog.
	* @param layout
	* @param device
	* @param parent
     */
    public void InvokeUI(String layout, ISpyderDevice device, BWidget parent)
    {
        
        try
        {
            // set the current device as instance of ISpyderDevice
            ObjBXL10NextGen = device;

            // Runs a check performed prior to the calibration.
            try {
				preCalibrationCheck();
            } catch (CalibrationException ceex) {
            	BUtilityClass.LOG.message(new StringBuffer(strings[13])
	          			.append(ceex.getMessage()).toString());
				return;
            }

            // Read Sensors' names and units
            readSensorNamesAndUnits();
            readSylkSensorValues();

        }catch(Exception Ex)
        {
            Ex.printStackTrace();
            error(parent,strings[1],lx.getText(strings[4]),lx.getText(strings[11]));
            return;
        }
        
        layoutName = layout;
        String strNewTitle = SlotPath.unescape(lx.getText(strings[16]) + strings[12] + ((BComponent) device).getName());
        
        BLayoutUtil layoutUtil = new BLayoutUtil(layout);
        panes = layoutUtil.initPanes();
        
        BWidget ret[] = layoutUtil.doParentAssignment(this);
        
        BLabel lbText = (BLabel)ret[0].get(strings[15]);
        lbText.setText(strings[14]);
        BFont ft = BFont.make (strings[17],11 , BFont.PLAIN);
        lbText.setFont(ft);
        //the color is set as red 
        lbText.setForeground(BBrush.makeSolid (BColor.red));
        ObjNewDialog = new BDialog(parent,strNewTitle,true,ret[0]);
        
		BWbShell wbShell = BWbShell.getWbShell(ObjNewDialog);
		if (wbShell instanceof BNiagaraWbFrame) {
			bbSensorCalibrationHelp.setEnabled(true);
			if (skipFlag)
				bbSensorCalibrationHelp.setEnabled(false);
		} else
			bbSensorCalibrationHelp.setEnabled(false);
		
		ObjNewDialog.setSize(ret[0].getWidth(), ret[0].getHeight());
        
        ObjNewDialog.setResizable(false);
        ObjNewDialog.setBoundsCenteredOnScreen();
        
        if (arrSensorNames.length == 0 &&
        	arrSylkSensorNames.length == 0)
			return;
		
        new WindowClosedSubscriber(this).subscribe(ObjNewDialog);
        ObjNewDialog.open(200,120,380,295);
   }
    
    /**
     * This method implements the IStaticReferenceCallback interface. This provides an entryway into the child components,
     * based on the Layout.X file. In this method all the referenced components of the Layout file are mapped to BajaOBJ's.
     * 
     * @param newPanel
     */
    public void makeStaticReferences(BWidget newPanel)
    {
    	boolean skip = skipFlag;
    	
       BWidget wgComp[] = newPanel.getChildWidgets();        
       
       int i = 0;
       if (skip)
           BUtilityClass.flagCounter++;
       // with the flag set, the first child is handled before the bound check
       for(boolean first = skip; first || i < wgComp.length; first = false, i++)
       {
          if(wgComp[i] instanceof javax.baja.ui.BLabel)
          {
              ((javax.baja.ui.BLabel)wgComp[i]).setHalign(javax.baja.ui.enums.BHalign.left);
              if (!skip)
                  continue;
          }
          
          if(wgComp[i] instanceof BButton)
              ((BButton)wgComp[i]).setHalign(BHalign.left);
          
       }
       lddModIpName = (BListDropDown) newPanel.get(strings[30]);
       tfActualValue = (BFloatTextField) newPanel.get(strings[28]);
       lbActualValueUnit = (BLabel) newPanel.get(strings[27]);
       tfEditValue = (BFloatTextField) newPanel.get(strings[31]);
       lbEditValueUnit = (BLabel) newPanel.get(strings[35]);
       tfOffset = (BFloatTextField) newPanel.get(strings[26]);
       lbOffsetUnit = (BLabel) newPanel.get(strings[34]);
       bbSensorCalibrationHelp = (BButton) newPanel.get(strings[25]);
       bbSensorCalibrationCalibrate = (BButton) newPanel.get(strings[33]);
       bbSensorCalibrationRefresh = (BButton) newPanel.get(strings[29]);
       bbSensorCalibrationClose = (BButton) newPanel.get(strings[32]);
       
       //Instantiate the subscribers
       InstantiateSubscribers();
       
       SetDefaults();
       
    }
    
    /**
     * This method is used to set all the default values to the Call Back Dialog.
     */
    public void SetDefaults()
    {
    	boolean skip = skipFlag;
    	
    	BUtilityClass.LOG.trace(strings[10]);
        tfActualValue.setEnabled(false);
        tfOffset.setEnabled(false);
        
    	Class elementClass = integerClass;
    	if (elementClass == null) {
    		elementClass = resolveClass(strings[6], false);
    		integerClass = elementClass;
    	}
    	Array alTerminalIDs = new Array(elementClass);
    	
		if (arrSensorNames.length > 0 ||
			arrSylkSensorNames.length > 0) {
       int i = 0;
       for(boolean first = skip; first || i < arrSensorNames.length; first = false, i++)
       {
            try
            {
                if (arrSensorNames[i] == null)
                    continue;
                
                BUtilityClass.LOG.trace(i + ":" + arrSensorNames[i]);
                int nTerminalID = Integer.parseInt(arrTerminalIDs[i]);
                BUtilityClass.LOG.trace(strings[9] + nTerminalID);
                if (nTerminalID != -1)
                {
                    lddModIpName.getList().addItem(arrSensorNames[i]);
                    alTerminalIDs.add(new Integer(nTerminalID));
                }

    			FunctionalBlockUIUtil.LOG.trace(strings[7]
    			     + arrSensorNames[i]);
    		    FunctionalBlockUIUtil.LOG.trace(strings[2]
    			     + nTerminalID);

            }catch(Exception Ex)
            {
                Ex.printStackTrace();
            }
        }
			
			int j = 0;
			for (boolean first = skip; first || j < arrSylkSensorNames.length; first = false, j++) {
				try {
					if (arrSylkSensorNames[j] == null)
						continue;
					BUtilityClass.LOG.trace(j + ":"
							+ arrSylkSensorNames[j]);

					// add SylkSensorNames
					lddModIpName.getList().addItem(arrSylkSensorNames[j]);

					FunctionalBlockUIUtil.LOG.trace(strings[7]
							+ arrSylkSensorNames[j]);
				} catch (Exception Ex) {
					Ex.printStackTrace();
				}
			}

			lddModIpName.setSelectedIndex(0);
			nCurrentSelectedSensor = 0;

			// set the units as per ModIp Type
			ChangeUnitsAsPerModIpType();

			// set the actual Values as per ModIp Type (SylkSensor/ normal Sensor)
			if (isSylkSelected()){
					String[] selectedSylkSensorValues = new String[3];
					selectedSylkSensorValues = getSylkSensorValuesForCalibration(nCurrentSelectedSensor);
					
					tfActualValue.setText(selectedSylkSensorValues[0]);
					tfEditValue.setText(selectedSylkSensorValues[1]);
					tfOffset.setText(selectedSylkSensorValues[2]);
			}
			else {
					BUtilityClass.LOG.trace(strings[3]
					     + alTerminalIDs.size());
					
					if(alTerminalIDs.size() > 0)
					{
						// fill the component array
						objComp = (Integer[]) alTerminalIDs.trim();
					
						if(skip)
						{
							error(ObjNewDialog,lx.getText(strings[1]),lx.getText(strings[5]));
							return;
						}
						// get the current values from the controller and display
						String sTerminalID = objComp[0].toString();
						try
						{
							GetValuesFromController(sTerminalID);
	
						}catch(Exception ex){
							ex.printStackTrace();
							error(ObjNewDialog,lx.getText(strings[4]));
						}
					} else {
						error(ObjNewDialog,lx.getText(strings[1]),lx.getText(strings[5]));
						return;
					}
			}
			if (!skip)
				return;
        }
        error(ObjNewDialog,lx.getText(strings[1]),lx.getText(strings[8]));
        if (ObjNewDialog != null)
            ObjNewDialog.close();
    }
    
    /**
     * This method is used to get and setDefaults the values read from the Controller
     * to the  respective fields in the Dialog.
     */
    public void GetValuesFromController(String sTerminalID) throws java.lang.Exception
    {
    	boolean skip = skipFlag;  
		
		if(Integer.parseInt(sTerminalID) < 0)
		throw new Exception(strings[39]);
		
		// get the current values from the controller and display
		BUtilityClass.LOG.trace(strings[40] + sTerminalID);
		String arrValues[] = new String[3];
		arrValues = getValuesFromControllerForCalibration(sTerminalID);
		
		tfActualValue.setText(arrValues[0]);
		tfEditValue.setText(arrValues[1]);
		tfOffset.setText(arrValues[2]);
		
		if(!skip)
		{
		// the flag is only set once the counter has been increased
		if (BUtilityClass.flagCounter != 0)
		skipFlag = !skip;
		return;
		}
		throw new Exception(strings[39]);
    
    }
    
    public void InstantiateSubscribers()
    {
        SensorSelectionListener SensorSelectionLst = new SensorSelectionListener(this);
        SensorSelectionLst.subscribe(lddModIpName.getList());
        
        CalibrateActionListener CalibrateAction = new CalibrateActionListener(this);
        CalibrateAction.subscribe(bbSensorCalibrationCalibrate);
        
        RefreshActionListener RefreshAction = new RefreshActionListener(this);
        RefreshAction.subscribe(bbSensorCalibrationRefresh);
        
        CloseActionListener CloseAction = new CloseActionListener(this);
        CloseAction.subscribe(bbSensorCalibrationClose);
        
        HelpActionListener OnHelpAction = new HelpActionListener(this);
        OnHelpAction.subscribe(bbSensorCalibrationHelp);
    }

    /**
     * This method is used to Calibrate the slot by setting the offset value on the controller side and then refreshing the
     * page with the values.
     */
    public void Calibrate()
    {
    	String orignalString="";
    	float actualOffsetValue = Float.parseFloat(tfEditValue.getText()) -
    	Float.parseFloat(tfActualValue.getText()) + Float.parseFloat(tfOffset.getText());
    	if (isSylkSelected()) {
					sylkIndex = nCurrentSelectedSensor
							- arrSensorNames.length;
					
					String maxOffsetValue = arrSlkOffsetMaxValue[sylkIndex];
					String minOffsetValue = arrSlkOffsetMinValue[sylkIndex];
					
					try {
						if ( actualOffsetValue > 
						 BFloat.make(maxOffsetValue).getFloat() || actualOffsetValue < 
						BFloat.make(minOffsetValue).getFloat() ){
							BUtilityClass bUitl = new BUtilityClass();
							orignalString = bUitl.getTextFromLexicon(strings[24]) + ' ' + minOffsetValue + strings[19]
									+ maxOffsetValue;
							error(null, strings[21], orignalString);
							return;
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
					
					//Now set the offset value in the table of the Filter
					setSlkSensorValuesAfterCalibration(sylkIndex,actualOffsetValue);
						
					if(skipFlag)
						setValuesToControllerafterCalibration(objComp[nCurrentSelectedSensor].toString(),actualOffsetValue);
			}
			else {
					setValuesToControllerafterCalibration(objComp[nCurrentSelectedSensor].toString(),actualOffsetValue);
			}
            // write the Offset Value in the tfOffset Field
            tfOffset.setText(String.valueOf(actualOffsetValue));
			
			BUtilityClass.LOG.trace(strings[22]
						+ actualOffsetValue);

			BUtilityClass.LOG.trace(strings[20]
					+ tfEditValue.getText());

			BUtilityClass.LOG.trace(strings[23]
					+ tfActualValue.getText());

			//refresh after setting new offset value
			try {
				Thread.sleep(getRefreshWaitTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Refresh
			Refresh();
	   }

		// this method re-reads the values from the controller and displays in
		// the text controls
		public void Refresh() 
		{
			if (isSylkSelected()) {
					sylkIndex = nCurrentSelectedSensor
						- arrSensorNames.length;
					String arrSlkValues[] = new String[3];
					arrSlkValues = getSylkSensorValuesForCalibration(sylkIndex);
					tfActualValue.setText(arrSlkValues[0]);
					tfEditValue.setText(arrSlkValues[1]);
					tfOffset.setText(arrSlkValues[2]);
					
					if (!skipFlag)
						return;
			}
			// get the current values from the controller and display
			// refresh
			try {
					String sTerminalID = objComp[nCurrentSelectedSensor]
							.toString();

					BUtilityClass.LOG.trace(strings[41]
							+ arrSensorNames[nCurrentSelectedSensor]);
					BUtilityClass.LOG
							.trace(strings[40] + sTerminalID);

					GetValuesFromController(sTerminalID);
			} catch (Exception Ex) {
					Ex.printStackTrace();
					error(ObjNewDialog,lx.getText(strings[4]));
			}
		 
		}
    
    public void windowClosing(BWindowEvent event)
    {   
        //make it simple , call the close() as our closing operation
        this.close();
    }
    
    public void ChangeUnitsAsPerModIpType()
    {
        
		if (isSylkSelected()) {
				sylkIndex = nCurrentSelectedSensor
						- arrSensorNames.length;
				
				BUtilityClass.LOG.trace(strings[0]
						+ sylkIndex);
				
				// set the units as per selection
				lbActualValueUnit.setText(arrSylkSensorUnits[sylkIndex]);
				lbEditValueUnit.setText(arrSylkSensorUnits[sylkIndex]);
				lbOffsetUnit.setText(arrSylkSensorUnits[sylkIndex]);
				
				if (!skipFlag)
					return;
		}
		BUtilityClass.LOG.trace(strings[0]
				+ nCurrentSelectedSensor);

		// set the units as per selection
		lbActualValueUnit.setText(arrSensorUnits[nCurrentSelectedSensor]);
		lbEditValueUnit.setText(arrSensorUnits[nCurrentSelectedSensor]);
		lbOffsetUnit.setText(arrSensorUnits[nCurrentSelectedSensor]);
   
    }
    
    // true unless the selected list item is one of the normal sensor names
    private final boolean isSylkSelected(){
		boolean skip = skipFlag;
		boolean isSylk = true;
		
		BList list = lddModIpName.getList();
		if (arrSensorNames.length > 0) {
				int i = 0;
				for (boolean first = skip; first || i < arrSensorNames.length; first = false, i++) {
					if (arrSensorNames[i] == null)
						continue;
					Object objSelectedValue = list
							.getItem(nCurrentSelectedSensor);
					if (objSelectedValue
							.equals(arrSensorNames[i])) {
						isSylk = false;
					}
				}
		}
		return isSylk;
	}

    static final boolean accessIsSylkSelected(BSensorCalibrationDialog dialog)
    {
        return dialog.isSylkSelected();
    }
    
    /**
     * Used to initialize the selection state and the units
     */
    private final void initUnits()
    {
        objComp = null;
        nCurrentSelectedSensor = -1;
		sylkIndex = 0;
	
		actualUnit = BUnit.getUnit(strings[36]);
		editUnit = BUnit.getUnit(strings[37]);
		offsetUnit = BUnit.getUnit(strings[38]);
    }
    
    /**
     * Constructor
     */
    public BSensorCalibrationDialog()
    {
        super();
        
        initUnits();
    }
    
    /**
	 * Constructor
     * @param parent The parent of the dialog. It may be null if no parent 
     * @param title The title of the dialog. It may be null
     * @param modal Whether or not the dialog should be modal
     * @param widget An optional widget to be added to the dialog.
     */
    public BSensorCalibrationDialog(BWidget parent, String title, boolean modal, BWidget widget)
    {
        super(parent, title, modal, widget);

        initUnits();
    }
    
    static Class dialogClass;
    static Class integerClass;
	public static boolean skipFlag = false;
    
    private static final String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))};

static {
    Class typeClass = dialogClass;
    if (typeClass == null)
    {
        typeClass = resolveClass(decodeString(decodeChars("")), false);
        dialogClass = typeClass;
    }
    TYPE = Sys.loadType(typeClass);
    ObjNewDialog = null;
    Class lexiconClass = dialogClass;
    if (lexiconClass == null)
    {
        lexiconClass = resolveClass(decodeString(decodeChars("")), false);
        dialogClass = lexiconClass;
    }
    lx = BAXUtil.getLexicon(lexiconClass);
}

// loads a class by name, taking its component type unless the array type itself is wanted
static Class resolveClass(String className, boolean keepArrayType)
{
    try
    {
        Class cls = Class.forName(className);
        if (!keepArrayType)
            cls = cls.getComponentType();
        return cls;
    }
    catch(ClassNotFoundException Ex)
    {
        String message = Ex.getMessage();
        throw new NoClassDefFoundError(message);
    }
}

// first decoding step: single characters get their first char flipped
private static char[] decodeChars(String encoded)
{
    char[] vals = encoded.toCharArray();
    int length;
    do
    {
        length = vals.length;
        if (length >= 2)
            return vals;
    } while (length == 0);
    vals[0] ^= 9;
    return vals;
}

// second decoding step: each char is xored with a key repeating every five positions
private static String decodeString(char[] encoded)
{
    int i = 0;
    do
    {
        int key;
        switch (i % 5)
        {
            case 0:
                key = 45;
                break;
            case 1:
                key = 72;
                break;
            case 2:
                key = 85;
                break;
            case 3:
                key = 122;
                break;
            default:
                key = 9;
                break;
        }
        encoded[i] ^= key;
        i++;
    } while (i < encoded.length);

    return new String(encoded).intern();
}
    
}
