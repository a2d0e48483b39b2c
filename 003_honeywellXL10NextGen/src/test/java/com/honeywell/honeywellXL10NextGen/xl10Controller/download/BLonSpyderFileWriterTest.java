package com.honeywell.honeywellXL10NextGen.xl10Controller.download;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.ICompiler;

import java.nio.file.Path;

import javax.baja.batchJob.BValueList;
import javax.baja.lonworks.BLonDevice;
import javax.baja.lonworks.util.LonFile;
import javax.baja.sys.BBlob;
import javax.baja.util.BBitSet;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The compiled stores of a LonWorks controller in its lon files: the parameter stores and the
 * GUID record in the parameter file, the others in the configuration file, one after the other.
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

  private static BBlob[] stores(byte first, byte second)
  {
    BValueList compiled = new BValueList();
    for (int i = 0; i <= ICompiler.APP_GUID; i++)
      compiled.add(BBlob.make(new byte[0]));
    BBlob[] stores = BLonSpyderFileWriter.toBlobs(compiled);
    stores[ICompiler.CONTROL_NV_RAM] = BBlob.make(new byte[] { first, first, first });
    stores[ICompiler.ANALOG_INPUT_OFFSET] = BBlob.make(new byte[] { second, second });
    stores[ICompiler.NV_CONFIG] = BBlob.make(new byte[] { first, first, first, first });
    stores[ICompiler.CONTROL_LOOP] = BBlob.make(new byte[] { second, second });
    stores[ICompiler.APP_GUID] = BBlob.make(new byte[] { 9, 9 });
    return stores;
  }

  @Test
  void fullDownloadWritesEveryStoreAfterTheOneBeforeItInItsFile() throws Exception
  {
    LonFile files = deviceFiles();
    BLonSpyderFileWriter.writeStores(files, stores((byte) 1, (byte) 2), null);

    files.open(BLonSpyderFileWriter.PARAM_FILE, true, false);
    assertArrayEquals(new byte[] { 1, 1, 1, 2, 2, 9, 9 }, files.read(0, 7));
    files.open(BLonSpyderFileWriter.CONFIG_FILE, true, false);
    assertArrayEquals(new byte[] { 1, 1, 1, 1, 2, 2 }, files.read(0, 6));
    files.close();
  }

  @Test
  void quickDownloadRewritesOnlyTheModifiedStoresInTheirPlaces() throws Exception
  {
    LonFile files = deviceFiles();
    BLonSpyderFileWriter.writeStores(files, stores((byte) 1, (byte) 2), null);

    BBitSet modified = BBitSet.make(BBitSet.make(BBitSet.EMPTY, ICompiler.ANALOG_INPUT_OFFSET, true),
      ICompiler.CONTROL_LOOP, true);
    BLonSpyderFileWriter.writeStores(files, stores((byte) 7, (byte) 8), modified);

    files.open(BLonSpyderFileWriter.PARAM_FILE, true, false);
    assertArrayEquals(new byte[] { 1, 1, 1, 8, 8, 9, 9 }, files.read(0, 7));
    files.open(BLonSpyderFileWriter.CONFIG_FILE, true, false);
    assertArrayEquals(new byte[] { 1, 1, 1, 1, 8, 8 }, files.read(0, 6));
    files.close();
  }
}
