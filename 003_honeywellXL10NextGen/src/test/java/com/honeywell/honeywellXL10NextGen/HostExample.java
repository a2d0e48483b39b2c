package com.honeywell.honeywellXL10NextGen;

import com.tridium.workbench.shell.BNiagaraWbFrame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.baja.registry.ModuleInfo;
import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BStation;
import javax.baja.sys.Sys;
import javax.baja.web.BIWebProfile;
import javax.baja.workbench.BWbProfile;
import javax.baja.workbench.BWbShell;
import javax.baja.workbench.sidebar.BWbSideBar;

/**
 * The host's part at the start of the module: a station starts, the module is loaded (the
 * registry reads its registration), the workbench makes its profile from the profiles registered
 * on the shell and starts the profile's side bars, then what the registry holds for the module's
 * types is printed. Further modules to load (e.g. the classes built beside it) may be named as
 * arguments. Where a class cannot initialise, the host tells so and goes on.
 */
public class HostExample
{
  public static void main(String[] args)
  {
    BStation station = new BStation();
    station.start();
    System.out.println("station started: " + (Sys.getStation() == station));

    Registry registry = Sys.getRegistry();
    List<ModuleInfo> modules = new ArrayList<>();
    modules.add(registry.loadModule(HostExample.class.getPackageName()));
    for (String name : args)
      modules.add(registry.loadModule(name));
    System.out.println("modules loaded: " + modules);

    BWbShell shell = new BNiagaraWbFrame();
    for (TypeInfo profileType : registry.getAgents(BWbShell.TYPE.getTypeInfo()))
    {
      if (profileType.getType().is(Sys.loadType(BIWebProfile.class)))
        continue;
      try
      {
        BWbProfile profile = (BWbProfile)profileType.getType().getTypeClass()
          .getConstructor(BWbShell.class).newInstance(shell);
        TypeInfo[] sideBarTypes = registry.getAgents(profileType);
        BWbSideBar[] sideBars = new BWbSideBar[sideBarTypes.length];
        for (int i = 0; i < sideBars.length; i++)
        {
          sideBars[i] = (BWbSideBar)sideBarTypes[i].getInstance();
          shell.add("sideBar" + i, sideBars[i]);
        }
        profile.setDefaultSideBars(sideBars);
        shell.setProfile(profile);
        shell.start();
        System.out.println("profile " + profileType + " made, side bars started: " + Arrays.toString(sideBarTypes));
      }
      catch (ReflectiveOperationException | LinkageError | RuntimeException e)
      {
        Throwable cause = (e.getCause() != null) ? e.getCause() : e;
        System.out.println("profile " + profileType + " not made: " + cause);
      }
      break;
    }

    for (ModuleInfo module : modules)
      for (TypeInfo type : module.getTypes())
      {
        TypeInfo[] agents = registry.getAgents(type);
        System.out.println(type + ((agents.length == 0) ? "" : " agents: " + Arrays.toString(agents)));
      }
  }
}
