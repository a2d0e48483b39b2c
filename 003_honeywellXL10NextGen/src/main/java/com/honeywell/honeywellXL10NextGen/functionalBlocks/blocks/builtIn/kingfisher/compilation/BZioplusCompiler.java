/*
 * Compiles a Kingfisher wall-module configuration into Zio download tables on top of the
 * BZioEnhCompiler steps, adding weekly schedule support. The public compileKF stores the module
 * and device, then the protected compileKF assigns the link table, address, download flag and
 * config, recreates the schedule stores and runs the base sections in a fixed order. When the
 * schedule config lets Zio edit schedules, addScheduleEntries appends a schedule parameter, a
 * category, a view flag, day and event schedules, copy entries and, for downloads, hidden Sylk
 * output links with PVID send entries. formFileSectionFour then lays these stores out as six
 * tables with computed offsets and a CRC. Label, parameter, category and store indexes are shared
 * running counters, so the order of the add calls decides every index written.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BScheduleConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCopy;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCopyStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BDaySchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BDayScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumSchdLabels;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEventSchedule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEventScheduleStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionFourStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFloat;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BZioplusCompiler is programming model for Zio compilation. This programming
 * model is used only for Zio.
 * 
 */
public class BZioplusCompiler extends BZioEnhCompiler
{
	/**
	 * Resolved once in the static initializer below and returned by getType.
	 */
	public static final Type TYPE;
	/**
	 * Created fresh by initialize on every compile, and emptied and set to null by cleanup, so it
	 * is null between cleanup and the next compile.
	 */
	private BDayScheduleStore objDayScheduleStore;
	private BEventScheduleStore objEventScheduleStore;
	private BCopyStore objCopyStore;
	/**
	 * Running key suffix and length counter for the day schedule store; the constructor and
	 * cleanup reset it, initialize does not.
	 */
	private int nDayScheduleLabelIndex;
	/**
	 * Running key suffix and length counter for the event schedule store, reset the same way as
	 * the day schedule index.
	 */
	private int nEventScheduleIndex;
	/**
	 * Running key suffix and length counter for the copy store, reset only by the constructor and
	 * cleanup.
	 */
	private int nCopyScheduleIndex;
	/**
	 * Cached by compileToolConfig; addScheduleEntries reads the schedule config again into a local
	 * of the same name instead of using this field.
	 */
	private BScheduleConfig objScheduleConfig;
	/**
	 * Filled lazily on first use so the class lookup runs only once.
	 */
	static Class typeClass;
	static Class labelClass;

	/**
	 * Entry 0 is the key prefix for every store entry added here, 1 is a link direction value, 2 a
	 * link name prefix, 3 the lexicon key for the group ID error, 4 the class name passed to
	 * loadClass for labels and 5 the lexicon key of the schedule label.
	 */
	private static final String[] STRINGS = { charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
			charsToString(xorCharArray("")),
			charsToString(xorCharArray("")),
			charsToString(xorCharArray("")) };

	static
	{
		Class cls = typeClass;
		if (cls == null)
		{
			// Passing false makes loadClass return the component type of the loaded array class
			// rather than the array class itself.
			cls = loadClass(charsToString(xorCharArray("")), false);
			typeClass = cls;
		}
		TYPE = Sys.loadType(cls);
	}

	public Type getType()
	{
		return TYPE;
	}

	/**
	 * Compile Kingfisher configuration with SBW module into a SylkDeviceStore.
	 * 
	 * @param objSBWModule SBW module configuration
	 * @param objSylkLinkTable SylkLink table
	 * @param nSpyderAddress Spyder id
	 * @param objISpyderDevice Spyder device object
	 * @return BSylkDeviceStore corresponds to the Kingfisher configuration
	 */
	public BSylkDeviceStore compileKF(BSBusWallModule objSBWModule, SylkLinkTable objSylkLinkTable, int nSpyderAddress, ISpyderDevice objISpyderDevice)
	{
		// Remains null when the compile step reports failure, and that null is also stored on the
		// instance below.
		BSylkDeviceStore objSylkDeviceStore = null;

		// Both are kept on the instance before compiling so the compile steps can reach the module
		// and device.
		this.objSBusWallModule = objSBWModule;
		this.device = objISpyderDevice;
		boolean bForDownload = true;
		BKFConfig objKFConfig = objSBWModule.getKFConfiguration();
		// Downloads always compile with the download flag set, so groups and Sylk links are
		// produced on this path.
		boolean bCompiled = compileKF(objKFConfig, bForDownload, objSylkLinkTable, nSpyderAddress);

		if (bCompiled)
			objSylkDeviceStore = getSylkDeviceStore();

		// Keeps the result reachable after the call, replacing any store from an earlier compile.
		this.objSylkDeviceStore = objSylkDeviceStore;

		return objSylkDeviceStore;
	}

