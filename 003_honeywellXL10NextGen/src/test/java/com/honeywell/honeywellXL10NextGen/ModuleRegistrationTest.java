/*
 * Loads the module through the station registry, checks that it is held under its package name,
 * then asks the registry for the agents of three module types and compares them by class with the
 * classes helper.
 */
package com.honeywell.honeywellXL10NextGen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotification;
import com.honeywell.honeywellXL10NextGen.deviceModes.common.ui.BHoneywellNotificationHandler;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.ui.BApplicationLogicMenuCommands;
import com.honeywell.honeywellXL10NextGen.xl10Controller.BLonSpyder;
import com.honeywell.honeywellXL10NextGen.xl10Controller.ui.BControllerSummaryView;

import java.util.ArrayList;
import java.util.List;

import javax.baja.registry.ModuleInfo;
import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.Sys;

import org.junit.jupiter.api.Test;

/**
 * The module's registration, read when the host loads the module. Types are named by class
 * literals and loaded by the registry without initialising them.
 */
class ModuleRegistrationTest
{
  @Test
  void loadingTheModuleGivesEachTypeItsAgents()
  {
    Registry registry = Sys.getRegistry();
    ModuleInfo module = registry.loadModule(getClass().getPackageName());
    // The module returned by loading must be the same one the registry gives back for that package
    // name.
    assertEquals(module, registry.getModule(getClass().getPackageName()));

    List<Class<?>> onLogic = classes(registry.getAgents(Sys.loadType(BApplicationLogic.class).getTypeInfo()));
    assertTrue(onLogic.contains(BApplicationLogicMenuCommands.class));
    // Agents belong to the type they are registered on: the summary view is an agent of
    // BLonSpyder, so it must not be listed for the logic.
    assertFalse(onLogic.contains(BControllerSummaryView.class));
    assertTrue(classes(registry.getAgents(Sys.loadType(BLonSpyder.class).getTypeInfo())).contains(BControllerSummaryView.class));
    assertTrue(classes(registry.getAgents(Sys.loadType(BHoneywellNotification.class).getTypeInfo())).contains(BHoneywellNotificationHandler.class));
  }

  /**
   * Maps each agent TypeInfo to its Java class through its Type, keeping the registry's order, so
   * agents can be matched against class literals.
   */
  private static List<Class<?>> classes(TypeInfo[] types)
  {
    List<Class<?>> list = new ArrayList<>();
    for (TypeInfo t : types)
      list.add(t.getType().getTypeClass());
    return list;
  }
}
