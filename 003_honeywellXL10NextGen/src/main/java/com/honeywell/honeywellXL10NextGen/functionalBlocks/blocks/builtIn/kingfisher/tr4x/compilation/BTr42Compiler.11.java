package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParamLimitTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSetpointsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSetpointsTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xViewFormatItemsTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;

/**
 * Builds TR42 wall-module tables from the configuration. It fills parameter, limit, sensor and
 * view-format tables in the file stores and links Sylk PVIDs. Each table is keyed by a shared
 * prefix plus a running counter held in a field below, so the counters must only ever grow.
 */
public class BTr42Compiler extends BComponent implements IKFCompiler {
	private int pvidCounter;
	private int fourthIndex;
	/**
	 * Next PVID for setpoint and limit parameters; each setpoint takes three in a row.
	 */
	private int bypassTimePvidIndex;
	/**
	 * Next PVID for the tenant-visibility view parameters.
	 */
	private int nextPvid;
	private int itemCount;
	private ISpyderDevice spyderDevice;
	private BSBusWallModule busWallModule;
	private SylkLinkTable sylkLinkTable;
	private BKFConfig kfConfig;
	/**
	 * Next key index in the parameter table, shared by every parameter, view and contractor entry.
	 */
	private int entryNameIndex;
	/**
	 * Next key index in the view-format table; must stay equal to that table's entry count or
	 * lookups by index miss entries.
	 */
	private int pollValueR;
	/**
	 * Next key index in the parameter-limits table.
	 */
	private int homeScreenIndex;
	/**
	 * Next key index in the setpoints table.
	 */
	private int itemCounter;
	private String firstLabel;
	private Tr42PvidHolder pvidHolder;
	static Class paramDetailsClass;
	static Class descriptorClass;

	// Maps a step increment to its step code; unknown increments map to 4.
	private final int stepCodeFor(float stepValue) {
		// Each increment matches at most one branch, so the result is the same whether or not this
		// flag is zero. The test is exact float equality: only the literal values below match, and
		// anything else (such as 0.30000001f) gives 4.
		int flag = Tr42PvidHolder.pvidCounter;
		int stepicon = 4;
		if (stepValue == 0.001f) {
			stepicon = 0;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.01f) {
			stepicon = 1;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.1f) {
			stepicon = 2;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 0.5f) {
			stepicon = 3;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 1.0f) {
			stepicon = 4;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 5) {
			stepicon = 5;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 10.0f) {
			stepicon = 6;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 60.0f) {
			stepicon = 7;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 100.0f) {
			stepicon = 8;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 1000.0f) {
			stepicon = 9;
			if (flag == 0) {
				return stepicon;
			}
		}
		if (stepValue == 10000.0f) {
			stepicon = 10;
		}
		return stepicon;
	}

	// Returns the index of the view format with the given digits, adding a new one when none matches.
	private final int findOrAddViewFormat(int dispDecimals, int spyderDecimals) {
		// Entries are assumed to be keyed 0..length-1, so they are looked up by key rather than by
		// array position.
		int flag = Tr42PvidHolder.pvidCounter;
		BTr4xViewFormatItemsTable viewFormatItemsTable =
			(BTr4xViewFormatItemsTable) getFile3Store().getViewFormatItemsTable();

		BTr4xViewFormatItemsEntry[] entries = (BTr4xViewFormatItemsEntry[])
			viewFormatItemsTable.getChildren(descriptorClass == null ?
				(descriptorClass = loadClass(encodedStrings[95], false)) : descriptorClass);

		// The loop alternates between a bound check and a comparison. Reaching the end without a
		// match appends a new entry and returns its index, so equal digit pairs are stored only
		// once.
		int j = 0;
		boolean checkBound = flag == 0;
		while (true) {
			if (checkBound) {
				if (j >= entries.length) {
					BTr4xViewFormatItemsEntry entry = new BTr4xViewFormatItemsEntry();
					entry.setDigitsBefore(dispDecimals);
					entry.setDigitsAfter(spyderDecimals);
					int newIndex = pollValueR++;
					viewFormatItemsTable.add(new StringBuffer(encodedStrings[5]).append(newIndex).toString(), entry);
					return newIndex;
				}
				checkBound = false;
				continue;
			}
			BTr4xViewFormatItemsEntry entry = (BTr4xViewFormatItemsEntry) viewFormatItemsTable.get(
				new StringBuffer(encodedStrings[5]).append(j).toString());
			if (dispDecimals == (int) entry.getDigitsBefore() && spyderDecimals == (int) entry.getDigitsAfter()) {
				return j;
			}
			j++;
			checkBound = true;
		}
	}

