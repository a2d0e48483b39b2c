package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.INetworkVariable;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BIOPointInterface;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BXL10NextGenPointType;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BApplVerNew;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BIMacro;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import javax.baja.file.BIFile;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.LonFile;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Type;
import javax.baja.util.ByteArrayUtil;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

/**
 * BUtilityClass is the utility class for the entire project. Users may put any
 * common functions here.
 */
public class BUtilityClass extends BComponent

{
	public static final Type TYPE;

	private static BNvUnitsParser nvUnitsParser;

	private static BXL10NextGenParser parser;

	/* Device status codes */

	public static int DEVICE_DOWN;

	public static int DEVICE_FAULT;

	public static int DEVICE_NOT_COMMISSIONED;

	public static int DEVICE_COMMISSIONED;

	public static Log LOG;

	/* Revision flag bits */

	public static int DAY_LIGHT;

	public static int SCHEDULE;

	public static int HOLIDAY;

	public static int NCI_VALUES;

	/*
	 * Resets the revision flag of the application logic that holds the given
	 * component.
	 */
	public static void resetRevisionFlag(BIApplication downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		// Climbs past every enclosing BIMacro. The first ancestor, or the object itself, that is
		// not a macro must be a BApplicationLogic, or the cast below throws ClassCastException. A
		// null parent ends the loop.
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		((BApplicationLogic) (applicationHolder)).setRevisionFlagStatus(BInteger.make(0));

	}

