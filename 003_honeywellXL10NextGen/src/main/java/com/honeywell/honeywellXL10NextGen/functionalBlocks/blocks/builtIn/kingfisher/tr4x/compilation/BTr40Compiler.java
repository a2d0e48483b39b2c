/*
 * Builds the data files for a wall module from its configuration and links its points into the
 * shared link table. compileKF creates a device store with three file sections, each carrying a
 * proxy file descriptor. It fills section 1's tables (PVID groups, sends, fail detection,
 * parameters, unit ranges, sensor configuration) and section 2's sensor offset table, then stamps
 * offsets, lengths and a CRC checksum into both. compileFailDetectTable is a later pass over the
 * same store that fills the fail-detect table and re-stamps section 1, and cleanup drops the
 * store. Group IDs and poll frequencies come from one generator owned by the instance, so poll
 * group rows are built only after every send row has asked for its group ID.
 */
package com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.compilation;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.BGroupIDGenerator;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.compilation.IKFCompiler;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BCategoryDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BKFConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.configuration.BParamDetailsConfig;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BKFFileSectionZeroStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr40File2Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFailDetectTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xFile1Store;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDGroupTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xPVIDSendTableEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xParameterTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsConfigTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xSensorsOffsetTable;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsEntry;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.tr4x.stores.BTr4xUnitItemsTable;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLink;
import com.honeywell.honeywellXL10NextGen.sylk.fw.SylkLinkTable;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.BSylkTIDevice;
import com.honeywell.honeywellXL10NextGen.util.BUtilityClass;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import java.util.Iterator;

import javax.baja.sys.BComponent;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One instance holds state from compileKF until cleanup, and each compileKF call overwrites the
 * fields left by the previous call.
 */
public class BTr40Compiler extends BComponent implements IKFCompiler
{
    /**
     * Baja type of this component, resolved once in the static initializer below.
     */
    public static final Type TYPE;
    /**
     * Set by compileKF and read by addHiddenSylkLinks to find the TI device folder.
     */
    private ISpyderDevice spyderDevice;
    /**
     * Set by compileKF; supplies the TI device reference used by addHiddenSylkLinks.
     */
    private BSBusWallModule wallModule;
    /**
     * Link table passed to compileKF; the build steps look links up here, add hidden links to it
     * and change the PVIDs and fail-detect flags of existing links.
     */
    private SylkLinkTable linkTable;
    /**
     * Destination address copied into every poll group row; it comes from compileKF's argument,
     * not from the configuration's wall module address used in the file descriptors.
     */
    private int destAddress;
    /**
     * Cache for the class resolved in the static initializer, so loadClass runs only while it is
     * null.
     */
    static Class compilerClass;
    /**
     * Loaded lazily by the first parameterAdded call and reused afterwards to select the parameter
     * detail children.
     */
    static Class paramDetailsConfigClass;
    /**
     * Store built by the last compileKF call; compileFailDetectTable reads section 1 from it, and
     * cleanup empties it and sets it to null.
     */
    private BSylkDeviceStore sylkDeviceStore;
    /**
     * Created in the constructor and never replaced, so group IDs handed out by generateGID and
     * the poll frequencies it records build up over the whole life of the instance.
     */
    private BGroupIDGenerator groupIdGenerator;
    /**
     * Name table built at class load; code picks entries by position, and entry 0 is the prefix
     * for every generated row name.
     */
    private static final String Tr40Compiler[] = {
        decryptString(toXorChars("")), decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")),
        decryptString(toXorChars("")), decryptString(toXorChars("")) };

    static
    {
        // Reuses a class that is already cached; otherwise resolves it and caches it before the
        // type is registered.
        Class cls = BTr40Compiler.compilerClass;
        if (cls == null)
        {
            // A false flag makes loadClass return the component type, so this name has to denote
            // an array class.
            cls = loadClass(decryptString(toXorChars("")), false);
            BTr40Compiler.compilerClass = cls;
        }
        TYPE = Sys.loadType(cls);
    }

    public Type getType()
    {
        return TYPE;
    }

