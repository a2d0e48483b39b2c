/*
 * Builds a device store holding four files for one Sylk IO device, in a fixed order, and each file
 * ends in add. add attaches a proxy file descriptor and stores the file under its name. File zero
 * takes its device type from SylkTIDeviceFactory. Files one to three get table offsets laid back
 * to back after their header, then their length, then a CRC over the bytes after the header.
 * Offsets and length must therefore be final before setChecksum serializes the file. Poll
 * intervals default per file unless a matching element under sylkFiles overrides them.
 */
package com.honeywell.honeywellXL10NextGen.sylkio.compiler;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BFailDetectTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDGroupTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BPVIDSendTableStore;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BProxyFileDescriptor;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceFileStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkDeviceStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkVersionInfo;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ISpyderSylkDeviceCompiler;
import com.honeywell.honeywellXL10NextGen.sylk.fw.ti.SylkTIDeviceFactory;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BDigitalOutputsTable;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkCOVTable;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile1Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile1StoreForCOV;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile2Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BSylkIOFile3Store;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BUIEnggOffsetsTable;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BUniversalInputsTable;
import com.honeywell.honeywellXL10NextGen.sylkio.stores.BUniversalOutputsTable;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BChecksumGenerator;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderIICompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

import javax.baja.xml.XElem;

/**
 * Compiles a Sylk IO device into its four files: file zero (its hardware information), file
 * one (unit configuration, linearization and PVID tables; with the change-of-value table when
 * the device supports it), file two (its inputs and outputs) and file three (the engineering
 * offsets of its inputs). Each file gets its table offsets, its length and the checksum of what
 * follows the checksum and length words, and a file descriptor for the proxy file. The device
 * descriptor names this class as the device's compiler.
 */
