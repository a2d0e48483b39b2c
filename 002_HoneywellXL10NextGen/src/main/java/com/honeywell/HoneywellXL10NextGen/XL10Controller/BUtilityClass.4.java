package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BHoneywellComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BOutputPoint;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvConfigurationDescriptorStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.shortstack.IShortStack;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import javax.baja.driver.BDevice;
import javax.baja.gx.BBrush;
import javax.baja.gx.BColor;
import javax.baja.gx.BInsets;
import javax.baja.gx.BSize;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.util.LonFile;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BBorder;
import javax.baja.ui.BLabel;
import javax.baja.ui.BWidget;
import javax.baja.ui.enums.BHalign;
import javax.baja.ui.enums.BOrientation;
import javax.baja.ui.enums.BScrollBarPolicy;
import javax.baja.ui.list.BList;
import javax.baja.ui.pane.BBorderPane;
import javax.baja.ui.pane.BCanvasPane;
import javax.baja.ui.pane.BEdgePane;
import javax.baja.ui.pane.BFlowPane;
import javax.baja.ui.pane.BGridPane;
import javax.baja.ui.pane.BScrollPane;
import javax.baja.ui.pane.BSplitPane;
import javax.baja.units.BUnit;
import javax.baja.units.BUnitConversion;
import javax.baja.util.Array;

public class BUtilityClass extends BComponent
{
public static final Type TYPE;

private static BNvUnitsParser nvUnitsParser;
private static BXL10NextGenParser parser;
public static int MINIMUM;
public static int MAXIMUM;
public static Log LOG;
  
