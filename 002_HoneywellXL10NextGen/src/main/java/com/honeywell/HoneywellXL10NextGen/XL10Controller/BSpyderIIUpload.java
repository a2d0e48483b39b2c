package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.compilation.BKFDeCompilation;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.configuration.BKFConfig;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionOneStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionThreeStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionTwoStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileData;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BProxyFileStore;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.datatypes.BVersionInfo;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BNvPerFieldConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableGroupConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableSendConfigurationDescriptor;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BPublicVariableSendConfigurationStore;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.datatypes.BUnitTypeEnum;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.baja.lonworks.LonException;
import javax.baja.lonworks.londata.BLonData;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.lonworks.util.LonFile;
import javax.baja.lonworks.util.SnvtUtil;
import javax.baja.sys.BFacets;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * Upload for NextGen Spyder controllers. Adds the public variable stores and the proxy file decompilation to
 * {@link BPiranhaUpload}.
 */
public class BSpyderIIUpload extends BPiranhaUpload {

    /**
     * Returns the static TYPE, so every instance reports the same framework type.
     */
    public Type getType() {
        return TYPE;
    }

    /**
     * Set once in the static initializer from the class resolved there.
     */
    public static final Type TYPE;
    /**
     * File number opened for the proxy data; the send and group stores are read from file 1
     * instead.
     */
    public static int PROXY_FILE_ID = 3;
    /**
     * readProxyDataAndPopulateStores reads one byte less than this size, that is 5119 bytes.
     */
    public static int PROXY_FILE_STORAGE_SIZE = 5120;

    static {
        Class cls = BSpyderIIUpload.typeClass;
        // The resolved class is cached in typeClass, so the name lookup happens only while that
        // field is still null.
        if (cls == null) {
            cls = classForName(decodeToString(decodeToChars("")), false);
            BSpyderIIUpload.typeClass = cls;
        }
        // Sys.loadType maps the resolved class to its framework Type.
        TYPE = Sys.loadType(cls);
    }

    /**
     * Added in loadStores, filled from the controller in loadStoreLengths, and walked row by row
     * in buildPvidMap.
     */
    protected BPublicVariableSendConfigurationStore sendConfigurationStore;
    /**
     * Added in loadStores and filled in loadStoreLengths; its length field sets groupCount.
     */
    protected BPublicVariableGroupConfigurationStore groupConfigurationStore;
    protected Map pvidMappings;
    /**
     * Filled in createComponents and indexed by getNvName.
     */
    protected String[] nvNames;
    /**
     * Row counts derived in loadStoreLengths from each store's length field; sendCount bounds the
     * loop in buildPvidMap.
     */
    protected int groupCount;
    protected int sendCount;
    /**
     * Stays null until a proxy file with content is read; UploadFromController checks for null
     * before resetting its config.
     */
    BKFDeCompilation deCompiler;

    /**
     * Loads additional stores {@link BPublicVariableSendConfigurationStore} and {@link BPublicVariableGroupConfigurationStore} in addition
     * to the ones already present.
     */
    void loadStores() {
        // The parent's stores are added first; the two public-variable stores are then added
        // beside them.
        super.loadStores();
        add(stringTable[41], new BPublicVariableSendConfigurationStore(applicationLogic));
        add(stringTable[40], new BPublicVariableGroupConfigurationStore(applicationLogic));

        // The typed references are taken back through get with the same slot names used by add, so
        // the fields point to the children actually held by this component.
        sendConfigurationStore = (BPublicVariableSendConfigurationStore) get(stringTable[41]);
        groupConfigurationStore = (BPublicVariableGroupConfigurationStore) get(stringTable[40]);
    }

    /**
     * initializes references
     */
    public boolean InitializeReferences() {
        // The parent's result is returned unchanged; pvidMappings is replaced on every call, so
        // each upload starts with an empty map.
        boolean value = super.InitializeReferences();
        pvidMappings = new HashMap();
        initFlag = 0xFFFF;
        return value;
    }

