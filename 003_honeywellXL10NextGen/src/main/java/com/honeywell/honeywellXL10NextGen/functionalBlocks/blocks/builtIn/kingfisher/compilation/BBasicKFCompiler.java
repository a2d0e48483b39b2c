/*
 * Compiles a wall module configuration into table stores and four file-section stores for a Sylk
 * bus device. compileKF first stores its arguments and calls initialize, which rebuilds every
 * store, resets the index counters and sets the three PVID counters to their starting values. A
 * BKFResourceOptimization pass then runs with this compiler as its IKFResAdditionCallback,
 * followed by the navigation, enum, tool-config and hidden-category passes, and for downloads the
 * group table. The public callbacks (parameterAdded, categoryAdded, homeScreenAdded, the status
 * and command hooks) share the PVID counters, store indices and the caller's SylkLinkTable.
 * getSylkDeviceStore then lays out sections zero to three in that order with offsets, lengths and
 * CRCs, because sections two and three read section one's length.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BFanCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BHomeScreenDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOccupancyValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BOverrideDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSysStatusAndCommandConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemCommandValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BSystemStatusValuesConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategoryStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BEnumerationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFailDetectTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFanTypeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BHSOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFEnums;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFLabelStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BLimitsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptions;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideOptionsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BOverrideValuesEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDGroupTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameter;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BParameterStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BScreenEnumType;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BSensorCalibration;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BSysModeTypeEnum;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BToolConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPoints;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWMSetPointsStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWallModuleNavigation;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BWallModuleNavigationStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.BKFResourceOptimization;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.util.IKFResAdditionCallback;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BFileModificationEntry;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BFileModificationInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BCompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.BCustomeElementType;
import com.honeywell.honeywellXL10NextGen.xl10Controller.datatypes.CustomeFacetsUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.Iterator;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BVector;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BBitSet;

/**
 * One instance holds the state of one compilation in instance fields and has no synchronization,
 * so two compilations must not run on it at once; initialize resets the state and cleanup releases
 * it.
 */
public class BBasicKFCompiler extends BComponent implements IKFCompiler, IKFResAdditionCallback {

    /**
     * Assigned once in the static initializer from the class that loadClassByName resolves.
     */
    public static final Type TYPE;

    public Type getType() {
        return TYPE;
    }

    //////////////////////////////////////////////////////////////////////////
    // Attributes
    //////////////////////////////////////////////////////////////////////////

    protected BWallModuleNavigationStore objWallModuleNavigationStore;
    protected BParameterStore objParameterStore;
    protected BKFLabelStore objKFLabelStore;
    protected BLimitsStore objLimitsStore;
    protected BCategoryStore objCategoryStore;
    protected BHSOptionsStore objHSOptionsStore;
    protected BOverrideOptionsStore objOverrideOptionsStore;
    protected BKFEnums objKFEnums;
    protected BToolConfig objToolConfig;
    protected BWMSetPointsStore objWMSetPointsStore;
    protected BWMConfig objWMConfig;
    protected BSensorCalibration objSensorCalibration;
    /**
     * Destination written into every group table row by compileGroupTable.
     */
    protected int spyderAddress;
    protected BSBusWallModule objSBusWallModule;
    protected BCompilation objMainCompiler;
    /**
     * Set by compileKF before initialize runs, because initialize reads the selected model from
     * it.
     */
    protected BKFConfig objKFConfig;
    /**
     * True after initialize, false from the constructor; it only marks that initialize has run for
     * this instance.
     */
    protected boolean isKfConfigured;
    
    protected BProxyFileStore objProxyFileStore;
    /**
     * Rebuilt by initialize with a capacity of 16 or 50; every caller treats a generateGID result
     * of -1 as a compile error.
     */
    protected BGroupIDGenerator objGIDGenerator;
    /**
     * Computes the CRC written into each file section; it is created in initialize and set to null
     * by cleanup.
     */
    protected BChecksumGenerator objChecksumGenerator;
    
    /**
     * Rows are added only by compileGroupTable, one per poll frequency; the row count sizes table
     * ten in section one.
     */
    private BPVIDGroupTableStore pvidGroupTableStore;
    /**
     * Filled by addRowToKFSendTable and by the time-parameter helper; each row counts five bytes
     * in section one's layout.
     */
    protected BPVIDSendTableStore objPVIDSendTableStore;
    /**
     * Filled by compileFailDetectTable; its row count adds two bytes per row to section one's
     * length.
     */
    private BFailDetectTableStore failDetectTableStore;
    /**
     * Created in the constructor and not by initialize, so it survives cleanup and is reused by
     * every compilation on this instance.
     */
    protected ByteArrayConversionUtil objByteArrayConversionUtil;
    
    /**
     * Read by getSylkDeviceStore for section one's write-only flag; it is set only by the public
     * download compileKF, so the simulation path must not build a device store.
     */
    protected ISpyderDevice device;

    /**
     * The four section stores are assigned by getSylkDeviceStore; section one is rebuilt again by
     * compileFailDetectTable, and sections two and three read section one's file length.
     */
    private BKFFileSectionZeroStore fileSectionZeroStore;
    private BKFFileSectionOneStore fileSectionOneStore;
    private BKFFileSectionTwoStore fileSectionTwoStore;
    private BKFFileSectionThreeStore fileSectionThreeStore;
    
    /**
     * Next PVID handed out for input points; it starts at 4096 and every allocation
     * post-increments, so the caller gets the value from before the increment.
     */
    protected int inPVIDCounter;
    /**
     * Next PVID for output points, starting at 12288 and advanced the same way.
     */
    protected int outPVIDCounter;
    /**
     * Next PVID for input-output points, starting at 24576; byPassSelected, the network setpoint
     * paths and the time parameters all draw from it.
     */
    protected int inOutPVIDCounter;
	
    /**
     * Next parameter slot index; it also counts every parameter added, copies included, which
     * addHiddenCategoryIfNeeded compares with the category totals.
     */
    protected int nParameterIndex;
    protected int nLabelIndex;
    /**
     * Next category slot index; the hidden category takes the value that follows the last real
     * category.
     */
    protected int nCategoryIndex;
    protected int nHSOptionsIndex;
    private int overrideOptionsIndex;
    private int wmSetPointsIndex;
    /**
     * Next group table key suffix; initialize resets all of these index counters to zero.
     */
    private int groupTableIndex;
    /**
     * Next send table key suffix, shared by addRowToKFSendTable and the time-parameter helper, so
     * keys stay consecutive across both.
     */
    protected int nPVIDSendIndex;
    /**
     * Next fail detect key suffix; only rows with a bound PVID advance it.
     */
    private int failDetectIndex;
	
    /**
     * Record the section lengths last computed by formFileSectionOne and formFileSectionTwo.
     */
    protected int m_nFileSectionOneLength;
    protected int m_nFileSectionTwoLength;
    /**
     * True for download compiles; it gates the group table pass and the send rows made for time
     * parameters.
     */
    protected boolean compilationForDownload;
   
    /**
     * Built by getSylkDeviceStore; compileFailDetectTable reads and replaces its section one
     * entry, so it must exist before that call.
     */
    protected BSylkDeviceStore objSylkDeviceStore;
    /**
     * Supplied by the caller of compileKF and changed in place: links are added and their Sylk
     * device PVIDs updated during compilation.
     */
    protected SylkLinkTable sylkLinkTable;

    /**
     * Caches the class resolved for this type so the static initializer resolves it only once.
     */
    static Class bBasicKFCompilerClass;
	
    /**
     * Cached class used to count category children in addHiddenCategoryIfNeeded, loaded from table
     * entry 52 on first use.
     */
    static Class categoryClass;
    
    /**
     * Cached class used to count a category's child parameters, loaded from table entry 40 on
     * first use.
     */
    static Class childParameterClass;

    // While non-zero, the switch cases below fall through and some branches run their alternative path
    public static int branchFlag;
    public static int reuseCompilerFlag;

