package com.honeywell.honeywellXL10NextGen.sylkio.devices;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.baja.file.BIFile;
import javax.baja.naming.BOrd;
import javax.baja.xml.XParser;

/**
 * Reads the device descriptor files of the Sylk IO devices, once per file.
 */
public class SylkDeviceRegistry
{
  private static final SylkDeviceRegistry INSTANCE = new SylkDeviceRegistry();

  private final Map descriptors = new HashMap();

  public static SylkDeviceRegistry getInstance()
  {
    return INSTANCE;
  }

  private SylkDeviceRegistry() {}

  /**
   * The descriptor in the given file.
   * @throws IllegalArgumentException if the file cannot be read or holds no descriptor.
   */
  public synchronized SylkDeviceDescriptor getSylkDeviceDescriptor(BOrd fileOrd)
  {
    String key = String.valueOf(fileOrd);
    SylkDeviceDescriptor descriptor = (SylkDeviceDescriptor)descriptors.get(key);
    if (descriptor == null)
    {
      try (InputStream in = ((BIFile)fileOrd.get()).getInputStream())
      {
        descriptor = new SylkDeviceDescriptor(XParser.make(in).parse());
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException("Cannot read the Sylk device descriptor " + key, e);
      }
      descriptors.put(key, descriptor);
    }
    return descriptor;
  }
}
