package com.honeywell.HoneywellXL10NextGen.common.util;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BUtilityClass;

import java.util.Collection;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.space.BComponentSpace;
import javax.baja.space.Mark;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

/**
 * Generates unique names for a set of proposed names. The available names are held as child slots
 * of this component, so a proposed name that is already taken gets a free slot name instead.
 */

public class BUniqueNameGenerator extends BComponent {

    ////////////////////////////////////////////////////////////////
// Component
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BUniqueNameGenerator.class);

    ////////////////////////////////////////////////////////////////
// Fields
////////////////////////////////////////////////////////////////
    private boolean needsRegeneration;
    //Set when the inputs change, so the next call generates a new names list.
    private int maxLength;
    // the max length rule for name lengths
    private boolean maxLengthCheckEnabled;
    //flag to tracks if the maxLength rule is on or off
    private Array proposedNameSet;
    //set of proposed names that get checked against the names that are already there.

    private String currentName;
    //tracks a new name that is currently being validated
    private Array newNameSet;
    //New Validated unique names get pushed into this array.

    boolean caseSensitive = true;
    //Defaults to case sensitive; when off, names are compared in lower case

    ////////////////////////////////////////////////////////////////
// Events
////////////////////////////////////////////////////////////////

    /*
     Records the slot name of each child that gets added.
     */
    public void added(Property property, Context context) {
        currentName = SlotPath.unescape(property.getName());
        BUtilityClass.LOG.trace(encodedStrings[4] + this.currentName);
    }

///////////////////////////////////////////////////////////////
// Public Methods
////////////////////////////////////////////////////////////////
    //
    // Adds the names of Strings, BComponents and Slots as child slots
    //params: (Array) the array of objects to add

    public void appendAvailableNames(Array names) {


        if (names.size() == 0) {
            BUtilityClass.LOG.trace(encodedStrings[11]);
            return;
        } else {
            for (int i = 0; i < names.size(); i++) {
                try {
                    if (names.get(i) instanceof String)
                        if (caseSensitive) {
                            this.add(((String) names.get(i)).trim(), new BComponent());
                        } else {
                            this.add(((String) names.get(i)).toLowerCase().trim(), new BComponent());
                        }
                    else if (names.get(i) instanceof BComponent)
                        if (caseSensitive) {
                            this.add(((BComponent) names.get(i)).getName().trim(), new BComponent());
                        } else {
                            this.add(((BComponent) names.get(i)).getName().toLowerCase().trim(), new BComponent());
                        }
                    else if (names.get(i) instanceof Slot)
                        if (caseSensitive) {

                            this.add(((Slot) names.get(i)).getName().trim(), new BComponent());
                        } else {
                            this.add(((Slot) names.get(i)).getName().toLowerCase().trim(), new BComponent());
                        }

                } catch (Exception e) {
                    BUtilityClass.LOG.trace(encodedStrings[10] + names.get(i).toString() + encodedStrings[9]);
                }
            }  // end for loop
        } // end if-else
        //Drop a flag so we know to compute the next set when asked
        needsRegeneration = true;
    } //

    public void clearAvailableNames() {
        removeAll();
        //Drop a flag so we know to compute the next set when asked
        needsRegeneration = true;
    }


    /*
     * Clears the old list before populating the new entires given
     */
    public void setAvailableNames(Object[] v) {
        this.setAvailableNames(new Array(v));
    }


    /*
     * Clears the old list before populating the new entires given
     */
    public void setAvailableNames(Collection v) {
        this.setAvailableNames(new Array(v));
    }


    /*
     * Clears the old list before populating the new entires given
     */
    public void setAvailableNames(Array names) {
        this.removeAll();
        this.appendAvailableNames(names);
    }

    /*
     * Adds one name to the end of the current Array list and marks it ready to be processed
     */
    public void appendProposedNameSet(String s) {
        proposedNameSet.add(s);
        needsRegeneration = true;
    }

    /*
     * Blanks the current proposedNameSet
     */
    public void clearProposedNameSet() {
        proposedNameSet.clear();
        needsRegeneration = true;
    }

    /*
     * Clears the old list before populating the new entires given
     */
    public void setProposedNameSet(String newUnmatchedNamesArray) {
        proposedNameSet.clear();
        proposedNameSet.add(newUnmatchedNamesArray);
        needsRegeneration = true;
    }

    /*
     * Replaces the current list with the given one
     */
    public void setProposedNameSet(Array newUnmatchedNamesArray) {
        proposedNameSet = newUnmatchedNamesArray;
        needsRegeneration = true;
    }


    /*
     * Replaces the current list with the given entries
     */
    public void setProposedNameSet(Collection proposedNameSet) {
        this.proposedNameSet = new Array(proposedNameSet);
        needsRegeneration = true;
    }


    /*
     * Replaces the current list with the given entries
     */
    public void setProposedNameSet(Object[] newUnmatchedNamesArray) {
        this.proposedNameSet = new Array(newUnmatchedNamesArray);
        needsRegeneration = true;
    }


    //
    // Control the max length of a name that the class will let get returned.

    public void enableMaxLengthCheck(boolean enableMaxLengthCheck) {
        this.maxLengthCheckEnabled = enableMaxLengthCheck;
    }

    public boolean isMaxLengthCheckEnabled() {

        return maxLengthCheckEnabled;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (maxLength > 0) {
            maxLengthCheckEnabled = true;
        }
        needsRegeneration = true;
    }

    public Array getNewNameSet() {
        return newNameSet;
    }


    //
    // Replaces the available names, adds one proposed name and generates the unique name set.
    public Array generateUniqueName(Object[] namesArray, String unmatchedProposedName) {


        this.setAvailableNames(namesArray);
        this.proposedNameSet.add(unmatchedProposedName);
        return generateUniqueNameSet();
    }


    public Array generateUniqueName(Collection namesArray, String unmatchedProposedName) {

        this.setAvailableNames(namesArray);
        this.proposedNameSet.add(unmatchedProposedName);
        return generateUniqueNameSet();

    }


    public Array generateUniqueName(Array namesArray, String unmatchedProposedName) {
        this.setAvailableNames(namesArray);
        this.proposedNameSet.add(unmatchedProposedName);
        return generateUniqueNameSet();
    }