    /**
     * reads the store lengths and the proxy data before calling the super class implementation
     *
     * @return okStatus when both the proxy data and the super class implementation succeed, -1 otherwise
     */
    int prepareUpload() {
        loadStoreLengths();
        boolean readDecompile = readProxyDataAndPopulateStores();
        // The parent runs whatever the proxy step returned; okStatus needs both to succeed, so
        // proxy true with parent -1 gives -1.
        int valueFromParent = super.prepareUpload();
        if (readDecompile && valueFromParent == okStatus)
            return okStatus;
        else
            return (-1);
    }

    /**
     * reads the send and group configuration stores from the controller and derives their row counts
     */
    protected void loadStoreLengths() {
        // The controller model picks which file variable details parser2 returns for each store.
        String model = applicationLogic.getControllerModel();
        try {
            LonFile lonFile = LonFile.createFile(lonSpyder);
            // File 1 holds both stores, so it is opened once and read twice at different offsets.
            lonFile.open(1, true, true);
            BUtilityClass.LOG.trace(stringTable[39]);

            // Of the returned details, index 0 is the row length, index 1 the row count and index
            // 3 the file offset; index 2 is not used here.
            String[] params = parser2.getFileVariableDetails(model, stringTable[37]);

            int rows = Integer.parseInt(params[1]);
            int rowLength = Integer.parseInt(params[0]);
            // Reads the full row area plus four more bytes; for example 10 rows of 8 bytes read 84
            // bytes from the given offset.
            byte[] data = lonFile.read(Integer.parseInt(params[3]), rows * rowLength + 4);
            sendConfigurationStore.fromNetBytes(data);

            // The count comes from the store's own length field, not from the row count in params;
            // a length of 24 with rows of 8 bytes gives 3, and integer division drops any partial
            // row.
            sendCount = (sendConfigurationStore.getLength().getInt()) / rowLength;

            BUtilityClass.LOG.trace(stringTable[38]);
            String[] params2 = parser2.getFileVariableDetails(model, stringTable[36]);
            int rows2 = Integer.parseInt(params2[1]);
            int rowLength2 = Integer.parseInt(params2[0]);
            // Same pattern for the group store: row area plus four bytes, read at its own offset.
            byte[] data2 = lonFile.read(Integer.parseInt(params2[3]), rows2 * rowLength2 + 4);
            groupConfigurationStore.fromNetBytes(data2);
            lonFile.close();
            // groupCount is derived after the file is closed, from the group store's length field.
            groupCount = (groupConfigurationStore.getLength().getInt()) / rowLength2;

        } catch (LonException lonException) {
            lonException.printStackTrace();
            // The LonException is rethrown as an unchecked LocalizableRuntimeException under this
            // module's name, so it leaves prepareUpload as a runtime failure.
            throw new LocalizableRuntimeException(getType().getModule().getModuleName(), lonException.getMessage());
        }
    }


