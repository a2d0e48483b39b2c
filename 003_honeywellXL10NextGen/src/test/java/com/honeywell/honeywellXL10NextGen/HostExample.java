package com.honeywell.honeywellXL10NextGen;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BWatchWindowSidebar;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCategory;
import com.honeywell.honeywellXL10NextGen.functionalBlocks.blocks.builtIn.kingfisher.datatypes.BCopy;
import com.honeywell.honeywellXL10NextGen.library.BWbXL10Profile;
import com.honeywell.honeywellXL10NextGen.library.BXL10NextGenLibSideBar;
import com.honeywell.honeywellXL10NextGen.logicContainers.BMacro;
import com.honeywell.honeywellXL10NextGen.logicContainers.ui.BApplicationLogicMenuCommands;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkFileZeroStore;
import com.honeywell.honeywellXL10NextGen.sylk.fw.BSylkVersionInfo;
import com.honeywell.honeywellXL10NextGen.util.commUtil.ByteArrayConversionUtil;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BXL10VirtualPA;
import com.honeywell.honeywellXL10NextGen.xl10virtual.BXL10VirtualScheme;

import java.util.Arrays;

import javax.baja.registry.Registry;
import javax.baja.sys.BComplex;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.workbench.BWbShell;

/**
 * The host's part at the start of the module: a station starts, the module's workbench parts are
 * registered, then two controller files are encoded as they are sent. The registered classes are
 * named by class literals only, so their initialisers (which decode hidden strings) do not run.
 */
public class HostExample
{
  public static void main(String[] args)
  {
    BStation station = new BStation();
    station.start();
    System.out.println("station started: " + (Sys.getStation() == station));

    Registry registry = Sys.getRegistry();
    registry.registerAgent(Sys.loadType(BWbXL10Profile.class), Sys.loadType(BWbShell.class));
    registry.registerAgent(Sys.loadType(BXL10NextGenLibSideBar.class), Sys.loadType(BWbXL10Profile.class));
    registry.registerAgent(Sys.loadType(BWatchWindowSidebar.class), Sys.loadType(BWbXL10Profile.class));
    registry.registerAgent(Sys.loadType(BApplicationLogicMenuCommands.class), Sys.loadType(BMacro.class));
    registry.registerAgent(Sys.loadType(BXL10VirtualPA.class), Sys.loadType(BXL10VirtualScheme.class));
    for (Class<?> on : new Class<?>[] { BWbShell.class, BWbXL10Profile.class, BMacro.class, BXL10VirtualScheme.class })
      System.out.println("agents on " + Sys.loadType(on).getTypeName() + ": "
        + Arrays.toString(registry.getAgents(Sys.loadType(on).getTypeInfo())));

    BSylkFileZeroStore fileZero = new BSylkFileZeroStore();
    BSylkVersionInfo info = (BSylkVersionInfo)fileZero.getHardwareInformationTable();
    info.setDeviceType(14);
    info.setDeviceTypeMinor(10);
    System.out.println("bus device file zero: " + hex(fileZero));

    BCopy copy = new BCopy();
    copy.setSourcePVID(40964);
    copy.setDestinationPVID(40984);
    BCategory category = new BCategory();
    category.setNoOfParameters(3);
    System.out.println("wall module copy row: " + hex(copy) + ", category row: " + hex(category));
  }

  private static String hex(BComplex store)
  {
    StringBuilder s = new StringBuilder();
    for (byte b : new ByteArrayConversionUtil().toByteArrayInBigEndianFormat(store))
      s.append(String.format("%02X ", b));
    return s.toString().trim();
  }
}
