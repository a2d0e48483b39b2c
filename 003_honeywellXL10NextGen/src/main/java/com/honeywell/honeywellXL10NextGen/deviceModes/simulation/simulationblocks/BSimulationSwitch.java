/*
 * Drives eight numbered output slots of the given component from a selection value minus an
 * offset. When the resulting index falls in 0..7, that output gets the active level and the other
 * seven get the inactive level. Otherwise all eight get the inactive level. The levels for each
 * output come from an integer facet on its own slot, so a zero facet means active 1.0 and inactive
 * 0.0, and any other value swaps them. The switch keeps no state between calls.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.simulation.simulationblocks;

import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BHoneywellUtil;
import com.honeywell.honeywellXL10NextGen.deviceModes.simulation.util.BSimulationStruct;

import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Switch block execute logic
 */
public class BSimulationSwitch extends BComponent implements BISimulation
{
    public static final Type TYPE;

    static Class classRef;

    /**
     * Index 0 is the offset slot, 1 the facet key for polarity, 2 the selection slot, and 3 the
     * name prefix to which 0..7 is appended for each output.
     */
    private static final String[] strings = {
            BSimulationSwitch.decodeString(BSimulationSwitch.decodeChars("")),//0
            BSimulationSwitch.decodeString(BSimulationSwitch.decodeChars("")),//1
            BSimulationSwitch.decodeString(BSimulationSwitch.decodeChars("")),//2
            BSimulationSwitch.decodeString(BSimulationSwitch.decodeChars("")) //3
    };

    static
    {
        Class loaded = classRef;
        if (loaded == null)
        {
            loaded = loadClass(BSimulationSwitch.decodeString(BSimulationSwitch.decodeChars("")), false);
            classRef = loaded;
        }
        TYPE = Sys.loadType(loaded);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Any exception while reading, parsing a facet or writing ends the pass. Outputs written
     * earlier in the same pass keep their new values.
     */
    public void execute(BComponent component, BSimulationStruct simulationStruct)
    {
        final int branchFlag = BSimulationXOr.branchFlag;
        BStatusNumeric selection = new BStatusNumeric();
        BStatusNumeric offset = new BStatusNumeric();
        
        try
        {
            offset.setValue(BHoneywellUtil.getDVal(component, component.getSlot(strings[0])));
            selection.setValue(BHoneywellUtil.getDValInvalid(component, component.getSlot(strings[2])));
            // The selection is truncated toward zero before the offset is subtracted: selection
            // 5.7 with offset 2 gives 3.
            double selectedIndex = (int) selection.getValue() - offset.getValue();
            // The selection must be in [0, 256), connected, valid, and give an index from 0 to 7.
            if ( (selection.getValue() >= 0.0) &&
                    (selection.getValue() < 256.0) &&
                    (BHoneywellUtil.isValidInput(component, component.getSlot(strings[2]))) &&
                    (!BHoneywellUtil.isInvalid(selection.getValue())) && (0.0 <= selectedIndex) &&
                    (selectedIndex <= 7.0) )
            {
                // Selected output is driven active, all others inactive; a non-zero facet inverts the output
                for (int index = 0; index <= 7; index++)
                {
                    // The polarity is parsed from the facet text with Integer.parseInt, so a facet
                    // that is not an integer throws and ends the pass.
                    final int polarity = Integer.parseInt(component.getSlot(strings[3] + index).getFacets().get(strings[1]).toString());
                    outputSet :
                    {
                        // An int is compared with a double here, so a fractional offset matches no
                        // output. For example, selection 3 with offset 0.5 gives 2.5, and all
                        // eight outputs get the inactive level.
                        if(index == selectedIndex)
                        {
                            selectedSet :
                            {
                                if(polarity == 0)
                                {
                                    component.set(strings[3] + index, new BStatusNumeric(1.0));
                                    if (branchFlag == 0) break selectedSet;
                                }
                                component.set(strings[3] + index, new BStatusNumeric(0.0));
                            }
                            if (branchFlag == 0) break outputSet;
                        }
                        if(polarity == 0)
                        {
                            component.set(strings[3] + index, new BStatusNumeric(0.0));
                            if (branchFlag == 0) break outputSet;
                        }
                        component.set(strings[3] + index, new BStatusNumeric(1.0));
                    }
                }
                // Returns so that the fallback loop below does not overwrite the outputs just set.
                return;
            }
            
            // Fallback for a selection out of range or invalid: every output gets its inactive
            // level, 0.0 for polarity zero and 1.0 otherwise.
            for (int index = 0; index <= 7; index++)
            {
                if(Integer.parseInt(component.getSlot(strings[3] + index).getFacets().get(strings[1]).toString())== 0) {
                    component.set(strings[3] + index, new BStatusNumeric(0.0));
                    if(branchFlag != 0)  component.set(strings[3] + index, new BStatusNumeric(1.0));
                }else {
                    component.set(strings[3] + index, new BStatusNumeric(1.0));
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Converts ClassNotFoundException to NoClassDefFoundError. When exact is false it returns
     * getComponentType of the loaded class, which is null for a class that is not an array.
     */
    static Class loadClass(String name, boolean exact)
    {
        try
        {
            Class loaded = Class.forName(name);
            if (!exact)
            {
                loaded = loaded.getComponentType();
            }
            return loaded;
        }
        catch(ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
    
    /**
     * An array of two or more chars is returned unchanged; a one-char array has its char XORed
     * with 37.
     */
    private static char[] decodeChars(String x)
    {
        char[] chars = x.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2)
            {
                return chars;
            }
        }
        while (length == 0);
        chars[0] ^= 37;
        return chars;
    }

    /**
     * XORs each char in place with one of five keys picked by index mod 5 and returns the interned
     * string.
     */
    private static String decodeString(char[] chars)  
    {
        int index = 0;
        do
        {
            int key;
            switch (index % 5)
            {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 12;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 37;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        while (index < chars.length);

        return new String(chars).intern();
    }

}