    /**
     * populates proxy file data followed by decompiling the stores.
     *
     * @return always true
     */
    public boolean readProxyDataAndPopulateStores() {
        // A failed read is only printed, leaving fileData null.
        byte[] fileData = null;

        try {
            LonFile lonFile = LonFile.createFile(lonSpyder);
            lonFile.open(PROXY_FILE_ID, true, true);
            fileData = lonFile.read(PROXY_FILE_STORAGE_SIZE - 1);
        } catch (LonException e) {
            e.printStackTrace();
        }

        int firstTwoBytes = BUtilityClass.unsignedByteArrayToInt(fileData, 0, 2);
        int lastTwoBytes = BUtilityClass.unsignedByteArrayToInt(fileData, 2, 2);

        if (0xFFFF == firstTwoBytes && 0 == lastTwoBytes)
            return true;

        // The store skeleton is built before any parsing: two children, four descriptors and four
        // section stores, so fromNetBytes has every slot it fills.
        BProxyFileStore newFileStore = new BProxyFileStore();
        BLonData buildFileData = new BLonData();
        BProxyFileData newFileData = new BProxyFileData();
        newFileStore.add(stringTable[2], buildFileData);
        newFileStore.add(stringTable[0], newFileData);

        buildFileData.add(stringTable[3], new BProxyFileDescriptor());
        buildFileData.add(stringTable[5], new BProxyFileDescriptor());
        buildFileData.add(stringTable[1], new BProxyFileDescriptor());
        buildFileData.add(stringTable[7], new BProxyFileDescriptor());

        newFileData.add(stringTable[4], new BKFFileSectionZeroStore());
        newFileData.add(stringTable[10], new BKFFileSectionOneStore());
        newFileData.add(stringTable[8], new BKFFileSectionTwoStore());
        newFileData.add(stringTable[6], new BKFFileSectionThreeStore());

        // The raw bytes are passed with true, then addRows runs, and only then does fromNetBytes
        // read the same array; keep this order so the rows exist when the bytes are parsed.
        newFileData.changeEndinessAndUpdateTableLength(fileData, true);
        newFileData.addRows();
        newFileStore.fromNetBytes(fileData);

        // The filled store becomes a child of this upload.
        add(stringTable[9], newFileStore);

        deCompiler = new BKFDeCompilation();

        if (!lonSpyder.quickUpload) {
            // The count is read from the WmAddress field of the hardware information table in
            // section zero and passed to buildPvidMap.
            int totalPVs = ((BVersionInfo) ((BKFFileSectionZeroStore) newFileData.get(stringTable[4])).getHardwareInformationTable()).getWmAddress().getInt();
            Map theApplicationLogicsPvids = buildPvidMap(totalPVs);
            deCompiler.fullDeCompile(newFileStore, applicationLogic, inputMap, addressMap, pvidMappings, theApplicationLogicsPvids);
            if (BXL10NextGenParser.toggle == 0)
                return true;
        }
        deCompiler.quickDeCompile(newFileStore, lonSpyder.quickDeCompileTarget);

        // Always true; failures surface only as exceptions.
        return true;
    }

    /**
     * stores the nv names for the controller model, then calls the super class implementation
     *
     * @return the super class implementation's result
     */
    int createComponents() {
        // Names are loaded for the controller model before the parent's createComponents runs.
        nvNames = shortStack.getListOfNVNames(dataBytesS, applicationLogic.getControllerModel());
        return super.createComponents();
    }

    /**
     * returns the nv's name
     */
    protected String getNvName(int nv) {
        // An index outside nvNames throws ArrayIndexOutOfBoundsException, and a call before
        // createComponents finds nvNames null.
        return (nvNames[nv]);
    }


    /**
     * Formats the facets for the PI's nv
     *
     * @param configureAux nv configuration
     * @param properties   nv's properties
     * @return the facets for the application's nv
     */
    protected BFacets buildFacets(BNvPerFieldConfigurationDescriptor configureAux, BFacets properties) {
        int dataType = configureAux.getIDataType().getInt();
        String format = configureAux.get(stringTable[45]).toString();
        // The unit code is read as an int from a BLonFloat slot of the descriptor.
        int unitCode = ((BLonFloat) configureAux.get(stringTable[28])).getInt();
        // Code 127 is mapped to 0xFF before facets are made, for example 127 becomes 255; every
        // other code passes through unchanged. resolveUnitFacets applies the same mapping.
        if (127 == unitCode) unitCode = 0xFF;
        BUtilityClass.LOG.trace(stringTable[44]);
        BUtilityClass.LOG.trace(new StringBuffer(stringTable[43]).append(unitCode).toString());
        // Only the data type, format and unit code vary; the other two arguments are fixed at 0
        // and null.
        return makeFacets(dataType, 0, format, null, unitCode);
    }

