/*
 * Builds and runs an editor dialog for the parameter slots of a function-block component. It scans
 * the component's slots and turns each slot whose facet texts[38] is not 8 into one row, held in
 * parallel arrays and a DefaultTableModel; the user edits one row at a time through the controls
 * below the table. The no-argument constructor creates the widgets, then initializeClassParameters
 * loads the rows and calls buildLayout, which opens a second instance around the assembled pane.
 * Edits move from the controls into the arrays through applyRowChanges, are compared with the
 * load-time snapshot by detectChanges, and reach the component through saveChanges. When the
 * resource manager's check is enabled, free and freed counters per memory pool follow each type
 * change, and saveMemory hands the freed amounts back to the resource manager.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.ui;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BXL10NextGenFbMenuCommands;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.analog.BEncode;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BIApplicationManager;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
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
import javax.baja.sys.BFloat;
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
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BValign;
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
 * Two instances take part in one editing session. The one made by the no-argument constructor owns
 * every widget and array. The one made by the five-argument constructor in buildLayout is the
 * window that gets opened, and selfScreen points to it.
 */
public class BXL10NextGenEncodeConfigurationScreen extends BXL10Dialog{
	/**
	 * Restored once at class load by passing each entry through toMaskedChars and then unmask. The
	 * code reads it only by position, so inserting or removing an entry shifts the meaning of
	 * every texts[n] reference below.
	 */
	private static final String[] texts = {unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars("")),
			unmask(toMaskedChars(""))};

	public static final Type TYPE = Sys.loadType(BXL10NextGenEncodeConfigurationScreen.class);

	public Type getType() { return TYPE; }

	public static final BFont appFont = BFont.make(unmask(toMaskedChars("")));
	public static final BFont appBoldFont = BFont.make(unmask(toMaskedChars("")));
	static final BBrush background = BColor.make(200,200,200).toBrush();

	/**
	 * Looks up localized strings for this class; saveChanges uses it for the title and part of the
	 * message of the duplicate-name error.
	 */
	public static final UiLexicon lexicon = new UiLexicon(BXL10NextGenEncodeConfigurationScreen.class);

	/**
	 * Load-time snapshot of each row, taken in initializeClassParameters once a row's value, type
	 * and link text are final. detectChanges compares the live arrays against it.
	 */
	String[] originalValues;
	String[] originalModes;
	String[] originalLinkFlags;
	String[] originalDescriptions;
	/**
	 * Only detectChanges sets these, and it only ever turns them on; reset is the one place that
	 * clears them.
	 */
	boolean valuesChanged,descriptionChanged,typeChanged; 
	/**
	 * Result of the last memory test run for a row: 0 when the tested counter passes, otherwise
	 * one of 25 to 29, each tied to one counter test in updateControlsForRow or checkForParam.
	 */
	int memoryErrorCode;
	boolean deviceExists;
	IDeviceMode deviceMode;
	boolean duplicateNameError;
	/**
	 * True when at least one knob of the component resolves to an actual target through the
	 * application manager. When it is false, checkForParam returns at once without touching
	 * paramMap.
	 */
	boolean hasKnobs;
	BCheckBox linkedCheckBox;
	/**
	 * Return value of initializeDeviceRMFlags. It guards the memory tests in updateControlsForRow
	 * and the pool adjustments in applyRowChanges; checkForParam does not consult it.
	 */
	boolean resourceManagerCheck;
	BIResourceManager resourceManager;
	IControllerSpecificInfo controllerSpecificInformation;
	/**
	 * Child of the resource manager keyed by escaped value text. Each entry is a BStatusNumeric
	 * whose value counts how many parameters use that value, and checkForParam maintains those
	 * counts.
	 */
	BComponent paramMap;
	/**
	 * Limits handed to valueField for the row shown. A limit text that starts with texts[33] is
	 * taken from another row through traceAnotherKnob.
	 */
	float minLimit,maxLimit;
	/**
	 * Number of slots counted as parameters in the first pass of initializeClassParameters. It
	 * sizes every per-row array and bounds the loops of saveChanges and detectChanges.
	 */
	int noOfParameters;
	/**
	 * Row that applyRowChanges and checkForParam act on, and that updateControlsForRow selects in
	 * the table; reset sets it to 0.
	 */
	int selectedRow;
	/**
	 * Free amount per resource pool, indexed by the number in the name.
	 * registerMemorySettingsFromRM reads these values, and they are then lowered or raised locally
	 * while the user changes row types, before anything is written back.
	 */
	int freeMemory1, freeMemory3, freeMemory0 ;
	int freeMemory2;
	int freeRamPoolCount;
	/**
	 * Five after reset, and six once any slot carries a matching texts[43] facet. Six columns
	 * insert an activation column at index 3, which moves the link column to 4 and the description
	 * to 5; only in that layout is the activated array allocated.
	 */
	int numberOfColumns;
	/**
	 * Net amount taken from each pool since the last registerMemorySettingsFromRM. Each adjustment
	 * in this class moves a freeMemory counter and its freedMemory partner by opposite amounts, so
	 * their sum stays at the figure read from the resource manager. For example, freeMemory3 going
	 * from 5 to 4 leaves freedMemory3 at 1.
	 */
	int freedMemory1, freedMemory3, freedMemory0 ;
	int freedMemory2;
	int freedRamPoolCount;
	/**
	 * Parallel per-row arrays: index i in each one describes the same parameter and the same table
	 * row. paramDataType holds the type text shown in column 1, and pType holds the raw code 0 to
	 * 7 from the texts[38] facet.
	 */
	String minimumValues[],maximumValues[],paramName[],paramValue[],activated[],paramDataType[];
	int pType[];
	String paramDescription[];
	String checkLinkStatus[];
	/**
	 * True for rows whose slot has at least one knob. applyRowChanges moves pool 0 or pool 1 and
	 * RAM pool counts only for such rows.
	 */
	boolean paramKnobStatus[];
	BTable table;
	EncodeScreenSubscriber listener;
	DefaultTableModel model; 
	BHoneywellComponent component;
	BHoneywellComponent componentCopy;
	BList typeList ;
	BListDropDown typeDropDown;
	BList enumList ;
	BListDropDown enumDropDown;
	BButton editButton,deleteButton,saveButton,shellButton;
	BCheckBox stateCheckBox;
	BStringTextField nameField,typeField,paramNameField,detailsField,descriptionField;
	BFloatTextField valueField;
	BLabel nameLabel,typeLabel,paramNameLabel,detailsLabel,descriptionLabel,valueLabel;
	BLabel numericLabel,enumLabel,stateLabel;
	BLabel checkLabel;
	/**
	 * Window built by buildLayout around the finished pane. saveChanges uses its owner as the
	 * parent of the error dialog, so saving needs a screen that has already run buildLayout.
	 */
	private BXL10NextGenEncodeConfigurationScreen selfScreen;

	/**
	 * Runs when a value edit may change an encoded parameter. For a row that belongs to one of
	 * five triples of slots, it computes BEncode.getParamValue from the three current factors, and
	 * again with the edited factor in place. When the row's type column is texts[8] and inc is
	 * true, it moves one use count in paramMap from the old encoded value to the new one. It
	 * returns true on every path; its effects are on paramMap, freeMemory3, freedMemory3 and
	 * memoryErrorCode.
	 */
	public boolean checkForParam(String newValue,boolean inc)
	{
		boolean ret = true;
		if(hasKnobs==false)
			return ret;

		model.getValueAt(selectedRow,2).toString();
		// The name in column 0 picks the triple. A name in none of the five lists leaves all six
		// factors at 0, so the old and new results are equal and nothing below changes.
		String lpName = (String)(model.getValueAt(selectedRow,0)).toString();
		int factor1 = 0;
		int factor2 = 0;
		int factor3 = 0;
		int factor1New = 0;
		int factor2New = 0;
		int factor3New = 0;
		// Each block reads the three factors of one triple from the component, copies them as the
		// new factors, then replaces only the one whose name matches the row.
		if(lpName.equalsIgnoreCase(texts[52])||lpName.equalsIgnoreCase(texts[59])||lpName.equalsIgnoreCase(texts[49]) )
		{
			factor1 = (int)((BStatusNumeric)(component.get(texts[52]))).getValue();
			factor1New = factor1;
			factor2 = (int)((BStatusNumeric)(component.get(texts[59]))).getValue();
			factor2New = factor2;
			factor3 = (int)((BStatusNumeric)(component.get(texts[49]))).getValue();
			factor3New = factor3;
			if(lpName.equalsIgnoreCase(texts[52]))
			{
				// newValue is parsed as a float and truncated toward zero. With current factors 3,
				// 1 and 2 and an edit of "4.7" to this slot, the new factors become 4, 1 and 2.
				factor1New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[59]))
			{
				factor2New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[49]))
			{
				factor3New = Float.valueOf(newValue).intValue();
			}

		}
		else if(lpName.equalsIgnoreCase(texts[45])||lpName.equalsIgnoreCase(texts[57])||lpName.equalsIgnoreCase(texts[56]) )
		{
			factor1 = (int)((BStatusNumeric)(component.get(texts[45]))).getValue();
			factor1New = factor1;
			factor2 = (int)((BStatusNumeric)(component.get(texts[57]))).getValue();
			factor2New = factor2;
			factor3 = (int)((BStatusNumeric)(component.get(texts[56]))).getValue();
			factor3New = factor3;
			if(lpName.equalsIgnoreCase(texts[45]))
			{
				factor1New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[57]))
			{
				factor2New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[56]))
			{
				factor3New = Float.valueOf(newValue).intValue();
			}

		}
		else if(lpName.equalsIgnoreCase(texts[51])||lpName.equalsIgnoreCase(texts[55])||lpName.equalsIgnoreCase(texts[58]) )
		{
			factor1 = (int)((BStatusNumeric)(component.get(texts[51]))).getValue();
			factor1New = factor1;
			factor2 = (int)((BStatusNumeric)(component.get(texts[55]))).getValue();
			factor2New = factor2;
			factor3 = (int)((BStatusNumeric)(component.get(texts[58]))).getValue();
			factor3New = factor3;
			if(lpName.equalsIgnoreCase(texts[51]))
			{
				factor1New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[55]))
			{
				factor2New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[58]))
			{
				factor3New = Float.valueOf(newValue).intValue();
			}

		}
		else if(lpName.equalsIgnoreCase(texts[46])||lpName.equalsIgnoreCase(texts[50])||lpName.equalsIgnoreCase(texts[54]) )
		{
			factor1 = (int)((BStatusNumeric)(component.get(texts[46]))).getValue();
			factor1New = factor1;
			factor2 = (int)((BStatusNumeric)(component.get(texts[50]))).getValue();
			factor2New = factor2;
			factor3 = (int)((BStatusNumeric)(component.get(texts[54]))).getValue();
			factor3New = factor3;
			if(lpName.equalsIgnoreCase(texts[46]))
			{
				factor1New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[50]))
			{
				factor2New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[54]))
			{
				factor3New = Float.valueOf(newValue).intValue();
			}

		}
		else if(lpName.equalsIgnoreCase(texts[61])||lpName.equalsIgnoreCase(texts[60])||lpName.equalsIgnoreCase(texts[48]) )
		{
			factor1 = (int)((BStatusNumeric)(component.get(texts[61]))).getValue();
			factor1New = factor1;
			factor2 = (int)((BStatusNumeric)(component.get(texts[60]))).getValue();
			factor2New = factor2;
			factor3 = (int)((BStatusNumeric)(component.get(texts[48]))).getValue();
			factor3New = factor3;
			if(lpName.equalsIgnoreCase(texts[61]))
			{
				factor1New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[60]))
			{
				factor2New = Float.valueOf(newValue).intValue();
			}
			else if(lpName.equalsIgnoreCase(texts[48]))
			{
				factor3New = Float.valueOf(newValue).intValue();
			}

		}
		// The two results are compared below as text, not as numbers.
		float finalParam = BEncode.getParamValue(factor1,factor2,factor3);
		float finalParamNew = BEncode.getParamValue(factor1New,factor2New,factor3New);
		String FinalParamStr = String.valueOf(finalParam);
		String FinalParamNewStr = String.valueOf(finalParamNew);
		if(FinalParamStr.equals(" "))
			FinalParamStr = null;
		else if(FinalParamStr.equals(""))
			FinalParamStr = null;
		try
		{
			// Re-renders the old result through BFloat. A NumberFormatException sets it to null,
			// which skips the count update below.
			if(FinalParamStr!=null)
				FinalParamStr = BFloat.make(FinalParamStr).toString();
		}
		catch(NumberFormatException ex)
		{
			FinalParamStr = null;
		}
		BUtilityClass.LOG.trace(texts[53]+FinalParamStr);
		BUtilityClass.LOG.trace(texts[47]+FinalParamNewStr);

		// Count bookkeeping applies only to rows whose type column shows texts[8]. Rows of any
		// other type only get the two trace lines above.
		if((model.getValueAt(selectedRow,1)).toString().compareToIgnoreCase(texts[8])==0 )
		{
					try{
						Slot[] s = paramMap.getSlotsArray();
						// The move happens only when inc is true, both texts exist, they differ
						// ignoring case, and paramMap already has at least one entry; an empty map
						// is left untouched.
						if(inc==true&&FinalParamStr!=null&&FinalParamNewStr!=null&&FinalParamStr.compareToIgnoreCase(FinalParamNewStr)!=0&&s.length!=0)
						{
							// Keys pass through SlotPath.escape because characters such as the '.'
							// in 1.5 are not allowed unescaped in a slot name.
							BStatusNumeric bStatusNumericOld = (BStatusNumeric)paramMap.get(SlotPath.escape(FinalParamStr));

							BStatusNumeric bStatusNumericNew = (BStatusNumeric)paramMap.get(SlotPath.escape(FinalParamNewStr));
							// When the new value already has an entry, its count goes up by one
							// and the old entry, if any, is released; no new pool 3 unit is used.
							if(bStatusNumericNew!=null)
							{
								bStatusNumericNew.setValue(new Double(bStatusNumericNew.getValue()).intValue()+1);
								if(bStatusNumericOld!=null)
								{

									int initialValue = new Double(bStatusNumericOld.getValue()).intValue();
									// A count of 1 means this row was the last user of the old
									// value, so its entry is removed and one unit of pool 3 is
									// handed back; otherwise the count just drops by one. For
									// example, counts old=1 and new=2 end with the old entry
									// removed, new=3, and freeMemory3 one higher.
									if(1 == initialValue)
									{
										paramMap.remove(SlotPath.escape(FinalParamStr));
										freeMemory3 = freeMemory3 + 1;
										freedMemory3 = freedMemory3 - 1;
									}	
									else
									{
										bStatusNumericOld.setValue(initialValue - 1);
									}
									// Code 25 flags pool 3 as overdrawn after the move; a counter
									// of 0 or more clears it.
									if(freeMemory3<0)
									{
										memoryErrorCode = 25;
									}
									else
										memoryErrorCode = 0;
								}
							}
							else if(bStatusNumericOld!=null)
							{
								// There is no entry yet for the new value, so a fresh entry with
								// count 1 takes one unit of pool 3 before the old entry is
								// released. With freeMemory3 at 0 and an old count above 1, the
								// counter ends at -1 and the code at 25.
								BStatusNumeric bStatusNumericNEW = new BStatusNumeric(1);
								paramMap.add(SlotPath.escape(FinalParamNewStr), bStatusNumericNEW);
								freeMemory3 = freeMemory3 - 1;
								freedMemory3 = freedMemory3 + 1;
								int initialValue = new Double(bStatusNumericOld.getValue()).intValue();
								if(1 == initialValue)
								{
									paramMap.remove(SlotPath.escape(FinalParamStr));
									freeMemory3 = freeMemory3 + 1;
									freedMemory3 = freedMemory3 - 1;
								}	
								else
								{
									bStatusNumericOld.setValue(initialValue - 1);
								}
								if(freeMemory3<0)
								{
									memoryErrorCode = 25;
								}
								else
									memoryErrorCode = 0;
							}

						}
					}
					catch(Exception ex)
					{
					}
				
		}	
		return ret;
	}

	/**
	 * Reads the collaborators every other step needs from the component's parent macro: the
	 * resource manager, the controller info, the param map and the application manager. It sets
	 * hasKnobs and deviceExists, and returns true only when a device exists and the resource
	 * manager's check is enabled. The component's parent must be a BIMacro, or the cast throws.
	 */
	private final boolean initializeDeviceRMFlags()
	{
		BIMacro macro = (BIMacro)component.getParent();
		resourceManager = macro.getResourceManagerObject();
		controllerSpecificInformation = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getControllerSpecificInfo();
		paramMap = resourceManager.getParamMapObject();
		BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getApplicationManager();
		// Only knobs whose actual target the application manager can resolve count. If none
		// resolve, hasKnobs keeps the value it had, which is false after reset.
		Knob[] knobFound = component.getKnobs();
		if(knobFound.length==0)
		{
			hasKnobs = false;
		}
		else 
		{
			for(int i=0;i<knobFound.length;i++)
			{
				if(applicationManager.getActualTargetComponent(knobFound[i], component)!=null)
				{
					hasKnobs = true;
					break;
				}
			}
		}
		deviceExists = BUtilityClass.deviceExists(macro);
		// Without a device the method returns before deviceMode is set, so deviceMode stays null
		// and the caller does not load the memory counters.
		if(deviceExists==false)
			return false;
		else
		{
			// deviceMode is the grandparent of the resource manager; the cast to IDeviceMode
			// throws if that component is of another type.
			BComponent comp = (BComponent)resourceManager;
			comp = (BComponent)comp.getParent();
			deviceMode = (IDeviceMode)comp.getParent();
		}

		if(resourceManager.isResourceManagerCheckEnabled())
			return true;
		else
			return false;
	}

	/**
	 * Takes a fresh baseline: the free amounts for pools 0 to 3 and the free RAM pool count from
	 * the resource manager, with every freed counter back at 0. It runs at load and again at the
	 * end of saveMemory.
	 */
	private final void registerMemorySettingsFromRM()
	{
		freeMemory0 = resourceManager.getActualFreeMemory(BInteger.make(0));
		freeMemory1 = resourceManager.getActualFreeMemory(BInteger.make(1));
		freeMemory3 = resourceManager.getActualFreeMemory(BInteger.make(3));
		freeMemory2 = resourceManager.getActualFreeMemory(BInteger.make(2));
		freeRamPoolCount = resourceManager.getFreeRamPoolCount();
		freedMemory1 = 0;
		freedMemory3 = 0;
		freedMemory0 = 0;
		freedMemory2 = 0;
		freedRamPoolCount = 0;
	}

	public void windowClosing(BWindowEvent windowEvent)
	{
		close();

	}

	/**
	 * Loads the screen for one component, and must run on the instance made by the no-argument
	 * constructor, since it fills that instance's widgets. It snapshots the component, sets up the
	 * resource-manager state and counts parameter slots in a first pass so the arrays can be
	 * sized. A second pass fills the arrays; then it builds the column headers and hands over to
	 * buildLayout.
	 */
	public void initializeClassParameters(BComponent bComponent,BWidget owner)
	{
		component = (BHoneywellComponent)bComponent;		
		componentCopy = (BHoneywellComponent)component.newCopy();
		componentCopy.copyFrom(component);
		// Counters are loaded only when the check is enabled; otherwise they keep the zeros set by
		// reset.
		resourceManagerCheck = initializeDeviceRMFlags();
		if(resourceManagerCheck)
			registerMemorySettingsFromRM();
		noOfParameters = 0;
		Slot[] s = bComponent.getSlotsArray();
		for(int i=0;i<s.length;i++)
		{
			try
			{
				BFacets f = s[i].getFacets();
				// A slot counts as a parameter when this facet value is anything but 8, the value
				// also passed as the third argument.
				int ddodutil_t =  BUtilityClass.getFacetIntValue(f,texts[38],8);
				if(ddodutil_t!=8)
					noOfParameters++;
				// A match here switches the table to six columns, and the numberOfColumns == 5
				// test keeps later matches from adding a seventh. A slot without the texts[43]
				// facet throws at f.get(...).toString(); the catch absorbs this after the slot has
				// already been counted.
				if((f.get(texts[43]).toString().equalsIgnoreCase("")||f.get(texts[43]).toString().equalsIgnoreCase(""))&&numberOfColumns == 5)
				{
					numberOfColumns++;
				}
			}
			catch(Exception ex)
			{

			}
		}
		// Counts only the slots that are parameters; every array below is indexed by it
		int rowIndex = 0;
		minimumValues = new String[noOfParameters];
		maximumValues = new String[noOfParameters];
		pType = new int[noOfParameters];
		// activated exists only in six-column mode, and every use of it in this class sits behind
		// a numberOfColumns == 6 test.
		if(6==numberOfColumns)
			activated = new String[noOfParameters];
		paramValue = new String[noOfParameters];
		paramName = new String[noOfParameters];
		paramDataType = new String[noOfParameters];
		paramKnobStatus = new boolean[noOfParameters];
		paramDescription = new String[noOfParameters];
		checkLinkStatus = new String[noOfParameters];
		originalValues = new String[noOfParameters];
		originalModes = new String[noOfParameters];
		originalLinkFlags = new String[noOfParameters];
		originalDescriptions = new String[noOfParameters];
		// Map from slot name to description text. A null map or a missing name gives the default
		// description texts[37].
		HashMap slotDescriptionsTable = component.getFBSlotDescrips();
		String desc = null;

		for(int slotIndex=0;slotIndex<s.length;++slotIndex)
		{
			try
			{
				BFacets f = s[slotIndex].getFacets();
				int ddodutil_t =  BUtilityClass.getFacetIntValue(f,texts[38],8);
				// Same test as the first pass, so rows are filled in slot order and rowIndex stays
				// within noOfParameters.
				if(ddodutil_t!=8)
				{

					int paramType = ddodutil_t;
					pType[rowIndex]= paramType; 
					paramName[rowIndex] = s[slotIndex].getName();
					// A slot with any knob marks its row in paramKnobStatus, which later decides
					// whether pool 0 or pool 1 memory moves on a type change.
					Knob k[] = component.getKnobs(s[slotIndex]);
					if(k.length==0)
					{
						paramKnobStatus[rowIndex] = false;

					}
					else
					{
						paramKnobStatus[rowIndex] = true;
					}
					// The minimum facet texts[41] chooses how the row is shown. texts[31] fills
					// minimum, maximum and value with that same text. texts[11] marks an
					// enumerated row whose value becomes the tag of the current ordinal. Anything
					// else is a numeric row, with texts[41] and texts[40] as limits and the
					// current value as text.
					String minLimit = f.get(texts[41]).toString();
					if(minLimit.compareToIgnoreCase(texts[31])==0)
					{
						minimumValues[rowIndex] = texts[31];
						maximumValues[rowIndex] = texts[31];
						paramValue[rowIndex] = texts[31];
					}
					else if(minLimit.compareToIgnoreCase(texts[11])==0)
					{
						minimumValues[rowIndex] = texts[11];
						maximumValues[rowIndex] = texts[11];
						String valueInSlot = f.get(texts[30]).toString(); 
						if(valueInSlot.equalsIgnoreCase(texts[11])==false)
						{
							// The current value is truncated to an ordinal and looked up in the
							// enum range facet texts[30], so a value of 2.0 shows the tag of
							// ordinal 2. If texts[30] equals texts[11], the value stays null.
							BStatusNumeric bStatusNumeric = (BStatusNumeric)(component.get(s[slotIndex].getName()));
							int initialValue = (int)(bStatusNumeric).getValue(); 
							BEnumRange bEnumRange = (BEnumRange)f.get(texts[30]);
							paramValue[rowIndex] = bEnumRange.getTag(initialValue);
						}
					}
					else
					{
						minimumValues[rowIndex] = minLimit;
						maximumValues[rowIndex] = f.get(texts[40]).toString();
						// getValueValue is cast to BDouble, so a slot whose value is of another
						// type throws here, and the catch drops the rest of this row.
						BDouble currentValue = (BDouble)((BStatusNumeric)component.get(s[slotIndex].getName())).getValueValue();
						paramValue[rowIndex] = currentValue.toString(); 
					}
					BLink lnk[] = component.getLinks(s[slotIndex]);
					// Summary-flagged or linked slots start as texts[1] and others as texts[7].
					// Types 4, 5, 6 and 7 replace this below with texts[11], which hides the link
					// cell and disables the link check box.
					if(Flags.isSummary(component,s[slotIndex])||lnk.length!=0)
					{
						checkLinkStatus[rowIndex] = texts[1];
					}
					else if(lnk.length==0)
					{
						checkLinkStatus[rowIndex] = texts[7];
					}

					// The type code picks the type text. 0 gives texts[0]; 1 and 2 give texts[10]
					// when the slot has the userDefined2 flag and texts[6] otherwise; 4 and 5 give
					// texts[2] or texts[3] by the same flag; 3 gives texts[8]; 6 gives texts[2]; 7
					// gives texts[34]. Codes 0, 4, 5 and 6 also blank the value.
					if(paramType==0)
					{
						paramDataType[rowIndex] = texts[0];
						paramValue[rowIndex] = " ";
					}
					else if(paramType==1||paramType==2)
					{
						if(Flags.isUserDefined2(component,s[slotIndex]))
						{
							paramDataType[rowIndex] = texts[10];
						}
						else
						{
							paramDataType[rowIndex] = texts[6];
						}
					}
					else if(paramType==4||paramType==5)
					{
						paramValue[rowIndex] = " ";
						if(Flags.isUserDefined2(component,s[slotIndex]))
						{
							paramDataType[rowIndex] = texts[2];
						}
						else 
						{
							paramDataType[rowIndex] = texts[3];
						}
						checkLinkStatus[rowIndex] = texts[11]; 
					}
					else if(ddodutil_t==3)
					{
						paramDataType[rowIndex] = texts[8];
					}
					else if(paramType==6)
					{
						paramDataType[rowIndex] = texts[2];
						paramValue[rowIndex] = " ";
						checkLinkStatus[rowIndex] = texts[11]; 
					}
					else if(paramType==7)
					{
						paramDataType[rowIndex] = texts[34];
						checkLinkStatus[rowIndex] = texts[11]; 
					}

					if(slotDescriptionsTable!=null)
						desc = (String)slotDescriptionsTable.get(s[slotIndex].getName());
					if(desc==null)
						paramDescription[rowIndex] = texts[37];
					else
						paramDescription[rowIndex] = desc;
					// The snapshot is taken after every override above, so detectChanges compares
					// against what the table first showed.
					originalValues[rowIndex] = paramValue[rowIndex];
					originalModes[rowIndex] = paramDataType[rowIndex];
					originalLinkFlags[rowIndex] = checkLinkStatus[rowIndex];
					originalDescriptions[rowIndex] = paramDescription[rowIndex];
					// In six-column mode the texts[43] facet fills the activation entry with
					// texts[9] or texts[4], according to the facet text.
					if(numberOfColumns==6)
					{
						String actField = null;
						try
						{
							actField = (String)f.get(texts[43]).toString();
						}
						catch(Exception ex)
						{
							activated[rowIndex] = texts[11];
							rowIndex++;
						}
						if(actField.compareToIgnoreCase("")==0)
						{
							activated[rowIndex] = texts[9];
						}
						else if(actField.compareToIgnoreCase("")==0)
						{
							activated[rowIndex] = texts[4];
						}
					}
					rowIndex++;
				}
			}
			catch(Exception ex)
			{

			}
		}
		// Headers 0 to 2 are shared. Five columns add the link and description headers; six
		// columns put the activation header texts[36] before them.
		String[] columnNames = new String[numberOfColumns];
		columnNames[0] = new String(texts[39]);
		columnNames[1] = new String(texts[44]);
		columnNames[2] = new String(texts[35]);
		if(numberOfColumns==5) 
		{
			columnNames[3] = new String(texts[42]);
			columnNames[4] = new String(texts[37]);
		}
		else
		{
			columnNames[3] = new String(texts[36]);
			columnNames[4] = new String(texts[42]);
			columnNames[5] = new String(texts[37]);
		}
		model = new DefaultTableModel(columnNames);  
		// rowIndex, the number of rows the second pass completed, is passed as the row count
		// rather than noOfParameters.
		buildLayout(rowIndex,owner);
	}

	/**
	 * Adds one model row per filled row, then builds the window: name and details on top, the
	 * table in the middle, and the editor grid and buttons below. It shows row 0 in the editor,
	 * attaches the subscriber to the drop-down, the buttons and the table, and opens the dialog
	 * window around the finished pane.
	 */
	private final void buildLayout(int numberOfRows,BWidget owner)
	{
		for(int i=0;i<numberOfRows;i++)
		{
			try
			{
				Object[] objects = new Object[numberOfColumns];
				objects[0] = paramName[i];
				objects[1] = paramDataType[i];
				// Rows of types texts[6], texts[0], texts[3] and texts[2] show a blank value cell;
				// other rows show text taken from paramValue.
				if(paramDataType[i].equalsIgnoreCase(texts[6])||paramDataType[i].equalsIgnoreCase(texts[0])||paramDataType[i].equalsIgnoreCase(texts[3])||paramDataType[i].equalsIgnoreCase(texts[2]))
				{
					objects[2] = " ";
				}
				else 
					objects[2] = paramValue[i].substring(0,paramValue[i].indexOf(""));
				if(numberOfColumns==5) 
				{
					// texts[11] rows get an empty link cell instead of the marker text itself.
					if(checkLinkStatus[i].equalsIgnoreCase(texts[11]))
					{
						objects[3] = "";
					}
					else 
						objects[3] = checkLinkStatus[i];
					objects[4] = paramDescription[i];
				}
				else if(numberOfColumns==6)
				{
					// An activation entry of texts[11] is shown blank.
					if(activated[i].compareToIgnoreCase(texts[11])==0)
						objects[3]  = " ";
					else 
						objects[3]  = activated[i];
					if(checkLinkStatus[i].equalsIgnoreCase(texts[11]))
					{
						objects[4]  = "";
					}
					else 
						objects[4]  = checkLinkStatus[i];
					objects[5]  = paramDescription[i];

				}
				model.addRow(objects);
			}
			catch(Exception ex)
			{

			}
		}


		nameField.setText(component.getName());
		String type=new String(component.getType().toString());
		type = type.substring(type.indexOf("")+1,type.length());
		typeField.setText(type);



		BWidget[] compo1 = {nameLabel,nameField,typeLabel,typeField};
		BWidget[] compo2 = {detailsLabel,detailsField};
		BGridPane gridOne = new BGridPane(4, compo1);
		gridOne.setHalign(BHalign.left);
		gridOne.setValign(BValign.top);
		gridOne.setColumnGap(10);
		BGridPane gridTwo = new BGridPane(2, compo2);
		gridTwo.setHalign(BHalign.left);
		gridTwo.setValign(BValign.top);
		gridTwo.setColumnGap(10);
		BWidget[] compo4 = {gridOne,gridTwo};
		BGridPane upperGrid = new BGridPane(1,compo4);
		upperGrid.setHalign(BHalign.left);
		upperGrid.setValign(BValign.top);
		upperGrid.setRowGap(10);
		// The top block is labeled texts[28] and the table block texts[27]; the vertical split
		// between them is fixed at position 37.
		BBorderPane topBorders = new BBorderPane(upperGrid,texts[28]);

		table.setModel(model);
		table.setMultipleSelection(false);
		BBorderPane borders1 = new BBorderPane(table,texts[27]);	
		BEdgePane ep = new BEdgePane();
		ep.setCenter(borders1);
		BSplitPane splitOne = new BSplitPane(topBorders,ep);
		splitOne.setOrientation(BOrientation.vertical);
		splitOne.setDividerPosition(37);
		splitOne.setMoveableDivider(false);

		// The editor starts on row 0, so at least one parameter must exist, or paramName[0]
		// throws.
		paramNameField.setText(paramName[0]);
		paramNameField.setEnabled(false);
		descriptionField.setText(paramDescription[0]);

		BWidget [] panelWidgets = {paramNameLabel,paramNameField,valueLabel,typeDropDown};
		BWidget [] panelNumeric = {numericLabel,valueField};
		BWidget [] panelEnums = {enumLabel,enumDropDown};
		BWidget [] checkBoxPanel = {stateLabel,stateCheckBox};
		BWidget [] checkBoxPanel1 = {checkLabel,linkedCheckBox};
		BWidget [] descItems = {descriptionLabel,descriptionField};
		BWidget [] sideButtons = {editButton,deleteButton,saveButton};

		BGridPane grid1 = new BGridPane(4, panelWidgets);
		grid1.setColumnGap(8);
		BGridPane grid2 = new BGridPane(2, panelNumeric);
		grid2.setColumnGap(8);
		BGridPane grid3 = new BGridPane(2,panelEnums);
		grid3.setColumnGap(8);
		BGridPane grid4 = new BGridPane(2,checkBoxPanel);
		grid2.setColumnGap(8);
		BGridPane grid5 = new BGridPane(2,checkBoxPanel1);
		grid5.setColumnGap(12);
		BGridPane grid6 = new BGridPane(2,descItems);
		grid6.setColumnGap(8);
		BFlowPane buttonPane = new BFlowPane(BHalign.right,15,15);
		buttonPane.add(texts[26], editButton);
		buttonPane.add(texts[19],deleteButton);
		buttonPane.add(texts[17],saveButton);
		buttonPane.doLayout(sideButtons);
		BWidget [] bothButtons = {shellButton};
		BFlowPane buttonPane1 = new BFlowPane(BHalign.left,15,15);
		buttonPane1.add(texts[13], shellButton);
		buttonPane1.doLayout(bothButtons);
		BSplitPane rightButtonPane = new BSplitPane(buttonPane1,buttonPane);
		rightButtonPane.setMoveableDivider(false);
		BWidget []  mainPanelWidget = {grid1,grid2,grid3,grid4,grid5,grid6};
		// The enum controls start hidden. The state controls stay hidden on five-column screens,
		// since those have no activation column for them to edit.
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);
		if(numberOfColumns == 5)
		{				
			stateLabel.setVisible(false);
			stateCheckBox.setVisible(false);
		}
		// The first row is loaded into the controls before the subscriber is created further down,
		// so this initial setup reaches none of its handlers.
		updateControlsForRow(0);
		BGridPane gridTopPane = new BGridPane(1, mainPanelWidget);
		gridTopPane.setHalign(BHalign.left);
		gridTopPane.setValign(BValign.top);
		gridTopPane.setColumnGap(10);
		gridTopPane.setRowGap(5);
		BBorderPane topPanelBorders = new BBorderPane(gridTopPane,texts[25]);
		BSplitPane splitTwo = new BSplitPane(splitOne,topPanelBorders);	
		splitTwo.setOrientation(BOrientation.vertical);
		splitTwo.setDividerPosition(60);
		splitTwo.setMoveableDivider(false);
		BEdgePane lowerEdgepane = new BEdgePane();
		lowerEdgepane.setCenter(splitTwo);
		lowerEdgepane.setBottom(rightButtonPane);
		// fbName is the component's text with its first space removed; for example, "AB 3" becomes
		// "AB3". With no space, deleteCharAt(-1) throws and the catch keeps the text unchanged.
		// That name is the key for the details text from the controller info.
		String fbName = component.toString();
		StringBuffer buffer = new StringBuffer(fbName);
		try{
			int indexPos = (fbName).indexOf(" ");
			buffer.deleteCharAt(indexPos); 
			fbName = buffer.toString();
		}catch(Exception ex)
		{

		}
		String s = component.getDisplayName(null);
		String fbDesc = controllerSpecificInformation.getFBDetails(fbName,texts[29]);
		if(fbDesc!=null)
		{
			detailsField.setText(fbDesc);
		}
		else
		{
			detailsField.setText(" ");
		}
		// The subscriber receives a reference to this screen, so its handlers work on this
		// instance's arrays and widgets, not on selfScreen's.
		listener = new EncodeScreenSubscriber(this);
		listener.subscribe(typeDropDown);
		listener.subscribe(shellButton);
		listener.subscribe(editButton);
		listener.subscribe(deleteButton);
		listener.subscribe(saveButton);
		listener.subscribe(table);
		BBorderPane mainPane = new BBorderPane(lowerEdgepane);


		// The shell button is enabled only when the shared FbShell is a BNiagaraWbFrame.
		if((Object)BXL10NextGenFbMenuCommands.FbShell instanceof BNiagaraWbFrame)
		{
			shellButton.setEnabled(true);
		}
		else
		{
			shellButton.setEnabled(false);
		}
		// The opened window is a separate instance built around mainPane, titled with the
		// component's display name, and fixed in size.
		selfScreen = new BXL10NextGenEncodeConfigurationScreen(component,owner, s,true, mainPane);
		selfScreen.setResizable(false);
		selfScreen.open(250,130,500,465);
	}



	/**
	 * Resolves a limit that names another row. It drops the first four characters of the limit
	 * text, finds the row with that name ignoring case, and returns that row's value as a float.
	 * For a limit text "abcdRate" it returns the value of row "Rate"; with no such row it returns
	 * 0. A found row whose value is blank makes parseFloat throw.
	 */
	private final float traceAnotherKnob(String name) 
	{

		String paramName1 = name.substring(4);
		for(int i=0;i<paramName.length;i++)
		{
			if(paramName[i].equalsIgnoreCase(paramName1)) 
			{
				return Float.parseFloat(paramValue[i]);
			}
		}
		return 0.0F;
	}

	/**
	 * Loads row selectedRow2 into the editor. It resets the controls to the numeric layout, fills
	 * the name, description and check boxes, sets the value limits and switches to the enum
	 * drop-down for enumerated rows. Then, per type code, it fills the type drop-down, enables or
	 * locks the value and link controls, and recomputes memoryErrorCode. Items are added so that
	 * index 0 or 1 of the drop-down matches the row's current type text.
	 */
	private final void updateControlsForRow(int selectedRow2) 
	{

		// Every call starts from the same state: type drop-down enabled with its list emptied,
		// numeric field visible, enabled and blank, and enum controls hidden.
		typeDropDown.setEnabled(true);
		// The macro here is the resource manager's parent, so initializeDeviceRMFlags must have
		// set resourceManager before this runs.
		BIMacro macro = (BIMacro)((BComponent)resourceManager).getParent();
		BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(macro.getControllerModel()).getApplicationManager();
		if(typeList.getItemCount()>0) 
		{
			typeList.removeAllItems(); 
		}
		if(valueField.getEnabled()==false)
		{
			valueField.setEnabled(true);
		}
		numericLabel.setVisible(true);
		valueField.setVisible(true);
		enumLabel.setVisible(false);
		enumDropDown.setVisible(false);
		valueField.setText(" ");
		paramNameField.setText(paramName[selectedRow2]);
		descriptionField.setText(paramDescription[selectedRow2]);

		// texts[11] rows have no editable link, so the box is cleared and disabled. Other rows
		// show texts[1] as checked.
		if(checkLinkStatus[selectedRow2].equalsIgnoreCase(texts[11]))
		{
			linkedCheckBox.setSelected(false);
			linkedCheckBox.setEnabled(false);
		}
		else
		{
			if(checkLinkStatus[selectedRow2].equalsIgnoreCase(texts[1]))
			{
				linkedCheckBox.setSelected(true);
			}
			else
			{
				linkedCheckBox.setSelected(false);
			}
			linkedCheckBox.setEnabled(true);
		}

		// texts[9] shows unchecked and texts[4] checked; any other activation text, such as
		// texts[11], leaves the box unchecked and disabled.
		if(numberOfColumns == 6)
		{
			stateCheckBox.setEnabled(true);
			String checkString = activated[selectedRow2];
			if(checkString.equalsIgnoreCase(texts[9]))
			{
				stateCheckBox.setSelected(false);
			}
			else if(checkString.equalsIgnoreCase(texts[4]))
			{
				stateCheckBox.setSelected(true);
			}
			else 
			{
				stateCheckBox.setSelected(false);
				stateCheckBox.setEnabled(false);
			}
		}
		// Limits are set only for numeric rows, where the minimum is neither texts[11] nor
		// texts[31]. A non-numeric limit text that does not start with texts[33] makes parseFloat
		// throw.
		if((minimumValues[selectedRow2].compareToIgnoreCase(texts[11])!=0)&&(minimumValues[selectedRow2].compareToIgnoreCase(texts[31])!=0)  )
		{
			String minText = minimumValues[selectedRow2];
			if(minText.startsWith(texts[33]))
			{
				minLimit = traceAnotherKnob(minText);
			}
			else
			{
				minLimit = Float.parseFloat(minimumValues[selectedRow2]);
			}
			String maxText = maximumValues[selectedRow2];
			if(maxText.startsWith(texts[33]))
			{
				maxLimit = traceAnotherKnob(maxText);
			}
			else
			{
				maxLimit = Float.parseFloat(maximumValues[selectedRow2]);
			}
			valueField.setLimitCheck(minLimit,maxLimit,paramName[selectedRow2]); 
			valueField.setPrecisionCheck(0);
		}
		// Enumerated rows swap the numeric field for the enum drop-down, filled with the range's
		// tags in the order getOrdinals returns them. A range facet equal to texts[11] leaves the
		// list empty.
		if(minimumValues[selectedRow2].compareToIgnoreCase(texts[11])==0)
		{
			numericLabel.setVisible(false);
			valueField.setVisible(false);
			enumLabel.setVisible(true);
			enumDropDown.setVisible(true);
			if(enumList.getItemCount()>0)
			{
				enumList.removeAllItems(); 
			}
			Slot slot = component.getSlot(paramName[selectedRow2]);
			BFacets facet = slot.getFacets();
			if(facet.get(texts[30]).toString().equalsIgnoreCase(texts[11])==false)
			{
				BEnumRange enRange = (BEnumRange)facet.get(texts[30]);
				int[] ordinals = enRange.getOrdinals(); 
				for(int i=0;i<ordinals.length;i++)
				{
					String str = enRange.getTag(ordinals[i]);
					enumList.addItem(str);

				}
			}
		}
		// Type 0: a linked slot locks the link box checked, while an unlinked one leaves it
		// editable and showing the stored flag. The type is fixed to texts[0] and the value
		// control is disabled.
		if(pType[selectedRow2]==0)
		{
			Slot slot = component.getSlot(paramName[selectedRow2]);
			BLink[] lnks = component.getLinks(slot); 
			if(lnks!=null)
			{
				if(lnks.length>0)
				{
					linkedCheckBox.setEnabled(false);
					linkedCheckBox.setSelected(true);
				}
				if(lnks.length==0)
				{
					linkedCheckBox.setEnabled(true);
					String checkString = checkLinkStatus[selectedRow2];
					if(checkString.equalsIgnoreCase(texts[1]))
					{
						linkedCheckBox.setSelected(true);
					}
					else 
					{
						linkedCheckBox.setSelected(false);
					}
				}
			}
			typeList.addItem(texts[0]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if(valueField.isVisible()==true)
			{

				valueField.setEnabled(false);
			}
			else if(enumDropDown.isVisible()==true)
			{
				enumDropDown.setEnabled(false);
			}
		}
		else if(pType[selectedRow2]==1)
		{
			Slot slot = component.getSlot(paramName[selectedRow2]);
			BLink[] lnks = component.getLinks(slot); 
			if(lnks!=null)
			{
				if(lnks.length>0)
				{
					linkedCheckBox.setEnabled(false);
					linkedCheckBox.setSelected(true);
				}
			}
			// For type 1 the list is texts[6] then texts[10], so index 0 selects texts[6]. Type 2
			// below adds them in the reverse order, and in both cases the selected index follows
			// the row's current type.
			typeList.addItem(texts[6]);
			typeList.addItem(texts[10]);
			if(paramDataType[selectedRow2].equalsIgnoreCase(texts[6]))
			{
				if(lnks!=null)
				{
					if(lnks.length==0)
					{
						linkedCheckBox.setEnabled(true);
						String checkString = checkLinkStatus[selectedRow2];
						if(checkString.equalsIgnoreCase(texts[1]))
						{
							linkedCheckBox.setSelected(true);
						}
						else 
						{
							linkedCheckBox.setSelected(false);
						}
					}
				}

				typeDropDown.setSelectedIndex(0);
				if(valueField.isVisible()==true)
				{
					valueField.setEnabled(false);
				}
				else if(enumDropDown.isVisible()==true)
				{
					enumDropDown.setEnabled(false);
				}
				// Rows in texts[6] mode recheck pool 3 and set code 25 when freeMemory3 is below
				// 0.
				if(resourceManagerCheck)
				{
					if(freeMemory3<0)
					{
						memoryErrorCode = 25;
					}
					else
						memoryErrorCode = 0;
				}

			}
			else if(paramDataType[selectedRow2].equalsIgnoreCase(texts[10]))
			{
				if(lnks!=null)
				{
					if(lnks.length==0)
					{
						linkedCheckBox.setEnabled(true);
						String checkString = checkLinkStatus[selectedRow2];
						if(checkString.equalsIgnoreCase(texts[1]))
						{
							linkedCheckBox.setSelected(true);
						}
						else 
						{
							linkedCheckBox.setSelected(false);
						}
					}
				}
				typeDropDown.setSelectedIndex(1);
				if(valueField.isVisible()==true)
				{
					// When the slot's source has several knobs, the value is locked and the link
					// box forced checked, so the value cannot be edited here.
					boolean have = applicationManager.isSourceHavingMultipleKnobs(component.getSlot(paramName[selectedRow2]), component);
					if(have==true)
					{	
						valueField.setEnabled(false);
						linkedCheckBox.setEnabled(false);
						linkedCheckBox.setSelected(true);
					}
					else
					{
						valueField.setEnabled(true);
					}
					valueField.setText(paramValue[selectedRow2].substring(0,paramValue[selectedRow2].indexOf("")));
				}
				else if(enumDropDown.isVisible()==true)
				{
					enumDropDown.setEnabled(true);
					enumDropDown.setSelectedItem(paramValue[selectedRow2]);
				}

			}


		}
		else if(pType[selectedRow2]==2)
		{
			Slot slot = component.getSlot(paramName[selectedRow2]);
			BLink[] lnks = component.getLinks(slot); 

			if(lnks!=null)
			{
				if(lnks.length>0)
				{
					linkedCheckBox.setEnabled(false);
					linkedCheckBox.setSelected(true);
				}
			}
			typeList.addItem(texts[10]);
			typeList.addItem(texts[6]);
			if(paramDataType[selectedRow2].equalsIgnoreCase(texts[10]))
			{
				if(lnks!=null)
				{
					if(lnks.length==0)
					{
						linkedCheckBox.setEnabled(true);
						String checkString = checkLinkStatus[selectedRow2];
						if(checkString.equalsIgnoreCase(texts[1]))
						{
							linkedCheckBox.setSelected(true);
						}
						else 
						{
							linkedCheckBox.setSelected(false);
						}
					}
				}

				typeDropDown.setSelectedIndex(0);
				if(valueField.isVisible()==true)
				{
					boolean have = applicationManager.isSourceHavingMultipleKnobs(component.getSlot(paramName[selectedRow2]), component);
					if(have==true)
					{	
						valueField.setEnabled(false);
						linkedCheckBox.setEnabled(false);
						linkedCheckBox.setSelected(true);
					}
					else
					{
						valueField.setEnabled(true);
					}
					valueField.setText(paramValue[selectedRow2].substring(0,paramValue[selectedRow2].indexOf("")));
				}
				else if(enumDropDown.isVisible()==true)
				{
					enumDropDown.setEnabled(true);
					enumDropDown.setSelectedItem(paramValue[selectedRow2]);
				}

			}
			else if(paramDataType[selectedRow2].equalsIgnoreCase(texts[6]))
			{
				if(lnks!=null)
				{
					if(lnks.length==0)
					{
						linkedCheckBox.setEnabled(true);
						String checkString = checkLinkStatus[selectedRow2];
						if(checkString.equalsIgnoreCase(texts[1]))
						{
							linkedCheckBox.setSelected(true);
						}
						else 
						{
							linkedCheckBox.setSelected(false);
						}
					}
				}
				typeDropDown.setSelectedIndex(1);
				if(valueField.isVisible()==true)
				{
					valueField.setEnabled(false);
				}
				else if(enumDropDown.isVisible()==true)
				{
					enumDropDown.setEnabled(false);

				}
				if(resourceManagerCheck)
				{
					if(freeMemory3<0)
					{
						memoryErrorCode = 25;
					}
					else
						memoryErrorCode = 0;
				}
			}


		}
		else if(pType[selectedRow2]==3)
		{
			Slot slot = component.getSlot(paramName[selectedRow2]);
			BLink[] lnks = component.getLinks(slot); 
			if(lnks!=null)
			{
				if(lnks.length>0)
				{
					linkedCheckBox.setEnabled(false);
					linkedCheckBox.setSelected(true);
				}
				if(lnks.length==0)
				{
					linkedCheckBox.setEnabled(true);
					String checkString = checkLinkStatus[selectedRow2];
					if(checkString.equalsIgnoreCase(texts[1]))
					{
						linkedCheckBox.setSelected(true);
					}
					else 
					{
						linkedCheckBox.setSelected(false);
					}
				}
			}

			// Type 3 is fixed to texts[8]. Its value stays editable unless the source has several
			// knobs.
			typeList.addItem(texts[8]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);
			if(valueField.isVisible()==true)
			{
				boolean have = applicationManager.isSourceHavingMultipleKnobs(component.getSlot(paramName[selectedRow2]), component);
				if(have==true)
				{	
					valueField.setEnabled(false);
					linkedCheckBox.setEnabled(false);
					linkedCheckBox.setSelected(true);
				}
				else
				{
					valueField.setEnabled(true);
				}
				int newIndex = paramValue[selectedRow2].indexOf("");
				if(newIndex>-1)
				{
					valueField.setText(paramValue[selectedRow2].substring(0,paramValue[selectedRow2].indexOf("")));
				}
				else
				{
					valueField.setText(paramValue[selectedRow2]);
				}
			}
			else if(enumDropDown.isVisible()==true)
			{
				enumDropDown.setEnabled(true);
				enumDropDown.setSelectedItem(paramValue[selectedRow2]);
			}
		}
		else if(pType[selectedRow2]==4||pType[selectedRow2]==5)
		{
			// Types 4 and 5 always show the link box checked and locked, with the value disabled;
			// only the choice between texts[3] and texts[2] is editable.
			linkedCheckBox.setEnabled(false);
			linkedCheckBox.setSelected(true);
			typeList.addItem(texts[3]);
			typeList.addItem(texts[2]);		

			if(valueField.isVisible()==true)
			{
				valueField.setEnabled(false);
			}
			else if(enumDropDown.isVisible()==true)
			{
				enumDropDown.setEnabled(false);
			}
			if(paramDataType[selectedRow2].equalsIgnoreCase(texts[3]))
			{
				typeDropDown.setSelectedIndex(0);
				if(resourceManagerCheck)
				{

					// texts[3] mode tests pool 2 with <= 0, so a freeMemory2 of exactly 0 already
					// gives code 29.
					if(freeMemory2 <=0 )
					{
						memoryErrorCode = 29;
					}
					else if(freeMemory2 >= 0)
					{
						memoryErrorCode = 0;
					}
				}
			}
			else 
			{
				typeDropDown.setSelectedIndex(1);
				if(pType[selectedRow2]==4)
				{
					if(resourceManagerCheck)
					{

						// In texts[2] mode a type 4 row needs pool 0 not below 0 and at least 4
						// free RAM pool entries. A freeMemory0 of 2 with a freeRamPoolCount of 3
						// gives code 26, and a freeMemory0 of -1 gives 27 whatever the RAM count.
						// A type 5 row tests pool 1 for code 28 and a RAM count below 0 for 26.
						if( freeMemory0 < 0 )
						{
							memoryErrorCode = 27;
						}
						else if(freeRamPoolCount <4)
						{
							memoryErrorCode = 26;
						}
						else
						{
							memoryErrorCode = 0;
						}
					}
				}
				if(pType[selectedRow2]==5)
				{
					if(resourceManagerCheck)
					{

						if( freeMemory1 < 0 )
						{
							memoryErrorCode = 28;
						}
						else if(freeRamPoolCount < 0)
						{
							memoryErrorCode = 26;
						}
						else 
						{
							memoryErrorCode = 0;
						}
					} 
				}


			}

		}
		else if(pType[selectedRow2]==6)
		{
			linkedCheckBox.setEnabled(false);
			linkedCheckBox.setSelected(true);

			if(valueField.isVisible()==true)
			{
				valueField.setEnabled(false);
			}
			else if(enumDropDown.isVisible()==true)
			{
				enumDropDown.setEnabled(false);
			}		
			// Type 6 offers only texts[32] and locks every control.
			typeList.addItem(texts[32]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);

		}
		else if(pType[selectedRow2]==7)
		{
			// Type 7 shows its own type text as the only item, keeps the link box cleared and
			// disabled, and leaves the value editable.
			linkedCheckBox.setEnabled(false);
			linkedCheckBox.setSelected(false);
			typeList.addItem(paramDataType[selectedRow2]);
			typeDropDown.setSelectedIndex(0);
			typeDropDown.setEnabled(false);

			if(valueField.isVisible()==true)
			{
				valueField.setEnabled(true);
				int newIndex = paramValue[selectedRow2].indexOf("");
				if(newIndex>-1)
				{
					valueField.setText(paramValue[selectedRow2].substring(0,paramValue[selectedRow2].indexOf("")));
				}
				else
				{
					valueField.setText(paramValue[selectedRow2]);
				}
			}
			else if(enumDropDown.isVisible()==true)
			{
				enumDropDown.setEnabled(true);
				enumDropDown.setSelectedItem(paramValue[selectedRow2]);
			}		

		}
		// texts[34] rows that are not enumerated get the precision check again, after the per-type
		// code above.
		if(paramDataType[selectedRow2].equalsIgnoreCase(texts[34]))
		{
			if(minimumValues[selectedRow2].compareToIgnoreCase(texts[11])!=0)
			{
				valueField.setPrecisionCheck(0);
			}
		}

		table.getSelection().select(selectedRow, true);
	}

	/**
	 * Copies the editor controls back into the arrays and the table model for selectedRow. The
	 * drop-down's selected type decides which value source is read and, for types 4 and 5, which
	 * pool counters move. Link and description are written last, to columns 3 and 4 or to columns
	 * 4 and 5 depending on the layout.
	 */
	private final void applyRowChanges()
	{
		// The state box writes the activation text only while it is enabled, so rows with a
		// disabled box keep their activation entry.
		if(numberOfColumns == 6)
		{
			if(stateCheckBox.isEnabled()) 
			{
				if(stateCheckBox.isSelected())
				{
					activated[selectedRow] = texts[4];
					model.set(selectedRow, 3, texts[4]);

				}
				else 
				{
					activated[selectedRow] = texts[9];
					model.set(selectedRow, 3, texts[9]);
				}
			}
		}
		// texts[0] rows keep no value and get a blank value cell.
		if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[0]))
		{
			paramValue[selectedRow] = "";
			model.set(selectedRow, 2, " ");
		}
		else 
			if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[6]))
			{
				// Switching to texts[6] replaces the value with texts[5] when the numeric field is
				// showing; in both editors the value cell ends up blank.
				paramDataType[selectedRow] = texts[6];
				model.set(selectedRow, 1, texts[6]);
				model.set(selectedRow, 2, "");
				if(valueField.isVisible()==true)
				{
					paramValue[selectedRow] = texts[5];
					model.set(selectedRow, 2, " ");

				}
				else if(enumDropDown.isVisible()==true)
				{
					model.set(selectedRow, 2, " ");
				}
			}
			else if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[10]))
			{
				// texts[10] takes its value from whichever editor is visible; a disabled enum
				// drop-down leaves the stored value unchanged.
				paramDataType[selectedRow] = texts[10];
				model.set(selectedRow, 1, texts[10]);

				if(valueField.isVisible()==true)
				{
					paramValue[selectedRow] = valueField.getText();
					model.set(selectedRow, 2, valueField.getText());
				}
				else if(enumDropDown.isVisible()==true)
				{
					if(enumDropDown.isEnabled()==true)
					{
						paramValue[selectedRow] = enumDropDown.getSelectedItem().toString();
						model.set(selectedRow, 2, enumDropDown.getSelectedItem());
					}
				}


			}
			else if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[3]))
			{	
				// Moving from texts[2] to texts[3] returns one unit of pool 2. For a row with
				// knobs it also takes one unit of pool 0 and 4 RAM pool entries for type 4, or one
				// unit of pool 1 and one RAM entry for type 5. The tests look at the type held
				// before this call, so applying texts[3] to a row already in texts[3] moves
				// nothing.
				if(resourceManagerCheck)
				{
					if((paramDataType[selectedRow].compareToIgnoreCase(texts[2]))==0)
					{
						freeMemory2++;
						freedMemory2--;
					}
				}if(paramKnobStatus[selectedRow]==true)
				{
					if(resourceManagerCheck)
					{

						if((paramDataType[selectedRow].compareToIgnoreCase(texts[2]))==0)
						{
							if(pType[selectedRow]==4)
							{
								freeMemory0--;
								freedMemory0++;
								freeRamPoolCount = freeRamPoolCount-4;
								freedRamPoolCount = freedRamPoolCount+4;
							}
							if(pType[selectedRow]==5)
							{
								freeMemory1--;
								freedMemory1++;
								freeRamPoolCount = freeRamPoolCount-1;
								freedRamPoolCount = freedRamPoolCount+1;
							}
						}
					}
				}
				paramDataType[selectedRow] = texts[3];
				model.set(selectedRow, 1, texts[3]);
			}
			else 
				if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[2]))
				{
					// The reverse move from texts[3] to texts[2] takes one unit of pool 2 and
					// gives back exactly what the branch above took for knobbed rows. Switching
					// back and forth therefore ends with the counters where they started.
					if(resourceManagerCheck)
					{
						if((paramDataType[selectedRow].compareToIgnoreCase(texts[3]))==0)
						{
							freeMemory2--;
							freedMemory2++;
						}
					}
					if(paramKnobStatus[selectedRow]==true)
					{
						if(resourceManagerCheck)
						{
							if((paramDataType[selectedRow].compareToIgnoreCase(texts[3]))==0)
							{
								if(pType[selectedRow]==4)
								{
									freeMemory0++;
									freedMemory0--;
									freeRamPoolCount = freeRamPoolCount+4;
									freedRamPoolCount = freedRamPoolCount-4;

								}
								if(pType[selectedRow]==5)
								{
									freeMemory1++;
									freedMemory1--;
									freeRamPoolCount = freeRamPoolCount+1;
									freedRamPoolCount = freedRamPoolCount-1;


								}
							}
						}
					}

					paramDataType[selectedRow] = texts[2];
					model.set(selectedRow, 1, texts[2]);
				}
				else if((typeDropDown.getSelectedItem().toString()).equalsIgnoreCase(texts[8]))
				{
					// texts[8] and any other type text read the value the same way as texts[10],
					// but leave the type column as it was.
					if(valueField.isVisible()==true)
					{
						paramValue[selectedRow] = valueField.getText();
						model.set(selectedRow, 2, valueField.getText());
					}
					else if(enumDropDown.isVisible()==true)
					{
						if(enumDropDown.isEnabled()==true)
						{
							paramValue[selectedRow] = enumDropDown.getSelectedItem().toString();
							model.set(selectedRow, 2, enumDropDown.getSelectedItem());
						}
					}


				}
				else 
				{
					if(valueField.isVisible()==true)
					{
						paramValue[selectedRow] = valueField.getText();
						model.set(selectedRow, 2, valueField.getText());
					}
					else if(enumDropDown.isVisible()==true)
					{
						if(enumDropDown.isEnabled()==true)
						{
							paramValue[selectedRow] = enumDropDown.getSelectedItem().toString();
							model.set(selectedRow, 2, enumDropDown.getSelectedItem());
						}
					}

				}

		// The link column always receives texts[1] or texts[7] from the box's checked state, even
		// for rows loaded as texts[11]; detectChanges ignores link changes on rows that began as
		// texts[11].
		if(numberOfColumns == 5)
		{
			if(linkedCheckBox.isSelected())
			{
				model.set(selectedRow, 3, texts[1]);
				checkLinkStatus[selectedRow] = texts[1];
			}
			else
			{
				model.set(selectedRow, 3, texts[7]);
				checkLinkStatus[selectedRow] = texts[7];
			}
			model.set(selectedRow, 4, descriptionField.getText());
			paramDescription[selectedRow] = descriptionField.getText();
		}
		else if(numberOfColumns == 6)
		{
			if(linkedCheckBox.isSelected())
			{
				model.set(selectedRow, 4, texts[1]);
				checkLinkStatus[selectedRow] = texts[1];
			}
			else
			{
				model.set(selectedRow, 4, texts[7]);
				checkLinkStatus[selectedRow] = texts[7];
			}
			model.set(selectedRow, 5, descriptionField.getText());
			paramDescription[selectedRow] = descriptionField.getText();
		}
	}

	/**
	 * Writes the freed amount of each pool to the resource manager, and passes freedRamPoolCount
	 * followed by five zeros to setRamPoolCount.
	 */
	private final void saveMemory()
	{

		resourceManager.setActualMemory(BInteger.make(0),BInteger.make(freedMemory0));
		resourceManager.setActualMemory(BInteger.make(1),BInteger.make(freedMemory1));
		resourceManager.setActualMemory(BInteger.make(3),BInteger.make(freedMemory3));
		resourceManager.setActualMemory(BInteger.make(2),BInteger.make(freedMemory2));
		resourceManager.setRamPoolCount(freedRamPoolCount,0,0,0,0,0);
		// Re-reading the baseline zeroes the freed counters, so calling saveMemory twice does not
		// hand the same amounts over again.
		registerMemorySettingsFromRM();
	}

	/**
	 * Writes every row back to the component. The name is checked for duplicates first; then, per
	 * row, the value, slot flags, link removal and facets are written according to the row's type
	 * text; the rename comes last. A duplicate name blocks every write and shows an error instead.
	 */
	private final void saveChanges()
	{

		duplicateNameError = false;
		boolean errorFlag = false;
		// The duplicate checks run only when the name differs ignoring case; a hit in either the
		// parent macro or the resource manager sets errorFlag.
		if(!nameField.getText().equalsIgnoreCase(component.getName()))
		{
			boolean duplicateFlag = ((BIMacro)component.getParent()).checkForDuplicateName((BComponent)component.getParent(), nameField.getText());
			if(duplicateFlag)
			{
				errorFlag = true;
			}
			boolean duplicateFlag1 = resourceManager.checkIfTheNameExist(nameField.getText());
			if(duplicateFlag1)
			{
				errorFlag = true;
			}

		}
		// The application manager resolves link sources below, so constant input points can
		// receive the new value.
		BIApplicationManager applicationManager = BUtilityClass.getModelFactoryReference(((BIMacro)((BComponent)resourceManager).getParent()).getControllerModel()).getApplicationManager();
		double varInteger = 0.0;
		if(errorFlag == false)
		{
			// Rows are matched to slots by name, and a row whose slot no longer exists is skipped.
			for(int i=0;i<noOfParameters;i++)
			{
				try
				{
					Slot slot1 = component.getSlot(paramName[i]);
					if(slot1!=null)
					{

						// texts[0] rows keep their value. Only the flag word changes, set to one
						// of two constants depending on whether the link text is texts[1].
						if((paramDataType[i]).equalsIgnoreCase(texts[0]))
						{
							if(checkLinkStatus[i].equalsIgnoreCase(texts[1]))
							{
								component.setFlags(slot1, 268435464);
							}
							else
							{
								component.setFlags(slot1, 268435456);
							}
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[6]))
						{
							// A texts[6] row whose slot still has userDefined2 drops each link by
							// removing the property named after it. Its value then becomes 0 with
							// null status.
							if(Flags.isUserDefined2(component,slot1)) 
							{
								BLink[] links = component.getLinks(slot1);
								for(int j=0;j<links.length;j++)
								{
									Slot slt = component.getSlot(links[j].getName());
									component.remove(slt.asProperty());
								}
								BStatusNumeric bStatNumeric = new BStatusNumeric(0, BStatus.nullStatus);
								component.set(slot1.asProperty(), bStatNumeric);
							}
							if(checkLinkStatus[i].equalsIgnoreCase(texts[1]))
							{
								component.setFlags(slot1, 268435464);
							}
							else
							{
								component.setFlags(slot1, 268435456);
							}
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[10]))
						{
							// A texts[10] row writes its value text as a double with ok status. An
							// empty value is skipped, and text that does not parse throws, which
							// ends this row in the catch.
							String newValue = paramValue[i];
							if(newValue!=null&&newValue.length()!=0)
							{
								double newValue1 = Double.valueOf(newValue).doubleValue();
								BStatusNumeric bStatNumeric = new BStatusNumeric(newValue1, BStatus.ok);
								component.set(slot1.asProperty(), bStatNumeric);
							}
							// If the slot lacks userDefined2, its links are removed and the value
							// is written again after the removal.
							if(Flags.isUserDefined2(component,slot1)==false) 
							{
								BLink[] links = component.getLinks(slot1);
								for(int j=0;j<links.length;j++)
								{
									Slot slt = component.getSlot(links[j].getName());
									component.remove(slt.asProperty());
								}
								String newValue2 = paramValue[i];
								if(newValue2!=null&&newValue2.length()!=0)
								{
									double newValue1 = Double.valueOf(newValue2).doubleValue();
									BStatusNumeric bStatNumeric = new BStatusNumeric(newValue1, BStatus.ok);
									component.set(slot1.asProperty(), bStatNumeric);
								}
							}
							// Any link whose source resolves to a constant-type BInputPoint gets
							// the new value copied into facet texts[66] of that point.
							BLink[] links = component.getLinks(slot1);
							for(int j=0;j<links.length;j++)
							{
								BComponent sourceComp = applicationManager.getActualSourceComponent(links[j],component,paramName[i]);
								if(sourceComp!=null && sourceComp instanceof BInputPoint)
								{
									BInputPoint point = (BInputPoint)sourceComp;
									if(point.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_constant)
									{
										point.setInternalFacets(BFacets.make(point.getFacets(),BFacets.make(texts[66],paramValue[i])));
									}
								}
							}
							if(checkLinkStatus[i].equalsIgnoreCase(texts[1]))
							{
								component.setFlags(slot1, 805306376);
							}
							else 
								component.setFlags(slot1, 805306368);
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[8]))
						{
							// texts[8] rows update constant sources first, then write the value
							// and the same pair of flag constants as texts[10].
							BLink[] links = component.getLinks(slot1);
							for(int j=0;j<links.length;j++)
							{
								BComponent sourceComp = applicationManager.getActualSourceComponent(links[j],component,paramName[i]);
								if(sourceComp!=null && sourceComp instanceof BInputPoint)
								{
									BInputPoint point = (BInputPoint)sourceComp;
									if(point.getInternalTypeOfObject()==BXL10NextGenPointType.xl10_constant)
									{
										point.setInternalFacets(BFacets.make(point.getFacets(),BFacets.make(texts[66],paramValue[i])));
									}
								}
							}
							String newValue = paramValue[i];
							if(newValue!=null&&newValue.length()!=0)
							{
								double newValue1 = Double.valueOf(newValue).doubleValue();
								BStatusNumeric bStatNumeric = new BStatusNumeric(newValue1, BStatus.ok);
								component.set(slot1.asProperty(), bStatNumeric);
							}
							if(checkLinkStatus[i].equalsIgnoreCase(texts[1]))
							{
								component.setFlags(slot1, 805306376);
							}
							else 
								component.setFlags(slot1, 805306368);
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[3]))
						{
							// The flag word for texts[3] and texts[2] rows depends on which of
							// userDefined3 and userDefined4 the slot already has, giving four
							// constants for each type text.
							if(Flags.isUserDefined3(component,slot1)&&Flags.isUserDefined4(component,slot1))
							{
								component.setFlags(slot1, -1073741815);
							}
							else if(Flags.isUserDefined3(component,slot1))
							{
								component.setFlags(slot1, 1073741833);
							}
							else if(Flags.isUserDefined4(component,slot1))
							{
								component.setFlags(slot1,-2147483639);
							}
							else
							{
								component.setFlags(slot1,9);
							}
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[2]))
						{
							if(Flags.isUserDefined3(component,slot1)&&Flags.isUserDefined4(component,slot1))
							{
								component.setFlags(slot1, -536870903);
							}
							else if(Flags.isUserDefined3(component,slot1))
							{
								component.setFlags(slot1, 1610612745);
							}
							else if(Flags.isUserDefined4(component,slot1))
							{
								component.setFlags(slot1, -1610612727);
							}
							else
							{
								component.setFlags(slot1,536870921);
							}
						}
						else if((paramDataType[i]).equalsIgnoreCase(texts[34])&&minimumValues[i].compareToIgnoreCase(texts[11])!=0&&minimumValues[i].compareToIgnoreCase(texts[31])!=0)
						{
							// Non-enumerated texts[34] rows with a numeric minimum only write
							// their value.
							String value = paramValue[i];
							if(value!=null&&value.length()!=0)
							{
								double newValue = Double.valueOf(value).doubleValue();
								BStatusNumeric bStatNumeric = new BStatusNumeric(newValue, BStatus.ok);
								component.set(slot1.asProperty(), bStatNumeric);
							}
						}
						// In six-column mode the activation entry is stored as facet texts[43] on
						// the slot.
						BFacets f = slot1.getFacets();
						if(numberOfColumns==6)
						{
							if(activated[i].equalsIgnoreCase(texts[4]))
							{
								f = BFacets.make(f,  BFacets.make(texts[43], ""));
							}
							else if(activated[i].equalsIgnoreCase(texts[9]))
							{
								f = BFacets.make(f,  BFacets.make(texts[43], ""));
							}
							component.setFacets(slot1, f);
						}
						// Enumerated rows of a type below 4 or of type 7 turn their tag back into
						// an ordinal. The first tag in the range that equals the value ignoring
						// case wins, so a row showing the tag of ordinal 2 stores 2.0. No match
						// leaves the slot value as it was.
						if((pType[i]<4||pType[i]==7)&&(minimumValues[i].compareToIgnoreCase(texts[11])==0||minimumValues[i].compareToIgnoreCase(texts[31])==0)&&minimumValues[i].compareToIgnoreCase(texts[11])==0&&f.get(texts[30]).toString().equalsIgnoreCase(texts[11])==false)
						{
							BEnumRange enRange = (BEnumRange)f.get(texts[30]);
							int[] ordinals = enRange.getOrdinals(); 
							for(int k=0;k<ordinals.length;k++)
							{
								String str = enRange.getTag(ordinals[k]);
								if((str.compareToIgnoreCase(paramValue[i]))==0)
								{
									varInteger=(BDouble.make(ordinals[k])).getDouble();
									BStatusNumeric bStatNumeric = new BStatusNumeric(varInteger, BStatus.ok);
									component.set(slot1.asProperty(), bStatNumeric);
									break;
								}
							}
						}
					}
				}
				catch(Exception ex)
				{
					// An exception stops only the current row; rows already written stay written,
					// and the loop goes on.
					BUtilityClass.LOG.trace(texts[64]+ex);

				}

			}
			// This comparison is case-sensitive while the duplicate check above is not, so a
			// change in letter case alone leads to a rename without the duplicate checks. The new
			// name is escaped for use as a slot name.
			if(!nameField.getText().equals(component.getName()))
			{
				((BComponent)component.getParent()).rename(component.getParent().getProperty(component.getName()), SlotPath.escape(nameField.getText()));
			}
		}
		if(errorFlag == true)
		{
			duplicateNameError = true;
			// duplicateNameError tells the caller that this save failed; the message parts come
			// from texts and the lexicon.
			BDialog.error(selfScreen.getOwner(), lexicon.get(texts[63]), texts[62] + lexicon.get(texts[65]));
		}
	}



	/**
	 * Compares the live arrays with the load-time snapshot and sets descriptionChanged,
	 * typeChanged and valuesChanged; each scan stops at its first hit.
	 */
	private final void detectChanges()
	{
		for(int i=0;i<noOfParameters;i++)
		{
			if(!originalDescriptions[i].equalsIgnoreCase(paramDescription[i]))
			{
				descriptionChanged = true;
				break;
			}
		}
		// typeChanged only looks at rows that began as texts[3] or texts[2].
		for(int i=0;i<noOfParameters;i++)
		{
			if(originalModes[i].equalsIgnoreCase(texts[3])||originalModes[i].equalsIgnoreCase(texts[2]))
			{
				if(!originalModes[i].equalsIgnoreCase(paramDataType[i]))
				{
					typeChanged = true;
					break;
				}
			}

		}
		// Three tests, in order. First, a different value for rows that did not begin as texts[0]
		// or texts[6]. Second, a different type for rows that did not begin as texts[3] or
		// texts[2]. Third, a changed link for rows that did not begin as texts[11]. For example, a
		// texts[10] row edited from 5.0 to 6 sets valuesChanged.
		for(int i=0;i<noOfParameters;i++)
		{
			if(!originalModes[i].equalsIgnoreCase(texts[0])&&!originalModes[i].equalsIgnoreCase(texts[6])&&!originalValues[i].equalsIgnoreCase(paramValue[i]) )
			{
				valuesChanged = true;
				break;
			}
			else if(!originalModes[i].equalsIgnoreCase(texts[3])&&!originalModes[i].equalsIgnoreCase(texts[2])&&!originalModes[i].equalsIgnoreCase(paramDataType[i]))
			{
				valuesChanged = true;
				break;
			}
			else if(!originalLinkFlags[i].equalsIgnoreCase(texts[11])&&!originalLinkFlags[i].equalsIgnoreCase(checkLinkStatus[i]))
			{
				valuesChanged = true;
				break;
			}
				
		}
	}



	/**
	 * These static accessors give other classes of the package the opened window and the private
	 * steps of a given screen; each one forwards to the instance.
	 */
	static BXL10NextGenEncodeConfigurationScreen getOwnerScreen(BXL10NextGenEncodeConfigurationScreen fbScreen)
	{ return fbScreen.selfScreen; }

	static final void applyRowChangesOf(BXL10NextGenEncodeConfigurationScreen screen) {
		screen.applyRowChanges();
	}

	static final void refreshRow(BXL10NextGenEncodeConfigurationScreen screen,
			int selectedRow) {
		screen.updateControlsForRow(selectedRow);
	}

	static final void detectChangesOf(BXL10NextGenEncodeConfigurationScreen s) {
		s.detectChanges();
	}

	static final void saveMemoryOf(BXL10NextGenEncodeConfigurationScreen screen) {
		screen.saveMemory();
	}

	static final void saveChangesOf(BXL10NextGenEncodeConfigurationScreen s) {
		s.saveChanges();
	}
	
	/**
	 * Puts every state field back to its start value: five columns, device assumed present,
	 * counters at 0 and references null. Both constructors call it.
	 */
	private final void reset()
	{
		originalValues = null;
		originalModes = null;
		originalLinkFlags = null;
		originalDescriptions = null;
		valuesChanged = false;
		descriptionChanged = false;
		typeChanged = false;
		memoryErrorCode = 0;
		deviceExists = true;
		deviceMode = null;
		duplicateNameError = false;
		hasKnobs = false;
		linkedCheckBox = null;
		resourceManagerCheck = false;
		resourceManager = null;
		controllerSpecificInformation = null;
		paramMap = null;
		noOfParameters = 0;
		selectedRow = 0;
		freeMemory1 = 0;
		freeMemory3 = 0;
		freeMemory0 = 0;
		freeMemory2 = 0;
		freeRamPoolCount = 0;
		numberOfColumns = 5;
		freedMemory1 = 0;
		freedMemory3 = 0;
		freedMemory0 = 0;
		freedMemory2 = 0;
		freedRamPoolCount = 0;
		table = null;
		listener = null;
		model = null;
		component = null;
		componentCopy = null;
		typeList = null;
		typeDropDown = null;
		enumList = null;
		enumDropDown = null;
		stateCheckBox = null;
		nameField = null;
		typeField = null;
		paramNameField = null;
		detailsField = null;
		descriptionField = null;
		valueField = null;
		selfScreen = null;
	}
	
	/**
	 * Builds the window instance around an already built pane. reset runs after super, so this
	 * instance holds no editor widgets or row data of its own.
	 */
	public BXL10NextGenEncodeConfigurationScreen(BIXL10VirtualChild fb,BWidget selfScreen,String paramName,boolean b1,BWidget pane)
	{
		super(fb,selfScreen,paramName,b1,pane);
		reset();
		
	}
	
	/**
	 * Builds the editor instance: it creates every widget and attaches a table controller bound to
	 * this screen. Row data arrives later through initializeClassParameters.
	 */
	public BXL10NextGenEncodeConfigurationScreen()
	{
		reset();
		table = new BTable();
		table.sizeColumnsToFit();
		EncodeConfigurationTableController encodeConfigurationTableController = new EncodeConfigurationTableController(this);
		table.setController(encodeConfigurationTableController);
		nameLabel = new BLabel(texts[15]);
		nameField = new BStringTextField();
		nameField.setMaximumLength(30);
		typeLabel = new BLabel(texts[18]);
		typeField = new BStringTextField();
		typeField.setEnabled(false);
		typeField.setMaximumLength(20);
		typeField.setVisibleColumns(20);
		paramNameLabel = new BLabel(texts[20]);
		paramNameField = new BStringTextField();
		detailsLabel = new BLabel(texts[14]);
		detailsField = new BStringTextField();
		detailsField.setEditable(false);
		detailsField.setVisibleColumns(52);
		descriptionLabel=new BLabel(texts[23]);
		descriptionField=new BStringTextField();
		descriptionField.setStartLetterCheck(false);
		descriptionField.setMaximumLength(45);
		descriptionField.setVisibleColumns(45);
		descriptionField.enableDefaultCheck(false);
		valueField = new BFloatTextField();
		stateCheckBox=new BCheckBox();
		shellButton=new BButton(texts[13]);
		shellButton.setPreferredSize(50, 10);
		editButton=new BButton(texts[22]);
		editButton.setPreferredSize(50, 10);
		deleteButton=new BButton(texts[19]);
		deleteButton.setPreferredSize(50, 10);
		saveButton=new BButton(texts[17]);
		saveButton.setPreferredSize(50, 10);
		typeList = new BList();
		typeDropDown = new BListDropDown();
		// typeList is replaced by the drop-down's own list, so items that updateControlsForRow
		// adds to typeList appear in typeDropDown; enumList is tied to enumDropDown the same way.
		typeList = typeDropDown.getList(); 
		enumList = new BList();
		enumDropDown = new BListDropDown();
		enumList = enumDropDown.getList();
		valueLabel = new BLabel(texts[16]);
		numericLabel = new BLabel(texts[21]);
		enumLabel = new BLabel(texts[21]);
		stateLabel = new BLabel(texts[12]);
		checkLabel = new BLabel(texts[24]);
		linkedCheckBox = new BCheckBox();
		
	}

	// First step of restoring a masked string constant: flips the lone character of a one-character string
	private static char[] toMaskedChars(String s)
	{
		char[] chars = s.toCharArray();
		int length;
		do
		{
			length = chars.length;
			// Strings of two or more characters come back unchanged; only unmask transforms them.
			if(length >= 2)
				return chars;
		}
		while(length == 0);
		chars[0] ^= 4;
		return chars;
	}

	// Second step of restoring a masked string constant: XORs each character with a rotating key
	private static String unmask(char[] chars)
	{
		int index = 0;
		do
		{
			int key;
			// Keys cycle with period five, so characters 0, 5, 10 and so on share the first key,
			// and character 4 uses the fifth.
			switch(index % 5)
			{
				case 0:
					key = 115;
					break;
				case 1:
					key = 65;
					break;
				case 2:
					key = 89;
					break;
				case 3:
					key = 88;
					break;
				default:
					key = 4;
					break;
			}
			chars[index] = (char)(chars[index] ^ key);
			index++;
		}
		while(index < chars.length);
		// intern returns the shared instance, so equal constants are one String object.
		return new String(chars).intern();
	}
}