	private final void addHumidityParam(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		BTr4xParameterEntry tr4xHumEntry = new BTr4xParameterEntry();
		// Humidity always uses fixed device PVID 0x201; the Sylk link below is given the same
		// value.
		tr4xHumEntry.setPvid(0x201);
		tr4xHumEntry.setLabelIndex(78);
		tr4xHumEntry.setSylkUnit(6.0f);
		tr4xHumEntry.setDisplayUnit(6.0f);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}
		// The parameter's visibility is driven by the view parameter's PVID, so both entries must
		// get the same viewPvid.
		int viewPvid = nextPvid++;
		pvidHolder.setViewHumPvid(viewPvid);

		tr4xHumEntry.setVisibility(viewPvid);
		tr4xHumEntry.setParamIcon(20.0f);
		BInteger decimalPositions = (BInteger) paramDetailsConfig.get(encodedStrings[6]);
		tr4xHumEntry.setSteps(255.0f);
		tr4xHumEntry.setViewFormat(findOrAddViewFormat(3, decimalPositions.getInt()));
		tr4xHumEntry.setTypeP(0.0f);

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();
		// The sensors-config entry below stores this index as its paramId, so it must be the key
		// this entry is added under.
		int tr4xHumId = entryNameIndex++;

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xHumId).toString(), tr4xHumEntry);

		SylkLink humSylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[46]));

		// With no matching Sylk link, the parameter is still added but no PVID mapping is made.
		if (humSylkLink != null) {
			addPvidEntry(0x201, humSylkLink.getSpyderPVID(), 0);

			humSylkLink.setSylkDevPVID(0x201);

			humSylkLink.setEnableSpyderFailDetect(true);
		}

		BTr4xSensorsConfigTable tr4xSensorsConfigTable =
			(BTr4xSensorsConfigTable) tr4xFile1.getTr4xSensorsConfigTable();

		// Expects the sensors config and offset tables to already hold an entry under this key;
		// they are not created here.
		BTr4xSensorsConfigEntry humSensorsConifgEntry = (BTr4xSensorsConfigEntry)
			tr4xSensorsConfigTable.get(encodedStrings[45]);
		humSensorsConifgEntry.setParamId(tr4xHumId);

		BTr4xSensorsOffsetTable tr4xSensorsOffsetTable =
			(BTr4xSensorsOffsetTable) getFile2Store().getTr4xSensorsOffsetTable();

		BTr4xSensorsOffsetEntry humSensorsOffsetEntry = (BTr4xSensorsOffsetEntry)
			tr4xSensorsOffsetTable.get(encodedStrings[45]);
		BFloat hOffset = (BFloat) paramDetailsConfig.get(encodedStrings[32]);
		humSensorsOffsetEntry.setValue(hOffset.getFloat());

		addStepParameter(paramDetailsConfig);

		BTr4xParameterEntry tr4xHumViewEntry = createEnumParameterEntry(41, viewableByTenant, viewPvid);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xHumViewEntry);

		addWMChangeableConfig(viewableByTenant);
		// The copy is taken after all setters above, so the contractor entry keeps PVID, units and
		// view format. Only its icon and visibility change.
		addContractorHumEntry((BTr4xParameterEntry) tr4xHumEntry.newCopy());
	}

	private final void addContractorHumEntry(BTr4xParameterEntry tr4xHumEntry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		// The contractor copy is always visible (visibility 1) instead of following the tenant
		// view PVID.
		tr4xHumEntry.setParamIcon(255.0f);
		tr4xHumEntry.setVisibility(1);

		int tr4xHumId = entryNameIndex++;
		pvidHolder.setContractorHumParamIndex(tr4xHumId);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xHumId).toString(), tr4xHumEntry);
	}

	private final void addCo2Param(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		BTr4xParameterEntry tr4xCo2Entry = new BTr4xParameterEntry();
		tr4xCo2Entry.setPvid(0x202);
		tr4xCo2Entry.setLabelIndex(4);
		tr4xCo2Entry.setSylkUnit(7.0f);
		tr4xCo2Entry.setDisplayUnit(7.0f);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}

		int viewPvid = nextPvid++;
		pvidHolder.setViewCo2Pvid(viewPvid);

		tr4xCo2Entry.setVisibility(viewPvid);
		tr4xCo2Entry.setParamIcon(21.0f);
		// CO2 always shows with no digits after the point, and its sensor offset is fixed at 0
		// below.
		tr4xCo2Entry.setViewFormat(findOrAddViewFormat(4, 0));
		tr4xCo2Entry.setTypeP(0.0f);

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();

		int tr4xCo2Id = entryNameIndex++;
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xCo2Id).toString(), tr4xCo2Entry);

		BTr4xSensorsConfigTable tr4xSensorsConfigTable =
			(BTr4xSensorsConfigTable) tr4xFile1.getTr4xSensorsConfigTable();

		BTr4xSensorsConfigEntry co2SensorsConifgEntry = (BTr4xSensorsConfigEntry)
			tr4xSensorsConfigTable.get(encodedStrings[80]);
		co2SensorsConifgEntry.setParamId(tr4xCo2Id);

		BTr4xSensorsOffsetTable tr4xSensorsOffsetTable =
			(BTr4xSensorsOffsetTable) getFile2Store().getTr4xSensorsOffsetTable();

		BTr4xSensorsOffsetEntry co2SensorsOffsetEntry = (BTr4xSensorsOffsetEntry)
			tr4xSensorsOffsetTable.get(encodedStrings[80]);
		co2SensorsOffsetEntry.setValue(0.0f);

		SylkLink co2SylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[81]));
		if (co2SylkLink != null) {
			addPvidEntry(0x202, co2SylkLink.getSpyderPVID(), 0);
			co2SylkLink.setSylkDevPVID(0x202);
			co2SylkLink.setEnableSpyderFailDetect(true);
		}

		BTr4xParameterEntry tr4xCo2ViewEntry = createEnumParameterEntry(42, viewableByTenant, viewPvid);
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xCo2ViewEntry);

		addWMChangeableConfig(viewableByTenant);

		addContractorCo2Entry((BTr4xParameterEntry) tr4xCo2Entry.newCopy());
	}

	private final void addContractorCo2Entry(BTr4xParameterEntry tr4xCo2Entry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xCo2Entry.setParamIcon(255.0f);
		tr4xCo2Entry.setVisibility(1);

		int tr4xCo2Id = entryNameIndex++;
		pvidHolder.setContractorCo2ParamIndex(tr4xCo2Id);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xCo2Id).toString(), tr4xCo2Entry);
	}

	private final void addTempSetpointParams(BTr4xFile1Store tr4xFile1) {
		// Only parameters whose type ordinal is 2 become temperature setpoints. Each call
		// overwrites the setpoint PVIDs and indexes in pvidHolder, so with several matches only
		// the last one's values remain there.
		int flag = Tr42PvidHolder.pvidCounter;

		BCategoryDetailsConfig categoryDetailsConfig = kfConfig.getCategoryParameterConfig()
			.getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(encodedStrings[24]));
		BParamDetailsConfig[] paramDetailsConfig = (BParamDetailsConfig[]) categoryDetailsConfig.getChildren(
			paramDetailsClass == null ? (paramDetailsClass = loadClass(encodedStrings[23], false))
						  : paramDetailsClass);

		int i = 0;
		boolean checkBound = flag == 0;
		while (true) {
			if (checkBound) {
				if (i >= paramDetailsConfig.length) {
					return;
				}
				checkBound = false;
				continue;
			}
			if (paramDetailsConfig[i].getParameterType().getOrdinal() == 2) {
				addTempSetpointParam(tr4xFile1, paramDetailsConfig[i]);
			}
			i++;
			checkBound = true;
		}
	}

	private final void addTempSetpointParam(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig) {
		int flag = Tr42PvidHolder.pvidCounter;

		BTr4xParameterEntry tr4xTempSetpointEntry = new BTr4xParameterEntry();
		tr4xTempSetpointEntry.setLabelIndex(47);

		BInteger unitsType = (BInteger) paramDetailsConfig.get(encodedStrings[22]);
		BInteger isVoltSensor = (BInteger) paramDetailsConfig.get(encodedStrings[37]);

		// With a zero flag: units type 0 gives Sylk unit 0, or 1 for a voltage sensor; any other
		// units type gives 3, or 4 for a voltage sensor.
		int sylkUnit;
		selectUnit: {
			if (unitsType.getInt() == 0) {
				if (isVoltSensor.getInt() == 1) {
					sylkUnit = 1;
					if (flag != 0) {
						sylkUnit = 0;
					}
				} else {
					sylkUnit = 0;
				}
				if (flag == 0) {
					break selectUnit;
				}
			}
			if (isVoltSensor.getInt() == 1) {
				sylkUnit = 4;
				if (flag != 0) {
					sylkUnit = 3;
				}
			} else {
				sylkUnit = 3;
			}
		}
		tr4xTempSetpointEntry.setSylkUnit(sylkUnit);

		// The display unit depends only on the voltage-sensor flag, not on the units type.
		int displayUnit = 0x80;
		if (isVoltSensor.getInt() == 1) {
			displayUnit = 0x81;
		}
		tr4xTempSetpointEntry.setDisplayUnit(displayUnit);

		int viewableByTenant = 0;
		if (paramDetailsConfig.getViewableByTenant()) {
			viewableByTenant = 1;
		}

		BInteger sensorType = (BInteger) paramDetailsConfig.get(encodedStrings[34]);
		// Sensor type 7 steps by 0.5; every other type steps by 1.
		float stepIncrement = 1.0f;
		if (sensorType.getInt() == 7) {
			stepIncrement = 0.5f;
		}

		BBoolean invalidValueAllowed = (BBoolean) paramDetailsConfig.get(encodedStrings[36]);
		// A missing slot is treated the same as false.
		if (invalidValueAllowed != null && invalidValueAllowed.getBoolean()) {
			tr4xTempSetpointEntry.setAllowInvalidValue(1.0f);

			tr4xTempSetpointEntry.setAllowRotation(1.0f);
		}
		tr4xTempSetpointEntry.setParamIcon(17.0f);

		int stepIcon = findOrAddStepItem(stepIncrement);

		tr4xTempSetpointEntry.setSteps(stepIcon);

		int viewFormat = findOrAddViewFormat(3, ((BInteger) paramDetailsConfig.get(encodedStrings[6])).getInt());

		tr4xTempSetpointEntry.setViewFormat(viewFormat);

		tr4xTempSetpointEntry.setTypeP(2.0f);
		tr4xTempSetpointEntry.setTypeParameter(addEnumParameter(paramDetailsConfig.getSetPointType()));

		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) tr4xFile1.getTr4xParameterTable();
		BTr4xParamLimitEntry tempLimitEntry = new BTr4xParamLimitEntry();

		// PVIDs are taken in a fixed order: low limit, high limit, then the setpoint after the
		// limit parameters are built. Starting at 20, that gives low 20, high 21 and setpoint 22.
		int lowLimitPvid = bypassTimePvidIndex++;
		int highLimitPvid = bypassTimePvidIndex++;
		// These must be stored before addTempLimitParams, which reads them back from the holder.
		pvidHolder.setTempLowLimitPvid(lowLimitPvid);
		pvidHolder.setTempHiLimitPvid(highLimitPvid);

		// The setpoint's range is bounded by the two limit parameters' live values, not by
		// constants.
		tempLimitEntry.setLowLimitPvidRef(lowLimitPvid);
		tempLimitEntry.setHighLimitPvidRef(highLimitPvid);

		BTr4xParamLimitTable paramLimitsTable = (BTr4xParamLimitTable) getFile3Store().getParamLimitsTable();

		// The setpoint's limit entry takes the first of three consecutive limit indexes; the low
		// and high limit entries take the next two.
		int limitsIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(limitsIndex).toString(), tempLimitEntry);
		tr4xTempSetpointEntry.setLimitsIndex(limitsIndex);

		// This adds the low and high limit parameters ahead of the setpoint in the parameter
		// table.
		addTempLimitParams(tr4xFile1, paramDetailsConfig, sylkUnit, displayUnit, stepIcon, viewFormat);

		int viewPvid = nextPvid++;
		pvidHolder.setViewTempSetPointPvid(viewPvid);
		tr4xTempSetpointEntry.setVisibility(viewPvid);
		tr4xTempSetpointEntry.setEditable(1.0f);

		int setpointPvid = bypassTimePvidIndex++;
		pvidHolder.setTempSetPointPvid(setpointPvid);

		tr4xTempSetpointEntry.setPvid(setpointPvid);

		int entryIndex = entryNameIndex++;
		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryIndex).toString(), tr4xTempSetpointEntry);

		SylkLink tempSetSylkLink = sylkLinkTable.getLink(
			SylkLinkTable.makeCriteria(encodedStrings[3], encodedStrings[35]));
		if (tempSetSylkLink != null) {
			// The mapping mode passed here is 2, while humidity and CO2 pass 0.
			addPvidEntry(setpointPvid, tempSetSylkLink.getSpyderPVID(), 2);

			tempSetSylkLink.setSylkDevPVID(setpointPvid);
		}

		BTr4xParameterEntry tr4xTempViewEntry = createEnumParameterEntry(36, viewableByTenant, viewPvid);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempViewEntry);

		addWMChangeableConfig(viewableByTenant);

		addContractorTempEntry((BTr4xParameterEntry) tr4xTempSetpointEntry.newCopy());
	}

	private final void addContractorTempEntry(BTr4xParameterEntry tr4xTempSetpointEntry) {
		BTr4xParameterTable tr4xParameterTable =
			(BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xTempSetpointEntry.setParamIcon(255.0f);
		tr4xTempSetpointEntry.setVisibility(1);

		int tr4xTempSetpointEntryId = entryNameIndex++;
		pvidHolder.setContractorTempstptParamIndex(tr4xTempSetpointEntryId);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(tr4xTempSetpointEntryId).toString(),
			tr4xTempSetpointEntry);
	}

	private final void addSetpointValue(float setPointValue) {
		BTr4xSetpointsTable tr4xSetpointsTable =
			(BTr4xSetpointsTable) getFile2Store().getTr4xSetpointsTable();

		BTr4xSetpointsEntry setpointValueEntry = new BTr4xSetpointsEntry();
		setpointValueEntry.setValue(setPointValue);

		// The key index comes from itemCounter, so values are stored in call order.
		tr4xSetpointsTable.add(new StringBuffer(encodedStrings[5]).append(itemCounter++).toString(), setpointValueEntry);
	}

	private final void addTempLimitParams(BTr4xFile1Store tr4xFile1, BParamDetailsConfig paramDetailsConfig, int sylkUnits, int displayUnits, int stepIcon, int viewFormat) {
		int flag = Tr42PvidHolder.pvidCounter;
		BTr4xParamLimitEntry tr4xLowLimitEntry = new BTr4xParamLimitEntry();
		BTr4xParamLimitEntry tr4xHighLimitEntry = new BTr4xParamLimitEntry();

		BInteger isVoltSensor = (BInteger) paramDetailsConfig.get(encodedStrings[37]);
		BInteger units = (BInteger) paramDetailsConfig.get(encodedStrings[22]);

		// With a zero flag: a non-voltage sensor gets 50..149 for units 0, otherwise 10..65. A
		// voltage sensor gets -9..9 for units 0, otherwise -5..5.
		selectLimits: {
			if (isVoltSensor.getInt() == 0) {
				if (units.getInt() == 0) {
					tr4xLowLimitEntry.setLowLimit(50.0f);
					tr4xHighLimitEntry.setHighLimit(149.0f);
					if (flag != 0) {
						tr4xLowLimitEntry.setLowLimit(10.0f);
						tr4xHighLimitEntry.setHighLimit(65.0f);
					}
				} else {
					tr4xLowLimitEntry.setLowLimit(10.0f);
					tr4xHighLimitEntry.setHighLimit(65.0f);
				}
				if (flag == 0) {
					break selectLimits;
				}
			}
			if (units.getInt() == 0) {
				tr4xLowLimitEntry.setLowLimit(-9.0f);

				tr4xHighLimitEntry.setHighLimit(9.0f);

				if (flag != 0) {
					tr4xLowLimitEntry.setLowLimit(-5.0f);

					tr4xHighLimitEntry.setHighLimit(5);
				}
			} else {
				tr4xLowLimitEntry.setLowLimit(-5.0f);

				tr4xHighLimitEntry.setHighLimit(5);
			}
		}

		// Each limit is capped by the other limit's live value, so the low limit is bounded above
		// by the high limit's PVID and the high limit below by the low limit's PVID.
		tr4xLowLimitEntry.setHighLimitPvidRef(pvidHolder.getTempHiLimitPvid());

		tr4xHighLimitEntry.setLowLimitPvidRef(pvidHolder.getTempLowLimitPvid());

		BTr4xParameterEntry tr4xTempSetpointLowEntry = new BTr4xParameterEntry();
		BTr4xParameterEntry tr4xTempSetpointHighEntry = new BTr4xParameterEntry();

		BTr4xParamLimitTable paramLimitsTable = (BTr4xParamLimitTable) getFile3Store().getParamLimitsTable();
		BTr4xParameterTable tr4xParameterTable = (BTr4xParameterTable) getFile1Store().getTr4xParameterTable();

		tr4xTempSetpointLowEntry.setPvid(pvidHolder.getTempLowLimitPvid());
		tr4xTempSetpointLowEntry.setLabelIndex(35);

		int paramLimitIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(paramLimitIndex).toString(), tr4xLowLimitEntry);

		// Both limit parameters reuse the setpoint's units, step code and view format so they
		// display alike.
		tr4xTempSetpointLowEntry.setLimitsIndex(paramLimitIndex);
		tr4xTempSetpointLowEntry.setSylkUnit(sylkUnits);
		tr4xTempSetpointLowEntry.setDisplayUnit(displayUnits);

		tr4xTempSetpointLowEntry.setTypeP(0.0f);

		tr4xTempSetpointLowEntry.setVisibility(1);
		tr4xTempSetpointLowEntry.setEditable(1.0f);
		tr4xTempSetpointLowEntry.setSteps(stepIcon);
		tr4xTempSetpointLowEntry.setViewFormat(viewFormat);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempSetpointLowEntry);

		tr4xTempSetpointHighEntry.setPvid(pvidHolder.getTempHiLimitPvid());
		tr4xTempSetpointHighEntry.setLabelIndex(34);

		paramLimitIndex = homeScreenIndex++;
		paramLimitsTable.add(new StringBuffer(encodedStrings[5]).append(paramLimitIndex).toString(), tr4xHighLimitEntry);

		tr4xTempSetpointHighEntry.setLimitsIndex(paramLimitIndex);
		tr4xTempSetpointHighEntry.setSylkUnit(sylkUnits);
		tr4xTempSetpointHighEntry.setDisplayUnit(displayUnits);

		tr4xTempSetpointHighEntry.setVisibility(1);
		tr4xTempSetpointHighEntry.setEditable(1.0f);
		tr4xTempSetpointHighEntry.setSteps(stepIcon);
		tr4xTempSetpointHighEntry.setViewFormat(viewFormat);
		tr4xTempSetpointHighEntry.setTypeP(0.0f);

		tr4xParameterTable.add(new StringBuffer(encodedStrings[5]).append(entryNameIndex++).toString(), tr4xTempSetpointHighEntry);
	}

}