    /**
     * Entry point: the link table, device, wall module and address must be stored before the
     * build, because the build steps read them from the fields.
     */
    public BSylkDeviceStore compileKF(BSBusWallModule busWallModule, SylkLinkTable table, int destAddr, ISpyderDevice device)
    {
        this.linkTable = table;
        this.spyderDevice = device;
        this.wallModule = busWallModule;
        this.destAddress = destAddr;
        // The result is kept in the field as well as returned, so compileFailDetectTable and
        // cleanup can work on the same store later.
        sylkDeviceStore = getSylkDeviceStore(busWallModule.getKFConfiguration());
        return sylkDeviceStore;
    }

    /**
     * Must follow compileKF. The file 1 lookup runs before the try block, so if no store has been
     * built its exception escapes unwrapped instead of becoming the localized error.
     */
    public boolean compileFailDetectTable(SylkLinkTable linkTable2)
    {
        // Static counter read once; when it is zero, links with the two hidden-input keys get no
        // fail-detect rows.
        int pvidCounter = Tr42PvidHolder.pvidCounter;
        BTr4xFailDetectTable failDetectTable = (BTr4xFailDetectTable)((BTr4xFile1Store)sylkDeviceStore.get(Tr40Compiler[23])).getTr4xFailDetectTable();
        try {
            int currentPVID = 0;
            // The links come sorted by device PVID, so the fail-detect rows are numbered in
            // ascending PVID order.
            SylkLink[] links = linkTable2.getLinksSortBySylkDevPVID(SylkLinkTable.makeCriteria(Tr40Compiler[29], Tr40Compiler[28]));
            for (SylkLink link3 : links) {
                // Links with PVID -1 have no device point assigned and are left out of the table.
                if (link3.getSylkDevPVID() != -1) {
                    // These two keys are the ones given to the hidden in-out links for 1024 and
                    // 1025 in addHiddenSylkLinks. Their device-side fail detect is turned off
                    // whether or not a row is added.
                    if (link3.getKey().equalsIgnoreCase(Tr40Compiler[3]) ||
                        link3.getKey().equalsIgnoreCase(Tr40Compiler[7]))
                    {
                        link3.setEnableSylkDevFailDetect(false);
                        if (pvidCounter == 0)
                        {
                            continue;
                        }
                    }
                    BTr4xFailDetectTableEntry entry = new BTr4xFailDetectTableEntry();
                    entry.setLocalPVID(link3.getSylkDevPVID());
                    StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
                    // currentPVID is only a row counter for names; it goes up only when a row is
                    // added, so the names stay gap-free even when links are skipped.
                    failDetectTable.add(nameBuffer.append(currentPVID++).toString(), entry);
                }
            }
            // The fail-detect table has grown, so the offsets of every later table and the
            // checksum are computed again over the new contents.
            computeFile1Offsets(sylkDeviceStore);
            return true;
        } catch (Exception e) {
            // Any failure in the loop, including a failing link lookup or a failing add, reaches
            // the caller as this one localized message.
            throw new LocalizableRuntimeException(Tr40Compiler[19], BApplicationLogic.TYPE.getModule().getLexicon().getText(Tr40Compiler[15]));
        }
    }

    public void cleanup()
    {
        if (sylkDeviceStore != null) {
            // Removes the child sections before the reference is dropped; a store that was never
            // built is simply left null.
            sylkDeviceStore.removeAll();
        }
        sylkDeviceStore = null;
    }

