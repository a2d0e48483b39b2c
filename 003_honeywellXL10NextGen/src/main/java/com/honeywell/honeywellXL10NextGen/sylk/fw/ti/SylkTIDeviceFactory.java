/*
 * Keeps one process-wide list of device models. Each entry ties a model enum to its major and
 * minor device type, maximum power, Baja type, file descriptor and file count. The constructor
 * seeds the wall modules, and registerNewModel adds or replaces entries at run time. The make
 * methods find an entry by tag or by device type and instantiate its Baja type with those values
 * set. Every read or change of the list runs under this instance's lock, so lookups and
 * registrations from different threads do not interleave.
 */
package com.honeywell.honeywellXL10NextGen.sylk.fw.ti;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BSBusWallModule;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.BZioTIDevice;

import java.util.ArrayList;

import javax.baja.naming.BOrd;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Makes the interface device of a Sylk device from its model or from its major and minor
 * device type. The wall modules are known from the start; the devices of the file descriptors
 * are registered when their descriptors are read.
 */
public class SylkTIDeviceFactory
{
  /**
   * Created eagerly when the class loads, so the wall modules are registered before any caller can
   * reach getInstance.
   */
  private static final SylkTIDeviceFactory INSTANCE = new SylkTIDeviceFactory();

  /**
   * Raw list of Model entries in registration order. That order decides which entry
   * makeTIDevice(int, int) returns when two models share a device type.
   */
  private final ArrayList models = new ArrayList();

  public static SylkTIDeviceFactory getInstance()
  {
    return INSTANCE;
  }

  private SylkTIDeviceFactory()
  {
    // Every seeded model uses this one Baja type and a null file descriptor. Only the model,
    // device type, power and file count differ between them.
    Type wallModule = Sys.loadType(BZioTIDevice.class);
    int tr4x = BSBusWallModule.DEVICE_TYPE_MINOR_TR40;
    // Each plain, h, co2 and hco2 variant here shares both device type numbers. A device-type
    // lookup therefore returns whichever of them sits earliest in the list, which is tr40 after
    // construction.
    registerNewModel(BSylkTIDeviceModelEnum.tr40, BSBusWallModule.TR40_DEVICE_TYPE_MAJOR, tr4x, 110, wallModule, BOrd.NULL, 3);
    registerNewModel(BSylkTIDeviceModelEnum.tr40h, BSBusWallModule.TR40_DEVICE_TYPE_MAJOR, tr4x, 110, wallModule, BOrd.NULL, 3);
    registerNewModel(BSylkTIDeviceModelEnum.tr40co2, BSBusWallModule.TR40_DEVICE_TYPE_MAJOR, tr4x, 300, wallModule, BOrd.NULL, 3);
    registerNewModel(BSylkTIDeviceModelEnum.tr40hco2, BSBusWallModule.TR40_DEVICE_TYPE_MAJOR, tr4x, 300, wallModule, BOrd.NULL, 3);
    // tr4x is reused, and from here on it holds the TR42 minor type.
    tr4x = BSBusWallModule.DEVICE_TYPE_MINOR_TR42;
    registerNewModel(BSylkTIDeviceModelEnum.tr42, BSBusWallModule.TR42_DEVICE_TYPE_MAJOR, tr4x, 122, wallModule, BOrd.NULL, 4);
    registerNewModel(BSylkTIDeviceModelEnum.tr42h, BSBusWallModule.TR42_DEVICE_TYPE_MAJOR, tr4x, 122, wallModule, BOrd.NULL, 4);
    registerNewModel(BSylkTIDeviceModelEnum.tr42co2, BSBusWallModule.TR42_DEVICE_TYPE_MAJOR, tr4x, 340, wallModule, BOrd.NULL, 4);
    registerNewModel(BSylkTIDeviceModelEnum.tr42hco2, BSBusWallModule.TR42_DEVICE_TYPE_MAJOR, tr4x, 340, wallModule, BOrd.NULL, 4);
    // The TR7x models share this major type and differ only by minor type. Each plain and h pair
    // again shares both numbers.
    int major = BSBusWallModule.DEVICE_TYPE_MAJOR;
    registerNewModel(BSylkTIDeviceModelEnum.tr70, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR70, 250, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR70);
    registerNewModel(BSylkTIDeviceModelEnum.tr70h, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR70, 250, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR70);
    registerNewModel(BSylkTIDeviceModelEnum.tr71, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR71, 230, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR71);
    registerNewModel(BSylkTIDeviceModelEnum.tr71h, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR71, 230, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR71);
    registerNewModel(BSylkTIDeviceModelEnum.tr75, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR75, 230, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR75);
    registerNewModel(BSylkTIDeviceModelEnum.tr75h, major, BSBusWallModule.DEVICE_TYPE_MINOR_TR75, 230, wallModule, BOrd.NULL, BSBusWallModule.NUM_OF_FILESECTION_TR75);
  }

