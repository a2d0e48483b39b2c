package com.honeywell.HoneywellXL10NextGen.XL10Controller;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.BuiltIn.kingfisher.BSBusWallModule;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BBinaryInput;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.IO.BIOComponent;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BNvUnitsParser;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.NV.BXL10NextGenNvi;
import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.Points.BInputPoint;
import com.honeywell.HoneywellXL10NextGen.library.BAppLibrary;
import com.honeywell.HoneywellXL10NextGen.library.BIApplication;
import com.honeywell.HoneywellXL10NextGen.library.BILibItem;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.baja.log.Log;
import javax.baja.lonworks.BLonComponent;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.BNetworkVariable;
import javax.baja.lonworks.londata.BLonFloat;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.Knob;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.util.Array;
import javax.baja.util.BBitSet;

/*
 * Static helpers for XL10 controllers: bit sets, byte arrays, model and NV lookups
 * and shared data size checks.
 */
public class BUtilityClass extends BComponent {

    private static BNvUnitsParser nvUnitsParser;
    private static BXL10NextGenParser parser;

    public static Log LOG;
    public static int siDataExceeded;

 /**
  * Bits 0, 1 and 2 come from the facets of property[place], and a missing facet counts as false.
  * Any place other than 0, 1 or 2 returns BBitSet.EMPTY, and the array needs at least place + 1
  * entries.
  */
 public static BBitSet genWMDetailsBitset(int place,Property[] property) {
    	BBitSet wmDetailsModified=BBitSet.EMPTY;
    	if(place==0)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[0].getFacets().getb(stringTable[27],false)),1,property[0].getFacets().getb(stringTable[28],false)),2,property[0].getFacets().getb(stringTable[26],false));
    	}
    	else if(1==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[1].getFacets().getb(stringTable[27],false)),1,property[1].getFacets().getb(stringTable[28],false)),2,property[1].getFacets().getb(stringTable[26],false));
    	} else if(2==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[2].getFacets().getb(stringTable[27],false)),1,property[2].getFacets().getb(stringTable[28],false)),2,property[2].getFacets().getb(stringTable[26],false));
    	}
    	return wmDetailsModified;
    }
    
    /**
     * Sets the same three facet bits as the overload above, plus bits 3 and 4, which both take
     * defaultModifydto. Place may be 0 to 4; any other value returns BBitSet.EMPTY.
     */
    public static BBitSet genWMDetailsBitset(int place,Property[] property,boolean defaultModifydto) {
    	BBitSet wmDetailsModified=BBitSet.EMPTY;
    	if(place==0)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[0].getFacets().getb(stringTable[27],false)),1,property[0].getFacets().getb(stringTable[28],false)),2,property[0].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}
    	else if(1==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[1].getFacets().getb(stringTable[27],false)),1,property[1].getFacets().getb(stringTable[28],false)),2,property[1].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	} else if(2==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[2].getFacets().getb(stringTable[27],false)),1,property[2].getFacets().getb(stringTable[28],false)),2,property[2].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	} else if(3==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[3].getFacets().getb(stringTable[27],false)),1,property[3].getFacets().getb(stringTable[28],false)),2,property[3].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}else if(4==place)
    	{
    		wmDetailsModified= makeBitSet(makeBitSet(makeBitSet(makeBitSet(makeBitSet(wmDetailsModified,0,property[4].getFacets().getb(stringTable[27],false)),1,property[4].getFacets().getb(stringTable[28],false)),2,property[4].getFacets().getb(stringTable[26],false)),3,defaultModifydto),4,defaultModifydto);
    	}
    	return wmDetailsModified;
    }

    /**
     * Copies bytes[offset .. offset+length-1] and decodes that copy. A range past the end of the
     * array throws ArrayIndexOutOfBoundsException, and a length other than 2 or 4 gives -1.
     */
    public static final int unsignedByteArrayToInt(byte[] bytes, int offset, int length) {
        byte[] part = new byte[length];
        for (int i = 0; i < length; i++) {
            part[i] = bytes[offset + i];
        }
        return unsignedByteArrayToInt(part);
    }

    // Big-endian unsigned value of a 2 or 4 byte array, -1 for any other length.
    public static final int unsignedByteArrayToInt(byte[] bytes) {
        if (bytes.length == 2) {
            // Example: {0x01, 0x02} gives 258. Masking with 0xff stops negative bytes from
            // sign-extending.
            return (0 | bytes[0] & 0xff) << 8 | bytes[1] & 0xff;
        }
        if (bytes.length == 4) {
            // A first byte of 0x80 or more gives a negative int, so {0xFF, 0xFF, 0xFF, 0xFF} also
            // yields -1, the same value as the bad-length result.
            return (((0 | bytes[0] & 0xff) << 8 | bytes[1] & 0xff) << 8 | bytes[2] & 0xff) << 8 | bytes[3] & 0xff;
        }
        return -1;
    }

    // Reverses the given range of the array in place.
    public static byte[] swapByteArray(byte[] bytes, int offset, int length) {
        int index = 0;
        int low = offset;
        for (int high = offset + length - 1; low < high; high--, low++) {
            byte tmp = bytes[low];
            bytes[low] = bytes[high];
            bytes[high] = tmp;
        }
        return bytes;
    }

    public static boolean isDecimalValue(String value) {
        // Only looks for a dot, so "1.2.3" also counts as decimal. A null value throws
        // NullPointerException.
        if (-1 != value.indexOf(".")) {
            return true;
        }
        return false;
    }

    /**
     * Removes every occurrence of ch and returns null for null text. Each pass skips exactly one
     * character after the match.
     */
    public static String removeCharFromString(String text, String ch) {
        if (text != null) {
            int index;
            String head;
            for (; -1 != text.indexOf(ch); text = new StringBuffer().append(head).append(text.substring(index + 1, text.length()))
                    .toString()) {
                String rest = "";
                index = text.indexOf(ch);
                head = text.substring(0, index);
            }
            return text;
        }
        return text;
    }

    /**
     * Returns the UUID of the first wall-module library item with this application id. Returns
     * null when there is no match, when the library gives null, or when an exception occurs.
     */
    public static String getKFLibItemUUID(int applicationId) {
        String uuid = null;
        try {
            BILibItem[] libItems = BAppLibrary.getLibItemFromStdLibrary(stringTable[72]);
            if (libItems != null) {
                for (int i = 0; i < libItems.length; i++) {
                    if (libItems[i] instanceof BSBusWallModule
                            && applicationId == ((BSBusWallModule) libItems[i]).getApplicationId()) {
                        return ((BSBusWallModule) libItems[i]).getUUID();
                    }
                }
                return uuid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uuid;
    }

    /**
     * Returns null, after logging, when the class could not be created or does not implement
     * ICompiler. The same applies to the two getters below.
     */
    public static ICompiler getCompiler(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[186]);
        if (utility instanceof ICompiler) {
            return (ICompiler) utility;
        }
        LOG.error(stringTable[185]);
        return null;
    }

    public static IDeviceFileWriter getDeviceFileWriter(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[119]);
        if (utility instanceof IDeviceFileWriter) {
            return (IDeviceFileWriter) utility;
        }
        LOG.error(stringTable[118]);
        return null;
    }

    public static BIUpload getUploader(String model) throws LocalizableRuntimeException {
        Object utility = instantiateModelUtility(model, stringTable[18]);
        if (utility instanceof BIUpload) {
            return (BIUpload) utility;
        }
        LOG.error(stringTable[17]);
        return null;
    }

    // Creates the model's utility class, given by the parser as "module.ClassName".
    private static final Object instantiateModelUtility(String model, String key) {
        // Returns null on ClassNotFound, Instantiation or IllegalAccess failures. The text before
        // the first dot is the module name, and the rest is the class name.
        Object utility = null;
        try {
            String modelUtilityClassName = BXL10NextGenParser.getInstance().getModelUtilityClassName(model, key);
            int indexOf = modelUtilityClassName.indexOf(".");
            utility = Sys.loadClass(modelUtilityClassName.substring(0, indexOf),
                    modelUtilityClassName.substring(indexOf + 1, modelUtilityClassName.length())).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return utility;
    }

    // Returns a copy in which duplicates and values outside 0..255 are replaced by unused values.
    public static int[] getUniqueValueArray(int[] values) {
        int next = 0;
        int invalid = 256;
        int[] result = new int[values.length];
        Set used = new HashSet<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] >= 0 && values[i] < 256) {
                if (!used.add(new Integer(values[i]))) {
                    while (!used.add(new Integer(next++))) {}
                    result[i] = next - 1;
                } else {
                    result[i] = values[i];
                }
            } else {
                // Out-of-range entries are held at 256 and filled only in the second pass. Every
                // valid value has already claimed its slot by then.
                result[i] = invalid;
            }
        }
        // With more than 256 entries, the fill values go beyond 255.
        for (int i = 0; i < result.length; i++) {
            if (result[i] == invalid) {
                while (!used.add(new Integer(next++))) {}
                result[i] = next - 1;
            }
        }
        return result;
    }

    /**
     * The boolean tells the validator whether the widget has the named slot.
     */
    public static void autoFixErrors(BWidget widget, IValidator validator) {
        ArrayList blocksToFix = validator.getSpyderLogger().getBlocksToFix(((BComponent) validator).getComponentSpace());
        boolean slotPresent = false;
        if (widget.get(stringTable[152]) != null) {
            slotPresent = true;
        }
        validator.fixFunctionalBlockDefinition(blocksToFix, slotPresent);
    }

    public static void updateSBusWMSettingsForLib(BSBusWallModule module, String blockName, BAppLibrary library) {
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[87], BInteger.make(2));
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[88], BOrd.make(library.getLibPathOrd()));
        module.getKFConfiguration().getGeneralSettingsConfig().set(stringTable[86], BOrd.make(library.getLibParentPathOrd()));
        // Clears all four modified flags on the wall module configuration.
        module.getKFConfiguration().setOtherConfigurationModified(false);
        module.getKFConfiguration().setHomeScreenModified(false);
        module.getKFConfiguration().setOffsetModified(false);
        module.getKFConfiguration().setSetPointModified(false);
        module.setNBlockID(253);
        module.getKFConfiguration().getGeneralSettingsConfig().setBlockName(blockName);
    }

    /**
     * Components other than a wall module always count as not linked. A slot is treated as inout
     * when its index facet is -1. A facet that is not numeric throws NumberFormatException.
     */
    public static boolean isInoutSlotNotLinked(BComponent component, Slot slot, BIResourceManager manager) {
        boolean notLinked = true;
        if (!(component instanceof BSBusWallModule)) {
            return notLinked;
        }
        Slot inoutSlot = null;
        int bindingIndex = -2;
        String index = slot.getFacets().gets(stringTable[71], null);
        if (index != null && Integer.parseInt(index) == -1) {
            inoutSlot = slot;
        }
        if (inoutSlot != null) {
            BLink[] links = component.getLinks(inoutSlot);
            if (links != null && links.length > 0) {
                // Every link overwrites notLinked, so only the last link decides the result.
                for (int i = 0; i < links.length; i++) {
                    if (manager.getActualSourceComponent(links[i], component, inoutSlot.getName()) == null) {
                        notLinked = true;
                    } else {
                        notLinked = false;
                    }
                }
                return notLinked;
            }
        }
        return notLinked;
    }

    /**
     * The component must be a BInputPoint, or the cast throws ClassCastException. Returns true
     * when any knob's actual target slot has an index facet of -1.
     */
    public static boolean isTargetSlotInout(BComponent component, Slot slot, BIResourceManager manager) {
        BInputPoint point = (BInputPoint) component;
        boolean inout = false;
        Knob[] knobs = point.getKnobs(slot);
        if (knobs != null && knobs.length > 0) {
            for (int i = 0; i < knobs.length; i++) {
                BComponent actualTargetComponent = manager.getActualTargetComponent(knobs[i], point);
                if (actualTargetComponent != null) {
                    Slot targetSlot = actualTargetComponent.getSlot(manager.getActualTargetSlotName(knobs[i], point));
                    int bindingIndex = -2;
                    String index = targetSlot.getFacets().gets(stringTable[71], null);
                    if (index != null && Integer.parseInt(index) == -1) {
                        inout = true;
                    }
                }
            }
            return inout;
        }
        return inout;
    }

    /**
     * Counts the NVs whose type name matches, ignoring case, and whose fail detect flag is set.
     */
    public static int getCountOfFailDetectNVs(BLonDevice device) {
        int count = 0;
        BComponent[] listOfNvs = ((BIApplication) device.get(stringTable[56])).getListOfNvs();
        for (int i = 0; i < listOfNvs.length; i++) {
            if (listOfNvs[i].getType().getTypeName().compareToIgnoreCase(stringTable[67]) == 0
                    && ((BXL10NextGenNvi) listOfNvs[i]).getBFailDetect().getBoolean()) {
                count++;
            }
        }
        return count;
    }

    // Sums the model's start value and the size of every NV that is not fixed.
    public static int calculateRequiredSIDataSize(BIApplication application) {
        int size = 0;
        // Also replaces the shared static parser field.
        parser = BXL10NextGenParser.getInstance();
        String modelUtilityClassName = parser.getModelUtilityClassName(application.getControllerModel(), stringTable[54]);
        String modelUtilityClassName1 = parser.getModelUtilityClassName(application.getControllerModel(), stringTable[58]);
        BIResourceManager resourceManagerObject = application.getResourceManagerObject();
        BFixedNvGenerator generator = new BFixedNvGenerator(modelUtilityClassName, resourceManagerObject,
                modelUtilityClassName1);
        BComponent[] listOfNvs = application.getListOfNvs();
        int startValue = BXL10NextGenParser.getInstance().getStartValue(application.getControllerModel(), stringTable[73]);
        for (int i = 0; i < listOfNvs.length; i++) {
            String name = listOfNvs[i].getName();
            if (name != null && !generator.isFixedNV(name)) {
                startValue += calculateNVSizeInSiData(name);
                LOG.trace(new StringBuffer(stringTable[81]).append(startValue).toString());
            }
        }
        LOG.trace(new StringBuffer(stringTable[80]).append(startValue).toString());
        return startValue;
    }

    public static int calculateNVSizeInSiData(String name) {
        int size = 0;
        if (name != null) {
            LOG.trace(new StringBuffer(stringTable[159]).append(name.length()).toString());
            size = 11 + name.length();
        }
        return size;
    }

    /**
     * A start value of -1 skips the check and returns false. The limit is read from the second
     * entry of the file variable details.
     */
    public static boolean isSIDataSizeExceeded(BIApplication application, String newName, String oldName) {
        int startValue = BXL10NextGenParser.getInstance()
                .getStartValue(application.getControllerModel(), stringTable[73]);
        boolean exceeded = false;
        if (startValue != -1) {
            String[] fileVariableDetails = BXL10NextGenParser.getInstance()
                    .getFileVariableDetails(application.getControllerModel(), stringTable[76]);
            LOG.trace(new StringBuffer(stringTable[79]).append(fileVariableDetails).toString());
            int limit = Integer.parseInt(fileVariableDetails[1]);
            int calculateRequiredSIDataSize = calculateRequiredSIDataSize(application);
            if (newName != null && oldName != null) {
                LOG.trace(stringTable[78]);
                // A rename only changes the total by the difference in name length. Example: 495
                // with a 5-character name renamed to 9 characters gives 499.
                calculateRequiredSIDataSize = calculateRequiredSIDataSize + newName.length() - oldName.length();
            } else if (newName != null && oldName == null) {
                LOG.trace(stringTable[77]);
                // Adding a new NV adds its name length plus 10. Example: a total of 490, a
                // 12-character name and a limit of 500 give 512, so the method reports exceeded
                // with siDataExceeded at 12.
                calculateRequiredSIDataSize = calculateRequiredSIDataSize + newName.length() + 10;
            }
            if (calculateRequiredSIDataSize > limit) {
                // siDataExceeded is written only when the limit is passed, so otherwise it keeps
                // the overshoot from an earlier call.
                siDataExceeded = calculateRequiredSIDataSize - limit;
                exceeded = true;
            }
        }
        LOG.trace(new StringBuffer(stringTable[75]).append(siDataExceeded).toString());
        LOG.trace(new StringBuffer(stringTable[74]).append(exceeded).toString());
        return exceeded;
    }

    public static void errorOnLonSIDataExceeded(BWidget widget) {
        BDialog.error(widget, new BUtilityClass().getTextFromLexicon(stringTable[236]),
                new BUtilityClass().getTextFromLexicon(stringTable[237]));
    }

    public static boolean brandModelExists(BLonSpyder spyder) {
        boolean exists = true;
        String nvName = stringTable[111];
        String propertyName = stringTable[105];
        BLonComponent nv = spyder.getNv(BString.make(nvName));
        // A RuntimeException is printed and leaves the result true.
        try {
            if (nv.get(propertyName) == null) {
                exists = false;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return exists;
    }

    /**
     * Lists the name in column 0 of each model whose column 2 equals the NV's integer value. A
     * missing property throws LocalizableRuntimeException to the caller.
     */
    public static List getPossibleModels(BLonSpyder spyder) {
        List list = new ArrayList<>();
        String nvName = stringTable[111];
        String propertyName = stringTable[112];
        BLonComponent nv = spyder.getNv(BString.make(nvName));
        int modelValue = 0;
        try {
            if (nv.get(propertyName) == null) {
                throw new LocalizableRuntimeException(spyder.getType().getModule().getModuleName(), stringTable[102]);
            }
            BLonFloat blf = (BLonFloat) nv.get(propertyName);
            LOG.trace(new StringBuffer(stringTable[196]).append(modelValue).toString());
            int modelId = blf.getInt();
            String[][] allModelsDetails = BXL10NextGenParser.getInstance().getAllModelsDetails();
            int length = allModelsDetails.length;
            LOG.trace(new StringBuffer(stringTable[110]).append(length).toString());
            for (int i = 0; i < length; i++) {
                if (Integer.parseInt(allModelsDetails[i][2]) == modelId) {
                    list.add(allModelsDetails[i][0]);
                }
                LOG.trace(new StringBuffer(stringTable[197]).append(allModelsDetails[i][0]).toString());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        LOG.trace(new StringBuffer(stringTable[195]).append(list.size()).toString());
        return list;
    }

    public static boolean isMaintained(String type) {
        // A null type counts as maintained.
        if (type != null && !type.equalsIgnoreCase(stringTable[15])) {
            return false;
        }
        return true;
    }

    public static boolean isMomentary(String type) {
        if (type != null && type.equalsIgnoreCase(stringTable[29])) {
            return true;
        }
        return false;
    }

    public static boolean isPulseMeter(String type) {
        if (type != null && type.equalsIgnoreCase(stringTable[232])) {
            return true;
        }
        return false;
    }

    public static boolean isCounter(String type) {
        if (type != null && type.equalsIgnoreCase(stringTable[40])) {
            return true;
        }
        return false;
    }

    /**
     * A null model throws NullPointerException.
     */
    public static boolean isMicroModel(String model) {
        if (!model.equalsIgnoreCase(stringTable[242]) && !model.equalsIgnoreCase(stringTable[238]) && !model.equalsIgnoreCase(stringTable[241])
                && !model.equalsIgnoreCase(stringTable[240]) && !model.equalsIgnoreCase(stringTable[239])) {
            return false;
        }
        return true;
    }

    public static boolean isFastDigitalPin(int pin, String model) {
        // Non-micro models never report a fast digital pin, whatever the pin label.
        if (isMicroModel(model) && BXL10NextGenParser.getInstance().getPinLabel(model, pin).equals(stringTable[0])) {
            return true;
        }
        return false;
    }

    public static boolean isUIConfiguredAsBinary(String name, BIApplication application) {
        String blockName = new StringBuffer(stringTable[135]).append(name.substring(name.indexOf(stringTable[136]) + 11)).toString();
        LOG.trace(new StringBuffer(stringTable[134]).append(blockName).toString());
        BComponent[] listOfInputsAndOutputs = application.getListOfInputsAndOutputs();
        for (int i = 0; i < listOfInputsAndOutputs.length; i++) {
            BIOComponent component = (BIOComponent) listOfInputsAndOutputs[i];
            // Every entry must be a BIOComponent. Returns true at the first binary input whose
            // parent name slot equals the built block name.
            if (component instanceof BBinaryInput
                    && ((BString) ((BComponent) component.getParent()).get(stringTable[51])).toString().equals(blockName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every element must be a BNetworkVariable. Each one is leased before its poll enable flag is
     * written, and the component argument is not used.
     */
    public static void setPollingEnabled(BComponent component, Object[] variables, boolean enabled) {
        for (int i = 0; i < variables.length; i++) {
            BNetworkVariable variable = (BNetworkVariable) variables[i];
            variable.lease();
            variable.getNvProps().setPollEnable(enabled);
        }
    }
 
    static Class componentClass;
    public Array ObjChilds;

    // Decoding helpers for the obfuscated string table.
    private static char[] xorStringToChars(String str) {
    	char[] strChars = str.toCharArray();
    	if (strChars.length == 1)
    		strChars[0] ^= 0x35;
    	return strChars;
    }
    
    private static String xorCharsToString(char[] strChars) {
    	int i = 0;
    	do {
    		int key;
    		switch (i % 5) {
    			case 0:
    				key = 96;
    				break;
    			case 1:
    				key = 63;
    				break;
    			case 2:
    				key = 68;
    				break;
    			case 3:
    				key = 118;
    				break;
    			default:
    				key = 53;
    				break;
    		}
    		strChars[i] ^= key;
    		i++;
    	} while (i < strChars.length);
    	return new String(strChars).intern();
    }
    
    private static final String[] stringTable;

    /**
     * With isJavaObject false, the element type of the named array class is returned. A missing
     * class is rethrown as NoClassDefFoundError.
     */
    static Class resolveClass(String className, boolean isJavaObject) {
        try {
            Class clazz = Class.forName(className);
            return isJavaObject ? clazz : clazz.getComponentType();
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
		}
    }
	
	static Class cachedClass1;  
     private final void initChildArray() { 
    // The resolved class is cached in a static field and shared by every instance. If two threads
    // both resolve it at once, they store the same class.
    Class theCachedClass = cachedClass1; 
    if(theCachedClass == null) { 
            theCachedClass = resolveClass(stringTable[35], false);
            cachedClass1 = theCachedClass;
    } 
    this.ObjChilds = new Array(theCachedClass); 
    } 

    public BUtilityClass(){
    	      initChildArray(); 
	}

	static  Class componentClass2;
  }
