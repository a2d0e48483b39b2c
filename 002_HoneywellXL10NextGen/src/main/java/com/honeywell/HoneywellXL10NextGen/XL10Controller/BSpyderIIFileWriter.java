/*
 * Extends the XL10 next-generation file writer for one controller model. After the inherited
 * download or quick download, it writes a proxy file through a BKFFileWriter built from the
 * compilation's kingfisherCompiler. While writing config files, it adds five more configuration
 * blocks to a LonFile on the device. Each block's size and offset come from fileVariableReader,
 * looked up by controller model and a key from STRINGS, and its bytes are a prefix of a
 * compilation store's network encoding. The shared compilation field must be assigned by download
 * or quickDownload before writeConfigFiles reads it.
 */
package com.honeywell.HoneywellXL10NextGen.XL10Controller;

import com.honeywell.HoneywellXL10NextGen.FunctionalBlocks.UI.FunctionalBlockUIUtil;

import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BSpyderIIFileWriter
        extends BXL10NextGenFileWriter
{

    /**
     * Framework type descriptor, loaded once in the static block from cachedClass and returned by
     * getType.
     */
    public static final Type TYPE;
    static Class cachedClass;
    /**
     * Set by download and quickDownload; writeConfigFiles reads its stores and counts, so it must
     * be assigned before that method runs.
     */
    BSpyderIICompilation compilation;
    /**
     * Recreated on every download and used only to write the proxy file.
     */
    BKFFileWriter fileWriter;

    public Type getType()
    {
        return TYPE;
    }

    public BSpyderIIFileWriter()
    {
        checksumGenerator = new BChecksumGenerator();
        chunkSize = 20;
    }

    public boolean download(ICompiler compiler)
    {
        boolean result = true;
        compilation = (BSpyderIICompilation)compiler;
        // The &= operator does not short-circuit, so the proxy file is still written when the
        // inherited download fails, and the result is false if either step fails.
        result &= super.download(compiler);
        fileWriter = new BKFFileWriter();
        result &= fileWriter.writeProxyFile(device, compilation.kingfisherCompiler);
        return result;
    }

    public boolean quickDownload(ICompiler compiler)
    {
        boolean result = true;
        compilation = (BSpyderIICompilation)compiler;
        // Same order as download: inherited quick download first, then the proxy file, and both
        // are always attempted.
        result &= super.quickDownload(compiler);
        fileWriter = new BKFFileWriter();
        result &= fileWriter.writeProxyFile(device, compilation.kingfisherCompiler);
        return result;
    }

    protected void writeConfigFiles()
            throws Exception
    {
        super.writeConfigFiles();
        // One file handle serves all five blocks and is closed after the last write; an exception
        // from any step propagates to the caller and the later blocks are not written.
        LonFile file = LonFile.createFile(device);
        file.open(1, true, true);
        FunctionalBlockUIUtil.LOG.message(STRINGS[6]);
        // The returned details are positional: element 1 is the variable index, element 0 the size
        // of one entry, and element 3 the byte offset in the file.
        fileVariableDetails = fileVariableReader.getFileVariableDetails(controller.getControllerModel(), STRINGS[12]);
        variableIndex = Integer.parseInt(fileVariableDetails[1]);
        variableSize = Integer.parseInt(fileVariableDetails[0]);
        fileOffset = Integer.parseInt(fileVariableDetails[3]);
        storeBytes = compilation.publicVariableGroupConfigurationStore.toNetBytes();
        // Four bytes are added to count times entry size; for example, groupCount 3 with
        // variableSize 6 gives 22 bytes. The store's encoding must be at least this long, or
        // arraycopy throws IndexOutOfBoundsException.
        dataLength = compilation.groupCount * variableSize + 4;
        fileData = new byte[dataLength];
        System.arraycopy(storeBytes, 0, fileData, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(String.valueOf(STRINGS[13]))).append(fileData.length).append(STRINGS[9]).append(fileOffset).toString());
        file.write(fileData, fileOffset);
        FunctionalBlockUIUtil.LOG.message(STRINGS[2]);
        FunctionalBlockUIUtil.LOG.message(STRINGS[1]);
        fileVariableDetails = fileVariableReader.getFileVariableDetails(controller.getControllerModel(), STRINGS[11]);
        variableIndex = Integer.parseInt(fileVariableDetails[1]);
        variableSize = Integer.parseInt(fileVariableDetails[0]);
        fileOffset = Integer.parseInt(fileVariableDetails[3]);
        storeBytes = compilation.publicVariableSendConfigurationStore.toNetBytes();
        // Same layout as the group block, sized by sendCount.
        dataLength = compilation.sendCount * variableSize + 4;
        fileData = new byte[dataLength];
        System.arraycopy(storeBytes, 0, fileData, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(String.valueOf(STRINGS[13]))).append(fileData.length).append(STRINGS[9]).append(fileOffset).toString());
        file.write(fileData, fileOffset);
        FunctionalBlockUIUtil.LOG.message(STRINGS[2]);
        FunctionalBlockUIUtil.LOG.message(STRINGS[4]);
        fileVariableDetails = fileVariableReader.getFileVariableDetails(controller.getControllerModel(), STRINGS[8]);
        variableIndex = Integer.parseInt(fileVariableDetails[1]);
        variableSize = Integer.parseInt(fileVariableDetails[0]);
        fileOffset = Integer.parseInt(fileVariableDetails[3]);
        storeBytes = compilation.wmBusDeviceAddressStore.toNetBytes();
        // Same layout, sized by addressCounter.
        dataLength = compilation.addressCounter * variableSize + 4;
        fileData = new byte[dataLength];
        System.arraycopy(storeBytes, 0, fileData, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(String.valueOf(STRINGS[13]))).append(fileData.length).append(STRINGS[9]).append(fileOffset).toString());
        file.write(fileData, fileOffset);
        FunctionalBlockUIUtil.LOG.message(STRINGS[2]);
        FunctionalBlockUIUtil.LOG.message(STRINGS[5]);
        fileVariableDetails = fileVariableReader.getFileVariableDetails(controller.getControllerModel(), STRINGS[3]);
        variableIndex = Integer.parseInt(fileVariableDetails[1]);
        variableSize = Integer.parseInt(fileVariableDetails[0]);
        fileOffset = Integer.parseInt(fileVariableDetails[3]);
        storeBytes = compilation.wmFailDetectConfigurationStore.toNetBytes();
        // Same layout, sized by failDetectIndex.
        dataLength = compilation.failDetectIndex * variableSize + 4;
        fileData = new byte[dataLength];
        System.arraycopy(storeBytes, 0, fileData, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(String.valueOf(STRINGS[13]))).append(fileData.length).append(STRINGS[9]).append(fileOffset).toString());
        file.write(fileData, fileOffset);
        FunctionalBlockUIUtil.LOG.message(STRINGS[2]);
        FunctionalBlockUIUtil.LOG.message(STRINGS[15]);
        fileVariableDetails = fileVariableReader.getFileVariableDetails(controller.getControllerModel(), STRINGS[7]);
        variableIndex = Integer.parseInt(fileVariableDetails[1]);
        // Here the entry size does not come from the details but from whether any alarm type is
        // present, so it is 0 or 1.
        int noofAlarmEnableBlocks = 0;
        // only the first configured alarm type is counted
        if (compilation.alarmTypeConfigurationStore.get(STRINGS[14]) != null)
            noofAlarmEnableBlocks++;
        else if (compilation.alarmTypeConfigurationStore.get(STRINGS[0]) != null)
            noofAlarmEnableBlocks++;
        else if (compilation.alarmTypeConfigurationStore.get(STRINGS[10]) != null)
            noofAlarmEnableBlocks++;
        variableSize = noofAlarmEnableBlocks;
        fileOffset = Integer.parseInt(fileVariableDetails[3]);
        storeBytes = compilation.alarmTypeConfigurationStore.toNetBytes();
        // With pvCounter 10 and an alarm type present this is 14 bytes; with none present it is
        // only the 4 extra bytes.
        dataLength = compilation.pvCounter * variableSize + 4;
        fileData = new byte[dataLength];
        System.arraycopy(storeBytes, 0, fileData, 0, dataLength);
        BUtilityClass.LOG.message((new StringBuffer(String.valueOf(STRINGS[13]))).append(fileData.length).append(STRINGS[9]).append(fileOffset).toString());
        file.write(fileData, fileOffset);
        FunctionalBlockUIUtil.LOG.message(STRINGS[2]);
        file.close();
    }

    public void endDownload(ICompiler compiler)
    {
        super.endDownload(compiler);
        // The brand read from the device is written straight back to it after the inherited end of
        // download.
        int deviceBrand = device.getDeviceBrand();
        device.writeDeviceBrand(deviceBrand);
    }

    static Class classForName(String name, boolean initialize)
    {
        Class c;
        try
        {
            // Class.forName initializes the class; when initialize is false, the component type of
            // the loaded class is returned instead. A missing class is rethrown as
            // NoClassDefFoundError.
            c = Class.forName(name);
            if (!initialize)
                c = c.getComponentType();
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
        return c;
    }

    private static final String STRINGS[];

    static 
    {
        // cachedClass is loaded only once, and TYPE depends on it, so this must run before
        // Sys.loadType.
        if (cachedClass == null)
        {
            cachedClass = classForName(decodeString(decodeChars("")), false);
        }
        TYPE = Sys.loadType(cachedClass);
        // Sixteen entries, used by index for the log messages and file-variable lookups in
        // writeConfigFiles.
        STRINGS = (new String[] {
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
                decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))
        });
    }

    private static char[] decodeChars(String s)
    {
        char c[] = s.toCharArray();
        // single-character strings carry an extra mask on their only character
        if (c.length == 1)
        {
            c[0] = (char)(c[0] ^ 0x6a);
        }
        return c;
    }

    private static String decodeString(char c[])
    {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so the
        // key cycle repeats every five characters; position 7 uses the same key as position 2.
        for (int i = 0; i < c.length; i++)
        {
            int keyInt;
            switch (i % 5)
            {
                case 0: // '\0'
                    keyInt = 85;
                    break;

                case 1: // '\001'
                    keyInt = 48;
                    break;

                case 2: // '\002'
                    keyInt = 74;
                    break;

                case 3: // '\003'
                    keyInt = 116;
                    break;

                default:
                    keyInt = 106;
                    break;
            }
            c[i] = (char)(c[i] ^ keyInt);
        }

        // Interning returns the shared canonical instance, so equal results from separate calls
        // are the same object.
        return (new String(c)).intern();
    }

}
