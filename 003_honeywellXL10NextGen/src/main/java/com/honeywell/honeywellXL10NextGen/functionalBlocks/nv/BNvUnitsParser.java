/*
 * Loads a units XML document and a SNVT XML document into XElem trees when an instance is built,
 * then answers lookups over the units tree: category and unit lists, unit attributes, numeric SNVT
 * indexes, sensor and linearization tables, value ranges and Niagara BUnit objects. Most queries
 * first find a container element under the root by name, then walk its category children and each
 * category's unit children, comparing attributes either exactly or ignoring case depending on the
 * method. Element names, attribute keys and trace-message fragments all come from the static
 * lookupStrings table, which must exist before TYPE and the file locations are initialized. The
 * file locations are static and read only by the constructor, so setXMLFile affects only instances
 * created afterwards. Failed reads are mostly logged at trace level and turn into null, zero or
 * partly filled results, though some number-parsing failures propagate.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.nv;

import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BDimension;
import javax.baja.units.BUnit;
import javax.baja.units.UnitDatabase;
import javax.baja.units.UnitException;
import javax.baja.util.Array;
import javax.baja.xml.XElem;
import javax.baja.xml.XException;
import javax.baja.xml.XParser;

public class BNvUnitsParser extends BComponent {

    /**
     * Positional table of element names, attribute keys, facet keys and trace-message fragments
     * used across the class. The same index often serves several methods; for example, entry 0
     * names the element whose children are walked as categories and is also used as a facet key in
     * getRange. Reordering or renumbering entries therefore changes every lookup that uses them.
     */
    private static final String[] lookupStrings;

    static {
        // Filled in the static initializer ahead of TYPE and unitsFileLocation, because
        // unitsFileLocation reads entry 55 while it is initialized and static members initialize
        // in textual order.
        lookupStrings = new String[]{
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
                decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))
        };
    }

  /**
   * unitsFileLocation below calls TYPE.getModule(), so TYPE must stay declared above it; otherwise
   * it would still be null when that initializer runs.
   */
  public static final Type TYPE = Sys.loadType(BNvUnitsParser.class);
  public Type getType() { return TYPE; }

    /**
     * Ord of the units XML file, assembled from table entry 55, the name of the module that holds
     * this class, and a fixed suffix. Because it is static, every instance constructed later reads
     * the same value.
     */
    private static String unitsFileLocation = new StringBuffer(lookupStrings[55])
            .append(BNvUnitsParser.TYPE.getModule().getModuleName())
            .append(decodeString(xorChars("")))
            .toString();

    /**
     * Ord of the SNVT XML file; unlike the units location, it does not depend on the module name.
     */
    private static String snvtFileLocation = decodeString(xorChars(""));
    /**
     * Streams and parsed trees belong to each instance and are set only by the constructor. Every
     * query reads unitsDocument, which stays null when the units file could not be loaded.
     */
    private InputStream unitsStream;
    private InputStream snvtStream;

    private XElem unitsDocument;
    private XElem snvtDocument;

    /**
     * This method allows the users to set custom XML data file for NVXML.
     * It accepts both standard and/or custom file. The search for file is done
     * from the location where it is set.
     * @param name
     * @param path
     */
    public void setXMLFile(String name, String path) {
        // The name is compared, ignoring case, against two table entries, and a match replaces the
        // static units location. Since that location is read only in the constructor, instances
        // that already exist keep the document they parsed.
        if (name.compareToIgnoreCase(lookupStrings[28]) == 0)
            unitsFileLocation = path;
        if (name.compareToIgnoreCase(lookupStrings[29]) == 0)
            unitsFileLocation = path;
    }

    /**
     * This method returns the list of Data category present
     * @return Data Category List from NvUnits XML file
     */
    public String[] getDataCategory() {
        // Passes the empty key, so each category contributes the attribute stored under that key.
        return getDataCategory("");
    }

    public String[] getDataCategory(String param) {
        XElem elem[];
        XElem dataCategory[];

        String stringArray[] = null;

        boolean foundElem = false;
        try {
            // Uses the first root child named by entry 0; only that element's children are listed,
            // in document order.
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataCategory = elem[ii].elems();
                stringArray = new String[dataCategory.length];
                for (int ii1 = 0; ii1 < dataCategory.length; ii1++) {
                    // The array is allocated before the loop, so a failed attribute read sends the
                    // catch back with it partly filled, with null in the remaining slots.
                    stringArray[ii1] = dataCategory[ii1].get(param);
                }
            } else {
                // Null comes back when the root has no child named by entry 0.
                return stringArray;
            }
        } catch (XException e) {
            BUtilityClass.LOG.trace(lookupStrings[30]);
            return stringArray;
        }

        return stringArray;
    } //end getDataCategory

    public String[] getDataType(String param) {
        // Uses the empty key both to match the category and to collect values, and passes
        // filterUnits as true, which skips the filtering step and returns every unit.
        return getDataType(param, "", true);
    }

    public String[] getDataType(String param,
                                String typeParam,
                                boolean filterUnits) {

        String stringArray[] = null;
        XElem elem[] = null;
        XElem dataType[] = null;

        int j = 0;
        int k = 0;

        boolean foundElem = false;
        boolean foundData = false;

        try {
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (j = 0; j < dataType.length; j++) {
                    // The category is chosen by comparing its typeParam attribute with param,
                    // ignoring case; the first match wins and j keeps its index for the next step.
                    if (dataType[j].get(typeParam).equalsIgnoreCase(param)) {
                        foundData = true;
                        break;
                    }
                }
            }

            if (foundData) {
                // elem is reused to hold the chosen category's unit children, and each unit's
                // typeParam attribute becomes one result entry.
                elem = dataType[j].elems();
                stringArray = new String[elem.length];
                for (int jj = 0; jj < elem.length; jj++) {
                    stringArray[jj] = elem[jj].get(typeParam);
                }
            }
        } catch (XException e) {
            // After a failed read the method falls through with whatever stringArray holds, which
            // may be null or partly filled.
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[3])
                    .append(param)
                    .toString());
        }

        String[] returnArray = null;
        String compString = lookupStrings[2];
        // The Array's element class is taken from a String, so trim() produces a String[] that the
        // cast below accepts.
        Array filteredArray = new Array(compString.getClass());
        int indx = 0;
        // Filtering runs only when filterUnits is false. Values containing table entry 1 are
        // dropped and the rest keep their order; for values a, xb and c, with entry 1 equal to x,
        // the result is a and c.
        if (!filterUnits && stringArray != null) {
            for (int ii = 0; ii < stringArray.length; ii++) {
                if (-1 != stringArray[ii].indexOf(lookupStrings[1])) {
                    continue;
                }
                filteredArray.add(indx++, stringArray[ii]);
            }

            returnArray = (String[]) filteredArray.trim();

            return returnArray;
        } //end if

        // Reached when filterUnits is true or no category matched, so the list is either
        // unfiltered or null.
        return stringArray;
    } //end getDataType

    public String getDefaultDataType(String categoryParam) {
        XElem elem[];
        XElem dataType[] = null;

        String defaultDataType = null;

        boolean foundElem = false;
        boolean foundData = false;

        int jj = 0;
        int kk = 0;

        try {
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (jj = 0; jj < dataType.length; jj++) {
                    // The category is matched on its empty-key attribute, ignoring case.
                    if (dataType[jj].get("").equalsIgnoreCase(categoryParam)) {
                        foundData = true;
                        break;
                    }
                }
            }

            if (foundData) {
                // kk is never advanced, so the default is the first unit child of the matching
                // category. Null comes back when no category matches.
                XElem[] temp = dataType[jj].elems();
                defaultDataType = temp[kk].get("");
            } //end if
        } catch (XException e) {
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[3])
                    .append(categoryParam)
                    .toString());
        }

        return defaultDataType;
    }

    public String[] getUnitAttributeList(String param, String attributeName) {
        XElem elem[];
        XElem dataType[] = null;

        String stringArray[] = null;

        boolean foundElem = false;
        boolean foundData = false;

        int j = 0;
        int k = 0;

        try {
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (j = 0; j < dataType.length; j++) {
                    // The category is matched on its empty-key attribute ignoring case. The result
                    // has one entry per unit in it, holding that unit's attributeName attribute,
                    // or is null when the category is not found.
                    if (dataType[j].get("").equalsIgnoreCase(param)) {
                        foundData = true;
                        break;
                    }
                }
            }

            if (foundData) {
                XElem[] temp = dataType[j].elems();
                stringArray = new String[temp.length];
                for (int jj = 0; jj < temp.length; jj++) {
                    stringArray[jj] = temp[jj].get(attributeName);
                }
                return stringArray;
            } else {
                return stringArray;
            }
        } catch (XException e) {
            // foundData shows where the read failed. When it is true, the category was found and a
            // unit attribute read failed, so the message names the category and the partly filled
            // array is returned. When it is false, the failure came while matching categories, so
            // the message names the attribute.
            if (foundData) {
                BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[25])
                        .append(param)
                        .toString());
            } else {
                BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[24])
                        .append(attributeName)
                        .toString());
            }
        }

        return stringArray;
    } //end getUnitAttributeList

    public String getDataBasedOnType(String datatype,
                                     String param,
                                     String paramIdentifier,
                                     String findValue) {

        XElem[] elem = null;

        try {
            // The container is found with elem() rather than by scanning, so a missing container
            // makes the following dereference fail into the general catch, which yields null.
            elem = unitsDocument.elem(lookupStrings[0]).elems();
            if (null != elem) {
                // Table entry 19 selects a two-level search over every unit of every category. The
                // first unit whose paramIdentifier attribute equals param, ignoring case, supplies
                // its findValue attribute.
                if (datatype.equalsIgnoreCase(lookupStrings[19])) {
                    for (int ii = 0; ii < elem.length; ii++) {
                        XElem[] myList = elem[ii].elems();
                        for (int jj = 0; jj < myList.length; jj++) {
                            if (!param.equalsIgnoreCase(myList[jj]
                                    .get(paramIdentifier))) {
                                continue;
                            }
                            return myList[jj].get(findValue);
                        } //end for-2
                    } //end for-1
                } else if (datatype.equalsIgnoreCase(lookupStrings[18])) {
                    // Table entry 18 selects a one-level search over the categories themselves;
                    // any other datatype value returns null.
                    for (int ii = 0; ii < elem.length; ii++) {
                        if (!param.equalsIgnoreCase(elem[ii]
                                .get(paramIdentifier))) {
                            continue;
                        }
                        return elem[ii].get(findValue);
                    }
                }
                //end else-if
            } //end if
        } catch (Exception e) {
            // Any exception, including a failed attribute read, is logged with its stack trace and
            // becomes a null result.
            BUtilityClass.LOG.trace(lookupStrings[17], e);
        }

        return null;
    } //end getDataBasedOnType

    public String getDataTypeAttributes(String param, String attributeName, String identifier) {
        XElem[] elem;
        XElem[] dataType;

        String attib = null;

        boolean foundElem = false;
        boolean foundData = false;

        int j = 0;
        int k = 0;

        try {
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (j = 0; j < dataType.length; j++) {
                    // Scans every unit of every category in document order and stops at the first
                    // unit whose identifier attribute equals param, ignoring case. A unit name
                    // repeated in two categories therefore resolves to the earlier category.
                    XElem[] temp = dataType[j].elems();
                    k = 0;
                    while (k < temp.length) {
                        if (temp[k].get(identifier).equalsIgnoreCase(param)) {
                            foundData = true;
                            // When attributeName equals table entry 11, the answer is the
                            // enclosing category's identifier attribute instead of a unit
                            // attribute.
                            if (attributeName.equalsIgnoreCase(lookupStrings[11])) {
                                attib = dataType[j].get(identifier);
                            } else {
                                attib = temp[k].get(attributeName);
                            }

                            break;
                        }

                        k++;
                    }

                    if (foundData) {
                        return attib;
                    }
                }
            } else {
                return attib;
            }
        } catch (XException e) {
            // foundData shows whether the failing read was the requested attribute after a match,
            // in which case the message names attributeName, or an identifier read during the
            // scan, in which case it names param. attib is only set by a successful read that is
            // returned at once, so the result here is null.
            if (foundData) {
                BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[10])
                        .append(attributeName)
                        .toString());
            } else {
                BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[9])
                        .append(param)
                        .toString());
            }
        }

        return attib;
    } // end getDataTypeAttributes

    public String getDataTypeAttributes(String param, String attributeName) {
        // Uses the empty key as identifier, so param is matched against each unit's empty-key
        // attribute; getRange relies on this form.
        return getDataTypeAttributes(param, attributeName, "");
    } // end getDataTypeAttributes

    public String[] populateStandardSnvt(String param) {
        XElem[] elem;
        XElem[] standardSnvt;

        String stringArray[] = null;

        boolean foundElem = false;

        int j = 0;
        int k = 0;

        try {
            elem = unitsDocument.elems();
            int ii;
            for (ii = 0; ii < elem.length; ii++) {
                // Searches the root child named by entry 21, the same element that
                // getSnvtIndex(String) and getSnvtName read. Each of its children's param
                // attribute is returned in document order; the result is null when that element is
                // absent and partly filled when a read fails.
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[21])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                standardSnvt = elem[ii].elems();
                stringArray = new String[standardSnvt.length];
                for (int jj = 0; jj < standardSnvt.length; jj++) {
                    stringArray[jj] = standardSnvt[jj].get(param);
                }
                return stringArray;
            }
        } catch (XException e) {
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[20])
                    .append(param)
                    .toString());
        }

        return stringArray;
    } // end populateStandardSnvt

    /**
     * Method to fetch the information from XML file
     * @param datatype
     * @return 2D float [][] array
     * @throws Exception
     */
    public float[][] getLinearizationData(String datatype) throws Exception {
        XElem symbolList;
        float data[][] = null;

        String unit = datatype;
        // Nothing in this method is caught. A missing entry-45 element, a failed child lookup or a
        // non-numeric value propagates to the caller through the throws clause.
        symbolList = unitsDocument.elem(lookupStrings[45]);
        BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[48])
                .append(unit)
                .toString());
        // The table is the child named exactly datatype; without it the method returns null.
        if ((symbolList = symbolList.elem(unit)) != null) {
            int contentSize = symbolList.contentSize();
            XElem[] xelems = symbolList.elems();
            // The row count comes from contentSize() of the table element, while rows are read
            // from its child elements by the same index. Each row holds three floats parsed from
            // the row's child elements named by entries 47, 44 and 46, in that order.
            data = new float[contentSize][3];
            for (int xelemCount = 0; xelemCount < contentSize; xelemCount++) {
                data[xelemCount][0] = Float.parseFloat(xelems[xelemCount]
                        .elem(lookupStrings[47])
                        .get(""));
                data[xelemCount][1] = Float.parseFloat(xelems[xelemCount]
                        .elem(lookupStrings[44])
                        .get(""));
                data[xelemCount][2] = Float.parseFloat(xelems[xelemCount]
                        .elem(lookupStrings[46])
                        .get(""));
            }
        }

        return data;
    } // end getLinearizationData

    public float[] getSensorUnits(String unitName) throws Exception {
        XElem symbolList;
        float data[] = null;
        // Reads the sensor named unitName under the root child named by entry 8, the element whose
        // child names getSensorNames lists. Values from child elements named by entries 6, 5, 7
        // and 4 fill slots 0 to 3 in that order; the result is null when no such sensor exists,
        // and lookup or parse failures propagate.
        if ((symbolList = unitsDocument.elem(lookupStrings[8])
                .elem(unitName)) != null) {
            data = new float[symbolList.contentSize()];
            data[0] = Float.parseFloat(symbolList.elem(lookupStrings[6])
                    .get(""));
            data[1] = Float.parseFloat(symbolList.elem(lookupStrings[5]).get(""));
            data[2] = Float.parseFloat(symbolList.elem(lookupStrings[7]).get(""));
            data[3] = Float.parseFloat(symbolList.elem(lookupStrings[4]).get(""));
        }

        return data;
    } //end getSensorUnits

    /**
     * Method to get the matching unit for this displayName
     * @param quantityName
     * @param displayName
     * @param attributeNam
     * @return matching unit
     */
    public BUnit getUnit(String quantityName,
                         String displayName,
                         String attributeNam) {

        XElem[] elem = null;
        XElem[] dataType = null;
        boolean foundElem = false;
        boolean foundData = false;
        boolean foundFinalData = false;

        String finalName = null;
        BUnit finalUnit = null;

        int ii = 0;
        int jj = 0;
        int kk = 0;

        try {
            elem = unitsDocument.elems();
            for (ii = 0; ii < elem.length; ii++) {
                // Both category and unit are matched on the caller-chosen attributeNam attribute,
                // ignoring case. The unit's empty-key attribute becomes finalName, which serves
                // only as the symbol of a custom unit.
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (jj = 0; jj < dataType.length; jj++) {
                    if (dataType[jj].get(attributeNam)
                            .equalsIgnoreCase(quantityName)) {
                        foundData = true;
                        break;
                    }
                }
            }

            if (foundData) {
                XElem[] temp = dataType[jj].elems();
                for (int i1 = 0; i1 < temp.length; i1++) {
                    if (temp[i1].get(attributeNam).equalsIgnoreCase(displayName)) {
                        finalName = temp[i1].get("");
                        foundFinalData = true;
                        break;
                    }
                }
            }

            // The unit database is queried with displayName rather than finalName. Null is
            // returned when no category or unit matches or when an attribute read fails.
            if (foundFinalData) {
                try {
                    //check for the existence of this unit in unit database
                    return UnitDatabase.getUnit(displayName);
                } catch (UnitException e1) {
                    //if this unit does not exist in unit database return a custom BUnit
                    return BUnit.make(displayName, finalName, BDimension.DEFAULT);
                }
            } else {
                return finalUnit;
            }
        } catch (XException e) {
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[42])
                    .append(displayName)
                    .append(lookupStrings[43])
                    .append(quantityName)
                    .toString());
        }

        return finalUnit;
    } //end getUnit

    public String[] getSensorNames() throws Exception {
        String[] sensorNames = null;

        XElem symbolList;
        // Returns the element names of the entry-8 element's children, not their attributes; these
        // are the names getSensorUnits accepts.
        symbolList = unitsDocument.elem(lookupStrings[8]);
        XElem[] _symbolList = symbolList.elems();
        sensorNames = new String[_symbolList.length];
        for (int sn = 0; sn < _symbolList.length; sn++) {
            sensorNames[sn] = _symbolList[sn].name();
        }

        return sensorNames;
    } //end getSensorNames

    /**
     * Method to get the matching untName for these constraints
     * @param datatype
     * @param unitNam
     * @param MEWD
     * @param minContinuousLimit
     * @param maxContinuousLimit
     * @param minPcklWD
     * @param maxPcklWD
     * @return unit Name
     */
    public String getMatchingUnitsName(String datatype,
                                       String unitNam,
                                       float MEWD,
                                       float minContinuousLimit,
                                       float maxContinuousLimit,
                                       float minPcklWD,
                                       float maxPcklWD) {
        // The flag is read once per call. It changes both how the container element is searched
        // and whether categories other than the requested one are searched.
        int mySwitch = BNVManager.controlFlag;
        BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[39]).append(unitNam)
                .append(' ')
                .append(MEWD)
                .append(' ')
                .append(minContinuousLimit)
                .append(' ')
                .append(maxContinuousLimit)
                .append(' ')
                .append(minPcklWD)
                .append(' ')
                .append(maxPcklWD)
                .toString());

        XElem[] elem = null;
        XElem[] dataType = null;

        String finalName = null;
        boolean foundElem = false;
        int ii = 0;
        int jj = 0;

        try {
            elem = unitsDocument.elems();
            // with the switch set, the search starts without a bounds check and runs to the end
            boolean checkBounds = ((mySwitch != 0) ? false : true);
            // With the flag at zero, this loop is an ordinary bounded search: check ii against the
            // length, test elem[ii], and stop at the first match with ii pointing at it. With no
            // match, foundElem stays false and nothing else is searched.
            while (true) {
                if (!checkBounds) {
                    if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                        foundElem = true;
                        if (mySwitch == 0)
                            break;
                    }
                    ii++;
                    checkBounds = true;
                    continue;
                }
                if (ii >= elem.length)
                    break;
                checkBounds = false;
            }

            if (foundElem) {
                dataType = elem[ii].elems();
                for (jj = 0; jj < dataType.length; jj++) {
                    XElem[] allData = dataType[jj].elems();
                    // A category is chosen when datatype equals either its empty-key attribute or
                    // its entry-40 attribute, compared exactly. Once chosen, the loop stops after
                    // searching it, even if no unit matched.
                    if (null != datatype) {
                        String dType = dataType[jj].get("");
                        String quantityType = dataType[jj].get(lookupStrings[40]);
                        if (datatype.compareTo(dType) == 0
                                || datatype.compareTo(quantityType) == 0) {
                            finalName = findMatchingUnit(allData,
                                    unitNam,
                                    MEWD,
                                    minContinuousLimit,
                                    maxContinuousLimit,
                                    minPcklWD,
                                    maxPcklWD);
                            break;
                        }
                        // With the flag set, each category that was not chosen is also searched,
                        // and the first one yielding a unit ends the loop; without the flag, those
                        // categories are skipped.
                        if (mySwitch != 0) {
                            finalName = findMatchingUnit(allData,
                                    unitNam,
                                    MEWD,
                                    minContinuousLimit,
                                    maxContinuousLimit,
                                    minPcklWD,
                                    maxPcklWD);
                        }
                    } else {
                        // A null datatype searches every category in order until one yields a
                        // unit.
                        finalName = findMatchingUnit(allData,
                                unitNam,
                                MEWD,
                                minContinuousLimit,
                                maxContinuousLimit,
                                minPcklWD,
                                maxPcklWD);
                    } //end else-if
                    if (null != finalName) {
                        break;
                    }
                } //end for
            } //end if
        } catch (XException e) {
            // Only failed attribute reads are caught here; a NumberFormatException raised inside
            // findMatchingUnit reaches the caller.
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[41])
                    .append(minContinuousLimit)
                    .append(',')
                    .append(maxContinuousLimit)
                    .append(',')
                    .append(minPcklWD)
                    .append(',')
                    .append(maxPcklWD)
                    .toString());
        }

        return finalName;
    } // end getMatchingUnitsName

    /**
     * A unit matches when its entry-49 attribute equals unitNam, ignoring case, and its five
     * numeric attributes agree with the arguments. MEWD and the two continuous limits must be
     * exactly equal floats, while the two pick values are compared after rounding both sides. The
     * first match in document order supplies its empty-key attribute; null means no unit matched.
     */
    protected String findMatchingUnit(XElem[] allData,
                                      String unitNam,
                                      float MEWD,
                                      float minContinuousLimit,
                                      float maxContinuousLimit,
                                      float minPcklWD,
                                      float maxPcklWD) {
        String finalName = null;
        for (int ii = 0; ii < allData.length; ii++) {
            String uName = allData[ii].get(lookupStrings[49]);
            String TMEWD = allData[ii].get(lookupStrings[50]);
            String TMincontinousLimit = allData[ii].get(lookupStrings[53]);
            String TMaxcontinousLimit = allData[ii].get(lookupStrings[52]);
            String TMinPcklWD = allData[ii].get(lookupStrings[12]);
            String TMaxPcklWD = allData[ii].get(lookupStrings[16]);

            // All six attributes are parsed before comparing, so one non-numeric value ends the
            // whole search with NumberFormatException, even if a later unit would match.
            float mewdCont = Float.parseFloat(TMEWD);
            float minContCont = Float.parseFloat(TMincontinousLimit);
            float maxContCont = Float.parseFloat(TMaxcontinousLimit);
            float minPickCont = Float.parseFloat(TMinPcklWD);
            // getFormatter(1) appends one fraction digit to the base pattern. Formatting and
            // reparsing rounds the stored pick values to that precision, so extra trailing digits
            // in the file do not block a match.
            float minPickContRounded = Float.parseFloat(BNvUnitsParser.this
                    .getFormatter(1)
                    .format(minPickCont));
            float maxPickCont = Float.parseFloat(TMaxPcklWD);
            float maxPickContRounded = Float.parseFloat(BNvUnitsParser.this
                    .getFormatter(1)
                    .format(maxPickCont));
            // The caller's pick values are rounded the same way. Repeating this on each iteration
            // changes nothing, because rounding an already rounded value returns the same value.
            minPcklWD = Float.parseFloat(BNvUnitsParser.this.getFormatter(1)
                    .format(minPcklWD));
            maxPcklWD = Float.parseFloat(BNvUnitsParser.this.getFormatter(1)
                    .format(maxPcklWD));
            if (uName.equalsIgnoreCase(unitNam)
                    && mewdCont == MEWD
                    && minContCont == minContinuousLimit
                    && maxContCont == maxContinuousLimit
                    && minPickContRounded == minPcklWD
                    && maxPickContRounded == maxPcklWD) {
                finalName = allData[ii].get("");
                BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[51])
                        .append(finalName)
                        .toString());
                break;
            }
        } //end for
        return finalName;
    }

    public String[] getUnitInformation(int unit_Code) {
        return getUnitInformation(unit_Code, "");
    }

    /**
     * Searches every unit of every category for an entry-37 attribute that parses to unit_Code and
     * stops at the first hit. Slot 0 receives that unit's typeParam attribute and slot 1 the
     * typeParam attribute of its category.
     */
    public String[] getUnitInformation(int unit_Code, String typeParam) {
        XElem[] elem = null;
        XElem[] cElem = null;
        XElem[] uElem = null;
        // Always a two-slot array, left holding nulls when no unit has the code or a read fails,
        // so callers must test the slots rather than the array reference.
        String[] unitArr = new String[2];

        boolean foundElem = false, foundData = false;

        int ii = 0;
        int jj = 0;
        int kk = 0;
        int code = 0;
        String unitName = null;

        try {
            elem = unitsDocument.elems();
            for (ii = 0; ii < elem.length; ii++) {
                if (elem[ii].name().equalsIgnoreCase(lookupStrings[0])) {
                    foundElem = true;
                    break;
                }
            }

            if (foundElem) {
                cElem = elem[ii].elems();
                for (jj = 0; jj < cElem.length; jj++) {
                    uElem = cElem[jj].elems();
                    for (kk = 0; kk < uElem.length; kk++) {
                        // Every visited unit's code is parsed, so a non-numeric code throws
                        // NumberFormatException, which the XException catch below does not handle.
                        code = Integer.parseInt(uElem[kk].get(lookupStrings[37]));
                        if (code == unit_Code) {
                            foundData = true;
                            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[36])
                                    .append(code)
                                    .append(lookupStrings[38])
                                    .append(kk)
                                    .toString());
                            unitArr[0] = uElem[kk].get(typeParam);
                            unitArr[1] = cElem[jj].get(typeParam);
                            break;
                        } //end if

                    } //end for-1
                    // Ends the category loop too once the inner loop has found the code.
                    if (foundData)
                        break;
                } //end for-2
            } //end if
        } catch (XException e) {
            BUtilityClass.LOG.trace(lookupStrings[35]);
        } //end catch block
        return unitArr;
    } //end getUnitInformation

    public int getSnvtIndex(String unit) {
        XElem[] snvtIndex = null;

        // Maps a name to a number through the entry-21 element's children. The child whose
        // entry-27 attribute equals unit, ignoring case, supplies its entry-26 attribute as an
        // integer; 0 comes back when nothing matches, so a miss cannot be told apart from a stored
        // 0.
        snvtIndex = unitsDocument.elem(lookupStrings[21]).elems();
        int snvtIdx = 0;

        for (int i = 0; i < snvtIndex.length; i++) {
            String item = snvtIndex[i].get(lookupStrings[27]);
            if (item.equalsIgnoreCase(unit)) {
                snvtIdx = Integer.parseInt(snvtIndex[i].get(lookupStrings[26]));
                break;
            }
        }
        return snvtIdx;
    }

    public int getSnvtIndex(String category, String unit) {
        XElem[] snvtIndex = null;

        int snvtIdx = 0;
        // Matches the category on its entry-40 attribute exactly and the unit on its empty-key
        // attribute ignoring case. If a matching category lacks the unit, later categories with
        // the same entry-40 value are still searched before 0 is returned.
        snvtIndex = unitsDocument.elem(lookupStrings[0]).elems();
        for (int i = 0; i < snvtIndex.length; i++) {
            String item = snvtIndex[i].get(lookupStrings[40]);
            if (item.compareTo(category) == 0) {
                XElem[] elem = snvtIndex[i].elems();
                for (int j = 0; j < elem.length; j++) {
                    if (unit.compareToIgnoreCase(elem[j].get("")) == 0) {
                        return Integer.parseInt(elem[j].get(lookupStrings[26]));
                    }
                }
            }
        }
        return snvtIdx;
    } //end getSnvtIndex

    public String getSnvtName(int SnvtIndex) {
        XElem[] snvtIndex = null;

        // Reverse of getSnvtIndex(String). The entry-26 attribute is compared as text with
        // Integer.toString(SnvtIndex), so a value stored as 07 does not match 7, although
        // getSnvtIndex would parse it to 7. Null means no match.
        snvtIndex = unitsDocument.elem(lookupStrings[21]).elems();
        String unit = null;

        for (int i = 0; i < snvtIndex.length; i++) {
            String item = snvtIndex[i].get(lookupStrings[26]);
            if (item.equalsIgnoreCase(Integer.toString(SnvtIndex))) {
                unit = snvtIndex[i].get(lookupStrings[27]);
                break;
            }
        }
        return unit;
    }

    public DecimalFormat getFormatter(int digitAfterDouble) {
        StringBuffer bufn = null;

        bufn = new StringBuffer(16);
        // The fraction part is built from zeros: a digitAfterDouble of 2 appends .00 to the base
        // pattern, and 0 or a negative value appends nothing.
        bufn.append(lookupStrings[54]);

        if (digitAfterDouble > 0) {
            bufn.append('.');
            for (int i = 0; i < digitAfterDouble; i++) {
                bufn.append('0');
            }
        }
        // US symbols fix the decimal separator as a dot, which Float.parseFloat in
        // findMatchingUnit needs when it reads the formatted text back.
        return (new DecimalFormat(bufn.toString(), new DecimalFormatSymbols(Locale.US)));
    }

    public String getQuantity(String unitSymbol) {
        XElem[] elem = null;
        XElem[] dataType = null;

        // Returns the empty-key attribute of the first category holding a unit whose empty-key
        // attribute equals unitSymbol ignoring case, or null. getUnitCategory below runs the same
        // search with the same result, and getUnitCategoryDisplayName differs only in returning
        // the category's entry-40 attribute.
        elem = unitsDocument.elem(lookupStrings[0]).elems();
        for (int i = 0; i < elem.length; i++) {
            dataType = elem[i].elems();
            String dType = elem[i].get("");

            for (int j = 0; j < dataType.length; j++) {
                if (unitSymbol.compareToIgnoreCase(dataType[j].get("")) == 0) {
                    return dType;
                }
            }
        }
        return null;
    } //end getQuantity

    public String getUnitCategory(String unitSymbol) {
        XElem[] elem = null;
        XElem[] dataType = null;

        elem = unitsDocument.elem(lookupStrings[0]).elems();
        for (int i = 0; i < elem.length; i++) {
            dataType = elem[i].elems();
            String dType = elem[i].get("");

            for (int j = 0; j < dataType.length; j++) {
                if (unitSymbol.compareToIgnoreCase(dataType[j].get("")) == 0) {
                    return dType;
                }
            }
        }
        return null;
    } //end getUnitCategory

    public String getUnitCategoryDisplayName(String unitSymbol) {
        XElem[] elem = null;
        XElem[] dataType = null;

        elem = unitsDocument.elem(lookupStrings[0]).elems();
        for (int i = 0; i < elem.length; i++) {
            dataType = elem[i].elems();
            String dType = elem[i].get(lookupStrings[40]);

            for (int j = 0; j < dataType.length; j++) {
                if (unitSymbol.compareToIgnoreCase(dataType[j].get("")) == 0) {
                    return dType;
                }
            }
        }
        return null;
    } //end getUnitCategoryDisplayName

    public BUnit getUnit(String type, String symbolName) {

        BUnit unit = null;
        XElem[] elem = null;
        XElem[] dataType = null;

        // Only the first category whose empty-key attribute equals type exactly is examined. The
        // method returns after it even when no unit matched, and then gives null.
        elem = unitsDocument.elem(lookupStrings[0]).elems();
        for (int i = 0; i < elem.length; i++) {
            String dType = elem[i].get("");

            if (dType.compareTo(type) != 0) {
                continue;
            }

            dataType = elem[i].elems();
            // The unit loop does not stop at a match, so when two units in the category match
            // symbolName, the later one is returned.
            for (int j = 0; j < dataType.length; j++) {
                if (symbolName.compareToIgnoreCase(dataType[j].get("")) == 0) {
                    try {
                        //check for the existence of this unit in unit database
                        unit = UnitDatabase.getUnit(dataType[j].get(""));
                    } catch (UnitException e1) {
                        //if this unit does not exist in unit database return a custom BUnit
                        unit = BUnit.make(dataType[j].get(""), symbolName, BDimension.DEFAULT);
                    }
                }
            } //end for
            return unit;
        } // end for

        return null;
    } // end getUnit

    public int getMatchingSnvtIndex(String unitName, String unitSymbol) {
        XElem[] dataType = null;
        int snvtIndex = 0;

        int the;

        try {
            XElem[] elem = null;
            // Only the first category whose empty-key attribute equals unitName exactly is used,
            // and its entry-31 attribute becomes the fallback index.
            elem = unitsDocument.elem(lookupStrings[0]).elems();
            for (int i = 0; i < elem.length; i++) {
                String dType = elem[i].get("");
                if (unitName.compareTo(dType) != 0) {
                    continue;
                }
                snvtIndex = Integer.parseInt(elem[i].get(lookupStrings[31]));
                dataType = elem[i].elems();
                for (int j = 0; j < dataType.length; j++) {
                    String temp = dataType[j].get("");
                    if (temp.compareToIgnoreCase(unitSymbol) == 0) {
                        try {
                            // A non-zero entry-26 attribute on the matching unit wins. When it is
                            // 0, the unit's own entry-31 attribute is used if positive, otherwise
                            // the category fallback; for example, category value 5 with unit
                            // values 0 and 7 gives 7, and with unit values 0 and 0 gives 5.
                            the = Integer.parseInt(dataType[j].get(lookupStrings[26]));
                            if (the == 0) {
                                try {
                                    int idx = Integer.parseInt(dataType[j]
                                            .get(lookupStrings[31]));
                                    if (idx > 0) {
                                        return idx;
                                    }
                                    return snvtIndex;
                                } catch (Exception e) {
                                    BUtilityClass.LOG.trace(lookupStrings[32]);
                                    return snvtIndex;
                                }
                            } //end if
                            return the;
                        } catch (UnitException e1) {
                            BUtilityClass.LOG.trace(lookupStrings[32]);
                        } //end catch block
                    }
                } //end for
                // No unit matched in the chosen category, so its fallback index is returned.
                return snvtIndex;
            } // end for
        } catch (Exception e) {
            // A failure such as a non-numeric attribute is logged, and the index found so far is
            // returned: the category fallback if it was read, otherwise 0.
            BUtilityClass.LOG.trace(lookupStrings[32]);
        }
        // Reached only when no category matched or an exception was caught.
        BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[33])
                .append(unitName)
                .append(lookupStrings[34])
                .append(snvtIndex)
                .toString());

        return snvtIndex;
    } //end getMatchingSnvtIndex

    public float[] getRange(BFacets facets, String unitName) {
        // The quantity name is the entry-14 facet converted with toString. Both it and unitName
        // are then looked up as units through the two-argument getDataTypeAttributes, which
        // matches any unit's empty-key attribute.
        String quantity = facets.get(lookupStrings[14]).toString();
        float minVal = 0, maxVal = 0, phyMax = 0, phyMin = 0;
        String min, max;
        float range[] = new float[2];

        try {

            min = getDataTypeAttributes(unitName, lookupStrings[12]);
            max = getDataTypeAttributes(unitName, lookupStrings[16]);

            String phyMaxStr = getDataTypeAttributes(quantity, lookupStrings[12]);
            String phyMinStr = getDataTypeAttributes(quantity, lookupStrings[16]);

            // Entry 12 of unitName goes to phyMax and entry 16 to phyMin, while the same entries
            // for the quantity go to maxVal and minVal; any value not found stays 0.
            if (null != min)
                phyMax = Float.parseFloat(min);
            if (null != max)
                phyMin = Float.parseFloat(max);
            if (null != phyMaxStr)
                maxVal = Float.parseFloat(phyMaxStr);
            if (null != phyMinStr)
                minVal = Float.parseFloat(phyMinStr);

            try {
                // When the facets carry a unit under entry 0, the quantity limits are converted
                // from that unit into unitName, so both pairs share one unit. A conversion failure
                // is logged and leaves any value not yet converted unchanged.
                BObject p0 = facets.getFacet(lookupStrings[0]);
                if (null != p0) {
                    BUtilityClass u = new BUtilityClass();
                    BUnit value = (BUnit) p0;
                    String localUnit = value.getUnitName();
                    maxVal = (float) u.convertUnit(localUnit, unitName, maxVal);
                    minVal = (float) u.convertUnit(localUnit, unitName, minVal);
                    u = null;
                }
            } catch (UnitException e) {
                BUtilityClass.LOG.trace(lookupStrings[15], e);
            }

            // range[0] becomes the larger of phyMax and maxVal, and range[1] the smaller of phyMin
            // and minVal. For example, 100 and 120 give 120, and -10 and 0 give -10, so the range
            // spans both sets of limits.
            if (phyMax > maxVal) {
                range[0] = phyMax;
            } else if (maxVal > phyMax) {
                range[0] = maxVal;
            } else if (maxVal == phyMax) {
                range[0] = maxVal;
            }

            if (phyMin < minVal) {
                range[1] = phyMin;
            } else if (minVal < phyMin) {
                range[1] = minVal;
            } else if (minVal == phyMin) {
                range[1] = minVal;
            }

        } catch (Exception e) {
            // Any other failure, such as an unparsable limit, leaves the slots not yet set at 0.
            BUtilityClass.LOG.trace(lookupStrings[13], e);
        }
        return range;
    } //end getRange(BFacets)

    public BNvUnitsParser() {
        // Starts from null streams and documents. The two loads run independently, so a missing
        // SNVT file does not stop the units document from being used.
        clearState();

        // Load and parse the units and SNVT XML files
        try {
            // The static location is resolved as an ord to a file, and the file's stream is parsed
            // whole into an XElem tree. Any failure, including a failed cast or parse error, is
            // logged and leaves unitsDocument null.
            unitsStream = ((BIFile) BOrd.make(unitsFileLocation).get()).getInputStream();
            unitsDocument = XParser.make(unitsStream).parse();
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[22])
                    .append(e)
                    .toString());
        }

        try {
            snvtStream = ((BIFile) BOrd.make(snvtFileLocation).get()).getInputStream();
            snvtDocument = XParser.make(snvtStream).parse();
        } catch (Exception e) {
            BUtilityClass.LOG.trace(new StringBuffer(lookupStrings[23])
                    .append(e)
                    .toString());
        } //end catch
    } //end constructor

    private final void clearState() {
        unitsStream = null;
        snvtStream = null;
        unitsDocument = null;
        snvtDocument = null;
    } //end clearState

    /**
     * Loads a class by name; returns its component type unless getClass is set.
     * @throws NoClassDefFoundError if the class cannot be found
     */
    static Class classForName(String class1, boolean getClass) {
        try {
            Class type = Class.forName(class1);
            // With getClass false, the component type is returned, which is null for a class that
            // is not an array type.
            return (getClass) ? type : type.getComponentType();
        } catch (ClassNotFoundException e) {
            String msg = e.getMessage();
            throw new NoClassDefFoundError(msg);
        }
    }

    static Class typeClass;

    private static char[] xorChars(String text) {
        char[] buf = text.toCharArray();
        int len;
        do {
            len = buf.length;
            if (len >= 2) {
                return buf;
            }
        } while (len == 0);

        buf[0] ^= 13;
        return buf;
    }

    private static String decodeString(char[] buf) {
        int len = buf.length;
        int pos = 0;
        int myLen = len;
        char[] myBuf = buf;
        boolean cond = (len > 1 ? true : false);
        while (true) {
            if (cond) {
                if (myLen <= pos)
                    break;
                cond = false;
            }

            char[] mybuf = myBuf;
            int idx = pos;
            while (true) {
                char c = mybuf[idx];
                char d;
                // Each character is XORed in place with a value chosen by its position modulo 5.
                // The result is interned, so equal results share one String instance.
                switch (pos % 5) {
                    case 0:
                        d = 80;
                        break;
                    case 1:
                        d = 72;
                        break;
                    case 2:
                        d = 86;
                        break;
                    case 3:
                        d = 85;
                        break;
                    default:
                        d = 13;
                }
                mybuf[idx] = (char) (c ^ d);
                pos++;
                if (myLen != 0) {
                    cond = true;
                    break;
                } else {
                    mybuf = myBuf;
                    idx = myLen;
                }
            }
            myBuf = mybuf;
        }
        return new String(myBuf).intern();
    } //end decodeString

} //end BNvUnitsParser