  /** Registers (or replaces, by tag) a device model. */
  public synchronized void registerNewModel(BEnum model, int devMajor, int devMinor, int maxPower,
    Type bajaType, BOrd fileDescriptor, int fileCount)
  {
    // Tags match case-insensitively, so a model tagged "TR40" would replace tr40. The old entry is
    // removed and the new one appended at the end. Re-registering tr40 this way makes tr40h the
    // first match for their shared device type.
    Model old = find(model.getTag());
    if (old != null)
      models.remove(old);
    models.add(new Model(model, devMajor, devMinor, maxPower, bajaType, fileDescriptor, fileCount));
  }

  /** Makes the device of the given model; an unregistered model gets a plain device. */
  public BSylkTIDevice makeTIDevice(BEnum model)
  {
    // This method holds no lock itself; find takes it. A Model's fields are final, so make reads
    // consistent values even if a later registration replaces that entry.
    Model m = find(model.getTag());
    if (m == null)
    {
      // An unregistered model still gets its model set, unlike the device-type fallback, which
      // sets nothing.
      BSylkTIDevice device = new BSylkTIDevice();
      device.setSylkDevModel(model);
      return device;
    }
    return m.make();
  }

  /** Makes the device of the given device type; an unknown type gets a plain device. */
  public BSylkTIDevice makeTIDevice(int devMajor, int devMinor)
  {
    synchronized (this)
    {
      // The first match in list order wins.
      for (int i = 0; i < models.size(); i++)
      {
        Model m = (Model)models.get(i);
        if (m.devMajor == devMajor && m.devMinor == devMinor)
          return m.make();
      }
    }
    // The fallback device has no model, power, descriptor or file count set.
    return new BSylkTIDevice();
  }

  /** The major and minor device type of the model, null for a model that is not registered. */
  public int[] getDeviceTypes(BEnum model)
  {
    Model m = find(model.getTag());
    // Returns a new array on each call, with the major type at index 0 and the minor type at index
    // 1. SylkIODeviceCompiler writes them into file zero in that order.
    return m == null ? null : new int[] { m.devMajor, m.devMinor };
  }

  /** The tags of the known models followed by the registered ones that are not among them. */
  public synchronized BEnumRange getDeviceModelRange()
  {
    // Starts from the frozen model enum's range, whose ordinals may have gaps.
    BEnumRange frozen = BSylkTIDeviceModelEnum.DEFAULT.getRange();
    int[] ordinals = frozen.getOrdinals();
    ArrayList extra = new ArrayList();
    for (int i = 0; i < models.size(); i++)
    {
      String tag = ((Model)models.get(i)).model.getTag();
      // A registered model whose tag already exists in the frozen range is not added a second
      // time.
      if (!frozen.isTag(tag))
        extra.add(tag);
    }
    int[] allOrdinals = new int[ordinals.length + extra.size()];
    String[] allTags = new String[allOrdinals.length];
    int next = 0;
    for (int i = 0; i < ordinals.length; i++)
    {
      allOrdinals[i] = ordinals[i];
      allTags[i] = frozen.getTag(ordinals[i]);
      // next ends one above the largest frozen ordinal, not at the number of ordinals. This keeps
      // extra ordinals from colliding even when the frozen ordinals have gaps.
      next = Math.max(next, ordinals[i] + 1);
    }
    for (int i = 0; i < extra.size(); i++)
    {
      // Example: frozen ordinals 0, 1 and 5 give next = 6, so two extra tags get 6 and 7, in
      // registration order.
      allOrdinals[ordinals.length + i] = next + i;
      allTags[ordinals.length + i] = (String)extra.get(i);
    }
    return BEnumRange.make(allOrdinals, allTags);
  }

  private synchronized Model find(String tag)
  {
    for (int i = 0; i < models.size(); i++)
    {
      Model m = (Model)models.get(i);
      // Only tags are compared, never ordinals, so two different enums with the same tag count as
      // one model.
      if (m.model.getTag().equalsIgnoreCase(tag))
        return m;
    }
    return null;
  }

  /**
   * Immutable record of one registration. make builds a fresh device from it on every call.
   */
  private static final class Model
  {
    final BEnum model;
    final int devMajor;
    final int devMinor;
    final int maxPower;
    final Type bajaType;
    final BOrd fileDescriptor;
    final int fileCount;

    Model(BEnum model, int devMajor, int devMinor, int maxPower, Type bajaType, BOrd fileDescriptor, int fileCount)
    {
      this.model = model;
      this.devMajor = devMajor;
      this.devMinor = devMinor;
      this.maxPower = maxPower;
      this.bajaType = bajaType;
      this.fileDescriptor = fileDescriptor;
      this.fileCount = fileCount;
    }

    BSylkTIDevice make()
    {
      // getInstance makes a new object of the registered type. The cast throws ClassCastException
      // if that type is not a BSylkTIDevice.
      BSylkTIDevice device = (BSylkTIDevice)bajaType.getInstance();
      device.setSylkDevModel(model);
      device.setMaxPowerReq(maxPower);
      device.setFileDescriptor(fileDescriptor);
      device.setSylkFileCount(fileCount);
      return device;
    }
  }
}