  /**
   * Removes every ' ' character, so "a b  c" becomes "abc". Tabs and other whitespace stay. Null
   * input fails inside the try and is rethrown as LocalizableRuntimeException.
   */
  public static String trimSpaces(String input)
	{
		try
		{
			String actualString, temp;
			int index = 0, idx = 0;
			
			actualString = input;
			while(index != -1)
			{
				StringBuffer sb = new StringBuffer(actualString);
				idx = actualString.indexOf(' ', index);
				if(idx != -1)
				{
					sb = sb.deleteCharAt(idx);
					temp = sb.toString();
					actualString = temp;
				}
				// the next character has moved into idx, so search again from there
				index = idx;
				sb = null;
			}
			
			return(actualString);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), e.getMessage());
		}
	}
	
	/**
	 * Lists two files, each shown without its first line and without blank lines, and counts the
	 * lines starting with '-' as errors or warnings. Missing files are created empty. After an
	 * exception the widget is still returned with whatever was read so far.
	 */
	public static BWidget createErrorsWidget()	
	{
		int errorCount = 0;
		int warningCount = 0;
		BEdgePane 		edgePane = null;
		BLabel 			upperLabel = null;
		BLabel 			lowerLabel = null;
		BList 			errorsList = null;
		
		String filePath = null;
		File fp = null;

		filePath = stringTable[128].concat(Sys.getBajaHome().getAbsolutePath()).concat(stringTable[125]);
		filePath = 	"".concat(filePath).concat(stringTable[122]).concat(Sys.getBajaHome().getAbsolutePath()).concat(stringTable[129]);
		upperLabel = new BLabel();
		lowerLabel = new BLabel(filePath);
		lowerLabel.setHalign(BHalign.left);
		upperLabel.setHalign(BHalign.left);
		errorsList = new BList();
		errorsList.setBounds(0.0, 0.0, 400.0, 300.0);
		
		try
		{
			String fileName = null;
			fileName = Sys.getBajaHome().getAbsolutePath().concat(stringTable[126]);
			fp = new File(fileName);
			//To check wether file is already present
			File fileError = new File(fp, stringTable[123]);
			if(!fileError.isFile())
				fileError.createNewFile();
			FileReader fileReader = new FileReader(fileError);
			BufferedReader buffReader = new BufferedReader(fileReader);
			String tempLine = null;
			errorsList.addItem(stringTable[130]);
			// the first line is skipped
			tempLine = buffReader.readLine();
			while ((tempLine = buffReader.readLine()) != null)
			{
				if(0 != tempLine.compareTo(""))
				{
					errorsList.addItem(tempLine);
					// charAt(0) is reached only for non-empty lines, so it cannot go out of range.
					if('-' == tempLine.charAt(0))
					{
						++errorCount;
					}
				}
			}
			errorsList.addItem("");
			errorsList.addItem(stringTable[133]);
			File fileWarning = new File(fp, stringTable[132]);
			if(!fileWarning.isFile())
				fileWarning.createNewFile();
			fileReader = new FileReader(fileWarning);
			buffReader = new BufferedReader(fileReader);
			tempLine = null;
			tempLine = buffReader.readLine();
			while ((tempLine = buffReader.readLine()) != null)
			{
				if(0 != tempLine.compareTo(""))
				{
					errorsList.addItem(tempLine);
					if('-' == tempLine.charAt(0))
					{
						++warningCount;
					}
				}
			}
			upperLabel.setText("" + errorCount + stringTable[124] + warningCount + stringTable[131]);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		BCanvasPane panelFile = new BCanvasPane();
		panelFile.setViewSize(BSize.make(550d, 300d));
		panelFile.add(stringTable[127], errorsList);
		BScrollPane scrollPane = new BScrollPane(panelFile);
		
		scrollPane.setHpolicy( BScrollBarPolicy.asNeeded );
		scrollPane.setVpolicy( BScrollBarPolicy.asNeeded );
		scrollPane.setViewportBackground( BBrush.makeSolid( BColor.lightGrey));
		scrollPane.relayout();
		scrollPane.repaint();
		
		edgePane = new BEdgePane();
		edgePane.setTop(scrollPane);
		edgePane.setCenter(upperLabel);
		edgePane.setBottom(lowerLabel);
		return (edgePane);
	}

	/**
	 * Builds one BStatusNumeric per configured alarm, named after its NV and holding the alarm ID,
	 * and adds them to the device. Failures are printed, not thrown.
	 */
	public static void createAlarmMap(BLonData data, BLonDevice device)
	{
		try
		{
			int recordLength = 0;
			String model = null;
			int datalength = 0;
			String nviName = null;
			BNvConfigurationDescriptor nvDesc = null;
			BIApplication app = null;
			int index = 0;
			int alarmID = 0;
			BComponent comp = new BComponent();
			BNvConfigurationDescriptorStore descStore = null;
			String[] names = null;
			LonFile lonfile = null;
			int startOffset = 0;
			int numOfNVList = 0;
			int nameLength = 0;
			boolean bGetNames;

			app = (BIApplication)device.get(stringTable[56]);
			parser = BXL10NextGenParser.getInstance();
			model = app.getControllerModel();
			String[] varDtl = parser.getFileVariableDetails(model, stringTable[143]);
			recordLength = Integer.parseInt(varDtl[1]);  recordLength = Integer.parseInt(parser.getFileVariableDetails(model, stringTable[143])[0]);
      
			descStore = (BNvConfigurationDescriptorStore) data;
      
			datalength = descStore.getLength().getInt();
			LOG.trace(stringTable[140]+datalength);
			LOG.trace(stringTable[139]+recordLength);
			nvDesc = new BNvConfigurationDescriptor(app);
			if(nvDesc.get(stringTable[137]) == null)
			{
				// the descriptors carry no names: read the NV name list from the device file
				String listOfNames = stringTable[76];
				varDtl = parser.getFileVariableDetails(model, listOfNames);
				nameLength = Integer.parseInt(varDtl[1]);
				numOfNVList = Integer.parseInt(varDtl[0]);
				startOffset = Integer.parseInt(varDtl[3]);
				lonfile = LonFile.createFile(device);
				lonfile.open(1,true,true);
				// Reads numOfNVList names of nameLength bytes plus 4 more bytes, so 10 names of 16
				// bytes read 164 bytes from startOffset.
				byte[] buf = lonfile.
					read(startOffset, (numOfNVList * nameLength) + 4);
				lonfile.close();
				names = loadNvNames(parser, model, buf);
				bGetNames = false;
			}
			else
				bGetNames = true;

			// Integer division drops a trailing partial record, so 100 bytes of 8-byte records
			// gives 12 records. A recordLength of zero throws, is caught below, and no map is
			// added.
			for(index = 0; index < (datalength / recordLength); index++)
			{
				String name = stringTable[138];
				nvDesc = (BNvConfigurationDescriptor) data.get(name+index);
				alarmID = nvDesc.getAlarmID().getInt();
				if(255 != alarmID)// Alarm ID = FF means Not config
				{
					if(bGetNames)
					{
						nviName = nvDesc.get(stringTable[137]).toString();
					}
					else  
					{
						// The name list is matched to records by position, so it must be in the
						// same order as the descriptors. A null list from loadNvNames throws here.
						nviName = names[index];
					}
					LOG.trace(stringTable[142] + nviName);
					comp.add(nviName, new BStatusNumeric(alarmID, BStatus.DEFAULT));
				}
			}
			// The map is attached only after every record is processed. Any exception in the loop,
			// such as a repeated NV name in comp.add, leaves the device without a map.
			device.add(stringTable[141],comp,4,null);
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
	}

	protected static String[] loadNvNames(BXL10NextGenParser parser, 
					   String model, byte[] bNvNames)
	  {
		try {
		  String[] sDetails = parser.getShortStackDetails(model);
		  String className = sDetails[0];

		  int indexOfDot = className.indexOf(".");
		  // Splits at the first dot, so "abc.Def" loads class Def from "abc". A name without a dot
		  // throws StringIndexOutOfBoundsException, which is not caught here.
		  String packageName = className.substring(0, indexOfDot);
		  String cName = className.substring(indexOfDot+1, className.length());
		  Class thisClass = Sys.loadClass(packageName, cName);

		  //implemented classes
		  Class ifaces[] = thisClass.getInterfaces();

		  boolean bExists = false;
		  // getInterfaces lists only interfaces the class declares itself. A class that gets the
		  // interface only through a superclass is rejected.
		  for(int ii = 0; ii < ifaces.length; ii++)
		  {
			// The compared class is resolved on the first call and cached in componentClass2.
			if(ifaces[ii] == (componentClass2 != null 
						  ? componentClass2 
						  : (componentClass2 = resolveClass(stringTable[42], false))))
			{
			  bExists = true;
			  break;
			}
		  }

		  if(!bExists)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[43]);

		  // The class needs an accessible no-argument constructor. The three reflection failures
		  // caught below make this method return null.
		  IShortStack ishortStack = (IShortStack) thisClass.newInstance();

		  return ishortStack.getListOfNVNames(bNvNames, model);
		}
		catch (ClassNotFoundException e) 
		{
		  e.printStackTrace();
		}
		catch (InstantiationException e) 
		{
		  e.printStackTrace();
		} 
		catch (IllegalAccessException e) 
		{
		  e.printStackTrace();
		}

		  return null;
	  }

 
	public static BILibItem getRootLibItem(BILibItem libItem)
	{
		BComponent rootComp = null;
		rootComp = (BComponent) libItem;

		// Returns the topmost ancestor that is still a BILibItem, or libItem itself when its
		// parent is not one. libItem must be a BComponent.
		while(rootComp.getParent() instanceof BILibItem)
		{
		rootComp = (BComponent) rootComp.getParent();
		}

		return (BILibItem)rootComp;
	}

	public static BIMacro getRootMacroItem(BIMacro libItem)
	{
		BComponent rootComp = null;
		rootComp = (BComponent) libItem;

		while(rootComp.getParent() instanceof BIMacro)
		{
			rootComp = (BComponent) rootComp.getParent();
		}

		return (BIMacro)rootComp;
	}

	public static boolean deviceExists(BIMacro macro)
	{
		BComplex parent = null;

		try
		{
			parent = ((BComponent)getRootMacroItem(macro)).getParent();

			if(parent == null)
				return (false);
			else if(!(parent instanceof BDevice))
				return (false);
			else
				return (true);
		}
		catch(Exception e)
		{
			return(false);
		}
	}

	public static boolean networkExists(BIMacro macro)
	{
		BComplex parent = null;

		try
		{
			parent = ((BComponent)getRootMacroItem(macro)).getParent();

			if(parent == null)
				return (false);
			else if(!(parent instanceof BLonSpyder))
				return (false);
			else if( ((BLonDevice)parent).getLonNetwork() == null )
				return (false);
			else
				return (true);
		}
		catch(Exception e)
		{
			return(false);
		}
	}

	/**
	 * Resolved on first use and kept in these fields for later calls.
	 */
	static Class cachedClass;
	static Class componentClass;
	static Class componentClass2;
	
	public static BComponent[] getInputs(BComponent parent, 
					  BXL10NextGenPointType pointType)
	{
	  String category = BInputPoint.TYPE.getModule().getModuleName()
		+':'+BInputPoint.TYPE.getTypeName();

	  String type = BInputPoint.pointType.getName();
	  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));

	  BUtilityClass comp = new BUtilityClass();
	  // Every component found is cast to BInputPoint. Points without the stringTable[50] child are
	  // skipped, and an empty array is returned when nothing matches.
	  BComponent[] points = comp.getAllChildComponentOfType(parent, stringTable[63]);
	  for(int ii = 0; ii < points.length; ii++)
	  {
		BInputPoint point = (BInputPoint) points[ii];
		if(point.getPointType() == pointType)
		{
		  if(point.get(stringTable[50]) == null)
			continue;

		  arr.add((BComponent)point.get(stringTable[50]));
		}
	  }
	  return (BComponent[])arr.trim();
	}

	public static BComponent[] getOutputs(BComponent parent, 
					   BXL10NextGenPointType pointType)
	{
	  String category = BOutputPoint.TYPE.getModule().getModuleName()
		+':'+BOutputPoint.TYPE.getTypeName();

	  String type = BOutputPoint.pointType.getName();
	  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));

	  BUtilityClass comp = new BUtilityClass();
	  // Every component found is cast to BOutputPoint. Points without the stringTable[50] child
	  // are skipped.
	  BComponent[] points = comp.getAllChildComponentOfType(parent, stringTable[64]);
	  for(int ii = 0; ii < points.length; ii++)
	  {
		BOutputPoint point = (BOutputPoint) points[ii];
		if(point.getPointType() == pointType)
		{
		  if(point.get(stringTable[50]) == null)
			continue;

		  arr.add((BComponent)point.get(stringTable[50]));
		}
	  }
	  return (BComponent[])arr.trim();
	}

