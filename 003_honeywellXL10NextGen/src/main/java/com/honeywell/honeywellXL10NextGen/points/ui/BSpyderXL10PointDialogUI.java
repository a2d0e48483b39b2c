/*
 * Adds unit, enumeration and value handling to the XL10 point dialog. The constructor stores the
 * point and owner widget, then calls invokeUI. initialize builds a bean map of each network
 * manager's configuration for the point and may load one custom enumeration from the point facets.
 * populatePointDialogUI reads the point's unit string and selects a category, a unit and a value
 * widget: a BEnumDropDown for enum units, a checked text value otherwise. checkNvForBindings
 * gathers bound network objects across all managers and shows a warning dialog, returning 8 only
 * on that answer and 4 otherwise.
 */
package com.honeywell.honeywellXL10NextGen.points.ui;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.INetworkObject;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Category;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.Units;
import com.honeywell.honeywellXL10NextGen.points.BEnumUtil;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BXL10NextGenPointType;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BEnumDropDown;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import javax.baja.driver.BDevice;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.ui.BDialog;
import javax.baja.ui.BWidget;
import javax.baja.ui.event.WidgetSubscriber;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;

public class BSpyderXL10PointDialogUI extends BXL10PointDialogUI {

    public static final Type TYPE;

    /**
     * Class caches that stay null until the first expression needing them assigns the result of
     * resolveClass.
     */
    static Class dialogClass;
    static Class categoryElementClass;
    static Class bindingElementClass;