public class SylkIODeviceCompiler
  implements ISpyderSylkDeviceCompiler
{
  /** Names of the files and of their descriptors in the device store. */
  public static final String[] FILE_NAMES = { "file0", "file1", "file2", "file3" };
  /**
   * Name under which add stores the proxy descriptor inside each file.
   */
  public static final String FILE_DESCRIPTOR = "fileDescriptor";

  /**
   * One converter and one checksum generator per compiler instance, shared by every setChecksum
   * call.
   */
  private final ByteArrayConversionUtil converter = new ByteArrayConversionUtil();
  private final BChecksumGenerator checksumGenerator = new BChecksumGenerator();

  public BSylkDeviceStore compileSylkDevice(BSpyderIICompilation compilation, BSylkIODevice device,
    XElem sylkFiles, int index) throws Exception
  {
    BSylkDeviceStore store = new BSylkDeviceStore();
    // Looks up the descriptor named by the device's file descriptor. Its cov flag picks which
    // file-one store is built below.
    boolean cov = SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(device.getFileDescriptor())
      .getDeviceInfo().isCOVSupported();

    BSylkFileZeroStore file0 = new BSylkFileZeroStore();
    // Returns null for a model the factory has no entry for. File zero then keeps whatever device
    // type its store starts with.
    int[] types = SylkTIDeviceFactory.getInstance().getDeviceTypes(device.getSylkDevModel());
    BSylkVersionInfo info = (BSylkVersionInfo)file0.getHardwareInformationTable();
    if (types != null)
    {
      info.setDeviceType(types[0]);
      info.setDeviceTypeMinor(types[1]);
    }
    // File zero is the only read-only file, and it gets no offsets, length or checksum here. Its
    // default poll interval is 12 against 6 for the other files.
    add(store, 0, file0, device, sylkFiles, 12f, true);

    // The cast only gives both branches of the conditional a common type.
    BSylkDeviceFileStore file1 = cov ? (BSylkDeviceFileStore)new BSylkIOFile1StoreForCOV() : new BSylkIOFile1Store();
    finishFile1(file1);
    add(store, 1, file1, device, sylkFiles, 6f, false);

    BSylkIOFile2Store file2 = new BSylkIOFile2Store();
    file2.setUniversalInputsTable(new BUniversalInputsTable(device));
    file2.setUniversalOutputsTable(new BUniversalOutputsTable(device));
    file2.setDigitalOutputsTable(new BDigitalOutputsTable(device));
    // 18 follows the header layout used in finishFile1: 6 + 2 × (5 table offsets + 1 end offset).
    int offset = 18;
    file2.setTable7Offset(offset);
    // Each += both advances offset and passes the new value, so each table starts where the one
    // before it ends. These statements must stay in this order.
    file2.setTable8Offset(offset += file2.getUniversalInputsTable().getSize());
    file2.setTable9Offset(offset += file2.getUniversalOutputsTable().getSize());
    file2.setTable10Offset(offset += file2.getDigitalOutputsTable().getSize());
    file2.setTable11Offset(offset += file2.getSlowPWMTable().getSize());
    file2.setEndOfLastTablePlusOneOffset(offset += file2.getFloatingMotorTable().getSize());
    // Example: tables of 40, 30, 20, 10 and 8 bytes give offsets 18, 58, 88, 108 and 118 and an
    // end offset of 126. The length is then 126 minus HEADER_LENGTH.
    file2.setLength(offset - BSylkDeviceFileStore.HEADER_LENGTH);
    // Must run after all offsets and the length are set, because it serializes the file as it
    // stands at that moment.
    setChecksum(file2, offset - BSylkDeviceFileStore.HEADER_LENGTH);
    add(store, 2, file2, device, sylkFiles, 6f, false);

    BSylkIOFile3Store file3 = new BSylkIOFile3Store();
    file3.setUiEnggUnitsTable(new BUIEnggOffsetsTable(device));
    // 10 = 6 + 2 × (1 table offset + 1 end offset). For example, a 24-byte table puts the end
    // offset at 34.
    offset = 10;
    file3.setTable12Offset(offset);
    file3.setEndOfLastTablePlusOneOffset(offset += file3.getUiEnggUnitsTable().getSize());
    file3.setLength(offset - BSylkDeviceFileStore.HEADER_LENGTH);
    setChecksum(file3, offset - BSylkDeviceFileStore.HEADER_LENGTH);
    add(store, 3, file3, device, sylkFiles, 6f, false);
    return store;
  }

  /** Offsets, length and checksum of file one; its PVID tables stay as the compilation fills them. */
  private void finishFile1(BSylkDeviceFileStore file1)
  {
    // The store's class decides the layout here; it comes from the same cov choice made in
    // compileSylkDevice.
    boolean cov = file1 instanceof BSylkIOFile1StoreForCOV;
    BSylkIOFile1StoreForCOV covFile = cov ? (BSylkIOFile1StoreForCOV)file1 : null;
    BSylkIOFile1Store plainFile = cov ? null : (BSylkIOFile1Store)file1;
    // Table sizes in file order. The COV table comes last, after the six tables every file one
    // has.
    int[] sizes = cov
      ? new int[] { covFile.getUnitConfigurationTable().getSize(), covFile.getLinearizationPointsTable().getSize(),
          covFile.getDynamicLinearizationTable().getSize(), ((BPVIDGroupTableStore)covFile.getGroupTable()).getSize(),
          ((BPVIDSendTableStore)covFile.getSendTable()).getSize(), ((BFailDetectTableStore)covFile.getFailDetectTable()).getSize(),
          ((BSylkCOVTable)covFile.getSylkCovTable()).getSize() }
      : new int[] { plainFile.getUnitConfigurationTable().getSize(), plainFile.getLinearizationPointsTable().getSize(),
          plainFile.getDynamicLinearizationTable().getSize(), ((BPVIDGroupTableStore)plainFile.getGroupTable()).getSize(),
          ((BPVIDSendTableStore)plainFile.getSendTable()).getSize(), ((BFailDetectTableStore)plainFile.getFailDetectTable()).getSize() };
    // checksum, length, number of tables, one offset per table and the end offset
    int offset = 6 + 2 * (sizes.length + 1);
    // Holds one slot per table plus one for the end offset, so offsets[sizes.length] is the end.
    int[] offsets = new int[sizes.length + 1];
    // Example: a plain file has six tables, so its first table starts at 6 + 2 × 7 = 20, and a
    // 12-byte unit configuration table puts table two at 32. With COV there are seven tables, so
    // the first starts at 22.
    for (int i = 0; i < sizes.length; i++)
    {
      offsets[i] = offset;
      offset += sizes[i];
    }
    offsets[sizes.length] = offset;
    if (cov)
    {
      covFile.setTable1Offset(offsets[0]);
      covFile.setTable2Offset(offsets[1]);
      covFile.setTable3Offset(offsets[2]);
      covFile.setTable4Offset(offsets[3]);
      covFile.setTable5Offset(offsets[4]);
      covFile.setTable6Offset(offsets[5]);
      // The COV table is written as table 13, placed after table 6 and before the end offset.
      covFile.setTable13Offset(offsets[6]);
      covFile.setEndOfLastTablePlusOneOffset(offsets[7]);
      covFile.setLength(offset - BSylkDeviceFileStore.HEADER_LENGTH);
    }
    else
    {
      plainFile.setTable1Offset(offsets[0]);
      plainFile.setTable2Offset(offsets[1]);
      plainFile.setTable3Offset(offsets[2]);
      plainFile.setTable4Offset(offsets[3]);
      plainFile.setTable5Offset(offsets[4]);
      plainFile.setTable6Offset(offsets[5]);
      plainFile.setEndOfLastTablePlusOneOffset(offsets[6]);
      plainFile.setLength(offset - BSylkDeviceFileStore.HEADER_LENGTH);
    }
    // In both layouts the checksum is set last, once every offset and the length are in place.
    setChecksum(file1, offset - BSylkDeviceFileStore.HEADER_LENGTH);
  }

  /** The checksum covers the length bytes after the checksum and length words. */
  private void setChecksum(BSylkDeviceFileStore file, int length)
  {
    // Serializes the whole file including its header; the header bytes are skipped below.
    byte[] bytes = converter.toByteArrayInLittleEndianFormat(file);
    byte[] covered = new byte[length];
    // Throws IndexOutOfBoundsException if the serialized file is shorter than HEADER_LENGTH plus
    // length.
    System.arraycopy(bytes, BSylkDeviceFileStore.HEADER_LENGTH, covered, 0, length);
    // The CRC is written into the header, outside the covered bytes, so setting it does not change
    // what it covers.
    file.setChecksum(checksumGenerator.calculateCRCChecksum(covered, covered.length));
  }

  /**
   * Adds the file with its descriptor; a file element of sylkFiles with the file's id may give
   * its poll interval.
   */
  private void add(BSylkDeviceStore store, int fileId, BSylkDeviceFileStore file, BSylkIODevice device,
    XElem sylkFiles, float pollInterval, boolean readOnly)
  {
    // With sylkFiles null, or with no child matching the id, the default interval is kept.
    XElem[] files = sylkFiles == null ? new XElem[0] : sylkFiles.elems();
    for (int i = 0; i < files.length; i++)
      if (files[i].geti("id", -1) == fileId)
        pollInterval = Float.parseFloat(files[i].get("pollInterval", String.valueOf(pollInterval)));
    BProxyFileDescriptor descriptor = new BProxyFileDescriptor();
    descriptor.setDestAddr(device.getAddress());
    descriptor.setPollInterval(pollInterval);
    descriptor.setFileID(fileId);
    // The read-only and write-only flags are complementary floats: 1 and 0 for file zero, 0 and 1
    // for the other files.
    descriptor.setReadOnly(readOnly ? 1f : 0f);
    descriptor.setWriteOnly(readOnly ? 0f : 1f);
    file.add(FILE_DESCRIPTOR, descriptor);
    // fileId indexes FILE_NAMES, so only ids 0 to 3 are valid.
    store.add(FILE_NAMES[fileId], file);
  }
}
