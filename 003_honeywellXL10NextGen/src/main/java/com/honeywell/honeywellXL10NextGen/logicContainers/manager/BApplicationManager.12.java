package com.honeywell.honeywellXL10NextGen.logicContainers.manager;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BZioTIDevice;
import com.honeywell.honeywellXL10NextGen.io.manager.BIIOManager;
import com.honeywell.honeywellXL10NextGen.library.BILibItem;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.networkInterface.BINIFolder;
import com.honeywell.honeywellXL10NextGen.networkInterface.manager.BINIManager;
import com.honeywell.honeywellXL10NextGen.networkInterface.units.SpyderUnits;
import com.honeywell.honeywellXL10NextGen.points.BIOPointInterface;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.honeywellXL10NextGen.points.BTerminalDetails;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIFolder;
import com.honeywell.honeywellXL10NextGen.util.BUniqueNameGenerator;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.SpyderRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.baja.agent.AgentInfo;
import javax.baja.agent.AgentList;
import javax.baja.naming.BOrd;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Knob;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;

public class BApplicationManager extends BObject implements BIApplicationManager
{
    public static final Type TYPE;
    private SpyderUnits spyderUnits;
    static Class cachedArrayClass;
    static Class applicationArrayClass;
    static Class stringArrayClass;
    static Class sylkTIDeviceArrayClass;
    // When nonzero, the loops below run their body once before the first bounds check.
    public static int controlFlag;

    /**
     * Lets every NI manager hide the point, then marks the point with a numeric status slot and
     * detaches it from its parent.
     */
    public void hideNetworkObjectPoint(BIOPointInterface point)
    {
        int flag = controlFlag;
        BIMacro parent = (BIMacro) ((BComponent) point).getParent();
        // The parent is read before the point is removed, because every manager receives it.
        BINIManager[] niManagers = this.getNIManagers(parent);
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= niManagers.length)
                {
                    ((BComponent) point).add(encodedStrings[60], new BStatusNumeric(), 65536);
                    ((BComponent) ((BComponent) point).getParent()).remove((BComponent) point);
                    return;
                }