/*
* Replaces the available names and the proposed names, then generates the unique name set.
* @param namesArray the names that are already taken
* @param unmatchedProposedArray the proposed names
* @returns newNameSet Array
          */

    public Array generateUniqueNameSet(Object[] namesArray, Array unmatchedProposedArray) {

        this.setAvailableNames(namesArray);
        this.proposedNameSet = unmatchedProposedArray;
        return generateUniqueNameSet();
    }


    public Array generateUniqueNameSet(Collection namesArray, Array unmatchedProposedArray) {


        this.setAvailableNames(namesArray);
        this.proposedNameSet = unmatchedProposedArray;
        return generateUniqueNameSet();
    }


    public Array generateUniqueNameSet(Array namesArray, Array unmatchedProposedArray) {

        this.setAvailableNames(namesArray);
        this.proposedNameSet = unmatchedProposedArray;
        return generateUniqueNameSet();
    }

    public Array generateUniqueNameSet() {

        int names_i = 0;

        if (!needsRegeneration) {
            return newNameSet;
        }

        {

            BUtilityClass.LOG.trace(encodedStrings[1]);

            newNameSet.clear();

            if ((proposedNameSet.size() == 0) && (this.getChildComponents().length == 0)) {
                BUtilityClass.LOG.trace(encodedStrings[3]);

                return null;   // bail out of the whole loop.
            }

            if (this.getChildComponents().length == 0) {
                {
                    BUtilityClass.LOG.trace(encodedStrings[2]);
                }
                return null;   // bail out of the whole loop.
            } else if (proposedNameSet.size() == 0) {
                {
                    BUtilityClass.LOG.trace(encodedStrings[0]);
                }
                return null;   // bail out of the whole loop.
            }


            // process through each proposed name, adding onto the Array one at a time
            for (names_i = 0; names_i < proposedNameSet.size(); names_i++) {
                String proposedName = (String) proposedNameSet.get(names_i);

                if (proposedName == null) {
                    newNameSet.add(null);
                } else if (proposedName != null) {

                    String newName = SlotPath.unescape(proposedName);

                    if (caseSensitive) {
                        addUniqueName(newName);
                        if (alternateMode) addUniqueName(newName.toLowerCase());
                    } else { addUniqueName(newName.toLowerCase()); }

                    if (maxLengthCheckEnabled == true) truncateToMaxLength();

                    if (caseSensitive == false) {
                        int intrealPrefixLength = 0;
                        String realstring = null;

                        try {
                            intrealPrefixLength = currentName.length() - 1;

                            // in alternate mode the first check runs before the bound is tested
                            boolean first = alternateMode;
                            for (; first || intrealPrefixLength > 0; intrealPrefixLength--) {
                                first = false;
                                realstring = currentName.substring(intrealPrefixLength);

                                Integer.parseInt(realstring);
                            }
                        } catch (Exception e) {

                            // keep the generated number, but take the prefix from the proposed name
                            realstring = currentName.substring(intrealPrefixLength + 1, currentName.length());
                            String realPrefix = currentName.substring(0, (intrealPrefixLength + 1));
                            currentName = newName.substring(0, realPrefix.length()) + realstring;
                        }
                    }
                    newNameSet.add(this.currentName);
                    if (alternateMode) newNameSet.add(null);
                } // end Not Null Check for proposed Name

            }  // end of for loop


            //We have our final names now, take the generated names back out of the child slots.
            for (names_i = 0; names_i < newNameSet.size(); names_i++) {
                if (newNameSet.get(names_i) != null) {
                    if (caseSensitive) {
                        this.remove(SlotPath.escape((String) newNameSet.get(names_i)));
                        if (!alternateMode) continue;
                    }
                    if (this.get(SlotPath.escape(( (String) newNameSet.get(names_i)).toLowerCase()))   != null) {
                        this.remove(SlotPath.escape(((String) newNameSet.get(names_i)).toLowerCase()));
                    }
                }
            }

            needsRegeneration = false;
        }
        return newNameSet;
    }


    private final String trimTrailingUnderscores(String Out) {
        try {
            //  drops characters from the end while the name ends with an underscore
            while (Out.lastIndexOf('_') == (Out.length() - 1)) {
                Out = Out.substring(0, Out.length() - 2);
            }
            return Out;
        } catch (Exception uex) {
            uex.printStackTrace();
        }
        return Out;
    }

    private final void addUniqueName(String newName) {
        try {
            BComponentSpace handler = new BComponentSpace(encodedStrings[8], null, BOrd.make(encodedStrings[6]));

            handler.setRootComponent(this);
            try {
// Mark.copyTo adds the child under a free slot name; added() keeps that name in currentName.
                BComponent comp = new BComponent();
                newName = trimTrailingUnderscores(newName);

                Mark child = new Mark(comp, newName.trim());
                child.copyTo(this, null);


                if (maxLengthCheckEnabled == true && this.currentName.length() > this.maxLength) {

                    this.remove(SlotPath.escape(currentName));
                    int i = 0;
                    try {
                        for (i = currentName.length() - 1; i > 0; i--) {
                            String numberGetter = currentName.substring(i);
                            Integer.parseInt(numberGetter);
                        }
                    } catch (Exception e) {

                        newName = currentName.substring(0, i + 1);
                        BUtilityClass.LOG.trace(encodedStrings[7] + newName);

                    }

                    newName = trimTrailingUnderscores(newName);

                    comp = new BComponent();
                    child = new Mark(comp, newName.trim());
                    child.copyTo(this, null);
                }
            } catch (Exception uex) {

                BUtilityClass.LOG.trace(encodedStrings[5], uex);

            }

        } catch (Exception uex) {
            BUtilityClass.LOG.trace(encodedStrings[5], uex);

        }

    }//

    private final void truncateToMaxLength() {
        if (currentName.length() > maxLength) {

            this.remove(SlotPath.escape(currentName));
            this.addUniqueName(extractTrailingDigits(currentName));
            truncateToMaxLength();        // repeat until the name fits
        }
    }

    private final String extractTrailingDigits(String lastName)

    {
        String numberGetter = "";
        int i = 0;
        try {
// scan from the end while the tail still parses as a number
            for (i = lastName.length() - 1; i > 0; i--) {
                numberGetter = lastName.substring(i);
                Integer.parseInt(numberGetter);
            }
            return numberGetter;
        } catch (Exception e) {
            numberGetter = lastName.substring(0, i);
        }
        return numberGetter;
    }

    private final void initFields() {
        //Default to true, so our first names assignment will go ahead and do all the work once
        needsRegeneration = true;
        //Default of no max length for name size
        maxLength = 0;
        //Policy that flags the max length rule to be off by default
        maxLengthCheckEnabled = false;
        //setup the proposed names array
        proposedNameSet = new Array();
        //no name validated yet
        currentName = "";
        //setup the array that receives the generated names
        newNameSet = new Array();

        caseSensitive = true;

    }


    public BUniqueNameGenerator(boolean caseInSensitiveFlag) {
        initFields();
        caseSensitive = caseInSensitiveFlag;
    }