    /**
     * Constant table read by position everywhere below. Each entry is built once at class load by
     * decodeChars and then decodeString, so code refers to a text by its index here.
     */
    private static final String[] encodedStrings = {decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars("")),
        decodeString(decodeChars(""))};

    static {
        // With false, resolveClass returns the component type of the named class, so the name must
        // denote an array class; a plain class yields null here.
        TYPE = Sys.loadType(dialogClass == null
                ? (dialogClass = resolveClass(decodeString(decodeChars("")), false))
                : dialogClass);
    }

    @Override
    public Type getType() {
        return TYPE;
    }

    /**
     * Resolves the root macro only while objMacroLogicObject is still null. It then stores each
     * manager's configuration for this point under that manager's bean name, so a later manager
     * with the same bean name replaces an earlier one. Last, it loads a custom enumeration if the
     * facets describe one.
     */
    protected void initialize(BIOPointInterface biopi) {
        // A fresh map on every call, so configurations from an earlier point do not remain.
        beanMap = new HashMap();

        if (this.objMacroLogicObject == null) {
            // The point's parent must be a BIMacro, or the cast throws ClassCastException.
            this.objMacroLogicObject = BUtilityClass.getRootMacroItem((BIMacro) ((BComplex) biopi).getParent());
        }
        for (int i = 0; i < niManagers.length; i++) {
            BIOPointInterface objectConfiguration = niManagers[i].getObjectConfiguration(this.objMacroLogicObject,
                    biopi.getInternalTypeOfObject(), biopi);
            this.beanMap.put(niManagers[i].getPointBeanName(), objectConfiguration);
        }
        initEnumFromFacets(biopi);
    }

    /**
     * Loads an enumeration only when the unit's category name equals entry 7, the same name
     * getCategoryNameForUnit returns for an unknown unit, and the facet at entry 13 equals entry
     * 12. It then replaces objEnumUtil with one holding the enum named by facet 11 as its current
     * selection.
     */
    private final void initEnumFromFacets(BIOPointInterface biopi) {
        String str = biopi.getUnitString();
        if (str == null) {
            return;
        }
        String category = getCategoryNameForUnit(str);
        if (category.compareTo(encodedStrings[7]) != 0) {
            return;
        }
        BFacets facets = biopi.getFacets();
        if (facets.get(encodedStrings[13]).toString().compareTo(encodedStrings[12]) != 0) {
            return;
        }
        this.objEnumUtil = new BEnumUtil();
        BEnumRange br = (BEnumRange) facets.get(encodedStrings[14]);

        String enumName = facets.get(encodedStrings[11]).toString();
        this.objEnumUtil.addEnum(enumName, br);
        this.objEnumUtil.setCurrentSelection(enumName);
        // The copy is taken after the enum is added and selected.
        this.enumUtilCopy = this.objEnumUtil.getNewCopy();
    }

    /**
     * Falls back to entry 7 when spyderUnits has no category for the unit; selectCategoryForUnit
     * uses the same fallback.
     */
    private final String getCategoryNameForUnit(String paramString) {
        Category cat = spyderUnits.getCategoryByUnitName(paramString);
        if (cat == null) {
            return encodedStrings[7];
        }
        return cat.getName();
    }

    /**
     * Lists every category name except those matching entries 9 and 8 ignoring case. Those two
     * appear in the category list only when selectCategoryForUnit adds them for a point whose unit
     * belongs to them. The cast of arr.trim to String[] relies on categoryElementClass being
     * String.
     */
    protected String[] getListOfCategoriesSupported() {
        Set set = spyderUnits.getCategoriesList();

        Iterator it = set.iterator();

        Array arr = new Array(categoryElementClass == null ? (categoryElementClass = resolveClass(
                encodedStrings[10], false)) : categoryElementClass);

        while (it.hasNext()) {
            String name = (String) it.next();
            if ((name.equalsIgnoreCase(encodedStrings[9])) || (name.equalsIgnoreCase(encodedStrings[8]))) {
                continue;
            }
            arr.add(name);
        }

        return (String[]) arr.trim();
    }

    /**
     * Order matters: the category is selected first because the label and unit list are set from
     * the name it returns, then the unit and then the value. A null unit string, or a getter that
     * throws, leaves the dialog as it is. Other exceptions are logged and swallowed, except
     * ArrayIndexOutOfBoundsException, which is thrown again as a new exception without message or
     * cause.
     */
    protected void populatePointDialogUI() {
        try {
            String unitString = null;
            try {
                unitString = this.pointType.getUnitString();
            } catch (Exception ex) {
                BUtilityClass.LOG.trace(encodedStrings[26], ex);
            }

            if (unitString == null) {
                return;
            }

            String selCategory = selectCategoryForUnit(unitString);

            setUnitLabel(selCategory);

            setBlstUnit(selCategory);

            setUnitSelection(unitString);

            updateValueForPoint(unitString);

        } catch (Exception ex) {
                BUtilityClass.LOG.trace(encodedStrings[26], ex);
            if(ex instanceof ArrayIndexOutOfBoundsException) {
                throw new ArrayIndexOutOfBoundsException();
            }
        }
    }

    /**
     * Only constant and nci points get a value here. Its text comes from facet 15 and becomes
     * BHoneywellUtil's invalid float string when it matches entry 16. Units matching entries 2, 3
     * or 4, or a custom enum name, get a drop-down. Any other unit goes through validateValue into
     * txtValue, and pointValue is parsed back from that text. Non-numeric text therefore throws
     * NumberFormatException, which populatePointDialogUI catches.
     */
    private final void updateValueForPoint(String dest) {
        if ((this.pointType.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant)
                || (this.pointType.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_nci)) {
            BFacets facets = this.pointType.getFacets();

            String value = facets.get(encodedStrings[15]).toString();

            if (value.equalsIgnoreCase(encodedStrings[16])) {
                value = BHoneywellUtil.getInvalidFloatStringValue();
            }

            if (dest.equalsIgnoreCase(encodedStrings[2])
                    || dest.equalsIgnoreCase(encodedStrings[4]) 
                    || dest.equalsIgnoreCase(encodedStrings[3])
                    || hasCustomEnum(dest)) {
                setValueDropDown(dest, value);
            } else {
                value = validateValue(value);
                this.txtValue.setText(value);
                this.pointValue = Double.parseDouble(this.txtValue.getText());
            }
        }
    }

    /**
     * Returns the text unchanged when the unit type facet equals entry 22 or BHoneywellUtil does
     * not call it invalid. Otherwise a constant gets the unit type's invalid value, and an nci
     * gets the invalid float string.
     */
    private final String validateValue(String paramString) {
        String unitType = this.pointType.getFacets().get(encodedStrings[13]).toString();
        String result = paramString;
        if (!unitType.equalsIgnoreCase(encodedStrings[22])) {
            if (BHoneywellUtil.isInvalid(paramString, unitType)) {
                if (this.pointType.getInternalTypeOfObject() == BXL10NextGenPointType.xl10_constant) {
                    result = String.valueOf(BHoneywellUtil.getInvalidValue(unitType));
                } else {
                    result = BHoneywellUtil.getInvalidFloatStringValue();
                }
            }
        }

        return result;
    }

    /**
     * Prefixed units matching entries 2, 3 or 4 are selected with their first five characters
     * removed, the same form getSupportedUnitsForCategory lists them in. Other prefixed units are
     * added to the list before selection, since the category's list may not hold them.
     */
    private final void setUnitSelection(String unitName) {
        if (unitName.startsWith(encodedStrings[5])) {
            if ((unitName.equalsIgnoreCase(encodedStrings[2]))
                    || (unitName.equalsIgnoreCase(encodedStrings[4]))
                    || (unitName.equalsIgnoreCase(encodedStrings[3]))) {
                this.blstUnit.setSelectedItem(unitName.substring(5));
            } else {
                this.blstUnit.getList().addItem(unitName);
                this.blstUnit.setSelectedItem(unitName);
            }

        } else {
            this.blstUnit.setSelectedItem(unitName);
        }
    }
    /*
     * Selects the category of the given unit and returns the category name.
     */

    private final String selectCategoryForUnit(String str) {
        // Category 9 is added and selected at once and returned early. Category 8 is added and
        // then selected below like the rest. An unknown unit selects the fallback entry 7.
        Category category = spyderUnits.getCategoryByUnitName(str);

        String label = null;
        if (category != null) {
            label = category.getName();
            if (label.equalsIgnoreCase(encodedStrings[9])) {
                this.blstCategory.getList().addItem(encodedStrings[9]);
                this.blstCategory.getList().setSelectedItem(label);
                return label;
            }
            if (label.equalsIgnoreCase(encodedStrings[8])) {
                this.blstCategory.getList().addItem(encodedStrings[8]);
            }
        } else if (category == null) {
            label = encodedStrings[7];
        }

        this.blstCategory.getList().setSelectedItem(label);

        return label;
    }

    /**
     * The numeric text is truncated to an int ordinal; for example "2.0" selects ordinal 2. The
     * drop-down is placed in cPaneValueTxt under entry 17. pointValue is then read back from the
     * drop-down, so it holds the ordinal the drop-down reports rather than the parsed number.
     */
    private final void setValueDropDown(String str, String strVal) {
        this.blstValue = getDropDownForUnitOfEnumType(str, lx);

        pointValue = Double.parseDouble(strVal);
        this.blstValue.setSelectedOrdinal((int) pointValue);
        this.cPaneValueTxt.set(encodedStrings[17], this.blstValue);

        this.pointValue = this.blstValue.getSelectedOrdinal();
    }

    /**
     * Tries the fixed enumeration first. If that throws or gives null, the custom enumeration is
     * used and the lexicon is dropped for it.
     */
    protected BEnumDropDown getDropDownForUnitOfEnumType(String unitName,
            Lexicon lexicon) {
        BEnumRange br = null;

        try {
            br = getEnumerationRange(unitName);
        } catch (Exception ex) {
            BUtilityClass.LOG.trace(encodedStrings[6]);
        }

        if (br == null) {
            br = getEnumerationRangeForCustom(unitName);
            lexicon = null;
        }

        return new BEnumDropDown(br, lexicon);
    }

    /**
     * Creates objEnumUtil on demand, so this also turns on later hasCustomEnum checks. The unit
     * name at entry 0 maps to BEnumRange.DEFAULT.
     */
    protected BEnumRange getEnumerationRangeForCustom(String unitName) {
        if (this.objEnumUtil == null) {
            this.objEnumUtil = new BEnumUtil();
        }

        if (unitName.compareTo(encodedStrings[0]) == 0) {
            return BEnumRange.DEFAULT;
        }

        BEnumRange enumRange = this.objEnumUtil.getEnumRange(unitName);

        return enumRange;
    }

    /**
     * No post-save work is done for this dialog.
     */
    protected void postSave(BIOPointInterface arg0, String arg1, BComponent arg2) {
    }

    /**
     * Walks from the point to its root macro and then to that macro's parent, which must be an
     * ISpyderDevice, or 4 is returned. For each manager it fetches the point's backend network
     * objects, returning 4 at once if any manager has none. It records bound objects, and if any
     * names were collected it asks the user through a warning dialog. Only an answer of 8 returns
     * 8; every other path, exceptions included, returns 4.
     */
    public int checkNvForBindings() {
        BComponent ssObject;

        try {
            ssObject = (BComponent) BUtilityClass.getRootMacroItem((BIMacro) ((BComponent) this.pointType).getParent());
            ssObject = (BComponent) ssObject.getParent();

            if ((ssObject == null) || (!(ssObject instanceof ISpyderDevice))) {
                return 4;
            }

            String strBindings = "";
            for (int i = 0; i < this.niManagers.length; i++) {

                INetworkObject[] objects = this.niManagers[i].getBackendNetworkObject(
                        (BIApplication) this.objMacroLogicObject, null, this.pointType);

                if ((objects == null) || (objects.length == 0)) {
                    return 4;
                }

                // bindedNVs is recreated for each manager, so after the loop it holds entries only
                // from the last manager, while strBindings keeps names from all of them.
                this.nwObjects = new Array(objects);

                if (this.nwObjects.size() > 0) {
                    this.bindedNVs = new Array(bindingElementClass == null
                            ? (bindingElementClass = resolveClass(encodedStrings[10], true))
                            : bindingElementClass);
                }

                for (int j = 0; j < this.nwObjects.size(); j++) {
                    INetworkObject nwObject = (INetworkObject) this.nwObjects.get(j);

                    String objName = this.niManagers[i].getNwObjectNameForBinding(nwObject);
                    String objType = this.niManagers[i].getNwObjectTypeForBinding(nwObject);
                    boolean isBinded = this.niManagers[i].checkObjectForBindings(
                            objName,
                            objType,
                            (BDevice) ssObject, -1, -1);

                    if (isBinded) {
                        this.bindedNVs.add(new String[]{objName, objType});
                        strBindings = new StringBuffer().append(strBindings).append(objName).toString();
                        // The entry 24 separator follows a name unless it belongs to the current
                        // manager's last network object.
                        if (j + 1 != this.nwObjects.size()) {
                            strBindings = new StringBuffer().append(strBindings).append(encodedStrings[24]).toString();
                        }

                    }
                }

            }

            if (!(strBindings.equals(""))) {
                String str = encodedStrings[25];
                String str1 = new StringBuffer().append("").append(strBindings).append(encodedStrings[23]).toString();

                int cmd = BDialog.open(this.owner, str, str1, 12, BDialog.WARNING_ICON);

                if (cmd == 8) {
                    return 8;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 4;
    }

    /**
     * Standard enum units get the entry 1 prefix; other names pass through unchanged.
     */
    protected String getStandardNetworkUnitName(String unitName) {
        if (isStandardEnumUnit(unitName)) {
            unitName = new StringBuffer(encodedStrings[1]).append(unitName).toString();
        }

        return unitName;
    }

    /**
     * Adds the entry 1 prefix if missing and maps the unit's index within its category to a fixed
     * enumeration. Any failure, such as a null category, falls back to the custom enum named by
     * the unit without its first five characters.
     */
    protected BEnumRange getEnumerationRange(String unitType) {
        BEnumRange enumRange = null;
        try {
            if (!unitType.startsWith(encodedStrings[1])) {
                unitType = new StringBuffer(encodedStrings[1]).append(unitType).toString();
            }
            Category catObj = spyderUnits.getCategoryByUnitName(unitType);
            Units unitObj = catObj.getUnitByName(unitType);
            int enumVal = unitObj.getIndex();
            enumRange = BUtilityClass.getFixedEnumerationDetails(enumVal);
        } catch (Exception ex) {
            enumRange = getEnumerationRangeForCustom(unitType.substring(5));
        }

        return enumRange;
    }

    /**
     * True for a standard enum unit or for a name held in objEnumUtil; an exception is printed and
     * gives false.
     */
    protected boolean isUnitOfTypeEnum(String unitString) {
        try {
            boolean isEnum = isStandardEnumUnit(unitString);

            if ((!isEnum) && (hasCustomEnum(unitString))) {
                isEnum = true;
            }
            return isEnum;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private final boolean isStandardEnumUnit(String unitString) {
        return BUtilityClass.isUnitOfTypeStdEnum(unitString);
    }

    /**
     * False until objEnumUtil exists, which initEnumFromFacets or getEnumerationRangeForCustom
     * creates. printEnums runs on every check before the lookup.
     */
    private final boolean hasCustomEnum(String dest) {
        if (this.objEnumUtil == null) {
            return false;
        }
        this.objEnumUtil.printEnums();
        return this.objEnumUtil.isEnumWithNameExisting(dest);
    }

    /**
     * For the fallback category (entry 7) the symbol label is hidden. Units are then taken from
     * getUnitsByName(true), skipping types starting with entry 18 and the names in entries 19 to
     * 21. Entries 2, 3 and 4 lose their first five characters, and custom enum names plus entry 0
     * are appended. Any other category shows the symbol label and returns all names from
     * getUnitsByName(false).
     */
    protected String[] getSupportedUnitsForCategory(String categoryName) {
        Array arrUnits = new Array(categoryElementClass == null ? (categoryElementClass = resolveClass(
                encodedStrings[10], false)) : categoryElementClass);
        if (categoryName.equals(encodedStrings[7])) {
            this.lblSymbol.setVisible(false);

            Iterator it = spyderUnits.getCategoryByName(categoryName).getUnitsByName(true).values().iterator();

            while (it.hasNext()) {
                Units unit = (Units) it.next();
                String unitType = unit.getType();
                String unitName = unit.getName();

                if ((unitType.startsWith(encodedStrings[18]))
                        || (unitName.equalsIgnoreCase(encodedStrings[19]))
                        || (unitName.equalsIgnoreCase(encodedStrings[20]))
                        || (unitName.equalsIgnoreCase(encodedStrings[21]))) {
                    continue;
                }

                if ((unitName.equalsIgnoreCase(encodedStrings[2]))
                        || (unitName.equalsIgnoreCase(encodedStrings[4]))
                        || (unitName.equalsIgnoreCase(encodedStrings[3]))) {
                    arrUnits.add(unitName.substring(5));
                } else {
                    arrUnits.add(unitName);
                }
            }

            addEnumNames(arrUnits);

            return (String[]) arrUnits.trim();
        }

        arrUnits.addAll(spyderUnits.getCategoryByName(categoryName).getUnitsByName(false).keySet());
        this.lblSymbol.setVisible(true);

        return (String[]) arrUnits.trim();
    }

    /**
     * Entry 0 is always appended, even with no custom enums, so the list keeps the name
     * getEnumerationRangeForCustom maps to BEnumRange.DEFAULT.
     */
    private final void addEnumNames(Array enumNames) {
        if (this.objEnumUtil != null) {
            enumNames.addAll(this.objEnumUtil.getAllEnumNames());
        }

        enumNames.add(encodedStrings[0]);
    }

    protected WidgetSubscriber getSubscriber() {
        return this.subscriber;
    }

    /**
     * Static route to hasCustomEnum for callers holding a dialog instance.
     */
    static final boolean checkEnumUnit(BSpyderXL10PointDialogUI obj, String paramString) {
        return obj.hasCustomEnum(paramString);
    }

    // Loads the named class; when the class itself is not asked for, its component type is returned.
    static Class resolveClass(String className, boolean asIs) {
        try {
            Class c = Class.forName(className);
            if (!asIs) {
                c = c.getComponentType();
            }
            return c;
        } catch (ClassNotFoundException ex) {
            String message = ex.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    public BSpyderXL10PointDialogUI(BIOPointInterface point, BWidget widget) {
        // The subscriber, point and owner are assigned before invokeUI builds the dialog for the
        // owner.
        this.subscriber = new UpCommandSubscriber(this);
        this.pointType = point;
        this.owner = widget;
        invokeUI(this.owner);
    }

    // First step of decoding an obfuscated string: single characters are masked with 0x21.
    private static char[] decodeChars(String str) {
        char[] arrayOfChars = str.toCharArray();
        int length;
        do {
            length = arrayOfChars.length;
            if (length >= 2) {
                return arrayOfChars;
            }
        } while (length == 0);
        arrayOfChars[0] ^= 0x21;
        return arrayOfChars;
    }

    // Second step of decoding: each character is XORed with a key cycling over five values.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 107;
                    break;
                case 2:
                    key = 104;
                    break;
                case 3:
                    key = 104;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // Interned, so equal table entries share one String instance.
        return new String(chars).intern();
    }
}