    /**
     * Sections are numbered 0, 1 and 2 by their descriptor file IDs; all three use the wall module
     * address from the general settings.
     */
    protected BSylkDeviceStore getSylkDeviceStore(BKFConfig paramKFConfig)
    {
        BSylkDeviceStore sylkDeviceStore = new BSylkDeviceStore();

        BProxyFileDescriptor fileDescriptor = new BProxyFileDescriptor();
        fileDescriptor.setDestAddr(paramKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
        // Section 0 is polled every 12 and marked read-only, while sections 1 and 2 use 6.
        fileDescriptor.setPollInterval(12.0F);
        fileDescriptor.setFileID(0.0F);
        fileDescriptor.setReadOnly(1.0F);
        fileDescriptor.setWriteOnly(0.0F);
        BKFFileSectionZeroStore file0Store = new BKFFileSectionZeroStore();
        file0Store.add(Tr40Compiler[26], fileDescriptor);
        sylkDeviceStore.add(Tr40Compiler[25], file0Store);

        fileDescriptor = new BProxyFileDescriptor();
        fileDescriptor.setDestAddr(paramKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
        fileDescriptor.setPollInterval(6.0F);
        fileDescriptor.setFileID(1.0F);
        fileDescriptor.setReadOnly(0.0F);
        fileDescriptor.setWriteOnly(1.0F);
        BTr4xFile1Store tr4xFile1Store = new BTr4xFile1Store();
        BTr40File2Store tr4xFile2Store = new BTr40File2Store();
        // Section 1's descriptor is added before buildFile1Store, which ends by serializing the
        // store for its checksum.
        tr4xFile1Store.add(Tr40Compiler[26], fileDescriptor);
        sylkDeviceStore.add(Tr40Compiler[23], tr4xFile1Store);
        // Section 2 is filled here as well, because parameterAdded writes sensor offsets into it
        // while it builds section 1.
        buildFile1Store(paramKFConfig, sylkDeviceStore, tr4xFile1Store, tr4xFile2Store);

        fileDescriptor = new BProxyFileDescriptor();
        fileDescriptor.setDestAddr(paramKFConfig.getGeneralSettingsConfig().getWallModuleAdress().getOrdinal());
        fileDescriptor.setPollInterval(6.0F);
        fileDescriptor.setFileID(2.0F);
        fileDescriptor.setReadOnly(0.0F);
        fileDescriptor.setWriteOnly(0.0F);
        // finishFile2Store sets section 2's offsets and checksum before its descriptor is added on
        // the next line; section 1 gets its descriptor first.
        tr4xFile2Store = finishFile2Store(paramKFConfig, tr4xFile2Store);
        tr4xFile2Store.add(Tr40Compiler[26], fileDescriptor);
        sylkDeviceStore.add(Tr40Compiler[24], tr4xFile2Store);

        return sylkDeviceStore;
    }

    /**
     * Section 2 holds one table after a 10-byte header. For a 12-byte offset table: table offset
     * 10, end 22, length 18. The checksum then covers the 18 bytes from index 4.
     */
    private final BTr40File2Store finishFile2Store(BKFConfig paramKFConfig, BTr40File2Store tr4xFile2Store)
    {
        BChecksumGenerator checksumGenerator = new BChecksumGenerator();
        BTr4xSensorsOffsetTable table = (BTr4xSensorsOffsetTable)tr4xFile2Store.getTr4xSensorsOffsetTable();
        tr4xFile2Store.setNoOfTables(1.0F);
        int i = 10;

        tr4xFile2Store.setSensorsOffsetTableOffset(i);
        // getSize has to be read after initSensorsOffsetTable and parameterAdded have filled the
        // table, which getSylkDeviceStore ensures.
        int j = i+table.getSize();
        tr4xFile2Store.setEndOfLastTablePlusOneOffset(j);
        tr4xFile2Store.setTr4xSensorsOffsetTable(table);
        int k = j-4;
        tr4xFile2Store.setLength(k);
        // Length and offsets are set before serializing, so the bytes that are checksummed carry
        // their final values.
        byte[] arrayOfByte = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(tr4xFile2Store);

        // the checksum covers everything after the first four bytes
        byte[] arrayOfByte2 = new byte[k];
        System.arraycopy(arrayOfByte, 4, arrayOfByte2, 0, k);
        tr4xFile2Store.setChecksum(checksumGenerator.calculateCRCChecksum(arrayOfByte2, arrayOfByte2.length));

        return tr4xFile2Store;
    }

    /**
     * The order matters. Sensor config and offset rows must exist before parameterAdded sets them,
     * poll groups must follow every generateGID call, and offsets come last so they see the final
     * table sizes.
     */
    private final BTr4xFile1Store buildFile1Store(BKFConfig paramKFConfig, BSylkDeviceStore paramSylkDeviceStore, BTr4xFile1Store paramKFFile1Store, BTr40File2Store paramKFFile2Store)
    {
        initSensorsConfigTable(paramKFFile1Store);

        initSensorsOffsetTable(paramKFFile2Store);
        // Starts the send table. parameterAdded resets the send table's row counter, so it must
        // run before addHiddenSylkLinks appends more send rows.
        parameterAdded(paramKFConfig, paramKFFile1Store, paramKFFile2Store);


        initUnitItemsTable(paramKFFile1Store);
        addHiddenSylkLinks(paramKFFile1Store);
        addPollGroupEntries(paramKFFile1Store);
        computeFile1Offsets(paramSylkDeviceStore);
        return paramKFFile1Store;
    }

    private final void addHiddenSylkLinks(BTr4xFile1Store paramKFFile1Store)
    {
        // Without a TI device for the wall module's reference, no hidden links or send rows are
        // added for 1024, 1025, 512 or 513.
        BSylkTIDevice device = spyderDevice.getSylkTIFolder().getDeviceByRef(wallModule.getSylkTIDeviceRef());
        if(device == null) {
            return;
        }

        // Local PVIDs 1024 and 1025 request group IDs with argument 2, and 512 and 513 with 0;
        // each row maps a local PVID to the device field's PVID.
        addFile1PvidSendEntry(1024, device.getSpyderFieldPVID(Tr40Compiler[5]), 2, paramKFFile1Store);

        SylkLink link = SylkLink.makeHiddenSylkInOutLink(device.getSpyderFieldPVID(Tr40Compiler[5]), 1024, Tr40Compiler[3]);
        // A new hidden in-out link is added each time for 1024 and 1025, with no check for an
        // existing one.
        linkTable.addLink(link);

        addFile1PvidSendEntry(1025, device.getSpyderFieldPVID(Tr40Compiler[6]), 2, paramKFFile1Store);
        link = SylkLink.makeHiddenSylkInOutLink(device.getSpyderFieldPVID(Tr40Compiler[6]), 1025, Tr40Compiler[7]);
        linkTable.addLink(link);

        addFile1PvidSendEntry(512, device.getSpyderFieldPVID(Tr40Compiler[4]), 0, paramKFFile1Store);
        // For 512 and 513 a link that matches the criteria is reused, for example one
        // parameterAdded already bound. Only when none is found is a hidden output link created.
        link = linkTable.getLink(SylkLinkTable.makeCriteria(Tr40Compiler[9], "", Tr40Compiler[2], Tr40Compiler[11]));
        if(link == null)
        {
            link = SylkLink.makeHiddenSylkOutputLink(device.getSpyderFieldPVID(Tr40Compiler[4]), 512, Tr40Compiler[11]);
            linkTable.addLink(link);
        }
        // Runs on both paths, so the found link or the newly made one always ends up with
        // controller-side fail detect enabled.
        link.setEnableSpyderFailDetect(true);

        addFile1PvidSendEntry(513, device.getSpyderFieldPVID(Tr40Compiler[10]), 0, paramKFFile1Store);
        link = linkTable.getLink(SylkLinkTable.makeCriteria(Tr40Compiler[9], "", Tr40Compiler[2], Tr40Compiler[8]));
        if(link == null)
        {
            link = SylkLink.makeHiddenSylkOutputLink(device.getSpyderFieldPVID(Tr40Compiler[10]), 513, Tr40Compiler[8]);
            linkTable.addLink(link);
        }
        link.setEnableSpyderFailDetect(true);
    }

    /**
     * Arguments are local PVID, remote PVID, the value passed to generateGID and the file 1 store.
     */
    private final void addFile1PvidSendEntry(int paramInt1, int paramInt2, int paramInt3, BTr4xFile1Store paramKFFile1Store)
    {
        BTr4xPVIDSendTable sendTable = (BTr4xPVIDSendTable)paramKFFile1Store.getTr4xPVIDSendTable();
        // The group ID is requested before the duplicate check, so generateGID is called even when
        // the row turns out to exist already.
        int j = groupIdGenerator.generateGID(paramInt3);
        if (j == -1)
        {
            // A result of -1 from the generator ends the whole compile with a localized error.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), Tr40Compiler[27]);
        }
        // A row is added only when hasEntry reports none for this local PVID, remote PVID and
        // group ID.
        if (sendTable.hasEntry(paramInt1, paramInt2, j)) {
            return;
        }
        BTr4xPVIDSendTableEntry sendEntry = new BTr4xPVIDSendTableEntry();
        sendEntry.setGroupID(j);
        sendEntry.setLocalPVID(paramInt1);
        sendEntry.setRemotePVID(paramInt2);
        StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
        // rowCounter is a field on the table, so names keep counting up across this method and
        // addPvidSendEntry.
        sendTable.add(nameBuffer.append(sendTable.rowCounter++).toString(), sendEntry);
    }

    // first step of the string decoding: a single-character string gets its only char masked
    private static char[] toXorChars(String input)
    {
        // An input of two or more chars comes back as its char array without change.
        char[] chars = input.toCharArray();
        int length;
        do
        {
            length = chars.length;
            if (length >= 2)
            {
                return chars;
            }
        } while (length == 0);
        chars[0] = (char)(chars[0] ^ 0x4a);
        return chars;
    }

    // second step of the string decoding: every char is masked with a five-value rotating key
    private static String decryptString(char[] encBytes)
    {
        char[] temp = encBytes;
        int length = temp.length;
        int i = 0;
        do
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 99;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 74;
                    break;
            }
            // Changes the array in place; the key cycles every five positions, so position 5 uses
            // the same key as position 0.
            temp[i] = (char)(temp[i] ^ key);
            i++;
        } while (i < length);
        // Interned, so equal results share one String instance.
        return new String(temp).intern();
    }