	/*
	 * This will set the DayLightSavingFlag.
	 */
	public static void setDayLightSavingModified(BIApplication downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}
		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		// OR sets this flag bit and keeps any flags already set. For example, flags holding
		// SCHEDULE afterwards hold both SCHEDULE and DAY_LIGHT.
		int status = statusMethod.getInt() | DAY_LIGHT;
		((BApplicationLogic) (applicationHolder)).setRevisionFlagStatus(BInteger.make(status));
	}

	public static void setScheduleModified(BIMacro downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}
		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int status = statusMethod.getInt() | SCHEDULE;
		((BApplicationLogic) (applicationHolder)).setRevisionFlagStatus(BInteger.make(status));

	}

	public static void setHolidayModified(BIMacro downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int status = statusMethod.getInt() | HOLIDAY;
		((BApplicationLogic) (applicationHolder)).setRevisionFlagStatus(BInteger.make(status));
	}

	public static void setNciValuesModified(BIApplication downloadableObj)
	{
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int status = statusMethod.getInt() | NCI_VALUES;
		((BApplicationLogic) (applicationHolder)).setRevisionFlagStatus(BInteger.make(status));
	}

	public static boolean isDayLightSavingModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int lowerStatus = statusMethod.getInt();
		// True only if every bit of the mask is set in the stored flags.
		if ((lowerStatus & BUtilityClass.DAY_LIGHT) == BUtilityClass.DAY_LIGHT)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	public static boolean isScheduleModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.SCHEDULE) == BUtilityClass.SCHEDULE)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	public static boolean isHolidayModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.HOLIDAY) == BUtilityClass.HOLIDAY)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	public static boolean isNciValuesModified(BIApplication downloadableObj)
	{
		boolean status = false;
		BComponent applicationHolder = (BComponent) downloadableObj;
		while (applicationHolder.getParent() instanceof BIMacro)
		{
			applicationHolder = (BComponent) applicationHolder.getParent();
		}

		BInteger statusMethod = ((BApplicationLogic) (applicationHolder)).getRevisionFlagStatus();
		int lowerStatus = statusMethod.getInt();
		if ((lowerStatus & BUtilityClass.NCI_VALUES) == BUtilityClass.NCI_VALUES)
		{
			status = true;
		}
		else
		{
			status = false;
		}
		return status;
	}

	/*
	 * The following method will update the compile status in the
	 * BApplicationLogic component for any occurrence of changes done on the
	 * Logic Blocks and it's sub blocks.
	 */

	public static void setApplicationLogicCompileStatus(BComponent updatedComp, Property propertyName, int compareValue)
	{
		BComponent applicationHolder = updatedComp;
		BComponent compObj = updatedComp;

		while (compObj.getParent() instanceof BIMacro)
		{
			compObj = (BComponent) compObj.getParent();
		}

		applicationHolder = compObj;

		// Compile status works like two merged bits. A change of one kind moves 0 to 1, a change
		// of the other kind moves 0 to 2, and a change of the other kind on top of either gives 3.
		// For example, status 1 followed by an NV point change becomes 3. Statuses -1 and 3 are
		// left untouched, so this method never lowers a status.
		int status = ((BApplicationLogic) applicationHolder).getCompileStatus();

		if (-1 == status)
		{
			return;
		}
		if (3 == status)
		{
			return;
		}
		if (propertyName != null)
		{
			String property = propertyName.getType().getTypeName();
			String superType = propertyName.getType().getSuperType().getTypeName();

			// This type forces status 3 whatever the current status is.
			if (property.equalsIgnoreCase(stringTable[65]))
			{
				((BApplicationLogic) applicationHolder).setCompileStatus(3);
			}
			else if (superType.equalsIgnoreCase(stringTable[68])
					|| property.equalsIgnoreCase(stringTable[56])
					|| property.equalsIgnoreCase(stringTable[144])
					|| property.equalsIgnoreCase(stringTable[145]))
			{
				// Statuses 0 and 1 become 1, and 2 becomes 3.
				if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (1 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
			}
			else if (property.equalsIgnoreCase(stringTable[63])
					|| property.equalsIgnoreCase(stringTable[64]))
			{
				// The property's default value must implement BIOPointInterface, otherwise this
				// cast throws ClassCastException.
				BIOPointInterface superTypeCheck = (BIOPointInterface) propertyName.getDefaultValue();
				// NCI, NVI, NVO points
				if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					if (status == 0)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(2);

					}
					else if (2 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(2);
					}
					else if (1 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}
				}
				// AI, DI points
				else if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ai
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_di)
				{
					if (status == 0)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(1);
					}
					else if (1 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(1);
					}
					else if (2 == status)
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}

				}
				// AO, DO points
				else if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_ao
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_do)
				{
					// AO and DO changes always raise the status straight to 3, whether it held 0,
					// 1 or 2.
					if ((status == 0) || (1 == status) || (2 == status))
					{
						((BApplicationLogic) applicationHolder).setCompileStatus(3);
					}

				}

			}

		}
		else if (propertyName == null)
		{

			// With no property, compareValue names the kind of change directly. Values 1 and 2
			// follow the same merging as the point branches, 3 forces 3, and any other value
			// leaves the status as it is.
			if (compareValue == 2)
			{
				if (1 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
				else if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(2);
				}
				else if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(2);
				}

			}
			else if (compareValue == 1)
			{

				if (2 == status)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(3);
				}
				else if (status == 0)
				{
					((BApplicationLogic) applicationHolder).setCompileStatus(1);
				}
				else if (1 == status)
				{

					((BApplicationLogic) applicationHolder).setCompileStatus(1);

				}
			}
			else if (compareValue == 3)
			{
				((BApplicationLogic) applicationHolder).setCompileStatus(3);
			}

		}

	}

	/*
	 * The following method will set the short stack flag in the
	 * BApplicationLogic component for any occurrence of changes done on the
	 * Logic Blocks and it's sub blocks.
	 */

	public static void setApplicationLogicShortStackImage(BComponent updatedComp, Property propertyName,
			int compareValue)
	{
		BComponent applicationHolder = updatedComp;
		BComponent compObj = updatedComp;

		while (compObj.getParent() instanceof BIMacro)
		{
			compObj = (BComponent) compObj.getParent();
		}

		applicationHolder = compObj;

		// The short stack flag is only ever set to true here, never cleared. Unlike the compile
		// status, a compareValue of 1 leaves it alone.
		if (propertyName != null)
		{
			String property = propertyName.getType().getTypeName();
			propertyName.getType().getSuperType().getTypeName();

			if (property.equalsIgnoreCase(stringTable[65]))
			{

				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}
			else if (property.equalsIgnoreCase(stringTable[63])
					|| property.equalsIgnoreCase(stringTable[64]))
			{
				BIOPointInterface superTypeCheck = (BIOPointInterface) propertyName.getDefaultValue();
				// if NCI , NVI , NVO -- Set short stack image flag
				if (((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvi
						|| ((BIOPointInterface) superTypeCheck).getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nvo)
				{
					((BApplicationLogic) applicationHolder).setShortStackFlag(true);
				}
			}

		}
		else if (propertyName == null)
		{
			if (compareValue == 2)
			{
				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}
			else if (compareValue == 3)
			{
				((BApplicationLogic) applicationHolder).setShortStackFlag(true);
			}

		}
	}

	/*
	 * Reads the given XML file and returns the attribute of the element named
	 * after the NV, or null if it is not found.
	 */

	public String getFixedNvCategory(String nvName, String fileName)
	{
		XParser parser;
		XElem[] xElemList = null;

		String propValue = null;

		XElem xBObjectElem = null;
		XElem xSlotElem = null;
		XElem xPropertyElem;

		boolean tagFound = false;

		try
		{
			// Open the XML file
			BOrd ord = BOrd.make(fileName);
			BIFile obj = (BIFile) ord.get();
			InputStream inputStrm = obj.getInputStream();

			parser = XParser.make(inputStrm);

			xBObjectElem = parser.parse();

			if (xBObjectElem != null)
			{
				try
				{
					xElemList = xBObjectElem.elems();

					// Find the section that lists the NVs
					for (int i = 0; i < xElemList.length; i++)
					{
						// Section names match case-insensitively and NV names below match
						// case-sensitively. Only the first matching section and the first matching
						// element are used.
						if (((XElem) xElemList[i]).name().equalsIgnoreCase(stringTable[32]))
						{
							xSlotElem = (XElem) xElemList[i];
							tagFound = true;
							break;
						}
					}

					if (tagFound)
					{
						xElemList = xSlotElem.elems();
						for (int i = 0; i < xElemList.length; i++)
						{
							xPropertyElem = (XElem) xElemList[i];

							if (xPropertyElem.name().equals(nvName))
							{
								propValue = xPropertyElem.get(stringTable[33]);
								break;
							}
						}
					}
				}
				catch (XException e)
				{

					LOG.trace(new StringBuffer(stringTable[31]).append(e).toString());
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Null when the file cannot be opened or parsed, or when the section or the NV is absent.
		// Errors are only logged or printed.
		return propValue;

	}

	/*
	 * Converts an input value to counts by linear interpolation in the lookup
	 * table (column 0 holds the input values, column 2 the counts).
	 */
	public float getCountsOutValues(float[][] vlookupTable, float tempValue)
	{
		float tempMin = 0;
		float tempMax = 0;
		float countsMin = 0;
		float countsMax = 0;

		float actualCountsValue = 0;
		// A null table returns 0.
		if (vlookupTable != null)
		{
			float[][] switchBtnVLTable = vlookupTable;

			int rows = switchBtnVLTable.length;

			float vltCol1Val1 = switchBtnVLTable[0][0];
			float vltCol1Val2 = switchBtnVLTable[1][0];

			// Takes the first adjacent pair of rows whose column-0 values bracket the input, in
			// either ascending or descending order. The table needs at least two rows, because row
			// 1 is read before the loop, and each row needs three columns.
			for (int i = 0; i < switchBtnVLTable.length - 1; i++)
			{

				vltCol1Val1 = switchBtnVLTable[i][0];
				vltCol1Val2 = switchBtnVLTable[i + 1][0];

				// Check whether searched value exists between the two table
				// values

				if (((tempValue >= vltCol1Val1) && (tempValue <= vltCol1Val2)) || (tempValue <= vltCol1Val1)
						&& (tempValue >= vltCol1Val2))
				{
					tempMin = vltCol1Val1;

					tempMax = vltCol1Val2;

					countsMin = switchBtnVLTable[i][2];

					countsMax = switchBtnVLTable[i + 1][2];

					break;
				}
			}

			// calculating the slope value using the matching table rows

			float slopeValue = ((countsMax - countsMin) / (tempMax - tempMin));

			// This will give the Y-intercept value
			float yIntercept = (countsMin - (slopeValue * tempMin));

			// The y value is the counts out value.

			actualCountsValue = (slopeValue * (tempValue)) + yIntercept;

		}
		// Worked example: rows (0, x, 0) and (10, x, 100) with input 4 give slope 10, intercept 0
		// and 40 counts. If the input lies outside every pair, all four bounds stay 0, so 0/0
		// gives NaN. A matching pair with equal inputs divides by zero.
		return actualCountsValue;
	}

	/*
	 * Converts a counts value back to the input value by linear interpolation
	 * in the lookup table.
	 */
	public float getInputValuesFromCountsOutValues(float[][] vlookupTable, float countsValueIn)
	{
		float tempMin = 0;
		float tempMax = 0;
		float countsMin = 0;
		float countsMax = 0;

		float actualCountsValue = 0;

		if (vlookupTable != null)
		{
			float[][] switchBtnVLTable = vlookupTable;

			int rows = switchBtnVLTable.length;

			float vltCounts1Val1 = switchBtnVLTable[0][2];
			float vltCounts1Val2 = switchBtnVLTable[1][2];

			// This is the same search as in getCountsOutValues, but on the counts in column 2. The
			// first bracketing pair wins.
			for (int i = 0; i < switchBtnVLTable.length - 1; i++)
			{

				vltCounts1Val1 = switchBtnVLTable[i][2];
				vltCounts1Val2 = switchBtnVLTable[i + 1][2];

				// Check whether searched value exists between the two table
				// values

				if (((countsValueIn >= vltCounts1Val1) && (countsValueIn <= vltCounts1Val2))
						|| (countsValueIn <= vltCounts1Val1) && (countsValueIn >= vltCounts1Val2))
				{
					countsMin = vltCounts1Val1;

					countsMax = vltCounts1Val2;

					tempMin = switchBtnVLTable[i][0];

					tempMax = switchBtnVLTable[i + 1][0];

					break;
				}
			}

			// calculating the slope value using the matching table rows

			float slopeValue = ((tempMax - tempMin) / (countsMax - countsMin));

			// This will give the Y-intercept value
			float yIntercept = (tempMin - (slopeValue * countsMin));

			// The y value is the input value.

			actualCountsValue = (slopeValue * (countsValueIn)) + yIntercept;

		}
		// This is the inverse of getCountsOutValues: with the rows above, 40 counts give 4. Counts
		// outside every pair give NaN in the same way.
		return actualCountsValue;
	}

	public BApplVerNew GetAppVersionFromController(BLonSpyder spyder, BXL10NextGenParser xmlParserObject)
	{

		BApplVerNew applver = null;

		try
		{
			BApplicationLogic app = (BApplicationLogic) spyder.get(stringTable[56]);

			String applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[3];

			int startOffsetAppl = Integer.parseInt(applVerSize);

			applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[1];

			int applVerLength = Integer.parseInt(applVerSize);

			LonFile a_file = LonFile.createFile(spyder);
			a_file.open(2, true, true);
			// The offset comes from entry 3 and the length from entry 1 of the file variable
			// details. This read takes four bytes beyond the listed length.
			byte[] applverBytes = a_file.read(startOffsetAppl, applVerLength + 4);
			a_file.close();

			applver = new BApplVerNew();
			applver.fromNetBytes(applverBytes);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			// Any failure, including a non-numeric offset or length, returns null.
			return null;
		}

		return applver;

	}

	/*
	 * Getter method for getting the GUID in HEX
	 */
	String getGuidHex(BApplVerNew appver)
	{
		String guidHex = null;
		try
		{
			guidHex = ByteArrayUtil.toHexString(appver.getGuID().getBytes());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Null when the GUID cannot be read.
		return guidHex;
	}

	/*
	 * Getter method for getting the ApplTypeBytes
	 */
	String[] getApplTypeBytes(BApplVerNew appver)
	{
		String[] applTypeValue = new String[2];
		try
		{
			BLonFloat typeOfAppl = appver.getTypeOfAppl();

			// Splits the low 16 bits into two bytes: a value of 0x0102 gives "2" in slot 0 and "1"
			// in slot 1. Bits above 16 are dropped.
			int lowerValue = (typeOfAppl.getInt()) & 0xFF;

			int upperValue = ((typeOfAppl.getInt()) & 0xFF00) >> 8;

			applTypeValue[0] = String.valueOf(lowerValue);
			applTypeValue[1] = String.valueOf(upperValue);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// If reading fails, the array entries stay null.
		return applTypeValue;
	}

	/**
	 * calculateNVSize(BComponent, BComponent) for calculating the byte size of
	 * the network variable.
	 */
	public int calculateNVSize(BComponent paramSource, BComponent rootObj)
	{
		int nvSize = 0;
		if (paramSource instanceof INetworkVariable)
		{
			INetworkVariable snvt = ((INetworkVariable) paramSource);
			int nsnvtType = snvt.getNsnvtType().getInt();
			if (nsnvtType == 0) // user defined
			{
				// A user-defined NV is sized by summing its fields at 1, 2 or 4 bytes, chosen by
				// the data-type facet. A field whose facet matches none of the lists adds nothing.
				Property[] snvtFields = snvt.getFields();
				// calculate NV size.
				for (int i = 0; i < snvtFields.length; i++)
				{
					BValue field = snvtFields[i].getDefaultValue();
					String facetValueStr;
					BIOPointInterface snvtField;
					// resolve BOrd links
					if (field instanceof BOrd)
					{
						try
						{
							snvtField = (BIOPointInterface) ((BOrd) field)
									.resolve(((BComponent) paramSource).getComponentSpace()).get();

						}
						catch (Exception e)
						{
							e.printStackTrace();
							// A link that cannot be resolved is skipped, so it adds nothing to the
							// size.
							continue;
						}
					}
					else if (field instanceof BIOPointInterface)
					{
						snvtField = (BIOPointInterface) field;

					}
					else{
						// A field that is neither a link nor a point aborts the whole calculation.
						throw new LocalizableRuntimeException(TYPE.getModule()
								.getModuleName(), (new StringBuffer(stringTable[171])).append(
								snvtFields[i].getName()).append(stringTable[162]).append(
								((BComponent) paramSource).getName()).toString());
					}

					facetValueStr = snvtField.getFacets(true).get(stringTable[10]).toString();

					if ((facetValueStr.compareToIgnoreCase(stringTable[161]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[163]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[175]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[168]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[169]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[160]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[166]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[167]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[173]) == 0)
							|| (facetValueStr.startsWith(stringTable[172]))
							|| (facetValueStr.startsWith(stringTable[165])))
					{
						nvSize += 1;
					}
					else if ((facetValueStr.compareToIgnoreCase(stringTable[170]) == 0)
							|| (facetValueStr.compareToIgnoreCase(stringTable[164]) == 0))
					{
						nvSize += 2;
					}
					else if (facetValueStr.compareToIgnoreCase(stringTable[174]) == 0)
					{
						nvSize += 4;
					}
				}
			}
			else
			{
				// Standard types take their length from the SNVT definition.
				nvSize = SnvtUtil.getLonData(nsnvtType).getByteLength();
			}

		}

		// Returns 0 for a component that is not an INetworkVariable.
		return nvSize;

	}

	/*
	 * Returns the status of the controller: commissioned with the current
	 * image, not commissioned with the current image, down, or faulty.
	 */

	public int isDeviceCommissioned(BLonDevice lonDevice)
	{

		int status;

		try
		{

			lonDevice.ping();
			// Throwing here sends a device that is down to the DEVICE_DOWN branch. Any other
			// LocalizableRuntimeException in this block lands there too, while all other
			// exceptions yield DEVICE_FAULT.
			if (lonDevice.isDown())
			{
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[227]);
			}

			// The component under this name must be a BIApplication and, for the compile status
			// read below, a BApplicationLogic.
			BIApplication app = (BIApplication) lonDevice.get(stringTable[56]);

			BXL10NextGenParser xmlParserObject = (BXL10NextGenParser) app.getXMLParserObject();

			String appUuid = app.getUUID();

			String applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[3];

			int startOffsetAppl = Integer.parseInt(applVerSize);

			applVerSize = xmlParserObject.getFileVariableDetails(app.getControllerModel(),
					stringTable[222])[1];

			int applVerLength = Integer.parseInt(applVerSize);

			LonFile a_file = LonFile.createFile(lonDevice);
			a_file.open(2, true, true);
			byte[] applverBytes = a_file.read(startOffsetAppl, applVerLength);
			a_file.close();

			BApplVerNew applVerNew = new BApplVerNew();
			applVerNew.fromNetBytes(applverBytes);

			// UUID read from the controller
			String absUuid = ByteArrayUtil.toHexString(applVerNew.getGuID().getBytes());

			LOG.trace(new StringBuffer(stringTable[228]).append(absUuid).toString());
			LOG.trace(new StringBuffer(stringTable[224]).append(appUuid).toString());
			LOG.trace(new StringBuffer(stringTable[226]).append(app.getModifiedFlag()).toString());
			LOG.trace(new StringBuffer(stringTable[229]).append(
					((BApplicationLogic) app).getCompileStatus()).toString());

			LOG.trace(stringTable[225]);

			// Remove the dashes from the application UUID
			StringBuffer appUuidBuff = new StringBuffer(appUuid);

			// Each deleteCharAt shifts the later characters left by one, so indices 8, 12, 16 and
			// 20 remove the dashes at positions 8, 13, 18 and 23 of a 36-character hyphenated
			// UUID, leaving 32 hex digits. An appUuid shorter than 24 characters makes this throw,
			// which the catch below reports as DEVICE_FAULT.
			String appUuidFinal = appUuidBuff.deleteCharAt(8).deleteCharAt(12).deleteCharAt(16).deleteCharAt(20).toString();

			LOG.trace(new StringBuffer(stringTable[223]).append(appUuidFinal).toString());

			// The device counts as commissioned only when all three hold: the GUID read from the
			// controller equals the dashless UUID, the modified flag is not 1, and the compile
			// status is 0. compareTo is case-sensitive, so both strings must use the same hex
			// letter case.
			if (absUuid.compareTo(appUuidFinal) == 0 && 1 != app.getModifiedFlag()
					&& ((BApplicationLogic) app).getCompileStatus() == 0)
			{
				status = DEVICE_COMMISSIONED;
			}
			else
			{
				status = DEVICE_NOT_COMMISSIONED;

			}
		}
		catch (LocalizableRuntimeException e)
		{
			e.printStackTrace();

			status = DEVICE_DOWN;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			status = DEVICE_FAULT;
		}

		return status;

	}

	/*
	 * Writes the given value to nviInUse if it is not already set. Returns
	 * true if the value was written.
	 */

	public boolean checkAndSetNviInUse(float comp, BLonSpyder spyder) throws Exception
	{
		boolean isSet = false;
		BNetworkVariable nviObj = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (nviObj != null)
		{
			float nvValue = ((BLonFloat) nviObj.get(stringTable[24])).getFloat();
			LOG.trace((new StringBuffer(stringTable[23])).append(nvValue).toString());
			// !(0 < v) is true for zero, for negatives and for NaN, so each of these counts as
			// free and gets overwritten.
			if (!(0 < nvValue))
			{
				nviObj.setLonFloat(stringTable[24], comp, null);
				spyder.setNv(nviObj);
				isSet = true;
			}
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

		return isSet;
	}

	public void setNviInUse(float comp, BLonSpyder spyder)
	{
		// Write the value, then rewrite it up to five times until it reads
		// back as written.
		BNetworkVariable networkVariable = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (networkVariable != null)
		{
			((BLonFloat) networkVariable.get(stringTable[24])).getFloat();
			networkVariable.setLonFloat(stringTable[24], comp, null);
			spyder.setNv(networkVariable);
			// The float comparison is exact. If the value still differs after the fifth rewrite,
			// the method returns without any error.
			for (int i = 0; i < 5; i++)
			{
				if (((BLonFloat) networkVariable.get(stringTable[24])).getFloat() == comp)
					break;
				else
				{
					networkVariable.setLonFloat(stringTable[24], comp, null);
					spyder.setNv(networkVariable);
				}
			}
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

	}

	public boolean isNviInUseSet(float comp, BLonSpyder spyder) throws Exception
	{
		boolean alreadySet = false;
		BNetworkVariable nviObj = (BNetworkVariable) getNv(BString
				.make(stringTable[25]), spyder);
		if (nviObj != null)
		{
			float nvValue = ((BLonFloat) nviObj.get(stringTable[24])).getFloat();
			LOG.trace((new StringBuffer(stringTable[23])).append(nvValue).toString());
			// Zero, negatives and NaN all read as not set.
			if (0 < nvValue)
				alreadySet = true;
		}
		else
		{
			LOG.trace(stringTable[22]);
		}

		return alreadySet;
	}

	public void resetNviInUse(BLonSpyder spyder)
	{
		// Zero is the value that isNviInUseSet reports as not set.
		setNviInUse((float) 0.0, spyder);
	}

	public TimerTask setNviInUse(float comp, BLonSpyder spyder, long delay, long period)
	{
		TimerTask setNviInUse = new NviInUseTask(this, comp, spyder);

		// A new Timer is created on every call and is not returned. The returned task is the
		// handle for stopping the periodic writes.
		Timer timer = new Timer();
		timer.scheduleAtFixedRate(setNviInUse, delay, period);
		return setNviInUse;
	}

	public void resetNviInUse(BLonSpyder spyder, TimerTask first)
	{
		// The task is cancelled first so that a periodic run does not rewrite the value after the
		// reset. A run already in progress is not interrupted.
		if (first != null)
			first.cancel();
		resetNviInUse(spyder);
	}

	private static final String[] stringTable;
}