	/*
	 * This function compiles ToolConfig section
	 */
	protected boolean compileToolConfig()
	{
		// Base sections are compiled first so the schedule time step set below overrides any base
		// value.
		super.compileToolConfig();
		// Relies on objKFConfig having been assigned in compileKF before this step runs.
		objScheduleConfig = objKFConfig.getScheduleConfig();
		// A 15-minute step is set only when Zio may edit schedules; otherwise whatever the base
		// set is left as is.
		if(objScheduleConfig.getScheduleEditableByZio())
			objToolConfig.setScheduleTimeStep(15.0f);
		
		return true;
	}

	/*
	 * initialize the member variables of the class
	 */
	protected boolean initialize()
	{
		// Base stores are set up first; the three schedule stores are then replaced, so entries
		// from an earlier compile are dropped, while the counters keep their values.
		super.initialize();
		objDayScheduleStore = new BDayScheduleStore();
		objEventScheduleStore = new BEventScheduleStore();
		objCopyStore = new BCopyStore();

		return true;
	}

	/*
	 * This function compiles Kingfisher config into Zio tables
	 */
	protected boolean compileKF(BKFConfig objKFConfig, boolean bForDownload, SylkLinkTable objSylkLinkTable, int nSpyderAddress)
	{
		// Built before initialize so it can be run on the config right after the stores exist and
		// be cleaned up at the end.
		BKFResourceOptimization objResourceOptimization = new BKFResourceOptimization(this);

		// initialize the member variables
		this.sylkLinkTable = objSylkLinkTable;
		// These fields must be assigned before initialize and the compile steps, which read them.
		this.spyderAddress = nSpyderAddress;
		this.compilationForDownload = bForDownload;
		this.objKFConfig = objKFConfig;
		initialize();

		// Process KF config.
		objResourceOptimization.process(objKFConfig);

		// Navigation, enums, tool config and alert labels are compiled before the schedule
		// entries, so the schedule labels and parameter are appended after all existing labels and
		// parameters.
		compileWallModuleNavigation();
		compileKFEnums();
		compileToolConfig();
		compileAlertLabels();
		addHiddenCategoryIfNeeded();

		// Same flag that selects the 15-minute step in compileToolConfig, so the step and the
		// schedule entries appear together.
		if (this.objKFConfig.getScheduleConfig().getScheduleEditableByZio())
			addScheduleEntries();

		// Groups are compiled only for downloads, matching the gate on Sylk links inside
		// addScheduleEntries.
		if (this.compilationForDownload)
			compileGroupTable();

		// Clean up BKFResourceOptimization after its done with its job.
		objResourceOptimization.cleanUp();

		// Returns true regardless of what the steps produced.
		return true;
	}

	/**
	 * Returns the position of the label whose name equals the lexicon text, or 0
	 * if no label matches.
	 */
	private final int findLabelIndex()
	{
		// The label name is compared with text looked up from the lexicon, so the match depends on
		// the active lexicon.
		String labelText = new BUtilityClass().getTextFromLexicon(STRINGS[5]);
		BKFLabelStore objKFLabelStore = this.objKFLabelStore;
		Class labelType = labelClass;
		if (labelType == null)
		{
			labelType = loadClass(STRINGS[4], false);
			labelClass = labelType;
		}
		// Only children of the class resolved from STRINGS[4] are examined, in store order.
		Object[] labels = objKFLabelStore.getChildren(labelType);
		for (int i = 0; i < labels.length; i++)
		{
			if (((BKFLable) labels[i]).getLabelName().equals(labelText))
				return i;
		}
		// Zero is also returned when the first label matches, so callers cannot tell a match at
		// position 0 from no match.
		return 0;
	}
	
	/**
	 * This method returns the total number of labels that has been added.
	 */
	private final int countLabels()
	{
		BKFLabelStore objKFLabelStore = this.objKFLabelStore;
		Class labelType = labelClass;
		if (labelType == null)
		{
			labelType = loadClass(STRINGS[4], false);
			labelClass = labelType;
		}
		// Counts only children of the label class, the same filter findLabelIndex uses, so the
		// count is the next free position.
		return objKFLabelStore.getChildren(labelType).length;
	}

