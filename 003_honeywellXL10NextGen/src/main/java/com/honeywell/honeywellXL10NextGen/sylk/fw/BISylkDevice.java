package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIApplication;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.ISpyderDevice;

import javax.baja.sys.BBlob;
import javax.baja.sys.BComponent;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A block of the application logic that stands for a device on the Sylk bus: it compiles its
 * configuration into the files sent to the device and decompiles them back.
 */
public interface BISylkDevice
  extends BInterface
{
  public static final Type TYPE = Sys.loadType(BISylkDevice.class);

  /**
   * The link table is searched by criteria through SylkLinkTable, and the result holds the
   * device's files in file order.
   */
  public BSylkDeviceStore compile(SylkLinkTable linkTable, int blockCount, ISpyderDevice controller);

  public boolean compileFailDetectTable(SylkLinkTable linkTable);

  public void fullDecompile(BBlob[] blobArray, BIApplication application, LinksInfo linksInfo,
    int sylkAddress, BSylkDeviceDescriptor sylkDeviceDescriptor);

  public void quickDecompile(BBlob[] blobArray, BIApplication application,
    BSylkDeviceDescriptor sylkDeviceDescriptor);

  public BComponent getConfigurationBean();

  public void setConfigurationBean(BComponent configBean);

  public BSylkDeviceInfo getDeviceInfo();

  public int getSylkAddress();

  public void setSylkAddress(int sylkAddress);

  public String getSylkName();

  public BHoneywellComponent asHoneywellComponent();

  public void cleanup();

  public boolean getFullDownloadFlag();

  public void resetConfigurationFlags();

  /**
   * The file zero passed in carries the hardware information table (BSylkVersionInfo), whose type
   * fields tell the device's type.
   */
  public boolean isCurrentDeviceOfType(BSylkFileZeroStore fileZeroStore);
}
