package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.FileVariable;
import com.honeywell.honeywellXL10NextGen.xl10Controller.controllerInfo.ModelInfo;
import com.honeywell.honeywellXL10NextGen.xl10Controller.upload.LonNetworkUpload;

import java.nio.file.Path;

import javax.baja.batchJob.BValueList;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.LonException;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BBlob;
import javax.baja.util.BBitSet;
import javax.baja.xml.XElem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The compiled stores of a LonWorks controller in its lon files: each where the device's upload
 * reads it, at the offset of its entry in the model's file table, the parameter stores in the
 * parameter file and the others in the configuration file.
 */
class BLonSpyderFileWriterTest
{
  @TempDir
  Path home;

  private String previousHome;

  @AfterEach
  void restoreHome()
  {
    if (previousHome == null)
      System.clearProperty("host.home");
    else
      System.setProperty("host.home", previousHome);
  }

  private LonFile deviceFiles()
  {
    previousHome = System.getProperty("host.home");
    System.setProperty("host.home", home.toString());
    return LonFile.createFile(new BLonDevice() {});
  }

  /** A model whose file table places each store at the offset given after it (records of 2 bytes). */
  private static ModelInfo model(int... storesAndOffsets)
  {
    XElem files = new XElem("files");
    for (int i = 0; i < storesAndOffsets.length; i += 2)
      files.addContent(new XElem("file").addAttr("name", LonNetworkUpload.fileVariableOf(storesAndOffsets[i]))
        .addAttr("size", "2").addAttr("capacity", "1").addAttr("offset", Integer.toString(storesAndOffsets[i + 1])));
    return new ModelInfo(new XElem("model").addAttr("name", "model").addContent(files));
  }

  /** Stores of one record each (four bytes of crc and length, two of the record), filled with the given bytes. */
  private static BBlob[] stores(byte first, byte second)
  {
    BValueList compiled = new BValueList();
    for (int i = 0; i <= ICompiler.APP_GUID; i++)
      compiled.add(BBlob.make(new byte[0]));
    BBlob[] stores = BLonSpyderFileWriter.toBlobs(compiled);
    stores[ICompiler.CONTROL_NV_RAM] = BBlob.make(new byte[] { 0, 0, 0, 2, first, first });
    stores[ICompiler.SCHEDULE] = BBlob.make(new byte[] { 0, 0, 0, 2, second, second });
    stores[ICompiler.SCHEDULER_CONFIG] = BBlob.make(new byte[] { 0, 0, 0, 2, first, second });
    stores[ICompiler.CONTROL_VARIABLE] = BBlob.make(new byte[] { 0, 0, 0, 2, second, first });
    return stores;
  }

  /** The store as the device's upload reads it: its record table and the four bytes before it. */
  private static byte[] read(LonFile files, ModelInfo model, int file, int store) throws LonException
  {
    FileVariable entry = model.getFileVariables(LonNetworkUpload.fileVariableOf(store));
    files.open(file, true, true);
    try
    {
      return files.read(entry.getOffset(), entry.getCapacity() * entry.getSize() + 4);
    }
    finally
    {
      files.close();
    }
  }

  @Test
  void everyStoreIsReadBackFromWhereTheUploadReadsIt() throws Exception
  {
    LonFile files = deviceFiles();
    ModelInfo model = model(ICompiler.CONTROL_NV_RAM, 20, ICompiler.SCHEDULE, 4,
      ICompiler.SCHEDULER_CONFIG, 30, ICompiler.CONTROL_VARIABLE, 8);
    BBlob[] stores = stores((byte) 1, (byte) 2);
    BLonSpyderFileWriter.writeStores(files, stores, null, model);

    int[] written = { ICompiler.CONTROL_NV_RAM, ICompiler.SCHEDULE, ICompiler.SCHEDULER_CONFIG, ICompiler.CONTROL_VARIABLE };
    int[] file = { BLonSpyderFileWriter.PARAM_FILE, BLonSpyderFileWriter.PARAM_FILE, BLonSpyderFileWriter.CONFIG_FILE,
      BLonSpyderFileWriter.CONFIG_FILE };
    for (int i = 0; i < written.length; i++)
      assertArrayEquals(stores[written[i]].copyBytes(), read(files, model, file[i], written[i]));
  }

  @Test
  void quickDownloadRewritesOnlyTheModifiedStoresInTheirPlaces() throws Exception
  {
    LonFile files = deviceFiles();
    ModelInfo model = model(ICompiler.CONTROL_NV_RAM, 0, ICompiler.SCHEDULE, 6,
      ICompiler.SCHEDULER_CONFIG, 0, ICompiler.CONTROL_VARIABLE, 6);
    BLonSpyderFileWriter.writeStores(files, stores((byte) 1, (byte) 2), null, model);

    BBitSet modified = BBitSet.make(BBitSet.make(BBitSet.EMPTY, ICompiler.SCHEDULE, true),
      ICompiler.SCHEDULER_CONFIG, true);
    BBlob[] newer = stores((byte) 7, (byte) 8);
    BLonSpyderFileWriter.writeStores(files, newer, modified, model);

    assertArrayEquals(new byte[] { 0, 0, 0, 2, 1, 1 }, read(files, model, BLonSpyderFileWriter.PARAM_FILE, ICompiler.CONTROL_NV_RAM));
    assertArrayEquals(newer[ICompiler.SCHEDULE].copyBytes(), read(files, model, BLonSpyderFileWriter.PARAM_FILE, ICompiler.SCHEDULE));
    assertArrayEquals(newer[ICompiler.SCHEDULER_CONFIG].copyBytes(), read(files, model, BLonSpyderFileWriter.CONFIG_FILE, ICompiler.SCHEDULER_CONFIG));
    assertArrayEquals(new byte[] { 0, 0, 0, 2, 2, 1 }, read(files, model, BLonSpyderFileWriter.CONFIG_FILE, ICompiler.CONTROL_VARIABLE));
  }

  @Test
  void aStoreTheFileTableHasNoEntryForIsNotWritten() throws Exception
  {
    LonFile files = deviceFiles();
    BLonSpyderFileWriter.writeStores(files, stores((byte) 1, (byte) 2), null, model(ICompiler.CONTROL_NV_RAM, 0));

    files.open(BLonSpyderFileWriter.CONFIG_FILE, true, false);
    assertThrows(LonException.class, () -> files.read(0, 1));
    files.close();
  }
}