	/*
	 * This method form the File Section 4 of the Kingfisher file
	 */
	protected BKFFileSectionFourStore formFileSectionFour(BKFFileSectionFourStore objFileSectionFourStore)
	{
		// Calculate all the offset and size of different tables
		int DayScheduleOffset, EventScheduleOffset, CopyScheduleOffset;
		int EnumerationCountOffset, EnumListCountOffset, HomeScreenOffset;
		// The tables start after a 20-byte header.
		int CurrentOffset = 0x0a + 0x0a;

		// Each count is the store's length counter, not its child count, so the counters must be
		// kept in step with the adds.
		int nDaycount = objDayScheduleStore.getLengthCounter();
		int nEventCount = objEventScheduleStore.getLengthCounter();
		int nCopyCount = objCopyStore.getLengthCounter();

		int nEnumCount = objEnumerationStore.getLengthCounter();
		int nEnumListLblCount = objEnumerationLabelStore.getLengthCounter();

		int nHomeScreenTimeOutTableCount = objHomeScreenTimeOutTableStore.getLengthCounter();

		// This calculation has been done assuming that the datatype for all the
		// tables are 4,3,4,3,5,2.
		DayScheduleOffset = CurrentOffset;
		// With 8 days, 32 events, 20 copies, 3 enums, 10 enum labels and 1 home screen entry: day
		// 20, event 52, copy 148, enum 228, enum list 237, home screen 287, end 289.
		EventScheduleOffset = DayScheduleOffset + nDaycount * 4;
		CopyScheduleOffset = EventScheduleOffset + nEventCount * 3;
		EnumerationCountOffset = CopyScheduleOffset + nCopyCount * 4;
		EnumListCountOffset = EnumerationCountOffset + nEnumCount * 3;
		HomeScreenOffset = EnumListCountOffset + (nEnumListLblCount * 5);
		CurrentOffset = HomeScreenOffset + nHomeScreenTimeOutTableCount * 2;

		// Six tables, one for each offset set below.
		objFileSectionFourStore.setNumberOfTable(6.0f);
		objFileSectionFourStore.setTableTwoPointFiveOffset(DayScheduleOffset);
		objFileSectionFourStore.setTableTwoPointSixOffset(EventScheduleOffset);
		objFileSectionFourStore.setTableTwoPointSevenOffset(CopyScheduleOffset);
		objFileSectionFourStore.setTableTwoPointEightOffset(EnumerationCountOffset);
		objFileSectionFourStore.setTableTwoPointNineOffset(EnumListCountOffset);
		objFileSectionFourStore.setTableSixteenOffset(HomeScreenOffset);
		objFileSectionFourStore.setEndOfLastTablePlusOneOffset(CurrentOffset);

		// stores that already have a parent are set directly, the others as copies
		if (objDayScheduleStore.getParent() != null)
		{
			objFileSectionFourStore.setDayScheduleStore(objDayScheduleStore);
		}
		else
			objFileSectionFourStore.setDayScheduleStore((BVector) objDayScheduleStore.newCopy());

		if (objEventScheduleStore.getParent() != null)
		{
			objFileSectionFourStore.setEventScheduleStore(objEventScheduleStore);
		}
		else
			objFileSectionFourStore.setEventScheduleStore((BVector) objEventScheduleStore.newCopy());

		if (objCopyStore.getParent() != null)
		{
			objFileSectionFourStore.setCopyStore(objCopyStore);
		}
		else
			objFileSectionFourStore.setCopyStore((BVector) objCopyStore.newCopy());

		if (objEnumerationStore.getParent() != null)
		{
			objFileSectionFourStore.setEnumerationStore(objEnumerationStore);
		}
		else
			objFileSectionFourStore.setEnumerationStore((BVector) objEnumerationStore.newCopy());

		if (objEnumerationLabelStore.getParent() != null)
		{
			objFileSectionFourStore.setEnumerationLabelStore(objEnumerationLabelStore);
		}
		else
			objFileSectionFourStore.setEnumerationLabelStore((BVector) objEnumerationLabelStore.newCopy());

		if (objHomeScreenTimeOutTableStore.getParent() != null)
		{
			objFileSectionFourStore.setHomeScreenTimeOutTableStore(objHomeScreenTimeOutTableStore);
		}
		else
			objFileSectionFourStore.setHomeScreenTimeOutTableStore((BVector) objHomeScreenTimeOutTableStore.newCopy());

		// The length leaves out the first 4 bytes; with an end offset of 289 it is 285.
		int nSizeOfSectionFour = CurrentOffset - 4;
		objFileSectionFourStore.setLength(nSizeOfSectionFour);
		// Length is set before serializing so the serialized buffer carries it.
		byte[] bDataBuffer = this.objByteArrayConversionUtil.toByteArrayInBigEndianFormat(objFileSectionFourStore);
		byte[] bDataBuffer_nSizeOfSectionFour = new byte[nSizeOfSectionFour];
		System.arraycopy(bDataBuffer, 4, bDataBuffer_nSizeOfSectionFour, 0, nSizeOfSectionFour);
		// The CRC covers the serialized bytes from offset 4 onward, for exactly the length
		// computed above, and is stored after serialization.
		objFileSectionFourStore.setChecksum(objChecksumGenerator.calculateCRCChecksum(bDataBuffer_nSizeOfSectionFour, bDataBuffer_nSizeOfSectionFour.length));

		return objFileSectionFourStore;
	}

