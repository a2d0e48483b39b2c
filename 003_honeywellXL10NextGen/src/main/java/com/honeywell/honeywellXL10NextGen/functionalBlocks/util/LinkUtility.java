/*
 * Checks whether the links leaving one slot of a pass-through block reach an acceptable mix of
 * target types, for BPassThru.doCheckLink. Targets are compared by type name against two names
 * decoded at class load, and the real components behind each link come from the application
 * manager of the root macro's controller model. The check reads BPassThru.flagCount and increments
 * BUtilityClass.dispatchFlag when that count is non-zero.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.util;

import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.manager.BApplicationManager;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;

import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;

public class LinkUtility
{
    /**
     * Index 0 holds the first target type name and index 1 the second, and both are compared
     * exactly against type names.
     */
    private static final String[] linkStrings;
   
    static{
        linkStrings = new String[]{
            decodeString("".toCharArray()),
            decodeString("".toCharArray())
        };
    }

    /**
     * Example: targets of first then second type return false on the second; two targets of the
     * second type only return true; two of the first type return false on the second; no links at
     * all return true.
     */
    public static boolean checkValidLink(BComponent bComp, Slot toSlot)
    {
        /*
         * Reject the links of the slot when more than one target of
         * the first type is linked, or when targets of both types
         * are linked.
         * */
        int count = BPassThru.flagCount;
        int secondTypeLinkCount = 0;
        int firstTypeLinkCount = 0;
		
        // loadSlots runs before getKnobs, so the knobs of a component whose slots are not yet
        // loaded are present.
        bComp.loadSlots();
        Knob[] links = bComp.getKnobs(toSlot);
        // The application manager comes from the controller model of the root macro above the
        // parent macro, not of the parent itself.
        BApplicationManager     bApplicationManager         = (BApplicationManager)BUtilityClass.getModelFactoryReference(
                                                                                                                        BUtilityClass.getRootMacroItem((BIMacro)bComp.getParent()).getControllerModel()).getApplicationManager();
                                                              
        // a non-zero flagCount skips the first bounds checks and lets both type checks run after a match
        boolean checkBounds = true;
        if (count != 0) {
            BUtilityClass.dispatchFlag++;
            checkBounds = false;
        }
        int i = 0;
        while (!checkBounds || i < links.length) {
            checkBounds = true;
            // One link can lead to several actual targets, so each link's target set is scanned in
            // turn.
            Iterator targets = bApplicationManager.getActualTargetComponents(links[i], bComp).iterator();
            boolean checkNext = count == 0;
            while (!checkNext || targets.hasNext()) {
                checkNext = true;
                BComponent bLinkedObject = (BComponent)targets.next();
                if (null != bLinkedObject) {
                    // The counts carry over across all links of the slot, so a second first-type
                    // target on another link is still refused.
                    if (bLinkedObject.getType().getTypeName().equals(linkStrings[0])) {
                        if (++firstTypeLinkCount > 1 || secondTypeLinkCount > 0)
                            return false;
                        if (count == 0)
                            continue;
                    }
                    
                    if (bLinkedObject.getType().getTypeName().equals(linkStrings[1])) {
                        secondTypeLinkCount++;
                        if (firstTypeLinkCount > 0)
                            return false;
                    }
                }
            }
            i++;
        }
        
        return true;
    }

    /**
     * XORs each character in place with a key chosen by its index modulo 5, then interns the
     * result.
     */
    private static String decodeString(char ac[])
    {
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 69;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 110;
                    break;
                default:
                    key = 91;
                    break;
            }
            ac[i] ^= key;
            i++;
        } while (i < ac.length);

        return (new String(ac)).intern();
    }
}