                checkBounds = 0;
                continue;
            }

            niManagers[index].hideNetworkObjectPoint(point, parent);
            ++index;
            checkBounds = 1;
        }
    }

    /**
     * The result is true unless some NI manager says otherwise. The first false stops the scan,
     * and with no managers the answer stays true.
     */
    private final boolean isValidationRequired(BComponent component, BIMacro macro)
    {
        int flag = controlFlag;
        BINIManager[] niManagers = this.getNIManagers(macro);
        boolean required = true;
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (required && index < niManagers.length)
                {
                    checkBounds = 0;
                    continue;
                }

                return required;
            }

            required = niManagers[index].checkIfValidationIsRequired(component, macro);
            ++index;
            checkBounds = 1;
        }
    }

    /**
     * Deletes the terminal of every IO-type point in the removed macro, using the target macro's
     * terminal details.
     */
    public void appRemoved(BIMacro removedMacro, BIMacro targetMacro)
    {
        int flag = controlFlag;
        BComponent[] points = BUtilityClass.getAllChildComponentOfInstance((BComponent) removedMacro, BIOPointInterface.TYPE);
        BIIOManager ioManager = BUtilityClass.getModelFactoryReference(targetMacro.getControllerModel()).getIOManager();
        BTerminalDetails terminalDetails = getTerminalDetails(targetMacro);
        boolean ioRemoved = false;
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= points.length)
                {
                    return;
                }

                checkBounds = 0;
                continue;
            }

            BComponent point = points[index];
            if (BUtilityClass.isPointIOType(((BIOPointInterface) point).getInternalTypeOfObject()))
            {
                terminalDetails.deleteIOTerminal(point.getName());

                // ioManager.ioRemoved is called for each IO point until one call returns true.
                // After that, the remaining points only have their terminals deleted.
                if (!ioRemoved)
                {
                    ioRemoved = ioManager.ioRemoved(point, targetMacro);
                }
            }

            ++index;
            checkBounds = 1;
        }
    }

    /**
     * For each NI manager, any network object of this application whose name is among the names
     * the root application's folder reports for it is given a generated unique name.
     */
    public static void autoRenameObjects(BIApplication application)
    {
        int flag = controlFlag;
        BIApplication rootApplication = (BIApplication) BUtilityClass.getRootMacroItem(application);

        // A root application has nothing above it to clash with, so it is never renamed.
        if (rootApplication == application)
        {
            return;
        }

        BINIManager[] niManagers = BUtilityClass.getModelFactoryReference(rootApplication.getControllerModel())
                .getApplicationManager().getNIManagers(rootApplication);

        if (niManagers == null)
        {
            return;
        }

        Set usedNames = new HashSet();
        BUniqueNameGenerator generator = new BUniqueNameGenerator(false);
        int managerIndex = 0;

        int checkManagers;
        if (flag != 0)
        {
            checkManagers = 0;
        }
        else
        {
            checkManagers = 1;
        }

        while (true)
        {
            if (checkManagers != 0)
            {
                if (managerIndex >= niManagers.length)
                {
                    return;
                }

                checkManagers = 0;
                continue;
            }

            BINIManager manager = niManagers[managerIndex];
            BComponent[] networkObjects = rootApplication.getNIFolder(manager.getNIFolderTypeName())
                    .getListOfNetworkObjects((BComponent) application, 6);

            if (networkObjects != null && networkObjects.length == 0)
            {
                return;
            }

            // Names are tracked per manager, so each manager's objects are checked only against
            // that manager's own set.
            usedNames.clear();
            int objectIndex = 0;

            int checkObjects;
            if (flag != 0)
            {
                checkObjects = 0;
            }
            else
            {
                checkObjects = 1;
            }

            while (true)
            {
                if (checkObjects != 0)
                {
                    if (objectIndex >= networkObjects.length)
                    {
                        break;
                    }

                    checkObjects = 0;
                    continue;
                }

                usedNames.add(networkObjects[objectIndex].getName());
                ++objectIndex;
                checkObjects = 1;
            }

            // Generated names must fit the manager's own length limit. They start from the names
            // already in use, so no candidate repeats one of them.
            generator.setMaxLength(manager.getNetworkObjectMaxNameLength());
            generator.clearAvailableNames();
            generator.setAvailableNames(usedNames);

            BComponent[] components = getNetworkObjectsOfFolder(manager.getNIFolderTypeName(), application);
            int componentIndex = 0;

            int checkComponents;
            if (flag != 0)
            {
                checkComponents = 0;
            }
            else
            {
                checkComponents = 1;
            }

            while (true)
            {
                if (checkComponents != 0)
                {
                    if (components != null && componentIndex < components.length)
                    {
                        checkComponents = 0;
                        continue;
                    }

                    break;
                }

                String name = components[componentIndex].getName();

                // Null and empty names are left alone; only a name already in the used set is
                // replaced.
                if (name != null && !name.equals("") && usedNames.contains(name))
                {
                    generator.setProposedNameSet(name);

                    // Only the first generated name is taken. Adding the result to the available
                    // set keeps later renames in this pass from reusing it.
                    Array uniqueNames = generator.generateUniqueNameSet();
                    String newName = (String) uniqueNames.get(0);
                    generator.appendAvailableNames(uniqueNames);

                    manager.renameNetworkObject(components[componentIndex], name, newName);
                }

                ++componentIndex;
                checkComponents = 1;
            }

            ++managerIndex;
            checkManagers = 1;
        }
    }

    /**
     * Returns the objects of the first NI folder whose name matches exactly, with case counted.
     * The result is null when the application has no folders or none matches.
     */
    private static final BComponent[] getNetworkObjectsOfFolder(String folderName, BIApplication application)
    {
        int flag = controlFlag;
        BINIFolder[] niFolders = application.getNIFolders();

        if (niFolders == null)
        {
            return null;
        }

        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= niFolders.length)
                {
                    return null;
                }

                checkBounds = 0;
                continue;
            }

            if (((BComponent) niFolders[index]).getName().compareTo(folderName) == 0)
            {
                return niFolders[index].getListOfNetworkObjects(null, 1);
            }

            ++index;
            checkBounds = 1;
        }
    }

    /**
     * linkInfo must hold both ords, which are resolved against base, and both slot names.
     */
    public BInteger checkLink(BVector linkInfo, BComponent base)
    {
        int flag = controlFlag;
        BComponent sourceComponent = (BComponent) ((BOrd) linkInfo.get(encodedStrings[109])).get(base);
        BComponent targetComponent = (BComponent) ((BOrd) linkInfo.get(encodedStrings[110])).get(base);
        Slot sourceSlot = sourceComponent.getSlot(((BString) linkInfo.get(encodedStrings[107])).getString());
        Slot targetSlot = targetComponent.getSlot(((BString) linkInfo.get(encodedStrings[108])).getString());

        int memoryCheck = this.checkLinkRelatedMemoryRequirements(sourceComponent, sourceSlot, targetSlot, targetComponent);
        // Precision facets are updated only when the memory check returns 0. Any other code goes
        // back to the caller unchanged inside the BInteger.
        if (memoryCheck == 0)
        {
            BUtilityClass.updatePrecisionFacetsForPT(sourceComponent, sourceSlot, targetComponent, targetSlot);
        }

        BInteger result = BInteger.make(memoryCheck);

        if (flag != 0)
        {
            int utilityFlag = BUtilityClass.controlFlag;
            ++utilityFlag;
            BUtilityClass.controlFlag = utilityFlag;
        }

        return result;
    }

    public static AgentList filterOutAppAgents(AgentList list, BILibItem item)
    {
        int flag = controlFlag;

        // Inside a running station the list comes back unchanged; the filtering below only applies
        // when no station exists.
        if (Sys.getStation() != null)
        {
            return list;
        }

        BILibItem rootLibItem = BUtilityClass.getRootLibItem(item);

        // A device-rooted item that is not loaded, is not in palette space and whose device is not
        // in engineering mode gets no agents at all. The result is null, not an empty list, so
        // callers must check for null.
        if (rootLibItem instanceof ISpyderDevice && !item.isLoaded()
                && !BUtilityClass.isPaletteComponentSpace((BComponent) item)
                && !SpyderRegistry.isDeviceInEnggMode((ISpyderDevice) rootLibItem))
        {
            return null;
        }

        AgentInfo[] infos = list.list();
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= infos.length)
                {
                    break;
                }

                checkBounds = 0;
                continue;
            }

            String typeName = infos[index].getAgentType().getTypeName();

            // With controlFlag zero, each matching branch leaves this block, so an agent is
            // handled by the first type it matches and no later test runs for it.
            agentCheck:
            {
                if (encodedStrings[15].equals(typeName))
                {
                    if (rootLibItem instanceof ISpyderDevice)
                    {
                        list.toTop(infos[index]);

                        if (flag != 0)
                        {
                            list.remove(infos[index]);
                        }
                    }
                    else
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                if (encodedStrings[12].equals(typeName))
                {
                    if (rootLibItem instanceof ISpyderDevice)
                    {
                        list.remove(infos[index]);

                        if (flag != 0)
                        {
                            list.toTop(infos[index]);
                        }
                    }
                    else
                    {
                        list.toTop(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                if (encodedStrings[14].equals(typeName))
                {
                    if (!BApplicationLogic.bDebugFlag)
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                if (encodedStrings[13].equals(typeName))
                {
                    if (item.isLoaded() && !(rootLibItem instanceof ISpyderDevice))
                    {
                        list.remove(infos[index]);
                    }

                    if (flag == 0)
                    {
                        break agentCheck;
                    }
                }

                // These two agent types are removed in every case.
                if (encodedStrings[11].equals(typeName) || encodedStrings[16].equals(typeName))
                {
                    list.remove(infos[index]);
                }
            }

            ++index;
            checkBounds = 1;
        }

        AgentInfo[] remainingInfos = list.list();
        // Walking backwards and moving each match to the top keeps the matches in their original
        // relative order. With matches at positions 2 and 5, the one at 5 goes up first, then the
        // one at 2 lands above it.
        int reverseIndex = remainingInfos.length - 1;

        int checkRemaining;
        if (flag != 0)
        {
            checkRemaining = 0;
        }
        else
        {
            checkRemaining = 1;
        }

        while (true)
        {
            if (checkRemaining != 0)
            {
                if (remainingInfos != null && reverseIndex >= 0)
                {
                    checkRemaining = 0;
                    continue;
                }

                return list;
            }

            if (remainingInfos[reverseIndex].getAgentType().toString().equals(encodedStrings[17]))
            {
                list.toTop(remainingInfos[reverseIndex].getDisplayName(null));
            }

            --reverseIndex;
            checkRemaining = 1;
        }
    }

    /**
     * Applications that are not macros give null. For a macro the walk starts at its root, so the
     * result covers the whole tree, not just the given subtree.
     */
    public static ArrayList getAllNIFoldersFromRootApp(BIApplication application)
    {
        if (application instanceof BIMacro)
        {
            BUtilityClass.customLease((BComponent) application, 1);
            BIApplication rootApplication = (BIApplication) BUtilityClass.getRootMacroItem(application);
            return getAllNIFolders(rootApplication);
        }
        else
        {
            return null;
        }
    }

    /**
     * The walk is depth-first: this application's folders come first, then each child
     * application's folders in child order.
     */
    public static ArrayList getAllNIFolders(BIApplication application)
    {
        int flag = controlFlag;
        ArrayList niFolders = getNIFolders(application);
        BComponent component = (BComponent) application;
        Class childClass = applicationArrayClass;

        // The element class is resolved on first use and kept in a static field for later calls.
        if (childClass == null)
        {
            childClass = loadClass(encodedStrings[51], false);
            applicationArrayClass = childClass;
        }

        BIApplication[] children = (BIApplication[]) component.getChildren(childClass);
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (children != null && index < children.length)
                {
                    checkBounds = 0;
                    continue;
                }

                return niFolders;
            }

            niFolders.addAll(getAllNIFolders(children[index]));
            ++index;
            checkBounds = 1;
        }
    }

    /**
     * This has a side effect: names whose folder is gone are removed from the application's
     * interface-name list, and that list is stored back on the application.
     */
    public static ArrayList getNIFolders(BIApplication application)
    {
        int flag = controlFlag;
        BComponent networkInterfaceNames = application.getNetworkInterfaceNames();
        Class childClass = stringArrayClass;

        if (childClass == null)
        {
            childClass = loadClass(encodedStrings[103], false);
            stringArrayClass = childClass;
        }

        BString[] names = (BString[]) networkInterfaceNames.getChildren(childClass);
        ArrayList folders = new ArrayList();
        int index = 0;

        int checkBounds;
        if (flag != 0)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (index >= names.length)
                {
                    return folders;
                }

                checkBounds = 0;
                continue;
            }

            // Each folder is looked up as the child slot named by the stored interface name, so
            // the folders come back in the order of the names.
            BINIFolder folder = (BINIFolder) ((BComponent) application).get(names[index].getString());

            if (folder == null)
            {
                // Drop the stale interface name when its folder no longer exists.
                networkInterfaceNames.remove(names[index].getString());
                ((BComponent) application).set(encodedStrings[104], networkInterfaceNames);

                if (flag != 0)
                {
                    folders.add(folder);
                }
            }
            else
            {
                folders.add(folder);
            }

            ++index;
            checkBounds = 1;
        }
    }

    /**
     * Honeywell blocks and IO points are real sources and are returned as they are. Any other
     * component is traced through the first link on the slot, and an unlinked slot gives null.
     */
    public BComponent getActualSourceComponent(BComponent component, Slot slot)
    {
        if (!(component instanceof BHoneywellComponent) && !(component instanceof BInputPoint) && !(component instanceof BOutputPoint))
        {
            BLink[] links = component.getLinks(slot);

            if (links != null && 0 < links.length)
            {
                BLink link = links[0];
                String slotName = slot.getName();
                BComponent source = this.getActualSourceComponent(link, component, slotName);
                return source;
            }
            else
            {
                return null;
            }
        }
        else
        {
            return component;
        }
    }

    /**
     * This mirrors getActualSourceComponent: real sources return the slot's own name, and others
     * follow the first link.
     */
    public String getActualSourceSlotName(BComponent component, Slot slot)
    {
        if (!(component instanceof BHoneywellComponent) && !(component instanceof BInputPoint) && !(component instanceof BOutputPoint))
        {
            BLink[] links = component.getLinks(slot);

            if (links.length > 0)
            {
                BLink link = links[0];
                String slotName = slot.getName();
                return this.getActualSourceSlotName(link, component, slotName);
            }
            else
            {
                return null;
            }
        }
        else
        {
            String slotName = slot.getName();
            return slotName;
        }
    }

    /**
     * Only the first knob on the slot is followed, and no knob gives null. Unlike the source
     * lookups there is no type check, so a real component is still traced through its knob.
     */
    public BComponent getActualTargetComponent(BComponent component, Slot slot)
    {
        Knob[] knobs = component.getKnobs(slot);

        if (knobs != null && 0 < knobs.length)
        {
            Knob knob = knobs[0];
            BComponent target = this.getActualTargetComponent(knob, component);
            return target;
        }
        else
        {
            return null;
        }
    }

    public void nameChanged(String oldName, BValue value, BComplex container)
    {
        int flag = controlFlag;

        // Only renames inside a Spyder device are handled; for any other container no TI device is
        // touched.
        if (container instanceof ISpyderDevice)
        {
            BSylkTIFolder tiFolder = ((ISpyderDevice) container).getSylkTIFolder();
            Class childClass = sylkTIDeviceArrayClass;

            if (childClass == null)
            {
                childClass = loadClass(encodedStrings[0], false);
                sylkTIDeviceArrayClass = childClass;
            }

            Object[] children = tiFolder.getChildren(childClass);
            String parentPath = ((BComponent) ((BComponent) value).getParent()).getSlotPath().toString();
            // Path of the renamed slot's parent relative to the device, with a trailing separator.
            String relativePath = new StringBuffer()
                    .append(parentPath.substring(((BComponent) container).getSlotPath().toString().length(), parentPath.length()))
                    .append('/').toString();
            int index = 0;

            int checkBounds;
            if (flag != 0)
            {
                checkBounds = 0;
            }
            else
            {
                checkBounds = 1;
            }

            while (true)
            {
                if (checkBounds != 0)
                {
                    if (index >= children.length)
                    {
                        return;
                    }

                    checkBounds = 0;
                }
                else
                {
                    BSylkTIDevice device = (BSylkTIDevice) children[index];

                    // Only BZioTIDevice entries are checked and rewritten; other TI devices are
                    // skipped.
                    if (device instanceof BZioTIDevice)
                    {
                        String deviceData = device.getDeviceData().gets(encodedStrings[1], "");

                        // The facet holds a path relative to the device. With device path
                        // slot:/Dev and parent slot:/Dev/App/Folder, relativePath is
                        // "/App/Folder/", and renaming Old to New turns "/App/Folder/Old/out" into
                        // "/App/Folder/New/out".
                        if (deviceData.indexOf(new StringBuffer().append(relativePath).append(oldName).toString()) != -1)
                        {
                            // The suffix starts right after relativePath plus the old name. In the
                            // example that is 12 + 3 = 15 characters in, which leaves "/out".
                            String suffix = deviceData.substring(relativePath.length() + oldName.length(), deviceData.length());
                            device.setDeviceData(BFacets.make(encodedStrings[1],
                                    new StringBuffer().append(relativePath).append(((BComponent) value).getName()).append(suffix)
                                    .toString()));
                        }
                    }

                    ++index;
                    checkBounds = 1;
                }
            }
        }
    }

    /**
     * With exactClass false, the name must denote an array class, and its element type is
     * returned; that element type is what getChildren is given. A missing class surfaces as
     * NoClassDefFoundError rather than a checked exception.
     */
    static Class loadClass(String className, boolean exactClass)
    {
        try
        {
            Class loaded;

            if (exactClass)
            {
                loaded = Class.forName(className);
                return loaded;
            }
            else
            {
                loaded = Class.forName(className);
                return loaded.getComponentType();
            }
        }
        catch (ClassNotFoundException exception)
        {
            String message = exception.getMessage();
            throw new NoClassDefFoundError(message);
        }
    }

    private final void initSpyderUnits()
    {
        SpyderUnits units = SpyderUnits.getInstance();
        this.spyderUnits = units;
    }

    public BApplicationManager()
    {
        this.initSpyderUnits();
    }

    /**
     * Strings of two or more characters come back unchanged; their masking is done by
     * decodeToString.
     */
    private static char[] decodeToChars(String encoded)
    {
        char[] chars = encoded.toCharArray();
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

        // A single-character string has its only character masked.
        chars[0] ^= 0x23;
        return chars;
    }

    /**
     * Each character is masked in place with a key that repeats every five positions, so index 7
     * uses the same key as index 2. The array passed in is changed, and the result is interned.
     */
    private static String decodeToString(char[] chars)
    {
        int length = chars.length;
        int index = 0;

        int checkBounds;
        // With a single character, the body runs once for index 0 before the first bounds check.
        if (length <= 1)
        {
            checkBounds = 0;
        }
        else
        {
            checkBounds = 1;
        }

        while (true)
        {
            if (checkBounds != 0)
            {
                if (length <= index)
                {
                    return new String(chars).intern();
                }

                checkBounds = 0;
                continue;
            }

            int key;
            switch (index % 5)
            {
                case 0:
                    key = 124;
                    break;

                case 1:
                    key = 32;
                    break;

                case 2:
                    key = 107;
                    break;

                case 3:
                    key = 95;
                    break;

                default:
                    key = 35;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
            ++index;
            checkBounds = 1;
        }
    }
}