	/**
	 * Adds the schedule parameter, its category and view flag and the day and
	 * event schedules of the configured schedule type.
	 * @return
	 */
	private final boolean addScheduleEntries()
	{
		// Find the index of the lexicon label
		int nFoundLabelIndex = findLabelIndex();
		// continue label numbering after the labels present
		nLabelIndex = countLabels();
		// Post-increment: the parameter takes the current index and the shared counter moves on
		// for later parameters.
		int index = nParameterIndex++;
		BParameter objParameter = new BParameter();
		// This is the hardcoded pvid for Schedule parameter for Zio
		objParameter.setPVID(65534.0F);
		// Uses the lexicon-matched label position; when no label matched this is 0.
		objParameter.setLabelIndex(nFoundLabelIndex);
		objParameter.setAm(0.0f);
		objParameter.setColon(1.0f);
		BScheduleConfig objScheduleConfig = objKFConfig.getScheduleConfig();
		boolean bScheduleViewableByTenant = objScheduleConfig.getScheduleViewableByTenant();
		boolean bScheduleEditableByTenant = objScheduleConfig.getScheduleEditableByTenant();
		// Editable is set only when the tenant may both view and edit the schedule.
		if (bScheduleViewableByTenant && bScheduleEditableByTenant)
			objParameter.setEditable(1.0f);
		// Else no need to set
		objParameter.setLimitIndex(255.0F);
		// The stored length counter is set to the advanced parameter counter right after adding.
		objParameterStore.add(new StringBuffer(STRINGS[0]).append(index).toString(), objParameter);
		objParameterStore.setLengthCounter(nParameterIndex);

		// add a category for the schedule parameter
		int categoryIndex = nCategoryIndex++;
		BCategory objCategory = new BCategory();
		// The category reuses the same label as the parameter.
		objCategory.setLabelIndex(nFoundLabelIndex);
		objCategory.setNoOfParameters(254.0F);
		objCategoryStore.add(new StringBuffer(STRINGS[0]).append(categoryIndex).toString(), objCategory);
		objCategoryStore.setLengthCounter(nCategoryIndex);
		if (bScheduleViewableByTenant)
		{
			// The view flag is named index+1 and holds 1 when viewable; the facet arguments
			// index/8+1 and index%8 give 2 and 2 for index 10.
			objWMConfig
					.add(
							new StringBuffer(STRINGS[0]).append(index + 1).toString(),
							BFloat.make(1.0F), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, index / 8 + 1, index % 8, 1, null), null);
			// Each branch raises the view config length counter by exactly one.
			int iLengthCounter = objWMConfig.getLengthCounter();
			objWMConfig.setLengthCounter(++iLengthCounter);
		}
		else
		{
			objWMConfig.add(new StringBuffer(STRINGS[0]).append(index + 1).toString(), BFloat.make(0.0F), 0, CustomeFacetsUtil.makeFacets(
					BCustomeElementType.ub, index / 8 + 1, index % 8, 1, null), null);
			int iLengthCounter = objWMConfig.getLengthCounter();
			objWMConfig.setLengthCounter(++iLengthCounter);
		}