    /**
     * When the unit category of the facets does not match the unit type of the nv configuration, this method uses the
     * facets' config properties to find a matching unit name and a compatible unit.
     *
     * @param configAux nv configuration, supplies the unit type
     * @param props     pi facets
     * @param nvIndex   the props are returned unchanged when -1
     * @return corrected facets
     */
    protected BFacets resolveUnitFacets(BNvPerFieldConfigurationDescriptor configAux, BFacets props, int nvIndex) {
        // -1 means there is no nv, so the facets are returned as given.
        if (-1 == nvIndex)
            return props;
        int unitCode = ((BLonFloat) configAux.get(stringTable[28])).getInt();
        if (127 == unitCode) unitCode = 0xFF;
        BUnit unit = (BUnit) props.get(stringTable[34]);
        // The category display name of the current unit is compared with the tag of the unit type
        // made from the nv's code.
        String getUnitCategory = nvUnitsParser.getUnitCategoryDisplayName(unit.getUnitName());

        String correctUnitCategory = BUnitTypeEnum.make(unitCode).getTag();

        // The comparison is an exact, case-sensitive string match; facets change only on a
        // mismatch.
        if (getUnitCategory.compareTo(correctUnitCategory) != 0) {

            BUtilityClass.LOG.trace(new StringBuffer(stringTable[16]).append(props).toString());

            // Conversion defaults to 1 when absent; the other values go through Float.parseFloat
            // and throw NumberFormatException when not numeric.
            float conversion = props.getf(stringTable[19], 1F);
            String symbol = props.get(stringTable[33]).toString();
            float offset = Float.parseFloat(props.get(stringTable[30]).toString());
            float maxLimit = Float.parseFloat(props.get(stringTable[12]).toString());
            float resolution = Float.parseFloat(props.get(stringTable[15]).toString());
            float minLimit = Float.parseFloat(props.get(stringTable[26]).toString());

            BUtilityClass.LOG.trace(new StringBuffer(stringTable[23]).append(correctUnitCategory).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[29]).append(symbol).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[31]).append(conversion).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[24]).append(offset).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[20]).append(maxLimit).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[17]).append(resolution).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[32]).append(minLimit).toString());

            // Picks a unit name within the correct category by matching the symbol and the numeric
            // properties of the current unit.
            String matchingUnitName = nvUnitsParser.getMatchingUnitsName(correctUnitCategory, symbol, conversion, offset, maxLimit, resolution, minLimit);

            int snvtId = nvUnitsParser.getSnvtIndex(correctUnitCategory, matchingUnitName);

            BUtilityClass.LOG.trace(new StringBuffer(stringTable[14]).append(matchingUnitName).toString());
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[21]).append(snvtId).toString());
            BUnit theUnit;
            String fileName;
            // A positive SNVT index takes the unit from the facets of that SNVT's first slot; with
            // the parser toggle non-zero that unit is then replaced by the file lookup. An index
            // of 0 or below always uses the file lookup.
            if (snvtId > 0) {
                BFacets unitFacet = SnvtUtil.getLonData(snvtId).getSlotsArray()[0].getFacets();
                BUtilityClass.LOG.trace(new StringBuffer(stringTable[27]).append(unitFacet.get(stringTable[34])).toString());
                theUnit = (BUnit) (unitFacet.get(stringTable[34]));
                if (BXL10NextGenParser.toggle != 0) {
                    fileName = nvUnitsParser.getDataBasedOnType(stringTable[13], correctUnitCategory, stringTable[22], "");
                    theUnit = nvUnitsParser.getUnit(fileName, matchingUnitName, "");
                }
            } else {
                fileName = nvUnitsParser.getDataBasedOnType(stringTable[13], correctUnitCategory, stringTable[22], "");
                theUnit = nvUnitsParser.getUnit(fileName, matchingUnitName, "");
            }
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[18]).append(theUnit).toString());
            // Builds new facets from the old ones with the unit slot replaced and the matching
            // unit name added; the other keys are kept.
            props = BFacets.make(BFacets.make(props, BFacets.make(stringTable[34], theUnit)), BFacets.make(stringTable[11], matchingUnitName));
            BUtilityClass.LOG.trace(new StringBuffer(stringTable[25]).append(props).toString());
        }
        return props;
    }

    /**
     * Used when a proxy file is interpreted - builds a map from each send configuration row's destination pvid to its
     * local pvid.
     */
    protected Map buildPvidMap(int pvidsInApplicationLogic) {
        Map theMap = new HashMap();
        new HashSet();
        BPublicVariableSendConfigurationDescriptor pvSendAux;
        Integer key;
        Integer value;
        int i = 0;
        // when the parser toggle is set, the first row is read before the bound is checked
        boolean skipBoundCheck = BXL10NextGenParser.toggle != 0;
        // Rows are fetched by a name prefix plus the index, from 0 up to sendCount - 1; keys
        // repeat as puts, so the later row wins: rows 5→2 then 5→7 leave 5→7.
        while (skipBoundCheck || i < sendCount) {
            skipBoundCheck = false;
            pvSendAux = (BPublicVariableSendConfigurationDescriptor)
                    sendConfigurationStore.get(new StringBuffer(stringTable[42]).append(i).toString());
            // The destination pvid becomes the key and the local pvid the value.
            key = new Integer(pvSendAux.getDestPVID().getInt());
            value = new Integer(pvSendAux.getLocalPVID().getInt());
            theMap.put(key, value);
            i++;
        }
        return theMap;
    }

    /**
     * creates the links for the pvid mappings, then calls the super class implementation
     *
     * @return okStatus when either step succeeded, -1 otherwise
     */
    protected int applyLinks() {
        // createLinks runs before the parent's links; the result is okStatus if either step
        // returned okStatus, so links -1 with parent okStatus still gives okStatus.
        int linkResult = createLinks(pvidMappings, inputMap);
        int superResult = super.applyLinks();
        return linkResult == okStatus || superResult == okStatus ? okStatus : -1;
    }

    public int UploadFromController(BIApplication appLogic) {
        BUtilityClass.LOG.trace(stringTable[35]);
        int result = super.UploadFromController(appLogic);
        if (deCompiler != null) {
            BKFConfig config = deCompiler.getObjKFConfig();
            if (config != null)
                config.resetFlags();
        }
        return result;

    }

    /**
     * Slot names and log prefixes are fetched from this table by index; each entry is decoded once
     * during class initialization.
     */
    private static final String[] stringTable = new String[]{
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars("")),
            decodeToString(decodeToChars(""))
    };

    /**
     * converts the given string to an array of characters; a single character is xored with a fixed key.
     *
     * @param s encoded string.
     * @return an array of characters.
     */
    private static char[] decodeToChars(String s) {
        // Only strings shorter than two characters get an extra XOR with 0x6b on their first
        // character; longer ones come back as plain characters.
        char[] n = s.toCharArray();
        if (n.length < 2)
            n[0] = (char) (n[0] ^ 0x6b);
        return n;
    }

    /**
     * xors each character with a repeating five-value key and returns the interned string.
     *
     * @param n array of characters.
     * @return string.
     */
    private static String decodeToString(char[] n) {
        // Each character is XORed with a key picked by its position mod 5, cycling 39, 118, 40,
        // 45, 107; for example index 6 uses 118. The result is interned.
        int k = 0;
        do {
            int key;
            switch (k % 5) {
                case 0:
                    key = 39;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 45;
                    break;
                default:
                    key = 107;
                    break;
            }
            n[k] = (char) (n[k] ^ key);
            k++;
        } while (k < n.length);
        return new String(n).intern();
    }

    /**
     * Holds the class resolved in the static initializer.
     */
    static Class typeClass;

    /**
     * Load a class object for the name specified.  Throw a
     * NoClassDefFoundError if the class could not be loaded.  The second
     * parameter specifies referenced array types instead of their
     * component types.
     */
    static Class classForName(String name, boolean arraysAsRefs) {
        // A ClassNotFoundException becomes a NoClassDefFoundError with the same message; when
        // arraysAsRefs is true the loaded class is returned, otherwise its component type.
        try {
            Class cls = Class.forName(name);
            return arraysAsRefs ? cls : cls.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