    /**
     * Reads section 1 from the store, not from a field, so compileKF's build and the later
     * fail-detect pass can both use it.
     */
    private final void computeFile1Offsets(BSylkDeviceStore paramSylkDeviceStore)
    {
        BTr4xFile1Store file1Store = (BTr4xFile1Store)paramSylkDeviceStore.get(Tr40Compiler[23]);

        BTr4xPVIDGroupTable groupTable = (BTr4xPVIDGroupTable)file1Store.getTr4xPVIDGroupTable();
        BTr4xPVIDSendTable sendTable = (BTr4xPVIDSendTable)file1Store.getTr4xPVIDSendTable();
        BTr4xFailDetectTable failDetectTable = (BTr4xFailDetectTable)file1Store.getTr4xFailDetectTable();
        BTr4xParameterTable parameterTable = (BTr4xParameterTable)file1Store.getTr4xParameterTable();
        BTr4xUnitItemsTable unitItemsTable = (BTr4xUnitItemsTable)file1Store.getTr4xUnitItemsTable();
        BTr4xSensorsConfigTable sensorsConfigTable = (BTr4xSensorsConfigTable)file1Store.getTr4xSensorsConfigTable();
        // Tables follow a 20-byte header in a fixed order. Sizes 8, 24, 0, 12, 64 and 6 give
        // offsets 20, 28, 52, 52, 64 and 128, an end of 134 and a length of 130.
        int offset = 20;
        file1Store.setPvidGroupTableOffset(offset);
        file1Store.setPvidSendTableOffset(offset += groupTable.getSize());
        file1Store.setFailDetectTableOffset(offset += sendTable.getSize());
        file1Store.setParamTableOffset(offset += failDetectTable.getSize());
        file1Store.setUnitItemsTableOffset(offset += parameterTable.getSize());
        file1Store.setSensorsConfTableOffset(offset += unitItemsTable.getSize());
        file1Store.setEndOfLastTablePlusOneOffset(offset += sensorsConfigTable.getSize());
        // The count is written as six on every call, whether or not a table is empty.
        file1Store.setNoOfTables(6.0F);
        int length = offset - 4;
        file1Store.setLength(length);
        byte[] storeBytes = new ByteArrayConversionUtil().toByteArrayInLittleEndianFormat(file1Store);

        // the checksum covers everything after the first four bytes
        byte[] checksumBytes = new byte[length];
        // The serialized store must be at least length plus 4 bytes long, or arraycopy throws.
        System.arraycopy(storeBytes, 4, checksumBytes, 0, length);
        file1Store.setChecksum(new BChecksumGenerator().calculateCRCChecksum(checksumBytes, checksumBytes.length));
    }