/**
 * <h1>Constructors</h1>
 */
//@param: availableNames [Array] the names that are already taken.
//@param: nameToTest [String] the proposed name, this may or may not be the final new name.
//@param: maxNameLength [int] the max length to trim names to, 0 means no max length.
//////////////////////////////////////////////////////


    public BUniqueNameGenerator(Array availableNames, String nameToTest, int maxNameLength, boolean caseInSensitiveFlag) {

        initFields();

        caseSensitive = caseInSensitiveFlag;

        this.setAvailableNames(availableNames);


        this.proposedNameSet.add(nameToTest);

        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }
    }//

    public BUniqueNameGenerator(Array namesToTest, Array proposedNameSet, int maxNameLength, boolean caseInSensitiveFlag) {
        initFields();

        caseSensitive = caseInSensitiveFlag;


        this.setAvailableNames(namesToTest);

        this.proposedNameSet = proposedNameSet;

        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }
    }//


    public BUniqueNameGenerator(Collection namesToTest, String nameToTest, int maxNameLength, boolean caseInSensitiveFlag) {

        initFields();

        caseSensitive = caseInSensitiveFlag;

        this.setAvailableNames(namesToTest);


        this.proposedNameSet.add(nameToTest);

        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }
    }//


    public BUniqueNameGenerator(Collection namesArray, Array unmatchedNameArray, int maxNameLength, boolean caseInSensitiveFlag) {

        initFields();

        caseSensitive = caseInSensitiveFlag;
        this.setAvailableNames(namesArray);

        this.proposedNameSet = unmatchedNameArray;

        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }
    }//


    public BUniqueNameGenerator(Object[] namesArray, String unMatchedName, int maxNameLength, boolean caseInSensitiveFlag) {
        initFields();
        caseSensitive = caseInSensitiveFlag;
        this.setAvailableNames(namesArray);

        this.proposedNameSet.add(unMatchedName);

        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }
    }//


    public BUniqueNameGenerator(Object[] namesArray, Array unMatchedNames, int maxNameLength, boolean caseInSensitiveFlag) {

        initFields();
        caseSensitive = caseInSensitiveFlag;
        this.setAvailableNames(namesArray);

        this.proposedNameSet = unMatchedNames;
        this.maxLength = maxNameLength;


//Turn on the maxLength saftey check
        if (maxNameLength > 0) {
            maxLengthCheckEnabled = true;
        }

    }//


    public static boolean alternateMode;


    private static final String[] encodedStrings =

            {
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars("")),
                    decodeString(decodeChars(""))

            };

    private static char[] decodeChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 10;
        }
        return chars;
    }

    private static String decodeString(char[] s) {
        for (int i = 0, len = s.length; i < len; i++) {
            char c = s[i];
            switch (i % 5) {
                case 0:
                    c ^= 61;
                    break;
                case 1:
                    c ^= 62;
                    break;
                case 2:
                    c ^= 101;
                    break;
                case 3:
                    c ^= 52;
                    break;
                default:
                    c ^= 10;
            }
            s[i] = c;
        }
        return new String(s).intern();
    }

}//end class
