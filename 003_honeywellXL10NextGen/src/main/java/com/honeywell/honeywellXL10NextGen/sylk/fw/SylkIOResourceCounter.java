package com.honeywell.honeywellXL10NextGen.sylk.fw;

import com.honeywell.honeywellXL10NextGen.sylkio.compiler.SylkIODeviceCompiler;
import com.honeywell.honeywellXL10NextGen.sylkio.devices.SylkDeviceRegistry;
import com.honeywell.honeywellXL10NextGen.xl10Controller.compilation.BSpyderIICompilation;
import com.honeywell.honeywellXL10NextGen.xl10Controller.device.BSylkIODevice;

/**
 * Resource counter of a Sylk bus IO device, the class its device descriptor names: the device
 * takes in the proxy file the length of the files its compiler makes of it, and the bandwidth and
 * power its points need.
 */
public class SylkIOResourceCounter extends SylkResourceCounter
{
  private final SylkIODeviceCompiler compiler = new SylkIODeviceCompiler();

  public SylkIOResourceCounter() {}

  public void countResources(BSpyderIICompilation compile, BSylkIODevice device)
  {
    device.doUpdateResources();
  }

  public int countProxyFile(BSpyderIICompilation compile, BSylkIODevice device)
  {
    try
    {
      return compiler.compileSylkDevice(compile, device,
        SylkDeviceRegistry.getInstance().getSylkDeviceDescriptor(device.getFileDescriptor()).getSylkFiles(), 0)
        .getLengthInBytes();
    }
    catch (Exception e)
    {
      throw new IllegalStateException(device.getName() + ": " + e.getMessage(), e);
    }
  }
}