    /**
     * Adds one parameter row per parameter detail child, whatever its type. Types with ordinals 3,
     * 4 and 5 are also bound to local PVIDs 512, 514 and 513, and their sensor config and offset
     * rows are filled.
     */
    public BTr4xParameterTable parameterAdded(BKFConfig paramKFConfig, BTr4xFile1Store paramKFFile1Store, BTr40File2Store paramKFFile2Store)
    {
        // Static counter; here a non-zero value forces unit 1 where a zero unit setting would give
        // unit 0.
        int n = Tr42PvidHolder.pvidCounter;
        BTr4xPVIDSendTable sendEntry = (BTr4xPVIDSendTable)paramKFFile1Store.getTr4xPVIDSendTable();
        BTr4xParameterTable parameterTable = (BTr4xParameterTable)paramKFFile1Store.getTr4xParameterTable();
        BTr4xSensorsConfigTable sensorsconfigTable = (BTr4xSensorsConfigTable)paramKFFile1Store.getTr4xSensorsConfigTable();
        BTr4xSensorsOffsetTable sensorOffsetTable = (BTr4xSensorsOffsetTable)paramKFFile2Store.getTr4xSensorsOffsetTable();
        // The category is found by lexicon text, so its name depends on the lexicon in use.
        BCategoryDetailsConfig paramParameterConfig = paramKFConfig.getCategoryParameterConfig().getCategoryDetailsConfig(new BUtilityClass().getTextFromLexicon(Tr40Compiler[22]));
        if (paramDetailsConfigClass == null)
            paramDetailsConfigClass = BTr40Compiler.loadClass(Tr40Compiler[16], false);
        BParamDetailsConfig[] localObject = (BParamDetailsConfig[])paramParameterConfig.getChildren(paramDetailsConfigClass);
        int i2 = 0;
        // Send row naming starts again at 0 for this build; the table is new, so names start at
        // the same value as its first row.
        sendEntry.rowCounter = 0;

        for (int i1 = 0; i1 < localObject.length; i1++)
        {
            try {
                BTr4xParameterEntry newEntry = new BTr4xParameterEntry();
                // Index of the child in this pass, used both as the parameter row name and as the
                // paramId written into the sensor config rows.
                int pvidCounter = i2++;
                if (localObject[i1].getParameterType().getOrdinal()==3)
                {
                    newEntry.setPvid(512);

                    // Rebinds an existing link to the fixed local PVID. If no link matches, the
                    // parameter row is still added but no send row or rebinding happens.
                    SylkLink sylkLink = linkTable.getLink(SylkLinkTable.makeCriteria(Tr40Compiler[2], Tr40Compiler[11]));
                    if (sylkLink != null)
                    {
                        // addPvidSendEntry adds nothing when the link's controller PVID is -1, but
                        // the rebinding below still runs.
                        addPvidSendEntry(sendEntry, 0, 512, sylkLink.getSpyderPVID());
                        sylkLink.setSylkDevPVID(512);
                        sylkLink.setEnableSpyderFailDetect(true);
                    }

                    // The unit and sensor rows for ordinal 3 are set only when this property
                    // exists; without it the parameter row keeps its default unit.
                    if (localObject[i1].get(Tr40Compiler[20]) != null)
                    {
                        // A setting of 0 gives unit 0 only while the static counter is 0. Any
                        // other setting, or a non-zero counter, gives unit 1.
                        if(((BInteger)localObject[i1].get(Tr40Compiler[20])).getInt()==0)
                        {
                            newEntry.setSylkUnit(0.0F);
                            if(n!=0)
                            newEntry.setSylkUnit(1.0F);
                        }
                        else
                            newEntry.setSylkUnit(1.0F);
                        // Depends on the three rows made by initSensorsConfigTable and
                        // initSensorsOffsetTable. A failed lookup or cast throws inside the try
                        // and is logged at trace level before the localized error is thrown.
                        BTr4xSensorsConfigEntry sensorsConfigEntry = (BTr4xSensorsConfigEntry)sensorsconfigTable.get(Tr40Compiler[17]);
                        sensorsConfigEntry.setParamId(pvidCounter);

                        BTr4xSensorsOffsetEntry sensorsOffsetEntry = (BTr4xSensorsOffsetEntry)sensorOffsetTable.get(Tr40Compiler[17]);
                        sensorsOffsetEntry.setValue(((BFloat)localObject[i1].get(Tr40Compiler[21])).getFloat());
                    }
                }

                if (localObject[i1].getParameterType().getOrdinal()==4)
                {
                    newEntry.setPvid(514);
                    SylkLink sylkLink = linkTable.getLink(SylkLinkTable.makeCriteria(Tr40Compiler[2], Tr40Compiler[13]));
                    if (sylkLink != null)
                    {
                        addPvidSendEntry(sendEntry, 0, 514, sylkLink.getSpyderPVID());
                        sylkLink.setSylkDevPVID(514);
                        sylkLink.setEnableSpyderFailDetect(true);
                    }
                    // Ordinal 4 always gets unit 2 and a zero offset; it reads no offset property.
                    newEntry.setSylkUnit(2.0F);
                    BTr4xSensorsConfigEntry sensorsConfigEntry = (BTr4xSensorsConfigEntry)sensorsconfigTable.get(Tr40Compiler[18]);
                    sensorsConfigEntry.setParamId(pvidCounter);

                    BTr4xSensorsOffsetEntry sensorsOffsetEntry = (BTr4xSensorsOffsetEntry)sensorOffsetTable.get(Tr40Compiler[18]);
                    sensorsOffsetEntry.setValue(0.0F);
                }

                if (localObject[i1].getParameterType().getOrdinal()==5)
                {
                    newEntry.setPvid(513);
                    SylkLink sylkLink = linkTable.getLink(SylkLinkTable.makeCriteria(Tr40Compiler[2], Tr40Compiler[8]));
                    if (sylkLink != null)
                    {
                        addPvidSendEntry(sendEntry, 0, 513, sylkLink.getSpyderPVID());
                        sylkLink.setSylkDevPVID(513);
                        sylkLink.setEnableSpyderFailDetect(true);
                    }
                    // Ordinal 5 gets unit 3 and takes its offset from the same float property as
                    // ordinal 3.
                    newEntry.setSylkUnit(3);
                    BTr4xSensorsConfigEntry sensorsConfigEntry = (BTr4xSensorsConfigEntry)sensorsconfigTable.get(Tr40Compiler[12]);
                    sensorsConfigEntry.setParamId(pvidCounter);

                    BTr4xSensorsOffsetEntry sensorsOffsetEntry = (BTr4xSensorsOffsetEntry)sensorOffsetTable.get(Tr40Compiler[12]);
                    sensorsOffsetEntry.setValue(((BFloat)localObject[i1].get(Tr40Compiler[21])).getFloat());
                }

                StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
                parameterTable.add(nameBuffer.append(pvidCounter).toString(), newEntry);
            } catch (Exception e) {
                BUtilityClass.LOG.trace(Tr40Compiler[14], e);
                // The first failing child stops the whole loop, so no later children get parameter
                // rows.
                throw new LocalizableRuntimeException(Tr40Compiler[19], BApplicationLogic.TYPE.getModule().getLexicon().getText(Tr40Compiler[15]));
            }
        }
        return parameterTable;
    }