/**
 * Returns the points themselves, inputs first: only ai and di inputs and ao and do outputs.
 */
public BComponent[] getIOPoints(BComponent parent)
{
  Array arr = new Array(componentClass != null 
							? componentClass 
							: (componentClass = resolveClass(stringTable[35], false)));
  BComponent[] inputPoints = getAllChildComponentOfType(parent, stringTable[63]);
  BComponent[] outputPoints = getAllChildComponentOfType(parent, stringTable[64]);
  if(inputPoints != null && inputPoints.length > 0)
  {
	for(int ii = 0; ii < inputPoints.length; ii++)
	{
	  if((BXL10NextGenPointType.xl10_ai == ((BInputPoint) inputPoints[ii]).getPointType()) ||
		 (BXL10NextGenPointType.xl10_di == ((BInputPoint) inputPoints[ii]).getPointType()))
		arr.add((BComponent)inputPoints[ii]);
	}
  }

  if(outputPoints != null && outputPoints.length > 0)
  {
	for(int ii = 0; ii < outputPoints.length; ii++)
	{
	  if((BXL10NextGenPointType.xl10_ao == ((BOutputPoint) outputPoints[ii]).getPointType()) ||
		 (BXL10NextGenPointType.xl10_do == ((BOutputPoint) outputPoints[ii]).getPointType()))
		arr.add((BComponent)outputPoints[ii]);
	}
  }
  return (BComponent[])arr.trim();
}

	public static double getDisplayValue(String nativeUnit, double value, int displayPreferences)
	{
		BUnit displayUnit = null;
		BUnit uNativeUnit = null;
		double displayVal = 0.0;

		// A null unit name fails early with the stringTable[62] message, before BUnit.getUnit is
		// called.
		if(nativeUnit == null)
			throw new NullPointerException(stringTable[62]);

		uNativeUnit = BUnit.getUnit(nativeUnit);
		displayUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uNativeUnit);
		displayVal = convertTo(uNativeUnit, displayUnit, value);
		return (displayVal);
	}

	public static double getNativeValue(String displayUnit, double value, int displayPreferences)
	{
		BUnit nativeUnit = null;
		BUnit uTempUnit = null;
		double nativeVal = 0.0;

		if(displayUnit == null)
			throw new NullPointerException(stringTable[62]);

		uTempUnit = BUnit.getUnit(displayUnit);
		nativeUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uTempUnit);
		nativeVal = convertTo(nativeUnit, uTempUnit, value);
		return (nativeVal);
	}

	public static String getDisplaySymbol(String nativeUnit, int displayPreferences)
	{
		BUnit uUnit = null;
		BUnit uDisplayUnit = null;
		String displaySymbol = null;

		// Unlike the value conversions, a null nativeUnit has no explicit check here.
		uUnit = BUnit.getUnit(nativeUnit);
		uDisplayUnit = BUnitConversion.make(displayPreferences).getDesiredUnit(uUnit);
		displaySymbol = uDisplayUnit.getSymbol();
		return (displaySymbol);
	}

	public static double convertTo(BUnit from, BUnit to, double value)
	{
		return (from.convertTo(to, value));
	}

	public static BEdgePane getTitleGrid(BLabel titleLabel,
					  BLabel subTitleLabel1,
					  BLabel subTitleLabel2,
					  BLabel subTitleLabel3)
	{
		BEdgePane	edgePane 		= null;
		BFlowPane 	labelsFlowPane = null;
		BSplitPane 	splitPane 	= null;
		BGridPane	modelsGrid 	= null;
		BBorderPane borderPane = null;

		edgePane = new BEdgePane();
		
		borderPane = new BBorderPane();
		borderPane.setBorder( BBorder.none);
		borderPane.setMargin( BInsets.make(0.0,0.0,0.0,0.0) );
    	borderPane.setPadding( BInsets.make(0.0,0.0,0.0,10.0) );
	
		splitPane = new BSplitPane( BOrientation.horizontal, 70);
		//Added inorder to remove the divider between the labels and the title
		splitPane.setDividerWidth( 0.0);
		splitPane.setMoveableDivider(false);
		
		labelsFlowPane = new BFlowPane();
		labelsFlowPane.setAlign(BHalign.left);
		labelsFlowPane.add(stringTable[182], subTitleLabel1);
		labelsFlowPane.add(stringTable[183], subTitleLabel2);
		labelsFlowPane.add(stringTable[184], subTitleLabel3);
		
		modelsGrid = new BGridPane(1);
		modelsGrid.setHalign(BHalign.right);
		titleLabel.setHalign(BHalign.center);
		modelsGrid.add(stringTable[181], titleLabel);
		
		splitPane.setWidget1(labelsFlowPane);
		splitPane.setWidget2(modelsGrid);
		
		edgePane.setTop(new BBorderPane( splitPane, BInsets.make(0.0,5 , 0.0, 0.0 )));
		return (edgePane);
	}

	public static boolean isManyToOneNVI(BComponent pComponent)
	{
		BInputPoint point = null;
		BXL10NextGenPointType type = null;
		INetworkVariable parentNVCopy[] = null;
		BXL10NextGenNvi nvi = null;
		
		if(!(pComponent instanceof BInputPoint))
			return (false);

		point = (BInputPoint)pComponent;
		type = (BXL10NextGenPointType)point.getPointType();
		if(type != BXL10NextGenPointType.xl10_nvi)
			return (false);
		
		// Any exception while checking the parent NV counts as not many-to-one.
		parentNVCopy= FunctionalBlockUIUtil.getParentNv(point);
		if ((parentNVCopy != null) && (parentNVCopy.length > 0))
		{
			try
			{
				if(parentNVCopy[0] instanceof BXL10NextGenNvi)
				{
					boolean bReturn = false;
					nvi = (BXL10NextGenNvi)parentNVCopy[0];
					// Only the first parent NV is checked. The result is true only when it is
					// bound to more than one input.
					if(nvi.getNNumOfBoundInputs() > 1)
						bReturn = true;
					return (bReturn); 
				}
			}
			catch(Exception e)
			{
			}
		}
		return (false);
	}
	
	public static Double getMaxValueOfProperty(BHoneywellComponent bHComp, String slotName)
	{
		Double rVal = null;
		BFacets maxFacet = null;
		String tString = null;
		
		maxFacet = bHComp.getSlotFacets(bHComp.getSlot(slotName));
		// Null means no limit. That happens when the facet is absent or matches stringTable[37]
		// ignoring case. A value that is neither a reference nor a number throws
		// NumberFormatException.
		if(maxFacet.get(stringTable[39]) == null)
		  return (rVal);

		tString = maxFacet.get(stringTable[39]).toString();
		if(0 == tString.compareToIgnoreCase(stringTable[37]))
		  return (rVal);

		if(tString.startsWith(stringTable[36]))
		{
		  rVal = new Double(getPropertyLimit(bHComp, tString , MAXIMUM));
		}
		else
		  rVal = new Double(Double.parseDouble(tString));
		return (rVal);
	}

	public static Double getMinValueOfProperty(BHoneywellComponent bHComp, String slotName)
	{
		Double rVal = null;
		BFacets minFacet = null;
		String tString = null;
		
		minFacet = bHComp.getSlotFacets(bHComp.getSlot(slotName));
		// Same rules as the maximum: an absent or stringTable[37] facet gives null, a
		// stringTable[36] prefix reads the limit from another slot, and anything else is parsed as
		// a number.
		if(minFacet.get(stringTable[38]) == null)
		  return (rVal);

		tString = minFacet.get(stringTable[38]).toString();
		if(0 == tString.compareToIgnoreCase(stringTable[37]))
		  return (rVal);

		if(tString.startsWith(stringTable[36]))
		{
		  rVal = new Double(getPropertyLimit(bHComp, tString , MINIMUM));
		}
		else
		  rVal = new Double(Double.parseDouble(tString));
		return (rVal);
	}

	private static final double getPropertyLimit(BHoneywellComponent bHComp, String tString, int limit)
	{
		String tempMin;
		String tempMax;
		String tempDefault;
		String bindName;
		boolean bUserDefined = false;

		// the bound slot's name follows a four-character prefix
		bindName = tString.substring(4);
		// The min or max facet is used only when Flags.isUserDefined2 is false for the bound slot.
		// Otherwise the default facet is returned for either limit.
		bUserDefined = !Flags.isUserDefined2(bHComp, bHComp.getSlot(bindName));

		Slot[] TopLevelSlots = bHComp.getSlotsArray();
		for(int index = 0; index < TopLevelSlots.length; index++)
		{ 	  
			String slotName = TopLevelSlots[index].getName();	
			if((TopLevelSlots[index].getFacets() != null) && 
					((TopLevelSlots[index].getFacets().get(stringTable[38]) != null) && 
					 (TopLevelSlots[index].getFacets().get(stringTable[39]) != null) && 
					 (TopLevelSlots[index].getFacets().get(stringTable[13]) != null)))
			{  
				tempMin = TopLevelSlots[index].getFacets().get(stringTable[38]).toString();
				tempMax = TopLevelSlots[index].getFacets().get(stringTable[39]).toString();
				tempDefault = TopLevelSlots[index].getFacets().get(stringTable[13]).toString();
				
				// Slot names are matched ignoring case. Only slots carrying all three facets are
				// considered, and 0.0 is returned when none match.
				if(slotName.equalsIgnoreCase(bindName))
				{
					if((bUserDefined) && (limit == MINIMUM))
					{
						return (Double.parseDouble(tempMin));
					}
					else if((bUserDefined) && (limit == MAXIMUM))
					{
					 	return (Double.parseDouble(tempMax));
					}
					else
						return (Double.parseDouble(tempDefault));
				}
			}
		}
		return (0.0);
	}
	
	/**
	 * Infinite or NaN input, or a value that overflows a float, is returned unchanged. Otherwise
	 * DecimalFormat rounds half-even, so 2.125 with 2 digits gives 2.12.
	 */
	public static double setPrecision(double srcNum, int denominatorNum)
	{
		LOG.trace(stringTable[234]);
		double RetNum = 0.0;
		LOG.trace(stringTable[235] + srcNum);
		if(Double.isInfinite(srcNum) || Double.isNaN(srcNum) || 
				Float.isInfinite((float)srcNum) || Float.isNaN((float)srcNum))
			return srcNum;
		DecimalFormat dFormat = new DecimalFormat(stringTable[233]);
		dFormat.setMaximumFractionDigits(denominatorNum);
		dFormat.setMinimumFractionDigits(1);
		dFormat.setMinimumIntegerDigits(1);
		RetNum =  Double.parseDouble(dFormat.format(srcNum));
		return (RetNum);
	}

	/**
	 * Rounds to denominatorNum decimals with the given BigDecimal mode. For negative input
	 * ROUND_DOWN behaves as floor and ROUND_UP as ceiling, so -1.5 at scale 0 with ROUND_DOWN
	 * gives -2. Other modes are used unchanged. Infinite or NaN input, or a value too large for a
	 * float, is returned as is.
	 */
	public static double setPrecisionAndRoundOff(double srcNum, int denominatorNum, int roundOff)
	{
		BigDecimal  ret = null;
		if(Double.isInfinite(srcNum) || Double.isNaN(srcNum) ||
				Float.isInfinite((float)srcNum) || Float.isNaN((float)srcNum))
			return srcNum;
		// for negative numbers rounding up and down swap places
		if((srcNum < 0) && (roundOff == BigDecimal.ROUND_DOWN))
		{
			roundOff =  BigDecimal.ROUND_UP;
		}
		else if((srcNum < 0) && (roundOff == BigDecimal.ROUND_UP))
		{
			roundOff =  BigDecimal.ROUND_DOWN;
		}
		// new BigDecimal(double) takes the exact binary value, so -2.345 is really -2.34499... and
		// at scale 2 with ROUND_DOWN (swapped to ROUND_UP) it gives -2.35.
		ret = new BigDecimal(srcNum).divide(new BigDecimal(1.0), denominatorNum, roundOff);
		LOG.trace(stringTable[270] + ret);
		return ret.doubleValue();
	}

	/**
	 * Counts digits after the point in Double.toString form: 1.25 gives 2 and 3.0 gives 0.
	 * Infinity and NaN have no point and give 0.
	 */
	public static int getPrecision(double srcNum)
	{
		String tString = Double.toString(srcNum);
		LOG.trace(stringTable[114] + tString);
	  String tString2 = tString;
		int index = tString.indexOf(".");
		int temp = 0;
		int tempLength = tString.length();
		LOG.trace(stringTable[116] + tempLength);
		try
		{
			if(-1 == index)
				return (0);

			tString2 = tString.substring(index + 1);
			temp = 0;
			while((0 != Double.parseDouble(tString2)) && ((index+1) < tempLength))
			{
				tString2 = tString.substring(index+1);
				LOG.trace(stringTable[115] + index);
				LOG.trace(stringTable[114] + tString2);
				++index;
				++temp;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		LOG.trace(stringTable[117] + temp);
		return (temp);
	}

  private static final String[] stringTable;
}