    /**
     * Sixty-four strings, each built at class load by passing a literal through xorCharArray and
     * then charsToString; the rest of the class uses them only by index, as slot keys, link
     * criteria, class names and message keys.
     */
    private static final String[] stringTable = {
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")),
            charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")), charsToString(xorCharArray("")) };

    static {
        // Resolves the class through loadClassByName with false, which returns the named class's
        // component type.
        if (bBasicKFCompilerClass == null) {
            bBasicKFCompilerClass = loadClassByName(charsToString(xorCharArray("")), false);
        }
        // Registers the resolved class with the framework; getType returns the result.
        TYPE = Sys.loadType(bBasicKFCompilerClass);
    }

    // A single-character string gets its first character masked before decoding
    private static char[] xorCharArray(String s) {
        // toCharArray gives a new array, so the in-place XOR here and in charsToString never
        // touches the literal.
        char[] result = s.toCharArray();
        // Only an array shorter than two characters gets this extra mask; longer inputs pass
        // through unchanged.
        if (result.length < 2) {
            result[0] ^= 0x5b;
        }
        return result;
    }

    /**
     * XORs each character in place with a key that cycles over five values by position, then
     * builds and interns a String from the result.
     */
    private static String charsToString(char[] s) {
        char[] buffer = s;
        int i = 0;
        do {
            int key;
            // The key depends on the position modulo 5; for example position 7 gives 7 % 5 = 2 and
            // uses 0x4b, and position 9 uses the default 0x5b.
            switch (i % 0x5) {
                case 0 : key = 0x38; break;
                case 1 : key = 0x19; break;
                case 2 : key = 0x4b; break;
                case 3 : key = 0x33; break;
                default : key = 0x5b; break;
            }
            buffer[i] ^= key;
            i++;
        } while (i < buffer.length);

        // Interning makes equal results share one String instance; callers still compare with
        // equals.
        return new String(buffer).intern();
    }

    // ////////////////////////////////////////////////////////////////////////
    // Properties
    // ////////////////////////////////////////////////////////////////////////
 
    public void byPassSelected(boolean bypassSelected) {
    	try	{
    		// The counter advances even when no link matches, so PVIDs stay unique but can leave
    		// gaps.
    		int tempPVID = inOutPVIDCounter++;
    		// Input-output lookups use entries 3, 4 and 7 plus a point-specific last entry; the
    		// output lookups elsewhere pass an empty second element instead of entry 4.
    		SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria
    				(stringTable[3],stringTable[4], stringTable[7], stringTable[17]));
    	    
    		if(sylkLink != null) {
    			// Group ID type 2 is used for input-output rows and type 1 for output rows; a link
    			// with a negative Spyder PVID gets no row.
    			addRowToKFSendTable(2, tempPVID, sylkLink.getSpyderPVID());
    			sylkLink.setSylkDevPVID(tempPVID);
    	    }
    	    
    		// The tool config receives the PVID whether or not a link was found.
    		objToolConfig.setNciBypassTimePVID(tempPVID);
    	 }catch (Exception exception) {
    	      // Any failure, including a group ID error thrown by addRowToKFSendTable, is replaced
    	      // by the error keyed by entry 18.
    	      throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[18]);
    	 }	
    }

    /**
     * initialize replaces this store, so a store set before compileKF starts is discarded; it only
     * takes effect when set after initialize.
     */
    public void setLabelStore(BKFLabelStore labelStore) {
		objKFLabelStore = labelStore;
	}

    /**
     * Same rule as setLabelStore: initialize discards a limit store set earlier.
     */
    public void setLimitStore(BLimitsStore limitStore) {
		objLimitsStore = limitStore;
	}
    
    /**
     * Binds the fan setpoint point and records the fan type; when state is false it returns true
     * at once, with no PVID allocated and nothing written.
     */
    public boolean fanCommandEnabled(boolean state, boolean enableNetworkSetpoint) {
    	// branchFlag is read once, so every fall-through check in this call follows the same
    	// value.
    	int flag = branchFlag;
    	try	{
	        if(!state) {
	            return true;
	        }
	    
	        if(enableNetworkSetpoint) {
		        // With a network setpoint the point uses an input-output PVID and a type-2 send
		        // row; otherwise an output PVID and a type-1 row.
		        int tempPVID = inOutPVIDCounter++;
		        SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3],stringTable[4], stringTable[7], stringTable[10]));
			    if(sylkLink != null){
			        addRowToKFSendTable(2, tempPVID, sylkLink.getSpyderPVID());
			        sylkLink.setSylkDevPVID(tempPVID);
			    }
			    
			    objToolConfig.setFanSetpointPVID(tempPVID);
			    // When flag is set, an output PVID is also allocated and overwrites the fan
			    // setpoint PVID just recorded.
			    if(flag != 0) {
			        int tempPVID1 = outPVIDCounter++;
			        SylkLink sylkOutLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], stringTable[10]));
			        if(sylkOutLink != null){
			        	addRowToKFSendTable(1, tempPVID1, sylkOutLink.getSpyderPVID());
			            sylkOutLink.setSylkDevPVID(tempPVID1);
			        }
			        objToolConfig.setFanSetpointPVID(tempPVID1);
	            }
	        }else {
	            // Output-only path: the PVID is taken from the output range (12288 upward) and the
	            // lookup passes an empty second criterion.
	            int tempPVID = outPVIDCounter++;
			    SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], stringTable[10]));
			    if (sylkLink != null) {
			    	addRowToKFSendTable(1, tempPVID, sylkLink.getSpyderPVID());
			        sylkLink.setSylkDevPVID(tempPVID);
			    }
			    objToolConfig.setFanSetpointPVID(tempPVID);
	        }
	    
	    int fanSelection;    
	    try {
	        // The fan type is read as a BInteger from the fan command config slot named by entry
	        // 8; a missing slot or another type fails the cast and throws.
	        fanSelection = ((BInteger)objKFConfig.getFanCommandConfig().get(stringTable[8])).getInt();
	    }catch(Exception ignore) {
	        // This throw is inside the outer try, so the outer catch replaces it with the error
	        // keyed by entry 5.
	        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[9]);
	    }
	     
	    // Values 0 to 3 map to none, two-, three- and five-position fans; any other value leaves
	    // the tool config's fan selection unchanged.
	    switch (fanSelection) {
	    	case 0:
	    		objToolConfig.setFanSelection(BDynamicEnum.make(BFanTypeEnum.Fan_NONE));
	    		if(flag == 0) {
	    			break;
	    		}
	    	case 1:
	    		objToolConfig.setFanSelection(BDynamicEnum.make(BFanTypeEnum.Fan_2POS));
	    		if(flag == 0) {
	    			break;
	    		}
	    	case 2:
	    		objToolConfig.setFanSelection(BDynamicEnum.make(BFanTypeEnum.Fan_3POS));
	    		if(flag == 0) {
	    			break;
	    		}
	    	case 3:
	    		objToolConfig.setFanSelection(BDynamicEnum.make(BFanTypeEnum.Fan_5POS));
	    }
	    
	    // state is already known to be true here because of the early return, so only the network
	    // setpoint flag decides whether a local setpoint row is written.
	    if (state && !enableNetworkSetpoint) {   
	        BWMSetPoints fanCommandSetpoint = new BWMSetPoints();
	        // Without a values config no setpoint row is added and wmSetPointsIndex is not
	        // advanced.
	        if(objKFConfig.getFanCommandConfig().getFanCommandValuesConfig() != null) {
	            BFanCommandValuesConfig fanCommandConfigValues = objKFConfig.getFanCommandConfig().getFanCommandValuesConfig();
	            try { 
	                // The command code picks the value: 2 on, 3 auto, 6 high, 4 low, 5 medium, 1
	                // off; any other code still adds a row holding BWMSetPoints' default value.
	                switch(((BInteger) objKFConfig.getFanCommandConfig().get(stringTable[6])).getInt()) {
	            	    case 2:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanOn());
	                        if(flag == 0) {
	                            break;
	                        }
	                    case 3:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanAuto());
	                        if(flag == 0) {
	                            break;
	                        }
	                    case 6:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanHigh());
	                        if(flag == 0) {
	                            break;
	                        }
	                    case 4:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanLow());
	                        if(flag == 0) {
	                            break;
	                        }
	                    case 5:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanMedium());
	                        if(flag == 0) {
	                            break;
	                        }
	                    case 1:
	                        fanCommandSetpoint.setValue(fanCommandConfigValues.getFanOff());
	                }
	        	    // Setpoint rows use entry 2 plus a running index as the key, and the length
	        	    // counter rises by one per row, which section two's length uses at four bytes
	        	    // each.
	        	    objWMSetPointsStore.add(stringTable[2] + (wmSetPointsIndex++), fanCommandSetpoint);
	        	    objWMSetPointsStore.setLengthCounter(objWMSetPointsStore.getLengthCounter() + 1);
	            } catch (Exception ignore) {
	        	    throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[1]);
	            }   
	        }
	    } 
	    
    	}catch (Exception exception) {
	        // Every failure in this method, the inner ones included, ends as the error keyed by
	        // entry 5.
	        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[5]);
    	}
	    
	    return true;
 }

    /**
     * Binds the system status point as an input: it reuses a matching output link or creates a
     * visible input link for it.
     */
    public boolean systemStatusSelected(boolean enable) {                                                         
    	try	{	
    		// An input PVID is taken even when the created link ends up carrying it only through
    		// its factory arguments.
    		int tempPVID = inPVIDCounter++;
			SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3],"",
					stringTable[7],stringTable[47]));
			// With no matching link, a new one is made with Spyder PVID -1 and tempPVID and added
			// to the shared table; an existing link just has its device PVID updated.
			if (sylkLink == null) {
				sylkLink = SylkLink.makeVisibleSylkInputLink(-1, tempPVID, stringTable[47]);
    			sylkLinkTable.addLink(sylkLink);
    			if(branchFlag != 0){
				sylkLink.setSylkDevPVID(tempPVID);
    			}
			}else {
				sylkLink.setSylkDevPVID(tempPVID);
			}
	    	
			// The tool config gets the PVID on both paths.
			objToolConfig.setSystemStatusPVID(tempPVID);
    	}catch (Exception exception) {
	       throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[46]);
    	}                                                                        
    	return true;
    }

    /**
     * Binds the system mode setpoint point, maps the configured mode to the tool config, and may
     * add a local setpoint row; unlike fanCommandEnabled it allocates a PVID even when state is
     * false.
     */
    public boolean systemCommandEnabled(BSysStatusAndCommandConfig systemCommand, boolean state) {
		int flag = branchFlag;
    	try{
    		// A null systemCommand fails here and ends as the error keyed by entry 56.
    		boolean enableNetworkSetpoint = systemCommand.getEnableNetworkSetpoint();
			if(enableNetworkSetpoint){
				int tempPVID = inOutPVIDCounter++;
    			SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria
    				(stringTable[3], stringTable[4], stringTable[7], stringTable[58]));
				if (sylkLink != null){
					addRowToKFSendTable(2, tempPVID, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(tempPVID);
	    		}
	    		objToolConfig.setSysModeSetpointPVID(tempPVID);
	    		if(flag != 0){
	    			int tempPVID1 = outPVIDCounter++;
		    		objToolConfig.setSysModeSetpointPVID(tempPVID1);
		    		SylkLink sylkLink2 = sylkLinkTable.getLink(SylkLinkTable.makeCriteria
	    					(stringTable[3], "", stringTable[7], stringTable[58]));
	    			if (sylkLink2 != null){
	    				addRowToKFSendTable(1, tempPVID1, sylkLink2.getSpyderPVID());
	    				sylkLink2.setSylkDevPVID(tempPVID1);
		    		}
	    		}
	    	}else{
	    	// Output-only path: the tool config gets the PVID before the link lookup, so it is
	    	// recorded even when no link exists.
	    	int tempPVID1 = outPVIDCounter++;objToolConfig.setSysModeSetpointPVID(tempPVID1);
	    	SylkLink sylkLink2 = sylkLinkTable.getLink(SylkLinkTable.makeCriteria
					(stringTable[3], "", stringTable[7], stringTable[58]));
	    	if (sylkLink2 != null){
	    		addRowToKFSendTable(1, tempPVID1, sylkLink2.getSpyderPVID());
	    		sylkLink2.setSylkDevPVID(tempPVID1);
	    	}
	    	}
	    	
	    	//  selecting systemMode depending on the selected zio
	    	int systemMode;
	    	try{
		    	// The mode code comes from the systemCommand argument's slot named by entry 55; a
		    	// non-integer value fails the cast.
		    	systemMode = ((BInteger)systemCommand.get(stringTable[55])).getInt();
	    	}catch (Exception ignore){
	    		throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), 
						stringTable[54]);
	    	}   
	    	
	    	// Codes 0 to 5 map to none, heat only, cool only, heat and cool, auto changeover and
	    	// heat pump; other codes leave the system mode unchanged.
	    	switch(systemMode){
	    		case 0:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_NONE));
					if(flag == 0){
						break;
					}
				case 1:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_HEAT_ONLY));
					if(flag == 0){
						break;
					}
				case 2:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_COOL_ONLY));
					if(flag == 0){
						break;
					}
				case 3:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_HEAT_AND_COOL));
					if(flag == 0){
						break;
					}
				case 4:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_AUTO_CHANGE_OVER));
					if(flag == 0){
						break;
					}
				case 5:
					objToolConfig.setSystemMode(BDynamicEnum.make(BSysModeTypeEnum.Sys_HEATPUMP));
	    	}
	    	//  writing value to local point depending on the system mode values
	    	if(state && !enableNetworkSetpoint){
	    		// The value choice below reads the command code from the compiler's own KF config,
	    		// not from the systemCommand argument; only the values object comes from the
	    		// argument.
	    		if(systemCommand.getSysCmdValuesConfig() != null){
	    			BSystemCommandValuesConfig systemCommandvalues = systemCommand.getSysCmdValuesConfig();
		    		BWMSetPoints systemModeSet = new BWMSetPoints();
		    		try{
		    			// Code 3 heat, 4 cool, 2 auto, 5 emergency, 1 off; any other code still
		    			// adds a row with the default value.
		    			switch(((BInteger)objKFConfig.getSysStatusAndCommandConfig().get(stringTable[57])).getInt()) {
							case 3:
								systemModeSet.setValue(systemCommandvalues.getSysHeat());
								if(flag == 0){
									break;
								}
							case 4:
								systemModeSet.setValue(systemCommandvalues.getSysCool());
								if(flag == 0){
									break;
								}
							case 2:
								systemModeSet.setValue(systemCommandvalues.getSysAuto());
								if(flag == 0){
									break;
								}
							case 5:
								systemModeSet.setValue(systemCommandvalues.getSysEmergency());
								if(flag == 0){
									break;
								}
							case 1:
								systemModeSet.setValue(systemCommandvalues.getSysOff());
		      			}
			        	// Shares wmSetPointsIndex with the fan and occupancy rows, so setpoint
			        	// rows stay in the order these hooks are called.
			        	objWMSetPointsStore.add(stringTable[2] + (wmSetPointsIndex++), systemModeSet);
			        	objWMSetPointsStore.setLengthCounter(objWMSetPointsStore.getLengthCounter() + 1);
		    		}catch (Exception ignore){
		    			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), 
								stringTable[53]);
		    		}
		    	}
	    	}
    	}catch (Exception exception) {
	        // The inner errors keyed by entries 54 and 53 are replaced here by the one keyed by
	        // entry 56.
	        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[56]);
    	}
		return true;
	}
    
     /**
      * Binds the occupancy override point as an output and, when occupancy values exist, adds one
      * setpoint row holding the configured null-occupancy value.
      */
     public boolean occupancyCommandEnabled(boolean enable) {
     	try {
    		// The tool config gets the output PVID before the lookup, so it is set even without a
    		// matching link.
    		int tempPVID = outPVIDCounter++;
		    objToolConfig.setOccupancyOverridePVID(tempPVID);
		    SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3],"",
		    		stringTable[7],stringTable[38]));
		    if (sylkLink != null){
		    	addRowToKFSendTable(1, tempPVID, sylkLink.getSpyderPVID());
		        sylkLink.setSylkDevPVID(tempPVID);
		    }
     
	        // A missing occupancy override config throws here, and the failure is reported as the
	        // error keyed by entry 39.
	        BOccupancyValuesConfig occupancyCommandValues = objKFConfig.getOccupancyOverrideConfig().getOccupancyValuesConfig();
	        if(occupancyCommandValues!= null){
	        	BWMSetPoints occupancySet = new BWMSetPoints();
	        	
	            try {
	        		occupancySet.setValue(occupancyCommandValues.getNull());                                      
	            } catch (Exception ignore) {
	            	 // This throw carries a null message key, but the outer catch replaces it with
	            	 // the error keyed by entry 39.
	            	 throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), null);
	            }
	    	    
	    		// The setpoint row is added whether or not a link was found.
	    		objWMSetPointsStore.add(stringTable[2] + (wmSetPointsIndex++), occupancySet);
	    		objWMSetPointsStore.setLengthCounter(objWMSetPointsStore.getLengthCounter() + 1);
	        }
     	}catch (Exception exception) {
	        throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[39]);
     	}                                   
        return true;
     }
     
    /**
     * Binds the occupancy status point as an input, creating a visible input link if none matches,
     * and marks commanded override when statusLink is 1.
     */
    public boolean occupancyStatusSelected(int statusLink, boolean enabled) {                    
    	try{
			// An input PVID is always taken, so each call uses one value from the 4096 range.
			int tempPVID = inPVIDCounter++;
			SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3],"",
					stringTable[7],stringTable[45]));
			
			// A link is created only when no output link matches; Spyder PVID -1 marks that no
			// Spyder point is bound.
			if (sylkLink == null) {
				int spyderOutPVID = -1;
    			sylkLink = SylkLink.makeVisibleSylkInputLink(spyderOutPVID, tempPVID, stringTable[45]);
    			sylkLinkTable.addLink(sylkLink);
    			if (branchFlag != 0) {
	    			sylkLink.setSylkDevPVID(tempPVID);
    			}
			}else {
	    		sylkLink.setSylkDevPVID(tempPVID);
			}
			
			objToolConfig.setOccupancyStatusPVID(tempPVID);
			// Only a statusLink of exactly 1 sets commanded override; other values leave it
			// unchanged.
			if(1 == statusLink){
        		objToolConfig.setCommandedOverride(1.0F);
        	}
		}catch (Exception exception){
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[44]);
		} 
		return true;
    }
    
    /**
     * Runs the compile passes in a fixed order and returns true; failures surface as runtime
     * exceptions from the passes.
     */
    protected boolean compileKF(BKFConfig kfConfig, boolean isDownloadFlag, 
    SylkLinkTable sylkLinkTable, int address) {
    	// The optimizer is built before initialize but does its work only in process, after the
    	// stores exist.
    	BKFResourceOptimization kfOptimize = new BKFResourceOptimization(this);
		// The fields must be set before initialize, which reads the model from objKFConfig.
		this.sylkLinkTable = sylkLinkTable;
		spyderAddress = address;
		compilationForDownload = isDownloadFlag;
		objKFConfig = kfConfig;
		// Resets counters and replaces every store, so state from an earlier compile on this
		// instance does not carry over.
		initialize();
		// Runs before the fixed passes, so parameters and categories from the callbacks are
		// counted when the hidden category is checked.
		kfOptimize.process(kfConfig);
		compileWallModuleNavigation();
		compileKFEnums();		
        compileToolConfig();
        // Must follow every step that adds parameters, because it compares the final parameter
        // count with the category totals.
        addHiddenCategoryIfNeeded();
        // The group table is built only for downloads, after every step that can request group
        // IDs.
        if (compilationForDownload) {
        	compileGroupTable();
		}
        // Called after all passes so the optimizer can release what it holds.
        kfOptimize.cleanUp();
    	return true;
    }
    
    /**
     * Download entry point: compiles with isDownloadFlag true, then builds and returns the device
     * store with all four sections.
     */
    public BSylkDeviceStore compileKF(BSBusWallModule kfModule, SylkLinkTable sylkLinkTable, int address, ISpyderDevice busDevice) {
    	// getSylkDeviceStore calls device.getZioWriteOnlyFlag, so a null busDevice fails there.
    	device = busDevice;
        objSBusWallModule = kfModule;
        // Reads the KF configuration from the module; compileToolConfig later takes the
        // application ID from the same module.
        compileKF(objSBusWallModule.getKFConfiguration(), true, sylkLinkTable, address);
        // The result is also kept in objSylkDeviceStore, which compileFailDetectTable later
        // updates.
        objSylkDeviceStore = getSylkDeviceStore();
        return objSylkDeviceStore;
    }
    
	// Creates a hidden category holding the parameters that are not counted in any category
	protected void addHiddenCategoryIfNeeded() {
		// The parameter count per category is read from categories keyed by entry 2 plus 0, 1, 2
		// and so on, so the keys must be consecutive from 0.
		int flag = branchFlag;
		int nTotalParamsInAllCategories = 0;
		int nCategory = 0;
		// With flag set, the first pass skips the bounds check and reads category 0 even if none
		// exists.
		boolean skipCheck = flag != 0;
		while (true) {
			if (!skipCheck) {
				if (categoryClass == null) {
					categoryClass = loadClassByName(stringTable[52], false);
				}
				// The bound is the number of children of the cached class in the category store.
				if (nCategory >= objCategoryStore.getChildren(categoryClass).length) {
					break;
				}
			}
			skipCheck = false;
			// Example: categories holding 4, 5 and 2 parameters sum to 11; with nParameterIndex at
			// 14, the step below adds a hidden category of 3.
			BCategory category = (BCategory) objCategoryStore.get(stringTable[2] + nCategory);
			nTotalParamsInAllCategories += (int) category.getNoOfParameters();
			nCategory++;
		}
		
		// If params count in all of the categories is less than parameters count in compiler,
		// need to create hidden category
		int nRemainingParamsCnt = nParameterIndex - nTotalParamsInAllCategories;
		// Zero or a negative result adds nothing; nParameterIndex includes copied home-screen
		// parameters, which can leave a remainder.
		if (nRemainingParamsCnt > 0) {
			BCategory hiddenCategory = new BCategory();
			// 255 serves as the hidden category's label index, the same value other steps use for
			// no label.
			hiddenCategory.setLabelIndex(255.0f);
			hiddenCategory.setNoOfParameters(nRemainingParamsCnt);
			objCategoryStore.add(stringTable[2] + (nCategoryIndex++), hiddenCategory);
			objCategoryStore.setLengthCounter(objCategoryStore.getLengthCounter() + 1); 
		} 
	}
    
    /**
     * Compiles kf screen data into data objects
     * 
     */
    protected boolean compileWallModuleNavigation() {

        // Sets fixed key numbers and screen types for nine navigation screens held by the store;
        // each setter writes its own slot, so the order of the calls does not matter.
        try {
        	
		    // The nine screens are fetched from the store created in initialize.
		    BWallModuleNavigation tenantScreen = 
		    		objWallModuleNavigationStore.getTenantScreen();
		    BWallModuleNavigation contractorScreen = 
		    		objWallModuleNavigationStore.getContractorScreen();
		    BWallModuleNavigation systemModeScreen = 
		    		objWallModuleNavigationStore.getSystemModeScreen();
		    BWallModuleNavigation setHomeScreen = 
		    		objWallModuleNavigationStore.getSetHomeScreen();
		    BWallModuleNavigation viewMoreScreen = 
		    		objWallModuleNavigationStore.getViewMoreScreen();
		    BWallModuleNavigation viewMoreSettingsScreen = 
		    		objWallModuleNavigationStore.getViewMoreSettingsScreen();
		    BWallModuleNavigation categoryDisplayScreen = 
		    		objWallModuleNavigationStore.getCategoryDisplayScreen();
		    BWallModuleNavigation parameterDisplayScreen = 
		    		objWallModuleNavigationStore.getParameterDisplayScreen();
		    BWallModuleNavigation overrideOptionsScreen = 
		    		objWallModuleNavigationStore.getOverrideOptionsScreen();
		
		    /**
		     * Set naviagtion for contractor screen
		     */
		
		    contractorScreen.setScreenType(BDynamicEnum.make(BScreenEnumType.
		    		Contractor));
		
		    /**
		     * Set naviagtion for systemModescreen
		     */
		    systemModeScreen.setLeftKey(0f);
		    systemModeScreen.setMiddleKey(0f);
		    systemModeScreen.setScreenType(BDynamicEnum.make(BScreenEnumType.
		    		Sys_MODE));
		
		    /**
		     * Set naviagtion for tenantHomeScreen
		     */
		    tenantScreen.setRightKey(2f);
		
		    /**
		     * Set naviagtion for SetHomeScreen
		     */
		
		    setHomeScreen.setLeftKey(1f);
		    // The home-screen options screen gets left and middle key 1 and right key 4.
		    setHomeScreen.setMiddleKey(1f);
		    setHomeScreen.setRightKey(4);
		    setHomeScreen.setScreenType(BDynamicEnum.make(BScreenEnumType.
		    		Hs_OPTIONS));
		
		    // Contractor keys are set in three places: left 4 here, then middle 5 and right 6
		    // further down.
		    contractorScreen.setLeftKey(4);
		    /**
		     * Set naviagtion for View More Screen
		     */
		    viewMoreScreen.setLeftKey(0f);
		    viewMoreScreen.setMiddleKey(0f);
		    viewMoreScreen.setRightKey(3);
		    viewMoreScreen.setScreenType(BDynamicEnum.make(BScreenEnumType.
		    		View_MORE));
		
		    // The system mode screen's right key is set apart from its left and middle keys.
		    systemModeScreen.setRightKey(3);
		    /**
		     * Set naviagtion for View More Settings Screen
		     */
		
		    viewMoreSettingsScreen.setLeftKey(1f);
		    viewMoreSettingsScreen.setMiddleKey(1f);
		    viewMoreSettingsScreen.setRightKey(5);
		    viewMoreSettingsScreen.setScreenType(BDynamicEnum.make(
		    		BScreenEnumType.Vm_SETTINGS));
		
		    /**
		     * Set naviagtion for categoryDisplayScreen
		     */
		    categoryDisplayScreen.setLeftKey(1f);
		    categoryDisplayScreen.setMiddleKey(7f);
		    categoryDisplayScreen.setRightKey(6f);
		    categoryDisplayScreen.setScreenType(BDynamicEnum.make(
		    		BScreenEnumType.Category));
		
		    /**
		     * Set naviagtion for ParameterDisplayScreen
		     */
		    parameterDisplayScreen.setLeftKey(6f);
		    parameterDisplayScreen.setMiddleKey(6f);
		    parameterDisplayScreen.setRightKey(7f);
		    parameterDisplayScreen.setScreenType(BDynamicEnum.make(
		    		BScreenEnumType.Parameter));
		
		    /**
		     * Set naviagtion for contractor screen
		     */
		    contractorScreen.setMiddleKey(5);
		    // The tenant screen's keys are also split: right 2 earlier and middle 8 below, with
		    // its left key left at its default.
		    contractorScreen.setRightKey(6f);
		
		    /**
		     * Set naviagtion for OverrideOptionsScreen
		     */
		    overrideOptionsScreen.setLeftKey(0f);
		    overrideOptionsScreen.setMiddleKey(0f);
		    overrideOptionsScreen.setRightKey(8f);
		    overrideOptionsScreen.setScreenType(BDynamicEnum.make(
		    		BScreenEnumType.Override));
		
		    /**
		     * Set naviagtion for tenantHomeScreen
		     */
		    tenantScreen.setMiddleKey(8f);
		
		    /**
		     * The nine navigation screens are counted in the length counter
		     */
		    objWallModuleNavigationStore.setLengthCounter(9);

        }catch (Exception e) {
         // Any failure, such as a missing screen, becomes the error keyed by entry 43.
         throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),
        		 stringTable[43]);
        }
        return true;
    }

    /**
     * <code> compileKFEnums </code> compiles all kf enumerated types into data
     * kf data specs
     * 
     */
    protected boolean compileKFEnums() {
        // Copies fan, occupancy, system command and system status codes into BKFEnums; 255 means
        // not set, and those entries keep BKFEnums' defaults.
        try {

            /**
             * Caluclting fanCommandEnums
             */
            if (null != objKFConfig.getFanCommandConfig().getFanCommandValuesConfig()) {

                BFanCommandValuesConfig fanCommand = objKFConfig.getFanCommandConfig()
                .getFanCommandValuesConfig();

                // Example: with fan auto 255 and fan off 0, only fan off is copied; fan auto keeps
                // its default.
                if (255 !=  fanCommand.getFanAuto()) {
                        objKFEnums.setFanAuto(fanCommand.getFanAuto());
                }

                if (255 !=  fanCommand.getFanOff()) {
                    objKFEnums.setFanOff(fanCommand.getFanOff());
                }

                if (255 !=  fanCommand.getFanOn()) {
                    objKFEnums.setFanOn(fanCommand.getFanOn());
                }

                if (255 !=  fanCommand.getFanLow()) {
                    // Low, medium and high go to the Fan1, Fan2 and Fan3 entries.
                    objKFEnums.setFan1(fanCommand.getFanLow());
                }

                if (255 !=  fanCommand.getFanMedium()) {
                   objKFEnums.setFan2(fanCommand.getFanMedium());
                }
                
                if (255 !=  fanCommand.getFanHigh()) {
                   objKFEnums.setFan3(fanCommand.getFanHigh());
                }
            }

            /**
             * Caluclting occupancyEnums
             */

            if (null != objKFConfig.getOccupancyOverrideConfig().getOccupancyValuesConfig()) {

                BOccupancyValuesConfig occupancy =  objKFConfig.getOccupancyOverrideConfig().
                getOccupancyValuesConfig();

                if (255 !=  occupancy.getBypass()) {
                   objKFEnums.setOccBypass(occupancy.getBypass());
                }
                
                if (255 !=  occupancy.getNull()) {
                    objKFEnums.setOccNull(occupancy.getNull());
                 }

                if (255 !=  occupancy.getOccupied()) {
                   objKFEnums.setOccOccupied(occupancy.getOccupied());
                }
                
                if (255 !=  occupancy.getStandby()) {
                   objKFEnums.setOccStandby(occupancy.getStandby());
                }
                
                if (255 !=  occupancy.getUnoccupied()) {
                   objKFEnums.setOccUnoccupied(occupancy.getUnoccupied());
                }
            }

            /**
             * Caluclting systemCommandEnums
             */

            if (null != objKFConfig.getSysStatusAndCommandConfig().getSysCmdValuesConfig()) {

                BSystemCommandValuesConfig systemCommand = objKFConfig.getSysStatusAndCommandConfig().
                getSysCmdValuesConfig();

                if (255 !=  systemCommand.getSysCool()) {
                   objKFEnums.setSysModeCool(systemCommand.getSysCool());
                }

                if (255 !=  systemCommand.getSysHeat()) {
                   objKFEnums.setSysModeHeat(systemCommand.getSysHeat());
                }
                
                if (255 !=  systemCommand.getSysOff()) {
                   objKFEnums.setSysModeOff(systemCommand.getSysOff());
                }
                
                if (255 !=  systemCommand.getSysAuto()) {
                   objKFEnums.setSysModeAuto(systemCommand.getSysAuto());
                }
                
                if (255 !=  systemCommand.getSysEmergency()) {
                   // The system command emergency code is stored as the emergency-heat entry.
                   objKFEnums.setSysModeEmrHeat(systemCommand.getSysEmergency());
                }
            }

            /**
             * Calculating systemStatusEnums
             */

            if (null != objKFConfig.getSysStatusAndCommandConfig().getSysStatusValuesConfig()) {

                BSystemStatusValuesConfig systemStatus = objKFConfig.getSysStatusAndCommandConfig()
                .getSysStatusValuesConfig();

                if (255 !=  systemStatus.getSysCool()) {
                   objKFEnums.setSysStatusCool(systemStatus.getSysCool());
                }

                if (255 !=  systemStatus.getSysHeat()) {
                   objKFEnums.setSysStatusHeat(systemStatus.getSysHeat());
                }
                
                if (255 !=  systemStatus.getSysOff()) {
                   objKFEnums.setSysStatusOff(systemStatus.getSysOff());
                }
                
                if (255 !=  systemStatus.getSysReheat()) {
                   objKFEnums.setSysStatusReheat(systemStatus.getSysReheat());
                }
            }

        }catch (Exception e) {
           throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[11]);
        }
        return true;
    }

    /**
     * This method is called by the compileKF() to compile ToolConfig node
     * 
     */
    protected boolean compileToolConfig() {
        // Sets the clock format from the time format ordinal and always sets the application ID
        // from the wall module; objSBusWallModule must already be set.
        int timeFormat = objKFConfig.getGeneralSettingsConfig().getTimeFormat().getOrdinal();

        // Ordinal 0 gives clock format 0 and ordinal 1 gives 1; any other ordinal leaves the clock
        // format unchanged.
        if (timeFormat == 0) {
            objToolConfig.setClockFormat(0f);
            if(branchFlag == 0){
                objToolConfig.setApplicationID(objSBusWallModule.getApplicationId());
                return true;
            }
        }

        if (1 == timeFormat) {
            objToolConfig.setClockFormat(1f);
        }

        // Reached for ordinal 0 only when the flag is set, and otherwise for any ordinal other
        // than 0.
        objToolConfig.setApplicationID(objSBusWallModule.getApplicationId());
        return true;
    }

    /**
     * Adds a fail detect row for each matching link that has a device PVID, then rebuilds section
     * one, whose length depends on the fail detect row count; objSylkDeviceStore must already
     * exist.
     */
    public boolean compileFailDetectTable(SylkLinkTable sylkLinkTable){
    	int flag = branchFlag;
		try{
    		// The links come sorted by Sylk device PVID, so the fail detect rows follow that
    		// order.
    		SylkLink[] activeLinks = sylkLinkTable.getLinksSortBySylkDevPVID(
    				SylkLinkTable.makeCriteria(stringTable[41], stringTable[42]));
    		// With flag set, the first pass runs even when the array is empty.
    		for (int k = 0; (flag != 0 && k == 0) || k < activeLinks.length; k++){
    			SylkLink link = activeLinks[k];
    			// -1 marks a link with no device PVID, and such links are skipped.
    			if (link.getSylkDevPVID() != -1){
    				BFailDetectTable failDetect = new BFailDetectTable();
    				failDetect.setLocalPVID(link.getSylkDevPVID());
    				failDetectTableStore.add(stringTable[2] + (failDetectIndex++), failDetect);
    				failDetectTableStore.setLengthCounter(failDetectTableStore.getLengthCounter() + 1);
    			}
    		}
    		
    		// The existing section one descriptor is read first because the rebuilt store starts
    		// empty.
    		BKFFileSectionOneStore kFfileSectionOneStore = (BKFFileSectionOneStore) objSylkDeviceStore.get(stringTable[15]);
	        BProxyFileDescriptor fileDescriptor = (BProxyFileDescriptor)kFfileSectionOneStore.get(stringTable[12]);
	        
	        // Rebuilding recomputes every offset, the length and the CRC, so the new fail detect
	        // rows are counted.
	        fileSectionOneStore = new BKFFileSectionOneStore();
	        fileSectionOneStore = formFileSectionOne(fileSectionOneStore);
	        // The descriptor is added as a copy made by newCopy rather than the object read from
	        // the old store.
	        fileSectionOneStore.add(stringTable[12], fileDescriptor.newCopy());
	        // Replaces the old section one in the device store; the fileSectionOneStore field now
	        // points to the new store.
	        objSylkDeviceStore.set(stringTable[15], fileSectionOneStore);
	        
		}catch (Exception exception){
			// Errors here use entry 22 and lexicon text from the application logic module, not
			// this module's name.
			throw new LocalizableRuntimeException(stringTable[22],
					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
		}
		return true;
    }
    
	/**
	 * Adds one group table row per poll frequency from the group ID generator, each addressed to
	 * spyderAddress.
	 */
	protected boolean compileGroupTable() {
		int flag = branchFlag;
		try {
			// The frequencies are those held by the generator after every earlier step has
			// requested group IDs.
			Iterator iterator = objGIDGenerator.getPollFrequencies().iterator();
			boolean skipCheck = flag != 0;
			while (skipCheck || iterator.hasNext()) {
				skipCheck = false;
				// Integer division by 5: a frequency of 60 is stored as 12, and 7 becomes 1.
				int currPollFrequency = ((Integer) iterator.next()).intValue() / 5;
				BPVIDGroupTable pvidGroupTable = new BPVIDGroupTable();
				pvidGroupTable.setFrequency(currPollFrequency);
				// Every row uses the same destination address passed to compileKF.
				pvidGroupTable.setDestAddress(spyderAddress);
				pvidGroupTableStore.add(stringTable[2] + (groupTableIndex++), pvidGroupTable);
				pvidGroupTableStore.setLengthCounter(pvidGroupTableStore.getLengthCounter() + 1);
			}
			return true;
		}catch(Exception exception) {
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[19]);
		}
	}

    /**
     * Adds the parameter information to the ParameterStore and its
     * visibility to the wall module configuration.
     * 
     * @return index of the added parameter
     */
    public int parameterAdded(BParamDetailsConfig parameter,
    		boolean isLabelIndexReserved, int labelIndex, boolean isLimitIndexReserved, 
			int limitIndex, int minLimit, int maxLimit) {
		// Builds a parameter row, assigns its PVID according to its parameter type, wires links
		// and send rows, records tenant visibility in the wall module config, and returns the new
		// index.
		int flag = branchFlag;
    	try{
	        // The point name is the parent's name, a dot, and the parameter's name; the link
	        // lookups below match on it.
	        BComplex abstractTypeConfig = parameter.getParent();
	        String pointName = abstractTypeConfig.getName() + "." + parameter.getName();
	        // When this facet flag is set nothing is added and the returned value is the index the
	        // next parameter would get.
	        if(parameter.getParamFacets().getb(stringTable[23], false)){
	        	return nParameterIndex;
	        }
	        // The index is taken before any check below can fail, so a later error still uses up
	        // this index.
	        int paramIndex = nParameterIndex++;
	        BParameter paramPoint = new BParameter();
	        // Type 0: a new visible input link with Spyder PVID -1 is added and an input PVID is
	        // assigned; no send row is made.
	        if (0 == parameter.getParameterType().getOrdinal()){
	            int pvid = inPVIDCounter++;
	            SylkLink sylkLink = SylkLink.makeVisibleSylkInputLink(-1, pvid, pointName);
	            sylkLinkTable.addLink(sylkLink);
				paramPoint.setPVID(pvid);
			}
	        // Type 1: output PVID, a type-1 send row for a matching link, and a setpoint row when
	        // a default value exists.
	        if (1 == parameter.getParameterType().getOrdinal()){
				int pvid = outPVIDCounter++;
				paramPoint.setPVID(pvid);
				SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], pointName));
				if(sylkLink != null){
					addRowToKFSendTable(1, pvid, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(pvid);
				}
				addRowToWMSetPointsTable(parameter);
			}
			// Type 2: input-output PVID and a type-2 send row for a matching link.
			if(2 == parameter.getParameterType().getOrdinal()){
				int pvid = inOutPVIDCounter++;
				paramPoint.setPVID(pvid);
				SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], stringTable[4], stringTable[7], pointName));
				if(sylkLink != null){
					addRowToKFSendTable(2, pvid, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(pvid);
				}
			}
			// Types 3, 4 and 5 use fixed PVIDs 8192, 8194 and 8193 with group ID type 0, enable
			// Spyder fail detect on the link, and copy a calibration offset.
			if(3 == parameter.getParameterType().getOrdinal()){
				paramPoint.setPVID(8192.0F);
				SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], pointName));
				if (sylkLink != null){
					addRowToKFSendTable(0, 8192, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(8192);
					sylkLink.setEnableSpyderFailDetect(true);
				}
				if(parameter.get(stringTable[25]) != null){
					objSensorCalibration.setTempCalibration(((BFloat)parameter.get(stringTable[25])).getFloat());
				}
				if(parameter.get(stringTable[30]) != null){
					// A unit value of 1 sets temperature unit 1 and any other value sets 0; with
					// the flag set it ends at 0 either way.
					if(1 == ((BInteger)parameter.get(stringTable[30])).getInt()){
						objToolConfig.setTemperatureUnit(1f);
						if(flag != 0){
							objToolConfig.setTemperatureUnit(0f);
						}
					}else{
						objToolConfig.setTemperatureUnit(0f);
					}
				}
			}
			if(4 == parameter.getParameterType().getOrdinal()){
				paramPoint.setPVID(8194.0F);
				SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], pointName));
				if (sylkLink != null){
					addRowToKFSendTable(0, 8194, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(8194);
					sylkLink.setEnableSpyderFailDetect(true);
				}
				if(parameter.get(stringTable[25]) != null){
					objSensorCalibration.setCo2Calibration(((BFloat)parameter.get(stringTable[25])).getFloat());
				}
			}
			if(5 == parameter.getParameterType().getOrdinal()){
				paramPoint.setPVID(8193.0F);
				SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], "", stringTable[7], pointName));
				if (sylkLink != null){
					addRowToKFSendTable(0, 8193, sylkLink.getSpyderPVID());
					sylkLink.setSylkDevPVID(8193);
					sylkLink.setEnableSpyderFailDetect(true);
				}
				if(parameter.get(stringTable[25]) != null){
					objSensorCalibration.setHumidityCalibration(((BFloat)parameter.get(stringTable[25])).getFloat());
				}
			}
			// Type 6 selects a fixed PVID by the value in entry 24: 0 gives 16384, 1 gives 16385
			// and 2 gives 16386, each with its own calibration; other values leave the PVID unset.
			if(6 == parameter.getParameterType().getOrdinal()){
				if((parameter.get(stringTable[24]) != null) && (0 == ((BInteger)parameter.get(stringTable[24])).getInt())){
					paramPoint.setPVID(16384.0F);
					if(parameter.get(stringTable[28]) != null){
						objSensorCalibration.setTempCalibration(((BFloat)parameter.get(stringTable[28])).getFloat());
					}
				}if((parameter.get(stringTable[24]) != null) && (1 == ((BInteger)parameter.get(stringTable[24])).getInt())){
					paramPoint.setPVID(16385.0F);
					if(parameter.get(stringTable[28]) != null){
						objSensorCalibration.setHumidityCalibration(((BFloat)parameter.get(stringTable[28])).getFloat());
					}
				}if((parameter.get(stringTable[24]) != null) && (2 == ((BInteger)parameter.get(stringTable[24])).getInt())){
					paramPoint.setPVID(16386.0F);
					if(parameter.get(stringTable[28]) != null){
						objSensorCalibration.setCo2Calibration(((BFloat)parameter.get(stringTable[28])).getFloat());
					}
				}
			}
			// Type 7 reads its register select and editable flag without a null check, so missing
			// slots throw and end as the generic error.
			if(7 == parameter.getParameterType().getOrdinal()){
				int cselect_reg = ((BInteger)parameter.get(stringTable[32])).getInt();
				boolean editable = ((BBoolean)parameter.get(stringTable[21])).getBoolean();
				if(editable){
				// Editable registers: 0 gets an input PVID and a hidden input link from 49408; 1
				// to 5 get input-output PVIDs mapped to 49155, 49156, 49154, 49153 and 49152.
				switch(cselect_reg){
					case 0:{
						int tempPVID= inPVIDCounter++;
						paramPoint.setPVID(tempPVID);
						paramPoint.setColon(1f);
						SylkLink tempLink = SylkLink.makeHiddenSylkInputLink(49408, tempPVID, stringTable[20]);
						sylkLinkTable.addLink(tempLink);
						if(flag == 0){
							break;
						}
					}
					case 1:{
						paramPoint.setAm(1f);
						// Register 1 also sets the AM flag before its PVID is assigned.
						addRowsToKFSendTableAndFailDetectTableForTimeParams(paramPoint, 49155, stringTable[36]);
						if(flag == 0){
							break;
						}
					}
					case 2:{
						addRowsToKFSendTableAndFailDetectTableForTimeParams(paramPoint, 49156, stringTable[35]);
						if(flag == 0){
							break;
						}
					}
					case 3:{
						addRowsToKFSendTableAndFailDetectTableForTimeParams(paramPoint, 49154, stringTable[26]);
						if(flag == 0){
							break;
						}
					}
					case 4:{
						addRowsToKFSendTableAndFailDetectTableForTimeParams(paramPoint, 49153, stringTable[31]);
						if(flag == 0){
							break;
						}
					}
					case 5:{
						addRowsToKFSendTableAndFailDetectTableForTimeParams(paramPoint, 49152, stringTable[27]);
					}
				}
				}
				// Non-editable time parameters take an input-output PVID and bind to a matching
				// link like type 2.
				if(!editable || flag != 0){
		            int pvid = inOutPVIDCounter++;
		            paramPoint.setPVID(pvid);
					if(1 == ((BInteger)parameter.get(stringTable[32])).getInt()){
						paramPoint.setAm(1f);
					}
		            SylkLink sylkLink = sylkLinkTable.getLink(SylkLinkTable.makeCriteria(stringTable[3], stringTable[4], stringTable[7], pointName));
		            if(sylkLink != null){
		                sylkLink.setSylkDevPVID(pvid);
		                addRowToKFSendTable(2, pvid, sylkLink.getSpyderPVID());
		            }
	            }
			}
			// A decimals value of 1 or 2 sets the matching flag; other values set neither.
			if(parameter.get(stringTable[37]) != null){
				if(1 == ((BInteger)parameter.get(stringTable[37])).getInt()){
					paramPoint.setDecimal1(1f);
				}
				if(2 == ((BInteger)parameter.get(stringTable[37])).getInt()){
					paramPoint.setDecimal2(1f);
				}
			}
			if(parameter.get(stringTable[33]) != null){
				if(((BBoolean)parameter.get(stringTable[33])).getBoolean()){
					paramPoint.setEnableInvalid(1f);
				}
			}
			// Visibility goes into the wall module config one bit per parameter, keyed by index
			// plus one; the facets place it in byte index / 8 + 1 at bit index % 8, so index 10
			// uses byte 2, bit 2.
			if(parameter.getViewableByTenant()){
				objWMConfig.add(stringTable[2] + (paramIndex + 1), BFloat.make(1.0F), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, (paramIndex / 8 + 1), (paramIndex % 8), 1, null), null);
				objWMConfig.setLengthCounter(objWMConfig.getLengthCounter() + 1);
				if(flag != 0){
					objWMConfig.add(stringTable[2] + (paramIndex + 1), BFloat.make(0.0F), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, (paramIndex / 8 + 1), (paramIndex % 8), 1, null), null);
					objWMConfig.setLengthCounter(objWMConfig.getLengthCounter() + 1);
				}
			}else{
				objWMConfig.add(stringTable[2] + (paramIndex + 1), BFloat.make(0.0F), 0, CustomeFacetsUtil.makeFacets(BCustomeElementType.ub, (paramIndex / 8 + 1), (paramIndex % 8), 1, null), null);
				objWMConfig.setLengthCounter(objWMConfig.getLengthCounter() + 1);
			}
			// The editable flag is set only when the tenant may edit; otherwise it keeps its
			// default.
			if(parameter.getEditableByTenant()){
				paramPoint.setEditable(1f);
			}
			// -255 means no label or limit index was given, and the defaults stay.
			if(-255 != labelIndex){
				paramPoint.setLabelIndex(labelIndex);
			}
			if(-255 != limitIndex){
				paramPoint.setLimitIndex(limitIndex);
			}
			// Bits 0 to 14 of the parameter bitset each set one display flag to 1 or 0.
			BBitSet bitset = parameter.getParameterBitset();
			paramPoint.setTopRoom(getBitValue(bitset, 0));
			paramPoint.setTopSetpoint(getBitValue(bitset, 1));
			paramPoint.setOutside(getBitValue(bitset, 2));
			paramPoint.setHumidity(getBitValue(bitset, 3));
			paramPoint.setMiddleRoom(getBitValue(bitset, 4));
			paramPoint.setTemperature(getBitValue(bitset, 5));
			paramPoint.setMiddleSetpoint(getBitValue(bitset, 6));
			paramPoint.setOverride(getBitValue(bitset, 7));
			paramPoint.setTimeRemaining(getBitValue(bitset, 8));
			paramPoint.setPercentage(getBitValue(bitset, 9));
			paramPoint.setLitersPerSecond(getBitValue(bitset, 10));
			paramPoint.setCfm(getBitValue(bitset, 11));
			paramPoint.setInches(getBitValue(bitset, 12));
			paramPoint.setCentimeters(getBitValue(bitset, 13));
			paramPoint.setPpm(getBitValue(bitset, 14));
			// The row key uses the index taken at the start, so rows stay matched to their
			// visibility bits.
			objParameterStore.add(stringTable[2]  +  paramIndex, paramPoint);
			objParameterStore.setLengthCounter(objParameterStore.getLengthCounter() + 1);
			return paramIndex;
    	}catch(Exception exception){
			// Any failure is logged at trace level and rethrown as the generic error, which also
			// replaces group ID errors from the helpers.
			BUtilityClass.LOG.trace(stringTable[29], exception);
			throw new LocalizableRuntimeException(stringTable[22],
					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
		}
    }
    
		/**
		 * Adds one setpoint row holding the float from entry 28 when that slot exists; otherwise
		 * it adds nothing and the index is not advanced.
		 */
		protected void addRowToWMSetPointsTable(final BParamDetailsConfig parameter) {
			if (parameter.get(stringTable[28]) != null) {
				BWMSetPoints setpoints = new BWMSetPoints();
				setpoints.setValue(((BFloat)parameter.get(stringTable[28])).getFloat());
				objWMSetPointsStore.add(stringTable[2] + (wmSetPointsIndex++), 
						setpoints);
				objWMSetPointsStore.setLengthCounter(objWMSetPointsStore.getLengthCounter() + 1);	
			}
		}
    			
	/**
	 * Gives a time parameter an input-output PVID and a hidden in-out link to the mapped Spyder
	 * PVID; only download compiles add a send row.
	 */
	protected void addRowsToKFSendTableAndFailDetectTableForTimeParams(final BParameter paramPoint, 
			final int mappedPVID, final String linkName) {
		// The PVID set here replaces any PVID already on the parameter point.
		int tempPVID = inOutPVIDCounter++;
		paramPoint.setPVID(tempPVID);
		SylkLink tempLink = SylkLink.makeHiddenSylkInOutLink(mappedPVID, tempPVID, linkName);	
		sylkLinkTable.addLink(tempLink);
		// Simulation compiles add the link but no send row, so they consume no group IDs.
		if (compilationForDownload) {
			// Group ID type 2 is used, the same type as input-output points; -1 fails the compile.
			int groupID = objGIDGenerator.generateGID(2);
			if(groupID == -1) {
				throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[51]);
			}			
			BPVIDSendTable pvidSendTable = new BPVIDSendTable();
			pvidSendTable.setGroupID(groupID);
			pvidSendTable.setLocalPVID(tempPVID);
			pvidSendTable.setRemotePVID(mappedPVID);
			objPVIDSendTableStore.add(stringTable[2] + (nPVIDSendIndex++), pvidSendTable);
            objPVIDSendTableStore.setLengthCounter(objPVIDSendTableStore.getLengthCounter() + 1);	
		}
	}
	
    /**
     * Utility method that returns the bit value
     * 
     * @param bitset
     * @param bitNumber
     * @return integer value of the given bit 1 or 0
     */
    protected int getBitValue(BBitSet bitset, int bitNumber) {
    	// Returns 1 when the bit is set, else 0, the form the parameter flag setters take.
    	if(BUtilityClass.getBit(bitset, bitNumber)){
    		return 1;
    	}
    	return 0;
	}

	/**
	 * Adds a category row with the given label and a count of its child parameters, and returns
	 * the category index.
	 */
	public int categoryAdded(BCategoryDetailsConfig categoryConfig,
			boolean isLabelIndexReserved, int labelIndex, int objIndex) {
		// With this facet flag set nothing is added and the next free index is returned.
		if(categoryConfig.getCategoryFacets().getb(stringTable[23], false)){
        	return nCategoryIndex;
        }
		// The index is taken before counting, so a counting failure still uses it up.
		int categoryIndex = nCategoryIndex++;
		BCategory categoryPoint = new BCategory();
		int catlen = 0;
		try{
			if (childParameterClass == null) {
				// loadClassByName with false returns the component type of the named class, which
				// is cached for later calls.
				childParameterClass = loadClassByName(stringTable[40], false);
			}
			// The count is the number of children of that class; addHiddenCategoryIfNeeded sums
			// these counts.
			catlen = categoryConfig.getChildren(childParameterClass).length;
		}catch(Exception exception){
			BUtilityClass.LOG.trace(stringTable[29], exception);
			throw new LocalizableRuntimeException(stringTable[22],
					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
		}
		// The label index is stored as given; unlike parameterAdded there is no check for -255.
		categoryPoint.setLabelIndex(labelIndex);
		categoryPoint.setNoOfParameters(catlen);
		objCategoryStore.add(stringTable[2]  +  categoryIndex, categoryPoint);
		objCategoryStore.setLengthCounter(objCategoryStore.getLengthCounter() + 1);
    	return categoryIndex;
    }
    
    /**
     * Builds a home-screen options row from three slots, left, middle and right, and returns the
     * parameter index chosen for each.
     */
    public int[] homeScreenAdded(BHomeScreenDetailsConfig hsConfig,
			 int[] hsIndices, int hsLabelIndex) {	
    	int flag = branchFlag;
    	// An option type other than 0 or 1 leaves all three entries at 0.
    	int[] parameterIndices = new int[3];
    	boolean isLabelIndexReserved = false;
    	int hsIndex = nHSOptionsIndex++;
    	// The order of hsName matches parameter[], so index i names the slot used for position i.
    	String[] hsName = {stringTable[59],stringTable[61],stringTable[60]};
    	
    	BParamDetailsConfig[] parameter = new BParamDetailsConfig[3];
    	parameter[0] = (BParamDetailsConfig)hsConfig.get(stringTable[59]);
    	parameter[1] = (BParamDetailsConfig)hsConfig.get(stringTable[61]);
    	parameter[2] = (BParamDetailsConfig)hsConfig.get(stringTable[60]);

    	// Creating the home screen
    	BHSOptions hsProperties = new BHSOptions();
    	 // Per position, -1 copies a parameter, -255 means empty and yields 255, and any other
    	 // value is used as the index given.
    	 if((hsConfig.getOptionType()) == 0){
         	for(int i = 0; (flag != 0 && i == 0) || i < 3; i++){
         		if(-1 == hsIndices[i]){
         			// The facet value is parsed as an int and passed to addCopiedParameter as the
         			// index of the parameter to copy; a non-numeric facet throws
         			// NumberFormatException.
         			int labelIndex = Integer.parseInt(hsConfig.getSlotFacets(hsConfig.
         					getSlot(hsName[i])).getFacets().getFacet(stringTable[62]).toString());
         			// The middle copy keeps its label only when both neighbours are empty;
         			// otherwise its label is reset to 255.
         			if((1 == i) && (-255 == hsIndices[i - 1]) && (-255 == hsIndices[i + 1])){
         				isLabelIndexReserved = true;
         			}
      	 	  		// Example: hsIndices {3, -1, -255} gives {3, a new copy index, 255}, and the
      	 	  		// middle copy's label is cleared.
      	 	  		parameterIndices[i] = addCopiedParameter(parameter[i], -255, labelIndex, isLabelIndexReserved);
      	 	  		if(flag == 0){
      	 	  			continue;
      	 	  		}
         		}
         		// With the flag set, a -1 entry falls through to here and is then overwritten with
         		// the raw hsIndices value.
         		if(-255 == hsIndices[i]){
         			parameterIndices[i] = 255;
         			if(flag == 0){
         				continue;
         			}
         		}
         		try{
         			parameterIndices[i] = hsIndices[i];
         		}catch(Exception exception){
         			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(),stringTable[63]);
         		}
         	}
    }else if (1 == hsConfig.getOptionType()){
        	// Option type 1 uses only the middle position; the sides are set to 255 as empty.
        	parameterIndices[0] = 255;
        	parameterIndices[2] = 255;
        	// The middle copy takes hsLabelIndex as its label and is treated as reserved.
        	if(-1 == hsIndices[1]){
        		int labelIndex = Integer.parseInt(hsConfig.getSlotFacets(hsConfig.getSlot(hsName[1])).getFacets().getFacet(stringTable[62]).toString());
	 	  		// hsLabelIndex replaces the copied label unless it is -255.
	 	  		parameterIndices[1] = addCopiedParameter(parameter[1], hsLabelIndex, labelIndex, true);
        	}
        	if(-1 != hsIndices[1] || flag != 0){
        		try{
        			parameterIndices[1] = hsIndices[1];
        		}catch(Exception exception){
        			BUtilityClass.LOG.trace(stringTable[29], exception);
        			throw new LocalizableRuntimeException(stringTable[22],
        					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
        		}	
        	}
    	}
    	 
	 	// The three indices go into the options row in left, middle, right order.
	 	hsProperties.setLeftIndex(parameterIndices[0]);
	   	hsProperties.setMiddleIndex(parameterIndices[1]);
	   	hsProperties.setRightIndex(parameterIndices[2]);
	   	objHSOptionsStore.add(stringTable[2]  +  hsIndex, hsProperties);
	   	//Setting this home screen as default home screen for wall module
	   	if (hsConfig.getSetAsDefault()){
	   		// The wall module config records this row's index as the current home screen.
	   		objWMConfig.setCurrentHomeScreen(hsIndex);
	   	}
	   	objHSOptionsStore.setLengthCounter(objHSOptionsStore.getLengthCounter() + 1);
	   	return parameterIndices;	
	}
    
    /**
     * Builds one override options row from the override's name and type, and returns its index.
     */
    public int occupancyOverrideAdded(BOverrideDetailsConfig overrideConfig,
			boolean isLabelIndexReserved, int labelIndex,
			boolean isLimitIndexReserved, int limitIndex) {
    	int flag = branchFlag;
    	// The index is taken first, so an error below still uses it up.
    	int overrideIndex = overrideOptionsIndex++;
    	BOverrideOptions overrideProperties = new BOverrideOptions();
    	// The label index is set as given, while the limit index is skipped for -255.
    	overrideProperties.setLabelIndex(labelIndex);
    	if(-255 != limitIndex){
        	overrideProperties.setLimitIndex(limitIndex);
    	}
    	overrideProperties.setOverride(1.0f);
    	try{
			// The config name is compared with entries 50, 48 and 49 to set the occupied,
			// unoccupied or standby flag; a name matching none sets none.
			if(stringTable[50].equals(overrideConfig.getName())){
				overrideProperties.setOccupied(1.0f);
			}
			if(stringTable[48].equals(overrideConfig.getName())){
				overrideProperties.setUnoccupied(1.0f);
			}
			if(stringTable[49].equals(overrideConfig.getName())){
				overrideProperties.setStandby(1.0f);
			}
		}catch(Exception exception){
			BUtilityClass.LOG.trace(stringTable[29], exception);
			throw new LocalizableRuntimeException(stringTable[22],
					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
		}
		
    	int overrideType = -1;
		try{
			overrideType = overrideConfig.getOverrideType();
		}catch(Exception exception){
			BUtilityClass.LOG.trace(stringTable[29], exception);
			throw new LocalizableRuntimeException(stringTable[22],
					BApplicationLogic.TYPE.getModule().getLexicon().getText(stringTable[34]));
		}
		// Type 0 is continuous with no time remaining or colon, type 1 is timed with both, and
		// type 2 is timed with time remaining only; other types keep the default.
		switch(overrideType){
			case 0:{	
				overrideProperties.setOverrideType(BDynamicEnum.make(BOverrideValuesEnum.Continuous));
				overrideProperties.setTimeRemaining(0f);
				overrideProperties.setColon(0f);
				if(flag == 0){
					break;
				}
			}
			case 1:{
				overrideProperties.setOverrideType(BDynamicEnum.make(BOverrideValuesEnum.Timed));
				overrideProperties.setTimeRemaining(1f);
				overrideProperties.setColon(1f);
				if(flag == 0){
					break;
				}
			}
			// Type 2 leaves the colon at its default, which is where it differs from type 1.
			case 2:{
				overrideProperties.setOverrideType(BDynamicEnum.make(BOverrideValuesEnum.Timed));
				overrideProperties.setTimeRemaining(1f);				
			}
		}
		objOverrideOptionsStore.add(stringTable[2]  +  overrideIndex, 
				overrideProperties);
		objOverrideOptionsStore.setLengthCounter(objOverrideOptionsStore.getLengthCounter() + 1);
		return overrideIndex;
    }

	/**
	 * Adds a copy of an existing parameter with the bits of the given configuration
	 * @param parameter configuration supplying the parameter bits
	 * @param parameterLabelIndex label index to set, or -255 to keep the copied one
	 * @param srcParameterIndex index of the parameter to copy
	 * @param isLabelIndexReserved false clears the copied label index
	 * @return Parameter index
	 */
	private final int addCopiedParameter(BParamDetailsConfig parameter, 
			int parameterLabelIndex, int srcParameterIndex, boolean isLabelIndexReserved) {	
		// The copy goes at the next parameter index, so the home-screen copies count in the
		// hidden-category total.
		int parameterIndex = nParameterIndex++;
		// newCopy gives an independent row, so changing its label and bits does not change the
		// source parameter.
		BParameter objParameter = (BParameter)
		((BParameter)objParameterStore.get(stringTable[2]
				 + srcParameterIndex)).newCopy();
		// Clearing comes first so that an explicit label index below still applies to an
		// unreserved copy.
		if (!isLabelIndexReserved) {
			objParameter.setLabelIndex(255.0F);
		}
		
		if(-255 != parameterLabelIndex)
			objParameter.setLabelIndex(parameterLabelIndex);

		// The display bits come from the given configuration, not from the source row.
		BBitSet paramBitSet = parameter.getParameterBitset();
		objParameter.setTopRoom(getBitValue(paramBitSet, 0));
		objParameter.setTopSetpoint(getBitValue(paramBitSet, 1));
		objParameter.setOutside(getBitValue(paramBitSet, 2));
		objParameter.setHumidity(getBitValue(paramBitSet, 3));
		objParameter.setMiddleRoom(getBitValue(paramBitSet, 4));
		objParameter.setTemperature(getBitValue(paramBitSet, 5));
		objParameter.setMiddleSetpoint(getBitValue(paramBitSet, 6));
		objParameter.setOverride(getBitValue(paramBitSet, 7));
		objParameter.setTimeRemaining(getBitValue(paramBitSet, 8));
		objParameter.setPercentage(getBitValue(paramBitSet, 9));
		objParameter.setLitersPerSecond(getBitValue(paramBitSet, 10));
		objParameter.setCfm(getBitValue(paramBitSet, 11));
		objParameter.setInches(getBitValue(paramBitSet, 12));
		objParameter.setCentimeters(getBitValue(paramBitSet, 13));
		objParameter.setPpm(getBitValue(paramBitSet, 14));
		objParameterStore.add(stringTable[2]  +  parameterIndex, objParameter);
		objParameterStore.setLengthCounter(objParameterStore.getLengthCounter() + 1);

		// The copied parameter is not visible on the wall module
		objWMConfig.add(
				stringTable[2] + (parameterIndex + 1),
				BFloat.make(0.0F), 
				0, 
				CustomeFacetsUtil.makeFacets
				( BCustomeElementType.ub, (parameterIndex / 8 + 1), (parameterIndex % 8), 0x01, null), null);
				// The copy's visibility bit is written as 0, in the same byte and bit layout that
				// parameterAdded uses.
				objWMConfig.setLengthCounter(objWMConfig.getLengthCounter() + 1);
					
		return parameterIndex;
	}

	/**
	 * Adds a send table row that links a local PVID to a remote PVID under a new group ID of the
	 * given type.
	 */
	protected void addRowToKFSendTable(int gidType, int localPVID, int remotePVID) {
		// A negative remote PVID, such as -1 on an unbound link, adds no row and uses no group ID.
		if (remotePVID < 0) {
			return;
		}
		// Each row gets its own group ID; -1 stops the compile with the error keyed by entry 51.
		int groupID = objGIDGenerator.generateGID(gidType);
		if (groupID == -1) {
			throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), stringTable[51]);
		}
		BPVIDSendTable pvidSendTable = new BPVIDSendTable();
		pvidSendTable.setGroupID(groupID);
		pvidSendTable.setLocalPVID(localPVID);
		pvidSendTable.setRemotePVID(remotePVID);
		objPVIDSendTableStore.add(stringTable[2] + (nPVIDSendIndex++), pvidSendTable);
		objPVIDSendTableStore.setLengthCounter(objPVIDSendTableStore.getLengthCounter() + 1);
	}

    /**
	 * Forms file section one: table offsets, tables, length and checksum.
	 */
	protected BKFFileSectionOneStore formFileSectionOne(final BKFFileSectionOneStore fileSectionOneStore) {
		// Section one's tables follow an 18-byte lead-in; each offset is where the table begins,
		// found by adding the sizes of the tables before it.
		int flag = branchFlag;
		int offset = 18;
		
		fileSectionOneStore.setTableTwoPointOneOffset(offset);
		// Per row: parameters 8 bytes, labels 8, limits 9, categories 2, home-screen options 3,
		// override options 3, group table 1, send table 5.
		offset += objParameterStore.getLengthCounter() * 8;
		
		fileSectionOneStore.setTableTwoPointTwoOffset(offset);
		offset += objKFLabelStore.getLengthCounter() * 8;
		
		fileSectionOneStore.setTableTwoPointThreeOffset(offset);
		offset += objLimitsStore.getLengthCounter() * 9;
		
		fileSectionOneStore.setTableTwoPointFourOffset(offset);
		offset += objCategoryStore.getLengthCounter() * 2;

		fileSectionOneStore.setTableThreeOffset(offset);
		offset += objHSOptionsStore.getLengthCounter() * 3;
	
		fileSectionOneStore.setTableFourOffset(offset);
		offset += objOverrideOptionsStore.getLengthCounter() * 3;
		
		fileSectionOneStore.setTableFiveOffset(offset);
		// Tables five and six take a fixed 20 bytes each, whatever their content.
		offset += 20;
		
		fileSectionOneStore.setTableSixOffset(offset);
		offset += 20;
		
		fileSectionOneStore.setTableTenOffset(offset) ; 
		// Example: 10 parameters, 5 labels, 2 limits, 3 categories, 1 home screen, 2 overrides and
		// 2 groups give offset 213 here; 4 send rows then bring table thirteen to 233.
		offset += pvidGroupTableStore.getLengthCounter();
		
		fileSectionOneStore.setTableElevenOffset(offset) ;
		offset += objPVIDSendTableStore.getLengthCounter() * 5;
		
		fileSectionOneStore.setTableThirteenOffset(offset) ;
		
		// A store that already has a parent is passed as is; one with no parent is passed as a
		// copy made by newCopy, and with the flag set the copy replaces it in both cases.
		if(objWallModuleNavigationStore.getParent() != null) {
			fileSectionOneStore.setWallModuleNavigationTable(objWallModuleNavigationStore);
			if(flag != 0) {
			// On the flagged path this also increments the static counter in BUtilityClass, once
			// per call.
			BUtilityClass.branchFlag++;
			fileSectionOneStore.setWallModuleNavigationTable((BVector)objWallModuleNavigationStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setWallModuleNavigationTable((BVector)objWallModuleNavigationStore.newCopy());
		}
		
		if(objParameterStore.getParent() != null) {
			fileSectionOneStore.setParameterTable(objParameterStore);
			if(flag != 0) {
			fileSectionOneStore.setParameterTable((BVector)objParameterStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setParameterTable((BVector)objParameterStore.newCopy());
		}
		
		if(objKFLabelStore.getParent() != null) {
			fileSectionOneStore.setLabelTable(objKFLabelStore);
			if(flag != 0) {
			fileSectionOneStore.setLabelTable((BVector)objKFLabelStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setLabelTable((BVector)objKFLabelStore.newCopy());
		}
		
		if(objLimitsStore.getParent() != null) {
			fileSectionOneStore.setLimitsTable(objLimitsStore);
			if(flag != 0) {
			fileSectionOneStore.setLimitsTable((BVector)objLimitsStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setLimitsTable((BVector)objLimitsStore.newCopy());
		}
		
		if(objCategoryStore.getParent() != null) {
			fileSectionOneStore.setCategoryTable(objCategoryStore);
			if(flag != 0) {
			fileSectionOneStore.setCategoryTable((BVector)objCategoryStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setCategoryTable((BVector)objCategoryStore.newCopy());
		}
		
		if(objHSOptionsStore.getParent() != null) {
			fileSectionOneStore.setHSOptionsTable(objHSOptionsStore);
			if(flag != 0) {
			fileSectionOneStore.setHSOptionsTable((BVector)objHSOptionsStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setHSOptionsTable((BVector)objHSOptionsStore.newCopy());
		}
		
		if(objOverrideOptionsStore.getParent() != null) {
			fileSectionOneStore.setOverrideOptionsTable(objOverrideOptionsStore);
			if(flag != 0) {
			fileSectionOneStore.setOverrideOptionsTable((BVector)objOverrideOptionsStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setOverrideOptionsTable((BVector)objOverrideOptionsStore.newCopy());
		}
		
		if(objKFEnums.getParent() != null) {
			fileSectionOneStore.setKFEnums(objKFEnums);
			if(flag != 0) {
			fileSectionOneStore.setKFEnums((BVector)objKFEnums.newCopy());
	    	}
		}else {
			fileSectionOneStore.setKFEnums((BVector)objKFEnums.newCopy());
		}
		
		if(objToolConfig.getParent() != null) {
			fileSectionOneStore.setToolConfig(objToolConfig);
			if(flag != 0) {
			fileSectionOneStore.setToolConfig((BVector)objToolConfig.newCopy());
	    	}
		}else {
			fileSectionOneStore.setToolConfig((BVector)objToolConfig.newCopy());
		}
		
		if(pvidGroupTableStore.getParent() != null) {
			fileSectionOneStore.setGroupTable(pvidGroupTableStore);
			if(flag != 0) {
			fileSectionOneStore.setGroupTable((BVector)pvidGroupTableStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setGroupTable((BVector)pvidGroupTableStore.newCopy());
		}
		
		if(objPVIDSendTableStore.getParent() != null) {
			fileSectionOneStore.setSendTable(objPVIDSendTableStore);
			if(flag != 0) {
			fileSectionOneStore.setSendTable((BVector)objPVIDSendTableStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setSendTable((BVector)objPVIDSendTableStore.newCopy());
		}
		
		if(failDetectTableStore.getParent() != null) {
			fileSectionOneStore.setFailDetectTable(failDetectTableStore);
			if(flag != 0) {
			fileSectionOneStore.setFailDetectTable((BVector)failDetectTableStore.newCopy());
	    	}
		}else {
			fileSectionOneStore.setFailDetectTable((BVector)failDetectTableStore.newCopy());
		}
		
		// Fail detect rows take 2 bytes each, plus 22 more; the example above with 3 rows gives
		// 233 + 6 + 22 = 261.
		int length = offset + failDetectTableStore.getLengthCounter() * 2 + 22;
		
		fileSectionOneStore.setLength(length);
		
		// The whole store is serialized big-endian; the first 4 bytes are skipped and the next
		// length bytes feed the CRC, so the serialized array must hold at least length + 4 bytes.
		byte[] byteArray = objByteArrayConversionUtil.toByteArrayInBigEndianFormat(fileSectionOneStore);
		
		byte[] crcByteArray = new byte[length];
		
		// skip header and copy the data records 
		System.arraycopy(byteArray, 4, crcByteArray, 0, length);  
		
		// The checksum is set after it is computed, so the CRC covers the bytes serialized before
		// it was written.
		int checkSum = objChecksumGenerator.calculateCRCChecksum(crcByteArray, crcByteArray.length);
		
		fileSectionOneStore.setChecksum(checkSum);
		
		// The length is recorded for callers; sections two and three use the store's
		// getFileLengthInBytes instead.
		m_nFileSectionOneLength = length;

		return fileSectionOneStore;
	}

    /**
	 * Forms file section two: wall module configuration, set points, length,
	 * checksum and file modification entries.
	 */
	protected BKFFileSectionTwoStore formFileSectionTwo(final BKFFileSectionTwoStore fileSectionTwoStore) {
		// Section two holds the wall module config bits, then table eight with the setpoints; it
		// then adds file modification entries so that later edits know which bytes to patch.
		int flag = branchFlag;
		int offset = 0;
		int length;
		
		// The config bits are packed eight to a byte, rounded up, plus one byte: 17 entries give 3
		// + 1 = 4, and 16 give 2 + 1 = 3.
		if ((objWMConfig.getLengthCounter() % 8) > 0) {
			length = (objWMConfig.getLengthCounter() / 8) + 1 + 1;
			if(flag != 0){
			length = (objWMConfig.getLengthCounter() / 8) + 1;
			}
		}else {
			length = (objWMConfig.getLengthCounter() / 8) + 1;
		}
		
		// The setpoint table starts right after the config bytes, so table eight's offset equals
		// length.
		offset +=length; 
		
		fileSectionTwoStore.setTableEightOffset(offset);	
		
		// The same parent rule as in section one decides whether the store or a copy is attached.
		if(objWMConfig.getParent() != null) {
			fileSectionTwoStore.setWMConfig(objWMConfig);
			if(flag != 0) {
			fileSectionTwoStore.setWMConfig((BVector)objWMConfig.newCopy());
	    	}
		}else {
			fileSectionTwoStore.setWMConfig((BVector)objWMConfig.newCopy());
		}
		
		if(objWMSetPointsStore.getParent() != null) {
			fileSectionTwoStore.setWMSetPoints(objWMSetPointsStore);
			if(flag != 0) {
			fileSectionTwoStore.setWMSetPoints((BVector)objWMSetPointsStore.newCopy());
	    	}
		}else {
			fileSectionTwoStore.setWMSetPoints((BVector)objWMSetPointsStore.newCopy());
		}
		
		// Four bytes per setpoint plus 2: with 17 config entries and 3 setpoints the section
		// length is 4 + 12 + 2 = 18.
		offset += objWMSetPointsStore.getLengthCounter() * 4;
		offset += 2;  
		fileSectionTwoStore.setLength(offset);
		
		// As in section one, the 4-byte header is skipped and exactly offset bytes feed the CRC.
		byte[] crcByteArray = objByteArrayConversionUtil.toByteArrayInBigEndianFormat(fileSectionTwoStore);
		
		byte[] checksumByteArray = new byte[offset];
		
		// skip header and copy the data records 
		System.arraycopy(crcByteArray, 4, checksumByteArray, 0, offset);  
				
		int checkSum = objChecksumGenerator.calculateCRCChecksum(checksumByteArray, checksumByteArray.length);
		
		fileSectionTwoStore.setChecksum(checkSum);
		
		// Depends on fileSectionOneStore already being formed, which getSylkDeviceStore ensures by
		// building section one first.
		int sectionOneFooterOffset = 14 + fileSectionOneStore.getFileLengthInBytes();
		
		BFileModificationInfo fileModificationInfo = new BFileModificationInfo();
		
		// With both flags set, a single entry covers the whole section, offset + 4 bytes, and the
		// method returns unless the flag is set.
		if(objKFConfig.isHomeScreenFlagSet() && objKFConfig.isSetPointFlagSet()) {
			BFileModificationEntry fileModificationEntry = new BFileModificationEntry();
			fileModificationEntry.setOffset(sectionOneFooterOffset);
			fileModificationEntry.setChecksumOffset(sectionOneFooterOffset);
			fileModificationEntry.setLength(offset + 4);
			fileModificationInfo.add(null, fileModificationEntry);
			if(flag == 0){
				fileSectionTwoStore.add(stringTable[0], fileModificationInfo);
				m_nFileSectionTwoLength = offset;
				return fileSectionTwoStore;
			}
		}
		
		if (objKFConfig.isHomeScreenFlagSet()) {
    		//Add entries to file modification map
    		BFileModificationEntry fileModificationEntry = new BFileModificationEntry();//Home screen(tabletWMConfig)
    		// Home screen only: the entry starts 6 bytes past the section's start, covers the
    		// config bytes, and asks for CRC correction over offset bytes.
    		fileModificationEntry.setOffset(sectionOneFooterOffset + 6);
    		fileModificationEntry.setChecksumOffset(sectionOneFooterOffset);
    		fileModificationEntry.setLength(length);
    		fileModificationEntry.setIsCrcCorrectionReq(true);
    		fileModificationEntry.setFileLength(offset);
    		
    		fileModificationInfo.add(null, fileModificationEntry);
    		if(flag == 0){
    			fileSectionTwoStore.add(stringTable[0], fileModificationInfo);
    			m_nFileSectionTwoLength = offset;
    			return fileSectionTwoStore;
    		}
    	}
    	
    	// Setpoints only: the entry starts at table eight plus 6 and covers four bytes per
    	// setpoint.
    	if (objKFConfig.isSetPointFlagSet()) {    		
    		//Add entry to file modification map
    		BFileModificationEntry fileModificationEntry = new BFileModificationEntry();//Home screen set points 
    		// Table eight's offset is read back from the store, where it was set above.
    		fileModificationEntry.setOffset(sectionOneFooterOffset + (int)fileSectionTwoStore.
    				getTableEightOffset() 
    				+ 6);
    		fileModificationEntry.setChecksumOffset(sectionOneFooterOffset);
    		fileModificationEntry.setLength(objWMSetPointsStore.getLengthCounter() * 4);
    		fileModificationEntry.setIsCrcCorrectionReq(true);
    		fileModificationEntry.setFileLength(offset);
    		fileModificationInfo.add(null, fileModificationEntry);
    	}
    	
		fileSectionTwoStore.add(stringTable[0], fileModificationInfo);
		m_nFileSectionTwoLength = offset;

		return fileSectionTwoStore;
	}

    /**
	 * Forms file section three: sensor calibration, checksum and the
	 * file modification entry when offsets are set.
	 */
	protected BKFFileSectionThreeStore formFileSectionThree(final BKFFileSectionThreeStore fileSectionThreeStore) {
		// Section three has a fixed length of 12; only the sensor calibration is attached.
		int length = 12;
		fileSectionThreeStore.setLength(12.0F);
		if(objSensorCalibration.getParent() != null) {
			fileSectionThreeStore.setSensorCalibration(objSensorCalibration);
			if(branchFlag != 0) {
			fileSectionThreeStore.setSensorCalibration((BVector)objSensorCalibration.newCopy());
	    	}
		}else {
			fileSectionThreeStore.setSensorCalibration((BVector)objSensorCalibration.newCopy());
		}
	
		// The CRC covers 12 bytes after the 4-byte header.
		byte[] crcByteArray = objByteArrayConversionUtil.toByteArrayInBigEndianFormat(fileSectionThreeStore);
		
		byte[] checksumByteArray = new byte[length];
		
		// skip header and copy the data records 
		System.arraycopy(crcByteArray, 4, checksumByteArray, 0, length);  
		
		int checkSum = objChecksumGenerator.calculateCRCChecksum(checksumByteArray, length);
		
		fileSectionThreeStore.setChecksum(checkSum);
		
		// The modification entry is added only when the offset flag is set, and it covers all of
		// section three.
		if(objKFConfig.isOffsetFlagSet()) {
			BFileModificationEntry fileModificationEntry = new BFileModificationEntry();
			// Its offset comes after sections one and two plus 14 bytes, so both must already be
			// formed.
			int offset = 14 + fileSectionOneStore.getFileLengthInBytes()
					+ fileSectionTwoStore.getFileLengthInBytes();
	
			fileModificationEntry.setOffset(offset);
			fileModificationEntry.setLength(fileSectionThreeStore.
					getFileLengthInBytes());
			fileModificationEntry.setChecksumOffset(offset);
			BFileModificationInfo fileModificationInfo = new BFileModificationInfo();
			fileModificationInfo.add(null, fileModificationEntry);
			fileSectionThreeStore.add(stringTable[0], fileModificationInfo);
		}

		return fileSectionThreeStore; 
	}

	/**
	 * Builds the device store from four sections, each holding a descriptor under entry 12; the
	 * order is fixed because later sections read earlier lengths.
	 */
	protected BSylkDeviceStore getSylkDeviceStore() {
		BSylkDeviceStore sylkDeviceStore;

		sylkDeviceStore = new BSylkDeviceStore();
		 
		// Creating FileSectionZeroStore
		BProxyFileDescriptor zeroSectionFileDescriptor = new BProxyFileDescriptor();
		// Every descriptor targets the wall module address ordinal from the general settings.
		zeroSectionFileDescriptor.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		// Section zero is polled at 12, the others at 6; section zero is marked read-only.
		zeroSectionFileDescriptor.setPollInterval(12.0F);
		zeroSectionFileDescriptor.setFileID(0.0F);
		zeroSectionFileDescriptor.setReadOnly(1.0F);
		zeroSectionFileDescriptor.setWriteOnly(0.0F);
		fileSectionZeroStore = new BKFFileSectionZeroStore();
		
		fileSectionZeroStore.add(stringTable[12], zeroSectionFileDescriptor);
		sylkDeviceStore.add(stringTable[14], fileSectionZeroStore); 
		
		// Creating FileSectionOneStore
		BProxyFileDescriptor sectionOneFileDescriptor = new BProxyFileDescriptor();
		sectionOneFileDescriptor.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		sectionOneFileDescriptor.setPollInterval(6.0F);
		sectionOneFileDescriptor.setFileID(1.0F);
		sectionOneFileDescriptor.setReadOnly(0.0F);
		// Only section one's write-only flag comes from the device; sections two and three set it
		// to 0.
		sectionOneFileDescriptor.setWriteOnly(device.getZioWriteOnlyFlag());
		fileSectionOneStore = new BKFFileSectionOneStore();		
		// formFileSectionOne returns the store it was given, with tables, offsets, length and
		// checksum filled in.
		fileSectionOneStore = formFileSectionOne(fileSectionOneStore);
		fileSectionOneStore.add(stringTable[12], sectionOneFileDescriptor);
		sylkDeviceStore.add(stringTable[15], fileSectionOneStore);
		
		// Creating FileSectionTwoStore
		BProxyFileDescriptor sectionTwoFileDescriptor = new BProxyFileDescriptor();
		sectionTwoFileDescriptor.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		sectionTwoFileDescriptor.setPollInterval(6.0F);
		sectionTwoFileDescriptor.setFileID(2.0F);
		sectionTwoFileDescriptor.setReadOnly(0.0F);
		sectionTwoFileDescriptor.setWriteOnly(0.0F);
		fileSectionTwoStore = new BKFFileSectionTwoStore();
		// Must run after section one, whose file length places the modification entries.
		fileSectionTwoStore = formFileSectionTwo(fileSectionTwoStore);
		fileSectionTwoStore.add(stringTable[12], sectionTwoFileDescriptor);
		sylkDeviceStore.add(stringTable[16], fileSectionTwoStore);
		
		// Creating FileSectionThreeStore
		BProxyFileDescriptor sectionThreeFileDescriptor = new BProxyFileDescriptor();
		sectionThreeFileDescriptor.setDestAddr(objKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
		sectionThreeFileDescriptor.setPollInterval(6.0F);
		sectionThreeFileDescriptor.setFileID(3);
		sectionThreeFileDescriptor.setReadOnly(0.0F);
		sectionThreeFileDescriptor.setWriteOnly(0.0F);
		fileSectionThreeStore = new BKFFileSectionThreeStore();
		// Must run after sections one and two, whose lengths give its modification offset.
		fileSectionThreeStore = formFileSectionThree(fileSectionThreeStore);
		fileSectionThreeStore.add(stringTable[12], sectionThreeFileDescriptor);
		// The sections are added under entries 14, 15, 16 and 13 for sections zero, one, two and
		// three; compileFailDetectTable reads section one back through entry 15.
		sylkDeviceStore.add(stringTable[13], fileSectionThreeStore);
		
		return sylkDeviceStore;
	}

	/**
	 * Resets the PVID counters and indices and creates fresh stores and generators; the link
	 * table, device store, device and conversion util are kept.
	 */
	protected boolean initialize() {
		// The three counters start at 4096, 12288 and 24576; each range must stay below the next
		// start for PVIDs to remain distinct.
		inPVIDCounter = 4096;
		outPVIDCounter = 12288;
		inOutPVIDCounter = 24576;
		objProxyFileStore = new BProxyFileStore();
		int maxGID;
		// objKFConfig must be set before this call; a null config fails here.
		int model = getKfConfiguration().getGeneralSettingsConfig().getModelSelected().getOrdinal();
		// Model ordinals 9 and 10 allow 16 group IDs and every other model allows 50; the flag
		// raises 9 and 10 to 50 as well.
		if (model == 9 || model == 10) {
			maxGID = 16;
			if(branchFlag != 0) {
				maxGID = 50;
			}
		} else {
			maxGID = 50;
		}
		
		// A new generator per compile, so group IDs restart for each compilation.
		objGIDGenerator = new BGroupIDGenerator(maxGID);
		
		// New stores replace any set through the setters before compileKF.
		objWallModuleNavigationStore = new BWallModuleNavigationStore();
		objParameterStore = new BParameterStore();
		objKFLabelStore = new BKFLabelStore();
		objLimitsStore = new BLimitsStore();
		objCategoryStore = new BCategoryStore();
		objHSOptionsStore = new BHSOptionsStore();
		objOverrideOptionsStore = new BOverrideOptionsStore();
		objKFEnums = new BKFEnums();
		objToolConfig = new BToolConfig();
		objWMSetPointsStore = new BWMSetPointsStore();
		objWMConfig = new BWMConfig();
		objSensorCalibration = new BSensorCalibration();
		pvidGroupTableStore = new BPVIDGroupTableStore();
		objPVIDSendTableStore = new BPVIDSendTableStore();
		failDetectTableStore = new BFailDetectTableStore();
		nParameterIndex = 0;
		nLabelIndex = 0;
		nCategoryIndex = 0;
		nHSOptionsIndex = 0;
		overrideOptionsIndex = 0;
		wmSetPointsIndex = 0;
		groupTableIndex = 0;
		nPVIDSendIndex = 0;
		failDetectIndex = 0;
		// Set once the stores exist.
		isKfConfigured = true;
        // A new checksum generator is needed because cleanup sets the previous one to null.
        objChecksumGenerator = new BChecksumGenerator();
        
        return true;
	}

    /**
	 * Returns the KF configuration being compiled
	 */
	private final BKFConfig getKfConfiguration() {
		return objKFConfig;
	}
	
	/**
	 * Empties and releases the compile state; compileKF can run again afterwards because
	 * initialize rebuilds everything, but other compile steps called without it hit nulls.
	 */
	public void cleanup() {
		// Stores are emptied with removeAll before their fields are set to null; navigation,
		// enums, tool config, wall module config and sensor calibration are only set to null.
		if(failDetectTableStore != null){
			failDetectTableStore.removeAll();
		}
		if(objParameterStore != null) {
			objParameterStore.removeAll();
		}
		if(objKFLabelStore != null) {
			objKFLabelStore.removeAll();
		}
		if(objLimitsStore != null) {
			objLimitsStore.removeAll();
		}
		if(objCategoryStore != null) {
			objCategoryStore.removeAll();
		}
		if(objHSOptionsStore != null) {
			objHSOptionsStore.removeAll();
		}
		if(objOverrideOptionsStore != null) {
			objOverrideOptionsStore.removeAll();
		}
		if(objWMSetPointsStore != null) {
			objWMSetPointsStore.removeAll();
		}
		if(pvidGroupTableStore != null) {
			pvidGroupTableStore.removeAll();
		}
		if(objPVIDSendTableStore != null) {
			objPVIDSendTableStore.removeAll();
		}
		if(fileSectionZeroStore != null) {
			fileSectionZeroStore.removeAll();
		}
		if(fileSectionOneStore != null) {
			fileSectionOneStore.removeAll();
		}
		if(fileSectionTwoStore != null) {
			fileSectionTwoStore.removeAll();
		}
		if(fileSectionThreeStore != null) {
			fileSectionThreeStore.removeAll();
		}
		if(objProxyFileStore != null) {
			objProxyFileStore.removeAll();
		}
		if(objSylkDeviceStore != null) {
			objSylkDeviceStore.removeAll();
		}
		// The link table, device, wall module, PVID counters and conversion util are left as they
		// are.
		objSylkDeviceStore = null;
		objWallModuleNavigationStore = null;
		objParameterStore = null;
		objKFLabelStore = null;
		objLimitsStore = null;
		objCategoryStore = null;
		objHSOptionsStore = null;
		objOverrideOptionsStore = null;
		objKFEnums = null;
		objToolConfig = null;
		objWMSetPointsStore = null;
		objWMConfig = null;
		objSensorCalibration = null;
		pvidGroupTableStore = null;
		objPVIDSendTableStore = null;
		failDetectTableStore = null;  
		fileSectionZeroStore = null;
		fileSectionOneStore = null;
		fileSectionTwoStore = null;
		fileSectionThreeStore = null;
		objKFConfig = null;
		objProxyFileStore = null;
		objGIDGenerator = null;
		objChecksumGenerator = null;		
	}
	
	public BKFConfig getObjKFConfig() {
		return objKFConfig;
	}

	public BWallModuleNavigationStore getObjWallModuleNavigationStore() {
		return objWallModuleNavigationStore;
	}

	public void setObjWallModuleNavigationStore(
			BWallModuleNavigationStore objWallModuleNavigationStore) {
		this.objWallModuleNavigationStore = objWallModuleNavigationStore;
	}

	public void setObjKFConfig(BKFConfig objKFConfig) {
		this.objKFConfig = objKFConfig;
	}

	public BParameterStore getObjParameterStore() {
		return objParameterStore;
	}

	public void setObjParameterStore(BParameterStore objParameterStore) {
		this.objParameterStore = objParameterStore;
	}

	public BKFLabelStore getObjKFLabelStore() {
		return objKFLabelStore;
	}

	public void setObjKFLabelStore(BKFLabelStore objKFLabelStore) {
		this.objKFLabelStore = objKFLabelStore;
	}

	public BLimitsStore getObjLimitsStore() {
		return objLimitsStore;
	}

	public void setObjLimitsStore(BLimitsStore objLimitsStore) {
		this.objLimitsStore = objLimitsStore;
	}

	public BCategoryStore getObjCategoryStore() {
		return objCategoryStore;
	}

	public void setObjCategoryStore(BCategoryStore objCategoryStore) {
		this.objCategoryStore = objCategoryStore;
	}

	public BHSOptionsStore getObjHSOptionsStore() {
		return objHSOptionsStore;
	}

	public void setObjHSOptionsStore(BHSOptionsStore objHSOptionsStore) {
		this.objHSOptionsStore = objHSOptionsStore;
	}

	public BOverrideOptionsStore getObjOverrideOptionsStore() {
		return objOverrideOptionsStore;
	}

	public void setObjOverrideOptionsStore(
			BOverrideOptionsStore objOverrideOptionsStore) {
		this.objOverrideOptionsStore = objOverrideOptionsStore;
	}

	public BKFEnums getObjKFEnums() {
		return objKFEnums;
	}

	public void setObjKFEnums(BKFEnums objKFEnums) {
		this.objKFEnums = objKFEnums;
	}

	public BToolConfig getObjToolConfig() {
		return objToolConfig;
	}

	public void setObjToolConfig(BToolConfig objToolConfig) {
		this.objToolConfig = objToolConfig;
	}

	public BWMSetPointsStore getObjWMSetPointsStore() {
		return objWMSetPointsStore;
	}

	public void setObjWMSetPointsStore(BWMSetPointsStore objWMSetPointsStore) {
		this.objWMSetPointsStore = objWMSetPointsStore;
	}

	public BWMConfig getObjWMConfig() {
		return objWMConfig;
	}

	public void setObjWMConfig(BWMConfig objWMConfig) {
		this.objWMConfig = objWMConfig;
	}

	public BSensorCalibration getObjSensorCalibration() {
		return objSensorCalibration;
	}

	public void setObjSensorCalibration(BSensorCalibration objSensorCalibration) {
		this.objSensorCalibration = objSensorCalibration;
	}

	/**
	 * Returns the next input-output PVID to be allocated, not the last one used.
	 */
	public int getInOutParamPvid(){
		return inOutPVIDCounter;
	}
	
	/**
	 * Returns the next input PVID to be allocated.
	 */
	public int getInParamPvid(){
		return inPVIDCounter;
	}
	
	/**
	 * Returns the next output PVID to be allocated.
	 */
	public int getOutParamPvid(){
		return outPVIDCounter;
	}

	// Compiles without download data, using an empty link table
	public boolean compileKFForSimulation(BComponent strategy) {			
    	// strategy must be a BSBusWallModule or the cast throws ClassCastException.
    	objSBusWallModule = (BSBusWallModule)strategy;
        // The compile runs with download off, a new empty link table and address 0; no group table
        // is built and no device store is formed.
        compileKF(objSBusWallModule.getKFConfiguration(), false,new SylkLinkTable(), 0);
		return true;
	}

	/**
	 * Always returns null here; callers must handle a missing enumeration store.
	 */
	public BEnumerationStore getObjEnumerationStore() {
		return null;
	}

	/**
	 * Always returns null here as well.
	 */
	public BEnumerationLabelStore getObjEnumerationLabelStore() {
		return null;
	}
	
    /**
     * Resolves a class by name; with componentType true it returns that class, and with false its
     * component type, which is null for a class that is not an array.
     */
    static Class loadClassByName(String name, boolean componentType) {
        try {
            Class componentClass = Class.forName(name);
            return componentType ? componentClass : componentClass.getComponentType();
        } catch (ClassNotFoundException ex) {
            // A missing class is rethrown as NoClassDefFoundError with the same message, which the
            // static initializer does not catch.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * Constructor defaults; initialize does not recreate the conversion util set here.
     */
    private final void initDefaults() {
    	objMainCompiler = null;
    	isKfConfigured = false;
    	objByteArrayConversionUtil = new ByteArrayConversionUtil();
    	device = null;
    	objSylkDeviceStore = null;
    }
    
    /**
     * Constructor for BBasicKFCompiler()
     * 
     */
    public BBasicKFCompiler() {
    	// Sets only the defaults; compileKF or compileKFForSimulation must run before any table or
    	// section method.
    	initDefaults();
    }
    
}