    private final void addPvidSendEntry(BTr4xPVIDSendTable paramKFFile1Store, int groupId, int sylkPvid, int deviceSpyderPvid)
    {

        // A PVID of -1 means the link has no controller point, so no group ID is requested and no
        // row is added.
        if (deviceSpyderPvid == -1)
        {
            return;
        }
        // Unlike addFile1PvidSendEntry, this adds a row without checking for duplicates.
        int j = groupIdGenerator.generateGID(groupId);
        if (j == -1)
        {
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), Tr40Compiler[27]);
        }
        BTr4xPVIDSendTableEntry sendTable = new BTr4xPVIDSendTableEntry();
        sendTable.setGroupID(j);
        sendTable.setLocalPVID(sylkPvid);
        sendTable.setRemotePVID(deviceSpyderPvid);
        StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
        // The parameter named paramKFFile1Store is the send table here; row names continue from
        // its shared rowCounter.
        paramKFFile1Store.add(nameBuffer.append(paramKFFile1Store.rowCounter++).toString(), sendTable);
    }

    /**
     * Adds rows 0 to 3, each with fixed low and high values and low and high limits.
     */
    private final void initUnitItemsTable(BTr4xFile1Store paramKFFile1Store)
    {
        int pvidCounter = Tr42PvidHolder.pvidCounter;
        BTr4xUnitItemsTable sendableTable = (BTr4xUnitItemsTable)paramKFFile1Store.getTr4xUnitItemsTable();

        // While the static counter is 0, each case breaks and pass j adds only row j. Otherwise
        // the cases fall through into the later ones until case 3 breaks.
        for (int j = 0; j < 4; j++)
        {
            switch (j)
            {
                case 0:
                    addUnitItemsEntry(sendableTable, 0, 32.0F, 212.0F, -40.0F, 149.0F);
                    if(pvidCounter==0)
                    break;
                case 1:
                    addUnitItemsEntry(sendableTable, 1, 0, 100.0F, -40.0F, 65.0F);
                    if(pvidCounter==0)
                    break;
                case 2:
                    addUnitItemsEntry(sendableTable, 2, 0, 2500.0F, 0, 9999.0F);
                    if(pvidCounter==0)
                    break;
                case 3:

                    addUnitItemsEntry(sendableTable, 3, 0, 100.0F, 1.0F, 100.0F);
                    break;
            }
        }
    }

    /**
     * Adds one poll group row per frequency recorded by the generator, so it must run after every
     * generateGID call of the build.
     */
    private final boolean addPollGroupEntries(BTr4xFile1Store paramKFFile1Store)
    {
        BTr4xPVIDGroupTable pvidGroupTable = (BTr4xPVIDGroupTable)paramKFFile1Store.getTr4xPVIDGroupTable();
        int i2 = 0;
        try
        {
            Iterator iterator = groupIdGenerator.getPollFrequencies().iterator();
            while (iterator.hasNext())
            {
                // Integer division by 5 truncates, so a frequency of 30 gives 6 and 12 gives 2.
                int sendInterval = ((Integer)iterator.next()).intValue() / 5;
                BTr4xPVIDGroupTableEntry pvidGroupTableEntry = new BTr4xPVIDGroupTableEntry();
                pvidGroupTableEntry.setSendInterval(sendInterval);
                pvidGroupTableEntry.setDestAddress(destAddress);
                StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
                pvidGroupTable.add(nameBuffer.append(i2++).toString(), pvidGroupTableEntry);
            }
            return true;
        }
        catch (Exception localException)
        {
            // Any failure while reading or converting the frequencies, such as a non-Integer
            // element, becomes this localized error.
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), Tr40Compiler[1]);
        }
    }

    private final void addUnitItemsEntry(BTr4xUnitItemsTable paramKFFile1Store, int paramInt, float stVal, float endVal, float minLimit, float maxLimit)
    {
        BTr4xUnitItemsEntry unitItemsEntry = new BTr4xUnitItemsEntry();
        unitItemsEntry.setLow(stVal);
        unitItemsEntry.setHigh(endVal);
        unitItemsEntry.setLowLimit(minLimit);
        unitItemsEntry.setHighLimit(maxLimit);
        StringBuffer stringBuffer = new StringBuffer(Tr40Compiler[0]);
        // The row name is the prefix plus the caller's index, so two calls with the same index
        // produce the same row name.
        paramKFFile1Store.add(stringBuffer.append(paramInt).toString(), unitItemsEntry);
    }

    private final void initSensorsConfigTable(BTr4xFile1Store paramKFFile1Store)
    {
        BTr4xSensorsConfigTable sensorsConfigTable = (BTr4xSensorsConfigTable)paramKFFile1Store.getTr4xSensorsConfigTable();
        for (int i1 = 0; i1 < 3; i1++)
        {
            BTr4xSensorsConfigEntry sensorsConfigEntry = new BTr4xSensorsConfigEntry();
            // Every sensor config row starts with paramId 4095, and parameterAdded overwrites it
            // for each matching parameter it finds.
            sensorsConfigEntry.setParamId(4095);
            StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
            sensorsConfigTable.add(nameBuffer.append(i1).toString(), sensorsConfigEntry);
        }
    }

    private final void initSensorsOffsetTable(BTr40File2Store paramKFFile2Store)
    {
        BTr4xSensorsOffsetTable sensorsOffsetTable = (BTr4xSensorsOffsetTable)paramKFFile2Store.getTr4xSensorsOffsetTable();
        for (int i1 = 0; i1 < 3; i1++)
        {
            BTr4xSensorsOffsetEntry sensorsOffsetEntry = new BTr4xSensorsOffsetEntry();
            // Three rows are made with offset 0, and parameterAdded overwrites the value for each
            // matching parameter it finds.
            sensorsOffsetEntry.setValue(0.0F);
            StringBuffer nameBuffer = new StringBuffer(Tr40Compiler[0]);
            sensorsOffsetTable.add(nameBuffer.append(i1).toString(), sensorsOffsetEntry);
        }
    }

    /**
     * With the flag false the component type of the named class is returned, which is null unless
     * the name denotes an array class. A missing class becomes NoClassDefFoundError.
     */
    static Class loadClass(String encodedString, boolean flag)
    {

        try {
            Class clazz = Class.forName(encodedString);

            if (!flag) {
                return clazz.getComponentType();
            } else {
                return clazz;
            }

        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public BTr40Compiler()
    {
        // The generator is created here, so each new compiler starts with its own fresh group IDs
        // and poll frequencies.
        initGroupIDGenerator();
    }

    private final void initGroupIDGenerator()
    {
        groupIdGenerator = new BGroupIDGenerator(50);
    }
}
