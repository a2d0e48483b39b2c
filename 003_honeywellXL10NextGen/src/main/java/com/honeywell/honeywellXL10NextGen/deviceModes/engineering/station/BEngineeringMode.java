/*
 * Engineering-mode variant of the Piranha device mode. It registers its Baja type when the class
 * loads, and when initialized it runs the base mode setup and then drops one named slot from the
 * application logic. The class name and the slot name are stored masked and recovered through
 * toChars and then decode. Cleanup and state changes add nothing and pass straight to
 * BPiranhaMode.
 */
package com.honeywell.honeywellXL10NextGen.deviceModes.engineering.station;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.BPiranhaMode;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaModeEnum;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.station.enums.BPiranhaStateEnum;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.IDeviceMode;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BEngineeringMode extends BPiranhaMode
{
    public static final Type TYPE;
    static Class typeClass;
    /**
     * When true, each Initialize call adds one to the shared BUtilityClass.dispatchFlag.
     */
    public static boolean dispatchEnabled;
    private static final String slotName = decode(toChars(""));

    static {
        // typeClass starts null, so the first class initialization loads the class and caches it
        // before Sys.loadType sets TYPE.
        Class typeClass = BEngineeringMode.typeClass;
        if (typeClass == null) {
            typeClass = classForName(decode(toChars("")), false);
            BEngineeringMode.typeClass = typeClass;
        }
        TYPE = Sys.loadType(typeClass);
    }

    public BEngineeringMode()
    {
    }

    public Type getType() { return TYPE; }

    public void Initialize(BApplicationLogic appLogic, int parentBATSubModeClusterIndex, BPiranhaModeEnum rs) throws Exception {
    	
    	// Captured before super.Initialize, so a change made during base initialization does not
    	// alter whether this call increments dispatchFlag.
    	boolean dispatchEnabled = BEngineeringMode.dispatchEnabled;
    	super.Initialize(appLogic, parentBATSubModeClusterIndex, rs);
        
        // The slot is removed only when the application logic holds it, so repeated initialization
        // leaves no slot of that name behind.
        if(appLogic.get(slotName) != null)
            appLogic.remove(slotName);
                if(dispatchEnabled){
        			BUtilityClass.dispatchFlag++;
        			
        		}
    }
    
    
      
    public void CleanUp(boolean changeDeviceMode, IDeviceMode thisBATSubMode) {
        super.CleanUp(changeDeviceMode, thisBATSubMode);
    }

    public void ChangeState(BPiranhaStateEnum piranhaStateEnum) throws Exception {
        super.ChangeState(piranhaStateEnum);
    }

    /* Loads a class by name; when not direct, the name denotes an array class and its component type is returned. */
    static Class classForName(String name, boolean direct) {
        try {
            Class loaded = Class.forName(name);
            if (!direct) {
                loaded = loaded.getComponentType();
            }
            return loaded;
        } catch (ClassNotFoundException e) {
            String message = e.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    /* First step of reversing the build-time string masking; single characters get an extra mask. */
    private static char[] toChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // A lone character is XORed with 0x6a here and with 27 again in decode, because position 0
        // takes the first key.
        chars[0] ^= 0x6a;
        return chars;
    }

    /* Second step of reversing the build-time string masking. */
    private static String decode(char[] chars) {
        int i = 0;
        do {
            int key;
            // Keys cycle by position, so index 7 gives 7 % 5 = 2 and key 15; XOR undoes itself, so
            // the same key restores a masked character.
            switch (i % 5) {
                case 0:
                    key = 27;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 90;
                    break;
                default:
                    key = 106;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
    
}