		int nkeyIndex = 0;
		// Only ordinals 0 to 3 add schedules; any other ordinal adds the parameter, category and
		// flag but no day or event schedules.
		switch (objScheduleConfig.getScheduleType().getOrdinal())
		{
		// Days 1 to 6 then 0 use key indexes 0 to 24 and group 7 uses 28, giving eight day
		// schedules and links for eight days.
		case 0:
			nkeyIndex = addSingleWeekSchedule(addGroup1Day(nkeyIndex));
			if (compilationForDownload)
				addLinks(0);
			break;
		case 1:
			// Seven day schedules only, so links cover seven days.
			nkeyIndex = addGroup1Day(nkeyIndex);
			if (compilationForDownload)
				addLinks(1);
			break;
		case 2:
			// Groups 8 and 9 with their copies, then group 7 at key index 8; links cover eight
			// days.
			nkeyIndex = addSingleWeekSchedule(addASUWeekSchedule(nkeyIndex));
			if (compilationForDownload)
				addLinks(2);
			break;
		case 3:
			// Groups 8 and 9 with their copies; the returned key index is not needed, and links
			// cover seven days.
			addASUWeekSchedule(nkeyIndex);
			if (compilationForDownload)
				addLinks(3);
			break;
		}
		
		
		return true;
	}

	private final int addASUWeekSchedule(int nkeyIndex)
	{
		// Group 8 is added and copied to days 2 to 5, then group 9 is added and copied to day 0.
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 8);
		addCopies(8);

		nkeyIndex = addSingleDaySchedule(nkeyIndex, 9);
		addCopies(9);

		return nkeyIndex;

	}

	private final int addGroup1Day(int nkeyIndex)
	{
		// Seven days in the order 1 to 6 then 0; each call advances the key by 4, so the result is
		// the input plus 28.
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 1);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 2);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 3);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 4);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 5);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 6);
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 0);
		return nkeyIndex;
	}

	private final int addSingleWeekSchedule(int nkeyIndex)
	{
		nkeyIndex = addSingleDaySchedule(nkeyIndex, 7);
		return nkeyIndex;
	}

	private final int addSingleDaySchedule(int nkeyIndex, int nCopyGroup)
	{
		BDaySchedule daySchedule = new BDaySchedule();
		// getDayLabel adds a new label, so each day's label comes before its four event labels.
		daySchedule.setLabelIndex(getDayLabel(nCopyGroup));
		daySchedule.setStartEventIndex(nkeyIndex);
		// The end index is inclusive: key 4 covers events 4 to 7.
		daySchedule.setEndEventIndex(nkeyIndex + 3);
		// Only groups 8 and 9 are marked as copy sources.
		if (nCopyGroup == 8 || nCopyGroup == 9)
			daySchedule.setCopyFlag(1.0F);

		objDayScheduleStore.add(new StringBuffer(STRINGS[0]).append(nDayScheduleLabelIndex++).toString(), daySchedule);
		objDayScheduleStore.setLengthCounter(nDayScheduleLabelIndex);

		addEventSchedules(nCopyGroup);
		// the next day starts after the four events of this day
		return nkeyIndex + 4;
	}

	private final void addEventSchedules(int nCopyGroup)
	{
		int nEventCount = 0;
		// Adds four new labels and returns their indexes; an unknown group gives an empty list and
		// no events.
		ArrayList EventLabels = getEventLabels(nCopyGroup);
		for (Iterator eventNamesIter = EventLabels.iterator(); eventNamesIter.hasNext();)
		{
			int nLabelIndex = ((Integer) eventNamesIter.next()).intValue();
			BEventSchedule event = new BEventSchedule();
			// Group 2, event 3 gets 40960 + 8 + 3 = 40971.
			int pvidForEvent = copyPvid(nCopyGroup, nEventCount++);
			event.setPVID(pvidForEvent);
			event.setLabelIndex(nLabelIndex);
			objEventScheduleStore.add(new StringBuffer(STRINGS[0]).append(nEventScheduleIndex++).toString(), event);
			objEventScheduleStore.setLengthCounter(nEventScheduleIndex);
		}
	}

	private final void addLinks(int nFlag)
	{
		// Flags 0 and 2 also include group 7, which is linked as day 7.
		int numberOfDays = 7;
		switch (nFlag)
		{
		case 0:
		case 2:
			numberOfDays = 8;
		}
		for (int dayCount = 0; dayCount < numberOfDays; dayCount++)
			addSylkLinks(nFlag, dayCount);
	}

	private final void addSylkLinks(int nFlag, int nDay)
	{
		for (int count = 0; count < 4; count++)
		{
			// Each link gets its own group ID and PVID send entry, four per day.
			int[] pvidArray = createPvidSendEntry(nDay, count);
			int pvidr1 = pvidArray[0];
			int pvidr2 = pvidArray[1];
			SylkLink link = null;
			// Remote PVID first, then local; named from STRINGS[2] plus day and event, such as
			// 3.2.
			link = SylkLink.makeHiddenSylkOutputLink(pvidr2, pvidr1, new StringBuffer(STRINGS[2]).append(nDay).append('.').append(count).toString());
			switch (nFlag)
			{
			case 0:
			case 1:
				// Flags 0 and 1 set the direction on every link.
				link.setDirection(STRINGS[1]);
				break;
			case 2:
			case 3:
				// Days 1 and 6 use the same local PVIDs as groups 8 and 9, whose events are 40964
				// and 40984 onward, and flag 2 also sets it for group 7 on day 7.
				if (nDay == 1 || nDay == 6)
					link.setDirection(STRINGS[1]);
				if (nFlag == 2 && nDay == 7)
					link.setDirection(STRINGS[1]);
			}
			sylkLinkTable.addLink(link);
		}
	}

	private final int[] createPvidSendEntry(int day, int count)
	{
		// A result of -1 is treated as failure and raises a localized error keyed by STRINGS[3].
		int nGroupId = objGIDGenerator.generateGID(2);
		if (nGroupId == -1)
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), STRINGS[3]);
		int[] pvidArray = new int[2];
		BPVIDSendTable pvidTable = new BPVIDSendTable();
		pvidTable.setGroupID(nGroupId);
		float fPVID = localPvidFor(day, count);
		float R1PVID = remotePvidFor(day, count);
		pvidTable.setLocalPVID(fPVID);
		pvidTable.setRemotePVID(R1PVID);
		
		pvidArray[0] = (int)fPVID;// used by links
		pvidArray[1] = (int)R1PVID;
		objPVIDSendTableStore.add(new StringBuffer(STRINGS[0]).append(nPVIDSendIndex++).toString(), pvidTable);
		// Advances from the store's own counter rather than from nPVIDSendIndex.
		objPVIDSendTableStore.setLengthCounter(objPVIDSendTableStore.getLengthCounter() + 1);
		return pvidArray;
	}

	private final int localPvidFor(int day, int count)
	{
		// local PVIDs start at 40960, four per day
		return 40960 + day * 4 + count;
	}

	private final int remotePvidFor(int day, int count)
	{
		// remote PVIDs start at 57344, 256 per day
		return 57344 + day * 256 + count;
	}

	private final void addCopies(int nCopyGroup)
	{
		// Group 8 makes 16 copies and group 9 makes 4, so the ASU types produce 20 copy entries.
		for (int count = 0; count < 4; count++)
		{
			switch (nCopyGroup)
			{
			case 8:
				// For event 0 the source 40964 is copied to 40968, 40972, 40976 and 40980, the
				// PVIDs of days 2 to 5.
				addCopy(count, copyPvid(8, count), 2);
				addCopy(count, copyPvid(8, count), 3);
				addCopy(count, copyPvid(8, count), 4);
				addCopy(count, copyPvid(8, count), 5);
				break;
			case 9:
				// For event 0 the source 40984 is copied to 40960, day 0's first PVID.
				addCopy(count, copyPvid(9, count), 0);
			}
		}
	}

	private final void addCopy(int count, int nSourceScheduleId, int nDestinationScheduleId)
	{
		BCopy copy = new BCopy();
		copy.setSourcePVID(nSourceScheduleId);
		// The destination PVID is the destination day's event PVID with the same event number.
		copy.setDestinationPVID(copyPvid(nDestinationScheduleId, count));
		objCopyStore.add(new StringBuffer(STRINGS[0]).append(nCopyScheduleIndex++).toString(), copy);
		objCopyStore.setLengthCounter(nCopyScheduleIndex);
	}

	private final int copyPvid(int nCopyGroup, int eventCount)
	{
		switch (nCopyGroup)
		{
		case 8:
			// This equals the default formula for day 1, 40960 + 4, so group 8 shares day 1's
			// PVIDs.
			return 40964 + eventCount;
		case 9:
			// This equals the default formula for day 6, 40960 + 24, so group 9 shares day 6's
			// PVIDs.
			return 40984 + eventCount;
		default:
			// Group 7, event 2 gives 40960 + 28 + 2 = 40990.
			return 40960 + nCopyGroup * 4 + eventCount;
		}
	}

	private final int getDayLabel(int nCopyGroup)
	{
		// Group numbers 0 to 9 map directly to the same ordinals of the schedule label range.
		BEnumRange range = BEnumSchdLabels.make(0).getRange();
		Properties objLex = getLexicon().getModuleProperties();
		int nDayCount = 0;
		
		switch (nCopyGroup)
		{
		case 0:
			// The display tag gives the label text and the lexicon property under the plain tag
			// gives the navigation text.
			nDayCount = addLabel(range.getDisplayTag(0, null), objLex.getProperty(range.getTag(0)));
			break;
		case 1:
			nDayCount = addLabel(range.getDisplayTag(1, null), objLex.getProperty(range.getTag(1)));
			break;
		case 2:
			nDayCount = addLabel(range.getDisplayTag(2, null), objLex.getProperty(range.getTag(2)));
			break;
		case 3:
			nDayCount = addLabel(range.getDisplayTag(3, null), objLex.getProperty(range.getTag(3)));
			break;
		case 4:
			nDayCount = addLabel(range.getDisplayTag(4, null), objLex.getProperty(range.getTag(4)));
			break;
		case 5:
			nDayCount = addLabel(range.getDisplayTag(5, null), objLex.getProperty(range.getTag(5)));
			break;
		case 6:
			nDayCount = addLabel(range.getDisplayTag(6, null), objLex.getProperty(range.getTag(6)));
			break;
		case 7:
			nDayCount = addLabel(range.getDisplayTag(7, null), objLex.getProperty(range.getTag(7)));
			break;
		case 8:
			nDayCount = addLabel(range.getDisplayTag(8, null), objLex.getProperty(range.getTag(8)));
			break;
		case 9:
			nDayCount = addLabel(range.getDisplayTag(9, null), objLex.getProperty(range.getTag(9)));
			break;
		}
		// Groups outside 0 to 9 add no label and return 0.
		return nDayCount;
	}

	private final int addLabel(String curEventLabel, String navTag)
	{
		// Post-increment: the new label takes the current index and the counter moves on.
		int nlabelIndex = nLabelIndex++;
		BKFLable objKFLabel = new BKFLable();
		// Both texts pass through TopAlertLabelValidator, which decides the stored name.
		objKFLabel.setLabelName(TopAlertLabelValidator.getValidTopAlertLabel(curEventLabel, navTag));
		objKFLabelStore.add(new StringBuffer(STRINGS[0]).append(nlabelIndex).toString(), objKFLabel);
		objKFLabelStore.setLengthCounter(nLabelIndex);
		return nlabelIndex;
	}
	
	
	private final ArrayList getEventLabels(int nCopyGroup)
	{
		ArrayList EventLabels = new ArrayList();
		BEnumRange range = BEnumSchdLabels.make(0).getRange();
		Properties objLex = getLexicon().getModuleProperties();
		// each day group uses the event label tag below
		switch (nCopyGroup)
		{
		case 0:
			// Group 0 uses tag 16 while groups 1 to 6 use tags 10 to 15, and groups 7 to 9 use 17
			// to 19.
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(16, null), objLex.getProperty(range.getTag(16)));
			break;
		case 1:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(10, null), objLex.getProperty(range.getTag(10)));
			break;
		case 2:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(11, null), objLex.getProperty(range.getTag(11)));
			break;
		case 3:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(12, null), objLex.getProperty(range.getTag(12)));
			break;
		case 4:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(13, null), objLex.getProperty(range.getTag(13)));
			break;
		case 5:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(14, null), objLex.getProperty(range.getTag(14)));
			break;
		case 6:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(15, null), objLex.getProperty(range.getTag(15)));
			break;
		case 7:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(17, null), objLex.getProperty(range.getTag(17)));
			break;
		case 8:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(18, null), objLex.getProperty(range.getTag(18)));
			break;
		case 9:
			EventLabels = addLabelsToList(EventLabels, range.getDisplayTag(19, null), objLex.getProperty(range.getTag(19)));
			break;
		}
		return EventLabels;
	}

	private final ArrayList addLabelsToList(ArrayList eventLabels, String curEventLabel, String navTag)
	{
		// Four labels are made, suffixed 1 to 4 on both the display and navigation text.
		for (int nEventCount = 1; nEventCount <= 4; nEventCount++)
		{
			BKFLable objKFLabel = new BKFLable();
			objKFLabel.setLabelName(TopAlertLabelValidator.getValidTopAlertLabel(new StringBuffer().append(curEventLabel).append(nEventCount).toString(), new StringBuffer().append(navTag)
					.append(nEventCount).toString()));
			objKFLabelStore.add(new StringBuffer(STRINGS[0]).append(nLabelIndex).toString(), objKFLabel);
			// The list holds the label indexes in order, which addEventSchedules pairs with events
			// 0 to 3.
			eventLabels.add(new Integer(nLabelIndex++));
			objKFLabelStore.setLengthCounter(nLabelIndex);
		}

		return eventLabels;
	}

	public BDayScheduleStore getObjDayScheduleStore()
	{
		return objDayScheduleStore;
	}

	public void setObjDayScheduleStore(BDayScheduleStore objDayScheduleStore)
	{
		// Replaces the store used by later adds; cleanup will also empty whatever store is set
		// here.
		this.objDayScheduleStore = objDayScheduleStore;
	}

	public BEventScheduleStore getObjEventScheduleStore()
	{
		return objEventScheduleStore;
	}

	public void setObjEventScheduleStore(BEventScheduleStore objEventScheduleStore)
	{
		this.objEventScheduleStore = objEventScheduleStore;
	}

	public void cleanup()
	{
		// The base cleanup runs first, then the stores are emptied before their references are
		// dropped.
		super.cleanup();

		if (objDayScheduleStore != null)
			objDayScheduleStore.removeAll();

		if (objEventScheduleStore != null)
			objEventScheduleStore.removeAll();

		if (objCopyStore != null)
			objCopyStore.removeAll();

		// The enumeration stores come from the base but are also emptied and set to null here.
		if (objEnumerationStore != null)
			objEnumerationStore.removeAll();

		if (objEnumerationLabelStore != null)
			objEnumerationLabelStore.removeAll();
		objDayScheduleStore = null;
		objEventScheduleStore = null;
		objCopyStore = null;
		objEnumerationStore = null;
		objEnumerationLabelStore = null;

		// Counters return to zero so a compile after cleanup numbers entries from the start.
		nDayScheduleLabelIndex = 0;
		nEventScheduleIndex = 0;
		nCopyScheduleIndex = 0;
	}

	/**
	 * Loads a class by name; if object is false the component type of the loaded
	 * array class is returned.
	 */
	static Class loadClass(String className, boolean object)
	{
		try
		{
			// The class is loaded by name; false returns the component type, which is null when
			// the class is not an array.
			Class cls = Class.forName(className);
			return (object ? cls : cls.getComponentType());
		}
		catch (ClassNotFoundException e)
		{
			// A missing class is rethrown as an error carrying the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private final void resetIndexes()
	{
		nDayScheduleLabelIndex = 0;
		nEventScheduleIndex = 0;
		nCopyScheduleIndex = 0;
	}

	/**
	 * Constructor for building the object
	 */
	public BZioplusCompiler()
	{
		// The counters start at zero; initialize does not reset them.
		resetIndexes();
	}

	private static char[] xorCharArray(String string)
	{
		char[] array = string.toCharArray();
		int length;
		// only strings shorter than two characters get their first character masked
		do
		{
			length = array.length;
			// Strings of two or more characters come back unchanged; only a one-character string
			// has its character XORed with 58.
			if (length >= 2)
				return array;
		}
		while (length == 0);

		array[0] ^= (char) 58;
		return array;
	}

	private static String charsToString(char[] chars)
	{
		for (int count = 0, length = chars.length; count < length; count++)
		{
			char c = chars[count];
			int mask;
			// Each character is XORed with one of five masks chosen by its position modulo 5.
			switch (count % 5)
			{
			case 0:
				mask = 0x5d;
				break;
			case 1:
				mask = 0x75;
				break;
			case 2:
				mask = 0x54;
				break;
			case 3:
				mask = 0x1e;
				break;
			default:
				mask = 0x3a;
				break;
			}
			chars[count] = (char) (c ^ mask);
		}

		// The result is interned, so equal decoded strings share one instance.
		return (new String(chars)).intern();
	}

}
