/*
 * Contract for a logic container that holds function blocks and nested macros, keeps identity, CRC
 * and target fields, and links to a resource manager, an XML parser object and a network manager.
 * Its TYPE is resolved through MacroTypeCache with its own five-key cycle. It extends
 * BIHoneywellComponent rather than BILibItem, yet repeats several of that interface's signatures,
 * such as getUUID, setModifiedFlag and getVendor, so one class implementing both interfaces
 * satisfies each pair with a single method.
 */
package com.honeywell.HoneywellXL10NextGen.library;

import com.honeywell.HoneywellXL10NextGen.XL10Controller.BIResourceManager;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLogicModifiedEnum;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.BLonSpyder;
import com.honeywell.HoneywellXL10NextGen.XL10Controller.INetworkManager;

import javax.baja.naming.BOrd;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract interface BIMacro
        extends BIHoneywellComponent
{
    public static final Type TYPE = begin$TYPE();

    public static Type begin$TYPE()
    {
        Class typeClass = MacroTypeCache.typeClass;
        if (typeClass == null)
        {
            // the type's class name is stored XOR-encoded
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                // The key for index i is picked by i % 5; index 9 gives 9 % 5 = 4, the default
                // branch, so key 37.
                switch (i % 5)
                {
                    case 0:
                        key = 52;
                        break;
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 47;
                        break;
                    case 3:
                        key = 34;
                        break;
                    default:
                        key = 37;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            typeClass = MacroTypeCache.loadClass(new String(chars).intern(), false);
            MacroTypeCache.typeClass = typeClass;
        }
        return Sys.loadType(typeClass);
    }

    public abstract String getUUID();

    public abstract void setUUID(String uuid);

    public abstract String getLogicName();

    public abstract void setLogicName(String logicName);

    public abstract int getLogicType();

    public abstract void setLogicType(int logicType);

    public abstract long getLogicCRC();

    public abstract void setLogicCRC(long logicCRC);

    public abstract void setModifiedFlag(int modifiedFlag);

    public abstract int getModifiedFlag();

    public abstract String getVendor();

    public abstract void setVendor(String vendor);

    public abstract int getTargetType();

    public abstract void setTargetType(int targetType);

    public abstract BComponent[] getBlocks();

    public abstract void setBlocks(BComponent[] blocks);

    /**
     * Elements are themselves BIMacro, so macros can nest inside macros.
     */
    public abstract BIMacro[] getMacros();

    public abstract void setMacros(BIMacro[] macros);

    public abstract BOrd[] getLogicAttachments();

    public abstract void setLogicAttachments(BOrd[] logicAttachments);

    public abstract boolean validate();

    public abstract BIResourceManager getResourceManagerObject();

    public abstract void setResourceManagerObject(BIResourceManager resourceManager);

    public abstract BObject getXMLParserObject();

    /**
     * Unlike the other setters here, setParser takes no argument; what it installs is decided by
     * the implementation.
     */
    public abstract void setParser();

    public abstract boolean initResourceManager();

    public abstract String getControllerModel();

    public abstract void setControllerModel(String controllerModel);

    public abstract BComponent[] getListOfFunctionBlocks();

    public abstract BComponent[] getListOfBlocksInLogic();

    public abstract BComponent[] getListOfPoints();

    public abstract INetworkManager getNetworkManager(boolean create);

    /**
     * validate reports its outcome as a boolean, and this flag lets callers switch validation on
     * or off from outside.
     */
    public abstract void enableValidation(boolean enable);

    /**
     * Both this and isInEngineeringMode take the kind of modification as a BLogicModifiedEnum
     * together with the BLonSpyder controller concerned, and report back an int.
     */
    public abstract int  logicModified(BLogicModifiedEnum modifiedType, BLonSpyder controller);

    /**
     * The throws clause names LocalizableRuntimeException so the failure is visible in the
     * signature; callers should be ready for it here.
     */
    public abstract int  isInEngineeringMode(BLogicModifiedEnum modifiedType, BLonSpyder controller)
            throws LocalizableRuntimeException;

    /**
     * Takes the component and the candidate name separately, so a name can be tested before it is
     * applied to the component.
     */
    public abstract boolean checkForDuplicateName(BComponent component, String name);

    public abstract BComponent[] getSBusWallModules();

    /**
     * Pairs with getSkipStarted; the interface only declares how the flag is stored and read, and
     * its effect lies in implementations.
     */
    public abstract void setSkipStarted(boolean skipStarted);

    public abstract boolean getSkipStarted();
}
